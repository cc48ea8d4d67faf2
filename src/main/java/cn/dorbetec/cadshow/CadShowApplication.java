/*
 * Runs CADApplication start-up and, for the package process, registers two application logic
 * classes with priorities 999 and 998 and a local router service. The annotation names the
 * "mdshowdraw" module, and the app asks for multiple processes.
 */
package cn.dorbetec.cadshow;

import com.linked.annotion.Modules;
import com.spinytech.macore.router.WideRouter;

@Modules(modules = { "mdshowdraw" })
public class CadShowApplication extends CADApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void initializeLogic() {
        registerApplicationLogic(BuildConfig.APPLICATION_ID, 999,MainApplicationLogic.class);
        registerApplicationLogic(BuildConfig.APPLICATION_ID, 998, ShowDrawApplicationLogic.class);
    }

    @Override
    public boolean needMultipleProcess() {
        return true;
    }

    @Override
    public void initializeAllProcessRouter() {
        WideRouter.registerLocalRouter(BuildConfig.APPLICATION_ID, MainRouterConnectService.class);
    }
}
