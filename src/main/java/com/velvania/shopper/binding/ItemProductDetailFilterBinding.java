/*
 * Shows one product-detail filter entry as two lines of text. invoke stores the item and reports
 * variable 6 as changed, and the next bindVariables pass copies the item's name and value into the
 * two text views. The constructor finds those views through sViewsWithIds, hands them to
 * ProductDetailFilterBinding and asks for a first full bind, so the views are set even before any
 * item arrives. A null item clears both texts.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.velvania.mado.R;
import com.velvania.shopper.model.data.ProductDetailFilterItem;

/**
 * Binding of item_product_detail_filter: the feature name and value.
 */
public class ItemProductDetailFilterBinding extends ProductDetailFilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.value_text, 2);
    }

    private final LinearLayout rootLayout;

    public ItemProductDetailFilterBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: the root layout at 0, name_text at 1 and value_text at 2,
        // matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemProductDetailFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invoke(ProductDetailFilterItem item) {
        this.item = item;
        variableChanged(6);
    }

    @Override
    protected void bindVariables(long dirtyFlags) {
        // Either of the two low dirty bits triggers the write. With a null item both views get
        // null text, so a reused row does not keep the previous entry.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, item == null ? null : item.getName());
            TextViewBindingAdapter.setText(this.valueText, item == null ? null : item.getValue());
        }
    }
}
