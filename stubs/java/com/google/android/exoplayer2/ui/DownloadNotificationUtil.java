// Stands in for ExoPlayer 2's DownloadNotificationUtil: buildProgressNotification as
// M3U8DownloadService calls it. A plain ongoing notification on the given channel, with the small
// icon, content intent and message given, and an indeterminate progress bar while any task runs.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class DownloadNotificationUtil {
    private DownloadNotificationUtil() {
    }

    public static Notification buildProgressNotification(Context context, int smallIcon, String channelId,
            PendingIntent contentIntent, String message, DownloadManager.TaskState[] taskStates) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .setContentText(message)
                .setProgress(0, 0, taskStates.length > 0)
                .setOngoing(true)
                .setShowWhen(false)
                .build();
    }
}
