/*
 * Exposes the account settings screen's app bar, back button, toolbar, title and settings list. It
 * declares no binding variables, so setVariable refuses every id.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_account_settings: app bar with back button and title, and the settings list.
 */
public abstract class AccountSettingsBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final MaterialButton backButton;
    public final RecyclerView recyclerView;
    public final Toolbar toolBar;
    public final TextView titleText;
    /**
     * actionBar and title are second names for appBarLayout and titleText and hold the same
     * instances, so a change made through either name shows on the same view.
     */
    public final AppBarLayout actionBar;
    public final TextView title;

    protected AccountSettingsBinding(Object component, View root, int localFieldCount, AppBarLayout appBarLayout, MaterialButton backButton, RecyclerView recyclerView, Toolbar toolBar, TextView titleText) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.titleText = titleText;
        this.actionBar = appBarLayout;
        this.title = titleText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because the layout has no variables and any id passed in is reported as
        // unused.
        return false;
    }
}
