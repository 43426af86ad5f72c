package com.quarilia.presentation.view.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quarilia.R
import com.quarilia.presentation.view.geniemanifesto.models.PortfolioNotification
import com.quarilia.presentation.view.geniemanifesto.models.PushMessage
import com.quarilia.presentation.view.onboarding.splash.SplashActivity
import com.quarilia.presentation.view.utils.PreferenceHelper
import org.koin.android.ext.android.inject

/**
 * Receives Firebase push messages. A message's data holds its genie alert ("type",
 * "notification_title" and the JSON "payload"): the payload is saved under its type in the new
 * notifications that BaseActivity's genie sheets read, and the alert is posted to the application
 * and the open screens. A notification opens Splash with the message's data as extras ("From" =
 * Notification / PF Notification / MF Notification and the item each names).
 */
class QuariLiaMessagingService : FirebaseMessagingService() {

    private val preferenceHelper: PreferenceHelper by inject()

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val json = JsonObject()
        data["type"]?.let { json.addProperty("type", it) }
        data["notification_title"]?.let { json.addProperty("notification_title", it) }
        data["payload"]?.let { json.add("payload", JsonParser.parseString(it)) }
        val alert = Gson().fromJson(json, PortfolioNotification::class.java)
        if (alert.type != null && alert.payload != null) {
            val saved = preferenceHelper.getNewNotifications()
            saved[alert.type!!] = alert.payload!!
            preferenceHelper.saveNewNotifications(saved)
            EventBus.post(NotifyPortfolioStockConcentration(Gson().fromJson(json, PushMessage::class.java)))
            EventBus.post(NotifyStockNotification(alert))
        }
        val intent = Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        for ((key, value) in data) intent.putExtra(key, value)
        data["PffromFirebase"]?.toIntOrNull()?.let { intent.putExtra("PffromFirebase", it) }
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("alerts", "Alerts", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val id = System.currentTimeMillis().toInt()
        val notification = NotificationCompat.Builder(this, "alerts")
            .setSmallIcon(R.drawable.ic_new_genie_home)
            .setContentTitle(message.notification?.title ?: alert.notificationTitle)
            .setContentText(message.notification?.body ?: alert.payload?.message)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }
}
