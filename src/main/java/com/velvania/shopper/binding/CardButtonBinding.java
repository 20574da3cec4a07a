/*
 * Builds the binding for an inflated view tree. mapBindings walks the tree once into an array
 * whose slot 0 is the root FrameLayout and whose slots 1 to 4 are the views named in the id table;
 * the private constructor casts each slot and hands the four views to AbstractCardButtonBinding.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvania.mado.R;

/**
 * Binding of fragment_kvkk_approve_window.
 */
public class CardButtonBinding extends AbstractCardButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the array size of 5 passed to
     * mapBindings must exceed the highest slot, 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.approve_button, 1);
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.kvkk_detail_button, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    private final FrameLayout rootLayout;

    public CardButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (CardView) bindings[2]
                , (Button) bindings[3]
                , (ProgressBar) bindings[4]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Replaces the root's layout tag with this binding through setRootTag; invalidateAll then
        // schedules the first binding pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
