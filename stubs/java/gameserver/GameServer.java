/*
 * Stand-in for the game's servers (the login API at Constants.getURL): a small HTTP server on this
 * machine answering each "do=" action from the request. Its port is the one of the app's setting
 * (URL in assets/VNGConfiguration.ref). An action is a name and an Action in ACTIONS; the login
 * API's are below. It signs as the app does (an MD5 hex of the values joined with "|"), refuses a
 * wrong signature, derives sessions from the user and the time, and bans, shows notices or popups,
 * refuses ages or fails only when asked. The wallet's actions (Wallet.balance, Wallet.memcache) check
 * the signature made with the app's SECRETKEY_PAYMENT, issue a wallet transaction for each order and
 * report it paid when its status is asked (the status is asked only after the billing service paid).
 */
package gameserver;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
    public interface Action {
        JSONObject answer(Map<String, String> request) throws Exception;
    }

    public static final Map<String, Action> ACTIONS = new ConcurrentHashMap<String, Action>();
    private static final Map<String, String> asked = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> eventTimes = new ConcurrentHashMap<String, String>();
    private static HttpServer server;
    private static Properties config;
    /** The wallet transactions issued (to their order), and the orders paid. */
    private static final Map<String, Map<String, String>> issued = new ConcurrentHashMap<String, Map<String, String>>();
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();

    static {
        // The login API
        ACTIONS.put("Bootstrap.show", GameServer::bootstrap);
        ACTIONS.put("Oauth.send", GameServer::checkAge);
        ACTIONS.put("Createv2.SendUserID", GameServer::session);
        ACTIONS.put("Popup.show", GameServer::popup);
        // The event button and customer support
        ACTIONS.put("EventButton.show", GameServer::eventButton);
        ACTIONS.put("CustomerSupport.send", GameServer::support);
        for (String tracking : new String[] {"Tracking.openApp", "Tracking.deviceToken", "Tracking.login"}) {
            ACTIONS.put(tracking, request -> answer(1, "OK"));
        }
        // The wallet
        ACTIONS.put("Wallet.balance", GameServer::balance);
        ACTIONS.put("Wallet.memcache", GameServer::status);
    }

    /** Starts the server at the port of the app's URL setting, once. A port already taken is left to its server. */
    public static synchronized void start(Context context) throws IOException {
        if (server != null) return;
        config = new Properties();
        config.load(context.getAssets().open("VNGConfiguration.ref"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(config.getProperty("URL")).getPort()), 0);
        } catch (BindException e) {
            System.out.println("[server] port taken: " + e.getMessage());
            return;
        }
        server.createContext("/", GameServer::handle);
        server.start();
    }

    /**
     * Asks the server, once, for what it does not do by itself: "notify" (a notice at bootstrap),
     * "ban" (a ban at bootstrap), "popup" (a page after login), "refuse" (the age check refused),
     * "error" (the session exchange failing), "wallet" (the wallet's balance check refusing), "direct"
     * (the balance check sending the order straight to payment), "pending" (a payment status still
     * processing); text is the message or page. "event" (an event page for the event button, text
     * its link) is kept until asked again.
     */
    public static void ask(String what, String text) {
        asked.put(what, text);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new HashMap<String, String>();
        read(exchange.getRequestURI().getRawQuery(), request);
        read(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request);
        Action action = ACTIONS.get(String.valueOf(request.get("do")));
        int status = 200;
        String body;
        try {
            body = action == null ? answer(-404, "Unknown action").toString() : action.answer(request).toString();
            if (action == null) status = 404;
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e);
        }
        System.out.println("[server] " + request.get("do") + " -> " + status + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static void read(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static JSONObject answer(int returnCode, String message) throws JSONException {
        return new JSONObject().put("returnCode", returnCode).put("message", message);
    }

    /** The signature of the values, as the app makes it. */
    static String sign(String... values) throws Exception {
        String[] parts = new String[values.length];
        for (int i = 0; i < values.length; i++) parts[i] = values[i] == null ? "" : values[i];
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static JSONObject bootstrap(Map<String, String> request) throws JSONException {
        String notice = asked.remove("notify"), ban = asked.remove("ban");
        return new JSONObject()
                .put("notify", new JSONObject().put("show", String.valueOf(notice != null)).put("notify", notice == null ? "" : notice))
                .put("bann", new JSONObject().put("banned", String.valueOf(ban != null)).put("notify", ban == null ? "" : ban)
                        .put("url", "market://details?id=" + request.get("package")).put("button", "Cập nhật").put("counter", "4"));
    }

    /** A logged-in user's event button: the support button and the event asked for, dated when it was first asked. */
    private static JSONObject eventButton(Map<String, String> request) throws JSONException {
        String event = asked.get("event");
        JSONArray data = new JSONArray().put(button("-1", "", "2"));
        if (event != null) data.put(button(eventTimes.computeIfAbsent(event, e -> String.valueOf(System.currentTimeMillis() / 1000)), event, "1"));
        return new JSONObject().put("show", String.valueOf(request.containsKey("userID"))).put("data", data);
    }

    private static JSONObject button(String timestamp, String link, String index) throws JSONException {
        return new JSONObject().put("show", "true").put("timestamp", timestamp).put("link", link).put("index", index);
    }

    /** A support request: refused without content, else numbered from its values. */
    private static JSONObject support(Map<String, String> request) throws Exception {
        String content = request.get("content");
        if (content == null || content.isEmpty()) return answer(-1, "Vui lòng nhập nội dung cần hỗ trợ");
        return answer(1, "Đã nhận yêu cầu #" + sign(request.get("userID"), request.get("serverID"), content).substring(0, 8));
    }

    private static JSONObject checkAge(Map<String, String> request) throws Exception {
        if (!sign(request.get("userID"), request.get("oauthCode")).equals(request.get("sig"))) return answer(-2, "Sai chữ ký");
        String refusal = asked.remove("refuse");
        return refusal == null ? answer(1, "OK") : answer(-1, refusal);
    }

    private static JSONObject session(Map<String, String> request) throws Exception {
        String user = request.get("userID"), type = request.get("type"), time = request.get("timestamp");
        if (!sign(time, user, type).equals(request.get("sig"))) return answer(-2, "Sai chữ ký");
        String error = asked.remove("error");
        if (error != null) return answer(-1, error);
        return answer(1, "OK").put("data", new JSONObject().put("userID", user).put("sessionID", sign(user, type, time)));
    }

    private static JSONObject popup(Map<String, String> request) throws JSONException {
        String page = asked.remove("popup");
        return new JSONObject().put("show", String.valueOf(page != null)).put("notify", page == null ? "" : page);
    }

    private static JSONObject wallet(int errorCode, String content) throws JSONException {
        return new JSONObject().put("ErrorCode", String.valueOf(errorCode)).put("Content", content);
    }

    private static JSONObject balance(Map<String, String> request) throws Exception {
        String user = request.get("UserID"), order = request.get("appTransID"), item = request.get("ItemID"),
                amount = request.get("Amount");
        if (!sign(user, order, item, request.get("ServerID"), request.get("GameID"), amount,
                config.getProperty("SECRETKEY_PAYMENT")).equals(request.get("Sig"))) return wallet(-2, "Sai chữ ký");
        String transaction = sign(user, order).substring(0, 16), refusal = asked.remove("wallet");
        issued.put(transaction, request);
        JSONObject answer = refusal != null ? wallet(-1, refusal) : paid.contains(order) ? wallet(3, "Giao dịch " + order + " đã được thanh toán")
                : wallet(asked.remove("direct") != null ? 2 : 1, "Thanh toán " + amount + " VNĐ cho vật phẩm " + item + "?");
        return answer.put("wTransID", transaction).put("Embedded_data", new JSONObject().put("ServerID", request.get("ServerID"))
                .put("appTransID", order).put("addInfo", request.get("addInfo")).toString());
    }

    private static JSONObject status(Map<String, String> request) throws Exception {
        String user = request.get("UserID"), transaction = request.get("TransactionID");
        if (!sign(user, transaction).equals(request.get("Sig"))) return wallet(-2, "Sai chữ ký").put("ErrorCodeBilling", "0");
        if (asked.remove("pending") != null) return wallet(-1, "Đang xử lý").put("ErrorCodeBilling", "0");
        Map<String, String> order = issued.get(transaction);
        if (order == null || !user.equals(order.get("UserID")))
            return wallet(1, "Không tìm thấy giao dịch " + transaction).put("ErrorCodeBilling", "0");
        paid.add(order.get("appTransID"));
        return wallet(1, "Giao dịch thành công. Mã giao dịch: " + transaction).put("ErrorCodeBilling", "3")
                .put("Amount", order.get("Amount")).put("ItemID", order.get("ItemID")).put("Channel", "ZALOPAY").put("Currency", "VND");
    }
}
