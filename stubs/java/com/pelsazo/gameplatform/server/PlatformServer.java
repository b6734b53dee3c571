/*
 * Stand-in for the platform server that PelsaZoStatisticSDK talks to: a plain HTTP server
 * (com.sun.net.httpserver) on 127.0.0.1 at a free port. Every reply is computed from the request:
 * {"info":{"result":0|n,"errorinfo":"..."},"data":{...}}. Users verified and orders created are
 * kept in memory; statistics events and order requests received are recorded for events() and orders().
 */
package com.pelsazo.gameplatform.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
    private final HttpServer server;
    private final Map<String, String> refused = Collections.synchronizedMap(new HashMap<String, String>());
    private final Set<String> verified = Collections.synchronizedSet(new HashSet<String>());
    /** 订单号 -> {status, desc} */
    private final Map<String, String[]> orders = Collections.synchronizedMap(new HashMap<String, String[]>());
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<JSONObject> orderRequests = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final AtomicLong orderSeq = new AtomicLong();

    private PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PlatformServer start() {
        try {
            return new PlatformServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 该路径以result 1和errorinfo拒绝，errorinfo为null时恢复 */
    public void refuse(String path, String errorinfo) {
        if (errorinfo == null) {
            refused.remove(path);
        } else {
            refused.put(path, errorinfo);
        }
    }

    public List<JSONObject> events() {
        synchronized (events) {
            return new ArrayList<JSONObject>(events);
        }
    }

    public List<JSONObject> orders() {
        synchronized (orderRequests) {
            return new ArrayList<JSONObject>(orderRequests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            reply = answer(path, new JSONObject(read(exchange.getRequestBody())));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject answer(String path, JSONObject req) throws JSONException {
        String refusal = refused.get(path);
        if (refusal != null) {
            return reply(1, refusal, null);
        }
        JSONObject data = new JSONObject();
        switch (path) {
            case "/init":
                if (str(req, "gameType").isEmpty() || str(req, "cp").isEmpty()) {
                    return reply(1, "初始化参数错误", null);
                }
                return reply(0, "", data);
            case "/session":
                return reply(0, "", data.put("session_id", UUID.randomUUID().toString()));
            case "/user/verify": {
                String uid = str(req, "uid");
                if (uid.isEmpty() || str(req, "token").isEmpty()) {
                    return reply(1, "用户信息验证失败", null);
                }
                verified.add(uid);
                return reply(0, "", data.put("uid", uid));
            }
            case "/user/token": {
                String uid = str(req, "uid");
                if (!verified.contains(uid)) {
                    return reply(2, "用户未验证", null);
                }
                data.put("openid", UUID.nameUUIDFromBytes(("openid:" + uid).getBytes(StandardCharsets.UTF_8)).toString());
                return reply(0, "", data.put("token", UUID.randomUUID().toString()));
            }
            case "/order/create": {
                orderRequests.add(req);
                if (req.optInt("amount") <= 0) {
                    return reply(3, "订单金额错误", null);
                }
                String number = System.currentTimeMillis() + "" + orderSeq.incrementAndGet();
                orders.put(number, new String[] {"1", "未支付"});
                return reply(0, "", data.put("order_number", number));
            }
            case "/order/status": {
                String[] order = orders.get(str(req, "orderId"));
                if (order == null) {
                    return reply(4, "订单不存在", null);
                }
                return reply(0, "", data.put("status", order[0]).put("desc", order[1]));
            }
            case "/statistics":
                events.add(req);
                return reply(0, "", data);
            default:
                return reply(404, "未知接口: " + path, null);
        }
    }

    private static JSONObject reply(int result, String errorinfo, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("info", new JSONObject().put("result", result).put("errorinfo", errorinfo));
        reply.put("data", data == null ? new JSONObject() : data);
        return reply;
    }

    /** 缺少或为null时为空串 */
    private static String str(JSONObject req, String key) {
        return req.isNull(key) ? "" : req.optString(key);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }
}
