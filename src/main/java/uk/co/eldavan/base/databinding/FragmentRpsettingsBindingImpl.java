/*
 * Keeps a settings screen in step with an RPSettingsFragmentVM. Five switches mirror view-model
 * booleans, rows and buttons are shown or hidden by view-model flags, and four buttons call
 * view-model methods. A change arrives through setViewModel or onChangeViewModel, each of which
 * sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * and rewrites only the views whose bits are set. A switch toggle flows back through the
 * InverseBindingListener fields into the view-model field, and a button click reaches
 * _internalCallbackOnClick with its source id. Every access to mDirtyFlags is synchronized on
 * this.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.model.device.RPDevice;

public class FragmentRpsettingsBindingImpl extends FragmentRpsettingsBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings finds no included layouts and no id-only views; it
     * locates only the tagged bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Each mboundViewN holds index N of the array returned by mapBindings, from the root
     * ScrollView at 0 up to index 15.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView1;
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView12;
    @NonNull
    private final android.view.View mboundView13;
    @NonNull
    private final com.renvolia.framework.view.AimButton mboundView14;
    @NonNull
    private final com.renvolia.framework.view.AimButton mboundView15;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final com.renvolia.framework.view.AimButton mboundView6;
    @NonNull
    private final com.renvolia.framework.view.AimButton mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView9;

    public FragmentRpsettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the private constructor reads indices 0 to 15, one for each bound
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentRpsettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is observed: slot 0, where setViewModel registers the view model.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each setTag(null) clears the marker tag that mapBindings used to find the view, so the
        // app sees the view's tag as empty.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.SwitchCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.support.v7.widget.SwitchCompat) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.renvolia.framework.view.AimButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (com.renvolia.framework.view.AimButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.support.v7.widget.SwitchCompat) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.renvolia.framework.view.AimButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.renvolia.framework.view.AimButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.support.v7.widget.SwitchCompat) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view so the binding can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback43 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 3);
        // The four click callbacks carry source ids 1 to 4, which _internalCallbackOnClick
        // switches on. Ids 1 and 2 go to mboundView6 and mboundView7, and ids 3 and 4 go to
        // mboundView14 and mboundView15.
        mCallback42 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 2);
        mCallback44 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 4);
        mCallback41 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so that the first pass fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1000 is flag 12, and every mask in executeBindings includes it, so every read and
            // every view write runs. Assigning the value, rather than OR-ing it, loses nothing
            // because this one bit already covers every branch.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. The field starts as all ones, so this is true until
     * the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false so the caller knows nothing was
     * set, and an object of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM ViewModel) {
        // Moves property-change observation on slot 0 from the previous view model to this one, so
        // later notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0 is part of every mask except the click-listener one, so a new view model
            // rereads all properties and listeners. With null, every read falls back to its
            // default: switches are unchecked, the show flags give GONE, and the wearable rows
            // stay VISIBLE.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it now, so several changes in a row are
        // applied in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each notified property id to one dirty bit, as listed in the flag table at the end.
     * BR._all sets bit 0, which rereads everything, and an unknown id returns false, so no rebind
     * follows.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.highQuality) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.autoPlayOnStartUp) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showUseDabWhenAvailable) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.useDabWhenAvailable) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showHybridSettingsButton) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showDABScanButton) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.wearableDeviceState) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.openWearableAppOnStartup) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.optOutOfAnalyticsAvailable) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.opInAnalytics) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.showAboutButton) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once into a local so every read in this pass comes from the same
        // object even if setViewModel runs at the same time.
        uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;
        // These defaults remain whenever the view model is null or the matching bit is clear.
        // Their views are then written only if that bit's mask matched.
        boolean viewModelUseDabWhenAvailable = false;
        android.widget.CompoundButton.OnCheckedChangeListener onUseHighQualityChanged = null;
        int viewModelShowDABScanButtonViewVisible = 0;
        boolean viewModelAutoPlayOnStartUp = false;
        boolean viewModelShowHybridSettingsButton = false;
        uk.co.eldavan.base.model.device.RPDevice.DeviceState viewModelWearableDeviceState = null;
        boolean viewModelWearableDeviceStateUNAVAILABLE = false;
        boolean viewModelShowUseDabWhenAvailable = false;
        boolean viewModelShowDABScanButton = false;
        int viewModelShowHybridSettingsButtonViewVisible = 0;
        int viewModelWearableDeviceStateUNAVAILABLEViewGoneViewVisible = 0;
        boolean viewModelOptInAnalytics = false;
        boolean viewModelHighQuality = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOptInAnalyticsChanged = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOpenWearableAppOnStartupChanged = null;
        boolean viewModelOpenWearableAppOnStartup = false;
        boolean viewModelOptOutOfAnalyticsAvailable = false;
        int viewModelOptOutOfAnalyticsAvailableViewVisible = 0;
        boolean viewModelShowAboutButton = false;
        int viewModelShowAboutButtonViewVisible = 0;
        int viewModelShowUseDabWhenAvailableViewVisible = 0;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOnAutoPlayOnStartUpChanged = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelOnUseDabStateChange = null;

        // 0x1fff covers bits 0 to 12, so this skips all reads when no flag is set.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // The change listeners depend only on which view model is bound (bit 0) or on full
            // invalidation (bit 12). A property notification does not refetch them.
            if ((dirtyFlags & 0x1001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onUseHighQualityChanged
                        onUseHighQualityChanged = viewModel.onUseHighQualityChanged;
                        // read viewModel.onAutoPlayOnStartUpChanged
                        viewModelOnAutoPlayOnStartUpChanged = viewModel.onAutoPlayOnStartUpChanged;
                        // read viewModel.optInAnalyticsChanged
                        viewModelOptInAnalyticsChanged = viewModel.optInAnalyticsChanged;
                        // read viewModel.onUseDabStateChange
                        viewModelOnUseDabStateChange = viewModel.onUseDabStateChange;
                        // read viewModel.openWearableAppOnStartupChanged
                        viewModelOpenWearableAppOnStartupChanged = viewModel.openWearableAppOnStartupChanged;
                    }
            }
            // 0x1011 combines bits 12, 4 and 0. For example, notifying useDabWhenAvailable sets
            // 0x10, and 0x10 & 0x1011 = 0x10 is nonzero. In a pass that carries only that bit,
            // only this read and the setChecked on mboundView4 run.
            if ((dirtyFlags & 0x1011L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.useDabWhenAvailable
                        viewModelUseDabWhenAvailable = viewModel.useDabWhenAvailable;
                    }
            }
            if ((dirtyFlags & 0x1005L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoPlayOnStartUp
                        viewModelAutoPlayOnStartUp = viewModel.autoPlayOnStartUp;
                    }
            }
            if ((dirtyFlags & 0x1003L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.highQuality
                        viewModelHighQuality = viewModel.highQuality;
                    }
            }
            // GONE, unlike INVISIBLE, also removes the view's layout space, so the rows below move
            // up.
            if ((dirtyFlags & 0x1021L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showHybridSettingsButton
                        viewModelShowHybridSettingsButton = viewModel.showHybridSettingsButton;
                    }


                    // read showHybridSettingsButton ? View.VISIBLE : View.GONE
                    viewModelShowHybridSettingsButtonViewVisible = ((viewModelShowHybridSettingsButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only the state UNAVAILABLE hides the wearable rows. A null state, including when
            // there is no view model, compares unequal and leaves them VISIBLE.
            if ((dirtyFlags & 0x1081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wearableDeviceState
                        viewModelWearableDeviceState = viewModel.wearableDeviceState;
                    }


                    // read viewModel.wearableDeviceState == uk.co.eldavan.base.model.device.RPDevice.DeviceState.UNAVAILABLE
                    viewModelWearableDeviceStateUNAVAILABLE = ((viewModelWearableDeviceState) == (RPDevice.DeviceState.UNAVAILABLE));


                    // read viewModel.wearableDeviceState == uk.co.eldavan.base.model.device.RPDevice.DeviceState.UNAVAILABLE ? View.GONE : View.VISIBLE
                    viewModelWearableDeviceStateUNAVAILABLEViewGoneViewVisible = ((viewModelWearableDeviceStateUNAVAILABLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1041L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showDABScanButton
                        viewModelShowDABScanButton = viewModel.showDABScanButton;
                    }


                    // read showDABScanButton ? View.VISIBLE : View.GONE
                    viewModelShowDABScanButtonViewVisible = ((viewModelShowDABScanButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One flag drives the visibility of two views, mboundView11 and mboundView13, written
            // further down.
            if ((dirtyFlags & 0x1201L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.optOutOfAnalyticsAvailable
                        viewModelOptOutOfAnalyticsAvailable = viewModel.optOutOfAnalyticsAvailable;
                    }


                    // read optOutOfAnalyticsAvailable ? View.VISIBLE : View.GONE
                    viewModelOptOutOfAnalyticsAvailableViewVisible = ((viewModelOptOutOfAnalyticsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.openWearableAppOnStartup
                        viewModelOpenWearableAppOnStartup = viewModel.openWearableAppOnStartup;
                    }
            }
            if ((dirtyFlags & 0x1401L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.opInAnalytics
                        viewModelOptInAnalytics = viewModel.opInAnalytics;
                    }
            }
            // This visibility is shared by mboundView3 and mboundView5.
            if ((dirtyFlags & 0x1009L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showUseDabWhenAvailable
                        viewModelShowUseDabWhenAvailable = viewModel.showUseDabWhenAvailable;
                    }


                    // read showUseDabWhenAvailable ? View.VISIBLE : View.GONE
                    viewModelShowUseDabWhenAvailableViewVisible = ((viewModelShowUseDabWhenAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showAboutButton
                        viewModelShowAboutButton = viewModel.showAboutButton;
                    }


                    // read showAboutButton ? View.VISIBLE : View.GONE
                    viewModelShowAboutButtonViewVisible = ((viewModelShowAboutButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // View writes come only after all reads. Each write is guarded by the same mask as its
        // read, so it uses a value computed in this pass.
        if ((dirtyFlags & 0x1003L) != 0) {

            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs, so writing back the current value does not fire the change listeners again.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelHighQuality);
        }
        if ((dirtyFlags & 0x1001L) != 0) {

            // setListeners installs one OnCheckedChangeListener. It calls the view model's
            // listener when present and then the inverse listener, so a user toggle both notifies
            // and writes the new value back.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, onUseHighQualityChanged, mboundView1androidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView12, viewModelOptInAnalyticsChanged, mboundView12androidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, viewModelOnAutoPlayOnStartUpChanged, mboundView2androidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, viewModelOnUseDabStateChange, mboundView4androidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView9, viewModelOpenWearableAppOnStartupChanged, mboundView9androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            // mboundView10 and mboundView8 take the same visibility from the wearable device
            // state.
            this.mboundView10.setVisibility(viewModelWearableDeviceStateUNAVAILABLEViewGoneViewVisible);
            this.mboundView8.setVisibility(viewModelWearableDeviceStateUNAVAILABLEViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            this.mboundView11.setVisibility(viewModelOptOutOfAnalyticsAvailableViewVisible);
            this.mboundView13.setVisibility(viewModelOptOutOfAnalyticsAvailableViewVisible);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView12, viewModelOptInAnalytics);
        }
        // The click callbacks are set only on full invalidation. They are final, and they read
        // mViewModel at click time, so replacing the view model does not require reattaching them.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.mboundView14.setOnClickListener(mCallback43);
            this.mboundView15.setOnClickListener(mCallback44);
            this.mboundView6.setOnClickListener(mCallback41);
            this.mboundView7.setOnClickListener(mCallback42);
        }
        // Only mboundView15 follows showAboutButton. mboundView14 gets no visibility from this
        // binding.
        if ((dirtyFlags & 0x1801L) != 0) {

            this.mboundView15.setVisibility(viewModelShowAboutButtonViewVisible);
        }
        if ((dirtyFlags & 0x1005L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelAutoPlayOnStartUp);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            this.mboundView3.setVisibility(viewModelShowUseDabWhenAvailableViewVisible);
            this.mboundView5.setVisibility(viewModelShowUseDabWhenAvailableViewVisible);
        }
        if ((dirtyFlags & 0x1011L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelUseDabWhenAvailable);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            this.mboundView6.setVisibility(viewModelShowHybridSettingsButtonViewVisible);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            this.mboundView7.setVisibility(viewModelShowDABScanButtonViewVisible);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView9, viewModelOpenWearableAppOnStartup);
        }
    }
    /**
     * Runs after mboundView1 is toggled and copies isChecked() into viewModel.highQuality. The
     * field is assigned directly with no change notification, and the toggle is dropped if no view
     * model is bound.
     */
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.highQuality
            //         is viewModel.highQuality = callbackArg_0
            boolean callbackArg_0 = mboundView1.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;



            // The local copy of mViewModel is null-checked so a concurrent setViewModel(null)
            // cannot cause a NullPointerException between the check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.highQuality = ((boolean) (callbackArg_0));
            }
        }
    };
    /**
     * Writes the analytics switch mboundView12 back into viewModel.opInAnalytics, the same field
     * its checked state is read from.
     */
    private InverseBindingListener mboundView12androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.opInAnalytics
            //         is viewModel.opInAnalytics = callbackArg_0
            boolean callbackArg_0 = mboundView12.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.opInAnalytics = ((boolean) (callbackArg_0));
            }
        }
    };
    /**
     * Writes the auto-play switch mboundView2 back into viewModel.autoPlayOnStartUp.
     */
    private InverseBindingListener mboundView2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.autoPlayOnStartUp
            //         is viewModel.autoPlayOnStartUp = callbackArg_0
            boolean callbackArg_0 = mboundView2.isChecked();
            // localize variables for thread safety
            // viewModel
            uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.autoPlayOnStartUp = ((boolean) (callbackArg_0));
            }
        }
    };
    /**
     * Writes the DAB switch mboundView4 back into viewModel.useDabWhenAvailable.
     */
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.useDabWhenAvailable
            //         is viewModel.useDabWhenAvailable = callbackArg_0
            boolean callbackArg_0 = mboundView4.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.useDabWhenAvailable = ((boolean) (callbackArg_0));
            }
        }
    };
    /**
     * Writes the wearable switch mboundView9 back into viewModel.openWearableAppOnStartup.
     */
    private InverseBindingListener mboundView9androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.openWearableAppOnStartup
            //         is viewModel.openWearableAppOnStartup = callbackArg_0
            boolean callbackArg_0 = mboundView9.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.openWearableAppOnStartup = ((boolean) (callbackArg_0));
            }
        }
    };
    /**
     * These are assigned once in the constructor and handed to the buttons in executeBindings
     * under bit 12.
     */
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback41;

    /**
     * Receives every button click with the source id given to the callback's constructor. Each
     * case calls one view-model method and does nothing if no view model is bound, an id outside 1
     * to 4 is ignored, and the clicked view is not consulted.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 3 belongs to mboundView14.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showDataManagementPage();
                }
                break;
            }
            // Id 2 belongs to mboundView7, whose visibility follows showDABScanButton.
            case 2: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.startManualDABScan();
                }
                break;
            }
            // Id 4 belongs to mboundView15, whose visibility follows showAboutButton.
            case 4: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_1 = false;



                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {



                    viewModel.launchAboutPage();
                }
                break;
            }
            // Id 1 belongs to mboundView6, whose visibility follows showHybridSettingsButton.
            case 1: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showAdvancedDABSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.highQuality
        flag 2 (0x4L): viewModel.autoPlayOnStartUp
        flag 3 (0x8L): viewModel.showUseDabWhenAvailable
        flag 4 (0x10L): viewModel.useDabWhenAvailable
        flag 5 (0x20L): viewModel.showHybridSettingsButton
        flag 6 (0x40L): viewModel.showDABScanButton
        flag 7 (0x80L): viewModel.wearableDeviceState
        flag 8 (0x100L): viewModel.openWearableAppOnStartup
        flag 9 (0x200L): viewModel.optOutOfAnalyticsAvailable
        flag 10 (0x400L): viewModel.opInAnalytics
        flag 11 (0x800L): viewModel.showAboutButton
        flag 12 (0x1000L): null
    flag mapping end*/
}
