package srl.adventure.radiorec.utils;

import android.app.Application;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.model.Continente;
import srl.adventure.radiorec.model.Station;

/**
 * The application: holds the player, the stations of the grid and the continents, and builds the
 * data sources and the download manager of the player library.
 */
public class RadioRecApp extends Application {

    private static RadioRecApp instance;    // The running application
    public SimpleExoPlayer player;    // The player, built by RadioService
    public ArrayList<Station> listRadios = new ArrayList<>();    // Stations of the grid
    public ArrayList<Continente> listContinente = new ArrayList<>();    // Continents with their countries
    private DownloadManager downloadManager;    // The one download manager
    private DownloadTracker downloadTracker;    // Tracks the completed downloads

    public static RadioRecApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Universal Image Loader must be initialised before the first displayImage
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }

    // Returns a DataSource factory for files and http(s) streams; the bandwidth meter is not
    // passed on.
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(buildHttpDataSourceFactory(bandwidthMeter));
    }

    // Returns an HttpDataSource factory
    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(getString(R.string.app_name));
    }

    // Returns the download manager, built on first use with the download tracker listening to it
    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }

    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    private void initDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(buildDataSourceFactory(null));
            downloadTracker = new DownloadTracker();
            downloadManager.addListener(downloadTracker);
        }
    }
}
