/*
 * Holds the seven views of one item_price_alarm_list row and the AlarmItem they show. setVariable
 * with id 6 and direct calls both reach the abstract setItem, and getItem returns the protected
 * item field that a subclass setter stores into.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.velvania.shopper.model.data.AlarmItem;

/**
 * Views of item_price_alarm_list and the price alarm they show.
 */
public abstract class ItemPriceAlarmListBinding extends SimpleBinding {
    public final TextView alarmPriceText;
    public final TextView currentPriceText;
    public final ImageView deleteImage;
    public final ImageView productImage;
    public final TextView productNameText;
    public final TextView recordDateText;
    public final TextView remainingDaysText;
    /**
     * This is null until a subclass's setItem assigns it; getItem returns it as is.
     */
    protected AlarmItem item;

    protected ItemPriceAlarmListBinding(Object component, View root, int localFieldCount, TextView alarmPriceText, TextView currentPriceText, ImageView deleteImage, ImageView productImage, TextView productNameText, TextView recordDateText, TextView remainingDaysText) {
        super(component, root, localFieldCount);
        this.alarmPriceText = alarmPriceText;
        this.currentPriceText = currentPriceText;
        this.deleteImage = deleteImage;
        this.productImage = productImage;
        this.productNameText = productNameText;
        this.recordDateText = recordDateText;
        this.remainingDaysText = remainingDaysText;
    }

    public abstract void setItem(AlarmItem item);

    public AlarmItem getItem() {
        return item;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value for id 6 that is not an AlarmItem throws ClassCastException; other ids return
        // false without touching the binding.
        if (6 == variableId) {
            setItem((AlarmItem) variable);
            return true;
        }
        return false;
    }
}
