package uk.co.eldavan.base.manager.userinfo;

import uk.co.eldavan.base.controller.RPMainApplication;

/**
 * Creates the shared RPUserInfoManager. A territory can assign its own provider to
 * RPUserInfoManager.provider before the first getInstance call to supply a subclass.
 */
public interface RPUserInfoManagerProvider {

    RPUserInfoManager createNewInstance(RPMainApplication rpApp);
}
