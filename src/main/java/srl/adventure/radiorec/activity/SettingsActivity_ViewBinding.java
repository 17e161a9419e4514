/*
 * Connects SettingsActivity's two view fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the lookup
 * throws an exception naming the field if an id is missing or has the wrong type. unbind nulls
 * both fields and the stored target, so a second call throws IllegalStateException.
 */
package srl.adventure.radiorec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.settings_recycler_view, "field 'recycleView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.settings_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.progressBar = null;
  }
}
