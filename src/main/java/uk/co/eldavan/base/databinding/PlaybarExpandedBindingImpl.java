/*
 * Binds the expanded play bar layout to an RPPlaybarActivityVM and to the RPPlayBarVM it exposes
 * as playBar. It keeps the titles, seek bar, play/pause/stop button, favourite heart, sleep timer,
 * DAB indicator and gallery in step with those two objects. Property changes from either view
 * model arrive in onFieldChange, which ORs one bit per property into the shared mDirtyFlags long
 * under a lock. executeBindings later takes and clears that mask, reads only the values the set
 * bits touch, and writes only the affected views. Clicks on eleven views come back through
 * _internalCallbackOnClick with a numeric source id and are forwarded to view model methods. The
 * included DAB indicator binding is invalidated, rebound and given the lifecycle owner alongside
 * this one.
 */
package uk.co.eldavan.base.databinding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.generated.callback.OnClickListener;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.view.RPAnimatedHapticImageButton;
import uk.co.eldavan.base.view.RPAnimationDrawable;
import uk.co.eldavan.base.view.RPGalleryRecyclerView;
import uk.co.eldavan.base.view.RPImageButton;
import uk.co.eldavan.base.view.RPPlayBarBufferImageView;
import uk.co.eldavan.base.view.RPSeekBar;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;
import uk.co.eldavan.base.viewmodel.view.RPPlayBarVM;

/**
 * Acts as the listener behind every OnClickListener created in the constructor, so every click in
 * this layout ends in _internalCallbackOnClick, told apart only by the source id each listener was
 * built with.
 */
