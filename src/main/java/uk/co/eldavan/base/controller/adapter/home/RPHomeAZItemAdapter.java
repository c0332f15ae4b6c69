/*
 * Binds plain strings into rows of the generic grid adapter, wrapping each string in an
 * RPSimpleGridItemVM together with the section type and the item-selected listener. cleanUp drops
 * the listener, and a recycled holder is cleaned up.
 */
package uk.co.eldavan.base.controller.adapter.home;

import java.util.List;

import uk.co.eldavan.base.controller.adapter.RPGenericGridItemAdapter;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.viewmodel.view.RPSimpleGridItemVM;

public class RPHomeAZItemAdapter extends RPGenericGridItemAdapter<String>
{
    private RPSimpleGridItemVM.OnItemSelectedListener listener;

    public RPHomeAZItemAdapter(final List<String> list,
                               final RPSection.SectionType sectionType, RPSimpleGridItemVM.OnItemSelectedListener listener)
    {
        super(list, sectionType);
        this.listener = listener;
    }

    @Override
    protected void bind(RPGenericGridItemAdapter.ViewHolder holder, String item)
    {
        if (holder != null && item != null)
        {
            // The listener is read at bind time, so items bound after cleanUp get a null listener.
            RPSimpleGridItemVM itemVM = new RPSimpleGridItemVM(item, sectionType, listener);

            holder.binding.setViewModel(itemVM);
        }
    }

    @Override
    public void cleanUp() { listener = null; }

    @Override
    public void onViewRecycled(RPGenericGridItemAdapter.ViewHolder holder) { holder.cleanUp(); }
}
