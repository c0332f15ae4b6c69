package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import uk.co.eldavan.base.BR;

/**
 * Binds the station's on-air web page. The page URL, its fallback, the user agent, the referrer
 * and the script interface all feed one RPWebView.loadUrl call, so a change to any of them reloads
 * the page; webViewPaused pauses and resumes the web view on its own.
 */
public class FragmentRpstationOnairBindingImpl extends FragmentRpstationOnairBinding  {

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

    public FragmentRpstationOnairBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root frame at 0 and the web view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentRpstationOnairBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, 0, for the view model.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.webview.RPWebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rpWebView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in both masks below, so the first pass loads the page and applies the
                // paused state.
                mDirtyFlags = 0x80L;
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
            setViewModel((uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM ViewModel) {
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
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.webUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.defaultWebUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.userAgent) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.referrer) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.jsInterface) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.webViewPaused) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
        java.lang.String viewModelWebUrl = null;
        java.lang.String viewModelDefaultWebUrl = null;
        java.lang.String viewModelUserAgent = null;
        java.lang.String viewModelReferrer = null;
        uk.co.eldavan.base.view.webview.JavaScriptInterface viewModelJsInterface = null;
        boolean viewModelWebViewPaused = false;
        uk.co.eldavan.base.viewmodel.fragment.station.onair.RPStationOnAirFragmentVM viewModel = mViewModel;

        if ((dirtyFlags & 0xffL) != 0) {


            // 0xbf is every page property, the model and the initial pass.
            if ((dirtyFlags & 0xbfL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.webUrl
                        viewModelWebUrl = viewModel.webUrl;
                        // read viewModel.defaultWebUrl
                        viewModelDefaultWebUrl = viewModel.defaultWebUrl;
                        // read viewModel.userAgent
                        viewModelUserAgent = viewModel.userAgent;
                        // read viewModel.referrer
                        viewModelReferrer = viewModel.referrer;
                        // read viewModel.jsInterface
                        viewModelJsInterface = viewModel.jsInterface;
                    }
            }
            // 0xc1 = webViewPaused 0x40 | model 0x1 | initial 0x80.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.webViewPaused
                        viewModelWebViewPaused = viewModel.webViewPaused;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbfL) != 0) {

            uk.co.eldavan.base.view.webview.RPWebView.loadUrl(this.rpWebView, viewModelWebUrl, viewModelDefaultWebUrl, viewModelUserAgent, viewModelReferrer, viewModelJsInterface);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            uk.co.eldavan.base.view.webview.RPWebView.webViewPaused(this.rpWebView, viewModelWebViewPaused);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.webUrl
        flag 2 (0x4L): viewModel.defaultWebUrl
        flag 3 (0x8L): viewModel.userAgent
        flag 4 (0x10L): viewModel.referrer
        flag 5 (0x20L): viewModel.jsInterface
        flag 6 (0x40L): viewModel.webViewPaused
        flag 7 (0x80L): null
    flag mapping end*/
}
