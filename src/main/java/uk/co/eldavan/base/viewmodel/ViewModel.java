package uk.co.eldavan.base.viewmodel;

import android.databinding.BaseObservable;

/**
 * Base for the view models bound to rows and small views (view holders, the playbar, the share
 * sheet). The view is attached with setView and released in clearDown, after the subclass has
 * released whatever it registered.
 */
public abstract class ViewModel<T extends ViewModel.ViewInterface> extends BaseObservable {

    /** The view this model talks back to. Null until setView, and again after clearDown. */
    protected T view;

    public void setView(T view) {
        this.view = view;
    }

    /** Release the view and everything the subclass registered. */
    public void clearDown() {
        doClearDown();
        view = null;
    }

    /** Remove callbacks and observers registered by the subclass. */
    protected abstract void doClearDown();

    /** Interface that the view of a view model implements. */
    public interface ViewInterface<Z extends ViewModel> {
    }
}
