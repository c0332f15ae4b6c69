/*
 * Binds the sleep-timer screen's views to an RPSleepTimerActivityVM with the Android data binding
 * library. Setting the view model or having it report a property change marks bits in mDirtyFlags
 * and requests a rebind. executeBindings then copies the flags and writes only the affected
 * values: the indicator's visibility and text in the included layout, and the media router
 * button's visibility. Setup that never changes (click listener, icon colour, toolbar title) is
 * applied only when invalidateAll runs. A click on the slot-2 button is routed back through
 * _internalCallbackOnClick to the view model.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM;

public class ActivityRpsleepTimerBindingImpl extends ActivityRpsleepTimerBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Describes the 15-slot binding array. The view in slot 1 (the toolbar) contains an included
     * indicator layout whose binding is placed in slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 14 so mapBindings can place views found by id. Slots 0 to 3 are
     * located through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"dab_service_indicator_layout"},
            new int[] {4},
            new int[] {R.layout.dab_service_indicator_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 5);
        sViewsWithIds.put(R.id.lytSleepTime, 6);
        sViewsWithIds.put(R.id.txtSleepTime, 7);
        sViewsWithIds.put(R.id.radGroup, 8);
        sViewsWithIds.put(R.id.radOff, 9);
        sViewsWithIds.put(R.id.rad15Mins, 10);
        sViewsWithIds.put(R.id.rad30Mins, 11);
        sViewsWithIds.put(R.id.rad45Mins, 12);
        sViewsWithIds.put(R.id.rad1Hour, 13);
        sViewsWithIds.put(R.id.rad2Hours, 14);
    }
    // views
    private final uk.co.eldavan.base.view.RPImageButton mboundView2;
    /**
     * Click listener given to the button in slot 2. Its source id 1 comes back as sourceId in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    // data binding
    private long mDirtyFlags = -1L;
    @NonNull
    private final uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding mboundView0;

    /**
     * mapBindings walks the inflated root and fills the 15-slot array that the private constructor
     * reads by index.
     */
    public ActivityRpsleepTimerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityRpsleepTimerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field: the view model, at local field id 0. Each
        // cast depends on the slot order set up in sIncludes and sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.support.design.widget.AppBarLayout) bindings[5]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[3]
            , (com.renvolia.framework.view.AimRadioButton) bindings[10]
            , (com.renvolia.framework.view.AimRadioButton) bindings[13]
            , (com.renvolia.framework.view.AimRadioButton) bindings[14]
            , (com.renvolia.framework.view.AimRadioButton) bindings[11]
            , (com.renvolia.framework.view.AimRadioButton) bindings[12]
            , (android.widget.RadioGroup) bindings[8]
            , (com.renvolia.framework.view.AimRadioButton) bindings[9]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (com.renvolia.framework.view.AimTextView) bindings[7]
            );
        // Clears the binding tags that were only needed to locate these views during mapping.
        this.lytRoot.setTag(null);
        this.mboundView0 = (uk.co.eldavan.base.databinding.DabServiceIndicatorLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView0);
        this.mboundView2 = (uk.co.eldavan.base.view.RPImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mediaRouterButton.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings also applies the one-time 0x10
        // setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x10 falls inside each mask (0x19, 0x13,
                // 0x15), so every binding reruns.
                mDirtyFlags = 0x10L;
        }
        // Keeps the included indicator binding in step with this one.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this binding too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM ViewModel) {
        // Moves observation to the new view model so its property changes reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on so the included binding observes with the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RPSleepTimerActivityVM ViewModel, int fieldId) {
        // Example: the view model notifies BR.mediaRouterVisible, so 0x8 is set and true is
        // returned, which schedules a rebind. An unrecognised fieldId returns false and triggers
        // nothing.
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
        else if (fieldId == BR.mediaRouterVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives mid-pass sets
        // fresh bits and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowDABIndicator = false;
        int viewModelShowDABIndicatorViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDabIndicatorText = null;
        boolean viewModelMediaRouterVisible = false;
        int viewModelMediaRouterVisibleViewVISIBLEViewGONE = 0;
        uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM viewModel = mViewModel;

        // 0x19 is 0x1 | 0x8 | 0x10. With no view model the flag stays false, so the button becomes
        // GONE.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mediaRouterVisible
                    viewModelMediaRouterVisible = viewModel.mediaRouterVisible;
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelMediaRouterVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read viewModel.mediaRouterVisible ? View.VISIBLE : View.GONE
                viewModelMediaRouterVisibleViewVISIBLEViewGONE = ((viewModelMediaRouterVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x13 is 0x1 | 0x2 | 0x10. A null view model leaves the indicator hidden.
        if ((dirtyFlags & 0x13L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showDABIndicator
                    viewModelShowDABIndicator = viewModel.showDABIndicator;
                }
            if((dirtyFlags & 0x13L) != 0) {
                if(viewModelShowDABIndicator) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.showDABIndicator ? View.VISIBLE : View.GONE
                viewModelShowDABIndicatorViewVISIBLEViewGONE = ((viewModelShowDABIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x15 is 0x1 | 0x4 | 0x10. A null view model leaves the text null.
        if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dabIndicatorText
                    viewModelDabIndicatorText = viewModel.dabIndicatorText;
                }
        }

        // Visibility is applied to the included layout's root view, not to a view in this layout.
        if ((dirtyFlags & 0x13L) != 0) {

            this.mboundView0.getRoot().setVisibility(viewModelShowDABIndicatorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.mboundView0.setIndicatorText(viewModelDabIndicatorText);
        }
        // Runs only on a full invalidation, so replacing the view model does not reapply the
        // listener, the white icon colour or the cleared toolbar title.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView2.setOnClickListener(mCallback6);
            uk.co.eldavan.base.view.RPImageButton.setButtonIconColor(this.mboundView2, android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), android.R.color.white));
            this.toolBar.setTitle(null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mediaRouterButton.setVisibility(viewModelMediaRouterVisibleViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work after its new text has been set on it above.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        uk.co.eldavan.base.viewmodel.activity.sleeptimer.RPSleepTimerActivityVM viewModel = mViewModel;



        // mViewModel is read once into a local, so the null check and the close call use the same
        // object. A click with no view model does nothing. sourceId is not checked because only
        // one callback exists.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.close();
        }
    }
}
