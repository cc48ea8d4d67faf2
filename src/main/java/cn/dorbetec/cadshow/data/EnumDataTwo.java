/*
 * Groups four enums that each pair an int code with a string label, read back through value() or
 * getValue() and strName() or getStrName(). Two of them add a reverse lookup from code that scans
 * values() in declaration order and returns null when no constant matches, so callers must
 * null-check the result.
 */
package cn.dorbetec.cadshow.data;

public class EnumDataTwo {

	public enum DraftType {

		/**
		 * VISIST's label equals its constant name, but CHECKIN's label is CHECKIN_DRAFT, so name()
		 * and strName() differ for that constant.
		 */
		VISIST(1,"VISIST"),
		CHECKIN(2,"CHECKIN_DRAFT");
		
		private int value;
		private String strName;
		
		private DraftType(int value,String strName){
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}
	
	
	
	public enum SortTypeEnum{

		/**
		 * Each descending order uses its ascending code plus 100, e.g. DATE_ASC 1 and DATE_DESC
		 * 101, SIZE_ASC 3 and SIZE_DESC 103; new pairs should keep that pattern.
		 */
		DATE_ASC(1,"时间正序"),
		DATE_DESC(101,"时间反序"),
		NAME_ASC(2,"名字正序"),
		NAME_DESC(102,"名字反序"),
		SIZE_ASC(3,"大小正序"),
		SIZE_DESC(103,"大小反序");
		
		private int value;
		private String strName;
		
		private SortTypeEnum(int value,String strName){
			this.value = value;
			this.strName = strName;
		}
		
		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}
	
	public enum MsgListLevelType {
		
		ONE(1,"一级列表"),
		TWO(2,"二级列表");
		
		private int value;
		private String strName;
		
		private MsgListLevelType(int value,String strName)
		{
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
		
		/**
		 * Overloads the generated valueOf(String) with an int lookup; only 1 and 2 match, so
		 * valueOf(0) or valueOf(3) returns null.
		 */
		public static MsgListLevelType valueOf(int value){
			for(MsgListLevelType t : MsgListLevelType.values()){
				if (t.value == value) {
					return t;
				}
			}
			return null;
		}
	}
	
	public enum RefreshEnum {
		
		/**
		 * Codes are sparse and not tied to ordinal (4, 18, 20, 27 and up), so they must be matched
		 * by value, never by position in values().
		 */
		DISCUSS_AVATAR(4,"discuss_avatar"),
		UPFILE_SUCCESS(18,"upfile_success"),                                                  //上传文件成功后通知  
		CHECKIN_DRAFT(20,"checkin_draft"),
		REFRESH_USER_INFO(27,"refresh_user_info"),                                            //刷新用户信息  
		LOGIN_OTH_DEVICE(36,"login_oth_device"),
		LEAVE_COMPANY(37,"leave_company"),
		CADAC_BACK(38,"cad_back"),
		HSFAC_BACK(39,"hsfac_back"),
		DWG_LOAD_END(40,"dwg_load_end"),                                                      //dwg文件打开 
		DWG_BUSY_END(41,"dwg_busy_end"),                                                      //dwg打开文件忙
		NETFILE_DOWN_STATUS_REFRESH(51,"newfile_down_status_refresh"),
		NET_DOWN_ZIP_COMPLETE(61,"net_down_zip_complete");
		
		private int value;
		private String strName;
		
		private RefreshEnum(int value,String strName) {
			
			this.value = value;
			this.strName = strName;
		}
		
		public int getValue() {
			return value;
		}
		
		public String getStrName() {
			return strName;
		}
		
		/**
		 * Returns the label, not the constant: getNameByValue(40) gives "dwg_load_end", and an
		 * unknown code such as 5 gives null.
		 */
		public static String getNameByValue(int value) {
			
			for (RefreshEnum refreshEnum : RefreshEnum.values()) {
				if (refreshEnum.getValue() == value) {
					return refreshEnum.strName;
				}
			}
			return null;
		}
		

		
		
	}
}
