package uk.co.eldavan.base.manager.userinfo;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * The provider used unless another is assigned: it creates a plain RPUserInfoManager.
 */
public class RPDefaultUserInfoManagerProvider implements RPUserInfoManagerProvider {

    @Override
    public RPUserInfoManager createNewInstance(RPMainApplication rpApp) {
        return new RPUserInfoManager(rpApp);
    }
}
