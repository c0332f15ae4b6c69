/*
 * Drives the discover screen's vertical list of sections. init shows the discover sections that
 * the section manager reports as available, then starts observing the startup manager. When that
 * manager announces a recommended feed or a latest on-demand feed, the list is rebuilt from the
 * current sections. doClearDown stops observing before it drops the manager reference.
 */
package uk.co.eldavan.base.viewmodel.fragment.homefragments.discover;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.model.LatestOnDemandJSONFeed;
import uk.co.eldavan.base.model.RecommendedJSONFeed;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.fragment.RPSectionListFragmentVM;

/**
 * RPDiscoverFragmentVM
 */
public class RPDiscoverFragmentVM extends RPSectionListFragmentVM<RPDiscoverFragmentVM.ViewInterface> implements Observer {

    private RPSectionManager sectionManager;

    public void init(RPMainApplication rpApp, RPSectionManager sectionManager) {
        super.init(rpApp);
        this.sectionManager = sectionManager;

        // observe
        RPStartupManager.getInstance(rpApp).addObserver(this);

        // show
        setVerticalItems(getAvailableSectionsMap(sectionManager, getSections()), sectionManager);
        bindData();
    }

    private LinkedHashMap<RPSection.SectionType,RPSection> getSections() {
        // With no application an empty map is used, so the screen shows no sections.
        return rpApp == null ? new LinkedHashMap<RPSection.SectionType, RPSection>() : rpApp.getDiscoverSections();
    }

    @Override
    protected void doClearDown() {
        // don't observe
        RPStartupManager.getInstance(rpApp).deleteObserver(this);
        // Cleared only after the observer is removed, so later startup notifications no longer
        // reach update.
        sectionManager = null;

        super.doClearDown();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (rpApp == null) return;
        // Notifications from other observables, or with any other argument, are ignored.
        if (o instanceof RPStartupManager) {
            if (arg instanceof RecommendedJSONFeed) {
                updateVerticalItems(getAvailableSectionsList(sectionManager, getSections()));
            } else if (arg instanceof LatestOnDemandJSONFeed) {
                updateVerticalItems(getAvailableSectionsList(sectionManager, getSections()));
            }
        }

    }

    public interface ViewInterface extends RPSectionListFragmentVM.ViewInterface<RPDiscoverFragmentVM> {
    }

}
