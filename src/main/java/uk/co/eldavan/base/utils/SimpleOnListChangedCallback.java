package uk.co.eldavan.base.utils;

import android.databinding.ObservableList;

/**
 * An ObservableList.OnListChangedCallback with empty bodies, so a listener only overrides the
 * changes it cares about.
 */
public class SimpleOnListChangedCallback<T extends ObservableList> extends ObservableList.OnListChangedCallback<T> {

    @Override
    public void onChanged(T sender) {
    }

    @Override
    public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
    }
}
