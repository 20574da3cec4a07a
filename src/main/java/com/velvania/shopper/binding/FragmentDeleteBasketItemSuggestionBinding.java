/*
 * Binds fragment_delete_basket_item_suggestion. mapBindings fills a five-slot array from the root
 * and the four ids in sViewsWithIds, and the private constructor passes the cancel, delete and
 * favourite buttons and the product name text to DeleteBasketItemSuggestionBinding before clearing
 * and registering the root.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;

/**
 * Binding of fragment_delete_basket_item_suggestion.
 */
public class FragmentDeleteBasketItemSuggestionBinding extends DeleteBasketItemSuggestionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values 1 to 4 are array slots. The constructor casts slots 1 and 2 to Button, slot 3 to
        // MaterialButton and slot 4 to TextView, so each id must belong to a view of that type or
        // construction throws ClassCastException.
        sViewsWithIds.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.delete_button, 2);
        sViewsWithIds.put(R.id.favorite_button, 3);
        sViewsWithIds.put(R.id.product_name_text, 4);
    }

    private final LinearLayout rootLayout;

    public FragmentDeleteBasketItemSuggestionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDeleteBasketItemSuggestionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (MaterialButton) bindings[3]
                , (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
