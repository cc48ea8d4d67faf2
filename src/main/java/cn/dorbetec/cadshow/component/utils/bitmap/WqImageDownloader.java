/*
 * Image downloader for Universal Image Loader that also reads URIs starting with the file
 * separator, such as /sdcard/a.jpg, straight from disk as local files.
 */
package cn.dorbetec.cadshow.component.utils.bitmap;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片下载器：在默认协议之外，支持不带 file:// 的本地绝对路径
 */
public class WqImageDownloader extends BaseImageDownloader {

	public WqImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		// Anything else, including null, goes to the base class's handling.
		if (imageUri != null && imageUri.startsWith(File.separator)) {
			return new FileInputStream(imageUri);
		}
		return super.getStreamFromOtherSource(imageUri, extra);
	}
}
