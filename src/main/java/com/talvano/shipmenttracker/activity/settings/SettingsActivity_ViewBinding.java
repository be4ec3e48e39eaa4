/*
 * Connects the settings layout to SettingsActivity: the constructor looks up each view by id in
 * the source view and writes it into the activity's matching field, and unbind clears the same
 * fields again. Utils.findRequiredViewAsType throws IllegalStateException when an id is missing or
 * the view has another type, so a layout change that drops or retypes one of these views fails
 * when the screen opens, not later. The field list in the constructor and in unbind must stay the
 * same, and the activity's fields must not be read after unbind.
 */
package com.talvano.shipmenttracker.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvano.shipmenttracker.R;
import com.rilixtech.CountryCodePicker;

/**
 * Binds the 19 views of the settings screen; ButterKnife.bind(activity) finds it by name.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SettingsActivity target;

  /**
   * source is the view in which every id is searched; each found view is assigned straight to a
   * field of target, so those fields must not be private.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the view cannot be bound.
    target.authorize_email_btn = Utils.findRequiredViewAsType(source, R.id.authorize_email_btn, "field 'authorize_email_btn'", Button.class);
    target.delete_account_layout_relative = Utils.findRequiredViewAsType(source, R.id.delete_account_layout_relative, "field 'delete_account_layout_relative'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.versionTxt, "field 'versionTxt'", TextView.class);
    target.language_txt = Utils.findRequiredViewAsType(source, R.id.language_txt, "field 'language_txt'", TextView.class);
    target.language_layout_relative = Utils.findRequiredViewAsType(source, R.id.language_layout_relative, "field 'language_layout_relative'", RelativeLayout.class);
    target.authorize_phone_btn = Utils.findRequiredViewAsType(source, R.id.authorize_phone_btn, "field 'authorize_phone_btn'", Button.class);
    target.phone_title = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phone_title'", TextView.class);
    target.sms_switch = Utils.findRequiredViewAsType(source, R.id.sms_switch, "field 'sms_switch'", Switch.class);
    target.sms_notifications_relative = Utils.findRequiredViewAsType(source, R.id.sms_notifications_relative, "field 'sms_notifications_relative'", RelativeLayout.class);
    target.email_switch = Utils.findRequiredViewAsType(source, R.id.email_switch, "field 'email_switch'", Switch.class);
    target.email_notifications_relative = Utils.findRequiredViewAsType(source, R.id.email_notifications_relative, "field 'email_notifications_relative'", RelativeLayout.class);
    target.push_switch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'push_switch'", Switch.class);
    // The area code field is the CountryCodePicker view itself, not a text field.
    target.settings_area_code_edit = Utils.findRequiredViewAsType(source, R.id.settings_area_code_edit, "field 'settings_area_code_edit'", CountryCodePicker.class);
    target.settings_email_edit = Utils.findRequiredViewAsType(source, R.id.settings_email_edit, "field 'settings_email_edit'", EditText.class);
    // The mobile field is bound as AppCompatEditText while the e-mail field is a plain EditText,
    // so the two field types in SettingsActivity must accept these classes.
    target.settings_mobile_phone_edit = Utils.findRequiredViewAsType(source, R.id.settings_mobile_phone_edit, "field 'settings_mobile_phone_edit'", AppCompatEditText.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.privacy_relative = Utils.findRequiredViewAsType(source, R.id.privacy_relative, "field 'privacy_relative'", RelativeLayout.class);
    target.about_relative = Utils.findRequiredViewAsType(source, R.id.about_relative, "field 'about_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    // Nulling every field lets the views be collected after the screen is destroyed; each field
    // bound above is cleared here.
    target.authorize_email_btn = null;
    target.delete_account_layout_relative = null;
    target.toolbar = null;
    target.versionTxt = null;
    target.language_txt = null;
    target.language_layout_relative = null;
    target.authorize_phone_btn = null;
    target.phone_title = null;
    target.sms_switch = null;
    target.sms_notifications_relative = null;
    target.email_switch = null;
    target.email_notifications_relative = null;
    target.push_switch = null;
    target.settings_area_code_edit = null;
    target.settings_email_edit = null;
    target.settings_mobile_phone_edit = null;
    target.progressBar1 = null;
    target.privacy_relative = null;
    target.about_relative = null;
  }
}
