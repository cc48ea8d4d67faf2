// Stands in for the app's real backend server: the request types the app sends (by EnumData.RequestType number),
// done for real on data held in memory: accounts and verification codes, user info, cloud folders and files,
// records and their addresses, note types, server time, app version, undelivered messages, push client ids, day logs.
package cn.dorbetec.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Service {

	// EnumData.RequestType 的编号
	static final int GET_VERIFICATION_CODE = 101, CHECK_VERIFICATION_CODE = 102, GET_VERIFICATION_CODE_FOR_FIND_PWD = 107,
			REG_BY_PHONE_NO_NEW = 108, SET_NEW_PWD = 109, LOGIN = 202, QQ_LOGIN = 203, EMAIL_SEND_CODE = 206,
			EMAIL_CHECK_CODE = 207, EMAIL_SEND_CODE_BIND = 208, REPORTE_MSG_ARRIVED = 210, EMAIL_UPDATE_PWD = 211,
			LOGIN_WX = 220, LOGIN_PHONE = 221, LOGIN_PHONE_CHECK = 222, APP_UPDATE = 230, GET_USER_INFO = 301,
			MODIFY_USER_INFO = 302, MODIFY_PW = 309, REPORT_GETUI_CLIENTID = 312, CLEAN_GETUI_CLIENTID = 313,
			GET_VERIFICATION_CODE_BINDPHONE = 314, CHECK_VERIFICATION_CODE_BINDPHONE = 315, UNBIND_PHONE_REQ = 316,
			UNBIND_PHONE_CHECK_VERIFICATION_CODE = 317, MODIFY_PW_CONSTRAINT = 318, EMAIL_CHECK_CODE_BIND = 319,
			REPORT_LOG = 321, GET_MSG_UNARRIVED_NEW = 371, REPORT_MSG_ARRIVED = 372, FOLD_ADD = 1101,
			FOLD_NAME_UPDATE = 1102, FOLD_DELETE = 1104, FILE_ADD = 1111, FILE_NAME_UPADTE = 1112, FILE_DELETE = 1113,
			FOLD_FILE_QUERY = 1115, FOLD_MOVE_ORDER = 1119, FILE_MOVE_ORDER = 1132, GET_SYSTIME = 1550,
			CHECKIN_ADD = 3301, CHECKIN_LIST = 3302, CHECKIN_DELETE = 3303, CHECKIN_DETAIL = 3304,
			RECORD_HISTORY_LIST = 3305, NEW_RECORD_ADDR = 3306, REMOVE_RECORD_ADDR = 3307, EDIT_RECORD_ADDR = 3308,
			GET_RECORD_NOTE_TYPE_DATA = 3310;
	// EnumData.ErrorCodeType 的编号：校验失败、未登录（用户无效）、验证码过期、记录不存在、未知请求
	static final int SIGN_VALID_ERROR = -19, USER_IS_LEAVE = -213, AUTH_MOBILE_SEND_LIMIT = -251, NOT_EXIST = -552,
			CLIENT_SYS_ERROR = -10005;

	static final long CODE_LIFE = 5 * 60 * 1000L;
	static final int PAGE_SIZE = 15;
	static final String ROOT = "-1";
	static final String[] NOTE_TYPES = { "质量", "安全", "进度", "图纸模型", "其他" };

	static class User {
		String mid, mobile, email, openId, pwd, mName, mLogo, mNo, cityId, cityName, mSign, clientId, joinStatus = "1";
		Integer sex;
		boolean initPwd;
		int noUpdateCount;
		final List<String> logs = new ArrayList<>();

		Map<String, Object> login() {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("mid", mid);
			m.put("coId", "1000");
			m.put("mName", mName);
			m.put("mLogo", mLogo);
			m.put("mobile", mobile);
			m.put("email", email);
			m.put("pwdStatus", pwd != null ? "1" : "0");
			m.put("isModifypwd", initPwd ? 2 : 1);
			m.put("joinStatus", joinStatus);
			return m;
		}

		Map<String, Object> info() {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("mid", mid);
			m.put("mName", mName);
			m.put("mLogo", mLogo);
			m.put("mNo", mNo);
			m.put("sex", sex);
			m.put("cityId", cityId);
			m.put("cityName", cityName);
			m.put("mSign", mSign);
			m.put("mobile", mobile);
			m.put("bindStatus", mobile != null ? 1 : 2);
			m.put("email", email);
			m.put("bindEmailStatus", email != null ? 1 : 2);
			m.put("no_update_count", noUpdateCount);
			return m;
		}
	}

	static class Code {
		String code;
		long expires;
		boolean verified, used;
	}

	static class StoredFile {
		String id, mid, name, mime, type;
		byte[] bytes;
	}

	class Doc {
		String docId, mid, parentId, docName;
		int docType, orderNum;
		long cdate;
		StoredFile file;

		Map<String, Object> map() {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("docId", docId);
			m.put("docName", docName);
			m.put("docType", docType);
			// 应用以 null 表示根目录
			m.put("parentId", ROOT.equals(parentId) ? null : parentId);
			m.put("orderNum", orderNum);
			m.put("cdate", cdate);
			m.put("mid", mid);
			m.put("fileSize", file == null ? 0 : kb(file));
			if (file != null) {
				m.put("type", file.type == null ? 4 : Integer.valueOf(file.type));
				m.put("url", server.fileUrl(file.id));
			}
			return m;
		}
	}

	static class Msg {
		String sendNo, mid, content;
		int btype;
		boolean delivered;
	}

	final StubServer server;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Code> codes = new HashMap<>();
	final Map<String, StoredFile> files = new HashMap<>();
	final Map<String, Doc> docs = new LinkedHashMap<>();
	// 日志与历史地址，按 noteId / positionId
	final Map<String, Map<String, Object>> records = new LinkedHashMap<>();
	final Map<String, Map<String, Object>> addrs = new LinkedHashMap<>();
	final List<Msg> msgs = new ArrayList<>();
	final Map<String, String> cities = Regions.load();
	Map<String, Object> version;
	private long seq = 1000;
	private final Random random = new Random();

	Service(StubServer server) {
		this.server = server;
	}

	String next() {
		return String.valueOf(++seq);
	}

	User newUser(String name) {
		User u = new User();
		u.mid = String.valueOf(10000 + users.size() + 1);
		u.mName = name;
		users.put(u.mid, u);
		return u;
	}

	// 登录号：手机号、邮箱或第三方 openId
	User findUser(String no) {
		for (User u : users.values()) {
			if (no != null && (no.equals(u.mobile) || no.equalsIgnoreCase(u.email) || no.equals(u.openId))) {
				return u;
			}
		}
		return null;
	}

	synchronized String handle(Map<String, String> p, StubServer.Upload up) {
		int itype = Integer.parseInt(p.get("itype"));
		String phone = p.get("phoneNo"), email = p.get("email");
		switch (itype) {
		case LOGIN:
			return login(p);
		case QQ_LOGIN:
		case LOGIN_WX:
			return openLogin(p);
		case GET_VERIFICATION_CODE:
			return findUser(phone) != null ? err(SIGN_VALID_ERROR, "该手机号已注册") : sendCode(phone);
		case GET_VERIFICATION_CODE_FOR_FIND_PWD:
			return findUser(phone) == null ? err(NOT_EXIST, "该手机号未注册") : sendCode(phone);
		case LOGIN_PHONE:
			return sendCode(phone);
		case EMAIL_SEND_CODE:
			return findUser(email) == null ? err(NOT_EXIST, "该邮箱未绑定账号") : sendCode(email);
		case CHECK_VERIFICATION_CODE:
			return done(checkCode(phone, p.get("checkCode"), false));
		case EMAIL_CHECK_CODE:
			return done(checkCode(email, p.get("checkCode"), false));
		case LOGIN_PHONE_CHECK:
			return phoneLogin(phone, p.get("checkCode"));
		case REG_BY_PHONE_NO_NEW:
			return register(p);
		case SET_NEW_PWD:
		case EMAIL_UPDATE_PWD:
			return newPwd(phone != null ? phone : email, p.get("pwd"));
		case GET_SYSTIME:
			return ok(System.currentTimeMillis(), null);
		case APP_UPDATE:
			return ok(version, null);
		case GET_RECORD_NOTE_TYPE_DATA:
			return ok(null, noteTypes());
		}
		User me = users.get(p.get("mid"));
		if (me == null) {
			return err(USER_IS_LEAVE, "请先登录");
		}
		if (up != null) {
			return ok(attach(store(me, up, p.get("fileType"))), null);
		}
		switch (itype) {
		case GET_USER_INFO:
			return ok(me.info(), null);
		case MODIFY_USER_INFO:
			return modifyInfo(me, p);
		case MODIFY_PW:
			if (me.pwd != null && !me.pwd.equals(md5(p.get("oldPwd")))) {
				return err(SIGN_VALID_ERROR, "原密码错误");
			}
			// 与强制修改相同，不再要求修改初始密码
		case MODIFY_PW_CONSTRAINT:
			me.pwd = md5(p.get("pwd"));
			me.initPwd = false;
			return ok(null, null);
		case GET_VERIFICATION_CODE_BINDPHONE:
			return takenByOther(me, phone) ? err(SIGN_VALID_ERROR, "该手机号已被绑定") : sendCode(phone);
		case UNBIND_PHONE_REQ:
			return phone == null || !phone.equals(me.mobile) ? err(NOT_EXIST, "未绑定该手机号") : sendCode(phone);
		case CHECK_VERIFICATION_CODE_BINDPHONE:
		case UNBIND_PHONE_CHECK_VERIFICATION_CODE: {
			String e = takenByOther(me, phone) ? err(SIGN_VALID_ERROR, "该手机号已被绑定") : checkCode(phone, p.get("checkCode"), true);
			if (e == null) {
				me.mobile = itype == CHECK_VERIFICATION_CODE_BINDPHONE ? phone : null;
			}
			return done(e);
		}
		case EMAIL_SEND_CODE_BIND:
			// optype 1 更换、2 绑定、3 解绑
			if ("3".equals(p.get("optype"))) {
				return email == null || !email.equalsIgnoreCase(me.email) ? err(NOT_EXIST, "未绑定该邮箱") : sendCode(email);
			}
			return takenByOther(me, email) ? err(SIGN_VALID_ERROR, "该邮箱已被绑定") : sendCode(email);
		case EMAIL_CHECK_CODE_BIND: {
			// optype 1 更换、2 绑定、4 解绑
			String e = takenByOther(me, email) ? err(SIGN_VALID_ERROR, "该邮箱已被绑定") : checkCode(email, p.get("checkCode"), true);
			if (e == null) {
				me.email = "4".equals(p.get("optype")) ? null : email;
			}
			return done(e);
		}
		case REPORT_GETUI_CLIENTID:
			me.clientId = p.get("mFlag");
			return ok(null, null);
		case CLEAN_GETUI_CLIENTID:
			me.clientId = null;
			return ok(null, null);
		case REPORT_LOG:
			me.logs.add(LocalDate.now() + " " + p.get("wqVer") + " " + p.get("model"));
			return ok(null, null);
		case GET_MSG_UNARRIVED_NEW:
			return unarrived(me, p.get("btype"));
		case REPORT_MSG_ARRIVED:
			return arrived(me, p.get("sendNos"));
		case REPORTE_MSG_ARRIVED:
			return arrived(me, p.get("sendNo"));
		}
		return handleData(me, itype, p);
	}

	// 云盘目录与文件、施工日志、历史地址
	private String handleData(User me, int itype, Map<String, String> p) {
		switch (itype) {
		case FOLD_FILE_QUERY: {
			List<Doc> l = children(me, parent(p.get("docParentId")));
			int size = num(p.get("size"), PAGE_SIZE), from = (num(p.get("page"), 1) - 1) * size;
			List<Object> out = new ArrayList<>();
			for (int i = from; i < Math.min(l.size(), from + size); i++) {
				out.add(l.get(i).map());
			}
			return ok(null, out);
		}
		case FOLD_ADD: {
			String parent = parent(p.get("classifyPid"));
			return folderMissing(me, parent) ? err(NOT_EXIST, "目录不存在") : ok(addDoc(me, parent, 2, p.get("classifyName"), null).map(), null);
		}
		case FILE_ADD: {
			String parent = parent(p.get("classifyId"));
			if (folderMissing(me, parent)) {
				return err(NOT_EXIST, "目录不存在");
			}
			List<Object> out = new ArrayList<>();
			for (StoredFile f : myFiles(me, p.get("fiIds"))) {
				out.add(addDoc(me, parent, 1, f.name, f).map());
			}
			return out.isEmpty() ? err(NOT_EXIST, "文件不存在") : ok(null, out);
		}
		case FOLD_NAME_UPDATE:
		case FILE_NAME_UPADTE: {
			boolean fold = itype == FOLD_NAME_UPDATE;
			Doc d = myDoc(me, p.get(fold ? "classifyId" : "documentId"), fold ? 2 : 1);
			if (d == null) {
				return err(NOT_EXIST, "记录不存在");
			}
			d.docName = p.get(fold ? "classifyName" : "documentName");
			return ok(d.map(), null);
		}
		case FOLD_DELETE:
		case FILE_DELETE: {
			boolean fold = itype == FOLD_DELETE;
			Doc d = myDoc(me, p.get(fold ? "classifyId" : "documentId"), fold ? 2 : 1);
			if (d == null) {
				return err(NOT_EXIST, "记录不存在");
			}
			remove(d);
			return ok(null, null);
		}
		case FOLD_MOVE_ORDER:
		case FILE_MOVE_ORDER: {
			boolean fold = itype == FOLD_MOVE_ORDER;
			Doc d = myDoc(me, p.get(fold ? "classifyId" : "documentId"), fold ? 2 : 1);
			List<Doc> l = d == null ? Collections.<Doc>emptyList() : children(me, d.parentId);
			// orderNum -1 上移，1 下移：与相邻一项交换序号
			int i = l.indexOf(d) + ("-1".equals(p.get("orderNum")) ? -1 : 1);
			if (d == null || i < 0 || i >= l.size()) {
				return err(NOT_EXIST, d == null ? "记录不存在" : "已无可交换的位置");
			}
			Doc o = l.get(i);
			int t = o.orderNum;
			o.orderNum = d.orderNum;
			d.orderNum = t;
			return ok(null, null);
		}
		case CHECKIN_ADD:
			return ok(Collections.singletonMap("id", addRecord(me, p)), null);
		case CHECKIN_LIST: {
			long before = num(p.get("startDate"), 0L);
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> r : records.values()) {
				if (me.mid.equals(r.get("createId")) && (before <= 0 || (Long) r.get("signDate") < before)) {
					l.add(r);
				}
			}
			l.sort(Comparator.comparing((Map<String, Object> r) -> (Long) r.get("signDate")).reversed());
			return ok(null, l.subList(0, Math.min(l.size(), num(p.get("size"), PAGE_SIZE))));
		}
		case CHECKIN_DETAIL:
		case CHECKIN_DELETE: {
			Map<String, Object> r = records.get(p.get("noteId"));
			if (r == null || !me.mid.equals(r.get("createId"))) {
				return err(NOT_EXIST, "记录不存在");
			}
			if (itype == CHECKIN_DELETE) {
				records.remove(p.get("noteId"));
			}
			return ok(r, null);
		}
		case RECORD_HISTORY_LIST: {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> a : addrs.values()) {
				if (me.mid.equals(a.get("mid"))) {
					l.add(a);
				}
			}
			int size = num(p.get("size"), PAGE_SIZE), from = (num(p.get("page"), 1) - 1) * size;
			return ok(null, l.subList(Math.min(l.size(), from), Math.min(l.size(), from + size)));
		}
		case NEW_RECORD_ADDR: {
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("positionId", next());
			a.put("positionList", p.get("notePosition"));
			a.put("status", "1");
			a.put("mid", me.mid);
			addrs.put((String) a.get("positionId"), a);
			return ok(a, null);
		}
		case EDIT_RECORD_ADDR:
		case REMOVE_RECORD_ADDR: {
			Map<String, Object> a = addrs.get(p.get("positionId"));
			if (a == null || !me.mid.equals(a.get("mid"))) {
				return err(NOT_EXIST, "记录不存在");
			}
			if (itype == EDIT_RECORD_ADDR) {
				a.put("positionList", p.get("notePosition"));
			} else {
				addrs.remove(p.get("positionId"));
			}
			return ok(a, null);
		}
		}
		return err(CLIENT_SYS_ERROR, "不支持的请求 " + itype);
	}

	private String login(Map<String, String> p) {
		User u = findUser(p.get("loginNo"));
		if (u == null) {
			return err(NOT_EXIST, "账号不存在");
		}
		if (u.pwd == null || !u.pwd.equals(p.get("pwd"))) {
			return err(SIGN_VALID_ERROR, "密码错误");
		}
		return ok(u.login(), null);
	}

	// QQ / 微信登录：首次登录即建号（joinStatus 3 为新注册）
	private String openLogin(Map<String, String> p) {
		String openId = p.get("loginNo");
		User u = null;
		for (User x : users.values()) {
			if (openId != null && openId.equals(x.openId)) {
				u = x;
			}
		}
		if (u == null) {
			u = newUser(p.get("mName"));
			u.openId = openId;
			u.mLogo = p.get("mLogo");
			u.sex = p.get("sex") == null ? null : Integer.valueOf(p.get("sex"));
			u.joinStatus = "3";
		}
		Map<String, Object> m = u.login();
		u.joinStatus = "1";
		return ok(m, null);
	}

	// 短信登录：号码未注册时只确认验证码，随后由 REG_BY_PHONE_NO_NEW 注册
	private String phoneLogin(String phone, String code) {
		User u = findUser(phone);
		String e = checkCode(phone, code, u != null);
		return e != null ? e : ok(u == null ? null : u.login(), null);
	}

	private String register(Map<String, String> p) {
		String phone = p.get("phoneNo");
		if (findUser(phone) != null) {
			return err(SIGN_VALID_ERROR, "该手机号已注册");
		}
		if (!useVerified(phone)) {
			return err(NOT_EXIST, "请先验证手机号");
		}
		User u = newUser(p.get("mName"));
		u.mobile = phone;
		u.pwd = md5(p.get("pwd"));
		return ok(u.login(), null);
	}

	private String newPwd(String no, String pwd) {
		User u = findUser(no);
		if (u == null) {
			return err(NOT_EXIST, "账号不存在");
		}
		if (!useVerified(no)) {
			return err(NOT_EXIST, "请先校验验证码");
		}
		u.pwd = md5(pwd);
		u.initPwd = false;
		return ok(null, null);
	}

	private String modifyInfo(User me, Map<String, String> p) {
		if (p.get("mName") != null) {
			me.mName = p.get("mName");
		}
		if (p.get("mNo") != null && !p.get("mNo").equals(me.mNo)) {
			me.mNo = p.get("mNo");
			me.noUpdateCount++;
		}
		if (p.get("sex") != null) {
			me.sex = Integer.valueOf(p.get("sex"));
		}
		if (p.get("cityId") != null) {
			me.cityId = p.get("cityId");
			me.cityName = cities.get(me.cityId);
		}
		if (p.get("mLogo") != null) {
			me.mLogo = p.get("mLogo");
		}
		if (p.get("mSign") != null) {
			me.mSign = p.get("mSign");
		}
		return ok(me.info(), null);
	}

	private boolean takenByOther(User me, String no) {
		User u = findUser(no);
		return u != null && u != me;
	}

	// 验证码：打印到控制台当作“发送”，5 分钟内有效
	private String sendCode(String target) {
		Code c = new Code();
		c.code = String.format("%06d", random.nextInt(1000000));
		c.expires = System.currentTimeMillis() + CODE_LIFE;
		codes.put(target, c);
		System.out.println("code for " + target + ": " + c.code);
		System.out.flush();
		return ok(null, null);
	}

	// 校验成功返回 null；use 为 true 时验证码随即作废，否则留待注册、重设密码使用
	private String checkCode(String target, String code, boolean use) {
		Code c = target == null ? null : codes.get(target);
		if (c == null || c.used) {
			return err(NOT_EXIST, "请先获取验证码");
		}
		if (c.expires < System.currentTimeMillis()) {
			return err(AUTH_MOBILE_SEND_LIMIT, "验证码已过期，请重新获取");
		}
		if (!c.code.equals(code)) {
			return err(SIGN_VALID_ERROR, "验证码错误");
		}
		c.verified = true;
		c.used = use;
		return null;
	}

	private boolean useVerified(String target) {
		Code c = target == null ? null : codes.get(target);
		if (c == null || !c.verified || c.used || c.expires < System.currentTimeMillis()) {
			return false;
		}
		c.used = true;
		return true;
	}

	private String unarrived(User me, String btype) {
		List<Object> l = new ArrayList<>();
		for (Msg m : msgs) {
			if (m.mid.equals(me.mid) && !m.delivered && (btype == null || btype.equals(String.valueOf(m.btype)))) {
				Map<String, Object> o = new LinkedHashMap<>();
				o.put("send_no", m.sendNo);
				o.put("mid", m.mid);
				o.put("btype", m.btype);
				o.put("content", m.content);
				o.put("warn_content", m.content);
				o.put("warn_type", "1");
				o.put("voiceType", "1");
				o.put("coId", "1000");
				l.add(o);
			}
		}
		// 有未到达消息时 ret 为条数
		return reply(l.size(), "查询执行完毕", null, l);
	}

	private String arrived(User me, String sendNos) {
		List<String> ids = Arrays.asList(String.valueOf(sendNos).split(","));
		for (Msg m : msgs) {
			if (m.mid.equals(me.mid) && ids.contains(m.sendNo)) {
				m.delivered = true;
			}
		}
		return ok(null, null);
	}

	private StoredFile store(User me, StubServer.Upload up, String type) {
		StoredFile f = new StoredFile();
		f.id = next();
		f.mid = me.mid;
		f.name = up.name;
		f.mime = up.mime;
		f.type = type;
		f.bytes = up.bytes;
		files.put(f.id, f);
		return f;
	}

	private Map<String, Object> attach(StoredFile f) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", f.id);
		m.put("url", server.fileUrl(f.id));
		m.put("name", f.name);
		m.put("type", f.type == null ? null : Integer.valueOf(f.type));
		m.put("fileSize", kb(f));
		return m;
	}

	private static long kb(StoredFile f) {
		return (f.bytes.length + 1023) / 1024;
	}

	private List<StoredFile> myFiles(User me, String ids) {
		List<StoredFile> l = new ArrayList<>();
		for (String id : String.valueOf(ids).split(",")) {
			StoredFile f = files.get(id.trim());
			if (f != null && f.mid.equals(me.mid)) {
				l.add(f);
			}
		}
		return l;
	}

	private String addRecord(User me, Map<String, String> p) {
		long now = System.currentTimeMillis(), sign = num(p.get("signDate"), now);
		List<Object> atts = new ArrayList<>();
		for (StoredFile f : myFiles(me, p.get("fiIds"))) {
			atts.add(attach(f));
		}
		String type = p.get("noteImgType");
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("noteId", next());
		r.put("createId", me.mid);
		r.put("recordType", 1);
		r.put("noteBody", p.get("noteContent"));
		r.put("signDate", sign);
		// signBegin：签到当天零点
		r.put("signBegin", Instant.ofEpochMilli(sign).atZone(ZoneId.systemDefault()).toLocalDate()
				.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
		r.put("gmtCreate", now);
		r.put("weather", p.get("weather"));
		r.put("noteImgType", type);
		r.put("noteImgName", type != null && type.matches("[1-5]") ? NOTE_TYPES[Integer.parseInt(type) - 1] : null);
		r.put("notePosition", p.get("notePosition"));
		r.put("addressName", p.get("adName") != null ? p.get("adName") : p.get("addr"));
		r.put("fileList", StubServer.json(atts));
		records.put((String) r.get("noteId"), r);
		return (String) r.get("noteId");
	}

	private static List<Object> noteTypes() {
		List<Object> l = new ArrayList<>();
		for (int i = 0; i < NOTE_TYPES.length; i++) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("dictId", String.valueOf(i + 1));
			m.put("dictValue", NOTE_TYPES[i]);
			m.put("dict_name", "施工日志");
			m.put("dict_key", "noteImgType");
			m.put("dict_type", 5401);
			m.put("status", 1);
			l.add(m);
		}
		return l;
	}

	// 目录在前，再按序号、创建时间
	private List<Doc> children(User me, String parent) {
		List<Doc> l = new ArrayList<>();
		for (Doc d : docs.values()) {
			if (d.mid.equals(me.mid) && d.parentId.equals(parent)) {
				l.add(d);
			}
		}
		l.sort(Comparator.comparingInt((Doc d) -> -d.docType).thenComparingInt(d -> d.orderNum).thenComparingLong(d -> -d.cdate));
		return l;
	}

	private Doc addDoc(User me, String parent, int type, String name, StoredFile f) {
		Doc d = new Doc();
		for (Doc s : children(me, parent)) {
			d.orderNum = Math.max(d.orderNum, s.orderNum);
		}
		d.orderNum++;
		d.docId = next();
		d.mid = me.mid;
		d.parentId = parent;
		d.docType = type;
		d.docName = name;
		d.file = f;
		d.cdate = System.currentTimeMillis();
		docs.put(d.docId, d);
		return d;
	}

	private Doc myDoc(User me, String id, int type) {
		Doc d = id == null ? null : docs.get(id);
		return d != null && d.mid.equals(me.mid) && d.docType == type ? d : null;
	}

	private boolean folderMissing(User me, String id) {
		return !ROOT.equals(id) && myDoc(me, id, 2) == null;
	}

	private void remove(Doc d) {
		docs.remove(d.docId);
		if (d.file != null) {
			files.remove(d.file.id);
		}
		for (Doc c : new ArrayList<>(docs.values())) {
			if (c.parentId.equals(d.docId)) {
				remove(c);
			}
		}
	}

	private static String parent(String id) {
		return id == null || id.isEmpty() ? ROOT : id;
	}

	private static int num(String s, int def) {
		return s == null || s.isEmpty() ? def : Integer.parseInt(s);
	}

	private static long num(String s, long def) {
		return s == null || s.isEmpty() ? def : Long.parseLong(s);
	}

	static String reply(int ret, String message, Object object, List<?> list) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ret", String.valueOf(ret));
		m.put("message", message);
		m.put("object", object);
		m.put("list", list);
		return StubServer.json(m);
	}

	static String ok(Object object, List<?> list) {
		return reply(0, "操作成功", object, list);
	}

	static String err(int code, String message) {
		return reply(code, message, null, null);
	}

	static String done(String error) {
		return error != null ? error : ok(null, null);
	}

	// 与 MD5Util.md32 相同：UTF-8，32 位小写
	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
