/*
 * Binds search result products to rows of item_search_product, showing each title in the app font
 * and each image loaded with a placeholder; a null holder or model leaves those views unset or
 * blank instead of failing.
 */
package com.velvania.shopper.app_modules.product_search;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.response.SearchWordResponseItem;
import com.velvania.shopper.util.ExtensionKt;

import java.util.ArrayList;

public final class SearchProductAdapter extends BaseQuickAdapter<SearchWordResponseItem.SearchProductModel, BaseViewHolder> {
    public SearchProductAdapter(ArrayList<SearchWordResponseItem.SearchProductModel> items) {
        super(R.layout.item_search_product, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchWordResponseItem.SearchProductModel model) {
        ImageView image = holder != null ? (ImageView)holder.getView(R.id.image_view) : null;
        TextView name = holder != null ? (TextView)holder.getView(R.id.name) : null;
        String imageUrl = model != null ? model.getImage() : null;
        // The URL passes through encodeTurkishCharactersInUrl before loading. A null model, null
        // image or null encoding result ends up as an empty string, so the loader always gets a
        // non-null URL.
        if (imageUrl == null || (imageUrl = ExtensionKt.encodeTurkishCharactersInUrl(imageUrl)) == null) {
            imageUrl = "";
        }

        String title = model != null ? model.getTitle() : null;
        if (name != null) {
            name.setTypeface(AppFonts.getTypeface());
        }

        if (name != null) {
            name.setText(title);
        }

        if (image != null) {
            ExtensionKt.loadUrlWithPlaceHolder(image, imageUrl);
        }

    }
}
