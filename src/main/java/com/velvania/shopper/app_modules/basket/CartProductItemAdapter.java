/*
 * Binds each cart product row from a cart response item and the cart-wide settings, then routes
 * user actions back to the screen through five optional callbacks. The constructor fixes whether
 * the gift and order note section is shown, and each call to convert fills one recycled row with
 * text, prices, fonts, colours and click handlers. The adapter never changes a cart item itself:
 * plus/minus, gift checkbox and note dialogs report the proposed new values to a listener, which
 * is expected to update the cart and rebind. Click handlers read the listener fields at tap time,
 * so listeners may be set after rows are bound.
 */
package com.velvania.shopper.app_modules.basket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.AppSettings;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import es.dmoral.toasty.Toasty;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Cart Productadapter
 *
 */

public final class CartProductItemAdapter extends BaseQuickAdapter<GetCartResponseItem.DataBean.ProductsBean, BaseViewHolder> {

    /**
     * Called with the row's item when the whole card is tapped; when null the tap does nothing.
     */
    @Nullable
    private ItemActionListener cardClickListener;
    /**
     * Called with the row's item when the remove icon is tapped; when null the tap does nothing.
     */
    @Nullable
    private ItemActionListener removeListener;
    /**
     * Receives the stepped count from the plus and minus buttons; the row's own count text is not
     * updated here, only after a rebind.
     */
    @Nullable
    private QuantityListener quantityListener;
    /**
     * Shared by the gift checkbox and both note dialogs, so every change arrives through the same
     * callback.
     */
    @Nullable
    private GiftNoteListener giftNoteListener;
    /**
     * Unlike the other listeners, this one must be set before the count text of an in-stock row is
     * tapped, or the tap throws NullPointerException.
     */
    @Nullable
    private CountClickListener countClickListener;

    /**
     * Each call carries all three values (gift flag, gift note, order note), so the receiver can
     * save a change without reading the others from elsewhere.
     */
    public interface GiftNoteListener {
        void onGiftNoteChanged(@NotNull final GetCartResponseItem.DataBean.ProductsBean products, boolean is_gift_package_active, @NotNull final String gift_notes, @NotNull final String order_notes);
    }

    /**
     * count is the value after one increment or decrement, already passed through toFixed with two
     * places.
     */
    public interface QuantityListener {
        void onQuantityChanged(@NotNull final GetCartResponseItem.DataBean.ProductsBean products, double count);
    }

    public interface CountClickListener {
        void onCountClicked(@NotNull final GetCartResponseItem.DataBean.ProductsBean products);
    }

    public interface ItemActionListener {
        void onItemAction(@NotNull final GetCartResponseItem.DataBean.ProductsBean products);
    }

    /**
     * Read once from settings in the constructor and shared by every row, so later changes to
     * settings do not reach this adapter.
     */
    private boolean giftNoteActive;
    private boolean orderNoteActive;
    /**
     * Kept for the gift package cost, which is read on every bind.
     */
    @NotNull
    private final GetCartResponseItem.DataBean settings;

    public CartProductItemAdapter(@NotNull final ArrayList<GetCartResponseItem.DataBean.ProductsBean> items,
                                  @NotNull final GetCartResponseItem.DataBean settings) {
        super(R.layout.item_mycart_list, items);
        this.settings = settings;
        // A null flag from the response is treated as inactive.
        giftNoteActive = settings.is_gift_note_active() != null ? settings.is_gift_note_active() : false;
        orderNoteActive = settings.is_order_note_active() != null ? settings.is_order_note_active() : false;
    }

