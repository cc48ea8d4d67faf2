/*
 * Declares a router action "acglobal" under provider "pvmain" that runs synchronously. Whatever
 * the request carries, it replies with code 0, message "success" and empty data.
 */
package cn.dorbetec.cadshow.action;

import android.content.Context;

import com.linked.annotion.Action;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.dorbetec.cadshow", providerName = "pvmain")
public class GlobalAction implements MaAction {

    public GlobalAction() {
    }

    @Override
    public boolean isAsync(Context context, RouterRequest routerRequest) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        MaActionResult.Builder builder = new MaActionResult.Builder();
        // The request is never read, so every call gets the same reply.
        return builder.code(0).msg("success").data("").build();
    }

    @Override
    public String getName() {
        return "acglobal";
    }
}
