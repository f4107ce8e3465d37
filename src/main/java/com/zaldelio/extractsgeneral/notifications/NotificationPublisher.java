package com.zaldelio.extractsgeneral.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldelio.extractsgeneral.model.Law;

/**
 * Receives the daily alarms of LawNotificationManager and posts the notification each carries.
 */
public class NotificationPublisher extends BroadcastReceiver {

    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";

    /**
     * The law last read by getNotificationFromIntent.
     */
    public static Law notificationLaw;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }

    /**
     * Builds the law from the intent's "law-number", "law-title" and "law-description" extras. Its
     * number is 0 when the intent carries none.
     */
    public static Law getNotificationFromIntent(Intent intent) {
        String number = intent.getStringExtra("law-number");
        notificationLaw = new Law(number == null ? 0 : Integer.parseInt(number),
                intent.getStringExtra("law-title"), intent.getStringExtra("law-description"));
        return notificationLaw;
    }
}
