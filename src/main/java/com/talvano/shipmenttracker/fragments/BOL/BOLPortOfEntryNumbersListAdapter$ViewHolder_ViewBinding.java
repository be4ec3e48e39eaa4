/*
 * Finds the title text and the clickable row layout in a list row view and stores them in the
 * adapter's ViewHolder, then clears both fields when unbind is called.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class BOLPortOfEntryNumbersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BOLPortOfEntryNumbersListAdapter.ViewHolder target;

  public BOLPortOfEntryNumbersListAdapter$ViewHolder_ViewBinding(
      BOLPortOfEntryNumbersListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BOLPortOfEntryNumbersListAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.item = null;
  }
}
