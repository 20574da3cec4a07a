/*
 * Declares no views or variables of its own; its constructor hands the component, root and field
 * count unchanged to SimpleBinding.
 */
package com.velvania.shopper.binding;

import android.view.View;

/**
 * The empty state of empty_favorite_list, shown by the list adapter in place of an empty list.
 */
public abstract class EmptyFavoriteListBinding extends SimpleBinding {

    protected EmptyFavoriteListBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
