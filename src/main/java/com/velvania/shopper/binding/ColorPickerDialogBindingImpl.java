/*
 * Styles a colour-picker dialog by applying fixed typefaces to eleven text views and buttons, and
 * binds no data. mDirtyFlags uses a single bit, 0x1. invalidateAll sets it from the constructor,
 * and executeBindings clears it under a lock and applies every typeface when it was set. Between
 * invalidations executeBindings changes nothing.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ColorPickerDialogBindingImpl extends ColorPickerDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The dismiss area, product image and colour list are located by id only, in slots 12–14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dismiss_the_dialog_linear_layout, 12);
        sViewsWithIds.put(R.id.product_image_view, 13);
        sViewsWithIds.put(R.id.select_color_recyclerview, 14);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    // General
    private long mDirtyFlags = -1L;

    public ColorPickerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the length of the bindings array, covering slots 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ColorPickerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout. A mismatch fails with a
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[10]
                , (LinearLayout) bindings[12]
                , (MaterialButton) bindings[11]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (ImageView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[7]
        );
        // Only the tagged views in slots 0–11 have their tags cleared. The id-only views in slots
        // 12–14 carry no binding tag.
        this.addToCartButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.favoriteButton.setTag(null);
        this.oldPriceText.setTag(null);
        this.priceText.setTag(null);
        this.productNameText.setTag(null);
        this.productSubtitleText.setTag(null);
        this.quantityText.setTag(null);
        this.ratingText.setTag(null);
        this.sectionTitle.setTag(null);
        this.selectColorLabel.setTag(null);
        this.selectedColorText.setTag(null);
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
        // Typefaces are reapplied only when 0x1 is set, meaning the first pass and any later
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

                // The two buttons and most values get "bold", while the name, subtitle, rating and
                // section title get "medium".
                DataBindingAdatpers.setTypeFace(this.addToCartButton, "bold");
                DataBindingAdatpers.setTypeFace(this.favoriteButton, "bold");
                DataBindingAdatpers.setTypeFace(this.oldPriceText, "bold");
                DataBindingAdatpers.setTypeFace(this.priceText, "bold");
                DataBindingAdatpers.setTypeFace(this.productNameText, "medium");
                DataBindingAdatpers.setTypeFace(this.productSubtitleText, "medium");
                DataBindingAdatpers.setTypeFace(this.quantityText, "bold");
                DataBindingAdatpers.setTypeFace(this.ratingText, "medium");
                DataBindingAdatpers.setTypeFace(this.sectionTitle, "medium");
                DataBindingAdatpers.setTypeFace(this.selectColorLabel, "bold");
                DataBindingAdatpers.setTypeFace(this.selectedColorText, "bold");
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
            // Sets the only bit and schedules a pass that restyles every view listed in
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
