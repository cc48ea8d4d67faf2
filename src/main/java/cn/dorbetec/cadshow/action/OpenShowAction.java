/*
 * Declares the async router action "acopenshow" under provider "pvshowdraw". It reads the file and
 * node details from the request's data map and passes them to ShowDraw.openFile. It replies with
 * code 0 once the open has been requested.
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
public class OpenShowAction implements MaAction {

    public OpenShowAction() {
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return true;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        MaActionResult.Builder builder = new MaActionResult.Builder();
        HashMap<String, String> map = routerRequest.getData();
        // A null map returns code 1. The message still reads "success", so callers must go by the
        // code to tell this case apart.
        if (map == null) {
            return builder.code(1).msg("success").data("").build();
        } else {
            String filePath = map.get("filePath");
            String fileName = map.get("fileName");
            String nodeId = map.get("nodeId");
            String selectMode = map.get("selectMode");
            String selectType = map.get("selectType");
            String portInfo = map.get("portInfo");
            String nodeType = map.get("nodeType");
            // This value is stored under the key "key_can_action", not under its variable's name.
            String bCanAction = map.get("key_can_action");
            String pjId = map.get("pjId");
            // The sixth argument is always null here, and any absent map key is passed on as null.
            ShowDraw.openFile(context, nodeId, filePath, fileName, selectMode, null, selectType, portInfo, nodeType,bCanAction,pjId);
        }
        return builder.code(0).msg("success").data("").build();
    }

    @Override
    public String getName() {
        return "acopenshow";
    }
}
