/*
 * Binds delivery time slots into checkbox rows with the text "start - end (available/not
 * available)". The status decides the text colour and whether the row can be clicked. The selected
 * flag decides whether the box is checked.
 */
package com.velvania.shopper.app_modules.location_based_shipping;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.data.LocationBasedOperationModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SelectDeliveryTimeAdapter extends BaseQuickAdapter<LocationBasedOperationModel, BaseViewHolder> {

    public SelectDeliveryTimeAdapter(List<LocationBasedOperationModel> items) {
        super(R.layout.item_select_delivery_time, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocationBasedOperationModel dataModel) {
        CheckBox checkBox =
                baseViewHolder != null ? baseViewHolder.getView(R.id.check_box) : null;

        if (checkBox != null) {
            checkBox.setTypeface(AppFonts.getPrimaryTypeface());
        }

        // StringBuilder appends null as the text "null", so a null model or null times give "null
        // - null".
        String time = new StringBuilder().append(dataModel != null ? dataModel.getTimeStart() : null)
                .append(" - ")
                .append(dataModel != null ? dataModel.getTimeEnd() : null)
                .toString();

        // Only Boolean.TRUE counts as available; a null or false status takes the unavailable
        // branch.
        if (Intrinsics.areEqual(dataModel != null ? dataModel.getStatus() : null, Boolean.TRUE)) {
            time = time + " (" + mContext.getString(R.string.available) + ")";

            if ((mContext != null) && (checkBox != null)) {
                // Black text for available slots; the other branch uses grey. Setting both
                // branches resets recycled rows.
                checkBox.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.md_black_1000));
            }

            if (baseViewHolder != null) {
                View convertView = baseViewHolder.itemView;
                if (convertView != null) {
                    // Row clicks are enabled only for available slots and disabled in the other
                    // branch.
                    convertView.setClickable(true);
                }
            }
        } else {
            time = time + " (" + mContext.getString(R.string.not_available) + ")";
            if ((mContext != null) && (checkBox != null)) {
                checkBox.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.md_grey_400));
            }

            if (baseViewHolder != null) {
                View convertView = baseViewHolder.itemView;
                if (convertView != null) {
                    convertView.setClickable(false);
                }
            }
        }

        if (checkBox != null) {
            Boolean isSelected = dataModel != null ? dataModel.getIsSelected() : null;
            // A null isSelected shows as unchecked.
            checkBox.setChecked(isSelected != null ? isSelected.booleanValue() : false);
        }

        if (checkBox != null) {
            // The text is set last, after the availability suffix has been added.
            checkBox.setText(time);
        }
    }
}
