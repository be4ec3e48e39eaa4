/*
 * Connects the preview fragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each id in the source view and casts it to the field's type through
 * Utils.findRequiredViewAsType, which fails when an id is missing or holds another view type.
 * ButterKnife.bind in onCreateView yields this object, and onDestroyView calls unbind, which
 * clears the fields and may run only once per binding.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

/**
 * Implementing Unbinder lets the fragment keep this object only as the handle it calls in
 * onDestroyView.
 */
public class UsShipmentFragmentListItemDetailsPreview_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the binding as already cleared.
     */
    private UsShipmentFragmentListItemDetailsPreview target;

    public UsShipmentFragmentListItemDetailsPreview_ViewBinding(UsShipmentFragmentListItemDetailsPreview target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        target.title_shipment_txt = Utils.findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'", TextView.class);
        target.entry_number = Utils.findRequiredViewAsType(source, R.id.entry_number, "field 'entry_number'", TextView.class);
        target.liv_file_number = Utils.findRequiredViewAsType(source, R.id.liv_file_number, "field 'liv_file_number'", TextView.class);
        target.imed_transport_number = Utils.findRequiredViewAsType(source, R.id.imed_transport_number, "field 'imed_transport_number'", TextView.class);
        target.entry_type = Utils.findRequiredViewAsType(source, R.id.entry_type, "field 'entry_type'", TextView.class);
        target.master_bill_lading = Utils.findRequiredViewAsType(source, R.id.master_bill_lading, "field 'master_bill_lading'", TextView.class);
        target.carrier = Utils.findRequiredViewAsType(source, R.id.carrier, "field 'carrier'", TextView.class);
        target.container_number = Utils.findRequiredViewAsType(source, R.id.container_number, "field 'container_number'", TextView.class);
        target.mode_transport = Utils.findRequiredViewAsType(source, R.id.mode_transport, "field 'mode_transport'", TextView.class);
        target.customer_ref_number = Utils.findRequiredViewAsType(source, R.id.customer_ref_number, "field 'customer_ref_number'", TextView.class);
        target.manifest_queality = Utils.findRequiredViewAsType(source, R.id.manifest_queality, "field 'manifest_queality'", TextView.class);
        target.manifest_weight = Utils.findRequiredViewAsType(source, R.id.manifest_weight, "field 'manifest_weight'", TextView.class);
        target.shipment_notes = Utils.findRequiredViewAsType(source, R.id.shipment_notes, "field 'shipment_notes'", TextView.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
        target.add_to_shipment_btn = Utils.findRequiredViewAsType(source, R.id.add_to_shipment_btn, "field 'add_to_shipment_btn'", TextView.class);
        // The two footers are bound as RelativeLayout, so the layout must use that type for these
        // ids.
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
        target.footer_remove_forward = Utils.findRequiredViewAsType(source, R.id.footer_remove_forward, "field 'footer_remove_forward'", RelativeLayout.class);
        target.forward_btn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forward_btn'", TextView.class);
        target.remove_btn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'remove_btn'", TextView.class);
        target.renew_btn = Utils.findRequiredViewAsType(source, R.id.renew_btn, "field 'renew_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        UsShipmentFragmentListItemDetailsPreview target = this.target;
        // A second unbind on the same binding throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so from here on the binding holds no reference to the
        // fragment.
        this.target = null;

        // Nulling every view lets the destroyed view tree be garbage collected while the fragment
        // itself lives on, for example in the back stack.
        target.title_shipment_txt = null;
        target.entry_number = null;
        target.liv_file_number = null;
        target.imed_transport_number = null;
        target.entry_type = null;
        target.master_bill_lading = null;
        target.carrier = null;
        target.container_number = null;
        target.mode_transport = null;
        target.customer_ref_number = null;
        target.manifest_queality = null;
        target.manifest_weight = null;
        target.shipment_notes = null;
        target.cancel_btn = null;
        target.add_to_shipment_btn = null;
        target.footer = null;
        target.footer_remove_forward = null;
        target.forward_btn = null;
        target.remove_btn = null;
        target.renew_btn = null;
    }
}
