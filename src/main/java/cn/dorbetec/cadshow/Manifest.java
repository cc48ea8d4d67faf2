/*
 * Generated constants holding the app's two custom permission name strings, used as nested static
 * fields.
 */
package cn.dorbetec.cadshow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "cn.dorbetec.cadshow.permission.MIPUSH_RECEIVE";
    public static final String cadshow = "getui.permission.GetuiService.cn.dorbetec.cadshow";
  }
}
