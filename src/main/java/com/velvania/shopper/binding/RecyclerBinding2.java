/*
 * Holds the views of a layout whose root ConstraintLayout contains one RecyclerView, with no bound
 * data. The binding lifecycle is kept but empty. invalidateAll sets bit 0x1, hasPendingBindings
 * reports true until executeBindings runs, and executeBindings only clears the bits.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;

public class RecyclerBinding2 extends BaseRecyclerBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	private long dirtyFlags = -1L;
	private final ConstraintLayout rootLayout;

	static
	{
		// The RecyclerView is found by id into slot 1 of the 2-view array; slot 0 is the tagged
		// root.
		viewIdIndexes.put(R.id.recyclerview, 1);
	}

	public RecyclerBinding2(DataBindingComponent bindingComponent, View view)
	{
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, includes, viewIdIndexes));
	}

	@Override
	protected void executeBindings()
	{
		// There is nothing to bind, so the only effect is to end the pending state.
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
		return false;
	}

	private RecyclerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 0 declares no observable slots; the RecyclerView is passed to the base class.
		super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Marks the binding pending and requests a rebind, which only clears the flag.
		invalidateAll();
	}
}
