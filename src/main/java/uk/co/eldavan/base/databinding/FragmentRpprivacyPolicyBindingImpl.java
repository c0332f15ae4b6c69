/*
 * Keeps the web view's page in step with the privacy policy view model. setViewModel registers the
 * model as observed local field 0 and marks bit 0x1. Later change events from that model come back
 * through onFieldChange and onChangeViewModel, which mark 0x1 for a whole-object change or 0x2 for
 * webUrl. executeBindings takes and clears the bits under the lock, reads webUrl when any of them
 * is set and hands it to RPWebView.loadUrl.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the privacy policy page: the web view loads the view model's webUrl, again whenever the
 * model is replaced or reports a new URL.
 */
public class FragmentRpprivacyPolicyBindingImpl extends FragmentRpprivacyPolicyBinding  {

    /**
     * Both null: the layout has no included layouts and no id-only views for mapBindings to
     * collect.
     */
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
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final uk.co.eldavan.base.view.webview.RPWebView mboundView1;

    public FragmentRpprivacyPolicyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the web view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentRpprivacyPolicyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, for the view model.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the layout used to mark this view for mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (uk.co.eldavan.base.view.webview.RPWebView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues a first pass so the web view is loaded even before any model is set, with a null
        // URL in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; the initial bit alone makes executeBindings re-read
                // and reload, because it tests 0x7 as a whole.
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
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM ViewModel) {
        // Moves the listener from the previous model to this one at local field 0; with null the
        // old listener is just removed.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several changes before the next
        // pass share one load.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only one, matching the count of 1 given to the super constructor.
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class to request a rebind.
            return true;
        }
        else if (fieldId == BR.webUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other model properties are not read by the layout and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change during the pass sets fresh bits and gets a
            // pass of its own.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWebUrl = null;
        uk.co.eldavan.base.viewmodel.fragment.gdpr.RPPrivacyPolicyFragmentVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no model the URL stays null and loadUrl is still called.
                if (viewModel != null) {
                    // read viewModel.webUrl
                    viewModelWebUrl = viewModel.webUrl;
                }
        }
        // batch finished
        // Only the page URL is given; the default URL, user agent, referrer and script interface
        // stay unset.
        if ((dirtyFlags & 0x7L) != 0) {

            uk.co.eldavan.base.view.webview.RPWebView.loadUrl(this.mboundView1, viewModelWebUrl, (java.lang.String) null, (java.lang.String) null, (java.lang.String) null, (uk.co.eldavan.base.view.webview.JavaScriptInterface) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.webUrl
        flag 2 (0x4L): null
    flag mapping end*/
}
