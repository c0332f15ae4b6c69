package uk.co.eldavan.base.controller.activity.az;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.fragment.az.RPAZFragment;
import uk.co.eldavan.base.controller.fragment.az.RPAZFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRpazBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.az.RPAZActivityVM;

/**
 * A-Z screen with the playbar: all stations, or one category's, listed alphabetically by
 * RPAZFragment. The launch extras (title, section type, jump-to letter) are handed on to the
 * fragment as its arguments.
 */
public class RPAZActivity extends RPPlaybarActivity<RPAZActivityVM, ActivityRpazBinding> implements RPAZActivityVM.ViewInterface, RPAZFragmentCallback {

    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasAppBeenDestroyed()) {
            return;
        }

        String title = null;
        // Without extras the title stays null and the fragment gets no arguments.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString(RPAZFragment.TITLE);
        }
        setTitle(title);

        // bindData dereferences binding, so it is assigned before the view model is given this
        // view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpaz, RPDataBindingComponent.getInstance(rpApp));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vm = new RPAZActivityVM();
        vm.setView(this);
        vm.init(rpApp, title);
    }

    @Override
    public void initMediaRouter() {
        if (chromecastEnabled) {
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);

            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
        }
        super.initMediaRouter();
    }

    @Override
    public void bindData(RPAZActivityVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void loadAZFragment() {
        // The launch extras, possibly null, become the fragment arguments.
        new AIMFragmentTransaction.Builder(RPAZFragment.class, this).setArgs(bundle).build().execute();
    }
}
