/*
 * Lets the user turn the daily law notification on or off and pick its hour, storing both through
 * LawNotificationManager. The switch saves the choice and then schedules or deletes the
 * notifications. The hour button opens a 24-hour picker preset to the saved hour. The picked hour
 * is saved, shown on the button, and used to refresh the schedule only while notifications are
 * allowed.
 */
package com.zaldelio.extractsgeneral.fragments;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;

import com.zaldelio.extractsgeneral.R;
import com.zaldelio.extractsgeneral.managers.LawNotificationManager;

import java.util.Locale;

/**
 * Notifications tab: a switch for the daily law and a button that shows and picks its hour.
 */
public class NotificationsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Kept so that onTimeSet can show the newly picked hour without looking the view up again.
     */
    private Button hourButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_notifications, container, false);

        Switch notificationsSwitch = fragmentView.findViewById(R.id.notifications_switch);
        // Checked before the listener is set, so showing the saved value schedules nothing.
        notificationsSwitch.setChecked(LawNotificationManager.notificationsAreAllowed(getActivity()));
        notificationsSwitch.setOnCheckedChangeListener(this);

        hourButton = fragmentView.findViewById(R.id.notifications_hour_button);
        hourButton.setText(LawNotificationManager.notificationsHour(getActivity()));
        hourButton.setOnClickListener(this);
        return fragmentView;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LawNotificationManager.setNotificationsAllowed(getActivity(), isChecked);
        if (isChecked) {
            LawNotificationManager.createNotifications(LawNotificationManager.notificationsHour(getActivity()));
        } else {
            LawNotificationManager.deleteNotifications(getActivity());
        }
    }

    public void onClick(View view) {
        // The saved hour is an "HH:mm" string, so "12:00" splits into hour 12 and minute 0 for the
        // picker.
        String[] time = LawNotificationManager.notificationsHour(getActivity()).split(":");
        new TimePickerDialog(getActivity(), this, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Zero-padded with a fixed locale, so 14 and 5 become "14:05", the same shape that onClick
        // later splits.
        String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        LawNotificationManager.setNotificationsHour(getActivity(), time);
        hourButton.setText(time);
        // While notifications are off, the new hour is only saved. Turning the switch on later
        // reads it back and schedules at that hour.
        if (LawNotificationManager.notificationsAreAllowed(getActivity())) {
            LawNotificationManager.refreshNotifications(getActivity(), time);
        }
    }
}
