/*
 * Holds app-wide string keys and action names, a few numeric ids, shared image-loading options,
 * two date formats and two factories for Retrofit clients. The string constants only carry values,
 * so a sender and a receiver match only when both use the same text. getMyRetrofit and
 * getMyRetrofitForiTunes build the same HTTP stack that skips caching, and they differ only in
 * base URL. Each call builds a new client, so a caller that wants reuse must keep the returned
 * instance.
 */
package srl.adventure.radiorec.global;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import srl.adventure.radiorec.R;

public class Constants {
    /**
     * Base URL for getMyRetrofit; Retrofit resolves relative endpoint paths against it.
     */
    public static final String URL_BACKEND = "http://backend.example";

  public static final String REFERRER_DATA = "REFERRER_DATA";
  public static final String FIRST_IN = "radiorec_firstin";

  /**
   * Matching happens on these string values, not on the constant names. The casing is mixed
   * ("play_record" next to "PAUSE_RECORD"), so refer to the constant rather than retyping the
   * text.
   */
  public static final String PLAY_RADIO = "play_radio";
  public static final String PLAY_RECORD = "play_record";
  public static final String STOP_RECORD = "stop_record";
  public static final String PAUSE_RECORD = "PAUSE_RECORD";

  public static final String REGISTRATION_COMPLETE = "registrationComplete";

  public static final String ERROR_RECORD = "ERROR_RECORD";
  public static final String SUCCESS_RECORD = "SUCCESS_RECORD";
  public static final String M3U8_DOWNLOAD_ERROR = "M3U8_DOWNLOAD_ERROR";
  public static final String M3U8_DOWNLOAD_SUCCESS = "M3U8_DOWNLOAD_SUCCESS";

  public static final String NETWORK_STAT_CHANGED = "NETWORK_STAT_CHANGED";
  public static final String NOTIFICATION_PLAY = "NOTIFICATION_PLAY";
  public static final String NOTIFICATION_PAUSE = "NOTIFICATION_PAUSE";
  public static final String VOLUME_CHANGED = "VOLUME_CHANGED";

    public static final String RADIO_READY = "RADIO_READY";
    public static final String RADIO_BUFFERING = "RADIO_BUFFERING";
  public static final String PAUSED_RADIO_BY_PHONE = "PAUSED_RADIO_BY_PHONE";

  public static final String STOP_RADIO = "STOP_RADIO";
  public static final String PAUSE_RADIO = "PAUSE_RADIO";
  public static final String RADIO_PLAYING = "radio_playing";

  public static final String PLAY_RADIO_ALARM = "PLAY_RADIO_ALARM";
  public static final String ALARM_SET = "ALARM_SET";
  public static final String DISABLE_TIMER_SET = "DISABLE_TIMER_SET";
  public static final String ALARM_HOUR = "ALARM_HOUR";
  public static final String ALARM_MINUTE = "ALARM_MINUTE";

  /**
   * The package prefix keeps these actions apart from same-named actions that other apps may
   * broadcast.
   */
  public static final String ACTION_PLAY = "srl.adventure.radiorec.ACTION_PLAY";
  public static final String ACTION_PAUSE = "srl.adventure.radiorec.ACTION_PAUSE";
  public static final String ACTION_STOP = "srl.adventure.radiorec.ACTION_STOP";
  public static final String ACTION_PLAY_ALARM = "srl.adventure.radiorec.ACTION_PLAY_ALARM";
  public static final String ACTION_OPEN_APP = "srl.adventure.radiorec.ACTION_OPEN_APP";
  public static final String ACTION_PAUSE_BY_PHONE = "srl.adventure.radiorec.ACTION_PAUSE_BY_PHONE";
  public static final String ACTION_PAUSE_BY_CONNECTION = "srl.adventure.radiorec.ACTION_PAUSE_BY_CONNECTION";
  public static final String ACTION_RESUME_BY_CONNECTION = "srl.adventure.radiorec.ACTION_RESUME_BY_CONNECTION";

  public static final String ACTION_REFERRER = "ACTION_REFERRER";

