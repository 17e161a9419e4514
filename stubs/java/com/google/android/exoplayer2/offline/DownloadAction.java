// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.offline;

public abstract class DownloadAction {
    public boolean isRemoveAction;
}
