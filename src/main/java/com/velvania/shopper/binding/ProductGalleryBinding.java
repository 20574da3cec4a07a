/*
 * Binds the product gallery screen: buttons, indicator views, a RecyclerView list with a
 * ProgressBar, a SwipeRefreshLayout, a ShimmerFrameLayout and an included empty-state layout.
 * mapBindings fills a 19-slot array and, from the sIncludes table, creates the include's binding
 * in slot 2. The constructor hands slots 1 to 16 to the superclass, keeps the root here and queues
 * a first pass. Each later pass also runs the included binding's pending work.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;

/**
 * Binding of fragment_product_gallery; its empty state is the included empty_product_gallery.
 */
public class ProductGalleryBinding extends AbstractProductGalleryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts count of 19 matches the bindings array length passed to mapBindings
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Read as: the view in slot 1 holds one include of empty_product_gallery, whose binding
        // goes into slot 2. Slot 1 is the LinearLayout passed as the sixth superclass argument,
        // and slot 2 is passed as the fifth, cast to EmptyProductGalleryBinding2.
        sIncludes.setIncludes(1, new String[]{"empty_product_gallery"}, new int[]{2}, new int[]{R.layout.empty_product_gallery});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_menu_back, 3);
        sViewsWithIds.put(R.id.button_filters, 4);
        sViewsWithIds.put(R.id.button_sort, 5);
        sViewsWithIds.put(R.id.button_up_arrow, 6);
        sViewsWithIds.put(R.id.filter_indicator, 7);
        sViewsWithIds.put(R.id.filter_indicator_all, 8);
        sViewsWithIds.put(R.id.list_or_grid, 9);
        sViewsWithIds.put(R.id.load_more, 10);
        sViewsWithIds.put(R.id.nav, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.segmentify_not_found_widget, 13);
        sViewsWithIds.put(R.id.shimmer_view_container, 14);
        sViewsWithIds.put(R.id.swipe_refresh, 15);
        sViewsWithIds.put(R.id.toolbar_title, 16);
    }

    private final LinearLayout rootLayout;

    public ProductGalleryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ProductGalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[6]
                , (EmptyProductGalleryBinding2) bindings[2]
                , (LinearLayout) bindings[1]
                , (View) bindings[7]
                , (View) bindings[8]
                , (ImageView) bindings[9]
                , (ProgressBar) bindings[10]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[12]
                , (RecyclerView) bindings[13]
                , (ShimmerFrameLayout) bindings[14]
                , (SwipeRefreshLayout) bindings[15]
                , (TextView) bindings[16]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The include's binding is its own ViewDataBinding. Calling executeBindingsOn here runs its
     * pending bindings inside this binding's pass, on every pass, because dirtyFlags is not
     * checked.
     */
    @Override
    protected void bindVariables(long dirtyFlags) {
        executeBindingsOn(this.emptyState);
    }
}
