/*
 * Binds strings from an observable list into rows of the generic list adapter, wrapping each in an
 * RPSimpleListItemVM with the section type and a listener. The constructor registers an
 * RPListChangeCallback on the list so that list changes reach this adapter, built with a
 * main-looper Handler when a context is given. cleanUp unregisters that callback and drops the
 * listener; until it runs, the list holds the callback that refers to this adapter.
 */
package uk.co.eldavan.base.controller.adapter.home;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.os.Handler;

import uk.co.eldavan.base.controller.adapter.RPGenericListItemAdapter;
import uk.co.eldavan.base.controller.adapter.RPListChangeCallback;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.view.RPSimpleListItemVM;

public class RPHomeSimpleListAdapter extends RPGenericListItemAdapter<String>
{
    private final ObservableArrayList<String> items;

    private RPSimpleListItemVM.SimpleListItemInterface simpleListItemListener;

    private RPListChangeCallback listChangeCallback;

    public RPHomeSimpleListAdapter(Context context, ObservableArrayList<String> items,
                                   final RPSection.SectionType sectionType,
                                   RPSimpleListItemVM.SimpleListItemInterface simpleListItemListener)
    {
        super(items, sectionType);

        this.items = items;
        this.simpleListItemListener = simpleListItemListener;

        // With a null context the handler stays null and the callback is built with a null
        // handler.
        Handler handler = null;
        if (context != null)
        {
            handler = new Handler(context.getMainLooper());
        }

        // A null list gets no callback, and cleanUp then has nothing to remove.
        if (items != null)
        {
            listChangeCallback = new RPListChangeCallback(handler, this, false);
            items.addOnListChangedCallback(listChangeCallback);
        }
    }

    @Override
    protected void bind(RPGenericListItemAdapter.ViewHolder holder, String item)
    {
        if (holder != null && item != null)
        {
            RPSimpleListItemVM itemVM = new RPSimpleListItemVM(item,
                sectionType, simpleListItemListener);

            holder.binding.setViewModel(itemVM);
        }
    }

    @Override
    public void cleanUp()
    {
        if (items != null)
        {
            // The same callback instance made in the constructor is removed, which is why it is
            // kept in a field.
            items.removeOnListChangedCallback(listChangeCallback);
        }

        this.simpleListItemListener = null;
    }

    @Override
    public void onViewRecycled(RPGenericListItemAdapter.ViewHolder holder) { holder.cleanUp(); }

}
