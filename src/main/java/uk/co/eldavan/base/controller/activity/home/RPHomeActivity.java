/*
 * Main tabbed screen with four pages: home, search, discover and my radio. It is hosted in a pager
 * whose adapter comes from an overridable factory. Two flags read from intent extras, in onCreate
 * and again in onNewIntent, are acted on and cleared in the next onResume. The first expands the
 * playbar panel if something is playing, and the second opens the alarm page. The activity's view
 * model serves the home and search fragments through their callback interfaces. The pager adapter
 * is detached and cleared before the parent's onDestroy.
 */
package uk.co.eldavan.base.controller.activity.home;

import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ryanharter.android.tooltips.ToolTip;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.renvolia.framework.chromecast.AimChromecast;
import com.renvolia.framework.utils.Log;

import java.util.ArrayList;
import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.controller.activity.settings.RPSettingsActivity;
import uk.co.eldavan.base.controller.adapter.home.RPHomePagerAdapter;
import uk.co.eldavan.base.controller.fragment.homefragments.discover.RPDiscoverFragmentCallback;
import uk.co.eldavan.base.controller.fragment.homefragments.home.RPHomeFragmentCallback;
import uk.co.eldavan.base.controller.fragment.homefragments.myradio.RPMyRadioFragmentCallback;
import uk.co.eldavan.base.controller.fragment.homefragments.search.RPSearchFragmentCallback;
import uk.co.eldavan.base.databinding.ActivityRphomeBinding;
import uk.co.eldavan.base.fordsync.SdlReceiver;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.view.RPToolTipLayout;
import uk.co.eldavan.base.view.RPToolTipView;
import uk.co.eldavan.base.viewmodel.activity.home.RPHomeActivityVM;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.home.RPHomeFragmentVM;
import uk.co.eldavan.base.viewmodel.fragment.homefragments.search.RPSearchFragmentVM;

/**
 * RP HomeActivity
 */
