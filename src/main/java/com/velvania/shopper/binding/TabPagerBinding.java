/*
 * Binds a layout of a button, a TabLayout and a ViewPager2 under a ConstraintLayout root. The only
 * bound value is the button's font. invalidateAll sets the single dirty bit 0x1, and
 * executeBindings applies the font once and clears the bit. There are no observable slots, so data
 * changes never trigger a rebind.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class TabPagerBinding extends BaseTabPagerBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The tab layout and pager are found by id into slots 2 and 3 of the 4-view array; slots 0 and
	 * 1, the root and the button, are tagged.
	 */
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	private long dirtyFlags = -1L;
	private final ConstraintLayout rootLayout;

	static
	{
		viewIdIndexes.put(R.id.tab_layout, 2);
		viewIdIndexes.put(R.id.view_pager, 3);
	}

	public TabPagerBinding(DataBindingComponent bindingComponent, View view)
	{
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdIndexes));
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
		// Bit 0x1 is set only by invalidateAll, so the font is applied only on a full rebind.
		if ((dirtyFlags & 0x1L) != 0L)
			DataBindingAdatpers.setTypeFace(this.button, "semi_bold");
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
		// With nothing registered there is no change to report.
		return false;
	}

	private TabPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 0 declares no observable slots. The cast order must match the base class
		// constructor's button, tab layout and pager parameters.
		super(bindingComponent, root, 0, (MaterialButton)bindings[1], (TabLayout)bindings[2], (ViewPager2)bindings[3]);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.button.setTag(null);
		setRootTag(root);
		// Schedules the pass that sets the button font.
		invalidateAll();
	}
}
