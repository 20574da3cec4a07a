/*
 * Connects the login screen's views to a LoginDataItem in both directions. setLoginData registers
 * the item in observed slot 0 and marks variable 6 as changed. bindVariables then writes the
 * title, the submit-button label and the three field texts from it, and on passes whose flags
 * include bit 0x2 it also attaches text watchers. Those watchers call the three
 * InverseBindingListener fields, which copy each edit back into the current login data. When an
 * observed property of the item changes, onFieldChange asks for a full rebind, so the views follow
 * the model.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.facebook.login.widget.LoginButton;
import com.hbb20.CountryCodePicker;
import com.velvania.mado.R;
import com.velvania.shopper.model.LoginDataItem;

/**
 * Binding of activity_login: the title and button name follow the login data, and the e-mail, password and phone
 * fields write what is typed back into it.
 */
public class LoginScreenBinding extends ActivityLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 1 to 28 must line up with the casts passed to ActivityLoginBinding in the private
     * constructor. Adding a view means adding an id here, adding a cast there and raising the slot
     * count.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_to_login_button, 1);
        sViewsWithIds.put(R.id.country_code_picker, 2);
        sViewsWithIds.put(R.id.dealer_register_button, 3);
        sViewsWithIds.put(R.id.email_edit_text, 4);
        sViewsWithIds.put(R.id.email_tab, 5);
        sViewsWithIds.put(R.id.email_tab_indicator, 6);
        sViewsWithIds.put(R.id.email_tab_text, 7);
        sViewsWithIds.put(R.id.facebook_login_button, 8);
        sViewsWithIds.put(R.id.facebook_login_layout, 9);
        sViewsWithIds.put(R.id.forgot_password_button, 10);
        sViewsWithIds.put(R.id.forgot_password_register_divider, 11);
        sViewsWithIds.put(R.id.google_sign_in_button, 12);
        sViewsWithIds.put(R.id.login_form_layout, 13);
        sViewsWithIds.put(R.id.login_type_layout, 14);
        sViewsWithIds.put(R.id.member_register_button, 15);
        sViewsWithIds.put(R.id.multi_project_text, 16);
        sViewsWithIds.put(R.id.password_edit_text, 17);
        sViewsWithIds.put(R.id.password_layout, 18);
        sViewsWithIds.put(R.id.phone_edit_text, 19);
        sViewsWithIds.put(R.id.phone_layout, 20);
        sViewsWithIds.put(R.id.phone_tab, 21);
        sViewsWithIds.put(R.id.phone_tab_indicator, 22);
        sViewsWithIds.put(R.id.phone_tab_text, 23);
        sViewsWithIds.put(R.id.progress_layout, 24);
        sViewsWithIds.put(R.id.register_buttons_divider, 25);
        sViewsWithIds.put(R.id.register_divider, 26);
        sViewsWithIds.put(R.id.submit_button, 27);
        sViewsWithIds.put(R.id.title_text, 28);
    }

    private final RelativeLayout rootLayout;

    public LoginScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 29 slots: the RelativeLayout root at 0 plus the 28 mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private LoginScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which updateRegistration(0, ...) in setLoginData
        // uses.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (CountryCodePicker) bindings[2]
                , (Button) bindings[3]
                , (EditText) bindings[4]
                , (LinearLayout) bindings[5]
                , (View) bindings[6]
                , (TextView) bindings[7]
                , (LoginButton) bindings[8]
                , (FrameLayout) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[11]
                , (Button) bindings[12]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (Button) bindings[15]
                , (TextView) bindings[16]
                , (EditText) bindings[17]
                , (LinearLayout) bindings[18]
                , (EditText) bindings[19]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[21]
                , (View) bindings[22]
                , (TextView) bindings[23]
                , (FrameLayout) bindings[24]
                , (View) bindings[25]
                , (View) bindings[26]
                , (Button) bindings[27]
                , (TextView) bindings[28]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoginData(LoginDataItem loginData) {
        // Registering replaces the object observed in slot 0, so property changes on a previously
        // set item no longer trigger rebinds of this screen.
        updateRegistration(0, loginData);
        this.loginData = loginData;
        // Variable id 6 marks the login data as changed, which leads to a later bindVariables
        // pass.
        variableChanged(6);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id is reported as not handled.
        if (localFieldId == 0) {
            // Any property of the login data changed: bind it again.
            invalidateAll();
            return true;
        }
        return false;
    }

    @Override
    protected void bindVariables(long dirtyFlags) {
        // The locals start as null, so a null data object clears the title, the button label and
        // all three fields.
        LoginDataItem data = loginData;
        String title = null;
        String buttonName = null;
        String email = null;
        String password = null;
        String phone = null;
        // The flags 0x1 or 0x2 select a text pass. For example, flags 0x1 with data set copy all
        // five values, while flags 0x4 alone leave every view untouched.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            title = data.getTitle();
            buttonName = data.getActiveButtonName();
            email = data.getEmail();
            password = data.getPassword();
            phone = data.getPhone();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.submitButton, buttonName);
            TextViewBindingAdapter.setText(this.emailEditText, email);
            TextViewBindingAdapter.setText(this.passwordEditText, password);
            TextViewBindingAdapter.setText(this.phoneEditText, phone);
        }
        // Watchers are attached only when bit 0x2 is set, so a pass with only 0x1 refreshes the
        // texts without attaching them again.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, emailAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, phoneAttrChanged);
        }
    }

    /**
     * Field initializers run right after the super constructor returns and before invalidateAll,
     * so all three listeners exist before the first bind is requested.
     */
    private final androidx.databinding.InverseBindingListener emailAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The typed text goes back into the login data (two-way binding).
            String value = TextViewBindingAdapter.getTextString(emailEditText);
            // With no login data set, the typed email is stored nowhere and stays only in the
            // view.
            if (loginData != null) {
                loginData.setEmail(value);
            }
        }
    };

    private final androidx.databinding.InverseBindingListener passwordAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The typed text goes back into the login data (two-way binding).
            String value = TextViewBindingAdapter.getTextString(passwordEditText);
            if (loginData != null) {
                loginData.setPassword(value);
            }
        }
    };

    private final androidx.databinding.InverseBindingListener phoneAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The typed text goes back into the login data (two-way binding).
            String value = TextViewBindingAdapter.getTextString(phoneEditText);
            // As with email, a null login data object leaves the typed phone number only in the
            // view.
            if (loginData != null) {
                loginData.setPhone(value);
            }
        }
    };
}
