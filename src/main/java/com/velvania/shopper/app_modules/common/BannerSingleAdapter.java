/*
 * Shows one showcase banner image per SimpleDynamicItem, sized from the page settings' ratio and
 * column count. Orientation decides whether that size goes on the image (VERTICAL) or on the whole
 * row. A tap collects the item's link targets, sends an analytics tracking event, and then gives
 * the targets, the link source and the localized header to the callback set through setCallback.
 */
package com.velvania.shopper.app_modules.common;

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
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BannerSingleAdapter extends BaseQuickAdapter<SimpleDynamicItem, BaseViewHolder> {
    /**
     * Also picks the showcase label sent with the analytics event.
     */
    private final Orientation orientation;
    private final CommonPageItem settings;
    /**
     * Optional; when null, taps are still tracked but nothing navigates.
     */
    private Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback;

    public BannerSingleAdapter(ArrayList<SimpleDynamicItem> items, CommonPageItem settings, Orientation orientation) {
        super(R.layout.item_showcase_single_banner, items);
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        this.settings = settings;
        this.orientation = orientation;
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleDynamicItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        CommonPageItem commonPageItem = settings;
        // A column of 0 is treated as 1, so the size helper always gets a positive count; for
        // example 0 gives 1 and 3 stays 3.
        int column = commonPageItem.getColumn() == 0 ? 1 : commonPageItem.getColumn();

        int[] imgSize = Tool.getWidthHeightWithColumn(settings.getRatio(), column);
        ImageView imageView = (ImageView) helper.getView(R.id.image);
        // imgSize[0] is used as the width and imgSize[1] as the height; fresh params are built on
        // each bind.
        RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(imgSize[0], imgSize[1]);
        // VERTICAL sizes only the image; otherwise the item view itself takes the banner size.
        if (orientation == Orientation.VERTICAL) {
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            imageView.setLayoutParams(layoutParms);
        } else {
            View itemView = helper.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "helper.itemView");
            itemView.setLayoutParams(layoutParms);
        }

        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        // Loads the localized image value, falling back to the default locale value.
        ExtensionKt.loadUrl(imageView, ExtensionKt.getLocaleValueWithDefault(item.getImage()));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                List typeItems = item.getType_arr();
                // With no type list, the item's single type and type_id become one TypeItem, so
                // the callback gets at least one target.
                if (typeItems.isEmpty()) {
                    String type = item.getType();
                    String typeId = item.getType_id();
                    typeItems.add(new TypeItem(type, typeId));
                }

                // VERTICAL sends "yatay_vitrin" and HORIZONTAL sends "dikey_vitrin" as the
                // showcase label.
                String vitrinType;
                if (getOrientation() == Orientation.VERTICAL)
                    vitrinType = "yatay_vitrin";
                else
                    vitrinType = "dikey_vitrin";

                Translation<String> header = getSettings().getHeader();
                String headerText = header != null ? ExtensionKt.getLocaleValueWithDefault(header) : null;
                // A missing header or header value becomes an empty string.
                if (headerText == null)
                    headerText = "";

                // Event fields in order: header text, target id, target type, showcase label.
                Analytics.TrackingEvent GAEntity = new Analytics.TrackingEvent(
                        headerText,
                        item.getType_id(),
                        item.getType(),
                        vitrinType);
                // Tracking happens before, and regardless of, the callback.
                Analytics.INSTANCE.track(GAEntity);

                // Read at tap time, so a callback set after binding is still used.
                Function3<List<TypeItem>, String, String, Unit> callback = getCallback();
                if (callback != null) {
                    String linkSource = ShowcaseLinkSource.getValue();
                    // The header is resolved again here, with the same empty-string fallback as
                    // the analytics header.
                    Translation<String> callbackHeader = getSettings().getHeader();
                    String localeValueWithDefault = callbackHeader != null
                            ? ExtensionKt.getLocaleValueWithDefault(callbackHeader) : null;
                    if (localeValueWithDefault == null)
                        localeValueWithDefault = "";

                    callback.invoke(typeItems, linkSource, localeValueWithDefault);
                }
            }
        });
    }

    public final Orientation getOrientation() {
        return this.orientation;
    }

    public final CommonPageItem getSettings() {
        return this.settings;
    }

    /**
     * The cast narrows the stored wildcard type to the exact function type the click handler
     * invokes.
     */
    public final Function3<List<TypeItem>, String, String, Unit> getCallback() {
        return (Function3<List<TypeItem>, String, String, Unit>) this.callback;
    }

    public final void setCallback(Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback) {
        this.callback = callback;
    }

    /**
     * Passed in at construction to choose both the sizing target and the analytics label.
     */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }
}
