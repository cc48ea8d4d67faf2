/*
 * Local router service that CadShowApplication registers for the package process; it adds nothing.
 */
package cn.dorbetec.cadshow;

import com.spinytech.macore.router.LocalRouterConnectService;

public class MainRouterConnectService extends LocalRouterConnectService {

}
