/*
 * Hosts the data-management screen. On creation it inflates the layout through data binding and
 * installs the toolbar with an up arrow. It then builds the view model, gives it this activity as
 * its view and initialises it with the app object. The view model drives the screen back through
 * the view interface, which loads the data-management fragment and binds the view model to the
 * layout. When casting is enabled, the cast buttons in the toolbar and the expanded playbar are
 * registered before the parent's media-router setup runs.
 */
package uk.co.eldavan.base.controller.activity.datamanagment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.fragment.datamanagment.RPDataManagementFragment;
import uk.co.eldavan.base.controller.fragment.datamanagment.RPDataManagementFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRpdataManagementBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.datamanagment.RPDataManagementActivityVM;

/**
 * RP DataManagementActivity
 */
public class RPDataManagementActivity extends RPPlaybarActivity<RPDataManagementActivityVM, ActivityRpdataManagementBinding> implements RPDataManagementActivityVM.ViewInterface, RPDataManagementFragmentCallback {

    //
    // LIFECYCLE

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Returns early once the app is reported destroyed, leaving the binding, toolbar and view
        // model unset.
        if (hasAppBeenDestroyed()) return;

        //
        // Bind layout to DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpdata_management, RPDataBindingComponent.getInstance(rpApp));

        //
        // Set up toolbar
        setSupportActionBar(binding.toolBar);
        // Must follow setSupportActionBar, because the action bar read here is the toolbar
        // installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //
        // Create and init VM
        vm = new RPDataManagementActivityVM();
        // The view is attached before init, so any callback the view model makes while
        // initialising can already reach this activity.
        vm.setView(this);
        vm.init(rpApp);

    }

    @Override
    public void initMediaRouter() {

        if (chromecastEnabled) {
            // Both route buttons get the same indicator drawable and are registered with the cast
            // singleton; the parent call below runs whether or not casting is enabled.
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);
            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
        }
        super.initMediaRouter();
    }

    //
    // RPDataManagementActivityVM.ViewInterface methods

    /**
     * Called when the VM wants to load the data management fragment
     */
    @Override
    public void loadDataManagementFragment() {
        // Builds and runs a transaction for RPDataManagementFragment with this activity as
        // context; the choice of container is left to the builder.
        new AIMFragmentTransaction.Builder(RPDataManagementFragment.class, this).build().execute();
    }

    /**
     * Called by the RPActivity once a new VM is set and it needs binding to views.
     *
     * @param vm The VM to bind
     */
    @Override
    public void bindData(final RPDataManagementActivityVM vm) {
        binding.setViewModel(vm);
    }
}
