/*
 * Maps the FrameLayout root and the recycler_view child of its layout and hands the recycler to
 * FragmentBrandsBinding's constructor.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.MySlowlyRecyclerview;

/**
 * Binding of fragment_brands_layout.
 */
public class SlowRecyclerBinding extends FragmentBrandsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value 1 is the slot in the bindings array, so recycler_view lands at bindings[1];
        // the root always takes slot 0, hence the size 2 below.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private final FrameLayout rootLayout;

    public SlowRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SlowRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast requires recycler_view to be a MySlowlyRecyclerview in the layout, otherwise
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (MySlowlyRecyclerview) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
