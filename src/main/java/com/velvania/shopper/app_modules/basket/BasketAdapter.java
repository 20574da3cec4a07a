/*
 * Drives the basket screen's RecyclerView from a list of CommonPageItem sections. Each item's type
 * string maps to a view-type integer, and onCreateViewHolder and onBindViewHolder both switch on
 * that integer. Listeners for product rows, campaigns, sections and product clicks are stored
 * through setters and handed to the view holders at bind time, so rows bound before a setter runs
 * keep the old value until they rebind. updateCart stores the cart response, regroups its
 * campaigns and redraws every row. Until it is called, cartData is null: cart-item rows hide their
 * title and campaign rows return without binding. Unknown types get an empty placeholder view.
 */
package com.velvania.shopper.app_modules.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.app_modules.common.EmptyViewHolder;
import com.velvania.shopper.app_modules.common.PagerViewHolder;
import com.velvania.shopper.app_modules.common.RecyclerPageViewHolder;
import com.velvania.shopper.app_modules.common.SimpleProductSectionViewHolder;
import com.velvania.shopper.app_modules.segmentify.SegmentifyParentViewHolder;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.model.response.GetCartResponseItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	/**
	 * List held by reference from the constructor and returned as is by getItems; its size is the
	 * row count, so changes made to it show only after a notify call.
	 */
	private ArrayList<CommonPageItem> baseItems;
	/**
	 * Latest cart passed to updateCart; null before the first call and read by the cart-item and
	 * campaign rows on every bind.
	 */
	private GetCartResponseItem.DataBean cartData;
	private CartProductItemAdapter.ItemActionListener quantityListener;
	private CartProductItemAdapter.ItemActionListener removeListener;
	private CartProductItemAdapter.GiftNoteListener optionListener;
	private CampaignSelectListener campaignListener;
	private CartProductItemAdapter.QuantityListener changeListener;
	private CartProductItemAdapter.CountClickListener deleteListener;

	/**
	 * Campaigns bucketed by their group value, rebuilt from scratch on each updateCart; HashMap
	 * accepts a null group as a key.
	 */
	private HashMap<String, List<GetCartResponseItem.DataBean.CampaignListBean>> campaignGroups;
	/**
	 * Distinct group names in the order they first appear, kept in step with campaignGroups.
	 */
	private final List<String> groupNames;
	private Function1<? super ProductItem, Unit> productClickListener;
	private Function3<? super List<TypeItem>, ? super String, ? super String, Unit> sectionListener;

	public BasketAdapter(ArrayList<CommonPageItem> baseItems)
	{
		this.baseItems = baseItems;
		campaignGroups = new HashMap<String, List<GetCartResponseItem.DataBean.CampaignListBean>>();
		groupNames = new ArrayList<String>();
	}

	public ArrayList<CommonPageItem> getItems() { return baseItems; }

	public interface CampaignSelectListener
	{
		void onCampaignSelected(GetCartResponseItem.DataBean.CampaignListBean item);
	}

	public void setCampaignListener(CampaignSelectListener listener)
	{
		campaignListener = listener;
	}

	public void setRemoveListener(CartProductItemAdapter.ItemActionListener listener)
	{
		removeListener = listener;
	}

	@Override
	public int getItemCount()
	{
		return baseItems.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		/*
  TYPES:
  cart_items
  cart_campaigns
  vertical
  horizontal
  segmentify_widget
  last_viewed_products
  */
		String type = baseItems.get(position).getType();
		// These integers are shared with the switches in onBindViewHolder and onCreateViewHolder,
		// so renumbering a case means changing all three places. Any other type string gives -1,
		// which falls to their default branches.
		switch (type)
		{
			case "cart_items": { return 0; }
			case "vertical": { return 2; }
			case "cart_campaigns": { return 1; }
			case "last_viewed_products": { return 5; }
			case "horizontal": { return 3; }
			case "segmentify_widget": { return 4; }
		}
		return -1;
	}

	public void setQuantityListener(CartProductItemAdapter.ItemActionListener quantityListener) { this.quantityListener = quantityListener; }
	public void setChangeListener(CartProductItemAdapter.QuantityListener listener) { this.changeListener = listener; }


	public void setOptionListener(CartProductItemAdapter.GiftNoteListener listener)
	{
		this.optionListener = listener;
	}
	public void setDeleteListener(CartProductItemAdapter.CountClickListener listener)
	{
		this.deleteListener = listener;
	}
	public void updateCart(GetCartResponseItem.DataBean data)
	{
		// Both collections are cleared first, so a new cart, or a null one, never keeps groups
		// from the previous response.
		campaignGroups.clear();
		groupNames.clear();
		if (data != null)
		{
			List<GetCartResponseItem.DataBean.CampaignListBean> campaigns = data.getCampaign_list();
			if (campaigns != null)
			{
				for (int i = 0, len = campaigns.size(); i < len; i++)
				{
					GetCartResponseItem.DataBean.CampaignListBean c = campaigns.get(i);
					// A null campaign entry is still grouped under the null key and added to that
					// group.
					String group = (c != null) ? c.getGroup() : null;

					List<GetCartResponseItem.DataBean.CampaignListBean> campaignGroup = campaignGroups.get(group);
					// A group's name is recorded the first time it appears; campaigns with groups
					// A, B, A give groupNames [A, B], and A holds two entries.
					if (campaignGroup == null)
					{
						campaignGroup = new ArrayList<GetCartResponseItem.DataBean.CampaignListBean>();
						groupNames.add(group);
					}

					campaignGroup.add(campaigns.get(i));
					campaignGroups.put(group, campaignGroup);
				}
			}
		}

		cartData = data;
		// A full refresh is used because any row may read cartData when it binds.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{

		// A header stays visible only when the item has one and its flag was already set; the flag
		// is written back to the shared item, so once cleared it remains cleared on later binds.
		baseItems.get(position).set_header_visible((baseItems.get(position).getHeader() != null && baseItems.get(position).is_header_visible()));
		// Switching on the holder's own view type keeps each cast in line with the class that
		// onCreateViewHolder built for it.
		switch (holder.getItemViewType())
		{
			case 0:
			{
				ProductListViewHolder productListHolder = (ProductListViewHolder) holder;
				productListHolder.bind(baseItems, holder, position, cartData, quantityListener, removeListener, optionListener, changeListener, deleteListener);
				break;
			}
			case 1:
			{
				GetCartResponseItem.DataBean cart = cartData;
				List<GetCartResponseItem.DataBean.CampaignListBean> clist = (cart != null) ? cart.getCampaign_list() : null;
				// Without a cart or a campaign list, the row is left exactly as it was; nothing in
				// it is reset.
				if (clist == null) return;

				// visible only when there is at least one campaign
				CampaignViewHolder campaignHolder = (CampaignViewHolder) holder;
				if (!clist.isEmpty()) campaignHolder.getCampaignContainer().setVisibility(View.VISIBLE);
				else campaignHolder.getCampaignContainer().setVisibility(View.GONE);

				campaignHolder.bindItem(baseItems.get(position), campaignHolder, clist, campaignListener);

				break;
			}
			case 2:
			{
				RecyclerPageViewHolder recyclerPageHolder = (RecyclerPageViewHolder) holder;
				recyclerPageHolder.bindRecycler(baseItems, holder, position, sectionListener);
				break;
			}
			case 3:
			{
				PagerViewHolder pagerHolder = (PagerViewHolder) holder;
				pagerHolder.bindPage(baseItems, holder, position, sectionListener);
				break;
			}
			case 4:
			{
				// segmentify widgets
				( (SegmentifyParentViewHolder) holder).bind(baseItems, holder, position, productClickListener);
				break;
			}
			case 5:
			{
				// last viewed products
				SimpleProductSectionViewHolder lastViewedHolder = (SimpleProductSectionViewHolder) holder;
				// This holder gets only the item at this position, while the other cases pass the
				// whole list and let the holder index it.
				lastViewedHolder.bind(baseItems.get(position), productClickListener);
				break;
			}
			default:
			{
				break;
			}
		}
	}

	public void setProductClickListener(Function1<? super ProductItem, Unit> productClickListener)
	{
		this.productClickListener = productClickListener;
	}
	public void setSectionListener(Function3<? super List<TypeItem>, ? super String, ? super String, Unit> sectionListener)
	{
		this.sectionListener = sectionListener;
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
		View productsView;
		// Cases 0, 2, 4 and 5 inflate the same title-and-recycler layout; the holder class alone
		// decides how it is filled.
		switch (viewType)
		{
			case 0:
			{
				// cart products
				productsView = layoutInflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
				ProductListViewHolder holder = new ProductListViewHolder(productsView);
				return holder;
			}
			case 1:
			{
				// campaigns
				View campaignsView = layoutInflater.inflate(R.layout.item_campaign_container_recyclerview, viewGroup, false);
				CampaignViewHolder holder = new CampaignViewHolder(campaignsView);
				return holder;
			}
			case 2:
			{
				// vertical section
				View verticalView = layoutInflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
				RecyclerPageViewHolder holder = new RecyclerPageViewHolder(verticalView);
				return holder;
			}
			case 3:
			{
				// multiple pages
				View pagerView = layoutInflater.inflate(R.layout.item_showcase_base_viewpager, viewGroup, false);
				PagerViewHolder holder = new PagerViewHolder(pagerView);
				return holder;
			}
			case 4:
			{
				// segmentify widgets
				View segmentifyView = layoutInflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
				SegmentifyParentViewHolder holder = new SegmentifyParentViewHolder(segmentifyView);
				return holder;
			}
			case 5:
			{
				// last viewed products
				View lastViewedView = layoutInflater.inflate(R.layout.item_showcase_base_recyclerview, viewGroup, false);
				SimpleProductSectionViewHolder holder = new SimpleProductSectionViewHolder(lastViewedView);
				return holder;
			}
			default:
			{
				// A bare View gives rows of unknown type, reported as -1, a holder, so the list
				// does not fail on an unexpected type string.
				View emptyView = new View(viewGroup.getContext());
				return new EmptyViewHolder(emptyView);
			}
		}
	}
}
