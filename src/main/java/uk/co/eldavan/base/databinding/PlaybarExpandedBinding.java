/*
 * Declares the binding for the expanded play-bar layout: final references to that layout's views
 * plus an activity view model, with setViewModel left to a concrete subclass. The static inflate
 * and bind methods create or attach an instance for R.layout.playbar_expanded. The overloads
 * without a component fill in DataBindingUtil's default component. Callers reach views through the
 * public fields and drive updates by passing a model to setViewModel.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Abstract, so instances come only from inflate or bind, which cast the binding built for this
 * layout to this type.
 */
public abstract class PlaybarExpandedBinding extends android.databinding.ViewDataBinding {
    /**
     * Written only by a subclass's setViewModel. It stays null until then, and getViewModel
     * returns null in that case.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM mViewModel;
  public final uk.co.eldavan.base.view.RPImageButton btnAlarm;
  public final uk.co.eldavan.base.view.RPImageButton btnBackward;
  public final uk.co.eldavan.base.view.RPImageButton btnDevices;
  public final uk.co.eldavan.base.view.RPImageButton btnForward;
  public final uk.co.eldavan.base.view.RPImageButton btnPlayerPlayStopPause;
  public final uk.co.eldavan.base.view.RPImageButton btnShowEasyMode;
  public final uk.co.eldavan.base.view.RPImageButton btnSleep;
  public final android.view.View footerDivider1;
  public final android.view.View footerDivider2;
  public final android.support.constraint.Guideline guidelineCenterVertical;
  public final android.support.constraint.Guideline guidelineFooterHorizontal;
  public final uk.co.eldavan.base.view.RPAnimatedHapticImageButton imgBtnFavourites;
  public final uk.co.eldavan.base.view.RPImageButton imgBtnShare;
  public final android.support.constraint.ConstraintLayout lytContent;
  public final android.widget.LinearLayout lytNowPlayingInfo;
  public final android.widget.FrameLayout lytToolTipAnchorPlaybar;
  public final uk.co.eldavan.base.view.RPToolTipLayout lytTooltipContainerPlaybar;
  public final uk.co.eldavan.base.view.RPSeekBar playerSeekBar;
  public final uk.co.eldavan.base.view.RPPlayBarBufferImageView prgBuffering;
  public final uk.co.eldavan.base.view.RPGalleryRecyclerView recyclerViewGallery;
  public final android.widget.FrameLayout recyclerViewGalleryWrapper;
  public final com.renvolia.framework.view.AimTextView txtVwEnd;
  public final com.renvolia.framework.view.AimTextView txtVwLive;
  public final com.renvolia.framework.view.AimTextView txtVwSleep;
  public final com.renvolia.framework.view.AimTextView txtVwStart;
    /**
     * _localFieldCount tells the base class how many observable objects the subclass may register.
     * The 25 view arguments are stored as given, with no null checks.
     */
    protected PlaybarExpandedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        uk.co.eldavan.base.view.RPImageButton btnAlarm,
        uk.co.eldavan.base.view.RPImageButton btnBackward,
        uk.co.eldavan.base.view.RPImageButton btnDevices,
        uk.co.eldavan.base.view.RPImageButton btnForward,
        uk.co.eldavan.base.view.RPImageButton btnPlayerPlayStopPause,
        uk.co.eldavan.base.view.RPImageButton btnShowEasyMode,
        uk.co.eldavan.base.view.RPImageButton btnSleep,
        android.view.View footerDivider1,
        android.view.View footerDivider2,
        android.support.constraint.Guideline guidelineCenterVertical,
        android.support.constraint.Guideline guidelineFooterHorizontal,
        uk.co.eldavan.base.view.RPAnimatedHapticImageButton imgBtnFavourites,
        uk.co.eldavan.base.view.RPImageButton imgBtnShare,
        android.support.constraint.ConstraintLayout lytContent,
        android.widget.LinearLayout lytNowPlayingInfo,
        android.widget.FrameLayout lytToolTipAnchorPlaybar,
        uk.co.eldavan.base.view.RPToolTipLayout lytTooltipContainerPlaybar,
        uk.co.eldavan.base.view.RPSeekBar playerSeekBar,
        uk.co.eldavan.base.view.RPPlayBarBufferImageView prgBuffering,
        uk.co.eldavan.base.view.RPGalleryRecyclerView recyclerViewGallery,
        android.widget.FrameLayout recyclerViewGalleryWrapper,
        com.renvolia.framework.view.AimTextView txtVwEnd,
        com.renvolia.framework.view.AimTextView txtVwLive,
        com.renvolia.framework.view.AimTextView txtVwSleep,
        com.renvolia.framework.view.AimTextView txtVwStart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAlarm = btnAlarm;
        this.btnBackward = btnBackward;
        this.btnDevices = btnDevices;
        this.btnForward = btnForward;
        this.btnPlayerPlayStopPause = btnPlayerPlayStopPause;
        this.btnShowEasyMode = btnShowEasyMode;
        this.btnSleep = btnSleep;
        this.footerDivider1 = footerDivider1;
        this.footerDivider2 = footerDivider2;
        this.guidelineCenterVertical = guidelineCenterVertical;
        this.guidelineFooterHorizontal = guidelineFooterHorizontal;
        this.imgBtnFavourites = imgBtnFavourites;
        this.imgBtnShare = imgBtnShare;
        this.lytContent = lytContent;
        this.lytNowPlayingInfo = lytNowPlayingInfo;
        this.lytToolTipAnchorPlaybar = lytToolTipAnchorPlaybar;
        this.lytTooltipContainerPlaybar = lytTooltipContainerPlaybar;
        this.playerSeekBar = playerSeekBar;
        this.prgBuffering = prgBuffering;
        this.recyclerViewGallery = recyclerViewGallery;
        this.recyclerViewGalleryWrapper = recyclerViewGalleryWrapper;
        this.txtVwEnd = txtVwEnd;
        this.txtVwLive = txtVwLive;
        this.txtVwSleep = txtVwSleep;
        this.txtVwStart = txtVwStart;
    }
    /**
     * An implementation is expected to store the model in mViewModel and schedule a rebind, as the
     * compact play-bar binding does.
     */
    public abstract void setViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel);
    public uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates playbar_expanded under root. attachToRoot decides whether the new views are added
     * to root or root is used only for layout parameters.
     */
    public static PlaybarExpandedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated form that takes an explicit component; the three-argument form delegates here.
     */
    @Deprecated
    public static PlaybarExpandedBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PlaybarExpandedBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.playbar_expanded, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and does not attach (null and false below), so the caller must add
     * getRoot() to a view tree itself.
     */
    public static PlaybarExpandedBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlaybarExpandedBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (PlaybarExpandedBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.playbar_expanded, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from playbar_expanded, using the default component.
     */
    public static PlaybarExpandedBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlaybarExpandedBinding bind(android.view.View view, Object bindingComponent) {
        // The base bind looks up the binding for the layout id, and the result is cast to this
        // type.
        return (PlaybarExpandedBinding)bind(bindingComponent, view, uk.co.eldavan.base.R.layout.playbar_expanded);
    }
}
