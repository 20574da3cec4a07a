/*
 * Holds the login form's values as an observable model. Each setter stores its value and, for all
 * but setPhoneWithCountryCode, notifies bound views with a fixed property id. setActiveScreen
 * switches between loginScreenType entries and, only on the register path, derives the title and
 * button label from that entry's string resources.
 */
package com.velvania.shopper.model;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.velvania.mado.R;

public class LoginDataItem extends BaseObservable {

    /**
     * Every field starts non-null: the strings are empty and the screen is signin, so getters
     * return null only after a setter is given null.
     */
    private String email = "";
    private String phone = "";
    private String password = "";
    private String phoneWithCountryCode = "";
    private loginScreenType activeScreen = loginScreenType.signin;
    private String title = "";
    private String activeButtonName = "";

    public String getActiveButtonName() {
        return activeButtonName;
    }

    public loginScreenType getActiveScreen() {
        return activeScreen;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneWithCountryCode() {
        return phoneWithCountryCode;
    }

    public String getTitle() {
        return title;
    }

    public void setActiveButtonName(String activeButtonName) {
        this.activeButtonName = activeButtonName;
        notifyPropertyChanged(1);
    }

    public void setActiveScreen(loginScreenType activeScreen, Context context, boolean isRegister) {
        this.activeScreen = activeScreen;
        notifyPropertyChanged(2);
        // context is dereferenced only on this path; when isRegister is false, title and
        // activeButtonName keep their previous values.
        if (isRegister) {
            this.title = context.getString(activeScreen.getScreenName());
            this.activeButtonName = context.getString(activeScreen.getButtonName());
            // Both ids are notified after both fields are set, so an observer reading either field
            // sees the new pair.
            notifyPropertyChanged(28);
            notifyPropertyChanged(1);
        }
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(7);
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(21);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(22);
    }

    public void setPhoneWithCountryCode(String phoneWithCountryCode) {
        this.phoneWithCountryCode = phoneWithCountryCode;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(28);
    }

    /**
     * Each constant pairs a screen-name and a button-name string resource; signin and phone share
     * the same pair, so switching between them on the register path yields the same title and
     * label.
     */
    public enum loginScreenType {
        signin(R.string.screen_name_sign_in, R.string.button_name_sign_in),
        phone(R.string.screen_name_sign_in, R.string.button_name_sign_in),
        forgot_password(R.string.screen_name_forgot_password, R.string.button_name_forgot_password);

        private int nameScreen;
        private int nameButton;

        loginScreenType(int nameScreen, int nameButton) {
            this.nameScreen = nameScreen;
            this.nameButton = nameButton;
        }

        public int getButtonName() {
            return nameButton;
        }

        public int getScreenName() {
            return nameScreen;
        }
    }

}
