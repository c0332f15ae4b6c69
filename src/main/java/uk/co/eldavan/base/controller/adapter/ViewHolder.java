package uk.co.eldavan.base.controller.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder bound to one view model of type T at a time.
 */
public abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the holder's views to the view model.
     */
    public abstract void setViewModel(T viewModel);

    /**
     * Releases the view model bound last, when the holder is recycled.
     */
    public abstract void cleanUp();
}
