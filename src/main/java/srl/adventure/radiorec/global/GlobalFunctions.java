/*
 * Static helpers for sharing text and audio through the system chooser, formatting millisecond
 * durations, reading free external storage, prompting about missing connectivity, checking for an
 * active call and reading an audio file's duration. The helpers keep no state. Most of them catch
 * every exception and return a placeholder (a single space, zero or true) instead of throwing, so
 * callers must be ready for those values.
 */
package srl.adventure.radiorec.global;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;

import java.io.File;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.ui.sweetalert.SweetAlertDialog;

public class GlobalFunctions {

  /**
   * Opens a chooser for a plain-text send, with the app name as the subject. If the chooser cannot
   * be started, the error is only logged.
   */
  public static void shareLink(String link, Context context) {
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
      intent.putExtra(Intent.EXTRA_TEXT, link);
      context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void shareAudio(String file_path, Context context) {
    try {
      Intent intent = new Intent(android.content.Intent.ACTION_SEND);
      intent.setType("audio/*");
      intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
      Uri uri = Uri.parse("file:///" + file_path);
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Formats a millisecond count given as text as mm:ss, with an h: prefix once it reaches an hour.
   * Example: "3725000" gives 5 seconds, 2 minutes and 1 hour, so "1:02:05". Hours wrap at 24 and
   * whole days are dropped. Text that is not a number yields a single space.
   */
  public static String getStringDuration(String duration) {
    String result = " ";
    try {
      long dur = Long.parseLong(duration);
      String seconds = String.valueOf((dur % 60000) / 1000);
      String minutes = String.valueOf((dur / 60000) % 60);
      result = (minutes.length() == 1 ? "0" + minutes : minutes) + ":"
      + (seconds.length() == 1 ? "0" + seconds : seconds);
      int hour = (int) ((dur / 3600000) % 24);
      if (hour > 0) {
        result = String.valueOf(hour) + ":" + result;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Same arithmetic as the String overload but takes the milliseconds directly, e.g. 59000 gives
   * 59 seconds, 0 minutes and no hour part, so "00:59".
   */
  public static String getStringDuration(long duration) {
    String result = " ";
    try {

      String seconds = String.valueOf((duration % 60000) / 1000);
      String minutes = String.valueOf((duration / 60000) % 60);
      result = (minutes.length() == 1 ? "0" + minutes : minutes) + ":"
      + (seconds.length() == 1 ? "0" + seconds : seconds);
      int hour = (int) ((duration / 3600000) % 24);
      if (hour > 0) {
        result = String.valueOf(hour) + ":" + result;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns free space on primary external storage in whole megabytes, truncated. Example:
   * 1,000,000 free blocks of 4096 bytes gives 4,096,000,000 / 1,048,576 = 3906. It returns 0 when
   * storage is not mounted or the query throws, so 0 cannot tell a full volume from a missing one.
   */
  public static long getAvailableExternalMemorySize() {
    try {
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / (1024 * 1024);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0L;
  }

  public static void showAlertNoConnection(final Context mContext) {
    try {

      // The confirm button tries the data-usage screen of the stock Settings app. If that cannot
      // be started, it falls back to the general settings screen. Cancel only dismisses the
      // dialog.
      new SweetAlertDialog(mContext, 3)
      .setTitleText(mContext.getString(R.string.error_connection_title))
      .setContentText(mContext.getString(R.string.error_connection_body))
      .setCancelText(mContext.getString(R.string.error_connection_no_btn))
      .setConfirmText(mContext.getString(R.string.error_connection_ok_btn))
      .showCancelButton(true)
      .setCancelClickListener(
      new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sDialog) {
          sDialog.dismiss();
        }
      })
      .setConfirmClickListener(
      new SweetAlertDialog.OnSweetClickListener() {
        @Override
        public void onClick(SweetAlertDialog sDialog) {
          try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setClassName("com.android.settings",
            "com.android.settings.Settings$DataUsageSummaryActivity");
            mContext.startActivity(intent);
          } catch (Exception e) {
            mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
          }
          sDialog.dismiss();
        }

      }).show();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Reports whether the audio mode is in-call. If the lookup throws, it answers true, so callers
   * act as though a call were active.
   */
  public static boolean isCallActive(Context context) {
    try {
      AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      return manager.getMode() == AudioManager.MODE_IN_CALL;
    } catch (Exception e) {
      return true;
    }

  }

  /**
   * Returns the duration metadata string, or a single space if setting the source or extracting
   * fails. The finally block releases the retriever on both paths.
   */
  public static String getDurationFromFile(String path) {
    String duration = " ";
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        retriever.release();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return duration;
  }

}
