package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;

/**
 * Binds the privacy policy screen to an RPPrivacyPolicyActivityVM: the decline button calls
 * decline() and its text turns into an exit prompt once declined is set, and the accept button
 * calls accept(). The policy page itself is a fragment placed in the content frame.
 */
public class ActivityRpprivacyPolicyBindingImpl extends ActivityRpprivacyPolicyBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The scroll view and the content frame have ids but no expressions, so they follow the
        // two buttons, in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.lytContentFrame, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.renvolia.framework.view.AimButton mboundView1;
    @NonNull
    private final com.renvolia.framework.view.AimButton mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityRpprivacyPolicyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRpprivacyPolicyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, for the view model.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.renvolia.framework.view.AimButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.renvolia.framework.view.AimButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners: source 1 is the decline button, source 2 the accept button.
        mCallback1 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        mCallback2 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM ViewModel) {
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.declined) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelDeclined = null;
        boolean safeUnboxViewModelDeclined = false;
        java.lang.String viewModelDeclinedMboundView1AndroidStringPrivacyPolicyExitMboundView1AndroidStringPrivacyPolicyDecline = null;
        uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.declined
                    viewModelDeclined = viewModel.declined;
                }


                // read safeUnbox(viewModel.declined)
                safeUnboxViewModelDeclined = android.databinding.ViewDataBinding.safeUnbox(viewModelDeclined);
            if((dirtyFlags & 0x7L) != 0) {
                if(safeUnboxViewModelDeclined) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(viewModel.declined) ? @string/privacy_policy_exit : @string/privacy_policy_decline
                // Once declined, a second press on this button leaves the app, and its text says so.
                viewModelDeclinedMboundView1AndroidStringPrivacyPolicyExitMboundView1AndroidStringPrivacyPolicyDecline = ((safeUnboxViewModelDeclined) ? (mboundView1.getResources().getString(R.string.privacy_policy_exit)) : (mboundView1.getResources().getString(R.string.privacy_policy_decline)));
        }
        // batch finished
        // The click listeners do not depend on the model, so they are set on the first pass only.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDeclinedMboundView1AndroidStringPrivacyPolicyExitMboundView1AndroidStringPrivacyPolicyDecline);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.decline();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                uk.co.eldavan.base.viewmodel.activity.gdpr.RPPrivacyPolicyActivityVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.accept();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.declined
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(viewModel.declined) ? @string/privacy_policy_exit : @string/privacy_policy_decline
        flag 4 (0x10L): safeUnbox(viewModel.declined) ? @string/privacy_policy_exit : @string/privacy_policy_decline
    flag mapping end*/
}
