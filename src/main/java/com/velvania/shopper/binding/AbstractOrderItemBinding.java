/*
 * Holds an order row's views as final fields set once: two product images, the extra-products box
 * with its count, and the code, date, status and total texts. The order itself sits in a protected
 * field, which setVariable fills through the subclass's setItem.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velvania.shopper.model.OrderItem;

/**
 * Views of item_new_get_order and the order they show.
 */
public abstract class AbstractOrderItemBinding extends SimpleBinding {
    public final ImageView imageFirstProduct;
    public final ImageView imageSecondProduct;
    public final LinearLayout layoutMoreProducts;
    public final TextView textMoreCount;
    public final TextView textOrderCode;
    public final TextView textOrderDate;
    public final TextView textOrderStatus;
    public final TextView textOrderTotal;
    /**
     * Null until a subclass assigns it; getItem returns it unchanged.
     */
    protected OrderItem item;

    protected AbstractOrderItemBinding(Object component, View root, int localFieldCount, ImageView imageFirstProduct, ImageView imageSecondProduct, LinearLayout layoutMoreProducts, TextView textMoreCount, TextView textOrderCode, TextView textOrderDate, TextView textOrderStatus, TextView textOrderTotal) {
        super(component, root, localFieldCount);
        this.imageFirstProduct = imageFirstProduct;
        this.imageSecondProduct = imageSecondProduct;
        this.layoutMoreProducts = layoutMoreProducts;
        this.textMoreCount = textMoreCount;
        this.textOrderCode = textOrderCode;
        this.textOrderDate = textOrderDate;
        this.textOrderStatus = textOrderStatus;
        this.textOrderTotal = textOrderTotal;
    }

    public abstract void setItem(OrderItem item);

    public OrderItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the only variable taken, and its value is cast to OrderItem, so a value of
        // another type throws ClassCastException. Other ids return false.
        if (6 == variableId) {
            setItem((OrderItem) variable);
            return true;
        }
        return false;
    }
}
