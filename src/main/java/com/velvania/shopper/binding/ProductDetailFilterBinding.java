/*
 * Holds the name and value TextViews of one product-feature row and the ProductDetailFilterItem
 * behind them. The generic setVariable routes variable id 6 to the abstract invoke, and getItem
 * returns the protected item field, which nothing in this class assigns.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.TextView;
import com.velvania.shopper.model.data.ProductDetailFilterItem;

/**
 * Views of item_product_detail_filter and the product feature they show.
 */
public abstract class ProductDetailFilterBinding extends SimpleBinding {
    public final TextView nameText;
    public final TextView valueText;
    protected ProductDetailFilterItem item;

    protected ProductDetailFilterBinding(Object component, View root, int localFieldCount, TextView nameText, TextView valueText) {
        super(component, root, localFieldCount);
        this.nameText = nameText;
        this.valueText = valueText;
    }

    public abstract void invoke(ProductDetailFilterItem item);

    public ProductDetailFilterItem getItem() {
        return item;
    }

    /**
     * Any other id returns false and leaves the row alone. An object of another type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            invoke((ProductDetailFilterItem) variable);
            return true;
        }
        return false;
    }
}
