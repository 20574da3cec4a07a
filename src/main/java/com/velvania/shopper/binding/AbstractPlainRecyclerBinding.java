/*
 * Keeps the single list of the price alarm screen in a final field. A concrete subclass sets it
 * once through the constructor and passes component, root and local field count up to
 * SimpleBinding.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_price_alarm_list: its one list.
 */
public abstract class AbstractPlainRecyclerBinding extends SimpleBinding {
    public final RecyclerView recyclerview;

    protected AbstractPlainRecyclerBinding(Object component, View root, int localFieldCount, RecyclerView recyclerview) {
        super(component, root, localFieldCount);
        this.recyclerview = recyclerview;
    }
}
