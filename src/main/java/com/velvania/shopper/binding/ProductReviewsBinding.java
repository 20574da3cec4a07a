/*
 * Binds the product comments bar, whose only mapped child is the favourite ImageView at slot 1.
 * setFavoriteActive stores the flag and reports the change through variableChanged. When the
 * binding pass reaches bindVariables and the dirty bits it checks are set, it swaps the icon
 * between the filled and the outline star drawable.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvania.mado.R;

/**
 * Binding of product_detail_comment_view: the favourite star follows favoriteActive.
 */
public class ProductReviewsBinding extends AbstractProductReviewsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favorite_icon, 1);
    }

    private final LinearLayout rootLayout;

    public ProductReviewsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ProductReviewsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setFavoriteActive(boolean favoriteActive) {
        this.favoriteActive = favoriteActive;
        // The field is written first, so anything variableChanged sets off already sees the new
        // value.
        variableChanged(11);
    }

    @Override
    protected void bindVariables(long dirtyFlags) {
        // The mask 0x3L tests the two lowest dirty bits. For example, with favoriteActive true the
        // icon becomes ic_star_24, and with false it becomes ic_star_outline_24; the field is read
        // at pass time, so the latest value wins.
        if ((dirtyFlags & 0x3L) != 0) {
            this.favoriteIcon.setImageResource(favoriteActive ? R.drawable.ic_star_24 : R.drawable.ic_star_outline_24);
        }
    }
}
