/*
 * Renders a list of products as cards with an image, title, price and optional discount details,
 * and reports taps on a card through a callback. BaseQuickAdapter calls convert for each visible
 * item. convert computes the image aspect and the VAT-aware prices, decides whether discount
 * details show, builds a cash and card price pair when a card discount is set, hides the price
 * block when settings require it, and then loads the image. Several global settings read there
 * must be non-null, or the bind throws. CustomViewHolder is created per row; it can size each card
 * to a share of the screen width, and it sets the shared colours.
 */
package com.velvania.shopper.app_modules.common;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.ApplicationsManager;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.binding.AbstractPriceItemBinding;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class SimpleProductListAdapter extends BaseQuickAdapter<ProductItem, SimpleProductListAdapter.CustomViewHolder> {
    /**
     * The same list handed to the base adapter. It supplies the image ratio for every row and the
     * item count used for card width.
     */
    private ArrayList<ProductItem> items;
    private final Function1<ProductItem, Unit> onItemClick;
    /**
     * sellPrice, notDiscountedPrice and vatIncluded are overwritten at the start of every convert,
     * and they only carry values within that one bind.
     */
    private double sellPrice;
    private double notDiscountedPrice;
    private boolean vatIncluded;
    /**
     * columns and adaptiveWidth are read by CustomViewHolder when it sizes each card at creation.
     */
    private int columns;
    private boolean adaptiveWidth;

    // image ratio taken from the item list, falling back to 1 when missing or zero
    private final float getImageRatio() {


        // The first item's ratio applies to every row. An empty list gives 1, and a ratio of 0 is
        // also mapped to 1, so the 1/ratio below never divides by zero.
        ProductItem productItem = kotlin.collections.CollectionsKt.firstOrNull(this.items);
        float ratio = productItem != null ? productItem.getImage_ratio() : 1f;
        return ratio != 0 ? ratio : 1f;
    }

    /**
     * Every view access is guarded by null checks on helper and binding, so a row without a
     * binding just skips those steps. The AppSettings minimum image ratio, card special discount
     * and hide-discount-percent flag must be non-null, or a NullPointerException is thrown.
     */
    @Override
    protected void convert(CustomViewHolder helper, ProductItem item) {


        float ratio = getImageRatio();


        float minImageRatio = 0;

        Float minImageRatioGlobal = AppSettings.INSTANCE.getMinImageRatio();

        if (minImageRatioGlobal == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        minImageRatio = minImageRatioGlobal;


        // The ratio is raised to the global minimum; for example ratio 0.4 with a minimum of 0.6
        // uses 0.6, while 0.8 stays 0.8.
        if (ratio < minImageRatio) {
            Float minRatio = AppSettings.INSTANCE.getMinImageRatio();
            if (minRatio == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ratio = minRatio;
        } else {
            ratio = getImageRatio();

        }

        ConstraintLayout.LayoutParams params = null;

        if (helper != null) {
            AbstractPriceItemBinding binding = helper.getBinding();
            ImageView imageView = binding != null ? binding.productImage : null;
            params = imageView != null ? (ConstraintLayout.LayoutParams) imageView.getLayoutParams() : null;
        }
        // The height is computed from the width as width divided by 1/ratio. For example ratio 0.5
        // gives "H,2.0", so the image is half as tall as it is wide.
        if (params != null)
            params.dimensionRatio = "H," + (1 / ratio);


        Double creditCardDiscount = AppSettings.INSTANCE.getCreditCardSpecialDiscount();
        if (creditCardDiscount == null) {
            Intrinsics.throwNpe();
            throw null;
        }


        // A positive card discount puts the price view in the default typeface; otherwise the app
        // font is applied. Both branches set it, so a recycled row never keeps the other row's
        // typeface.
        boolean isSpecialDiscount = creditCardDiscount > 0 ? true : false;
        if (isSpecialDiscount) {
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.price : null;
                if (textView != null) {
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        } else {
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.price : null;
                if (textView != null) {
                    textView.setTypeface(AppFonts.getAppTypeface());
                }
            }
        }

        // VAT counts as included when display_vat is "1" or the app type is VipBrands. Other items
        // keep the plain sell price, and the VAT label is appended to it later.
        this.vatIncluded = !Intrinsics.areEqual(item != null ? item.getDisplay_vat() : null, "1") ? ApplicationsManager.appConfig().getAppType() == ApplicationsManager.AppType.VipBrands : true;
        // With no item the price passed is 0 and the vat argument 1.
        this.sellPrice = this.vatIncluded ? Tool.addVat(item != null ? item.getPrice_sell() : 0.0D, item != null ? item.getVat() : 1) : item != null ? item.getPrice_sell() : 0.0D;
        // The crossed-out price always goes through Tool.addVat, whatever vatIncluded is.
        this.notDiscountedPrice = Tool.addVat(item != null ? item.getPrice_not_discounted() : 0.0D, item != null ? item.getVat() : 1);


        // The discount is displayed only if is_discount_active is not "0", not null or blank, and
        // is_display_discounted_active is not "0". A null flag passes this first test and is
        // caught by the blank check below.
        if (Intrinsics.areEqual(item != null ? item.is_discount_active() : null, "0") ? false : true) {
            String is_discount_active;
            if (item != null) {
                is_discount_active = item.is_discount_active();
            } else {
                is_discount_active = null;
            }
            if (is_discount_active != null && !kotlin.text.StringsKt.isBlank(is_discount_active)) {
                if (!Intrinsics.areEqual(item != null ? item.is_display_discounted_active() : null, "0")) {

                    Boolean hideDiscountPercent = AppSettings.INSTANCE.isHideDiscountPercentView();
                    if (hideDiscountPercent == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The percent badge can be hidden by a global setting while the crossed-out
                    // old price is still shown.
                    if (hideDiscountPercent) {
                        if (helper != null) {
                            AbstractPriceItemBinding binding = helper.getBinding();
                            TextView textView = binding != null ? binding.discountPercent : null;
                            if (textView != null) {
                                textView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (helper != null) {
                            AbstractPriceItemBinding binding = helper.getBinding();
                            TextView textView = binding != null ? binding.discountPercent : null;
                            if (textView != null) {
                                textView.setVisibility(View.VISIBLE);
                            }
                        }
                        // The percent sign goes before the number; for example 15 becomes "%15".
                        String discountText = "%" + (item != null ? item.getDiscount_percent() : null);
                        if (helper != null) {
                            AbstractPriceItemBinding binding = helper.getBinding();
                            TextView textView = binding != null ? binding.discountPercent : null;
                            if (textView != null) {
                                textView.setText(discountText);
                            }
                        }
                    }
                    if (helper != null) {
                        AbstractPriceItemBinding binding = helper.getBinding();
                        TextView textView = binding != null ? binding.priceNotDiscounted : null;
                        if (textView != null) {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }


                    String text2 = "";

                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    // Turkish number formatting with the digit count from getVirguleChar: with 2
                    // digits, 1234.5 prints as "1.234,50", and the currency follows after a space.
                    String format = String.format(new Locale("tr", "TR"),
                            "%,." + ShopperPreferences.instance.getVirguleChar() + "f",
                            Arrays.copyOf(new Object[] { Double.valueOf(this.notDiscountedPrice) }, 1));

                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
                    text2 = text2 + format + " " + (item != null ? item.getTarget_currency() : null);
                    if (helper != null) {
                        AbstractPriceItemBinding binding = helper.getBinding();
                        TextView textView = binding != null ? binding.priceNotDiscounted : null;
                        if (textView != null) {
                            textView.setText(text2);
                        }
                    }


                    if (helper != null) {
                        AbstractPriceItemBinding binding = helper.getBinding();
                        TextView textView = binding != null ? binding.priceNotDiscounted : null;
                        if (textView != null) {
                            AbstractPriceItemBinding binding1 = helper.getBinding();
                            TextView textView1 = binding1 != null ? binding1.priceNotDiscounted : null;
                            if (textView1 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            Intrinsics.checkExpressionValueIsNotNull(textView1, "helper?.binding?.priceNotDiscounted!!");
                            // The flag is OR-ed onto the existing flags so the other flags are
                            // kept, and the result strikes through the old price.
                            textView.setPaintFlags(textView1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    }


                } else {
                    if (helper != null) {
                        AbstractPriceItemBinding binding = helper.getBinding();
                        TextView textView = binding != null ? binding.discountPercent : null;
                        if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                    }
                    if (helper != null) {
                        AbstractPriceItemBinding binding = helper.getBinding();
                        TextView textView = binding != null ? binding.priceNotDiscounted : null;
                        if (textView != null) {
                            // INVISIBLE rather than GONE keeps the space of the old-price row, so
                            // the card height stays the same with or without a discount.
                            textView.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            } else {
                // A blank discount flag gets the same hidden state as a discount that is not
                // displayed.
                if (helper != null) {
                    AbstractPriceItemBinding binding = helper.getBinding();
                    TextView textView = binding != null ? binding.discountPercent : null;
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
                if (helper != null) {
                    AbstractPriceItemBinding binding = helper.getBinding();
                    TextView textView = binding != null ? binding.priceNotDiscounted : null;
                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // A discount flag of "0" removes the badge and hides the old price while keeping its
            // space.
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.discountPercent : null;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.priceNotDiscounted : null;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }

        if (helper != null) {
            AbstractPriceItemBinding binding = helper.getBinding();
            TextView textView = binding != null ? binding.title : null;
            if (textView != null) {
                textView.setText(item != null ? item.getTitle() : null);
            }
        }


        String priceWithVat = "";

        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format(new Locale("tr", "TR"),
                "%,." + ShopperPreferences.instance.getVirguleChar() + "f",
                Arrays.copyOf(new Object[] { Double.valueOf(this.sellPrice) }, 1));

        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
        // The VAT label from resources is appended only when VAT is not included. For example 100
        // in EUR with 2 digits gives "100,00 EUR" followed by the label.
        priceWithVat = priceWithVat + format + " " + (item != null ? item.getTarget_currency() : null) + (!this.vatIncluded ? " " + this.mContext.getString(R.string.vat) : "");

        Double specialDiscount = AppSettings.INSTANCE.getCreditCardSpecialDiscount();
        if (specialDiscount == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // With a positive card discount the price view shows two lines, the cash price and the
        // reduced card price, and the crossed-out price is removed.
        if (specialDiscount > 0) {
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.price : null;
                if (textView != null) {
                    textView.setMaxLines(2);
                }
            }
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.priceNotDiscounted : null;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }

            String text2 = "";
            StringCompanionObject stringCompanionObject2= StringCompanionObject.INSTANCE;
            double price = this.sellPrice;
            Double discount = AppSettings.INSTANCE.getCreditCardSpecialDiscount();
            if (discount == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The card price is the sell price less the percentage: 200 at 10 gives 200 -
            // 10*200/100 = 180.
            format = String.format(new Locale("tr", "TR"),
                    "%,." + ShopperPreferences.instance.getVirguleChar() + "f",
                    Arrays.copyOf(new Object[]{
                            price - discount * price / 100
                    }, 1));

            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
            text2 = text2 + format + " " + (item != null ? item.getTarget_currency() : null);

            Spanned text3 = Build.VERSION.SDK_INT >= 24 ?
                    Html.fromHtml("<p>COD: " + priceWithVat + "<br>" + "<font color='#e56b4e'><b>CC\u00a0\u00a0 : " + text2 + "<b></font></p>",
                            Html.FROM_HTML_MODE_COMPACT) :
                    Html.fromHtml("<p>COD: " + priceWithVat + "<br>" + "<font color='#e56b4e'><b>CC\u00a0\u00a0 : " + text2 + "<b></font></p>");
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.price : null;
                if (textView != null) {
                    textView.setText(text3);
                }
            }
        } else {
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                TextView textView = binding != null ? binding.price : null;
                if (textView != null) {
                    textView.setText(priceWithVat);
                }
            }
        }

        // The price block is hidden, keeping its space, in three cases: display_product is "1";
        // force-dealer or hide-if-no-login is on and nobody is logged in; or hide-if-no-stock is
        // on and the item is out of stock. A null item counts as in stock.
        if ((Intrinsics.areEqual(item != null ? item.is_display_product() : null, "1") || (Intrinsics.areEqual(AppSettings.INSTANCE.isForceDealer(), true) || Intrinsics.areEqual(AppSettings.INSTANCE.getHidePricesIfNoLogin(), true)) && !ShopperPreferences.instance.isLoggedIn()) || Intrinsics.areEqual(AppSettings.INSTANCE.getHidePricesIfNoStock(), true) && !(item != null ? item.getIn_stock() : true)) {
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                LinearLayout linearLayout = binding != null ? binding.priceLayout : null;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (helper != null) {
                AbstractPriceItemBinding binding = helper.getBinding();
                LinearLayout linearLayout = binding != null ? binding.priceLayout : null;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // A missing image or missing small URL passes an empty string to loadUrl.
        String imageUrl = "";
        ProductImageItem image;
        if (item != null) {
            image = item.getImage();
        } else {
            image = null;
        }
        if (image != null) {
            String small = image.getSmall();
            imageUrl = small != null ? small : "";
        }
        if (helper != null) {
            AbstractPriceItemBinding binding = helper.getBinding();
            ImageView imageView = binding != null ? binding.productImage : null;
            if (imageView != null) {
                ExtensionKt.loadUrl(imageView, imageUrl);
            }
        }

        // The listener is set again on each bind, replacing the one from the row's previous item.
        // It passes the item to onItemClick only when both the item and the callback exist.
        if (helper != null) {
            View view = helper.itemView;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {

                        if (item != null) {

                            Function1 onItemClick = SimpleProductListAdapter.getOnItemClick(SimpleProductListAdapter.this);
                            if (onItemClick != null) {
                                Unit result = (Unit) onItemClick.invoke(item);
                            }
                        }
                    }
                });
            }
        }


    }

    public final int getColumns() {
        return this.columns;
    }

    public final boolean isAdaptiveWidth() {
        return this.adaptiveWidth;
    }

    public SimpleProductListAdapter(ArrayList<ProductItem> items, Function1<? super ProductItem, Unit> onItemClick, int columns, boolean adaptiveWidth) {
        super(R.layout.item_simple_product_list, items);
        this.items = items;
        this.onItemClick = (Function1<ProductItem, Unit>) onItemClick;
        this.columns = columns;
        this.adaptiveWidth = adaptiveWidth;
    }

    public SimpleProductListAdapter(ArrayList items, Function1 onItemClick, int columns, boolean adaptiveWidth, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask replaces columns with 3 and bit 8 replaces adaptiveWidth with true; for
        // example mask 12 ignores both passed values.
        this(items, onItemClick, (mask & 4) != 0 ? 3 : columns, (mask & 8) != 0 ? true : adaptiveWidth);
    }

    public static final ArrayList getItems(SimpleProductListAdapter adapter) {
        return adapter.items;
    }

    public static final Function1 getOnItemClick(SimpleProductListAdapter adapter) {
        return adapter.onItemClick;
    }

    /**
     * Inner class, so it reads the adapter's columns, adaptiveWidth and items while the row is
     * created. The sizing is done once at creation and is not redone on bind.
     */
    public final class CustomViewHolder extends BaseViewHolder {
        private AbstractPriceItemBinding binding;

        public final AbstractPriceItemBinding getBinding() {
            return this.binding;
        }

        public CustomViewHolder(View v) {
            super(v);
            Intrinsics.checkParameterIsNotNull(v, "v");
            // A view with no data binding leaves binding null, and every later step in this
            // constructor is skipped.
            this.binding = (AbstractPriceItemBinding) DataBindingUtil.bind(v);
            if (SimpleProductListAdapter.this.isAdaptiveWidth()) {

                // Width is divided by the columns plus an eighth when the item count differs from
                // columns. For example 3 columns with 10 items gives 3.375, so a 1080 px screen
                // yields 320 px cards; with exactly 3 items each card is 360 px.
                double columnCount = SimpleProductListAdapter.getItems(SimpleProductListAdapter.this).size() != SimpleProductListAdapter.this.getColumns() ? SimpleProductListAdapter.this.getColumns() + (double) SimpleProductListAdapter.this.getColumns() / 8.0 : (double) SimpleProductListAdapter.this.getColumns();
                double cardWidth = Toolkt.INSTANCE.getScreenWidth() / columnCount;


                // The cast truncates toward zero, so for example 319.9 becomes 319.
                int cardWidthTemp = (int) cardWidth;
                ViewGroup.LayoutParams params = null;

                if (this.binding != null) {
                    AbstractPriceItemBinding itemBinding = this.binding;
                    RelativeLayout relativeLayout = itemBinding != null ? itemBinding.cardLayout : null;
                    if (relativeLayout != null) {
                        params = relativeLayout.getLayoutParams();
                    }
                }

                if (params != null) {
                    params.width = cardWidthTemp;
                }

                if (params != null) {
                    // Only the width is fixed; the height follows the card's content.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                if (this.binding != null) {
                    AbstractPriceItemBinding itemBinding = this.binding;
                    RelativeLayout cardLayout = itemBinding != null ? itemBinding.cardLayout : null;
                    if (cardLayout != null) {
                        cardLayout.setLayoutParams(params);
                    }
                }

                if (this.binding != null) {
                    AbstractPriceItemBinding itemBinding = this.binding;
                    TextView textView = itemBinding != null ? itemBinding.title : null;
                    if (textView != null) {
                        // Adaptive cards get smaller text, in scaled pixels, which
                        // TextView.setTextSize uses by default.
                        textView.setTextSize(12.0F);
                    }
                }

                if (this.binding != null) {
                    AbstractPriceItemBinding itemBinding = this.binding;
                    TextView textView = itemBinding != null ? itemBinding.price : null;
                    if (textView != null) {
                        textView.setTextSize(10.0F);
                    }
                }
            }

            // The discount badge background and the price colour come from the shared colour
            // settings for every row, adaptive or not.
            TextView textView;
            if (this.binding != null) {
                AbstractPriceItemBinding itemBinding = this.binding;
                textView = itemBinding != null ? itemBinding.discountPercent : null;
                if (textView != null) {
                    textView.setBackground(ColorsAndBackgrounds.INSTANCE.getCommonDiscountBackground());
                }
            }

            if (this.binding != null) {
                AbstractPriceItemBinding itemBinding = this.binding;
                textView = itemBinding != null ? itemBinding.price : null;
                if (textView != null) {
                    textView.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
                }
            }


        }
    }
}
