/*
 * Holds the two views of the orders screen, the period spinner and the order list, as final
 * fields. A concrete subclass fills them once through the constructor, and SimpleBinding receives
 * the remaining arguments.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_new_get_orders: the period spinner and the order list.
 */
public abstract class AbstractOrdersBinding extends SimpleBinding {
    public final RecyclerView recyclerviewOrders;
    public final Spinner spinnerTime;

    protected AbstractOrdersBinding(Object component, View root, int localFieldCount, RecyclerView recyclerviewOrders, Spinner spinnerTime) {
        super(component, root, localFieldCount);
        this.recyclerviewOrders = recyclerviewOrders;
        this.spinnerTime = spinnerTime;
    }
}
