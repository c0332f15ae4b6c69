/*
 * Declares the binding type for the playable list item layout, which wraps one style-one item
 * binding and exposes a single view-model variable. The nested binding is registered as contained,
 * so it is rebound together with this one. The inflate and bind overloads without a component pass
 * the default component on to the deprecated overloads that take it explicitly.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.viewmodel.view.RPPlayableItemVM;

public abstract class PlayableListItemBinding extends ViewDataBinding {

    public final PlayableItemStyleOneBinding itemLyt;
    /**
     * Marked bindable so observers can be told when a subclass replaces it through setViewModel.
     */
    @Bindable
    protected RPPlayableItemVM mViewModel;

    protected PlayableListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PlayableItemStyleOneBinding itemLyt
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLyt = itemLyt;
        // Links the nested binding so its pending changes execute when this binding executes.
        setContainedBinding(this.itemLyt);
    }
    public abstract void setViewModel(RPPlayableItemVM ViewModel);
    public RPPlayableItemVM getViewModel() {
        return mViewModel;
    }
    public static PlayableListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayableListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (PlayableListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.playable_list_item, root, attachToRoot, bindingComponent);
    }
    public static PlayableListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayableListItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (PlayableListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.playable_list_item, null, false, bindingComponent);
    }
    public static PlayableListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PlayableListItemBinding bind(View view, Object bindingComponent) {
        return (PlayableListItemBinding)bind(bindingComponent, view, R.layout.playable_list_item);
    }
}
