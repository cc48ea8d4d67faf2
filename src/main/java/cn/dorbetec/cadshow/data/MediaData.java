/*
 * Picked media item holding a path, a duration and a file Uri; only path can be read back through
 * a getter.
 */
package cn.dorbetec.cadshow.data;

import android.net.Uri;

public class MediaData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String path;
	private Long duration;
	/**
	 * Marked transient, so Java serialization skips the Uri.
	 */
	private transient Uri fileUri;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}
}
