/*
 * Binds an approval card layout that has no data variable. The constructor collects the layout's
 * views into the inherited fields. Each bind applies fixed font names and an animation name to
 * four of those views. The dirty-flag word uses only bit 0x1, which invalidateAll sets and
 * executeBindings clears on the next scheduled bind.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ApprovalItemBinding extends ApprovalItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the three views that have no binding expression fixed slots 5 to 7, after the root in
     * slot 0 and the tagged views in slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.approval_card, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.check_box, 7);
    }
    // views
    private final ConstraintLayout mboundView0;

    public ApprovalItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills an eight-slot array: binding tags place
        // the tagged views, and this id table places the card, line and check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ApprovalItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[5]
            , (TextView) bindings[2]
            , (MaterialCheckBox) bindings[7]
            , (Button) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        // Only views that mapBindings found by binding tag, slots 0 to 4, have that tag cleared;
        // the views found by id never carried one.
        this.detailTextView.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingView.setTag(null);
        this.statusTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x1 is the only bit this binding ever
                // tests, so no other pending bit can be lost.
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
            // Reading and zeroing the flags in one locked step means an invalidateAll racing with
            // this bind either lands in this pass or leaves its bit set for the next one.
            mDirtyFlags = 0;
        }

        // With no data variable, this block is the whole bind, and it runs again only after
        // another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            DataBindingAdatpers.setTypeFace(this.detailTextView, "semi_bold");
            DataBindingAdatpers.setAnimation(this.loadingView, "loading");
            DataBindingAdatpers.setTypeFace(this.statusTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.actionButton, "semi_bold");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
