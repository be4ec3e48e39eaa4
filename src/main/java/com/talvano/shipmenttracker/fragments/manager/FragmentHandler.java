package com.talvano.shipmenttracker.fragments.manager;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.talvano.shipmenttracker.ShipmentTrackerApp;
import com.talvano.shipmenttracker.utils.LogUtil;

/**
 * <code>FragmentHandler</code> is basic fragment manager for
 * navigation between {@link Fragment} instances relative to {@link MainActivity}.
 */
public class FragmentHandler {

    /**
     * Tag passed to the log call when a fragment transaction or back stack pop throws.
     */
    private static final String TAG = "FragmentHandler";

    private static FragmentHandler instance;
    private FragmentManager mFragmentManager;


    public FragmentHandler(Activity activity) {
        mFragmentManager = activity.getFragmentManager();
    }

    /**
     * Lazy singleton: the first activity passed in supplies the fragment manager, and later calls
     * ignore their argument until clear() resets it.
     */
    public static FragmentHandler getInstance(Activity activity) {
        if (instance  == null) {
            instance = new FragmentHandler(activity);
        }
        return instance;
    }

    protected void clear() {
        instance = null;
    }

    protected void setFragment(Fragment fragment, String tag, int container) {
        try {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

            // handle case if a fragment has been added previously
            if (fragment.isAdded()) {
                // Drops an already added instance inside the same transaction so replace() can
                // attach it again.
                fragmentTransaction.remove(fragment);
            }

            fragmentTransaction.replace(container, fragment, tag);
            // The back stack entry is named after the tag, which is the name the setters pop by.
            fragmentTransaction.addToBackStack(tag);
            // commit() runs asynchronously; any exception, such as committing after state is
            // saved, is logged rather than rethrown.
            fragmentTransaction.commit();

        } catch (Exception error) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "setFragment error: ", error);
        }
    }

    protected boolean getFragmentFromBackStack(String name) {
        boolean isPopped = false;
        try {
            if (mFragmentManager != null) {
                // Flag 0 pops entries above the named one and leaves that entry on screen; an entry
                // already on top is found as it is. False when no entry with this name is on the
                // stack.
                int count = mFragmentManager.getBackStackEntryCount();
                isPopped = mFragmentManager.popBackStackImmediate(name, 0)
                        || (count > 0 && name.equals(mFragmentManager.getBackStackEntryAt(count - 1).getName()));
            }
        } catch (Exception error) {
            LogUtil.getInstance(ShipmentTrackerApp.getInstance().getApplicationContext())
                    .add(LogUtil.DEBUG, TAG, "getFragmentFromBackStack error: ", error);
        }
        return isPopped;
    }
}
