/*
 * Declares the async router action "acinitshow" under provider "pvshowdraw". It copies seven
 * string settings out of the request's data map and hands them to ShowDraw.initShowDraw, then
 * replies with code 0 and "success".
 */
package cn.dorbetec.cadshow.action;

import android.content.Context;

import cn.dorbetec.cadshow.ShowDraw;

import com.linked.annotion.Action;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import java.util.HashMap;

@Action(processName = "cn.dorbetec.cadshow",providerName = "pvshowdraw")
public class InitShowAction implements MaAction {

    public InitShowAction() {
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        // Returning true tells the router to run invoke asynchronously.
        return true;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        MaActionResult.Builder builder = new MaActionResult.Builder();
        HashMap<String, String> map = routerRequest.getData();
        // With no data map, initialisation is skipped, yet the reply is still code 0 "success".
        // Missing keys reach initShowDraw as null.
        if (map != null) {
            String appKey = map.get("appKey");
            String downItype = map.get("downItype");
            String severIp = map.get("severIp");
            String signKey = map.get("signKey");
            String sourceType = map.get("sourceType");
            String realUrlItype = map.get("realUrlItype");
            String gzItype = map.get("gzItype");
            ShowDraw.initShowDraw(context, appKey, downItype, severIp, signKey, sourceType,realUrlItype,gzItype);
        }
        return builder.code(0).msg("success").data("").build();
    }

    @Override
    public String getName() {
        return "acinitshow";
    }
}
