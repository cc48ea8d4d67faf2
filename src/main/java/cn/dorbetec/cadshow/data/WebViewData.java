/*
 * Carries a page title and URL that are set once through the constructor and only read afterwards,
 * so WebViewActivity can receive them as a Serializable extra.
 */
package cn.dorbetec.cadshow.data;

public class WebViewData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;

	public WebViewData(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
