/*
 * Holds process-wide static settings: four mutable boolean switches, an int selector starting at
 * 1, and one constant action string.
 */
package cn.dorbetec.cadshow.data.global;

public class PushConfig {

    public static boolean igetui_safe = true;
    public static boolean xinge = false;
    public static boolean xiaomi = false;
    public static boolean huawei = false;

    public static int pushType = 1;

    public static final String ACTION_GET_MSG_DATA = "com.sytevio.wq.action.ACTION_GET_MSG_DATA";
}
