/*
 * Binds price-alarm rows. Each row shows the remaining days with a singular or plural label, the
 * record date from a timestamp in seconds, and the current and alarm prices. The prices use the
 * tr-TR locale, a configured number of decimals, the currency and an optional VAT label. Whether
 * the prices show depends on the product's display flag and on the app's login and stock settings.
 * The row also loads the product image with Glide and registers the delete icon for child clicks.
 * The displayVat field is rewritten on every bind and read only within that same call.
 */
package com.velvania.shopper.app_modules.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.binding.ItemPriceAlarmListBinding;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.AlarmItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Tool;
import com.velvania.shopper.util.Toolkt;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class PriceAlarmListAdapter extends BaseQuickAdapter<AlarmItem, PriceAlarmListAdapter.CustomViewHolder> {

    /**
     * Logger tag, set to the adapter's simple class name.
     */
    private final String tag;

    /**
     * Holds the display_vat value of the item currently being bound. It is only meaningful during
     * that convert call.
     */
    private boolean displayVat;

    @Override
    protected void convert(CustomViewHolder helper, AlarmItem item) {
        Logger logger = Logger.INSTANCE;
        String logTag = tag;
        // Logs the item's raw record time next to the current time in milliseconds.
        StringBuilder logBuilder = new StringBuilder().append("alert item record_time : ")
                .append(item != null ? item.getRecordTime() : null).append(" time_now : ");
        Calendar now = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(now, "Calendar.getInstance()");
        String logMessage = logBuilder.append(now.getTimeInMillis()).toString();

        logger.d(logTag, logMessage);

        boolean isPlural;

        String days;

        int dayCount;
        // A missing item or remaining-day value counts as 1. For example, 3 gives "3 " plus the
        // alarm_days string, while 1, 0 or a negative count use alarm_day.
        if (item != null && item.getRemainingDay() != null) {
            dayCount = item.getRemainingDay().intValue();
        } else {
            dayCount = 1;
        }

        if (dayCount > 1) {
            isPlural = true;
        } else {
            isPlural = false;
        }

        int dayResId = isPlural ? R.string.alarm_days : R.string.alarm_day;
        days = dayCount + " " + mContext.getString(dayResId);

        String recordDate;

        SimpleDateFormat sdf = Toolkt.INSTANCE.getSdf();

        long recordTime = 0L;
        if (item != null) {
            Long time = item.getRecordTime();
            if (time != null) {
                recordTime = time;
            }
        }
        // The record time is in seconds and is multiplied by 1000 for SimpleDateFormat. A missing
        // time becomes 0, which formats the epoch using the shared formatter from Toolkt.
        recordDate = sdf.format(recordTime * 1000);

        double currentPrice;
        double alarmPrice;

        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                TextView remainingDaysView = binding.remainingDaysText;
                if (remainingDaysView != null) {
                    remainingDaysView.setText(days);
                }
            }
        }

        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                TextView recordDateView = binding.recordDateText;
                if (recordDateView != null) {
                    recordDateView.setText(recordDate);
                }
            }
        }

        boolean vat = false;
        if (item != null) {
            ProductItem productData = item.getProductData();
            if (productData != null) {
                String displayVatValue = productData.getDisplay_vat();
                if (displayVatValue != null) {
                    // Converted with toBooleanVelvaNia. If the product or its value is null, the
                    // flag stays false.
                    vat = ExtensionKt.toBooleanVelvaNia(displayVatValue);
                }
            }
        }
        displayVat = vat;

        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                binding.setItem(item);
            }
        }

        // Null prices, or a null item, fall back to 0.0 so that the formatting below always gets a
        // number.
        if (item != null) {
            Double currentPriceValue = item.getCurrentPrice();

            if (currentPriceValue != null) {
                currentPrice = currentPriceValue.doubleValue();
            } else {
                currentPrice = 0.0;
            }
        } else {
            currentPrice = 0.0;
        }

        if (item != null) {
            Double alarmPriceValue = item.getAlarmPrice();
            if (alarmPriceValue != null) {
                alarmPrice = alarmPriceValue.doubleValue();
            } else {
                alarmPrice = 0.0;
            }
        } else {
            alarmPrice = 0.0;
        }

        StringBuilder stringBuilder = new StringBuilder();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale = new Locale.Builder().setLanguage("tr").setRegion("TR").build();
        // The configured value becomes the precision. If it is 2, the pattern is "%,.2f", and in
        // tr-TR 1234.5 formats as "1.234,50", with '.' for grouping and ',' for decimals.
        String formatString = "%,." + ShopperPreferences.instance.getVirguleChar() + "f";
        Object[] array = new Object[]{currentPrice};
        // The days variable is reused to hold the formatted number, since the days text has
        // already been set on its view.
        days = String.format(locale, formatString, array);

        Intrinsics.checkExpressionValueIsNotNull(days, "java.lang.String.format(locale, format, *args)");

        // Builds the number, a space, the currency, and then the vat string only when displayVat
        // is false. A null currency is added as the text "null" by StringBuilder.
        String formattedCurrentPrice = stringBuilder.append(days)
                .append(' ')
                .append(item != null ? item.getCurrency() : null)
                .append(!displayVat ? (" " + mContext.getString(R.string.vat)) : "")
                .toString();

        StringBuilder stringBuilder2 = new StringBuilder();
        stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale2 = new Locale.Builder().setLanguage("tr").setRegion("TR").build();
        String formatString2 = "%,." + ShopperPreferences.instance.getVirguleChar() + "f";
        Object[] array2 = new Object[]{alarmPrice};
        // Formats the alarm price exactly as the current price above: same locale, precision and
        // suffix rules.
        days = String.format(locale2, formatString2, array2);

        Intrinsics.checkExpressionValueIsNotNull(days, "java.lang.String.format(locale, format, *args)");

        String formattedAlarmPrice = stringBuilder2.append(days)
                .append(' ')
                .append(item != null ? item.getCurrency() : null)
                .append(!displayVat ? (" " + mContext.getString(R.string.vat)) : "")
                .toString();

        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                TextView currentPriceView = binding.currentPriceText;
                if (currentPriceView != null) {
                    currentPriceView.setText(formattedCurrentPrice);
                }
            }
        }

        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                TextView alarmPriceView = binding.alarmPriceText;
                if (alarmPriceView != null) {
                    alarmPriceView.setText(formattedAlarmPrice);
                }
            }
        }

        // display_product ise, giriş gerektiren ayarlarda giriş yapılmamışsa ya da stok kısıtı varken ürünün stoku yoksa fiyat gösterilmez.
        String displayProduct = null;
        if (item != null && item.getProductData() != null) {
            displayProduct = item.getProductData().is_display_product();
        }

        Boolean forceDealer = AppSettings.INSTANCE.isForceDealer();
        Boolean hidePricesIfNoLogin = AppSettings.INSTANCE.getHidePricesIfNoLogin();
        Boolean hidePricesIfNoStock = AppSettings.INSTANCE.getHidePricesIfNoStock();
        // Prices are hidden when is_display_product is "1". They are also hidden when force-dealer
        // or hide-if-no-login is on and the user is logged out. Finally, they are hidden when
        // hide-if-no-stock is on and the product is not in stock. A null setting counts as off,
        // and for example hide-if-no-login on while logged out hides both prices.
        boolean passByDisplayProduct = Intrinsics.areEqual(displayProduct, "1");

        boolean passByAppSetting1 = Intrinsics.areEqual(forceDealer, Boolean.TRUE) ? true : Intrinsics.areEqual(hidePricesIfNoLogin, Boolean.TRUE);

        boolean passByAppSetting2 = !ShopperPreferences.instance.isLoggedIn();

        boolean passByAppSetting3 = Intrinsics.areEqual(hidePricesIfNoStock, Boolean.TRUE) && item != null && item.getProductData() != null ? !item.getProductData().getIn_stock() : false;

        boolean passByAppSetting = (passByAppSetting1 && passByAppSetting2) || passByAppSetting3;

        // Both price views are hidden or both shown. VISIBLE is set again explicitly because a
        // recycled row may have been hidden by an earlier item.
        if (passByDisplayProduct || passByAppSetting) {
            if (helper != null) {
                ItemPriceAlarmListBinding binding = helper.getBinding();
                if (binding != null) {
                    TextView currentPriceView = binding.currentPriceText;
                    if (currentPriceView != null) {
                        currentPriceView.setVisibility(View.GONE);
                    }
                }

            }

            if (helper != null) {
                ItemPriceAlarmListBinding binding = helper.getBinding();
                if (binding != null) {
                    TextView alarmPriceView = binding.alarmPriceText;
                    if (alarmPriceView != null) {
                        alarmPriceView.setVisibility(View.GONE);
                    }
                }

            }

        } else {
            if (helper != null) {
                ItemPriceAlarmListBinding binding = helper.getBinding();
                if (binding != null) {
                    TextView currentPriceView = binding.currentPriceText;
                    if (currentPriceView != null) {
                        currentPriceView.setVisibility(View.VISIBLE);
                    }
                }

            }

            if (helper != null) {
                ItemPriceAlarmListBinding binding = helper.getBinding();
                if (binding != null) {
                    TextView alarmPriceView = binding.alarmPriceText;
                    if (alarmPriceView != null) {
                        alarmPriceView.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

        String imageUrl = "";
        if (item != null) {
            ProductItem productData = item.getProductData();
            if (productData != null) {
                ProductImageItem productImage = productData.getImage();
                if (productImage != null) {
                    String small = productImage.getSmall();
                    if (small != null) {
                        imageUrl = small;
                    }
                }
            }
        }
        // Uses the small image URL, or "" when it is missing, and passes it through
        // Tool.encodeTurkishCharactersInUrl before Glide loads it with fitCenter.
        String image = Tool.encodeTurkishCharactersInUrl(imageUrl);
        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                ImageView productImageView = binding.productImage;
                if (productImageView != null) {
                    Intrinsics.checkExpressionValueIsNotNull(productImageView, "it");
                    Glide.with(productImageView.getContext()).load(image).apply(new RequestOptions().fitCenter()).into(productImageView);
                }
            }
        }
        if (helper != null) {
            ItemPriceAlarmListBinding binding = helper.getBinding();
            if (binding != null) {
                ImageView deleteImageView = binding.deleteImage;
                if (deleteImageView != null) {
                    // Registers the delete icon's id with the holder, so taps on it reach the
                    // adapter's item-child click listener and not its item click listener.
                    int[] clickViewIds = new int[]{deleteImageView.getId()};
                    Intrinsics.checkExpressionValueIsNotNull(deleteImageView, "deleteImage");
                    helper.addOnClickListener(clickViewIds);
                }
            }
        }
    }

    /**
     * Binds the row once when the holder is created, and also sets the current-price text color to
     * the app's main color once there instead of on each bind.
     */
    public final class CustomViewHolder extends BaseViewHolder {
        private final ItemPriceAlarmListBinding binding;

        public final ItemPriceAlarmListBinding getBinding() {
            return binding;
        }

        public CustomViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "v");
            binding = (ItemPriceAlarmListBinding) DataBindingUtil.bind(itemView);
            if (binding != null) {
                TextView currentPriceView = binding.currentPriceText;
                if (currentPriceView != null) {
                    int mainColor = ColorsAndBackgrounds.INSTANCE.getAppMainColor(); currentPriceView.setTextColor(mainColor);
                }
            }

        }
    }

    public PriceAlarmListAdapter(ArrayList<AlarmItem> data) {
        super(R.layout.item_price_alarm_list, data);
        // Runs after the base constructor, because Java requires the super call first, so a null
        // list reaches the base adapter before this check.
        Intrinsics.checkParameterIsNotNull(data, "items");
        String simpleName = PriceAlarmListAdapter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        tag = simpleName;
    }
}
