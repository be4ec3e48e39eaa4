/*
 * Binds title and barcode_scan of BolShipmentFragment by id from the source view, checking each
 * view's type. unbind nulls both fields, and it throws IllegalStateException when the binding has
 * already been cleared.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class BolShipmentFragment_ViewBinding implements Unbinder {
  private BolShipmentFragment target;

  public BolShipmentFragment_ViewBinding(BolShipmentFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.barcode_scan = Utils.findRequiredViewAsType(source, R.id.barcode_scan, "field 'barcode_scan'", ImageView.class);
  }

  @Override
  public void unbind() {
    BolShipmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.barcode_scan = null;
  }
}
