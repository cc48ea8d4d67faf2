/*
 * Router provider named "pvshowdraw"; CADApplication.onCreate sends its init action here.
 */
package cn.dorbetec.cadshow;

import com.linked.annotion.Provider;
import com.spinytech.macore.MaProvider;

@Provider(processName = BuildConfig.APPLICATION_ID)
public class ShowDrawProvider extends MaProvider{
    @Override
    protected String getName() {
        return "pvshowdraw";
    }
}
