/*
 * Fills an order card from an OrderItem. setItem stores the order and reports variable 6 as
 * changed, and bindVariables writes the code, status, date and total. The date and total go
 * through DataBindingAdatpers helpers that take primitive numbers, so missing values become 0
 * before the call. The two product images, the more-products layout and its counter are only
 * located and passed to AbstractOrderItemBinding.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.velvania.mado.R;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.DataBindingAdatpers;

/**
 * Binding of item_new_get_order: code, date, status and total of the order.
 */
public class OrderItemBinding2 extends AbstractOrderItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_first_product, 1);
        sViewsWithIds.put(R.id.image_second_product, 2);
        sViewsWithIds.put(R.id.layout_more_products, 3);
        sViewsWithIds.put(R.id.text_more_count, 4);
        sViewsWithIds.put(R.id.text_order_code, 5);
        sViewsWithIds.put(R.id.text_order_date, 6);
        sViewsWithIds.put(R.id.text_order_status, 7);
        // Eight mapped views at indices 1 to 8, matching the casts in the private constructor.
        sViewsWithIds.put(R.id.text_order_total, 8);
    }

    private final CardView rootLayout;

    public OrderItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the CardView root plus eight views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OrderItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]);
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(OrderItem item) {
        this.item = item;
        variableChanged(6);
    }

    @Override
    protected void bindVariables(long dirtyFlags) {
        if ((dirtyFlags & 0x3L) != 0) {
            // The local copy means every null check and getter in this pass works on the same
            // order object.
            OrderItem order = item;
            TextViewBindingAdapter.setText(this.textOrderCode, order == null ? null : order.getOrderCode());
            TextViewBindingAdapter.setText(this.textOrderStatus, order == null ? null : order.getOrderStatus());
            // safeUnbox turns a null timestamp into 0, so a null order and an order without a date
            // both pass 0.
            DataBindingAdatpers.setTimeStampForOrder(this.textOrderDate, order == null ? 0 : ViewDataBinding.safeUnbox(order.getOrderDateTimeStamp()));
            // The currency falls back to "" when either the order or its currency is null. For
            // example, a null order yields a total of 0 with currency "".
            DataBindingAdatpers.setBinaryPrice(this.textOrderTotal, order == null ? 0 : ViewDataBinding.safeUnbox(order.getOrderTotalPrice()), order == null || order.getCurrency() == null ? "" : order.getCurrency());
        }
    }
}
