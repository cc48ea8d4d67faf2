/*
 * Click callback that hands a single message string to its listener.
 */
package cn.dorbetec.cadshow.service;

public interface PartInAddInterface {
    void partInAddClick(String msg);
}
