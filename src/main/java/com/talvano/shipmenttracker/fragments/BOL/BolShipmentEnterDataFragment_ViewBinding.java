/*
 * Connects the enter-data fragment to its inflated layout. The constructor looks up thirteen views
 * by id inside source, checks each one's widget type, and stores it in the matching field of the
 * fragment. unbind sets every one of those fields back to null. findRequiredViewAsType fails when
 * an id is missing or the view has another type, and its message names the field that failed.
 */
package com.talvano.shipmenttracker.fragments.BOL;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class BolShipmentEnterDataFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays set until unbind, and null marks a binding that
   * has already been cleared.
   */
  private BolShipmentEnterDataFragment target;

  public BolShipmentEnterDataFragment_ViewBinding(BolShipmentEnterDataFragment target,
      View source) {
    this.target = target;

    // sb_number and pin_number are bound as TextView, while the other three input fields are bound
    // as EditText.
    target.sb_number = Utils.findRequiredViewAsType(source, R.id.sb_number, "field 'sb_number'", TextView.class);
    target.pin_number = Utils.findRequiredViewAsType(source, R.id.pin_number, "field 'pin_number'", TextView.class);
    target.scac_bill_master_edit = Utils.findRequiredViewAsType(source, R.id.scac_bill_master_edit, "field 'scac_bill_master_edit'", EditText.class);
    target.bol_house_edit = Utils.findRequiredViewAsType(source, R.id.bol_house_edit, "field 'bol_house_edit'", EditText.class);
    target.port_of_entry_edit = Utils.findRequiredViewAsType(source, R.id.port_of_entry_edit, "field 'port_of_entry_edit'", EditText.class);
    target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", TextView.class);
    target.fields_layout = Utils.findRequiredViewAsType(source, R.id.fields_layout, "field 'fields_layout'", LinearLayout.class);
    target.info_layout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'info_layout'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.point_of_entry_fullname_txt = Utils.findRequiredViewAsType(source, R.id.point_of_entry_fullname_txt, "field 'point_of_entry_fullname_txt'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BolShipmentEnterDataFragment target = this.target;
    // A binding can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind call fails at the check above.
    this.target = null;

    // Nulling every field lets the fragment release its views after onDestroyView.
    target.sb_number = null;
    target.pin_number = null;
    target.scac_bill_master_edit = null;
    target.bol_house_edit = null;
    target.port_of_entry_edit = null;
    target.cancel_btn = null;
    target.submit_btn = null;
    target.fields_layout = null;
    target.info_layout = null;
    target.icon = null;
    target.title = null;
    target.point_of_entry_fullname_txt = null;
    target.progressBar1 = null;
  }
}
