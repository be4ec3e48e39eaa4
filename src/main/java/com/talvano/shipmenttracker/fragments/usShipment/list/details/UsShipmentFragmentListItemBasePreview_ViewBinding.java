/*
 * Binds the preview item's views to fields of UsShipmentFragmentListItemBasePreview. The
 * constructor looks up each id in the source view and assigns it to the matching field, and unbind
 * clears them all. Every lookup is required, so a missing id or a view of another type makes
 * construction throw, with the field named in the error. unbind may run only once; a second call
 * throws, because the target has already been cleared.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class UsShipmentFragmentListItemBasePreview_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  private UsShipmentFragmentListItemBasePreview target;

  public UsShipmentFragmentListItemBasePreview_ViewBinding(
      UsShipmentFragmentListItemBasePreview target, View source) {
    this.target = target;

    target.title_shipment_txt = Utils
        .findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'",
            TextView.class);
    target.paps_scn_number = Utils
        .findRequiredViewAsType(source, R.id.paps_scn_number, "field 'paps_scn_number'",
            TextView.class);
    target.port_of_entry = Utils
        .findRequiredViewAsType(source, R.id.port_of_entry, "field 'port_of_entry'",
            TextView.class);
    target.datetime = Utils
        .findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.continent_city = Utils
        .findRequiredViewAsType(source, R.id.continent_city, "field 'continent_city'",
            TextView.class);
    target.entry_number = Utils
        .findRequiredViewAsType(source, R.id.entry_number, "field 'entry_number'", TextView.class);
    target.entry_summary_filed = Utils
        .findRequiredViewAsType(source, R.id.entry_summary_filed, "field 'entry_summary_filed'",
            TextView.class);
    // These three RelativeLayouts are the item's tappable sections; a change of type in the layout
    // file breaks this cast at bind time.
    target.status_shipment_relative = Utils
        .findRequiredViewAsType(source, R.id.status_shipment_relative,
            "field 'status_shipment_relative'", RelativeLayout.class);
    target.fda_info_relative = Utils
        .findRequiredViewAsType(source, R.id.fda_info_relative, "field 'fda_info_relative'",
            RelativeLayout.class);
    target.shipment_details_relative = Utils
        .findRequiredViewAsType(source, R.id.shipment_details_relative,
            "field 'shipment_details_relative'", RelativeLayout.class);
    target.cancel_btn = Utils
        .findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
    target.add_to_shipment_btn = Utils
        .findRequiredViewAsType(source, R.id.add_to_shipment_btn, "field 'add_to_shipment_btn'",
            TextView.class);
    // The field name differs from the id here: itemLayout is bound to R.id.item.
    target.itemLayout = Utils
        .findRequiredViewAsType(source, R.id.item, "field 'itemLayout'", RelativeLayout.class);
    // Bound as a ProgressBar, so the layout view with this id must be one.
    target.progressBar1 = Utils
        .findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'",
            ProgressBar.class);
    target.footer = Utils
        .findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.footer_remove_forward = Utils
        .findRequiredViewAsType(source, R.id.footer_remove_forward, "field 'footer_remove_forward'",
            RelativeLayout.class);
    target.forward_btn = Utils
        .findRequiredViewAsType(source, R.id.forward_btn, "field 'forward_btn'", TextView.class);
    target.remove_btn = Utils
        .findRequiredViewAsType(source, R.id.remove_btn, "field 'remove_btn'", TextView.class);
    target.renew_btn = Utils
        .findRequiredViewAsType(source, R.id.renew_btn, "field 'renew_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    UsShipmentFragmentListItemBasePreview target = this.target;
    // Checking and clearing the target before anything else makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the two lists must stay in step
    // when a binding is added or removed.
    target.title_shipment_txt = null;
    target.paps_scn_number = null;
    target.port_of_entry = null;
    target.datetime = null;
    target.continent_city = null;
    target.entry_number = null;
    target.entry_summary_filed = null;
    target.status_shipment_relative = null;
    target.fda_info_relative = null;
    target.shipment_details_relative = null;
    target.cancel_btn = null;
    target.add_to_shipment_btn = null;
    target.itemLayout = null;
    target.progressBar1 = null;
    target.footer = null;
    target.footer_remove_forward = null;
    target.forward_btn = null;
    target.remove_btn = null;
    target.renew_btn = null;
  }
}
