/*
 * Wraps the Universal-Image-Loader singleton with one shared set of display options that cache in
 * memory and on disk. Addresses whose load fails are added to the BitmapInit list, load then
 * refuses them, and only clearCache takes an address off that list. init has to run before the
 * other methods because they all use the same ImageLoader instance.
 */
package com.sytevio.utils.bitmap;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sytevio.BitmapInit;

/**
 * 图片加载，基于 Universal-Image-Loader
 */
public class BitmapUtil {

	private static BitmapUtil instance;
	// 缩略图类型对应的解码尺寸：1原图 2中图 3小图 4很小的图
	private static final int[] THUMB_SIZE = { 0, 0, 440, 220, 120 };
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Shared by every load call; it records failures only and ignores success and cancel events.
	 */
	private SimpleImageLoadingListener errListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			BitmapInit.getInstance().getErrList().add(imageUri);
		}
	};

	public static BitmapUtil getInstance() {
		if (instance == null) {
			instance = new BitmapUtil();
		}
		return instance;
	}

	public void init(ImageLoaderConfiguration config) {
		ImageLoader.getInstance().init(config);
	}

	/**
	 * @param thumbType 缩略图类型，null 按控件大小
	 */
	public void load(ImageView iv, String uri, Integer thumbType) {
		if (BitmapInit.getInstance().getErrList().contains(uri)) {
			// 加载失败过的不再重试
			ImageLoader.getInstance().cancelDisplayTask(iv);
			// Cancelling first stops an earlier request for this recycled view from later filling
			// it with a different image.
			iv.setImageDrawable(null);
			return;
		}
		ImageSize size = null;
		// thumbType indexes THUMB_SIZE, so only 0 to 4 are valid; e.g. 3 requests a 220x220
		// target, while 0 and 1 hold 0 and pass no target size.
		if (thumbType != null && THUMB_SIZE[thumbType] > 0) {
			size = new ImageSize(THUMB_SIZE[thumbType], THUMB_SIZE[thumbType]);
		}
		ImageLoader.getInstance().displayImage(uri, new ImageViewAware(iv), options, size, errListener, null);
	}

	public void clearCache(String uri) {
		MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
		BitmapInit.getInstance().getErrList().remove(uri);
	}

	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
