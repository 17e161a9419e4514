/*
 * Connects SplashActivity's three view fields, the video view, the text layout and the app name
 * text, to the views with matching ids. The one-argument constructor searches the activity
 * window's decor view. findRequiredViewAsType throws an exception naming the field when a view is
 * missing or of another type. unbind clears all three fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package srl.adventure.radiorec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;
import srl.adventure.radiorec.ui.FullScreenVideoView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", FullScreenVideoView.class);
    target.layout_txt_splash = Utils.findRequiredViewAsType(source, R.id.layout_txt_splash, "field 'layout_txt_splash'", LinearLayout.class);
    target.txt_app_name = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field 'txt_app_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoview = null;
    target.layout_txt_splash = null;
    target.txt_app_name = null;
  }
}
