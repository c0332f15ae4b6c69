package uk.co.eldavan.base.manager.tooltip;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.manager.userinfo.RPUserInfoManager;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.model.tooltip.RPToolTip;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;

/**
 * Hands out the first-use tooltips and decides when each may show. A tooltip shows once ever (the
 * user info manager remembers it across runs). Tooltips on the same page may show together, but
 * after one has shown, other pages wait the minimum tooltip gap from the config before showing
 * theirs. A page that registers for tooltip types is offered, through its page's current tooltip
 * field, the next one that becomes due.
 */
public class RPToolTipManager implements RPToolTip.ShouldShowToolTipResolver {

    private static RPToolTipManager instance;

    private final RPMainApplication rpApp;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LinkedHashMap<RPToolTip.ToolTipType, RPToolTip> toolTips = new LinkedHashMap<>();
    private final HashMap<RPToolTipPage.PageType, RPToolTipPage> pages = new HashMap<>();
    /**
     * Callbacks registered per page, so a page's registration can be undone by callback.
     */
    private final HashMap<RPToolTipPage.PageType, List<Observable.OnPropertyChangedCallback>> callbacks = new HashMap<>();

    private long lastToolTipTimeMs = -1;
    private RPToolTipPage.PageType lastToolTipPage;

    private RPToolTipManager(RPMainApplication rpApp) {
        this.rpApp = rpApp;
    }

    /**
     * rpApp is used only on the first call. Later arguments are ignored.
     */
    public static RPToolTipManager getInstance(RPMainApplication rpApp) {
        if (instance == null) {
            instance = new RPToolTipManager(rpApp);
        }
        return instance;
    }

    /**
     * Builds the tooltips from the app's texts. Called again, it rebuilds them.
     */
    public void init() {
        toolTips.clear();
        cleanUp();
        if (rpApp == null) {
            return;
        }
        addToolTip(RPToolTip.ToolTipType.CAST, R.string.tooltip_cast_title, R.string.tooltip_cast_subtitle);
        addToolTip(RPToolTip.ToolTipType.FAVOURITES_HOME_PAGE, R.string.tooltip_favourites_title, R.string.tooltip_favourites_subtitle);
        addToolTip(RPToolTip.ToolTipType.RECOMMENDED_HOME_PAGE, R.string.tooltip_recommended_title, R.string.tooltip_recommended_subtitle);
        addToolTip(RPToolTip.ToolTipType.FAVOURITES_MORE_PAGE, R.string.tooltip_favourites_more_title, R.string.tooltip_favourites_more_subtitle);
        addToolTip(RPToolTip.ToolTipType.PLAYBAR_BOTTOM, R.string.tooltip_playbar_title, R.string.tooltip_playbar_subtitle);
        addToolTip(RPToolTip.ToolTipType.PLAYBAR_SHARE, R.string.tooltip_share_title, R.string.tooltip_share_subtitle);
        addToolTip(RPToolTip.ToolTipType.MY_RADIO_DOT_TOOLTIP, R.string.tooltip_my_radio_title, R.string.tooltip_my_radio_subtitle);
    }

    private void addToolTip(RPToolTip.ToolTipType type, int titleId, int subTitleId) {
        RPToolTip toolTip = new RPToolTip(this);
        toolTip.type = type;
        toolTip.title = rpApp.getString(titleId);
        toolTip.subTitle = rpApp.getString(subTitleId);
        toolTip.buttonText = rpApp.getString(R.string.tooltip_button);
        if (RPUserInfoManager.getInstance(rpApp).haveShownToolTip(type)) {
            toolTip.setConsumed();
        }
        toolTips.put(type, toolTip);
    }

    public void cleanUp() {
        handler.removeCallbacks(offerDueToolTipsTask);
        for (RPToolTipPage.PageType pageType : callbacks.keySet()) {
            RPToolTipPage page = pages.get(pageType);
            ObservableField<RPToolTip> current = page != null ? page.getCurrentToolTip() : null;
            if (current == null) {
                continue;
            }
            for (Observable.OnPropertyChangedCallback callback : callbacks.get(pageType)) {
                current.removeOnPropertyChangedCallback(callback);
            }
        }
        callbacks.clear();
        pages.clear();
    }

    // Lookups

    /**
     * The tooltip of that type, or null when the page type is null or the tooltip is unknown.
     */
    public RPToolTip getToolTipFor(RPToolTipPage.PageType pageType, RPToolTip.ToolTipType toolTipType) {
        if (pageType == null || toolTipType == null) {
            return null;
        }
        return toolTips.get(toolTipType);
    }

