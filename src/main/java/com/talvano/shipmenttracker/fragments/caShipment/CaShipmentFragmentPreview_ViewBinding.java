/*
 * Binds the preview fragment's layout views into its fields and clears them again. The constructor
 * looks up each id under the given root view, and each view must exist and have the stated type.
 * unbind sets every field and the stored target to null. It may run only once per binding object,
 * so the fragment must bind again before it can use these fields.
 */
package com.talvano.shipmenttracker.fragments.caShipment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

/**
 * One instance per bound fragment; target becomes null once unbind has run.
 */
public class CaShipmentFragmentPreview_ViewBinding implements Unbinder {
  private CaShipmentFragmentPreview target;

  /**
   * source is the root view to search. Each lookup fails if its id is missing or its view has
   * another type, so the layout must contain all twenty-five ids.
   */
  public CaShipmentFragmentPreview_ViewBinding(CaShipmentFragmentPreview target, View source) {
    this.target = target;

    target.title_shipment_txt = Utils.findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'", TextView.class);
    target.pars_number = Utils.findRequiredViewAsType(source, R.id.pars_number, "field 'pars_number'", TextView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.continent_city = Utils.findRequiredViewAsType(source, R.id.continent_city, "field 'continent_city'", TextView.class);
    target.transaction_number = Utils.findRequiredViewAsType(source, R.id.transaction_number, "field 'transaction_number'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.customs_port = Utils.findRequiredViewAsType(source, R.id.customs_port, "field 'customs_port'", TextView.class);
    target.release_datetime = Utils.findRequiredViewAsType(source, R.id.release_datetime, "field 'release_datetime'", TextView.class);
    target.acknowledgment_datetime = Utils.findRequiredViewAsType(source, R.id.acknowledgment_datetime, "field 'acknowledgment_datetime'", TextView.class);
    target.transmit_datetime = Utils.findRequiredViewAsType(source, R.id.transmit_datetime, "field 'transmit_datetime'", TextView.class);
    target.create_datetime = Utils.findRequiredViewAsType(source, R.id.create_datetime, "field 'create_datetime'", TextView.class);
    target.documents_received = Utils.findRequiredViewAsType(source, R.id.documents_received, "field 'documents_received'", TextView.class);
    target.pars_indicator = Utils.findRequiredViewAsType(source, R.id.pars_indicator, "field 'pars_indicator'", TextView.class);
    target.number_packages = Utils.findRequiredViewAsType(source, R.id.number_packages, "field 'number_packages'", TextView.class);
    target.gross_weight = Utils.findRequiredViewAsType(source, R.id.gross_weight, "field 'gross_weight'", TextView.class);
    target.bol_number = Utils.findRequiredViewAsType(source, R.id.bol_number, "field 'bol_number'", TextView.class);
    target.container_number = Utils.findRequiredViewAsType(source, R.id.container_number, "field 'container_number'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
    target.add_to_shipment_btn = Utils.findRequiredViewAsType(source, R.id.add_to_shipment_btn, "field 'add_to_shipment_btn'", TextView.class);
    // The two footer containers are bound as RelativeLayout. Every other field except progressBar1
    // is a TextView.
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
    target.footer_remove_forward = Utils.findRequiredViewAsType(source, R.id.footer_remove_forward, "field 'footer_remove_forward'", RelativeLayout.class);
    target.forward_btn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forward_btn'", TextView.class);
    target.remove_btn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'remove_btn'", TextView.class);
    target.renew_btn = Utils.findRequiredViewAsType(source, R.id.renew_btn, "field 'renew_btn'", TextView.class);
  }

  /**
   * Clears the fragment's view fields so that the fragment no longer refers to these views.
   */
  @Override
  public void unbind() {
    CaShipmentFragmentPreview target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding keeps no reference to the fragment afterwards.
    this.target = null;

    target.title_shipment_txt = null;
    target.pars_number = null;
    target.datetime = null;
    target.continent_city = null;
    target.transaction_number = null;
    target.status = null;
    target.customs_port = null;
    target.release_datetime = null;
    target.acknowledgment_datetime = null;
    target.transmit_datetime = null;
    target.create_datetime = null;
    target.documents_received = null;
    target.pars_indicator = null;
    target.number_packages = null;
    target.gross_weight = null;
    target.bol_number = null;
    target.container_number = null;
    target.progressBar1 = null;
    target.cancel_btn = null;
    target.add_to_shipment_btn = null;
    target.footer = null;
    target.footer_remove_forward = null;
    target.forward_btn = null;
    target.remove_btn = null;
    target.renew_btn = null;
  }
}
