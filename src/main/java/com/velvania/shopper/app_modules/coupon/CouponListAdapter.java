/*
 * Fills each row of the coupon list from a CouponModel, using the layout's data binding plus
 * direct text setting. It shows the discount as a fixed amount with the currency or as a
 * percentage, a used or not-used status in green or red, the minimum spend with the currency,
 * start and finish times trimmed at the last colon, and a copy button wired to
 * CopyCodeClickListener. The adapter's context is exposed through a static accessor so that
 * listener can reach colours, strings and the clipboard. Every view write is guarded against a
 * missing holder, binding or view.
 */
package com.velvania.shopper.app_modules.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.binding.CouponItemBinding;
import com.velvania.shopper.model.data.CouponModel;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Rows are built by BaseQuickAdapter, which calls convert for each visible position with a
 * CustomViewHolder.
 */
public final class CouponListAdapter extends BaseQuickAdapter<CouponModel, CouponListAdapter.CustomViewHolder> {

    /**
     * The currency code is appended after fixed-amount discounts and after the minimum limit. It
     * is never added to percentage discounts.
     */
    private final String mCurrencyCode;

    public CouponListAdapter(List<CouponModel> data, String currencyCode) {
        super(R.layout.item_coupon_list, data);
        mCurrencyCode = currencyCode;
    }

    // Gives listeners outside the adapter access to its context.
    public static final Context getAdapterContext(CouponListAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Binds the row layout once, when the holder is created, so that convert can reach its views
     * through the generated binding.
     */
    public final class CustomViewHolder extends BaseViewHolder {

        private final CouponItemBinding binding;

        public CustomViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }

        public final CouponItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    protected void convert(CustomViewHolder holder, CouponModel item) {
        // A null item returns early, so a recycled row keeps whatever the previous coupon set.
        if (item == null)
            return;

        if (holder != null && holder.getBinding() != null) {
            holder.getBinding().setCoupon(item);
        }

        if (holder != null && holder.getBinding() != null) {

            TextView tv = holder.getBinding().discountValue;
            if (tv != null) {
                String text;

                // A percentType of "1" means a fixed amount: a value of 25 with currency "TRY"
                // shows as the formatted 25, a space, then "TRY". Any other type, null included,
                // gives "% " and the value, such as "% 10". A null value appends the text "null".
                if (Intrinsics.areEqual(item.getPercentType(), "1")) {
                    StringBuilder builder = new StringBuilder();
                    Double percentValue = item.getPercentValue();
                    builder.append(percentValue != null ? ExtensionKt.productDecimalFormat(percentValue.doubleValue()) : null).append(' ').append(mCurrencyCode);
                    text = builder.toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    Double percentValue = item.getPercentValue();
                    builder.append("% ").append(percentValue != null ? ExtensionKt.productDecimalFormat(percentValue.doubleValue()) : null);
                    text = builder.toString();
                }
                tv.setText(text);
            }

        }

        Integer orIsUsed = item.isUsed();
        // Only the value 1 counts as used. A null or any other number shows the red not-used text.
        if (orIsUsed != null && orIsUsed == 1) {
            if (holder != null && holder.getBinding() != null) {
                TextView tv = holder.getBinding().usedStatus;
                if (tv != null) {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.md_green_600));
                    tv.setText(mContext.getString(R.string.used));
                }
            }
        } else {

            if (holder != null && holder.getBinding() != null) {
                TextView tv = holder.getBinding().usedStatus;
                if (tv != null) {
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.md_red_600));
                    tv.setText(mContext.getString(R.string.not_used));
                }
            }

        }

        StringBuilder builder = new StringBuilder();
        Double priceMinLimit = item.getPriceMinLimit();
        // A null minimum limit shows as "null" followed by a space and the currency.
        builder.append(priceMinLimit != null ? ExtensionKt.productDecimalFormat(priceMinLimit.doubleValue()) : null).append(' ').append(mCurrencyCode);
        String price = builder.toString();
        if (holder != null && holder.getBinding() != null) {
            TextView tv = holder.getBinding().minLimit;
            if (tv != null)
                tv.setText(price);
        }

        // Dates are shown only up to the last ':', so the seconds are cut off
        String startDate = item.getStartDate() != null ? StringsKt.substringBeforeLast(item.getStartDate(), ":", item.getStartDate()) : null;
        // A date without ':' is shown whole.
        String finishDate = item.getFinishDate() != null ? StringsKt.substringBeforeLast(item.getFinishDate(), ":", item.getFinishDate()) : null;

        // With the date trimming above, a value ending in "10:30:00" is shown ending in "10:30".
        if (holder != null && holder.getBinding() != null) {
            TextView tv = holder.getBinding().startDate;
            if (tv != null)
                tv.setText(startDate);
        }

        if (holder != null && holder.getBinding() != null) {
            TextView tv = holder.getBinding().finishDate;
            if (tv != null)
                tv.setText(finishDate);
        }

        if (holder != null && holder.getBinding() != null) {
            // A new listener is set on every bind, replacing the old one, so a recycled button
            // always copies the coupon it currently shows.
            MaterialButton button = holder.getBinding().copyButton;
            if (button != null)
                button.setOnClickListener(new CopyCodeClickListener(button, item, this, holder));
        }

    }
}
