/*
 * Base presenter for playable service cards. It collects the inflater, application, data binding
 * component, section type and item callback that subclasses use to build and bind their holders.
 * Subclasses supply holder creation and binding. This class handles unbind: any holder it receives
 * there must extend PlayableItemPresenterViewHolder, and that holder's cleanUp is called.
 */
package uk.co.eldavan.base.tv.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public class PlayableItemPresenter extends Presenter {

    protected final LayoutInflater inflater;
    protected final RPSection.SectionType sectionType;
    protected final RPMainApplication rpApp;
    /**
     * Package-private, so only presenters in this package can read it.
     */
    final RPDataBindingComponent dbComp;
    protected final RPPlayableItemVM.PlayableItemInterface callback;

    /**
     * Package-private, so subclasses must live in this package.
     */
    PlayableItemPresenter(RPMainApplication rpApp,
                          RPSection.SectionType sectionType,
                          RPPlayableItemVM.PlayableItemInterface callback) {
        this.inflater = LayoutInflater.from(rpApp);
        this.rpApp = rpApp;
        dbComp = RPDataBindingComponent.getInstance(rpApp);
        this.sectionType = sectionType;
        this.callback = callback;
    }

    /**
     * Cleans up the holder's view model when it is unbound.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // A holder that does not extend PlayableItemPresenterViewHolder makes this cast throw
        // ClassCastException.
        PlayableItemPresenterViewHolder playableItemViewHolder
                = (PlayableItemPresenterViewHolder) holder;
        playableItemViewHolder.cleanUp();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The base creates no holder; each subclass returns its own binding-backed holder.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {

    }

    protected abstract class PlayableItemPresenterViewHolder
            extends ViewHolder {

        PlayableItemPresenterViewHolder(View view) {
            super(view);
            // Every playable card starts in the selected state and can take focus in both touch
            // and key modes.
            view.setSelected(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }

        /**
         * Subclasses release their current view model here; it may be called on a holder that was
         * never bound.
         */
        abstract public void cleanUp();
    }
}
