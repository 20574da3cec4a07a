/*
 * Keeps final references to the six views of the product detail price bar, given once through the
 * constructor, including a Guideline that only positions the other views and is not drawn. With no
 * data variables declared, the header and price texts are written directly through these fields
 * rather than through binding expressions.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Views of price_bar, the price and add-to-cart bar of the product detail.
 */
public abstract class CartActionBindingBase extends ViewDataBinding {
    public final LinearLayout addToCart;
    public final TextView addToCartText;
    public final TextView headerText;
    public final Guideline guideline;
    public final TextView priceLabel;
    public final TextView priceText;

    protected CartActionBindingBase(Object component, View root, int localFieldCount, LinearLayout addToCart, TextView addToCartText, TextView headerText, Guideline guideline, TextView priceLabel, TextView priceText) {
        super(component, root, localFieldCount);
        this.addToCart = addToCart;
        this.addToCartText = addToCartText;
        this.headerText = headerText;
        this.guideline = guideline;
        this.priceLabel = priceLabel;
        this.priceText = priceText;
    }

    /**
     * Returns false for every id, since there is nothing to bind.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
