/*
 * Locates the orders RecyclerView and the spinner_time Spinner under a LinearLayout root and hands
 * them to AbstractOrdersBinding. It binds no data itself, so filling the list and reacting to the
 * spinner are left to the code that uses these views.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.mado.R;

/**
 * Binding of activity_new_get_orders.
 */
public class OrdersBinding extends AbstractOrdersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview_orders, 1);
        // Index 2 must match the Spinner cast in the private constructor; swapping it with index 1
        // would throw ClassCastException when the binding is created.
        sViewsWithIds.put(R.id.spinner_time, 2);
    }

    private final LinearLayout rootLayout;

    public OrdersBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the RecyclerView and the Spinner.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private OrdersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (Spinner) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
