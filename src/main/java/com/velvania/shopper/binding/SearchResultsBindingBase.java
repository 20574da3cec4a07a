/*
 * Holds direct references to the views of the search results screen so callers reach them without
 * findViewById. A concrete subclass looks the views up and passes them to the protected
 * constructor in its fixed parameter order, and every field is final and set once there. Two
 * fields are second names for views already held: actionBar is the same object as toolBarRelative
 * and searchButton the same object as searchBar, so a change made through either name shows on the
 * one view.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvania.shopper.custom_views.MySlowlyRecyclerview;

/**
 * Views of fragment_showcase: search bar, showcase list with pull to refresh, shimmer and the floating buttons.
 */
public abstract class SearchResultsBindingBase extends ViewDataBinding {
    public final ImageView barcodeSearchButton;
    public final CoordinatorLayout baseContainer;
    public final ImageView bottomActionButton;
    public final ImageView bottomPageUpButton;
    public final MySlowlyRecyclerview recyclerView;
    public final LinearLayout searchBar;
    public final View searchBarExtraActionBadge;
    public final FrameLayout searchBarExtraActionContainer;
    public final ImageView searchBarExtraActionView;
    public final ShimmerFrameLayout shimmerLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RelativeLayout toolBarRelative;
    public final ImageView voiceSearchButton;
    public final RelativeLayout actionBar;
    public final LinearLayout searchButton;

    /**
     * Arguments are positional and five of them are ImageViews, so a subclass that swaps two
     * same-typed arguments still compiles but fills the fields with the wrong views.
     */
    protected SearchResultsBindingBase(Object component, View root, int localFieldCount, ImageView barcodeSearchButton, CoordinatorLayout baseContainer, ImageView bottomActionButton, ImageView bottomPageUpButton, MySlowlyRecyclerview recyclerView, LinearLayout searchBar, View searchBarExtraActionBadge, FrameLayout searchBarExtraActionContainer, ImageView searchBarExtraActionView, ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout swipeRefreshLayout, RelativeLayout toolBarRelative, ImageView voiceSearchButton) {
        super(component, root, localFieldCount);
        this.barcodeSearchButton = barcodeSearchButton;
        this.baseContainer = baseContainer;
        this.bottomActionButton = bottomActionButton;
        this.bottomPageUpButton = bottomPageUpButton;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.searchBarExtraActionBadge = searchBarExtraActionBadge;
        this.searchBarExtraActionContainer = searchBarExtraActionContainer;
        this.searchBarExtraActionView = searchBarExtraActionView;
        this.shimmerLayout = shimmerLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolBarRelative = toolBarRelative;
        this.voiceSearchButton = voiceSearchButton;
        this.actionBar = toolBarRelative;
        this.searchButton = searchBar;
    }

    /**
     * No layout variable is accepted: every id returns false, so a generic setVariable call leaves
     * the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
