// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.scheduler;

import android.content.Context;

public final class PlatformScheduler implements Scheduler {
    public PlatformScheduler(Context context, int jobId) {
    }
}
