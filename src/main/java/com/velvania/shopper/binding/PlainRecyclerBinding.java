/*
 * Binds the price-alarm list screen. mapBindings fills a two-slot array: the root ConstraintLayout
 * at 0 and the view with id recyclerview at 1. The RecyclerView goes to the superclass and the
 * root is kept here. The private constructor then clears the root's tag, ties this binding to the
 * root view and queues the first binding pass.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.mado.R;

/**
 * Binding of activity_price_alarm_list.
 */
public class PlainRecyclerBinding extends AbstractPlainRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The value 1 is a slot in the bindings array, and it must match the index the private
        // constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.recyclerview, 1);
    }

    private final ConstraintLayout rootLayout;

    public PlainRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PlainRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
