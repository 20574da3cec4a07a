/*
 * Holds the main screen's navigation views and a ViewModel reference shared with subclasses. The
 * generic setVariable path accepts only id 30. It casts the value to ViewModel and forwards it to
 * the subclass's setViewModel, and getViewModel returns whatever that setter stored.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.lifecycle.ViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of activity_main: the tab container, the overlay container, the bottom navigation and the licence
 * overlay, and the activity-wide model.
 */
public abstract class NavigationBindingBase extends SimpleBinding {
    public final BottomNavigationView bottomNavigationView;
    public final FrameLayout fragment;
    public final FrameLayout fragmentInMain;
    public final LinearLayout licenseLayout;
    /**
     * Written by the subclass's setViewModel; it stays null until a model is set.
     */
    protected ViewModel viewModel;

    protected NavigationBindingBase(Object component, View root, int localFieldCount, BottomNavigationView bottomNavigationView, FrameLayout fragment, FrameLayout fragmentInMain, LinearLayout licenseLayout) {
        super(component, root, localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
        this.fragment = fragment;
        this.fragmentInMain = fragmentInMain;
        this.licenseLayout = licenseLayout;
    }

    public abstract void setViewModel(ViewModel viewModel);

    public ViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (30 == variableId) {
            // Passing an object that is not a ViewModel throws ClassCastException here instead of
            // returning false.
            setViewModel((ViewModel) variable);
            return true;
        }
        return false;
    }
}
