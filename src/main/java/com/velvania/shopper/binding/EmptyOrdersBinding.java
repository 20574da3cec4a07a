/*
 * Serves as the abstract base of the empty_orders binding, adding no views or variables and
 * passing its constructor arguments straight to SimpleBinding.
 */
package com.velvania.shopper.binding;

import android.view.View;

/**
 * The empty state of empty_orders, shown by the list adapter in place of an empty list.
 */
public abstract class EmptyOrdersBinding extends SimpleBinding {

    protected EmptyOrdersBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
