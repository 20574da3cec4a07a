/*
 * Turns a list of SimpleDynamicItem entries into image banners through BaseQuickAdapter, which
 * inflates the banner layout for each row and calls convert to bind it. The shared pageItem
 * supplies the column count, ratio and header that every row uses. convert sizes the image from
 * these, loads the item's localized image and installs a click handler. A click builds the item's
 * link list and records an analytics event. It then passes the links, the current
 * ShowcaseLinkSource value and the header text to the optional callback.
 */
package com.velvania.shopper.app_modules.segmentify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.analytics.ShowcaseLinkSource;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class SegmentifyWidgetAdapter extends BaseQuickAdapter<SimpleDynamicItem, BaseViewHolder> {
    
    /**
     * May be null, in which case clicks only record the analytics event.
     */
    private Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrCallback;
    /**
     * Section settings read by every row: column count, ratio and header.
     */
    private CommonPageItem pageItem;

    @Override
    protected void convert(BaseViewHolder helper, SimpleDynamicItem item) {
        final ImageView imageView = helper.getView(R.id.image);
        // A column count of 0 is treated as 1, for example column 0 sizes rows as one column while
        // column 3 stays 3.
        int final_column = pageItem.getColumn() == 0 ? 1 : pageItem.getColumn();
        // Index 0 of the returned pair is used as width and index 1 as height.
        int[] widthHeightWithColumn = Tool.getWidthHeightWithColumn(pageItem.getRatio(), final_column);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHeightWithColumn[0], widthHeightWithColumn[1]);
        imageView.setLayoutParams(layoutParams);
        imageView.requestLayout();

        ExtensionKt.loadUrl(imageView, ExtensionKt.getLocaleValueWithDefault(item.getImage()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty link list gets one TypeItem built from the item's own type and type_id,
                // so the callback receives at least one link.
                ArrayList<TypeItem> type_arr = item.getType_arr();
                if (type_arr.isEmpty()) {
                    type_arr.add(new TypeItem(item.getType(), item.getType_id()));
                }
                // Header text falls back to an empty string when missing
                Translation<String> header = getPageItem().getHeader();
                String headerText = header != null ? ExtensionKt.getLocaleValueWithDefault(header) : null;
                if (headerText == null) {
                    headerText = "";
                }
                // The event name is the header text, and the fixed tag "dikey_vitrin" matches the
                // one VerticalShowcaseAdapter uses.
                Analytics.INSTANCE.track(new Analytics.TrackingEvent(headerText, item.getType_id(), item.getType(), "dikey_vitrin"));
                // The link source is read when the click happens, not when the row is bound.
                if (typeArrCallback != null) typeArrCallback.invoke(type_arr, ShowcaseLinkSource.getValue(), headerText);
            }
        });
    }

    public CommonPageItem getPageItem() {
        return pageItem;
    }

    public Function3<List<TypeItem>, String, String, Unit> getTypeArrCallback() {
        // The raw cast re-types the wildcard-typed callback to exact parameter types; erasure
        // means nothing is checked at runtime.
        return (Function3<List<TypeItem>, String, String, Unit>) (Function3) typeArrCallback;
    }

    /**
     * Each option shows in the single banner layout, sized by pageItem.
     */
    protected SegmentifyWidgetAdapter(List<SimpleDynamicItem> items, CommonPageItem pageItem, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrCallback) {
        super(R.layout.item_showcase_single_banner, items);
        // pageItem must be non-null before rows bind, since convert and each click read it without
        // a check.
        this.pageItem = pageItem;
        this.typeArrCallback = typeArrCallback;
    }
}
