package uk.co.eldavan.base.manager.section;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * The provider used unless another is assigned: it creates a plain RPSectionManager.
 */
public class RPDefaultSectionManagerProvider implements RPSectionManagerProvider {

    @Override
    public RPSectionManager createNewInstance(RPMainApplication app) {
        return new RPSectionManager(app);
    }
}
