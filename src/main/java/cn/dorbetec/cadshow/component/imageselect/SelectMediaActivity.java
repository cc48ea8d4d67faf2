package cn.dorbetec.cadshow.component.imageselect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.dorbetec.cadshow.component.SelectArrUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.datastorage.file.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 调系统的图片/视频选择器，把结果整理成调用页要的形式后返回（无界面）
 */
public class SelectMediaActivity extends Activity {

	static final String KEY_MODE = "mode";
	static final String KEY_ARG = "arg";// 裁剪类型或视频质量
	static final int MODE_PIC = 1;
	static final int MODE_CROP = 2;
	static final int MODE_VIDEO = 3;
	private static final int CROP_SIZE = 300;

	private int mode;
	private int arg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mode = getIntent().getIntExtra(KEY_MODE, MODE_PIC);
		arg = getIntent().getIntExtra(KEY_ARG, 0);
		if (savedInstanceState != null)
			return;
		Intent intent;
		if (mode == MODE_VIDEO) {
			intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, arg);
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_PIC);
		}
		try {
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			L.toastShort("没有可用的选择器");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Intent out = new Intent();
		try {
			if (mode == MODE_VIDEO) {
				out.putExtra("video_path", toFile(data.getData(), PathUtil.getFilePath(), ".mp4"));
				out.putExtra("video_uri", data.getData());
			} else if (mode == MODE_CROP) {
				crop(data.getData(), SelectMediaUtils.getCropPath(arg));
			} else {
				for (Uri uri : uris(data))
					SelectArrUtil.getInstance().addImage(toFile(uri, PathUtil.getCachePath(), ".jpg"));
			}
			setResult(RESULT_OK, out);
		} catch (IOException e) {
			L.toastShort("读取文件失败");
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private List<Uri> uris(Intent data) {
		List<Uri> list = new ArrayList<Uri>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++)
				list.add(clip.getItemAt(i).getUri());
		} else if (data.getData() != null) {
			list.add(data.getData());
		}
		return list;
	}

	/** 本地文件直接用其路径，其它 uri 复制到 dir 下 */
	private String toFile(Uri uri, String dir, String ext) throws IOException {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ext);
		InputStream is = getContentResolver().openInputStream(uri);
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = is.read(buf)) != -1)
				os.write(buf, 0, len);
		} finally {
			is.close();
			if (os != null)
				os.close();
		}
		return file.getAbsolutePath();
	}

	/** 取中间的正方形，缩放后存为 jpg */
	private void crop(Uri uri, String target) throws IOException {
		InputStream is = getContentResolver().openInputStream(uri);
		Bitmap src = BitmapFactory.decodeStream(is);
		is.close();
		if (src == null)
			throw new IOException("not an image: " + uri);
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
		Bitmap scaled = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
		OutputStream os = new FileOutputStream(target);
		try {
			scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
		} finally {
			os.close();
		}
	}
}
