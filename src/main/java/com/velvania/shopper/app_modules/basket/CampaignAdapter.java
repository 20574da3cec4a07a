/*
 * Lists a cart's campaigns, each as a row with an HTML-rendered title, an optional description and
 * a checkbox that mirrors the campaign's selected flag. A choice is reported to the
 * BasketAdapter.CampaignSelectListener given through setCampaignListener. How a row is chosen
 * depends on its text. Rows without "href" react to a tap anywhere on the row. Rows whose title or
 * description contains "href" keep their links tappable and react to the checkbox instead.
 */
package com.velvania.shopper.app_modules.basket;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ColorsAndBackgrounds;

import java.util.ArrayList;
import java.util.List;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder>
{

	public static class CampaignViewHolder extends RecyclerView.ViewHolder
	{
		private TextView titleView;
		private TextView descriptionView;
		private CheckBox checkBox;

		private CampaignViewHolder(View itemView)
		{
			super(itemView);
			checkBox = itemView.findViewById(R.id.checkbox);
			titleView = itemView.findViewById(R.id.title);
			descriptionView = itemView.findViewById(R.id.description);

			// setButtonTintList exists from API 21, so older devices keep the default checkbox
			// colour.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
				checkBox.setButtonTintList(ColorsAndBackgrounds.INSTANCE.getCartCampaignCheckboxBackground());
		}
	}

	/**
	 * The constructor replaces this with the list it is given, and the adapter shows that list
	 * without copying it.
	 */
	private List<GetCartResponseItem.DataBean.CampaignListBean> campaigns = new ArrayList<>();

	private BasketAdapter.CampaignSelectListener campaignListener = null;

	public CampaignAdapter(List<GetCartResponseItem.DataBean.CampaignListBean> campaigns) {
		super();
		this.campaigns = campaigns;
	}

	@Override
	public void onBindViewHolder(final CampaignViewHolder holder, final int position) {
		// Hiding an empty description keeps a recycled row from showing an earlier campaign's
		// text.
		if(!campaigns.get(position).getDescription().isEmpty()) {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(Html.fromHtml(campaigns.get(position).getDescription()));
		}else {
			holder.descriptionView.setVisibility(View.GONE);
		}

		holder.titleView.setText(Html.fromHtml(campaigns.get(position).getTitle()));

		Boolean selected = campaigns.get(position).getSelected();
		// A null selected flag counts as unchecked.
		if(selected == null) selected = false;

		boolean _selected = selected;

		holder.checkBox.setChecked(_selected);
		// Without "href" in either text, the checkbox is made non-clickable and the whole row
		// takes the tap.
		if(!campaigns.get(position).getDescription().contains("href") &&
				!campaigns.get(position).getTitle().contains("href")) {
			holder.checkBox.setClickable(false);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					campaignListener.onCampaignSelected(campaigns.get(position));
				}
			});
		}else {
			// LinkMovementMethod lets the rendered links respond to touches, and selection moves
			// to the checkbox.
			holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
			holder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
			holder.checkBox.setClickable(true);
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// Fires on every checked change in either direction and reports the same
					// campaign each time.
					campaignListener.onCampaignSelected(campaigns.get(position));
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return campaigns.size();
	}

	@Override
	public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_select_campaign, parent, false);
		return new CampaignViewHolder(itemView);
	}

	public void setCampaignListener(BasketAdapter.CampaignSelectListener campaignListener)
	{
		this.campaignListener = campaignListener;
	}
}
