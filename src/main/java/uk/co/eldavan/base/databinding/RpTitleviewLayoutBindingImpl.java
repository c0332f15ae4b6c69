/*
 * Binds a TV title bar to an RPTitleBarVM and to that view model's playBar and nowPlaying
 * children. The bar holds a search orb, a now-playing card with an included grid item, and
 * favourite, play/stop and two seek buttons. Observable changes reach onFieldChange, which only
 * ORs bits into mDirtyFlags and returns true so a rebind is scheduled. executeBindings later takes
 * a snapshot of those bits, clears them and writes only the affected values into views. Six click
 * listeners all lead into _internalCallbackOnClick, which calls the view model by source id.
 * mDirtyFlags is read and written only under synchronized(this).
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.generated.callback.OnClickListener;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.tv.view.RPPlaybackButton;
import uk.co.eldavan.base.view.RPSearchOrbView;
import uk.co.eldavan.base.viewmodel.view.RPPlayBarVM;

/**
 * Dirty bit map: 0x1 playBar object, 0x2 nowPlaying, 0x4 viewModel, 0x8 currentService, 0x10
 * serviceType, 0x20 isFavourite, 0x40 playButton, 0x80 nowPlayingFocusable, 0x100 full refresh.
 * Bits above 0x100 appear only in the local copy inside executeBindings, where they record which
 * branch was taken.
 */
