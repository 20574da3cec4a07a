/*
 * Binds campaign items into plain text rows with a divider under each one except the last. Only
 * the name is shown, so finish_date and checked are ignored here.
 */
package com.velvania.shopper.app_modules.hopi;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.data.HopiDataModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HopiCampaignOtherAdapter
        extends BaseQuickAdapter<HopiDataModel.Campaign, BaseViewHolder> {

    /**
     * Same list passed to super; it is used only to find the last element for the divider.
     */
    private final List<HopiDataModel.Campaign> campaigns;

    public HopiCampaignOtherAdapter(List<HopiDataModel.Campaign> items) {
        super(R.layout.item_hopi_other_campaign, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
        this.campaigns = items;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HopiDataModel.Campaign campaign) {
        TextView textView =
                baseViewHolder != null ? baseViewHolder.getView(R.id.text_view) : null;
        View line = baseViewHolder != null ? baseViewHolder.getView(R.id.line) : null;

        if ((textView != null)) {
            textView.setTypeface(AppFonts.getPrimaryTypeface());
        }

        if ((textView != null)) {
            // A null campaign or null name shows empty text rather than failing.
            textView.setText((campaign != null && campaign.getName() != null ? campaign.getName() : ""));
        }

        // The divider is hidden under the last campaign.
        if ((line != null)) {
            // Uses equals against the last element, so an item equal to the last one also hides
            // its divider.
            line.setVisibility(
                    Intrinsics.areEqual(campaign, CollectionsKt.lastOrNull(campaigns))
                            ? View.GONE
                            : View.VISIBLE
            );
        }
    }
}
