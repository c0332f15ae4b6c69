package com.renvolia.framework.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renvolia.framework.R;

/**
 * Shows one fragment as an activity's content: the fragment of the given class replaces whatever
 * is in the activity's content frame (the view with id lytContentFrame). Made with a {@link Builder}.
 */
public class AIMFragmentTransaction {

    private final Class<? extends Fragment> fragmentClass;
    private final FragmentActivity activity;
    private final Bundle args;

    private AIMFragmentTransaction(Builder builder) {
        this.fragmentClass = builder.fragmentClass;
        this.activity = builder.activity;
        this.args = builder.args;
    }

    /**
     * Creates the fragment and commits the replacement. The fragment is tagged with its class name.
     */
    public void execute() {
        final Fragment fragment = Fragment.instantiate(activity, fragmentClass.getName(), args);
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lytContentFrame, fragment, fragmentClass.getName())
                .commit();
    }

    public static class Builder {

        private final Class<? extends Fragment> fragmentClass;
        private final FragmentActivity activity;
        private Bundle args;

        public Builder(Class<? extends Fragment> fragmentClass, FragmentActivity activity) {
            this.fragmentClass = fragmentClass;
            this.activity = activity;
        }

        /**
         * Arguments handed to the new fragment (its getArguments()).
         */
        public Builder setArgs(Bundle args) {
            this.args = args;
            return this;
        }

        public AIMFragmentTransaction build() {
            return new AIMFragmentTransaction(this);
        }
    }
}
