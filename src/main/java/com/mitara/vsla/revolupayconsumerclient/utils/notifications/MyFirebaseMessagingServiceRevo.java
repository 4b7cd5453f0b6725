/*
 * Receives Firebase Cloud Messaging traffic for the app and turns messages that carry a
 * notification payload into a local system notification. onMessageReceived logs the sender and
 * data map and returns early for data-only messages. Otherwise it posts the notification's title
 * and body on the channel with id Default, first creating that channel on Android O and later. The
 * static helpers subscribe or unsubscribe the device from an FCM topic and, when the task
 * completes, only log a localized success or failure string. onNewToken only logs that a refresh
 * happened.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mitara.vsla.revolupayconsumerclient.R;
import com.mitara.vsla.revolupayconsumerclient.utils.CommonUtils;

public class MyFirebaseMessagingServiceRevo extends FirebaseMessagingService {


    /**
     * Prefix for this class's log lines, which go through CommonUtils.logger rather than
     * android.util.Log.
     */
    private static final String TAG = "MyFirebaseMsgService";


    // Called when the FCM registration token is updated.
    @Override
    public void onNewToken(String token) {

        // Only a fixed message is logged; the token value itself is neither logged nor stored, and
        // nothing here forwards it.
        CommonUtils.logger(TAG + " Refreshed token");
    }


    @Override
    public void onMessageReceived(RemoteMessage msg) {
        super.onMessageReceived(msg);

        CommonUtils.logger(TAG + " From: " + msg.getFrom());
        CommonUtils.logger(TAG + " From: " + msg.getData().toString());

        // Data-only messages have no notification part, so they stop here after the two log lines
        // and no system notification is posted for them.
        if (msg.getNotification() == null) {
            return;
        }

        CommonUtils.logger(TAG + " From: " + msg.getNotification().getTitle());
        CommonUtils.logger(TAG + " From: " + msg.getNotification().getBody());
        CommonUtils.logger(TAG + " From: " + msg.getNotification().getChannelId());

        // The prueba data key is read only to be logged; a missing key logs as null.
        String prueba = msg.getData().get("prueba");
        CommonUtils.logger(TAG + " From: " + prueba);

        // The channel id Default must match the channel created below, or Android O and later will
        // not display the notification; setAutoCancel(false) keeps it in the shade after a tap.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setContentTitle(msg.getNotification().getTitle())
                .setContentText(msg.getNotification().getBody())
                .setAutoCancel(false);

        // get an instance of NotificationManager
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance as it is and only
            // updates its name, which is why this can run on every message.
            NotificationChannel channel = new NotificationChannel("Default", "Default channel", NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        // With the fixed id 0, each new message replaces the notification posted for the previous
        // one instead of adding another.
        mNotificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message data
     */
    private void sendNotification(RemoteMessage remoteMessage) {


        CommonUtils.logger(TAG + " SEND NOTIFICATION: " + remoteMessage.getNotification().getChannelId());
        CommonUtils.logger(TAG + " SEND NOTIFICATION: " + remoteMessage.getNotification());
        CommonUtils.logger(TAG + " SEND NOTIFICATION: " + remoteMessage.getNotification().getTitle());
        CommonUtils.logger(TAG + " SEND NOTIFICATION: " + remoteMessage.getNotification().getBody());
        CommonUtils.logger(TAG + " onMessageReceived: " + remoteMessage.getData().toString());


        String channelId = getString(R.string.default_notification_channel_id);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody());


        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setColor(getResources().getColor(R.color.transparent));


        // get an instance of NotificationManager
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    getString(R.string.marketing_notification_channel_test),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            mNotificationManager.createNotificationChannel(channel);
        }

        mNotificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * Returns at once without a result; later, the completion listener picks the subscribed or the
     * failed string from activity's resources and only logs it.
     */
    public static void subscribeToTopic(Activity activity, String channel) {
        FirebaseMessaging.getInstance().subscribeToTopic(channel)
                .addOnCompleteListener(task -> {
                    String msg = activity.getString(R.string.msg_subscribed);
                    if (!task.isSuccessful()) {
                        msg = activity.getString(R.string.msg_subscribe_failed);
                    }
                    CommonUtils.logger(TAG + " subscribe topic " + "message ::" + msg);
                });
    }


    /**
     * Mirrors subscribeToTopic but uses the unsubscribe strings; a failure is logged and never
     * reported to the caller.
     */
    public static void unSubscribeToTopic(Activity activity, String channel) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(channel)
                .addOnCompleteListener(task -> {
                    String msg = activity.getString(R.string.msg_unsubscribed);
                    if (!task.isSuccessful()) {
                        msg = activity.getString(R.string.msg_unsubscribe_failed);
                    }
                    CommonUtils.logger(TAG + " unsubscribe topic " + "message ::" + msg);
                });
    }
}
