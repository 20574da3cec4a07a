/*
 * Applies fixed typefaces to the four text views of a cart action bar. It has no variables, so the
 * only work is the one pass queued by invalidateAll in the constructor. Later passes do nothing
 * until invalidateAll is called again.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class CartActionBinding extends CartActionBindingBase  {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the two id-only views, the add-to-cart layout and the guideline, in slots 5 and 6.
     * Slots 1 to 4 are the tagged text views and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_to_cart, 5);
        sViewsWithIds.put(R.id.guideline, 6);
    }
    // Views
    private final ConstraintLayout constraintLayout;

    /**
     * Only bit 0x1 is used. The initial -1 is overwritten to 0x1 by the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CartActionBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CartActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[5],
                (TextView) bindings[4], (TextView) bindings[1], (Guideline) bindings[6],
                (TextView) bindings[2], (TextView) bindings[3]
        );

        addToCartText.setTag(null);
        headerText.setTag(null);
        constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        priceLabel.setTag(null);
        priceText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after invalidateAll. Nothing else sets the bit, so typefaces are not reapplied
        // otherwise.
        if ((dirtyFlags & 0x1L) != 0) {
            DataBindingAdatpers.setTypeFace(addToCartText, "bold");
            DataBindingAdatpers.setTypeFace(headerText, "bold");
            DataBindingAdatpers.setTypeFace(priceLabel, "medium");
            DataBindingAdatpers.setTypeFace(priceText, "bold");
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Also makes hasPendingBindings return true until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
