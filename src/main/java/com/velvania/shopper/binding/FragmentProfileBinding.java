/*
 * Holds the views of fragment_profile: seventeen are passed in by a subclass, and six alias fields
 * name some of the same views again. The AccountVariables item can be set through setProfileItem,
 * setAccountVariables or setVariable with id 6. All three end in the abstract setProfileItem, and
 * the item lives in the protected profileItem field.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.velvania.shopper.app_modules.profile.ProfileFragment.AccountVariables;

/**
 * Views of fragment_profile: welcome and account rows, language and currency choices and the profile menu.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    public final ConstraintLayout accountContainer;
    public final TextView accountTitle;
    public final AppBarLayout appBarLayout;
    public final ImageView arrow;
    public final CoordinatorLayout coordinatorLayout;
    public final TextView currencyTitle;
    public final TextView currencyValue;
    public final TextView languageTitle;
    public final TextView languageValue;
    public final LinearLayout languageCurrencyContainer;
    public final Button loginButton;
    public final ImageView logo;
    public final RecyclerView recyclerView;
    public final Toolbar toolBar;
    public final ImageView userIcon;
    public final TextView userNameText;
    public final LinearLayout welcomeContainer;
    /**
     * The six fields from here down are not constructor parameters. countryButton is
     * currencyTitle, currencyButton is currencyValue, languageAndCurrencyTitle is languageTitle,
     * languageButton is languageValue, toolbar is toolBar and userNameTextView is userNameText.
     */
    public final TextView countryButton;
    public final TextView currencyButton;
    public final TextView languageAndCurrencyTitle;
    public final TextView languageButton;
    public final Toolbar toolbar;
    public final TextView userNameTextView;
    /**
     * No getter reads this field here; it holds whatever the subclass's setProfileItem stores, and
     * null before that.
     */
    protected AccountVariables profileItem;

    /**
     * The seventeen parameters come in field-declaration order. Several share a type, so a swapped
     * pair compiles but binds text to the wrong view; the alias fields then inherit the same
     * mistake.
     */
    protected FragmentProfileBinding(Object component, View root, int localFieldCount, ConstraintLayout accountContainer, TextView accountTitle, AppBarLayout appBarLayout, ImageView arrow, CoordinatorLayout coordinatorLayout, TextView currencyTitle, TextView currencyValue, TextView languageTitle, TextView languageValue, LinearLayout languageCurrencyContainer, Button loginButton, ImageView logo, RecyclerView recyclerView, Toolbar toolBar, ImageView userIcon, TextView userNameText, LinearLayout welcomeContainer) {
        super(component, root, localFieldCount);
        this.accountContainer = accountContainer;
        this.accountTitle = accountTitle;
        this.appBarLayout = appBarLayout;
        this.arrow = arrow;
        this.coordinatorLayout = coordinatorLayout;
        this.currencyTitle = currencyTitle;
        this.currencyValue = currencyValue;
        this.languageTitle = languageTitle;
        this.languageValue = languageValue;
        this.languageCurrencyContainer = languageCurrencyContainer;
        this.loginButton = loginButton;
        this.logo = logo;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.userIcon = userIcon;
        this.userNameText = userNameText;
        this.welcomeContainer = welcomeContainer;
        this.countryButton = currencyTitle;
        this.currencyButton = currencyValue;
        this.languageAndCurrencyTitle = languageTitle;
        this.languageButton = languageValue;
        this.toolbar = toolBar;
        this.userNameTextView = userNameText;
    }

    public abstract void setProfileItem(AccountVariables profileItem);

    /**
     * Passes the item on unchanged, including null.
     */
    public void setAccountVariables(AccountVariables profileItem) {
        setProfileItem(profileItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The cast throws ClassCastException for a value that is not an AccountVariables; any id
        // other than 6 leaves the binding untouched and returns false.
        if (6 == variableId) {
            setProfileItem((AccountVariables) variable);
            return true;
        }
        return false;
    }
}
