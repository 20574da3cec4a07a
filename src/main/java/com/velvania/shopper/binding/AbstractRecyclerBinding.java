/*
 * Holds the coupon list's one RecyclerView as a final field, set once when a concrete subclass's
 * constructor passes it on with the SimpleBinding arguments.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_coupon_list: the coupon list.
 */
public abstract class AbstractRecyclerBinding extends SimpleBinding {
    public final RecyclerView recyclerView;

    protected AbstractRecyclerBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
