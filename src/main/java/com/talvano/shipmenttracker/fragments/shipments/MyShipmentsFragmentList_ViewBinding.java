/*
 * Attaches the list fragment's four widgets to its fields by id when the binding is built, and
 * clears those fields again on unbind.
 */
package com.talvano.shipmenttracker.fragments.shipments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class MyShipmentsFragmentList_ViewBinding implements Unbinder {
  private MyShipmentsFragmentList target;

  public MyShipmentsFragmentList_ViewBinding(MyShipmentsFragmentList target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.shipments_list = Utils.findRequiredViewAsType(source, R.id.shipments_list, "field 'shipments_list'", RecyclerView.class);
    target.loader_bar = Utils.findRequiredViewAsType(source, R.id.loader_bar, "field 'loader_bar'", ProgressBar.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyShipmentsFragmentList target = this.target;
    // A second unbind fails at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment.
    this.target = null;

    target.shipments_list = null;
    target.loader_bar = null;
    target.empty = null;
    target.swipeContainer = null;
  }
}
