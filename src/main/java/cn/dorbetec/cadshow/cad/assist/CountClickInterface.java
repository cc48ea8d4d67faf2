/*
 * A callback that reports an item click along with its string tag.
 */
package cn.dorbetec.cadshow.cad.assist;

/**
 * 
 * @typeName CountClickInterface
 *
 */
public interface CountClickInterface {
	public void countItemClick(String tag);
}
