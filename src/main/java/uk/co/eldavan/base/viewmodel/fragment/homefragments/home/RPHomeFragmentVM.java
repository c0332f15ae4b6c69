/*
 * Drives the home screen's vertical list of sections and keeps it in step with three
 * section-manager lists: favourite stations, favourite shows and recent. init attaches one shared
 * callback to each list, and doClearDown detaches it from each. The callback rebuilds the sections
 * when a list changes, when items are inserted, or when a removal leaves the list empty. The
 * startup manager is observed as well, and a recommended feed rebuilds the list.
 */
package uk.co.eldavan.base.viewmodel.fragment.homefragments.home;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.manager.startup.RPStartupManager;
import uk.co.eldavan.base.model.RecommendedJSONFeed;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.utils.SimpleOnListChangedCallback;
import uk.co.eldavan.base.viewmodel.fragment.RPSectionListFragmentVM;

/**
 * RPHomeFragmentVM
 */
public class RPHomeFragmentVM extends RPSectionListFragmentVM<RPHomeFragmentVM.ViewInterface> implements Observer {

    /**
     * The section manager given to init; every rebuild reads it, and it is set to null only after
     * the callbacks and the observer are removed.
     */
    protected RPSectionManager protocol;

    private HomeFragmentVMInterface homeFragmentVMInterface;

    /**
     * Kept so that the callback is removed from the same list it was added to.
     */
    private ObservableArrayList<Services.Service> favouriteStations;

    private ObservableArrayList<Services.Service> favouriteShows;

    private ObservableArrayList<Services.Service> recent;

    private ObservableList.OnListChangedCallback sectionChangeListener = new SimpleOnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) {
            updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            // A removal rebuilds only when it empties the list: deleting the last of two
            // favourites triggers a rebuild, while removing one of three leaves the sections as
            // they are.
            if (RPUtils.isEmpty(sender)) {
                updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
            }
        }
    };

    public void init(RPMainApplication rpApp, RPSectionManager protocol, HomeFragmentVMInterface homeFragmentVMInterface ) {
        super.init(rpApp);
        this.protocol = protocol;
        this.homeFragmentVMInterface = homeFragmentVMInterface;

        // observe
        RPStartupManager.getInstance(rpApp).addObserver(this);

        // show
        setVerticalItems(getAvailableSectionsMap(protocol, getSections()), protocol);

        // observe favourite stations, shows and recent
        if (protocol != null) {
            // favourite stations
            favouriteStations = protocol.getFavouriteStations();
            // A null list is skipped here and again in doClearDown, so each attach has a matching
            // detach.
            if (favouriteStations != null) {
                favouriteStations.addOnListChangedCallback(sectionChangeListener);
            }
            // favourite shows
            favouriteShows = protocol.getFavouriteShows();
            if (favouriteShows != null) {
                favouriteShows.addOnListChangedCallback(sectionChangeListener);
            }
            // recent
            recent = protocol.getRecent();
            if (recent != null) {
                recent.addOnListChangedCallback(sectionChangeListener);
            }

        }

        bindData();
    }

    /**
     * With no application an empty map is used, which gives an empty home list.
     */
    protected LinkedHashMap<RPSection.SectionType,RPSection> getSections() {
        return rpApp == null ? new LinkedHashMap<RPSection.SectionType, RPSection>() : rpApp.getHomeSections();
    }

    @Override
    protected void doClearDown() {

        if (favouriteStations != null) {
            favouriteStations.removeOnListChangedCallback(sectionChangeListener);
        }
        if (recent != null) {
            recent.removeOnListChangedCallback(sectionChangeListener);
        }
        if (favouriteShows != null) {
            favouriteShows.removeOnListChangedCallback(sectionChangeListener);
        }

        // don't observe
        RPStartupManager.getInstance(rpApp).deleteObserver(this);
        // Cleared after the callbacks and the observer are gone, because both use it when
        // rebuilding.
        protocol = null;
        super.doClearDown();

    }

    @Override
    public void update(Observable o, Object arg) {
        if (rpApp == null) return;
        if (o instanceof RPStartupManager) {
            // Only recommended feeds trigger a rebuild; other startup notifications are ignored.
            if (arg instanceof RecommendedJSONFeed) {
                updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
            }
        }
    }

    /**
     * Declares no methods; init only stores the instance it is given.
     */
    public interface HomeFragmentVMInterface {

    }

    public interface ViewInterface extends RPSectionListFragmentVM.ViewInterface<RPHomeFragmentVM> {

    }

}
