package uk.co.eldavan.base.manager.section;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Creates the shared RPSectionManager. A territory can assign its own provider to
 * RPSectionManager.provider before the first getInstance call to supply a subclass.
 */
public interface RPSectionManagerProvider {

    RPSectionManager createNewInstance(RPMainApplication app);
}
