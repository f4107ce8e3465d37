/*
 * Schedules one daily reminder per law through AlarmManager and stores the user's notification
 * settings in the activity's preferences. createNotifications works out the first day for the
 * chosen "HH:mm" time. It then builds, for each law, a Notification that opens LawActivity, and
 * sets an alarm whose broadcast to NotificationPublisher carries that notification, one day apart.
 * Each law's alarm PendingIntent uses the law number as its request code, which is how
 * cancelNotifications and cancelNotificationForLawNumber find it again. setActivity must be called
 * first, because scheduling and cancelling use the shared static activity, and LawsManager must
 * already be initialised.
 */
package com.zaldelio.extractsgeneral.managers;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.activities.LawActivity;
import com.zaldelio.extractsgeneral.model.Law;
import com.zaldelio.extractsgeneral.notifications.NotificationPublisher;

import java.util.Calendar;

public class LawNotificationManager {

    /**
     * Carries the zero-based array index of the law, not its number, in the intent that opens
     * LawActivity.
     */
    public static String LAW_NUMBER_KEY = "LAW_NUMBER_KEY"; //key to obtain the law number to show its description (in notification)

    private static Activity activity; //has to be set before using any method of the class

    private static String NOTIFICATIONS_ALLOWED_KEY = "NOTIFICATIONS_ALLOWED_KEY";
    private static String NOTIFICATIONS_HOUR_KEY    = "NOTIFICATIONS_HOUR_KEY";

    public static void setActivity(Activity activity) {
        LawNotificationManager.activity = activity;
    }

    /**
     * Reads from the preferences file that belongs to the passed activity's class, so reads and
     * writes only agree when the same Activity class is used. Defaults to false when never set.
     */
    public static boolean notificationsAreAllowed(Activity ctx) {
        SharedPreferences sharedPref = ctx.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean(NOTIFICATIONS_ALLOWED_KEY, false);
    }

    public static void setNotificationsAllowed(Activity ctx, boolean value) {
        SharedPreferences sharedPref = ctx.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(NOTIFICATIONS_ALLOWED_KEY, value);
        editor.commit();
    }

    /**
     * Returns the stored time as an "HH:mm" string, falling back to "12:00". createNotifications
     * expects exactly this shape.
     */
    public static String notificationsHour(Activity ctx) {
        SharedPreferences sharedPref = ctx.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getString(NOTIFICATIONS_HOUR_KEY, "12:00");
    }

    public static void setNotificationsHour(Activity ctx, String value) {
        SharedPreferences sharedPref = ctx.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(NOTIFICATIONS_HOUR_KEY, value);
        editor.commit();
    }

    /**
     * cancelAll removes notifications that are already posted, while cancelNotifications removes
     * the alarms still pending. The alarm cancelling goes through the static activity, not ctx.
     */
    public static void deleteNotifications(Context ctx) {
        Log.w("","deleteNotifications()");
        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        cancelNotifications();
    }

