/*
 * Declares no views of its own and only types the included action bar binding, handing component,
 * root and local field count to SimpleBinding.
 */
package com.velvania.shopper.binding;

import android.view.View;

/**
 * The rich bar included in activity_product_detail.
 */
public abstract class AbstractProductActionsBinding extends SimpleBinding {

    protected AbstractProductActionsBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
