/*
 * Binds each product of an order into a return-request row where the user can tick the product,
 * choose how many units to return, pick a reason and write a note. Every choice is written
 * straight back into the row's OrderDetailItem as its checked flag, return count, reason id and
 * note, so the return state lives in the items of the list given to the constructor. A check
 * change is also reported through ProductCheckListener, with the item's index in that list. The
 * reason list is shared by all rows: it decides whether a reason spinner may appear at all, and
 * its active entries, after a placeholder, fill that spinner. Rows whose item is not returnable
 * hide their checkbox without giving up its space, and hide the return options.
 */
package com.velvania.shopper.app_modules.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.binding.OrderDetailItemBindingBase;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.model.response.GetOrderReturnResponse;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class OrderReturnProductAdapter extends BaseQuickAdapter<OrderDetailItem, OrderReturnProductAdapter.CustomViewHolder> {

    /**
     * Notified when the return checkbox of a product changes.
     */
    public interface ProductCheckListener {

        /**
         * position comes from indexOf on the adapter's list, so it is the first equal item's
         * index, or -1 when the item is not in the list; isChecked is the checkbox's new state.
         */
        void onProductChecked(int position, boolean isChecked);
    }

    public final class CustomViewHolder extends BaseViewHolder {

        private final OrderDetailItemBindingBase binding;

        public CustomViewHolder(View v) {
            super(v);
            Intrinsics.checkParameterIsNotNull(v, "view");
            this.binding = (OrderDetailItemBindingBase) DataBindingUtil.bind(v);
        }

        public final OrderDetailItemBindingBase getBinding() {
            return this.binding;
        }
    }

    /**
     * This may be null, in which case a check change only updates the item and the row's fields.
     */
    private ProductCheckListener listener;

    /**
     * This is the list given to the base adapter; the check callback uses it to turn an item back
     * into a position.
     */
    private final List<OrderDetailItem> items;

    private final String tag;

    private final String currency;

    private final double exchangeRate;

    /**
     * These are all reasons as received. An empty list hides every reason spinner, and only
     * entries whose active flag equals "1" are offered as choices.
     */
    private final List<GetOrderReturnResponse.Reason> reasons;

    /**
     * The tag is the class's simple name, and every log line written by the row listeners uses it.
     */
    public OrderReturnProductAdapter(List<OrderDetailItem> items, String currency, double exchangeRate, List<GetOrderReturnResponse.Reason> reasons) {
        super(R.layout.item_order_return_product, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        Intrinsics.checkParameterIsNotNull(reasons, "reasonList");

        this.items = items;
        this.currency = currency;
        this.exchangeRate = exchangeRate;
        this.reasons = reasons;
        this.tag = OrderReturnProductAdapter.class.getSimpleName();
    }

    public final ProductCheckListener getListener() {
        return listener;
    }

    public final void setListener(ProductCheckListener productCheckListener) {
        this.listener = productCheckListener;
    }

    private final void setEditTextVisible(EditText editText, boolean isVisibleFlag) {
        editText.setVisibility(isVisibleFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * The reason spinner appears only when the row is checked and at least one reason exists. With
     * an empty list it stays hidden even for checked rows.
     */
    private final void setSpinnerVisible(Spinner spinner, boolean isVisibleFlag) {
        boolean shouldBeExpanded = isVisibleFlag;
        // XOR with true negates, so the flag survives only when the list is non-empty.
        shouldBeExpanded &= reasons.isEmpty() ^ true;

        spinner.setVisibility(shouldBeExpanded ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(CustomViewHolder helper, OrderDetailItem item) {
        // A null holder or binding skips every view step below. A null item binds as unchecked,
        // with empty texts and a single return-count choice.
        OrderDetailItemBindingBase binding = helper != null ? helper.getBinding() : null;
        if (binding != null) {
            binding.setItem(item);
        }

        if (binding != null) {
            ImageView imageView = binding.imageProduct;
            if (imageView != null) {
                String imageUrl;
                ExtensionKt.loadUrl(imageView, (item == null || (imageUrl = item.getImageUrl()) == null) ? "" : imageUrl);
            }
        }

        if (binding != null) {
            TextView textView = binding.textProductName;
            if (textView != null) {
                String productName;
                textView.setText((item == null || (productName = item.getProductName()) == null) ? "" : productName);
            }
        }

        if (binding != null) {
            CheckBox checkBox = binding.checkReturn;
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked((item != null ? item.getChecked() : false));
                // The listener is replaced on every bind, so a recycled row only reports for the
                // item it currently shows. The old listener is removed before setChecked runs, so
                // binding does not fire it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // The item is updated before the listener runs, so code reading the items
                        // during the callback already sees the new state.
                        if (item != null) {
                            item.setChecked(isChecked);
                        }
                        int pos = CollectionsKt.indexOf(items, item);
                        Logger logger = Logger.INSTANCE;
                        String tag = OrderReturnProductAdapter.this.tag;
                        logger.d(tag, "checkBox changed:" + isChecked + " ,position: " + pos);
                        ProductCheckListener listener = OrderReturnProductAdapter.this.getListener();
                        if (listener != null) {
                            listener.onProductChecked(pos, isChecked);
                        }
                        EditText editText = binding.editReturnNote;
                        Intrinsics.checkExpressionValueIsNotNull(editText, "this");
                        // The note and reason fields follow the checkbox at once, without waiting
                        // for the row to be bound again.
                        OrderReturnProductAdapter.this.setEditTextVisible(editText, isChecked);
                        Spinner spinner = binding != null ? binding.spinnerReason : null;
                        Intrinsics.checkExpressionValueIsNotNull(spinner, "this");
                        OrderReturnProductAdapter.this.setSpinnerVisible(spinner, isChecked);
                    }
                });
            }
        }

        if (binding != null) {
            EditText editText = binding.editReturnNote;
            if (editText != null) {
                Intrinsics.checkExpressionValueIsNotNull(editText, "this");
                // Visibility is also set during bind, so a recycled row shows the fields for its
                // current item's checked state and not the previous item's.
                setEditTextVisible(editText, (item != null ? item.getChecked() : false));
            }
        }

        if (binding != null) {
            Spinner spinner = binding.spinnerReason;
            if (spinner != null) {
                Intrinsics.checkExpressionValueIsNotNull(spinner, "this");
                setSpinnerVisible(spinner, (item != null ? item.getChecked() : false));
            }
        }

        String property1 = item != null ? item.getProperty1() : null;
        // a non-empty first property is followed by a space, then the second property is appended
        String separatorAndProperty2 = ((property1 != null && property1.length() > 0) ? " " : "") + ((item == null || item.getProperty2() == null) ? "" : item.getProperty2());
        String propertiesText = Intrinsics.stringPlus(property1 != null ? property1 : "", separatorAndProperty2);
        // The properties text is built exactly as in the read-only product row; a blank result
        // hides the view.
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
        // This is the same conversion as the order products row: the selling price times the
        // selling rate, divided by the adapter's rate, with missing values counting as 0.
        double convertedPrice = (sellingPrice * sellingCurrencyExchangeRate) / this.exchangeRate;
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Locale locale = new Locale("tr", "TR");
        String str = "%,." + ShopperPreferences.instance.getVirguleCharOrder() + 'f';
        Object[] formatArgs = {Double.valueOf(convertedPrice)};
        // The number of decimals comes from the preferences value, and the Turkish locale uses
        // dots for grouping and a comma for decimals.
        String format = String.format(locale, str, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");

        String priceText = format + ' ' + this.currency;
        if (binding != null) {
            TextView textView = binding.textPrice;
            if (textView != null) {
                textView.setText(priceText);
            }
        }
        // The quantity and the stock unit are joined by a single space.
        String quantityText = (item != null ? item.getQuantity() : null) + ' ' + (item != null ? item.getStockUnit() : null);
        if (binding != null) {
            TextView textView = binding.textQuantity;
            if (textView != null) {
                textView.setText(quantityText);
            }
        }

        // choices 1..quantity for the number of units to return
        int count = ((item == null) || ((str = item.getQuantity()) == null)) ? 1 : Integer.parseInt(str);
        int index = 0;
        // The array size is the count, so a quantity of "3" yields the entries "1", "2" and "3"; a
        // missing item or quantity yields just "1".
        String[] countChoices = new String[count];
        while (index < count) {
            countChoices[index] = String.valueOf(index + 1);
            index++;
        }

        // A new adapter is built on every bind, so the choices always match the quantity of the
        // item the row currently shows.
        ArrayAdapter countAdapter = new ArrayAdapter(this.mContext, R.layout.row_spinner, countChoices);
        if (binding != null) {
            Spinner spinner = binding.spinnerReturnCount;
            if (spinner != null) {
                spinner.setAdapter(countAdapter);
                Object savedCount = item != null ? item.getReturnOrderCount() : null;
                // A previous choice is restored only if it is a number within 1..count: a saved 2
                // out of 3 selects index 1. Anything else leaves the spinner's default selection.
                if (savedCount instanceof Number && ((Number) savedCount).intValue() >= 1 && ((Number) savedCount).intValue() <= count) {
                    spinner.setSelection(((Number) savedCount).intValue() - 1);
                }
            }
        }
        if (binding != null) {
            Spinner spinner = binding.spinnerReturnCount;
            if (spinner != null) {
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        if (item != null) {
                            // Spinner positions start at 0 and the choices start at 1, so the
                            // stored count is position + 1.
                            item.setReturnOrderCount(position + 1);
                        }
                        Logger logger = Logger.INSTANCE;
                        String tag = OrderReturnProductAdapter.this.tag;
                        StringBuilder sb = new StringBuilder().append("spinner seçim yapıldı. ");
                        sb.append(item != null ? item.getProductName() : null).append(" seçim: ").append(position + 1);
                        logger.d(tag, sb.toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Logger logger = Logger.INSTANCE;
                        String tag = OrderReturnProductAdapter.this.tag;
                        logger.d(tag, "seçim yapılmadı.");
                    }
                });
            }
        }

        if (binding != null) {
            EditText editText = binding.editReturnNote;
            if (editText != null) {
                // Every change to the note text is stored in the item as a string.
                ExtensionKt.customAfterTextChanged(editText, enteredText -> {
                    if (item != null) {
                        item.setReturnOrderNote(String.valueOf(enteredText));
                    }
                    return Unit.INSTANCE;
                });
            }
        }

        // the first entry is the "select a reason" placeholder, followed by the active reasons
        ArrayList<GetOrderReturnResponse.Reason> temp = new ArrayList<>();
        temp.add(new GetOrderReturnResponse.Reason("", "1", "", this.mContext.getString(R.string.select_reason_for_return)));
        Iterable reasonsToFilter = this.reasons;
        Collection activeReasons = new ArrayList();
        Iterator iterator = reasonsToFilter.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                // Only reasons whose active flag equals "1" pass the filter; a null element is
                // compared as "" and dropped.
                if (Intrinsics.areEqual(((GetOrderReturnResponse.Reason) element) != null ? ((GetOrderReturnResponse.Reason) element).getIsActive() : "", "1")) {
                    activeReasons.add(element);
                }
            } else {
                break;
            }
        }
        temp.addAll((activeReasons));
        ArrayList reasonsToMap = temp;
        // Each reason, placeholder included, is mapped to its display name; a null reason or name
        // shows as an empty entry. Positions in this list match temp, which the selection code
        // below relies on.
        Collection reasonNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(reasonsToMap, 10));
        Iterator iterator2 = reasonsToMap.iterator();
        while (true) {
            if (iterator2.hasNext()) {
                Object reasonItem = iterator2.next();
                String str4 = "";
                String name = ((GetOrderReturnResponse.Reason) (reasonItem)) != null && ((GetOrderReturnResponse.Reason) reasonItem).getName() != null ? ((GetOrderReturnResponse.Reason) reasonItem).getName() : str4;
                reasonNames.add(name);
            } else {
                break;
            }
        }
        ArrayList strList = (ArrayList) reasonNames;
        if (!strList.isEmpty()) {
            ArrayAdapter reasonAdapter = new ArrayAdapter(this.mContext, R.layout.row_spinner, strList);
            if (binding != null) {
                Spinner spinner = binding.spinnerReason;
                if (spinner != null) {
                    spinner.setAdapter(reasonAdapter);
                    if (item != null) {
                        // The search starts at 1 to skip the placeholder, and the first entry
                        // whose id equals the item's saved reason id is selected. With no match,
                        // the spinner keeps whatever selection the new adapter gave it.
                        for (int r = 1; r < temp.size(); r++) {
                            if (temp.get(r) != null && Intrinsics.areEqual(temp.get(r).getId(), item.getReasonId())) {
                                spinner.setSelection(r);
                                break;
                            }
                        }
                    }
                }
            }
            if (binding != null) {
                Spinner spinner = binding.spinnerReason;
                if (spinner != null) {
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            Logger logger = Logger.INSTANCE;
                            String tag = OrderReturnProductAdapter.this.tag;
                            StringBuilder sb = new StringBuilder().append("reason seçildi : ");
                            // The position indexes temp directly, because the spinner entries were
                            // built from temp in the same order.
                            GetOrderReturnResponse.Reason reason = temp.get(position);
                            String name;
                            sb.append((reason == null || (name = reason.getName()) == null) ? "" : name);
                            logger.d(tag, sb.toString());
                            if (item == null) {
                                return;
                            } else {
                                GetOrderReturnResponse.Reason reason2 = temp.get(position);
                                String str = "";
                                String reasonId;
                                if (reason2 != null && (reasonId = reason2.getId()) != null) {
                                    str = reasonId;
                                }
                                // Picking the placeholder stores the placeholder's id, and a
                                // reason whose id is null stores an empty string.
                                item.setReasonId(str);

                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            Logger logger = Logger.INSTANCE;
                            String tag = OrderReturnProductAdapter.this.tag;
                            logger.d(tag, "reason seçim yapılmadı.");
                        }
                    });
                }
            }
        }

        CheckBox returnCheckBox = null;
        LinearLayout linearLayout = null;
        // Only an explicit true counts as returnable; false or a null flag takes the other branch.
        if (Intrinsics.areEqual(item != null ? item.isReturnable() : null, true)) {
            // iade uygun
            if (binding != null) {
                returnCheckBox = binding.checkReturn;
            }
            if (returnCheckBox != null) {
                returnCheckBox.setVisibility(View.VISIBLE);
            }
            if (binding != null) {
                linearLayout = binding.layoutReturnOptions;
            }
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // iade uygun değil
            if (binding != null) {
                returnCheckBox = binding.checkReturn;
            }
            if (returnCheckBox != null) {
                // The checkbox keeps its space so the row stays aligned with returnable rows.
                returnCheckBox.setVisibility(View.INVISIBLE);
            }
            if (binding != null) {
                linearLayout = binding.layoutReturnOptions;
            }
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }

        }

        // A non-blank status message is shown and the method ends here. Otherwise the status text
        // is hidden below, so a recycled row does not keep the previous item's message.
        if (((item != null) && (item.getReturnStatusMessage() != null) && (!StringsKt.isBlank(item.getReturnStatusMessage()))) && (binding != null)) {
            TextView textView = binding.textReturnStatus;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            if (binding != null) {
                TextView textView2 = binding.textReturnStatus;
                if (textView2 != null) {
                    textView2.setText(item.getReturnStatusMessage());
                    return;
                }
                return;
            }
            return;
        }
        if (binding != null) {
            TextView textView3 = binding.textReturnStatus;
            if (textView3 != null) {
                textView3.setVisibility(View.GONE);
            }
        }
    }
}
