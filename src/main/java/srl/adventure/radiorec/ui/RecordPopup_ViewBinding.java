/*
 * Binds the RecordPopup view fields to views found by id and clears them again. Lookups start at
 * the dialog window's decor view unless another source view is given. unbind may run only once per
 * binding, because the target is released when it runs.
 */
package srl.adventure.radiorec.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class RecordPopup_ViewBinding implements Unbinder {
  private RecordPopup target;

  @UiThread
  public RecordPopup_ViewBinding(RecordPopup target) {
    // The decor view holds the whole dialog layout, so the window must already have its content
    // set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPopup_ViewBinding(RecordPopup target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout change
    // shows up here.
    target.txt_artist = Utils.findRequiredViewAsType(source, R.id.txt_artist, "field 'txt_artist'", TextView.class);
    target.txt_song_title = Utils.findRequiredViewAsType(source, R.id.txt_song_title, "field 'txt_song_title'", TextView.class);
    target.txt_station_name = Utils.findRequiredViewAsType(source, R.id.txt_station_name, "field 'txt_station_name'", TextView.class);
    target.txt_record_duration = Utils.findRequiredViewAsType(source, R.id.txt_record_duration, "field 'txt_record_duration'", TextView.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageView.class);
    target.btn_listen = Utils.findRequiredViewAsType(source, R.id.btn_listen, "field 'btn_listen'", TextView.class);
    target.btn_open_g_music = Utils.findRequiredViewAsType(source, R.id.btn_open_g_music, "field 'btn_open_g_music'", ImageView.class);
    target.imgTrack = Utils.findRequiredViewAsType(source, R.id.imgTrack, "field 'imgTrack'", ImageView.class);
    target.img_radio_recordpopup = Utils.findRequiredViewAsType(source, R.id.img_radio_recordpopup, "field 'img_radio_recordpopup'", ImageView.class);
    target.btn_open_itunes = Utils.findRequiredViewAsType(source, R.id.btn_open_itunes, "field 'btn_open_itunes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPopup target = this.target;
    // A second call fails here because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the dialog and nulling its fields drops all references to its views.
    this.target = null;

    target.txt_artist = null;
    target.txt_song_title = null;
    target.txt_station_name = null;
    target.txt_record_duration = null;
    target.btn_close = null;
    target.btn_listen = null;
    target.btn_open_g_music = null;
    target.imgTrack = null;
    target.img_radio_recordpopup = null;
    target.btn_open_itunes = null;
  }
}
