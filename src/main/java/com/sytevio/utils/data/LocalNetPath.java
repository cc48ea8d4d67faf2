/*
 * Persisted link from a local file path to its network path, plus file id, JSON and an int type;
 * localPath is the text primary key, so a replacing save for the same path overwrites the earlier
 * row. Only the two paths have getters.
 */
package com.sytevio.utils.data;

import com.sytevio.data.UtilData;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 本地文件与其网络地址的对应
 */
@Table(name = "local_net_path")
public class LocalNetPath extends UtilData {

	private static final long serialVersionUID = 1L;

	@Id
	private String localPath;
	private String netPath;
	private String fileId;
	private String json;
	private int type;

	public LocalNetPath() {
	}

	public LocalNetPath(String localPath, String netPath, String fileId, String json, int type) {
		this.localPath = localPath;
		this.netPath = netPath;
		this.fileId = fileId;
		this.json = json;
		this.type = type;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getNetPath() {
		return netPath;
	}
}
