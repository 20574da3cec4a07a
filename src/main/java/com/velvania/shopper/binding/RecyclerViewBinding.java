/*
 * Binds a layout holding one RecyclerView inside a ConstraintLayout root. The constructor maps 2
 * slots, hands slot 1 to the LastViewedProductsBinding base and keeps slot 0 itself. No view is
 * bound to data, so executeBindings only clears the dirty mask, after which hasPendingBindings
 * returns false.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velvania.mado.R;

public class RecyclerViewBinding extends LastViewedProductsBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is found by resource id; slot 0 is the tagged root, hence 2 slots in total.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    private final ConstraintLayout recyclerContainer;
    private long dirtyFlags = -1;

    public RecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.recyclerContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.recyclerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply, so clearing the mask is the whole pass, and invalidateAll
            // only makes hasPendingBindings true until the next pass.
            this.dirtyFlags = 0;
        }
    }
}
