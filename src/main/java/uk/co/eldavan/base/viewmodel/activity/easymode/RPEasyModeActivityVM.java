/*
 * Fills up to four station slots from the application's favourites list, or asks the view for a
 * no-favourites dialog when that list is empty. A station chosen from the screen is played through
 * the shared playback manager.
 */
package uk.co.eldavan.base.viewmodel.activity.easymode;

import android.databinding.ObservableArrayList;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public class RPEasyModeActivityVM extends RPPlaybarActivityVM<RPEasyModeActivityVM.ViewInterface> {

    public Services.Service serviceOne;
    public Services.Service serviceTwo;
    public Services.Service serviceThree;
    public Services.Service serviceFour;

    @Override
    public void init(RPMainApplication application) {
        super.init(application);
        // With a null application no slot is set and no dialog is asked for, but bindData still
        // runs.
        if (application != null) {
            ObservableArrayList<Services.Service> favStations = application.getFavouriteStations();
            // Slots fill in list order and stop at the list size. With two favourites, serviceOne
            // and serviceTwo are set and the other two stay null. Entries past the fourth are
            // ignored.
            if (!RPUtils.isEmpty(favStations)) {
                serviceOne = favStations.get(0);
                if (favStations.size() > 1) {
                    serviceTwo = favStations.get(1);
                    if (favStations.size() > 2) {
                        serviceThree = favStations.get(2);
                        if (favStations.size() > 3) {
                            serviceFour = favStations.get(3);
                        }
                    }
                }
            } else {
                showNoFavouritesDialog();
            }
        }
        bindData();
    }

    //Dialogs

    private void showNoFavouritesDialog() {
        if (view == null) return;
        view.showNoFavouritesDialog();
    }

    public interface ViewInterface extends RPPlaybarActivityVM.ViewInterface<RPEasyModeActivityVM> {
        void showNoFavouritesDialog();
    }

    //User interaction

    public void onStationSelected(Services.Service service) {
        // A null selection closes the screen instead of starting playback.
        if (service == null) {
            close();
            return;
        }
        service.play(RPPlaybackManager.getInstance(rpApp));
    }
}
