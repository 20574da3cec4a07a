/*
 * Binds each ProductDetailFilterItem in a list to the item_product_detail_filter row layout
 * through a data-binding class. Each holder creates its binding once from its row view, and
 * convert passes the item to that binding's invoke.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.binding.ProductDetailFilterBinding;
import com.velvania.shopper.model.data.ProductDetailFilterItem;

import java.util.List;

public final class ProductDetailFilterAdapter extends BaseQuickAdapter<ProductDetailFilterItem, ProductDetailFilterAdapter.CustomViewHolder> {

    public ProductDetailFilterAdapter(
        List<ProductDetailFilterItem> items
    ) {
        super(R.layout.item_product_detail_filter, items);
    }

    @Override
    protected void convert(ProductDetailFilterAdapter.CustomViewHolder holder, ProductDetailFilterItem item) {
        if (holder != null) {
            final ProductDetailFilterBinding binding = holder.getBinding();
            // A null holder or binding leaves the row unbound instead of failing.
            if (binding != null) binding.invoke(item);
        }
    }

    public final class CustomViewHolder extends BaseViewHolder {

        private final ProductDetailFilterBinding binding;

        public CustomViewHolder(
            View view
        ) {
            super(view);

            // Runs once per holder, so convert reuses the same binding object whenever the row is
            // recycled.
            binding = (ProductDetailFilterBinding) DataBindingUtil.bind(view);
        }

        public final ProductDetailFilterBinding getBinding() {
            return binding;
        }
    }
}
