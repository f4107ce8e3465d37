/*
 * Tests the daily law notifications under Robolectric in a fixed time zone where the clock reads
 * 10:30, so expected delays are exact sums. Setup opens the notifications tab. Helpers read the
 * scheduled alarms in trigger order, check that they are ten daily alarms for laws 1 to 10, and
 * fire one to capture the posted notification. The tests cover the switch, the hour picker, hours
 * already past today, the notification's content, opening a law from a cold start, and cancelling
 * one law's alarm.
 */
package com.zaldelio.extractsgeneral;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Switch;

import com.zaldelio.extractsgeneral.activities.LawActivity;
import com.zaldelio.extractsgeneral.activities.MainActivity;
import com.zaldelio.extractsgeneral.managers.AdsManager;
import com.zaldelio.extractsgeneral.managers.LawNotificationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * All durations are in milliseconds.
     */
    private static final long MINUTE = 60000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private TimeZone timeZone = TimeZone.getDefault();
    private long now;
    private MainActivity main;
    private ShadowAlarmManager alarms;

    @Before
    public void start() {
        // A zone in which it is 10:30 now, so the hours below are before or after it.
        now = System.currentTimeMillis();
        // now % DAY is the current UTC time of day, so an offset of 10:30 minus it puts local time
        // at 10:30. With UTC at 03:00 the offset is +7:30; with UTC at 20:00 it is -9:30. The
        // offset stays under one day, so it fits an int.
        TimeZone.setDefault(new SimpleTimeZone((int)(10 * HOUR + 30 * MINUTE - now % DAY), "test"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager)main.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        alarms = shadowOf((AlarmManager)main.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void restoreTimeZone() {
        // The default zone is global to the JVM, so it is put back for later tests.
        TimeZone.setDefault(timeZone);
    }

    private List<ScheduledAlarm> scheduled() {
        List<ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        // Sorting orders the alarms by trigger time, so index i should hold law i + 1.
        Collections.sort(scheduled);
        return scheduled;
    }

    private static String lawNumber(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("law-number");
    }

    /**
     * Checks that law n comes n - 1 days after law 1, and returns how long from now law 1 comes.
     */
    private long tenDailyAlarms() {
        List<ScheduledAlarm> scheduled = scheduled();
        assertEquals(10, scheduled.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(String.valueOf(i + 1), lawNumber(scheduled.get(i)));
            assertEquals(scheduled.get(0).triggerAtTime + i * DAY, scheduled.get(i).triggerAtTime);
        }
        return scheduled.get(0).triggerAtTime - now;
    }

    private Notification fire(int lawIndex) {
        alarms.fireAlarm(scheduled().get(lawIndex));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one notification must have been posted: the one this alarm carried.
        List<Notification> posted = shadowOf((NotificationManager)main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void theSwitchSchedulesTenDailyAlarmsAtTheHourAndRemovesThem() {
        Switch daily = main.findViewById(R.id.notifications_switch);
        // With no saved choice, the switch starts off.
        assertFalse(daily.isChecked());
        daily.performClick();
        assertTrue(LawNotificationManager.notificationsAreAllowed(main));
        // The default hour is 12:00, which is 90 minutes after 10:30. The one-minute tolerance
        // covers time passing since now was read.
        assertEquals(90 * MINUTE, tenDailyAlarms(), MINUTE);
        assertEquals(main.getString(R.string.notifications_created_text), ShadowToast.getTextOfLatestToast());

        daily.performClick();
        assertFalse(LawNotificationManager.notificationsAreAllowed(main));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aNewHourMovesTheAlarms() {
        main.findViewById(R.id.notifications_switch).performClick();
        View hour = main.findViewById(R.id.notifications_hour_button);
        assertEquals("12:00", LawsTest.text(hour.getRootView(), R.id.notifications_hour_button));
        hour.performClick();
        TimePickerDialog picker = (TimePickerDialog)ShadowDialog.getLatestDialog();
        picker.updateTime(14, 45);
        // Pressing the positive button is what delivers the picked 14:45 to onTimeSet.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("14:45", LawsTest.text(hour.getRootView(), R.id.notifications_hour_button));
        assertEquals("14:45", LawNotificationManager.notificationsHour(main));
        // 14:45 minus 10:30 is 4 hours 15 minutes, so the alarms were moved to the new hour.
        assertEquals(4 * HOUR + 15 * MINUTE, tenDailyAlarms(), MINUTE);
    }

    @Test
    public void createNotificationsStartsTomorrowWhenTheTimeHasPassedToday() {
        LawNotificationManager.createNotifications("09:00");
        // 09:00 has passed, so law 1 comes tomorrow: 24 h minus 1 h 30 gives 22 h 30. Each call
        // must replace the earlier alarms, since the count stays at ten.
        assertEquals(22 * HOUR + 30 * MINUTE, tenDailyAlarms(), MINUTE);
        LawNotificationManager.createNotifications("10:15");
        // 10:15 passed 15 minutes ago, giving 23 h 45.
        assertEquals(23 * HOUR + 45 * MINUTE, tenDailyAlarms(), MINUTE);
        LawNotificationManager.createNotifications("10:45");
        // 10:45 is still ahead today, 15 minutes away.
        assertEquals(15 * MINUTE, tenDailyAlarms(), MINUTE);
    }

    @Test
    public void firingAnAlarmPostsThatLawsNotification() {
        LawNotificationManager.createNotifications("12:00");
        // Index 2 is the third alarm in time order, law 3. Its title and description become the
        // notification's title and text.
        Notification posted = fire(2);
        assertEquals("Learn how money works", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Knowing how money moves is worth more than a raise.", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theNotificationOpensItsLawFromAColdStart() throws Exception {
        LawNotificationManager.createNotifications("12:00");
        // The notification's tap intent is kept so the law can be opened later.
        Intent open = shadowOf(fire(2).contentIntent).getSavedIntent();
        // What a new process holds: nothing that MainActivity would have set.
        for (String[] field : new String[][] {{"activities.MainActivity", "mainActivity"}, {"managers.LawsManager", "sharedInstance"},
                {"managers.LawsManager", "lawsArray"}, {"managers.LawsManager", "lawSelected"}, {"managers.LawNotificationManager", "activity"},
                {"helpers.PreferencesHelper", "context"}, {"tracking.TrackingHelper", "context"}}) {
            Field f = Class.forName("com.zaldelio.extractsgeneral." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            // Passing null as the target sets static fields, clearing each one as a new process
            // would.
            f.set(null, null);
        }
        // A new AdsManager starts the ad state over as well.
        AdsManager.sharedInstance = new AdsManager();

        // The law screen must rebuild law 3 from the intent alone.
        LawActivity law = Robolectric.buildActivity(LawActivity.class, open).setup().get();
        View screen = law.getWindow().getDecorView();
        assertEquals("LAW 3", LawsTest.text(screen, R.id.detail_law_number_text_view));
        assertEquals("LEARN HOW MONEY WORKS", LawsTest.text(screen, R.id.detail_law_title_text_view));
        // Four taps right from law 3 show laws 4 to 7, five laws in all, which gives one
        // interstitial. The last tap, from law 6, is the one logged as tapRight: 6.
        for (int shown = 1; shown < 5; shown++) {
            law.findViewById(R.id.right_arrow_button).performClick();
        }
        assertEquals("LAW 7", LawsTest.text(screen, R.id.detail_law_number_text_view));
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        LawsTest.assertTracked("tapRight: 6");
    }

    @Test
    public void cancellingOneLawsAlarmLeavesTheOthers() {
        LawNotificationManager.createNotifications("12:00");
        LawNotificationManager.cancelNotificationForLawNumber(3);
        // Cancelling by law number removes only that law's alarm.
        assertEquals(9, alarms.getScheduledAlarms().size());
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertNotEquals("3", lawNumber(alarm));
        }
    }
}
