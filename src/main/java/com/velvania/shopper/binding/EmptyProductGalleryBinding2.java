/*
 * Binds empty_product_gallery, whose only view is its LinearLayout root. The two constructors map
 * the tree, take the root, clear its tag, register the binding on it and request a first pass.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvania.mado.R;

/**
 * Binding of empty_product_gallery, an empty state: the root alone.
 */
public class EmptyProductGalleryBinding2 extends SimpleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    private final LinearLayout rootLayout;

    public EmptyProductGalleryBinding2(DataBindingComponent bindingComponent, View root) {
        // The 1 is the size of the array mapBindings fills: slot 0 for the root and none for
        // children, since sViewsWithIds is empty.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private EmptyProductGalleryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
