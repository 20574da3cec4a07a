/*
 * Binds a layout of a LinearLayout, a guideline, two image views and four text views with no data
 * variables; its only bindings set fonts on the four text views. invalidateAll sets the single
 * dirty bit 0x1, and executeBindings applies the fonts once and clears the bit. No observable is
 * registered, so onFieldChange never reports a change.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class QuantityBinding extends BaseQuantityBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The LinearLayout, guideline and two image views are found by id into slots 5 to 8 of the
	 * 9-view array; slots 0 to 4 are tagged views.
	 */
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	private long dirtyFlags = -1L;
	private final ConstraintLayout rootLayout;

	static
	{
		viewIdIndexes.put(R.id.add_to_cart, 5);
		viewIdIndexes.put(R.id.guideline, 6);
		viewIdIndexes.put(R.id.plus_button, 7);
		viewIdIndexes.put(R.id.minus_button, 8);
	}

	public QuantityBinding(DataBindingComponent bindingComponent, View view)
	{
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includes, viewIdIndexes));
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		synchronized(this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		// Bit 0x1 comes only from invalidateAll, so fonts are set again only when the whole
		// binding is invalidated.
		if ((dirtyFlags & 0x1L) != 0L)
		{
			DataBindingAdatpers.setTypeFace(this.addToCartText, "bold");
			DataBindingAdatpers.setTypeFace(this.priceText, "bold");
			DataBindingAdatpers.setTypeFace(this.quantityText, "medium");
			DataBindingAdatpers.setTypeFace(this.totalText, "bold");
		}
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
			this.dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// There is nothing registered to observe, so every change report is ignored.
		return false;
	}

	private QuantityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 0 declares no observable slots. The id-mapped views keep their tags; only the tagged
		// text views and the root are cleared below.
		super(bindingComponent, root, 0, (LinearLayout)bindings[5], (TextView)bindings[4], (TextView)bindings[1], (Guideline)bindings[6], (ImageView)bindings[8], (ImageView)bindings[7], (TextView)bindings[2], (TextView)bindings[3]);
		this.addToCartText.setTag(null);
		this.priceText.setTag(null);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.quantityText.setTag(null);
		this.totalText.setTag(null);
		setRootTag(root);
		// Schedules the pass that sets the fonts.
		invalidateAll();
	}
}
