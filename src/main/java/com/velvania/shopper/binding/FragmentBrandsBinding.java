/*
 * Exposes the brand grid of fragment_brands_layout as a single public final MySlowlyRecyclerview
 * field, set once by a subclass constructor.
 */
package com.velvania.shopper.binding;

import android.view.View;
import com.velvania.shopper.custom_views.MySlowlyRecyclerview;

/**
 * Views of fragment_brands_layout: the brand grid.
 */
public abstract class FragmentBrandsBinding extends SimpleBinding {
    public final MySlowlyRecyclerview recyclerView;

    protected FragmentBrandsBinding(Object component, View root, int localFieldCount, MySlowlyRecyclerview recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
