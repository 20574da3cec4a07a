/*
 * Binds a loading overlay layout with no data variable. Its one bound value is the animation name
 * "loading" for the loading image, applied whenever invalidateAll sets bit 0x1. The progress
 * layout is located by id and has no binding expression.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProgressBarBinding extends com.velvania.shopper.databinding.ActivityDeepLinkLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The progress layout is found by id into slot 2, after the root in slot 0 and the tagged
        // loading image in slot 1.
        sViewsWithIds.put(R.id.progressBarLayout, 2);
    }
    // views
    private final ConstraintLayout mboundView0;

    public ProgressBarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: slot 0 is the root, slot 1 is the tagged loading image, and slot 2 comes
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so the value is assigned outright rather than OR-ed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Runs on the first bind and again after each invalidateAll; nothing else sets the
            // bit.
            DataBindingAdatpers.setAnimation(this.loadingView, "loading");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
