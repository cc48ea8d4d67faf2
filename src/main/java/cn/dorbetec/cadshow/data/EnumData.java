/*
 * Holds the program's fixed code tables as nested enums, each constant pairing a numeric or string
 * code with a label, and a few adding a second index, a key or a scale factor. Code goes one way
 * through accessors such as value(), order(), strName() and index(), and the other way through
 * static helpers (valueOf(int), indexOf, nameOf, getNameByValue) that scan values() in declaration
 * order. The int lookups are overloads beside the compiler's valueOf(String), which matches
 * constant names and throws for an unknown one, while most of these return null. Fields are set
 * only in constructors, so nothing here is shared mutable state. PushType reads ModifyEnum codes
 * while it initialises, which ties the two together.
 */
package cn.dorbetec.cadshow.data;

import cn.dorbetec.cadshow.service.EnumClsInterface;
import cn.dorbetec.cadshow.service.EnumInterface;

/**
 * Serves only as the enclosing namespace for the enums below; it adds no instance state beyond
 * what BaseData already carries, apart from the serialization id.
 */
public class EnumData extends BaseData {
    
    /**
     * Fixes the id that Java serialization checks when the class is serialized, so the id is not
     * computed from the class shape; changing it makes previously serialized instances fail to
     * load.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Push message kinds. order() is the push code matched against incoming data, type() is a
     * ModifyEnum code stored per constant, and cls() is a payload class. The five LOCAL_ constants
     * use codes -2 to -6 with ITEM_TEMP, and ILLEGAL_MSG_ERROR uses -10006 with ITEM_NEW. Every
     * constant passes null for cls, so any caller of cls() must handle null.
     */
    public enum PushType implements EnumClsInterface{
        /**
         * ModifyEnum.ITEM_TEMP.order() runs while PushType initialises, so ModifyEnum is
         * initialised first; it evaluates to 4, which makes type() return 4 for this constant and
         * the next four.
         */
        LOCAL_CO_CHANGE(-2,ModifyEnum.ITEM_TEMP.order(),null),
        LOCAL_LISTVIEW_TOP(-3,ModifyEnum.ITEM_TEMP.order(),null),
        LOCAL_SUM_SHOW(-4,ModifyEnum.ITEM_TEMP.order(),null),
        LOCAL_DOWNLOAD_FILE_SUCCESS(-5,ModifyEnum.ITEM_TEMP.order(),null),
        LOCAL_GETFULL_CONTACT(-6,ModifyEnum.ITEM_TEMP.order(),null),
        /**
         * ModifyEnum.ITEM_NEW.order() is 1, so type() here returns 1. The number -10006 also
         * appears as ErrorCodeType.CLIENT_NOT_CONNECT, but each enum has its own valueOf, so the
         * two never meet in one lookup.
         */
        ILLEGAL_MSG_ERROR(-10006,ModifyEnum.ITEM_NEW.order(),null);
        
        /**
         * Boxed code, always filled from an int literal through the constructor, so the unboxing
         * in order() never meets null.
         */
        private Integer value;
        /**
         * ModifyEnum code returned by type(); boxed like value and filled the same way.
         */
        private Integer type;
        /**
         * Payload class returned by cls(); null for all six constants declared above.
         */
        private Class<? extends BaseData> cls;
        
        /**
         * Arguments are code, ModifyEnum code, then class. The first two are both Integer, so
         * swapping them compiles but changes what valueOf(int) matches.
         */
        private PushType(Integer value,Integer type,Class<? extends BaseData> cls) 
        {
            this.value = value;
            this.type = type;
            this.cls = cls;
        }

        @Override
        public Class<? extends BaseData> cls() {
            return cls;
        }

        @Override
        public int order() {
            // Unboxes the push code; valueOf(int) compares incoming numbers against this.
            return value.intValue();
        }
        @Override
        public int type() {
            // Returns the stored ModifyEnum code, for example 4 for LOCAL_SUM_SHOW and 1 for
            // ILLEGAL_MSG_ERROR.
            return type.intValue();
        }
        
        /**
         * Turns a received push code into its constant by a linear scan comparing order().
         * valueOf(-4) walks LOCAL_CO_CHANGE (-2), LOCAL_LISTVIEW_TOP (-3), then stops at
         * LOCAL_SUM_SHOW. An unlisted code such as 0 falls through to null instead of throwing.
         */
        public static PushType valueOf(int value) {
            for(PushType type : PushType.values()){
                if(type.order() == value){
                    return type;
                }
            }
            // null is the not-found result, so callers must check it before calling type() or
            // cls().
            return null;
        }
        
    }
    
    /**
     * Seven module codes, 1 to 7, each with a label. DISCUSS_PROGRESS and WORK_CENTER share the
     * label "discuss", so only value() tells them apart. There is no reverse lookup; callers go
     * from constant to code.
     */
    public enum SendErrorType {
        PROJECT_PROGRESS(1,"ProjectProgress"),TASKP_ROGRESS(2,"TaskProgress"),WEBO(3,"Webo"),TASK(4,"task"),TALK(5,"talk"),DISCUSS_PROGRESS(6,"discuss"),WORK_CENTER(7,"discuss");
        
        private int value;
        private String strName;

        SendErrorType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    
    /**
     * Four status codes from -2 up to 1 with lowercase labels. There is no valueOf(int), so a
     * stored int has to be compared with value() directly, for example status ==
     * SEND_SUCCESS.value().
     */
    public enum DataStatusEnum {
        DRAFT(-2,"draft"),SENDIND(-1,"sending"),SEND_ERROR(0, "send_error"),SEND_SUCCESS(1,"send_success");
        
        private int value;
        private String strName;

        DataStatusEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    /**
     * Two open modes with codes 1 and 2; value() is the number to store or send, strName() the
     * display text.
     */
    public enum OpenWayEnum {
        DWG(1,"CAD图纸"),HSF(2, "模型");
        
        private int value;
        private String strName;

        OpenWayEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }
    
    /**
     * Project list filter codes 1, 2, 3 and 12. The codes are not contiguous, so they cannot stand
     * in for ordinal(): PJ_BTYPE_MY has ordinal 3 but value 12.
     */
    public enum ProjectBtypeEnum {
        /**
         * 项目：我负责的project
         */
        PJ_BTYPE_MYPRIN(1, "我负责的"),
        /**
         * 项目：我参与的project
         */
        PJ_BTYPE_MYPART(2, "我参与的"),
        /**
         * 项目：所有project
         */
        PJ_BTYPE_ALL(3, "所有"),
        
        PJ_BTYPE_MY(12, "我所有"),
        /**
         * The comma before this semicolon is legal Java and lets a new constant be appended
         * without touching the previous line.
         */
        ;

        /**
         * Declared above the fields, which Java allows; the fields still receive the arguments at
         * construction.
         */
        private ProjectBtypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }
    
    /**
     * Project states carry two numbers: value() is the code (1, 2, 6, 5, 10) and index() a
     * separate position (0, 3, 1, 2, 5). They differ for almost every constant, for example
     * PJ_STATE_DELAY has value 6 but index 1, so mixing them picks the wrong state. No constant
     * has index 4, and this enum offers no indexOf.
     */
    public enum ProjectStatusEnum {
        /**
         * 项目通用状态常量
         */
        PJ_STATE_NORMAL(1, "正常",0),
        /**
         * 项目完成
         */
        PJ_STATE_COMPLETE(2, "完成",3),
        /**
         * project延后状态
         */
        PJ_STATE_DELAY(6, "过期",1),
        /**
         * project暂缓
         */
        PJ_STATE_PAUSE(5, "暂缓", 2),
        /**
         * 项目：所有project-我参与的-我负责的-进展中的-已完成的
         */
        PJ_STATE_ALL_COMMON(10, "正常", 5),
        ;

        /**
         * Arguments are code, label, index; code and index are both int, so their order must match
         * the constants above.
         */
        private ProjectStatusEnum(int value, String strName,int index) {
            this.value = value;
            this.strName = strName;
            this.index = index;
        }

        private int value;
        private int index;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        /**
         * Returns the stored position, not the declaration order: PJ_STATE_COMPLETE is declared
         * second (ordinal 1) yet index() gives 3.
         */
        public int index() {
            return index;
        }
        
        /**
         * Looks up by code only. valueOf(6) returns PJ_STATE_DELAY; valueOf(0) matches nothing and
         * returns null, even though 0 is PJ_STATE_NORMAL's index.
         */
        public static ProjectStatusEnum valueOf(int value) {
            for(ProjectStatusEnum pse : ProjectStatusEnum.values()){
                if(pse.value() == value){
                    return pse;
                }
            }
            return null;
        }
    }
    
    /**
     * Task states with four fields: code, label, an index that equals the code for every constant,
     * and a second label returned by string(). Several labels carry a trailing space, so exact
     * string comparison against strName() must include it.
     */
    public enum TaskStatusEnum {
        /**
         * 任务状态
         */
        TK_STATE_NORMAL(2, "正常",2,"待完成"),
        /**
         * 任务完成
         */
        TK_STATE_COMPLETE(3, "完成",3,"待验收"),
        /**
         * 任务延期
         */
        TK_STATE_DELAY(-1, "过期 ",-1,"过期"),
        /**
         * 任务状态,1未接受
         */
        TK_STATE_RECEIVE(1, "未接受 ",1,"待接收"),
        /**
         * 任务状态,7待验收
         */
        TK_STATE_CHECK(7, "待验收 ",7,"已验收"),
        /**
         * 任务状态:6-任务暂缓
         */
        TK_STATE_PAUSE(6, "暂缓",6,"暂缓");
        /**
         * Arguments are code, label, index, second label; the last parameter is named string and
         * backs string().
         */
        private TaskStatusEnum(int value, String strName,int index,String string) {
            this.value = value;
            this.strName = strName;
            this.index = index;
            this.string = string;
        }

        private int value;
        private String strName;
        private int index;
        /**
         * Second label; it differs from strName() for every constant except TK_STATE_PAUSE, and
         * for TK_STATE_DELAY only by the trailing space.
         */
        private String string;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        public int index() {
            return index;
        }
        
        public String string() {
            return string;
        }
        
        /**
         * Scans by code: valueOf(-1) returns TK_STATE_DELAY, while 4 or 5, which no constant uses,
         * return null.
         */
        public static TaskStatusEnum valueOf(int value) {
            for(TaskStatusEnum tse : TaskStatusEnum.values()){
                if(tse.value() == value){
                    return tse;
                }
            }
            return null;
        }
        
        /**
         * Compares the index field directly. Since each index currently equals its code,
         * indexOf(7) and valueOf(7) both give TK_STATE_CHECK; the two only diverge if an index is
         * changed.
         */
        public static TaskStatusEnum indexOf(int index) {
            for(TaskStatusEnum tse : TaskStatusEnum.values()){
                if(tse.index == index){
                    return tse;
                }
            }
            return null;
        }
    }
    
    /**
     * Due-date buckets where the code runs 1 to 4 and the index is always the code minus one:
     * TK_TIME_TODAY is (1, 0) and TK_TIME_LATER is (4, 3). TK_TIME_UPCOMING's label ends with a
     * space.
     */
    public enum TaskTimeEnum {
        
