/*
 * Binds a devices screen layout to an RPDevicesActivityVM: its showDABIndicator and
 * dabIndicatorText fields set the visibility and text of the indicator layout included in the
 * toolbar, and an RPImageButton's click calls close() on the view model. setViewModel and
 * onChangeViewModel record changes as bits in mDirtyFlags and request a rebind; executeBindings
 * applies only the views whose bits are set and then runs the included binding.
 */
package uk.co.eldavan.base.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;

public class ActivityRpdevicesBindingImpl extends ActivityRpdevicesBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the toolbar in slot 1 embeds the indicator layout whose binding goes in slot
        // 3, slot 2 is the image button, and lytContentFrame is found by id into slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {3},
            new int[] { uk.co.eldavan.base.R.layout.dab_service_indicator_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(uk.co.eldavan.base.R.id.lytContentFrame, 4);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView1;
    @NonNull
    private final uk.co.eldavan.base.view.RPImageButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback8;

    public ActivityRpdevicesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRpdevicesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the view model, id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.v7.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[3];
        // Registers the included binding as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (uk.co.eldavan.base.view.RPImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Runs last, after mCallback8 exists, because the initial pass it schedules installs that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the initial bit 0x8, which is in every
                // mask in executeBindings (0xd = 0x8 | 0x4 | 0x1, 0xb = 0x8 | 0x2 | 0x1), so every
                // view is refreshed.
                mDirtyFlags = 0x8L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM ViewModel) {
        // Observes the new object as local field 0, dropping the listener on the previous one; bit
        // 0x1 is in both value masks, so both fields are re-read.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM ViewModel, int fieldId) {
        // Example: a showDABIndicator change sets 0x2, which matches 0xb but not 0xd, so only the
        // indicator's visibility is reapplied; unlisted property ids return false and cause no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showDABIndicator) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.dabIndicatorText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes arriving during the pass set bits for
            // the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults when mViewModel is null: null text, false, and so View.GONE.
        java.lang.String viewModelDabIndicatorText = null;
        int viewModelShowDABIndicatorViewVisible = 0;
        boolean viewModelShowDABIndicator = false;
        uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // read mViewModel.dabIndicatorText
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read mViewModel.dabIndicatorText
                        viewModelDabIndicatorText = viewModel.dabIndicatorText;
                    }
            }
            // read mViewModel.showDABIndicator
                if ((dirtyFlags & 0xbL) != 0) {
                    // showDABIndicator true yields View.VISIBLE; false or a null view model yields
                    // View.GONE.
                    if (viewModel != null) {
                        // read mViewModel.showDABIndicator
                        viewModelShowDABIndicator = viewModel.showDABIndicator;
                    }
                if((dirtyFlags & 0xbL) != 0) {
                    if(viewModelShowDABIndicator) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read mViewModel.showDABIndicator ? View.VISIBLE : View.GONE
                    viewModelShowDABIndicatorViewVisible = ((viewModelShowDABIndicator) ? (View.VISIBLE) : (View.GONE));
            }
        }

        if ((dirtyFlags & 0xbL) != 0) {

            // Hides or shows the whole included layout through its root view.
            this.mboundView1.getRoot().setVisibility(viewModelShowDABIndicatorViewVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setIndicatorText(viewModelDabIndicatorText);
        }
        // Initial pass only: the click listener, a white icon colour resolved from the root's
        // Context via ContextCompat, and a cleared toolbar title, none of which depend on the view
        // model.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback8);
            uk.co.eldavan.base.view.RPImageButton.setButtonIconColor(this.mboundView2, android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
            this.toolBar.setTitle((java.lang.CharSequence) null);
        }
        // The included binding runs after its indicator text was set above, so it applies that
        // text in this pass.
        executeBindingsOn(mboundView1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.devices.RPDevicesActivityVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Copies mViewModel first so a concurrent setViewModel(null) cannot slip between the check
        // and the call; with no view model a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mViewModel
        flag 1 (0x2L): mViewModel.showDABIndicator
        flag 2 (0x4L): mViewModel.dabIndicatorText
        flag 3 (0x8L): initial binding
        flag 4 (0x10L): viewModel.showDABIndicator ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.showDABIndicator ? View.VISIBLE : View.GONE
    flag mapping end*/
}
