/*
 * Keeps the six views of the compact play bar in step with an activity view model and the playBar
 * model nested in it, and sends taps back to that model. Setters and property-change callbacks
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits, recomputes only the values whose inputs changed, and pushes them into the views. The
 * activity model is observed as local field 1 and its playBar as local field 0. Field 0 is
 * registered again on every pass that reads playBar, so a replaced playBar is followed.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

/**
 * Implements the listener interface so that each click wrapper built in the constructor calls
 * _internalCallbackOnClick with its own id.
 */
public class PlaybarControlsBindingImpl extends PlaybarControlsBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings is given no included layouts and no extra id-only views to
     * collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bitmask of pending work, guarded by synchronized(this): 0x1 playBar (all), 0x2 viewModel,
     * 0x4 playButton, 0x8 isFavourite, 0x10 titleOne, 0x20 titleTwo, 0x40 playbarExpanded, 0x80
     * full refresh. It starts at -1, with every bit set, so hasPendingBindings reports true until
     * the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Each listener is built once in the constructor. mCallback26, mCallback27 and mCallback28
     * carry ids 1, 2 and 3, which _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;

    /**
     * mapBindings gathers the 6 bound views from the root views into an array indexed 0 to 5. The
     * private constructor casts that array to the view types the superclass expects.
     */
    public PlaybarControlsBindingImpl(DataBindingComponent bindingComponent, View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 6, sIncludes, sViewsWithIds));
    }
    private PlaybarControlsBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        // The 2 is the count of observed local fields and matches the ids 0 and 1 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, views[0], 2
            , (uk.co.eldavan.base.view.RPImageButton) bindings[2]
            , (uk.co.eldavan.base.view.RPAnimatedHapticImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (uk.co.eldavan.base.view.RPPlayBarBufferImageView) bindings[1]
            , (com.renvolia.framework.view.AimTextView) bindings[5]
            , (com.renvolia.framework.view.AimTextView) bindings[4]
            );
        // The tags are cleared now that mapBindings has located each view.
        this.btnPlayerPlayStopPause.setTag(null);
        this.imgBtnFavourites.setTag(null);
        this.lytPlaybarBackground.setTag(null);
        this.prgBuffering.setTag(null);
        this.txtVwPlaybarSubTitle.setTag(null);
        this.txtVwPlaybarTitle.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(views);
        // listeners
        mCallback27 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 2);
        // The wrapper ids set here (2 above, 3 and 1 below) decide which model action a tap
        // triggers.
        mCallback28 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 3);
        mCallback26 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with 0x80 and schedules the first pass, which also
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80 is in every mask that updates a view (0x87,
                // 0x8b, 0x93, 0xa3, 0xc2) and in the listener check, so this bit alone forces a
                // complete rebind.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left from the initial -1, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than BR.viewModel, so the caller knows the variable was
        // not taken. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM ViewModel) {
        // Registers the new model as local field 1 so its changes reach onChangeViewModel. The 0x2
        // bit is in every data mask, so the whole bar is recomputed from the new model.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // This only schedules the work; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration ids: 0 is playBar and 1 is the activity model. Any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayBar((uk.co.eldavan.base.viewmodel.view.RPPlayBarVM) object, fieldId);
            case 1 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each playBar property to one bit; any other property id sets nothing and returns false.
     * For example, an isFavourite change sets 0x8, which only the 0xff, 0xbf and 0x8b masks
     * contain, so only the favourites button is refreshed.
     */
    private boolean onChangeViewModelPlayBar(uk.co.eldavan.base.viewmodel.view.RPPlayBarVM ViewModelPlayBar, int fieldId) {
        // BR._all sets 0x1, which is in all four playBar masks (0x87, 0x8b, 0x93, 0xa3), so every
        // view driven by playBar is redone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.playButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.isFavourite) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleOne) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.titleTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all sets 0x2, a full data refresh like setViewModel. playbarExpanded sets 0x40, which
     * sits only in 0xff and 0xc2, so only the enabled states are recomputed and playBar is not
     * read again.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.playbarExpanded) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the bits and clears them under the lock. A change that arrives while the views are
        // being bound sets fresh bits for the next pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so one pass works from one model even if setViewModel runs at the
        // same time.
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = mViewModel;
        // These defaults (null, false, 0) are what the views receive when the model or playBar is
        // null.
        int androidDatabindingIntegerPrgBufferingANDROIDVISIBLEANDROIDINVISIBLE = 0;
        java.lang.String viewModelPlayBarTitleTwo = null;
        boolean viewModelPlayBarIsFavourite = false;
        android.graphics.drawable.Drawable viewModelPlayBarIsFavouriteBooleanImgBtnFavouritesAndroidDrawableHeartOnImgBtnFavouritesAndroidDrawableHeart = null;
        uk.co.eldavan.base.view.RPAnimationDrawable viewModelPlayBarIsFavouriteRPViewUtilsGetFavouriteRemoveAnimationDrawableGetRootContext = null;
        int androidDatabindingColor0 = 0;
        boolean viewModelPlayButtonPAUSEboolean = false;
        java.lang.String viewModelPlayBarTitleOne = null;
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM viewModelPlayBar = null;
        boolean viewModelPlayButtonBUFFERboolean1 = false;
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton viewModelPlayButton = null;
        boolean viewModelPlayButtonPlayboolean1 = false;
        android.graphics.drawable.Drawable viewModelPlayButtonPAUSEPauseButtonStopButton = null;
        android.graphics.drawable.Drawable viewModelPlayButtonPLAYPlayButtonPauseOrStopButton = null;
        boolean notViewModelPlaybarExpanded = false;
        int androidDatabindingIntegerBtnPlayerPlayStopPauseANDROIDVISIBLEANDROIDINVISIBLE = 0;

        // 0xff covers the eight input bits. Bits from 0x100 upward are set only locally below, to
        // record which branch of a choice was taken.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xbf is every input bit except 0x40, so a change in expanded state alone skips
            // reading playBar. updateRegistration(0, ...) points field 0 at the current playBar,
            // or at null, so changes on a replaced playBar stop arriving.
            if ((dirtyFlags & 0xbfL) != 0) {
                    // read viewModel.playBar
                    viewModelPlayBar = (viewModel != null) ? viewModel.playBar : null;
                    updateRegistration(0, viewModelPlayBar);


                // 0x93 is the titleOne bit plus the playBar, model and full-refresh bits.
                if ((dirtyFlags & 0x93L) != 0) {

                        if (viewModelPlayBar != null) {
                            // read viewModel.playBar.titleOne
                            viewModelPlayBarTitleOne = viewModelPlayBar.titleOne;
                        }
                }
                // 0x87 is the playButton bit plus the playBar, model and full-refresh bits. A null
                // playButton equals neither PLAY nor BUFFER, so it takes the non-play, non-buffer
                // path.
                if ((dirtyFlags & 0x87L) != 0) {

                        if (viewModelPlayBar != null) {
                            // read viewModel.playBar.playButton
                            viewModelPlayButton = viewModelPlayBar.playButton;
                        }


                        // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PLAY
                        viewModelPlayButtonPlayboolean1 = (viewModelPlayButton) == (uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PLAY);
                        // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.BUFFER
                        viewModelPlayButtonBUFFERboolean1 = (viewModelPlayButton) == (uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.BUFFER);
                    // A button that is not PLAY sets 0x1000, which triggers the PAUSE test further
                    // down.
                    if((dirtyFlags & 0x87L) != 0) {
                        if(viewModelPlayButtonPlayboolean1) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // Either branch sets 0x400 or 0x800, so the 0xc00 colour read below runs every
                    // time this block does.
                    if((dirtyFlags & 0x87L) != 0) {
                        if(viewModelPlayButtonBUFFERboolean1) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.BUFFER ? View.VISIBLE : View.INVISIBLE
                        androidDatabindingIntegerPrgBufferingANDROIDVISIBLEANDROIDINVISIBLE = ((viewModelPlayButtonBUFFERboolean1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0xa3 is the titleTwo bit plus the playBar, model and full-refresh bits.
                if ((dirtyFlags & 0xa3L) != 0) {

                        if (viewModelPlayBar != null) {
                            // read viewModel.playBar.titleTwo
                            viewModelPlayBarTitleTwo = viewModelPlayBar.titleTwo;
                        }
                }
                // 0x8b is the isFavourite bit plus the same three. A favourite gets the heart_on
                // icon and the remove animation; otherwise, including a null playBar, it gets the
                // heart icon and the add animation.
                if ((dirtyFlags & 0x8bL) != 0) {

                        if (viewModelPlayBar != null) {
                            // read viewModel.playBar.isFavourite
                            viewModelPlayBarIsFavourite = viewModelPlayBar.isFavourite;
                        }
                    if((dirtyFlags & 0x8bL) != 0) {
                        if(viewModelPlayBarIsFavourite) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewModel.playBar.isFavourite ? @drawable/heart_on : @drawable/heart
                        viewModelPlayBarIsFavouriteBooleanImgBtnFavouritesAndroidDrawableHeartOnImgBtnFavouritesAndroidDrawableHeart = ((viewModelPlayBarIsFavourite) ? (getDrawableFromResource(imgBtnFavourites, R.drawable.heart_on)) : (getDrawableFromResource(imgBtnFavourites, R.drawable.heart)));
                        // read viewModel.playBar.isFavourite ? RPViewUtils.getFavouriteRemoveAnimationDrawable(root.context) : RPViewUtils.getFavouriteAddAnimationDrawable(root.context)
                        viewModelPlayBarIsFavouriteRPViewUtilsGetFavouriteRemoveAnimationDrawableGetRootContext = ((viewModelPlayBarIsFavourite) ? (uk.co.eldavan.base.utils.RPViewUtils.getFavouriteRemoveAnimationDrawable(getRoot().getContext())) : (uk.co.eldavan.base.utils.RPViewUtils.getFavouriteAddAnimationDrawable(getRoot().getContext())));
                }
            }
            // 0xc2 covers playbarExpanded, the model and a full refresh. A null model counts as
            // not expanded, so the buttons end up enabled.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read !viewModel.playbarExpanded
                    notViewModelPlaybarExpanded = !((viewModel != null) ? viewModel.playbarExpanded : false);
            }
        }
        // Runs only when playButton is not PLAY. PAUSE gives pause_button, while BUFFER or null
        // gives stop_button. Under PLAY this drawable stays null, and the later choice uses
        // play_button instead.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PAUSE
                viewModelPlayButtonPAUSEboolean = (viewModelPlayButton) == (uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PAUSE);
            if((dirtyFlags & 0x1000L) != 0) {
                if(viewModelPlayButtonPAUSEboolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


                // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PAUSE ? @drawable/pause_button : @drawable/stop_button
                viewModelPlayButtonPAUSEPauseButtonStopButton = ((viewModelPlayButtonPAUSEboolean) ? (getDrawableFromResource(btnPlayerPlayStopPause, R.drawable.pause_button)) : (getDrawableFromResource(btnPlayerPlayStopPause, R.drawable.stop_button)));
        }
        // The icon colour is resolved from the root view's context whenever the play-button block
        // ran.
        if ((dirtyFlags & 0xc00L) != 0) {

                // read @color/playbar_icon_color
                androidDatabindingColor0 = ContextCompat.getColor(getRoot().getContext(), R.color.playbar_icon_color);
        }

        // Final icon: PLAY gives play_button, anything else gives the pause or stop result. For
        // example, BUFFER makes the button INVISIBLE and prgBuffering VISIBLE, and PLAY does the
        // reverse.
        if ((dirtyFlags & 0x87L) != 0) {

                // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PLAY ? @drawable/play_button : (pause or stop drawable)
                viewModelPlayButtonPLAYPlayButtonPauseOrStopButton = ((viewModelPlayButtonPlayboolean1) ? (getDrawableFromResource(btnPlayerPlayStopPause, R.drawable.play_button)) : (viewModelPlayButtonPAUSEPauseButtonStopButton));
                // read viewModel.playBar.playButton == uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.BUFFER ? View.INVISIBLE : View.VISIBLE
                androidDatabindingIntegerBtnPlayerPlayStopPauseANDROIDVISIBLEANDROIDINVISIBLE = ((viewModelPlayButtonBUFFERboolean1) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full refresh. They read mViewModel at tap time, so a
        // new model needs no new listeners.
        if ((dirtyFlags & 0x80L) != 0) {

            this.btnPlayerPlayStopPause.setOnClickListener(mCallback27);
            this.imgBtnFavourites.setOnClickListener(mCallback28);
            this.prgBuffering.setOnClickListener(mCallback26);
        }
        // Icon, visibility, tint and the buffering view's state are applied together because they
        // all come from playButton. setImageIconColor receives the buffering flag itself.
        if ((dirtyFlags & 0x87L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.btnPlayerPlayStopPause, viewModelPlayButtonPLAYPlayButtonPauseOrStopButton);
            this.btnPlayerPlayStopPause.setVisibility(androidDatabindingIntegerBtnPlayerPlayStopPauseANDROIDVISIBLEANDROIDINVISIBLE);
            uk.co.eldavan.base.view.RPImageButton.setButtonIconColor(this.btnPlayerPlayStopPause, androidDatabindingColor0);
            this.prgBuffering.setVisibility(androidDatabindingIntegerPrgBufferingANDROIDVISIBLEANDROIDINVISIBLE);
            uk.co.eldavan.base.view.RPPlayBarBufferImageView.setImageIconColor(this.prgBuffering, viewModelPlayButtonBUFFERboolean1);
        }
        // While the bar is expanded, both the play and favourites buttons are disabled;
        // prgBuffering stays clickable.
        if ((dirtyFlags & 0xc2L) != 0) {

            this.btnPlayerPlayStopPause.setEnabled(notViewModelPlaybarExpanded);
            this.imgBtnFavourites.setEnabled(notViewModelPlaybarExpanded);
        }
        // The static icon and the animation are set together so that the next tap animates towards
        // the opposite favourite state.
        if ((dirtyFlags & 0x8bL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imgBtnFavourites, viewModelPlayBarIsFavouriteBooleanImgBtnFavouritesAndroidDrawableHeartOnImgBtnFavouritesAndroidDrawableHeart);
            uk.co.eldavan.base.view.RPAnimatedHapticImageButton.setAnimationDrawable(this.imgBtnFavourites, viewModelPlayBarIsFavouriteRPViewUtilsGetFavouriteRemoveAnimationDrawableGetRootContext);
        }
        // The subtitle shows titleTwo, or null when there is no playBar.
        if ((dirtyFlags & 0xa3L) != 0) {

            TextViewBindingAdapter.setText(this.txtVwPlaybarSubTitle, viewModelPlayBarTitleTwo);
        }
        // The title shows titleOne, or null when there is no playBar.
        if ((dirtyFlags & 0x93L) != 0) {

            TextViewBindingAdapter.setText(this.txtVwPlaybarTitle, viewModelPlayBarTitleOne);
        }
    }
    /**
     * Taps on prgBuffering (id 1) and on the play button (id 2) both call onPlayStopPauseToggle,
     * and the favourites tap (id 3) calls addRemoveFavourite. A null model or playBar makes a tap
     * do nothing, and an unknown id is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.playBar
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM viewModelPlayBar = null;
        // viewModel.playBar != null
        boolean viewModelPlayBarJavaLangObjectNull = false;



        // Each case reads mViewModel and playBar fresh, so a tap acts on whatever model is current
        // at that moment.
        switch(sourceId) {
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {

                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {

                        viewModelPlayBar.addRemoveFavourite();
                    }
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {

                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }

                break;
            }
        }
    }
}
