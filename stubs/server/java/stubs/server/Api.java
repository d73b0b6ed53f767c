// Stand-in for the app's backend calls under http://videoapp.example/videoapp/ (FamousRetrofitApi / RetrofitApi paths), answering from the data file.
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数 RequestInfo / DeviceInfo 是 Base64 编码的 JSON（与 EnginePublic 替身一致：famous 为标准字母表，
 * 其它为 URL 安全字母表）；回复是 {"message":"ok|no|logout", "datainfo"|"errinfo"|"outinfo":{...}}，
 * 同样 Base64 编码（OtherInfo 为明文）。服务设置在 content/config.json，书目在 content/catalog.json，
 * 用户等状态在 {@link Store} 的数据文件。计费不落账：订单只记录，不会把用户改成已付费。
 */
public class Api {
	public static final int PAGE_SIZE = 10;

	private final File mContentDir;
	private final SecureRandom mRandom = new SecureRandom();

	public Api(File contentDir) {
		mContentDir = contentDir;
	}

	/** 一次回复 */
	public static class Reply {
		public final String body;

		Reply(String body) {
			this.body = body;
		}
	}

	/** 一次请求的参数 */
	private static class Req {
		Map<String, String> query = new LinkedHashMap<String, String>();
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		Map<String, Object> device = new LinkedHashMap<String, Object>();
		boolean urlSafe;

		String get(String key) {
			Object value = info.get(key);
			return null == value ? "" : value.toString().trim();
		}

		boolean has(String key) {
			return info.containsKey(key) && null != info.get(key);
		}
	}

	public synchronized Reply handle(String name, String rawQuery, String body) {
		Req req = new Req();
		parseForm(rawQuery, req.query);
		parseForm(body, req.query);
		if ("OtherInfo".equals(name)) {
			return new Reply(Json.write(otherInfo(req)));
		}
		req.info = decodeParam(req.query.get("RequestInfo"), req);
		req.device = decodeParam(req.query.get("DeviceInfo"), req);

		Map<String, Object> state = Store.load();
		Map<String, Object> result;
		switch (name) {
			case "ANDonoff": result = andOnOff(state, req); break;
			case "ManageID": result = ok(new LinkedHashMap<String, Object>()); break;
			case "HideEdition": result = hideEdition(); break;
			case "AuthInfo": result = authInfo(state, req); break;
			case "PopUpDialog": result = popUpDialog(req); break;
			case "UserQue": result = userQue(state, req); break;
			case "UserLog": result = userLog(state, req); break;
			case "ObtainCode": result = obtainCode(state, req); break;
			case "UserReg": result = userReg(state, req); break;
			case "ForgePwd": result = forgePwd(state, req); break;
			case "AmendPwd": result = amendPwd(state, req); break;
			case "PerfectInfo": result = perfectInfo(state, req); break;
			case "AddInvitecode": result = addInvitecode(state, req); break;
			case "ObtainInvitecode": result = obtainInvitecode(state, req); break;
			case "Sharemoney": result = pageList(state, req, "shares", "USharelist"); break;
			case "Cashout": result = pageList(state, req, "cashouts", "UCashlist"); break;
			case "WXTransfer": result = no("提现服务暂未开通"); break;
			case "WXopenid": result = wxOpenid(state, req); break;
			case "InvestPage": result = investPage(); break;
			case "ANDRecMember":
			case "RecMember":
			case "WXNative": result = recordOrder(state, req, name); break;
			case "QueRecharge": result = authInfo(state, req); break;
			case "QueUserBook": result = queUserBook(state, req); break;
			case "QueUserCourse": result = queUserCourse(state, req); break;
			case "AddDelBook": result = addDelBook(state, req); break;
			case "Feedback": result = feedback(state, req); break;
			case "UserDeviceInfo": result = userDeviceInfo(state, req); break;
			case "Unsubscribe": result = unsubscribe(state, req); break;
			case "Bitmap": result = ok(new LinkedHashMap<String, Object>()); break;
			case "LackWord": result = lackWord(state, req); break;
			default: return null;
		}
		return new Reply(encode(Json.write(result), req.urlSafe));
	}

