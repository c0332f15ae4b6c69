package com.renvolia.framework.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment of the framework. Subclasses inflate their layout into {@link #rootView} before
 * calling onCreateView here, and this returns that view.
 */
public class AimFragment extends Fragment {

    /** The fragment's content view, set by the subclass in onCreateView. */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }
}
