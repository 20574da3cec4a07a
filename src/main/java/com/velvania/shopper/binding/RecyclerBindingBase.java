/*
 * Holds the one RecyclerView of a list layout as a public final field, set once from the concrete
 * binding's constructor.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_product_all_features: the feature list.
 */
public abstract class RecyclerBindingBase extends SimpleBinding {
    public final RecyclerView recyclerView;

    protected RecyclerBindingBase(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
