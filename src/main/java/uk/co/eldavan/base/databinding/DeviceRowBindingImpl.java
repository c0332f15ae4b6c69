/*
 * Binds one device row's views to an RPDeviceVM: the device icon, the title and subtitle text, a
 * speaker icon and a ThemeableMediaRouteButton. Setting the view model registers it for change
 * notifications. Each property change then sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads those bits, derives colours, texts and visibilities from the device
 * state and type, and pushes only the affected values to the views. Clicking the row calls the
 * view model's onDeviceSelected, and the cast button's show-dialog value is written back into the
 * view model's showGoogleCastDialog field. After construction, mDirtyFlags is read and changed
 * only under the object's lock.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.model.device.RPDevice;
import uk.co.eldavan.base.utils.RPViewUtils;
import uk.co.eldavan.base.view.RPImageView;
import uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton;
import uk.co.eldavan.base.viewmodel.view.RPDeviceVM;

/**
 * Implements the click-callback listener so the row's OnClickListener, with source id 1, can route
 * clicks back into _internalCallbackOnClick.
 */
public class DeviceRowBindingImpl extends DeviceRowBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings gets neither included layouts nor id-only views to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Device icon; its drawable comes from icon, its tint from deviceState and its visibility from
     * deviceType.
     */
    private final uk.co.eldavan.base.view.RPImageView mboundView1;
    /**
     * Title; its text is one of the listen or connect strings, and its colour follows deviceState.
     */
    private final com.renvolia.framework.view.AimTextView mboundView3;
    /**
     * Subtitle; it shows the view model's subTitle as is, coloured by deviceState.
     */
    private final com.renvolia.framework.view.AimTextView mboundView4;
    /**
     * Speaker icon; its drawable is set only for a CONNECTED device and is null otherwise, and its
     * visibility follows deviceType.
     */
    private final uk.co.eldavan.base.view.RPImageView mboundView5;
    /**
     * Row click listener with source id 1; it forwards to _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback35;
    // Inverse Binding Event Handlers
    private InverseBindingListener mediaRouterButtonshowDialogAttrChanged = new InverseBindingListener() {
        // Reverse path for the cast button: when the button reports a change to its show-dialog
        // value, that value is copied straight into viewModel.showGoogleCastDialog without setting
        // a dirty bit. When no view model is set, the change is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.showGoogleCastDialog
            boolean showGoogleCastDialog = uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton.getShowDialogValue(mediaRouterButton);
            // viewModel
            uk.co.eldavan.base.viewmodel.view.RPDeviceVM viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.showGoogleCastDialog = showGoogleCastDialog;
            }
        }
    };
    // state
    private long mDirtyFlags = -1L;

    /**
     * Resolves the row's six views, indices 0 to 5, from the root and hands them to the private
     * constructor.
     */
    public DeviceRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DeviceRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the view model is observed, as field
        // 0 in setViewModel. bindings[2] is the cast button, which the superclass holds.
        super(bindingComponent, root, 1
            , (uk.co.eldavan.base.view.mediarouter.ThemeableMediaRouteButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // setTag(null) removes the tag each view carried in the layout, now that the view is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (uk.co.eldavan.base.view.RPImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.renvolia.framework.view.AimTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.renvolia.framework.view.AimTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (uk.co.eldavan.base.view.RPImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mediaRouterButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings sets every view and wires the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the full-rebind bit, and every mask used at the end of executeBindings to
            // write views includes it. Assigning instead of OR-ing drops any older bits, which
            // 0x40 covers anyway.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a property change or from invalidateAll, means the views
            // lag behind the view model.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((uk.co.eldavan.base.viewmodel.view.RPDeviceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(uk.co.eldavan.base.viewmodel.view.RPDeviceVM ViewModel) {
        // Registers the new view model as observed local field 0, so its property notifications
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the whole view model as new, so every group of values is read again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the view model, is observed; a true result tells the base class that a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((uk.co.eldavan.base.viewmodel.view.RPDeviceVM) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each view-model property to its dirty bit: BR._all to 0x1, icon to 0x2, deviceState to
     * 0x4, deviceType to 0x8, showGoogleCastDialog to 0x10 and subTitle to 0x20. Any other
     * property returns false.
     */
    private boolean onChangeViewModel(uk.co.eldavan.base.viewmodel.view.RPDeviceVM ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.deviceState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.deviceType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showGoogleCastDialog) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.subTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so changes that arrive while the
        // views are being updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once; every value below comes from this local. If it is null, the
        // defaults declared below are kept.
        RPDeviceVM viewModel = mViewModel;
        RPDevice.DeviceState deviceState = null;
        RPDevice.DeviceType deviceType = null;
        String viewModelSubTitle = null;
        Drawable viewModelIcon = null;
        Drawable speakerIcon = null;
        boolean showGoogleCastDialog = false;
        boolean deviceStateUnavailable = false;
        boolean deviceTypePhone = false;
        int speakerIconColor = 0;
        int deviceIconVisibility = 0;
        int speakerVisibility = 0;
        int mediaRouterButtonVisibility = 0;
        int titleTextColor = 0;
        int deviceIconColor = 0;
        int subTitleTextColor = 0;
        int mediaRouterButtonIconColor = 0;
        String listenOnText = null;
        String connectToText = null;
        String titleText = null;

        // 0x7f covers bits 0x1 to 0x40, the bits set by property changes and invalidateAll; higher
        // bits are set only inside this method, to choose branches.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 means subTitle, the view model or a full rebind changed.
            if ((dirtyFlags & 0x61L) != 0 && viewModel != null) {
                // read viewModel.subTitle
                viewModelSubTitle = viewModel.subTitle;
            }
            // 0x45 means deviceState, the view model or a full rebind changed. A null view model
            // leaves deviceState null, which is neither UNAVAILABLE nor CONNECTED.
            if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.deviceState
                    deviceState = viewModel.deviceState;
                }
                deviceStateUnavailable = deviceState == RPDevice.DeviceState.UNAVAILABLE;
                boolean deviceStateConnected = deviceState == RPDevice.DeviceState.CONNECTED;
                // UNAVAILABLE sets 0x4000, 0x10000, 0x400000000 and 0x1000000000 instead of
                // 0x2000, 0x8000, 0x200000000 and 0x800000000. This skips the white or rp_color
                // colours computed further down and leaves only the grey applied later.
                if (deviceStateUnavailable) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x1000000000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x800000000L;
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    if (deviceStateConnected) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x1000000L) != 0) {
                    dirtyFlags |= deviceStateConnected ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    dirtyFlags |= deviceStateConnected ? 0x10000000L : 0x8000000L;
                }
                // read viewModel.deviceState == CONNECTED ? R.color.rp_color : @android:color/white
                speakerIconColor = deviceStateConnected ? getColorFromResource(mboundView5, R.color.rp_color)
                        : getColorFromResource(mboundView5, android.R.color.white);
                // read viewModel.deviceState == CONNECTED ? R.drawable.button_speaker : null
                speakerIcon = deviceStateConnected ? getDrawableFromResource(mboundView5, R.drawable.button_speaker) : null;
            }
            // 0x4d means deviceType, deviceState, the view model or a full rebind changed;
            // deviceState is part of it because the title text depends on both.
            if ((dirtyFlags & 0x4dL) != 0) {
                if (viewModel != null) {
                    // read viewModel.deviceType
                    deviceType = viewModel.deviceType;
                }
                deviceTypePhone = deviceType == RPDevice.DeviceType.PHONE;
                // PHONE sets 0x1000000, the listen text; any other type, null included, sets
                // 0x800000, the connect text. Either bit brings in the text block further down.
                if (deviceTypePhone) {
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x800000L;
                }
                // 0x49 leaves out deviceState, because visibility depends on the type alone.
                if ((dirtyFlags & 0x49L) != 0) {
                    boolean deviceTypeNotAndroidWear = deviceType != RPDevice.DeviceType.ANDROID_WEAR;
                    boolean deviceTypeGoogleCast = deviceType == RPDevice.DeviceType.GOOGLE_CAST;
                    boolean deviceTypeNotGoogleCast = deviceType != RPDevice.DeviceType.GOOGLE_CAST;
                    dirtyFlags |= deviceTypeNotAndroidWear ? 0x100000L : 0x80000L;
                    dirtyFlags |= deviceTypeGoogleCast ? 0x400000L : 0x200000L;
                    dirtyFlags |= deviceTypeNotGoogleCast ? 0x100000000L : 0x80000000L;
                    // Example: GOOGLE_CAST shows the speaker and the cast button and hides the
                    // device icon. ANDROID_WEAR makes the speaker INVISIBLE, which keeps its
                    // space, and hides the cast button. PHONE or null show the speaker and the
                    // icon with no cast button.
                    speakerVisibility = deviceTypeNotAndroidWear ? View.VISIBLE : View.INVISIBLE;
                    mediaRouterButtonVisibility = deviceTypeGoogleCast ? View.VISIBLE : View.GONE;
                    deviceIconVisibility = deviceTypeNotGoogleCast ? View.VISIBLE : View.GONE;
                }
            }
            // 0x51 means showGoogleCastDialog, the view model or a full rebind changed; 0x43 below
            // does the same for icon.
            if ((dirtyFlags & 0x51L) != 0 && viewModel != null) {
                // read viewModel.showGoogleCastDialog
                showGoogleCastDialog = viewModel.showGoogleCastDialog;
            }
            if ((dirtyFlags & 0x43L) != 0 && viewModel != null) {
                // read viewModel.icon
                viewModelIcon = viewModel.icon;
            }
        }
        // The mask joins the colour bits 0x2000, 0x8000, 0x200000000 and 0x800000000 with the text
        // bits 0x800000 and 0x1000000. deviceState is read again because a change to deviceType
        // alone (0x8) skips the earlier read but still needs the state for the title text.
        if ((dirtyFlags & 0xa0180a000L) != 0) {
            if (viewModel != null) {
                // read viewModel.deviceState
                deviceState = viewModel.deviceState;
            }
            if ((dirtyFlags & 0xa0000a000L) != 0) {
                // Each colour is computed only when its bit was set above, which happens only when
                // the state is not UNAVAILABLE. DISCONNECTED gives white; any other state, null
                // included, gives rp_color.
                boolean deviceStateDisconnected = deviceState == RPDevice.DeviceState.DISCONNECTED;
                if ((dirtyFlags & 0x2000L) != 0) {
                    dirtyFlags |= deviceStateDisconnected ? 0x400L : 0x200L;
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    dirtyFlags |= deviceStateDisconnected ? 0x40000L : 0x20000L;
                }
                if ((dirtyFlags & 0x200000000L) != 0) {
                    dirtyFlags |= deviceStateDisconnected ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x800000000L) != 0) {
                    dirtyFlags |= deviceStateDisconnected ? 0x4000000000L : 0x2000000000L;
                }
                // read viewModel.deviceState == DISCONNECTED ? @android:color/white : R.color.rp_color
                if ((dirtyFlags & 0x2000L) != 0) {
                    titleTextColor = deviceStateDisconnected ? getColorFromResource(mboundView3, android.R.color.white)
                            : getColorFromResource(mboundView3, R.color.rp_color);
                }
                if ((dirtyFlags & 0x8000L) != 0) {
                    deviceIconColor = deviceStateDisconnected ? getColorFromResource(mboundView1, android.R.color.white)
                            : getColorFromResource(mboundView1, R.color.rp_color);
                }
                if ((dirtyFlags & 0x200000000L) != 0) {
                    subTitleTextColor = deviceStateDisconnected ? getColorFromResource(mboundView4, android.R.color.white)
                            : getColorFromResource(mboundView4, R.color.rp_color);
                }
                if ((dirtyFlags & 0x800000000L) != 0) {
                    mediaRouterButtonIconColor = deviceStateDisconnected ? getColorFromResource(mediaRouterButton, android.R.color.white)
                            : getColorFromResource(mediaRouterButton, R.color.rp_color);
                }
            }
            if ((dirtyFlags & 0x1800000L) != 0) {
                boolean deviceStateConnected = deviceState == RPDevice.DeviceState.CONNECTED;
                if ((dirtyFlags & 0x45L) != 0) {
                    if (deviceStateConnected) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x1000000L) != 0) {
                    dirtyFlags |= deviceStateConnected ? 0x4000000L : 0x2000000L;
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    dirtyFlags |= deviceStateConnected ? 0x10000000L : 0x8000000L;
                }
                // Example: a CONNECTED phone gets devices_listening_on and any other phone gets
                // devices_listen_on; other types get devices_connected_to or devices_connect_to.
                if ((dirtyFlags & 0x1000000L) != 0) {
                    listenOnText = mboundView3.getResources()
                            .getString(deviceStateConnected ? R.string.devices_listening_on : R.string.devices_listen_on);
                }
                if ((dirtyFlags & 0x800000L) != 0) {
                    connectToText = mboundView3.getResources()
                            .getString(deviceStateConnected ? R.string.devices_connected_to : R.string.devices_connect_to);
                }
            }
        }
        // Runs after the state colours, so an UNAVAILABLE device ends with grey_b2 on its icon,
        // title, subtitle and cast button; the speaker tint is not greyed.
        if ((dirtyFlags & 0x45L) != 0) {
            // an unavailable device is greyed out
            if (deviceStateUnavailable) {
                titleTextColor = getColorFromResource(mboundView3, R.color.grey_b2);
                deviceIconColor = getColorFromResource(mboundView1, R.color.grey_b2);
                subTitleTextColor = getColorFromResource(mboundView4, R.color.grey_b2);
                mediaRouterButtonIconColor = getColorFromResource(mediaRouterButton, R.color.grey_b2);
            }
        }
        // Takes whichever of the two texts the PHONE check selected; the other one stays null.
        if ((dirtyFlags & 0x4dL) != 0) {
            // read viewModel.deviceType == PHONE ? listen text : connect text
            titleText = deviceTypePhone ? listenOnText : connectToText;
        }

        // Runs only on a full rebind. It wires the row click, the show-dialog listener and the
        // cast icon, none of which depend on a view-model property.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView0.setOnClickListener(mCallback35);
            ThemeableMediaRouteButton.setShowDialogChanged(this.mediaRouterButton, mediaRouterButtonshowDialogAttrChanged);
            this.mediaRouterButton.setRemoteIndicatorDrawable(RPViewUtils.getMediaRouteButtonDrawable(getRoot().getContext()));
        }
        if ((dirtyFlags & 0x43L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelIcon);
        }
        // On any deviceState change, all state-based colours and the speaker drawable are pushed
        // together.
        if ((dirtyFlags & 0x45L) != 0) {
            RPImageView.setImageIconColor(this.mboundView1, deviceIconColor);
            this.mboundView3.setTextColor(titleTextColor);
            this.mboundView4.setTextColor(subTitleTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, speakerIcon);
            RPImageView.setImageIconColor(this.mboundView5, speakerIconColor);
            this.mediaRouterButton.setIconColor(mediaRouterButtonIconColor);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.mboundView1.setVisibility(deviceIconVisibility);
            this.mboundView5.setVisibility(speakerVisibility);
            this.mediaRouterButton.setVisibility(mediaRouterButtonVisibility);
        }
        if ((dirtyFlags & 0x4dL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, titleText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelSubTitle);
        }
        // Pushes the view model's flag into the button; changes made on the button come back
        // through the inverse listener.
        if ((dirtyFlags & 0x51L) != 0) {
            ThemeableMediaRouteButton.setShowDialogValue(this.mediaRouterButton, showGoogleCastDialog);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        uk.co.eldavan.base.viewmodel.view.RPDeviceVM viewModel = mViewModel;

        // The view model is read once into a local, and a click with no view model set does
        // nothing. sourceId is not checked, because 1 is the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onDeviceSelected();
        }
    }
}
