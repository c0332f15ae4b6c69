package uk.co.eldavan.base.controller.adapter;

import android.databinding.ObservableList;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;

/**
 * Passes changes of an observable list on to the adapter showing it, on the handler's thread (or
 * straight away without a handler). The adapter is refreshed whole, so an adapter that shows
 * only part of the list, or changes it on its own, never falls out of step with RecyclerView.
 * Insertions, removals and moves always refresh the adapter; changes to items already in the list
 * only when notifyOnChange is set.
 */
public class RPListChangeCallback extends ObservableList.OnListChangedCallback {
    private Handler handler;
    private RecyclerView.Adapter adapter;
    private final boolean notifyOnChange;

    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public RPListChangeCallback(Handler handler, RecyclerView.Adapter adapter, boolean notifyOnChange) {
        this.handler = handler;
        this.adapter = adapter;
        this.notifyOnChange = notifyOnChange;
    }

    @Override
    public void onChanged(ObservableList sender) {
        notifyAdapter();
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        if (notifyOnChange) {
            notifyAdapter();
        }
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        notifyAdapter();
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        notifyAdapter();
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        notifyAdapter();
    }

    /**
     * Several changes in a row lead to one refresh.
     */
    private void notifyAdapter() {
        if (handler == null) {
            notifyRunnable.run();
            return;
        }
        handler.removeCallbacks(notifyRunnable);
        handler.post(notifyRunnable);
    }

    /**
     * Drops the adapter and any refresh not yet run.
     */
    public void cleanUp() {
        if (handler != null) {
            handler.removeCallbacks(notifyRunnable);
        }
        handler = null;
        adapter = null;
    }
}
