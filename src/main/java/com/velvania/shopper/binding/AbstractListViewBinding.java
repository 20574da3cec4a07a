/*
 * Holds the list view as a final field set once by a subclass's constructor; localFieldCount
 * passes to SimpleBinding unchanged.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ListView;

/**
 * Views of fragment_product_installment_list: the installment list.
 */
public abstract class AbstractListViewBinding extends SimpleBinding {
    public final ListView listView;

    protected AbstractListViewBinding(Object component, View root, int localFieldCount, ListView listView) {
        super(component, root, localFieldCount);
        this.listView = listView;
    }
}
