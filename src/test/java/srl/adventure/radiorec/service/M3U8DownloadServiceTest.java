/*
 * Sends an HLS download action to M3U8DownloadService and takes the first RadioEvent that the
 * service posts on EventBus as the result. In record, the output path travels as the action's data
 * in UTF-8 bytes. The start that the action makes is recorded by Robolectric, picked up, and given
 * to a service built by hand. The main looper is then pumped until an event arrives, and the
 * service is destroyed. The test registers this object on the default bus around two recordings:
 * one must succeed with a file byte-equal to the server's tone.mp3, and the other must report an
 * error.
 */
package srl.adventure.radiorec.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import srl.adventure.radiorec.model.RadioEvent;
import standin.StandInServer;

// An .m3u8 stream records through M3U8DownloadService, started as MainActivity starts it.
@RunWith(RobolectricTestRunner.class)
public class M3U8DownloadServiceTest {
    /**
     * Copy-on-write, because subscribers in the default POSTING mode run on the thread that posts,
     * which may not be the test thread that reads this list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(RadioEvent event) {
        events.add(event.getAction());
    }

    private String record(String stream, File recordFile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared, so that an event left over from an earlier recording is never read as this
        // recording's result.
        events.clear();
        // Under Robolectric this only records the start intent. getNextStartedService then hands
        // that intent to the service built below.
        DownloadService.startWithAction(app, M3U8DownloadService.class, new HlsDownloadAction(Uri.parse(stream), false,
                recordFile.getAbsolutePath().getBytes("UTF-8"), new ArrayList<StreamKey>()), false);
        ServiceController<M3U8DownloadService> service = Robolectric.buildService(M3U8DownloadService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls every 20 ms for up to 10 s until the first event arrives, and fails with "no
        // download event" after that.
        for (long end = System.currentTimeMillis() + 10000; events.isEmpty(); Thread.sleep(20)) {
            assertTrue("no download event", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Destroyed, so that the next record call builds a fresh service.
        service.destroy();
        return events.get(0);
    }

    @Test
    public void recordsThePlaylistSegmentsAndFailsOnAMissingOne() throws Exception {
        StandInServer.ensureStarted();
        // Unregistered in finally, so that a failed assertion does not leave this instance on the
        // default bus for other tests.
        EventBus.getDefault().register(this);
        try {
            File dir = RuntimeEnvironment.getApplication().getFilesDir();
            File recordFile = new File(dir, "napoli.mp3");
            assertEquals("M3U8_DOWNLOAD_SUCCESS", record("http://streams.example/hls/it3/playlist.m3u8", recordFile));
            // The stand-in server cuts its audio file into the playlist's segments.
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/tone.mp3").toPath()),
                    Files.readAllBytes(recordFile.toPath()));

            // The same path with a different playlist must end in the error event instead of
            // success.
            assertEquals("M3U8_DOWNLOAD_ERROR", record("http://streams.example/hls/us4/playlist.m3u8", new File(dir, "harbor.mp3")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
