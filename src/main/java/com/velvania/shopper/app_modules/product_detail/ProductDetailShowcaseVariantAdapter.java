/*
 * Shows each variant ProductItem as one image in R.id.image_view, loaded from the image's default
 * list-size URL.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.model.ProductImageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.List;

/**
 * Uses the plain BaseViewHolder, so the image view is looked up by id on every bind.
 */
public final class ProductDetailShowcaseVariantAdapter extends BaseQuickAdapter<ProductItem, BaseViewHolder> {

    public ProductDetailShowcaseVariantAdapter(List<ProductItem> items){
        super(R.layout.item_product_detail_showcase_variant, items);
    }

    /**
     * A null holder or a missing view skips the load. A null item, image or URL loads the empty
     * string instead.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ProductItem item) {
        ImageView variantImage = null;
        if (null != helper) {
            variantImage = (ImageView) helper.getView(R.id.image_view);
        }
        if (variantImage != null) {
            ProductImageItem image = item != null ? item.getImage() : null;
            String it = image != null ? image.getDefaultImageSizeList() : null;
            ExtensionKt.loadUrl(variantImage, it != null ? it : "");
        }
    }
}