public class PlaybarExpandedBindingImpl extends PlaybarExpandedBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * The include table and the id table are read by mapBindings when it walks the inflated view
     * tree into the bindings array. They are built once in the static block and shared by all
     * instances.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 30 must equal the slot count passed to mapBindings in the public constructor,
        // because both describe the same bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The view in slot 3 (lytContent, bindings[3]) hosts the included
        // dab_service_indicator_layout. Its binding object lands in slot 21, which the private
        // constructor casts to DabServiceIndicatorLayoutBinding.
        sIncludes.setIncludes(3, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {21},
            new int[] {uk.co.eldavan.base.R.layout.dab_service_indicator_layout});
        // Views that have an id but no bound expression get fixed slots 22 to 29. This lets the
        // superclass still receive them as fields, for example the two footer dividers at 25 and
        // 26 and the two guidelines at 28 and 29.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(uk.co.eldavan.base.R.id.lytNowPlayingInfo, 22);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.recyclerViewGalleryWrapper, 23);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.lytToolTipAnchorPlaybar, 24);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.footerDivider2, 25);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.footerDivider1, 26);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.lytTooltipContainerPlaybar, 27);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.guidelineCenterVertical, 28);
        sViewsWithIds.put(uk.co.eldavan.base.R.id.guidelineFooterHorizontal, 29);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * These views are referenced only by this class. Slot 1 shows titleOne, slot 2 shows titleTwo,
     * slot 5 is the gallery loading spinner and slot 0 is the root layout.
     */
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView1;
    @NonNull
    private final com.renvolia.framework.view.AimTextView mboundView2;
    /**
     * Holds the binding of the included DAB indicator layout, not a view. Its root visibility and
     * indicator text are driven from executeBindings, and it is rebound at the end of each pass.
     */
    @Nullable
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    /**
     * Each listener wraps this binding plus a fixed source id: mCallback45 has id 1, counting up
     * to mCallback55 with id 11. The id, not the field name, selects the branch in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback48;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    @Nullable
    private final android.view.View.OnClickListener mCallback46;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and fills 30 slots using the layout's binding tags, the include
     * table and the id table. The private constructor then wires the fields from that array.
     */
    public PlaybarExpandedBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private PlaybarExpandedBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the superclass how many observable sources this binding can register: local
        // id 0 for viewModel.playBar and local id 1 for viewModel, the same ids used by
        // updateRegistration and onFieldChange. Each cast must match the slot mapBindings gave
        // that view, otherwise a ClassCastException is thrown or the wrong view is bound.
        super(bindingComponent, root, 2
            , (uk.co.eldavan.base.view.RPImageButton) bindings[18]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[14]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[16]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[15]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[13]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[17]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[19]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[25]
            , (android.support.constraint.Guideline) bindings[28]
            , (android.support.constraint.Guideline) bindings[29]
            , (uk.co.eldavan.base.view.RPAnimatedHapticImageButton) bindings[7]
            , (uk.co.eldavan.base.view.RPImageButton) bindings[6]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[24]
            , (uk.co.eldavan.base.view.RPToolTipLayout) bindings[27]
            , (uk.co.eldavan.base.view.RPSeekBar) bindings[8]
            , (uk.co.eldavan.base.view.RPPlayBarBufferImageView) bindings[12]
            , (uk.co.eldavan.base.view.RPGalleryRecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[23]
            , (com.renvolia.framework.view.AimTextView) bindings[10]
            , (com.renvolia.framework.view.AimTextView) bindings[11]
            , (com.renvolia.framework.view.AimTextView) bindings[20]
            , (com.renvolia.framework.view.AimTextView) bindings[9]
            );
        // Clears the binding tags that marked these views in the inflated layout, now that each
        // view has been found and stored in a field.
        this.btnAlarm.setTag(null);
        this.btnBackward.setTag(null);
        this.btnDevices.setTag(null);
        this.btnForward.setTag(null);
        this.btnPlayerPlayStopPause.setTag(null);
        this.btnShowEasyMode.setTag(null);
        this.btnSleep.setTag(null);
        this.imgBtnFavourites.setTag(null);
        this.imgBtnShare.setTag(null);
        this.lytContent.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.renvolia.framework.view.AimTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.renvolia.framework.view.AimTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[21];
        // Registers the included layout as a child binding of this one. It gets no setTag call
        // because slot 21 holds a binding, not a view.
        setContainedBinding(this.mboundView3);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        this.mboundView5.setTag(null);
        this.playerSeekBar.setTag(null);
        this.prgBuffering.setTag(null);
        this.recyclerViewGallery.setTag(null);
        this.txtVwEnd.setTag(null);
        this.txtVwLive.setTag(null);
        this.txtVwSleep.setTag(null);
        this.txtVwStart.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 11);
        mCallback49 = new OnClickListener(this, 5);
        mCallback52 = new OnClickListener(this, 8);
        mCallback54 = new OnClickListener(this, 10);
        mCallback53 = new OnClickListener(this, 9);
        mCallback47 = new OnClickListener(this, 3);
        mCallback50 = new OnClickListener(this, 6);
        mCallback48 = new OnClickListener(this, 4);
        mCallback51 = new OnClickListener(this, 7);
        mCallback45 = new OnClickListener(this, 1);
        mCallback46 = new OnClickListener(this, 2);
        // The listeners are created before this call because the full pass it schedules is the one
        // that attaches them to the buttons.
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x20000, a bit that every view-update mask in executeBindings
     * contains, so the next pass rewrites every view. This also clears the -1 the field starts
     * with.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // The include is invalidated too, so its own views are rewritten when executeBindingsOn
        // runs at the end of the next pass.
        mboundView3.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding has any dirty bit or the included layout still has
     * changes of its own. The lock guards only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false, telling the caller the variable
     * doesn't belong to this layout, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the observed view model. updateRegistration(1, ...) drops the listener on the previous
     * object and listens to the new one, then bit 0x2 marks every value read from viewModel as
     * stale. The playBar registration is not refreshed here; it happens on the next
     * executeBindings pass when playBar is read again.
     */
    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to the included binding so that both bindings follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from observable source 0 (playBar) or source 1 (viewModel) to the handler
     * that maps its property id to a dirty bit. A true result asks the superclass to schedule a
     * rebind; false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayBar((uk.co.eldavan.base.viewmodel.view.RPPlayBarVM) object, fieldId);
            case 1 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each playBar property to its own bit, from 0x4 to 0x800, with BR._all using 0x1, which
     * every playBar-derived mask in executeBindings includes. Properties not listed return false
     * and cause no rebind, so a newly bound playBar property needs both a new bit here and that
     * bit in the matching masks.
     */
    private boolean onChangeViewModelPlayBar(uk.co.eldavan.base.viewmodel.view.RPPlayBarVM ViewModelPlayBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.titleOne) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.titleTwo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.isFavourite) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.serviceType) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.seekProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.seekBufferProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.textStart) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.playButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.textEnd) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.contentSeekable) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same scheme for viewModel's own properties, bits 0x1000 to 0x10000, with BR._all
     * reusing 0x2, the bit setViewModel sets. Example: a sleepTimerSecondsRemaining change sets
     * 0x10000, which only the 0x30003 and 0x30002 view masks contain, so only the sleep label's
     * text and visibility are rewritten.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.galleryLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.landscape) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.sleepTimerSecondsRemaining) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages. First it reads each value whose source bit is dirty, then it computes
     * values that depend on which branch a condition took, and finally it writes only the views
     * whose mask meets the snapshot. Bits above 0x20000 never reach mDirtyFlags: they are set on
     * the local snapshot to record which side of a ?: was chosen, so that a value needed only on
     * that side is read only then.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so the whole pass works on one view model even if the field is
        // replaced while the pass runs.
        RPPlaybarActivityVM viewModel = mViewModel;
        int viewModelSleepTimerSecondsRemaining = 0;
        int txtVwSleepVisibility = 0;
        boolean viewModelLandscape = false;
        RPPlayBarVM viewModelPlayBar = null;
        boolean serviceTypeOd = false;
        int txtVwLiveVisibility = 0;
        int odOnlyVisibility = 0;
        boolean playButtonPlay = false;
        boolean playButtonBuffer = false;
        int btnPlayerPlayStopPauseVisibility = 0;
        int prgBufferingVisibility = 0;
        RPPlayBarVM.PlayButton viewModelPlayButton = null;
        String sleepTimeText = null;
        String viewModelTextStart = null;
        String viewModelTitleOne = null;
        String viewModelTextEnd = null;
        String viewModelTitleTwo = null;
        RPAnimationDrawable favouriteAnimationDrawable = null;
        Drawable favouriteDrawable = null;
        String viewModelDabIndicatorText = null;
        int dabIndicatorVisibility = 0;
        int galleryLoadingVisibility = 0;
        boolean galleryEnabled = false;

        // 0x3ffff covers all eighteen source bits, 0x1 through 0x20000. When none of them is set,
        // no view model value is read at all.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // Sleep seconds are read when the seconds, viewModel or playBar changed (0x30003),
            // because the sleep label text also needs playBar. safeUnbox yields 0 for a null
            // value, and a null viewModel also gives 0, so the timer then counts as stopped.
            if ((dirtyFlags & 0x30003L) != 0) {
                    // read viewModel.sleepTimerSecondsRemaining
                    viewModelSleepTimerSecondsRemaining = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.sleepTimerSecondsRemaining : null);

                // The label's visibility depends only on viewModel's value, so a playBar-only
                // change (0x1) skips it. Example: 90 seconds left gives VISIBLE, while 0 or a
                // negative count gives GONE.
                if ((dirtyFlags & 0x30002L) != 0) {
                        boolean sleepTimerRunning = viewModelSleepTimerSecondsRemaining > 0;
                    if((dirtyFlags & 0x30002L) != 0) {
                        if(sleepTimerRunning) {
                                dirtyFlags |= 0x20000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000L;
                        }
                    }

                        // read viewModel.sleepTimerSecondsRemaining > 0 ? View.VISIBLE : View.GONE
                        txtVwSleepVisibility = ((sleepTimerRunning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }

            // landscape is read only for the gallery's landscape mode, and a null viewModel leaves
            // it false.
            if ((dirtyFlags & 0x22002L) != 0 && viewModel != null) {
                    // read viewModel.landscape
                    viewModelLandscape = viewModel.landscape;
            }

            // Any playBar bit, the viewModel bit or the sleep timer bit (0x30fff) re-reads
            // viewModel.playBar. updateRegistration(0, ...) then moves the change listener onto
            // whatever object is current, so a playBar replaced on the view model stops being
            // observed once this pass runs.
            if ((dirtyFlags & 0x30fffL) != 0) {

                    // read viewModel.playBar
                    viewModelPlayBar = viewModel != null ? viewModel.playBar : null;
                    updateRegistration(0, viewModelPlayBar);

                // serviceType feeds every output in the 0x20ae3 mask: the live label, the OD-only
                // views, the backward button, the start time text, the seek progress and the
                // buffer progress.
                if ((dirtyFlags & 0x20ae3L) != 0) {
                        // read viewModel.playBar.serviceType
                        Services.ServiceType viewModelServiceType = viewModelPlayBar != null ? viewModelPlayBar.serviceType : null;

                    // Example: LIVE makes the live label VISIBLE, while OD or a null type makes it
                    // INVISIBLE, which hides it but keeps its layout space, unlike GONE.
                    if ((dirtyFlags & 0x20023L) != 0) {
                            boolean serviceTypeLive = (viewModelServiceType) == (Services.ServiceType.LIVE);
                        if((dirtyFlags & 0x20023L) != 0) {
                            if(serviceTypeLive) {
                                    dirtyFlags |= 0x2000000000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000000000L;
                            }
                        }

                            // read serviceType == LIVE ? View.VISIBLE : View.INVISIBLE
                            txtVwLiveVisibility = ((serviceTypeLive) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    }

                        // read viewModel.playBar.serviceType == Services.ServiceType.OD
                        serviceTypeOd = (viewModelServiceType) == (Services.ServiceType.OD);

                    // Each of these blocks records which side of serviceType == OD was taken for a
                    // later ?: that depends on it. The not-OD bits 0x40000 and 0x400000 make
                    // contentSeekable read and playButtonStop computed. The OD bits 0x8000000000
                    // and 0x20000000000000 make the buffer and seek progress read.
                    if((dirtyFlags & 0x20823L) != 0) {
                        if(serviceTypeOd) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0x20223L) != 0) {
                        if(serviceTypeOd) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    if((dirtyFlags & 0x200a3L) != 0) {
                        if(serviceTypeOd) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                    if((dirtyFlags & 0x20023L) != 0) {
                        if(serviceTypeOd) {
                                dirtyFlags |= 0x80000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000000L;
                        }
                    }
                    if((dirtyFlags & 0x20063L) != 0) {
                        if(serviceTypeOd) {
                                dirtyFlags |= 0x20000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x20023L) != 0) {

                            // read serviceType == OD ? View.VISIBLE : View.INVISIBLE
                            odOnlyVisibility = ((serviceTypeOd) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    }
                }

                // Example: with playButton BUFFER, the play/stop/pause button becomes INVISIBLE
                // and prgBuffering VISIBLE, both keeping their space. Any other value, including a
                // null playButton or a missing playBar, gives the opposite.
                if ((dirtyFlags & 0x20203L) != 0) {
                        // read viewModel.playBar.playButton
                        viewModelPlayButton = viewModelPlayBar != null ? viewModelPlayBar.playButton : null;
                        playButtonPlay = (viewModelPlayButton) == (RPPlayBarVM.PlayButton.PLAY);
                        playButtonBuffer = (viewModelPlayButton) == (RPPlayBarVM.PlayButton.BUFFER);
                    // Bit 0x4000000 records "not PLAY", the only case in which the pause or stop
                    // drawable has to be picked.
                    if((dirtyFlags & 0x20203L) != 0) {
                        if(playButtonPlay) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    // Either branch here sets 0x2000000 or 0x1000000, so the play bar icon colour
                    // below is fetched every time this block runs.
                    if((dirtyFlags & 0x20203L) != 0) {
                        if(playButtonBuffer) {
                                dirtyFlags |= 0x2000000L;
                                dirtyFlags |= 0x800000000L;
                                dirtyFlags |= 0x2000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                                dirtyFlags |= 0x400000000L;
                                dirtyFlags |= 0x1000000000000L;
                        }
                    }

                        // the buffering indicator replaces the play button while buffering
                        btnPlayerPlayStopPauseVisibility = ((playButtonBuffer) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        prgBufferingVisibility = ((playButtonBuffer) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                // The sleep label text comes from playBar.generateTimeStr, given viewModel's
                // seconds. With no playBar the text stays null.
                if ((dirtyFlags & 0x30003L) != 0 && viewModelPlayBar != null) {
                        // read viewModel.playBar.generateTimeStr(viewModel.sleepTimerSecondsRemaining)
                        sleepTimeText = viewModelPlayBar.generateTimeStr(viewModelSleepTimerSecondsRemaining);
                }
                // Each text field is read only when its own bit, playBar, viewModel or a full pass
                // is dirty. A missing playBar leaves it null, and the null is written to the view.
                if ((dirtyFlags & 0x20103L) != 0 && viewModelPlayBar != null) {
                        viewModelTextStart = viewModelPlayBar.textStart;
                }
                if ((dirtyFlags & 0x20007L) != 0 && viewModelPlayBar != null) {
                        viewModelTitleOne = viewModelPlayBar.titleOne;
                }
                if ((dirtyFlags & 0x20403L) != 0 && viewModelPlayBar != null) {
                        viewModelTextEnd = viewModelPlayBar.textEnd;
                }
                if ((dirtyFlags & 0x2000bL) != 0 && viewModelPlayBar != null) {
                        viewModelTitleTwo = viewModelPlayBar.titleTwo;
                }

                // A missing playBar counts as not favourite.
                if ((dirtyFlags & 0x20013L) != 0) {
                        // read viewModel.playBar.isFavourite
                        boolean viewModelIsFavourite = ViewDataBinding.safeUnbox(viewModelPlayBar != null ? viewModelPlayBar.isFavourite : false);
                    if((dirtyFlags & 0x20013L) != 0) {
                        if(viewModelIsFavourite) {
                                dirtyFlags |= 0x80000000L;
                                dirtyFlags |= 0x800000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x400000000000L;
                        }
                    }

                        Context rootContext = getRoot().getContext();
                        // Example: a favourite shows heart_on with the remove animation, and a
                        // non-favourite shows heart with the add animation. Both drawables are
                        // resolved against the favourites button.
                        favouriteAnimationDrawable = ((viewModelIsFavourite) ? (RPViewUtils.getFavouriteRemoveAnimationDrawable(rootContext)) : (RPViewUtils.getFavouriteAddAnimationDrawable(rootContext)));
                        favouriteDrawable = ((viewModelIsFavourite) ? (getDrawableFromResource(imgBtnFavourites, R.drawable.heart_on)) : (getDrawableFromResource(imgBtnFavourites, R.drawable.heart)));
                }
            }

            // The indicator text lives on viewModel, not playBar, so only the viewModel bit, its
            // own bit or a full pass re-reads it.
            if ((dirtyFlags & 0x28002L) != 0 && viewModel != null) {
                    // read viewModel.dabIndicatorText
                    viewModelDabIndicatorText = viewModel.dabIndicatorText;
            }
            // The indicator is hidden with GONE, so it takes no space when off; a null viewModel
            // also hides it.
            if ((dirtyFlags & 0x24002L) != 0) {

                    // read viewModel.showDABIndicator
                    boolean viewModelShowDABIndicator = viewModel != null ? viewModel.showDABIndicator : false;
                if((dirtyFlags & 0x24002L) != 0) {
                    if(viewModelShowDABIndicator) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // read viewModel.showDABIndicator ? View.VISIBLE : View.GONE
                    dabIndicatorVisibility = ((viewModelShowDABIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // While the gallery loads, the slot 5 spinner is visible and the gallery is disabled;
            // when loading ends both flip. A null viewModel counts as not loading.
            if ((dirtyFlags & 0x21002L) != 0) {

                    // read viewModel.galleryLoading
                    boolean viewModelGalleryLoading = viewModel != null ? viewModel.galleryLoading : false;
                if((dirtyFlags & 0x21002L) != 0) {
                    if(viewModelGalleryLoading) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }

                    galleryEnabled = !viewModelGalleryLoading;
                    galleryLoadingVisibility = ((viewModelGalleryLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // From here the code computes values chosen by the branch bits recorded above.
        // pauseStopDrawable is needed only when the button state is not PLAY.
        Drawable pauseStopDrawable = null;
        boolean playButtonStop = false;
        if ((dirtyFlags & 0x4400000L) != 0) {

                // playButton is read again because 0x400000 can come from a serviceType-only
                // change, which skips the block that first read it. Without this read,
                // playButtonStop would compare a null.
                if (viewModelPlayBar != null) {
                    viewModelPlayButton = viewModelPlayBar.playButton;
                }
            if ((dirtyFlags & 0x4000000L) != 0) {
                    // read viewModelPlayButton == RPPlayBarVM.PlayButton.PAUSE
                    boolean playButtonPause = (viewModelPlayButton) == (RPPlayBarVM.PlayButton.PAUSE);
                if((dirtyFlags & 0x4000000L) != 0) {
                    if(playButtonPause) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }

                    // Example: PAUSE shows pause_button, and any other non-PLAY value, including
                    // BUFFER and null, shows stop_button.
                    pauseStopDrawable = ((playButtonPause) ? (getDrawableFromResource(btnPlayerPlayStopPause, R.drawable.pause_button)) : (getDrawableFromResource(btnPlayerPlayStopPause, R.drawable.stop_button)));
            }

            // playButtonStop is computed only for content that is not OD, the only case in which
            // it decides the start time's visibility.
            if ((dirtyFlags & 0x400000L) != 0) {
                    // read viewModelPlayButton == RPPlayBarVM.PlayButton.STOP
                    playButtonStop = (viewModelPlayButton) == (RPPlayBarVM.PlayButton.STOP);
            }
        }

        int viewModelSeekBufferProgress = 0;
        // The buffered progress is read only on the OD side of its conditional; for other content
        // the secondary progress is forced to 0.
        if (((dirtyFlags & 0x8000000000L) != 0) && viewModelPlayBar != null) {
                viewModelSeekBufferProgress = viewModelPlayBar.seekBufferProgress;
        }
        boolean viewModelContentSeekable = false;
        // contentSeekable matters only for content that is not OD, since OD content always shows
        // the backward button.
        if (((dirtyFlags & 0x40000L) != 0) && viewModelPlayBar != null) {
                viewModelContentSeekable = viewModelPlayBar.contentSeekable;
        }
        int viewModelSeekProgress = 0;
        // The seek position is read only for OD content; for other content the main progress is
        // forced to 0.
        if (((dirtyFlags & 0x20000000000000L) != 0) && viewModelPlayBar != null) {
                viewModelSeekProgress = viewModelPlayBar.seekProgress;
        }

        int playbarIconColor = 0;
        // The play bar icon colour comes from resources with the root view's context, and it is
        // refetched whenever the play button state is re-evaluated.
        if ((dirtyFlags & 0x3000000L) != 0) {

                    // read @color/playbar_icon_color
                    playbarIconColor = ContextCompat.getColor(getRoot().getContext(), R.color.playbar_icon_color);
        }

        int btnBackwardVisibility = 0;
        // Example: OD shows the backward button. LIVE shows it only when playBar.contentSeekable
        // is true and otherwise keeps it INVISIBLE in its place.
        if ((dirtyFlags & 0x20823L) != 0) {

                // on demand content is always seekable
                boolean seekable = serviceTypeOd ? true : viewModelContentSeekable;
            if((dirtyFlags & 0x20823L) != 0) {
                if(seekable) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                btnBackwardVisibility = ((seekable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        int txtVwStartVisibility = 0;
        if ((dirtyFlags & 0x20223L) != 0) {

                // Example: OD always shows the start time. For other content it shows only while
                // the play button is in the STOP state; otherwise it is INVISIBLE.
                boolean txtVwStartShown = serviceTypeOd ? true : playButtonStop;
            if((dirtyFlags & 0x20223L) != 0) {
                if(txtVwStartShown) {
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000L;
                }
            }

                txtVwStartVisibility = ((txtVwStartShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        Drawable playButtonDrawable = null;
        // PLAY picks play_button; any other state uses the pause or stop drawable chosen above.
        if ((dirtyFlags & 0x20203L) != 0) {

                // read playButtonPlay ? @drawable/play_button : pauseStopDrawable
                playButtonDrawable = ((playButtonPlay) ? (getDrawableFromResource(btnPlayerPlayStopPause, R.drawable.play_button)) : (pauseStopDrawable));
        }

        int seekBarSecondaryProgress = 0;
        // For OD content the secondary progress mirrors playBar.seekBufferProgress; any other
        // service type, or none, gives 0.
        if ((dirtyFlags & 0x200a3L) != 0) {
                seekBarSecondaryProgress = ((serviceTypeOd) ? (viewModelSeekBufferProgress) : (0));
        }
        int seekBarProgress = 0;
        // For OD content the main progress mirrors playBar.seekProgress; any other service type,
        // or none, gives 0.
        if ((dirtyFlags & 0x20063L) != 0) {
                seekBarProgress = ((serviceTypeOd) ? (viewModelSeekProgress) : (0));
        }

        // batch finished
        if ((dirtyFlags & 0x20000L) != 0) {
            // api target 1

                this.btnAlarm.setOnClickListener(mCallback53);
                // This block runs only on a full invalidation (0x20000). The click listeners,
                // fixed white icon tints, inverted indicator text and fixed-size gallery depend on
                // no view model value, so they are set once rather than on every change.
                RPImageButton.setButtonIconColor(this.btnAlarm, ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
                this.btnBackward.setOnClickListener(mCallback49);
                this.btnDevices.setOnClickListener(mCallback51);
                RPImageButton.setButtonIconColor(this.btnDevices, ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
                this.btnForward.setOnClickListener(mCallback50);
                this.btnPlayerPlayStopPause.setOnClickListener(mCallback48);
                this.btnShowEasyMode.setOnClickListener(mCallback52);
                RPImageButton.setButtonIconColor(this.btnShowEasyMode, ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
                this.btnSleep.setOnClickListener(mCallback54);
                RPImageButton.setButtonIconColor(this.btnSleep, ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
                this.imgBtnFavourites.setOnClickListener(mCallback46);
                this.imgBtnShare.setOnClickListener(mCallback45);
                RPImageButton.setButtonIconColor(this.imgBtnShare, ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
                this.mboundView3.setInvertTextColor(true);
                this.prgBuffering.setOnClickListener(mCallback47);
                RPGalleryRecyclerView.setIsFixedSize(this.recyclerViewGallery, true);
                this.txtVwSleep.setOnClickListener(mCallback55);
        }
        // The mask includes contentSeekable (0x800) and serviceType (0x20), the two inputs of the
        // backward button's visibility.
        if ((dirtyFlags & 0x20823L) != 0) {
            // api target 1

                this.btnBackward.setVisibility(btnBackwardVisibility);
        }
        if ((dirtyFlags & 0x20023L) != 0) {
            // api target 1

                this.btnForward.setVisibility(odOnlyVisibility);
                // The seek bar accepts input only for OD content. The forward button and end time
                // share odOnlyVisibility, so they appear and disappear together.
                this.playerSeekBar.setEnabled(serviceTypeOd);
                this.txtVwEnd.setVisibility(odOnlyVisibility);
                this.txtVwLive.setVisibility(txtVwLiveVisibility);
        }
        if ((dirtyFlags & 0x20203L) != 0) {
            // api target 1

                ImageViewBindingAdapter.setImageDrawable(this.btnPlayerPlayStopPause, playButtonDrawable);
                this.btnPlayerPlayStopPause.setVisibility(btnPlayerPlayStopPauseVisibility);
                // The icon colour is reapplied with the drawable because a new drawable may not
                // carry the tint set earlier.
                RPImageButton.setButtonIconColor(this.btnPlayerPlayStopPause, playbarIconColor);
                this.prgBuffering.setVisibility(prgBufferingVisibility);
                RPPlayBarBufferImageView.setImageIconColor(this.prgBuffering, playButtonBuffer);
        }
        if ((dirtyFlags & 0x20013L) != 0) {
            // api target 1

                ImageViewBindingAdapter.setImageDrawable(this.imgBtnFavourites, favouriteDrawable);
                // The animation drawable is set in the same step as the static heart so that both
                // always match the current favourite state.
                RPAnimatedHapticImageButton.setAnimationDrawable(this.imgBtnFavourites, favouriteAnimationDrawable);
        }
        if ((dirtyFlags & 0x20007L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleOne);
        }
        if ((dirtyFlags & 0x2000bL) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleTwo);
        }
        // Visibility is set on the included layout's root view, not on a view of this layout.
        if ((dirtyFlags & 0x24002L) != 0) {
            // api target 1

                this.mboundView3.getRoot().setVisibility(dabIndicatorVisibility);
        }
        if ((dirtyFlags & 0x28002L) != 0) {
            // api target 1

                this.mboundView3.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x21002L) != 0) {
            // api target 1

                this.mboundView5.setVisibility(galleryLoadingVisibility);
                RPGalleryRecyclerView.setIsEnabled(this.recyclerViewGallery, galleryEnabled);
        }
        // The seek bar reports drags to the current playBar. It is re-set when viewModel or
        // playBar changes, so it follows a replaced playBar object.
        if ((dirtyFlags & 0x20003L) != 0) {
            // api target 1

                RPSeekBar.setOnSeekBarChangeListener(this.playerSeekBar, viewModelPlayBar);
        }
        if ((dirtyFlags & 0x20063L) != 0) {
            // api target 1

                SeekBarBindingAdapter.setProgress(this.playerSeekBar, seekBarProgress);
        }
        if ((dirtyFlags & 0x200a3L) != 0) {
            // api target 1

                this.playerSeekBar.setSecondaryProgress(seekBarSecondaryProgress);
        }
        // The gallery reports positions to the view model itself, so only a viewModel change (0x2)
        // or a full pass updates its listener.
        if ((dirtyFlags & 0x20002L) != 0) {
            // api target 1

                RPGalleryRecyclerView.setPositionListener(this.recyclerViewGallery, viewModel);
        }
        if ((dirtyFlags & 0x22002L) != 0) {
            // api target 1

                RPGalleryRecyclerView.setLandscape(this.recyclerViewGallery, viewModelLandscape);
        }
        if ((dirtyFlags & 0x20403L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.txtVwEnd, viewModelTextEnd);
        }
        // The sleep text has its own mask (0x30003), separate from the visibility mask, because
        // the text also depends on playBar through generateTimeStr.
        if ((dirtyFlags & 0x30003L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.txtVwSleep, sleepTimeText);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // api target 1

                this.txtVwSleep.setVisibility(txtVwSleepVisibility);
        }
        if ((dirtyFlags & 0x20103L) != 0) {
            // api target 1

                TextViewBindingAdapter.setText(this.txtVwStart, viewModelTextStart);
        }
        if ((dirtyFlags & 0x20223L) != 0) {
            // api target 1

                this.txtVwStart.setVisibility(txtVwStartVisibility);
        }
        // Rebinds the included layout last, after its text, visibility and inversion flag were set
        // above, so those changes take effect in this same pass.
        executeBindingsOn(mboundView3);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM viewModel = mViewModel;
        // viewModel.playBar != null
        boolean viewModelPlayBarJavaLangObjectNull = false;
        // viewModel.playBar
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM viewModelPlayBar = null;



        // Each id matches one listener from the constructor. Nothing happens when viewModel is
        // null, and the playback and favourite actions also need a non-null playBar.
        switch(sourceId) {
            // Id 11 is the sleep time label, and id 10 below is the sleep button; both open the
            // sleep timer.
            case 11: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showSleepTimer();
                }
                break;
            }
            // Id 5 is the backward button; the actual seek step is decided by
            // playBar.onSeekBackward.
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.playBar
                        viewModelPlayBar = viewModel.playBar;
                    }
                    if (viewModelPlayBar != null) {
                        viewModelPlayBar.onSeekBackward();
                    }
                }
                break;
            }
            // Id 8 is the easy mode button.
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showEasyMode();
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showSleepTimer();
                }
                break;
            }
            // Id 9 is the alarm button.
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showAlarm();
                }
                break;
            }
            // Id 3 is prgBuffering, so tapping the buffering indicator toggles playback the same
            // way the play button (id 4) does.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.playBar
                        viewModelPlayBar = viewModel.playBar;
                    }
                    if (viewModelPlayBar != null) {
                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }
                break;
            }
            // Id 6 is the forward button, which is visible only for OD content.
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.playBar
                        viewModelPlayBar = viewModel.playBar;
                    }
                    if (viewModelPlayBar != null) {
                        viewModelPlayBar.onSeekForward();
                    }
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    if (viewModel != null) {
                        // read viewModel.playBar
                        viewModelPlayBar = viewModel.playBar;
                    }
                    if (viewModelPlayBar != null) {
                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }
                break;
            }
            // Id 7 is the devices button.
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDevices();
                }
                break;
            }
            // Id 1 is the share button.
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onShare();
                }
                break;
            }
            // Id 2 is the favourites heart. Its drawable changes only after playBar reports an
            // isFavourite change, which sets bit 0x10 for the next pass.
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;
                    // viewModel.playBar != null
                    viewModelPlayBarJavaLangObjectNull = (viewModelPlayBar) != (null);
                    if (viewModelPlayBarJavaLangObjectNull) {


                        viewModelPlayBar.addRemoveFavourite();
                    }
                }
                break;
            }
        }
    }
}