        /**
         * 任务截至时间：1-今天
         */
        TK_TIME_TODAY(1, "今天",0),
        /**
         * 任务截至时间：2-明天
         */
        TK_TIME_TOMORROW(2, "明天",1),
        /**
         * 任务截至时间：3-即将 
         */
        TK_TIME_UPCOMING(3, "即将 ",2),
        /**
         * 任务截至时间：4-以后再说
         */
        TK_TIME_LATER(4, "以后再说",3);

        private TaskTimeEnum(int value, String strName,int index) {
            this.value = value;
            this.strName = strName;
            this.index = index;
        }

        private int value;
        private String strName;
        private int index;

        public String strName() {
            return strName;
        }
        public int value() {
            return value;
        }
        public int index() {
            return index;
        }
        /**
         * Looks up by code; valueOf(2) returns TK_TIME_TOMORROW, and 0 or 5 return null.
         */
        public static TaskTimeEnum valueOf(int value) {
            for(TaskTimeEnum tte : TaskTimeEnum.values()){
                if(tte.value() == value){
                    return tte;
                }
            }
            return null;
        }
        
        /**
         * Looks up by index, so indexOf(2) returns TK_TIME_UPCOMING (code 3) while valueOf(2)
         * returns TK_TIME_TOMORROW; which one to call depends on whether the int is a position or
         * a code. indexOf(4) returns null.
         */
        public static TaskTimeEnum indexOf(int index) {
            for(TaskTimeEnum tte : TaskTimeEnum.values()){
                if(tte.index() == index){
                    return tte;
                }
            }
            return null;
        }
    }
    
    /**
     * Two priority levels, code 1 for the common level and 2 for the urgent one.
     */
    public enum TaskLevel {
        /**
         * 普通
         */
        TK_LEVEL_COMMON(1, "普通"),
        /**
         * 紧急
         */
        TK_LEVEL_URGENT(2, "紧急");

