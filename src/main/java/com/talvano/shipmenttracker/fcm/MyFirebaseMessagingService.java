/*
 * Receives Firebase Cloud Messaging callbacks: a new token is saved through StorageManager, and a
 * data message with a "default" entry reaches the user only when stored user data exists and
 * allows pushes. In the background the text becomes a status bar notification posted under
 * CHANNEL_ID. In the foreground it is broadcast locally under the action "pushReceivedKey", with
 * the text in the BODY_MESSAGE extra, for a registered receiver to show.
 */
package com.talvano.shipmenttracker.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.managers.StorageManager;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    public static final String PUSH_KEY = "";
    /**
     * The builder and the channel use this same id, so the notification lands in the channel
     * configured below.
     */
    public static String CHANNEL_ID = "ShipmentTrackerApp-01";
    /**
     * Intent extra key for the message text; receivers of the local broadcast must read it with
     * this same key.
     */
    public static String BODY_MESSAGE = "bodyMessage";

    /**
     * The token FCM gives this device is kept for the registration, which sends it as Token.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        StorageManager.getInstance().saveFcmToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message.getData().size() > 0) {

            Map<String, String> data = message.getData();

            // The "default" entry is the only payload value used, as the notification body.
            if ((data != null) && (data.get("default") != null)) {
                // Check if the push notifications should be send according settings stored in user.
                if ((StorageManager.getInstance().readUserData() != null) && StorageManager.getInstance().readUserData().isShouldSendPush()) {

                    // Check if the app is running in a background state
                    if (ShipmentTrackerApp.getInstance().isAppIsInBackground()) {
                        // Send notification to the status bar
                        sendNotificationStatusBar(data.get("default"), null);
                    } else {
                        // Send a broadcast locally to override the behaviour
                        sendBroadcastNotification("", data.get("default"));
                    }
                }
            }
        }
    }

    /**
     * The title arrives as null from onMessageReceived, so only the body shows. From API 26 on,
     * the channel is created before notify because a notification posted to a missing channel is
     * not shown. Repeating the call with the same id leaves an existing channel's sound and
     * importance unchanged. Below API 26 there are no channels, so the sound is set on the
     * notification itself.
     */
    private void sendNotificationStatusBar(String bodyMessage, String title) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilderCompat;
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder notificationBuilder = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title)
                    .setContentText(bodyMessage).setChannelId(CHANNEL_ID)
                    .setVisibility(Notification.VISIBILITY_PRIVATE).setAutoCancel(true);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Android-ShipmentTracker", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.notify(generateRandom(), notificationBuilder.build());
            }
        } else {
            notificationBuilderCompat = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(bodyMessage).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setChannelId(CHANNEL_ID).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setAutoCancel(true);
            if (notificationManager != null) {
                notificationManager.notify(generateRandom(), notificationBuilderCompat.build());
            }
        }
    }

    /**
     * Only the body goes into the intent. The method is static and sends through the application
     * instance, so it runs without this service.
     */
    public static void sendBroadcastNotification(String title, String body) {
        Intent intent = new Intent()
                .setAction("pushReceivedKey");
        intent.putExtra(BODY_MESSAGE, body);
        ShipmentTrackerApp.getInstance().sendBroadcast(intent);
    }

    /**
     * nextInt(8999) yields 0 to 8998, so the id lies in 1000 to 9998. A new id per message keeps
     * earlier notifications unless two draws match.
     */
    private static int generateRandom() {
        Random random = new Random();
        return random.nextInt(9999 - 1000) + 1000;
    }
}
