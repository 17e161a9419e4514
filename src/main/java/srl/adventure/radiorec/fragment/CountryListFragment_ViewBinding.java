/*
 * Binds CountryListFragment's RecyclerView field from the inflated layout and clears it again. The
 * constructor fails fast if settings_recycler_view is missing or is not a RecyclerView. unbind
 * nulls the field and may run only once, because a second call throws IllegalStateException.
 */
package srl.adventure.radiorec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class CountryListFragment_ViewBinding implements Unbinder {
  private CountryListFragment target;

  @UiThread
  public CountryListFragment_ViewBinding(CountryListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.settings_recycler_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
