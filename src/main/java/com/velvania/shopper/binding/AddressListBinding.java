/*
 * Holds the address list's RecyclerView. With no layout variables, setVariable returns false for
 * every id, telling the caller that nothing was bound.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_address_list: the address list.
 */
public abstract class AddressListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected AddressListBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
