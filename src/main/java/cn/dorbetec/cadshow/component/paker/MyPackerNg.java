package cn.dorbetec.cadshow.component.paker;

import android.content.Context;

import com.sytevio.utils.StrUtil;

import java.util.zip.ZipFile;

/**
 * 市场渠道：打包时写在 apk 的 zip 注释里，没有时用默认值
 */
public class MyPackerNg {

	public static String getMarket(Context ctx, String defValue) {
		try (ZipFile apk = new ZipFile(ctx.getApplicationInfo().sourceDir)) {
			String market = apk.getComment();
			return StrUtil.notEmptyOrNull(market) ? market.trim() : defValue;
		} catch (Exception e) {
			return defValue;
		}
	}
}
