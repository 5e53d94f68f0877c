/*
 * Builds one notification with the app's icon and, as title, applicationName, and posts it through
 * the isOngoing setter. setViews only changes the builder, so new content shows up the next time
 * isOngoing is set. Each set creates the low-importance channel if it is absent and then posts
 * under notificationId, which replaces a notification already shown with that id. Instances come
 * only from Factory.create, as the constructor is private.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galtavex.mhjnsh.R

/**
 * A notification on a channel named after the app; setting isOngoing posts it, or updates the one
 * already posted under the same id.
 */
class OngoingNotification private constructor(
    private val context: Context,
    private val applicationName: String?,
    private val notificationId: Int
) {
    /**
     * Kept for the object's whole life, so that setViews and every later isOngoing set add to the
     * same builder.
     */
    private val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(applicationName)

    fun setViews(contentIntent: PendingIntent?, collapsedView: RemoteViews?, expandedView: RemoteViews?) {
        builder.setContentIntent(contentIntent)
            .setCustomContentView(collapsedView)
            .setCustomBigContentView(expandedView)
    }

    var isOngoing: Boolean = false
        set(value) {
            field = value
            val manager = NotificationManagerCompat.from(context)
            // On Android 8 and later a notification on a channel that does not exist is not shown,
            // so the channel is created first. Its name falls back to the channel id when
            // applicationName is null.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(
                    NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName(applicationName ?: CHANNEL_ID)
                        .build()
                )
            }
            // Setting false also posts again: the notification stays, but it is no longer ongoing.
            manager.notify(notificationId, builder.setOngoing(value).build())
        }

    object Factory {
        fun create(context: Context, applicationName: String?, notificationId: Int) =
            OngoingNotification(context, applicationName, notificationId)
    }

    companion object {
        private const val CHANNEL_ID = "resident"
        /**
         * Lets callers write OngoingNotification.factory.create(...).
         */
        val factory = Factory
    }
}
