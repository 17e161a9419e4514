/*
 * Runs radio playback as a started Android service. Intents with srl.adventure.radiorec.ACTION_*
 * actions arrive in onStartCommand, and the first non-null intent builds the ExoPlayer,
 * preferences and notification pieces. Later intents play, toggle, pause or stop the player held
 * by RadioRecApp. buildMediaSource turns each stream URL into a DASH, SmoothStreaming, HLS or
 * plain extractor source before prepare. The fields playingStream, playingStreamId, isPlaying and
 * isRecord carry the current station between calls, and updateRadioStatus keeps the player, the
 * play/pause icon and the foreground notification in step with isPlaying. Intent handlers and
 * player callbacks report state to the UI as EventBus RadioEvent posts.
 */
package srl.adventure.radiorec.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import srl.adventure.radiorec.MainActivity;
import srl.adventure.radiorec.R;
import srl.adventure.radiorec.global.Constants;
import srl.adventure.radiorec.model.RadioEvent;
import srl.adventure.radiorec.model.Station;
import srl.adventure.radiorec.utils.RadioRecApp;

/**
 * Service for playing radio
 */
public class RadioService extends Service implements Player.EventListener {


    /**
     * Instance field despite the constant-style name. The same meter goes to the adaptive track
     * selection and to the metered data source factory, so bandwidth measured while loading media
     * feeds the track choice.
     */
    private final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();    // Bandwidth meter to measure and estimate bandwidth
    /**
     * Static, so one cookie store serves every instance in the process; its policy is set once in
     * the static block below.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();  // Cookie manager to process HTTP cookies
    /**
     * Built with the bandwidth meter in initVariables and null until then, so buildMediaSource
     * needs initVariables to have run first.
     */
    private DataSource.Factory mediaDataSourceFactory;    // Factory for creating instances of upstream DataSource
    private String playingStream;    // Last playing stream
    private String playingRadioImg;    // Last playing radio image
    private RemoteViews mRemoteViews = null;    // views of notification
    private NotificationCompat.Builder mBuilder;    // Builder of the notification
    private NotificationManager notificationManager;    // the notification manager
    private Notification notification;    // The controller notification
    /**
     * Only compared with zero. A value above 0 makes a finished stream be prepared again in a
     * paused state in onPlayerStateChanged, while 0 with isRecord false leaves an ended stream
     * alone.
     */
    private int playingStreamType = 0;    // Type of playing stream
    private SharedPreferences pref;    // Shared preferences to remember preferences
    private boolean isPlaying = false;    // To know if player is playing or not
    private boolean isRecord = false;  // To know if player is playing record or not
    /**
     * Cleared on the first non-null start intent so initVariables runs once per service instance;
     * an instance created after ACTION_STOP and stopSelf starts with it true again and builds a
     * new player.
     */
    private boolean firstTime = true;    // For first time: to know whether the player is run for the first time
    /**
     * Set by onPlayerError; tells updateRadioStatus to prepare the source again before changing
     * playWhenReady.
     */
    private boolean playerError = false;    // To know if the player had an error
    private String playingRadioName = " ";    // Last playing Radio Name
    /**
     * The "_" start value lets the first ACTION_PLAY with a real id take the load-new-station
     * branch instead of the toggle branch.
     */
    private String playingStreamId = "_";    // Last playing Radio ID
    /**
     * Built in initVariables and attached to the notification views: the first to the play/pause
     * icon, the second to the station area.
     */
    private PendingIntent pendingIntentPlay, pendingIntentOpenApp;    // Click actions of the notification

