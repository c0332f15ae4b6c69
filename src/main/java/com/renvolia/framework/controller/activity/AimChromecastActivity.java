package com.renvolia.framework.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.renvolia.framework.controller.MainApplication;

/**
 * Base of the app's activities once the framework is running. It holds the application, a main
 * thread handler and the destroyed flag, decides whether the Chromecast features are on (the app
 * names a cast service class), routes the back key through handleBackPress, and batches fragment
 * changes into one transaction (attachFragment / removeFragment, then commitTransactions).
 */
public abstract class AimChromecastActivity extends AppCompatActivity {

    protected MainApplication app;
    /** Main thread handler; its pending work is dropped when the activity is destroyed. */
    protected final Handler handler = new Handler();
    protected boolean destroyed;
    protected boolean chromecastEnabled;
    /** The fragment the subclass last put on screen. */
    protected Fragment mCurrentFragment;

    private FragmentTransaction pendingTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = MainApplication.getInstance();
        chromecastEnabled = app != null && app.getChromecastServiceClass() != null;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the back press has been dealt with; false leaves it to the system.
     */
    protected boolean handleBackPress() {
        return false;
    }

    /**
     * Adds the fragment to the container in the pending transaction.
     *
     * @param animations enter and exit animations (and optionally pop enter and pop exit), or null
     */
    public void attachFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack, int[] animations) {
        final FragmentTransaction transaction = getPendingTransaction();
        setAnimations(transaction, animations);
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
    }

    /**
     * Removes the fragment in the pending transaction.
     */
    public void removeFragment(Fragment fragment, int[] animations) {
        final FragmentTransaction transaction = getPendingTransaction();
        setAnimations(transaction, animations);
        transaction.remove(fragment);
    }

    /**
     * Commits the fragment changes made since the last commit.
     */
    public void commitTransactions() {
        if (pendingTransaction == null) {
            return;
        }
        pendingTransaction.commit();
        pendingTransaction = null;
    }

    private FragmentTransaction getPendingTransaction() {
        if (pendingTransaction == null) {
            pendingTransaction = getSupportFragmentManager().beginTransaction();
        }
        return pendingTransaction;
    }

    private static void setAnimations(FragmentTransaction transaction, int[] animations) {
        if (animations == null) {
            return;
        }
        if (animations.length >= 4) {
            transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3]);
        } else if (animations.length >= 2) {
            transaction.setCustomAnimations(animations[0], animations[1]);
        }
    }
}
