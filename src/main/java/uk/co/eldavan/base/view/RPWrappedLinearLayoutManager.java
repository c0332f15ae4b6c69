package uk.co.eldavan.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvolia.framework.utils.Log;

/**
 * Linear layout manager for lists whose backing data is an observable list changed from outside
 * the adapter. A layout pass that finds the adapter and the list out of step is logged and
 * dropped instead of crashing; the change notification that follows lays the list out again.
 */
public class RPWrappedLinearLayoutManager extends LinearLayoutManager {

    public RPWrappedLinearLayoutManager(Context context) {
        super(context);
    }

    public RPWrappedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("RPWrappedLinearLayoutManager: layout dropped, adapter and data out of step", e);
        }
    }

    /**
     * Predictive animations need the old and new positions to agree, which out-of-step data
     * cannot promise.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
