/*
 * Shows the location screen inside the shared playbar activity. onCreate builds the layout with
 * the app's data binding component, enables the toolbar's up button, and then creates and
 * initialises the view model. The activity implements the view model's callbacks: bindData
 * attaches the model to the layout, and loadAZFragment places the location fragment.
 */
package uk.co.eldavan.base.controller.activity.location;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.fragment.location.RPLocationFragment;
import uk.co.eldavan.base.controller.fragment.location.RPLocationFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRplocationBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.location.RPLocationActivityVM;

public class RPLocationActivity extends RPPlaybarActivity<RPLocationActivityVM, ActivityRplocationBinding> implements RPLocationActivityVM.ViewInterface, RPLocationFragmentCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning early leaves the binding and the view model unset, so nothing later in
        // onCreate runs.
        if (hasAppBeenDestroyed()) {
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rplocation, RPDataBindingComponent.getInstance(rpApp));

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The view is attached before init, so any callback made during init has an activity to
        // reach.
        vm = new RPLocationActivityVM();
        vm.setView(this);
        vm.init(rpApp);
    }

    @Override
    public void initMediaRouter() {
        // Two route buttons are registered, one in the toolbar and one in the expanded playbar,
        // before the superclass does its own setup.
        if (chromecastEnabled) {
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);

            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);

        }
        super.initMediaRouter();
    }

    @Override
    public void loadAZFragment() {
        // The fragment gets no arguments. This activity also acts as its callback, through
        // RPLocationFragmentCallback.
        new AIMFragmentTransaction.Builder(RPLocationFragment.class, this).build().execute();
    }

    @Override
    public void bindData(RPLocationActivityVM vm) {
        binding.setViewModel(vm);
    }
}
