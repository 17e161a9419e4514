/*
 * Binds the recycler view and loading indicator of RecommandedFragment from its layout. On unbind
 * it clears both fields and its target, so a second unbind throws.
 */
package srl.adventure.radiorec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import srl.adventure.radiorec.R;

public class RecommandedFragment_ViewBinding implements Unbinder {
  private RecommandedFragment target;

  @UiThread
  public RecommandedFragment_ViewBinding(RecommandedFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or the view has a different type.
    target.my_recycler_view = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'my_recycler_view'", RecyclerView.class);
    target.aviLoadingView = Utils.findRequiredViewAsType(source, R.id.aviLoadingView, "field 'aviLoadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommandedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_recycler_view = null;
    target.aviLoadingView = null;
  }
}
