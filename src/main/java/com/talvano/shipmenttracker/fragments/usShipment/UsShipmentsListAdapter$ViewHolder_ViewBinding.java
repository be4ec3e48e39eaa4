/*
 * Binds a list row's container and title text into the holder's fields from the row view, and
 * nulls them on unbind; a second unbind throws IllegalStateException.
 */
package com.talvano.shipmenttracker.fragments.usShipment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class UsShipmentsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UsShipmentsListAdapter.ViewHolder target;

  public UsShipmentsListAdapter$ViewHolder_ViewBinding(UsShipmentsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field item_relative is read from layout id item; the two names differ.
    target.item_relative = Utils.findRequiredViewAsType(source, R.id.item, "field 'item_relative'", RelativeLayout.class);
    target.title_shipment_txt = Utils.findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    UsShipmentsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_relative = null;
    target.title_shipment_txt = null;
  }
}
