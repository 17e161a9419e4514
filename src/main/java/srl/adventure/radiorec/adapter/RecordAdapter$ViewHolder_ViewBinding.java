/*
 * Attaches the seven views of a RecordAdapter.ViewHolder by their layout ids, and releases them
 * again in unbind. These are two images, four texts and the row layout. The binding keeps its own
 * reference to the holder, so unbind can succeed only once.
 */
package srl.adventure.radiorec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import srl.adventure.radiorec.R;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ViewHolder target;

  @UiThread
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws while the holder
    // is being built. For that reason the item_record layout must define all seven ids.
    target.img_record = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'img_record'", ImageView.class);
    target.name_station = Utils.findRequiredViewAsType(source, R.id.name_station, "field 'name_station'", TextView.class);
    target.date_record = Utils.findRequiredViewAsType(source, R.id.date_record, "field 'date_record'", TextView.class);
    target.record_duration = Utils.findRequiredViewAsType(source, R.id.record_duration, "field 'record_duration'", TextView.class);
    target.name_record = Utils.findRequiredViewAsType(source, R.id.name_record, "field 'name_record'", TextView.class);
    target.layout_item_record = Utils.findRequiredViewAsType(source, R.id.layout_item_record, "field 'layout_item_record'", LinearLayout.class);
    target.img_station = Utils.findRequiredViewAsType(source, R.id.img_station, "field 'img_station'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the field be nulled before the holder's views are
    // cleared.
    RecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_record = null;
    target.name_station = null;
    target.date_record = null;
    target.record_duration = null;
    target.name_record = null;
    target.layout_item_record = null;
    target.img_station = null;
  }
}
