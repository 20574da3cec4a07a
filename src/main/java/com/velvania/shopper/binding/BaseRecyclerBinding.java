/*
 * Exposes the screen's single RecyclerView, passed in once by the constructor, so that an adapter
 * and layout manager can be attached to it through this field.
 */
package com.velvania.shopper.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of activity_stock_alarm_list: its one list.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {
    public final RecyclerView recyclerview;

    protected BaseRecyclerBinding(Object component, View root, int localFieldCount, RecyclerView recyclerview) {
        super(component, root, localFieldCount);
        this.recyclerview = recyclerview;
    }

    /**
     * There are no variables, so every id is reported as unused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
