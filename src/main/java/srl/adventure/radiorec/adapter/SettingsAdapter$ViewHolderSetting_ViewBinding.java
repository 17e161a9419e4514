/*
 * Binds the five views of a SettingsAdapter.ViewHolderSetting from an item_settings row by layout
 * id, and nulls them again in unbind, which may run only once.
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

public class SettingsAdapter$ViewHolderSetting_ViewBinding implements Unbinder {
  private SettingsAdapter.ViewHolderSetting target;

  @UiThread
  public SettingsAdapter$ViewHolderSetting_ViewBinding(SettingsAdapter.ViewHolderSetting target,
      View source) {
    this.target = target;

    // The title field is filled from the title_settings id, so the field name and the id differ
    // here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_settings, "field 'title'", TextView.class);
    target.icon_settings = Utils.findRequiredViewAsType(source, R.id.icon_settings, "field 'icon_settings'", ImageView.class);
    target.description_settings = Utils.findRequiredViewAsType(source, R.id.description_settings, "field 'description_settings'", TextView.class);
    // The separator uses findRequiredView with no type, because the holder stores it as a plain
    // View. It still throws when the id is missing.
    target.seperatorSection = Utils.findRequiredView(source, R.id.seperator_section, "field 'seperatorSection'");
    target.title_section = Utils.findRequiredViewAsType(source, R.id.title_section, "field 'title_section'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsAdapter.ViewHolderSetting target = this.target;
    // Nulling target first makes any later unbind throw instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon_settings = null;
    target.description_settings = null;
    target.seperatorSection = null;
    target.title_section = null;
  }
}
