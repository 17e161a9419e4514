// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.offline;

public final class DownloadManager {
    public static final class TaskState {
        public DownloadAction action;
        public int state;
    }
}
