/*
 * Shows one station, identified by a service id taken from the intent, as a view pager of pages
 * plus the playbar inherited from RPPlaybarActivity. onCreate and onNewIntent both run applyExtras
 * and then setView, so a repeated launch reuses this activity with the new id. setView builds the
 * pager adapter only once but replaces the view model on every call, clearing the old one first.
 * initMediaRouter adds the cast buttons when chromecastEnabled is set, and onDestroy releases the
 * adapter before the superclass teardown.
 */
package uk.co.eldavan.base.controller.activity.station;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.adapter.station.RPStationPagerAdapter;
import uk.co.eldavan.base.controller.fragment.station.onair.RPStationOnAirFragmentCallback;
import uk.co.eldavan.base.controller.fragment.station.whatson.RPStationWhatsOnFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRpstationBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.station.RPStationActivityVM;

public class RPStationActivity extends RPPlaybarActivity<RPStationActivityVM, ActivityRpstationBinding> implements RPStationActivityVM.ViewInterface, RPStationOnAirFragmentCallback, RPStationWhatsOnFragmentCallback {

    /**
     * Intent extra key under which callers pass the station's service id.
     */
    public static final String SERVICE_ID = "service_id";

    // region Variables
    private String serviceId;
    private RPStationPagerAdapter adapter;
    private Bundle bundle;
    // endregion

    // region View life cycle
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasAppBeenDestroyed()) return;

        applyExtras(getIntent().getExtras());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpstation, RPDataBindingComponent.getInstance(rpApp));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setView();
    }
    // endregion

    // region Methods
    @Override
    public void initMediaRouter() {

        // Two buttons are registered with the cast instance, one in the toolbar and one in the
        // expanded playbar, each given the drawable from RPViewUtils.
        if (chromecastEnabled) {
            // Add the media router button
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);
            // Playbar media router button
            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
        }

        // The superclass runs after the buttons are registered, whether or not cast is enabled.
        super.initMediaRouter();

    }

    private void applyExtras(Bundle extras) {
        // Resetting first means an intent without extras, or without this key, leaves serviceId
        // null instead of keeping the previous station's id.
        serviceId = null;
        if (extras != null) {
            serviceId = extras.getString(SERVICE_ID);
        }

    }
    // endregion

    // region - View
    private void setView() {
        //
        // Create the pager adapter only once
        //
        if (adapter == null) {
            // The adapter gets the serviceId current at its creation; later intents reach only the
            // new view model, not the adapter.
            adapter = new RPStationPagerAdapter(this, serviceId, getSupportFragmentManager());
            binding.vwPager.setOffscreenPageLimit(0);
            binding.setPagerAdapter(adapter);
        }

        if (vm != null) {
            // The previous view model is cleared down before being replaced, so the old and new
            // ones are not both live.
            vm.clearDown();
        }

        vm = new RPStationActivityVM();
        vm.setView(this);
        vm.init(rpApp, serviceId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyExtras(intent.getExtras());
        setView();
    }
    // endregion - View

    // region RPStationActivityVM.ViewInterface
    @Override
    public void bindData(RPStationActivityVM vm) {
        binding.setViewModel(vm);
    }
    // endregion RPStationActivityVM.ViewInterface

    // region - LifeCycle
    @Override
    public void onDestroy() {
        // onCreate can return early when the app has been destroyed, leaving adapter and binding
        // null, so both are checked before cleanup.
        if (adapter != null) {
            adapter.cleanUp();
        }
        adapter = null;
        if (binding != null) {
            // Detaching the adapter from the binding drops the view's reference to it before the
            // superclass teardown.
            binding.setPagerAdapter(null);
        }
        super.onDestroy();
    }
    // endregion - LifeCycle


}
