/*
 * Binds a layout with an app bar, back button, list and title onto AccountSettingsBinding's view
 * fields, with no data variables. The only bound effect is a semi-bold typeface on the title text.
 * The constructor resolves six view slots, clears the title's lookup tag and calls invalidateAll.
 * That call sets the single dirty bit and schedules executeBindings, which applies the font once
 * and clears the bit.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class RecyclerToolbarBinding extends AccountSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slot numbers for the views found by ID. Slot 0 is the root and slot 1 the tagged title text.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.app_bar_layout, 2);
        VIEW_IDS.put(R.id.tool_bar, 3);
        VIEW_IDS.put(R.id.back_button, 4);
        VIEW_IDS.put(R.id.recycler_view, 5);
    }

    private final CoordinatorLayout rootContainer;
    /**
     * All bits stay set only until the constructor's invalidateAll narrows the value to bit 1.
     */
    private long dirtyFlags = -1L;

    public RecyclerToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5, where 5 is the highest slot in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private RecyclerToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2] // app_bar_layout
                , (MaterialButton) bindings[4] // back_button
                , (RecyclerView) bindings[5] // recycler_view
                , (Toolbar) bindings[3] // tool_bar
                , (TextView) bindings[1]
        );
        this.rootContainer = (CoordinatorLayout) bindings[0];
        this.rootContainer.setTag(null);
        // Clears the lookup tag now that the title is held in a field; the root's tag is then
        // replaced by setRootTag.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so every change is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so an invalidation during the pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            DataBindingAdatpers.setTypeFace(this.titleText, "semi_bold");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 1 is the only flag this binding tests.
            dirtyFlags = 1;
        }
        super.requestRebind();
    }

}
