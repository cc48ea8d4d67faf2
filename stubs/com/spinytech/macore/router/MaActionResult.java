// Stand-in for the spinytech ModularizationArchitecture router (not served): an action's answer (code 0 = success).
package com.spinytech.macore.router;

public class MaActionResult {
	// 没有该 provider/action
	public static final int CODE_NOT_FOUND = -1;

	private final int code;
	private final String msg;
	private final String data;

	private MaActionResult(Builder builder) {
		code = builder.code;
		msg = builder.msg;
		data = builder.data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public static class Builder {
		private int code;
		private String msg;
		private String data;

		public Builder code(int code) {
			this.code = code;
			return this;
		}

		public Builder msg(String msg) {
			this.msg = msg;
			return this;
		}

		public Builder data(String data) {
			this.data = data;
			return this;
		}

		public MaActionResult build() {
			return new MaActionResult(this);
		}
	}
}
