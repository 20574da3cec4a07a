/*
 * Holds final references to the eight views of a stock alarm row and routes the row's one data
 * variable to an abstract setter that a concrete subclass implements. The constructor receives the
 * views once; after that, callers either call setAlarmItem directly or pass the item through the
 * generic setVariable path, and getAlarmItem reads back mAlarmItem.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.velvania.shopper.model.data.AlarmItem;

/**
 * Views of item_stock_alarm_list and the stock alarm they show.
 */
public abstract class AlarmItemBinding2 extends ViewDataBinding {
    public final CardView alarmCard;
    public final TextView alarmDayText;
    public final TextView alarmPriceText;
    public final TextView currentPriceText;
    public final ImageView deleteAlarm;
    public final ImageView photo;
    public final TextView productNameText;
    public final TextView statusText;
    /**
     * Nothing in this class assigns it, so getAlarmItem returns null until a subclass does.
     */
    protected AlarmItem mAlarmItem;

    protected AlarmItemBinding2(Object component, View root, int localFieldCount, CardView alarmCard, TextView alarmDayText, TextView alarmPriceText, TextView currentPriceText, ImageView deleteAlarm, ImageView photo, TextView productNameText, TextView statusText) {
        super(component, root, localFieldCount);
        this.alarmCard = alarmCard;
        this.alarmDayText = alarmDayText;
        this.alarmPriceText = alarmPriceText;
        this.currentPriceText = currentPriceText;
        this.deleteAlarm = deleteAlarm;
        this.photo = photo;
        this.productNameText = productNameText;
        this.statusText = statusText;
    }

    public abstract void setAlarmItem(AlarmItem alarmItem);

    public AlarmItem getAlarmItem() {
        return mAlarmItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is accepted; any other id returns false, which tells the data binding
        // runtime that the variable is not used here. A value that is not an AlarmItem, passed
        // under this id, fails the cast.
        if (6 == variableId) {
            setAlarmItem((AlarmItem) variable);
            return true;
        }
        return false;
    }
}
