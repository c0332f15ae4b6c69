package uk.co.eldavan.base.tv.adapter;

import android.content.Context;
import android.databinding.ObservableList;
import android.os.Handler;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.Presenter;

import java.util.ArrayList;

/**
 * Row adapter of the TV screens that follows a list: whenever the list changes, the row is filled
 * again from it on the main thread. The first fill is the caller's (addAll). cleanUp stops the
 * following.
 */
@SuppressWarnings("unchecked")
public class RPTVItemAdapter extends ArrayObjectAdapter {

    private final Handler handler;
    private ObservableList items;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (items == null)
                return;
            clear();
            addAll(0, new ArrayList<>(items));
        }
    };

    /**
     * Every kind of change refills the whole row; changes that come together refill it once.
     */
    private final ObservableList.OnListChangedCallback itemsChangedCallback = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) {
            scheduleRefresh();
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            scheduleRefresh();
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            scheduleRefresh();
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            scheduleRefresh();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            scheduleRefresh();
        }
    };

    /**
     * A null list gives a row that never changes.
     */
    public RPTVItemAdapter(Context context, Presenter presenter, ObservableList items) {
        super(presenter);
        handler = new Handler(context.getMainLooper());
        this.items = items;
        if (items != null) {
            items.addOnListChangedCallback(itemsChangedCallback);
        }
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }

    public void cleanUp() {
        handler.removeCallbacks(refresh);
        if (items != null) {
            items.removeOnListChangedCallback(itemsChangedCallback);
        }
        items = null;
    }
}