    static {
        // ACCEPT_ORIGINAL_SERVER stores only cookies whose domain matches the server that sent
        // them.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    // The default parameters of the track selector
    private DefaultTrackSelector.Parameters trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();


    // Creates a DefaultDrmSessionManager instance
    private DefaultDrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManagerV18(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {
        HttpDataSource.Factory licenseDataSourceFactory =
                ((RadioRecApp) getApplication()).buildHttpDataSourceFactory(null);
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(licenseUrl, licenseDataSourceFactory);
        // The array holds key/value pairs side by side. The loop steps by two and stops before
        // length - 1, so an odd trailing key is ignored: {"A","1","B"} sets only A=1. A null array
        // adds no properties.
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        // FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device lacks the
        // scheme, and that reaches the caller; the null argument means no optional key request
        // parameters.
        return new DefaultDrmSessionManager<>(uuid,
                FrameworkMediaDrm.newInstance(uuid),
                drmCallback, null, multiSession);
    }


    /**
     * Only calls super; all setup waits for the first non-null start intent through firstTime.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Returning null refuses binding, so the service is driven only by intents passed to
     * onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // The run method of the service
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every failure inside is printed and swallowed, so the method still returns a start mode.
        try {
            // A null intent arrives when the system restarts a START_STICKY service. It is
            // skipped, and because initVariables also waits for a real intent, a restarted
            // instance stays idle until the next command.
            if (intent != null) {
                if (firstTime) {
                    firstTime = false;
                    // Initializing variables
                    initVariables();
                }

                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "srl.adventure.radiorec.ACTION_PLAY":
                            try {
                                if (intent.getExtras() != null) {
                                    // An id equal to the current one toggles play/pause on the
                                    // loaded source, and any other id replaces the station.
                                    // Example: while id "7" plays, a second ACTION_PLAY with "7"
                                    // pauses, and one with "9" prepares the new stream.
                                    if (!playingStreamId.equals(intent.getExtras().getString("radio_id"))) {
                                        playingStreamId = intent.getExtras().getString("radio_id");
                                        isRecord = intent.getExtras().getBoolean("play_record");
                                        playingStream = intent.getExtras().getString("stream");
                                        playingRadioImg = intent.getExtras().getString("radio_image");
                                        playingStreamType = intent.getExtras().getInt("STREAM_TYPE");
                                        playingRadioName = intent.getExtras().getString("radio_name");
                                        // Ends the repeat that an alarm may have set.
                                        RadioRecApp.getInstance().player.setRepeatMode(Player.REPEAT_MODE_OFF);
                                        // Prepare player to play
                                        RadioRecApp.getInstance().player.prepare(buildMediaSource(playingStream));
                                        // playWhenReady after prepare starts sound as soon as
                                        // enough is buffered; the notification is then shown with
                                        // the pause icon.
                                        RadioRecApp.getInstance().player.setPlayWhenReady(true);
                                        isPlaying = true;
                                        // Show controller notification
                                        showControllerNotification(playingRadioImg, playingRadioName);
                                    } else {
                                        // The toggle trusts isPlaying rather than the player's own
                                        // state, so updateRadioStatus must keep the two in step.
                                        isPlaying = !isPlaying;
                                        updateRadioStatus();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Alarm start always reloads, even for the current station, and repeats
                        // the single item with REPEAT_MODE_ONE so a finite stream keeps sounding;
                        // a later ACTION_PLAY for a new station switches the repeat off.
                        case "srl.adventure.radiorec.ACTION_PLAY_ALARM":
                            try {
                                if (intent.getExtras() != null) {
                                    playingStreamId = intent.getExtras().getString("radio_id");
                                    playingStream = intent.getExtras().getString("stream");
                                    // Play player
                                    RadioRecApp.getInstance().player.prepare(buildMediaSource(playingStream));
                                    RadioRecApp.getInstance().player.setRepeatMode(Player.REPEAT_MODE_ONE);
                                    RadioRecApp.getInstance().player.setPlayWhenReady(true);
                                    isPlaying = true;
                                    playingRadioImg = intent.getExtras().getString("radio_image");
                                    isRecord = intent.getExtras().getBoolean("play_record");
                                    playingRadioName = intent.getExtras().getString("radio_name");
                                    // Show controller notification
                                    showControllerNotification(playingRadioImg, playingRadioName);
                                    // The stream type is read after the notification is posted; it
                                    // matters only once the player reports STATE_ENDED.
                                    playingStreamType = intent.getExtras().getInt("STREAM_TYPE");

                                    // Update the radio status via Event Bus
                                    EventBus.getDefault().post(new RadioEvent(new Station(playingStreamId, playingStream,
                                            playingRadioName, playingRadioImg), "PLAY_RADIO_ALARM", 0));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // Sent by the notification's play/pause icon through pendingIntentPlay.
                        case "srl.adventure.radiorec.ACTION_PAUSE": // pause the player
                            // Live radio toggles here and tells the UI which icon to show.
                            if (!isRecord) {
                                isPlaying = !isPlaying;
                                updateRadioStatus();
                                // Update the radio status via Event Bus
                                EventBus.getDefault().post(new RadioEvent((isPlaying) ? "NOTIFICATION_PLAY" : "NOTIFICATION_PAUSE"));
                            } else {
                                // For a recording with the app in front, the pause goes to the UI
                                // as PAUSE_RECORD and isPlaying is left unchanged. In the
                                // background the service toggles by itself, since no screen is
                                // there to act.
                                if (!isAppIsInBackground(getApplicationContext())) {
                                    EventBus.getDefault().post(new RadioEvent("PAUSE_RECORD"));
                                } else {
                                    isPlaying = !isPlaying;
                                    updateRadioStatus();
                                }
                            }
                            break;
                        case "srl.adventure.radiorec.ACTION_PAUSE_BY_PHONE": // pause by phone call
                            if (isPlaying) {
                                isPlaying = false;
                                updateRadioStatus();
                                // commit writes synchronously, so the flag is stored before the
                                // event is posted; this handler sets it but never clears it.
                                pref.edit().putBoolean("PAUSED_RADIO_BY_PHONE", true).commit();
                                // Update the radio status via Event Bus
                                EventBus.getDefault().post(new RadioEvent("NOTIFICATION_PAUSE"));
                            }
                            break;
                        case "srl.adventure.radiorec.ACTION_PAUSE_BY_CONNECTION": // Pause by network connection
                            // Recordings and streams that are already paused are left alone.
                            // Unlike ACTION_PAUSE, updateRadioStatus is not used, so the service
                            // stays in the foreground and only the icon changes.
                            if (!isRecord && isPlaying) {
                                // Update the radio status via Event Bus
                                EventBus.getDefault().post(new RadioEvent("NETWORK_STAT_CHANGED"));
                                pref.edit().putBoolean("NETWORK_STAT_CHANGED", true).commit();
                                isPlaying = false;
                                // Pause player
                                RadioRecApp.getInstance().player.setPlayWhenReady(false);
                                mRemoteViews.setImageViewResource(R.id.ic_play_pause, R.drawable.ic_play);
                                // Re-posts the stored notification, whose content is mRemoteViews,
                                // so the changed icon is shown.
                                notificationManager.notify(Constants.NOTIFICATION_PLAYING_RADIO_ID, notification);
                                // Update the radio status via Event Bus
                                EventBus.getDefault().post(new RadioEvent("NOTIFICATION_PAUSE"));
                            }
                            break;
                        case "srl.adventure.radiorec.ACTION_RESUME_BY_CONNECTION": // Resume by network connection
                            // The source is prepared again before resuming. updateRadioStatus then
                            // sets playWhenReady and returns the service to the foreground. This
                            // runs whenever the service is paused, not just after
                            // ACTION_PAUSE_BY_CONNECTION.
                            if (!isPlaying) {
                                // Prepare player to play
                                RadioRecApp.getInstance().player.prepare(buildMediaSource(playingStream));
                                isPlaying = true;
                                pref.edit().putBoolean("NETWORK_STAT_CHANGED", false).commit();
                                updateRadioStatus();
                                // Update the radio status via Event Bus
                                EventBus.getDefault().post(new RadioEvent("NOTIFICATION_PLAY"));
                            }
                            break;
                        // After release the player can't be reused; isPlaying false makes this
                        // call return START_NOT_STICKY.
                        case "srl.adventure.radiorec.ACTION_STOP": // Stop the player
                            isPlaying = false;
                            // Stop the player
                            RadioRecApp.getInstance().player.release();
                            // Stop the notification
                            stopForeground(true);
                            // Update the radio status via Event Bus
                            EventBus.getDefault().post(new RadioEvent("STOP_RADIO"));
                            stopSelf();
                            break;
                        case "srl.adventure.radiorec.ACTION_OPEN_APP": //Open the application
                            try {
                                // Starting an activity from a service context needs
                                // FLAG_ACTIVITY_NEW_TASK; the extras hand the current station and
                                // play state to MainActivity.
                                Intent targetIntent = new Intent(getApplicationContext(), MainActivity.class);
                                targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                targetIntent.setAction(Intent.ACTION_MAIN);
                                targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                targetIntent.putExtra("stream", playingStream);
                                targetIntent.putExtra("radio_name", playingRadioName);
                                targetIntent.putExtra("radio_image", playingRadioImg);
                                targetIntent.putExtra("radio_id", playingStreamId);
                                targetIntent.putExtra("radio_playing", isPlaying);
                                targetIntent.putExtra("play_record", isRecord);
                                startActivity(targetIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While playing, START_STICKY asks the system to recreate the service if it is killed;
        // when paused or stopped the service may stay dead.
        return isPlaying ? START_STICKY : START_NOT_STICKY;
    }


    // Update radio status and notification
    private void updateRadioStatus() {
        // After an error the player is idle and needs prepare before playWhenReady has any effect;
        // the flag is cleared first so this happens once per error.
        if (playerError) {
            playerError = false;
            RadioRecApp.getInstance().player.prepare(buildMediaSource(playingStream));
        }
        RadioRecApp.getInstance().player.setPlayWhenReady(isPlaying);
        mRemoteViews.setImageViewResource(R.id.ic_play_pause, (isPlaying) ? R.drawable.ic_pause : R.drawable.ic_play);
        // When paused, the notification is rebuilt as not ongoing and stopForeground(false) keeps
        // it visible while letting the service leave the foreground. When playing, startForeground
        // reuses the current notification. Both paths need mRemoteViews, mBuilder and
        // notificationManager from initVariables.
        if (!isPlaying) {
            notification = mBuilder.setSmallIcon(R.drawable.ic_menu_radio)
                    .setOngoing(false)
                    .setExtras(new Bundle())
                    .setWhen(0)
                    .setSound(null)
                    .setContent(mRemoteViews)
                    .build();
            stopForeground(false);
        } else {
            startForeground(Constants.NOTIFICATION_PLAYING_RADIO_ID, notification);
        }
        // Both branches post under the same id, so the visible notification picks up the new icon.
        notificationManager.notify(Constants.NOTIFICATION_PLAYING_RADIO_ID, notification);
    }


    // Initializing variables
    private void initVariables() {
        // An exception stops setup at the step that failed and is only printed, leaving later
        // fields such as pref or mRemoteViews null.
        try {
            // The default CookieHandler is process-wide; it is replaced only when it isn't already
            // this manager.
            if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
                CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
            }
            // MediaSource.Factory that builds DataSource instances. Used to build the media source
            mediaDataSourceFactory = buildDataSourceFactory(true);

            // A factory for creating AdaptiveTrackSelection instances.
            // This track selection factory will always return an AdaptiveTrackSelection.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            //  A default TrackSelector suitable for most use cases. Track selections are made using
            // DefaultTrackSelector instances to build arrays of Renderers
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            trackSelector.setParameters(trackSelectorParameters);

            //A default RenderersFactory implementation. Instances of DefaultRenderersFactory
            // construct renderers according to the selected extension mode
            RenderersFactory renderersFactory =
                    new DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);

            // Build the player
            RadioRecApp.getInstance().player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector,
                    (DrmSessionManager<FrameworkMediaCrypto>) null);
            // Set the player listener
            RadioRecApp.getInstance().player.addListener(this);

            // Initialize shared preferences
            pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // Set notification views
            mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_radio_bar);
            //the intents that are started when the notification views are clicked
            pendingIntentPlay = PendingIntent.getService(getApplicationContext(), Constants.REQUEST_CODE_PLAYING_RADIO_SERVICE, new Intent("srl.adventure.radiorec.ACTION_PAUSE").setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
            // Both PendingIntents share one request code but carry different actions, so
            // Intent.filterEquals tells them apart and each click reaches onStartCommand with its
            // own action; FLAG_UPDATE_CURRENT refreshes an existing match.
            pendingIntentOpenApp = PendingIntent.getService(getApplicationContext(), Constants.REQUEST_CODE_PLAYING_RADIO_SERVICE, new Intent("srl.adventure.radiorec.ACTION_OPEN_APP").setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews.setOnClickPendingIntent(R.id.ic_play_pause, pendingIntentPlay);
            mRemoteViews.setOnClickPendingIntent(R.id.notification_playing_station, pendingIntentOpenApp);

            // This channel id must match the NotificationChannel created below; NotificationCompat
            // ignores it before Android O.
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel_playradio");

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.app_name);
                String description = getString(R.string.app_name);
                // Low importance makes the channel silent, and lights and vibration are off too,
                // so updates to the playing notification don't alert the user.
                NotificationChannel mChannel = new NotificationChannel("channel_playradio", name, NotificationManager.IMPORTANCE_LOW);
                mChannel.setDescription(description);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                notificationManager.createNotificationChannel(mChannel);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Build a MediaSource for the playing stream
    private MediaSource buildMediaSource(String playingStream) {
        // Null is returned when building throws, for example from Uri.parse or endsWith on a null
        // stream.
        MediaSource mediaSource = null;
        try {
            Uri uri = Uri.parse(playingStream);
            if (playingStream.endsWith(".mpd")) {
                // Chunks load through mediaDataSourceFactory, which carries the bandwidth meter,
                // while the manifest is fetched with a factory built without it. The parsed
                // manifest is filtered to the stream keys the download tracker gives for this URI.
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setManifestParser(new FilteringManifestParser<>(new DashManifestParser(), getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            } else if (playingStream.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
                // matches() must cover the whole string. ".../s.ism", ".../s.isml/manifest" and
                // ".../s.ism/manifest(format=x)" match, but a trailing query string does not.
                mediaSource = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setManifestParser(new FilteringManifestParser<>(new SsManifestParser(), getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            } else if (playingStream.contains(".m3u8")) {
                // This is the MediaSource representing the media to be played.
                mediaSource =
                        new HlsMediaSource.Factory(mediaDataSourceFactory)
                                .setPlaylistParser(new FilteringManifestParser<>(new HlsPlaylistParser(), getOfflineStreamKeys(uri)))
                                .createMediaSource(uri);
            } else {
                // Plain media URLs, such as a direct audio stream, use the extractor source with
                // the metered factory.
                mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaSource;
    }

    // Returns a new DataSource factory.
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The meter is passed only when asked for; false hands null to the application's factory
        // builder.
        return ((RadioRecApp) getApplication()).buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    // Returns a List of offline stream keys for a given URI
    private List<StreamKey> getOfflineStreamKeys(Uri uri) {
        // Delegates to the application's download tracker; buildMediaSource uses the result to
        // filter manifests and playlists.
        return ((RadioRecApp) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    // Show notification bar controller
    private void showControllerNotification(String playingRadioImg, String playingRadioName) {
        try {
            // Created again here in case initVariables failed before setting it.
            if (mRemoteViews == null) {
                mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_radio_bar);
            }
            try {
                // Only URLs starting with "http" are fetched, and the fetch is asynchronous. The
                // listener sets the bitmap and calls startForeground with whatever the
                // notification field holds when it runs. Other values use the launcher icon. A
                // null image string throws here, is caught below, and the rest of the notification
                // is still built.
                if (playingRadioImg.startsWith("http")) {
                    ImageLoader.getInstance().loadImage(playingRadioImg, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            mRemoteViews.setImageViewBitmap(R.id.ic_station_playing, loadedImage);
                            startForeground(Constants.NOTIFICATION_PLAYING_RADIO_ID, notification);
                        }
                    });
                } else {
                    mRemoteViews.setImageViewResource(R.id.ic_station_playing, R.mipmap.ic_launcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The name and pause icon are set unconditionally because both callers start playback.
            mRemoteViews.setTextViewText(R.id.txt_playing_radio, playingRadioName);
            mRemoteViews.setImageViewResource(R.id.ic_play_pause, R.drawable.ic_pause);
            mRemoteViews.setImageViewResource(R.id.ic_station_playing, R.mipmap.ic_launcher);
            // Ongoing, with no timestamp and no sound, so the notification acts as a persistent
            // control rather than an alert.
            notification = mBuilder.setSmallIcon(R.drawable.ic_menu_radio)
                    .setOngoing(true)
                    .setExtras(new Bundle())
                    .setWhen(0)
                    .setSound(null)
                    .setContent(mRemoteViews)
                    .build();

            // The same id is used for every post and foreground call in this service, so all
            // updates replace a single notification.
            startForeground(Constants.NOTIFICATION_PLAYING_RADIO_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method for checking if app is in background
     *
     * @param context context of Application
     * @return true if app is in back ground and false if in front.
     */
    private boolean isAppIsInBackground(Context context) {
        // Starts as background, so an error or a missing match reports background.
        boolean isInBackground = true;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Above KITKAT_WATCH, the app counts as foreground when any foreground-importance
            // process lists this package. Older versions compare the package of the top activity
            // of the most recent task.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                isInBackground = false;
                            }
                        }
                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        } catch (Exception e) {
            // The exception is only logged, and the default true is returned.
            Log.e("isAppIsInBackground", "error: " + e.getMessage());
        }
        return isInBackground;
    }

    // Functions of Player.EventListener
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Each player state is turned into a RadioEvent name for the UI.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // Buffering while paused is reported as RADIO_READY, so the UI shows a loading
                // state only when playback is wanted.
                if (playWhenReady) {
                    EventBus.getDefault().post(new RadioEvent("RADIO_BUFFERING"));
                } else {
                    EventBus.getDefault().post(new RadioEvent("RADIO_READY"));
                }
                break;
            case Player.STATE_READY:
                EventBus.getDefault().post(new RadioEvent("RADIO_READY"));
                break;
            case Player.STATE_ENDED:
                try {
                    // Only records, or streams with playingStreamType above 0, that end while
                    // meant to play are reset. The source is prepared again and left paused, so
                    // pressing play starts it from the beginning, and the icon and UI switch to
                    // paused. A live stream (type 0, not a record) reaching STATE_ENDED is left as
                    // is.
                    if ((isRecord || playingStreamType > 0) && playWhenReady) {
                        isPlaying = false;
                        // Prepare the player again without playing
                        RadioRecApp.getInstance().player.prepare(buildMediaSource(playingStream));
                        RadioRecApp.getInstance().player.setPlayWhenReady(false);
                        mRemoteViews.setImageViewResource(R.id.ic_play_pause, R.drawable.ic_play);
                        notificationManager.notify(Constants.NOTIFICATION_PLAYING_RADIO_ID, notification);
                        if (playingStreamType > 0 || isRecord) {
                            EventBus.getDefault().post(new RadioEvent("NOTIFICATION_PAUSE"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Idle needs no event; errors that lead here are handled in onPlayerError.
            case Player.STATE_IDLE:
                break;
        }
    }

    /**
     * Repeat mode is set directly by the play handlers, so this callback needs no action.
     */
    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        try {
            // Errors while already paused are ignored. When playing, playerError is set and
            // updateRadioStatus sees the flag at once: it clears the flag, prepares the source
            // again and leaves it paused with the play icon. The UI is told only when the app is
            // in front.
            if (isPlaying) {
                playerError = true;
                isPlaying = false;
                updateRadioStatus();
                if (!isAppIsInBackground(getApplicationContext())) {
                    EventBus.getDefault().post(new RadioEvent("NOTIFICATION_PAUSE"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * No handling on low memory; playback and the notification carry on unchanged.
     */
    @Override
    public void onLowMemory() {
    }
}
