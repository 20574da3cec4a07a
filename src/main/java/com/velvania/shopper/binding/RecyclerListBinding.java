/*
 * Holds the views of a layout made of a root ConstraintLayout and one RecyclerView, with no data
 * variables. invalidateAll marks bit 0x1 and requests a rebind. executeBindings has no views to
 * update and just clears the flag, so hasPendingBindings turns false after the first pass.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;

public class RecyclerListBinding extends AddressListBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	private long dirtyFlags = -1L;
	private final ConstraintLayout rootLayout;

	static
	{
		// The RecyclerView is found by id into slot 1 of the 2-view array; the root fills slot 0
		// through its tag.
		viewIdIndexes.put(R.id.recycler_view, 1);
	}

	public RecyclerListBinding(DataBindingComponent bindingComponent, View view)
	{
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewIdIndexes));
	}

	@Override
	protected void executeBindings()
	{
		// Clears the pending bits without touching any view, because no expression is bound.
		synchronized(this)
		{
			this.dirtyFlags = 0L;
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
		// No observable is registered, so no change is ever reported.
		return false;
	}

	private RecyclerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 0 declares no observable slots, and the RecyclerView is handed to the base class.
		super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Schedules a pass whose only effect is to clear the dirty flag.
		invalidateAll();
	}
}
