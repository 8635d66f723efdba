// Stand-in for the app's backend, the PHP-style API at http(s)://<host>/index.php/api/..., which can't be had
// here. A small working replacement: its state lives in memory, loaded from a seed JSON file; it answers
// {"code": "1000" | other, "message": ..., "data": ...} on 127.0.0.1 port 80, and on 443 with TLS from the
// server.jks beside the seed. The seed's folder also holds files/, served under /static/.
// The log (standard output) stands in for the SMS gateway: each code sent is printed there, as is each API
// call with its scheme.
// POST /stub/reset reloads the seed. The server stops when its standard input closes.
// Run: java -cp <test classes>:<fastjson jar> StubServer stubs/seed.json (needs the right to bind 80 and 443).
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PROFILE_FIELDS = {"lawname", "lawsex", "lawage", "lawcardid", "lawjob", "lawcompany"};
    private static final String[] PHOTO_FIELDS = {"xue", "zi", "gong", "shen", "ge"};
    private static JSONObject state;
    private static File filesDir;
    private static final Map<String, Map<String, String>> sessions = new HashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static File seed;

    public static void main(String[] args) throws Exception {
        seed = new File(args.length > 0 ? args[0] : "stubs/seed.json").getAbsoluteFile();
        filesDir = new File(seed.getParentFile(), "files");
        load();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(seed.getParentFile(), "server.jks"))) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("[stub server] listening on 127.0.0.1:80 and :443, seed " + seed);
        while (System.in.read() != -1) {
            // runs until standard input closes
        }
        System.exit(0);
    }

    /** Loads the seed, dropping all earlier state. */
    private static synchronized void load() throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        sessions.clear();
        uploads.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/") || path.startsWith("/uploads/")) {
                serveFile(exchange, path);
                return;
            }
            if (path.equals("/stub/reset")) {
                load();
                send(exchange, 200, "text/plain", "reset".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> form = readForm(exchange);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String sid = cookie != null && cookie.contains("PHPSESSID=") ? cookie.replaceAll(".*PHPSESSID=([^;]*).*", "$1") : null;
            JSONObject reply;
            synchronized (StubServer.class) {
                if (!sessions.containsKey(sid)) {
                    sid = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(sid, new HashMap<String, String>());
                    exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; path=/");
                }
                String name = path.toLowerCase().replaceFirst("^/index\\.php/api/", "");
                System.out.println("[api] " + (exchange instanceof HttpsExchange ? "https " : "http ") + name);
                reply = api(name, form, sessions.get(sid));
            }
            send(exchange, 200, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject api(String name, Map<String, Object> form, Map<String, String> session) {
        switch (name) {
            case "user/sendcode": {
                String phone = text(form, "phone");
                if (phone.length() != 11) {
                    return fail("手机号不正确");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                session.put("phone", phone);
                session.put("code", code);
                System.out.println("[sms] code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "lawyer/register": {
                String error = checkCode(form, session);
                if (error != null) {
                    return fail(error);
                }
                if (userBy("lawtel", text(form, "u_tel")) != null) {
                    return fail("该手机号已注册");
                }
                JSONObject user = new JSONObject();
                user.put("id", String.valueOf(state.getJSONArray("users").size() + 1));
                user.put("token", UUID.randomUUID().toString());
                user.put("lawtel", text(form, "u_tel"));
                user.put("lawpwd", text(form, "u_pwd"));
                user.put("lawsclassid", text(form, "lawsclassid"));
                user.put("status", "132");
                state.getJSONArray("users").add(user);
                session.remove("code");
                return ok("注册成功", visible(user));
            }
            case "lawyer/findpwd": {
                String error = checkCode(form, session);
                if (error != null) {
                    return fail(error);
                }
                JSONObject user = userBy("lawtel", text(form, "u_tel"));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                user.put("lawpwd", text(form, "u_pwd"));
                session.remove("code");
                return ok("密码已重置", null);
            }
            case "lawyer/userlogin": {
                JSONObject user = userBy("lawtel", text(form, "u_tel"));
                if (user == null) {
                    return fail("该手机号未注册");
                }
                if (!user.getString("lawpwd").equals(text(form, "u_pwd"))) {
                    return fail("密码错误");
                }
                return ok("登录成功", visible(user));
            }
            case "index/lunbotu":
                return ok("", state.getJSONArray("banners"));
            case "index/lawsclass":
                return ok("", state.getJSONArray("categories"));
            case "lawyer/checkedit":
                return ok("", state.getJSONObject("version"));
            default:
                break;
        }
        JSONObject user = userBy("token", text(form, "u_id"));
        if (user == null) {
            return fail("请先登录");
        }
        String userId = user.getString("id");
        switch (name) {
            case "index/renwudating":
                return ok("", tasks("", null));
            case "index/qiangdan": {
                if (!"133".equals(user.getString("status"))) {
                    return fail("您的身份未认证，无法抢单");
                }
                JSONObject task = find(state.getJSONArray("tasks"), text(form, "id"));
                if (task == null || !"".equals(task.getString("lawyerid"))) {
                    return fail("该任务已被抢");
                }
                task.put("lawyerid", userId);
                task.put("status", "128");
                return ok("抢单成功", null);
            }
            case "index/falvzixun_xq":
            case "index/weiquanfuwu_xq": {
                JSONObject task = find(state.getJSONArray("tasks"), text(form, "id"));
                String othertype = name.equals("index/falvzixun_xq") ? "123" : "122";
                if (task == null || !othertype.equals(task.getString("othertype"))) {
                    return fail("任务不存在");
                }
                return ok("", task);
            }
            case "index/woderenwu":
                return ok("", tasks(userId, text(form, "status")));
            case "index/lvshikaohe":
                return ok("", evaluation(userId));
            case "index/wodezhanghu":
                return ok("", account(userId));
            case "lawyer/yinhk":
                return withdraw(form, userId, "card", "cardtitle", "cardname");
            case "lawyer/zhifb":
                return withdraw(form, userId, "zfbname", "zfbnum");
            case "lawyer/myupdate":
                for (String field : PROFILE_FIELDS) {
                    if (form.get(field) instanceof String) {
                        user.put(field, form.get(field));
                    }
                }
                for (String field : PHOTO_FIELDS) {
                    if (form.get(field) instanceof byte[]) {
                        String path = "/uploads/" + UUID.randomUUID() + ".jpg";
                        uploads.put(path, (byte[]) form.get(field));
                        user.put(field, path);
                    }
                }
                return ok("保存成功", visible(user));
            case "index/duihua2": {
                JSONObject caseInfo = find(state.getJSONArray("cases"), text(form, "id"));
                return caseInfo == null || !userId.equals(caseInfo.getString("lawyerid")) ? fail("案件不存在") : ok("", caseInfo);
            }
            case "index/huifu2": {
                JSONObject caseInfo = find(state.getJSONArray("cases"), text(form, "id"));
                if (caseInfo == null || !userId.equals(caseInfo.getString("lawyerid"))) {
                    return fail("案件不存在");
                }
                if (text(form, "content").isEmpty()) {
                    return fail("请输入内容");
                }
                JSONArray dialogue = caseInfo.getJSONArray("duihua");
                JSONObject line = new JSONObject();
                line.put("id", String.valueOf(dialogue.size() + 1));
                line.put("weiquserid", caseInfo.getString("weiquserid"));
                line.put("lawyerid", userId);
                line.put("content", text(form, "content"));
                dialogue.add(line);
                return ok("回复成功", null);
            }
            default:
                return fail("接口不存在: " + name);
        }
    }

    /** The session's code must have been sent to this phone, and both passwords must agree. */
    private static String checkCode(Map<String, Object> form, Map<String, String> session) {
        if (session.get("code") == null || !session.get("code").equals(text(form, "code"))
                || !text(form, "u_tel").equals(session.get("phone"))) {
            return "验证码错误";
        }
        if (text(form, "u_pwd").isEmpty() || !text(form, "u_pwd").equals(text(form, "otherpwd"))) {
            return "两次密码不一致";
        }
        return null;
    }

    /** Tasks of one lawyer ("" for open tasks), of one status when status isn't null. */
    private static JSONArray tasks(String lawyerId, String status) {
        JSONArray list = new JSONArray();
        for (Object item : state.getJSONArray("tasks")) {
            JSONObject task = (JSONObject) item;
            if (lawyerId.equals(task.getString("lawyerid")) && (status == null || status.equals(task.getString("status")))) {
                list.add(task);
            }
        }
        return list;
    }

    /** Counts (tongji) and their whole-number shares of the total (baifenbi). */
    private static JSONObject evaluation(String userId) {
        JSONObject counts = state.getJSONObject("evaluations").getJSONObject(userId);
        String[] kinds = {"haoping", "zhongping", "chaping"};
        JSONObject tongji = new JSONObject();
        JSONObject baifenbi = new JSONObject();
        int total = 0;
        for (String kind : kinds) {
            total += counts == null ? 0 : counts.getIntValue(kind);
        }
        for (String kind : kinds) {
            int count = counts == null ? 0 : counts.getIntValue(kind);
            tongji.put(kind, String.valueOf(count));
            baifenbi.put(kind, String.valueOf(total == 0 ? 0 : Math.round(100.0 * count / total)));
        }
        JSONObject data = new JSONObject();
        data.put("tongji", tongji);
        data.put("baifenbi", baifenbi);
        data.put("shuoming", state.getJSONArray("shuoming"));
        return data;
    }

    /** Balance (yue), total income (zongshouru) and the history with each row's running balance (jiecun). */
    private static JSONObject account(String userId) {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal income = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (Object item : state.getJSONArray("history")) {
            JSONObject row = (JSONObject) item;
            if (userId.equals(row.getString("lawyerid"))) {
                BigDecimal money = row.getBigDecimal("lawyermoney");
                if ("1".equals(row.getString("type"))) {
                    income = income.add(money);
                    balance = balance.add(money);
                } else {
                    balance = balance.subtract(money);
                }
                JSONObject shown = new JSONObject(row);
                shown.put("jiecun", balance.setScale(2).toPlainString());
                list.add(shown);
            }
        }
        JSONObject data = new JSONObject();
        data.put("yue", balance.setScale(2).toPlainString());
        data.put("zongshouru", income.setScale(2).toPlainString());
        data.put("list", list);
        return data;
    }

    private static JSONObject withdraw(Map<String, Object> form, String userId, String... accountFields) {
        for (String field : accountFields) {
            if (text(form, field).isEmpty()) {
                return fail("请填写完整的账户信息");
            }
        }
        BigDecimal money;
        try {
            money = new BigDecimal(text(form, "money")).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            return fail("提现金额不正确");
        }
        if (money.signum() <= 0) {
            return fail("提现金额不正确");
        }
        if (money.compareTo(new BigDecimal(account(userId).getString("yue"))) > 0) {
            return fail("余额不足");
        }
        JSONObject row = new JSONObject();
        row.put("lawyerid", userId);
        row.put("type", "2");
        row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.put("ordercode", "TX" + System.currentTimeMillis());
        row.put("lawyermoney", money.toPlainString());
        state.getJSONArray("history").add(row);
        return ok("提现申请已提交", null);
    }

    private static JSONObject userBy(String field, String value) {
        for (Object item : state.getJSONArray("users")) {
            if (value.equals(((JSONObject) item).getString(field))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray items, String id) {
        for (Object item : items) {
            if (id.equals(((JSONObject) item).getString("id"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The user as the app sees it: everything but the password. */
    private static JSONObject visible(JSONObject user) {
        JSONObject copy = new JSONObject(new HashMap<String, Object>(user));
        copy.remove("lawpwd");
        return copy;
    }

    private static JSONObject ok(String message, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", "1000");
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static JSONObject fail(String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", "1001");
        reply.put("message", message);
        return reply;
    }

    private static String text(Map<String, Object> form, String name) {
        Object value = form.get(name);
        return value instanceof String ? (String) value : "";
    }

    /** Form fields as strings, and uploaded files as bytes. */
    private static Map<String, Object> readForm(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> form = new HashMap<>();
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return form;
        }
        byte[] boundary = ("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        String all = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        String marker = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(marker))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("name=\"")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
            form.put(name, headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        synchronized (StubServer.class) {
            bytes = uploads.get(path);
        }
        File file = new File(filesDir, path.substring("/static/".length()));
        if (bytes == null && path.startsWith("/static/") && file.isFile() && file.getParentFile().equals(filesDir)) {
            bytes = Files.readAllBytes(file.toPath());
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
