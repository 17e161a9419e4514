/*
 * Drives MainActivity screens that load their data from StandInServer, with the network country
 * set to Italy: the station grid, the offline and no-stations error panels, recommendations,
 * podcast search and episodes, and the chart with its previews. The test registers itself on the
 * default EventBus and records each RadioEvent action, which assertPlays uses to see the player
 * report buffering and then ready. waitFor moves the main looper's clock between polls, so delayed
 * posts also run. stop() ends the service and activity if they exist and unregisters the
 * subscriber registered in setUp.
 */
package srl.adventure.radiorec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import srl.adventure.radiorec.fragment.PodcastFragment;
import srl.adventure.radiorec.fragment.RecommandedFragment;
import srl.adventure.radiorec.fragment.StationFragment;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.service.RadioService;
import srl.adventure.radiorec.ui.sweetalert.SweetAlertDialog;
import srl.adventure.radiorec.utils.RadioRecApp;
import standin.StandInServer;

/** The screens that reach the stand-in server, started from MainActivity with the network in Italy. */
@RunWith(RobolectricTestRunner.class)
public class StandInScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events may be added from the posting thread while the test thread reads the list, so a
     * copy-on-write list is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private ServiceController<RadioService> service;

    @Subscribe
    public void onEvent(RadioEvent event) {
        events.add(event.getAction());
    }

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        // The fragments are app-wide singletons: each test starts with new ones.
        StationFragment._StationFragment = null;
        PodcastFragment._PodcastFragment = null;
        RecommandedFragment._RecommandedFragment = null;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("it");
        // Paired with unregister in stop(); EventBus throws if the same subscriber is registered
        // twice.
        EventBus.getDefault().register(this);
    }

    private void start() {
        // Kept out of setUp so a test can change the network or country before the activity reads
        // them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void setOnline(boolean online) {
        // No active network info reads as offline; online is a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @After
    public void stop() {
        // Either may be null when a test never played anything or never started the activity.
        if (service != null)
            service.destroy();
        if (controller != null)
            controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            // idleFor also moves the virtual clock by 50 ms, so delayed tasks run too; 200 rounds
            // bound the wait at about 10 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }

    private RecyclerView list(int id) {
        // Drains the looper first so the views of a fragment that was just opened exist before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().mainContainer.findViewById(id);
    }

    private void open(int navId) {
        controller.get().navigationView.getMenu().performIdentifierAction(navId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView.ViewHolder row(RecyclerView list, int position, int count) throws Exception {
        // A holder can still be null after the count matches, until the row has been laid out, so
        // both conditions are awaited.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void tap(RecyclerView list, int position, int count) throws Exception {
        row(list, position, count).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** Runs RadioService with the play intent that MainActivity started, until the player is ready. */
    private void assertPlays(String stream) throws Exception {
        Intent play;
        // Other service starts may be recorded before the play intent, so intents are taken until
        // one has ACTION_PLAY, waiting up to 10 s for each.
        do {
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            play = shadowOf(app).getNextStartedService();
        } while (!Constants.ACTION_PLAY.equals(play.getAction()));
        assertEquals(stream, play.getStringExtra("stream"));
        // Cleared so that READY or BUFFERING events from earlier plays cannot satisfy the wait
        // below.
        events.clear();
        service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1);
        // Ready after buffering: the source was opened.
        waitFor(() -> events.lastIndexOf("RADIO_READY") > events.lastIndexOf("RADIO_BUFFERING") && events.contains("RADIO_BUFFERING"));
        assertTrue(RadioRecApp.getInstance().player.getPlayWhenReady());
    }

    @Test
    public void networkCountryFillsTheGridFromItsStationsFile() throws Exception {
        start();
        assertEquals("Radio Roma Uno", text(row(list(R.id.my_recycler_view), 0, 5), R.id.name_station));
    }

    @Test
    public void offlineShowsNoConnectionAndTapRetries() throws Exception {
        // Set before start so the activity's first load already finds no network.
        setOnline(false);
        start();
        RecyclerView grid = list(R.id.my_recycler_view);
        View noResult = controller.get().mainContainer.findViewById(R.id.linearlayout_no_result);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals(app.getString(R.string.error_connection_title),
                ((TextView) controller.get().mainContainer.findViewById(R.id.txt_no_result)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, grid.getAdapter().getItemCount());

        setOnline(true);
        // Tapping the panel retries the load, now with the network connected.
        noResult.performClick();
        assertEquals("Radio Roma Uno", text(row(grid, 0, 5), R.id.name_station));
    }

    @Test
    public void countryWithoutStationsShowsTheErrorAndRetriesKeepEachContinentOnce() throws Exception {
        // A country for which the test expects no stations; after the first load and two retries,
        // the continent list must still hold two entries, not duplicates.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("de");
        start();
        View noResult = controller.get().mainContainer.findViewById(R.id.linearlayout_no_result);
        for (int tries = 0; tries < 2; tries++) {
            waitFor(() -> noResult.getVisibility() == View.VISIBLE);
            noResult.performClick();
        }
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(2, RadioRecApp.getInstance().listContinente.size());
    }

    @Test
    public void stationPlayedTwiceComesFirstInRecommended() throws Exception {
        start();
        RecyclerView grid = list(R.id.my_recycler_view);
        // The station at position 1 is tapped twice and positions 3 and 0 once each, so
        // Recommended should list three stations with it first.
        for (int position : new int[]{3, 1, 0, 1})
            tap(grid, position, 5);
        open(R.id.nav_recommanded);
        RecyclerView recommended = list(R.id.my_recycler_view);
        assertEquals("Milano Jazz Radio", text(row(recommended, 0, 3), R.id.name_station));
    }

    @Test
    public void podcastSearchOnASecondVisitFeedAndEpisodePlays() throws Exception {
        start();
        open(R.id.nav_podcast);
        // The first visit waits for two rows so the podcast list has loaded before leaving; the
        // search then runs on the second visit.
        row(list(R.id.my_recycler_view), 1, 2);
        open(R.id.nav_stations);
        open(R.id.nav_podcast);
        shadowOf(controller.get()).clickMenuItem(R.id.action_search);
        ((EditText) controller.get().searchView.findViewById(R.id.search_text)).setText("mattina");
        // While the search runs, the earlier results are no longer listed.
        assertEquals(0, ((RecyclerView) controller.get().mainContainer.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        // The search's single result opens its feed, whose episode list is expected to hold four
        // rows.
        tap(list(R.id.my_recycler_view), 0, 1);
        RecyclerView episodes = list(R.id.podcast_recycler_view);
        assertEquals("Il meteo del weekend", text(row(episodes, 0, 4), R.id.rss_podcast_name));
        tap(episodes, 0, 4);
        assertPlays("http://podcasts.example/episodes/401/3.mp3");
    }

    @Test
    public void feedThatIsNotFoundShowsTheErrorPanel() throws Exception {
        start();
        open(R.id.nav_podcast);
        shadowOf(controller.get()).clickMenuItem(R.id.action_search);
        ((EditText) controller.get().searchView.findViewById(R.id.search_text)).setText("cronache");
        tap(list(R.id.my_recycler_view), 0, 1);
        View error = controller.get().mainContainer.findViewById(R.id.linearlayout_no_result);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, list(R.id.podcast_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void chartItemPreviewPlays() throws Exception {
        start();
        open(R.id.nav_top_songs);
        RecyclerView chart = list(R.id.my_recycler_view);
        // The chart is expected to hold seven items.
        assertEquals("Notte a Roma", text(row(chart, 0, 7), R.id.podcastiTunes_Name));
        tap(chart, 0, 7);
        assertPlays("http://streams.example/preview/101.mp3");
    }

    @Test
    public void previewOfAnArtistWithAnAmpersandPlaysAfterTheChartIsLeft() throws Exception {
        start();
        open(R.id.nav_top_songs);
        // The row is tapped and the chart is left at once; the play intent must still arrive after
        // the screen has changed.
        row(list(R.id.my_recycler_view), 2, 7).itemView.performClick();
        open(R.id.nav_stations);
        assertPlays("http://streams.example/preview/110.mp3");
    }
}
