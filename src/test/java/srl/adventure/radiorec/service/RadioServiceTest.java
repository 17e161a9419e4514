/*
 * Runs RadioService as a started service, with station it1 already playing before each test.
 * Status arrives through RadioEvents on EventBus and lands in events, and playing reads the play
 * flag of RadioRecApp's shared player. Intents that the service or its receivers start are
 * recorded by Robolectric. deliverNext takes the next one, checks its action and that it resolves
 * to RadioService, and feeds it back through the same controller. This is how notification clicks
 * and system broadcasts are traced through to their effect on playback.
 */
package srl.adventure.radiorec.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import srl.adventure.radiorec.MainActivity;
import srl.adventure.radiorec.R;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.utils.RadioRecApp;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RadioServiceTest {
    /**
     * Prefix shared by every action string the service handles.
     */
    private static final String A = "srl.adventure.radiorec.";
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    /**
     * One controller per test; each later intent goes through withIntent and startCommand with a
     * rising start id.
     */
    private ServiceController<RadioService> service;

    @Subscribe
    public void onEvent(RadioEvent event) {
        events.add(event.getAction());
    }

    @Before
    public void playStation() throws Exception {
        StandInServer.ensureStarted();
        EventBus.getDefault().register(this);
        app = RuntimeEnvironment.getApplication();
        Intent play = new Intent(app, RadioService.class).setAction(A + "ACTION_PLAY")
                .putExtra("radio_id", "it1").putExtra("stream", "http://streams.example/live/it1")
                .putExtra("radio_name", "Radio Roma Uno").putExtra("radio_image", "/images/it1.png");
        // create then startCommand runs ACTION_PLAY, and awaitReady blocks until the stream is
        // ready.
        service = Robolectric.buildService(RadioService.class, play).create().startCommand(0, 1);
        awaitReady();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    // Waits for the stream to be ready after buffering (a prepare while paused reports ready at once).
    private void awaitReady() throws InterruptedException {
        // Keeps waiting until a RADIO_BUFFERING has appeared and a RADIO_READY comes after the
        // first one. For example, [READY] waits with no buffering yet, [BUFFERING] waits because
        // -1 < 0, [READY, BUFFERING] waits because 0 < 1, and [BUFFERING, READY] stops because 1 <
        // 0 is false.
        for (long end = System.currentTimeMillis() + 10000; events.lastIndexOf("RADIO_READY") < events.indexOf("RADIO_BUFFERING")
                || !events.contains("RADIO_BUFFERING"); Thread.sleep(20)) {
            assertTrue("not ready: " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Cleared, so the tests' checks on events see only what happens after the stream is ready.
        events.clear();
    }

    // Delivers to the service the next intent that was started, which must be the given action.
    private void deliverNext(String action) {
        // This consumes the intent; if none was started, next is null and the following line
        // throws.
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(A + action, next.getAction());
        // Checks the manifest routes the intent to RadioService, not just that the action matches.
        assertEquals(RadioService.class.getName(),
                app.getPackageManager().resolveService(next, 0).serviceInfo.name);
        service.withIntent(next).startCommand(0, 2);
    }

    private boolean playing() {
        return RadioRecApp.getInstance().player.getPlayWhenReady();
    }

    // Clicks a view of the notification that the service shows.
    private void clickNotification(int viewId) {
        // The notification's RemoteViews are inflated into a throwaway FrameLayout. The click's
        // pending intent then shows up as a started intent, for deliverNext to take.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(viewId).performClick();
    }

    @Test
    public void playShowsNotificationWhoseStationOpensMainActivity() {
        assertTrue(playing());
        // The test expects foreground id 36 and an ongoing notification.
        assertEquals(36, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue((shadowOf(service.get()).getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);

        clickNotification(R.id.notification_playing_station);
        // The station view's click goes to the service as ACTION_OPEN_APP, and the service then
        // starts MainActivity with the station's extras and radio_playing set.
        deliverNext("ACTION_OPEN_APP");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://streams.example/live/it1", opened.getStringExtra("stream"));
        assertEquals("Radio Roma Uno", opened.getStringExtra("radio_name"));
        assertEquals("it1", opened.getStringExtra("radio_id"));
        assertTrue(opened.getBooleanExtra("radio_playing", false));
    }

    @Test
    public void notificationPauseButtonPausesAndPauseAgainResumes() {
        clickNotification(R.id.ic_play_pause);
        deliverNext("ACTION_PAUSE");
        assertFalse(playing());
        // Pausing also leaves the foreground state.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(events.contains("NOTIFICATION_PAUSE"));

        // A second ACTION_PAUSE resumes, so the action toggles playback.
        service.withIntent(new Intent(A + "ACTION_PAUSE")).startCommand(0, 3);
        assertTrue(playing());
        assertTrue(events.contains("NOTIFICATION_PLAY"));
    }

    @Test
    public void stopReleasesThePlayerAndStopsTheService() {
        service.withIntent(new Intent(A + "ACTION_STOP")).startCommand(0, 2);
        assertTrue(events.contains("STOP_RADIO"));
        // Stop both ends the service from inside and drops foreground.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void recordPlayedAfterTheAlarmEndsPaused() throws Exception {
        service.withIntent(new Intent(A + "ACTION_PLAY_ALARM").putExtra("radio_id", "it1")
                .putExtra("stream", "http://streams.example/live/it1").putExtra("radio_name", "Radio Roma Uno")
                .putExtra("radio_image", "/images/it1.png")).startCommand(0, 2);
        awaitReady();
        // 200 ms at the player's nominal 16 bytes a ms.
        File record = File.createTempFile("record", ".mp3");
        // The local file and play_record true make a finite source that ends within the second of
        // looper time below.
        Files.write(record.toPath(), new byte[3200]);
        service.withIntent(new Intent(A + "ACTION_PLAY").putExtra("radio_id", "77").putExtra("play_record", true)
                .putExtra("stream", record.getPath()).putExtra("radio_name", "Radio Roma Uno")
                .putExtra("radio_image", "/images/it1.png")).startCommand(0, 3);
        awaitReady();
        // idleFor moves Robolectric's clock, which SystemClock.elapsedRealtime also reads, so the
        // player's end callback runs without real waiting. The service must then leave playback
        // paused instead of going back to the alarm's station.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(playing());
        assertTrue(events.contains("NOTIFICATION_PAUSE"));
    }

    @Test
    public void ringingCallPausesAndIdleResumes() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The shadow call state and the broadcast's extra both say ringing; idle delivers the
        // broadcast, and its receiver starts ACTION_PAUSE_BY_PHONE.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        deliverNext("ACTION_PAUSE_BY_PHONE");
        assertFalse(playing());

        // No second broadcast is sent: the resume comes from 2 s of looper time alone, as an
        // ACTION_PAUSE that toggles playback back on.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        deliverNext("ACTION_PAUSE");
        assertTrue(playing());
    }

    @Test
    public void networkLossPausesAndReconnectionResumes() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // No active network counts as offline for the broadcast below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        deliverNext("ACTION_PAUSE_BY_CONNECTION");
        assertFalse(playing());
        assertTrue(events.contains("NETWORK_STAT_CHANGED"));

        // A connected Wi-Fi network. After 1500 ms of looper time the service must get
        // ACTION_RESUME_BY_CONNECTION.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        deliverNext("ACTION_RESUME_BY_CONNECTION");
        // The resume prepares the stream again, so it buffers, and playing is checked only once it
        // is ready.
        awaitReady();
        assertTrue(playing());
    }
}
