/*
 * Receives push messages and turns them into stored rows and shown system notifications.
 * onMessageReceived reads the link into the shared linkUrl field. It then launches
 * sendNotification in a coroutine for data payloads that carry both a title and a body, and also
 * for notification payloads. sendNotification saves the message through saveNotification and
 * builds an intent that reopens the app with the message details. It picks a sound by app type,
 * can download an icon and a picture, creates the channel on Oreo and later, and posts the
 * notification. onNewToken stores each new token in preferences.
 */
package com.velvania.shopper.push_notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velvania.mado.R
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.db.entity.NotificationEntity
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.util.LogTags
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Tool
import java.util.Calendar
import java.util.Random
import kotlin.concurrent.thread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import me.leolin.shortcutbadger.ShortcutBadger

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * onMessageReceived writes this, and saveNotification and sendNotification read it later
     * inside coroutines, so each notification takes whatever value the field holds when those run.
     */
    private var linkUrl: String = ""

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Analytics.AnalyticsTracker.logReceivedMessage(remoteMessage)

        // The payload is copied into a map. An empty map skips the whole data branch, so linkUrl
        // keeps its earlier value.
        val data = hashMapOf<String, String>()
        data.putAll(remoteMessage.data)

        if (data.isNotEmpty()) {
            // A data message without a link resets the field to an empty string, so an older link
            // is not reused.
            linkUrl = if (data.containsKey("link")) data["link"] ?: "" else ""

            // A notification is shown from data only when both body and title keys are present;
            // otherwise this message only updates linkUrl. The optional keys image_url, icon_url,
            // sound, instanceId and productId default to empty strings.
            if (data.containsKey("body") && data.containsKey("title")) {
                val title = data["title"] ?: ""
                val body = data["body"] ?: ""
                val errorEvent = Analytics.NotificationData(title, body, linkUrl, "bildirim iletildi")
                Analytics.AnalyticsTracker.logNotification(errorEvent)

                Logger.d(TAG, "Notification Message Body: ${data["body"]}")
                // sendNotification suspends while it waits for the database insert, so it must run
                // in a coroutine.
                GlobalScope.launch {
                    sendNotification(data["body"] ?: "", data["title"] ?: getString(R.string.app_name), data["image_url"]
                            ?: "", data["icon_url"] ?: "", data["sound"] ?: "", data["instanceId"] ?: "", data["productId"] ?: "")
                }
            }
        }

        if (remoteMessage.from != null) {
            Logger.d(TAG, "From: " + remoteMessage.from)
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            // The title falls back to the app name and the body to an empty string, but the extras
            // still come from the data map. A message that also passed the data branch above
            // launches a second sendNotification.
            val title = remoteMessage.notification?.title ?: getString(R.string.app_name)
            val body = remoteMessage.notification?.body ?: ""
            Logger.d(TAG, "Notification Message Body: $body")
            val errorEvent = Analytics.NotificationData(title, body, linkUrl, "bildirim iletildi")
            Analytics.AnalyticsTracker.logNotification(errorEvent)

            GlobalScope.launch {
                sendNotification(body, title, remoteMessage.data["image_url"]
                        ?: "", remoteMessage.data["icon_url"] ?: "", remoteMessage.data["sound"] ?: "", remoteMessage.data["instanceId"]
                        ?: "", remoteMessage.data["productId"] ?: "")
            }
        }
    }


    /**
     * Each refreshed token overwrites the stored one.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d(TAG, "fcmToken : $token")
        ShopperPreferences.fcmToken = token
    }

    /**
     * Runs on the IO dispatcher and returns the inserted row id, which is passed on as
     * notification_id.
     */
    private suspend fun saveNotification(title: String, body: String): Long = withContext(Dispatchers.IO) {
        // The id is left null for the insert, and the returned row id identifies the row from then
        // on. The date is the current time in epoch milliseconds, and each new row starts unread.
        val notification = NotificationEntity(id = null, date = Calendar.getInstance().timeInMillis, title = title, body = body, link = linkUrl, isRead = false)
        return@withContext AppDataBase.getInstance(this@MyFirebaseMessagingService).notificationDao().insert(notification)
    }


    /**
     * The order matters: the row must be saved before the pending intent is built, because its id
     * becomes both an extra and the request code.
     */
    private suspend fun sendNotification(messageBody: String, title: String, imageUrl: String, iconUrl: String, sound: String, instanceId: String, productId: String) {
        // Without notification channels the launcher badge is updated here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            thread(start = true) {
                // This counts every stored row, read or not, plus one; for example, 4 stored rows
                // give a badge of 5. It runs on its own thread, so its read is not ordered against
                // this message's insert.
                val notificationsCount = (AppDataBase.getInstance(this).notificationDao().getAll()?.size ?: 0) + 1
                ShortcutBadger.applyCount(this, notificationsCount)
                Logger.d(LogTags.notification, "yeni bir bildirim geldi. Okunmamış bildirim sayısı : $notificationsCount")
            }
        }
        // The launch intent may be null, so every extra is set with a safe call.
        val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
        intent?.putExtra("url", linkUrl)
        intent?.putExtra("previous_page", ShowcaseLinkSource.previousPage())
        intent?.putExtra("notification_body", messageBody)
        intent?.putExtra("notification_title", title)
        intent?.putExtra("instanceId", instanceId)
        intent?.putExtra("productId", productId)
        val notificationId = saveNotification(title, messageBody)
        Logger.d(TAG, "notification id = $notificationId")
        intent?.putExtra("notification_id", notificationId)
        // The stored row's id is the request code, so each notification keeps its own intent and extras.
        val pendingIntent = PendingIntent.getActivity(this, notificationId.toInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // Every call uses the same channel id. Once the channel exists, later
        // createNotificationChannel calls keep its original sound and importance.
        val channelId = "my_channel"

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setColor(ContextCompat.getColor(this, R.color.notification_background))
                .setContentText(messageBody)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        // Three app types use bundled raw sounds addressed by android.resource URIs; any other
        // type uses the system default notification sound.
        val ring = when {
            ApplicationsManager.appConfig().appType() == ApplicationsManager.AppType.MarkaMama -> {
                Uri.parse("android.resource://" + this.packageName + "/" + R.raw.markamama)
            }
            ApplicationsManager.appConfig().appType() == ApplicationsManager.AppType.MarkaStok -> {
                Uri.parse("android.resource://" + this.packageName + "/" + R.raw.markastok)
            }
            ApplicationsManager.appConfig().appType() == ApplicationsManager.AppType.ShoppingShop -> {
                Uri.parse("android.resource://" + this.packageName + "/" + R.raw.notification)
            }
            else -> {
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            }
        }

        // The builder's sound takes effect only below Oreo; from Oreo on, the channel's sound is
        // used.
        notificationBuilder.setSound(ring)

        // The icon is downloaded inside this coroutine before posting. A null bitmap leaves the
        // launcher icon that was set above.
        if (!iconUrl.isNullOrBlank()) {
            Logger.d(TAG, "büyük icon url'i boş değil servisten çekilecek : $iconUrl")
            val image = Tool.getBitmapFromURL(iconUrl)
            if (image != null) {
                notificationBuilder.setLargeIcon(image)
            }
        }

        // A decoded picture replaces the BigTextStyle set above, so the expanded view then shows
        // the image instead of the full text.
        if (!imageUrl.isNullOrBlank()) {
            Logger.d(TAG, "image url boş değil , resim görüntülenecek.. $imageUrl")
            val image = Tool.getBitmapFromURL(imageUrl)
            if (image != null) {
                val bigPictureStyle = NotificationCompat.BigPictureStyle()
                bigPictureStyle.bigPicture(image)
                notificationBuilder.setStyle(bigPictureStyle)
            }
        }


        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH)

            val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

            channel.enableLights(true)
            channel.enableVibration(true)
            channel.setSound(ring, audioAttributes)
            notificationManager.createNotificationChannel(channel)
        }

        // A random id makes each post add a new entry instead of replacing an earlier one; this id
        // is separate from the stored row id.
        notificationManager.notify(Random().nextInt() /* ID of notification */, notificationBuilder.build())
    }
}
