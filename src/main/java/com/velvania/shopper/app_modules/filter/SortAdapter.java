/*
 * Binds sort options into rows made of a text label, shown in the regular font, and a radio
 * button.
 */
package com.velvania.shopper.app_modules.filter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.data.SortModel;

import java.util.List;

public final class SortAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {

    public SortAdapter(List<SortModel> items) {
        super(R.layout.item_sort_fragment, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, SortModel model) {
        String categoryName;
        if (holder != null) {
            TextView text = (TextView) holder.getView(R.id.text_view);
            if (text != null) {
                text.setTypeface(AppFonts.getRegular());
            }
        }
        if (holder != null) {
            // A missing model or name shows an empty label, and a missing model leaves the radio
            // unchecked. The radio only mirrors getSelected and never changes it.
            if (model == null || (categoryName = model.getName()) == null) {
                categoryName = "";
            }
            holder.setText(R.id.text_view, categoryName);
        }
        if (holder != null) {
            holder.setChecked(R.id.radio_button, model != null ? model.getSelected() : false);
        }
    }
}
