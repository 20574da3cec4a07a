/*
 * Locates the order-return screen's views and hands them to ListingBindingBase. The screen code
 * fills them through those fields; this binding fills nothing. The constructor must pass the views
 * in the base's order: content layout, continue button, note field, loading layer, products list.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.mado.R;

/**
 * Binding of fragment_order_return.
 */
public class NotesScreenBinding extends ListingBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.continue_button, 2);
        sViewsWithIds.put(R.id.general_note_edit_text, 3);
        sViewsWithIds.put(R.id.loading_layout, 4);
        // The indices follow the same alphabetical order as the base constructor's parameters, so
        // bindings[1] to bindings[5] can be passed straight through.
        sViewsWithIds.put(R.id.products_recycler_view, 5);
    }

    private final FrameLayout rootLayout;

    public NotesScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the FrameLayout root plus five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NotesScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (Button) bindings[2]
                , (EditText) bindings[3]
                , (FrameLayout) bindings[4]
                , (RecyclerView) bindings[5]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
