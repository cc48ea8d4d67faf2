// Stand-in for the Getui push SDK's pass-through message (not served, not rebuilt).
package com.igexin.sdk.message;

public class GTTransmitMessage {
	private final String payload;

	public GTTransmitMessage(String payload) {
		this.payload = payload;
	}

	@Override
	public String toString() {
		return payload;
	}
}
