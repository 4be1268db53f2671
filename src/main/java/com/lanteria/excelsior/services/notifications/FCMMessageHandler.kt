/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app actions. A data message
 * carries a JSON payload under the key "data", which Gson parses into PushNotificationData. That
 * payload is then either applied silently or posted as a system notification. A RELOAD_CONFIG
 * message refetches group settings into the shared GroupSettings instance, while other typed
 * messages build a notification whose tap opens DispatcherActivity. A new FCM token is refreshed
 * through InstanceIDService and announced on the EventBus only while the login cookies are valid.
 */
package com.lanteria.excelsior.services.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.DispatcherActivity
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.models.notifications.PushNotificationData
import com.lanteria.excelsior.utils.observeOnMainObservable
import com.lanteria.excelsior.utils.serializedName
import com.lanteria.excelsior.utils.subscribeOnIoObservable
import com.lanteria.login.models.network.GroupSettings
import com.lanteria.login.pubsub.EventBus
import com.lanteria.login.pubsub.events.NewFCMTokenAvailableEvent
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.InstanceIDService
import com.lanteria.login.services.LoginService
import com.lanteria.login.services.UserService
import java.util.Locale
import javax.inject.Inject

class FCMMessageHandler : FirebaseMessagingService() {

    /**
     * All fields are set by inject(this) at the top of each callback, and reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var errorReportingService: ErrorReportingService
    @Inject
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var userService: UserService
    @Inject
    lateinit var groupSettings: GroupSettings
    @Inject
    lateinit var instanceIdService: InstanceIDService
    @Inject
    lateinit var loginService: LoginService
    @Inject
    lateinit var eventBus: EventBus

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        (application as HearsayEngageApp).engageAppComponent.appUserService.userComponent.inject(this)
        // Messages without a "data" entry are ignored. That entry's value is a JSON string, not a
        // nested map.
        if (remoteMessage.data.containsKey("data")) {
            val notification = gson.fromJson(remoteMessage.data["data"], PushNotificationData::class.java)
            showNotification(notification)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        (application as HearsayEngageApp).engageAppComponent.appUserService.userComponent.inject(this)
        // refreshToken runs before storedToken is read for the event. The event is skipped when no
        // valid session cookies exist.
        instanceIdService.refreshToken()
        if(loginService.hasValidCookies()) {
            eventBus.post(NewFCMTokenAvailableEvent(userService.currentOrgId, instanceIdService.storedToken))
        }
    }

    private fun showNotification(data: PushNotificationData) {
        // The channel is registered on every notification. Recreating an existing channel id keeps
        // the importance the user chose, and the builder's "default" id must match this one.
        val notificationChannel = NotificationChannel("default", "fcm", NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.description = "fcm"
        notificationChannel.setShowBadge(true)
        notificationChannel.canShowBadge()
        notificationManager.createNotificationChannel(notificationChannel)

        var shouldNotify = true
        // Only RELOAD_CONFIG suppresses the notification, and every other type falls through to
        // it. A null type only logs, and shouldNotify stays true, but the later messageType?.let
        // also skips, so nothing is shown.
        data.messageType?.let {
            when (it) {
                PushNotificationData.PushNotificationType.RELOAD_CONFIG -> {
                    userService.fetchGroupSettings()
                        .observeOnMainObservable()
                        .subscribeOnIoObservable()
                        .subscribe({
                            groupSettings.copyFrom(it)
                        }, { ex -> errorReportingService.recordError(ex) })
                    // A config reload is applied silently, without a visible notification
                    shouldNotify = false
                }
                else -> {
                }
            }
        } ?: errorReportingService.log("Received unknown message type.")

        if(shouldNotify) {
            val notificationBuilder = buildNotificationBuilder()
            val messageType = data.messageType
            // The notification id is the type's serialized name parsed as an integer, so a newer
            // message of the same type replaces the older one. For example, a type serialized as
            // "4" always posts under id 4. The alert replaces the default title.
            messageType?.let {
                notificationBuilder.setContentTitle(data.alert)
                notificationManager.notify(Integer.parseInt(it.serializedName()), notificationBuilder.build())
            }
        }
    }

    private fun buildNotificationBuilder(): NotificationCompat.Builder {
        // These settings are shared by every push. The generic title doubles as the ticker text
        // and is overwritten by the caller with the alert.
        val contentTitle = getString(R.string.new_notification)
        return NotificationCompat.Builder(this, "default")
                .setContentTitle(contentTitle)
                .setGroupSummary(false)
                .setTicker(String.format(Locale.getDefault(), "%s", contentTitle))
                .setAutoCancel(true)
                .setContentIntent(buildContentIntent())
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_hearsay_logo)
    }

    private fun buildContentIntent(): PendingIntent {
        // Tapping opens DispatcherActivity, and CLEAR_TOP removes any activities above an existing
        // instance in the task.
        val intent = Intent(this, DispatcherActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 and an identical intent make every notification resolve to the same
        // PendingIntent. It stays valid, so it can be sent from each of them.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    companion object
}