	// ---------------------------------------------------------------- 编码

	private static void parseForm(String raw, Map<String, String> out) {
		if (null == raw || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				out.put(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Base64（标准或 URL 安全）解出 JSON；不是 Base64 时按明文 JSON 读 */
	private static Map<String, Object> decodeParam(String value, Req req) {
		Map<String, Object> map = null;
		if (null != value && !value.trim().isEmpty()) {
			String text = value.trim();
			String json = null;
			try {
				json = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				try {
					json = new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
					req.urlSafe = true;
				} catch (IllegalArgumentException e1) {
					json = text;
				}
			}
			map = Json.parseObject(json);
			if (null == map) {
				map = Json.parseObject(text);
			}
		}
		return null == map ? new LinkedHashMap<String, Object>() : map;
	}

	private static String encode(String json, boolean urlSafe) {
		byte[] data = json.getBytes(StandardCharsets.UTF_8);
		return urlSafe ? Base64.getUrlEncoder().encodeToString(data) : Base64.getEncoder().encodeToString(data);
	}

	// ---------------------------------------------------------------- 回复

	private static Map<String, Object> ok(Map<String, Object> dataInfo) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("message", "ok");
		map.put("datainfo", dataInfo);
		return map;
	}

	private static Map<String, Object> no(String content) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("message", "no");
		Map<String, Object> err = new LinkedHashMap<String, Object>();
		err.put("Type", "Toast");
		err.put("Content", content);
		map.put("errinfo", err);
		return map;
	}

	private static Map<String, Object> logout(String content) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("message", "logout");
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("Type", "Logout");
		out.put("Content", content);
		map.put("outinfo", out);
		return map;
	}

