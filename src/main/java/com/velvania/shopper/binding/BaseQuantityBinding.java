/*
 * Holds final references to the eight views of a price bar that also carries minus and plus
 * buttons, a quantity text and a total text, all handed in once through the constructor. No data
 * variable is declared, so nothing here reacts to the buttons or recomputes the total; the texts
 * change only when they are written through these fields.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of price_bar_with_count, the price bar with a quantity stepper.
 */
public abstract class BaseQuantityBinding extends ViewDataBinding {
    public final LinearLayout addToCart;
    public final TextView addToCartText;
    public final TextView priceText;
    public final Guideline guideline;
    public final ImageView minusButton;
    public final ImageView plusButton;
    public final TextView quantityText;
    public final TextView totalText;

    protected BaseQuantityBinding(Object component, View root, int localFieldCount, LinearLayout addToCart, TextView addToCartText, TextView priceText, Guideline guideline, ImageView minusButton, ImageView plusButton, TextView quantityText, TextView totalText) {
        super(component, root, localFieldCount);
        this.addToCart = addToCart;
        this.addToCartText = addToCartText;
        this.priceText = priceText;
        this.guideline = guideline;
        this.minusButton = minusButton;
        this.plusButton = plusButton;
        this.quantityText = quantityText;
        this.totalText = totalText;
    }

    /**
     * Returns false for every id because the layout has no variables to bind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
