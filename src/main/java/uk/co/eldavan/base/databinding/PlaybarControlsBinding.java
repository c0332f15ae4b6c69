/*
 * Abstract binding for the playbar controls layout. It holds the play/stop/pause button, the
 * favourites button, the background frame, the buffering image, the two text views and the playbar
 * view model that a subclass binds through setViewModel. Its static inflate and bind methods build
 * an instance for R.layout.playbar_controls, and the short forms pass the default binding
 * component to the deprecated forms.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvolia.framework.view.AimTextView;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.view.RPAnimatedHapticImageButton;
import uk.co.eldavan.base.view.RPImageButton;
import uk.co.eldavan.base.view.RPPlayBarBufferImageView;
import uk.co.eldavan.base.viewmodel.activity.playbar.RPPlaybarActivityVM;

public abstract class PlaybarControlsBinding extends ViewDataBinding {
    @NonNull
    public final RPImageButton btnPlayerPlayStopPause;

    @NonNull
    public final RPAnimatedHapticImageButton imgBtnFavourites;

    @NonNull
    public final FrameLayout lytPlaybarBackground;

    @NonNull
    public final RPPlayBarBufferImageView prgBuffering;

    @NonNull
    public final AimTextView txtVwPlaybarSubTitle;

    @NonNull
    public final AimTextView txtVwPlaybarTitle;

    /**
     * Set by the subclass's setViewModel; it is the same view model type the parent playbar
     * binding passes down.
     */
    @Bindable
    protected RPPlaybarActivityVM mViewModel;

    /**
     * Only stores the six views; none of them is a nested binding, so nothing is registered as
     * contained.
     */
    protected PlaybarControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RPImageButton btnPlayerPlayStopPause, RPAnimatedHapticImageButton imgBtnFavourites,
            FrameLayout lytPlaybarBackground, RPPlayBarBufferImageView prgBuffering,
            AimTextView txtVwPlaybarSubTitle, AimTextView txtVwPlaybarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPlayerPlayStopPause = btnPlayerPlayStopPause;
        this.imgBtnFavourites = imgBtnFavourites;
        this.lytPlaybarBackground = lytPlaybarBackground;
        this.prgBuffering = prgBuffering;
        this.txtVwPlaybarSubTitle = txtVwPlaybarSubTitle;
        this.txtVwPlaybarTitle = txtVwPlaybarTitle;
    }

    /**
     * Implemented by the subclass, which also records the new value in mViewModel.
     */
    public abstract void setViewModel(@Nullable RPPlaybarActivityVM viewModel);

    @Nullable
    public RPPlaybarActivityVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlaybarControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated controls are added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaybarControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because R.layout.playbar_controls is bound by a PlaybarControlsBinding
        // subclass.
        return (PlaybarControlsBinding) ViewDataBinding.<PlaybarControlsBinding>inflateInternal(inflater, R.layout.playbar_controls, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PlaybarControlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaybarControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent is given, so layout parameters a parent would supply are not applied.
        return (PlaybarControlsBinding) ViewDataBinding.<PlaybarControlsBinding>inflateInternal(inflater, R.layout.playbar_controls, null, false, bindingComponent);
    }

    @NonNull
    public static PlaybarControlsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlaybarControlsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from R.layout.playbar_controls instead of inflating a new
        // one.
        return (PlaybarControlsBinding)bind(bindingComponent, view, R.layout.playbar_controls);
    }
}
