// Stands in for ExoPlayer 2's DownloadAction: a request to download (or, when isRemoveAction, to
// remove) the media at uri. data is the app's own bytes; for this app, the UTF-8 path of the file
// the download is written to (the shared contract). The DownloadManager runs download() off the
// main thread.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.List;

public abstract class DownloadAction {
    public final Uri uri;
    public final boolean isRemoveAction;
    public final byte[] data;
    public final List<StreamKey> keys;

    protected DownloadAction(Uri uri, boolean isRemoveAction, byte[] data, List<StreamKey> keys) {
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data;
        this.keys = keys;
    }

    // Does the download (or the removal), reading through the given factory's data sources; throws
    // when it fails.
    protected abstract void run(DataSource.Factory dataSourceFactory) throws IOException;
}
