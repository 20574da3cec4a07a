/*
 * Exposes the favourite icon of the product review strip and routes the binding variable with id
 * 11 to the abstract setFavoriteActive, which a subclass implements; any other id is refused with
 * false.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of product_detail_comment_view, included in activity_product_detail, and whether the product is a favourite.
 */
public abstract class AbstractProductReviewsBinding extends SimpleBinding {
    public final ImageView favoriteIcon;
    protected boolean favoriteActive;

    protected AbstractProductReviewsBinding(Object component, View root, int localFieldCount, ImageView favoriteIcon) {
        super(component, root, localFieldCount);
        this.favoriteIcon = favoriteIcon;
    }

    public abstract void setFavoriteActive(boolean favoriteActive);

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null value fails unboxing here with NullPointerException, and a value that is not a
        // Boolean throws ClassCastException.
        if (11 == variableId) {
            setFavoriteActive((boolean) variable);
            return true;
        }
        return false;
    }
}
