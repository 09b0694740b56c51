/*
 * Stand-in for the store's HTTP backend and image server, for tests and local runs.
 * Serves webGate/api/ (JSON replies) and webImgServer/<path> (PNG placeholders) on 127.0.0.1.
 * All data lives in memory and is seeded in code; each start begins from the seed.
 * Run alone: java stubs/backend/com/bm/hsht/backend/StoreBackend.java 8080
 */
package com.bm.hsht.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StoreBackend {
    public static final String USER = "13800138000", PASSWORD = "abc123", STORE_ID = "1";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Object> store = new LinkedHashMap<String, Object>();
    private final Map<String, Object> user = new LinkedHashMap<String, Object>();
    private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
    private final Map<Integer, Map<String, Object>> pages = new LinkedHashMap<Integer, Map<String, Object>>();
    private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    private final Set<String> signs = new HashSet<String>();

    private StoreBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        seed();
    }

    public static StoreBackend start(int port) throws IOException {
        StoreBackend b = new StoreBackend(port);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public synchronized void setPageTitle(int groupId, String title) {
        Map<String, Object> p = pages.get(groupId);
        if (p == null) pages.put(groupId, p = new LinkedHashMap<String, Object>());
        p.put("title", title);
    }

    public synchronized String foodOrderStatus(String orderId) {
        Map<String, Object> o = find(orders, orderId);
        return o == null ? null : (String) o.get("status");
    }

    public synchronized int bookingStatus(String orderId) {
        Map<String, Object> b = find(books, orderId);
        return b == null ? -1 : (Integer) b.get("status");
    }

    public synchronized String[] storeTimes() {
        return new String[] {(String) store.get("open_time"), (String) store.get("close_time")};
    }

    public synchronized List<Map<String, String>> feedback() {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> f : feedbacks) out.add(new LinkedHashMap<String, String>(f));
        return out;
    }

    public synchronized String passwordMd5() { return (String) user.get("password"); }

    public static void main(String[] args) throws IOException {
        StoreBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("httpUrl2 = http://127.0.0.1:" + b.port() + "/webGate/");
        System.out.println("httpUrl  = http://127.0.0.1:" + b.port() + "/webImgServer/");
        System.out.println("login: " + USER + " / " + PASSWORD);
    }

    // ---- seed ----

    private static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> goods(Object... g) { // name, buy_num, buy_price, image no. per line
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < g.length; i += 4)
            items.add(rec("name", g[i], "buy_num", String.valueOf(g[i + 1]), "buy_price", g[i + 2], "image_mini", "goods/" + g[i + 3] + ".png"));
        return items;
    }

    private void takeaway(String id, String status, String ctime, String name, String mobile, String addr, String remark, List<Object> items) {
        Map<String, Object> o = rec("order_id", id, "order_number", "DC2026" + id, "store_id", STORE_ID, "delivery_way", "1",
                "consignee", name, "consignee_mobile", mobile, "consignee_address", addr);
        finish(o, status, ctime, remark, 1, items);
    }

    private void dineIn(String id, String status, String ctime, String name, String phone, String time, int people,
                        String remark, int onlinePay, List<Object> items) {
        Map<String, Object> o = rec("order_id", id, "order_number", "DC2026" + id, "store_id", STORE_ID, "delivery_way", "2",
                "self", name, "self_phone", phone, "self_time", time, "people_count", String.valueOf(people));
        finish(o, status, ctime, remark, onlinePay, items);
    }

    private void finish(Map<String, Object> o, String status, String ctime, String remark, int onlinePay, List<Object> items) {
        double total = 0;
        for (Object i : items) {
            Map<?, ?> g = (Map<?, ?>) i;
            total += Integer.parseInt((String) g.get("buy_num")) * ((Number) g.get("buy_price")).doubleValue();
        }
        o.put("ctime", ctime);
        o.put("remark", remark);
        o.put("total_amount", String.format("%.2f", total));
        o.put("items", items);
        o.put("status", status);
        o.put("isOnlinePay", onlinePay);
        orders.add(o);
    }

    private void booking(String id, int status, String name, String mobile, int people, String payTime, String message) {
        books.add(rec("order_id", id, "order_number", "DZ2026" + id, "store_id", STORE_ID, "store_name", store.get("store_name"),
                "consignee", name, "consignee_mobile", mobile, "leave_message", message, "people_number", people,
                "pay_time", payTime, "status", status));
    }

    private void seed() {
        store.putAll(rec("store_id", STORE_ID, "store_name", "好食汇中餐厅", "store_background", "store/background.png",
                "open_time", "09:00", "close_time", "21:00", "logo", "store/logo.png", "phone", "020-88886666",
                "tel", "020-88886666", "shop_address", "广州市天河区体育西路88号", "shop_info", "家常粤菜，堂食外卖皆可",
                "shop_type", "1", "sales_month", "356", "is_online_booking", "1"));
        user.putAll(rec("userid", "10", "username", USER, "password", md5(PASSWORD), "store_id", STORE_ID,
                "store_name", store.get("store_name"), "phone", USER, "shopType", "1"));
        takeaway("1001", "2", "2026-12-01 12:30", "张三", "13900000001", "天河区天河路100号501室", "少放辣",
                goods("宫保鸡丁", 1, 28.0, 1, "米饭", 2, 2.5, 2));
        dineIn("1002", "2", "2026-12-01 12:10", "李四", "13900000002", "2026-12-01 18:30", 4, "",
                1, goods("白切鸡", 1, 58.0, 3, "清蒸鲈鱼", 1, 68.0, 4, "蒜蓉菜心", 2, 12.5, 5));
        takeaway("1003", "2", "2026-12-01 11:45", "王五", "13900000003", "越秀区中山五路20号", "多给餐具",
                goods("叉烧饭", 2, 22.0, 6));
        dineIn("1004", "2", "2026-12-01 11:20", "赵六", "13900000004", "2026-12-01 12:00", 2, "靠窗座位",
                0, goods("干炒牛河", 1, 26.0, 7, "冻柠茶", 2, 8.0, 8));
        takeaway("1005", "1", "2026-11-30 19:05", "孙七", "13900000005", "海珠区江南大道南12号", "尽快送达",
                goods("咖喱牛腩饭", 1, 32.0, 9));
        takeaway("1006", "3", "2026-11-30 18:40", "周八", "13900000006", "天河区林和西路3号", "不要葱",
                goods("扬州炒饭", 1, 18.0, 10, "例汤", 1, 6.0, 11));
        dineIn("1007", "3", "2026-11-30 18:15", "吴九", "13900000007", "2026-11-30 19:00", 6, "有小孩",
                0, goods("烧鹅", 1, 88.0, 12, "蒜蓉菜心", 1, 12.5, 5));
        dineIn("1008", "3", "2026-11-30 17:50", "郑十", "13900000008", "2026-11-30 18:30", 3, "生日聚餐",
                2, goods("清蒸鲈鱼", 1, 68.0, 4, "米饭", 3, 2.5, 2));
        takeaway("1009", "4", "2026-11-29 12:20", "钱一", "13900000009", "白云区机场路1号", "放门口",
                goods("白切鸡", 1, 58.0, 3));
        dineIn("1010", "5", "2026-11-28 19:30", "陈二", "13900000010", "2026-11-28 20:00", 2, "安静位置",
                1, goods("干炒牛河", 2, 26.0, 7));
        takeaway("1011", "6", "2026-11-27 12:00", "林三", "13900000011", "荔湾区上下九路8号", "谢谢",
                goods("叉烧饭", 1, 22.0, 6, "冻柠茶", 1, 8.0, 8));
        takeaway("1012", "7", "2026-11-26 18:45", "黄四", "13900000012", "天河区华夏路30号", "地址写错已取消",
                goods("咖喱牛腩饭", 1, 32.0, 9));
        dineIn("1013", "9", "2026-11-25 13:10", "何五", "13900000013", "2026-11-25 13:30", 5, "临时有事退单",
                1, goods("烧鹅", 1, 88.0, 12, "例汤", 5, 6.0, 11));
        booking("2001", 0, "刘一", "13700000001", 4, "2026-12-02 18:00", "包间优先");
        booking("2002", 0, "陈二", "13700000002", 2, "2026-12-02 12:30", "");
        booking("2003", 0, "张三", "13700000003", 8, "2026-12-03 19:00", "公司聚餐");
        booking("2004", 1, "李四", "13700000004", 3, "2026-12-01 18:30", "靠窗");
        booking("2005", 2, "王五", "13700000005", 6, "2026-11-30 19:00", "生日");
        booking("2006", 8, "赵六", "13700000006", 10, "2026-11-29 18:00", "大桌");
        booking("2007", 9, "孙七", "13700000007", 2, "2026-11-28 12:00", "临时取消");
        pages.put(1018, rec("title", "关于我们", "body",
                "<p>本店提供堂食、外卖与订座服务。</p><p>商家端用于接单、查看订单记录和管理店铺设置。</p>"));
        pages.put(1028, rec("title", "100", "url", null));
        pages.put(1029, rec("title", "100", "url", null));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), json = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/webGate/")) {
                Map<String, String> p = new LinkedHashMap<String, String>();
                List<String> sentSigns = new ArrayList<String>();
                parse(ex.getRequestURI().getRawQuery(), p, sentSigns);
                parse(new String(readAll(ex.getRequestBody()), UTF_8), p, sentSigns);
                String body = path.equals("/webGate/api/") || path.equals("/webGate/api")
                        ? api(p, sentSigns) : reply("0", "接口不存在", null);
                send(ex, 200, json, body.getBytes(UTF_8));
                return;
            }
            boolean apk = path.equals("/download/app.apk");
            byte[] b = apk ? "placeholder apk".getBytes(UTF_8)
                    : path.startsWith("/webImgServer/") ? image(path.substring("/webImgServer/".length())) : null;
            if (b == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            else send(ex, 200, apk ? "application/vnd.android.package-archive" : "image/png", b);
        } catch (RuntimeException e) {
            send(ex, 200, json, reply("0", "服务器错误", null).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form/query decoding; later values win, so parsing the body after the query lets the body win. */
    private static void parse(String s, Map<String, String> into, List<String> sentSigns) throws IOException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
            if (k.equals("sign")) sentSigns.add(v);
        }
    }

    // ---- API ----

    private synchronized String api(Map<String, String> p, List<String> sentSigns) {
        String app = str(p.get("app")), func = str(p.get("func"));
        String call = app + "/" + func;
        boolean open = call.equals("storeandtakeoutcas/login") || app.equals("page");
        boolean known = call.equals("storeandtakeoutcas/login") || call.equals("storeandtakeoutcas/resetPassword")
                || call.equals("page/getPageByType") || app.equals("menus") || app.equals("store") || app.equals("cas");
        if (!known) return reply("0", "未知的接口：" + call, null);
        // The sign may ride in the query string or the body; an issued one in either counts.
        if (!open && Collections.disjoint(signs, sentSigns)) return reply("9", "登录已过期，请重新登录", null);
        switch (call) {
            case "storeandtakeoutcas/login": {
                if (!str(p.get("username")).equals(user.get("username"))
                        || !str(p.get("password")).equalsIgnoreCase((String) user.get("password")))
                    return reply("0", "用户名或密码错误", null);
                String sign = UUID.randomUUID().toString().replace("-", "");
                signs.add(sign);
                Map<String, Object> info = new LinkedHashMap<String, Object>(user);
                info.remove("password");
                info.put("sign", sign);
                return reply("1", "登录成功", info);
            }
            case "storeandtakeoutcas/resetPassword": {
                if (!str(p.get("user_id")).equals(user.get("userid"))) return reply("0", "用户不存在", null);
                if (!str(p.get("old_password")).equalsIgnoreCase((String) user.get("password")))
                    return reply("0", "原密码错误", null);
                if (str(p.get("password")).isEmpty()) return reply("0", "新密码不能为空", null);
                user.put("password", str(p.get("password")).toLowerCase());
                return reply("1", "密码修改成功", null);
            }
            case "page/getPageByType": {
                Map<String, Object> page = pages.get(num(p.get("groupId"), -1));
                if (page == null) return reply("2", "暂无内容", null);
                Map<String, Object> out = new LinkedHashMap<String, Object>(page);
                if (out.containsKey("url")) out.put("url", "http://127.0.0.1:" + port() + "/download/app.apk");
                return reply("1", "获取成功", out);
            }
            case "menus/listMenusOrder":
                return list(orders, p.get("store_id"), num(p.get("query_type"), 0), 0, p);
            case "menus/listBooksOrderByStore":
                return list(books, p.get("store_id"), num(p.get("status"), -1), -1, p);
            case "menus/modifyMenusOrderStatus":
            case "menus/modifyBookOrderStatus": {
                boolean food = func.equals("modifyMenusOrderStatus");
                Map<String, Object> o = find(food ? orders : books, p.get("order_id"));
                if (o == null) return reply("0", "订单不存在", null);
                int status = num(p.get("order_status"), Integer.MIN_VALUE);
                if (status == Integer.MIN_VALUE) return reply("0", "订单状态无效", null);
                o.put("status", food ? (Object) String.valueOf(status) : (Object) status);
                return reply("1", "操作成功", null);
            }
            case "store/getStoreinfo":
                if (!str(p.get("store_id")).equals(store.get("store_id"))) return reply("2", "店铺不存在", null);
                return reply("1", "获取成功", store);
            case "store/updateOpeationTime": {
                if (!str(p.get("store_id")).equals(store.get("store_id"))) return reply("0", "店铺不存在", null);
                String open1 = str(p.get("order_time_start")), close = str(p.get("order_time_end"));
                if (!open1.matches("\\d{1,2}:\\d{1,2}") || !close.matches("\\d{1,2}:\\d{1,2}"))
                    return reply("0", "营业时间格式错误", null);
                store.put("open_time", open1);
                store.put("close_time", close);
                return reply("1", "修改成功", null);
            }
            case "cas/addFeedback": {
                if (str(p.get("fb_content")).trim().isEmpty()) return reply("0", "反馈内容不能为空", null);
                Map<String, String> f = new LinkedHashMap<String, String>(p);
                f.keySet().removeAll(Arrays.asList("f", "sign", "app", "func"));
                feedbacks.add(f);
                return reply("1", "提交成功，感谢您的反馈", null);
            }
            default:
                return reply("0", "未知的接口：" + call, null);
        }
    }

    /** Records of the store whose status equals the filter (all when it equals allValue), newest first, one page. */
    private String list(List<Map<String, Object>> src, String storeId, int filter, int allValue, Map<String, String> p) {
        List<Map<String, Object>> hit = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : src)
            if (str(storeId).equals(r.get("store_id"))
                    && (filter == allValue || String.valueOf(filter).equals(String.valueOf(r.get("status"))))) hit.add(r);
        Collections.sort(hit, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return sortKey(b).compareTo(sortKey(a));
            }
        });
        int page = Math.max(0, num(p.get("p"), 0)), size = num(p.get("psize"), 10);
        if (size <= 0) size = 10;
        long from = (long) page * size;
        if (from >= hit.size()) return reply("2", "暂无数据", null);
        return reply("1", "获取成功", new ArrayList<Object>(hit.subList((int) from, (int) Math.min(hit.size(), from + size))));
    }

    private static String sortKey(Map<String, Object> r) {
        return str((String) (r.containsKey("ctime") ? r.get("ctime") : r.get("pay_time")));
    }

    private static Map<String, Object> find(List<Map<String, Object>> src, String id) {
        for (Map<String, Object> r : src) if (r.get("order_id").equals(id)) return r;
        return null;
    }

    private static String str(String s) { return s == null ? "" : s; }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(str(s).trim()); } catch (NumberFormatException e) { return dflt; }
    }

    // ---- images ----

    /** A solid-colour PNG for a path that the store or a goods line names; null otherwise. */
    private synchronized byte[] image(String path) throws IOException {
        boolean named = path.equals(store.get("logo")) || path.equals(store.get("store_background"));
        for (Map<String, Object> o : orders)
            for (Object g : (List<?>) o.get("items")) named |= path.equals(((Map<?, ?>) g).get("image_mini"));
        if (!named) return null;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- JSON ----

    private static String reply(String status, String msg, Object data) {
        Map<String, Object> m = rec("status", status, "msg", msg, "data", data); // null when none: the app then shows msg
        StringBuilder sb = new StringBuilder();
        json(m, sb);
        return sb.toString();
    }

    private static void json(Object v, StringBuilder sb) {
        if (v == null) sb.append("null");
        else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                json(String.valueOf(e.getKey()), sb);
                sb.append(':');
                json(e.getValue(), sb);
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                if (i > 0) sb.append(',');
                json(((List<?>) v).get(i), sb);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
