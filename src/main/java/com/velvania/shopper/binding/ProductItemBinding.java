/*
 * Binds a product card to one observable ProductItem, setting fonts and showing or hiding the
 * card's extra area. setItem registers the item in observable slot 0, and later changes on the
 * item arrive through onFieldChange. Those changes set dirty bits 0x1 (fieldId 0) or 0x2 (fieldId
 * 12), while invalidateAll sets 0x4. executeBindings re-reads getFavoriteExtraAreaShow whenever
 * any of those three bits is set, and it applies fonts only for 0x4.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductItemBinding extends BaseProductItemBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Slots 7 to 12 of the 13-view array are found by id; slots 0 to 6 come from tagged views.
	 */
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	private long dirtyFlags = -1L;

	static
	{
		viewIdIndexes.put(R.id.photo, 7);
		viewIdIndexes.put(R.id.price_container, 8);
		viewIdIndexes.put(R.id.line, 9);
		viewIdIndexes.put(R.id.delete_favorite, 10);
		viewIdIndexes.put(R.id.add_to_cart, 11);
		viewIdIndexes.put(R.id.show_extra_area, 12);
	}

	public ProductItemBinding(DataBindingComponent bindingComponent, View view)
	{
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewIdIndexes));
	}

	/**
	 * Handles callbacks for the item in slot 0. fieldId 0 marks 0x1 and property id 12 marks 0x2,
	 * and both bits lie inside the 0x7 mask, so either one re-evaluates the extra area. Any other
	 * id returns false.
	 */
	private boolean handleItemChange(ProductItem item, int fieldId)
	{
		if(fieldId == 0)
		{
			synchronized(this)
			{
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		else
			if(fieldId == 12)
			{
				synchronized(this)
				{
					this.dirtyFlags |= 0x2L;
				}
				return true;
			}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		switch(localFieldId) {
		case 0:
			return handleItemChange((ProductItem)object, fieldId);
		}
		return false;
	}

	/**
	 * Registers the new item in slot 0 before storing it, so later property changes on it reach
	 * handleItemChange. A null item leads to a hidden extra area on the next pass.
	 */
	@Override
	public void setItem(ProductItem item)
	{
		updateRegistration(0, item);
		this.productItem = item;
		synchronized(this)
		{
			this.dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		int favoriteExtraAreaShowVisibili = 0;
		synchronized(this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		ProductItem item = this.productItem;
		boolean favoriteExtraAreaShow;
		long dirtyFlags_0;
		// Example: setItem with an item whose flag is true sets 0x1, this branch reads true and
		// the visibility stays 0, so the extra area shows. A null item reads as false and gives
		// GONE.
		if ((dirtyFlags & 0x7L) != 0L)
		{
			if(item != null)
				favoriteExtraAreaShow = item.getFavoriteExtraAreaShow();
			else
				favoriteExtraAreaShow = false;
			if ((dirtyFlags & 0x7L) != 0L)
			{
				if(favoriteExtraAreaShow)
					dirtyFlags_0 = dirtyFlags | 0x10L;
				else
					dirtyFlags_0 = dirtyFlags | 0x8L;
				dirtyFlags = dirtyFlags_0;
			}
			// Hidden when the flag is false; otherwise the value stays 0, View.VISIBLE.
			if(!favoriteExtraAreaShow)
				favoriteExtraAreaShowVisibili = View.GONE;
		}
		// Fonts are set only on a full rebind (bit 0x4).
		if ((dirtyFlags & 0x4L) != 0L)
		{
			DataBindingAdatpers.setTypeFace(this.nameText, "bold");
			DataBindingAdatpers.setTypeFace(this.brandText, "medium");
			DataBindingAdatpers.setTypeFace(this.priceText, "bold");
			DataBindingAdatpers.setTypeFace(this.oldPriceText, "bold");
			DataBindingAdatpers.setTypeFace(this.discountText, "bold");
		}
		// Runs on the same 0x7 mask as the read above, so the value passed is always the one just
		// computed, either GONE or 0.
		if ((dirtyFlags & 0x7L) != 0L)
			DataBindingAdatpers.setInitVisibility(this.extraArea, favoriteExtraAreaShowVisibili);
	}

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

	@Override
	public void invalidateAll()
	{
		synchronized(this)
		{
			// 4 is the full-rebind bit, and it lies inside the 0x7 mask, so a full rebind also
			// re-reads the extra-area flag.
			this.dirtyFlags = 4;
		}
		requestRebind();
	}

	private ProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 1 is the single observable slot used by setItem. The photo, price container, line
		// and image buttons come from the id map, and the cast order must match the base class
		// constructor.
		super(bindingComponent, root, 1, (ImageView)bindings[11], (CardView)bindings[0], (ImageView)bindings[10], (TextView)bindings[2], (ConstraintLayout)bindings[5], (TextView)bindings[9], (ImageView)bindings[7], (ConstraintLayout)bindings[8], (TextView)bindings[4], (TextView)bindings[3], (ImageView)bindings[12], (TextView)bindings[6], (TextView)bindings[1]);
		this.addToCartButton.setTag(null);
		this.nameText.setTag(null);
		this.extraArea.setTag(null);
		this.brandText.setTag(null);
		this.priceText.setTag(null);
		this.oldPriceText.setTag(null);
		this.discountText.setTag(null);
		setRootTag(root);
		// Schedules the first pass, which applies fonts and the initial extra-area visibility.
		invalidateAll();
	}
}
