/*
 * Turns Android layout resource ids and root-view tags into the matching binding objects for this
 * package's layouts. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local number from 1 to 62. A switch on that number picks the layout, and the root view's tag
 * string then picks the binding class: the default one, or for three layouts a
 * sw533dp-land-television class. Two nested lookup classes answer the reverse questions: a tag
 * string gives a layout id, and a binding-property id gives a property name. collectDependencies
 * returns two further mappers from other packages.
 */
package uk.co.eldavan.base;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.eldavan.base.databinding.ActivityAdvertBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpaboutBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpazBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpdataManagementBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpdevicesBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpeasyModeBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRphomeBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpintroBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRplocationBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpmoreBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpprivacyPolicyBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpprivacyPolicyBindingSw533dpLandTelevisionImpl;
import uk.co.eldavan.base.databinding.ActivityRpsettingsBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpsleepTimerBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRpstationBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRptvazBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRptvsearchBindingImpl;
import uk.co.eldavan.base.databinding.ActivityRptvserviceDetailBindingImpl;
import uk.co.eldavan.base.databinding.ActivityTvhomeBindingImpl;
import uk.co.eldavan.base.databinding.BottomSheetShareDialogBindingImpl;
import uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBindingImpl;
import uk.co.eldavan.base.databinding.DeviceRowBindingImpl;
import uk.co.eldavan.base.databinding.EasyModeServiceButtonBindingImpl;
import uk.co.eldavan.base.databinding.ExpandablePlaybarLayoutBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpazBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpdataManagementBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpdevicesBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpdiscoverBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRphomeBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRplocationBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpmoreBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpmoreShowBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpmyradioBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpprivacyPolicyBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpsearchBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpsettingsBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpstationOnairBindingImpl;
import uk.co.eldavan.base.databinding.FragmentRpstationWhatsonBindingImpl;
import uk.co.eldavan.base.databinding.FragmentSplashAdvertBindingImpl;
import uk.co.eldavan.base.databinding.HomeTabLayoutBindingImpl;
import uk.co.eldavan.base.databinding.NoContentLayoutBindingImpl;
import uk.co.eldavan.base.databinding.PlayBarGalleryItemBindingImpl;
import uk.co.eldavan.base.databinding.PlayableGridItemStyleOneBindingImpl;
import uk.co.eldavan.base.databinding.PlayableGridItemStyleTwoBindingImpl;
import uk.co.eldavan.base.databinding.PlayableItemStyleOneBindingImpl;
import uk.co.eldavan.base.databinding.PlayableItemStyleOneBindingSw533dpLandTelevisionImpl;
import uk.co.eldavan.base.databinding.PlayableItemStyleTwoBindingImpl;
import uk.co.eldavan.base.databinding.PlayableItemStyleTwoBindingSw533dpLandTelevisionImpl;
import uk.co.eldavan.base.databinding.PlayableListItemBindingImpl;
import uk.co.eldavan.base.databinding.PlayableListItemChildBindingImpl;
import uk.co.eldavan.base.databinding.PlayableListItemGroupBindingImpl;
import uk.co.eldavan.base.databinding.PlaybarBindingImpl;
import uk.co.eldavan.base.databinding.PlaybarControlsBindingImpl;
import uk.co.eldavan.base.databinding.PlaybarExpandedBindingImpl;
import uk.co.eldavan.base.databinding.RpTitleviewLayoutBindingImpl;
import uk.co.eldavan.base.databinding.SectionAutoFitGridRowBindingImpl;
import uk.co.eldavan.base.databinding.SectionGenericItemRowBindingImpl;
import uk.co.eldavan.base.databinding.SectionPlayableItemHeaderStyleOneBindingImpl;
import uk.co.eldavan.base.databinding.SectionPlayableItemHeaderStyleTwoBindingImpl;
import uk.co.eldavan.base.databinding.SectionPlayableItemsRowBindingImpl;
import uk.co.eldavan.base.databinding.ShareIntentRowBindingImpl;
import uk.co.eldavan.base.databinding.SimpleGridItemBindingImpl;
import uk.co.eldavan.base.databinding.SimpleListItemBindingImpl;
import uk.co.eldavan.base.databinding.SimpleSectionListItemBindingImpl;
import uk.co.eldavan.base.databinding.WhatsOnStickySectionHeaderBindingImpl;

