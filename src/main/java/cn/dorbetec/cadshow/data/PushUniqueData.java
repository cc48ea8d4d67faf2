/*
 * Row in the push_unique_data table that holds only a message id, which is also its key.
 */
package cn.dorbetec.cadshow.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 已处理过的推送消息 id，去重用
 */
@Table(name = "push_unique_data")
public class PushUniqueData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;

	/**
	 * Empty instance whose id is filled in afterwards through setId.
	 */
	public PushUniqueData() {
	}

	public PushUniqueData(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
