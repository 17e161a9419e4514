// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.offline;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.exoplayer2.scheduler.Scheduler;

public abstract class DownloadService extends Service {
    public static final long DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL = 1000;

    protected DownloadService(int foregroundNotificationId, long foregroundNotificationUpdateInterval,
            String channelId, int channelName) {
    }

    protected abstract DownloadManager getDownloadManager();

    protected abstract Scheduler getScheduler();

    protected abstract Notification getForegroundNotification(DownloadManager.TaskState[] taskStates);

    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
