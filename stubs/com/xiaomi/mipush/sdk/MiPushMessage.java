// Stand-in for the Xiaomi push SDK's message (not served, not rebuilt).
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
	private final String content;

	public MiPushMessage(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return content;
	}
}
