/*
 * Runs ExoPlayer download tasks as a foreground service. It takes the DownloadManager from the
 * RadioRecApp application object and turns completed or failed tasks into RadioEvent messages on
 * the default EventBus. The base DownloadService calls these overrides to get its manager,
 * scheduler and progress notification, and to report task updates.
 */
package srl.adventure.radiorec.service;

import android.app.Notification;
import android.os.Build;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationUtil;
import com.google.android.exoplayer2.util.Util;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.utils.RadioRecApp;

public class M3U8DownloadService extends DownloadService {

    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "download_channel";


    public M3U8DownloadService() {
        // The arguments are the foreground notification id, the base class's default refresh
        // interval for that notification, and the channel id and channel name resource.
        super(
                FOREGROUND_NOTIFICATION_ID,
                DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                CHANNEL_ID,
                R.string.exo_download_notification_channel_name);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        return ((RadioRecApp) getApplication()).getDownloadManager();
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // PlatformScheduler relies on JobScheduler, which exists only from Lollipop onward, so
        // older devices get null and no scheduler.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        return DownloadNotificationUtil.buildProgressNotification(this,
                R.drawable.exo_controls_play, CHANNEL_ID, null, null,
                taskStates);


    }

    @Override
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {

        // Removal tasks post nothing. Of the other tasks, only COMPLETED and FAILED post an event;
        // every other state stays silent.
        if (taskState.action.isRemoveAction) {
            return;
        }

        if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED) {
            EventBus.getDefault().post(new RadioEvent("M3U8_DOWNLOAD_SUCCESS"));
        } else if (taskState.state == DownloadManager.TaskState.STATE_FAILED) {
            EventBus.getDefault().post(new RadioEvent("M3U8_DOWNLOAD_ERROR"));
        }


    }
}
