/*
 * Adds nothing to SimpleBinding: no views, no variables, only a constructor that passes its
 * arguments up, so the inherited flags drive every rebind.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import com.velvania.shopper.binding.SimpleBinding;

/**
 * The empty state of empty_notification_list, shown by the list adapter in place of an empty list.
 */
public abstract class EmptyNotificationListBinding extends SimpleBinding {

    protected EmptyNotificationListBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
