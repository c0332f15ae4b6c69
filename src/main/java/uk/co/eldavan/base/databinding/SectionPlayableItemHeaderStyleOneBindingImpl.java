/*
 * Binds a section header of three AimTextView views to an RPSectionVM. Title and subtitle each set
 * their text and show only when non-null, while a "more" view follows showMore and, when clicked,
 * calls onMoreSelected. setViewModel and notices for title, subTitle and showMore each set their
 * own bit in mDirtyFlags. executeBindings then updates only the views whose mask shares a bit with
 * the snapshot it takes. One click callback is built in the constructor and attached on the
 * initial pass, and it reads mViewModel at click time, so replacing the view model needs no new
 * listener.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

public class SectionPlayableItemHeaderStyleOneBindingImpl extends SectionPlayableItemHeaderStyleOneBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public SectionPlayableItemHeaderStyleOneBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SectionPlayableItemHeaderStyleOneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is the more view, [2] the subtitle and [1] the title. The order must match
        // the parameters of the base constructor.
        super(bindingComponent, root, 1
            , (com.renvolia.framework.view.AimTextView) bindings[3]
            , (com.renvolia.framework.view.AimTextView) bindings[2]
            , (com.renvolia.framework.view.AimTextView) bindings[1]
            );
        this.imgBtnMore.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtVwSectionSubTitle.setTag(null);
        this.txtVwSectionTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 lies in every view mask (0x13, 0x15 and 0x19) and is the only bit that
                // attaches the click listener, so this single value drives a complete first pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and stores nothing.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPSectionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPSectionVM ViewModel) {
        // Registers slot 0 on the new model so that its title, subTitle and showMore notices
        // arrive through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPSectionVM) object, fieldId);
        }
        return false;
    }
    /**
     * Each notice maps to its own bit: the whole object to 0x1, title to 0x2, subTitle to 0x4 and
     * showMore to 0x8. Unknown ids return false and trigger no rebind.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPSectionVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showMore) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshotting and zeroing under the lock keeps any bits raised during this pass for
            // the next one.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelSubTitleViewVISIBLEViewGONE = 0;
        int viewModelTitleViewVISIBLEViewGONE = 0;
        uk.co.eldavan.base.viewmodel.view.RPSectionVM viewModel = mViewModel;
        boolean viewModelShowMore = false;
        int viewModelShowMoreViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSubTitle = null;
        boolean viewModelTitleNotNull = false;
        boolean viewModelSubTitleNotNull = false;

        if ((dirtyFlags & 0x1fL) != 0) {



                // A null view model leaves title and subTitle null and showMore false, which hides
                // all three views.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Both text values are read whenever any of the five bits is set, even when only
                // one of them will be applied.
                if (viewModel != null) {
                    // read viewModel.subTitle
                    viewModelSubTitle = viewModel.subTitle;
                }


                // read viewModel.title != null
                viewModelTitleNotNull = (viewModelTitle) != (null);
                // read viewModel.subTitle != null
                viewModelSubTitleNotNull = (viewModelSubTitle) != (null);
            if((dirtyFlags & 0x13L) != 0) {
                if(viewModelTitleNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x15L) != 0) {
                if(viewModelSubTitleNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // showMore is read only for the view model, showMore or initial-binding bits.
            if((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showMore
                    viewModelShowMore = viewModel.showMore;
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShowMore) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.showMore ? View.VISIBLE : View.GONE
                    viewModelShowMoreViewVISIBLEViewGONE = ((viewModelShowMore) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


                // read viewModel.title != null ? View.VISIBLE : View.GONE
                viewModelTitleViewVISIBLEViewGONE = ((viewModelTitleNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.subTitle != null ? View.VISIBLE : View.GONE
                viewModelSubTitleViewVISIBLEViewGONE = ((viewModelSubTitleNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The listener does not depend on the view model, so it is attached once, on the initial
        // pass only.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imgBtnMore.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.imgBtnMore.setVisibility(viewModelShowMoreViewVISIBLEViewGONE);
        }
        // Example: a subTitle notice sets 0x4. Since 0x4 & 0x15 is nonzero while 0x4 & 0x13 and
        // 0x4 & 0x19 are zero, only the subtitle view is updated.
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwSectionSubTitle, viewModelSubTitle);
            this.txtVwSectionSubTitle.setVisibility(viewModelSubTitleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtVwSectionTitle, viewModelTitle);
            this.txtVwSectionTitle.setVisibility(viewModelTitleViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        uk.co.eldavan.base.viewmodel.view.RPSectionVM viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMoreSelected();
        }
    }
    // dirty flag: 0x1L viewModel, 0x2L viewModel.title, 0x4L viewModel.subTitle,
    // 0x8L viewModel.showMore, 0x10L initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
