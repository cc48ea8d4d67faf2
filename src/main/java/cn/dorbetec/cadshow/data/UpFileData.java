/*
 * Holds one file's upload progress or the url that the upload returned. The two-argument
 * constructor sets id and percent and leaves url null until setUrl is called.
 */
package cn.dorbetec.cadshow.data;

/**
 * 上传中的文件进度 / 上传返回的文件地址
 */
public class UpFileData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String id;
	private float percent;
	private String url;

	public UpFileData() {
	}

	public UpFileData(String id, float percent) {
		this.id = id;
		this.percent = percent;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
