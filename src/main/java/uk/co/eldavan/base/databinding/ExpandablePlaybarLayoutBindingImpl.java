/*
 * Drives the expandable playbar from an RPPlaybarActivityVM. It fades a layout with
 * playbarExpansion and shows the casting-to text only while cast is connected. The media route
 * button is shown when cast is available and takes clicks only while the bar is expanded. The same
 * view model is handed to both included playbar bindings. Three observables are registered: the
 * expanded binding (slot 0), the collapsed binding (slot 1) and the view model (slot 2). Property
 * callbacks OR one bit each into mDirtyFlags; executeBindings clears them, updates the views whose
 * masks match and then runs the two nested bindings. Invalidation, pending checks and the
 * lifecycle owner are passed down to the nested bindings.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public class ExpandablePlaybarLayoutBindingImpl extends ExpandablePlaybarLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven bound views in all. Entry 0, the root, includes playbar_expanded at binding index
        // 6, and entry 1 includes playbar at index 5, matching the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"playbar_expanded"},
            new int[] {6},
            new int[] {R.layout.playbar_expanded});
        sIncludes.setIncludes(1, 
            new String[] {"playbar"},
            new int[] {5},
            new int[] {R.layout.playbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final AimTextView mboundView3;

    // State
    private long mDirtyFlags = -1L;

    public ExpandablePlaybarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ExpandablePlaybarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ThemeableMediaRouteButton) bindings[4]
            , (PlaybarBinding) bindings[5]
            , (PlaybarExpandedBinding) bindings[6]
            , (LinearLayout) bindings[0]
            );
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AimTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mediaRouterButton.setTag(null);
        this.playbarWrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so all views rebind; the nested
                // bindings are invalidated separately because they keep their own flags.
                mDirtyFlags = 0x100L;
        }
        playbarCollapsed.invalidateAll();
        playbarExpanded.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding also counts, so the answer covers the whole tree.
        if (playbarCollapsed.hasPendingBindings()) {
            return true;
        }
        if (playbarExpanded.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RPPlaybarActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RPPlaybarActivityVM ViewModel) {
        // Slot 2 is the view model; re-registering drops the listener on any previous model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.playbarCollapsed.setLifecycleOwner(lifecycleOwner);
        this.playbarExpanded.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaybarExpanded((PlaybarExpandedBinding) object, fieldId);
            case 1 :
                return onChangePlaybarCollapsed((PlaybarBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((RPPlaybarActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * These set 0x1 and 0x2; the nested bindings themselves are re-executed by executeBindingsOn
     * at the end of every pass.
     */
    private boolean onChangePlaybarExpanded(PlaybarExpandedBinding PlaybarExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaybarCollapsed(PlaybarBinding PlaybarCollapsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each watched property has its own bit, so a change touches only its views. For example, a
     * castConnected change sets 0x20, which matches 0x124 but not 0x114, so the text's visibility
     * is recomputed while its text is left as is. Unknown properties return false.
     */
    private boolean onChangeViewModel(RPPlaybarActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.playbarExpansion) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.castingToText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.castConnected) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.playbarExpanded) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.castAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCastingToText = null;
        float viewModelPlaybarExpansion = 0f;
        boolean viewModelCastConnected = false;
        boolean viewModelPlaybarExpanded = false;
        int mediaRouterButtonVISIBLEGONE = 0;
        int viewModelCastConnectedVISIBLEGONE = 0;
        RPPlaybarActivityVM viewModel = mViewModel;
        boolean viewModelCastAvailable = false;

        // 0x1fc is every view-model bit plus 0x100, leaving out only the nested-binding bits 0x1
        // and 0x2.
        if ((dirtyFlags & 0x1fcL) != 0) {



                    // read viewModel.castingToText

                if ((dirtyFlags & 0x1fcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.castingToText
                    viewModelCastingToText = viewModel.castingToText;
                }


            if ((dirtyFlags & 0x124L) != 0) {
                    // read viewModel.castConnected
                    viewModelCastConnected = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.castConnected : null);
                if((dirtyFlags & 0x124L) != 0) {
                    if(viewModelCastConnected) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.castConnected ? View.VISIBLE : View.GONE
                    viewModelCastConnectedVISIBLEGONE = ((viewModelCastConnected) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    // read viewModel.castAvailable
                    if (viewModel != null) {
                        viewModelCastAvailable = viewModel.castAvailable;
                    }
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelCastAvailable) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.castAvailable ? View.VISIBLE : View.INVISIBLE
                    mediaRouterButtonVISIBLEGONE = ((viewModelCastAvailable) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0x144L) != 0) {
                    // read viewModel.playbarExpanded
                    if (viewModel != null) {
                        viewModelPlaybarExpanded = viewModel.playbarExpanded;
                    }
            }
            if ((dirtyFlags & 0x10cL) != 0) {
                    // read viewModel.playbarExpansion
                    if (viewModel != null) {
                        viewModelPlaybarExpansion = viewModel.playbarExpansion;
                    }
            }
                }
        }
            // Alpha follows playbarExpansion directly: 0 makes the layout fully transparent and 1
            // fully opaque. The SDK check guards setAlpha, which needs API 11.
            if((dirtyFlags & 0x10cL) != 0) {
                    if(getBuildSdkInt() >= 11) {
                this.mboundView2.setAlpha(viewModelPlaybarExpansion);
                    }
            }
        if ((dirtyFlags & 0x114L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelCastingToText);
        }
        if ((dirtyFlags & 0x124L) != 0) {
            this.mboundView3.setVisibility(viewModelCastConnectedVISIBLEGONE);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            // The route button takes clicks and focus only while playbarExpanded is true.
            this.mediaRouterButton.setClickable(viewModelPlaybarExpanded);
            this.mediaRouterButton.setFocusable(viewModelPlaybarExpanded);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.mediaRouterButton.setVisibility(mediaRouterButtonVISIBLEGONE);
        }
        // 0x104 means only a new view model or full invalidation, so the included playbars are
        // re-pointed then and not on each property change.
        if ((dirtyFlags & 0x104L) != 0) {
            this.playbarCollapsed.setViewModel(viewModel);
            this.playbarExpanded.setViewModel(viewModel);
        }
        // Nested bindings run on every pass after this layout's own views, whatever bits were set
        // here.
        executeBindingsOn(playbarCollapsed);
        executeBindingsOn(playbarExpanded);
    }
}
