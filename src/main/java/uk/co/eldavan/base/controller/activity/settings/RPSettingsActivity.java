/*
 * Settings screen built on the play bar base activity. onCreate inflates the bound layout,
 * installs the toolbar with up navigation, then creates the view model. It answers the view
 * model's view interface by binding data and opening the settings fragment, and registers its cast
 * buttons when casting is on.
 */
package uk.co.eldavan.base.controller.activity.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.fragment.settings.RPSettingsFragment;
import uk.co.eldavan.base.controller.fragment.settings.RPSettingsFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRpsettingsBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.settings.RPSettingsActivityVM;

public class RPSettingsActivity extends RPPlaybarActivity<RPSettingsActivityVM, ActivityRpsettingsBinding> implements RPSettingsActivityVM.ViewInterface, RPSettingsFragmentCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasAppBeenDestroyed()) {
            return;
        }

        // The binding must exist before initVM, because bindData and initMediaRouter dereference
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpsettings,
                RPDataBindingComponent.getInstance(rpApp));
        setSupportActionBar(binding.toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initVM();
    }

    /**
     * The view is set before init runs, so the view model already has this activity as its view
     * during init.
     */
    protected void initVM() {
        vm = new RPSettingsActivityVM();
        vm.setView(this);
        vm.init(rpApp);
    }

    @Override
    public void initMediaRouter() {
        // Both the toolbar's route button and the one in the expanded play bar get the themed
        // drawable and are registered with the Chromecast instance before the base handling runs.
        if (chromecastEnabled) {
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);
            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
        }
        super.initMediaRouter();
    }

    @Override
    public void loadSettingsFragment() {
        // The transaction is built from the fragment class with this activity and executed at once
        // on each call.
        AIMFragmentTransaction transaction = new AIMFragmentTransaction.Builder(RPSettingsFragment.class, this).build();
        transaction.execute();
    }

    @Override
    public void bindData(RPSettingsActivityVM vm) {
        binding.setViewModel(vm);
    }
}
