/*
 * Finds the list_view ListView under a FrameLayout root and passes it to AbstractListViewBinding,
 * which exposes it to the screen code. Nothing is bound from data here.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvania.mado.R;

/**
 * Binding of fragment_product_installment_list.
 */
public class ListViewBinding extends AbstractListViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 must match the bindings[1] cast in the private constructor; index 0 is the root.
        sViewsWithIds.put(R.id.list_view, 1);
    }

    private final FrameLayout rootLayout;

    public ListViewBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the FrameLayout root and the ListView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ListView) bindings[1]);
        // If the layout's root is not a FrameLayout, this cast throws ClassCastException when the
        // binding is created.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
