package uk.co.eldavan.base.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvolia.framework.utils.Log;

/**
 * Grid layout manager for grids whose backing data is an observable list changed from outside the
 * adapter. A layout pass that finds the adapter and the list out of step is logged and dropped
 * instead of crashing; the change notification that follows lays the grid out again.
 */
public class RPWrappedGridLayoutManager extends GridLayoutManager {

    public RPWrappedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("RPWrappedGridLayoutManager: layout dropped, adapter and data out of step", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
