/*
 * Connects the alerts screen's list and progress bar to the fragment's fields. The constructor
 * finds both views by id in the inflated layout and fails at once if either is missing or has the
 * wrong type. unbind sets both fields back to null and throws if it has already run.
 */
package com.talvano.shipmenttracker.fragments.alerts;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class AlertsFragment_ViewBinding implements Unbinder {
  private AlertsFragment target;

  public AlertsFragment_ViewBinding(AlertsFragment target, View source) {
    this.target = target;

    target.alerts_list = Utils.findRequiredViewAsType(source, R.id.alerts_list, "field 'alerts_list'", RecyclerView.class);

    target.loader_bar = Utils.findRequiredViewAsType(source, R.id.loader_bar, "field 'loader_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AlertsFragment target = this.target;
    // The null target marks bindings that were already cleared, so a second unbind throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alerts_list = null;
    target.loader_bar = null;
  }
}