  public static final String CONTINENTE_SELECTED = "CONTINENTE_SELECTED";
  public static final String COUNTRY_CHANGED = "COUNTRY_CHANGED";
  public static final String SELECTED_STATE = "SELECTED_STATE";
  public static final String SELECTED_STATE_NAME = "SELECTED_STATE_NAME";
  public static final String STATIONS_FILE = "STATIONS_FILE";
  public static final String SAVED_COUNTRY = "SAVED_COUNTRY";
  /**
   * The value is "COUNTRY_ICON", not the constant's name, and only the value is seen at runtime.
   * Renaming the constant changes nothing, but editing the text changes the key.
   */
  public static final String COUNTRY_FLAG = "COUNTRY_ICON";
  /**
   * Same as above: the runtime text is "COUNTRY_CODE".
   */
  public static final String COUNTRY_ISO_NAME = "COUNTRY_CODE";

  public static final String RADIO_ID = "radio_id";
  public static final String RADIO_NAME = "radio_name";
  public static final String RADIO_IMAGE = "radio_image";
  public static final String RADIO_STREAM = "stream";
  public static final String PREMIUM = "PREMIUM";
  public static final String NBR_OPEN_APP = "NBR_OPEN_APP";
  public static final String PREMIUM_FORTUMO = "PREMIUM_FORTUMO";
  public static final String DELETE_RECORD = "delete_record";

  public static final String STREAM_TYPE = "STREAM_TYPE";

  public static final int NOTIFICATION_PLAYING_RADIO_ID = 36;
  public static final int REQUEST_CODE_PLAYING_RADIO_SERVICE = 890;

  public static final int SCHEDULING_METADATA = 60000;

  /**
   * Shared Universal Image Loader options. The loading image is shown while an image loads and
   * again if it fails. Images are cached in memory and on disk and scaled exactly to the target
   * size. They are decoded as RGB_565, which uses 16 bits per pixel and has no alpha, and EXIF
   * orientation is honoured.
   */
  public static final DisplayImageOptions UILOptions = new DisplayImageOptions.Builder()
  .showImageOnLoading(R.drawable.loading_img)
  .showImageOnFail(R.drawable.loading_img)
  .cacheInMemory(true)
  .cacheOnDisk(true)
  .imageScaleType(ImageScaleType.EXACTLY)
  .bitmapConfig(Bitmap.Config.RGB_565)
  .considerExifParams(
  true)
  .build();

  /**
   * Builds a Retrofit instance for the backend with a fresh OkHttpClient; each call allocates a
   * new client and connection pool.
   */
  public static Retrofit getMyRetrofit() {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    // Rewrites each outgoing request with a no-cache Cache-Control directive, so the response
    // comes from the network rather than from any stored copy.
    httpClient.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest.newBuilder().addHeader("Cache-Control", "no-cache")
        .cacheControl(CacheControl.FORCE_NETWORK).build();
        return chain.proceed(newRequest);
      }
    });

    // Read and connect timeouts are both 30 seconds. cache(null) gives the client no response
    // cache, so together with the interceptor every call reaches the server.
    OkHttpClient client = httpClient.readTimeout(30, TimeUnit.SECONDS)
    .connectTimeout(30, TimeUnit.SECONDS).cache(null).build();

    // The Gson converter maps JSON bodies onto @SerializedName-annotated classes such as those in
    // the model package.
    return new Retrofit.Builder().baseUrl(Constants.URL_BACKEND)
    .client(client).addConverterFactory(GsonConverterFactory.create())
    .build();
  }

  /**
   * Same client setup as getMyRetrofit, but rooted at the iTunes host. The interceptor and
   * timeouts are duplicated here, so a change to one factory must be copied to the other.
   */
  public static Retrofit getMyRetrofitForiTunes() {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    httpClient.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest.newBuilder().addHeader("Cache-Control", "no-cache")
        .cacheControl(CacheControl.FORCE_NETWORK).build();
        return chain.proceed(newRequest);
      }
    });

    OkHttpClient client = httpClient.readTimeout(30, TimeUnit.SECONDS)
    .connectTimeout(30, TimeUnit.SECONDS).cache(null).build();

    return new Retrofit.Builder().baseUrl("http://itunes.apple.com")
    .client(client).addConverterFactory(GsonConverterFactory.create())
    .build();
  }

  /**
   * Pattern with English weekday and month names, a 24-hour time and a numeric zone offset such as
   * +0100. Locale.US fixes the names whatever the device language is. One static instance is
   * shared by all callers.
   */
  public static final SimpleDateFormat sdf = new SimpleDateFormat(
  "EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

  /**
   * Two-digit day and month with a four-digit year, separated by slashes.
   */
  public static final SimpleDateFormat sdf_short = new SimpleDateFormat("dd/MM/yyyy",
  Locale.US);
}
