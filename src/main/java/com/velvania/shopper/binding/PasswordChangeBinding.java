/*
 * Binds a password change form in both directions to a PasswordChangeFields object. Each of the
 * old, new and confirm inputs takes its text from the object during a bind, and writes the text
 * back through an inverse listener as the user types. setFields registers the object in observable
 * slot 0, so a whole-object change notice marks bit 0x1 and triggers a rebind. invalidateAll sets
 * bit 0x2. That bit applies the fonts and the animation and installs the text watchers, and it
 * also refreshes the input text.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.velvania.mado.R;
import com.velvania.shopper.model.data.PasswordChangeFields;
import com.velvania.shopper.util.DataBindingAdatpers;

public class PasswordChangeBinding extends ChangePasswordBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 11 are the three input layouts, the close icon and the progress layout, found by
     * id because none of them carries a binding expression.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.password_old_input, 7);
        sViewsWithIds.put(R.id.password_new_input, 8);
        sViewsWithIds.put(R.id.password_confirm_input, 9);
        sViewsWithIds.put(R.id.close, 10);
        sViewsWithIds.put(R.id.progress_bar_layout, 11);
    }
    // views
    private final FrameLayout mboundView0;

    public PasswordChangeBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root frame in 0, tagged views in 1 to 6, and the id-mapped views in 7
        // to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PasswordChangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here reserves one observable slot. Slot 0 is the one setFields registers
        // and onFieldChange checks.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (ImageView) bindings[10]
            , (EditText) bindings[4]
            , (TextInputLayout) bindings[9]
            , (EditText) bindings[3]
            , (TextInputLayout) bindings[8]
            , (EditText) bindings[2]
            , (TextInputLayout) bindings[7]
            , (RelativeLayout) bindings[11]
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            );
        // Clears binding tags only on the tagged views; the input layouts, close icon and progress
        // layout were found by id.
        this.submitButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newPasswordConfirmInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.oldPasswordInput.setTag(null);
        this.loadingView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, but executeBindings reads the field values under the mask 0x3, so
                // the inputs are refreshed as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot number returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeFields((PasswordChangeFields) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the framework schedule a rebind. A notice for one specific property id
     * returns false, so only a whole-object notice (id 0) refreshes the inputs.
     */
    private boolean onChangeFields(PasswordChangeFields FieldsObj, int fieldId) {
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setFields(PasswordChangeFields Fields) {
        // Moves change tracking from any earlier fields object to this one before the reference is
        // stored, so notices from the old object stop reaching this binding.
        updateRegistration(0, Fields);
        this.fields = Fields;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding of property id 6, then schedules the bind that pushes
        // the new values into the inputs.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A single read of the field keeps all three inputs on the same object for this pass; a
        // null object leaves the three strings null.
        final PasswordChangeFields fields = this.fields;
        String fieldsNewPassword = null;
        String fieldsNewPasswordConfirm = null;
        String fieldsOldPasword = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (fields != null) {
                    // read fields.newPassword
                    fieldsNewPassword = fields.getNewPassword();
                    // read fields.newPasswordConfirm
                    fieldsNewPasswordConfirm = fields.getNewPasswordConfirm();
                    // read fields.oldPasword
                    fieldsOldPasword = fields.getOldPasword();
                }
        }

        // Text watchers are installed only on a full invalidation, so a new fields object reuses
        // the listeners already attached; those listeners read the field at call time and
        // therefore write to whichever object is current.
        if ((dirtyFlags & 0x2L) != 0) {
            DataBindingAdatpers.setTypeFace(this.submitButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.newPasswordConfirmInput, "medium");
            // Only the after-change slot is filled, so the inverse listener runs after each edit
            // with the text already updated.
            TextViewBindingAdapter.setTextWatcher(this.newPasswordConfirmInput, null, null, null, mNewPasswordConfirmListener);
            DataBindingAdatpers.setTypeFace(this.newPasswordInput, "medium");
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, null, mNewPasswordListener);
            DataBindingAdatpers.setTypeFace(this.oldPasswordInput, "medium");
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null, null, null, mOldPasswordListener);
            DataBindingAdatpers.setAnimation(this.loadingView, "loading");
            DataBindingAdatpers.setTypeFace(this.titleText, "bold");
        }
        // The text adapter skips text equal to what the view already shows, so echoing a value the
        // user just typed does not move the cursor or loop back through the watcher.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordConfirmInput, fieldsNewPasswordConfirm);
            TextViewBindingAdapter.setText(this.newPasswordInput, fieldsNewPassword);
            TextViewBindingAdapter.setText(this.oldPasswordInput, fieldsOldPasword);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener mNewPasswordConfirmListener = new InverseBindingListener() {
        // Runs after each edit of the confirm input and copies the text into the current fields
        // object.
        @Override
        public void onChange() {
            // Inverse of fields.newPasswordConfirm
            //         is fields.setNewPasswordConfirm((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordConfirmInput);
            // Reads the outer field on every call rather than capturing it, so edits follow the
            // object most recently passed to setFields.
            PasswordChangeFields fields = PasswordChangeBinding.this.fields;
            boolean fieldsNotNull = false;



            // With no fields object set, the typed text stays only in the view and nothing is
            // stored.
            fieldsNotNull = (fields) != (null);
            if (fieldsNotNull) {


                fields.setNewPasswordConfirm(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Mirrors the confirm listener for the new password input, writing through setNewPassword.
     */
    private InverseBindingListener mNewPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fields.newPassword
            //         is fields.setNewPassword((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(newPasswordInput);
            PasswordChangeFields fields = PasswordChangeBinding.this.fields;
            boolean fieldsNotNull = false;



            fieldsNotNull = (fields) != (null);
            if (fieldsNotNull) {


                fields.setNewPassword(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Mirrors the confirm listener for the old password input, writing through setOldPasword.
     */
    private InverseBindingListener mOldPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fields.oldPasword
            //         is fields.setOldPasword((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(oldPasswordInput);
            PasswordChangeFields fields = PasswordChangeBinding.this.fields;
            boolean fieldsNotNull = false;



            fieldsNotNull = (fields) != (null);
            if (fieldsNotNull) {


                // The setter keeps its spelling as declared on PasswordChangeFields, and the
                // getter used during binds is getOldPasword to match.
                fields.setOldPasword(((String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fields
        flag 1 (0x2L): null
    flag mapping end*/
}
