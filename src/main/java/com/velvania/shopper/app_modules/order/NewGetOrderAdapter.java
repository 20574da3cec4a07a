/*
 * Binds order summaries into rows through data binding: each row gets its OrderItem set on the
 * binding, then a small preview of the order's products is arranged from the number of detail
 * lines. With zero or one product the extra-products area is hidden. With exactly two, a round
 * thumbnail of the second product is loaded. With three or more, a "+N" counter takes the
 * thumbnail's place. Every view access is null-checked, so a row whose binding is null gets
 * nothing set.
 */
package com.velvania.shopper.app_modules.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.binding.AbstractOrderItemBinding;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NewGetOrderAdapter extends BaseQuickAdapter<OrderItem, NewGetOrderAdapter.CustomViewHolder> {

    /**
     * The binding is made once, when the holder wraps a newly inflated row view, and convert
     * reuses it on every later bind of that holder.
     */
    public final class CustomViewHolder extends BaseViewHolder {

        private final AbstractOrderItemBinding binding;

        public CustomViewHolder(View v) {
            super(v);
            Intrinsics.checkParameterIsNotNull(v, "v");
            this.binding = (AbstractOrderItemBinding) DataBindingUtil.bind(v);
        }

        public final AbstractOrderItemBinding getBinding() {
            return this.binding;
        }
    }

    public NewGetOrderAdapter(ArrayList<OrderItem> items) {
        super(R.layout.item_new_get_order, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
    }

    @Override
    protected void convert(CustomViewHolder helper, OrderItem item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        AbstractOrderItemBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setItem(item);
        }

        int size = 0;
        ArrayList<OrderDetailItem> orderDetails;
        // This is zero when the item or its detail list is null, so such an order is treated like
        // an empty one by every check below.
        size = ((item == null) || ((orderDetails = item.getOrderDetails()) == null)) ? 0 : orderDetails.size();

        if (binding != null) {
            LinearLayout linearLayout = binding.layoutMoreProducts;
            if (linearLayout != null) {
                // The extra-products area appears from two products upward.
                linearLayout.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            }
        }

        if (binding != null) {
            TextView textView = binding.textMoreCount;
            if (textView != null) {
                // The counter and the second thumbnail never show together: size 2 shows the
                // image, size 3 or more shows the counter, and below 2 both are hidden.
                textView.setVisibility(size > 2 ? View.VISIBLE : View.GONE);
            }
        }

        if (binding != null) {
            ImageView imageView = binding.imageSecondProduct;
            if (imageView != null) {
                imageView.setVisibility(size == 2 ? View.VISIBLE : View.GONE);
            }
        }

        if ((size == 2) && (binding != null)) {
            ImageView imageView = binding.imageSecondProduct;
            if (imageView != null) {
                ArrayList<OrderDetailItem> orderDetails2;
                OrderDetailItem orderDetailItem;
                String imageUrl;
                String secondImageUrl = "";
                // The URL falls back to an empty string when the item, its details, the element at
                // index 1 or that element's image URL is null; getOrNull also covers a list
                // shorter than two.
                if (!((item == null) || ((orderDetails2 = item.getOrderDetails()) == null) || ((orderDetailItem = (OrderDetailItem) CollectionsKt.getOrNull(orderDetails2, 1)) == null) || ((imageUrl = orderDetailItem.getImageUrl()) == null))) {
                    secondImageUrl = imageUrl;
                }
                ExtensionKt.loadCircleUrl(imageView, secondImageUrl);
            }
        }

        if (size > 2) {
            // This counts every product after the first, so 4 detail lines give "+3".
            String moreCountText = "+" + (size - 1);
            if (binding != null) {
                TextView textView = binding.textMoreCount;
                if (textView != null) {
                    textView.setText(moreCountText);
                }
            }
        }

    }
}
