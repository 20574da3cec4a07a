/*
 * Abstract view holder for the notification list layout: the constructor hands component, root and
 * localFieldCount to SimpleBinding and fixes the RecyclerView reference in a public final field.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.shopper.binding.SimpleBinding;

/**
 * Views of fragment_notification_list: the notification list.
 */
public abstract class FragmentNotificationListBinding extends SimpleBinding {
    public final RecyclerView recyclerview;

    protected FragmentNotificationListBinding(Object component, View root, int localFieldCount, RecyclerView recyclerview) {
        super(component, root, localFieldCount);
        this.recyclerview = recyclerview;
    }
}
