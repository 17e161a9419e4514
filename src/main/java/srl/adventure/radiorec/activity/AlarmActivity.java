/*
 * Lets the user set or clear a daily alarm: a time, a station and an on/off state. onCreate loads
 * the stations into listStations, fills the spinner and restores the saved time, station and
 * switch. The confirm listener then either saves the choice and schedules a repeating broadcast to
 * AlarmReceiver, or clears the flag and cancels that broadcast. The spinner and the confirm
 * handler share listStations, and the spinner position is the index into it.
 */
package srl.adventure.radiorec.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.database.StationDataSource;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.service.AlarmReceiver;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sets or clears the daily alarm: a time, a station of the database (the favourites, else the most
 * played) and an on/off switch. The keys saved here are the ones AlarmReceiver, BootReceiver and
 * SettingsActivity read.
 */
public class AlarmActivity extends AppCompatActivity {

    private TimePicker timePicker;
    private Spinner spinnerStation;
    private Switch switchAlarm;

    private SharedPreferences pref;
    /**
     * Starts empty, so a database failure in onCreate leaves an empty spinner rather than a null
     * list.
     */
    private ArrayList<Station> listStations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);

        timePicker = findViewById(R.id.alarm_time_picker);
        spinnerStation = findViewById(R.id.alarm_station);
        switchAlarm = findViewById(R.id.alarm_switch);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pref = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            StationDataSource dataSource = new StationDataSource(this);
            dataSource.open();
            // Favourites come first, and the recommended list is used only when there are none.
            // Any exception is printed, and the list keeps whatever was last assigned to it.
            listStations = dataSource.getFavorisesStation();
            if (listStations.size() == 0)
                listStations = dataSource.getRecommandedStations();
            dataSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> names = new ArrayList<>();
        // The spinner starts on the station whose id equals the saved radio_id. If none matches,
        // position 0 stays; if several match, the last one wins because selected is overwritten on
        // each hit.
        int selected = 0;
        for (int i = 0; i < listStations.size(); i++) {
            names.add(listStations.get(i).name);
            if (listStations.get(i).station_id.equals(pref.getString("radio_id", " ")))
                selected = i;
        }
        spinnerStation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spinnerStation.setSelection(selected);

        // The same defaults SettingsActivity shows for an alarm without stored values.
        timePicker.setCurrentHour(pref.getInt("hour_alarm", 6));
        timePicker.setCurrentMinute(pref.getInt("min_alarm", 30));
        // The switch mirrors ALARM_SET, which only the confirm button writes here.
        switchAlarm.setChecked(pref.getBoolean("ALARM_SET", false));

        findViewById(R.id.alarm_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The PendingIntent BootReceiver builds, so either one replaces or cancels the other's.
                    PendingIntent pIntent = PendingIntent.getBroadcast(AlarmActivity.this, 0, new Intent(AlarmActivity.this, AlarmReceiver.class), 0);
                    AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                    if (switchAlarm.isChecked()) {
                        // With an empty list, getSelectedItemPosition returns -1 and get throws.
                        // The catch below prints the exception, and nothing is saved or scheduled.
                        Station station = listStations.get(spinnerStation.getSelectedItemPosition());
                        int hour = timePicker.getCurrentHour();
                        int min = timePicker.getCurrentMinute();

                        // commit writes synchronously, so the time and station are stored before
                        // setRepeating runs.
                        pref.edit().putBoolean("ALARM_SET", true)
                                .putInt("hour_alarm", hour)
                                .putInt("min_alarm", min)
                                .putString("stream", station.stream)
                                .putString("radio_image", station.image)
                                .putString("radio_name", station.name)
                                .putString("radio_id", station.station_id)
                                .commit();

                        // Example: at 07:00 with 06:30 chosen, the calendar becomes today
                        // 06:30:00.000. That is not after now, so a day is added and the first
                        // trigger is tomorrow at 06:30. Choosing exactly 07:00 also moves to
                        // tomorrow because the test is <=.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, min);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // a time earlier than now means tomorrow
                        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                            calendar.add(Calendar.DAY_OF_MONTH, 1);

                        // RTC_WAKEUP fires on wall-clock time and wakes the device, and
                        // INTERVAL_DAY repeats it every 24 hours from the first trigger. Because
                        // pIntent matches any earlier one, this replaces a previous schedule
                        // instead of adding a second.
                        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);
                    } else {
                        // Only the flag is cleared; the stored time and station remain, so
                        // reopening this screen shows the last choice.
                        pref.edit().putBoolean("ALARM_SET", false).commit();
                        alarmMgr.cancel(pIntent);
                    }

                    // This is reached only if nothing above threw; otherwise the screen stays open
                    // and no result is set.
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes the screen without saving anything.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that views inflated by this activity get Calligraphy's fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
