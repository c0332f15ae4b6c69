package uk.co.eldavan.base.controller.fragment.splashad;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentSplashAdvertBinding;
import uk.co.eldavan.base.manager.advert.RPAdvertManager;
import uk.co.eldavan.base.viewmodel.fragment.RPFragmentVM;

/**
 * Full-screen splash advert. When the advert service has filled an advert it is shown, and once it
 * closes the host is told to carry on; with no advert the host carries on straight away.
 */
public class RPSplashAdFragment
        extends RPFragment<RPFragmentVM, RPSplashAdFragmentCallback, FragmentSplashAdvertBinding>
        implements RPAdvertManager.RPDfpAdCallback {

    /**
     * Set once the host has been told to carry on, so it is told only once.
     */
    private boolean finished;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_splash_advert, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the advert closes and this screen comes back, and then carries on.
        showAdvertOrCarryOn();
    }

    private void showAdvertOrCarryOn() {
        if (rpApp == null || finished) {
            return;
        }
        if (rpApp.dfpAdHasLoaded()) {
            rpApp.addDfpAdCallback(this);
            rpApp.showDfpAd();
        } else {
            carryOn();
        }
    }

    @Override
    public void onAdFinished() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                carryOn();
            }
        });
    }

    private void carryOn() {
        if (finished || rpApp == null || fragmentCallback == null) {
            return;
        }
        finished = true;
        if (rpApp.isTV()) {
            fragmentCallback.startTVHomeActivity();
        } else {
            fragmentCallback.startHomeActivity();
        }
    }

    @Override
    public void onDestroyView() {
        // Removed while rpApp is still set; the base class clears it.
        if (rpApp != null) {
            rpApp.removeDfpAdCallback(this);
        }
        super.onDestroyView();
    }
}
