/*
 * Covers MainActivity features that need no server: the play intent for RadioService and the
 * player panel, next and previous, favourites, records search, refusal on low storage, record
 * playback, long press on a record, and the paid-status banner. start() keeps every controller it
 * builds so that destroy() can end each one, since one test builds two activities. Events are
 * posted on the default EventBus and the main looper is drained after each one, so their effects
 * can be checked at once. Robolectric only records started services, so the tests assert on those
 * intents.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import srl.adventure.radiorec.database.RecordDataSource;
import srl.adventure.radiorec.database.StationDataSource;
import srl.adventure.radiorec.fragment.FavorisFragment;
import srl.adventure.radiorec.fragment.RecordFragment;
import srl.adventure.radiorec.fragment.SearchFragment;
import srl.adventure.radiorec.fragment.StationFragment;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.RecordStream;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.utils.RadioRecApp;

/**
 * The player panel, favourites, records search, record playback and the banner, each started from
 * MainActivity (no network needed).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built during a test, in order, for destroy() to end.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    private MainActivity start() {
        // setup() runs create through resume; the idle in start() then runs what those steps
        // posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    @Before
    public void freshProcess() {
        // No screen singleton left by another test.
        StationFragment._StationFragment = null;
        SearchFragment._SearchFragment = null;
        RecordFragment._RecordFragment = null;
        FavorisFragment._FavorisFragment = null;
    }

    @After
    public void destroy() {
        // The fragments are app-wide singletons and EventBus is process-wide: destroying the
        // activities leaves both clean for the next test.
        for (ActivityController<MainActivity> controller : started)
            controller.pause().stop().destroy();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void post(Object event) {
        // EventBus delivers to subscribers here, and idling applies any UI work they posted to the
        // main looper.
        EventBus.getDefault().post(event);
        idle();
    }

    private RecyclerView shownList(MainActivity activity) {
        // Looked up on each call, so it follows whichever fragment the last navigation put in
        // mainContainer.
        return (RecyclerView) activity.mainContainer.findViewById(R.id.my_recycler_view);
    }

    /** Idles the main looper until the shown list holds count rows, or 10 s pass. */
    private void waitForRows(MainActivity activity, int count) throws InterruptedException {
        // Each round sleeps 50 ms and idles the looper, so data loaded elsewhere can reach the
        // adapter; the assert afterwards reports the count actually reached.
        for (int i = 0; i < 200 && shownList(activity).getAdapter().getItemCount() != count; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(count, shownList(activity).getAdapter().getItemCount());
    }

    /** Stores two records and shows them on the Records screen of a new MainActivity. */
    private MainActivity startOnTwoRecords() throws InterruptedException {
        // Written straight to the database before the activity exists, so the Records screen finds
        // both when it opens; only the second one contains "jazz".
        RecordDataSource dataSource = new RecordDataSource(app);
        dataSource.open();
        dataSource.insertRecord("1", "Morning show", "s1", "/a.mp3", "d1", "1000", "Radio Rock", "/s1.png");
        dataSource.insertRecord("2", "Night jazz", "s2", "/b.mp3", "d2", "1000", "Jazz FM", "/s2.png");
        dataSource.close();
        MainActivity activity = start();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_records, 0);
        idle();
        waitForRows(activity, 2);
        return activity;
    }

    @Test
    public void tappedStationReachesRadioServiceAndPanel() {
        MainActivity activity = start();
        // Cleared so that getNextStartedService returns only the intent caused by the event below.
        shadowOf(app).clearStartedServices();
        post(new RadioEvent(new Station("it1", "http://streams.example/live/it1", "Radio Uno", "/logo/it1.png"), "play_radio", 0));

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("srl.adventure.radiorec.ACTION_PLAY", intent.getAction());
        assertEquals("it1", intent.getStringExtra("radio_id"));
        assertEquals("http://streams.example/live/it1", intent.getStringExtra("stream"));
        assertEquals("Radio Uno", intent.getStringExtra("radio_name"));
        assertEquals("/logo/it1.png", intent.getStringExtra("radio_image"));
        assertEquals(0, intent.getIntExtra("STREAM_TYPE", -1));
        assertEquals(false, intent.getBooleanExtra("play_record", true));
        assertEquals("Radio Uno", activity.txt_playing_station.getText().toString());
        assertEquals("Radio Uno", activity.txt_radio_name.getText().toString());
        // The buffering spinner shows from the play event until RADIO_READY is posted.
        assertEquals(View.VISIBLE, activity.progressBarBuffering.getVisibility());

        post(new RadioEvent("RADIO_READY"));
        assertEquals(View.GONE, activity.progressBarBuffering.getVisibility());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbours() {
        MainActivity activity = start();
        // listRadios is app-wide; replacing its contents with three known stations gives a fixed
        // set of neighbours.
        ArrayList<Station> radios = RadioRecApp.getInstance().listRadios;
        radios.clear();
        for (int i = 0; i < 3; i++)
            radios.add(new Station("r" + i, "http://streams.example/live/r" + i, "R" + i, "/r" + i + ".png"));
        // Position 1 is the middle station, so next should go to index 2.
        post(new RadioEvent(radios.get(1), "play_radio", 1));
        shadowOf(app).clearStartedServices();

        activity.btn_next.performClick();
        assertEquals("r2", shadowOf(app).getNextStartedService().getStringExtra("radio_id"));
        // From r2 the first back click starts r1 and the second starts r0; the first recorded
        // intent is thrown away so the second one is checked.
        activity.btn_back.performClick();
        activity.btn_back.performClick();
        shadowOf(app).getNextStartedService();
        assertEquals("r0", shadowOf(app).getNextStartedService().getStringExtra("radio_id"));

        // A station that came without a position has no neighbour.
        post(new RadioEvent(new Station("x", "http://streams.example/live/x", "X", "/x.png"), "play_radio", -1));
        shadowOf(app).clearStartedServices();
        activity.btn_next.performClick();
        // Next from a station without a position starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void heartMakesTheStationAFavourite() throws Exception {
        MainActivity activity = start();
        // Favourites are opened and confirmed empty first, so the later single row shows that the
        // heart click added the station to the list on screen.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_favoris, 0);
        idle();
        waitForRows(activity, 0);
        post(new RadioEvent(new Station("fav1", "http://streams.example/live/fav1", "Fav", "/fav.png"), "play_radio", -1));

        activity.ic_favorite.performClick();
        idle();
        // Both hearts, the one in the panel and the one in the playing bar, must end up checked
        // together.
        assertTrue(activity.ic_favorite.isChecked() && activity.ic_favorite_playing.isChecked());
        StationDataSource dataSource = new StationDataSource(app);
        dataSource.open();
        // Read back through a new data source to show that the favourite was written to the
        // database.
        assertEquals("fav1", dataSource.getFavorisesStation().get(0).station_id);
        dataSource.close();
        waitForRows(activity, 1);
    }

    @Test
    public void searchFiltersTheRecords() throws Exception {
        MainActivity activity = startOnTwoRecords();

        shadowOf(activity).clickMenuItem(R.id.action_search);
        ((EditText) activity.searchView.findViewById(R.id.search_text)).setText("jazz");
        idle();
        // Only "Night jazz" / "Jazz FM" matches.
        assertEquals(1, shownList(activity).getAdapter().getItemCount());
        // Closing the search shows every record again.
        activity.searchView.findViewById(R.id.search_close).performClick();
        idle();
        assertEquals(2, shownList(activity).getAdapter().getItemCount());
    }

    @Test
    public void recordingIsRefusedWhenStorageIsLow() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 blocks with only 10 free and 10 available leave too little room for recording.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        MainActivity activity = start();
        post(new RadioEvent(new Station("it1", "http://streams.example/live/it1", "Radio Uno", "/it1.png"), "play_radio", -1));

        activity.btn_record.performClick();
        idle();
        assertEquals(app.getString(R.string.no_space_record), ShadowToast.getTextOfLatestToast());
        // A null colour filter means the record button was not tinted, so the recording did not
        // start.
        assertNull(activity.btn_record.getColorFilter());
    }

    @Test
    public void recordPlaysThroughRadioServiceWithSeekBar() {
        MainActivity activity = start();
        shadowOf(app).clearStartedServices();
        // The event is built by hand; the action "play_record" makes MainActivity treat it as a
        // stored record, whose file path is sent as the stream.
        RecordStream record = new RecordStream();
        record.record_id = "77";
        record.path_file = "/records/77.mp3";
        record.date_recording = "Mon, 01 Jan 2024 10:00:00 +0000";
        record.station = new Station("s1", null, "Radio Uno", "/it1.png");
        record.action = "play_record";
        post(record);

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("srl.adventure.radiorec.ACTION_PLAY", intent.getAction());
        assertTrue(intent.getBooleanExtra("play_record", false));
        assertEquals("/records/77.mp3", intent.getStringExtra("stream"));
        // The seek bar shows only for record playback, and the recording date is shown as it was
        // stored.
        assertEquals(View.VISIBLE, activity.linearlayout_seekbar.getVisibility());
        assertEquals(record.date_recording, activity.txt_record_date.getText().toString());
    }

    @Test
    public void longPressOnARecordIsNotAlsoATap() throws Exception {
        MainActivity activity = startOnTwoRecords();
        shadowOf(app).clearStartedServices();

        // Consumed, so that the touch's release does not also click the row and play it.
        assertTrue(shownList(activity).findViewHolderForAdapterPosition(0).itemView.performLongClick());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void paidStatusHidesTheBannerOnTheNextStart() {
        // The first activity, built before the broadcast, shows the banner; the broadcast with
        // billing_status 2 is delivered by idling, and only the second activity, built after it,
        // must hide the banner.
        assertEquals(View.VISIBLE, start().adViewHome.getVisibility());
        Intent paid = new Intent("mp.info.PAYMENT_STATUS_CHANGED").putExtra("billing_status", 2);
        app.sendBroadcast(paid);
        idle();
        assertEquals(View.GONE, start().adViewHome.getVisibility());
    }
}
