/*
 * Receives Firebase data messages and posts a notification whose tap target is chosen from the
 * message's deep link. The "data" key holds JSON that Gson parses into a
 * CategoryThemesDataModel.Items, and an empty Items is used when that key is missing or the
 * literal "null". If DeepLinkHelper can resolve the link, the tap opens
 * NotificationRedirectActivity with the raw link and item, so the real target is built again at
 * tap time. Otherwise the tap opens the dashboard. When an image URL is present, the notification
 * is posted from Glide's callback with big-picture style.
 */
package galdalix.nice.interactive.activity.Notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.GsonBuilder

import galdalix.nice.interactive.R
import galdalix.nice.interactive.activity.home.GaldalixDashBoardActivity
import galdalix.nice.interactive.viewmodel.home.category.CategoryThemesDataModel

 class MyFirebaseMessagingService : FirebaseMessagingService() {


     /**
      * Any exception thrown while reading, parsing or notifying is caught and printed. A malformed
      * message therefore produces no notification and does not crash the service.
      */
     override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.e("Firebase Notification", remoteMessage.data.toString())
         try {
             // Missing keys become empty strings, and an empty deep link sends the tap to the
             // dashboard.
             val deepLink = remoteMessage.data["deep_link"] ?: ""
             val title = remoteMessage.data["title"] ?: ""
             val message = remoteMessage.data["message"] ?: ""
             val image = remoteMessage.data["image"] ?: ""
             val jsonString = remoteMessage.data["data"] ?: ""
             val gson = GsonBuilder().serializeNulls().create()
             // Create appropriate object
             val item: CategoryThemesDataModel.Items = if (jsonString.equals("null", ignoreCase = true) || jsonString.isEmpty()) {
                 CategoryThemesDataModel.Items() // Empty Item object if jsonString is 'null' or empty
             } else {
                 // Invalid JSON throws here and ends in the catch below, so no notification is
                 // shown.
                 gson.fromJson(
                     jsonString,
                     CategoryThemesDataModel.Items::class.java
                 ) // Parse JSON string into Item object
             }
             sendNotification(deepLink, title, message,image,item)
         } catch (e: Exception) {
             e.printStackTrace()
         }
    }
     private fun sendNotification(
         deepLink: String,
         title: String,
         message: String,
         largeImage: String,
         deepLinkData: CategoryThemesDataModel.Items?
     ) {
         // The same string resource is the channel id passed to the builder and to the channel
         // created below, so they match.
         val channelId = getString(R.string.notification_channel_name)
         // This call is made only to see whether the link resolves. When the item has an id, it
         // also runs redirectFaceSwapScreen's repository update now.
         var intent: Intent? = DeepLinkHelper.buildIntentFromDeeplink(this@MyFirebaseMessagingService, deepLink, deepLinkData)
         var newIntent: Intent

         // An empty deep link already makes buildIntentFromDeeplink return null, so either
         // condition leads to the dashboard.
         if (deepLink.isEmpty() || intent == null) {
             // New GaldalixDashBoardActivity creation
             newIntent = Intent(this@MyFirebaseMessagingService, GaldalixDashBoardActivity::class.java)
             // CLEAR_TOP with SINGLE_TOP reuses a dashboard already in the task and removes the
             // activities above it, instead of stacking another copy.
             newIntent.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
         } else {
             // Route through NotificationRedirectActivity
             newIntent = Intent(this@MyFirebaseMessagingService, NotificationRedirectActivity::class.java)
             // The raw link and item are passed instead of the resolved intent, so
             // NotificationRedirectActivity resolves them again when tapped.
             newIntent.putExtra("deeplink", deepLink) // Pass deeplink to NotificationRedirectActivity
             newIntent.putExtra("deeplinkData", deepLinkData) // Pass deeplink data to NotificationRedirectActivity
             // NEW_TASK with CLEAR_TASK clears the existing task, so the redirect activity starts
             // as its only activity.
             newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
         }

         // Create PendingIntent with FLAG_UPDATE_CURRENT and FLAG_IMMUTABLE
         val pendingIntent = PendingIntent.getActivity(this@MyFirebaseMessagingService, System.currentTimeMillis().toInt(), newIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

         // Create notification builder
         NotificationCompat.Builder(this@MyFirebaseMessagingService, channelId)

         // The PendingIntent above uses the current time as its request code, so each notification
         // keeps its own extras under FLAG_UPDATE_CURRENT. AutoCancel dismisses the notification
         // on tap. PRIORITY_HIGH affects only pre-O devices, because on O and later the channel's
         // importance applies.
         val notificationBuilder = NotificationCompat.Builder(this@MyFirebaseMessagingService, channelId)
             .setSmallIcon(R.drawable.app_icon)
             .setContentTitle(title)
             .setContentText(message)
             .setAutoCancel(true)
             .setPriority(NotificationCompat.PRIORITY_HIGH)
             .setContentIntent(pendingIntent)

         val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

         // Channels exist only from API 26. Creating one that already exists with the same id does
         // not add a duplicate, so calling this for every message is harmless.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             val channel = NotificationChannel(channelId, "GaldaLix Notifications", NotificationManager.IMPORTANCE_DEFAULT)
             channel.description = "Channel for GaldaLix app notifications"
             notificationManager.createNotificationChannel(channel)
         }

         // With an image, notify is called only from the Glide callback, after the bitmap has
         // loaded or failed to load.
         if (largeImage.isNotEmpty()) {
             // Glide loads asynchronously, so sendNotification returns before the notification is
             // posted.
             Glide.with(this@MyFirebaseMessagingService)
                 .asBitmap()
                 .load(largeImage)
                 .into(object : CustomTarget<Bitmap>() {
                     // Passing a null bitmap to bigLargeIcon hides the large icon while the
                     // notification is expanded.
                     override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                         val bigPictureStyle = NotificationCompat.BigPictureStyle()
                             .bigPicture(resource)
                             .bigLargeIcon(null as Bitmap?)

                         notificationBuilder.setStyle(bigPictureStyle)
                         // The id comes from the current time, so each message adds a new
                         // notification instead of replacing the previous one.
                         notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
                     }

                     // The bitmap is used only inside onResourceReady, so nothing is held that
                     // needs releasing.
                     override fun onLoadCleared(placeholder: Drawable?) {
                     }

                     override fun onLoadFailed(errorDrawable: Drawable?) {
                         // When the image fails to load, the notification is still posted as plain
                         // text.
                         notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
                     }
                 })
         } else {
             // Without an image URL, the notification is posted right away.
             notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
         }
     }



}
