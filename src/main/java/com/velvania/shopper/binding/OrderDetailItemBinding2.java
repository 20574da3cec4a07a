/*
 * Binds an ordered-product row. setItem stores the OrderDetailItem and reports variable 6 as
 * changed, and the next bindVariables pass writes only the product name. The image, price,
 * properties and quantity views are located and passed to AbstractOrderDetailItemBinding, but
 * nothing here fills them. A null item clears the name.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.velvania.mado.R;
import com.velvania.shopper.model.OrderDetailItem;

/**
 * Binding of item_order_product: the product name.
 */
public class OrderDetailItemBinding2 extends AbstractOrderDetailItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_product, 1);
        sViewsWithIds.put(R.id.text_price, 2);
        sViewsWithIds.put(R.id.text_product_name, 3);
        sViewsWithIds.put(R.id.text_properties, 4);
        // The indices must follow the cast order in the private constructor: image, price, name,
        // properties, quantity.
        sViewsWithIds.put(R.id.text_quantity, 5);
    }

    private final LinearLayout rootLayout;

    public OrderDetailItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: the LinearLayout root and the five views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderDetailItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(OrderDetailItem item) {
        this.item = item;
        variableChanged(6);
    }

    @Override
    protected void bindVariables(long dirtyFlags) {
        // Bit 0x1 or 0x2 triggers the write. A row reused with a null item gets null name text
        // instead of keeping the previous product.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textProductName, item == null ? null : item.getProductName());
        }
    }
}
