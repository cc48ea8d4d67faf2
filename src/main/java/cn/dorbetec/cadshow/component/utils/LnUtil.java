/*
 * Stores and looks up pairs of a local file path and the network address it was uploaded to, kept
 * as LocalNetPath rows through the application's database helper.
 */
package cn.dorbetec.cadshow.component.utils;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.component.db.SytevioDbUtil;
import cn.dorbetec.cadshow.data.AttachmentData;

import com.sytevio.utils.data.LocalNetPath;

/**
 * 本地文件与网络地址的对应（local_net_path）
 */
public class LnUtil {

	public static void saveData(LocalNetPath localNetPath) {
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		// Without a database helper the record is dropped silently.
		if (dbUtil != null)
			dbUtil.save(localNetPath, true);
	}

	/** 上传成功后记下本地文件对应的网络文件 */
	public static void saveAttachData(AttachmentData fileData, String filePath) {
		if (fileData == null)
			return;
		// The record keeps the local path together with the attachment's URL, id, toString form
		// and type.
		saveData(new LocalNetPath(filePath, fileData.getUrl(), fileData.getId(), fileData.toString(), fileData.getType()));
	}

	/** 本地文件已上传过的网络地址，没有返回 null */
	public static String getNetpath(String localPath, int type) {
		SytevioDbUtil dbUtil = CADApplication.getInstance().getDbUtil();
		if (dbUtil == null || localPath == null)
			return null;
		LocalNetPath data = dbUtil.findByWhere(LocalNetPath.class,
				"localPath = '" + localPath.replace("'", "''") + "' and type = " + type);
		return data == null ? null : data.getNetPath();
	}
}
