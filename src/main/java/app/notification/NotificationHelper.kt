/*
 * Builds and posts a persistent notification that opens AppActivity when tapped.
 * showResidentNotification creates the collapsed and expanded RemoteViews and a PendingIntent and
 * stores them in this object's fields. It then calls postOngoing, which passes those stored fields
 * to an OngoingNotification from its factory. postOngoing depends on showResidentNotification
 * having filled the fields first; otherwise it passes nulls.
 */
package app.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.analytics.EventTracker
import app.util.AppConfig
import com.galtavex.mhjnsh.R
import org.cocos2dx.javascript.AppActivity

@SuppressLint("StaticFieldLeak")
object NotificationHelper {
    private var collapsedView: RemoteViews? = null
    private var expandedView: RemoteViews? = null
    private var contentIntent: PendingIntent? = null

    fun showResidentNotification(
        context: Context?,
        applicationName: String?,
        notificationId: Int
    ) {
        // A null context returns before any field is replaced, so views and an intent from an
        // earlier call are kept.
        if (context == null) {
            return
        }
        // The package name is hard-coded and must be the package that owns these layouts.
        collapsedView = RemoteViews("com.galtavex.mhjnsh", R.layout.notification_collapse)
        expandedView = RemoteViews("com.galtavex.mhjnsh", R.layout.notification_expand)
        val intent = Intent(context, AppActivity::class.java)
        // NEW_TASK allows the start from a non-Activity context. SINGLE_TOP with CLEAR_TOP brings
        // an existing AppActivity forward instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // PendingIntent matching compares actions, so a timestamp action makes each call produce a
        // distinct PendingIntent rather than reusing the previous one.
        intent.action = System.currentTimeMillis().toString()
        contentIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        postOngoing(context, applicationName, notificationId)

        if (AppConfig.isEventTrackingEnabled()) {
            EventTracker.trackEvent("发出", "常驻通知", "")
        }
    }

    fun postOngoing(context: Context?, applicationName: String?, notificationId: Int) {
        // Unlike showResidentNotification, a null context here throws at the non-null assertion.
        val notification =
            OngoingNotification.factory.create(context!!, applicationName, notificationId)
        notification.setViews(contentIntent, collapsedView, expandedView)
        notification.isOngoing = true
    }
}
