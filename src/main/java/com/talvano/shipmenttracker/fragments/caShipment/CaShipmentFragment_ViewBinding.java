/*
 * Binds the search screen's PARS number field, search button, scan image and progress bar into the
 * fragment, and clears them on unbind, which may run only once.
 */
package com.talvano.shipmenttracker.fragments.caShipment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class CaShipmentFragment_ViewBinding implements Unbinder {
  private CaShipmentFragment target;

  public CaShipmentFragment_ViewBinding(CaShipmentFragment target, View source) {
    this.target = target;

    target.pars_cargo_number_edit = Utils.findRequiredViewAsType(source, R.id.pars_cargo_number_edit, "field 'pars_cargo_number_edit'", EditText.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", Button.class);
    target.barcode_scan = Utils.findRequiredViewAsType(source, R.id.barcode_scan, "field 'barcode_scan'", ImageView.class);
    // The field progressBar is filled from id progressBar1, so here the field name and the id
    // differ.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CaShipmentFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pars_cargo_number_edit = null;
    target.search_btn = null;
    target.barcode_scan = null;
    target.progressBar = null;
  }
}
