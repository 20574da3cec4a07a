/*
 * Binds a form of three labelled spinners, an image and a button that carries no bound data; the
 * only work it does is set fonts on the three labels and the button. Nothing observable is
 * registered, so onFieldChange never reports a change. invalidateAll sets the single dirty bit
 * 0x1, and executeBindings applies the fonts and clears the bit.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class CitySelectBinding extends SpinnerFormBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The image and the three spinners are found by id into slots 5 to 8 of the 9-view array;
	 * slots 0 to 4 come from tagged views.
	 */
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	/**
	 * Starts at -1 and is replaced by 1 when the constructor calls invalidateAll; only 0x1 is ever
	 * tested.
	 */
	private long dirtyFlags = -1L;
	private final ScrollView rootScrollView;

	static
	{
		viewIdIndexes.put(R.id.top_image, 5);
		viewIdIndexes.put(R.id.select_city_spinner, 6);
		viewIdIndexes.put(R.id.select_town_spinner, 7);
		viewIdIndexes.put(R.id.select_district_spinner, 8);
	}

	public CitySelectBinding(DataBindingComponent bindingComponent, View view)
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
		// Bit 0x1 is set only by invalidateAll, so fonts are applied again only on a full rebind.
		if ((dirtyFlags & 0x1L) != 0L)
		{
			DataBindingAdatpers.setTypeFace(this.button, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.firstLabel, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.secondLabel, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.thirdLabel, "semi_bold");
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
		return false;
	}

	private CitySelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 0 tells the base class there are no observable slots. The spinners and the image are
		// untagged id lookups, so their tags are not cleared below.
		super(bindingComponent, root, 0, (Button)bindings[4], (Spinner)bindings[6], (TextView)bindings[1], (Spinner)bindings[8], (TextView)bindings[3], (Spinner)bindings[7], (TextView)bindings[2], (ImageView)bindings[5]);
		this.rootScrollView = (ScrollView)bindings[0];
		this.rootScrollView.setTag(null);
		this.button.setTag(null);
		this.firstLabel.setTag(null);
		this.secondLabel.setTag(null);
		this.thirdLabel.setTag(null);
		setRootTag(root);
		// Schedules the one pass that sets the fonts.
		invalidateAll();
	}
}
