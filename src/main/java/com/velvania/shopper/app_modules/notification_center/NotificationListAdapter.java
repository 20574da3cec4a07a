/*
 * Binds each notification entity into one list row: its title, its body, a day/month date, a
 * marker shown while the entity is unread and a divider line that is hidden under the last row.
 * The constructor keeps its own reference to the list it gives the base adapter, and convert
 * compares each entity against the last element of that list. A null entity binds as empty title
 * and body with the timestamp 0.
 */
package com.velvania.shopper.app_modules.notification_center;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.db.entity.NotificationEntity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class NotificationListAdapter extends BaseQuickAdapter<NotificationEntity, BaseViewHolder> {

    /**
     * Used only to find the last element in convert; any entity equal to it by equals, not only
     * the final row, hides its divider.
     */
    private final List<NotificationEntity> notifications;

    private final String datePattern = "dd/MM";

    public NotificationListAdapter(List<NotificationEntity> notifications) {
        super(R.layout.item_notifications, notifications);
        Intrinsics.checkParameterIsNotNull(notifications, "items");
        this.notifications = notifications;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NotificationEntity notificationEntity) {
        // Day then month, two digits each, joined by a slash, in the device locale; no year or
        // time is shown.
        String date = new SimpleDateFormat(datePattern, Locale.getDefault()).format(notificationEntity != null ? notificationEntity.getDate() : 0);

        // the last row has no divider below it
        boolean isLastItem = Intrinsics.areEqual(CollectionsKt.lastOrNull(notifications), notificationEntity);

        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.title, notificationEntity != null && notificationEntity.getTitle() != null ? notificationEntity.getTitle() : "");
        }

        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.body, notificationEntity != null && notificationEntity.getBody() != null ? notificationEntity.getBody() : "");
        }

        if (baseViewHolder != null) {
            baseViewHolder.setText(R.id.date, date);
        }

        if (baseViewHolder != null) {
            // The marker shows for unread entities, and a null entity counts as unread.
            baseViewHolder.setVisible(R.id.image_opened, !(notificationEntity != null ? notificationEntity.isRead() : false));
        }

        if (baseViewHolder != null) {
            // A row is matched to the end of the list by value, so a list holding two equal
            // entities loses the divider on both.
            baseViewHolder.setVisible(R.id.bottom_line, !isLastItem);
        }
    }
}
