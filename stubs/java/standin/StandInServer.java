// Stand-in for the account server and the game server: a small HTTP server on this machine's
// loopback address that keeps its accounts in memory and answers each request from its input.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Account server: POST forms to /login, /register, /device/activate, /query/ids, /query/r2uids and
 * /bind, answered with JSON carrying "code" ("0" for success) and "msg". Account types: "2"
 * Facebook, "3" Google, "5" temp. Game server: /game/login (u, p) answers {"i": user id, "t": time}
 * for a registered user; /game/poll (u, t) answers {"l": [...]}, the news queued for that user.
 */
public class StandInServer {
	static class Account {
		String r2Uid;
		String username = "";
		String password = "";
		String token = UUID.randomUUID().toString();
		Map<String, String> thirdPartyUids = new HashMap<>();
	}

	private final HttpServer server;
	private final List<Account> accounts = new ArrayList<>();
	private final Map<String, String> uidsByThirdPartyToken = new HashMap<>();
	private final Set<String> activatedDevices = new HashSet<>();
	private final Map<String, List<String>> news = new HashMap<>();
	private int nextUid = 10001;

	public StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address, ending in "/". */
	public String url() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Adds a user with a name and password, as the register request does; returns its r2 uid. */
	public synchronized String addUser(String username, String password) {
		Account account = newAccount();
		account.username = username;
		account.password = password;
		return account.r2Uid;
	}

	/** Queues a piece of news that the next poll of this user gets. */
	public synchronized void queueNews(String userId, String item) {
		news.computeIfAbsent(userId, k -> new ArrayList<>()).add(item);
	}

