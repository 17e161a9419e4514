package srl.adventure.radiorec.utils;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Remembers the stream keys of each completed download, by the Uri it was made for.
 */
public class DownloadTracker implements DownloadManager.Listener {

    private final HashMap<Uri, List<StreamKey>> completedDownloads = new HashMap<>();

    // Returns the stream keys of the completed download of uri, an empty list if there is none
    public List<StreamKey> getOfflineStreamKeys(Uri uri) {
        List<StreamKey> keys = completedDownloads.get(uri);
        return keys != null ? keys : new ArrayList<StreamKey>();
    }

    @Override
    public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED) {
            if (taskState.action.isRemoveAction) {
                completedDownloads.remove(taskState.action.uri);
            } else {
                completedDownloads.put(taskState.action.uri, taskState.action.keys);
            }
        }
    }
}
