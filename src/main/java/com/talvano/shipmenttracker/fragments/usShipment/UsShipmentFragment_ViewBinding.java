/*
 * Connects a UsShipmentFragment to its layout. The constructor looks up each widget by id in the
 * given root view and stores it in the matching fragment field, and unbind clears those fields
 * again. ButterKnife's findRequiredViewAsType throws an exception naming the field when an id is
 * missing or the view has the wrong type, so the layout must contain all eleven views. unbind may
 * run once; a second call finds the target already cleared and throws.
 */
package com.talvano.shipmenttracker.fragments.usShipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class UsShipmentFragment_ViewBinding implements Unbinder {
  private UsShipmentFragment target;

  public UsShipmentFragment_ViewBinding(UsShipmentFragment target, View source) {
    this.target = target;

    target.truck_btn = Utils.findRequiredViewAsType(source, R.id.truck_btn, "field 'truck_btn'", Button.class);
    target.rail_btn = Utils.findRequiredViewAsType(source, R.id.rail_btn, "field 'rail_btn'", Button.class);
    target.air_btn = Utils.findRequiredViewAsType(source, R.id.air_btn, "field 'air_btn'", Button.class);
    target.ocean_btn = Utils.findRequiredViewAsType(source, R.id.ocean_btn, "field 'ocean_btn'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scac_bill_master_edit = Utils.findRequiredViewAsType(source, R.id.scac_bill_master_edit, "field 'scac_bill_master_edit'", EditText.class);
    target.bol_house_edit = Utils.findRequiredViewAsType(source, R.id.bol_house_edit, "field 'bol_house_edit'", EditText.class);
    target.barcode_scan = Utils.findRequiredViewAsType(source, R.id.barcode_scan, "field 'barcode_scan'", ImageView.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
    // The field progressBar is read from layout id progressBar1; it is the only field here whose
    // name differs from its id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
    target.carrier_name_txt = Utils.findRequiredViewAsType(source, R.id.carrier_name_txt, "field 'carrier_name_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    UsShipmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above instead
    // of touching the fragment again.
    this.target = null;

    target.truck_btn = null;
    target.rail_btn = null;
    target.air_btn = null;
    target.ocean_btn = null;
    target.title = null;
    target.scac_bill_master_edit = null;
    target.bol_house_edit = null;
    target.barcode_scan = null;
    target.search_btn = null;
    target.progressBar = null;
    target.carrier_name_txt = null;
  }
}
