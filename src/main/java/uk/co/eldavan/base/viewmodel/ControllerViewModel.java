package uk.co.eldavan.base.viewmodel;

import android.databinding.BaseObservable;

/**
 * Base for the view models that drive a whole screen (activities and fragments). The controller
 * (activity or fragment) attaches itself with setView, and bindData asks it to bind this model to
 * its layout. clearDown releases everything the subclass registered and then the view.
 */
public abstract class ControllerViewModel<T extends ControllerViewModel.ViewInterface> extends BaseObservable {

    /** The controller this model talks back to. Null until setView, and again after clearDown. */
    protected T view;

    public void setView(T view) {
        this.view = view;
    }

    /** Ask the view to bind this model. Without a view nothing happens. */
    @SuppressWarnings("unchecked")
    public void bindData() {
        if (view == null) {
            return;
        }
        view.bindData(this);
    }

    /** Release everything the subclass registered, then the view. */
    public void clearDown() {
        doClearDown();
        view = null;
    }

    /** Remove callbacks and observers registered by the subclass. */
    protected abstract void doClearDown();

    /** Interface that the controller of a view model implements. */
    public interface ViewInterface<Z extends ControllerViewModel> {

        /** Bind the view model to the views */
        void bindData(Z vm);
    }
}
