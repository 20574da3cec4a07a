/*
 * Binds the sort fragment layout: an ImageView and a RecyclerView under a LinearLayout root.
 * mapBindings returns a three-slot array with the root at 0, back_button at 1 and recycler_view at
 * 2. The two children go to FragmentSortBinding in that order, and the root stays here. The root's
 * tag is cleared, this binding is registered on the root and a full rebind is queued.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.mado.R;

/**
 * Binding of fragment_sort.
 */
public class PopupCardBinding extends FragmentSortBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here and the casts below must agree; for example, back_button is put at 1,
        // so it is read as bindings[1] and cast to ImageView.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private final LinearLayout rootLayout;

    public PopupCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PopupCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
