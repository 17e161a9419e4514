// Stands in for ExoPlayer 2's Scheduler: the type that DownloadService.getScheduler returns. Nothing
// is scheduled here (see DownloadService).
package com.google.android.exoplayer2.scheduler;

public interface Scheduler {
}
