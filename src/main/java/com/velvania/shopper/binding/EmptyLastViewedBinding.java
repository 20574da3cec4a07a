/*
 * Serves as the abstract base of the empty_last_viewed_products binding, adding no views or
 * variables and forwarding every constructor argument to SimpleBinding.
 */
package com.velvania.shopper.binding;

import android.view.View;

/**
 * The empty state of empty_last_viewed_products, shown by the list adapter in place of an empty list.
 */
public abstract class EmptyLastViewedBinding extends SimpleBinding {

    protected EmptyLastViewedBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
