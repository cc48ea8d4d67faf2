/*
 * Router provider named "pvmain", bound to the process named after the application ID.
 */
package cn.dorbetec.cadshow;

import com.linked.annotion.Provider;
import com.spinytech.macore.MaProvider;

/**
 * 需要暴露的 Provider 进行标记，命名为 pv+业务模块
 */
@Provider(processName = BuildConfig.APPLICATION_ID)
public class MainProvider extends MaProvider {

    @Override
    protected String getName() {
        return "pvmain";
    }
}
