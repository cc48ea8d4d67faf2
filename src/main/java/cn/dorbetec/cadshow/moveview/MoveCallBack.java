/*
 * Callback that receives an integer x and y position to move to.
 */
package cn.dorbetec.cadshow.moveview;

/**移动
 * 
 */
public interface MoveCallBack {
	void moveTo(int x, int y);
}
