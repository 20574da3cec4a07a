/*
 * Keeps the views of a returnable-product row and the OrderDetailItem shown in it. The constructor
 * takes eleven views and stores each one under two names, so code using either naming scheme
 * reaches the same view. Variables arrive through setVariable, which accepts only id 6, casts the
 * value to OrderDetailItem and forwards it to the subclass's setItem. getItem returns what that
 * setter stored.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.velvania.shopper.model.OrderDetailItem;

/**
 * Views of item_order_return_product and the ordered product they show.
 */
public abstract class OrderDetailItemBindingBase extends ViewDataBinding {
    public final CheckBox checkBox;
    public final ImageView image;
    public final EditText note;
    public final TextView productTitle;
    public final TextView productInfo;
    public final LinearLayout quantitySpinnerContainer;
    public final TextView quantityTitle;
    public final Spinner reasonSpinner;
    public final TextView reasonTitle;
    public final TextView returnInfoText;
    public final Spinner spinner;
    /**
     * From here on, each field aliases a view already held above. For example, checkReturn is the
     * same CheckBox as checkBox, and spinnerReturnCount is the same Spinner as spinner.
     */
    public final CheckBox checkReturn;
    public final ImageView imageProduct;
    public final EditText editReturnNote;
    public final LinearLayout layoutReturnOptions;
    public final Spinner spinnerReason;
    public final Spinner spinnerReturnCount;
    public final TextView textProductName;
    public final TextView textProperties;
    public final TextView textQuantity;
    public final TextView textPrice;
    public final TextView textReturnStatus;
    /**
     * Null until a subclass's setItem stores a value; getItem reads it back.
     */
    protected OrderDetailItem item;

    protected OrderDetailItemBindingBase(Object component, View root, int localFieldCount, CheckBox checkBox, ImageView image, EditText note, TextView productTitle, TextView productInfo, LinearLayout quantitySpinnerContainer, TextView quantityTitle, Spinner reasonSpinner, TextView reasonTitle, TextView returnInfoText, Spinner spinner) {
        super(component, root, localFieldCount);
        this.checkBox = checkBox;
        this.image = image;
        this.note = note;
        this.productTitle = productTitle;
        this.productInfo = productInfo;
        this.quantitySpinnerContainer = quantitySpinnerContainer;
        this.quantityTitle = quantityTitle;
        this.reasonSpinner = reasonSpinner;
        this.reasonTitle = reasonTitle;
        this.returnInfoText = returnInfoText;
        this.spinner = spinner;
        // Each second name is set from a constructor parameter, not from the field above, yet both
        // hold the same reference. Changing a parameter's position therefore moves both names at
        // once.
        this.checkReturn = checkBox;
        this.imageProduct = image;
        this.editReturnNote = note;
        this.layoutReturnOptions = quantitySpinnerContainer;
        this.spinnerReason = reasonSpinner;
        this.spinnerReturnCount = spinner;
        this.textProductName = productTitle;
        this.textProperties = productInfo;
        this.textQuantity = quantityTitle;
        this.textPrice = reasonTitle;
        this.textReturnStatus = returnInfoText;
    }

    public abstract void setItem(OrderDetailItem item);

    public OrderDetailItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            // A value of another type throws ClassCastException here rather than returning false.
            setItem((OrderDetailItem) variable);
            return true;
        }
        return false;
    }
}
