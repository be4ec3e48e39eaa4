/*
 * Binds the preview fragment's thirteen view fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source, checks its type and assigns it to the
 * fragment's field. unbind nulls the same thirteen fields and can succeed only once per binding,
 * because the first call drops the fragment reference that a second call would need.
 */
package com.talvano.shipmenttracker.fragments.usShipment.list.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;

public class UsShipmentFragmentIListItemFDAPreview_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private UsShipmentFragmentIListItemFDAPreview target;

    public UsShipmentFragmentIListItemFDAPreview_ViewBinding(UsShipmentFragmentIListItemFDAPreview target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from source or has another view
        // type; the quoted text names the field in that message.
        target.title_shipment_txt = Utils.findRequiredViewAsType(source, R.id.title_shipment_txt, "field 'title_shipment_txt'", TextView.class);
        target.prior_notice_field = Utils.findRequiredViewAsType(source, R.id.prior_notice_field, "field 'prior_notice_field'", TextView.class);
        target.prior_notice_message = Utils.findRequiredViewAsType(source, R.id.prior_notice_message, "field 'prior_notice_message'", TextView.class);
        target.fda_release = Utils.findRequiredViewAsType(source, R.id.fda_release, "field 'fda_release'", TextView.class);
        target.fda_message = Utils.findRequiredViewAsType(source, R.id.fda_message, "field 'fda_message'", TextView.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", TextView.class);
        target.add_to_shipment_btn = Utils.findRequiredViewAsType(source, R.id.add_to_shipment_btn, "field 'add_to_shipment_btn'", TextView.class);
        target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
        target.footer_remove_forward = Utils.findRequiredViewAsType(source, R.id.footer_remove_forward, "field 'footer_remove_forward'", RelativeLayout.class);
        target.forward_btn = Utils.findRequiredViewAsType(source, R.id.forward_btn, "field 'forward_btn'", TextView.class);
        target.remove_btn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'remove_btn'", TextView.class);
        target.renew_btn = Utils.findRequiredViewAsType(source, R.id.renew_btn, "field 'renew_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        UsShipmentFragmentIListItemFDAPreview target = this.target;
        // Guards against a second unbind, for example onDestroyView running twice on the same
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so even a partial clear leaves
        // the binding marked as used.
        this.target = null;

        // Nulling the fields lets the destroyed view tree be released while the fragment instance
        // lives on.
        target.title_shipment_txt = null;
        target.prior_notice_field = null;
        target.prior_notice_message = null;
        target.fda_release = null;
        target.fda_message = null;
        target.cancel_btn = null;
        target.add_to_shipment_btn = null;
        target.progressBar1 = null;
        target.footer = null;
        target.footer_remove_forward = null;
        target.forward_btn = null;
        target.remove_btn = null;
        target.renew_btn = null;
    }
}
