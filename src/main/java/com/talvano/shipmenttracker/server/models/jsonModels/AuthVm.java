/*
 * Gson model holding a user's contact details, notification choices, authorization flags, PIN
 * values, an error message and a subscription list. The five flags are boxed Booleans, so a
 * missing JSON key leaves them null. The is-getters fold null into false. Strings and the list
 * have plain accessors and default to null.
 */
package com.talvano.shipmenttracker.server.models.jsonModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AuthVm {

    /**
     * Each field is marked Expose, so it is kept even under a Gson built to skip fields without
     * that annotation.
     */
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("Arn")
    @Expose
    private String arn;
    /**
     * Boxed so Gson can leave it null when the key is absent. The getters below, not the fields,
     * decide how null is read.
     */
    @SerializedName("ShouldSendEmail")
    @Expose
    private Boolean shouldSendEmail;
    @SerializedName("ShouldSendSms")
    @Expose
    private Boolean shouldSendSms;
    @SerializedName("ShouldSendPush")
    @Expose
    private Boolean shouldSendPush;
    @SerializedName("EmailIsAuthorized")
    @Expose
    private Boolean emailIsAuthorized;
    @SerializedName("PhoneNumberIsAuthorized")
    @Expose
    private Boolean phoneNumberIsAuthorized;
    @SerializedName("AuthorizationToken")
    @Expose
    private String authorizationToken;
    @SerializedName("DeviceType")
    @Expose
    private String deviceType;
    /**
     * PIN values are plain strings; no format or length is enforced here, and the setters store
     * them as given.
     */
    @SerializedName("EmailPIN")
    @Expose
    private String emailPIN;
    @SerializedName("SmsPIN")
    @Expose
    private String smsPIN;
    /**
     * Filled only when the server includes the key; otherwise it stays null.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * Unlike every other key in this class this one is lowercase, and Gson matches keys by exact
     * case. A capitalized key from the server would leave the list null, so callers must check for
     * null before iterating.
     */
    @SerializedName("subscriptions")
    @Expose
    private List<Subscription> subscriptions = null;


    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getArn() {
        return arn;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    /**
     * A key absent from the JSON reads as false, here and in the other boolean getters.
     */
    public boolean isShouldSendEmail() {
        return Boolean.TRUE.equals(shouldSendEmail);
    }

    /**
     * Takes a primitive, which is boxed on assignment. After any setter call the field is
     * non-null, and the setters cannot return a flag to its unset null state.
     */
    public void setShouldSendEmail(boolean shouldSendEmail) {
        this.shouldSendEmail = shouldSendEmail;
    }

    public boolean isShouldSendSms() {
        return Boolean.TRUE.equals(shouldSendSms);
    }

    public void setShouldSendSms(boolean shouldSendSms) {
        this.shouldSendSms = shouldSendSms;
    }

    public boolean isShouldSendPush() {
        return Boolean.TRUE.equals(shouldSendPush);
    }

    public void setShouldSendPush(boolean shouldSendPush) {
        this.shouldSendPush = shouldSendPush;
    }

    public boolean isEmailIsAuthorized() {
        return Boolean.TRUE.equals(emailIsAuthorized);
    }

    public void setEmailIsAuthorized(boolean emailIsAuthorized) {
        this.emailIsAuthorized = emailIsAuthorized;
    }

    public boolean isPhoneNumberIsAuthorized() {
        return Boolean.TRUE.equals(phoneNumberIsAuthorized);
    }

    public void setPhoneNumberIsAuthorized(boolean phoneNumberIsAuthorized) {
        this.phoneNumberIsAuthorized = phoneNumberIsAuthorized;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEmailPIN() {
        return emailPIN;
    }

    public void setEmailPIN(String emailPIN) {
        this.emailPIN = emailPIN;
    }

    public String getSmsPIN() {
        return smsPIN;
    }

    public void setSmsPIN(String smsPIN) {
        this.smsPIN = smsPIN;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object.
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

}
