/*
 * Subclasses share one dirty-flag word guarded by the instance lock; setVariable and onFieldChange
 * refuse everything, so only invalidateAll and variableChanged lead to a rebind.
 */
package com.velvania.shopper.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The shared part of the hand-written bindings: a dirty flag that invalidateAll (0x2) and a changed
 * variable (0x1) set, so that executePendingBindings hands the flags to bindVariables once.
 */
public abstract class SimpleBinding extends ViewDataBinding {
    /**
     * Starts at -1, with all bits set, so a binding reports pending work even before its
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    protected SimpleBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 0x1 is replaced: after a variable change
            // followed by invalidateAll the flags are 0x2 alone.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Marks the bound variable changed, tells observers of its id and schedules a rebind. */
    protected void variableChanged(int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock, then binding outside it, means a
            // change made during bindVariables sets fresh flags for the next pass; for example 0x3
            // is handed over and hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        bindVariables(dirtyFlags);
    }

    /** Writes the variables into the views; 0x1 is set when a variable changed, 0x2 after invalidateAll. */
    protected void bindVariables(long dirtyFlags) {
    }
}
