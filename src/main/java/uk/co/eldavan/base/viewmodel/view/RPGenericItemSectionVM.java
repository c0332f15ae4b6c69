/*
 * Gives a section view model whose items are plain strings, adding nothing to RPSectionVM beyond
 * fixing the item type and the view interface.
 */
package uk.co.eldavan.base.viewmodel.view;

import android.databinding.ObservableList;

import uk.co.eldavan.base.model.section.RPSection;

public class RPGenericItemSectionVM extends RPSectionVM<String, RPGenericItemSectionVM.ViewInterface>{

    public RPGenericItemSectionVM(final RPSection section, ObservableList<String> items) {
        super(section, items);


    }

    public interface ViewInterface extends RPSectionVM.ViewInterface<RPGenericItemSectionVM> {

    }
}
