/*
 * Single-method callback with no arguments, called to dismiss.
 */
package cn.dorbetec.cadshow.service;

public interface OnDismiss {

	public void dismiss();
}
