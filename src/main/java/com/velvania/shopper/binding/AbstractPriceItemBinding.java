/*
 * Collects a product card's views as final public fields: the card container, the image, the
 * title, the current price, the price before discount and the discount percentage, with a
 * LinearLayout for the price group. A concrete subclass passes all seven views in one constructor
 * call and they never change afterwards. Four of them are TextViews passed in a fixed order, so a
 * swapped argument would still compile.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of item_simple_product_list, a product card of the simple product lists.
 */
public abstract class AbstractPriceItemBinding extends SimpleBinding {
    public final RelativeLayout cardLayout;
    public final TextView discountPercent;
    public final TextView price;
    public final LinearLayout priceLayout;
    public final TextView priceNotDiscounted;
    public final ImageView productImage;
    public final TextView title;

    protected AbstractPriceItemBinding(Object component, View root, int localFieldCount, RelativeLayout cardLayout, TextView discountPercent, TextView price, LinearLayout priceLayout, TextView priceNotDiscounted, ImageView productImage, TextView title) {
        super(component, root, localFieldCount);
        this.cardLayout = cardLayout;
        this.discountPercent = discountPercent;
        this.price = price;
        this.priceLayout = priceLayout;
        this.priceNotDiscounted = priceNotDiscounted;
        this.productImage = productImage;
        this.title = title;
    }
}
