/*
 * Binds one service button to a service and an easy-mode view model. The root layout's background
 * shows whether the service is the view model's current one. An image view loads the service's
 * image URL, a text view is hidden whenever a service is set, and a click forwards the service to
 * the view model. Setters and view-model property callbacks only OR bits into mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits under the lock and updates
 * just the views whose bits are set. Only the view model is observed, so a changed service must be
 * pushed again through setService.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.generated.callback.OnClickListener;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.view.RPImageView;
import uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM;

public class EasyModeServiceButtonBindingImpl extends EasyModeServiceButtonBinding implements OnClickListener.Listener {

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
    private final RPImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback32;

    // State
    private long mDirtyFlags = -1L;

    public EasyModeServiceButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and two child views, three in all, into an array indexed
        // the way the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EasyModeServiceButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, index 0, is reserved for the view model.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            );
        // Tags are cleared once each view has been picked out of the bindings array.
        this.btnStation1.setTag(null);
        this.mboundView1 = (RPImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than OR-ing is enough: the masks 0xf, 0xa and 0x8 all
                // include that bit and 0x200 is derived from 0xa, so every view rebinds and the
                // click listener is attached.
                mDirtyFlags = 0x8L;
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
        // Returns false for any id other than the view model or service, so the caller learns the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((RPEasyModeActivityVM) variable);
        }
        else if (BR.service == variableId) {
            setService((Services.Service) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RPEasyModeActivityVM ViewModel) {
        // Registering under slot 0 moves the property listener from any previous view model to
        // this one, so its changes arrive in onFieldChange; setService has no such registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setService(@Nullable Services.Service Service) {
        this.mService = Service;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.service);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RPEasyModeActivityVM) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object changes and currentService matter; any other property returns false and
     * causes no rebind.
     */
    private boolean onChangeViewModel(RPEasyModeActivityVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.currentService) {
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
            // Taking and clearing the flags in one locked step means a change arriving during
            // binding sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RPEasyModeActivityVM viewModel = mViewModel;
        Services.Service service = mService;
        String serviceImageUrl = null;
        Drawable drawableBgServiceButtonSelectedViewModelCurrentServiceServiceBtnBackgroundSelectedServiceBtnBackground = null;
        boolean viewModelCurrentServiceServiceNullable = false;
        int serviceImageVISIBLEGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {



                    // read viewModel.currentService
                    Services.Service viewModelCurrentService = null;
            if (viewModel != null) {
                // read viewModel.currentService
                viewModelCurrentService = viewModel.currentService;
            }


            if ((dirtyFlags & 0xfL) != 0) {
                // read viewModel.currentService == service
                viewModelCurrentServiceServiceNullable = viewModelCurrentService == service;
                if((dirtyFlags & 0xfL) != 0) {
                    if(viewModelCurrentServiceServiceNullable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read getDrawableFromResource(viewModel.currentService == service ? R.drawable.rp_car_mode_button_selected : R.drawable.rp_car_mode_button)
                    drawableBgServiceButtonSelectedViewModelCurrentServiceServiceBtnBackgroundSelectedServiceBtnBackground = getDrawableFromResource(btnStation1, viewModelCurrentServiceServiceNullable ? R.drawable.rp_car_mode_button_selected : R.drawable.rp_car_mode_button);
            }
        }
        // 0xa covers a new service or a full invalidation. A non-null service sets 0x200 so its
        // image URL is read below and the text view goes GONE, while a null service leaves the
        // text VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {



                // read service != null
                boolean serviceNullable = service != null;
            if((dirtyFlags & 0xaL) != 0) {
                if(serviceNullable) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read service != null ? View.GONE : View.VISIBLE
                serviceImageVISIBLEGONE = ((serviceNullable) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x200L) != 0) {


                if (service != null) {
                    // read service.getImageUrl()
                    serviceImageUrl = service.getImageUrl();
                }
        }
            // With no service the image URL stays null, so loadImage receives null for it.
            if((dirtyFlags & 0xaL) != 0) {
                if(service == null) {
                    serviceImageUrl = null;
                }
            }
        // The listener is attached only on full invalidation, because it reads the current fields
        // at click time rather than capturing them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnStation1.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            ViewBindingAdapter.setBackground(this.btnStation1, drawableBgServiceButtonSelectedViewModelCurrentServiceServiceBtnBackgroundSelectedServiceBtnBackground);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                RPDataBindingComponent.loadImage(this.mboundView1, serviceImageUrl, null, null, null);
            this.mboundView2.setVisibility(serviceImageVISIBLEGONE);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        RPEasyModeActivityVM viewModel = mViewModel;
        // service
        Services.Service service = mService;


        // A click before any view model is set does nothing; otherwise the service, possibly null,
        // is passed to onStationSelected.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onStationSelected(service);
        }
    }
}
