package com.talvano.shipmenttracker.managers;

import com.fxn.stash.Stash;
import com.talvano.shipmenttracker.server.models.jsonModels.AuthVm;

/**
 * A helper class to save, get and update data on the devices that is used by the client
 * to store data that is shared across all the different activities in the app
 */
public class StorageManager {
    // class TAG
    public static final String TAG = StorageManager.class.getSimpleName();
    // instance
    private static StorageManager instance;

    /**
     * These keys address persisted Stash entries, so renaming one makes data saved under the old
     * key unreachable.
     */
    private final String USER_DATA = "userDataKey";
    private final String FIREBASE_PUSH_TOKEN = "fcmToken";
    private final String USER_REGISTERED = "userRegisteredKey";
    private final String ADDED_SUBSCRIPTIONS_US = "addedSubscriptionsUs";
    private final String ADDED_SUBSCRIPTIONS_CA = "addedSubscriptionsCa";
    public StorageManager() {
    }

    public static StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    // setters
    public void setRegisteredUser( boolean registered){
        Stash.put(USER_REGISTERED, registered);
    }

    // returns true if user is registered and false otherwise
    public boolean isUserRegistered(){
        // Defaults to false when nothing has been stored.
        return Stash.getBoolean(USER_REGISTERED, false);
    }

    // stores user data
    public void storeUserData( AuthVm data){
        Stash.put(USER_DATA, data);
    }


    // reads user data
    public AuthVm readUserData( ){
        // Returns the stored user data read back as an AuthVm.
        return  (AuthVm) Stash.getObject(USER_DATA, AuthVm.class);
    }

    public void saveFcmToken( String data){
        Stash.put(FIREBASE_PUSH_TOKEN, data);
    }

    public String getFcmToken(){
        return  Stash.getString(FIREBASE_PUSH_TOKEN);
    }

    // clear all stored data
    public void clearAll() {
        // Removes every Stash entry, not only the keys listed here.
        Stash.clearAll();
    }
}