        private TaskLevel(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        /**
         * Never returns null: 2 maps to TK_LEVEL_URGENT and every other int, such as 0, -1 or 99,
         * falls back to TK_LEVEL_COMMON, so callers need no null check but also cannot detect an
         * unknown code.
         */
        public static TaskLevel valueOf(int value) {
            for (TaskLevel level : TaskLevel.values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return TK_LEVEL_COMMON;
        }
    }
    
    /**
     * Three view modes, 1 to 3, for a task list; no reverse lookup, so incoming ints are compared
     * with value().
     */
    public enum TaskTypeEnum {
        /**
         * bParam-3：查看类型（TK_TYPE_TIME:按日期;TK_TYPE_STATE:按状态;TK_TYPE_DEFAULT:全部）
         */
        TK_TYPE_TIME(1, "按日期查看"),
        TK_TYPE_STATE(2, "按状态查看"),
        TK_TYPE_DEFAULT(3, "查看全部");

        private TaskTypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    
    /**
     * Yes/no flag encoded as 1 and 2, not 1 and 0; a stored 0 matches neither constant.
     */
    public enum TaskInProjectEnum {
        /**
         * 任务在项目内显示
         */
        SHOW(1, "是"),
        
        NO_SHOW(2, "否");

        private TaskInProjectEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    
    /**
     * Yes/no flag encoded as 1 and 0, unlike TaskInProjectEnum's 1 and 2, so the two flags cannot
     * share comparison code.
     */
    public enum PJstatEnum {
        /**
         * 常用project标识（0-非常用project， 1-常用project）
         */
        PJ_TREU(1, "是"),
        
        PJ_FALSE(0, "否");

        private PJstatEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    
    /**
     * Six task list filter codes, 1 to 6 in declaration order. The ",;" after the last constant is
     * legal Java. No reverse lookup is provided.
     */
    public enum TaskBtypeEnum {
        /**
         * 常量: 我负责的 1
         */
        TK_BTYPE_MYPRIN(1, "我负责的 + 我参与的"),
        /**
         * 常量: 我托付的 2
         */
        TK_BTYPE_MYGIVE(2, "我托付的"),
        /**
         * 常量: 我参与的 3
         */
        TK_BTYPE_MYPART(3, "我参与的"),
        /**
         * 常量: 所有 4
         */
        TK_BTYPE_ALL(4, "所有"),
        /**
         * 已完成列表
         */
        TK_BTYPE_OVER(5, "已完成"),
        
        /**
         * 我负责的
         */
        TK_BTYPE_MYLEARD(6, "负责的"),;

        private TaskBtypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }
    
    /**
     * States with codes 1 to 4 and a separate index (0, 3, 1, 2). DS_STATE_NORMAL has code 2 but
     * index 3, and DS_STATE_COMPLETE has code 3 but index 1, so code and index are not
     * interchangeable.
     */
    public enum DiscussStatusEnum {
        /**
         * 进展中状态常量 dsState: 待开始
         */
        DS_STATE_NOTE_BEGIN(1, "未开始",0),
        /**
         * 进展中状态常量 dsState: 正常
         */
        DS_STATE_NORMAL(2, "进行中",3),
        /**
         * 进展中状态常量 dsState: 完成
         */
        DS_STATE_COMPLETE(3, "已完成",1),
        /**
         * 进展中状态常量 dsState: 删除
         */
        DS_STATE_DELETE(4, "已删除",2);

        /**
         * Arguments are code, label, index; both numbers are int, so their order must follow the
         * constants above.
         */
        private DiscussStatusEnum(int value, String strName,int index) {
            this.value = value;
            this.strName = strName;
            this.index = index;
        }

        private int value;
        private int index;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        public int index() {
            return index;
        }
        
        /**
         * Looks up by code only; valueOf(3) returns DS_STATE_COMPLETE, and a number that is only
         * an index, such as 0, returns null.
         */
        public static DiscussStatusEnum valueOf(int value) {
            for(DiscussStatusEnum dse : DiscussStatusEnum.values()){
                if(dse.value() == value){
                    return dse;
                }
            }
            return null;
        }

    }
    
    /**
     * Four request filters, codes 1 to 4, each with a display label.
     */
    public enum DiscussBtypeEnum {
        
        /**
         * 进展中请求：我负责的
         */
        DS_BTYPE_MYPRIN(1, "我负责的会议"),
        
        DS_BTYPE_MYGIVE(2, "我给别人的会议"),
        
        /**
         * 进展中请求：我参与的
         */
        DS_BTYPE_MYPART(3, "我参与的会议"),
        
        /**
         * 进展中请求：所有
         */
        DS_BTYPE_ALL(4, "所有会议");

        private DiscussBtypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        
        
        /**
         * Linear scan by code; valueOf(4) returns DS_BTYPE_ALL and any code outside 1 to 4 returns
         * null.
         */
        public static DiscussBtypeEnum valueOf(int value) {
            for(DiscussBtypeEnum dbe : DiscussBtypeEnum.values()){
                if(dbe.value() == value){
                    return dbe;
                }
            }
            return null;
        }
        
        

    }
    
    /**
     * Four review outcomes, codes 1 to 4 in declaration order.
     */
    public enum DiscussCheckEnum {
        
        /**
         * 待审核
         */
        WAITING(1, "待审核"),
        
        /**
         * 同意
         */
        AGREE(2, "同意"),
        
        /**
         * 拒绝
         */
        DISAGREE(3, "拒绝"),
        
        /**
         * 取消
         */
        CANCEL(4, "取消");
        

        private DiscussCheckEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        /**
         * valueOf(2) returns AGREE; 0 or 5 return null, so an unset review value needs its own
         * default.
         */
        public static DiscussCheckEnum valueOf(int value) {
            for(DiscussCheckEnum dbe : DiscussCheckEnum.values()){
                if(dbe.value() == value){
                    return dbe;
                }
            }
            return null;
        }       

    }
    
    /**
     * Join states declared with descending codes 3, 2, 1. Lookups use the code, so declaration
     * order does not matter to them, but ordinal() does not match the code: COULD_APPLY has
     * ordinal 0 and value 3.
     */
    public enum DiscussJoinEnum {        
        /**
         * 未加入
         */
        COULD_APPLY(3, "未加入"),
        
        /**
         * 审核中
         */
        CHECKING(2, "审核中"),
        
        /**
         * 已加入
         */
        ALREADY_JOIN(1, "已加入");

        private DiscussJoinEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        /**
         * valueOf(1) returns ALREADY_JOIN even though it is declared last; codes outside 1 to 3
         * return null.
         */
        public static DiscussJoinEnum valueOf(int value) {
            for(DiscussJoinEnum dje : DiscussJoinEnum.values()){
                if(dje.value() == value){
                    return dje;
                }
            }
            return null;
        }
        

    }
    
    /**
     * Thumbnail sizes: value() is the numeric size code, key() the identifier string that names a
     * thumbnail variant, and description() a label that states pixel dimensions for the three
     * reduced sizes. Nothing computes a size from these; they are fixed data.
     */
    public enum ImageThumbTypeEnums {
        THUMB_BIG(1,"thumb_big","原图"),
        THUMB_MIDDLE(2,"thumb_middle","中图,440*440"),
        THUMB_SMALL(3,"thumb_small_240","小图,220*220"),
        THUMB_VERY_SMALL(4,"thumb_small_120","很小的图,120*120");
        private int value;
        /**
         * Variant identifier returned by key(); it differs per constant, unlike the descriptions,
         * which are only for display.
         */
        private String key;
        private String description;
        
        /**
         * 私有构造,防止被外部调用
         * @param value 类型值
         * @param key 缩略图标识
         * @param description 描述
         */
        private ImageThumbTypeEnums(int value, String key, String description) {
            this.value = value;
            this.key = key;
            this.description = description;
        }

        public int value() {
            return value;
        }

        public String key() {
            return key;
        }
        
        public String description() {
            return description;
        }

        /**
         * Maps a size code back to its constant; valueOf(3) returns THUMB_SMALL, and codes outside
         * 1 to 4 return null.
         */
        public static ImageThumbTypeEnums valueOf(int value) {
            for(ImageThumbTypeEnums enums : ImageThumbTypeEnums.values()){
                if(enums.value()==value){
                    return enums;
                }
            }
            return null;
        }
    }
    
    /**
     * Push delivery channels through EnumInterface: order() gives the channel code and strName()
     * its label. Codes run 1 to 6, then jump to 13 to 16, so nothing uses 7 to 12, and this enum
     * declares no reverse lookup.
     */
    public enum PushTypeEnum implements EnumInterface{
        
        JPUSH(1,"JPUSH推送服务"),IGETUI(2,"个推服务"),IOS_PUSH(3, "IOS公司帐号推送服务"),IOS_IN_HOUSE(4, "IOS企业帐号推送服务"),
        IGETUI_SAFE(5, "推服务-安全"),XINGE(6, "信鸽服务"),
        XIAOMI(13, "Android-小米推送"),XIAOMI_WQ2(14,"Android-小米推送-wq2"),ANDROID_IGETUI_IN_HOUSE(15,"Android-个推服务-wq2"),HUAWEI(16, "Android-华为推送");

        /**
         * Arguments are code then label; the code is kept as a primitive int.
         */
        private PushTypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            // Returns the primitive code directly, with no unboxing.
            return value;
        }
        
    }
    
    /**
     * Request codes for server calls, through EnumInterface: order() is the number sent and
     * strName() a label. Codes are grouped by area, for example tasks in the 700s, discussions
     * mostly in the 900s and CC projects in the 1000s, but constants are not declared in numeric
     * order, so only the number is a reliable key. Several constants share one label, so strName()
     * cannot identify a constant.
     */
    public enum RequestType implements EnumInterface{
        
        /**
         * Every code is written explicitly, so inserting or moving constants never changes what is
         * sent; only ordinal() would shift.
         */
        NEW_OR_CHOOSE_CO_IN(201,"new_or_choose_co_in"),
        GET_WEIXUN_URL(224,"get_weixun_url"),
        QQ_LOGIN(203, "qq_login"),
        
        CANCEL_APPLY(204,"cancel_apply"),
        REPORTE_LOG(205, "reporte_log"),
        REPORTE_MSG_ARRIVED(210, "reporte_log"),
        LOGIN_WX(220,"LOGIN_WX"),
        FIND_ALL_CO_INFO(356,"find_all_co_info"),
        GET_MSG_UNARRIVED(370,"get_msg_unarrived"),
        GET_MSG_UNARRIVED_NEW(371,"get_msg_unarrived"),
        REPORT_MSG_ARRIVED(372,"report_msg_arrived"),
        REPORT_MSG_READ(373,"report_msg_read"),
        QR_URL_COINFO(387,"QR_URL_COINFO"),
        QR_URL_USERINFO(322, "QR_URL_USERINFO"),
        TRANS_SUPER_ADMIN(386,"trans_super_admin"),/**微博*/
        WEBO_UP_FILE(501,"webo_up_file"),
        
        WEBO_CATEGORY_LIST(509,"WEBO_CATEGORY_LIST"),
        
        NOTICE_UP_FILE(403,"notice_up_file"),
        
        TALK_UP_FILE(602,"talk_up_file"),
        TALK_UP_VOICE(605,"talk_up_voice"),
        TALK_UP_VIDEO(606,"talk_up_video"),
        TALK_UPLOAD_FILE(607,"talk_upload_file"),
        
        TALK_GET_REMIND(608,"talk_get_remind"),
        TALK_SET_REMIND(609,"talk_set_remind"),
        TALK_HISTORY(610,"talk_history"),
        TALK_HISTORY_DEL(611,"talk_history_del"),
        WEBO_REPLY(505,"webo_reply"),
        /***微博,详情*/
        WEBO_DETAILS(504,"webo_details"),
        /***微博,删除回复*/
        WEBO_COMMENT_DELETE(507,"webo_comment_delete"),
        /***微博,评论*/
        WEBO_COMMENT(508,"webo_comment"),
        /***微博,删除*/
        WEBO_DELETE(506,"webo_delete"),
        /***微博,发布*/
        WEBO_ADD(502,"webo_add"),
        /***微博,列表*/
        GET_WEBO_LIST(503,"get_webo_list"),
        /**微博统计*/
        WEBO_SUM(510,"微博统计"),
        /**关注某些人，取消关注某些人】*/
        WEBO_ATTENTION(511,"关注某些人，取消关注某些人【1，2】"),
        /**我关注的列表*/
        ATTENTION_LIST(512,"我关注的列表"),
        /**我关注的微博列表*/
        WEBO_ATTENTION_LIST(513,"我关注的微博列表"),
        /**@我的微博*/
        WEBO_AT_LIST(514,"@我的微博"),
        WEBO_PHOTO_GET(515,"WEBO_PHOTO_GET"),
        WEBO_PHOTO_SET(516,"WEBO_PHOTO_SET"),
        WEBO_WARN_GET(517,"WEBO_WARN_GET"),
        WEBO_WARN_SET(518,"WEBO_WARN_SET"),
        WEBO_UPLOAD_PHOTO(519,"WEBO_UPLOAD_PHOTO"),
        
        WEBO_ZAN(522,"点赞"),
        WEBO_ZAN_DEL(523,"取消赞"),
        /**登陆，注册*/
        LOGIN(202,"login"),
        /**
         * LOGIN, LOGIN_PHONE and LOGIN_PHONE_CHECK all carry the label "login"; their codes 202,
         * 221 and 222 are what tell them apart.
         */
        LOGIN_PHONE(221,"login"),
        LOGIN_PHONE_CHECK(222,"login"),
        MODIFY_INFO(302,"modify_info"),
        COMPANY_PLUG(362,"COMPANY_PLUG"),
        COMPANY_PLUG_ALL(363,"COMPANY_PLUG_ALL"),
        COMPANY_PLUG_URL_PARAMS(364,"COMPANY_PLUG_URL_PARAMS"),
        
        GET_VERIFICATION_CODE(101,"get_verification_code"),
        GET_VERIFICATION_CODE_FOR_FIND_PWD(107,"get_verification_code_for_find_pwd"),
        SET_NEW_PWD(109,"set_new_pwd"),
        CHECK_VERIFICATION_CODE(102,"check_verification_code"),
        //邮件发送验证码
        EMAIL_SEND_CODE(206,"邮件发送验证码"),
        EMAIL_CHECK_CODE(207,"校验邮件验证码"),  
        
        EMAIL_SEND_CODE_BIND(208,"邮件发送验证码-绑定-更换-解绑"),
        EMAIL_CHECK_CODE_BIND(319,"校验邮件验证码-绑定-更换-解绑"),  
        
        GET_MEMBER_INFO(320,"获取联系人信息"),
        
        
        EMAIL_UPDATE_PWD(211,"修改密码通过邮箱"),
        
        /**Talk*/
        TALK(601,"talk"),
        TALK_WX(604,"TALK_WX"),
        TALK_BACK(612,"talk_back"),
        
        
        
        GET_NOTICE_LIST(401,"get_notice_list"),
        DEL_NOTICE(405,"del_notice"),
        GET_NOTICE_DETAIL(402,"get_notice_detail"),
        PUBLISH_NOTICE(404,"publish_notice"),
        GET_NOTICE_CATELOG(406,"get_notice_catelog"),
        READ_NOTICE(407,"read_notice"),
        NOTICE_AYA(408,"notice_aya"),
        NOTICE_READED(409,"notice_readed"),
        NOTICE_UNREADED(410,"notice_unreaded"),
        
        FIND_BY_CONAME(103,"find_by_coname"),
        FIND_ADMIN_INFO(106,"find_admin_info"),
        REG_BY_PHONE_NO(104,"reg_by_phone_no"),
        REG_BY_PHONE_NO_NEW(108,"reg_by_phone_no_new"),
        
        
        /**联系人 、用户*/
        GET_USER_INFO(301,"get_user_info"),
        MODIFY_USER_INFO(302,"modify_user_info"),
        MODIFY_SYTEVIO_NAME(303,"modify_sytevio_name"),
        MODIFY_USER_SIGNATURE(304,"modify_user_signature"),
        MODIFY_USER_NAME(305,"modify_user_name") ,
        MODIFY_USER_CITY(307, "modify_user_city"),
        MODIFY_USER_SEX(308,"modify_user_sex"),
        MODIFY_PW(309, "modify_pw"),
        UPLOAD_USER_PIC(310,"upload_user_pic"),
        GET_UNKNOWN_USER_INFO(311,"get_unknown_user_info"),
        REPORT_GETUI_CLIENTID(312,"report_getui_clientid"),
        CLEAN_GETUI_CLIENTID(313,"clean_getui_clientid"),
        
        //绑定手机时获取验证码
        GET_VERIFICATION_CODE_BINDPHONE(314,"check_verification_code"),
        
        //绑定手机的验证修改
        CHECK_VERIFICATION_CODE_BINDPHONE(315,"check_verification_code"),
        
        //解绑手机时的请求
        UNBIND_PHONE_REQ(316,"请求解绑"),
        //解绑手机验证
        UNBIND_PHONE_CHECK_VERIFICATION_CODE(317,"解绑验证"),
        
        MODIFY_PW_CONSTRAINT(318,"强制修改密码不需要输入原始密码"),
        REPORT_LOG(321,"REPORT_LOG"),

        /**企业*/
        GET_ENTERPRISE_INFO(350,"get_enterprise_info"),
        MODIFY_ENTERPRISE_SYTEVIO_NAME(351,"modify_enterprise_sytevio_name"),
        MODIFY_ENTERPRISE_NAME(352,"modify_enterprise_name"),
        MODIFY_ENTERPRISE_CITY(354,"modify_enterprise_city"),
        MODIFY_ENTERPRISE_INFO(355,"modify_enterprise_info"),
        SYNC_CONTACT(357,"sync_contact"),
        GET_INVITE_URL(358,"邀请链接"),
        UPLOAD_ENTERPRISE_PIC(360,"upload_enterprise_pic"),
        EXIT_CUR_CO(365,"exit_cur_co"),
        /**联系人*/
        GET_ENTERPRISE_CONTACT(801,"get_enterprise_contact"),
        GET_ENTERPRISE_NEW_CONTACT(802,"get_enterprise_new_contact"),
        HANDLE_ENTERPRISE_CONTACT_ACCEPT(803,"handle_enterprise_contact_accept"),
        INVITE_ENTERPRISE_CONTACT(804,"invite_enterprise_contact"),
        
        CO_CONTACT_DEPARTMENT(830,"co_contact_department"),
        /**取部门相册***/
        ALBUMAND_ATTENTION(831,"get_detail_and_dy"),
        
        SYNC_DEPARTDATA(832,"sync_departdata"),
        /**会议*/
        DISCUSS_OFLIST(901,"discuss_oflist"),
        DISCUSS_OFDETAILS(902,"discuss_ofdetais"),
        DISCUSS_REPLYOFLIST(903,"discuss_replyoflist"),
        PUBLISH_DISCUSS(904,"publish_discuss"),
        EDIT_DISCUSS(905,"edit_discuss"),
        REPLY_DISCUSS(906,"replay_discuss"),
        DEL_DISCUSS(907,"del_discuss"),
        DEL_DISCUSSREPLY(908,"del_discussreply"),
        FINISH_DISCUSS(909,"finish_discuss"),
        RESTART_DISCUSS(910,"restart_discuss"),
        DISCUSS_UP_FILE(911,"discuss_up_file"),
        DISCUSS_UP_VOICE(912,"discuss_up_voice"),
        DISCUSS_UP_VIDEO(913,"DISCUSS_UP_VIDEO"),
        DISCUSS_UPLOAD_FILE(914,"DISCUSS_UPLOAD_FILE"),
        DISCUSS_MODIFY_SINGLE(915,"discuss_modify_single"),
        DISCUSS_ADD_MEM(916,"discuss_add_men"),
        DISCUSS_DELETE_MEM(917,"discuss_delete_mem"),
        DISCUSS_NOTICE(918,"discuss_notice"),
        DISCUSS_TRANS_ADMIN(931,"discuss_trans_admin"),

        DISCUSS_READ_ADD(932,"DISCUSS_READ_ADD"),
        DISCUSS_READ_DETAILS(933,"DISCUSS_READ_DETAILS"),
        DISCUSS_READED_MEMBERS(934,"DISCUSS_READED_MEMBERS"),
        DISCUSS_READED_HISTORY(935,"通告历史"),
        DISCUSS_FILES_LIST(936,"群文件列表"),
        QR_URL_DISCUSS(937,"QR_URL_DISCUSS"),
        
        DISCUSS_TONGGAO(940,"discuss_tonggao"),
        
        HB_RECEIVED(941,"HB_RECEIVED"),
        
        DISCUSS_TAG(946,"discuss_tag"),
        ADD_DISCUSS_TAG(942,"add_discuss_tag"),
        DEL_DISCUSS_TAG(943,"del_discuss_tag"),
        EDIT_DISCUSS_TAG(944,"edit_discuss_tag"),
        INIT_DISCUSS_TAG(947,"init_discuss_tag"),
        SELECT_DISCUSS_TAG(945,"select_discuss_tag"),
        //PK
        PK_ADD(920,"pk_add"),
        PK_LIST(921,"pk_list"),
        PK_VOTE(923,"pk_vote"),
        PK_UP_FILE(924,"pk_up_file"),
        /**签到 */
        CHECKIN_ADD(3301,"checkin_add"),
        CHECKIN_LIST(3302,"checkin_list"),
        CHECKIN_DELETE(3303,"checkin_delete"),
        CHECKIN_DETAIL(3304,"checkin_detail"),
        CHECKIN_UP_FILE(1055, "checkin_up_file"),
        CHECKIN_ISPUBLIC(1056,"CHECKIN_ISPUBLIC"),
        CHECKIN_ISPUBLIC_SET(1057,"CHECKIN_ISPUBLIC_SET"),
        CHECKIN_DAY_QUERY(1058,"CHECKIN_DAY_QUERY"),
        CHECKIN_MEN_QUERY(1059,"CHECKIN_MEN_QUERY"),
        /**
         * app升级
         */
        APP_UPDATE(230, "app_update"),
        /**
         * 获取任务列表
         */
        GET_TASK_LIST(701, "get_task_list"),

        /**
         * 获取任务详情
         */
        GET_TASK_DETAIL(702, "get_task_detail"),

        /**
         * 获取任务进展
         */
        GET_TASK_PROGRESS(703, "get_task_progress"),

        /**
         * 发布任务
         */
        PUBLISH_TASK(704, "publish_task"),

        /**
         * 修改任务
         */
        MODIFY_TASK(705, "modify_task"),

        /**
         * 新增任务进展
         */
        ADD_TASK_PROGRESS(706, "add_task_progress"),

        /**
         * 删除任务
         */
        DELETE_TASK(707, "delete_task"),
        /**
         * 删除任务进展
         */
        DELETE_TASK_PROGRESS(708, "delete_task_progress"),
        /**
         * 任务完成
         */
        TASK_COMPLETE(709, "task_complete"),
        /**
         * 任务重启
         */
        TASK_RESTART(710, "task_restart"),
        /**
         * 任务上传文件
         */
        TASK_UP_FILE(711, "task_up_file"),
        /**
         * 任务提醒列表
         */
        TASK_REMIND_LIST(712, "task_remind_list"),
        /**
         * 任务统计
         */
        TASK_STATISTICS(713, "task_statistics"),
        /**
         * 修改任务时间期限
         */
        TASK_EDIT_TIME(714, "task_edit_time"),
        /**
         * 任务添加提醒
         */
        TASK_REMIND_ADD(715, "task_remind_add"),
        /**
         * 任务变更状态
         */
        TASK_EDIT_STATUS(716, "task_edit_status"),

        /**
         * 获取任务附件列表
         */
        TASK_ATTACH_LIST(720, "task_attach_list"),

        /**
         * 删除任务附件
         */
        TASK_ATTACH_DEL(721, "任务附件删除"),

        /**
         * 查看已删除列表
         */
        SHOW_DELETE_TASK_LIST(736, "已删除任务列表"),

        /**
         * 恢复已删除任务
         */
        BACK_DELETE_TASK(737, "恢复已删除任务"),
        /**
         * 任务统计
         */
        TASK_SUM(722, "任务统计"),
        /**
         * 移至项目
         */
        TASK_MOVE(730, "task_move"),

        /**
         * 任务，发布变更通告
         */
        TASK_NOTICE(731, "TASK_NOTICE"),
        

        /**
         * 任务变更状态
         */
        TASK_CHANGE_STATUS(733, "task_edit_status"),

        PROJECT_LIST(805, "project_list"),
        PROJECT_PUBLISH(806, "project_publish"),
        PROJECT_DETAILS(807, "project_details"),
        PROJECT_REPLY_LIST(808, "project_reply_list"),
        PROJECT_EDIT(809, "project_edit"),
        PROJECT_DELETE(811, "project_delete"),
        PROJECT_DELETE_REPLY(812, "project_delete_reply"),
        PROJECT_FINISH(813, "project_finish"),
        PROJECT_RESTART(814, "project_restart"),
        PROJECT_MAN_ADD(815, "project_man_add"),
        PROJECT_MAN_DELETE(816, "project_man_delete"),
        PROJECT_MAN_LIST(817, "project_man_list"),
        PROJECT_REPLY(820, "project_reply"),
        PROJECT_CHANGE_STATE(821, "project_change_state"),
        GET_PROJECT_ATTACHMENT(822, "get_project_attachment"),
        PROJECT_STATISTICS(824, "project_statistics"),
        PROJECT_COPY(826, "project_copy"),
        /**
         * 项目附件删除
         */
        PROJECT_ATTACHMENT_DEL(827, "删除项目附件"),

        PROJECT_SUM(828, "项目统计"),

        //项目
        PROJECT_MAN_TRANSFER(818,"PROJECT_MAN_TRANSFER"),
        PROJECT_UP_FILE_ADD(823,"PROJECT_UP_FILE_ADD"),
        PROJECT_UP_FILE(825,"PROJECT_UP_FILE"),
        PROJECT_DEL_LIST(853,"PROJECT_DEL_LIST"),
        PROJECT_NOTICE(854,"PROJECT_NOTICE"),
        PROJECT_UPDATE_CUSTOMER(855,"PROJECT_UPDATE_CUSTOMER"),
                
        /**
         * Code 603 belongs numerically with the 600s talk codes though it is declared among
         * project entries; valueOf finds it by number, so placement is irrelevant.
         */
        REQUEST_MSG_SEND_TYPE(603,"requset_msg_send_type"),
        /**
         * 工程项目列表
         */
        CC_PROJECT_LIST(1002, "cc_project_list"),
        /**
         * The CC project codes 1001 to 1024 are declared out of numeric order, for example
         * CC_PROJECT_PUBLISH is 1014 while CC_PROJECT_DETAILS, declared after it, is 1001.
         */
        CC_PROJECT_PUBLISH(1014, "cc_project_publish"),
        CC_PROJECT_DETAILS(1001, "cc_project_details"),
        CC_PROJECT_REPLY_LIST(1003, "cc_project_reply_list"),
        CC_PROJECT_EDIT(1009, "cc_project_edit"),
        CC_PROJECT_DELETE(1010, "cc_project_delete"),
        CC_PROJECT_DELETE_REPLY(1012, "project_delete_reply"),
        CC_PROJECT_FINISH(1013, "cc_project_finish"),
        CC_PROJECT_RESTART(1016, "cc_project_restart"),
        CC_PROJECT_MAN_ADD(1008, "cc_project_man_add"),
        CC_PROJECT_MAN_DELETE(1011, "cc_project_man_delete"),
        CC_PROJECT_MAN_LIST(1004, "cc_project_man_list"),
        CC_PROJECT_REPLY(1015, "cc_project_reply"),
        CC_PROJECT_CHANGE_STATE(1018, "cc_project_change_state"),
        CC_PROJECT_UP_FILE(1019, "CC_PROJECT_UP_FILE"),
        CC_GET_PROJECT_ATTACHMENT(1005, "cc_get_project_attachment"),
        CC_PROJECT_STATISTICS(1006, "cc_project_statistics"),
        CC_PROJECT_UP_FILE_ADD(1007, "cc_project_up_file_add"),
        CC_PROJECT_MAN_TRANSFER(1017, "cc_project_man_transfer"),
        CC_PROJECT_COPY(1020, "cc_project_copy"),
        // 删除项目附件
        CC_PROJECT_ATTACHMENT_DEL(1021, "删除工程项目附件"),
        CC_PROJECT_DEL_LIST(1024, "CC_PROJECT_DEL_LIST"),
        
        /**添加目录*/
        FOLD_ADD(1101,"添加目录"),
        /**修改目录*/
        FOLD_NAME_UPDATE(1102,"修改目录"),
        /**删除目录*/
        FOLD_DELETE(1104,"删除目录"),
        /**文件上传*/
        FILE_UPLOAD(1110,"文件上传"),
        /**文件添加*/
        FILE_ADD(1111,"添加文件到目录"),
        /**修改文件名称*/
        FILE_NAME_UPADTE(1112,"修改文件名称"),
        /**删除文件*/
        FILE_DELETE(1113,"删除文件"),
        /**目录+文件分页查询*/
        FOLD_FILE_QUERY(1115,"目录+文件分页查询"),
        
        FOLD_AUTHORITY_EDIT_VIEW(1116,"FOLD_AUTHORITY_EDIT_VIEW"),
        FOLD_AUTHORITY_EDIT(1117,"FOLD_AUTHORITY_EDIT"),
        
        FOLD_LOG(1118,"FOLD_LOG"),
        FOLD_MOVE_ORDER(1119,"FOLD_MOVE_ORDER"),
        
        FILE_DELETE_LIST(1130,"FILE_DELETE_LIST"),
        FILE_RECOVER(1131,"FILE_RECOVER"),
        
        FILE_MOVE_ORDER(1132,"FILE_MOVE_ORDER"),


        CO_SUM(1200,"CO_SUM"),
        
        /**朋友圈*/
        FRIEND_LIST(1250,"同步好友列表"),
        FRIEND_SYNC(1251,"同步新的好友列表"),
        FRIEND_TAG_MEMBERS(1252,"标签下的好友"),
        FRIEND_DETAILS(1253,"好友详情"),
        FRIEND_TAGS_LIST(1254,"标签列表"),
        FRIEND_TAG_ADD(1255,"新增标签"),
        FRIEND_TAG_EDIT(1256,"编辑标签"),
        FRIEND_TAG_DELETE(1257,"删除标签"),
        FRIEND_REMARK(1258,"备注"),
        /**单人多标签*/
        FRIEND_MANY_TAGS(1260,"单人多标签"),
        /**加入黑名单/删除好友*/
        FRIEND_STATUS_EDIT(1261,"加入黑名单/删除好友"),
        /**好友搜索*/
        FRIEND_SEARCH(1300,"好友搜索"),
        /**申请加好友*/
        FRIEND_APPLY_FOR(1301,"申请加好友"),
        /**待审核好友列表*/
        FRIEND_AUTHSTR(1302,"待审核好友列表"),
        /**验证好友申请*/
        FRIEND_CHECK_APPLY_FOR(1303,"验证好友申请"),
        /**删除我的好友*/
        FRIEND_DELETE(1304,"删除我的好友"),
        /**删除申请记录*/
        FRIEND_CHECK_DELETE(1305,"删除申请记录"),

        /**迷你任务详细*/
        MINI_DETAILS_TASK(729,"MINI_DETAILS_TASK"),

        /**迷你会议详细*/
        MINI_DETAILS_DISCUSS(930,"MINI_DETAILS_DISCUSS"),
        
        /**迷你项目详细*/
        MINI_DETAILS_PROJECT(850,"MINI_DETAILS_PROJECT"),
        
        RECOVER_PROJECT(852,"RECOVER_PROJECT"),
        
        /**迷你工程项目详细*/
        MINI_DETAILS_CCPROJECT(1022,"MINI_DETAILS_CCPROJECT"),
        
        RECOVER_CCPROJECT(1023,"RECOVER_CCPROJECT"),
        
        /**工作圈*/
        WC_ADD(1407,"发布工作圈"),
        WC_LIST(1408,"工作圈列表"),
        WC_COMMENT(1409,"回复评论"),
        WC_COMMENT_DEL(1410,"删除评论 "),
        WC_ZAN(1412,"点赞"),
        WC_ZAN_DEL(1413,"取消赞"),
        WC_DEL(1414,"删除工作圈"),
        WC_DETAILS(1415,"工作圈详情"),
        WC_GET_PHOTO(1416,"获取工作圈背景"),
        WC_SET_PHOTO(1417,"设置工作圈背景"),
        
        /**CRM客户*/
        CUSTOMTER_ADD(1500,"CUSTOMTER_ADD"),
        CUSTOMTER_LIST(1501,"CUSTOMTER_LIST"),
        CUSTOMTER_INFO(1502,"CUSTOMTER_INFO"),
        CUSTOMTER_EDIT(1503,"CUSTOMTER_EDIT"),
        LINKMAN_EDIT(1504,"LINKMAN_EDIT"),
        CUSTOMTER_DEL(1505,"CUSTOMTER_DEL"),
        LINKMAN_DEL(1506,"LINKMAN_DEL"),
        LINKMAN_ADD(1507,"LINKMAN_ADD"),
        VISIT_ADD(1508,"VISIT_ADD"),
        VISIT_LIST(1509,"VISIT_LIST"),
        VISIT_DETAILS(1510,"VISIT_DETAILS"),
        VISIT_REPLY(1511,"VISIT_REPLY"),
        VISIT_REPLY_DELETE(1512,"VISIT_REPLY_DELETE"),
        VISIT_ZAN(1513,"VISIT_ZAN"),
        VISIT_ZAN_DEL(1514,"VISIT_ZAN_DEL"),
        VISIT_DELETE(1515,"VISIT_DELETE"),
        CUSTOMTER_LOG(1516,"CUSTOMTER_LOG"),
        CUSTOMTER_LINKMANS(1517,"CUSTOMTER_LINKMANS"),
        CUSTOMTER_MANAGE_LIST(1518,"CUSTOMTER_MANAGE_LIST"),
        CUSTOMTER_MANAGE_DETAILS(1519,"CUSTOMTER_MANAGE_DETAILS"),
        CUSTOMTER_MANAGE_ADD(1520,"CUSTOMTER_MANAGE_ADD"),
        CUSTOMTER_MANAGE_DEL(1521,"CUSTOMTER_MANAGE_DEL"),
        CUSTOMTER_DEL_LIST(1522,"CUSTOMTER_DEL_LIST"),
        CUSTOMTER_DEL_RECOVER(1523,"CUSTOMTER_DEL_RECOVER"),
        CUSTOMTER_HAS_LOCATION(1524,"CUSTOMTER_HAS_LOCATION"),
        CUSTOMTER_SUM(1525,"CUSTOMTER_SUM"),
        CUSTOMTER_SUM_DETAILS(1526,"CUSTOMTER_SUM_DETAILS"),
        CUSTOMTER_INFO_LIST(1527,"CUSTOMTER_INFO_LIST"),
        CUSTOMTER_INFO_SETTING_LIST(1528,"CUSTOMTER_INFO_SETTING_LIST"),
        CUSTOMTER_INFO_SETTING_UPDATE(1529,"CUSTOMTER_INFO_SETTING_UPDATE"),
        CUSTOMTER_INFO_SETTING_SWITCH(1530,"CUSTOMTER_INFO_SETTING_SWITCH"),
        CUSTOMTER_INFO_SETTING_LIST_FORSEARCH(1531,"CUSTOMTER_INFO_SETTING_LIST_FORSEARCH"),
        CUSTOMTER_SUM_MINI(1532,"CUSTOMTER_SUM_MINI"),
        VISIT_DRAFT_DELETE(1533,"VISIT_DRAFT_DELETE"),
        CUSTOMTER_UP_FILE_ADD(1534,"CUSTOMTER_UP_FILE_ADD"),
        CUSTOMTER_FILE_LIST(1535,"CUSTOMTER_FILE_LIST"),
        CUSTOMTER_FILE_DELETE(1536,"CUSTOMTER_FILE_DELETE"),
        /**RM审批*/
        APPROVAL_ADD(1807,"approval_add"),
        APPROVAL_DEFAULT_MEM(1808,"approval_default_mem"),
        APPROVAL_LIST(1811,"approval_list"),
        APPROVAL_DETAIL(1815,"approval_detail"),
        APPROVAL_REPLY_LIST(1816,"approval_reply_list"),
        APPROVAL_REPLY_DELETE(1818,"approval_reply_delete"),
        APPROVAL_REPLY(1821,"approval_reply"),
        APPROVAL_DEAL(1822,"approval_deal"),
        APPROVAL_SHADE(1823,"approval_shade"),
        APPROVAL_INFO_LIST(1824,"approval_info_list"),
        APPROVAL_INFO_SETTING_LIST(1825,"approval_info_setting_list"),
        APPROVAL_INFO_SETTING_UPDATE(1826,"approval_info_setting_update"),
        APPROVAL_INFO_SETTING_SWITCH(1827,"approval_info_setting_switch"),
        APPROVAL_ADD_MORE(1828,"approval_add_more"),
        APPROVAL_MAN_UPDATE(1829,"approval_man_update"),
        APPROVAL_PRE_LIST(1830,"approval_pre_list"),
        APPROVAL_DEFAULT_MEM_ALL(1831,"approval_default_mem_all"),
        MINI_APPROVAL_DETAIL(1832,"mini_approval_detail"),
        APPROVAL_PUNCH_REASON(1833,"approval_punch_reason"),
        
        /***RM轨迹*/
        TRAJECTORY_LOCATION_LIST(2300,"trajectory_location_list"),
        /**
         * 1938 is declared between 2300 and 2302; lookups go by number, so grouping here affects
         * readability only.
         */
        TRAJECTORY_LOCATION_DETAIL_LIST(1938,"trajectory_location_detail_list"),
        TRAJECTORY_LOCATION_MAP(2302,"trajectory_location_map"),
        /**URL转支持预览的url*/
        GET_FILE_PREVIEW_URL(2400,"GET_FILE_PREVIEW_URL"),
        
        BATCH_LOCATION_REPORTING(1937,"batch_location_reporting"),
        /** 解散企业*/
        DISBAND_COMPANY(344,"dissolve_company"),
        
        GET_SYSTIME(1550,"get_systime"),
        ADD_DEPARTMENT(366,"add_department"),
        MODIFY_DEPARTMENT(367,"modify_department"),
        ADD_DEPARTMENT_MEM(368,"add_depaerment_men"),
        REMOVE_DEPARTMENT_MEM(369,"remove_department_mem"),
        DELETE_DEPAERT(380,"delete_department_mem"),
        REMOVE_CONTACT(382,"remove_contact"),
        CONTACT_SET_ADMIN(383,"contact_set_admin"),
        CONTACT_REMOVE_ADMIN(384,"contact_remove_admin"),
        GET_ENTERPRISE_MORE_INFO(385,"GET_ENTERPRISE_MORE_INFO"),
        COMPANY_PLUG_ALL_OTHER(388,"COMPANY_PLUG_ALL_OTHER-红包是否显示"),
        /***项目、任务-单个字段修改*/
        PROJECT_MODIFY_SINGLE(829,"project_modify_single"),
        
        TASK_MODIFY_SINGLE(723,"task_modify_single"),
        TASK_MAN_ADD(725,"task_man_add"),
        TASK_MAN_DELETE(726,"task_man_delete"),
        TASK_MAN_LIST(724,"task_man_list"),
        TASK_MAN_TRANSFER(727,"task_man_transfer"),
        
        TASK_UP_FILE_ADD(728,"task_up_file_add"),
        
        TASK_SHADE(734,"TASK_SHADE"),
        
        /***会议*/
        DISCUSS_EXIT(925,"退出会议"),
        SEARCH_DISCUSS(926,"查找会议"),
        /**加入会议*/
        JOIN_DISCUSS(927,"加入会议"),
        /**加入会议列表*/
        JOIN_LIST_DISCUSS(928,"加入会议列表"),
        /**处理会议请求*/
        DISPOSE_DISCUSS(929,"处理会议请求"),
        
        SYSC_LOCAL_CONTACT_INFO(1306,"获取本地通讯录对应信息"),
        
        /**新增考勤规则*/
        ADD_PUNCH_RULE(2121,"新增考勤规则"),
        /**编辑考勤规则*/
        EDIT_PUNCH_RULE(2122,"编辑考勤规则"),
        /**删除考勤规则*/
        DELETE_PUNCH_RULE(2123,"删除考勤规则"),
        /**考勤规则列表*/
        PUNCH_RULE_LIST(2124,"考勤规则列表"),
        /**考勤人列表*/
        PUNCH_RULE_PEOPLE(2125,"考勤人列表"),
        /**考勤规则详情*/
        PUNCH_RULE_DETAIL(2126,"考勤规则详情"),
        /**是否可查看*/
        PUNCH_CAN_SEE_REPORT(2127,"是否可查看报表"),
        /**设置不参与考勤人员*/
        SET_NOT_PUNCH_MEM(2117,"设置不参与考勤人员"),
        /**查看不参与考勤人员列表*/
        GET_NOT_PUNCH_MEN(2118,"查看不参与考勤人员列表"),
        /**设置谁看考勤报表*/
        SET_READ_PUNCH_MEM(2119,"设置谁看考勤报表"),
        /**查看谁可以看考勤报表*/
        GET_READ_PUNCH_MEM(2120,"查看谁可以看考勤报表"),
        /**删除不考勤人*/
        DEL_NO_PUNCHMEM(2129,"删除不考勤人"),
        
        /**二维码*/
        QR_SCAN(2200,"QR_SCAN"),
        
        /**判断是否是新设备****/
        JUDGE_NEW_DEVICE(1900,"判断是否是新设备"),
        /**新设备详情***/
        NEW_DEVICE_DETAIL(1901,"新设备详情"),
        /**打卡排行***/
        PUNCH_RANK(1902,"打卡排行"),
        /**打卡***/
        PUNCH(1903,"打卡"),
        /**统计报表****/
        PUNCH_REPORT_FROM(1904,"统计报表"),
        /**个人打卡统计**/
        PERSON_PUNCH_STATISTICS(1906,"个人打卡统计"),
        /**考勤设置**/
        SET_PUNCH_SETTING (1907,"考勤设置"),
        /**获取自动打卡设置*/
        GET_PUNCH_SETTING(1908,"获取自动打卡设置"),
        /**获取当天的考勤详情***/
        GET_TODAY_PUNCH_DETAIL(1909,"获取当天考勤详情"),
        /**添加打卡理由**/
        ADD_PUNCH_REASON(1910,"添加打卡理由"),
        /**获取上班打卡详情***/
        GET_PUNCH_DETLL(1914,"上班打卡详情"),
        /**打卡点赞**/
        PUNCH_ZAN(1916,"打卡点赞"),
        /**打卡点赞-取消**/
        PUNCH_ZAN_CANCEL(1917,"打卡点赞cancel"),
        /**获取打卡排行详情贴存**/
        PUNCH_RANK_ME(1918,"获取自己打卡排行详情"),
        /**节假日列表信息****/
        GET_HOLIDAYS(1919,"1919节假日列表"),
        GET_HOLIDAYS_DETAILS(1920,"GET_HOLIDAYS_DETAILS"),
        /**获取谁可以看考勤报表** **/
        PUNCH_ADMIN_RESULT_LIST(2130,"列表可看考勤报表"),
        /**设置谁可看考勤报表 **/
        PUNCH_ADMIN_RESULT_SET(2131,"设置谁可看考勤报表"),
        /**删除查看报表权限**/
        PUNCH_ADMIN_RESULT_DEL(2132,"删除查看报表权限"),
        /**可以查看的人详情**/
        PUNCH_ADMIN_RESULT_DETAIL(2133,"可以查看的人详情"),
        /**考勤管理员列表**/
        PUNCH_ADMIN_LIST(2135,"考勤管理员列表"),
        /**设置考勤管理员**/
        PUNCH_ADMIN_SET(2136,"设置考勤管理员"),
        /**删除考勤管理员**/
        PUNCH_ADMIN_DEL(2137,"删除考勤管理员"),
        /**考前管理员详情**/
        PUNCH_ADMIN_DETAIL(2138,"考前管理员详情"),
        /**是否是考勤管理员**/
        PUNCH_ADMIN_JUDGE(2139,"是否是考勤管理员"),
        /**关注某个人的考勤列表**/
        PUNCH_REPORT_FOCUS(1911,"考勤列表关注"),
        /**关注考勤列表***/
        PUNCH_REPORT_FOCUS_LIST(1912,"考勤列表关注列表"),
        /**今日打卡统计**/
        PUNCH_TODAY_STATIS(1913,"部门打卡统计"),
        /**今日外出统计**/
        CHECKIN_TODAY_STATIS(1060,"外出统计"),
        /**是不是否拥有自动定位功能****/
        AUTOMATIC_POSITION_JUDGE(1930,"是不是否拥有自动定位功能"),
        /**修改自动定位配置***/
        AUTOMATIC_POSITION_CHANGE(1933,"修改自动定位配置"),
        /**自动定位上报***/
        AUTOMATIC_POSITION_PUNCH(1932,"自动定位上报"),
        /**添加不参与自动定位人员***/
        AUTOMATIC_POSITION_ADD_PEOPLE(1934,"添加不参与自动定位人员"),
        /**查询不参与自动定位人员***/
        AUTOMATIC_POSITION_PEOPLE(1935,"查询不参与自动定位人员"),
        /**删除不参与自动定位人员******/
        AUTOMATIC_POSITION_DELETE_PEOPLE(1936,"删除不参与自动定位人员"),
        /**获取自动定位功能**/
        AUTOMATIC_POSITION_FUNCTION(1931,"获取自动定位功能"),
        /**获取个人所有企业的自动定位规则**/
        AUTOMATIC_PUNCH_POSITION(1939,"获取个人所有企业的自动定位规则"),
        /**获取哪天的规则**/
        GET_PUNCH_TIME(2141,"获取哪天的规则"),
        /**支付**/
        LOAD_PAY_TOKEN(2217,"获取支付Token"),
        /***是否显示排行榜***/
        SHOW_PUNCH_RANKING(1921,"是否显示打卡排行！"),
        
        /**获取到pbmi资源文件**/
        GET_PBIM_FILE(231,"获取到pbmi资源文件"),


        RECORD_HISTORY_LIST(3305,"获取施工日志历史地址列表"),
        NEW_RECORD_ADDR(3306,"新增施工日志地址"),
        REMOVE_RECORD_ADDR(3307,"移除施工日志地址"),
        EDIT_RECORD_ADDR(3308,"编辑施工日志地址"),
        /**
         * The last constant is followed by a semicolon on its own line, so new codes can be added
         * above it by ending this line with a comma.
         */
        GET_RECORD_NOTE_TYPE_DATA(3310,"获取施工日志类型")
        ;

        /**
         * Takes a primitive int and stores it in the boxed value field.
         */
        private RequestType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        /**
         * Boxed code, always set from the int parameter, so the unboxing in order() never meets
         * null.
         */
        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        /**
         * Scans the whole table on each call, so cost grows with the number of constants, and
         * returns the first constant in declaration order whose order() matches. valueOf(701)
         * returns GET_TASK_LIST; valueOf(700) matches nothing and returns null.
         */
        public static RequestType valueOf(int value) {
            for(RequestType type : RequestType.values()){
                if(type.order() == value){
                    return type;
                }
            }
            return null;
        }
    }
    
    
    
    /**
     * Negative error codes with messages to show, through EnumInterface: order() is the code and
     * strName() the message. valueOf(int) turns a received code into the constant.
     */
    public enum ErrorCodeType implements EnumInterface{
        
        AUTH_MOBILE_SEND_LIMIT(-251,"请5分钟后，再次申请验证码"),
        /**
         * 用户是否离职
         */
        USER_IS_LEAVE(-213,"您从当前企业退出或离职"),
        
        SIGN_VALID_ERROR(-19,"签名错误"),

        /**
         * 无可操作记录
         */
        BO_TASK_OP_FAIL_IS_NOT_EXIST(-552,"记录不存在!"),
        /**
         * 网络连接不可用
         */
        NETWORK_ERROR(-10000,"网络连接不可用，请稍后重试"),

        /**
         * Same message as NETWORK_ERROR under its own code -10007, so callers can tell the two
         * conditions apart while showing identical text.
         */
        NETWORK_ERROR_NEW(-10007,"网络连接不可用，请稍后重试"),
        
        /**
         * 没有返回数据
         */
        RECEIVE_NOTHING(-10001,"没有返回数据"),

        /**
         * 请检查私有云配置是否正确！
         */
        ILLEGAL_DATA_FORMAT(-10002,"请检查私有云配置是否正确！"),
        /**
         * 网络请求失败！
         */
        SERVER_ERROR(-10003,"网络请求失败！" ),
        /**
         * 没有ret类型值
         */
        RET_NULL(-10008,"没有ret类型值"),
        /**
         * 系统未知错误
         */
        CLIENT_SYS_ERROR(-10005,"系统未知错误"),
        
        /**
         * 服务器无法连接
         */
        CLIENT_NOT_CONNECT(-10006,"服务器无法连接"),
        
        
        /**
         * ret不是数字
         */
        REL_ILLEGAL(-10004,"ret不是数字"); 

        private ErrorCodeType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        /**
         * valueOf(-10004) returns REL_ILLEGAL; a code absent from the table, such as -1, returns
         * null, so callers need their own fallback message.
         */
        public static ErrorCodeType valueOf(int value) {
            for(ErrorCodeType type : ErrorCodeType.values()){
                if(type.order() == value){
                    return type;
                }
            }
            return null;
        }
    }
    
    /**
     * Three more error codes, -10, -636 and -950, whose labels begin with a space. There is no
     * valueOf(int), so callers compare order() themselves.
     */
    public enum SureErrorCodeType implements EnumInterface{
        
        SYS_ERROR(-10," 系统异常"),
        PROJECT_NOT_OPEN(-636, " 项目模块限制"),
        ENTERPRISES_COUNT_LIMIT(-950, " 企业数量限制"); 

        private SureErrorCodeType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        
    }
    
    /**
     * Contact display scope, code 1 or 2, with a label.
     */
    public enum ContactEnum implements EnumInterface {
        DEP(1, "只显示部门下同事"),
        ALL(2, "显示所有同事"),
        ;

        private ContactEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        
        /**
         * valueOf(2) returns ALL; 0 or 3 return null rather than a default scope.
         */
        public static ContactEnum valueOf(int value) {
            for(ContactEnum ce : ContactEnum.values()){
                if(ce.order() == value){
                    return ce;
                }
            }
            return null;
        }
    }
    
    /**
     * Gender codes 1 to 3, code 3 being the explicit unknown entry.
     */
    public enum GenderEnum implements EnumInterface {
        /**
         * 会议成员性别
         */
        MALE(1, "男"),
        FEMALE(2, "女"),
        UNKOWN(3, "未知");

        private GenderEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        
        /**
         * valueOf(3) returns UNKOWN, but 0 or any other unlisted code returns null rather than
         * UNKOWN, so a missing gender needs its own fallback.
         */
        public static GenderEnum valueOf(int value) {
            for(GenderEnum ge : GenderEnum.values()){
                if(ge.order() == value){
                    return ge;
                }
            }
            return null;
        }
    }
    
    /**
     * Accept and reject answers as codes 1 and 2; no reverse lookup is declared.
     */
    public enum AcceptEnum implements EnumInterface {

        /**
         * 联系人：接受
         */
        ACCEPT(1, "接受"),
        /**
         * 联系人:拒接
         */
        REJECT(2, "拒接");

        private AcceptEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
    }
    
    /**
     * Member state codes 1 to 4. They reuse the numbers of DiscussStatusEnum's codes, but the
     * types are separate, so a value from one is not a constant of the other.
     */
    public enum StateEnum implements EnumInterface {
        /**
         * 成员状态常量 ： 未接
         */
        NOT_IN(1, "未接"),
        /**
         * 成员状态常量 ： 进行中
         */
        IN_PROGRESS(2, "进行中"),
        /**
         * 成员状态常量 ： 已完成
         */
        COMPLETED(3, "已完成"),
        /**
         * 成员状态常量 ： 已删除
         */
        DELETE(4, "已删除");

        private StateEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
    }
    
    /**
     * Codes 0 and 1 through EnumInterface; the constructor takes Integer, so the int literals
     * above are autoboxed.
     */
    public enum ShowNoticeEnum implements EnumInterface{
        
        /**
         * 消息通告 ： 自己的
         */
        SHOW_SELF(0, "自己发送"),
        /**
         * 消息通告 ： 别人的
         */
        SHOW_OTHER(1, "别人发送");

        private ShowNoticeEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
    }
    
    /**
     * Change kinds 1 to 4. PushType stores ITEM_TEMP's and ITEM_NEW's codes as its type(), so
     * renumbering these changes what PushType.type() returns.
     */
    public enum ModifyEnum implements EnumInterface{
        
        /**
         * 消息更改 ： 新增
         */
        ITEM_NEW(1, "新增"),
        /**
         * 消息更改 ： 修改
         */
        ITEM_MODIFY(2, "修改"),
        /**
         * 消息更改：  删除
         */
        ITEM_DELETE(3, "删除"),
        
        /**
         * Code 4, read by PushType for each of its LOCAL_ constants.
         */
        ITEM_TEMP(4, "临时消息");

        private ModifyEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
    }
    
    /**
     * Visibility codes, declared 2 then 1; lookups match the code, not the position.
     */
    public enum VisableProject implements EnumInterface {
        
        /**
         * 项目的可见权限：项目成员可见
         */
        VISUAL_PARTNER(2, "项目成员可见"),
        /**
         * 项目的可见权限：所有同事可见
         */
        VISUAL_ALL(1, "所有同事可见");

        private VisableProject(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        /**
         * valueOf(1) returns VISUAL_ALL though it is declared second; other codes return null.
         */
        public static VisableProject valueOf(int value) {
            for(VisableProject vm : VisableProject.values()){
                if(vm.order() == value){
                    return vm;
                }
            }
            return null;
        }
        
    }
    
    /**
     * Visibility codes 2, 3, 1. The name VISUAL_PARTNER means code 3 here but code 2 in
     * VisableProject and VisableDiscuss, so a constant must always be qualified by its enum.
     */
    public enum TUserPrivacy implements EnumInterface {
        
        /**
         * 可见权限：任务成员可见
         */
        VISUAL_TASK_MEM(2, "任务成员可见"),
        /**
         * 可见权限：项目成员可见
         */
        VISUAL_PARTNER(3, "项目成员可见"),
        /**
         * 可见权限：所有同事可见
         */
        VISUAL_ALL(1, "所有同事可见");

        private TUserPrivacy(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        /**
         * valueOf(3) returns VISUAL_PARTNER; 0 or 4 return null.
         */
        public static TUserPrivacy valueOf(int value) {
            for(TUserPrivacy vm : TUserPrivacy.values()){
                if(vm.order() == value){
                    return vm;
                }
            }
            return null;
        }
    }
    
    /**
     * Visibility codes 2 and 1, the same numbers as VisableProject.
     */
    public enum VisableDiscuss implements EnumInterface {
        
        /**
         * 会议的可见权限：会议成员
         */
        VISUAL_PARTNER(2, "仅会议成员可见"),
        /**
         * 会议的可见权限：所有同事可见
         */
        VISUAL_ALL(1, "所有同事可见");

        private VisableDiscuss(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }
        /**
         * valueOf(2) returns VISUAL_PARTNER; other codes return null.
         */
        public static VisableDiscuss valueOf(int value) {
            for(VisableDiscuss vm : VisableDiscuss.values()){
                if(vm.order() == value){
                    return vm;
                }
            }
            return null;
        }
    }    
    /**
     * 服务器配置
     *
     */
    public enum HttpServer implements EnumInterface {

        /**
         * Host table: strName() holds a host name or address, in one case with a port suffix, and
         * order() is the selector code 0 to 11. SERV_PREPARE and SERV_L_TEST point at the same
         * host and differ only by that port.
         */
        SERV_KING(0, "192.168.0.27"),


        SERV_SAM(1, "192.168.0.81"),

        SERV137(2, "192.168.1.137"),

        SERV_PREPARE(3, "203.0.113.10"),

        SERV_FORMAL(4, "203.0.113.20"),

        SERV_FORMAL_DOMAIN_NAME(5, "m2.vendor.example"),

        ZT_SERV(6, "im.customer.example"),

        ZT_TEST(7, "192.168.0.90"),

        SERV201(8, "192.168.0.201"),

        SERV_L_TEST(9, "203.0.113.10:9080"),

        /**
         * Code 11 is declared before code 10; valueOf matches codes, so valueOf(10) still returns
         * SERV_ZZW, the last constant.
         */
        SERV_PRIVATE(11, "203.0.113.30"),

        SERV_ZZW(10, "192.168.1.178");

        private HttpServer(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private Integer value;
        private String strName;

        @Override
        public String strName() {
            return strName;
        }

        @Override
        public int order() {
            return value.intValue();
        }

        /**
         * Linear scan by code; any selector outside 0 to 11 returns null, so a stored selector
         * needs checking before strName() is read.
         */
        public static HttpServer valueOf(int value) {
            for (HttpServer ge : HttpServer.values()) {
                if (ge.order() == value) {
                    return ge;
                }
            }
            return null;
        }

    }
    
    /**
     * Role codes 1 to 4, each with a label.
     */
    public enum RoleStatusEnum {
        // 员工
        EMPLOYEE(1, "员工"),
        // 部门管理员
        ADMIN(2, "部门管理员"),
        // 超级管理员
        SUPER_ADMIN(3, "超级管理员"),
        // 企业管理员
        BUSI_ADMIN(4, "企业管理员");

        private RoleStatusEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        
        /**
         * valueOf(3) returns SUPER_ADMIN; 0 or 5 return null.
         */
        public static RoleStatusEnum valueOf(int value) {
            for (RoleStatusEnum rse : RoleStatusEnum.values()) {
                if (rse.value() == value) {
                    return rse;
                }
            }
            return null;
        }
    }
    
    /**
     * Join states with string codes "1" to "3"; value() returns a String, so comparisons must use
     * equals, and there is no reverse lookup.
     */
    public enum JoinStatusEnum {

        /**
         * 已加入
         */
        HAVE_JOIN("1", "已加入"),
        /**
         * 申请中
         */
        ON_APPLY("2", "申请中"),
        /**
         * 未申请
         */
        NO_APPLY("3", "未申请");

        private JoinStatusEnum(String value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private String value;
        private String strName;

        public String strName() {
            return strName;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Marker categories with string codes; the codes skip "2", running "1" then "3" to "8".
     * value() is a String, so compare with equals.
     */
    public enum RedDotTypeEnum {
        /**
         * 公告Icon
         */
        NOTICE("1", "公告"),
        /**
         * 任务Icon
         */
        TASK("3", "任务"),
        /**
         * 会议信息
         */
        DISCUSS("4", "讨论"),
        /**
         * 项目信息
         */
        PROJECT("5", "项目"),
        /**
         * 联系人的Icon
         */
        CONTACT("6", "联系人"),

        PK("7", "pk"),
        CCPROJECT("8","CC项目")
        ;

        private RedDotTypeEnum(String value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private String value;
        private String strName;

        public String strName() {
            return strName;
        }

        public String value() {
            return value;
        }
    }
    
    /**
     * Login methods with codes 0, 1 and 2; value() returns the boxed Integer, so compare with
     * equals or unbox before using ==.
     */
    public enum LoginWayTypeEnum {
        /**
         * 0:其他方式
         */
        OTHER(0, "其他方式"),
        /**
         * 1: QQ登录
         */
        QQ(1, "QQ登录"),
        /**
         * 2:wx登录
         */
        WX(2, "wx登录");

        private LoginWayTypeEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }
        private Integer value;
        private String strName;

        public String strName() {
            return strName;
        }
        public Integer value() { return value; }

    }

    /**
     * Review results with codes 1 to 3; value() returns the boxed Integer.
     */
    public enum JoinCheckStatusEnum {
        /**
         * 1: 审核通过
         */
        CHECK_OK(1, "审核通过"),
        /**
         * 2: 审核拒绝
         */
        CHECK_REFUSE(2, "审核拒绝"),
        /**
         * 3: 取消申请
         */
        APPLAY_CANCEL(3, "取消申请");

        private JoinCheckStatusEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }
        private Integer value;
        private String strName;

        public String strName() {
            return strName;
        }
        public Integer value() { return value; }

    }
    
    /**
     * Two kinds with codes 1 and 2.
     */
    public enum PkTypeEnum {
        VIEW(1,"观点"),POSITION(2, "工位");
        
        private int value;
        private String strName;

        PkTypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }


    }

    /**
     * Named flag with codes 1 and 2; the constants use mixed case, unlike the rest of the file.
     */
    public enum NoNameEnum {
        HasName(1,"非匿名"),NoName(2, "匿名");

        private int value;
        private String strName;

        NoNameEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }


    }

    /**
     * Vote state where 0 means no vote yet, 1 support and 2 oppose.
     */
    public enum HasVoteEnum {
        NOVOTE(0,"未投票"),SUPPORT(1, "支持"),OPPOSE(2, "反对");
        private int value;
        private String strName;

        HasVoteEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Send states -1, 0 and 1, the same numbers as the last three DataStatusEnum codes and the
     * first three MsgSendStatusEnum codes; value() returns a boxed Integer.
     */
    public enum DiscussSendStatusEnum{
        SENDING(-1,""),ERROR(0,"发送失败"),SUCCEED(1,"发成功");
        private Integer value;
        private String strName;

        DiscussSendStatusEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public Integer value() {
            return value;
        }
    }
    /**
     * Two share kinds with int codes 1 and 2; ShareType below uses string codes for a different
     * list.
     */
    public enum ShareTypeEnum {
        WEBO(1,"同事圈-工作圈-》规则不一致"),
        OTHER(2,"其他");
        private int value;
        private String strName;

        ShareTypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Message send states: -1, 0 and 1 as in DiscussSendStatusEnum, then 2 and 3 for later states,
     * -2 for a state that is not shown, and 9 for a recalled-message system entry. There is no
     * reverse lookup.
     */
    public enum MsgSendStatusEnum{
        SENDING(-1,""),
        ERROR(0,"发送失败"),
        SUCCEED(1,"发成功"),
        RECEIVED(2,"对方已经收到"),
        READ(3,"对方已读"),
        NONE(-2,"不显示"),
        BACK(9,"系统消息（消息撤回）");

        private int value;
        private String strName;

        MsgSendStatusEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Sender side, 0 for self and 1 for the other party.
     */
    public enum MsgSendPeopleEnum{
        ME(0,"自己"),
        FRIEND(1,"朋友");
        private int value;
        private String strName;

        MsgSendPeopleEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Voice read flag where -1 is the default, 0 means read and 1 unread, so 0 is not the unread
     * state.
     */
    public enum MsgVoiceReadEnum{
        DEF(-1,"--"),READED(0,"已读"),UNREAD(1,"未读");

        private Integer value;
        private String strName;

        MsgVoiceReadEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public Integer value() {
            return value;
        }
    }

    /**
     * MIME type strings for picture, voice and video attachments; MIME_FILE is the entry for other
     * files.
     */
    public enum AttachMimeType {
        MIME_PICTURE("image/jpeg", "图片"),
        MIME_VOICE("audio/amr","语音"),
        MIME_VIDEO("video/mp4","视频"),
        MIME_FILE("","其他文件");

        private String value;
        private String strName;

        AttachMimeType(String value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Attachment kinds 0 to 4 plus 100 and 101; MsgTypeEnum.getVauleOf maps message types onto the
     * first five.
     */
    public enum AttachType {
        NONE(0,"无附件"),PICTURE(1,"图片"),VOICE(2,"语音"),VIDEO(3,"视频"),FILE(4, "其他文件"),PICTURE_WITH_SOURCE(101,"原图"),TWO_IMG_PATH(100,"图片二次地址");
        private int value;
        private String strName;

        AttachType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }

    /**
     * Message types -1 to 8 plus 10; no constant uses 9.
     */
    public enum MsgTypeEnum {
        SYSINFO(-1,"系统消息"),
        TEXT(0,"文本"),
        IMAGE(1,"图片"),
        VOICE(2,"语音"),
        VIDEO(3,"视频"),
        LOCATION(4,"位置"),
        FILE(5,"文件"),
        LINK(6,"链接"),
        READ(7,"通告"),
        RED_PACKET(8,"红包"),
        BACK_MSG(10,"撤回消息")
        ;

        private int value;
        private String strName;

        MsgTypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Scans by code and returns the label: getNameByValue(10) gives BACK_MSG's label, while 9
         * returns null.
         */
        public static String getNameByValue(int value){
            for(MsgTypeEnum typeEnum : MsgTypeEnum.values()){
                if(typeEnum.value() == value){
                    return typeEnum.strName;
                }
            }
            return null;
        }
        /**
         * Chained conditionals compare against the enum's own codes: 1 maps to PICTURE, 2 to
         * VOICE, 3 to VIDEO, 5 to FILE, and 0, 4 and every other int, including -1, 6 and 10, map
         * to NONE. It never returns null and never yields PICTURE_WITH_SOURCE or TWO_IMG_PATH.
         */
        public static AttachType getVauleOf(int value){
            return value == TEXT.value ? AttachType.NONE :
                   value == IMAGE.value ? AttachType.PICTURE :
                   value == VOICE.value ? AttachType.VOICE:
                   value == VIDEO.value ? AttachType.VIDEO :
                   value == LOCATION.value ? AttachType.NONE :
                   value == FILE.value ? AttachType.FILE:
                   AttachType.NONE;
        }
    }

    /**
     * Conversation kinds with string codes "0" and "1"; compare value() with equals.
     */
    public enum TLType {
        TALK("0","聊天"),DISCUSS("1","会议");
        private String value;
        private String strName;

        TLType(String value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Bound state as 1 and unbound as 2, not 1 and 0.
     */
    public enum BindType {
        BINDED(1,"已绑定"),UNBIND(2,"未绑定");
        private int value;
        private String strName;

        BindType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }
    /**
     * Share kinds with string codes "1" to "4", separate from ShareTypeEnum's int codes.
     */
    public enum ShareType {
        WEBO("1","同事圈分享"),TASK("2","任务进展分享"),WORK_CENTER("3","工作圈分享"),RECORD("4","施工日记");
        private String value;
        private String strName;

        ShareType(String value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Repeat rules with codes 1 to 8; both a label lookup and a code lookup are provided.
     */
    public enum RemindType {
        REMIND_ONLY(1,"仅一次"),
        REMIND_DAY(2,"每天"),
        REMIND_WEEKDAY(3,"每工作日（周一到周五）"),
        REMIND_WEEK(4,"每周"),
        REMIND_MONTH(5,"每月"),
        REMIND_YEAR(6,"每年"),
        REMIND_NO(7,"从不提醒"),
        REMIND_CUSTOM(8,"自定义提醒");
        private int value;
        private String strName;

        RemindType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        /**
         * Matches by exact label equality; each constant's label is non-null, so a null argument
         * matches nothing and returns null instead of throwing. Extra spaces or a different label
         * text also return null.
         */
        public static RemindType nameOf(String strName) {
            for(RemindType type : RemindType.values()){
                if(type.strName().equals(strName)){
                    return type;
                }
            }
            return null;
        }
        /**
         * valueOf(7) returns REMIND_NO; 0 or 9 return null.
         */
        public static RemindType valueOf(int value) {
            for(RemindType type : RemindType.values()){
                if(type.value == value){
                    return type;
                }
            }
            return null;
        }
    }
    
    /**
     * Media kinds 1 to 3 whose labels equal their constant names.
     */
    public enum MediaType {
        
        IMAGE(1,"IMAGE"),VIDEO(2,"VIDEO"),FILE(3,"FILE");
        

        private MediaType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        private int value;
        private String strName;

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }

    /**
     * Background source, 1 for a drawable and 2 for a path; value() is a boxed Integer.
     */
    public enum TalkBgImgType {
        DRAWABLE(1,"DRAWABLE"),PATH(2, "PATH");

        private Integer value;
        private String strName;
        TalkBgImgType(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * Allow and forbid as 1 and 2, returned boxed.
     */
    public enum AddManType {
        ALLOW(1,"ALLOW"),FORBID(2, "FORBID");

        private Integer value;
        private String strName;
        AddManType(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * Document scope codes 1 and 2, returned boxed.
     */
    public enum DocumentType {
        MY(1,"MY"),COMPANY(2, "COMPANY");

        private Integer value;
        private String strName;
        DocumentType(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * Item kinds, 1 for file and 2 for the other kind; value() is a boxed Integer.
     */
    public enum DocType {
        FILE(1,"文件"),DOC(2,"目录");

        private Integer value;
        private String strName;
        DocType(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * Two states, 1 and 2; ATTENTION's label begins with a space, which exact comparisons must
     * include.
     */
    public enum WeboAttentEnum {
        ATTENTION(1," 关注"),UN_ATTENTION(2,"未关注");

        private Integer value;
        private String strName;
        WeboAttentEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * Two codes, 1 and 2, whose labels begin with or lack a leading space; only the code should be
     * compared.
     */
    public enum LoginJoinIsModifyPwdEnum {
        INEDIT_PWD(1," 不强制"),NOTEDIT_PWD(2,"强制");

        private Integer value;
        private String strName;
        LoginJoinIsModifyPwdEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * List kinds 1 to 4; NORMAL's label begins with a space.
     */
    public enum WeboListTypeEnum{
        NORMAL(1," normal"),ATTENTION(2,"attention"),AT(3,"at"),CATEGORY(4,"category");
        private int value;
        private String strName;

        WeboListTypeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }

    /**
     * Report modes 1 and 2 with boxed codes.
     */
    public enum ReportStatusEnum {
        ALL_DAY(1," 全天上报"),CHECK_RULE(2,"按考勤规则中的上班时间上报");

        private Integer value;
        private String strName;
        ReportStatusEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
        /**
         * Never returns null: ALL_DAY's code returns ALL_DAY, and anything unmatched, including a
         * null argument, which compares false against every constant, falls back to CHECK_RULE.
         */
        public static ReportStatusEnum valueOf(Integer value){
            for(ReportStatusEnum rse : ReportStatusEnum.values()){
                if(rse.value == value){
                    return rse;
                }
            }
            return CHECK_RULE;
        }
    }

    /**
     * On and off reporting flags as 1 and 2, boxed.
     */
    public enum ReportPositonEnum {
        OPEN_REPORT(1," 上报"),NO_REPORT(2,"不上报");

        private Integer value;
        private String strName;

        ReportPositonEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public Integer value() {
            return value;
        }
    }

    /**
     * Public and private settings as 1 and 2, boxed.
     */
    public enum CheckinSetEnum {
        CHECKIN_PUBLIC(1," 公开"),CHECKIN_PRIVATE(2,"不公开");

        private Integer value;
        private String strName;

        CheckinSetEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public Integer value() {
            return value;
        }
    }

    /**
     * Two reminder scopes, 1 and 2, boxed.
     */
    public enum WeboSetTipEnum {
        TIP_ALL(1," 全部提醒"),
        TIP_ATTENTION(2,"仅关注提醒");
        private Integer value;
        private String strName;
        WeboSetTipEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }
    /**
     * Voice and silence as 1 and 2, boxed.
     */
    public enum VoiceTypeEnum {
        VOICE(1," VOICE"),SILENCE(2,"SILENCE");

        private Integer value;
        private String strName;
        VoiceTypeEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }
    /**
     * Two entry kinds, 1 and 2, boxed.
     */
    public enum CompanyPlugEnum {
        PLUG_IN(1," PLUG_IN"),URL(2,"URL");

        private Integer value;
        private String strName;
        CompanyPlugEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }
        public Integer value() {
            return value;
        }
    }

    /**
     * Quick-action codes 1 to 11, each with a label; value() is boxed, so comparisons should unbox
     * or use equals.
     */
    public enum TitlePopQuickEnum {
        TALK(1," TALK"), DISCUSS(2,"DISCUSS"), WEBO(3,"WEBO"), TASK(4,"TASK"),
        PROJECT(5,"PROJECT"),TMP(6,"tmp"),ADD_FRIEND(7,"ADD_FRIEND"),ADD_PUNCH(8,"ADD_PUNCH"),ADD_VISIT(9,"ADD_VISIT"),
        ADD_APPROVAL(10,"ADD_APPROVAL"),
        ALL_READED(11,"ALL_READED");

        private Integer value;
        private String strName;

        TitlePopQuickEnum(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public Integer value() {
            return value;
        }
    }

    /**
     * Two download kinds, 1 and 2, boxed.
     */
    public enum DownloadType {
        SYTEVIO(1,"SYTEVIO"),REAL(2,"REAL");
        private Integer value;
        private String strName;
        DownloadType(Integer value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public Integer value() {
            return value;
        }
    }

    /**
     * Two filter choices, 1 and 2, with a lookup by code.
     */
    public enum TaskSaixuanType {
        ALL(1,"全部任务"),NOT_ALL(2,"不看项目下的任务");
        private int value;
        private String strName;

        TaskSaixuanType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
        /**
         * valueOf(2) returns NOT_ALL; any other unmatched code returns null.
         */
        public static TaskSaixuanType valueOf(int value){
            for(TaskSaixuanType type : TaskSaixuanType.values()){
                if(type.value == value){
                    return type;
                }
            }
            return null;
        }
    }
    /**
     * Text sizes: value() is a size in the same unit for each constant and portion() its ratio to
     * NORMAL's 16, for example 14/16 = 0.875 and 22/16 = 1.375. A new size should keep portion
     * equal to value divided by 16.
     */
    public enum FontSizeType {
        SMALL(14,"小",0.875f),NORMAL(16,"标准",1.0f),BIG(18,"大",1.125f),VERY_BIG(20,"超大",1.25f),VERY_VERY_BIG(22,"特大",1.375f);
        private int value;
        private String strName;
        /**
         * Scale factor relative to NORMAL, stored rather than computed, so it must be kept in step
         * with value by hand.
         */
        private float portion;
        FontSizeType(int value, String strName,float portion) {
            this.value = value;
            this.strName = strName;
            this.portion = portion;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public float portion() {
            return portion;
        }

        /**
         * Looks up by size, not position: valueOf(18) returns BIG, while 15 or 0 return null.
         */
        public static FontSizeType valueOf(int value){
            for(FontSizeType type : FontSizeType.values()){
                if(type.value == value){
                    return type;
                }
            }
            return null;
        }

    }


    /**
     * Two request flags, 1 waiting and 2 accepted.
     */
    public enum MemberReqFlagType {
        WAIT(1,"等待验证"),ACCEPT(2,"接受");
        private int value;
        private String strName;

        MemberReqFlagType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }

    /**
     * Two member states, 1 and 2, each with a label.
     */
    public enum MemberReqType {
        UNADD(1,"未添加"),ADDED(2,"已添加");
        private int value;
        private String strName;

        MemberReqType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

    }

}
