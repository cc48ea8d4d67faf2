/*
 * Contract for constants that expose an integer order and a string name.
 */
package cn.dorbetec.cadshow.service;

public interface EnumInterface {
	int order();
	String strName();
}
