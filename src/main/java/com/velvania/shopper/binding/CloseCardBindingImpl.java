/*
 * Applies fixed typefaces to the header, body and continue button of a card layout, and binds no
 * data. mDirtyFlags uses one bit, 0x1, which invalidateAll sets from the constructor.
 * executeBindings clears the mask under a lock and styles the three views only when that bit was
 * set.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class CloseCardBindingImpl extends CloseCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar card, close button and recycler view are located by id only and get no
        // styling.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_card_view, 4);
        sViewsWithIds.put(R.id.close_button, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // General
    private long mDirtyFlags = -1L;

    public CloseCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CloseCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[5]
                , (Button) bindings[3]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[6]
                , (CardView) bindings[4]
        );
        this.bodyText.setTag(null);
        this.continueButton.setTag(null);
        this.headerText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the first pass the mask stays 0, so later rebinds do nothing until invalidateAll
        // runs again.
        if ((dirtyFlags & 0x1L) != 0) {

                DataBindingAdatpers.setTypeFace(this.bodyText, "semi_bold");
                DataBindingAdatpers.setTypeFace(this.continueButton, "bold");
                DataBindingAdatpers.setTypeFace(this.headerText, "semi_bold");
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit and schedules a pass that restyles all three views.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
