package cn.dorbetec.cadshow.component.imageselect.assist;

public class SelectAttachEnum {

	/**
	 * 裁剪的用途，决定裁剪结果的文件
	 */
	public enum CropTypeEunm {
		USER_AVATAR(1, "用户头像");

		private int value;
		private String strName;

		CropTypeEunm(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public int value() {
			return value;
		}

		public String strName() {
			return strName;
		}
	}
}
