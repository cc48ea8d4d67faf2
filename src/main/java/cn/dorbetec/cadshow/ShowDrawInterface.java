/*
 * Single-method callback that receives a result string when loading ends.
 */
package cn.dorbetec.cadshow;

public interface ShowDrawInterface {
    public void loadEnd(String result);
}
