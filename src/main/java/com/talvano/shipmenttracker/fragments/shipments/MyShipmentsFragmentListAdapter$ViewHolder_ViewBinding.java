/*
 * Generated ButterKnife binding that looks up each row view of the list adapter's ViewHolder by
 * resource id, assigns it to the matching holder field, and clears those fields again on unbind.
 * The constructor must run before unbind, and unbind may run only once per instance.
 */
package com.talvano.shipmenttracker.fragments.shipments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class MyShipmentsFragmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyShipmentsFragmentListAdapter.ViewHolder target;

  /**
   * Runs the lookups eagerly, so a row layout lacking any of these ids fails here rather than on a
   * later click.
   */
  public MyShipmentsFragmentListAdapter$ViewHolder_ViewBinding(MyShipmentsFragmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The required-view lookup throws when the id is absent from the source or the view is not of
    // the given class; the quoted string names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // The swipe container is bound from the id item, not from a swipe-named id.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.item, "field 'swipeLayout'", SwipeLayout.class);
    target.title_shipment_txt = Utils.findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'", TextView.class);
    target.en_img = Utils.findRequiredViewAsType(source, R.id.en_img, "field 'en_img'", ImageView.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", LinearLayout.class);
    target.forward_linear = Utils.findRequiredViewAsType(source, R.id.forward_linear, "field 'forward_linear'", LinearLayout.class);
    target.remove_linear = Utils.findRequiredViewAsType(source, R.id.remove_linear, "field 'remove_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyShipmentsFragmentListAdapter.ViewHolder target = this.target;
    // A second unbind on the same instance lands here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.swipeLayout = null;
    target.title_shipment_txt = null;
    target.en_img = null;
    target.rightView = null;
    target.forward_linear = null;
    target.remove_linear = null;
  }
}
