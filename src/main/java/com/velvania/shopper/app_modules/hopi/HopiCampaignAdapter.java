/*
 * Binds campaign items into rows of a BaseQuickAdapter list. Each row has a radio button, a
 * deadline label, a time label and a divider. convert sets the fonts, then the radio label, then
 * reads finish_date as epoch seconds to show or hide the two date labels, then sets the checked
 * state and the divider. The checked flag is only read from each item, never changed here. The
 * adapter keeps its own reference to the list given to the base class so it can find the last
 * item.
 */
package com.velvania.shopper.app_modules.hopi;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.data.HopiDataModel;
import com.velvania.shopper.util.Logger;
import com.velvania.shopper.util.Toolkt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class HopiCampaignAdapter
        extends BaseQuickAdapter<HopiDataModel.Campaign, BaseViewHolder> {

    /**
     * Log tag for Logger calls, taken from the simple class name.
     */
    private final String tag;
    /**
     * Same list object passed to super; convert only uses it to find the last element for the
     * divider rule.
     */
    private final List<HopiDataModel.Campaign> campaigns;

    public HopiCampaignAdapter(List<HopiDataModel.Campaign> items) {
        super(R.layout.item_hopi_campaign, items);
        Intrinsics.checkParameterIsNotNull(items, "items");
        this.campaigns = items;

        String simpleName = HopiCampaignAdapter.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
        this.tag = simpleName;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HopiDataModel.Campaign campaign) {
        RadioButton radioButton =
                baseViewHolder != null ? baseViewHolder.getView(R.id.radio_button) : null;
        TextView deadline =
                baseViewHolder != null ? baseViewHolder.getView(R.id.deadline) : null;
        TextView time = baseViewHolder != null ? baseViewHolder.getView(R.id.time) : null;
        View line = baseViewHolder != null ? baseViewHolder.getView(R.id.line) : null;

        if ((radioButton != null)) {
            radioButton.setTypeface(AppFonts.getPrimaryTypeface());
        }

        if ((deadline != null)) {
            deadline.setTypeface(AppFonts.getSecondaryTypeface());
        }

        if ((time != null)) {
            time.setTypeface(AppFonts.getSecondaryTypeface());
        }

        // Only a name that is exactly "" gets the placeholder string. A null name or null campaign
        // goes to the else branch and shows empty text.
        if (Intrinsics.areEqual(campaign != null ? campaign.getName() : null, "")) {
            if ((radioButton != null)) {
                radioButton.setText(
                        mContext.getString(R.string.hopi_continue_without_campaign_selection)
                );
            }
        } else {
            if ((radioButton != null)) {
                radioButton.setText((campaign != null && campaign.getName() != null ? campaign.getName() : ""));
            }
        }

        try {
            Logger.INSTANCE.d(this.tag, "finish date : "
                    + (campaign != null ? campaign.getFinish_date() : null));
            // A null, blank or non-numeric finish_date parses to null, which becomes 0 and hides
            // both labels. For example, "abc" gives null and the labels are hidden, while "1500"
            // gives 1500.
            Long finishDate = StringsKt.toLongOrNull(
                    (campaign != null && campaign.getFinish_date() != null ? (campaign.getFinish_date()) : "")
            );
            // Seconds become milliseconds for the formatter, so "1500" gives 1500000. Zero or a
            // negative value takes the hide branch.
            long finishTime =
                    (finishDate != null ? finishDate.longValue() : 0L) * 1000;
            if (finishTime > 0L) {
                if ((time != null)) {
                    // Every path sets visibility in both directions, so a recycled row that hid
                    // its labels for one item shows them again for the next.
                    time.setVisibility(View.VISIBLE);
                }

                if ((deadline != null)) {
                    deadline.setVisibility(View.VISIBLE);
                }
                // Formats with Toolkt's shared date formatter and prefixes a single space.
                String date =
                        " " + Toolkt.INSTANCE
                                .getSdf()
                                .format(Long.valueOf(finishTime));
                if ((time != null)) {
                    time.setText(date);
                }
            } else {
                if ((time != null)) {
                    time.setVisibility(View.GONE);
                }

                if ((deadline != null)) {
                    deadline.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any exception from parsing or formatting ends in the same state as a missing date:
            // both labels are hidden.
            Logger.INSTANCE.d(
                    this.tag, "Tarih formatında problem var " + e.getLocalizedMessage()
            );

            if ((time != null)) {
                time.setVisibility(View.GONE);
            }

            if ((deadline != null)) {
                deadline.setVisibility(View.GONE);
            }
        }

        if ((radioButton != null)) {
            // A null campaign reads as unchecked.
            boolean checked = campaign != null ? campaign.getChecked() : false;
            radioButton.setChecked(checked);
        }

        // The divider is hidden under the last campaign.
        if ((line != null)) {
            // areEqual uses equals, so any item equal to the last one also loses its divider. With
            // an empty list, lastOrNull is null and only a null campaign would match.
            line.setVisibility(
                    Intrinsics.areEqual(campaign, CollectionsKt.lastOrNull(campaigns))
                            ? View.GONE
                            : View.VISIBLE
            );
        }
    }
}
