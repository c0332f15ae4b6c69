/*
 * Holds fixed references to the card, the included item's binding, the expand row and its label,
 * plus the group view model. Every inflate and bind factory goes through ViewDataBinding with the
 * playable_list_item_group layout id. Storing the model and updating views are left to a subclass
 * through setViewModel.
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
 * Base for the playable_list_item_group layout: a card holding a playable_item_style_one item
 * and the expand row that opens the group.
 */
public abstract class PlayableListItemGroupBinding extends ViewDataBinding {
    /**
     * View references are final and assigned once in the constructor, so they stay tied to the
     * views found when the layout was inflated or bound.
     */
    @NonNull
    public final android.support.v7.widget.CardView card;
    /**
     * This is a nested binding object for the included item layout, not a plain View.
     */
    @NonNull
    public final uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding itemLyt;
    @NonNull
    public final android.widget.LinearLayout lytExpand;
    @NonNull
    public final com.renvolia.framework.view.AimTextView txtVwExpand;
    @Bindable
    protected uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM mViewModel;

    protected PlayableListItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.CardView card
        , uk.co.eldavan.base.databinding.PlayableItemStyleOneBinding itemLyt
        , android.widget.LinearLayout lytExpand
        , com.renvolia.framework.view.AimTextView txtVwExpand
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.itemLyt = itemLyt;
        this.lytExpand = lytExpand;
        this.txtVwExpand = txtVwExpand;
    }

    /**
     * A subclass stores the model here and schedules a rebind. Passing null is allowed.
     */
    public abstract void setViewModel(@Nullable uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM ViewModel);

    @Nullable
    public uk.co.eldavan.base.viewmodel.view.RPPlayableGroupItemVM getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component. The row is added to root only when attachToRoot is true.
     */
    @NonNull
    public static PlayableListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The binding component argument is deprecated; the overloads without it use the default one.
     */
    @NonNull
    @Deprecated
    public static PlayableListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PlayableListItemGroupBinding>inflateInternal(inflater, R.layout.playable_list_item_group, root, attachToRoot, component);
    }
    @NonNull
    public static PlayableListItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PlayableListItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout parameters are applied and the caller
        // must add the root view itself.
        return ViewDataBinding.<PlayableListItemGroupBinding>inflateInternal(inflater, R.layout.playable_list_item_group, null, false, component);
    }
    /**
     * Wraps a view that is already inflated instead of creating one, using the default component.
     */
    public static PlayableListItemGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of a playable_list_item_group layout, or the cast fails.
     */
    @Deprecated
    public static PlayableListItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
        return (PlayableListItemGroupBinding)bind(component, view, R.layout.playable_list_item_group);
    }
}