    /**
     * Precondition: time holds an hour and a minute separated by ':', otherwise the split or
     * parseInt throws. Worked case at 14:30: "12:00" has an earlier hour, so the first alarm moves
     * to tomorrow. "14:10" has the same hour and earlier minutes, so it also moves to tomorrow.
     * "14:30" and "16:00" stay on today.
     */
    public static void createNotifications(CharSequence time) {

        Toast.makeText(activity, activity.getString(R.string.notifications_created_text), Toast.LENGTH_LONG).show();

        Log.w("","createNotifications()");
        String [] hourAndMinutes = time.toString().split(":");
        String hour = hourAndMinutes[0];
        String minutes = hourAndMinutes[1];
        Calendar calendar = Calendar.getInstance();

        Log.w("","calendar.day: " + calendar.get(Calendar.DATE) + " calendar.hour: " + calendar.get(Calendar.HOUR_OF_DAY));
        Log.w("","Integer.parseInt(hour): " + Integer.parseInt(hour));
        Log.w("","calendar.get(Calendar.HOUR): " + calendar.get(Calendar.HOUR_OF_DAY));

        if (Integer.parseInt(hour) < calendar.get(Calendar.HOUR_OF_DAY)) {
            calendar.add(Calendar.DATE, 1);
            Log.w("","added a day");
        }
        else {
            Log.w("","Integer.parseInt(minutes): " + Integer.parseInt(minutes));
            Log.w("","calendar.get(Calendar.MINUTE): " + calendar.get(Calendar.MINUTE));
            if (calendar.get(Calendar.HOUR_OF_DAY) == Integer.parseInt(hour) && Integer.parseInt(minutes) < calendar.get(Calendar.MINUTE) ) {
                calendar.add(Calendar.DATE, 1);
                Log.w("","added a day");
            }

        }

        // Only the hour and minute are overwritten, on whichever day was chosen above.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minutes));

        //notifications for the next 10 days, one for each day and law
        for (int i = 0; i < LawsManager.NUMBER_OF_LAWS; ++i) {
            // The law at index i fires on the start day plus i days, so with ten laws the last one
            // fires nine days after the first. getLaws must hold at least NUMBER_OF_LAWS entries.
            Law dailyLaw = LawsManager.getSharedInstance().getLaws().get(i);
            String timeString =  (calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE)) + "-" + (calendar.get(Calendar.MONTH) < 10 ? "0" + calendar.get(Calendar.MONTH) : calendar.get(Calendar.MONTH)) +  "-" + calendar.get(Calendar.YEAR);
            timeString = timeString + " " + hour + ":" + minutes;

            Log.w("","law number " + dailyLaw.getNumberString() + " time " + timeString);
            Log.w("","currentTime: " + System.currentTimeMillis());

            long lawTime = calendar.getTimeInMillis();

            Log.w("","lawTime: " + lawTime);
            scheduleNotification(lawTime, dailyLaw);

            // Advances the same calendar, so the next law lands one day later at the same hour and
            // minute.
            calendar.add(Calendar.DATE, 1);

        }

    }

    /**
     * Clears posted notifications and pending alarms before scheduling the new set, so only the
     * alarms for the new time remain.
     */
    public static void refreshNotifications(Context ctx, CharSequence time) {
        deleteNotifications(ctx);
        createNotifications(time);
    }


    /**
     * triggerTime is an absolute wall-clock time in epoch millis, as RTC_WAKEUP expects, not an
     * interval.
     */
    private static void scheduleNotification(long triggerTime, Law law) {

        Notification notification = getNotificationForLaw(law);
        Intent notificationIntent = new Intent(activity, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID   , 1);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION      , notification);
        notificationIntent.putExtra("law-number", law.getNumberString());
        notificationIntent.putExtra("law-description", law.getDescription());
        notificationIntent.putExtra("law-title", law.getTitle());
        // The law number is the request code, so scheduling the same law again matches the
        // existing PendingIntent. FLAG_UPDATE_CURRENT then refreshes its extras, and setting the
        // alarm replaces the earlier one for that law.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, law.getNumber(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP fires at that wall-clock time and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);

    }

    private static Notification getNotificationForLaw(Law law) {
        Intent notificationIntent = new Intent(activity, LawActivity.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID   , 1);
        notificationIntent.putExtra("law-number", law.getNumberString());
        notificationIntent.putExtra("law-description", law.getDescription());
        notificationIntent.putExtra("law-title", law.getTitle());
        Bundle bundle = new Bundle();
        bundle.putInt(LAW_NUMBER_KEY, law.getNumber() - 1); //we put lawNumber - 1 because that is the position in the array
        notificationIntent.putExtras(bundle);
        // Using the law number as the request code gives each law its own content PendingIntent.
        // With a shared code, FLAG_UPDATE_CURRENT would overwrite one law's extras with another's.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, law.getNumber(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(activity);
        builder.setContentTitle(law.getTitle());
        builder.setContentText(law.getDescription());
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentIntent(contentIntent);
        return builder.build();
    }


    /**
     * Cancels alarms for request codes 1 to NUMBER_OF_LAWS, matching the law numbers used in
     * scheduleNotification. The bare intent still matches, because PendingIntent matching ignores
     * extras.
     */
    private static void cancelNotifications() {
        //we cancel the 10 laws possible notifications
        for (int i = 1; i <= LawsManager.NUMBER_OF_LAWS; ++i) {
            Intent notificationIntent = new Intent(LawNotificationManager.activity, NotificationPublisher.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(LawNotificationManager.activity, i, notificationIntent, 0);
            AlarmManager alarmManager = (AlarmManager)LawNotificationManager.activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * lawNumber is the one-based law number used as the request code, not the array index.
     */
    public static void cancelNotificationForLawNumber(int lawNumber) {
        Intent notificationIntent = new Intent(LawNotificationManager.activity, NotificationPublisher.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(LawNotificationManager.activity, lawNumber, notificationIntent, 0);
        AlarmManager alarmManager = (AlarmManager)LawNotificationManager.activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
