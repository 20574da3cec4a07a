/*
 * Adds no views or variables, only a named type over SimpleBinding that passes its constructor
 * arguments straight through.
 */
package com.velvania.shopper.binding;

import android.view.View;

/**
 * The empty state of empty_coupon_list, shown by the list adapter in place of an empty list.
 */
public abstract class EmptyCouponBinding extends SimpleBinding {

    protected EmptyCouponBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
