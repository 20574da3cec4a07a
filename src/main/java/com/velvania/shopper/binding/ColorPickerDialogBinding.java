/*
 * Holds final references to fourteen views of the colour selection dialog, passed in once by the
 * constructor. No data variables are declared, so nothing is filled in by binding expressions: the
 * product texts, the image, the colour list's adapter and the buttons are all reached and updated
 * through these fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_select_color_dialog.
 */
public abstract class ColorPickerDialogBinding extends ViewDataBinding {
    public final MaterialButton addToCartButton;
    public final LinearLayout dismissTheDialogLinearLayout;
    public final MaterialButton favoriteButton;
    public final TextView oldPriceText;
    public final TextView priceText;
    public final ImageView productImageView;
    public final TextView productNameText;
    public final TextView productSubtitleText;
    public final TextView quantityText;
    public final TextView ratingText;
    public final TextView sectionTitle;
    public final TextView selectColorLabel;
    public final RecyclerView selectColorRecyclerview;
    public final TextView selectedColorText;

    /**
     * Each argument goes to the field of the same name, so a caller must pass the views in this
     * exact order. Swapping two TextViews would still compile and would put the wrong text in
     * each.
     */
    protected ColorPickerDialogBinding(Object component, View root, int localFieldCount, MaterialButton addToCartButton, LinearLayout dismissTheDialogLinearLayout, MaterialButton favoriteButton, TextView oldPriceText, TextView priceText, ImageView productImageView, TextView productNameText, TextView productSubtitleText, TextView quantityText, TextView ratingText, TextView sectionTitle, TextView selectColorLabel, RecyclerView selectColorRecyclerview, TextView selectedColorText) {
        super(component, root, localFieldCount);
        this.addToCartButton = addToCartButton;
        this.dismissTheDialogLinearLayout = dismissTheDialogLinearLayout;
        this.favoriteButton = favoriteButton;
        this.oldPriceText = oldPriceText;
        this.priceText = priceText;
        this.productImageView = productImageView;
        this.productNameText = productNameText;
        this.productSubtitleText = productSubtitleText;
        this.quantityText = quantityText;
        this.ratingText = ratingText;
        this.sectionTitle = sectionTitle;
        this.selectColorLabel = selectColorLabel;
        this.selectColorRecyclerview = selectColorRecyclerview;
        this.selectedColorText = selectedColorText;
    }

    /**
     * Returns false for every id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