/**
 * Holds no instance state. Every table is static and filled in static initialisers, so all
 * instances share the same lookups and the methods can be called in any order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as "not one of this package's layouts". The numbers run in the
   * alphabetical order of the layout file names. They are private, so renumbering them touches
   * only this class.
   */
  private static final int LAYOUT_ACTIVITYADVERT = 1;

  private static final int LAYOUT_ACTIVITYRPABOUT = 2;

  private static final int LAYOUT_ACTIVITYRPAZ = 3;

  private static final int LAYOUT_ACTIVITYRPDATAMANAGEMENT = 4;

  private static final int LAYOUT_ACTIVITYRPDEVICES = 5;

  private static final int LAYOUT_ACTIVITYRPEASYMODE = 6;

  private static final int LAYOUT_ACTIVITYRPHOME = 7;

  private static final int LAYOUT_ACTIVITYRPINTRO = 8;

  private static final int LAYOUT_ACTIVITYRPLOCATION = 9;

  private static final int LAYOUT_ACTIVITYRPMORE = 10;

  private static final int LAYOUT_ACTIVITYRPPRIVACYPOLICY = 11;

  private static final int LAYOUT_ACTIVITYRPSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYRPSLEEPTIMER = 13;

  private static final int LAYOUT_ACTIVITYRPSTATION = 14;

  private static final int LAYOUT_ACTIVITYRPTVAZ = 15;

  private static final int LAYOUT_ACTIVITYRPTVSEARCH = 16;

  private static final int LAYOUT_ACTIVITYRPTVSERVICEDETAIL = 17;

  private static final int LAYOUT_ACTIVITYTVHOME = 18;

  private static final int LAYOUT_BOTTOMSHEETSHAREDIALOG = 19;

  private static final int LAYOUT_DABSERVICEINDICATORLAYOUT = 20;

  private static final int LAYOUT_DEVICEROW = 21;

  private static final int LAYOUT_EASYMODESERVICEBUTTON = 22;

  private static final int LAYOUT_EXPANDABLEPLAYBARLAYOUT = 23;

  private static final int LAYOUT_FRAGMENTRPAZ = 24;

  private static final int LAYOUT_FRAGMENTRPDATAMANAGEMENT = 25;

  private static final int LAYOUT_FRAGMENTRPDEVICES = 26;

  private static final int LAYOUT_FRAGMENTRPDISCOVER = 27;

  private static final int LAYOUT_FRAGMENTRPHOME = 28;

  private static final int LAYOUT_FRAGMENTRPLOCATION = 29;

  private static final int LAYOUT_FRAGMENTRPMORE = 30;

  private static final int LAYOUT_FRAGMENTRPMORESHOW = 31;

  private static final int LAYOUT_FRAGMENTRPMYRADIO = 32;

  private static final int LAYOUT_FRAGMENTRPPRIVACYPOLICY = 33;

  private static final int LAYOUT_FRAGMENTRPSEARCH = 34;

  private static final int LAYOUT_FRAGMENTRPSETTINGS = 35;

  private static final int LAYOUT_FRAGMENTRPSTATIONONAIR = 36;

  private static final int LAYOUT_FRAGMENTRPSTATIONWHATSON = 37;

  private static final int LAYOUT_FRAGMENTSPLASHADVERT = 38;

  private static final int LAYOUT_HOMETABLAYOUT = 39;

  private static final int LAYOUT_NOCONTENTLAYOUT = 40;

  private static final int LAYOUT_PLAYBARGALLERYITEM = 41;

  private static final int LAYOUT_PLAYABLEGRIDITEMSTYLEONE = 42;

  private static final int LAYOUT_PLAYABLEGRIDITEMSTYLETWO = 43;

  /**
   * This number, along with 45 and 50, is one of the three the View[] overload of getDataBinder
   * also handles. The binding classes for these layouts are built from an array of root views
   * rather than from a single view.
   */
  private static final int LAYOUT_PLAYABLEITEMSTYLEONE = 44;

  private static final int LAYOUT_PLAYABLEITEMSTYLETWO = 45;

  private static final int LAYOUT_PLAYABLELISTITEM = 46;

  private static final int LAYOUT_PLAYABLELISTITEMCHILD = 47;

  private static final int LAYOUT_PLAYABLELISTITEMGROUP = 48;

  private static final int LAYOUT_PLAYBAR = 49;

  private static final int LAYOUT_PLAYBARCONTROLS = 50;

  private static final int LAYOUT_PLAYBAREXPANDED = 51;

  private static final int LAYOUT_RPTITLEVIEWLAYOUT = 52;

  private static final int LAYOUT_SECTIONAUTOFITGRIDROW = 53;

  private static final int LAYOUT_SECTIONGENERICITEMROW = 54;

  private static final int LAYOUT_SECTIONPLAYABLEITEMHEADERSTYLEONE = 55;

  private static final int LAYOUT_SECTIONPLAYABLEITEMHEADERSTYLETWO = 56;

  private static final int LAYOUT_SECTIONPLAYABLEITEMSROW = 57;

  private static final int LAYOUT_SHAREINTENTROW = 58;

  private static final int LAYOUT_SIMPLEGRIDITEM = 59;

  private static final int LAYOUT_SIMPLELISTITEM = 60;

  private static final int LAYOUT_SIMPLESECTIONLISTITEM = 61;

  /**
   * The highest local number, which is also the count of layouts and the initial capacity of
   * INTERNAL_LAYOUT_ID_LOOKUP. A layout added here would need a constant 63, a put in the static
   * block and a case in the single-view switch, or it would never resolve.
   */
  private static final int LAYOUT_WHATSONSTICKYSECTIONHEADER = 62;

  /**
   * Maps each R.layout id of this package to its local number. The switch in getDataBinder can
   * then use the declared compile-time constants as case labels instead of the resource ids
   * themselves.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

  static {
    // Filled once, when the class is initialised, before any getDataBinder call can read it. The
    // order of the puts does not matter, because SparseIntArray keeps its keys sorted on its own.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_advert, LAYOUT_ACTIVITYADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpabout, LAYOUT_ACTIVITYRPABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpaz, LAYOUT_ACTIVITYRPAZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpdata_management, LAYOUT_ACTIVITYRPDATAMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpdevices, LAYOUT_ACTIVITYRPDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpeasy_mode, LAYOUT_ACTIVITYRPEASYMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rphome, LAYOUT_ACTIVITYRPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpintro, LAYOUT_ACTIVITYRPINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rplocation, LAYOUT_ACTIVITYRPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpmore, LAYOUT_ACTIVITYRPMORE);
    // Only one resource id is registered for the privacy-policy activity. Its
    // sw533dp-land-television variant shares that same R.layout id, so the two are told apart
    // later by the root view's tag, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpprivacy_policy, LAYOUT_ACTIVITYRPPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpsettings, LAYOUT_ACTIVITYRPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpsleep_timer, LAYOUT_ACTIVITYRPSLEEPTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rpstation, LAYOUT_ACTIVITYRPSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rptvaz, LAYOUT_ACTIVITYRPTVAZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rptvsearch, LAYOUT_ACTIVITYRPTVSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_rptvservice_detail, LAYOUT_ACTIVITYRPTVSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.activity_tvhome, LAYOUT_ACTIVITYTVHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.bottom_sheet_share_dialog, LAYOUT_BOTTOMSHEETSHAREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.dab_service_indicator_layout, LAYOUT_DABSERVICEINDICATORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.device_row, LAYOUT_DEVICEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.easy_mode_service_button, LAYOUT_EASYMODESERVICEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.expandable_playbar_layout, LAYOUT_EXPANDABLEPLAYBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpaz, LAYOUT_FRAGMENTRPAZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpdata_management, LAYOUT_FRAGMENTRPDATAMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpdevices, LAYOUT_FRAGMENTRPDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpdiscover, LAYOUT_FRAGMENTRPDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rphome, LAYOUT_FRAGMENTRPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rplocation, LAYOUT_FRAGMENTRPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpmore, LAYOUT_FRAGMENTRPMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpmore_show, LAYOUT_FRAGMENTRPMORESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpmyradio, LAYOUT_FRAGMENTRPMYRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpprivacy_policy, LAYOUT_FRAGMENTRPPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpsearch, LAYOUT_FRAGMENTRPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpsettings, LAYOUT_FRAGMENTRPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpstation_onair, LAYOUT_FRAGMENTRPSTATIONONAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_rpstation_whatson, LAYOUT_FRAGMENTRPSTATIONWHATSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.fragment_splash_advert, LAYOUT_FRAGMENTSPLASHADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.home_tab_layout, LAYOUT_HOMETABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.no_content_layout, LAYOUT_NOCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.play_bar_gallery_item, LAYOUT_PLAYBARGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_grid_item_style_one, LAYOUT_PLAYABLEGRIDITEMSTYLEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_grid_item_style_two, LAYOUT_PLAYABLEGRIDITEMSTYLETWO);
    // playable_item_style_one and playable_item_style_two, like activity_rpprivacy_policy, each
    // have two tag variants behind a single layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_item_style_one, LAYOUT_PLAYABLEITEMSTYLEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_item_style_two, LAYOUT_PLAYABLEITEMSTYLETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_list_item, LAYOUT_PLAYABLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_list_item_child, LAYOUT_PLAYABLELISTITEMCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playable_list_item_group, LAYOUT_PLAYABLELISTITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playbar, LAYOUT_PLAYBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playbar_controls, LAYOUT_PLAYBARCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.playbar_expanded, LAYOUT_PLAYBAREXPANDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.rp_titleview_layout, LAYOUT_RPTITLEVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.section_auto_fit_grid_row, LAYOUT_SECTIONAUTOFITGRIDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.section_generic_item_row, LAYOUT_SECTIONGENERICITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.section_playable_item_header_style_one, LAYOUT_SECTIONPLAYABLEITEMHEADERSTYLEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.section_playable_item_header_style_two, LAYOUT_SECTIONPLAYABLEITEMHEADERSTYLETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.section_playable_items_row, LAYOUT_SECTIONPLAYABLEITEMSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.share_intent_row, LAYOUT_SHAREINTENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.simple_grid_item, LAYOUT_SIMPLEGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.simple_list_item, LAYOUT_SIMPLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.simple_section_list_item, LAYOUT_SIMPLESECTIONLISTITEM);
    // Last of 62 puts, one for each LAYOUT_ constant. A layout id left out of this block makes
    // getDataBinder return null for it, even though a case exists for its local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(uk.co.eldavan.base.R.layout.whats_on_sticky_section_header, LAYOUT_WHATSONSTICKYSECTIONHEADER);
  }

  /**
   * Builds the binding for a single inflated root view. For example, R.layout.device_row looks up
   * to 21. Case LAYOUT_DEVICEROW then compares the tag with "layout/device_row_0" and returns a
   * new DeviceRowBindingImpl. A layout id that is not in the lookup returns null without the tag
   * ever being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table comes back as 0, the SparseIntArray default, and the next check
    // relies on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this package. It must hold a
      // string of the form folder/name_0 that says which resource file the root came from.
      final Object tag = view.getTag();
      // A known layout whose root has no tag aborts with a RuntimeException instead of returning
      // null. That keeps this case separate from the unknown-layout result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 62 has a case, and every case either returns a binding or
      // throws. So the switch never falls through for a number the lookup produced.
      switch(localizedLayoutId) {
        // The pattern shared by all cases: the tag must equal the exact string for the default
        // layout folder. The literal's equals is used, so a tag that is not a String, or is any
        // other string, simply fails the match. Anything that fails ends in an
        // IllegalArgumentException naming the layout and the tag received.
        case  LAYOUT_ACTIVITYADVERT: {
          if ("layout/activity_advert_0".equals(tag)) {
            return new ActivityAdvertBindingImpl(component, view);
          }
          // The message echoes the offending tag. For example, the root of activity_rpabout passed
          // with the advert layout id reports "Received: layout/activity_rpabout_0".
          throw new IllegalArgumentException("The tag for activity_advert is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPABOUT: {
          if ("layout/activity_rpabout_0".equals(tag)) {
            return new ActivityRpaboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpabout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPAZ: {
          if ("layout/activity_rpaz_0".equals(tag)) {
            return new ActivityRpazBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpaz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPDATAMANAGEMENT: {
          if ("layout/activity_rpdata_management_0".equals(tag)) {
            return new ActivityRpdataManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpdata_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPDEVICES: {
          if ("layout/activity_rpdevices_0".equals(tag)) {
            return new ActivityRpdevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpdevices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPEASYMODE: {
          if ("layout/activity_rpeasy_mode_0".equals(tag)) {
            return new ActivityRpeasyModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpeasy_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPHOME: {
          if ("layout/activity_rphome_0".equals(tag)) {
            return new ActivityRphomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rphome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPINTRO: {
          if ("layout/activity_rpintro_0".equals(tag)) {
            return new ActivityRpintroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpintro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPLOCATION: {
          if ("layout/activity_rplocation_0".equals(tag)) {
            return new ActivityRplocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rplocation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPMORE: {
          if ("layout/activity_rpmore_0".equals(tag)) {
            return new ActivityRpmoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpmore is invalid. Received: " + tag);
        }
        // One of the three layouts with a second resource variant. Both variants share local
        // number 11, and the tag alone decides which implementation class is built.
        case  LAYOUT_ACTIVITYRPPRIVACYPOLICY: {
          if ("layout/activity_rpprivacy_policy_0".equals(tag)) {
            return new ActivityRpprivacyPolicyBindingImpl(component, view);
          }
          // A root inflated from the sw533dp-land-television folder carries that folder in its tag
          // and gets its own binding class. The default check runs first, but the two strings
          // differ, so the order of the checks never changes the result.
          if ("layout-sw533dp-land-television/activity_rpprivacy_policy_0".equals(tag)) {
            return new ActivityRpprivacyPolicyBindingSw533dpLandTelevisionImpl(component, view);
          }
          // Reached when the tag matches neither variant, for example a root tagged
          // "layout/fragment_rpprivacy_policy_0" passed with the activity's layout id.
          throw new IllegalArgumentException("The tag for activity_rpprivacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPSETTINGS: {
          if ("layout/activity_rpsettings_0".equals(tag)) {
            return new ActivityRpsettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpsettings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPSLEEPTIMER: {
          if ("layout/activity_rpsleep_timer_0".equals(tag)) {
            return new ActivityRpsleepTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpsleep_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPSTATION: {
          if ("layout/activity_rpstation_0".equals(tag)) {
            return new ActivityRpstationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rpstation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPTVAZ: {
          if ("layout/activity_rptvaz_0".equals(tag)) {
            return new ActivityRptvazBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rptvaz is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPTVSEARCH: {
          if ("layout/activity_rptvsearch_0".equals(tag)) {
            return new ActivityRptvsearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rptvsearch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRPTVSERVICEDETAIL: {
          if ("layout/activity_rptvservice_detail_0".equals(tag)) {
            return new ActivityRptvserviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rptvservice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTVHOME: {
          if ("layout/activity_tvhome_0".equals(tag)) {
            return new ActivityTvhomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tvhome is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSHAREDIALOG: {
          if ("layout/bottom_sheet_share_dialog_0".equals(tag)) {
            return new BottomSheetShareDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_share_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DABSERVICEINDICATORLAYOUT: {
          if ("layout/dab_service_indicator_layout_0".equals(tag)) {
            return new DabServiceIndicatorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dab_service_indicator_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEROW: {
          if ("layout/device_row_0".equals(tag)) {
            return new DeviceRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_row is invalid. Received: " + tag);
        }
        case  LAYOUT_EASYMODESERVICEBUTTON: {
          if ("layout/easy_mode_service_button_0".equals(tag)) {
            return new EasyModeServiceButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for easy_mode_service_button is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLEPLAYBARLAYOUT: {
          if ("layout/expandable_playbar_layout_0".equals(tag)) {
            return new ExpandablePlaybarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for expandable_playbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPAZ: {
          if ("layout/fragment_rpaz_0".equals(tag)) {
            return new FragmentRpazBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpaz is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPDATAMANAGEMENT: {
          if ("layout/fragment_rpdata_management_0".equals(tag)) {
            return new FragmentRpdataManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpdata_management is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPDEVICES: {
          if ("layout/fragment_rpdevices_0".equals(tag)) {
            return new FragmentRpdevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpdevices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPDISCOVER: {
          if ("layout/fragment_rpdiscover_0".equals(tag)) {
            return new FragmentRpdiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpdiscover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPHOME: {
          if ("layout/fragment_rphome_0".equals(tag)) {
            return new FragmentRphomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rphome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPLOCATION: {
          if ("layout/fragment_rplocation_0".equals(tag)) {
            return new FragmentRplocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rplocation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPMORE: {
          if ("layout/fragment_rpmore_0".equals(tag)) {
            return new FragmentRpmoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpmore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPMORESHOW: {
          if ("layout/fragment_rpmore_show_0".equals(tag)) {
            return new FragmentRpmoreShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpmore_show is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPMYRADIO: {
          if ("layout/fragment_rpmyradio_0".equals(tag)) {
            return new FragmentRpmyradioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpmyradio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPPRIVACYPOLICY: {
          if ("layout/fragment_rpprivacy_policy_0".equals(tag)) {
            return new FragmentRpprivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpprivacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPSEARCH: {
          if ("layout/fragment_rpsearch_0".equals(tag)) {
            return new FragmentRpsearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpsearch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPSETTINGS: {
          if ("layout/fragment_rpsettings_0".equals(tag)) {
            return new FragmentRpsettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpsettings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPSTATIONONAIR: {
          if ("layout/fragment_rpstation_onair_0".equals(tag)) {
            return new FragmentRpstationOnairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpstation_onair is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRPSTATIONWHATSON: {
          if ("layout/fragment_rpstation_whatson_0".equals(tag)) {
            return new FragmentRpstationWhatsonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rpstation_whatson is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASHADVERT: {
          if ("layout/fragment_splash_advert_0".equals(tag)) {
            return new FragmentSplashAdvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash_advert is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETABLAYOUT: {
          if ("layout/home_tab_layout_0".equals(tag)) {
            return new HomeTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NOCONTENTLAYOUT: {
          if ("layout/no_content_layout_0".equals(tag)) {
            return new NoContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYBARGALLERYITEM: {
          if ("layout/play_bar_gallery_item_0".equals(tag)) {
            return new PlayBarGalleryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_bar_gallery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYABLEGRIDITEMSTYLEONE: {
          if ("layout/playable_grid_item_style_one_0".equals(tag)) {
            return new PlayableGridItemStyleOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playable_grid_item_style_one is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYABLEGRIDITEMSTYLETWO: {
          if ("layout/playable_grid_item_style_two_0".equals(tag)) {
            return new PlayableGridItemStyleTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playable_grid_item_style_two is invalid. Received: " + tag);
        }
        // playable_item_style_one has both a tag variant and an array-based constructor. So this
        // single-view path must also pick one of two classes.
        case  LAYOUT_PLAYABLEITEMSTYLEONE: {
          if ("layout/playable_item_style_one_0".equals(tag)) {
            // The binding class takes a View array, so the lone root is wrapped as a one-element
            // array. The View[] overload further down builds the same classes from the caller's
            // whole array.
            return new PlayableItemStyleOneBindingImpl(component, new View[]{view});
          }
          // Same variant choice as for the privacy-policy activity, with the wrapped one-element
          // array handed to the television-specific class.
          if ("layout-sw533dp-land-television/playable_item_style_one_0".equals(tag)) {
            return new PlayableItemStyleOneBindingSw533dpLandTelevisionImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for playable_item_style_one is invalid. Received: " + tag);
        }
        // Mirrors the style_one case exactly: local number 45, two tag variants, and a one-element
        // array for both classes.
        case  LAYOUT_PLAYABLEITEMSTYLETWO: {
          if ("layout/playable_item_style_two_0".equals(tag)) {
            return new PlayableItemStyleTwoBindingImpl(component, new View[]{view});
          }
          if ("layout-sw533dp-land-television/playable_item_style_two_0".equals(tag)) {
            return new PlayableItemStyleTwoBindingSw533dpLandTelevisionImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for playable_item_style_two is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYABLELISTITEM: {
          if ("layout/playable_list_item_0".equals(tag)) {
            return new PlayableListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playable_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYABLELISTITEMCHILD: {
          if ("layout/playable_list_item_child_0".equals(tag)) {
            return new PlayableListItemChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playable_list_item_child is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYABLELISTITEMGROUP: {
          if ("layout/playable_list_item_group_0".equals(tag)) {
            return new PlayableListItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playable_list_item_group is invalid. Received: " + tag);
        }
        // The full-string equals keeps "layout/playbar_0" apart from "layout/playbar_controls_0"
        // even though one is a prefix of the other. A looser comparison could hand a
        // playbar_controls root to the wrong binding class.
        case  LAYOUT_PLAYBAR: {
          if ("layout/playbar_0".equals(tag)) {
            return new PlaybarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playbar is invalid. Received: " + tag);
        }
        // playbar_controls has no tag variant but is still built from an array, which is why it
        // appears in both getDataBinder overloads.
        case  LAYOUT_PLAYBARCONTROLS: {
          if ("layout/playbar_controls_0".equals(tag)) {
            // Only the single root is passed here. A caller holding several root views for this
            // layout goes through the View[] overload instead.
            return new PlaybarControlsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for playbar_controls is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYBAREXPANDED: {
          if ("layout/playbar_expanded_0".equals(tag)) {
            return new PlaybarExpandedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playbar_expanded is invalid. Received: " + tag);
        }
        case  LAYOUT_RPTITLEVIEWLAYOUT: {
          if ("layout/rp_titleview_layout_0".equals(tag)) {
            return new RpTitleviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rp_titleview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONAUTOFITGRIDROW: {
          if ("layout/section_auto_fit_grid_row_0".equals(tag)) {
            return new SectionAutoFitGridRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_auto_fit_grid_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONGENERICITEMROW: {
          if ("layout/section_generic_item_row_0".equals(tag)) {
            return new SectionGenericItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_generic_item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONPLAYABLEITEMHEADERSTYLEONE: {
          if ("layout/section_playable_item_header_style_one_0".equals(tag)) {
            return new SectionPlayableItemHeaderStyleOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_playable_item_header_style_one is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONPLAYABLEITEMHEADERSTYLETWO: {
          if ("layout/section_playable_item_header_style_two_0".equals(tag)) {
            return new SectionPlayableItemHeaderStyleTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_playable_item_header_style_two is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONPLAYABLEITEMSROW: {
          if ("layout/section_playable_items_row_0".equals(tag)) {
            return new SectionPlayableItemsRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_playable_items_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SHAREINTENTROW: {
          if ("layout/share_intent_row_0".equals(tag)) {
            return new ShareIntentRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_intent_row is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLEGRIDITEM: {
          if ("layout/simple_grid_item_0".equals(tag)) {
            return new SimpleGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLELISTITEM: {
          if ("layout/simple_list_item_0".equals(tag)) {
            return new SimpleListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLESECTIONLISTITEM: {
          if ("layout/simple_section_list_item_0".equals(tag)) {
            return new SimpleSectionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_section_list_item is invalid. Received: " + tag);
        }
        // Last case, local number 62. No default branch is needed, because every number the lookup
        // can return has a case above.
        case  LAYOUT_WHATSONSTICKYSECTIONHEADER: {
          if ("layout/whats_on_sticky_section_header_0".equals(tag)) {
            return new WhatsOnStickySectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for whats_on_sticky_section_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known local
    // number ends in a return or a throw inside the switch. Null here means this mapper has no
    // binding for the layout.
    return null;
  }

  /**
   * Builds a binding from an array of root views, taking the tag from the first element only. Of
   * the 62 layouts, only playable_item_style_one, playable_item_style_two and playbar_controls are
   * handled here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Check for a valid array of views
    if(views == null || views.length == 0) {
      // This early return happens before any lookup, so views[0] below is never read from an empty
      // array.
      return null;
    }
    // Same translation as in the single-view overload. Again, 0 means the layout id does not
    // belong to this package.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is examined. The tags of the remaining array elements are never
      // read in this method.
      final Object tag = views[0].getTag();
      // This check runs before the switch. So a known layout such as device_row with an untagged
      // first view throws here, even though the switch below would return null for it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the three array-built layouts have cases. The other 59 local numbers fall out of the
      // switch to the final null.
      switch (localizedLayoutId) {
        // Same two-variant choice as the single-view case for local number 44, but the caller's
        // array is passed on whole instead of a one-element wrapper.
        case LAYOUT_PLAYABLEITEMSTYLEONE: {
          if ("layout/playable_item_style_one_0".equals(tag)) {
            return new PlayableItemStyleOneBindingImpl(component, views);
          }
          if ("layout-sw533dp-land-television/playable_item_style_one_0".equals(tag)) {
            return new PlayableItemStyleOneBindingSw533dpLandTelevisionImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for playable_item_style_one is invalid. Received: " + tag);
        }
        case LAYOUT_PLAYABLEITEMSTYLETWO: {
          if ("layout/playable_item_style_two_0".equals(tag)) {
            return new PlayableItemStyleTwoBindingImpl(component, views);
          }
          if ("layout-sw533dp-land-television/playable_item_style_two_0".equals(tag)) {
            return new PlayableItemStyleTwoBindingSw533dpLandTelevisionImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for playable_item_style_two is invalid. Received: " + tag);
        }
        // playbar_controls has no variant folder, so only the default tag string is accepted.
        case LAYOUT_PLAYBARCONTROLS: {
          if ("layout/playbar_controls_0".equals(tag)) {
            return new PlaybarControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for playbar_controls is invalid. Received: " + tag);
        }
      }
    }
    // Returned for a foreign layout id, or for any of the 59 known layouts without an array-based
    // case. For example, device_row maps to 21, finds no case here and ends up with null.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to the R.layout id of the file it names. For example,
   * "layout-sw533dp-land-television/playable_item_style_two_0" and
   * "layout/playable_item_style_two_0" both give R.layout.playable_item_style_two.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. That is the same value an unknown tag gets, so callers cannot
    // tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys is what initialises that nested class and fills
    // its map. The map is therefore built on the first getLayoutId call rather than when this
    // outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map stores boxed Integers, and a missing key yields null. That null is turned into 0
    // before unboxing, so the conversion cannot throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-property id back to its name, for example 0 to "_all" or 66 to "viewModel". The
   * argument is used as given, with no range check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so negative ids and ids above 102 come
    // back as null. As with getLayoutId, the first call here is what initialises InnerBrLookup and
    // fills its table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two further packages. Each call creates a new list and new mapper
   * instances, so the caller owns what it receives.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized to 2 because the list always holds exactly the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the mapper for the data binding library's base adapters package.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second entry comes from a separate framework package whose mapper class has the same
    // simple name as this one. The fully qualified names keep the three DataBinderMapperImpl
    // classes apart in this file.
    result.add(new com.renvolia.framework.DataBinderMapperImpl());
    return result;
  }

  /**
   * A lazily built table from binding-property ids to property names, read only by
   * convertBrIdToString. Its keys run without gaps from 0 to 102.
   */
  private static class InnerBrLookup {
    /**
     * An initial capacity of 104 leaves room for the 103 entries below, so the array does not grow
     * while the static block runs. The puts also come in ascending key order, so each new key
     * lands at the end of SparseArray's sorted key array.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(104);

    static {
      // Id 0 holds the entry "_all" rather than the name of a single property, so the first real
      // property name starts at id 1.
      sKeys.put(0, "_all");
      // Ids follow no alphabetical order of the names, so a name cannot be found from its
      // position. Lookups are only ever by id.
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
      // The highest id is 102. An id one past it, 103, already returns null from
      // convertBrIdToString.
      sKeys.put(102, "landscape");
    }
  }

  /**
   * A lazily built map from root-view tag strings to R.layout ids, read only by getLayoutId. It
   * runs in the opposite direction to the tag checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 65 entries: 62 default tags plus three sw533dp-land-television tags. The capacity
     * argument matches that count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key is the exact string getDataBinder compares against, so a tag accepted there is
      // found here. The values are the R.layout ids, not the local numbers 1 to 62.
      sKeys.put("layout/activity_advert_0", uk.co.eldavan.base.R.layout.activity_advert);
      sKeys.put("layout/activity_rpabout_0", uk.co.eldavan.base.R.layout.activity_rpabout);
      sKeys.put("layout/activity_rpaz_0", uk.co.eldavan.base.R.layout.activity_rpaz);
      sKeys.put("layout/activity_rpdata_management_0", uk.co.eldavan.base.R.layout.activity_rpdata_management);
      sKeys.put("layout/activity_rpdevices_0", uk.co.eldavan.base.R.layout.activity_rpdevices);
      sKeys.put("layout/activity_rpeasy_mode_0", uk.co.eldavan.base.R.layout.activity_rpeasy_mode);
      sKeys.put("layout/activity_rphome_0", uk.co.eldavan.base.R.layout.activity_rphome);
      sKeys.put("layout/activity_rpintro_0", uk.co.eldavan.base.R.layout.activity_rpintro);
      sKeys.put("layout/activity_rplocation_0", uk.co.eldavan.base.R.layout.activity_rplocation);
      sKeys.put("layout/activity_rpmore_0", uk.co.eldavan.base.R.layout.activity_rpmore);
      sKeys.put("layout/activity_rpprivacy_policy_0", uk.co.eldavan.base.R.layout.activity_rpprivacy_policy);
      // A second key for the same layout id as the line above. getLayoutId therefore gives one
      // answer for both privacy-policy variants, and only getDataBinder distinguishes them by tag.
      sKeys.put("layout-sw533dp-land-television/activity_rpprivacy_policy_0", uk.co.eldavan.base.R.layout.activity_rpprivacy_policy);
      sKeys.put("layout/activity_rpsettings_0", uk.co.eldavan.base.R.layout.activity_rpsettings);
      sKeys.put("layout/activity_rpsleep_timer_0", uk.co.eldavan.base.R.layout.activity_rpsleep_timer);
      sKeys.put("layout/activity_rpstation_0", uk.co.eldavan.base.R.layout.activity_rpstation);
      sKeys.put("layout/activity_rptvaz_0", uk.co.eldavan.base.R.layout.activity_rptvaz);
      sKeys.put("layout/activity_rptvsearch_0", uk.co.eldavan.base.R.layout.activity_rptvsearch);
      sKeys.put("layout/activity_rptvservice_detail_0", uk.co.eldavan.base.R.layout.activity_rptvservice_detail);
      sKeys.put("layout/activity_tvhome_0", uk.co.eldavan.base.R.layout.activity_tvhome);
      sKeys.put("layout/bottom_sheet_share_dialog_0", uk.co.eldavan.base.R.layout.bottom_sheet_share_dialog);
      sKeys.put("layout/dab_service_indicator_layout_0", uk.co.eldavan.base.R.layout.dab_service_indicator_layout);
      sKeys.put("layout/device_row_0", uk.co.eldavan.base.R.layout.device_row);
      sKeys.put("layout/easy_mode_service_button_0", uk.co.eldavan.base.R.layout.easy_mode_service_button);
      sKeys.put("layout/expandable_playbar_layout_0", uk.co.eldavan.base.R.layout.expandable_playbar_layout);
      sKeys.put("layout/fragment_rpaz_0", uk.co.eldavan.base.R.layout.fragment_rpaz);
      sKeys.put("layout/fragment_rpdata_management_0", uk.co.eldavan.base.R.layout.fragment_rpdata_management);
      sKeys.put("layout/fragment_rpdevices_0", uk.co.eldavan.base.R.layout.fragment_rpdevices);
      sKeys.put("layout/fragment_rpdiscover_0", uk.co.eldavan.base.R.layout.fragment_rpdiscover);
      sKeys.put("layout/fragment_rphome_0", uk.co.eldavan.base.R.layout.fragment_rphome);
      sKeys.put("layout/fragment_rplocation_0", uk.co.eldavan.base.R.layout.fragment_rplocation);
      sKeys.put("layout/fragment_rpmore_0", uk.co.eldavan.base.R.layout.fragment_rpmore);
      sKeys.put("layout/fragment_rpmore_show_0", uk.co.eldavan.base.R.layout.fragment_rpmore_show);
      sKeys.put("layout/fragment_rpmyradio_0", uk.co.eldavan.base.R.layout.fragment_rpmyradio);
      sKeys.put("layout/fragment_rpprivacy_policy_0", uk.co.eldavan.base.R.layout.fragment_rpprivacy_policy);
      sKeys.put("layout/fragment_rpsearch_0", uk.co.eldavan.base.R.layout.fragment_rpsearch);
      sKeys.put("layout/fragment_rpsettings_0", uk.co.eldavan.base.R.layout.fragment_rpsettings);
      sKeys.put("layout/fragment_rpstation_onair_0", uk.co.eldavan.base.R.layout.fragment_rpstation_onair);
      sKeys.put("layout/fragment_rpstation_whatson_0", uk.co.eldavan.base.R.layout.fragment_rpstation_whatson);
      sKeys.put("layout/fragment_splash_advert_0", uk.co.eldavan.base.R.layout.fragment_splash_advert);
      sKeys.put("layout/home_tab_layout_0", uk.co.eldavan.base.R.layout.home_tab_layout);
      sKeys.put("layout/no_content_layout_0", uk.co.eldavan.base.R.layout.no_content_layout);
      sKeys.put("layout/play_bar_gallery_item_0", uk.co.eldavan.base.R.layout.play_bar_gallery_item);
      sKeys.put("layout/playable_grid_item_style_one_0", uk.co.eldavan.base.R.layout.playable_grid_item_style_one);
      sKeys.put("layout/playable_grid_item_style_two_0", uk.co.eldavan.base.R.layout.playable_grid_item_style_two);
      sKeys.put("layout/playable_item_style_one_0", uk.co.eldavan.base.R.layout.playable_item_style_one);
      // Same pairing as for the privacy policy: this television tag and the default
      // playable_item_style_one tag map to one id.
      sKeys.put("layout-sw533dp-land-television/playable_item_style_one_0", uk.co.eldavan.base.R.layout.playable_item_style_one);
      sKeys.put("layout/playable_item_style_two_0", uk.co.eldavan.base.R.layout.playable_item_style_two);
      sKeys.put("layout-sw533dp-land-television/playable_item_style_two_0", uk.co.eldavan.base.R.layout.playable_item_style_two);
      sKeys.put("layout/playable_list_item_0", uk.co.eldavan.base.R.layout.playable_list_item);
      sKeys.put("layout/playable_list_item_child_0", uk.co.eldavan.base.R.layout.playable_list_item_child);
      sKeys.put("layout/playable_list_item_group_0", uk.co.eldavan.base.R.layout.playable_list_item_group);
      sKeys.put("layout/playbar_0", uk.co.eldavan.base.R.layout.playbar);
      // playbar_controls needs only one key, since it has no variant folder even though its
      // binding is built from an array.
      sKeys.put("layout/playbar_controls_0", uk.co.eldavan.base.R.layout.playbar_controls);
      sKeys.put("layout/playbar_expanded_0", uk.co.eldavan.base.R.layout.playbar_expanded);
      sKeys.put("layout/rp_titleview_layout_0", uk.co.eldavan.base.R.layout.rp_titleview_layout);
      sKeys.put("layout/section_auto_fit_grid_row_0", uk.co.eldavan.base.R.layout.section_auto_fit_grid_row);
      sKeys.put("layout/section_generic_item_row_0", uk.co.eldavan.base.R.layout.section_generic_item_row);
      sKeys.put("layout/section_playable_item_header_style_one_0", uk.co.eldavan.base.R.layout.section_playable_item_header_style_one);
      sKeys.put("layout/section_playable_item_header_style_two_0", uk.co.eldavan.base.R.layout.section_playable_item_header_style_two);
      sKeys.put("layout/section_playable_items_row_0", uk.co.eldavan.base.R.layout.section_playable_items_row);
      sKeys.put("layout/share_intent_row_0", uk.co.eldavan.base.R.layout.share_intent_row);
      sKeys.put("layout/simple_grid_item_0", uk.co.eldavan.base.R.layout.simple_grid_item);
      sKeys.put("layout/simple_list_item_0", uk.co.eldavan.base.R.layout.simple_list_item);
      sKeys.put("layout/simple_section_list_item_0", uk.co.eldavan.base.R.layout.simple_section_list_item);
      // Final entry. A tag not listed anywhere in this block makes getLayoutId return 0, just as a
      // null tag does.
      sKeys.put("layout/whats_on_sticky_section_header_0", uk.co.eldavan.base.R.layout.whats_on_sticky_section_header);
    }
  }
}
