/*
 * Holds the app bar, toolbar, favourites list and login-prompt views of fragment_favorites. It
 * extends ViewDataBinding directly and declares no layout variables, so setVariable rejects every
 * id.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of fragment_favorites: the favourites list and the login prompt.
 */
public abstract class FragmentFavoritesBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final Button loginButton;
    public final ImageView logo;
    public final NestedScrollView needLoginContainer;
    public final TextView titleText;
    public final RecyclerView recyclerView;
    public final Toolbar toolBar;
    /**
     * This is the same object as toolBar: the constructor assigns one argument to both, so either
     * name reaches the one Toolbar.
     */
    public final Toolbar toolbar;

    protected FragmentFavoritesBinding(Object component, View root, int localFieldCount, AppBarLayout appBarLayout, Button loginButton, ImageView logo, NestedScrollView needLoginContainer, TextView titleText, RecyclerView recyclerView, Toolbar toolBar) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.loginButton = loginButton;
        this.logo = logo;
        this.needLoginContainer = needLoginContainer;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
        this.toolbar = toolBar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so any variable set on this binding, under any id, is reported as not used
        // by the layout.
        return false;
    }
}