public class RpTitleviewLayoutBindingImpl extends RpTitleviewLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are ten binding slots. Slot 7, the nowPlayingCard LinearLayout, holds an include
        // of playable_grid_item_style_one, and that include's binding is placed in slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(7,
                new String[] {"playable_grid_item_style_one"},
                new int[] {8},
                new int[] {R.layout.playable_grid_item_style_one});
        sViewsWithIds = new android.util.SparseIntArray();
        // txtVwTitle has no binding expression, so it is found by its id alone and placed in slot
        // 9.
        sViewsWithIds.put(R.id.txtVwTitle, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout nowPlayingLayout;
    @NonNull
    private final PlayableGridItemStyleOneBinding playableGridItem;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public RpTitleviewLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the ten-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RpTitleviewLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable local fields: 0 is playBar, 1 is nowPlaying and 2 is
        // viewModel. These are the same ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (uk.co.eldavan.base.tv.view.RPPlaybackButton) bindings[2]
            , (uk.co.eldavan.base.tv.view.RPPlaybackButton) bindings[4]
            , (uk.co.eldavan.base.tv.view.RPPlaybackButton) bindings[3]
            , (uk.co.eldavan.base.tv.view.RPPlaybackButton) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (uk.co.eldavan.base.view.RPSearchOrbView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.btnPlayerFavourite.setTag(null);
        this.btnPlayerPlayStop.setTag(null);
        this.btnPlayerSeekBackward.setTag(null);
        this.btnPlayerSeekForward.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nowPlayingLayout = (android.widget.LinearLayout) bindings[1];
        this.nowPlayingLayout.setTag(null);
        this.playableGridItem = (uk.co.eldavan.base.databinding.PlayableGridItemStyleOneBinding) bindings[8];
        // Registers the included binding as a child of this one, so it is tied to this binding.
        setContainedBinding(this.playableGridItem);
        this.nowPlayingCard.setTag(null);
        this.searchOrbView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 1);
        mCallback1 = new OnClickListener(this, 6);
        mCallback4 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 4);
        // Starting from the full-refresh bit means the first executeBindings sets colours, fixed
        // icons, click listeners and every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 replaces any pending bits rather than adding to them. This is
                // enough because 0x100 is inside every mask that executeBindings tests, so it
                // already forces every branch.
                mDirtyFlags = 0x100L;
        }
        playableGridItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are reported as pending while this binding has dirty bits or while the
            // included grid item still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playableGridItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false to tell the caller the
        // variable does not belong to this layout. A value that is not an RPTitleBarVM fails the
        // cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM ViewModel) {
        // Registering slot 2 makes later property changes on the new view model reach
        // onChangeViewModel, and it stops observing the previous one. Passing null only removes
        // the registration.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every mask, so a new view model recomputes every expression, including
            // re-reading and re-registering playBar and nowPlaying.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner so that its LiveData-style observation follows
        // the same lifecycle.
        playableGridItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown local field id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayBar((uk.co.eldavan.base.viewmodel.view.RPPlayBarVM) object, fieldId);
            case 1 :
                return onChangeViewModelNowPlaying((uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM) object, fieldId);
            case 2 :
                return onChangeViewModel((uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlayBar(uk.co.eldavan.base.viewmodel.view.RPPlayBarVM ViewModelPlayBar, int fieldId) {
        // BR._all means the whole playBar reported a change, so bit 0x1 dirties every expression
        // that reads from it. A named field sets only its own bit, and returning true asks the
        // base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.currentService) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.serviceType) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.isFavourite) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.playButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNowPlaying(uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM ViewModelNowPlaying, int fieldId) {
        // Only whole-object changes of nowPlaying are handled here; its inner fields are bound by
        // the included grid item.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.nowPlayingFocusable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.nowPlaying) {
            // Reassigning nowPlaying on the view model reuses bit 0x2, so the new item is re-read,
            // re-registered in slot 1 and passed to the grid item.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and clearing it under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM viewModel = mViewModel;
        int rpColor = 0;
        if ((dirtyFlags & 0x100L) != 0) {
            // The colour depends on no variable, so it is read only on a full refresh.
            rpColor = ContextCompat.getColor(getRoot().getContext(), R.color.rp_color);
        }
        uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM viewModelNowPlaying = null;
        RPPlayBarVM viewModelPlayBar = null;
        RPPlayBarVM.PlayButton viewModelPlayBarPlayButton = null;
        boolean viewModelPlayBarPlayButtonPlay = false;
        Drawable btnPlayerFavouriteOrbIcon = null;
        Drawable btnPlayerPlayStopPauseOrStopIcon = null;
        Drawable btnPlayerPlayStopOrbIcon = null;
        int btnPlayerFavouriteNextFocusLeftId = 0;
        int btnPlayerFavouriteNextFocusRightId = 0;
        int btnPlayerPlayStopNextFocusLeftId = 0;
        int btnPlayerPlayStopNextFocusRightId = 0;
        int searchOrbViewNextFocusRightId = 0;
        int seekButtonsVisibility = 0;
        int currentServiceVisibility = 0;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // Mask 0x17d covers every bit that can change playBar or any value read from it.
            // updateRegistration(0, ...) then observes whichever playBar is current, even null,
            // which drops the listener on the old one.
            if ((dirtyFlags & 0x17dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;
                }
                updateRegistration(0, viewModelPlayBar);

                // Example: serviceType becomes OD, so bit 0x10 is set. 0x115 & 0x10 is not 0, so
                // this block runs with the OD test true. The focus ids then route through the seek
                // buttons, and the seek buttons become VISIBLE.
                if ((dirtyFlags & 0x115L) != 0) {
                    // read viewModel.playBar.serviceType == ServiceType.OD
                    boolean viewModelPlayBarServiceTypeOD = (viewModelPlayBar != null ? viewModelPlayBar.serviceType : null) == Services.ServiceType.OD;
                    if ((dirtyFlags & 0x115L) != 0) {
                        if (viewModelPlayBarServiceTypeOD) {
                                dirtyFlags |= 0x1000L | 0x10000L | 0x40000L | 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x800L | 0x8000L | 0x20000L | 0x2000000L;
                        }
                    }
                    // For OD, focus moves favourite → seek backward, and play/stop moves left to
                    // seek backward and right to seek forward. Otherwise favourite and play/stop
                    // point at each other, and play/stop's right target is itself, so focus stops
                    // there.
                    btnPlayerPlayStopNextFocusLeftId = ((viewModelPlayBarServiceTypeOD) ? (R.id.btnPlayerSeekBackward) : (R.id.btnPlayerFavourite));
                    btnPlayerFavouriteNextFocusRightId = ((viewModelPlayBarServiceTypeOD) ? (R.id.btnPlayerSeekBackward) : (R.id.btnPlayerPlayStop));
                    btnPlayerPlayStopNextFocusRightId = ((viewModelPlayBarServiceTypeOD) ? (R.id.btnPlayerSeekForward) : (R.id.btnPlayerPlayStop));
                    // seek buttons are only shown for on-demand services
                    seekButtonsVisibility = ((viewModelPlayBarServiceTypeOD) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                if ((dirtyFlags & 0x145L) != 0) {
                    if (viewModelPlayBar != null) {
                        // read viewModel.playBar.playButton
                        viewModelPlayBarPlayButton = viewModelPlayBar.playButton;
                    }
                    // A null playBar or null playButton compares unequal to PLAY, so the non-PLAY
                    // bit 0x80000 is set.
                    viewModelPlayBarPlayButtonPlay = viewModelPlayBarPlayButton == RPPlayBarVM.PlayButton.PLAY;
                    if ((dirtyFlags & 0x145L) != 0) {
                        if (viewModelPlayBarPlayButtonPlay) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x10dL) != 0) {
                    // read viewModel.playBar.currentService != null
                    boolean viewModelPlayBarHasCurrentService = (viewModelPlayBar != null ? viewModelPlayBar.currentService : null) != null;
                    if ((dirtyFlags & 0x10dL) != 0) {
                        if (viewModelPlayBarHasCurrentService) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    currentServiceVisibility = ((viewModelPlayBarHasCurrentService) ? (View.VISIBLE) : (View.INVISIBLE));
                }
                if ((dirtyFlags & 0x125L) != 0) {
                    // read viewModel.playBar.isFavourite
                    boolean viewModelPlayBarIsFavourite = ViewDataBinding.safeUnbox(viewModelPlayBar != null ? viewModelPlayBar.isFavourite : false);
                    if ((dirtyFlags & 0x125L) != 0) {
                        if (viewModelPlayBarIsFavourite) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    btnPlayerFavouriteOrbIcon = ((viewModelPlayBarIsFavourite) ? (getDrawableFromResource(btnPlayerFavourite, R.drawable.heart_on_tv)) : (getDrawableFromResource(btnPlayerFavourite, R.drawable.heart_tv)));
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.nowPlayingFocusable
                boolean viewModelNowPlayingFocusable = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.nowPlayingFocusable : null);
                if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModelNowPlayingFocusable) {
                            dirtyFlags |= 0x400L | 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x200L | 0x800000L;
                    }
                }
                btnPlayerFavouriteNextFocusLeftId = ((viewModelNowPlayingFocusable) ? (R.id.nowPlayingCard) : (R.id.searchOrbView));
                searchOrbViewNextFocusRightId = ((viewModelNowPlayingFocusable) ? (R.id.nowPlayingCard) : (R.id.btnPlayerFavourite));
            }
            if ((dirtyFlags & 0x106L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nowPlaying
                    viewModelNowPlaying = viewModel.nowPlaying;
                }
                // Slot 1 is re-registered every time, so onChangeViewModelNowPlaying only hears
                // from the item currently shown.
                updateRegistration(1, viewModelNowPlaying);
            }
        }

        // Bit 0x80000 is set above only when playButton is not PLAY, so the pause-or-stop drawable
        // is loaded only when it will be used. PAUSE gives the pause icon; STOP or null gives the
        // stop icon.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read viewModel.playBar.playButton == PlayButton.PAUSE
            boolean viewModelPlayBarPlayButtonPause = viewModelPlayBarPlayButton == RPPlayBarVM.PlayButton.PAUSE;
            if ((dirtyFlags & 0x80000L) != 0) {
                if (viewModelPlayBarPlayButtonPause) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }
            btnPlayerPlayStopPauseOrStopIcon = getDrawableFromResource(btnPlayerPlayStop, (viewModelPlayBarPlayButtonPause) ? (R.drawable.button_player_pause_tv) : (R.drawable.button_player_stop_tv));
        }
        if ((dirtyFlags & 0x145L) != 0) {
            // PLAY shows the play icon; any other value reuses the pause-or-stop drawable chosen
            // just above.
            btnPlayerPlayStopOrbIcon = ((viewModelPlayBarPlayButtonPlay) ? (getDrawableFromResource(btnPlayerPlayStop, R.drawable.button_player_play_tv)) : (btnPlayerPlayStopPauseOrStopIcon));
        }

        // Each view property is written only when its mask was dirty, so unchanged properties are
        // never touched.
        if ((dirtyFlags & 0x184L) != 0) {
            this.btnPlayerFavourite.setNextFocusLeftId(btnPlayerFavouriteNextFocusLeftId);
            this.searchOrbView.setNextFocusRightId(searchOrbViewNextFocusRightId);
        }
        if ((dirtyFlags & 0x115L) != 0) {
            this.btnPlayerFavourite.setNextFocusRightId(btnPlayerFavouriteNextFocusRightId);
            this.btnPlayerPlayStop.setNextFocusLeftId(btnPlayerPlayStopNextFocusLeftId);
            this.btnPlayerPlayStop.setNextFocusRightId(btnPlayerPlayStopNextFocusRightId);
            this.btnPlayerSeekBackward.setVisibility(seekButtonsVisibility);
            this.btnPlayerSeekForward.setVisibility(seekButtonsVisibility);
        }
        // Fixed wiring, run only on a full refresh: click listeners and orb colour for all four
        // buttons and the search orb, the fixed seek icons, and the card's click listener.
        if ((dirtyFlags & 0x100L) != 0) {
            RPPlaybackButton.setViewPager(this.btnPlayerFavourite, mCallback6);
            this.btnPlayerFavourite.setOrbColor(rpColor);
            RPPlaybackButton.setViewPager(this.btnPlayerPlayStop, mCallback5);
            this.btnPlayerPlayStop.setOrbColor(rpColor);
            RPPlaybackButton.setViewPager(this.btnPlayerSeekBackward, mCallback4);
            this.btnPlayerSeekBackward.setOrbColor(rpColor);
            this.btnPlayerSeekBackward.setOrbIcon(getDrawableFromResource(btnPlayerSeekBackward, R.drawable.button_player_backward));
            RPPlaybackButton.setViewPager(this.btnPlayerSeekForward, mCallback2);
            this.btnPlayerSeekForward.setOrbColor(rpColor);
            this.btnPlayerSeekForward.setOrbIcon(getDrawableFromResource(btnPlayerSeekForward, R.drawable.button_player_forward));
            this.nowPlayingCard.setOnClickListener(mCallback1);
            RPSearchOrbView.setViewPager(this.searchOrbView, mCallback3);
            this.searchOrbView.setOrbColor(rpColor);
        }
        if ((dirtyFlags & 0x125L) != 0) {
            this.btnPlayerFavourite.setOrbIcon(btnPlayerFavouriteOrbIcon);
        }
        if ((dirtyFlags & 0x145L) != 0) {
            this.btnPlayerPlayStop.setOrbIcon(btnPlayerPlayStopOrbIcon);
        }
        if ((dirtyFlags & 0x10dL) != 0) {
            this.nowPlayingLayout.setVisibility(currentServiceVisibility);
            this.nowPlayingCard.setVisibility(currentServiceVisibility);
        }
        if ((dirtyFlags & 0x106L) != 0) {
            // Passing null when the view model or nowPlaying is null clears the grid item's
            // content.
            this.playableGridItem.setViewModel(viewModelNowPlaying);
        }
        // Runs the included binding's pending work straight away, so it reflects the view model it
        // was just given.
        executeBindingsOn(playableGridItem);
    }
    /**
     * sourceId picks the action. mViewModel is read once into a local so a concurrent setViewModel
     * cannot swap it mid-call. Every case does nothing when the view model, or the playBar it
     * needs, is null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.tv.viewmodel.RPTitleBarVM viewModel = mViewModel;
        // viewModel.playBar
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM viewModelPlayBar = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.playBar != null
        boolean viewModelPlayBarJavaLangObjectNull = false;


        switch(sourceId) {
            // Id 1, the favourite button, toggles the favourite state through playBar.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {



                        viewModelPlayBar.addRemoveFavourite();
                    }
                }
                break;
            }
            // Id 2 seeks backward and id 4 seeks forward.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {



                        viewModelPlayBar.onSeekBackward();
                    }
                }
                break;
            }
            // Id 3, the play/stop button, toggles playback.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {



                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {



                        viewModelPlayBar.onSeekForward();
                    }
                }
                break;
            }
            // Id 5 is the search orb and id 6 the now-playing card; both call the view model
            // directly, without playBar.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSearchClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onServiceSelected();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
