/*
 * Lets the user pick the time of the daily reminder and turn it on or off, storing both in the
 * "surahrahman" preferences under "hour", "minutes" and "notification". onCreate reads the stored
 * values, defaulting to 6:00 and "ON", and wires three listeners. The time picker updates
 * pickedHour and pickedMinute, and the switch flips the stored on/off value. The save button
 * writes the picked time and schedules the alarm through AlarmScheduler when the setting is "ON".
 * The switch only stores its state and cancels the alarm when turned off; scheduling happens on
 * save.
 */
package com.garvalix.tmsuraharrehman;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

public class DailyNotification extends AppCompatActivity {

    /**
     * hour and minutes hold the stored time, while pickedHour and pickedMinute hold the picker's
     * choice until it is saved.
     */
    int hour, minutes, pickedHour, pickedMinute;

    Button saveButton;
    TimePicker timePicker;
    TextView timeDisplay;
    String notificationSetting;

    SwitchCompat switcher;

    Calendar calendar;

    //Shared Preferences
    SharedPreferences prefs;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_notification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Daily Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        switcher=(SwitchCompat)findViewById(R.id.switcher);
        timeDisplay=(TextView)findViewById(R.id.timedisplay);
        timePicker=(TimePicker)findViewById(R.id.timepicking);
        saveButton=(Button)findViewById(R.id.savebtn);

        prefs = getSharedPreferences("surahrahman", Context.MODE_PRIVATE);

        calendar = Calendar.getInstance();

        notificationSetting= prefs.getString("notification","ON");
        hour= prefs.getInt("hour", 6);
        minutes= prefs.getInt("minutes", 0);
        pickedHour=hour;
        pickedMinute=minutes;

        // Only the minutes are zero-padded: 6 and 5 show as "6 : 05", and 14 and 30 show as "14 :
        // 30".
        if(minutes<=9){
            timeDisplay.setText(hour + " : 0" + minutes);
        }
        else{
            timeDisplay.setText(hour + " : " + minutes);
        }


        // Any stored value other than "OFF" or "ON" leaves the switch at its layout default.
        if(notificationSetting.equals("OFF"))
            switcher.setChecked(false);
        else if(notificationSetting.equals("ON"))
            switcher.setChecked(true);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editor =prefs.edit();
                // pickedHour and pickedMinute start as the saved time, so saving without touching
                // the picker keeps it.
                editor.putInt("hour",pickedHour);
                editor.putInt("minutes",pickedMinute);
                editor.apply();
                editor.commit();

                // Reread from preferences so the alarm is scheduled with exactly what was stored.
                // AlarmScheduler takes hour and minute as strings, so 7:05 is passed as "7" and
                // "5".
                hour= prefs.getInt("hour",6);
                minutes= prefs.getInt("minutes",0);

                // notificationSetting holds the value the switch listener last read or wrote, so
                // saving with the reminder off stores the time without scheduling.
                if(notificationSetting.equals("ON"))
                    AlarmScheduler.scheduleDailyAlarm(getApplicationContext(),String.valueOf(hour),String.valueOf(minutes));

                Toast.makeText(DailyNotification.this,"Saved",Toast.LENGTH_SHORT).show();
                DailyNotification.super.onBackPressed();
            }
        });

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                pickedHour=hourOfDay;
                pickedMinute=minute;

                if(pickedMinute<=9)
                    timeDisplay.setText(pickedHour + " : 0" + pickedMinute);
                else
                    timeDisplay.setText(pickedHour + " : " + pickedMinute);
            }
        });

        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored value, not the switch's checked state, decides the direction. The
                // setChecked calls below then force the switch to match what gets stored.
                notificationSetting= prefs.getString("notification","ON");

                if(notificationSetting.equals("OFF")){
                    switcher.setChecked(true);
                    editor =prefs.edit();
                    editor.putString("notification","ON");
                }
                else if(notificationSetting.equals("ON")){
                    AlarmScheduler.cancelDailyAlarm(getApplicationContext());
                    switcher.setChecked(false);
                    editor =prefs.edit();
                    editor.putString("notification","OFF");
                }
                else {
                    // An unrecognised stored value changes nothing and skips the write.
                    return;
                }
                editor.apply();
                editor.commit();
                // Refreshed so that the save button acts on the new setting.
                notificationSetting = prefs.getString("notification","ON");

            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
