/*
 * Binds the checkout layout to a CheckoutViewModel. It reads the view model's total, campaign flag
 * and discount LiveData into the price text, two container visibilities and the price input, and
 * copies edits of the price input back into the discount. Each source owns one bit of dirtyFlags:
 * 0x1 total, 0x2 campaign flag, 0x4 discount, 0x8 view model and 0x10 full rebind. Change
 * callbacks and setters only set bits under the object lock and request a rebind; executeBindings
 * then takes the bits and refreshes only the views whose masks intersect them. The private
 * constructor ends with invalidateAll so the first pass applies fonts and attaches the text
 * watcher.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.app_modules.hopi.CheckoutViewModel;
import com.velvania.shopper.custom_views.CurrencyEdittext;
import com.velvania.shopper.util.DataBindingAdatpers;

public class CartCheckoutBinding extends com.velvania.shopper.databinding.FragmentHopiSelectCampaignBinding
{
	/**
	 * There are no included layouts, so mapBindings receives null here.
	 */
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps view ids that carry no binding tag to their slots 17 to 24 of the 25-element array
	 * returned by mapBindings; the static block below fills it once.
	 */
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();
	private final TextView summaryText;
	private final TextView priceText;
	private final TextView totalText;
	private final RelativeLayout campaignLayout;
	private final FrameLayout rootFrame;
	private final LinearLayout otherCampaignContainer;
	private final TextView discountText;
	/**
	 * This is the reverse path from the price input to the view model. Each text change parses the
	 * input and writes the number into the discount LiveData, and it does nothing while the view
	 * model or its discount LiveData is null. It is attached only during a full rebind (bit 0x10).
	 */
	private InverseBindingListener priceTextWatcher = new InverseBindingListener()
	{
		@Override
		public void onChange()
		{
			double priceInputDouble = DataBindingAdatpers.getTextAsDouble(CartCheckoutBinding.this.priceInput);
			CheckoutViewModel viewModel = CartCheckoutBinding.this.viewModel;
			boolean viewModelJavaLangObjectNull = false;
			if(viewModel != null)
				viewModelJavaLangObjectNull = true;
			if(viewModelJavaLangObjectNull)
			{
				// Setting the discount can come back through the slot-2 observer into
				// onDiscountChanged, which marks 0x4 so the next pass writes the stored value into
				// the input with setDouble.
				MutableLiveData discountVar = viewModel.getDiscount();
				boolean discountVarJavaLangObjectNull = false;
				if(discountVar != null)
					discountVarJavaLangObjectNull = true;
				if(discountVarJavaLangObjectNull)
					discountVar.setValue(priceInputDouble);
			}
		}
	};

	/**
	 * Pending-change bit set. It holds -1 (all bits) until the constructor's invalidateAll
	 * replaces it with 0x10, and every access to the field is inside synchronized(this).
	 */
	private long dirtyFlags = -1L;

	static
	{
		viewIdIndexes.put(R.id.scroll_view, 17);
		viewIdIndexes.put(R.id.toolbar, 18);
		viewIdIndexes.put(R.id.back_button, 19);
		viewIdIndexes.put(R.id.cart_campaign_container, 20);
		viewIdIndexes.put(R.id.campaign_for_my_cart_recycler_view, 21);
		viewIdIndexes.put(R.id.other_campaign_container, 22);
		viewIdIndexes.put(R.id.campaign_other_recycler_view, 23);
		viewIdIndexes.put(R.id.confirm_button, 24);
	}

	public CartCheckoutBinding(DataBindingComponent bindingComponent, View view)
	{
		// Collects the layout's 25 views into one array: tagged views by their tag index and the
		// ids above through viewIdIndexes. The array then goes to the private constructor.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, includes, viewIdIndexes));
	}

	/**
	 * Callback for slot 0, the total LiveData. Only fieldId 0 marks bit 0x1 and returns true; any
	 * other id is ignored.
	 */
	private boolean onTotalChanged(MutableLiveData<Double> p, int fieldId)
	{
		if(fieldId == 0)
		{
			synchronized(this)
			{
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Callback for slot 1, the campaign flag. fieldId 0 marks bit 0x2.
	 */
	private boolean onCampaignFlagChanged(MutableLiveData<Boolean> p, int fieldId)
	{
		if(fieldId == 0)
		{
			synchronized(this)
			{
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Callback for slot 2, the discount. fieldId 0 marks bit 0x4.
	 */
	private boolean onDiscountChanged(MutableLiveData<Double> p, int fieldId)
	{
		if(fieldId == 0)
		{
			synchronized(this)
			{
				this.dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Routes a change from a registered observable to its handler by slot number. Slots 0, 1 and 2
	 * match the updateLiveDataRegistration calls in executeBindings; any other slot returns false
	 * without marking anything dirty.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		switch(localFieldId) {
		case 0:
			return onTotalChanged((MutableLiveData<Double>)object, fieldId);
		case 1:
			return onCampaignFlagChanged((MutableLiveData<Boolean>)object, fieldId);
		case 2:
			return onDiscountChanged((MutableLiveData<Double>)object, fieldId);
		}
		return false;
	}

	/**
	 * Stores the view model and sets bit 0x8, which is part of all three data masks, so the next
	 * pass re-reads total, flag and discount and moves each slot's registration to the new
	 * LiveData objects. It then notifies property id 6 and schedules a rebind.
	 */
	@Override
	public void setViewModel(CheckoutViewModel viewModel)
	{
		this.viewModel = viewModel;
		synchronized(this)
		{
			this.dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	/**
	 * Every mask combines a data bit with 0x8 and 0x10: 0x19 for the total, 0x1a for the flag,
	 * 0x1c for the discount and 0x1f for any of them. Example: a total change sets only 0x1, so
	 * only the 0x19 branch re-reads the total and only priceText is rewritten; after invalidateAll
	 * (0x10) every branch runs.
	 */
	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		double totalValue = 0.0d;
		double discountValue = 0.0d;
		int campaignLayoutVisibility = 0;
		int otherCampaignContainerVisibility = 0;
		boolean campaignFlagValue = false;
		Boolean campaignFlagJavaLangObjectNull;
		synchronized(this)
		{
			// Copying and clearing happen in one locked step, so a change that arrives during this
			// pass sets fresh bits for another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		CheckoutViewModel viewModel = this.viewModel;
		if ((dirtyFlags & 0x1fL) != 0L)
		{
			if ((dirtyFlags & 0x19L) != 0L)
			{
				LiveData totalJavaLangObjectNull = null;
				if(viewModel != null)
					totalJavaLangObjectNull = viewModel.getTotal();
				// Re-registering on each pass keeps slot 0 on the current view model's LiveData;
				// with a null view model the slot is given null.
				updateLiveDataRegistration(0, totalJavaLangObjectNull);
				Double totalJavaLangObjectNull_0 = null;
				if(totalJavaLangObjectNull != null)
					totalJavaLangObjectNull_0 = (Double)totalJavaLangObjectNull.getValue();
				// safeUnbox turns a missing view model, LiveData or value into 0.0.
				totalValue = ViewDataBinding.safeUnbox(totalJavaLangObjectNull_0);
			}
			if((dirtyFlags & 0x1aL) != 0L)
			{
				LiveData campaignFlagJavaLangObjectNull_0 = null;
				if(viewModel != null)
					campaignFlagJavaLangObjectNull_0 = viewModel.getCampaignFlag();
				updateLiveDataRegistration(1, campaignFlagJavaLangObjectNull_0);
				campaignFlagJavaLangObjectNull = null;
				if(campaignFlagJavaLangObjectNull_0 != null)
					campaignFlagJavaLangObjectNull = (Boolean)campaignFlagJavaLangObjectNull_0.getValue();
				// A missing flag unboxes to false, which selects the hidden-campaign-layout case
				// below.
				campaignFlagValue = ViewDataBinding.safeUnbox(campaignFlagJavaLangObjectNull);
				if((dirtyFlags & 0x1aL) != 0L)
					if(campaignFlagValue)
						dirtyFlags |= 0x40L | 0x100L;
					else
						dirtyFlags |= 0x20L | 0x80L;
				// The two containers are mutually exclusive: flag true shows the campaign layout
				// and hides the other campaigns; a null flag counts as false.
				if(campaignFlagValue)
					otherCampaignContainerVisibility = View.GONE;
				else
					otherCampaignContainerVisibility = View.VISIBLE;
				if(!campaignFlagValue)
					campaignLayoutVisibility = View.GONE;
				else
					campaignLayoutVisibility = View.VISIBLE;
			}
			if ((dirtyFlags & 0x1cL) != 0L)
			{
				LiveData discountJavaLangObjectNull = null;
				if(viewModel != null)
					discountJavaLangObjectNull = viewModel.getDiscount();
				updateLiveDataRegistration(2, discountJavaLangObjectNull);
				Double discountJavaLangObjectNull_0 = null;
				if(discountJavaLangObjectNull != null)
					discountJavaLangObjectNull_0 = (Double)discountJavaLangObjectNull.getValue();
				// As with the total, any missing link in the chain yields 0.0.
				discountValue = ViewDataBinding.safeUnbox(discountJavaLangObjectNull_0);
			}
		}
		else
			otherCampaignContainerVisibility = View.VISIBLE;
		// Fonts, the loading animation and the price-input watcher are applied only on a full
		// rebind, not on each data change.
		if ((dirtyFlags & 0x10L) != 0L)
		{
			DataBindingAdatpers.setTypeFace(this.cartTitle, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.subtitleText, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.campaignTitle, "medium");
			DataBindingAdatpers.setTypeFace(this.summaryText, "bold");
			DataBindingAdatpers.setTypeFace(this.discountText, "bold");
			DataBindingAdatpers.setTypeFace(this.totalText, "bold");
			DataBindingAdatpers.setTypeFace(this.priceText, "bold");
			DataBindingAdatpers.setTypeFace(this.summaryTitle, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.priceInput, "bold");
			// Passes priceTextWatcher as the inverse-binding listener, with no before, on or after
			// text callbacks.
			TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, this.priceTextWatcher);
			DataBindingAdatpers.setTypeFace(this.labelText, "medium");
			DataBindingAdatpers.setAnimation(this.loadingView, "loading");
			DataBindingAdatpers.setTypeFace(this.optionText, "medium");
			DataBindingAdatpers.setTypeFace(this.detailText, "medium");
			DataBindingAdatpers.setTypeFace(this.noteText, "medium");
		}
		// Both visibilities come from the same flag, so they are written together.
		if ((dirtyFlags & 0x1aL) != 0L)
		{
			this.campaignLayout.setVisibility(campaignLayoutVisibility);
			this.otherCampaignContainer.setVisibility(otherCampaignContainerVisibility);
		}
		if ((dirtyFlags & 0x19L) != 0L)
			DataBindingAdatpers.setBinaryPriceWithZero(this.priceText, totalValue);
		if ((dirtyFlags & 0x1cL) != 0L)
			DataBindingAdatpers.setDouble(this.priceInput, discountValue);
	}

	/**
	 * True while any dirty bit is set.
	 */
	@Override
	public boolean hasPendingBindings()
	{
		synchronized(this)
		{
			if(this.dirtyFlags != 0L)
				return true;
		}
		return false;
	}

	/**
	 * Writing exactly 16 (0x10) overwrites any earlier bits and selects every branch of
	 * executeBindings, because each mask contains that bit.
	 */
	@Override
	public void invalidateAll()
	{
		synchronized(this)
		{
			this.dirtyFlags = 16;
		}
		requestRebind();
	}

	/**
	 * Casts array slots to the superclass's view fields in the order of its constructor
	 * parameters, which must stay in step with the layout's tags and viewIdIndexes. The 3 is the
	 * number of observable slots that onFieldChange handles.
	 */
	private CartCheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		super(bindingComponent, root, 3, (MaterialButton)bindings[19], (RecyclerView)bindings[21], (RecyclerView)bindings[23], (LinearLayout)bindings[20], (TextView)bindings[12], (RelativeLayout)bindings[24], (TextView)bindings[11], (TextView)bindings[5], (LinearLayout)bindings[22], (TextView)bindings[13], (CurrencyEdittext)bindings[8], (TextView)bindings[10], (ScrollView)bindings[17], (ImageView)bindings[16], (RelativeLayout)bindings[18], (TextView)bindings[1], (TextView)bindings[4], (TextView)bindings[3]);
		// Clears the binding tags so the views' tags are free for other use.
		this.cartTitle.setTag(null);
		this.subtitleText.setTag(null);
		this.campaignTitle.setTag(null);
		this.rootFrame = (FrameLayout)bindings[0];
		this.rootFrame.setTag(null);
		this.summaryText = (TextView)bindings[14];
		this.summaryText.setTag(null);
		this.campaignLayout = (RelativeLayout)bindings[15];
		this.campaignLayout.setTag(null);
		this.otherCampaignContainer = (LinearLayout)bindings[2];
		this.otherCampaignContainer.setTag(null);
		this.discountText = (TextView)bindings[6];
		this.discountText.setTag(null);
		this.totalText = (TextView)bindings[7];
		this.totalText.setTag(null);
		this.priceText = (TextView)bindings[9];
		this.priceText.setTag(null);
		this.summaryTitle.setTag(null);
		this.priceInput.setTag(null);
		this.labelText.setTag(null);
		this.loadingView.setTag(null);
		this.optionText.setTag(null);
		this.detailText.setTag(null);
		this.noteText.setTag(null);
		setRootTag(root);
		// Schedules the first full pass.
		invalidateAll();
	}
}
