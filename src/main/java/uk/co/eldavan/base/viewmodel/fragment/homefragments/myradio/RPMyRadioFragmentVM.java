/*
 * Builds the My Radio section list from the sections available for the section manager and keeps
 * it current. init stores the manager, sets the vertical items, attaches one shared list callback
 * to the favourite stations, favourite shows and recent lists, and registers with the location
 * manager. A change to any of those lists, or a location notification carrying a list, rebuilds
 * the items. doClearDown undoes each registration and drops the manager, so it is meant to follow
 * a matching init.
 */
package uk.co.eldavan.base.viewmodel.fragment.homefragments.myradio;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.utils.SimpleOnListChangedCallback;
import uk.co.eldavan.base.viewmodel.fragment.RPSectionListFragmentVM;

public class RPMyRadioFragmentVM extends RPSectionListFragmentVM<RPMyRadioFragmentVM.ViewInterface> implements Observer {
    private RPSectionManager protocol;
    private ObservableArrayList<Services.Service> favouriteStations;
    private ObservableArrayList<Services.Service> favouriteOD;
    private ObservableArrayList<Services.Service> recent;
    private ObservableArrayList<Services.Service> nearby;

    /**
     * protocol may be null; then no list callbacks are attached, but location observing and
     * binding still happen.
     */
    public void init(RPMainApplication rpApp, RPSectionManager rpProtocol) {
        super.init(rpApp);

        this.protocol = rpProtocol;

        // The items are filled once from the current state before any callback is attached, so the
        // list is correct even if no change ever fires.
        setVerticalItems(getAvailableSectionsMap(protocol, getSections()), protocol);

        if (protocol != null) {
            //Store Ref for clear down
            favouriteStations = protocol.getFavouriteStations();
            // Null lists are skipped, and doClearDown checks the same fields, so it removes only
            // callbacks that were added.
            if (favouriteStations != null) {
                favouriteStations.addOnListChangedCallback(sectionChangeListener);
            }
            favouriteOD = protocol.getFavouriteShows();
            if (favouriteOD != null) {
                favouriteOD.addOnListChangedCallback(sectionChangeListener);
            }
            recent = protocol.getRecent();
            if (recent != null) {
                recent.addOnListChangedCallback(sectionChangeListener);
            }
            //nearby relies on the location callback
            nearby = protocol.getNearbyStations();
        }
        // Registered whether or not protocol is null; doClearDown always deletes it again.
        RPLocationManager locationManager = RPLocationManager.getInstance(rpApp);
        locationManager.addObserver(this);

        bindData();
    }

    /**
     * Returns an empty map when rpApp is null instead of dereferencing it.
     */
    private LinkedHashMap<RPSection.SectionType, RPSection> getSections() {
        if (rpApp == null) {
            return new LinkedHashMap<>();
        } else {
            return rpApp.getMyRadioSections();
        }
    }

    public interface ViewInterface extends RPSectionListFragmentVM.ViewInterface<RPMyRadioFragmentVM> {

    }

    /**
     * One instance is shared by all three lists, and this same object must be passed to
     * removeOnListChangedCallback in doClearDown for removal to work.
     */
    private ObservableList.OnListChangedCallback sectionChangeListener = new SimpleOnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) {
            updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
        }


        @Override
        public void onItemRangeInserted(
                ObservableList sender,
                int positionStart,
                int itemCount
        ) {
            updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
        }

        @Override
        public void onItemRangeRemoved(
                ObservableList sender,
                int positionStart,
                int itemCount
        ) {
            // Removals rebuild only once the list is empty: removing one of three favourites
            // leaves the items alone, while removing the last one rebuilds them.
            if (RPUtils.isEmpty(sender)) {
                updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
            }
        }


    };

    @Override
    protected void doClearDown() {
        if (favouriteStations != null) {
            favouriteStations.removeOnListChangedCallback(sectionChangeListener);
        }
        if (recent != null) {
            recent.removeOnListChangedCallback(sectionChangeListener);
        }
        if (favouriteOD != null) {
            favouriteOD.removeOnListChangedCallback(sectionChangeListener);
        }
        // Uses the same rpApp as init to reach the location manager that this object was added to.
        RPLocationManager locationManager = RPLocationManager.getInstance(rpApp);
        locationManager.deleteObserver(this);
        // Nulled before the superclass clear-down, so any later rebuild passes a null manager.
        protocol = null;
        super.doClearDown();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Ignores notifications from any other Observable.
        if (!(o instanceof RPLocationManager)) {
            return;
        }
        // Only a list argument triggers a rebuild; any other argument, including null, is ignored.
        if (arg instanceof ObservableArrayList) {
            updateVerticalItems(getAvailableSectionsList(protocol, getSections()));
        }
    }
}
