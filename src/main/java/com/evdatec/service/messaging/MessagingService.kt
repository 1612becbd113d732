/*
 * Shows incoming push messages as system notifications and forwards refreshed push tokens.
 * onMessageReceived acts only when the message carries a notification payload. showNotification
 * builds the notification on the channel named by a string resource, makes sure that channel
 * exists, and posts it under one fixed ID, so a newer message replaces the one before it. Tapping
 * the notification opens MainActivity with an extra marking the launch as coming from a
 * notification.
 */
package com.evdatec.service.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.mainpage.MainActivity

class MessagingService : FirebaseMessagingService() {

    /**
     * Request code 1 and FLAG_ONE_SHOT mean the intent can be sent once. FLAG_IMMUTABLE keeps the
     * receiver from altering the extras.
     */
    private fun createContentIntent(): PendingIntent {
        return Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP brings an existing MainActivity forward and removes activities above it,
            // instead of stacking a new copy on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(NOTIFICATION_EXTRA, 1)
        }.let { PendingIntent.getActivity(this, 1, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT) }
    }

    private fun createNotificationChannel(channelId: String, notificationManager: NotificationManager) {
        // The channel's user-visible name is the raw channel id.
        val name = channelId
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Channels exist only from Android O. On older versions the builder's channel id is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, name, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showNotification(notification: RemoteMessage.Notification) {
        val channelId = getString(R.string.default_notification_channel_id)
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.logo_splash)
            .setColor(ContextCompat.getColor(this, R.color.indigo))
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(createContentIntent())

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel that already exists with the same values does nothing, so calling
        // this for every message is harmless.
        createNotificationChannel(channelId, notificationManager)

        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Data-only messages have no notification part, so they show nothing here.
        remoteMessage.notification?.let {
            showNotification(it)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Hands the new token to the app-wide push handler.
        Indigo.appDependencies.pushHandler.tokenRegeneration(token)
    }

    companion object {
        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_EXTRA = "NOTIFICATION_EXTRA"
    }
}
