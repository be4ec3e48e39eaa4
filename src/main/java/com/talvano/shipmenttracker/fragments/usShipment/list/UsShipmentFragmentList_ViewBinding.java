/*
 * Binds the list fragment's RecyclerView and loader bar from its root view by id and clears them
 * on unbind. A missing view throws during binding, and a second unbind throws
 * IllegalStateException.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class UsShipmentFragmentList_ViewBinding implements Unbinder {
  private UsShipmentFragmentList target;

  public UsShipmentFragmentList_ViewBinding(UsShipmentFragmentList target, View source) {
    this.target = target;

    target.shipments_list = Utils.findRequiredViewAsType(source, R.id.shipments_list, "field 'shipments_list'", RecyclerView.class);
    target.loader_bar = Utils.findRequiredViewAsType(source, R.id.loader_bar, "field 'loader_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UsShipmentFragmentList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipments_list = null;
    target.loader_bar = null;
  }
}
