/*
 * Answers the data-binding library's mapper calls for this module. Both getDataBinder variants
 * always return null. getLayoutId gives 0 for every tag because its table is empty.
 * convertBrIdToString reads names from a fixed table of ids. collectDependencies reports one
 * further mapper to consult. The two tables sit in nested holder classes, so each is filled only
 * when it is first read.
 */
package com.renvolia.framework;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework module's mapper, in the form the data-binding compiler gives a module without
 * layouts of its own: no layout is mapped, so every lookup answers "not handled here" (null or 0).
 * It still lists the module's binding property names (ids from com.renvolia.framework.BR) and the
 * adapters library it builds on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty: this module registers no layouts, so every layout id looks up as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  /**
   * The lookup below finds no entry for any id, because the table is empty, so the tag check is
   * skipped and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so 0 means "not mapped here". That is why
    // the test below is greater than zero.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Same as the single-view form, but it checks the tag of the first view in the array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 at once, the same answer as a tag that is not found.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag, and the Integer is kept boxed until that case is
    // handled.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing null would throw, so a missing tag becomes 0. For example, "layout/x_0" finds
    // nothing in the empty map and yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. For example, 73 gives "title", while
    // 103 or -1 give null, and that null goes to the caller as it is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency. A new mapper instance is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding property ids 0 to 102 mapped to their names, as in com.renvolia.framework.BR.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 104 holds the 103 entries put below, ids 0 through 102, with one slot to spare.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(104);

    static {
      // Id 0 is _all, the id data binding uses to say that every property of an object changed.
      sKeys.put(0, "_all");
      sKeys.put(1, "playbarVisible");
      sKeys.put(2, "galleryHasNext");
      sKeys.put(3, "favouriteShows");
      sKeys.put(4, "seekProgress");
      sKeys.put(5, "showDABScanButton");
      sKeys.put(6, "tabLayoutId");
      sKeys.put(7, "textEnd");
      sKeys.put(8, "showEmptyState");
      sKeys.put(9, "playbarExpansion");
      sKeys.put(10, "defaultWebUrl");
      sKeys.put(11, "height");
      sKeys.put(12, "deviceType");
      sKeys.put(13, "mediaRouterVisible");
      sKeys.put(14, "hasFavouriteShows");
      sKeys.put(15, "galleryHasPrevious");
      sKeys.put(16, "openWearableAppOnStartup");
      sKeys.put(17, "showMore");
      sKeys.put(18, "showNoContent");
      sKeys.put(19, "icon");
      sKeys.put(20, "showDABIndicator");
      sKeys.put(21, "favouriteStations");
      sKeys.put(22, "textStart");
      sKeys.put(23, "showLoading");
      sKeys.put(24, "seekBufferProgress");
      sKeys.put(25, "noContentText");
      sKeys.put(26, "loadMoreText");
      sKeys.put(27, "hasFavouriteStations");
      sKeys.put(28, "sectionTitle");
      sKeys.put(29, "queryText");
      sKeys.put(30, "nowPlayingFocusable");
      sKeys.put(31, "titleTwo");
      sKeys.put(32, "sleepTimerSecondsRemaining");
      sKeys.put(33, "castConnected");
      sKeys.put(34, "newTagVisible");
      sKeys.put(35, "castingToText");
      sKeys.put(36, "expandPlaybar");
      sKeys.put(37, "titleOne");
      sKeys.put(38, "userAgent");
      sKeys.put(39, "url");
      sKeys.put(40, "emptyStateDrawable");
      sKeys.put(41, "playbarExpanded");
      sKeys.put(42, "shareTitle");
      sKeys.put(43, "dabIndicatorText");
      sKeys.put(44, "contentInset");
      sKeys.put(45, "width");
      sKeys.put(46, "currentService");
      sKeys.put(47, "showHybridSettingsButton");
      sKeys.put(48, "serviceType");
      sKeys.put(49, "wearableDeviceState");
      sKeys.put(50, "titleThree");
      sKeys.put(51, "showAboutButton");
      sKeys.put(52, "webViewPaused");
      sKeys.put(53, "subTitle");
      sKeys.put(54, "homeTabLayoutVM");
      sKeys.put(55, "opInAnalytics");
      sKeys.put(56, "autoPlayOnStartUp");
      sKeys.put(57, "isFavourite");
      sKeys.put(58, "tabIdx");
      sKeys.put(59, "indicatorText");
      sKeys.put(60, "showCallToAction");
      sKeys.put(61, "searchHasFocus");
      sKeys.put(62, "toolbarTitle");
      sKeys.put(63, "useDabWhenAvailable");
      sKeys.put(64, "webUrl");
      sKeys.put(65, "contentSeekable");
      sKeys.put(66, "viewModel");
      sKeys.put(67, "adswizzCompanionVisible");
      sKeys.put(68, "deviceState");
      sKeys.put(69, "moreTextVisible");
      sKeys.put(70, "nowPlayingImageUrl");
      sKeys.put(71, "advertisingId");
      sKeys.put(72, "hasLocation");
      sKeys.put(73, "title");
      sKeys.put(74, "expandText");
      sKeys.put(75, "nowPlaying");
      sKeys.put(76, "headerStyle");
      sKeys.put(77, "expanded");
      sKeys.put(78, "showUseDabWhenAvailable");
      sKeys.put(79, "imageUrl");
      sKeys.put(80, "appImage");
      sKeys.put(81, "pagerAdapter");
      sKeys.put(82, "padding");
      sKeys.put(83, "optOutOfAnalyticsAvailable");
      sKeys.put(84, "appName");
      sKeys.put(85, "jsInterface");
      sKeys.put(86, "emptyStateText");
      sKeys.put(87, "showArrow");
      sKeys.put(88, "bouncePlaybar");
      sKeys.put(89, "highQuality");
      sKeys.put(90, "canRefresh");
      sKeys.put(91, "playButton");
      sKeys.put(92, "referrer");
      sKeys.put(93, "invertTextColor");
      sKeys.put(94, "declined");
      sKeys.put(95, "galleryLoading");
      sKeys.put(96, "layoutManager");
      sKeys.put(97, "service");
      sKeys.put(98, "refreshing");
      sKeys.put(99, "castAvailable");
      sKeys.put(100, "showGoogleCastDialog");
      sKeys.put(101, "location");
      sKeys.put(102, "landscape");
    }
  }

  /**
   * Tag to R.layout id: empty, as this module has no layouts.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 0, since nothing is ever put here. getLayoutId reads it and so always finds
     * nothing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
