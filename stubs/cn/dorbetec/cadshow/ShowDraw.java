// Stand-in for the CAD/BIM renderer library's ShowDraw (not served, not rebuilt): keeps its init parameters and
// "opens" a drawing by starting the stand-in viewer screen (bim.MobileSurfaceActivity) with the file's name and path.
package cn.dorbetec.cadshow;

import android.content.Context;
import android.content.Intent;

import cn.dorbetec.cadshow.bim.MobileSurfaceActivity;

import java.util.HashMap;

public class ShowDraw {
	// 初始化参数
	public static final HashMap<String, String> initParams = new HashMap<String, String>();

	public static void initShowDraw(Context context, String appKey, String downItype, String severIp, String signKey,
			String sourceType, String realUrlItype, String gzItype) {
		initParams.put("appKey", appKey);
		initParams.put("downItype", downItype);
		initParams.put("severIp", severIp);
		initParams.put("signKey", signKey);
		initParams.put("sourceType", sourceType);
		initParams.put("realUrlItype", realUrlItype);
		initParams.put("gzItype", gzItype);
	}

	public static void openFile(Context context, String nodeId, String filePath, String fileName, String selectMode,
			ShowDrawInterface loadListener, String selectType, String portInfo, String nodeType, String bCanAction, String pjId) {
		Intent intent = new Intent(context, MobileSurfaceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(MobileSurfaceActivity.KEY_NAME, fileName);
		intent.putExtra(MobileSurfaceActivity.KEY_PATH, filePath);
		context.startActivity(intent);
	}
}
