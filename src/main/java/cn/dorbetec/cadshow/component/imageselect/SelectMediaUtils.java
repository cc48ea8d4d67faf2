package cn.dorbetec.cadshow.component.imageselect;

import android.app.Activity;
import android.content.Intent;

import cn.dorbetec.cadshow.component.SelectArrUtil;
import cn.dorbetec.cadshow.component.activity.SharedTitleActivity;
import cn.dorbetec.cadshow.component.view.picture.PictureGridView;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WaitSendData;
import cn.dorbetec.cadshow.data.WaitUpFileData;
import cn.dorbetec.cadshow.modules.file.LocalFileActivity;

import com.sytevio.utils.datastorage.file.PathUtil;

import java.io.File;
import java.util.List;

/**
 * 选图片/视频/本地文件。图片、视频经 SelectMediaActivity 调系统选择器，结果按请求码回到调用页：
 * 311 图片（已选的在 SelectArrUtil，裁剪的在 getCropPath），201 视频，313 本地文件
 */
public class SelectMediaUtils {

	public static final int REQ_PICTURE = 311;
	public static final int REQ_VIDEO = 201;
	public static final int REQ_LOCAL_FILE = 313;

	/** 选本地文件（文件浏览的选择模式），返回 "FILE-PATH" */
	public static void addLocalFile(Activity ctx) {
		Intent intent = new Intent(ctx, LocalFileActivity.class);
		intent.putExtra("title", "选择文件");
		intent.putExtra("select", true);
		ctx.startActivityForResult(intent, REQ_LOCAL_FILE);
	}

	/** 选图片（可多选），加入 SelectArrUtil */
	public static void addPicWithSource(Activity ctx) {
		start(ctx, SelectMediaActivity.MODE_PIC, 0, REQ_PICTURE);
	}

	/** 选一张图片并裁剪为正方形，存到 getCropPath(cropType) */
	public static void addPicWithCrop(Activity ctx, int cropType) {
		start(ctx, SelectMediaActivity.MODE_CROP, cropType, REQ_PICTURE);
	}

	/** 拍视频，quality 为系统的视频质量（0 低，1 高） */
	public static void addVideo(Activity ctx, int quality) {
		start(ctx, SelectMediaActivity.MODE_VIDEO, quality, REQ_VIDEO);
	}

	private static void start(Activity ctx, int mode, int arg, int requestCode) {
		Intent intent = new Intent(ctx, SelectMediaActivity.class);
		intent.putExtra(SelectMediaActivity.KEY_MODE, mode);
		intent.putExtra(SelectMediaActivity.KEY_ARG, arg);
		ctx.startActivityForResult(intent, requestCode);
	}

	public static String getCropPath(int cropType) {
		return PathUtil.getCachePath() + File.separator + "crop_" + cropType + ".jpg";
	}

	/** 已选图片加入待发送 sendData 的上传队列 */
	public static void saveSendFile(WaitSendData sendData, SharedTitleActivity ctx) {
		saveFiles(sendData, SelectArrUtil.getInstance().getSelectedImgs(), ctx);
	}

	/** 图片格中的图片加入待发送 sendData 的上传队列 */
	public static void saveSendFile(WaitSendData sendData, PictureGridView pictureView, SharedTitleActivity ctx) {
		saveFiles(sendData, pictureView.getAddedPaths(), ctx);
	}

	private static void saveFiles(WaitSendData sendData, List<String> paths, SharedTitleActivity ctx) {
		for (String path : paths) {
			ctx.getDbUtil().save(new WaitUpFileData(sendData.getgId(), path, EnumData.AttachType.PICTURE.value()), false);
		}
	}
}
