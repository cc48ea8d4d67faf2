/*
 * Collects enums that map int codes to Chinese display strings or related data for pin and collect
 * flags, chat menu actions, weekdays, search targets and refresh keys. Each defines a static
 * valueOf(int) beside the generated valueOf(String); some of these return the matching constant
 * and others only its string, and every one scans values() and returns null when no code matches.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.modules.cadv.data.ShowData;

public class WorkEnum {
	
	public enum TopEnum{
			/**
			 * The unset state is 1 and the set state 2, so a default int 0 matches neither and
			 * valueOf(0) returns null.
			 */
			NO(1,"未置顶"), 
			YES(2,"已置顶");
			private int value;
			private String str;
			private TopEnum(int value, String str){
				this.value = value;
				this.str = str;
			}
			public int value() {
				return value;
			}
			public String str() {
				return str;
			}
			/**
			 * Returns the label string rather than the constant, e.g. valueOf(2) gives YES's label
			 * and valueOf(3) gives null.
			 */
			public static String valueOf(int value){
				for(TopEnum t : TopEnum.values()){
					if(t.value() == value) return t.str();
				}
				return null;
			}
	}
	
	/**
	 * 收藏标识
	 */
	public enum CollectedEnum{
		NO(1,"未收藏"),YES(2,"已收藏");
		private int value;
		private String str;
		private CollectedEnum(int value, String str){
			this.value = value;
			this.str = str;
		}
		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		public static String valueOf(int value){
			for(CollectedEnum t : CollectedEnum.values()){
				if(t.value() == value) return t.str();
			}
			return null;
		}
	}
	
	/**
	 * 聊天的短按
	 */
	public enum TalkMenuEnum{
		/**
		 * NONE carries -1 and an empty label, so nameOf("") returns NONE rather than null and
		 * valueOf(-1) returns NONE.
		 */
		NONE(-1,""),
		COPY(1,"复制"),
		SHARE_WEBO(2,"分享到同事圈"),
		NEW_TASK(3,"新建任务"),
		DELETE(4,"删除"),
		SHARE_TO(5,"分享到"),
		TRANSMIT(6,"转发"),
		MODE_SPEAKER(7,"使用扬声器模式"),
		MODE_HANDSET(8,"使用听筒模式"),
		FOCUS(9,"关注"),
		CANCEL_FOCUS(10,"取消关注"),
		MSG_BACK(11,"撤回");
		private int value;
		private String strName;
		private TalkMenuEnum(int value,String strName) {
			this.value = value;
			this.strName = strName;
		}
		/**
		 * Matches labels exactly with equals; because every label is a non-null literal, a null
		 * argument matches nothing and returns null.
		 */
		public static TalkMenuEnum nameOf(String strName){
			for(TalkMenuEnum t : TalkMenuEnum.values()){
				if(t.strName().equals(strName)) return t;
			}
			return null;
		}
		public static TalkMenuEnum valueOf(int value){
			for(TalkMenuEnum t : TalkMenuEnum.values()){
				if(t.value == value) return t;
			}
			return null;
		}
		public String strName() {
			return strName;
		}
		public int value(){
			return value;
		}
	}
	
	public enum WorkDayEnum{
		/**
		 * Codes run from 1 for Monday to 7 for Sunday, unlike java.util.Calendar where Sunday is 1
		 * and Monday 2, so Calendar day numbers need converting first.
		 */
		Monday(1,"一","星期一"),
		Tuesday(2,"二","星期二"),
		Wednesday(3,"三","星期三"),
		Thursday(4,"四","星期四"),
		Friday(5,"五","星期五"),
		Saturday(6,"六","星期六"),
		Sunday(7,"日","星期日");
		private int value;
		private String str;
		private String displayname;
		private WorkDayEnum(int value, String str,String displayname){
			this.value = value;
			this.str = str;
			this.displayname = displayname;
		}
		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		public String displayName() {
			return displayname;
		}
		/**
		 * Returns the one-character str, not displayName, e.g. valueOf(7) gives Sunday's short
		 * form and valueOf(0) gives null.
		 */
		public static String valueOf(int value){
			for(WorkDayEnum t : WorkDayEnum.values()){
				if(t.value() == value) return t.str();
			}
			return null;
		}
	}
	
	public enum SearchEnum{
		S_CAD(1,"搜索CAD文件", ShowData.class);
		/**
		 * value is a boxed Integer; value() unboxes it, so the comparison in valueOf is between
		 * ints and not object references.
		 */
		private Integer value;
		private String hint;
		private Class<?> cls;
		private SearchEnum(int v,String hint, Class<?> cls){value = v;this.hint=hint;this.cls =cls;}
		public String getHint(){
			return hint;
		}
		public int value() {
			return value;
		}
		public Class<?> getCls(){
			return this.cls;
		}
		/**
		 * With one constant, only code 1 yields S_CAD, whose getCls() gives ShowData.class; any
		 * other code returns null.
		 */
		public static SearchEnum valueOf(int tmpValue){
			for(SearchEnum tmp : values()){
				if(tmp.value() == tmpValue){
					return tmp;
				}
			}
			return null;
		}
	}
	
	public enum RefeshKey{
		/**
		 * Codes skip numbers and are declared out of order (DISCUSS 14 after MEMBER 15), so
		 * lookups must go through valueOf rather than ordinal.
		 */
		WEBO(10,"微博"),
		CONTACT(12,"通讯录"),
		ENTERPRISE_INFO(13,"组织信息"),
		MEMBER(15,"朋友"),
		DISCUSS(14,"群聊"),
		DISCUSS_DETAIL(16,"群聊详情"),
		DISCUSS_BG(17,"群聊背景"),
		DEPARTMENT(20,"添加分组"),
		TALK_STATE(21,"聊天状态"),
		MSG_NEW(22,"新聊天或者群聊消息"),
		USER_INFO(23,"用户信息"),
		DWG_REFRESH(24,"dwg_refresh"),													//通知dwg_refresh
		HSF_REFRESH(25,"hsf_refresh");                                                  //通知hsf_refresh
		private int value;
		private String description;
		private RefeshKey(int v,String d){value = v;this.description=d;}
		public int value() {
			return value;
		}
		public String description() {
			return description;
		}
		public static RefeshKey valueOf(int tmpValue){
			for(RefeshKey tmp : RefeshKey.values()){
				if(tmp.value() == tmpValue){
					return tmp;
				}
			}
			return null;
		}
	}
}
