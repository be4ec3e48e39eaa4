/*
 * Connects an alert row's three text fields to their views. The constructor looks up the title,
 * date and content TextViews by id in the row view and stores them on the holder; a missing view
 * or a wrong type fails at once. unbind clears all three fields and refuses to run twice.
 */
package com.talvano.shipmenttracker.fragments.alerts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class AlertsFragmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlertsFragmentListAdapter.ViewHolder target;

  public AlertsFragmentListAdapter$ViewHolder_ViewBinding(AlertsFragmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.alertTitle_txt = Utils.findRequiredViewAsType(source, R.id.alertTitle_txt, "field 'alertTitle_txt'", TextView.class);

    target.alertDate_txt = Utils.findRequiredViewAsType(source, R.id.alertDate_txt, "field 'alertDate_txt'", TextView.class);

    target.alertContent_txt = Utils.findRequiredViewAsType(source, R.id.alertContent_txt, "field 'alertContent_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertsFragmentListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so the second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertTitle_txt = null;
    target.alertDate_txt = null;
    target.alertContent_txt = null;
  }
}
