package cn.dorbetec.cadshow.component.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import cn.dorbetec.cadshow.data.AttachmentData;
import cn.dorbetec.cadshow.data.EnumData;

import com.sytevio.utils.StrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseUtils {

	/**
	 * 去掉 TextView 中链接的下划线
	 */
	public static void stripUnderlines(TextView textView) {
		Spannable s = new SpannableString(textView.getText());
		for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			s.setSpan(new URLSpan(span.getURL()) {
				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setUnderlineText(false);
				}
			}, start, end, 0);
		}
		textView.setText(s);
	}

	/**
	 * 逗号分隔的本地路径 → 路径列表
	 */
	public static List<String> getFileList(String fileList) {
		List<String> list = new ArrayList<String>();
		if (StrUtil.notEmptyOrNull(fileList)) {
			for (String str : fileList.split(",")) {
				if (StrUtil.notEmptyOrNull(str))
					list.add(str.trim());
			}
		}
		return list;
	}

	/**
	 * 逗号分隔的本地图片路径 → 附件（图片）列表
	 */
	public static List<AttachmentData> getAttachmentList(String fileList) {
		List<AttachmentData> list = new ArrayList<AttachmentData>();
		for (String path : getFileList(fileList)) {
			AttachmentData data = new AttachmentData();
			data.setType(EnumData.AttachType.PICTURE.value());
			data.setName(new File(path).getName());
			data.setLoaclUrl(path);
			list.add(data);
		}
		return list;
	}
}
