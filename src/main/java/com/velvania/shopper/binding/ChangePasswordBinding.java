/*
 * Binds the change-password form: eleven views come in through the constructor, three of the
 * EditTexts get a second name, and the form's field model goes through an abstract setFields that
 * a subclass implements. setPasswordFields and setVariable both lead to setFields, and getFields
 * returns the protected fields value.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.velvania.shopper.model.data.PasswordChangeFields;

/**
 * Views of fragment_change_password and the password fields they edit.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
    public final Button submitButton;
    public final ImageView close;
    public final EditText newPasswordConfirmInput;
    public final TextInputLayout passwordConfirmInput;
    public final EditText newPasswordInput;
    public final TextInputLayout passwordNewInput;
    public final EditText oldPasswordInput;
    public final TextInputLayout passwordOldInput;
    public final RelativeLayout progressBarLayout;
    public final ImageView loadingView;
    public final TextView titleText;
    /**
     * These three are aliases, not separate inputs: passwordOld is the same EditText as
     * oldPasswordInput, passwordNew the same as newPasswordInput, and passwordConfirm the same as
     * newPasswordConfirmInput. The TextInputLayout wrappers have no alias.
     */
    public final EditText passwordOld;
    public final EditText passwordNew;
    public final EditText passwordConfirm;
    /**
     * Nothing in this class assigns it, so getFields returns null until a subclass writes it.
     */
    protected PasswordChangeFields fields;

    protected ChangePasswordBinding(Object component, View root, int localFieldCount, Button submitButton, ImageView close, EditText newPasswordConfirmInput, TextInputLayout passwordConfirmInput, EditText newPasswordInput, TextInputLayout passwordNewInput, EditText oldPasswordInput, TextInputLayout passwordOldInput, RelativeLayout progressBarLayout, ImageView loadingView, TextView titleText) {
        super(component, root, localFieldCount);
        this.submitButton = submitButton;
        this.close = close;
        this.newPasswordConfirmInput = newPasswordConfirmInput;
        this.passwordConfirmInput = passwordConfirmInput;
        this.newPasswordInput = newPasswordInput;
        this.passwordNewInput = passwordNewInput;
        this.oldPasswordInput = oldPasswordInput;
        this.passwordOldInput = passwordOldInput;
        this.progressBarLayout = progressBarLayout;
        this.loadingView = loadingView;
        this.titleText = titleText;
        this.passwordOld = oldPasswordInput;
        this.passwordNew = newPasswordInput;
        this.passwordConfirm = newPasswordConfirmInput;
    }

    public abstract void setFields(PasswordChangeFields fields);

    /**
     * Forwards to setFields and adds no behaviour.
     */
    public void setPasswordFields(PasswordChangeFields fields) {
        setFields(fields);
    }

    public PasswordChangeFields getFields() {
        return fields;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is accepted; other ids return false, and an object that is not a
        // PasswordChangeFields fails the cast.
        if (6 == variableId) {
            setFields((PasswordChangeFields) variable);
            return true;
        }
        return false;
    }
}
