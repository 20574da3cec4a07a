/*
 * Exposes every view of the login screen together with the LoginDataItem the layout binds against.
 * The views arrive once through a constructor with twenty-eight view parameters whose order must
 * match the call exactly. Many neighbours share a type (three EditTexts, four Buttons, five plain
 * Views, six TextViews), so a swapped argument still compiles and wires the wrong view. The data
 * object arrives later through setVariable with id 6, which hands it to the abstract setLoginData.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.login.widget.LoginButton;
import com.hbb20.CountryCodePicker;
import com.velvania.shopper.model.LoginDataItem;

/**
 * Views of activity_login (tabs, e-mail, phone and password fields, the submit, register and social buttons, the
 * progress layer) and the login data they edit.
 */
public abstract class ActivityLoginBinding extends SimpleBinding {
    public final TextView backToLoginButton;
    public final CountryCodePicker countryCodePicker;
    public final Button dealerRegisterButton;
    public final EditText emailEditText;
    /**
     * Each login tab is described by three fields: its container, its indicator View and its label
     * text. Keep the email and phone triples in step when changing the tabs.
     */
    public final LinearLayout emailTab;
    public final View emailTabIndicator;
    public final TextView emailTabText;
    /**
     * The social sign-in entries differ in type: the Facebook entry is the SDK's LoginButton with
     * its own FrameLayout, while Google sign-in is a plain Button.
     */
    public final LoginButton facebookLoginButton;
    public final FrameLayout facebookLoginLayout;
    public final TextView forgotPasswordButton;
    public final View forgotPasswordRegisterDivider;
    public final Button googleSignInButton;
    public final LinearLayout loginFormLayout;
    public final LinearLayout loginTypeLayout;
    public final Button memberRegisterButton;
    public final TextView multiProjectText;
    public final EditText passwordEditText;
    public final LinearLayout passwordLayout;
    public final EditText phoneEditText;
    public final LinearLayout phoneLayout;
    public final LinearLayout phoneTab;
    public final View phoneTabIndicator;
    public final TextView phoneTabText;
    public final FrameLayout progressLayout;
    public final View registerButtonsDivider;
    public final View registerDivider;
    public final Button submitButton;
    public final TextView titleText;
    /**
     * This class never assigns loginData, so getLoginData returns null unless a subclass stores a
     * value.
     */
    protected LoginDataItem loginData;

    /**
     * Only the views are stored here. Component, root and localFieldCount go to SimpleBinding
     * first, because Java requires the super call before any field assignment.
     */
    protected ActivityLoginBinding(Object component, View root, int localFieldCount, TextView backToLoginButton, CountryCodePicker countryCodePicker, Button dealerRegisterButton, EditText emailEditText, LinearLayout emailTab, View emailTabIndicator, TextView emailTabText, LoginButton facebookLoginButton, FrameLayout facebookLoginLayout, TextView forgotPasswordButton, View forgotPasswordRegisterDivider, Button googleSignInButton, LinearLayout loginFormLayout, LinearLayout loginTypeLayout, Button memberRegisterButton, TextView multiProjectText, EditText passwordEditText, LinearLayout passwordLayout, EditText phoneEditText, LinearLayout phoneLayout, LinearLayout phoneTab, View phoneTabIndicator, TextView phoneTabText, FrameLayout progressLayout, View registerButtonsDivider, View registerDivider, Button submitButton, TextView titleText) {
        super(component, root, localFieldCount);
        this.backToLoginButton = backToLoginButton;
        this.countryCodePicker = countryCodePicker;
        this.dealerRegisterButton = dealerRegisterButton;
        this.emailEditText = emailEditText;
        this.emailTab = emailTab;
        this.emailTabIndicator = emailTabIndicator;
        this.emailTabText = emailTabText;
        this.facebookLoginButton = facebookLoginButton;
        this.facebookLoginLayout = facebookLoginLayout;
        this.forgotPasswordButton = forgotPasswordButton;
        this.forgotPasswordRegisterDivider = forgotPasswordRegisterDivider;
        this.googleSignInButton = googleSignInButton;
        this.loginFormLayout = loginFormLayout;
        this.loginTypeLayout = loginTypeLayout;
        this.memberRegisterButton = memberRegisterButton;
        this.multiProjectText = multiProjectText;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
        this.phoneEditText = phoneEditText;
        this.phoneLayout = phoneLayout;
        this.phoneTab = phoneTab;
        this.phoneTabIndicator = phoneTabIndicator;
        this.phoneTabText = phoneTabText;
        this.progressLayout = progressLayout;
        this.registerButtonsDivider = registerButtonsDivider;
        this.registerDivider = registerDivider;
        this.submitButton = submitButton;
        this.titleText = titleText;
    }

    public abstract void setLoginData(LoginDataItem loginData);

    public LoginDataItem getLoginData() {
        return loginData;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A LoginDataItem under id 6 goes to setLoginData, and null passes through to the setter
        // unchanged. A value of another type throws ClassCastException, and any other id returns
        // false.
        if (6 == variableId) {
            setLoginData((LoginDataItem) variable);
            return true;
        }
        return false;
    }
}
