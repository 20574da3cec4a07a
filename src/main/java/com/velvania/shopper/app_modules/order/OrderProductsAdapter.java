/*
 * Binds each line of an order into a product row through data binding. A row shows the product
 * image, its two properties, a converted and locale-formatted price, and the quantity with its
 * stock unit. The currency label and the target exchange rate are set once in the constructor and
 * used by every row. The price and the selling-currency rate come from each item. All view writes
 * go through the holder's binding and are skipped when that binding is null.
 */
package com.velvania.shopper.app_modules.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.binding.AbstractOrderDetailItemBinding;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class OrderProductsAdapter extends BaseQuickAdapter<OrderDetailItem, OrderProductsAdapter.CustomViewHolder> {

    /**
     * Wraps a row view and makes its data binding once, at creation; convert reads the views from
     * it on each bind.
     */
    public final class CustomViewHolder extends BaseViewHolder {

        private final AbstractOrderDetailItemBinding binding;

        public CustomViewHolder(View v) {
            super(v);
            Intrinsics.checkParameterIsNotNull(v, "v");
            this.binding = (AbstractOrderDetailItemBinding) DataBindingUtil.bind(v);
        }

        public final AbstractOrderDetailItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * This text is appended after the formatted amount in every row.
     */
    private final String currency;

    /**
     * Every row's price is divided by this value; being a double, a zero here gives infinity or
     * NaN, not an exception.
     */
    private final double exchangeRate;

    public OrderProductsAdapter(List<OrderDetailItem> items, String currency, double exchangeRate) {
        super(R.layout.item_order_product, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        this.currency = currency;
        this.exchangeRate = exchangeRate;
    }

    @Override
    protected void convert(CustomViewHolder helper, OrderDetailItem item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        AbstractOrderDetailItemBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setItem(item);
        }

        if (binding != null) {
            ImageView imageView = binding.imageProduct;
            if (imageView != null) {
                String imageUrl;
                // An item without an image URL passes an empty string to the loader.
                ExtensionKt.loadUrl(imageView, (item == null || (imageUrl = item.getImageUrl()) == null) ? "" : imageUrl);
            }
        }

        String property1 = item != null ? item.getProperty1() : null;
        // a non-empty first property is followed by a space, then the second property is appended
        String separatorAndProperty2 = ((property1 != null && property1.length() > 0) ? " " : "") + ((item == null || item.getProperty2() == null) ? "" : item.getProperty2());
        String propertiesText = Intrinsics.stringPlus(property1 != null ? property1 : "", separatorAndProperty2);
        // Examples: "Red" and "XL" give "Red XL"; an empty first property with "XL" gives "XL";
        // both null give an empty text, which hides the view.
        if (StringsKt.isBlank(propertiesText)) {
            if (binding != null) {
                TextView textView = binding.textProperties;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            if (binding != null) {
                TextView textView = binding.textProperties;
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
            if (binding != null) {
                TextView textView = binding.textProperties;
                if (textView != null) {
                    textView.setText(propertiesText);
                }
            }
        }

        Double price;
        double sellingPrice = (item == null || (price = item.getSellingPrice()) == null) ? 0 : price;
        Double rate;
        double sellingCurrencyExchangeRate = (item == null || (rate = item.getSellingCurrencyExchangeRate()) == null) ? 0 : rate;
        // This is the price times the selling currency's rate, divided by the adapter's rate: 100
        // at rate 30 with adapter rate 10 gives 300. A missing price or selling rate counts as 0,
        // so the row shows zero.
        double convertedPrice = (sellingPrice * sellingCurrencyExchangeRate) / this.exchangeRate;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Locale locale = new Locale("tr", "TR");
        // The decimal places come from the preferences value. With 2 places, the Turkish locale
        // groups thousands with dots and uses a comma for decimals, so 1234.5 prints as 1.234,50.
        String formatPattern = "%,." + ShopperPreferences.instance.getVirguleCharOrder() + 'f';
        Object[] formatArgs = {Double.valueOf(convertedPrice)};
        String format = String.format(locale, formatPattern, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");

        String priceText = format + ' ' + this.currency;
        if (binding != null) {
            TextView textView = binding.textPrice;
            if (textView != null) {
                textView.setText(priceText);
            }
        }
        // The quantity and stock unit are joined by one space, so "2" and "kg" give "2 kg".
        String quantityText = (item != null ? item.getQuantity() : null) + ' ' + (item != null ? item.getStockUnit() : null);
        if (binding != null) {
            TextView textView = binding.textQuantity;
            if (textView != null) {
                textView.setText(quantityText);
            }
        }
    }
}