    /**
     * Written on each bind and only meaningful inside that bind; they hold the prices of whichever
     * row was bound last.
     */
    private double sellPrice;
    private double originalPrice;

    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 2.50 becomes "2.5" and 3.0
     * becomes "3".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Runs for every row bound or rebound, so each branch below sets visibility both ways wherever
     * a recycled view could carry state from another item.
     */
    @Override
    protected void convert(@NotNull final BaseViewHolder helper, @NotNull final GetCartResponseItem.DataBean.ProductsBean item) {
        final TextView title = helper.getView(R.id.title);
        final TextView priceNotDiscounted = helper.getView(R.id.price_not_discounted);
        final TextView priceSell = helper.getView(R.id.price_sell);
        final ImageView image = helper.getView(R.id.image);
        final TextView variantName = helper.getView(R.id.variant_name);
        final TextView totalProduct = helper.getView(R.id.total_product);
        final ImageView removeButton = helper.getView(R.id.remove_button);
        final CardView cartProductItem = helper.getView(R.id.cart_item);
        final TextView addCouponTextView = helper.getView(R.id.coupon_name_text);
        final View line = helper.getView(R.id.line);
        final View line2 = helper.getView(R.id.line2);
        final LinearLayout giftAndNoteLayout = helper.getView(R.id.gift_and_note_layout);
        final CheckBox giftCheckBox = helper.getView(R.id.checkbox_gift);
        final TextView noteTextView1 = helper.getView(R.id.add_gift_note);
        final TextView noteTextView2 = helper.getView(R.id.add_order_note);
        final Button minusButton = helper.getView(R.id.minus_button);
        final Button plusButton = helper.getView(R.id.plus_button);
        final TextView countTextView = helper.getView(R.id.count_text_view);
        final LinearLayout countContainer = helper.getView(R.id.count_container);
        final TextView itemDescription = helper.getView(R.id.item_description_text_view);

        // hide notes if it is not active
        if (!giftNoteActive && !orderNoteActive) {
            giftAndNoteLayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // These views are only ever hidden, never re-shown; because giftNoteActive is the same
            // for every row, recycled rows stay consistent.
            if (!giftNoteActive) {
                giftCheckBox.setVisibility(View.GONE);
                noteTextView1.setVisibility(View.GONE);
            }

            if (!orderNoteActive)
                noteTextView2.setVisibility(View.GONE);
        }

        // set item description
        if (AppSettings.INSTANCE.getAppVariables() != null
                && AppSettings.INSTANCE.getAppVariables().getCart_item_description() != null) {
            // Description is shown only when the locale lookup gives a non-empty string; otherwise
            // the view is hidden.
            final String desc = ExtensionKt.getLocaleValue(AppSettings.INSTANCE.getAppVariables().getCart_item_description());
            if (desc != null && desc.length() > 0) {
                itemDescription.setTypeface(AppFonts.getSecondaryFont());
                itemDescription.setVisibility(View.VISIBLE);
                itemDescription.setText(desc);
            } else {
                itemDescription.setVisibility(View.GONE);
            }
        } else {
            itemDescription.setVisibility(View.GONE);
        }

        // set color
        priceSell.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        noteTextView1.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());
        noteTextView2.setTextColor(ColorsAndBackgrounds.INSTANCE.getAppMainColor());

        // set fonts
        title.setTypeface(AppFonts.getPrimaryFont());
        variantName.setTypeface(AppFonts.getSecondaryFont());
        priceNotDiscounted.setTypeface(AppFonts.getSecondaryFont());
        priceSell.setTypeface(AppFonts.getPrimaryFont());
        addCouponTextView.setTypeface(AppFonts.getPrimaryFont());
        noteTextView1.setTypeface(AppFonts.getPrimaryFont());
        noteTextView2.setTypeface(AppFonts.getPrimaryFont());
        totalProduct.setTypeface(AppFonts.getPrimaryFont());
        countTextView.setTypeface(AppFonts.getSecondaryFont());

