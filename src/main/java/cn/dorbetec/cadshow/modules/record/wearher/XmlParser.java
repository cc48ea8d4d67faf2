/*
 * Pulls the trimmed text of selected elements out of the XML string held since construction;
 * getValue walks the whole document once and keeps the first occurrence of each wanted tag name.
 */
package cn.dorbetec.cadshow.modules.record.wearher;

import android.util.Xml;

import com.sytevio.utils.L;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气 XML 解析：取指定标签（第一次出现）的文本
 */
public class XmlParser {

	private String xml;

	public XmlParser(String xml) {
		this.xml = xml;
	}

	/**
	 * @return 标签名 → 文本；解析失败返回 null
	 */
	public Map<String, String> getValue(String[] tags) {
		List<String> wanted = Arrays.asList(tags);
		Map<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				// The containsKey test keeps the first match, so a later element with the same
				// name never overwrites it.
				if (type == XmlPullParser.START_TAG && wanted.contains(parser.getName())
						&& !map.containsKey(parser.getName())) {
					String name = parser.getName();
					map.put(name, parser.nextText().trim());
				}
			}
		} catch (Exception e) {
			L.e("天气解析失败：" + e.getMessage());
			// Any parse failure, including a wanted element that has child elements (nextText
			// rejects those), discards partial results; tags that never appear are simply absent
			// from a returned map.
			return null;
		}
		return map;
	}
}
