package cn.dorbetec.cadshow.component;

import android.content.res.AssetManager;

import com.sytevio.utils.exception.CheckedExceptionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {

	/**
	 * 拷贝 assets 下的文件或目录（递归）到 destDir/assetPath
	 */
	public static void copyAsset(AssetManager am, String assetPath, String destDir, boolean overwrite) {
		try {
			String[] names = am.list(assetPath);
			if (names == null || names.length == 0) {
				copyAssetFile(am, assetPath, destDir, overwrite);
			} else {
				for (String name : names) {
					copyAsset(am, assetPath + "/" + name, destDir, overwrite);
				}
			}
		} catch (IOException e) {
			CheckedExceptionHandler.handleException(e);
		}
	}

	/**
	 * 拷贝 assets 下的单个文件到 destDir/fileName，已存在且不覆盖时跳过
	 */
	public static void copyAssetFile(AssetManager am, String fileName, String destDir, boolean overwrite) {
		File out = new File(destDir, fileName);
		if (out.exists() && !overwrite) {
			return;
		}
		out.getParentFile().mkdirs();
		try (InputStream in = am.open(fileName); OutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
		} catch (IOException e) {
			CheckedExceptionHandler.handleException(e);
			// 读写中途出错：删掉拷了一半的文件，下次重新拷贝（打不开源或目标时未写入，不删）
			if (!(e instanceof FileNotFoundException))
				out.delete();
		}
	}
}
