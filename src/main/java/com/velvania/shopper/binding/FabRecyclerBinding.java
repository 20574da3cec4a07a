/*
 * Binds fragment_comment_list. mapBindings fills a four-slot array with the root at index 0 and
 * the three id-mapped views at 1 to 3, which are handed to FabListBindingBase; setViewModel then
 * stores the model and reports variable 30 as changed.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvania.mado.R;

/**
 * Binding of fragment_comment_list.
 */
public class FabRecyclerBinding extends FabListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings places the view with that
        // id, so it must match the index the constructor reads and casts.
        sViewsWithIds.put(R.id.no_comment_text, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.send_comment_button, 3);
    }

    private final FrameLayout rootLayout;

    public FabRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is one root slot plus the three entries of sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FabRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
                , (FloatingActionButton) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
        variableChanged(30);
    }
}
