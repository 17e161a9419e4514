/*
 * Connects a station row holder to its views: the constructor finds the name text view and image
 * view in the row's root view and stores them on the holder, and unbind clears those fields again.
 * Each binding can be unbound only once.
 */
package srl.adventure.radiorec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class StationAdapter$ViewHolderStation_ViewBinding implements Unbinder {
  private StationAdapter.ViewHolderStation target;

  @UiThread
  public StationAdapter$ViewHolderStation_ViewBinding(StationAdapter.ViewHolderStation target, View source) {
    this.target = target;

    target.name_station = Utils.findRequiredViewAsType(source, R.id.name_station, "field 'name_station'", TextView.class);
    target.img_station = Utils.findRequiredViewAsType(source, R.id.img_station, "field 'img_station'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationAdapter.ViewHolderStation target = this.target;
    // A second unbind finds target already null and throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_station = null;
    target.img_station = null;
  }
}
