/*
 * Cached height and count for one item, stored in the reply_height_data table under a combined
 * key.
 */
package cn.dorbetec.cadshow.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 列表高度缓存，主键为 id|type
 */
@Table(name = "reply_height_data")
public class ReplyHeightData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String rid;
	private int height;
	private int count;

	public ReplyHeightData() {
	}

	/**
	 * The key joins id and type with a bar, so id "a7" with type 2 gives "a7|2" and a null id
	 * gives "null|2"; type is not stored separately.
	 */
	public ReplyHeightData(String id, int height, int type, int count) {
		this.rid = id + "|" + type;
		this.height = height;
		this.count = count;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
