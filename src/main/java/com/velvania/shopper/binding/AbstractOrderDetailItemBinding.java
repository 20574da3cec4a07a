/*
 * Holds the five row views as final fields and the shown item in a protected field. Callers set
 * the item either directly or through setVariable, which forwards to the subclass's setItem.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.velvania.shopper.model.OrderDetailItem;

/**
 * Views of item_order_product and the ordered product they show.
 */
public abstract class AbstractOrderDetailItemBinding extends SimpleBinding {
    public final ImageView imageProduct;
    public final TextView textPrice;
    public final TextView textProductName;
    public final TextView textProperties;
    public final TextView textQuantity;
    /**
     * Null until a subclass assigns it; getItem returns it as is.
     */
    protected OrderDetailItem item;

    protected AbstractOrderDetailItemBinding(Object component, View root, int localFieldCount, ImageView imageProduct, TextView textPrice, TextView textProductName, TextView textProperties, TextView textQuantity) {
        super(component, root, localFieldCount);
        this.imageProduct = imageProduct;
        this.textPrice = textPrice;
        this.textProductName = textProductName;
        this.textProperties = textProperties;
        this.textQuantity = textQuantity;
    }

    public abstract void setItem(OrderDetailItem item);

    public OrderDetailItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is taken, and its value is cast to OrderDetailItem, so a value of
        // another type throws ClassCastException. Any other id returns false, meaning not handled.
        if (6 == variableId) {
            setItem((OrderDetailItem) variable);
            return true;
        }
        return false;
    }
}
