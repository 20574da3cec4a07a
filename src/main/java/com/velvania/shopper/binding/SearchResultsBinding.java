/*
 * Binds the search results screen. The constructor maps 15 views, passes thirteen to the base
 * class, keeps the FrameLayout root and one text view, and schedules a full rebind. A single dirty
 * bit, guarded by the instance lock, is set by invalidateAll and taken by executeBindings, which
 * then applies one typeface. No data variable or observed field is bound, so nothing else marks
 * this binding dirty.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class SearchResultsBinding extends SearchResultsBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 14 are resolved by resource id; slots 0 to 2 are the tagged root, shimmer
        // layout and text view, which is why 15 slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_container, 3);
        sViewsWithIds.put(R.id.tool_bar_relative, 4);
        sViewsWithIds.put(R.id.search_bar, 5);
        sViewsWithIds.put(R.id.voice_search_button, 6);
        sViewsWithIds.put(R.id.barcode_search_button, 7);
        sViewsWithIds.put(R.id.search_bar_extra_action_container, 8);
        sViewsWithIds.put(R.id.search_bar_extra_action_badge, 9);
        sViewsWithIds.put(R.id.search_bar_extra_action_view, 10);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.bottom_page_up_button, 13);
        sViewsWithIds.put(R.id.bottom_action_button, 14);
    }

    private final FrameLayout rootContainer;
    private final android.widget.TextView emptyLabelView;
    private long dirtyFlags = -1;

    public SearchResultsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SearchResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[13]
                , (com.velvania.shopper.custom_views.MySlowlyRecyclerview) bindings[12]
                , (android.widget.LinearLayout) bindings[5]
                , (android.view.View) bindings[9]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageView) bindings[10]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.ImageView) bindings[6]
        );
        this.rootContainer = (android.widget.FrameLayout) bindings[0];
        this.rootContainer.setTag(null);
        // Slot 2 is not passed to the base class, so this binding holds it for the typeface pass.
        this.emptyLabelView = (android.widget.TextView) bindings[2];
        this.emptyLabelView.setTag(null);
        // The shimmer layout in slot 1 also carries a binding tag, so it is cleared even though
        // nothing is bound to it.
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag; assigning 0x1 marks a full rebind whatever was pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared together under the lock, so an invalidateAll during the pass is
            // kept for the next one rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // typeface is applied only on a full rebind
        if ((dirtyFlags & 0x1L) != 0) {

            // After invalidateAll the mask is 0x1, so this call runs once per pass and is skipped
            // when the mask is 0.
            DataBindingAdatpers.setTypeFace(this.emptyLabelView, "medium");
        }
    }
}
