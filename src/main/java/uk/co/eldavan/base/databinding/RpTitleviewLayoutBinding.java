/*
 * Declares the binding for the TV title view layout: seven final view references, such as the
 * playback buttons, search orb and title text, plus an RPTitleBarVM model whose setter a concrete
 * subclass supplies. The inflate and bind methods build or attach it for
 * R.layout.rp_titleview_layout, filling in the default component when none is given.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RpTitleviewLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * Null until a subclass's setViewModel stores a model, and getViewModel returns it as is.
     */
    @Bindable
    protected uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM mViewModel;
  public final uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerFavourite;
  public final uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerPlayStop;
  public final uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerSeekBackward;
  public final uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerSeekForward;
  public final android.widget.LinearLayout nowPlayingCard;
  public final uk.co.eldavan.base.view.RPSearchOrbView searchOrbView;
  public final android.widget.TextView txtVwTitle;
    /**
     * Stores each view reference exactly as passed, with no null checks; _localFieldCount goes to
     * the base class.
     */
    protected RpTitleviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerFavourite,
        uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerPlayStop,
        uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerSeekBackward,
        uk.co.eldavan.base.tv.view.RPPlaybackButton btnPlayerSeekForward,
        android.widget.LinearLayout nowPlayingCard,
        uk.co.eldavan.base.view.RPSearchOrbView searchOrbView,
        android.widget.TextView txtVwTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlayerFavourite = btnPlayerFavourite;
        this.btnPlayerPlayStop = btnPlayerPlayStop;
        this.btnPlayerSeekBackward = btnPlayerSeekBackward;
        this.btnPlayerSeekForward = btnPlayerSeekForward;
        this.nowPlayingCard = nowPlayingCard;
        this.searchOrbView = searchOrbView;
        this.txtVwTitle = txtVwTitle;
    }
    /**
     * An implementation should assign mViewModel and schedule a rebind so the views reflect the
     * new model.
     */
    public abstract void setViewModel(uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM viewModel);
    public uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM getViewModel() {
        return mViewModel;
    }
    /**
     * attachToRoot decides whether the inflated layout is added to root.
     */
    public static RpTitleviewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RpTitleviewLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (RpTitleviewLayoutBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.rp_titleview_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates detached with no parent (null and false below), so the caller must place getRoot()
     * in a view tree.
     */
    public static RpTitleviewLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RpTitleviewLayoutBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (RpTitleviewLayoutBinding)ViewDataBinding.inflateInternal(inflater, uk.co.eldavan.base.R.layout.rp_titleview_layout, null, false, bindingComponent);
    }
    /**
     * Attaches to a view already inflated from rp_titleview_layout, using the default component.
     */
    public static RpTitleviewLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RpTitleviewLayoutBinding bind(android.view.View view, Object bindingComponent) {
        return (RpTitleviewLayoutBinding)bind(bindingComponent, view, uk.co.eldavan.base.R.layout.rp_titleview_layout);
    }
}
