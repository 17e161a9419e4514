/*
 * Drives MainActivity through flows that need StandInServer running: a station search, the track
 * on air with its link button, recording into the database and a file, and a failing HLS
 * recording. Before each test, setUp saves the country preferences, mounts external storage with
 * plenty of room and clears the fragment singletons, then builds the activity. tearDown destroys
 * it and drains the main looper. Playback starts when a play_radio RadioEvent is posted on the
 * default EventBus. Work on other threads is awaited by polling with waitFor.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import srl.adventure.radiorec.database.RecordDataSource;
import srl.adventure.radiorec.fragment.FavorisFragment;
import srl.adventure.radiorec.fragment.RecordFragment;
import srl.adventure.radiorec.fragment.SearchFragment;
import srl.adventure.radiorec.fragment.StationFragment;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.RecordStream;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.service.M3U8DownloadService;
import srl.adventure.radiorec.ui.RecordPopup;
import srl.adventure.radiorec.utils.RadioRecApp;
import standin.StandInServer;

/**
 * Station search, the track on air and recording, started from MainActivity against the stand-in
 * server (Italy's stations; it1 plays "Lucio Neri e Amici - Notte a Roma", whose metadata block
 * has no padding).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        // A fresh process: no screen singleton left by another test.
        StationFragment._StationFragment = null;
        SearchFragment._SearchFragment = null;
        RecordFragment._RecordFragment = null;
        FavorisFragment._FavorisFragment = null;
        // Presets the saved country and its stations file; commit() writes synchronously, so the
        // values are stored before the activity is built and reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("SAVED_COUNTRY", 1)
                .putString("STATIONS_FILE", "stations_italia").putString("COUNTRY_CODE", "IT").commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks, all free and available, for the external storage directory, so
        // the free-space check before recording sees room (MainActivityTest uses 10 available
        // blocks to see a refusal).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Runs whatever destroy posted to the main looper, so it does not spill into the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, sleeping 50 ms and draining the main looper each round so that
     * background threads can deliver their results; this bounds the wait at about 10 s, after
     * which the last assert fails.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private void play(String id, String stream, String name) {
        // Position -1 marks a station with no place in the list; idling lets the subscribers
        // handle the event before the caller checks anything.
        EventBus.getDefault().post(new RadioEvent(new Station(id, stream, name, "/images/" + id + ".png"), "play_radio", -1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int shownRows() {
        // Counts the adapter's items, not the views on screen, in the list of whichever fragment
        // currently fills mainContainer.
        return ((RecyclerView) activity.mainContainer.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount();
    }

    private List<RecordStream> storedRecords() {
        // A separate data source reads what the app stored, and it is closed before the list is
        // returned.
        RecordDataSource dataSource = new RecordDataSource(app);
        dataSource.open();
        ArrayList<RecordStream> records = dataSource.getListRecord();
        dataSource.close();
        return records;
    }

    @Test
    public void searchOnStationsShowsTheMatchingStations() throws Exception {
        // Waits until the five stations are loaded into the app-wide list, so the search has
        // something to filter.
        waitFor(() -> RadioRecApp.getInstance().listRadios.size() == 5);
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((EditText) activity.searchView.findViewById(R.id.search_text)).setText("jazz");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SearchFragment);
        // Of the five loaded stations, only one matches "jazz".
        assertEquals(1, shownRows());
    }

    @Test
    public void trackOnAirShowsWithItsITunesLinks() throws Exception {
        play("it1", "http://streams.example/live/it1", "Radio Roma Uno");
        // The link row becomes visible only after the track metadata has arrived, so the
        // description is read after it shows.
        waitFor(() -> activity.linearlayout_btn_itunes.getVisibility() == View.VISIBLE);
        assertEquals("Lucio Neri e Amici - Notte a Roma", activity.txt_radio_description.getText().toString());

        activity.findViewById(R.id.btn_open_itunes).performClick();
        // The latest started activity comes first.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://itunes.apple.com/it/song/id101", view.getDataString());
    }

    @Test
    public void recordingIsStoredListedAndShown() throws Exception {
        // Opening Records first makes shownRows count the records list later on.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_records, 0);
        play("it1", "http://streams.example/live/it1", "Radio Roma Uno");
        waitFor(() -> activity.linearlayout_btn_itunes.getVisibility() == View.VISIBLE);

        // The first click starts recording and the second ends it; the 300 ms of real time in
        // between lets the stream write data to the file.
        activity.btn_record.performClick();
        Thread.sleep(300);
        activity.btn_record.performClick();
        // The RecordPopup appearing marks that the recording was finished and stored.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecordPopup);

        // Only one record exists, and it holds the station name, the link seen while it was on
        // air, and a non-empty file.
        RecordStream record = storedRecords().get(0);
        assertEquals("Radio Roma Uno", record.station.name);
        assertEquals("https://itunes.apple.com/it/song/id101", record.iTunesLink);
        assertTrue(new File(record.path_file).length() > 0);
        assertEquals(1, shownRows());
        // getRootView gives the dialog's content, from which the track text is read back split
        // into title and artist.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.txt_song_title).getRootView();
        assertEquals("Notte a Roma", ((TextView) popup.findViewById(R.id.txt_song_title)).getText().toString());
        assertEquals("Lucio Neri e Amici", ((TextView) popup.findViewById(R.id.txt_artist)).getText().toString());
    }

    @Test
    public void failedHlsRecordingSaysSoAndStoresNothing() throws Exception {
        // us4's playlist names a segment that the server does not have.
        play("us4", "http://streams.example/hls/us4/playlist.m3u8", "Harbor Live");
        // Cleared so that the next started service is the one the record click starts.
        shadowOf(app).clearStartedServices();
        activity.btn_record.performClick();
        // Robolectric does not run started services, so the download service is built from the
        // recorded intent and given its start command by hand.
        Robolectric.buildService(M3U8DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // The error toast signals the failed download; the database must then stay empty.
        waitFor(() -> app.getString(R.string.error_record).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, storedRecords().size());
    }
}
