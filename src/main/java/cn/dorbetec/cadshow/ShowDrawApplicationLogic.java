/*
 * Application logic for module "mdshowdraw", registered at priority 998; its onCreate only calls
 * the base.
 */
package cn.dorbetec.cadshow;

import com.linked.annotion.Module;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;

@Module(
        name = "mdshowdraw"
)
public class ShowDrawApplicationLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
