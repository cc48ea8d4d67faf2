/*
 * Empty application logic, registered by CadShowApplication at priority 999.
 */
package cn.dorbetec.cadshow;

import com.spinytech.macore.multiprocess.BaseApplicationLogic;

public class MainApplicationLogic extends BaseApplicationLogic {

}
