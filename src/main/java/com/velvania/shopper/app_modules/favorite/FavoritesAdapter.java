/*
 * Fills each row of the favorites list from a ProductItem. It sets the stock tag, the discount
 * badge and struck-through original price, the sell price formatted for the Turkish locale with an
 * optional VAT note, and a thumbnail. It shows or hides the price area and cart icon from app
 * settings, login state and stock. The two prices are first computed into fields, then formatted
 * later in the same convert call, so every bind overwrites them. Taps on the delete, add-to-cart
 * and card views go through BaseQuickAdapter's child-click registration, while the action icon
 * gets its own listener for each item.
 */
package com.velvania.shopper.app_modules.favorite;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.binding.BaseProductItemBinding;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.enum_.TagPosition;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FavoritesAdapter extends BaseQuickAdapter<ProductItem, FavoritesAdapter.CustomViewHolder> {
    /**
     * Binds the layout once and applies the theme's discount background and price colour, which
     * convert never sets again.
     */
    public final class CustomViewHolder extends BaseViewHolder {
        private BaseProductItemBinding binding;

        public CustomViewHolder(View itemView) {
            super(itemView);
            // The check runs only after super has used the view, and it throws if the view is
            // null.
            Intrinsics.checkParameterIsNotNull(itemView, "v");

            this.binding = DataBindingUtil.bind(itemView);
            if (this.binding != null && this.binding.discountPercent != null) {
                TextView textView = this.binding.discountPercent;
                textView.setBackground(ColorsAndBackgrounds.INSTANCE.getCommonDiscountBackground());
            }
            if (this.binding != null && this.binding.price != null) {
                TextView textView = this.binding.price;
                textView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
            }
        }

        public final BaseProductItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * These are scratch values written at the start of each convert and read later in it. Outside
     * convert they hold the last bound row's numbers.
     */
    private double sellPrice;
    private double notDiscountedPrice;
    /**
     * When display_vat is "1", VAT is added to the sell price and no VAT label is shown. Otherwise
     * the raw sell price is followed by the VAT label.
     */
    private boolean displayVat;

    public FavoritesAdapter(List<ProductItem> items) {
        super(R.layout.item_favorite, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
    }

    @Override
    protected void convert(FavoritesAdapter.CustomViewHolder holder, final ProductItem item) {
        displayVat = Intrinsics.areEqual(item != null ? item.getDisplay_vat() : null, "1");
        if (holder != null && holder.getBinding() != null) {
            holder.getBinding().setProduct(item);
        }
        if (holder != null && holder.getBinding() != null && holder.getBinding().actionIcon != null) {
            // A new listener is attached on every bind, so a recycled icon acts on the product it
            // currently shows.
            holder.getBinding().actionIcon.setOnClickListener(new FavoriteActionClickListener(item));
        }
        // With no item, both prices fall back to 0 with a VAT rate of 0.
        sellPrice = displayVat ? Tool.addVat(item != null ? item.getPrice_sell() : 0.0D, item != null ? item.getVat() : 0) : (item != null ? item.getPrice_sell() : 0.0D);
        // The original price always gets VAT added, whatever display_vat says.
        notDiscountedPrice = Tool.addVat(item != null ? item.getPrice_not_discounted() : 0.0D, item != null ? item.getVat() : 0);
        // An in-stock product shows the in-stock tag unless the configured stock position is hide.
        // An out-of-stock or missing product always shows the stock-out tag, whatever that
        // position.
        if (item != null && item.getIn_stock()) {
            if (AppConfig.instance.getStockListPosition() != TagPosition.hide) {
                if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                    holder.getBinding().stockTag.setVisibility(View.VISIBLE);
                }

                if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                    holder.getBinding().stockTag.setBackground(ColorsAndBackgrounds.INSTANCE.getCommonInStockBackground());
                }

                if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                    holder.getBinding().stockTag.setText((holder.getBinding() != null && holder.getBinding().stockTag != null) ? holder.getBinding().stockTag.getContext().getString(R.string.in_stock) : null);
                }
            } else if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                holder.getBinding().stockTag.setVisibility(View.GONE);
            }
        } else {
            if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                holder.getBinding().stockTag.setVisibility(View.VISIBLE);
            }

            if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                holder.getBinding().stockTag.setBackground(ColorsAndBackgrounds.INSTANCE.getCommonStockOutBackground());
            }

            CharSequence stockOutText = AppConfig.instance.getStockOutText();
            // The configured stock-out text wins when it is non-empty. A null or empty value falls
            // back to the out_stock string resource.
            boolean stockOutTextEmpty = stockOutText == null || stockOutText.length() == 0;

            if (!stockOutTextEmpty) {
                if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                    holder.getBinding().stockTag.setText(AppConfig.instance.getStockOutText());
                }
            } else if (holder != null && holder.getBinding() != null && holder.getBinding().stockTag != null) {
                holder.getBinding().stockTag.setText((holder.getBinding() != null && holder.getBinding().stockTag != null) ? holder.getBinding().stockTag.getContext().getString(R.string.out_stock) : null);
            }
        }

        boolean showDiscount = false;
        // The discount shows only when is_discount_active is not null, not blank and not "0", and
        // is_display_discounted_active is not "0". For example, "1" with null shows it, but "1"
        // with "0" hides it.
        if (!Intrinsics.areEqual(item != null ? item.is_discount_active() : null, "0")) {
            String discountActive = item != null ? item.is_discount_active() : null;
            showDiscount = discountActive != null && !StringsKt.isBlank(discountActive)
                    && !Intrinsics.areEqual(item != null ? item.is_display_discounted_active() : null, "0");
        }

        if (showDiscount) {
            Boolean hideDiscountPercent = AppSettings.INSTANCE.isHideDiscountPercentView();
            if (hideDiscountPercent == null) {
                // A null hide-percent setting ends the bind with a NullPointerException, so that
                // setting must be loaded before rows are bound.
                Intrinsics.throwNpe();
                throw null;
            }

            if (hideDiscountPercent) {
                if (holder != null && holder.getBinding() != null && holder.getBinding().discountPercent != null) {
                    holder.getBinding().discountPercent.setVisibility(View.GONE);
                }
            } else {
                if (holder != null && holder.getBinding() != null && holder.getBinding().discountPercent != null) {
                    holder.getBinding().discountPercent.setVisibility(View.VISIBLE);
                }

                StringBuilder percentBuilder = new StringBuilder();
                // The badge puts the percent sign first, so a discount_percent of 15 reads "%15".
                percentBuilder.append("%").append(item != null ? item.getDiscount_percent() : null);
                String percent = percentBuilder.toString();
                if (holder != null && holder.getBinding() != null && holder.getBinding().discountPercent != null) {
                    holder.getBinding().discountPercent.setText(percent);
                }
            }

            if (holder != null && holder.getBinding() != null && holder.getBinding().priceNotDiscounted != null) {
                holder.getBinding().priceNotDiscounted.setVisibility(View.VISIBLE);
            }

            StringBuilder notDiscountedBuilder = new StringBuilder();
            // The price format is pinned to Turkish conventions whatever the device locale is: '.'
            // groups thousands and ',' marks decimals.
            Locale locale = new Locale("tr", "TR");
            StringBuilder format = new StringBuilder();
            // The precision comes from preferences. With 2, an original price of 1234.5 becomes
            // "1.234,50", then a space and the product's currency.
            format.append("%,.").append(ShopperPreferences.instance.getVirguleChar()).append('f');
            String p_notDiscountedPrice = String.format(locale, format.toString(), Arrays.copyOf(new Object[]{notDiscountedPrice}, 1));
            Intrinsics.checkExpressionValueIsNotNull(p_notDiscountedPrice, "java.lang.String.format(locale, format, *args)");
            StringBuilder priceBuilder = notDiscountedBuilder.append(p_notDiscountedPrice).append(" ");
            String currency = item != null ? item.getTarget_currency() : null;
            String notDiscoutedPriceStr = priceBuilder.append(currency).toString();
            if (holder != null && holder.getBinding() != null && holder.getBinding().priceNotDiscounted != null) {
                holder.getBinding().priceNotDiscounted.setText(notDiscoutedPriceStr);
            }

            // Strike through the old price
            if (holder != null && holder.getBinding() != null && holder.getBinding().priceNotDiscounted != null) {
                TextView priceNotDiscounted = holder.getBinding() != null ? holder.getBinding().priceNotDiscounted : null;
                if (priceNotDiscounted == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkExpressionValueIsNotNull(priceNotDiscounted, "holder?.binding?.priceNotDiscounted!!");
                // The flag is OR-ed into the existing flags and never cleared, so a recycled view
                // keeps the strike-through.
                holder.getBinding().priceNotDiscounted.setPaintFlags(priceNotDiscounted.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            if (holder != null && holder.getBinding() != null && holder.getBinding().discountPercent != null) {
                holder.getBinding().discountPercent.setVisibility(View.GONE);
            }

            if (holder != null && holder.getBinding() != null && holder.getBinding().priceNotDiscounted != null) {
                // INVISIBLE rather than GONE keeps the old price's space in the layout, while the
                // percent badge above is removed entirely.
                holder.getBinding().priceNotDiscounted.setVisibility(View.INVISIBLE);
            }
        }

        if (holder != null && holder.getBinding() != null && holder.getBinding().title != null) {
            holder.getBinding().title.setText(item != null ? item.getTitle() : null);
        }

        StringBuilder sellPriceBuilder = new StringBuilder();
        Locale locale = new Locale("tr", "TR");
        StringBuilder format = new StringBuilder();
        format.append("%,.").append(ShopperPreferences.instance.getVirguleChar()).append('f');
        // The sell price uses the same Turkish format and preference precision as the original
        // price.
        String p_sellPrice = String.format(locale, format.toString(), Arrays.copyOf(new Object[]{sellPrice}, 1));
        Intrinsics.checkExpressionValueIsNotNull(p_sellPrice, "java.lang.String.format(locale, format, *args)");
        sellPriceBuilder.append(p_sellPrice).append(" ").append(item != null ? item.getTarget_currency() : null);
        // Without VAT included, a space and the VAT string follow the currency. If the price view
        // or its context is missing, the appended text is "null".
        if (!displayVat) {
            String vat;
            Context context;
            if (holder != null && holder.getBinding() != null && holder.getBinding().price != null
                    && (context = holder.getBinding().price.getContext()) != null) {
                vat = context.getString(R.string.vat);
            } else {
                vat = null;
            }

            sellPriceBuilder.append(" ").append(vat);
        }

        String sellPriceStr = sellPriceBuilder.toString();
        if (holder != null && holder.getBinding() != null && holder.getBinding().price != null) {
            holder.getBinding().price.setText(sellPriceStr);
        }

        // The price area and cart icon show only when all three hold. First, is_display_product is
        // not "1". Second, the user is logged in, or neither force-dealer nor
        // hide-prices-without-login is TRUE. Third, hide-prices-without-stock is not TRUE, or the
        // item is null or in stock. Otherwise both are hidden with GONE.
        if (!Intrinsics.areEqual(item != null ? item.is_display_product() : null, "1") && (!Intrinsics.areEqual(AppSettings.INSTANCE.isForceDealer(), Boolean.TRUE) && !Intrinsics.areEqual(AppSettings.INSTANCE.getHidePricesIfNoLogin(), Boolean.TRUE) || ShopperPreferences.instance.isLoggedIn()) && (!Intrinsics.areEqual(AppSettings.INSTANCE.getHidePricesIfNoStock(), Boolean.TRUE) || item == null || item.getIn_stock())) {
            if (holder != null && holder.getBinding() != null && holder.getBinding().priceLayout != null) {
                holder.getBinding().priceLayout.setVisibility(View.VISIBLE);
            }

            if (holder != null && holder.getBinding() != null && holder.getBinding().cartIcon != null) {
                holder.getBinding().cartIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder != null && holder.getBinding() != null && holder.getBinding().priceLayout != null) {
                holder.getBinding().priceLayout.setVisibility(View.GONE);
            }

            if (holder != null && holder.getBinding() != null && holder.getBinding().cartIcon != null) {
                holder.getBinding().cartIcon.setVisibility(View.GONE);
            }
        }

        if (holder != null && holder.getBinding() != null && holder.getBinding().productImage != null) {
            // A product without a small image passes an empty URL to loadUrl.
            String imageUrl = "";
            if (item != null) {
                ProductImageItem image = item.getImage();
                if (image != null) {
                    String small = image.getSmall();
                    if (small != null) {
                        imageUrl = small;
                    }
                }
            }

            ExtensionKt.loadUrl(holder.getBinding().productImage, imageUrl);
        }

        if (holder != null) {
            // Registers the delete, add-to-cart and card view ids with the base adapter, so its
            // item-child-click listener gets those taps. Each call returns the holder, which lets
            // the three registrations chain.
            BaseViewHolder deleteHolder = holder.addOnClickListener(R.id.delete_favorite);
            if (deleteHolder != null) {
                BaseViewHolder cartHolder = deleteHolder.addOnClickListener(R.id.add_to_cart);
                if (cartHolder != null) {
                    cartHolder.addOnClickListener(R.id.cardview);
                }
            }
        }

    }
}
