/*
 * Holds the product grid's RecyclerView so the screen code can fill it; it declares no layout
 * variables.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_last_viewed_products: the product grid.
 */
public abstract class LastViewedProductsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected LastViewedProductsBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Returns false for every id, so a variable passed through the generic setter is rejected and
     * nothing is bound.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
