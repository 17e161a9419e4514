// SKELETON (compile only): to be replaced by the real class.
package srl.adventure.radiorec.utils;

import android.app.Application;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.ArrayList;

import srl.adventure.radiorec.model.Continente;
import srl.adventure.radiorec.model.Station;

public class RadioRecApp extends Application {
    private static RadioRecApp instance;
    public SimpleExoPlayer player;
    public ArrayList<Station> listRadios = new ArrayList<>();
    public ArrayList<Continente> listContinente = new ArrayList<>();

    public static RadioRecApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return null;
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return null;
    }

    public DownloadManager getDownloadManager() {
        return null;
    }

    public DownloadTracker getDownloadTracker() {
        return new DownloadTracker();
    }
}
