package uk.co.eldavan.base.controller.adapter;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * View holder bound to one view model of type T at a time. It keeps the drag state flags, so the
 * rows of a list wrapped by a RecyclerViewDragDropManager (favourites) can be dragged.
 */
public abstract class ViewHolder<T> extends AbstractDraggableItemViewHolder {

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
