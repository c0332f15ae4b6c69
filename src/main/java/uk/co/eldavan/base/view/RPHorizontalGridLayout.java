/*
 * A grid layout manager whose span count follows the size of an observable list of services,
 * capped at maxRows. getInstance computes the first span count, builds the manager and subscribes
 * it to the list. From then on, every change to the list recalculates the span and applies it only
 * if it differs. cleanUp must be called to unsubscribe, since the list holds a reference to this
 * manager through the callback. Vertical scrolling is turned off and requestLayout is overridden
 * to do nothing.
 */
package uk.co.eldavan.base.view;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import uk.co.eldavan.base.model.Services;

/**
 * Horizontal Grid Layout that responds to layout change in services
 */
public class RPHorizontalGridLayout extends RPWrappedGridLayoutManager {
    public ObservableArrayList<Services.Service> services;
    public int maxRows;
    /**
     * Every kind of list change, including moves that leave the size unchanged, leads to the same
     * span recalculation.
     */
    private ObservableList.OnListChangedCallback onServicesChangeListener = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) {
            updateSpan();
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            updateSpan();
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            updateSpan();
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            updateSpan();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            updateSpan();
        }
    };

    public RPHorizontalGridLayout(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void updateSpan() {
        final int spanCount = getSpanCount(maxRows, services);
        // Setting the span only when it changes avoids resetting the span layout for edits that
        // keep the same count.
        if (spanCount != getSpanCount()) {
            setSpanCount(spanCount);
        }
    }

    public void cleanUp() {
        if (services != null) {
            services.removeOnListChangedCallback(onServicesChangeListener);
            // After this the callback field is null, so calling setServices again would register
            // null. The manager is meant to be discarded after cleanup.
            onServicesChangeListener = null;
        }
    }

    public static RPHorizontalGridLayout getInstance(Context context, int maxRows, int orientation, boolean reverseLayout, ObservableArrayList<Services.Service> services) {
        final int spanCount = getSpanCount(maxRows, services);
        final RPHorizontalGridLayout rpHorizontalGridLayout = new RPHorizontalGridLayout(context, spanCount, orientation, reverseLayout);
        rpHorizontalGridLayout.setServices(services);
        // maxRows is assigned after the callback is registered; the span was already computed from
        // the argument, so the first value does not depend on the field.
        rpHorizontalGridLayout.maxRows = maxRows;
        return rpHorizontalGridLayout;
    }

    private void setServices(ObservableArrayList<Services.Service> services) {
        if (services == null) {
            return;
        }
        this.services = services;
        this.services.addOnListChangedCallback(onServicesChangeListener);
    }

    /**
     * With maxRows = 3: 5 services give 3, 2 services give 2, and a null or empty list gives 1,
     * since a span count must be at least 1.
     */
    public static int getSpanCount(int maxRows, ObservableArrayList<Services.Service> services) {
        if (services == null || services.size() == 0) {
            return 1;
        }
        final int spanCount = services.size();
        if (spanCount < maxRows) {
            return spanCount;
        }
        return maxRows;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void requestLayout() {
    }
}
