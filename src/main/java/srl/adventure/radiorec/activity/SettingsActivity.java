/*
 * Shows the settings screen as a list of rows and acts on each tap by the row's position. onCreate
 * reads the saved disable-timer and alarm times from the default shared preferences into label
 * fields. It then starts LoadSettings, which builds the rows off the main thread from those labels
 * and gives them to the adapter's list on the main thread. The click switch, get(4) and set(3) all
 * rely on the row order set in doInBackground. Timer choices are written back to preferences and
 * scheduled with AlarmManager, and the alarm row is rebuilt when AlarmActivity returns.
 */
package srl.adventure.radiorec.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.adapter.SettingsAdapter;
import srl.adventure.radiorec.global.GlobalFunctions;
import srl.adventure.radiorec.model.SettingsItem;
import srl.adventure.radiorec.service.DisableTimerReceiver;
import srl.adventure.radiorec.ui.sweetalert.SweetAlertDialog;
import srl.adventure.radiorec.utils.CheckNetwork;
import srl.adventure.radiorec.utils.ItemClickSupport;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.settings_recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.settings_progress)
    ProgressBar progressBar;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, which clears the bound
     * view fields.
     */
    private Unbinder unbinder;
    private SharedPreferences pref;
    private SettingsAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shared by onCreate, the click handler and the picker listener: onCreate fills them with the
     * saved timer time, and both the handler and onTimeSet overwrite them with the current time.
     */
    private int now_hour, now_minutes;
    private ArrayList<SettingsItem> listSettings = new ArrayList<>();
    /**
     * Set in onDestroy and checked by LoadSettings before building and before posting rows, so no
     * rows are added and no views are touched once the views are unbound.
     */
    private boolean ActivityCanceled = false;
    /**
     * Row labels where a single space means nothing is set. They must be filled before
     * LoadSettings runs, because doInBackground copies them into the timer and alarm rows.
     */
    private String disable_time = " ";
    private String alarm_time = " ";
    private String alarm_station_name = " ";

    /**
     * Kept so onDestroy can cancel the task; onPostExecute sets it to null once the rows are in,
     * and onDestroy then skips the cancel.
     */
    private LoadSettings loadSettings = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        unbinder = ButterKnife.bind(this);

        getSupportActionBar().setHomeButtonEnabled(true);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        loadSettings = new LoadSettings();
        // The adapter keeps listSettings itself, so later changes to the list (addAll, set,
        // setDescription) appear only after a notify call on the adapter.
        adapter = new SettingsAdapter(listSettings, SettingsActivity.this);
        recycleView.setAdapter(adapter);
        recycleView.setHasFixedSize(true);
        recycleView.setDrawingCacheEnabled(true);
        recycleView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SettingsActivity.this);

        // Rebuilds the timer label from the saved ALARM_HOUR and ALARM_MINUTE, falling back to the
        // fields' initial 0. Each part is padded to two digits, e.g. 7 and 5 give "07:05".
        if (pref.getBoolean("DISABLE_TIMER_SET", false)) {
            now_hour = pref.getInt("ALARM_HOUR", now_hour);
            now_minutes = pref.getInt("ALARM_MINUTE", now_minutes);
            disable_time = (now_hour > 9 ? now_hour : "0" + now_hour) + ":" + (now_minutes > 9 ? now_minutes + "" : "0" + now_minutes);
        }

        // The alarm label uses hour_alarm and min_alarm with defaults 6 and 30, so missing values
        // show as "06:30", and radio_name becomes the row's description.
        if (pref.getBoolean("ALARM_SET", false)) {
            int alarm_min = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getInt("min_alarm", 30);
            int alarm_hour = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getInt("hour_alarm", 6);
            alarm_station_name = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getString("radio_name", " ");
            alarm_time = (alarm_hour > 9 ? alarm_hour : "0" + alarm_hour) + ":" + (alarm_min > 9 ? alarm_min + "" : "0" + alarm_min);
        }

        // Runs only after both labels are built, because doInBackground reads disable_time,
        // alarm_time and alarm_station_name. The thread pool executor runs it alongside other
        // tasks instead of on the serial default executor.
        loadSettings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        //--------------------------------- CLICK LISTENER ---------------------------------
        ItemClickSupport.addTo(recycleView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    // Positions follow the order in which rows are added in
                    // LoadSettings.doInBackground: 0 share, 1 rate, 2 suggest a radio, 3 alarm, 4
                    // disable timer, 5 country, 6 contact, 7 privacy policy.
                    switch (position) {
                        case 0: // share app
                            try {
                                String shareDirectDownloadApps = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                GlobalFunctions.shareLink(shareDirectDownloadApps, SettingsActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1: //rate app
                            final String appPackageName = getPackageName();
                            try {
                                // Tries the store app's market scheme first. If no app handles it,
                                // the ActivityNotFoundException branch opens the web page for the
                                // same package id.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            break;
                        case 2: // radio suggestion
                            try {
                                // 6: dialog type with an edit text
                                new SweetAlertDialog(SettingsActivity.this, 6)
                                        .setTitleText(getString(R.string.suggest_radio))
                                        .setCancelText(getString(android.R.string.cancel))
                                        .setConfirmText(getString(R.string.send))
                                        .setEditText(" ")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        try {
                                            // Only texts longer than two characters are logged, as
                                            // the saved COUNTRY_CODE, a dash and the text; shorter
                                            // ones just close the dialog.
                                            if (sweetAlertDialog.getEditText_text().length() > 2) {

                                                Bundle params = new Bundle();
                                                params.putString("data", pref.getString("COUNTRY_CODE", " ") + "- " + sweetAlertDialog.getEditText_text());
                                                mFirebaseAnalytics.logEvent("suggest_radio", params);
                                                Toast.makeText(SettingsActivity.this, getString(R.string.thanks_suggest), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Dismissal has its own try after logging, so the dialog
                                        // still closes if logging threw.
                                        try {
                                            sweetAlertDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 3: // alarm

                            try {
                                Intent alarmIntent = new Intent(SettingsActivity.this, AlarmActivity.class);
                                alarmIntent.putExtra("hasData", false);
                                // Request code 5005 is the one onActivityResult matches to reread
                                // the alarm preferences and rebuild row 3.
                                startActivityForResult(alarmIntent, 5005);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4: // disable timer
                            try {
                                Intent alarmIntent = new Intent(SettingsActivity.this, DisableTimerReceiver.class);

                                // Request code 1 with FLAG_UPDATE_CURRENT gives a matching
                                // PendingIntent on every tap. A new set therefore replaces the
                                // earlier timer, and the cancel listener's cancel removes it.
                                final PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(SettingsActivity.this, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                                TimePickerDialog.OnTimeSetListener oncall = new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                                        Calendar calendar = Calendar.getInstance();

                                        now_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                        now_minutes = Calendar.getInstance().get(Calendar.MINUTE);

                                        // Picking exactly the current minute changes nothing: the
                                        // label, the preferences and any scheduled timer stay as
                                        // they were.
                                        if (!(hourOfDay == now_hour && minute == now_minutes)) {

                                            disable_time = (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" + (minute > 9 ? minute + "" : "0" + minute);
                                            listSettings.get(4).setDescription(disable_time);
                                            adapter.notifyItemChanged(4);

                                            // DISABLE_TIMER_SET, ALARM_HOUR and ALARM_MINUTE are
                                            // the keys onCreate reads to restore the timer label
                                            // on the next visit.
                                            pref.edit().putBoolean("DISABLE_TIMER_SET", true).commit();

                                            pref.edit().putInt("ALARM_HOUR", hourOfDay).commit();
                                            pref.edit().putInt("ALARM_MINUTE", minute).commit();

                                            int alarmSet = hourOfDay;

                                            // a time earlier than now means tomorrow
                                            if (hourOfDay < now_hour || hourOfDay == now_hour && minute < now_minutes)
                                                alarmSet += 24;

                                            // Adds the hour and minute difference to the moment of
                                            // picking, so the seconds of that moment carry over.
                                            // Example: at 22:50, picking 06:10 makes alarmSet 30;
                                            // 8 hours minus 40 minutes is 7h20m later, which is
                                            // 06:10 the next day.
                                            Long alarmTime = calendar.getTimeInMillis() + TimeUnit.HOURS.toMillis(alarmSet - now_hour) + TimeUnit.MINUTES.toMillis(minute - now_minutes);
                                            // RTC_WAKEUP fires DisableTimerReceiver at that
                                            // wall-clock time even while the device sleeps.
                                            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingAlarmIntent);
                                        }
                                    }
                                };

                                // Refreshed here because the fields may still hold the saved timer
                                // time from onCreate. The picker then opens one minute past now,
                                // e.g. 11:00 at 10:59 and 00:00 at 23:59.
                                now_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                now_minutes = Calendar.getInstance().get(Calendar.MINUTE);

                                // The false argument opens the picker in 12-hour mode.
                                TimePickerDialog dialog = new TimePickerDialog(SettingsActivity.this, oncall, (now_hour + (now_minutes + 1) / 60) % 24, (now_minutes + 1) % 60, false);

                                // Cancelling the picker clears the timer entirely, not just the
                                // pending choice: it resets the preference flag, cancels the
                                // scheduled alarm and blanks row 4.
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        pref.edit().putBoolean("DISABLE_TIMER_SET", false).commit();
                                        alarmManager.cancel(pendingAlarmIntent);

                                        disable_time = " ";
                                        listSettings.get(4).setDescription(disable_time);
                                        adapter.notifyItemChanged(4);
                                    }
                                });
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 5: // choose your country

                            try {
                                // When offline, the break leaves the switch, so the country list
                                // does not open.
                                if (!CheckNetwork.isOnline(getApplicationContext())) {
                                    GlobalFunctions.showAlertNoConnection(SettingsActivity.this);
                                    break;
                                }
                                Intent i = new Intent(SettingsActivity.this, CountryListActivity.class);
                                i.putExtra("hasCountry", true);
                                startActivityForResult(i, 456);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        case 6: // contact

                            try {
                                // Offers every app that accepts ACTION_SEND, with the contact
                                // address filled in and an empty subject.
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                String[] recipients = {"contact@mail.example"};
                                intent.setType("plain/text");
                                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.contact)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Position 7 is the last row built, the privacy policy; it opens the
                        // policy page in a browser.
                        case 7:

                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/infoprivacy/"));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 8: // privacy

                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/infoprivacy/"));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_void, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Set before unbind so that a LoadSettings still finishing skips its view work.
        // cancel(false) does not interrupt doInBackground, which checks the flags only at its
        // start.
        ActivityCanceled = true;
        if (loadSettings != null)
            loadSettings.cancel(false);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Builds the rows on a pool thread. They are added to listSettings, which the adapter holds,
     * and the adapter is told about them in onPostExecute, on the main thread.
     */
    private class LoadSettings extends AsyncTask<Void, Void, Void> {

        /**
         * Filled off the main thread and copied into listSettings only in onPostExecute, so the
         * adapter's list changes only on the main thread.
         */
        private final ArrayList<SettingsItem> rows = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Checked once before building; a cancel that comes later is caught by the same
                // check in onPostExecute.
                if (ActivityCanceled || isCancelled())
                    return null;

                // The order of these adds fixes the positions used by the click switch and by
                // get(4) in the timer code and set(3) in onActivityResult.
                rows.add(new SettingsItem(R.drawable.share, getResources().getString(R.string.share_app), "S O C I A L"));
                rows.add(new SettingsItem(R.drawable.like, getResources().getString(R.string.rate)));
                rows.add(new SettingsItem(R.drawable.ic_menu_radio, getResources().getString(R.string.suggest_radio)));
                rows.add(new SettingsItem(R.drawable.ic_alarm_white, getResources().getString(R.string.alarm), alarm_station_name, alarm_time, "S E T T I N G"));
                rows.add(new SettingsItem(R.drawable.ic_timer_white, getResources().getString(R.string.disable_timer), getResources().getString(R.string.timer_description), disable_time, ""));
                rows.add(new SettingsItem(R.drawable.ic_flag, getResources().getString(R.string.choose_your_country), getResources().getString(R.string.choose_countrie_description), "", ""));
                rows.add(new SettingsItem(R.drawable.contact, getResources().getString(R.string.contact), "R A D I O R E C"));
                rows.add(new SettingsItem(R.drawable.ic_info, getResources().getString(R.string.privacy_policy)));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                // On a cancelled or destroyed run the built rows are dropped and the progress bar
                // is left as it is.
                if (ActivityCanceled || isCancelled())
                    return;

                listSettings.addAll(rows);
                adapter.notifyDataSetChanged();

                progressBar.setVisibility(View.GONE);

                loadSettings = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the alarm screen's request is handled. The result code is not checked, so row 3 is
        // refreshed whenever that screen returns.
        if (requestCode == 5005) {
            try {
                // Reset first so that an alarm cleared in AlarmActivity shows as blank.
                alarm_station_name = " ";
                alarm_time = " ";

                if (pref.getBoolean("ALARM_SET", false)) {

                    int alarm_min = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getInt("min_alarm", 30);
                    int alarm_hour = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getInt("hour_alarm", 6);
                    alarm_station_name = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).getString("radio_name", " ");
                    alarm_time = (alarm_hour > 9 ? alarm_hour : "0" + alarm_hour) + ":" + (alarm_min > 9 ? alarm_min + "" : "0" + alarm_min);
                }

                // Replaces row 3 with a new item instead of editing the old one. If the rows are
                // not loaded yet, set throws and the empty catch leaves the list unchanged.
                listSettings.set(3, new SettingsItem(R.drawable.ic_alarm_white, getResources().getString(R.string.alarm), alarm_station_name, alarm_time, "S E T T I N G"));

                adapter.notifyDataSetChanged();
            } catch (Exception ignored) {
            }
        }
    }
}
