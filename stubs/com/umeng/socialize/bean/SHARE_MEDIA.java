// Stand-in for the Umeng share SDK's platform list (not served, not rebuilt).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN
}
