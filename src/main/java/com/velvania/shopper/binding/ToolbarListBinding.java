/*
 * Binds a list screen made of a card toolbar with a back button, a title, a subtitle, a button and
 * a RecyclerView under a ConstraintLayout root. The only bound values are the fonts of the button
 * and the two texts. invalidateAll sets the single dirty bit 0x1, and executeBindings applies
 * those fonts and clears the bit. No observable is registered, so onFieldChange never requests a
 * rebind.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ToolbarListBinding extends BaseToolbarListBinding
{
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The card view, back button and RecyclerView are found by id into slots 4 to 6 of the 7-view
	 * array; slots 0 to 3 come from tagged views.
	 */
	private static final SparseIntArray viewIdIndexes = new SparseIntArray();

	private long dirtyFlags = -1L;
	private final ConstraintLayout rootLayout;

	static
	{
		viewIdIndexes.put(R.id.tool_bar_card_view, 4);
		viewIdIndexes.put(R.id.back_button, 5);
		viewIdIndexes.put(R.id.recycler_view, 6);
	}

	public ToolbarListBinding(DataBindingComponent bindingComponent, View view)
	{
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIdIndexes));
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
		// Bit 0x1 comes only from invalidateAll, so the fonts are applied only on a full rebind.
		if ((dirtyFlags & 0x1L) != 0L)
		{
			DataBindingAdatpers.setTypeFace(this.button, "bold");
			DataBindingAdatpers.setTypeFace(this.titleText, "semi_bold");
			DataBindingAdatpers.setTypeFace(this.subtitleText, "semi_bold");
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
		// There is no observable slot, so every change report is ignored.
		return false;
	}

	private ToolbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		// The 0 declares no observable slots. The id-mapped back button, RecyclerView and card
		// view keep their tags, while the tagged views are cleared below.
		super(bindingComponent, root, 0, (Button)bindings[3], (ImageView)bindings[5], (TextView)bindings[2], (TextView)bindings[1], (RecyclerView)bindings[6], (CardView)bindings[4]);
		this.button.setTag(null);
		this.titleText.setTag(null);
		this.subtitleText.setTag(null);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Schedules the pass that applies the fonts.
		invalidateAll();
	}
}
