/*
 * Holds the seven views of a showcase product card as public final fields. Each field is copied
 * once from the constructor, whose positional arguments a concrete binding supplies from its
 * bindings array.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of item_product_detail_showcase_product, a product card of the detail showcases.
 */
public abstract class PriceItemBindingBase extends SimpleBinding {
    public final LinearLayout priceBox;
    public final TextView priceDiscountPercent;
    /**
     * In PriceItemBinding this is the card's root RelativeLayout, the same view as that class's
     * rootLayout, so changing it affects the whole card.
     */
    public final RelativeLayout priceFrame;
    public final TextView priceNotDiscounted;
    public final TextView priceSell;
    public final ImageView productImageView;
    public final TextView productTitle;

    /**
     * Five of the views are TextViews, so a swapped pair in a subclass still compiles and silently
     * binds the wrong view.
     */
    protected PriceItemBindingBase(Object component, View root, int localFieldCount, LinearLayout priceBox, TextView priceDiscountPercent, RelativeLayout priceFrame, TextView priceNotDiscounted, TextView priceSell, ImageView productImageView, TextView productTitle) {
        super(component, root, localFieldCount);
        this.priceBox = priceBox;
        this.priceDiscountPercent = priceDiscountPercent;
        this.priceFrame = priceFrame;
        this.priceNotDiscounted = priceNotDiscounted;
        this.priceSell = priceSell;
        this.productImageView = productImageView;
        this.productTitle = productTitle;
    }
}
