// Stands in for ExoPlayer 2's PlatformScheduler, as M3U8DownloadService makes it. Downloads here wait
// for no requirement, so it never schedules a job (see DownloadService).
package com.google.android.exoplayer2.scheduler;

import android.content.Context;

public final class PlatformScheduler implements Scheduler {
    public PlatformScheduler(Context context, int jobId) {
    }
}
