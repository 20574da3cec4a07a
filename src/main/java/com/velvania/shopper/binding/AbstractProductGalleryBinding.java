/*
 * Bundles the sixteen views of the product gallery screen into final public fields, so screen code
 * reaches each one without a lookup. A concrete subclass hands them all to one constructor whose
 * parameter order must match its call exactly. Several neighbours share a type (two FrameLayouts,
 * two ImageViews, two plain Views, two LinearLayouts, two RecyclerViews), so a swapped argument
 * still compiles and wires the wrong view.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_product_gallery: toolbar, sort and filter bar, the product list with pull to refresh, shimmer,
 * the empty state and the page-up button.
 */
public abstract class AbstractProductGalleryBinding extends SimpleBinding {
    public final MaterialButton buttonMenuBack;
    public final FrameLayout buttonFilters;
    public final FrameLayout buttonSort;
    public final ImageView buttonUpArrow;
    /**
     * emptyState is a nested binding object with its own fields, not a view, while emptyStateView
     * is a separate LinearLayout; this class links the two in no way.
     */
    public final EmptyProductGalleryBinding2 emptyState;
    public final LinearLayout emptyStateView;
    public final View filterIndicator;
    public final View filterIndicatorAll;
    public final ImageView listOrGrid;
    /**
     * Three loading indicators exist here, this bar, the shimmer container and the swipe-refresh
     * layout, each in its own field and none tied to another by this class.
     */
    public final ProgressBar loadMore;
    public final LinearLayout nav;
    public final RecyclerView recyclerView;
    public final RecyclerView segmentifyNotFoundWidget;
    public final ShimmerFrameLayout shimmerViewContainer;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView toolbarTitle;

    protected AbstractProductGalleryBinding(Object component, View root, int localFieldCount, MaterialButton buttonMenuBack, FrameLayout buttonFilters, FrameLayout buttonSort, ImageView buttonUpArrow, EmptyProductGalleryBinding2 emptyState, LinearLayout emptyStateView, View filterIndicator, View filterIndicatorAll, ImageView listOrGrid, ProgressBar loadMore, LinearLayout nav, RecyclerView recyclerView, RecyclerView segmentifyNotFoundWidget, ShimmerFrameLayout shimmerViewContainer, SwipeRefreshLayout swipeRefresh, TextView toolbarTitle) {
        super(component, root, localFieldCount);
        this.buttonMenuBack = buttonMenuBack;
        this.buttonFilters = buttonFilters;
        this.buttonSort = buttonSort;
        this.buttonUpArrow = buttonUpArrow;
        this.emptyState = emptyState;
        this.emptyStateView = emptyStateView;
        this.filterIndicator = filterIndicator;
        this.filterIndicatorAll = filterIndicatorAll;
        this.listOrGrid = listOrGrid;
        this.loadMore = loadMore;
        this.nav = nav;
        this.recyclerView = recyclerView;
        this.segmentifyNotFoundWidget = segmentifyNotFoundWidget;
        this.shimmerViewContainer = shimmerViewContainer;
        this.swipeRefresh = swipeRefresh;
        this.toolbarTitle = toolbarTitle;
    }
}
