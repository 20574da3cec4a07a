/*
 * Binds the add price alarm form: the current price, target price and day count fields, each with
 * a container and a label, plus the create button and three divider lines. The AddAlarmData the
 * form shows arrives through setVariable with id 6 or through the setData shortcut, and both end
 * in the abstract setAddAlarmData.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.velvania.shopper.custom_views.CurrencyEdittext;
import com.velvania.shopper.model.data.AddAlarmData;

/**
 * Views of fragment_add_price_alarm and the alarm data they show.
 */
public abstract class AddAlarmBinding extends ViewDataBinding {
    public final LinearLayout alarmDayContainer;
    public final EditText alarmDayEdittext;
    public final TextView alarmDayLabel;
    public final LinearLayout alarmPriceContainer;
    public final CurrencyEdittext alarmPriceEdittext;
    public final TextView alarmPriceLabel;
    public final Button createAlarmButton;
    public final LinearLayout currentPriceContainer;
    public final EditText currentPriceEdittext;
    public final TextView currentPriceLabel;
    public final LinearLayout editableFieldsContainer;
    public final TextView titleText;
    public final TextView verticalLine1;
    public final TextView verticalLine2;
    public final TextView verticalLine3;
    /**
     * alarmPriceEdit, alarmDayEdit and submitButton are aliases assigned from alarmPriceEdittext,
     * alarmDayEdittext and createAlarmButton, so each pair names one view, not two.
     */
    public final CurrencyEdittext alarmPriceEdit;
    public final EditText alarmDayEdit;
    public final Button submitButton;
    protected AddAlarmData mAddAlarmData;

    protected AddAlarmBinding(Object component, View root, int localFieldCount, LinearLayout alarmDayContainer, EditText alarmDayEdittext, TextView alarmDayLabel, LinearLayout alarmPriceContainer, CurrencyEdittext alarmPriceEdittext, TextView alarmPriceLabel, Button createAlarmButton, LinearLayout currentPriceContainer, EditText currentPriceEdittext, TextView currentPriceLabel, LinearLayout editableFieldsContainer, TextView titleText, TextView verticalLine1, TextView verticalLine2, TextView verticalLine3) {
        super(component, root, localFieldCount);
        this.alarmDayContainer = alarmDayContainer;
        this.alarmDayEdittext = alarmDayEdittext;
        this.alarmDayLabel = alarmDayLabel;
        this.alarmPriceContainer = alarmPriceContainer;
        this.alarmPriceEdittext = alarmPriceEdittext;
        this.alarmPriceLabel = alarmPriceLabel;
        this.createAlarmButton = createAlarmButton;
        this.currentPriceContainer = currentPriceContainer;
        this.currentPriceEdittext = currentPriceEdittext;
        this.currentPriceLabel = currentPriceLabel;
        this.editableFieldsContainer = editableFieldsContainer;
        this.titleText = titleText;
        this.verticalLine1 = verticalLine1;
        this.verticalLine2 = verticalLine2;
        this.verticalLine3 = verticalLine3;
        this.alarmPriceEdit = alarmPriceEdittext;
        this.alarmDayEdit = alarmDayEdittext;
        this.submitButton = createAlarmButton;
    }

    public abstract void setAddAlarmData(AddAlarmData addAlarmData);

    /**
     * Adds no logic of its own and only forwards to setAddAlarmData, so both paths behave the
     * same.
     */
    public void setData(AddAlarmData addAlarmData) {
        setAddAlarmData(addAlarmData);
    }

    /**
     * Reads mAddAlarmData directly. This class never assigns that field, so the result is null
     * unless a subclass has stored the data.
     */
    public AddAlarmData getData() {
        return mAddAlarmData;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the only variable accepted. A value of another type throws ClassCastException,
        // and every other id returns false.
        if (6 == variableId) {
            setAddAlarmData((AddAlarmData) variable);
            return true;
        }
        return false;
    }
}