	public synchronized boolean isActivated(String deviceId) {
		return activatedDevices.contains(deviceId);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
		form.putAll(parseForm(read(exchange.getRequestBody())));
		String reply;
		try {
			reply = answer(exchange.getRequestURI().getPath(), form).toString();
		} catch (JSONException e) {
			reply = "{\"code\":\"500\",\"msg\":\"" + e.getMessage() + "\"}";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(reply.isEmpty() ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String path, Map<String, String> form) throws JSONException {
		switch (path) {
		case "/login":
			return login(form);
		case "/register":
			if (!form.get("username").isEmpty() && findByName(form.get("username")) == null) {
				return accountReply(getOrNull(addUser(form.get("username"), form.get("password"))));
			}
			return reply("1003", "user name is taken or empty");
		case "/device/activate":
			activatedDevices.add(form.get("device_id"));
			return reply("0", "ok").put("device_id", form.get("device_id"));
		case "/query/ids":
			return queryIds(form);
		case "/query/r2uids":
			JSONObject r2Uids = new JSONObject();
			for (String uid : form.get("third_party_uids").split(",")) {
				Account account = findByThirdParty(form.get("account_type"), uid);
				if (account != null) {
					r2Uids.put(uid, account.r2Uid);
				}
			}
			return reply("0", "ok").put("r2_uids", r2Uids);
		case "/bind":
			return bind(form);
		case "/game/login":
			Account user = findByName(form.get("u"));
			if (user == null || !user.password.equals(form.get("p"))) {
				return new JSONObject().put("e", "unknown user or wrong password");
			}
			return new JSONObject().put("i", user.r2Uid).put("t", System.currentTimeMillis() / 1000);
		case "/game/poll":
			List<String> queued = news.remove(form.get("u"));
			return new JSONObject().put("l", new JSONArray(queued == null ? new ArrayList<String>() : queued));
		default:
			return "";
		}
	}

	private JSONObject login(Map<String, String> form) throws JSONException {
		Account account;
		switch (form.get("login_type")) {
		case "third_party":
			String type = form.get("account_type");
			String uid = form.get("third_party_uid");
			if (uidsByThirdPartyToken.containsKey(type + ":" + uid)) {
				uid = uidsByThirdPartyToken.get(type + ":" + uid);
			}
			account = findByThirdParty(type, uid);
			if (account == null && !uid.isEmpty()) {
				account = newAccount();
				account.thirdPartyUids.put(type, uid);
			}
			break;
		case "new_temp":
			account = newAccount();
			account.thirdPartyUids.put("5", UUID.randomUUID().toString());
			break;
		case "old_temp":
			account = findByToken(form.get("token"));
			if (account != null && !account.r2Uid.equals(form.get("r2_uid"))) {
				account = null;
			}
			break;
		case "r2":
			account = findByName(form.get("username"));
			if (account != null && !account.password.equals(form.get("password"))) {
				account = null;
			}
			break;
		case "token":
			account = findByToken(form.get("token"));
			break;
		default:
			return reply("1000", "unknown login type");
		}
		return account == null ? reply("1001", "login refused") : accountReply(account);
	}

	private JSONObject queryIds(Map<String, String> form) throws JSONException {
		Account account = getOrNull(form.get("r2_uid"));
		if (account == null) {
			account = findByThirdParty("2", form.get("fb_uid"));
		}
		if (account == null) {
			account = findByThirdParty("3", form.get("gp_uid"));
		}
		return account == null ? reply("1004", "no such account") : accountReply(account);
	}

	/**
	 * 0 when the uid is free and the account has none of that type (or has this one); 1009 when the
	 * uid belongs to another account; 1008 when the account has another uid of that type; 1010 both.
	 */
	private JSONObject bind(Map<String, String> form) throws JSONException {
		Account account = findByToken(form.get("token"));
		if (account == null) {
			return reply("1001", "login token refused");
		}
		String type = form.get("account_type");
		String uid = form.get("third_party_uid");
		if (!form.get("third_party_token").isEmpty()) {
			uidsByThirdPartyToken.put(type + ":" + form.get("third_party_token"), uid);
		}
		Account owner = findByThirdParty(type, uid);
		String own = account.thirdPartyUids.get(type);
		boolean takenByOther = owner != null && owner != account;
		boolean hasOther = own != null && !own.equals(uid);
		String code = takenByOther ? (hasOther ? "1010" : "1009") : (hasOther ? "1008" : "0");
		if (code.equals("0")) {
			account.thirdPartyUids.put(type, uid);
		}
		return reply(code, code.equals("0") ? "ok" : "bind refused").put("r2_uid", account.r2Uid).put("third_party_uid", uid);
	}

	private Account newAccount() {
		Account account = new Account();
		account.r2Uid = String.valueOf(nextUid++);
		accounts.add(account);
		return account;
	}

	private Account getOrNull(String r2Uid) {
		for (Account account : accounts) {
			if (account.r2Uid.equals(r2Uid)) {
				return account;
			}
		}
		return null;
	}

	private Account findByName(String username) {
		for (Account account : accounts) {
			if (!account.username.isEmpty() && account.username.equals(username)) {
				return account;
			}
		}
		return null;
	}

	private Account findByToken(String token) {
		for (Account account : accounts) {
			if (account.token.equals(token)) {
				return account;
			}
		}
		return null;
	}

	private Account findByThirdParty(String type, String uid) {
		for (Account account : accounts) {
			if (uid != null && !uid.isEmpty() && uid.equals(account.thirdPartyUids.get(type))) {
				return account;
			}
		}
		return null;
	}

	private static JSONObject reply(String code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static JSONObject accountReply(Account account) throws JSONException {
		return reply("0", "ok").put("r2_uid", account.r2Uid).put("token", account.token)
				.put("username", account.username).put("email", "")
				.put("fb_uid", opt(account.thirdPartyUids.get("2"))).put("gp_uid", opt(account.thirdPartyUids.get("3")));
	}

	private static String opt(String value) {
		return value == null ? "" : value;
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> fields = new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				return containsKey(key) ? super.get(key) : "";
			}
		};
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] parts = pair.split("=", 2);
				fields.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
			}
		}
		return fields;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}
}