        // set prices
        sellPrice = Tool.addVat(item.getPrice_sell(), item.getVat());
        originalPrice = Tool.addVat(item.getPrice_not_discounted(), item.getVat());
        // The struck-through old price is hidden when display of discounts is "0" or empty, when
        // there is no undiscounted price, or when both prices match after VAT; INVISIBLE keeps its
        // space so the layout does not shift.
        if (Intrinsics.areEqual(item.is_display_discounted_active(), "0") || item.is_display_discounted_active().length() == 0 || item.getPrice_not_discounted() == 0.0 || sellPrice == originalPrice) {
            priceNotDiscounted.setVisibility(View.INVISIBLE);
        } else {
            priceNotDiscounted.setVisibility(View.VISIBLE);
            // The pattern is built from the decimal count setting, e.g. "2" gives "%,.2f", and
            // with the Turkish locale 1234.5 prints as "1.234,50".
            final String p = String.format(new Locale("tr", "TR"), "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f", originalPrice);
            priceNotDiscounted.setText(p + " " + item.getTarget_currency());
            // The strike-through flag is OR-ed onto the existing paint flags so other flags on the
            // view are kept.
            priceNotDiscounted.setPaintFlags(priceNotDiscounted.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        title.setText(item.getTitle());

        String p = String.format(new Locale("tr", "TR"), "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f", sellPrice);
        priceSell.setText(p + " " + item.getTarget_currency());

        // Held in a one-element array so the anonymous click handlers below can change the count;
        // each bind creates a new array seeded from the item.
        final double[] counts = new double[]{item.getCount()};

        final double stock = item.getStock();

        // The stock unit display setting must be loaded before binding; a null value throws.
        final Boolean isStockUnitOrder = AppSettings.INSTANCE.isShowBasketStockUnit();
        if (isStockUnitOrder == null)
            throw new NullPointerException();

        // With the setting on, the unit is appended after a leading space, e.g. " kg"; otherwise
        // nothing is appended.
        final String stock_unit = isStockUnitOrder ? " " + item.getStock_unit() : "";

        // Starts from the item's own minimum and is replaced by any configured entry with the same
        // stock unit id; if several match, the last one in the list wins.
        double minimumOrder = item.getMin_order_count();
        if (AppSettings.INSTANCE.getProductMinOrderCountSettings() != null) {
            for (int i = 0; i < AppSettings.INSTANCE.getProductMinOrderCountSettings().size(); i++) {
                final InitModel.Settings.Product.MinOrderCount minOrderCount = AppSettings.INSTANCE.getProductMinOrderCountSettings().get(i);
                if (Intrinsics.areEqual(minOrderCount.getStock_unit_id(), item.getStock_unit_id())) {
                    minimumOrder = minOrderCount.getMin_order_count();
                }
            }
        }
        // Copied into a final local so the minus handler can capture it.
        final double minOrderCount = minimumOrder;
        final double stockIncrement = item.getStock_increment();

        // The quantity stepper exists only for items with stock above zero; out-of-stock rows hide
        // it.
        if (stock > 0) {
            countContainer.setVisibility(View.VISIBLE);
            countTextView.setText(decimalFormat.format(counts[0]) + " " + stock_unit);

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Increment only while the current count is below stock, e.g. count 1.5 with
                    // increment 0.5 asks for 2.0; the array keeps the new value, so repeated taps
                    // before a rebind build on it.
                    if (counts[0] < stock) {
                        // change stock count and check request
                        counts[0] = ExtensionKt.toFixed(counts[0] + stockIncrement, 2);
                        // notify quantity change
                        if (quantityListener != null)
                            quantityListener.onQuantityChanged(item, counts[0]);
                    } else {
                        // Warns with the available stock, formatted with up to two decimals.
                        Toasty.warning(plusButton.getContext(), plusButton.getContext().getString(R.string.physical_stock, decimalFormat.format(stock)), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrement only while the count is above both zero and the minimum order
                    // count, e.g. with minimum 1 a count of 1 is refused.
                    if (counts[0] > 0 && counts[0] > minOrderCount) {
                        // change stock count and check request
                        counts[0] = ExtensionKt.toFixed(counts[0] - stockIncrement, 2);
                        // notify quantity change
                        if (quantityListener != null)
                            quantityListener.onQuantityChanged(item, counts[0]);
                    } else {
                        // The refusal message shows the current count, not the configured minimum.
                        Toasty.warning(plusButton.getContext(), plusButton.getContext().getString(R.string.min_order_count, decimalFormat.format(counts[0])), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            countTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Throws instead of ignoring the tap when no count listener has been set.
                    if (countClickListener == null)
                        throw new NullPointerException();
                    countClickListener.onCountClicked(item);
                }
            });
        } else {
            countContainer.setVisibility(View.GONE);
        }

        // The line total is shown only when the count exceeds the minimum, e.g. with minimum 1 a
        // count of 1 hides it; the amount comes from the item's own total, not from sellPrice
        // times count.
        if (counts[0] > minimumOrder) {
            totalProduct.setVisibility(View.VISIBLE);
            // Same Turkish-locale pattern as the prices above.
            final String t = String.format(new Locale("tr", "TR"), "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f", item.getPrice_total());
            totalProduct.setText(t + " " + item.getTarget_currency());
        } else {
            totalProduct.setVisibility(View.INVISIBLE);
        }

        if (item.getVariant_name() != null) {
            // An empty variant name hides the view; a non-empty one is shown as is.
            final boolean isEmpty = item.getVariant_name().length() == 0;
            if (isEmpty) {
                variantName.setVisibility(View.GONE);
            } else {
                variantName.setVisibility(View.VISIBLE);
                variantName.setText(item.getVariant_name());
            }
        }
        if (item.getImage() != null && item.getImage().getSmall() != null) {
            // encode image url
            final String image_url = Tool.encodeTurkishCharactersInUrl(item.getImage().getSmall());
            ExtensionKt.loadUrl(image, image_url);
        }
        // show hide coupon section
        if (item.getCampaign_name().length() > 0
                && !Intrinsics.areEqual(item.getCampaign_name(), " ")) {
            // A campaign name consisting of a single space counts as absent, the same as an empty
            // one.
            addCouponTextView.setVisibility(View.VISIBLE);
            addCouponTextView.setText(item.getCampaign_name());
        } else {
            addCouponTextView.setVisibility(View.GONE);
        }

        // get gift_package_cost
        String giftPriceText = "";
        // A non-empty gift cost string is parsed with Double.valueOf, which throws
        // NumberFormatException on text that is not a number; only a positive cost adds a suffix
        // such as " ( 15,00 TL )".
        if (settings.getGift_package_cost() != null) {
            if (settings.getGift_package_cost().length() > 0 && !Intrinsics.areEqual(settings.getGift_package_cost(), " ")) {
                double giftPrice = java.lang.Double.valueOf(settings.getGift_package_cost());
                if (giftPrice > 0) {
                    final String p2 = String.format(new Locale("tr", "TR"), "%,." + ShopperPreferences.INSTANCE.getVirguleChar() + "f", giftPrice);
                    giftPriceText = " ( " + p2 + " " + item.getTarget_currency() + " )";
                }
            }
        }
        // set check box text
        giftCheckBox.setText(giftCheckBox.getContext().getString(R.string.want_gift_package) + giftPriceText);
        // Every bound item must carry a gift package flag; null throws.
        final Boolean is_gift_package_active = item.is_gift_package_active();
        if (is_gift_package_active == null)
            throw new NullPointerException();

        // Set before the handler is attached; because the handler is a click listener, not a
        // checked-change listener, this programmatic change never reports back.
        giftCheckBox.setChecked(is_gift_package_active);
        // set check box changing listener
        giftCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftNoteListener != null)
                    giftNoteListener.onGiftNoteChanged(item, giftCheckBox.isChecked(), Objects.requireNonNull(item.getGift_notes()), Objects.requireNonNull(item.getOrder_notes()));
            }
        });

        // on click on the note text view (to add gift note)
        noteTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get context
                final Context context = noteTextView1.getContext();
                // create dialog object
                final Dialog dialog = new Dialog(context);
                //request to remove default dialog title from dialog
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Both note dialogs reuse the coupon dialog layout, each with its own title.
                dialog.setContentView(R.layout.coupon_dialog_layout);

                final TextView title = dialog.findViewById(R.id.title);
                final EditText editText = dialog.findViewById(R.id.edit);
                final Button okButton = dialog.findViewById(R.id.button_ok);
                final Button deleteButton = dialog.findViewById(R.id.button_delete);

                // The delete button is relabelled as cancel and only dismisses the dialog.
                title.setText(R.string.gift_note_title);
                deleteButton.setText(noteTextView1.getContext().getString(R.string.cancel));
                // Pre-filled with the current gift note so the user edits it instead of retyping
                // it.
                editText.setText(item.getGift_notes());

                dialog.show();
                // if button is clicked, close the custom dialog
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed input is compared with the stored note; an unchanged note
                        // sends no callback, e.g. stored "hi" and typed " hi " count as equal.
                        final String editTextInput = editText.getText().toString().trim();
                        if (!Intrinsics.areEqual(editTextInput, item.getGift_notes())) {
                            if (giftNoteListener != null)
                                giftNoteListener.onGiftNoteChanged(item, item.is_gift_package_active(), editText.getText().toString().trim(), Objects.requireNonNull(item.getOrder_notes()));
                        }
                        // Dismissed whether or not anything changed.
                        dialog.dismiss();
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // on click on the note text view (to add order note)
        noteTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get context
                final Context context = noteTextView2.getContext();
                // create dialog object
                final Dialog dialog = new Dialog(context);
                //request to remove default dialog title from dialog
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // Same dialog layout and flow as the gift note, with the order note title and
                // text.
                dialog.setContentView(R.layout.coupon_dialog_layout);

                final TextView title = dialog.findViewById(R.id.title);
                final EditText editText = dialog.findViewById(R.id.edit);
                final Button okButton = dialog.findViewById(R.id.button_ok);
                final Button deleteButton = dialog.findViewById(R.id.button_delete);

                title.setText(R.string.order_note_title);
                deleteButton.setText(noteTextView2.getContext().getString(R.string.cancel));
                editText.setText(item.getOrder_notes());

                dialog.show();
                // if button is clicked, close the custom dialog
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String editTextInput = editText.getText().toString().trim();
                        // As with the gift note, an unchanged trimmed order note sends no
                        // callback.
                        if (!Intrinsics.areEqual(editTextInput, item.getOrder_notes())) {
                            if (giftNoteListener != null)
                                giftNoteListener.onGiftNoteChanged(item, item.is_gift_package_active(), Objects.requireNonNull(item.getGift_notes()), editText.getText().toString().trim());
                        }
                        dialog.dismiss();
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; removing the item is left to the listener.
                if (removeListener != null)
                    removeListener.onItemAction(item);
            }
        });

        cartProductItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tap; what opening the item does is left to the listener.
                if (cardClickListener != null)
                    cardClickListener.onItemAction(item);
            }
        });
    }

    @Nullable
    public final ItemActionListener getCardClickListener() {
        return cardClickListener;
    }

    /**
     * Can be set or replaced at any time, because the card handler reads the field when tapped.
     */
    public final void setCardClickListener(@Nullable ItemActionListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    @Nullable
    public final ItemActionListener getRemoveListener() {
        return removeListener;
    }

    /**
     * Passing null makes remove taps do nothing.
     */
    public final void setRemoveListener(@Nullable ItemActionListener removeListener) {
        this.removeListener = removeListener;
    }

    @Nullable
    public final QuantityListener getQuantityListener() {
        return quantityListener;
    }

    /**
     * Passing null makes plus and minus taps change only the row's local count.
     */
    public final void setQuantityListener(@Nullable QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    @Nullable
    public final GiftNoteListener getGiftNoteListener() {
        return giftNoteListener;
    }

    /**
     * Used by the checkbox and both note dialogs; null makes all three silent.
     */
    public final void setGiftNoteListener(@Nullable GiftNoteListener giftNoteListener) {
        this.giftNoteListener = giftNoteListener;
    }

    @Nullable
    public final CountClickListener getCountClickListener() {
        return countClickListener;
    }

    /**
     * Must be non-null before users can tap the count of any in-stock row.
     */
    public final void setCountClickListener(@Nullable CountClickListener countClickListener) {
        this.countClickListener = countClickListener;
    }
}
