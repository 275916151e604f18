/*
 * Stand-in for the app's own server: the endpoints StubServer dispatches to, their state (users, SMS codes, sign-in by
 * the DES key/value pair, DiDi requests, uploads, feedback) and the data of stubs/server/data/site.json (seed user and
 * orders, map data, releases). Replies follow the app's beans: {"message":{"type":"success"|"error","content"},..};
 * the licence {code,msg,data} always refuses; version {versionUpdate,appVersion,id,url}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

/**
 * Requests are routed by host first (stub endpoints, licence, update, tile and wx hosts), then by
 * path. Endpoint code refuses by calling check, which throws Refused, and handle turns that into
 * an error message. A null Reply means nothing matched. Every method that touches state is
 * synchronized on the instance. memberQueries is instead a ConcurrentHashMap, and state() reads it
 * under the same lock.
 */
final class Site {
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A refused request, answered {"message":{"type":"error","content":message}}. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String message) {
            super(message);
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Set<String> signedOut = new HashSet<>();
    private final Map<String, String> codes = new LinkedHashMap<>(); // purpose:phone -> code, until used
    private final Map<String, String> lastCode = new LinkedHashMap<>();
    final Map<String, String> memberQueries = new ConcurrentHashMap<>(); // member API path -> raw query of its last request
    private final List<Map<String, String>> didi = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, File> uploads = new LinkedHashMap<>();
    private final File uploadDir = Files.createTempDirectory("stubserver-uploads").toFile();

    @SuppressWarnings("unchecked")
    Site(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) {
            Map<String, String> u = gson.fromJson(e, Map.class);
            users.put(u.get("username"), u);
        }
        for (JsonElement e : data.getAsJsonArray("orders")) {
            orders.add(gson.fromJson(e, Map.class));
        }
        uploadDir.deleteOnExit();
    }

    synchronized String smsCode(String phone) {
        return lastCode.get(phone);
    }

    /**
     * State as JSON: users, signed-out users, pending codes, DiDi requests, feedback, orders, upload names, and the
     * query string of the last request to each member API.
     */
    synchronized String state() {
        return gson.toJson(m("users", users.keySet(), "signedOut", signedOut, "codes", codes, "didi", didi,
                "feedback", feedback, "orders", orders, "uploads", uploads.keySet(), "memberQueries", memberQueries));
    }

    synchronized Reply handle(String method, String host, String path, Map<String, String> p, Map<String, Object[]> files)
            throws IOException {
        String api = path.replaceFirst("^/", "");
        if (api.startsWith("__stub/")) {
            // __stub/sms gives the phone's last code, or an empty body. Any other __stub path
            // gives the whole state.
            String s = api.equals("__stub/sms") ? lastCode.getOrDefault(p.get("phone"), "") : state();
            return new Reply(200, "text/plain;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
        } else if (host.startsWith("license-server.")) {
            return api.equals("panzhouliscense/sysLicenseConfig/panzhou") && method.equals("POST")
                    ? json(m("code", 1, "msg", "本设备未获得使用许可(license)，请联系管理员", "data", m("day", 0))) : null;
        } else if (host.startsWith("update.") || host.startsWith("www.update-server.")) {
            return version(api.replaceFirst("^admin/", ""), p);
        } else if (host.startsWith("images.maptiles.")) {
            return api.matches("upload/ssl/map/\\d+/tile\\d+_\\d+\\.png") ? tile() : null;
        } else if (host.startsWith("wx.")) {
            return api.equals("complain/index.jhtml") ? html(200, "投诉查询", "<p>投诉与建议：请填写订单号和内容。</p>") : null;
        }
        try {
            if (api.startsWith("app/memberApi/")) {
                return json(member(api.substring(14), p));
            } else if (api.startsWith("api/didi/")) {
                return json(didi(api.substring(9), p));
            } else if (api.startsWith("api/map/") || api.equals("api/place/list.jhtml")) {
                return json(map(api, p));
            } else if (api.equals("api/file/upload.jhtml")) {
                return json(upload(host, p, files.get("file")));
            } else if (api.equals("common/appDidiLog.jhtml")) { // a bare Bean.Message
                String op = p.get("operation");
                return json(empty(op) ? msg("error", "operation为空") : msg("success", "已记录：" + op));
            } else if (api.equals("app/member/order/notice.jhtml")) { // unpaid orders and the page listing them
                String name = signedIn(p);
                int n = 0;
                for (Map<String, Object> o : orders) {
                    n += name != null && name.equals(o.get("username")) && !Boolean.TRUE.equals(o.get("paid")) ? 1 : 0;
                }
                return json(m("num", String.valueOf(n), "url", "http://" + host + "/app/member/order/list.jhtml",
                        "message", name == null ? msg("error", "请先登录") : msg("success", "")));
            }
        } catch (Refused e) {
            return json(m("message", msg("error", e.getMessage())));
        }
        return api.startsWith("upload/") ? file(api) : page(host, api, p);
    }

    // ---- members: app/memberApi/*.jhtml

    private Object member(String op, Map<String, String> p) {
        String phone = p.get("username");
        String pass = p.get("password");
        Map<String, String> u = users.get(phone);
        switch (op) {
            case "getCode.jhtml":
            case "getForgetCode.jhtml":
                boolean forget = op.equals("getForgetCode.jhtml");
                check(phone != null && phone.matches("1[3-9]\\d{9}"), "请输入正确的手机号");
                // Registering needs an unknown phone, and the forgot-password flow needs a known
                // one.
                check(forget == (u != null), forget ? "该手机号尚未注册" : "该手机号已注册");
                return issue(forget ? "forget" : "register", phone);
            case "submit.jhtml":
                check(u == null, "该手机号已注册");
                check(len(pass) >= 6, "密码至少6位");
                take("register", phone, p.get("captcha"));
                u = newUser(phone);
                u.put("password", pass);
                u.put("nickname", empty(p.get("nickname")) ? u.get("nickname") : p.get("nickname"));
                return ok("注册成功");
            case "login.jhtml":
                check(u != null && pass != null && pass.equals(u.get("password")), "用户名或密码错误");
                signedOut.remove(phone);
                u.put("channelId", p.get("channelId"));
                return m("message", msg("success", "登录成功"), "memberCode", u.get("memberCode"));
            case "find.jhtml":
                check(u != null, "该手机号尚未注册");
                check(len(pass) >= 6 && pass.equals(p.get("currentPassword")), "两次输入的密码不一致或少于6位");
                take("forget", phone, p.get("captcha"));
                u.put("password", pass);
                return ok("密码已重置");
            case "save.jhtml":
                check(!empty(p.get("content")), "请输入意见");
                feedback.add(mapOf("username", signedIn(p), "content", p.get("content"), "phone", p.get("phone")));
                return ok("提交成功");
            default:
        }
        String name = signedIn(p);
        check(name != null, "请先登录");
        u = users.get(name);
        switch (op) {
            case "index.jhtml":
                return m("message", msg("success", ""),
                        "result", m("username", name, "nickname", u.get("nickname"), "imgpath", u.get("imgpath")));
            case "update.jhtml":
                check(len(p.get("nickname")) > 0 && len(p.get("nickname")) <= 20, "昵称为1-20个字");
                u.put("nickname", p.get("nickname"));
                return ok("修改成功");
            case "modifyImage.jhtml":
                check(!empty(p.get("url")), "头像地址为空");
                u.put("imgpath", p.get("url"));
                return ok("修改成功");
            case "changePass.jhtml":
                check(String.valueOf(p.get("oldPass")).equals(u.get("password")), "原密码不正确");
                check(len(p.get("newPass")) >= 6 && !p.get("newPass").equals(p.get("oldPass")), "新密码至少6位且不能与原密码相同");
                u.put("password", p.get("newPass"));
                return ok("修改成功");
            case "logOff.jhtml":
                signedOut.add(name);
                return ok("已退出");
            default:
                throw new Refused("未知接口");
        }
    }

    /** The signed-in user named by the DES pair: value = hex of DES/CBC/PKCS5Padding(username), key and IV = key bytes. */
    private String signedIn(Map<String, String> p) {
        // Any failure gives null, which callers treat as signed out. That includes a missing key
        // or value, bad hex, bad padding, or a key under 8 bytes, which both DESKeySpec and the IV
        // need.
        try {
            byte[] k = p.get("key").getBytes(StandardCharsets.UTF_8);
            String value = p.get("value");
            byte[] v = new byte[value.length() / 2];
            for (int i = 0; i < v.length; i++) {
                v[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
                    new IvParameterSpec(k, 0, 8));
            String name = new String(c.doFinal(v), StandardCharsets.UTF_8);
            return users.containsKey(name) && !signedOut.contains(name) ? name : null;
        } catch (Exception e) {
            return null;
        }
    }

    private Map<String, String> newUser(String phone) {
        Map<String, String> u = mapOf("username", phone, "nickname", "用户" + phone.substring(phone.length() - 4),
                "memberCode", "VIP" + (20180001 + users.size()), "imgpath", "");
        users.put(phone, u);
        signedOut.remove(phone);
        return u;
    }

    private Object issue(String purpose, String phone) {
        // Zero-padded to six digits, so 42 becomes 000042. A new code for the same purpose and
        // phone replaces the pending one.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        lastCode.put(phone, code);
        StubServer.log("SMS code for " + phone + " (" + purpose + "): " + code);
        return ok("验证码已发送");
    }

    private void take(String purpose, String phone, String code) {
        check(code != null && code.equals(codes.get(purpose + ":" + phone)), "验证码错误");
        // Removed only after a match, so a code works once and a wrong guess leaves it pending.
        codes.remove(purpose + ":" + phone);
    }

    // ---- DiDi: api/didi/*.jhtml

    private Object didi(String op, Map<String, String> p) {
        String phone = p.get("username");
        String tag = p.get("appUniqueTag");
        Map<String, String> r = null;
        // The last request matching both tag and phone wins. r stays null when none matches.
        for (Map<String, String> d : didi) {
            r = d.get("appUniqueTag").equals(tag) && d.get("username").equals(phone) ? d : r;
        }
        switch (op) {
            case "getCode.jhtml":
                check(phone != null && phone.matches("1[3-9]\\d{9}"), "手机号格式不正确");
                return issue("didi", phone);
            case "didiRegister.jhtml":
                take("didi", phone, p.get("code"));
                if (!users.containsKey(phone)) {
                    newUser(phone);
                }
                signedOut.remove(phone);
                return ok("验证成功");
            case "isLogin.jhtml":
                // && binds tighter: a registered, not signed-out phone, or a valid DES pair.
                check(users.containsKey(phone) && !signedOut.contains(phone) || signedIn(p) != null, "未登录");
                return ok("已登录");
            case "userMessage.jhtml": // kept with its appUniqueTag until cancelled
                String type = String.valueOf(p.get("type"));
                check(users.containsKey(phone), "请先验证手机号");
                check(!empty(p.get("content")) && type.matches("text|voice"), "内容不能为空");
                check(type.equals("text") || uploads.containsKey(p.get("content").replaceFirst(".*/", "")), "语音文件不存在");
                check(!empty(tag) && r == null, "请求标识无效");
                r = new LinkedHashMap<>(p);
                r.put("status", "waiting");
                r.put("serverTimestamp", String.valueOf(System.currentTimeMillis()));
                didi.add(r);
                return m("message", msg("success", "发送成功"), "timestamp", r.get("serverTimestamp"));
            case "cancel.jhtml":
                check(r != null && r.get("status").equals("waiting"), "没有等待中的请求");
                r.put("status", "cancelled");
                return ok("已取消");
            default:
                throw new Refused("未知接口");
        }
    }

    // ---- uploads, kept and served back; the spots' audio guides

    private Object upload(String host, Map<String, String> p, Object[] file) throws IOException {
        check(file != null && ((byte[]) file[1]).length > 0, "没有上传文件");
        // Prefixed with the upload count plus one, so with two uploads "my photo.png" becomes
        // 3_my_photo.png. A name without a dot gets .mp3 for fileType media, else .jpg.
        String name = (uploads.size() + 1) + "_" + ((String) file[0]).replaceAll("[^A-Za-z0-9._-]", "_");
        name += name.contains(".") ? "" : "media".equals(p.get("fileType")) ? ".mp3" : ".jpg";
        File f = new File(uploadDir, name);
        Files.write(f.toPath(), (byte[]) file[1]);
        f.deleteOnExit();
        uploads.put(name, f);
        return m("message", msg("success", "上传成功"), "url", "http://" + host + "/upload/files/" + name);
    }

    private Reply file(String api) throws IOException {
        String n = api.substring(api.lastIndexOf('/') + 1);
        if (api.startsWith("upload/files/") && uploads.containsKey(n)) {
            String type = n.endsWith(".png") ? "image/png" : n.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg";
            return new Reply(200, type, Files.readAllBytes(uploads.get(n).toPath()));
        }
        // Silence is served for any path that ends a quoted string in site.json.
        if (data.toString().contains("/" + api + "\"")) {
            // MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono), side info and data all zero: 2 s of silence
            byte[] b = new byte[76 * 417];
            for (int i = 0; i < b.length; i += 417) {
                System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4}, 0, b, i, 4);
            }
            return new Reply(200, "audio/mpeg", b);
        }
        return null;
    }

    // ---- map data: filtered by the captions or search text, nearest first

    private Object map(String api, Map<String, String> p) {
        double lat = num(p.get("latitude"));
        double lon = num(p.get("longitude"));
        String name = String.valueOf(p.get("name")).trim();
        switch (api) {
            case "api/map/getLine.jhtml":
                return m("message", msg("success", ""), "result", data.getAsJsonArray("routes"));
            case "api/place/list.jhtml": // within the geohash cell size for geohashLen
                double[] cell = {1e9, 2500e3, 630e3, 78e3, 20e3, 2.4e3, 610, 76, 19};
                // geohashLen is clamped to 0..8, e.g. 6 gives 610 m. A missing or non-numeric
                // value gives 0, which means 1e9 m.
                double radius = cell[Math.max(0, Math.min((int) num(p.get("geohashLen")), 8))];
                List<JsonObject> near = pick("places", null, null, 0, lat, lon);
                near.removeIf(o -> distance(o, lat, lon) > radius);
                return out(near);
            case "api/map/list.jhtml": // by type, and feature tag unless all
                String f = String.valueOf(p.get("feature"));
                List<JsonObject> of = pick("sellers", null, null, (int) num(p.get("type")), lat, lon);
                // Absent feature becomes "null" via String.valueOf; it, an empty value, or 全部 keep
                // every seller.
                of.removeIf(o -> !f.matches("|null|全部") && !o.getAsJsonArray("tags").toString().contains("\"" + f + "\""));
                return m("message", msg("success", ""), "result", out(of));
            case "api/map/search.jhtml":
            case "api/map/listAll.jhtml":
                boolean search = api.endsWith("search.jhtml");
                check(!search || !name.isEmpty(), "请输入搜索内容");
                List<String> captions = search ? null : Arrays.asList(name.split("\\s*,\\s*"));
                String text = search ? name : null;
                List<JsonObject> sellers = pick("sellers", captions, text, 0, lat, lon);
                List<JsonObject> goods = pick("goods", captions, text, 0, lat, lon);
                List<JsonObject> places = pick("places", captions, text, 0, lat, lon);
                return m("message", msg("success", "共" + (sellers.size() + goods.size() + places.size()) + "条"),
                        "result", out(sellers), "placeResult", out(places), "goodsResult", out(goods));
            default:
                throw new Refused("未知接口");
        }
    }

    /**
     * A data list, nearest first: with captions, the items tagged or titled with one of them; with text, those whose
     * title, summary or a tag contains it; else those of the type (0 = any).
     */
    private List<JsonObject> pick(String list, List<String> captions, String text, int type, double lat, double lon) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            List<String> tags = new ArrayList<>();
            o.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
            String title = (o.has("caption") ? o.get("caption") : o.get("name")).getAsString();
            if (captions != null ? captions.contains(title) || tags.stream().anyMatch(captions::contains)
                    : text != null ? (title + o.get("summary")).contains(text) || tags.stream().anyMatch(t -> t.contains(text) || text.contains(t))
                    : type == 0 || o.get("type").getAsInt() == type) {
                r.add(o);
            }
        }
        // When both are 0 (absent or unparsable), the data order is kept.
        if (lat != 0 || lon != 0) {
            r.sort(Comparator.comparingDouble(o -> distance(o, lat, lon)));
        }
        return r;
    }

    private static double distance(JsonObject o, double lat, double lon) {
        double la = Math.toRadians(o.get("latitude").getAsDouble());
        double lb = Math.toRadians(lat);
        double dl = Math.toRadians(o.get("longitude").getAsDouble() - lon);
        double h = Math.pow(Math.sin((lb - la) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371e3 * Math.asin(Math.sqrt(h));
    }

    /** Copies without the internal tags. */
    private static List<JsonObject> out(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) {
            JsonObject c = new JsonObject();
            o.entrySet().stream().filter(e -> !e.getKey().equals("tags")).forEach(e -> c.add(e.getKey(), e.getValue()));
            r.add(c);
        }
        return r;
    }

    // ---- update hosts (paths under admin/): version check, APK URL by release id, the APK

    private Reply version(String api, Map<String, String> p) throws IOException {
        JsonObject latest = null;
        JsonObject byId = null;
        for (JsonElement e : data.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            int v = r.get("appVersion").getAsInt();
            // latest is the highest appVersion for the requested appName. byId is the last release
            // whose id matches.
            latest = r.get("appName").getAsString().equals(p.get("appName"))
                    && (latest == null || v > latest.get("appVersion").getAsInt()) ? r : latest;
            byId = r.get("id").getAsString().equals(p.get("id")) ? r : byId;
            if (r.has("apk") && api.equals("app/version/download/" + r.get("apk").getAsString())) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(b)) {
                    z.putNextEntry(new ZipEntry("release.txt"));
                    z.write(("versionCode=" + v + "\nversionName=" + r.get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8));
                }
                return new Reply(200, "application/vnd.android.package-archive", b.toByteArray());
            }
        }
        boolean check = api.equals("app/version/check.jhtml");
        JsonObject r = check ? latest : byId;
        if (!check && !api.equals("app/version/apk.jhtml")) {
            return null;
        } else if (r == null) {
            return json(m("versionUpdate", false, "appVersion", 0, "id", (int) num(p.get("id"))));
        }
        // A version check compares the client's versionCode. An apk lookup reports an update
        // whenever the release names an apk.
        boolean behind = check ? num(p.get("versionCode")) < r.get("appVersion").getAsInt() : r.has("apk");
        return json(m("versionUpdate", behind, "appVersion", r.get("appVersion"), "id", r.get("id"), "url",
                behind && r.has("apk") ? "http://www.update-server.example/admin/app/version/download/" + r.get("apk").getAsString() : null));
    }

    // ---- pages the web tabs and web screens load

    private Reply page(String host, String api, Map<String, String> p) {
        String name = signedIn(p);
        String who = name == null ? "<p>未登录</p>" : "<p>会员：" + esc(users.get(name).get("nickname")) + "（" + name + "）</p>";
        String sn = esc(p.get("sn"));
        switch (api) {
            case "":
                return host.startsWith("shop.") ? html(200, "商城首页", "<a href=\"/app/foods/index.jhtml\">美食</a>")
                        : html(200, "首页", "<a href=\"/app/member/index.jhtml\">会员中心</a>");
            case "app/member/index.jhtml":
                return html(200, "会员中心", who + "<a href=\"/app/member/order/list.jhtml\">我的订单</a>");
            case "app/foods/index.jhtml":
                return html(200, "美食", "<p>特色宴与农家饭</p>");
            case "app/member/receiver/list.jhtml":
                return html(200, "收货地址", who + (name == null ? "" : "<p>暂无收货地址</p>"));
            case "app/member/order/list.jhtml":
            case "app/member/order/viewSn.jhtml":
                StringBuilder sb = new StringBuilder(who);
                for (Map<String, Object> o : orders) {
                    // && binds before ||: the user's own orders, or the one whose sn matches.
                    if (name != null && name.equals(o.get("username")) || !sn.isEmpty() && sn.equals(o.get("sn"))) {
                        sb.append("<p>").append(esc(o.get("sn") + " " + o.get("seller") + " ¥" + o.get("amount")))
                                .append(Boolean.TRUE.equals(o.get("paid")) ? " 已支付" : " 待支付").append("</p>");
                    }
                }
                return html(200, api.endsWith("viewSn.jhtml") ? "订单详情" : "我的订单", sb.toString());
            case "payment/plugin_success.jhtml":
            case "payment/plugin_error.jhtml":
            case "payment/plugin_cancel.jhtml":
                String result = api.contains("success") ? "支付成功" : api.contains("error") ? "支付失败" : "支付已取消";
                return html(200, result, "<p>订单 " + sn + "</p>");
            default: // a seller's, spot's or product's page: app/seller|spot|goods/view.jhtml?id=
                JsonArray items = new JsonArray();
                if (api.matches("app/(seller|spot|goods)/view\\.jhtml")) {
                    items.addAll(data.getAsJsonArray("sellers"));
                    items.addAll(data.getAsJsonArray("goods"));
                }
                for (JsonElement e : items) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("id").getAsString().equals(p.get("id"))) {
                        return html(200, o.get("caption").getAsString(), "<p>" + esc(o.get("summary").getAsString()) + "</p>");
                    }
                }
                return null;
        }
    }

    // ---- helpers

    static Reply html(int status, String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(status, "text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private Reply json(Object o) {
        return new Reply(200, "application/json;charset=UTF-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply tile() throws IOException {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(0, 0, 256, 256);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return new Reply(200, "image/png", b.toByteArray());
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private static Map<String, String> mapOf(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    private static Map<String, Object> msg(String type, String content) {
        return m("type", type, "content", content);
    }

    private static Map<String, Object> ok(String content) {
        return m("message", msg("success", content));
    }

    private static void check(boolean ok, String refusal) {
        if (!ok) {
            throw new Refused(refusal);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int len(String s) {
        return s == null ? 0 : s.length();
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
