// Stands in for ExoPlayer 2's HlsDownloadAction, as MainActivity makes it (shared contract): the
// download of an HLS stream. It loads the media playlist at uri, then every segment it lists, in
// order, and writes the segments one after the other into the file whose path data holds (UTF-8).
// Any playlist or segment that cannot be loaded (not answered 2xx) fails the download. A remove
// action deletes that file.
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public final class HlsDownloadAction extends DownloadAction {
    public HlsDownloadAction(Uri uri, boolean isRemoveAction, byte[] data, List<StreamKey> keys) {
        super(uri, isRemoveAction, data, keys);
    }

    @Override
    protected void run(DataSource.Factory dataSourceFactory) throws IOException {
        File file = new File(new String(data, "UTF-8"));
        if (isRemoveAction) {
            file.delete();
            return;
        }
        HlsPlaylist playlist = ParsingLoadable.load(dataSourceFactory, new HlsPlaylistParser(), uri);
        byte[] buffer = new byte[8192];
        OutputStream output = new FileOutputStream(file);
        try {
            for (Uri segment : playlist.segments) {
                DataSource dataSource = dataSourceFactory.createDataSource();
                try {
                    dataSource.open(segment);
                    int read;
                    while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                        output.write(buffer, 0, read);
                    }
                } finally {
                    dataSource.close();
                }
            }
        } finally {
            output.close();
        }
    }
}
