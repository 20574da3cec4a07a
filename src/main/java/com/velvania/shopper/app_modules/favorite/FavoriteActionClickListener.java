/*
 * Flips a flag on the product item. No view is changed here, so the row changes only through what
 * reads that flag. A null item makes the click do nothing.
 */
package com.velvania.shopper.app_modules.favorite;

import android.view.View;

import com.velvania.shopper.model.ProductItem;

/**
 * The action icon of a favorites row: shows or hides the row's extra area.
 */
public final class FavoriteActionClickListener implements View.OnClickListener {
    private final ProductItem item;

    public FavoriteActionClickListener(ProductItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            item.setFavoriteExtraAreaShow(!item.getFavoriteExtraAreaShow());
        }
    }
}
