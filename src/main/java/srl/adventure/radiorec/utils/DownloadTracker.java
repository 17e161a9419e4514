// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.utils;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.List;

public class DownloadTracker {
    public List<StreamKey> getOfflineStreamKeys(Uri uri) {
        return new ArrayList<>();
    }
}