    public RPToolTip getCastToolTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.CAST);
    }

    public RPToolTip getPlayBarToolTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.PLAYBAR_BOTTOM);
    }

    public RPToolTip getFavouritesMoreToolTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.FAVOURITES_MORE_PAGE);
    }

    public RPToolTip getFavouritesToolTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.FAVOURITES_HOME_PAGE);
    }

    public RPToolTip getRecommendedTooTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.RECOMMENDED_HOME_PAGE);
    }

    public RPToolTip getPlayBarShareToolTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.PLAYBAR_SHARE);
    }

    public RPToolTip getMyRadioDotToolTip(RPToolTipPage.PageType pageType) {
        return getToolTipFor(pageType, RPToolTip.ToolTipType.MY_RADIO_DOT_TOOLTIP);
    }

    // Registration

    /**
     * Watches the page's current tooltip with the callback, and makes the given types the page's
     * tooltips. Returns the page's current tooltip, which may be null. Nothing is registered for a
     * null page type or callback.
     */
    public RPToolTip registerForToolTips(RPToolTipPage.PageType pageType, Observable.OnPropertyChangedCallback callback, RPToolTip.ToolTipType... toolTipTypes) {
        if (pageType == null || callback == null) {
            return null;
        }
        RPToolTipPage page = pages.get(pageType);
        if (page == null) {
            page = new RPToolTipPage(new ArrayList<RPToolTip>());
            pages.put(pageType, page);
        }
        if (toolTipTypes != null) {
            for (RPToolTip.ToolTipType type : toolTipTypes) {
                RPToolTip toolTip = toolTips.get(type);
                if (toolTip != null) {
                    page.addToolTip(toolTip);
                }
            }
        }

        List<Observable.OnPropertyChangedCallback> pageCallbacks = callbacks.get(pageType);
        if (pageCallbacks == null) {
            pageCallbacks = new ArrayList<>();
            callbacks.put(pageType, pageCallbacks);
        }
        if (!pageCallbacks.contains(callback)) {
            pageCallbacks.add(callback);
            page.getCurrentToolTip().addOnPropertyChangedCallback(callback);
        }

        scheduleOfferOfDueToolTips();
        return page.getCurrentToolTip().get();
    }

    public void unRegisterForToolTips(RPToolTipPage.PageType pageType, Observable.OnPropertyChangedCallback callback) {
        if (pageType == null || callback == null) {
            return;
        }
        List<Observable.OnPropertyChangedCallback> pageCallbacks = callbacks.get(pageType);
        if (pageCallbacks != null) {
            pageCallbacks.remove(callback);
        }
        RPToolTipPage page = pages.get(pageType);
        if (page != null) {
            page.getCurrentToolTip().removeOnPropertyChangedCallback(callback);
        }
    }

    // Showing

    /**
     * Records that the tooltip has shown, so it never shows again, and starts the gap before
     * another page's tooltips may show. pageType may be null when the tooltip is retired without
     * being shown.
     */
    public void setHaveShownToolTip(RPToolTip.ToolTipType toolTipType, RPToolTipPage.PageType pageType) {
        if (toolTipType == null) {
            return;
        }
        RPToolTip toolTip = toolTips.get(toolTipType);
        if (toolTip != null) {
            toolTip.setShown();
        }
        if (rpApp != null) {
            RPUserInfoManager.getInstance(rpApp).setHaveShownToolTip(toolTipType);
        }
        if (pageType != null) {
            lastToolTipTimeMs = System.currentTimeMillis();
            lastToolTipPage = pageType;
            RPToolTipPage page = pages.get(pageType);
            if (page != null) {
                page.setLastToolTipTimeMs(lastToolTipTimeMs);
                if (page.getCurrentToolTip().get() == toolTip) {
                    page.setCurrentToolTip(null);
                }
            }
        }
        scheduleOfferOfDueToolTips();
    }

    /**
     * A tooltip shows on a page if it has never shown, and either no tooltip has shown within the
     * minimum gap or the last one shown was on this same page.
     */
    @Override
    public boolean shouldShow(RPToolTipPage.PageType pageType, RPToolTip toolTip) {
        if (toolTip == null || pageType == null || toolTip.getState() != RPToolTip.State.NOT_SHOWN) {
            return false;
        }
        if (rpApp != null && RPUserInfoManager.getInstance(rpApp).haveShownToolTip(toolTip.type)) {
            return false;
        }
        // The cast tooltip points at the cast button, which only shows while a cast device is
        // around.
        if (toolTip.type == RPToolTip.ToolTipType.CAST && !isCastDeviceAvailable()) {
            return false;
        }
        return pageType == lastToolTipPage || getGapRemainingMs() <= 0;
    }

    private boolean isCastDeviceAvailable() {
        if (rpApp == null) {
            return false;
        }
        RPDevice castDevice = rpApp.getDeviceByType(RPDevice.DeviceType.GOOGLE_CAST);
        return castDevice != null && castDevice.isAvailable();
    }

    private long getGapRemainingMs() {
        if (lastToolTipTimeMs < 0 || rpApp == null) {
            return 0;
        }
        long gapMs = rpApp.getMinimumTooltipGap() * 1000L;
        return lastToolTipTimeMs + gapMs - System.currentTimeMillis();
    }

    /**
     * Offers due tooltips now, or when the gap ends.
     */
    private void scheduleOfferOfDueToolTips() {
        handler.removeCallbacks(offerDueToolTipsTask);
        handler.postDelayed(offerDueToolTipsTask, Math.max(getGapRemainingMs(), 0));
    }

    /**
     * Sets, on every registered page with nothing on offer, its first tooltip that may show. The
     * page's callbacks then show it.
     */
    private final Runnable offerDueToolTipsTask = new Runnable() {
        @Override
        public void run() {
            for (Map.Entry<RPToolTipPage.PageType, RPToolTipPage> entry : pages.entrySet()) {
                List<Observable.OnPropertyChangedCallback> pageCallbacks = callbacks.get(entry.getKey());
                RPToolTipPage page = entry.getValue();
                if (pageCallbacks == null || pageCallbacks.isEmpty() || page.getCurrentToolTip().get() != null) {
                    continue;
                }
                for (RPToolTip toolTip : page.getToolTips()) {
                    if (toolTip.shouldShowToolTip(entry.getKey())) {
                        page.setCurrentToolTip(toolTip);
                        break;
                    }
                }
            }
        }
    };
}
