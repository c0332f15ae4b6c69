/*
 * Section view model for rows of services that, in FAVOURITE_SHOWS sections, also shows the more
 * control when any service has episodes, not only when the list reaches the minimum size. For that
 * section type it observes the series manager singleton from construction until doClearDown, and
 * each notification re-runs the more-visibility check.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.ObservableList;

import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.series.RPSeriesManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;

public class RPPlayableSectionVM extends RPSectionVM<Services.Service, RPPlayableSectionVM.ViewInterface> implements Observer {

    /**
     * The super constructor already calls the overridden shouldShowMore, so episode state counts
     * from the first computation.
     */
    public RPPlayableSectionVM(RPSection section, ObservableList<Services.Service> items) {
        super(section, items);

        if (section != null && section.sectionType == RPSection.SectionType.FAVOURITE_SHOWS) {
            RPSeriesManager.getInstance(RPMainApplication.getInstance()).addObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (section == null || section.sectionType != RPSection.SectionType.FAVOURITE_SHOWS ||
                !(observable instanceof RPSeriesManager)) {
            return;
        }

        setMoreVisibility(section, items);
    }

    @Override
    protected boolean shouldShowMore(ObservableList<Services.Service> items) {
        // true if the standard "more" check passes or any item has episodes
        return super.shouldShowMore(items) || itemsHaveEpisodes(items);
    }

    /**
     * False for other section types, a null list, or a list where no service reports episodes;
     * null entries are skipped.
     */
    private boolean itemsHaveEpisodes(ObservableList<Services.Service> items) {
        if (items == null || section == null) {
            return false;
        }

        boolean evaluateForEpisodes = section.sectionType == RPSection.SectionType.FAVOURITE_SHOWS;

        if (evaluateForEpisodes) {
            for (int i = 0; i < items.size(); i++) {
                Services.Service service = items.get(i);
                if (service != null && service.hasEpisodes()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void doClearDown() {
        // Must run before super.doClearDown, which sets section to null and would make this check
        // fail.
        if (section != null && section.sectionType == RPSection.SectionType.FAVOURITE_SHOWS) {
            RPSeriesManager.getInstance(RPMainApplication.getInstance()).deleteObserver(this);
        }
        super.doClearDown();
    }

    public interface ViewInterface extends RPSectionVM.ViewInterface<RPPlayableSectionVM> { }
}
