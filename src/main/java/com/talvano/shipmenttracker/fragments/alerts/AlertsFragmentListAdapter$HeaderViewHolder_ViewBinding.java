/*
 * Connects a header row's view fields to their views. The constructor looks up the flag image and
 * the country title by id in the row view and stores them on the holder; a missing view or a wrong
 * view type fails at that point. unbind clears both fields, and calling it a second time throws.
 */
package com.talvano.shipmenttracker.fragments.alerts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class AlertsFragmentListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private AlertsFragmentListAdapter.HeaderViewHolder target;

  public AlertsFragmentListAdapter$HeaderViewHolder_ViewBinding(
      AlertsFragmentListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.country_logo = Utils.findRequiredViewAsType(source, R.id.country_logo, "field 'country_logo'", ImageView.class);

    target.title_country_txt = Utils.findRequiredViewAsType(source, R.id.title_country_txt, "field 'title_country_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertsFragmentListAdapter.HeaderViewHolder target = this.target;
    // Clearing target first makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_logo = null;
    target.title_country_txt = null;
  }
}
