/*
 * Data class with no fields of its own; it only inherits the JSON helpers.
 */
package cn.dorbetec.cadshow.data;

public class LinksData extends BaseData {

	private static final long serialVersionUID = 1L;
}
