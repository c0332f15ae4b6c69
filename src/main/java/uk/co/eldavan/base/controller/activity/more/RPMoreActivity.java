/*
 * Shows the "more" listing for one section inside the shared playbar activity. onCreate reads the
 * page title and section type from the launch extras, sets the title, builds the layout with a
 * toolbar up button, and initialises the view model with both values. The view model's callbacks
 * bindData, loadMoreFragment and loadMoreShowFragment attach the model and place a fragment. Both
 * fragments receive the same launch extras as their arguments.
 */
package uk.co.eldavan.base.controller.activity.more;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.utils.AIMFragmentTransaction;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.fragment.more.RPMoreFragment;
import uk.co.eldavan.base.controller.fragment.more.RPMoreFragmentCallback;
import uk.co.eldavan.base.controller.fragment.more.RPMoreShowFragment;
import uk.co.eldavan.base.databinding.ActivityRpmoreBinding;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.viewmodel.activity.more.RPMoreActivityVM;

public class RPMoreActivity extends RPPlaybarActivity<RPMoreActivityVM, ActivityRpmoreBinding> implements RPMoreActivityVM.ViewInterface, RPMoreFragmentCallback {
    /**
     * Extras key for the page title; the section type is read under the literal key
     * "section_type".
     */
    public static final String MORE_PAGE_TITLE = "more_page_title";

    /**
     * The launch extras are kept so either fragment can be given them later.
     */
    private Bundle bundle;
    private RPSection.SectionType sectionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasAppBeenDestroyed()) {
            return;
        }

        String title = null;
        bundle = getIntent().getExtras();
        // With no extras, the title and section type both stay null and are passed to the view
        // model that way.
        if (bundle != null) {
            title = bundle.getString(MORE_PAGE_TITLE);
            // A missing "section_type" reads as 0 before conversion by getEnum.
            sectionType = RPSection.SectionType.getEnum(bundle.getInt("section_type", 0));
        }
        // A null title is passed straight to setTitle.
        setTitle(title);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpmore, RPDataBindingComponent.getInstance(rpApp));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vm = new RPMoreActivityVM();
        // The view is attached before init, so callbacks made during init reach this activity.
        vm.setView(this);
        vm.init(rpApp, title, sectionType);
    }

    @Override
    public void initMediaRouter() {
        // Two route buttons are registered, the toolbar one and the expanded playbar one, and then
        // the superclass runs its own setup.
        if (chromecastEnabled) {
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);

            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
        }
        super.initMediaRouter();
    }

    @Override
    public void bindData(RPMoreActivityVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void loadMoreFragment() {
        // The full launch bundle, which may be null, becomes the fragment's arguments, so the
        // fragment sees the same title and section type.
        new AIMFragmentTransaction.Builder(RPMoreFragment.class, this).setArgs(bundle).build().execute();
    }

    @Override
    public void loadMoreShowFragment() {
        new AIMFragmentTransaction.Builder(RPMoreShowFragment.class, this).setArgs(bundle).build().execute();
    }
}
