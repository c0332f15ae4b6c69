/*
 * Base activity for screens that carry a play bar. On create it caches the display metrics. On
 * resume it points the view model at the app's current service and subscribes the play bar's
 * on-demand playback listener, and on destroy it unsubscribes that listener. Back press collapses
 * an expanded play bar, and the load methods open other screens by intent. It also builds tooltips
 * over the share button, the play bar and the cast button, and fills and scrolls a snapping
 * gallery list. The vm and rpApp fields are inherited and may be null, so most methods check them
 * first.
 */
package uk.co.eldavan.base.controller.activity.playbar;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ryanharter.android.tooltips.ToolTip;
import com.renvolia.framework.utils.Log;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.RPActivity;
import uk.co.eldavan.base.controller.activity.alarm.AlarmActivity;
import uk.co.eldavan.base.controller.activity.devices.RPDevicesActivity;
import uk.co.eldavan.base.controller.activity.easymode.RPEasyModeActivity;
import uk.co.eldavan.base.controller.activity.sleeptimer.RPSleepTimerActivity;
import uk.co.eldavan.base.controller.activity.station.RPStationActivity;
import uk.co.eldavan.base.controller.adapter.playbar.RPPlayBarGalleryAdapter;
import uk.co.eldavan.base.manager.playback.RPPlaybackManager;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.utils.RPShareUtils;
import uk.co.eldavan.base.utils.RPUtils;
import uk.co.eldavan.base.view.RPGalleryRecyclerView;
import uk.co.eldavan.base.view.RPToolTipLayout;
import uk.co.eldavan.base.view.RPToolTipView;
import uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public abstract class RPPlaybarActivity<T extends RPPlaybarActivityVM, B extends ViewDataBinding> extends RPActivity<T, B> {

    /**
     * Filled in onCreate and passed to every gallery adapter; it stays null if onCreate returned
     * early because the app had been destroyed.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Looked up on the first setGalleryItems call, so the snap helper is attached once; its
     * adapter is detached in onDestroy.
     */
    private RPGalleryRecyclerView recyclerViewGallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning after super leaves displayMetrics unset, and later gallery adapters receive
        // null.
        if (hasAppBeenDestroyed()) {
            return;
        }
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasAppBeenDestroyed()) {
            return;
        }

        // The listener removed in onDestroy is read again from vm.playBar, so replacing playBar
        // between resume and destroy would leave the subscribed listener in the playback manager.
        if (vm != null && vm.playBar != null && rpApp != null) {
            vm.setCurrentService(rpApp.getCurrentServiceObserver());
            RPPlaybackManager.getInstance(rpApp).addPlaybackOnDemandListener(vm.playBar.onDemandListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the gallery's hold on the adapter, which was built with
        // rpApp and vm.
        if (recyclerViewGallery != null) {
            recyclerViewGallery.setAdapter(null);
        }
        if (vm != null && vm.playBar != null && rpApp != null) {
            RPPlaybackManager.getInstance(rpApp).removePlaybackOnDemandListener(vm.playBar.onDemandListener);
        }
    }

    @Override
    protected boolean handleBackPress() {
        // With no view model, back is reported as unhandled without asking super.
        if (vm == null) {
            return false;
        }
        // An expanded play bar takes the first back press and only collapses, so a second press is
        // needed before super handles it.
        if (vm.playbarExpanded) {
            vm.toggleExpandCollapse();
            return true;
        }
        return super.handleBackPress();
    }

    public void loadStationPage(Services.Service service) {
        if (rpApp == null || service == null) {
            return;
        }
        Intent intent = new Intent(this, RPStationActivity.class);
        // Only the live service id is passed, under the "service_id" key, not the service object.
        intent.putExtra("service_id", service.getLiveServiceId());
        startActivity(intent);
    }

    public void loadEasyModePage() {
        if (rpApp == null) {
            return;
        }
        Intent intent = new Intent(this, RPEasyModeActivity.class);
        startActivity(intent);
    }

    public void loadDevicesPage() {
        if (rpApp == null) {
            return;
        }
        Intent intent = new Intent(this, RPDevicesActivity.class);
        startActivity(intent);
    }

    public void loadAlarmPage() {
        if (rpApp == null) {
            return;
        }
        Intent intent = new Intent(this, AlarmActivity.class);
        startActivity(intent);
    }

    public void loadSleepTimerPage() {
        if (rpApp == null) {
            return;
        }
        Intent intent = new Intent(this, RPSleepTimerActivity.class);
        startActivity(intent);
    }

    public void share(String tag, String msg, String url) {
        // The launcher drawable is handed to the share helper together with the message and url.
        RPShareUtils.share(this, msg, url, R.drawable.launcher);
    }

    public void showPlayBarShareToolTip(final RPToolTip toolTip) {
        if (toolTip == null) {
            return;
        }
        final RPToolTipView toolTipView = new RPToolTipView(this);
        toolTipView.setTitle(toolTip.title);
        toolTipView.setSubTitle(toolTip.subTitle);
        toolTipView.setButtonTitle(toolTip.buttonText);
        final View imgBtnShare = findViewById(R.id.imgBtnShare);
        final RPToolTipLayout lytTooltipContainerPlaybar = findViewById(R.id.lytTooltipContainerPlaybar);
        if (imgBtnShare != null && lytTooltipContainerPlaybar != null) {
            // Building inside a post on the anchor defers it until the anchor's pending work, such
            // as layout, has run, so the tooltip is placed against a measured view; nothing is
            // shown if either view is missing from the layout.
            imgBtnShare.post(new Runnable() {
                @Override
                public void run() {
                    // The pointer color, size and content view match the other two tooltip
                    // methods; here the tip hangs below the share button.
                    ToolTip tip = new ToolTip.Builder(RPPlaybarActivity.this)
                            .anchor(imgBtnShare)
                            .gravity(Gravity.BOTTOM)
                            .color(ContextCompat.getColor(RPPlaybarActivity.this, R.color.rp_color))
                            .pointerSize(35)
                            .contentView(toolTipView)
                            .build();
                    lytTooltipContainerPlaybar.addTooltip(tip, toolTip, true);
                }
            });
        }


    }

    /**
     * Same steps as the share tooltip, but anchored to the play bar anchor layout with the tip
     * above it (Gravity.TOP).
     */
    public void showPayBarBottomToolTip(final RPToolTip toolTip) {
        if (toolTip == null) {
            return;
        }
        final RPToolTipView toolTipView = new RPToolTipView(this);
        toolTipView.setTitle(toolTip.title);
        toolTipView.setSubTitle(toolTip.subTitle);
        toolTipView.setButtonTitle(toolTip.buttonText);
        final ViewGroup lytToolTipAnchorPlaybar = findViewById(R.id.lytToolTipAnchorPlaybar);
        final RPToolTipLayout lytTooltipContainerPlaybar = findViewById(R.id.lytTooltipContainerPlaybar);
        if (lytToolTipAnchorPlaybar != null && lytTooltipContainerPlaybar != null) {
            lytToolTipAnchorPlaybar.post(new Runnable() {
                @Override
                public void run() {
                    ToolTip tip = new ToolTip.Builder(RPPlaybarActivity.this)
                            .anchor(lytToolTipAnchorPlaybar)
                            .gravity(Gravity.TOP)
                            .color(ContextCompat.getColor(RPPlaybarActivity.this, R.color.rp_color))
                            .pointerSize(35)
                            .contentView(toolTipView)
                            .build();
                    lytTooltipContainerPlaybar.addTooltip(tip, toolTip, true);
                }
            });
        }


    }

    /**
     * Unlike the two play bar tooltips, this one is added to the activity-level container and
     * anchored to the cast media route button, with the tip below it.
     */
    public void showCastToolTip(final RPToolTip toolTip) {
        if (toolTip == null) {
            return;
        }
        final RPToolTipView toolTipView = new RPToolTipView(this);
        toolTipView.setTitle(toolTip.title);
        toolTipView.setSubTitle(toolTip.subTitle);
        toolTipView.setButtonTitle(toolTip.buttonText);
        final ThemeableMediaRouteButton lytToolTipAnchorCastButton = findViewById(R.id.mediaRouterButton);
        final RPToolTipLayout lytTooltipContainer = findViewById(R.id.tooltipContainerActivityLevel);
        if (lytToolTipAnchorCastButton != null && lytTooltipContainer != null) {
            lytToolTipAnchorCastButton.post(new Runnable() {
                @Override
                public void run() {
                    ToolTip tip = new ToolTip.Builder(RPPlaybarActivity.this)
                            .anchor(lytToolTipAnchorCastButton)
                            .gravity(Gravity.BOTTOM)
                            .color(ContextCompat.getColor(RPPlaybarActivity.this, R.color.rp_color))
                            .pointerSize(35)
                            .contentView(toolTipView)
                            .build();
                    lytTooltipContainer.addTooltip(tip, toolTip, true);
                }
            });
        }
    }

    /**
     * Every call builds a new adapter and replaces the old one; stable ids are set before the
     * adapter is attached, since RecyclerView rejects that change once an adapter is observed.
     */
    public void setGalleryItems(ObservableArrayList<Services.Service> items) {
        Log.d("MSP setGalleryItems: empty " + RPUtils.isEmpty(items));
        RPPlayBarGalleryAdapter adapter = new RPPlayBarGalleryAdapter(rpApp, items, displayMetrics, vm);
        adapter.setHasStableIds(true);
        // If the layout has no gallery view, the field stays null, nothing is attached, and the
        // lookup is repeated on the next call.
        if (recyclerViewGallery == null) {
            recyclerViewGallery = findViewById(R.id.recyclerViewGallery);
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerViewGallery);
        }
        if (recyclerViewGallery != null) {
            recyclerViewGallery.setAdapter(adapter);
        }
    }

    public void setGalleryPosition(final int position, final boolean smooth, int delay) {
        Log.d("MSP setGalleryPosition: " + position);

        // The scroll runs on the main thread after delay milliseconds and reads the field at that
        // time, so calling before setGalleryItems does nothing; for example (3, true, 200)
        // smooth-scrolls to item 3 after 200 ms, while smooth false jumps there directly.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerViewGallery != null) {
                    if (smooth) {
                        Log.d("MSP Smooth scroll to pos: " + position);
                        recyclerViewGallery.smoothScrollToPosition(position);
                    } else {
                        Log.d("MSP Scroll to pos: " + position);
                        recyclerViewGallery.scrollToPosition(position);
                    }
                }
            }
        }, delay);
    }
}
