/*
 * Binds the easy-mode activity layout to an RPEasyModeActivityVM. It fills the play bar title, the
 * play/stop/pause button and its buffering indicator, the DAB indicator and four station preset
 * buttons, and routes three click targets back into the view model. Changes arrive through
 * onFieldChange, which sets bits in mDirtyFlags. requestRebind later leads to executeBindings,
 * which snapshots and clears those bits under the object lock and updates only the views whose
 * bits are set. The view model is observed as local field 4 and its playBar as field 0, and the
 * five included bindings are executed after this binding's own views.
 */
package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

public class ActivityRpeasyModeBindingImpl extends ActivityRpeasyModeBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Describes the includes inside the 15-slot binding array: slot 1 hosts the DAB indicator
     * layout at slot 7, and slot 6 hosts four station button layouts at slots 8 to 11.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids that carry no binding expressions to array slots 12 to 14, so mapBindings
     * still collects those views for the superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {7},
            new int[] {R.layout.dab_service_indicator_layout});
        sIncludes.setIncludes(6, 
            new String[] {"easy_mode_service_button", "easy_mode_service_button", "easy_mode_service_button", "easy_mode_service_button"},
            new int[] {8, 9, 10, 11},
            new int[] {R.layout.easy_mode_service_button,
                R.layout.easy_mode_service_button, R.layout.easy_mode_service_button,
                R.layout.easy_mode_service_button});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lytRoot, 12);
        sViewsWithIds.put(R.id.lytHeader, 13);
        sViewsWithIds.put(R.id.vieCenter, 14);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Binding of the DAB indicator include; despite its name it is taken from array slot 7.
     */
    @Nullable
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView11;
    @NonNull
    private final uk.co.eldavan.base.view.RPImageButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Walks root once to collect all 15 views and included bindings into an array, then hands that
     * array to the private constructor.
     */
    public ActivityRpeasyModeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRpeasyModeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of observable local fields, ids 0 to 5, that onFieldChange switches on;
        // each array index follows the sIncludes and sViewsWithIds tables.
        super(bindingComponent, root, 6
            , (uk.co.eldavan.base.view.RPImageButton) bindings[4]
            , (uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) bindings[8]
            , (uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) bindings[9]
            , (uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) bindings[10]
            , (uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (uk.co.eldavan.base.view.RPPlayBarBufferImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[14]
            );
        // Clears the tag each bound view carried in the inflated layout once the view has been
        // collected.
        this.btnPlayerPlayStopPause.setTag(null);
        this.lytStationPresets.setTag(null);
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[7];
        // Marks the indicator include as a child of this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (uk.co.eldavan.base.view.RPImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.prgBuffering.setTag(null);
        this.txtHeaderStationName.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback39 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 3);
        mCallback37 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        mCallback38 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first pass binds every view and also wires the click
        // listeners, which are only attached on that bit.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x400, the full-rebind bit that every view-model mask in
     * executeBindings contains, and invalidates each of the five includes before scheduling a
     * pass. Bit map: 0x1 play bar, 0x2 station 3, 0x4 station 4, 0x8 station 1, 0x10 view model,
     * 0x20 station 2, 0x40 title, 0x80 play button, 0x100 DAB visibility, 0x200 DAB text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        mboundView11.invalidateAll();
        btnStation1.invalidateAll();
        btnStation2.invalidateAll();
        btnStation3.invalidateAll();
        btnStation4.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding or any of its five includes has unapplied changes; this binding's own
     * flags are read under the lock, while the children are asked in turn.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (btnStation1.hasPendingBindings()) {
            return true;
        }
        if (btnStation2.hasPendingBindings()) {
            return true;
        }
        if (btnStation3.hasPendingBindings()) {
            return true;
        }
        if (btnStation4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false and leaves state untouched, and a
     * value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM ViewModel) {
        // Registering before storing moves observation on local field 4 to the new model. Null is
        // allowed; executeBindings then passes null or default values to every bound view.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the same owner to each of the five included bindings, so all of them observe under
     * one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        btnStation1.setLifecycleOwner(lifecycleOwner);
        btnStation2.setLifecycleOwner(lifecycleOwner);
        btnStation3.setLifecycleOwner(lifecycleOwner);
        btnStation4.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change. The local field id selects the
     * handler, and a true result means a rebind is needed. Ids 1, 2, 3 and 5 belong to stations 3,
     * 4, 1 and 2, so the numbering does not follow station order.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlayBar((uk.co.eldavan.base.viewmodel.view.RPPlayBarVM) object, fieldId);
            case 1 :
                return onChangeBtnStation3((uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) object, fieldId);
            case 2 :
                return onChangeBtnStation4((uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) object, fieldId);
            case 3 :
                return onChangeBtnStation1((uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM) object, fieldId);
            case 5 :
                return onChangeBtnStation2((uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Whole-object changes set 0x1, title changes set 0x40 and play-button changes set 0x80; any
     * other property returns false and is ignored.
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
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.playButton) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Station bits lie outside every mask in executeBindings, so they only keep hasPendingBindings
     * true until the child is executed at the end of a pass.
     */
    private boolean onChangeBtnStation3(uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding BtnStation3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnStation4(uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding BtnStation4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnStation1(uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding BtnStation1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 forces every view-model read, while 0x100 and 0x200 refresh only the DAB indicator's
     * visibility or its text.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBtnStation2(uk.co.eldavan.base.databinding.EasyModeServiceButtonBinding BtnStation2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Because the flags are copied and cleared under the lock, a change arriving mid-pass sets
     * fresh bits and schedules another pass rather than being lost. Bits above 0x400 are only set
     * in the local copy, to record which branch of a condition was taken.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowDABIndicator = false;
        android.graphics.drawable.Drawable btnPlayerPlayStopPauseDrawable = null;
        int btnPlayerPlayStopPauseVisibility = 0;
        int prgBufferingVisibility = 0;
        int viewModelShowDABIndicatorViewVISIBLEViewGONE = 0;
        uk.co.eldavan.base.model.Services.Service viewModelServiceTwo = null;
        uk.co.eldavan.base.model.Services.Service viewModelServiceThree = null;
        java.lang.String viewModelDabIndicatorText = null;
        boolean viewModelPlayBarPlayButtonPlay = false;
        int playbarIconColor = 0;
        uk.co.eldavan.base.model.Services.Service viewModelServiceFour = null;
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton viewModelPlayBarPlayButton = null;
        uk.co.eldavan.base.model.Services.Service viewModelServiceOne = null;
        boolean viewModelPlayBarPlayButtonBuffer = false;
        java.lang.String viewModelPlayBarTitleOne = null;
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM viewModelPlayBar = null;
        uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM viewModel = mViewModel;

        // 0x7d1 gathers every bit that reads the view model or the play bar; a station-only change
        // skips to the child executions at the end.
        if ((dirtyFlags & 0x7d1L) != 0) {

                // Services are read only on a new view model or a full rebind, because no bit
                // tracks an individual service field.
                if ((dirtyFlags & 0x410L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.serviceTwo
                            viewModelServiceTwo = viewModel.serviceTwo;
                            // read viewModel.serviceThree
                            viewModelServiceThree = viewModel.serviceThree;
                            // read viewModel.serviceOne
                            viewModelServiceOne = viewModel.serviceOne;
                            // read viewModel.serviceFour
                            viewModelServiceFour = viewModel.serviceFour;
                        }
                }

                // The play bar is re-read and re-registered as field 0 whenever the view model,
                // title or button changes, so observation follows the play bar the current model
                // holds; a null play bar clears field 0.
                if ((dirtyFlags & 0x4d1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.playBar
                            viewModelPlayBar = viewModel.playBar;
                        }
                        updateRegistration(0, viewModelPlayBar);


                        if ((dirtyFlags & 0x451L) != 0) {

                                if (viewModelPlayBar != null) {
                                    // read viewModel.playBar.titleOne
                                    viewModelPlayBarTitleOne = viewModelPlayBar.titleOne;
                                }
                        }


                        // Example: playButton becomes BUFFER, setting 0x80. The mask 0x491
                        // matches, and Play is false, so 0x8000 is set. Buffer is true, so the
                        // button becomes INVISIBLE and the progress view VISIBLE. The 0x8000 step
                        // then picks stop, because the value is not PAUSE.
                        if ((dirtyFlags & 0x491L) != 0) {

                                if (viewModelPlayBar != null) {
                                    // read viewModel.playBar.playButton
                                    viewModelPlayBarPlayButton = viewModelPlayBar.playButton;
                                }

                                // read (viewModel.playBar.playButton) == (PLAY)
                                viewModelPlayBarPlayButtonPlay = (viewModelPlayBarPlayButton) == (uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PLAY);
                                // read (viewModel.playBar.playButton) == (BUFFER)
                                viewModelPlayBarPlayButtonBuffer = (viewModelPlayBarPlayButton) == (uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.BUFFER);

                                // These local bits record the branch taken, so the drawable and
                                // colour steps below run only when they are needed.
                                if (viewModelPlayBarPlayButtonPlay) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }

                                if (viewModelPlayBarPlayButtonBuffer) {
                                        dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x4000L;
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x2000L;
                                        dirtyFlags |= 0x80000L;
                                }

                                // while buffering, the progress indicator takes the place of the button
                                btnPlayerPlayStopPauseVisibility = ((viewModelPlayBarPlayButtonBuffer) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                                prgBufferingVisibility = ((viewModelPlayBarPlayButtonBuffer) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        }
                }


                if ((dirtyFlags & 0x610L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.dabIndicatorText
                            viewModelDabIndicatorText = viewModel.dabIndicatorText;
                        }
                }


                // The hidden state uses GONE, so the indicator takes up no space in the header.
                if ((dirtyFlags & 0x510L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showDABIndicator
                            viewModelShowDABIndicator = viewModel.showDABIndicator;
                        }

                        if (viewModelShowDABIndicator) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }

                        // read viewModel.showDABIndicator ? View.VISIBLE : View.GONE
                        viewModelShowDABIndicatorViewVISIBLEViewGONE = ((viewModelShowDABIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // 0x8000 means the button value was not PLAY: PAUSE shows the pause drawable, and any
        // other value, including null, shows stop.
        if ((dirtyFlags & 0x8000L) != 0) {

                // read (viewModel.playBar.playButton) == (PAUSE)
                boolean viewModelPlayBarPlayButtonPause = (viewModelPlayBarPlayButton) == (uk.co.eldavan.base.viewmodel.view.RPPlayBarVM.PlayButton.PAUSE);

                if (viewModelPlayBarPlayButtonPause) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }

                if (viewModelPlayBarPlayButtonPause) {
                    btnPlayerPlayStopPauseDrawable = getDrawableFromResource(this.btnPlayerPlayStopPause, R.drawable.pause_button);
                }
                else {
                    btnPlayerPlayStopPauseDrawable = getDrawableFromResource(this.btnPlayerPlayStopPause, R.drawable.stop_button);
                }
        }

        // One of 0x2000 and 0x4000 is set whenever the play-button block ran, so the icon colour
        // is loaded on each play-button update.
        if ((dirtyFlags & 0x6000L) != 0) {

                playbarIconColor = android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), R.color.playbar_icon_color);
        }

        // Replaces the drawable only for PLAY; other states keep the drawable chosen above.
        if ((dirtyFlags & 0x491L) != 0) {

                if (viewModelPlayBarPlayButtonPlay) {
                    btnPlayerPlayStopPauseDrawable = getDrawableFromResource(this.btnPlayerPlayStopPause, R.drawable.play_button);
                }
        }

        // Applies both views' drawable, visibility and colour in one step, all derived from the
        // same playButton value.
        if ((dirtyFlags & 0x491L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.btnPlayerPlayStopPause, btnPlayerPlayStopPauseDrawable);
            this.btnPlayerPlayStopPause.setVisibility(btnPlayerPlayStopPauseVisibility);
            uk.co.eldavan.base.view.RPImageButton.setButtonIconColor(this.btnPlayerPlayStopPause, playbarIconColor);
            this.prgBuffering.setVisibility(prgBufferingVisibility);
            uk.co.eldavan.base.view.RPPlayBarBufferImageView.setImageIconColor(this.prgBuffering, viewModelPlayBarPlayButtonBuffer);
        }
        // Each station include gets its own service plus the shared view model; a null view model
        // passes null to all eight setters.
        if ((dirtyFlags & 0x410L) != 0) {

            this.btnStation1.setService(viewModelServiceOne);
            this.btnStation1.setViewModel(viewModel);
            this.btnStation2.setService(viewModelServiceTwo);
            this.btnStation2.setViewModel(viewModel);
            this.btnStation3.setService(viewModelServiceThree);
            this.btnStation3.setViewModel(viewModel);
            this.btnStation4.setService(viewModelServiceFour);
            this.btnStation4.setViewModel(viewModel);
        }
        // Runs only on a full rebind. It wires the three click callbacks and sets constant
        // styling: inverted indicator text, and a white icon on the button whose callback calls
        // close.
        if ((dirtyFlags & 0x400L) != 0) {

            this.btnPlayerPlayStopPause.setOnClickListener(mCallback38);
            this.mboundView11.setInvertTextColor(true);
            this.mboundView2.setOnClickListener(mCallback37);
            uk.co.eldavan.base.view.RPImageButton.setButtonIconColor(this.mboundView2, android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
            this.prgBuffering.setOnClickListener(mCallback39);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.mboundView11.getRoot().setVisibility(viewModelShowDABIndicatorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            this.mboundView11.setIndicatorText(viewModelDabIndicatorText);
        }
        if ((dirtyFlags & 0x451L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtHeaderStationName, viewModelPlayBarTitleOne);
        }
        // The includes run after their variables were set above, so they bind this pass's values.
        executeBindingsOn(mboundView11);
        executeBindingsOn(btnStation1);
        executeBindingsOn(btnStation2);
        executeBindingsOn(btnStation3);
        executeBindingsOn(btnStation4);
    }

    /**
     * Receives clicks from the three callbacks by source id: 1 calls close on the view model,
     * while 2 and 3 both toggle play/stop/pause on the play bar. mViewModel is read once into a
     * local, and a null view model or play bar makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM viewModel = mViewModel;
        // viewModel.playBar
        uk.co.eldavan.base.viewmodel.view.RPPlayBarVM viewModelPlayBar = null;

        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    // read viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;

                    if (viewModelPlayBar != null) {
                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    // read viewModel.playBar
                    viewModelPlayBar = viewModel.playBar;

                    if (viewModelPlayBar != null) {
                        viewModelPlayBar.onPlayStopPauseToggle();
                    }
                }
                break;
            }
        }
    }
}
