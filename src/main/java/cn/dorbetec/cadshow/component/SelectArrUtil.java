package cn.dorbetec.cadshow.component;

import android.net.Uri;

import java.util.ArrayList;

/**
 * 已选图片（路径）
 */
public class SelectArrUtil {

	private static SelectArrUtil instance;
	private ArrayList<String> selectedImgs = new ArrayList<String>();
	// 选择了上传原图的图片
	private ArrayList<String> sourceImgs = new ArrayList<String>();

	public static synchronized SelectArrUtil getInstance() {
		if (instance == null) {
			instance = new SelectArrUtil();
		}
		return instance;
	}

	public ArrayList<String> getSelectedImgs() {
		return selectedImgs;
	}

	public int getSelImgSize() {
		return selectedImgs.size();
	}

	public String getSelImg(int index) {
		return selectedImgs.get(index);
	}

	public void addImage(String path) {
		if (!selectedImgs.contains(path)) {
			selectedImgs.add(path);
		}
	}

	public void deleteImage(String path) {
		selectedImgs.remove(path);
		sourceImgs.remove(path);
	}

	public void clearImage() {
		selectedImgs.clear();
	}

	public void clearSourceImage() {
		sourceImgs.clear();
	}

	public boolean isSelImgSourceContain(String path) {
		return sourceImgs.contains(path);
	}

	public void resetData() {
		clearImage();
		clearSourceImage();
	}

	/**
	 * file:// 形式的路径转成本地文件路径
	 */
	public static String getDecodePath(String path) {
		if (path != null && path.startsWith("file://")) {
			return Uri.decode(path.substring("file://".length()));
		}
		return path;
	}
}
