/*
 * Fills the flag, check-mark and name views of a StateAdapter.ViewHolder by layout id, and nulls
 * them again in unbind.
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

public class StateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StateAdapter.ViewHolder target;

  @UiThread
  public StateAdapter$ViewHolder_ViewBinding(StateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ic_country = Utils.findRequiredViewAsType(source, R.id.ic_country, "field 'ic_country'", ImageView.class);
    // The field ic_selected_country is read from the ic_done_country id, so renaming either the
    // field or the id needs this line kept in step.
    target.ic_selected_country = Utils.findRequiredViewAsType(source, R.id.ic_done_country, "field 'ic_selected_country'", ImageView.class);
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_country = null;
    target.ic_selected_country = null;
    target.country_name = null;
  }
}
