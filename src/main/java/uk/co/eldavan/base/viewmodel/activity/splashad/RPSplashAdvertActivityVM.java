/*
 * View model for the splash advert activity, with a bindable declined flag that starts false. init
 * runs the base initialisation before binding data.
 */
package uk.co.eldavan.base.viewmodel.activity.splashad;

import android.databinding.Bindable;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.viewmodel.activity.RPActivityVM;

public class RPSplashAdvertActivityVM extends RPActivityVM<RPSplashAdvertActivityVM.ViewInterface> {

    @Bindable
    public Boolean declined = false;

    @Override
    public void init(RPMainApplication rpApp) {
        super.init(rpApp);
        bindData();
    }

    @Override
    public void doClearDown(){
        super.doClearDown();
    }

    public interface ViewInterface extends RPActivityVM.ViewInterface<RPSplashAdvertActivityVM> {
        /**
         * Implemented by the view to show the splash advert fragment.
         */
        void loadSplashAdFragment();
    }
}
