// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class DownloadNotificationUtil {
    public static Notification buildProgressNotification(Context context, int smallIcon, String channelId,
            PendingIntent contentIntent, String message, DownloadManager.TaskState[] taskStates) {
        return null;
    }
}
