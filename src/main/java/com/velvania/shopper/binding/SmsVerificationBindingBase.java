/*
 * Holds final references to eleven views of the SMS verification dialog so callers reach them
 * directly; a subclass supplies them once through the protected constructor and no layout
 * variables are bound.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Views of sms_verification_dialog.
 */
public abstract class SmsVerificationBindingBase extends ViewDataBinding {
    public final TextView remainingTimeText;
    public final MaterialButton sendCodeAgainMaterialButton;
    public final LinearLayout smsVerificationLinearLayout;
    public final EditText codeEditText;
    public final TextView firstDigitText;
    public final TextView secondDigitText;
    public final TextView thirdDigitText;
    public final TextView fourthDigitText;
    public final TextView fifthDigitText;
    public final TextView sixthDigitText;
    public final MaterialButton verifyCodeMaterialButton;

    /**
     * Seven of the arguments are TextViews and only their order decides which field gets which
     * view, so a subclass passing the digit views out of order compiles yet fills the wrong
     * fields.
     */
    protected SmsVerificationBindingBase(Object component, View root, int localFieldCount, TextView remainingTimeText, MaterialButton sendCodeAgainMaterialButton, LinearLayout smsVerificationLinearLayout, EditText codeEditText, TextView firstDigitText, TextView secondDigitText, TextView thirdDigitText, TextView fourthDigitText, TextView fifthDigitText, TextView sixthDigitText, MaterialButton verifyCodeMaterialButton) {
        super(component, root, localFieldCount);
        this.remainingTimeText = remainingTimeText;
        this.sendCodeAgainMaterialButton = sendCodeAgainMaterialButton;
        this.smsVerificationLinearLayout = smsVerificationLinearLayout;
        this.codeEditText = codeEditText;
        this.firstDigitText = firstDigitText;
        this.secondDigitText = secondDigitText;
        this.thirdDigitText = thirdDigitText;
        this.fourthDigitText = fourthDigitText;
        this.fifthDigitText = fifthDigitText;
        this.sixthDigitText = sixthDigitText;
        this.verifyCodeMaterialButton = verifyCodeMaterialButton;
    }

    /**
     * Every id is rejected with false, so data-binding variables cannot be set on this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
