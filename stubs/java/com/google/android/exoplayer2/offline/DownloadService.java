// Stands in for ExoPlayer 2's DownloadService, as M3U8DownloadService extends it and MainActivity
// starts it (shared contract). startWithAction starts the service with the action's uri, flag and
// data; the service hands the action to getDownloadManager(), stays in the foreground with
// getForegroundNotification() while tasks run, calls onTaskStateChanged (on the main looper) when
// a task ends, and stops itself when no task is left.
//
// Not kept: the notification shows no progress figure (DownloadNotificationUtil), so it is not
// refreshed at an interval; downloads here wait for no requirement (network type, charging), so
// the Scheduler of getScheduler() is never asked to restart the service.
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;

public abstract class DownloadService extends Service {
    public static final long DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL = 1000;
    private static final String ACTION_ADD = "com.google.android.exoplayer2.offline.DownloadService.ADD";
    private static final String KEY_URI = "uri";
    private static final String KEY_REMOVE = "is_remove_action";
    private static final String KEY_DATA = "data";

    private final int foregroundNotificationId;
    private final String channelId;
    private final int channelName;
    private DownloadManager downloadManager;
    private final DownloadManager.Listener taskListener = new DownloadManager.Listener() {
        @Override
        public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
            DownloadService.this.onTaskStateChanged(taskState);
            if (downloadManager.isIdle()) {
                stopForeground(true);
                stopSelf();
            }
        }
    };

    protected DownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
            String channelId, int channelName) {
        this.foregroundNotificationId = foregroundNotificationId;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    // Starts the service (foreground: as a foreground service where the platform has them) with the
    // action. The app's one kind of download is HLS, so the service makes an HlsDownloadAction of it.
    public static void startWithAction(Context context, Class<? extends DownloadService> clazz,
            DownloadAction downloadAction, boolean foreground) {
        Intent intent = new Intent(context, clazz)
                .setAction(ACTION_ADD)
                .putExtra(KEY_URI, downloadAction.uri.toString())
                .putExtra(KEY_REMOVE, downloadAction.isRemoveAction)
                .putExtra(KEY_DATA, downloadAction.data);
        if (foreground && Util.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Util.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, getString(channelName), NotificationManager.IMPORTANCE_LOW));
        }
        downloadManager = getDownloadManager();
        downloadManager.addListener(taskListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_ADD.equals(intent.getAction())) {
            downloadManager.handleAction(new HlsDownloadAction(Uri.parse(intent.getStringExtra(KEY_URI)),
                    intent.getBooleanExtra(KEY_REMOVE, false), intent.getByteArrayExtra(KEY_DATA),
                    new ArrayList<StreamKey>()));
            startForeground(foregroundNotificationId, getForegroundNotification(downloadManager.getAllTaskStates()));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        downloadManager.removeListener(taskListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract DownloadManager getDownloadManager();

    protected abstract Scheduler getScheduler();

    protected abstract Notification getForegroundNotification(DownloadManager.TaskState[] taskStates);

    // Called on the main looper when a task has ended (TaskState.state 2 completed, 4 failed).
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
    }
}