	private static Map<String, Object> content(String text) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Content", text);
		return data;
	}

	// ---------------------------------------------------------------- 文件

	private Map<String, Object> readJson(String name) {
		try {
			Map<String, Object> map = Json.parseObject(new String(
					Files.readAllBytes(new File(mContentDir, name).toPath()), StandardCharsets.UTF_8));
			if (null != map) {
				return map;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new LinkedHashMap<String, Object>();
	}

	private Map<String, Object> config() {
		return readJson("config.json");
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> catalog() {
		List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
		for (Object item : Store.list(readJson("catalog.json"), "books")) {
			if (item instanceof Map) {
				books.add((Map<String, Object>) item);
			}
		}
		return books;
	}

	/** 按书号找书，没有书号时按书名 */
	private Map<String, Object> findBook(String indexNum, String bookName) {
		for (Map<String, Object> book : catalog()) {
			if (!indexNum.isEmpty() && indexNum.equals(Store.str(book, "IndexNum"))) {
				return book;
			}
		}
		if (indexNum.isEmpty() && !bookName.isEmpty()) {
			for (Map<String, Object> book : catalog()) {
				if (bookName.equals(Store.str(book, "BookName"))) {
					return book;
				}
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 用户

	private static Map<String, Object> user(Map<String, Object> state, String phone) {
		if (phone.isEmpty()) {
			return null;
		}
		Object user = Store.map(state, "users").get(phone);
		return user instanceof Map ? Store.map(Store.map(state, "users"), phone) : null;
	}

	/** 大陆 11 位或香港 8 位（与应用的 PhoneFormatCheckUtils 一致） */
	private static boolean isPhone(String phone) {
		return phone.matches("1\\d{10}|[5689]\\d{7}");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 会员：Author 为 VIP 且未过期（只有测试会改数据文件设成这样） */
	private static boolean isVip(Map<String, Object> user) {
		if (null == user || !"VIP".equals(Store.str(user, "Author"))) {
			return false;
		}
		String expire = Store.str(user, "Expire");
		return expire.isEmpty() || expire.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
	}

	private static Map<String, Object> userData(Map<String, Object> user, String phone) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String key : new String[]{"Userid", "Author", "Expire", "Headimg", "NickName", "School", "Grade", "Region"}) {
			data.put(key, Store.str(user, key));
		}
		data.put("ZipData", "");
		return data;
	}

	/** 启动开关；后台停用的账号（用户记录里 "Frozen": true，只有测试会这样改数据文件）得到错误提示 */
	private Map<String, Object> andOnOff(Map<String, Object> state, Req req) {
		Map<String, Object> user = user(state, req.get("Telephone"));
		if (null != user && "true".equals(Store.str(user, "Frozen"))) {
			return no("该账号已被停用，请联系客服");
		}
		Map<String, Object> config = config();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String key : new String[]{"XmlPath", "FirstPage", "CourseXml", "onoff", "DisableValue",
				"ControlFile", "ModuleView", "SingSound"}) {
			data.put(key, config.get(key));
		}
		return ok(data);
	}

	private Map<String, Object> hideEdition() {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("ControlFile", config().get("ControlFile"));
		return ok(data);
	}

	private Map<String, Object> authInfo(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (phone.isEmpty()) {
			data.put("Author", "");
			data.put("Expire", "");
			return ok(data);
		}
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return logout("账号不存在，请重新登录");
		}
		data.put("Author", Store.str(user, "Author"));
		data.put("Expire", Store.str(user, "Expire"));
		return ok(data);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> popUpDialog(Req req) {
		String type = req.get("TypeInfo");
		Object dialog = config().get(type);
		if (dialog instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("message", "ok");
			map.putAll((Map<String, Object>) dialog);
			return map;
		}
		return ok(new LinkedHashMap<String, Object>());
	}

	private Map<String, Object> userQue(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		if (phone.isEmpty()) {
			return no("请输入手机号");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("UserReg", null == user(state, phone) ? "no" : "ok");
		return ok(data);
	}

	private Map<String, Object> userLog(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		if (phone.isEmpty()) {
			return no("请输入手机号");
		}
		if (req.get("Password").isEmpty()) {
			return no("请输入密码");
		}
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return no("该手机号未注册");
		}
		if (!Store.str(user, "Password").equals(req.info.get("Password"))) {
			return no("密码错误");
		}
		user.put("LastLogin", now());
		if (!req.device.isEmpty()) {
			user.put("DeviceInfo", req.device);
		}
		Store.save(state);
		return ok(userData(user, phone));
	}

	private Map<String, Object> obtainCode(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		String type = req.get("TypeCode");
		if (!isPhone(phone)) {
			return no("请输入正确的手机号");
		}
		if (type.isEmpty()) {
			return no("验证码类型为空");
		}
		boolean exists = null != user(state, phone);
		if (NetTypes.REGISTER.equals(type) && exists) {
			return no("该手机号已注册");
		}
		if (!NetTypes.REGISTER.equals(type) && !exists) {
			return no("该手机号未注册");
		}
		String code = String.format("%04d", mRandom.nextInt(10000));
		Store.map(state, "codes").put(phone + "|" + type, code);
		Store.save(state);
		// 短信服务的替身：验证码只写进数据文件和服务端日志
		System.out.println("SMS code for " + phone + " (" + type + "): " + code);
		return ok(content("验证码已发送"));
	}

	/** 核对并用掉验证码 */
	private static boolean takeCode(Map<String, Object> state, String phone, String type, String code) {
		Map<String, Object> codes = Store.map(state, "codes");
		String key = phone + "|" + type;
		if (code.isEmpty() || !code.equals(Store.str(codes, key))) {
			return false;
		}
		codes.remove(key);
		return true;
	}

	private String newInviteCode(Map<String, Object> state) {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		while (true) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(letters.charAt(mRandom.nextInt(letters.length())));
			}
			if (null == inviter(state, sb.toString())) {
				return sb.toString();
			}
		}
	}

	private static String inviter(Map<String, Object> state, String code) {
		for (Map.Entry<String, Object> entry : Store.map(state, "users").entrySet()) {
			if (entry.getValue() instanceof Map
					&& code.equalsIgnoreCase(Store.str(Store.map(Store.map(state, "users"), entry.getKey()), "Invitecode"))) {
				return entry.getKey();
			}
		}
		return null;
	}

	private Map<String, Object> userReg(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		if (!isPhone(phone)) {
			return no("请输入正确的手机号");
		}
		if (req.get("Password").isEmpty()) {
			return no("请输入密码");
		}
		if (req.get("Code").isEmpty()) {
			return no("请输入验证码");
		}
		if (null != user(state, phone)) {
			return no("该手机号已注册");
		}
		String invite = req.get("Invitecode");
		String inviterPhone = invite.isEmpty() ? null : inviter(state, invite);
		if (!invite.isEmpty() && null == inviterPhone) {
			return no("邀请码不存在");
		}
		if (!takeCode(state, phone, NetTypes.REGISTER, req.get("Code"))) {
			return no("验证码错误");
		}
		long id = ((Number) state.get("nextUserId")).longValue();
		state.put("nextUserId", id + 1);
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("Userid", String.format("U%06d", id));
		user.put("Password", req.info.get("Password").toString());
		user.put("Headimg", req.get("Headimg"));
		user.put("NickName", "用户" + phone.substring(phone.length() - 4));
		user.put("School", "");
		user.put("Grade", "");
		user.put("Region", "");
		user.put("Author", "");
		user.put("Expire", "");
		user.put("Invitecode", newInviteCode(state));
		user.put("InvitedBy", "");
		user.put("Books", new ArrayList<Object>());
		user.put("Bought", new ArrayList<Object>());
		user.put("shares", new ArrayList<Object>());
		user.put("cashouts", new ArrayList<Object>());
		user.put("RegTime", now());
		if (!req.device.isEmpty()) {
			user.put("DeviceInfo", req.device);
		}
		Store.map(state, "users").put(phone, user);
		if (null != inviterPhone) {
			addShare(state, inviterPhone, phone, invite);
			user.put("InvitedBy", invite.toUpperCase());
		}
		Store.save(state);
		return ok(userData(user, phone));
	}

	private static void addShare(Map<String, Object> state, String inviterPhone, String phone, String code) {
		Map<String, Object> share = new LinkedHashMap<String, Object>();
		share.put("Telephone", phone.substring(0, 3) + "****" + phone.substring(7));
		// 奖励随被邀请人付费产生；付费不落账，所以为 0
		share.put("Money", "0.00");
		share.put("RecTime", now());
		share.put("TimeStamp", Long.toString(System.currentTimeMillis() / 1000));
		Store.list(user(state, inviterPhone), "shares").add(share);
	}

	private Map<String, Object> forgePwd(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		if (!isPhone(phone)) {
			return no("请输入正确的手机号");
		}
		if (req.get("Password").isEmpty()) {
			return no("请输入新密码");
		}
		if (req.get("Code").isEmpty()) {
			return no("请输入验证码");
		}
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return no("该手机号未注册");
		}
		if (!takeCode(state, phone, NetTypes.REVISE, req.get("Code"))) {
			return no("验证码错误");
		}
		user.put("Password", req.info.get("Password").toString());
		Store.save(state);
		return ok(content("密码已重置"));
	}

	private Map<String, Object> amendPwd(Map<String, Object> state, Req req) {
		Map<String, Object> user = user(state, req.get("Telephone"));
		if (null == user) {
			return req.get("Telephone").isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		if (req.get("oldPassword").isEmpty() || req.get("newPassword").isEmpty()) {
			return no("密码不能为空");
		}
		if (!Store.str(user, "Password").equals(req.info.get("oldPassword"))) {
			return no("原密码错误");
		}
		user.put("Password", req.info.get("newPassword").toString());
		Store.save(state);
		return ok(content("密码已修改"));
	}

	private Map<String, Object> perfectInfo(Map<String, Object> state, Req req) {
		Map<String, Object> user = user(state, req.get("Telephone"));
		if (null == user) {
			return req.get("Telephone").isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		boolean changed = false;
		for (String key : new String[]{"Headimg", "NickName", "Region", "School", "Grade"}) {
			if (req.has(key)) {
				if ("NickName".equals(key) && req.get(key).isEmpty()) {
					return no("昵称不能为空");
				}
				user.put(key, req.get(key));
				changed = true;
			}
		}
		if (!changed) {
			return no("没有要修改的信息");
		}
		Store.save(state);
		return ok(userData(user, req.get("Telephone")));
	}

	private Map<String, Object> addInvitecode(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		String code = req.get("Invitecode");
		if (code.isEmpty()) {
			// 查询：填过的邀请码与邀请人
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			String invitedBy = Store.str(user, "InvitedBy");
			String inviterPhone = invitedBy.isEmpty() ? null : inviter(state, invitedBy);
			data.put("Invitecode", invitedBy);
			data.put("ShareTelephone", null == inviterPhone ? ""
					: inviterPhone.substring(0, 3) + "****" + inviterPhone.substring(7));
			return ok(data);
		}
		if (!Store.str(user, "InvitedBy").isEmpty()) {
			return no("已填写过邀请码");
		}
		String inviterPhone = inviter(state, code);
		if (null == inviterPhone) {
			return no("邀请码不存在");
		}
		if (inviterPhone.equals(phone)) {
			return no("不能填写自己的邀请码");
		}
		user.put("InvitedBy", code.toUpperCase());
		addShare(state, inviterPhone, phone, code);
		Store.save(state);
		return ok(content("邀请码填写成功"));
	}

	private static double sum(List<Object> list) {
		double total = 0;
		for (Object item : list) {
			if (item instanceof Map) {
				try {
					total += Double.parseDouble(String.valueOf(((Map<?, ?>) item).get("Money")));
				} catch (NumberFormatException ignored) {
				}
			}
		}
		return total;
	}

	private Map<String, Object> obtainInvitecode(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		double total = sum(Store.list(user, "shares"));
		double left = total - sum(Store.list(user, "cashouts"));
		Map<String, Object> config = config();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Invitecode", Store.str(user, "Invitecode"));
		data.put("ZMoney", String.format("%.2f", total));
		data.put("YMoney", String.format("%.2f", left));
		data.put("ShareNum", Integer.toString(Store.list(user, "shares").size()));
		data.put("RewardUrl", Store.str(config, "RewardUrl"));
		data.put("CashoutUrl", Store.str(config, "CashoutUrl"));
		data.put("Cashout", left > 0 ? "T" : "F");
		return ok(data);
	}

	/** 邀请记录 / 提现记录分页，CurrPage 从 0 起 */
	private Map<String, Object> pageList(Map<String, Object> state, Req req, String key, String outKey) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		int page;
		try {
			page = Math.max(0, Integer.parseInt(req.get("CurrPage")));
		} catch (NumberFormatException e) {
			page = 0;
		}
		List<Object> all = Store.list(user, key);
		List<Object> part = new ArrayList<Object>();
		for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) {
			part.add(all.get(i));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put(outKey, part);
		data.put("NextPage", (page + 1) * PAGE_SIZE < all.size() ? "1" : "0");
		return ok(data);
	}

	private Map<String, Object> investPage() {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Priceinfo", config().get("Plans"));
		return ok(data);
	}

	/** 计费替身：记录订单，答支付参数；没有回调，订单一直是 unpaid */
	private Map<String, Object> recordOrder(Map<String, Object> state, Req req, String api) {
		String phone = req.get("Telephone");
		if (null == user(state, phone)) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		if (req.get("Money").isEmpty()) {
			return no("价格为空");
		}
		List<Object> orders = Store.list(state, "orders");
		String orderId = String.format("ORD%s%04d", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), orders.size() + 1);
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("OrderId", orderId);
		order.put("Api", api);
		order.put("Telephone", phone);
		for (String key : new String[]{"BookId", "PriceId", "RecTime", "Recharge", "Money", "VipType", "Source", "AppName"}) {
			if (req.has(key)) {
				order.put(key, req.get(key));
			}
		}
		order.put("Status", "unpaid");
		order.put("Time", now());
		orders.add(order);
		Store.save(state);

		String nonce = Long.toHexString(mRandom.nextLong());
		String timestamp = Long.toString(System.currentTimeMillis() / 1000);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		boolean alipay = "ZFBZF".equalsIgnoreCase(req.get("Recharge"));
		// A real WeChat Pay app payment takes prepayid from WeChat Pay's unified order API, and
		// its sign is computed over the sorted parameters with the merchant key. Here prepayid is
		// the local order id and sign is a SHA-1 of three fields, so WeChat will not complete a
		// payment from these values.
		data.put("appid", Store.str(config(), "PayAppId"));
		data.put("partnerid", Store.str(config(), "PayPartnerId"));
		data.put("prepayid", alipay ? "" : orderId);
		data.put("packagean", "Sign=WXPay");
		data.put("noncestr", nonce);
		data.put("timestamp", timestamp);
		data.put("sign", sha1(orderId + nonce + timestamp));
		// Alipay's app payment expects a signed order string carrying app_id, method and sign.
		// This one holds only out_trade_no and total_amount.
		data.put("zfburl", alipay ? "out_trade_no=" + orderId + "&total_amount=" + req.get("Money") : "");
		if (!"ANDRecMember".equals(api)) {
			// In WeChat native pay the code_url comes back from WeChat Pay's unified order API.
			// This one is built from the local order id, so scanning it leads to no payment.
			data.put("CodeUrl", "weixin://wxpay/bizpayurl?pr=" + orderId);
			data.put("Content", "请使用微信扫码支付");
		}
		return ok(data);
	}

	private static String sha1(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("unchecked")
	private static boolean owns(Map<String, Object> user, String bookId) {
		return null != user && (Store.list(user, "Books").contains(bookId) || Store.list(user, "Bought").contains(bookId));
	}

	private static final String[][] GROUPS = {
			{"Video", "视频课程"}, {"Pointread", "点读课本"}, {"Teaching", "同步课本"}};

	private Map<String, Object> queUserBook(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user && !phone.isEmpty()) {
			return logout("账号不存在，请重新登录");
		}
		List<Object> lists = new ArrayList<Object>();
		Map<String, Object> total = new LinkedHashMap<String, Object>();
		for (String[] group : GROUPS) {
			List<Object> items = new ArrayList<Object>();
			for (Map<String, Object> book : catalog()) {
				String id = Store.str(book, "IndexNum");
				if (group[0].equals(Store.str(book, "Type")) && owns(user, id)) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("BookID", id);
					item.put("BookName", Store.str(book, "BookName"));
					item.put("BookIcon", Store.str(book, "BookIcon"));
					item.put("Type", group[0]);
					item.put("Total", Integer.toString(Store.list(book, "Units").size()));
					item.put("DueTime", Store.list(user, "Bought").contains(id) ? Store.str(user, "Expire") : "");
					items.add(item);
				}
			}
			if (!items.isEmpty()) {
				Map<String, Object> list = new LinkedHashMap<String, Object>();
				list.put("Title", group[1]);
				list.put("ListInfo", items);
				lists.add(list);
			}
			total.put("Video".equals(group[0]) ? "VideoNum" : "Pointread".equals(group[0]) ? "PointNum" : "TeachNum",
					Integer.toString(items.size()));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("BookList", lists);
		data.put("BookTotal", total);
		return ok(data);
	}

	private static Map<String, Object> button(String content, String gototype) {
		Map<String, Object> button = new LinkedHashMap<String, Object>();
		button.put("Content", content);
		button.put("Gototype", gototype);
		button.put("Gotourl", "");
		return button;
	}

	private Map<String, Object> queUserCourse(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user && !phone.isEmpty()) {
			return logout("账号不存在，请重新登录");
		}
		Map<String, Object> book = findBook(req.get("IndexNum"), req.get("BookName"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (null == book) {
			// 书目外的内容：以类型标明免费的放开，其余不放开，也没有价格
			data.put("BookInfo", req.get("UnlockType").contains("Free") ? 1 : 0);
			data.put("FreeNum", 0);
			data.put("BookUrl", "");
			data.put("CourseList", new ArrayList<Object>());
			return ok(data);
		}
		String id = Store.str(book, "IndexNum");
		boolean free = Boolean.TRUE.equals(book.get("Free"));
		boolean open = free || isVip(user) || owns(user, id);
		int freeNum = ((Number) (null == book.get("FreeNum") ? 0L : book.get("FreeNum"))).intValue();
		List<Object> units = Store.list(book, "Units");
		List<Object> unlocked = new ArrayList<Object>();
		for (int i = 0; i < units.size(); i++) {
			if (open || i < freeNum) {
				unlocked.add(units.get(i));
			}
		}
		data.put("BookInfo", open ? 1 : 0);
		data.put("FreeNum", freeNum);
		data.put("BookUrl", Store.str(book, "BookUrl"));
		data.put("CourseList", unlocked);
		// 价格对话框：没买的书在用户碰到锁住的单元（end）时出，一节都不免费时打开就出
		if (!open && ("end".equals(req.get("Status")) || 0 == freeNum)) {
			data.put("BookPrice", bookPrice(book, user, freeNum));
		}
		return ok(data);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> bookPrice(Map<String, Object> book, Map<String, Object> user, int freeNum) {
		Map<String, Object> price = book.get("Price") instanceof Map ? (Map<String, Object>) book.get("Price") : null;
		Map<String, Object> bookPrice = new LinkedHashMap<String, Object>();
		bookPrice.put("CP", null == price ? "" : Store.str(price, "CP"));
		bookPrice.put("DP", null == price ? "免费" : Store.str(price, "DP"));
		bookPrice.put("PriceId", null == price ? "" : Store.str(price, "PriceId"));
		Map<String, Object> tip = new LinkedHashMap<String, Object>();
		tip.put("Title", Store.str(book, "BookName"));
		List<Object> buttons = new ArrayList<Object>();
		if (null == user) {
			tip.put("Content", "登录后可以继续学习");
			buttons.add(button("去登录", "UserLogModule"));
		} else if (null == price) {
			tip.put("Content", "加入我的课程后可以学习全部内容");
			buttons.add(button("加入我的课程", "AddDelBookApi"));
		} else {
			tip.put("Content", 0 == freeNum ? "购买后可以学习全部内容" : "可免费试学 " + freeNum + " 节，购买后可以学习全部内容");
			buttons.add(button("开通会员", "RechargeModule"));
			buttons.add(button("立即购买", "PaymentModule"));
		}
		buttons.add(button("关闭", "Close"));
		Map<String, Object> tipButtons = new LinkedHashMap<String, Object>();
		tipButtons.put("Type", buttons.size() > 1 ? "DOUBLE" : "SINGLE");
		tipButtons.put("ButtonList", buttons);
		tip.put("Button", tipButtons);
		List<Object> remarks = new ArrayList<Object>();
		Map<String, Object> remark = new LinkedHashMap<String, Object>();
		remark.put("Content", "共 " + Store.list(book, "Units").size() + " 节");
		remark.put("Url", "");
		remarks.add(remark);
		tip.put("Remark", remarks);
		bookPrice.put("TipInfo", tip);
		return bookPrice;
	}

	private Map<String, Object> addDelBook(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		String id = req.get("IndexNum");
		Map<String, Object> book = id.isEmpty() ? null : findBook(id, "");
		if (null == book) {
			return no("课程不存在");
		}
		List<Object> books = Store.list(user, "Books");
		if ("del".equalsIgnoreCase(req.get("TypeInfo"))) {
			if (!books.remove(id)) {
				return no("课程不在我的课程中");
			}
			Store.save(state);
			return ok(content("已移出我的课程"));
		}
		if (book.get("Price") instanceof Map && !isVip(user) && !Store.list(user, "Bought").contains(id)) {
			return no("该课程需要购买");
		}
		if (books.contains(id)) {
			return no("已在我的课程中");
		}
		books.add(id);
		Store.save(state);
		return ok(content("已加入我的课程"));
	}

	private Map<String, Object> feedback(Map<String, Object> state, Req req) {
		String text = req.get("FeedContent");
		if (text.isEmpty()) {
			return no("反馈内容不能为空");
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("Telephone", req.get("Telephone"));
		item.put("FeedTime", req.get("FeedTime"));
		item.put("FeedContent", text);
		Store.list(state, "feedback").add(item);
		Store.save(state);
		Map<String, Object> data = content("感谢您的反馈");
		data.put("Type", "Displaytext");
		return ok(data);
	}

	private Map<String, Object> userDeviceInfo(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		Map<String, Object> user = user(state, phone);
		if (null == user) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		return ok(userData(user, phone));
	}

	private Map<String, Object> unsubscribe(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		if (null == user(state, phone)) {
			return no("该手机号未注册");
		}
		if (!takeCode(state, phone, NetTypes.CANCEL, req.get("Code"))) {
			return no("验证码错误");
		}
		Store.map(state, "users").remove(phone);
		Store.save(state);
		return ok(content("账号已注销"));
	}

	private Map<String, Object> lackWord(Map<String, Object> state, Req req) {
		if (req.get("Word").isEmpty()) {
			return no("单词为空");
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("Word", req.get("Word"));
		item.put("Type", req.get("Type"));
		Store.list(state, "lackwords").add(item);
		Store.save(state);
		return ok(content("已记录"));
	}

	/** 提现账号：UserInfo 为空时查询已绑定的微信（替身里没有，答不带昵称的数据，应用随后去微信授权）；带微信资料的上传一律拒绝（微信授权替身拒绝） */
	private Map<String, Object> wxOpenid(Map<String, Object> state, Req req) {
		String phone = req.get("Telephone");
		if (null == user(state, phone)) {
			return phone.isEmpty() ? no("请先登录") : logout("账号不存在，请重新登录");
		}
		if (!req.get("Userinfo").isEmpty()) {
			return no("微信授权失败");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Money", req.get("Money"));
		return ok(data);
	}

	/** 分享信息（ShareApp）或各类网页（WebPages 里按 TypeInfo）：明文 JSON（客户端不解码这个回复） */
	private Map<String, Object> otherInfo(Req req) {
		String type = req.query.containsKey("TypeInfo") ? req.query.get("TypeInfo").trim() : "";
		Map<String, Object> share = "ShareApp".equals(type) ? Store.map(config(), "ShareApp")
				: Store.map(Store.map(config(), "WebPages"), type);
		if (share.isEmpty()) {
			return no("页面不存在");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("Content", Store.str(share, "Content"));
		data.put("UrlPath", Store.str(share, "UrlPath"));
		return ok(data);
	}

	/** 验证码类型（与 NetUtils.TYPE_CODE_* 相同） */
	private static final class NetTypes {
		static final String REGISTER = "register";
		static final String REVISE = "revise";
		static final String CANCEL = "cancel";
	}
}
