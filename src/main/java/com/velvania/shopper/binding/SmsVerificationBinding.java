/*
 * Binds the SMS code verification screen. The constructor maps 14 views, gives eleven to the base
 * class, keeps the scroll view root and two text views, and schedules a full rebind. invalidateAll
 * sets the single dirty bit under the instance lock and executeBindings takes it, then applies a
 * typeface to ten views. Nothing is bound to data, so the code entry field and the six digit views
 * get no text from this class.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class SmsVerificationBinding extends SmsVerificationBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 11 to 13 are resolved by resource id; slots 0 to 10 are tagged views, which is why
        // 14 slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sms_verification_linear_layout, 11);
        sViewsWithIds.put(R.id.verify_code_material_button, 12);
        sViewsWithIds.put(R.id.send_code_again_material_button, 13);
    }

    private final androidx.core.widget.NestedScrollView rootScrollView;
    private final android.widget.TextView smsTitleView;
    private final android.widget.TextView smsSubtitleView;
    private long dirtyFlags = -1;

    public SmsVerificationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SmsVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[10]
                , (com.google.android.material.button.MaterialButton) bindings[13]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.EditText) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[12]
        );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Slots 1 and 2 are not taken by the base constructor, so they are held here and styled in
        // executeBindings.
        this.smsTitleView = (android.widget.TextView) bindings[1];
        this.smsTitleView.setTag(null);
        this.smsSubtitleView = (android.widget.TextView) bindings[2];
        this.smsSubtitleView.setTag(null);
        // The base-held tagged views in slots 3 to 10 have their binding tags cleared as well.
        this.remainingTimeText.setTag(null);
        this.codeEditText.setTag(null);
        this.firstDigitText.setTag(null);
        this.secondDigitText.setTag(null);
        this.thirdDigitText.setTag(null);
        this.fourthDigitText.setTag(null);
        this.fifthDigitText.setTag(null);
        this.sixthDigitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sole flag: a full rebind is the only kind of pending work this binding has.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset happen together under the lock, so an invalidateAll during the
            // pass sets a new bit and schedules another pass.
            this.dirtyFlags = 0;
        }

        // typefaces are applied only on a full rebind
        if ((dirtyFlags & 0x1L) != 0) {

            // With the mask at 0x1 after invalidateAll, all ten calls run; the title gets "bold"
            // and the subtitle "medium".
            DataBindingAdatpers.setTypeFace(this.smsTitleView, "bold");

            DataBindingAdatpers.setTypeFace(this.smsSubtitleView, "medium");

            DataBindingAdatpers.setTypeFace(this.remainingTimeText, "bold");

            DataBindingAdatpers.setTypeFace(this.codeEditText, "medium");

            DataBindingAdatpers.setTypeFace(this.firstDigitText, "bold");

            DataBindingAdatpers.setTypeFace(this.secondDigitText, "bold");

            DataBindingAdatpers.setTypeFace(this.thirdDigitText, "bold");

            DataBindingAdatpers.setTypeFace(this.fourthDigitText, "bold");

            DataBindingAdatpers.setTypeFace(this.fifthDigitText, "bold");

            DataBindingAdatpers.setTypeFace(this.sixthDigitText, "bold");
        }
    }
}
