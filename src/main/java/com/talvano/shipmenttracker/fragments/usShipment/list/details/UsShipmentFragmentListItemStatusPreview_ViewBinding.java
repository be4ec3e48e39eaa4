/*
 * Connects the status preview fragment's view fields to the inflated layout for ButterKnife. The
 * constructor looks up each of the 14 views by id and stores it in the fragment, and unbind sets
 * the same fields back to null. Each instance is valid for a single unbind.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

/**
 * Holds the fragment only until unbind runs, which then drops the reference.
 */
public class UsShipmentFragmentListItemStatusPreview_ViewBinding implements Unbinder {
  private UsShipmentFragmentListItemStatusPreview target;

  /**
   * Called with the fragment and the inflated root view, and fills the fields in place rather than
   * returning any views.
   */
  public UsShipmentFragmentListItemStatusPreview_ViewBinding(
      UsShipmentFragmentListItemStatusPreview target, View source) {
    this.target = target;

    // Each lookup is required, so an id missing from the layout, or a view of the wrong type,
    // makes binding fail instead of leaving a null field.
    target.title_shipment_txt = Utils.findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'", TextView.class);
    target.document_received = Utils.findRequiredViewAsType(source, R.id.document_received, "field 'document_received'", TextView.class);
    target.livingston_open_file = Utils.findRequiredViewAsType(source, R.id.livingston_open_file, "field 'livingston_open_file'", TextView.class);
    target.customs_certified = Utils.findRequiredViewAsType(source, R.id.customs_certified, "field 'customs_certified'", TextView.class);
    target.customs_released = Utils.findRequiredViewAsType(source, R.id.customs_released, "field 'customs_released'", TextView.class);
    target.entry_summary_filed = Utils.findRequiredViewAsType(source, R.id.entry_summary_filed, "field 'entry_summary_filed'", TextView.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
    target.add_to_shipment_btn = Utils.findRequiredViewAsType(source, R.id.add_to_shipment_btn, "field 'add_to_shipment_btn'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.footer_remove_forward = Utils.findRequiredViewAsType(source, R.id.footer_remove_forward, "field 'footer_remove_forward'", RelativeLayout.class);
    target.forward_btn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forward_btn'", TextView.class);
    target.remove_btn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'remove_btn'", TextView.class);
    target.renew_btn = Utils.findRequiredViewAsType(source, R.id.renew_btn, "field 'renew_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    UsShipmentFragmentListItemStatusPreview target = this.target;
    // A second call fails here, because the first call already set the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so any later call hits the check
    // above.
    this.target = null;

    // Nulling the views lets the fragment outlive its view without keeping the old view hierarchy
    // alive.
    target.title_shipment_txt = null;
    target.document_received = null;
    target.livingston_open_file = null;
    target.customs_certified = null;
    target.customs_released = null;
    target.entry_summary_filed = null;
    target.cancel_btn = null;
    target.add_to_shipment_btn = null;
    target.progressBar1 = null;
    target.footer = null;
    target.footer_remove_forward = null;
    target.forward_btn = null;
    target.remove_btn = null;
    target.renew_btn = null;
  }
}
