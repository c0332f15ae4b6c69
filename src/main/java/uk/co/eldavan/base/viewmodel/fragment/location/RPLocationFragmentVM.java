package uk.co.eldavan.base.viewmodel.fragment.location;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;

import java.util.Observable;
import java.util.Observer;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.location.RPLocationManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * RPLocationFragmentVM.java
 * <p>
 * ViewModel for RPLocationFragment
 */
public class RPLocationFragmentVM extends RPFragmentVM<RPLocationFragmentVM.ViewInterface> implements SearchView.OnQueryTextListener, Observer, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Name of current location
     */
    public ObservableField<String> locationName = new ObservableField<>();
    /**
     * Check if swipe to refresh should be enabled
     * based on the users location preference
     */
    @Bindable
    public boolean canRefresh;
    /**
     * Show empty state of page
     */
    @Bindable
    public boolean showEmptyState;
    /**
     * Show loading state of page
     */
    @Bindable
    public boolean showLoading;
    /**
     * Enter refresh state of page
     */
    @Bindable
    public boolean refreshing;

    /**
     * Initialise ViewModel, check if user has set a locatio still,
     * if user has set location, canRefresh is disabled and name of location
     * is displayed in search view, user is then not able to pull to refresh
     * and go back to use the GPS location.
     *
     * @param mainApplication
     */
    @Override
    public void init(RPMainApplication mainApplication) {
        // Runs before the null check, so the base setup happens even when no application is given.
        super.init(mainApplication);

        // With no application, nothing is observed and no items reach the view.
        if (mainApplication == null) return;

        // Pull to refresh always re-reads the tracked location, so it is disabled while a custom
        // location is saved.
        canRefresh = !mainApplication.userHasSetCustomLocation();
        locationName.set(mainApplication.getCurrentLocationName());
        // Removed again in doClearDown; update clears the loading and refreshing states when the
        // location manager notifies.
        RPLocationManager.getInstance(mainApplication).addObserver(this);
        bindData();

        ObservableArrayList<Services.Service> services = mainApplication.getNearbyStations();
        checkForEmptyStateAndSetItems(services);
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
        RPLocationManager.getInstance(rpApp).deleteObserver(this);
    }

    /**
     * On submitting a new location search string,
     * the list of locations items and empty state is replaced
     * to show a loading state
     * @param query
     * @return
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // The query is shown as the location name at once, before any result arrives.
        locationName.set(query);
        showLoading = true;
        notifyPropertyChanged(BR.showLoading);

        showEmptyState = false;
        notifyPropertyChanged(BR.showEmptyState);

        searchForServicesAtLocation(query);
        // A searched location replaces the tracked one, so refresh, which would go back to the
        // tracked location, is turned off.
        canRefresh = false;
        notifyPropertyChanged(BR.canRefresh);

        // Returning false lets the SearchView also carry out its default submit action.
        return false;
    }

    /**
     * Attempt to find locations from the searched text
     *
     * @param query
     */
    private void searchForServicesAtLocation(String query) {
        if (rpApp == null) {
            return;
        }

        rpApp.getServicesForLocation(query);
    }

    /**
     * On selection of button on bottom of view to "Use my current location".
     * Place back into pull to refresh to get local location of user,
     * clear down set location and go back into fetching nearby stations
     * based on current tracked location.
     */
    public void setToCurrentLocation() {
        if (rpApp == null) {
            return;
        }

        // Both the saved location and its name are cleared before reading the name back, so the
        // field shows the tracked location's name.
        rpApp.clearSavedLocation();
        rpApp.clearCurrentLocationName();
        locationName.set(rpApp.getCurrentLocationName());

        showEmptyState = false;
        notifyPropertyChanged(BR.showEmptyState);
        showLoading = true;
        notifyPropertyChanged(BR.showLoading);

        rpApp.getStationsBasedOnTrackedLocation();

        // Refresh is enabled again because results now follow the tracked location.
        canRefresh = true;
        notifyPropertyChanged(BR.canRefresh);
    }

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPLocationFragmentVM> {

        /**
         * Set the items for the view to react to
         * @param items
         */
        void setItems(ObservableArrayList<Services.Service> items);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // No search happens while typing; a search runs only on submit.
        return false;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (rpApp == null) {
            return;
        }

        // Only location manager notifications end the loading and refreshing states and re-check
        // for an empty list.
        if(o instanceof RPLocationManager) {
            showLoading = false;
            notifyPropertyChanged(BR.showLoading);

            refreshing = false;
            notifyPropertyChanged(BR.refreshing);

            checkForEmptyState(rpApp.getNearbyStations());
        }
    }

    /**
     * Empty state check the items and set items in view
     *
     * @param services
     */
    private void checkForEmptyStateAndSetItems(ObservableArrayList<Services.Service> services) {
        checkForEmptyState(services);
        setItems(rpApp.getNearByStations());
    }

    /**
     * Empty state check items updating the view
     *
     * @param services
     */
    private void checkForEmptyState(ObservableArrayList<Services.Service> services) {
        showEmptyState = RPUtils.isEmpty(services);
        notifyPropertyChanged(BR.showEmptyState);
    }

    /**
     * Set the items to be displayed in the view
     *
     * @param items
     */
    private void setItems(ObservableArrayList<Services.Service> items) {
        // With no view attached, the items are dropped and not delivered later.
        if (view == null) {
            return;
        }

        view.setItems(items);
    }

    @Override
    public void onRefresh() {
        if (rpApp == null) {
            return;
        }

        // Does not set refreshing itself; the refresh ends when update runs after the location
        // manager notifies.
        rpApp.getStationsBasedOnTrackedLocation();
    }
}
