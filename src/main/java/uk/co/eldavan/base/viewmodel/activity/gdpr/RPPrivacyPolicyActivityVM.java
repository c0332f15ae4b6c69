/*
 * Drives a two-stage privacy policy screen. The first load uses the regular policy URL. A first
 * decline reloads with the decline URL, and a second decline cleans up the application and asks
 * the view to exit. Accepting records acceptance on the application and opens the TV home or the
 * regular home, depending on rpApp.isTV. The declined flag is the only state: it picks the URL and
 * decides what decline does.
 */
package uk.co.eldavan.base.viewmodel.activity.gdpr;

import android.databinding.Bindable;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.viewmodel.activity.RPActivityVM;

public class RPPrivacyPolicyActivityVM extends RPActivityVM<RPPrivacyPolicyActivityVM.ViewInterface> {

    @Bindable public Boolean declined = false;

    @Override
    public void init(RPMainApplication application) {
        super.init(application);
        bindData();
        // With declined at its initial false, this first load uses the regular policy URL.
        init(application, declined);
    }

    private void init(RPMainApplication application, Boolean declined) {
        if (application == null) {
            return;
        }

        String url = declined ? application.getPrivacyPolicyDeclineUrl() : application.getPrivacyPolicyUrl();

        // The declined binding is notified on every reload, so the view sees the flag once a first
        // decline has set it to true.
        notifyPropertyChanged(BR.declined);
        loadPrivacyPolicyFragment(url);
    }

    private void loadPrivacyPolicyFragment(String url) {
        if (view == null) return;
        view.loadPrivacyPolicyFragment(url);
    }

    public void accept() {
        // Cleared so that a decline made before accepting does not stay set afterwards.
        declined = false;

        setHaveAcceptedPrivacyPolicy();

        if (isTV()) {
            launchTVHome();
        } else {
            launchHome();
        }
    }

    private boolean isTV() {
        if (rpApp == null) return false;
        return rpApp.isTV();
    }

    private void setHaveAcceptedPrivacyPolicy() {
        if (rpApp == null) return;
        rpApp.setHaveAcceptedPrivacyPolicy();
    }

    private void launchHome() {
        if (view == null) return;
        view.launchHome();
    }

    private void launchTVHome() {
        if (view == null) return;
        view.launchTVHome();
    }

    public void decline() {
        if (declined) {
            cleanUpApp();
            closeApp();
        } else {
            declined = true;
            init(rpApp, true);
        }
    }

    private void cleanUpApp() {
        if (rpApp == null) return;
        rpApp.clean();
    }

    private void closeApp() {
        if (view == null) return;
        view.exitApp();
    }

    @Override
    public void doClearDown() {
        super.doClearDown();
    }

    public interface ViewInterface extends RPActivityVM.ViewInterface<RPPrivacyPolicyActivityVM> {
        void launchHome();
        void launchTVHome();
        void loadPrivacyPolicyFragment(String url);
        void exitApp();
    }
}
