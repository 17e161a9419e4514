/*
 * Connects MainActivity's view fields and click handlers to the views of its layout, and can undo
 * that link. The constructor looks up each view by resource id under a source root, casts it to
 * the field's type and stores it on the activity. For the six clickable views it also keeps the
 * view in its own field and installs a debouncing click listener that calls an activity method.
 * unbind nulls every activity field the constructor set, detaches the six listeners and clears the
 * stored views; a second call throws.
 */
package srl.adventure.radiorec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

import srl.adventure.radiorec.ui.materialsearchview.MaterialSearchView;
import srl.adventure.radiorec.ui.shinebutton.ShineButton;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private MainActivity target;

  /**
   * Keeps the play/stop view so unbind can detach its listener; the other view fields below serve
   * the same purpose for their listeners.
   */
  private View view2131230881;

  private View view2131230882;

  private View view2131230877;

  private View view2131230772;

  private View view2131230776;

  private View view2131230775;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity window's decor view as the search root, so every id below must be found
    // somewhere in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is absent or the
    // view has another type, so a layout mismatch fails here instead of leaving a null field.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.volumeSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBarVolume, "field 'volumeSeekbar'", SeekBar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarmain, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    // Found as a plain View first because the same reference is needed for both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.ic_play_stop, "field 'ic_play_stop' and method 'playPauseBtnClicked'");
    target.ic_play_stop = Utils.castView(view, R.id.ic_play_stop, "field 'ic_play_stop'", Button.class);
    view2131230881 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
    // playPauseBtnClicked once rather than toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPauseBtnClicked();
      }
    });
    target.ic_station_playing = Utils.findRequiredViewAsType(source, R.id.ic_station_playing, "field 'ic_station_playing'", ImageView.class);
    target.layout_playing_station = Utils.findRequiredViewAsType(source, R.id.layout_playing_station, "field 'layout_playing_station'", LinearLayout.class);
    target.txt_playing_station = Utils.findRequiredViewAsType(source, R.id.txt_playing_station, "field 'txt_playing_station'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", Button.class);
    target.img_radio = Utils.findRequiredViewAsType(source, R.id.img_radio, "field 'img_radio'", ImageView.class);
    // This second play button calls the same handler as ic_play_stop, so both drive one play/pause
    // path.
    view = Utils.findRequiredView(source, R.id.ic_play_stop_detail, "field 'ic_play_pause' and method 'playPauseBtnClicked'");
    target.ic_play_pause = Utils.castView(view, R.id.ic_play_stop_detail, "field 'ic_play_pause'", Button.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPauseBtnClicked();
      }
    });
    // Both favourite buttons route to favoriteBtnClicked; their ids are ic_favoris and btn_favoris
    // while the fields are ic_favorite and ic_favorite_playing.
    view = Utils.findRequiredView(source, R.id.ic_favoris, "field 'ic_favorite' and method 'favoriteBtnClicked'");
    target.ic_favorite = Utils.castView(view, R.id.ic_favoris, "field 'ic_favorite'", ShineButton.class);
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoriteBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favoris, "field 'ic_favorite_playing' and method 'favoriteBtnClicked'");
    target.ic_favorite_playing = Utils.castView(view, R.id.btn_favoris, "field 'ic_favorite_playing'", ShineButton.class);
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoriteBtnClicked();
      }
    });
    target.txt_radio_name = Utils.findRequiredViewAsType(source, R.id.radio_name, "field 'txt_radio_name'", TextView.class);
    target.txt_radio_description = Utils.findRequiredViewAsType(source, R.id.radio_description, "field 'txt_radio_description'", TextView.class);
    // The record-date field is bound to the txt_playing_station_description id, so field name and
    // id differ here.
    target.txt_record_date = Utils.findRequiredViewAsType(source, R.id.txt_playing_station_description, "field 'txt_record_date'", TextView.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.adViewHome = Utils.findRequiredViewAsType(source, R.id.adViewHome, "field 'adViewHome'", AdView.class);
    target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", ImageView.class);
    target.imgSlideDown = Utils.findRequiredViewAsType(source, R.id.img_slide_down, "field 'imgSlideDown'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.progressBarBuffering = Utils.findRequiredViewAsType(source, R.id.aviLoadingView, "field 'progressBarBuffering'", AVLoadingIndicatorView.class);
    target.linearlayout_btn_itunes = Utils.findRequiredViewAsType(source, R.id.linearlayout_btn_itunes, "field 'linearlayout_btn_itunes'", LinearLayout.class);
    target.progressBarBuffering2 = Utils.findRequiredViewAsType(source, R.id.aviLoadingView2, "field 'progressBarBuffering2'", AVLoadingIndicatorView.class);
    target.btn_ctx_menu = Utils.findRequiredViewAsType(source, R.id.btn_ctx_menu, "field 'btn_ctx_menu'", Button.class);
    target.seekbar_player = Utils.findRequiredViewAsType(source, R.id.seekbar_player, "field 'seekbar_player'", SeekBar.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
    target.linearlayout_seekbar = Utils.findRequiredViewAsType(source, R.id.linearlayout_seekbar, "field 'linearlayout_seekbar'", LinearLayout.class);
    target.txt_current_time = Utils.findRequiredViewAsType(source, R.id.txt_current_time, "field 'txt_current_time'", TextView.class);
    target.btn_settings_3dots = Utils.findRequiredViewAsType(source, R.id.btn_settings_3dots, "field 'btn_settings_3dots'", Button.class);
    // These two views get only a listener and no activity field, so the stored view fields are the
    // only references unbind has for detaching them.
    view = Utils.findRequiredView(source, R.id.btn_open_g_music, "method 'openInGoogle'");
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_itunes, "method 'openIniTunes'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIniTunes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any later unbind fail fast with
    // the exception instead of clearing an already released activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views; activity code that reads
    // them after unbind will see null.
    target.slidingLayout = null;
    target.volumeSeekbar = null;
    target.drawer = null;
    target.toolbar = null;
    target.navigationView = null;
    target.ic_play_stop = null;
    target.ic_station_playing = null;
    target.layout_playing_station = null;
    target.txt_playing_station = null;
    target.btn_next = null;
    target.btn_back = null;
    target.img_radio = null;
    target.ic_play_pause = null;
    target.ic_favorite = null;
    target.ic_favorite_playing = null;
    target.txt_radio_name = null;
    target.txt_radio_description = null;
    target.txt_record_date = null;
    target.mainContainer = null;
    target.adViewHome = null;
    target.btn_record = null;
    target.imgSlideDown = null;
    target.searchView = null;
    target.progressBarBuffering = null;
    target.linearlayout_btn_itunes = null;
    target.progressBarBuffering2 = null;
    target.btn_ctx_menu = null;
    target.seekbar_player = null;
    target.txt_duration = null;
    target.linearlayout_seekbar = null;
    target.txt_current_time = null;
    target.btn_settings_3dots = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the activity and would otherwise keep it reachable through its view.
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
