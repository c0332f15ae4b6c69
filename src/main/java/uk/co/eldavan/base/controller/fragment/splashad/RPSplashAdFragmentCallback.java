package uk.co.eldavan.base.controller.fragment.splashad;

import uk.co.eldavan.base.controller.fragment.RPFragment;

/**
 * Implemented by the host of RPSplashAdFragment. Once the advert has been shown, or there is none
 * to show, the fragment asks the host to carry on to the home screen for the device.
 */
public interface RPSplashAdFragmentCallback extends RPFragment.RPFragmentCallback {

    /**
     * Called on phones and tablets.
     */
    void startHomeActivity();

    /**
     * Called instead of startHomeActivity when the app runs on a TV.
     */
    void startTVHomeActivity();
}
