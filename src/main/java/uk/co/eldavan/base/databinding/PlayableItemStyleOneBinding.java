/*
 * Declares the abstract binding for the style-one item, which holds the image, the favourite
 * button, the title-three wrapper and four text views, each assigned once by the constructor from
 * the arguments a subclass passes. PlayableListItemBindingImpl and
 * PlayableListItemChildBindingImpl each keep one as itemLyt. Whenever their own model is set or
 * invalidated, they call its setViewModel with that model during executeBindings. The static
 * inflate and bind overloads follow the same pattern as the other bindings, using
 * R.layout.playable_item_style_one and defaulting the component through DataBindingUtil.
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

import uk.co.eldavan.base.R;

/**
 * Base for the playable_item_style_one layout, a merge of the item image and its text column.
 * The television variant has no favourite button, so imgBtnFavourite is null there.
 */
public abstract class PlayableItemStyleOneBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @Nullable
    public final uk.co.eldavan.base.view.RPAnimatedHapticImageButton imgBtnFavourite;
    @NonNull
    public final android.widget.LinearLayout lytTitleThreeWrapper;
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwPrefix;
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwTitleOne;
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwTitleThree;
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwTitleTwo;
    /**
     * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
     * model is set.
     */
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM mViewModel;

    /**
     * Each argument goes to the field of the same name, so a subclass must pass the views in this
     * order; two AimTextViews swapped would still compile but bind the wrong text. No
     * setContainedBinding call is made here, since none of these fields is a binding.
     */
    protected PlayableItemStyleOneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , uk.co.eldavan.base.view.RPAnimatedHapticImageButton imgBtnFavourite
        , android.widget.LinearLayout lytTitleThreeWrapper
        , com.renvolia.framework.view.AimTextView txtVwPrefix
        , com.renvolia.framework.view.AimTextView txtVwTitleOne
        , com.renvolia.framework.view.AimTextView txtVwTitleThree
        , com.renvolia.framework.view.AimTextView txtVwTitleTwo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.imgBtnFavourite = imgBtnFavourite;
        this.lytTitleThreeWrapper = lytTitleThreeWrapper;
        this.txtVwPrefix = txtVwPrefix;
        this.txtVwTitleOne = txtVwTitleOne;
        this.txtVwTitleThree = txtVwTitleThree;
        this.txtVwTitleTwo = txtVwTitleTwo;
    }

    /**
     * Containing bindings pass both RPPlayableItemVM and RPPlayableChildItemVM instances here,
     * which only type-checks because the child model is a subtype of RPPlayableItemVM.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlayableItemStyleOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static PlayableItemStyleOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayableItemStyleOneBinding>inflateInternal(inflater, R.layout.playable_item_style_one, root, attachToRoot, component);
    }
    @NonNull
    public static PlayableItemStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayableItemStyleOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the view detached, with no parent layout
        // parameters applied.
        return ViewDataBinding.<PlayableItemStyleOneBinding>inflateInternal(inflater, R.layout.playable_item_style_one, null, false, component);
    }
    public static PlayableItemStyleOneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a playable_item_style_one layout, or the cast fails.
     */
    @Deprecated
    public static PlayableItemStyleOneBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayableItemStyleOneBinding)bind(component, view, R.layout.playable_item_style_one);
    }
}
