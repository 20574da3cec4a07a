/*
 * Binds one row of the simple product list. mapBindings fills an eight-slot array with the root
 * RelativeLayout at 0 and the six mapped ids at 1 to 6. All seven views go to
 * AbstractPriceItemBinding, the root is also kept here, and then the root's tag is cleared, this
 * binding is attached to the root and a first pass is queued.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvania.mado.R;

/**
 * Binding of item_simple_product_list.
 */
public class PriceItemBinding2 extends AbstractPriceItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.discount_percent, 1);
        sViewsWithIds.put(R.id.price, 2);
        sViewsWithIds.put(R.id.price_layout, 3);
        sViewsWithIds.put(R.id.price_not_discounted, 4);
        sViewsWithIds.put(R.id.product_image, 5);
        sViewsWithIds.put(R.id.title, 6);
    }

    private final RelativeLayout rootLayout;

    public PriceItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PriceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike PriceItemBinding, the root comes first and slots 1 to 6 follow in ascending
        // order. The superclass parameters must therefore run root, discount_percent, price,
        // price_layout, price_not_discounted, product_image, title. Only price_layout at slot 3 is
        // cast to LinearLayout.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[6]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