public class RPHomeActivity extends RPPlaybarActivity<RPHomeActivityVM, ActivityRphomeBinding> implements RPHomeActivityVM.ViewInterface, DataBindingComponent,
        RPHomeFragmentCallback, RPSearchFragmentCallback,
        RPDiscoverFragmentCallback, RPMyRadioFragmentCallback {

    /**
     * Set from the came_from_player_notification extra. When extras exist but lack the key,
     * getBoolean yields false, so a later intent without it cancels a pending expand.
     */
    private boolean cameFromPlayerNotification;
    /**
     * Set from the alarm_edit_request extra and consumed once by onResume, following the same
     * false-when-absent rule.
     */
    private boolean alarmEditRequest;

    /**
     * Kept so onDestroy can clear it and resetScrollPositionsForCurrentPage can reach the pages;
     * it is null after destruction.
     */
    private RPHomePagerAdapter adapter;

    //
    // LIFECYCLE

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (hasAppBeenDestroyed()) return;

        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                cameFromPlayerNotification = extras.getBoolean("came_from_player_notification");
                alarmEditRequest = extras.getBoolean("alarm_edit_request");
            }
        }

        //
        // Bind layout to DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rphome, RPDataBindingComponent.getInstance(rpApp));
        // The limit applies on each side of the current page. With four tabs, no page is more than
        // three away, so all four stay created.
        binding.vwPager.setOffscreenPageLimit(4);
        adapter = getPagerAdapter();
        binding.setPagerAdapter(adapter);
        // Ids and titles are added in the same order, so entry i of each list describes the same
        // tab, from 0 for home to 3 for my radio.
        final List<Integer> tabIds = new ArrayList<>();
        tabIds.add(R.id.home_tab_home);
        tabIds.add(R.id.home_tab_search);
        tabIds.add(R.id.home_tab_discover);
        tabIds.add(R.id.home_tab_my_radio);
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.nav_home));
        tabTitles.add(getString(R.string.nav_search));
        tabTitles.add(getString(R.string.nav_discover));
        tabTitles.add(getString(R.string.nav_myradio));
        initVM(tabIds, tabTitles);
    }

    /**
     * Protected factory so a subclass can supply its own adapter; the result is stored in adapter
     * and bound to the layout.
     */
    protected RPHomePagerAdapter getPagerAdapter() {
        return new RPHomePagerAdapter(getSupportFragmentManager());
    }



    /**
     * Protected so a subclass can change setup; the view is set before init so callbacks made
     * during init reach this activity.
     */
    protected void initVM(final List<Integer> tabIds, final List<String> tabTitles) {

        //
        // Create and init VM
        vm = new RPHomeActivityVM();
        vm.setView(this);
        vm.init(rpApp, Integer.valueOf(R.layout.home_tab_layout), tabIds, tabTitles);
    }

    @Override
    public void onNewIntent(final Intent intent) {

        super.onNewIntent(intent);

        Log.d("onNewIntent()");

        if (rpApp == null) return;

        // A destroyed app is restarted instead of reading the new intent.
        if (hasAppBeenDestroyed()) {
            restartApp();
            return;
        }


        // Only updates the flags; onResume, which follows a new intent, acts on them.
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                cameFromPlayerNotification = extras.getBoolean("came_from_player_notification");
                alarmEditRequest = extras.getBoolean("alarm_edit_request");
            }
        }

    }

    @Override
    public void onResume() {

        super.onResume();

        if (hasAppBeenDestroyed()) return;

        if (cameFromPlayerNotification) {
            // The flag is cleared before acting so each intent expands the panel at most once, and
            // only if live or on-demand audio is playing.
            cameFromPlayerNotification = false;
            if (rpApp.isPlaying() || rpApp.isOnDemandPlaying()) {
                // Posted to run after pending layout work, and skipped if the activity has been
                // destroyed by then.
                binding.slidingLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) return;
                        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                });
            }
        }

        if (alarmEditRequest) {
            alarmEditRequest = false;
            // Cleared first, so a later resume without a new request does not reopen the alarm
            // page.
            loadAlarmPage();
        }
    }

    @Override
    public void initMediaRouter() {

        // Registers the toolbar and expanded-playbar cast buttons, as on the other playbar
        // screens, before the parent setup.
        if (chromecastEnabled) {
            binding.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.mediaRouterButton);
            binding.expandedPlaybarLayout.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(this));
            AimChromecast.getInstance().addMediaRouterButton(binding.expandedPlaybarLayout.mediaRouterButton);
        }
        super.initMediaRouter();
    }

    //
    // RPHomeActivityVM.ViewInterface methods

    /**
     * Called by the RPActivity once a new VM is set and it needs binding to views.
     *
     * @param vm The VM to bind
     */
    @Override
    public void bindData(final RPHomeActivityVM vm) {
        binding.setViewModel(vm);
    }

    //
    // RPHomeFragmentCallback methods

    @Override
    public RPHomeFragmentVM.HomeFragmentVMInterface getHomeFragmentVMInterface() {
        // The same view model instance is returned here and for search, so both fragments talk to
        // one shared object.
        return vm;
    }

    //
    // RPSearchFragmentCallback methods

    @Override
    public RPSearchFragmentVM.SearchFragmentVMInterface getSearchFragmentVMInterface() {
        return vm;
    }


    @Override
    public void resetScrollPositionsForCurrentPage() {
        if (adapter == null) return;
        // Resets only the page at the pager's current index; nothing happens after onDestroy has
        // nulled the adapter.
        adapter.resetScrollPositions(binding.vwPager.getCurrentItem());
    }

    @Override
    public void loadSettingsPage() {
        startActivity(new Intent(this, RPSettingsActivity.class));
    }

    @Override
    public void checkContextualRating() {
        if (rpApp == null) return;
        rpApp.checkContextualRating(this);
    }

    @Override
    public void startSDLService() {
        // Queued on the UI thread, so the view model may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdlReceiver.queryForConnectedService(RPHomeActivity.this);
            }
        });
    }


    @Override
    public void showMyRadioDotToolTip(final RPToolTip toolTip) {

        // A null tooltip shows nothing.
        if (toolTip == null) return;

        final RPToolTipView toolTipView = new RPToolTipView(this);
        toolTipView.setTitle(toolTip.title);
        toolTipView.setSubTitle(toolTip.subTitle);
        toolTipView.setButtonTitle(toolTip.buttonText);

        final ViewGroup lytToolTipAnchorPlaybar = (ViewGroup) binding.tabLayout.findViewById(R.id.home_tab_my_radio);
        final RPToolTipLayout lytTooltipContainerPlaybar = (RPToolTipLayout) findViewById(R.id.tooltipContainerActivityLevel);

        // If either the my-radio tab view or the activity-level tooltip container is missing, the
        // tooltip is silently skipped.
        if (lytToolTipAnchorPlaybar == null || lytTooltipContainerPlaybar == null) return;

        // Building is deferred until the anchor's queued work has run. The tooltip points down
        // from the my-radio tab with a 35-pixel pointer in the app colour.
        lytToolTipAnchorPlaybar.post(new Runnable() {
            @Override
            public void run() {
                ToolTip tip = new ToolTip.Builder(RPHomeActivity.this)
                        .anchor(lytToolTipAnchorPlaybar)
                        .gravity(Gravity.BOTTOM)
                        .color(ContextCompat.getColor(RPHomeActivity.this, R.color.rp_color))
                        .pointerSize(35)
                        .contentView(toolTipView)
                        .build();

                lytTooltipContainerPlaybar.addTooltip(tip, toolTip, true);
            }
        });

    }


    @Override
    public void onDestroy() {
        Log.d("onDestroy()");
        if (binding != null) {
            // The pager is detached and the adapter cleared before super.onDestroy, and the field
            // is nulled so later calls ignore it.
            binding.vwPager.setAdapter(null);
        }
        if (adapter != null) {
            adapter.clearDown();
        }
        adapter = null;
        super.onDestroy();
    }

}
