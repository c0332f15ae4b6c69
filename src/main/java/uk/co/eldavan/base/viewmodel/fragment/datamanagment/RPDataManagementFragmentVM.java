/*
 * Builds the text for a data-management screen: the advertising ID, the last known location and
 * the IDs of favourite stations and shows. init reads each of these once from the application and
 * exposes them as bindable strings, with a has-flag for location, stations and shows. Each string
 * starts with a single space, and the lists are joined with commas. Resetting takes two steps:
 * resetApp asks the view for a confirmation dialog, then confirmResetApp tells the application to
 * reset.
 */
package uk.co.eldavan.base.viewmodel.fragment.datamanagment;

import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.location.Location;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * RPDataManagementFragmentVM
 */
public class RPDataManagementFragmentVM extends RPFragmentVM<RPDataManagementFragmentVM.ViewInterface> {

    @Bindable
    public String advertisingId;

    @Bindable
    public boolean hasLocation;

    @Bindable
    public String location;

    @Bindable
    public boolean hasFavouriteStations;

    @Bindable
    public String favouriteStations;

    @Bindable
    public boolean hasFavouriteShows;

    @Bindable
    public String favouriteShows;

    /**
     * Kept so that confirmResetApp can reach the application; if init got null it stays null, and
     * the reset does nothing.
     */
    private RPMainApplication rpApp;

    @Override
    public void init(RPMainApplication rpApp) {
        this.rpApp = rpApp;
        
        if (rpApp != null) {

            final AdvertisingIdClient.Info info = rpApp.getAndroidAdvertisingId();
            // When no advertising info is available, advertisingId is left as it was rather than
            // set.
            if (info != null) {
                this.advertisingId = " " + info.getId();
            }

            final Location l = rpApp.currentLocation;
            // location is reset to a single space before the check, so with no fix the bound text
            // is " " and hasLocation is false.
            location = " ";
            if (l != null) {
                this.hasLocation = true;
                location += l.getLatitude() + ", " + l.getLongitude();
            } else {
                this.hasLocation = false;
            }

            ObservableArrayList<Services.Service> ods = rpApp.getFavouriteOnDemands();
            ObservableArrayList<Services.Service> rdios = rpApp.getFavouriteStations();
            favouriteStations = " ";
            if (!RPUtils.isEmpty(rdios)) {
                this.hasFavouriteStations = true;
                for (Services.Service service : rdios) {
                    this.favouriteStations += service.getId() + ", ";
                }
            } else {
                this.hasFavouriteStations = false;
            }
            // Removes the separator left by the loop: station IDs 3 and 7 give " 3, 7, ", which
            // becomes " 3, 7". An empty list leaves " ", so there is nothing to trim.
            if (favouriteStations.endsWith(", ")) {
                this.favouriteStations = favouriteStations.substring(0, this.favouriteStations.length() -2 );
            }

            this.favouriteShows = " ";
            if (!RPUtils.isEmpty(ods)) {
                this.hasFavouriteShows = true;
                for (Services.Service service : ods) {
                    // Shows are listed by getOdRpId, while stations use getId.
                    this.favouriteShows += service.getOdRpId() + ", ";
                }
            } else {
                this.hasFavouriteShows = false;
            }
            if (favouriteShows.endsWith(", ")) {
                this.favouriteShows = favouriteShows.substring(0, this.favouriteShows.length() -2 );
            }
        }
        // Runs even when rpApp is null, so the view binds whatever the fields already held.
        bindData();
    }

    public void resetApp() {
        if (view == null) return;
        view.showResetDialog();
    }

    public void confirmResetApp() {
        if (rpApp == null) return;
        rpApp.resetApp();
    }

    public interface ViewInterface extends RPFragmentVM.ViewInterface<RPDataManagementFragmentVM> {
        void showResetDialog();
    }

}
