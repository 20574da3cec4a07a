/*
 * Binds each ProductItem into a showcase row: it fills the title, image and price views, and a tap
 * on the row passes the item to openProduct. For each row, convert picks the sell-price typeface
 * from the credit-card special discount setting and computes sellPrice and notDiscountedPrice into
 * instance fields. It then either shows a struck-through old price with an optional percent badge
 * or hides both, and writes the sell price as plain text or as a two-line COD/CC HTML block. Price
 * box visibility follows the display, login and stock settings. CustomViewHolder applies the
 * styling that does not depend on the item once, when it is created.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.ApplicationsManager;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.binding.PriceItemBindingBase;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ProductDetailShowcaseProductAdapter extends BaseQuickAdapter<ProductItem, ProductDetailShowcaseProductAdapter.CustomViewHolder> {

    /**
     * Callback run with the bound item when a row is tapped; the click listener reaches it through
     * getOpenProduct.
     */
    private final Function1<ProductItem, Unit> openProduct;
    /**
     * Log tag for the two detach callbacks, set to the class's simple name.
     */
    private final String tag;
    /**
     * vipBrand, sellPrice and notDiscountedPrice are overwritten on every convert call, so they
     * only hold the values of the row bound last.
     */
    private boolean vipBrand;
    private double sellPrice, notDiscountedPrice;

    public ProductDetailShowcaseProductAdapter(ArrayList<ProductItem> items,
                                               Function1<? super ProductItem, Unit> openProduct) {
        // The base adapter inflates item_product_detail_showcase_product for each row and keeps
        // items as its data list.
        super(R.layout.item_product_detail_showcase_product, items);
        // The unchecked cast holds because a function that accepts any supertype of ProductItem
        // can take a ProductItem.
        this.openProduct = (Function1<ProductItem, Unit>) openProduct;
        String simpleName = ProductDetailShowcaseProductAdapter.class.getSimpleName();
        this.tag = simpleName;
    }

    @Override
    protected void convert(final ProductDetailShowcaseProductAdapter.CustomViewHolder helper, final ProductItem item) {
        PriceItemBindingBase binding;
        LinearLayout price_box;
        TextView priceDiscount, priceNotDiscountedView;
        // A positive credit-card special discount sets the sell price to Typeface.DEFAULT, and the
        // same setting later turns that price into a two-line HTML block; otherwise the app's
        // price typeface is used. A null setting throws NullPointerException instead of falling
        // back to a default.
        Double creditCardDiscount = AppSettings.INSTANCE.getCreditCardSpecialDiscount();
        if (creditCardDiscount == null) throw new NullPointerException();
        if (creditCardDiscount.doubleValue() > 0.0d) {
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    TextView priceSellView = binding.priceSell; // PRICE SELL
                    if (priceSellView != null) {
                        priceSellView.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        } else if (helper != null) {
            binding = helper.getBinding();
            if (binding != null) {
                TextView priceSellView = binding.priceSell; // PRICE SELL
                if (priceSellView != null) {
                    priceSellView.setTypeface(AppFonts.getPriceTypeface());
                }
            }
        }
        // vipBrand is true when the item's display_vat is "1" or the app type is VipBrands. For
        // example, display_vat "0" in an app of any other type gives false.
        vipBrand = !"1".equals(item != null ? item.getDisplay_vat() : null)
                && ApplicationsManager.appConfig().getAppType() != ApplicationsManager.AppType.VipBrands ? false : true;
        // price_sell goes through Tool.addVat with the item's vat only when vipBrand is true.
        // Otherwise the raw price_sell is used and the label later gets the vat string as a
        // suffix. A null item gives 0.0 with a vat of 1.
        sellPrice = vipBrand ? Tool.addVat(item != null ? item.getPrice_sell() : 0.0D, item != null ? item.getVat() : 1) :
                item != null ? item.getPrice_sell() : 0.0D;
        // The not-discounted price always goes through Tool.addVat, whatever vipBrand is.
        notDiscountedPrice = Tool.addVat(
                item != null ? item.getPrice_not_discounted() : 0.0D,
                item != null ? item.getVat() : 1);

        String s, message;
        Spanned styledText;
        int c;
        // The discount block runs only when is_discount_active is non-null, not blank and not "0",
        // and is_display_discounted_active is not "0". A null is_display_discounted_active still
        // passes that last test.
        if (!("0".equals(item != null ? item.is_discount_active() : null)) &&
                (item != null ? item.is_discount_active() : null) != null &&
                !StringsKt.isBlank(item != null ? item.is_discount_active() : null) &&
                !"0".equals(item != null ? item.is_display_discounted_active() : null)) {
            AppSettings appSettings = AppSettings.INSTANCE;
            Boolean hideDiscountPercentView = appSettings.isHideDiscountPercentView();
            if (hideDiscountPercentView == null) throw new NullPointerException();
            // hideDiscountPercentView removes the percent badge even for discounted items; a null
            // value throws NullPointerException.
            if (hideDiscountPercentView.booleanValue()) {
                if (helper != null) {
                    binding = helper.getBinding();
                    if (binding != null) {
                        TextView priceDiscountPercent = binding.priceDiscountPercent;
                        if (priceDiscountPercent != null) {
                            priceDiscountPercent.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (helper != null) {
                    binding = helper.getBinding();
                    if (binding != null) {
                        TextView priceDiscountPercent2 = binding.priceDiscountPercent;
                        if (priceDiscountPercent2 != null) {
                            priceDiscountPercent2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The sign comes first in the badge text, so a discount_percent of 15 gives "%15".
                StringBuilder append = new StringBuilder().append("%");
                Integer discount_percent = item != null ? Integer.valueOf(item.getDiscount_percent()) : null;
                String discountPercentage = append.append(discount_percent).toString();
                if (helper != null) {
                    binding = helper.getBinding();
                    if (binding != null) {
                        TextView priceDiscountPercent3 = binding.priceDiscountPercent;
                        if (priceDiscountPercent3 != null) {
                            priceDiscountPercent3.setText(discountPercentage);
                        }
                    }
                }
            }
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    priceDiscount = binding.priceNotDiscounted; //PRICE NOT DISCOUNTED
                    if (priceDiscount != null) {
                        priceDiscount.setVisibility(View.VISIBLE);
                    }
                }
            }
            StringBuilder builder = new StringBuilder();
            // The tr-TR locale groups digits with "." and uses "," for decimals. If getVirguleChar
            // gives 2, the pattern is "%,.2f" and 1234.5 prints as "1.234,50", followed by a space
            // and the target currency.
            Locale locale = new Locale("tr", "TR");
            s = "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f";
            c = 1;
            Object[] oArray = new Object[c];
            oArray[0] = this.notDiscountedPrice;
            String formatPriceNotDiscounted = String.format(locale, s, Arrays.copyOf(oArray, oArray.length));
            message = builder.append(formatPriceNotDiscounted).append(" ").append(item != null ? item.getTarget_currency() : null).toString();
            if (null != helper) {
                binding = helper.getBinding();
                if (binding != null) {
                    priceDiscount = binding.priceNotDiscounted;
                    if (priceDiscount != null) {
                        priceDiscount.setText(message);
                    }
                }
            }
            // Strike-through is added by OR-ing the flag into the view's current paint flags, so
            // any other flags stay set. The view is looked up again here, and a null at that point
            // throws NullPointerException.
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    priceDiscount = binding.priceNotDiscounted;
                    if (priceDiscount != null) {
                        binding = helper.getBinding();
                        priceNotDiscountedView = binding != null ? binding.priceNotDiscounted : null;
                        if (priceNotDiscountedView == null) throw new NullPointerException();
                        priceDiscount.setPaintFlags(priceNotDiscountedView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }
            }
        } else {
            // Without an active discount the badge is removed from the layout, while the old price
            // is made INVISIBLE so it still takes up its space.
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    TextView priceDiscountPercent4 = binding.priceDiscountPercent;
                    if (priceDiscountPercent4 != null) {
                        priceDiscountPercent4.setVisibility(View.GONE);
                    }
                }
            }
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    priceDiscount = binding.priceNotDiscounted;
                    if (priceDiscount != null) {
                        priceDiscount.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (helper != null) {
            binding = helper.getBinding();
            if (binding != null) {
                priceDiscount = binding.productTitle;
                if (priceDiscount != null) {
                    priceDiscount.setText(item != null ? item.getTitle() : null);
                }
            }
        }
        // The sell price is formatted with the same tr-TR pattern and currency suffix as the old
        // price.
        StringBuilder builder2 = new StringBuilder();
        Locale locale2 = new Locale("tr", "TR");
        s = "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f";
        c = 1;
        Object[] oArray2 = new Object[c];
        oArray2[0] = this.sellPrice;
        // This local String named vipBrand first holds the formatted sell price and is then reused
        // for the suffix; this.vipBrand is the boolean field set above.
        String vipBrand = String.format(locale2, s, Arrays.copyOf(oArray2, oArray2.length));
        StringBuilder appendPriceSell = builder2.append(vipBrand).append(" ").append(item != null ? item.getTarget_currency() : null);
        // When VAT was not added to the price, a space and the R.string.vat text are appended; for
        // VAT-added prices the suffix is empty.
        if (!this.vipBrand) {
            StringBuilder append2 = new StringBuilder().append(" ");
            Context context = this.mContext;
            vipBrand = append2.append(context.getString(R.string.vat)).toString();
        } else {
            vipBrand = "";
        }
        String priceSell = appendPriceSell.append(vipBrand).toString();
        AppSettings priceSellWithVatAndCreditCardSpesificDiscount = AppSettings.INSTANCE;
        Double creditCardSpecialDiscount = priceSellWithVatAndCreditCardSpesificDiscount.getCreditCardSpecialDiscount();
        if (creditCardSpecialDiscount == null) throw new NullPointerException();
        // With a positive credit-card special discount, the sell price view allows two lines and
        // the old price is removed even if the discount block above showed it. The plain priceSell
        // string is then replaced by HTML.
        if (creditCardSpecialDiscount.doubleValue() > 0.0d) {
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    TextView priceSellView = binding.priceSell; // PRICE SELL
                    if (priceSellView != null) {
                        priceSellView.setMaxLines(2);
                    }
                }
            }
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    TextView priceDiscount2 = binding.priceNotDiscounted; //PRICE NOT DISCOUNTED
                    if (priceDiscount2 != null) {
                        priceDiscount2.setVisibility(View.GONE);
                    }
                }
            }
            StringBuilder builder3 = new StringBuilder();
            Locale locale3 = new Locale("tr", "TR");
            s = "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f";
            c = 1;
            Object[] o3Array = new Object[c];
            double newPrice = this.sellPrice;
            Double creditCardSpecialDiscount2 = priceSellWithVatAndCreditCardSpesificDiscount.getCreditCardSpecialDiscount();
            if (creditCardSpecialDiscount2 == null) throw new NullPointerException();
            // The card price takes the setting as a percentage of sellPrice. With sellPrice 200
            // and a setting of 10 it is 200 - (10 * 200) / 100 = 180.
            o3Array[0] = Double.valueOf(newPrice - ((creditCardSpecialDiscount2.doubleValue() * newPrice) / 100));
            String sellPriceWithVatAndCreditCardSpesificDiscount = String.format(locale3, s, Arrays.copyOf(o3Array, o3Array.length));
            String newPriceMsg = builder3.append(sellPriceWithVatAndCreditCardSpesificDiscount).append(" ").append(item != null ? item.getTarget_currency() : null).toString();
            StringBuilder stringBuilder = new StringBuilder();
            // The paragraph holds a COD line with the full priceSell text, VAT suffix included.
            // After a line break comes a coloured bold CC line with the discounted price and
            // currency.
            stringBuilder.append("<p>");
            stringBuilder.append("COD: ").append(priceSell);
            String colorCC = "#e56b4e";
            stringBuilder.append("<br>").append("<font color='" + colorCC + "'><b>").append("CC\u00a0\u00a0 : ").append(newPriceMsg).append("<b></font>");
            stringBuilder.append("</p>");
            String s2 = stringBuilder.toString();
            // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices fall back to the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                c = Html.FROM_HTML_MODE_COMPACT;
                styledText = Html.fromHtml(s2, c);
            } else {
                styledText = Html.fromHtml(s2);
            }
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    TextView priceSellView = binding.priceSell; // PRICE SELL
                    if (priceSellView != null) {
                        priceSellView.setText(styledText);
                    }
                }
            }
        } else {
            // Without a credit-card discount the plain string built above is shown as is.
            if (helper != null) {
                binding = helper.getBinding();
                if (binding != null) {
                    TextView priceSellView = binding.priceSell; // PRICE SELL
                    if (priceSellView != null) {
                        priceSellView.setText(priceSell);
                    }
                }
            }
        }
        // The price box is hidden when is_display_product is "1", for guests when prices need a login,
        // and for out-of-stock items when that is configured
        boolean showPriceBox = false;
        if (!"1".equals(item != null ? item.is_display_product() : null)) {
            Boolean forceDealer = AppSettings.INSTANCE.isForceDealer();
            if (forceDealer == null) throw new NullPointerException();
            boolean loginRequired = forceDealer.booleanValue();
            // loginRequired is forceDealer, or hidePricesIfNoLogin when forceDealer is false; a
            // logged-in user passes this check either way.
            if (!loginRequired) {
                Boolean hidePricesIfNoLogin = AppSettings.INSTANCE.getHidePricesIfNoLogin();
                if (hidePricesIfNoLogin == null) throw new NullPointerException();
                loginRequired = hidePricesIfNoLogin.booleanValue();
            }
            if (!loginRequired || ShopperPreferences.INSTANCE.isLoggedIn()) {
                Boolean hidePricesIfNoStock = AppSettings.INSTANCE.getHidePricesIfNoStock();
                if (hidePricesIfNoStock == null) throw new NullPointerException();
                // With hidePricesIfNoStock set, an item whose in_stock is false hides the box; a
                // null item keeps it visible.
                showPriceBox = !hidePricesIfNoStock.booleanValue() || item == null || item.getIn_stock();
            }
        }
        if (helper != null) {
            binding = helper.getBinding();
            if (binding != null) {
                price_box = binding.priceBox; // PRICE BOX
                if (price_box != null) {
                    price_box.setVisibility(showPriceBox ? View.VISIBLE : View.GONE);
                }
            }
        }
        // A missing image or small URL makes the view load the empty string.
        ProductImageItem image = item != null ? item.getImage() : null; //IMAGE
        String small = image != null ? image.getSmall() : null;
        String productImage = small != null ? small : "";

        if (helper != null) {
            binding = helper.getBinding();
            if (binding != null) {
                ImageView imageView = binding.productImageView;
                if (imageView != null) {
                    ExtensionKt.loadUrl(imageView, productImage);
                }
            }
        }

        // The listener is set again on every bind, so a recycled row opens the item it now shows;
        // a null item ignores the tap.
        if (helper != null) {
            View view = helper.itemView;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View it) {
                        ProductItem productItem = item;
                        if (productItem != null) {
                            ProductDetailShowcaseProductAdapter.this.getOpenProduct().invoke(productItem);
                        }
                    }
                });
            }
        }
    }

    public final Function1<ProductItem, Unit> getOpenProduct() {
        return this.openProduct;
    }

    /**
     * After the base behaviour this only writes a debug log under the class tag.
     */
    @Override
    public void onViewDetachedFromWindow(final CustomViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.INSTANCE.d(this.tag, "onViewDetachedFromWindow");
    }

    /**
     * After the base behaviour this only writes a debug log.
     */
    @Override
    public void onDetachedFromRecyclerView(final RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Logger.INSTANCE.d(this.tag, "onDetachedFromRecyclerView:");
    }

    /**
     * Holds the row's data binding and applies the item-independent styling once per holder: the
     * discount badge background, the sell price colour and the price frame width.
     */
    public final class CustomViewHolder extends BaseViewHolder {

        private PriceItemBindingBase binding;

        public final PriceItemBindingBase getBinding() {
            return this.binding;
        }

        public CustomViewHolder(View v) {
            super(v);
            // The binding is kept in the field, and each later step checks it for null before use.
            CustomViewHolder.this.binding = (PriceItemBindingBase) DataBindingUtil.bind(v);
            PriceItemBindingBase binding = CustomViewHolder.this.binding;
            Drawable drawable;
            int i;
            int size;
            if (binding != null) {
                TextView priceDiscountPercent = binding.priceDiscountPercent;
                if (priceDiscountPercent != null) {
                    drawable = ColorsAndBackgrounds.INSTANCE.getCommonDiscountBackground();
                    priceDiscountPercent.setBackground(drawable);
                }
            }
            PriceItemBindingBase binding2 = CustomViewHolder.this.binding;
            if (binding2 != null) {
                TextView priceSellView = binding2.priceSell; // PRICE SELL
                if (priceSellView != null) {
                    i = ColorsAndBackgrounds.INSTANCE.getAppMainColor();
                    priceSellView.setTextColor(i);
                }
            }
            PriceItemBindingBase binding3 = CustomViewHolder.this.binding;
            ViewGroup.LayoutParams layoutParams = null;
            if (null != binding3) {
                RelativeLayout price_frame = binding3.priceFrame; // PRICE FRAME
                if (price_frame != null) {
                    layoutParams = price_frame.getLayoutParams();
                }
            }
            if (null != layoutParams) {
                // The price frame width is the screen width divided by 2.2 and truncated, so a
                // width of 1080 gives 490.
                size = (int) (Toolkt.INSTANCE.getScreenWidth() / 2.2f);
                layoutParams.width = size;
            }
            PriceItemBindingBase binding4 = CustomViewHolder.this.binding;
            if (null != binding4) {
                RelativeLayout price_frame = binding4.priceFrame; // PRICE FRAME
                if (price_frame != null) {
                    // setLayoutParams is called again so the changed width takes effect on the
                    // frame.
                    price_frame.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
