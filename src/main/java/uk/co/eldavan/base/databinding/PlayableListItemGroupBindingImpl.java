/*
 * Binds a group-item view model to a card with an included item layout, an expand strip, an arrow
 * image and an expand label. Setting the view model, or a change notice from it, from its
 * child-count observable or from the included binding, sets bits in mDirtyFlags. executeBindings
 * then takes and clears that mask under the lock, reads only the values whose bits are set, pushes
 * them to the views and finally runs the included binding. A click on the card reaches
 * _internalCallbackOnClick with source id 1, which calls the view model's onServiceSelected.
 */
package uk.co.eldavan.base.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

public class PlayableListItemGroupBindingImpl extends PlayableListItemGroupBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Seven binding slots in all; slot 6 holds the playable_item_style_one binding, which is
     * included inside the view at slot 2 (mboundView2).
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, 
            new String[] {"playable_item_style_one"},
            new int[] {6},
            new int[] {uk.co.eldavan.base.R.layout.playable_item_style_one});
        // Null because every view here is reached by its slot index in the bindings array, not by
        // id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public PlayableListItemGroupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 7-slot array laid out as sIncludes
        // describes; the private constructor then picks views out of it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PlayableListItemGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match onFieldChange's cases: 0 is the child-count observable, 1 the
        // included item binding and 2 the view model.
        super(bindingComponent, root, 3
            , (android.support.v7.widget.CardView) bindings[1]
            , (uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.renvolia.framework.view.AimTextView) bindings[5]
            );
        // Each captured view has its tag cleared once mapBindings has used it to find the view.
        this.card.setTag(null);
        this.lytExpand.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.txtVwExpand.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback9 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Runs last, after the click listener exists, so the first bind pass can attach it.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the mask with 0x20; every test in executeBindings includes 0x20,
     * so this one bit refreshes every view. The included binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        itemLyt.invalidateAll();
        requestRebind();
    }

    /**
     * True while this mask is non-zero or while the included binding still has work; the lock
     * guards only the mask read.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemLyt.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; any other id returns false. An object of the wrong type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new view model as local field 2 so its property notices reach onFieldChange.
     * Passing null is allowed: the next bind hides lytExpand, leaves the arrow unflipped, sets the
     * label to null and hands null to the item binding.
     */
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemLyt.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A true return means the change needs a rebind; an unknown local field id returns false and
     * is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTotalNumberOfChildItemsInGroupObs((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemLyt((uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM) object, fieldId);
        }
        return false;
    }
    /**
     * Any whole-object notice from the child-count observable sets bit 0x1, which drives the
     * lytExpand visibility branch.
     */
    private boolean onChangeViewModelTotalNumberOfChildItemsInGroupObs(android.databinding.ObservableField<java.lang.Integer> ViewModelTotalNumberOfChildItemsInGroupObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls outside every read test in executeBindings, so an item-binding change only
     * reaches executeBindingsOn at the end.
     */
    private boolean onChangeItemLyt(uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding ItemLyt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all sets 0x4, which every value depends on; expanded sets 0x8 and expandText 0x10, so
     * each refreshes only its own view. Other property ids return false.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.expanded) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.expandText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed inside the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetExpandText = null;
        boolean viewModelTotalNumberOfChildItemsInGroupObsGetValueInt0 = false;
        uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM viewModel = mViewModel;
        java.lang.Boolean viewModelExpanded = null;
        boolean viewModelExpanded1 = false;
        java.lang.Integer viewModelTotalNumberOfChildItemsInGroupObsGetValue = null;
        android.databinding.ObservableField<java.lang.Integer> viewModelTotalNumberOfChildItemsInGroupObs = null;

        // 0x3d is 0x20, 0x10, 0x8, 0x4 and 0x1 together.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x2c means a full refresh, a new view model or an expanded change. A null view model
            // or a null expanded unboxes to false.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.expanded
                        viewModelExpanded = viewModel.expanded;
                    }


                    // read ViewModelExpanded
                    viewModelExpanded1 = android.databinding.ViewDataBinding.safeUnbox(viewModelExpanded);
                if((dirtyFlags & 0x2cL) != 0) {
                    if(viewModelExpanded1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x25 means a full refresh, a new view model or a child-count change. Registering
            // field 0 again each time moves the observation to whatever observable the current
            // view model holds.
            if ((dirtyFlags & 0x25L) != 0) {


                if (viewModel != null) {
                    // read viewModel.totalNumberOfChildItemsInGroupObs
                    viewModelTotalNumberOfChildItemsInGroupObs = viewModel.totalNumberOfChildItemsInGroupObs;
                }
                updateRegistration(0, viewModelTotalNumberOfChildItemsInGroupObs);


                if (viewModelTotalNumberOfChildItemsInGroupObs != null) {
                    // read viewModel.totalNumberOfChildItemsInGroupObs.getValue()
                    viewModelTotalNumberOfChildItemsInGroupObsGetValue = viewModelTotalNumberOfChildItemsInGroupObs.get();
                }


                // read viewModel.totalNumberOfChildItemsInGroupObs.getValue() > 0
                viewModelTotalNumberOfChildItemsInGroupObsGetValueInt0 = (android.databinding.ViewDataBinding.safeUnbox(viewModelTotalNumberOfChildItemsInGroupObsGetValue)) > (0);

                if((dirtyFlags & 0x25L) != 0) {
                    if(viewModelTotalNumberOfChildItemsInGroupObsGetValueInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            // 0x34 means a full refresh, a new view model or an expandText notice; the text comes
            // from getExpandText().
            if ((dirtyFlags & 0x34L) != 0) {




                    if (viewModel != null) {
                        // read viewModel.getExpandText()
                        viewModelGetExpandText = viewModel.getExpandText();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on a full refresh, since neither the listener nor the icon colour depends
            // on the view model.
            this.card.setOnClickListener(mCallback9);
            // The tint is resolved from R.color.rp_color through the root view's context.
            uk.co.eldavan.base.utils.RPDataBindingComponent.setImageIconColor(this.mboundView4, android.support.v4.content.ContextCompat.getColor(getRoot().getContext(), R.color.rp_color));
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Bits 0x24 mean the item binding gets the view model only on a full refresh or a new
            // view model, not on expanded or expandText notices.
            this.itemLyt.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.lytExpand.setVisibility(((viewModelTotalNumberOfChildItemsInGroupObsGetValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // setScaleY exists from API 11. A scale of -1 mirrors the arrow vertically while
            // expanded, and 1 restores it.
            if(getBuildSdkInt() >= 11) {
                this.mboundView4.setScaleY(((viewModelExpanded1) ? (-1f) : (1f)));
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwExpand, viewModelGetExpandText);
        }
        // The included binding's pending work runs in the same pass, after this layout's own
        // views.
        executeBindingsOn(itemLyt);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so a setViewModel on another thread cannot null it
        // between the check and the call. A click with no view model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onServiceSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.totalNumberOfChildItemsInGroupObs
        flag 1 (0x2L): itemLyt
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.expanded
        flag 4 (0x10L): viewModel.expandText
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.totalNumberOfChildItemsInGroupObs.getValue() > 0 is false
        flag 7 (0x80L): viewModel.totalNumberOfChildItemsInGroupObs.getValue() > 0 is true
        flag 8 (0x100L): viewModel.expanded is false
        flag 9 (0x200L): viewModel.expanded is true
     flag mapping end*/
}
