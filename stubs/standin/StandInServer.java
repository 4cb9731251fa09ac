/*
 * Stand-in for the backend server of the app cn.zendenia.traffic, which can't be had.
 * Written from what the app sends and reads in src/main/java:
 * every API reply is HTTP 200 with {"state":1|0,"message":"...","body":...}; parameters come
 * from the query string for every verb (plus urlencoded and multipart bodies); the server keeps
 * real state in memory (members, tokens, SMS codes, ledgers, tickets, coupons, orders, ...)
 * built from seed.json beside this class, and computes every answer from it. It also serves the
 * static files the app downloads (an .apk, speed-test bytes, images) and a tiny HTML page for
 * any other GET, whatever the Host header, so hosts the app names can be pointed here.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {

    /** The exact text the app matches to clear an expired session (the comma is U+FF0C). */
    public static final String NOT_LOGGED_IN = "您还未登录，请先登录";

    private static StandInServer running;

    private final HttpServer http;
    private final JsonObject seed;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] apk = buildApk();
    private State st;
    private volatile boolean quiet = Boolean.getBoolean("standin.quiet");

    // ------------------------------------------------------------------ lifecycle and test hooks

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside standin.StandInServer on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        st = new State();
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port); returns the running one if already started. */
    public static synchronized StandInServer start(int port) {
        if (running == null) {
            try {
                running = new StandInServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.out.println("[standin] listening on 127.0.0.1:" + running.getPort());
        }
        return running;
    }

    /** Back to the seed state (members, tokens, codes, orders, ledgers ... all rebuilt). */
    public synchronized void reset() {
        st = new State();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Turns the per-request log lines off (SMS code lines are always printed). */
    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    /** The last SMS code "sent" to this phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return st.lastSms.get(phone);
    }

    /** A new session token for a registered mobile (as member/token would give), or null. */
    public synchronized String sessionToken(String mobile) {
        Member m = st.byMobile(mobile);
        return m == null ? null : st.newSession(m);
    }

    /** Creates an unpaid game order (type 7) for a member, as a game page would; returns its sn or null. */
    public synchronized String createGameOrder(String mobile, String gamename, String servername, long moneyFen) {
        Member m = st.byMobile(mobile);
        if (m == null) return null;
        Order o = st.newOrder(m.id, "", 7, gamename + " " + servername);
        o.gamename = gamename;
        o.servername = servername;
        o.money = moneyFen;
        o.coin = moneyFen;
        return o.sn;
    }

    /** G币 balance (fen) and 流量币 balance of a member, from the ledgers; null if unknown. */
    public synchronized long[] balances(String mobile) {
        Member m = st.byMobile(mobile);
        return m == null ? null : new long[]{st.money(m.id), st.fcoin(m.id)};
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
    }

    // ------------------------------------------------------------------ HTTP plumbing

    interface Handler {
        JsonElement handle(Req r) throws Fail;
    }

    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message, null, false, false);
        }
    }

    static final class Req {
        String method, path, token = "", okMessage = "success";
        final Map<String, String> p = new LinkedHashMap<>();
        int files;
        Member member;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String raw(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        boolean has(String k) {
            return !p(k).isEmpty();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void on(String key, Handler h) {
        routes.put(key, h);
    }

    private void exchange(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            path = path == null ? "" : path.replaceAll("^/+|/+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req();
            r.method = method;
            r.path = path;
            parseQuery(ex.getRequestURI().getRawQuery(), r.p, true);
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (ctype.contains("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.p, false);
            } else if (ctype.contains("multipart/form-data")) {
                parseMultipart(ctype, ex.getRequestHeaders().getFirst("Content-Type"), body, r);
            }
            Handler h = routes.get(method + " " + path);
            if (h == null) h = routes.get(path);
            if (h == null) {
                serveStatic(ex, method, path, r);
                return;
            }
            JsonObject env = new JsonObject();
            synchronized (this) {
                r.token = r.p("token");
                r.member = st.memberForToken(r.token);
                try {
                    JsonElement b = h.handle(r);
                    env.addProperty("state", 1);
                    env.addProperty("message", r.okMessage);
                    env.add("body", b == null ? new JsonObject() : b);
                } catch (Fail f) {
                    env.addProperty("state", 0);
                    env.addProperty("message", f.getMessage());
                    env.add("body", new JsonObject());
                }
            }
            String text = gson.toJson(env);
            if (!quiet) {
                String shown = text.length() > 300 ? text.substring(0, 300) + "…" : text;
                System.out.println("[standin] " + method + " /" + path + " " + r.p + " -> " + shown);
            }
            send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 200, "application/json; charset=utf-8",
                        "{\"state\":0,\"message\":\"服务器错误\",\"body\":{}}".getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod().toUpperCase(Locale.ROOT))) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static void parseQuery(String q, Map<String, String> into, boolean override) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (override || !into.containsKey(k)) into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Text parts become parameters (the query string wins); parts with a filename are counted as files. */
    private static void parseMultipart(String lower, String header, byte[] body, Req r) {
        int bi = lower.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = header.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String value = part.substring(sep + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher nm = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!nm.find()) continue;
            if (head.contains("filename=")) {
                r.files++;
            } else if (!r.p.containsKey(nm.group(1))) {
                r.p.put(nm.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------------ static files and pages

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private void serveStatic(HttpExchange ex, String method, String path, Req r) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        if (!quiet) System.out.println("[standin] " + method + " " + host + "/" + path + " (static)");
        boolean read = "GET".equals(method) || "HEAD".equals(method);
        if (lower.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else if (lower.startsWith("speedtest/") || lower.startsWith("appdown/") || lower.endsWith(".bin")) {
            int n = Math.max(0, Math.min(r.i("size", 256 * 1024), 64 * 1024 * 1024));
            byte[] b = new byte[n];
            new Random(n).nextBytes(b);
            send(ex, 200, "application/octet-stream", b);
        } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp|ico)$")) {
            send(ex, 200, "image/png", PNG);
        } else if (lower.endsWith(".js")) {
            send(ex, 200, "application/javascript; charset=utf-8", new byte[0]);
        } else if (lower.endsWith(".css")) {
            send(ex, 200, "text/css; charset=utf-8", new byte[0]);
        } else if (read || lower.endsWith(".html") || lower.endsWith(".htm")) {
            String title = host.replaceAll("[<>&\"]", "") + "/" + path.replaceAll("[<>&\"]", "");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>流量加油站</h1><p>" + title + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8",
                    ("{\"state\":0,\"message\":\"接口不存在\",\"body\":{}}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small valid zip (what an .apk is) of a few KB, made in memory. */
    private static byte[] buildApk() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write("<manifest package=\"cn.zendenia.traffic\"/>".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                byte[] payload = new byte[4096];
                new Random(42).nextBytes(payload);
                ZipEntry e = new ZipEntry("classes.dex");
                e.setMethod(ZipEntry.STORED);
                e.setSize(payload.length);
                CRC32 crc = new CRC32();
                crc.update(payload);
                e.setCrc(crc.getValue());
                zip.putNextEntry(e);
                zip.write(payload);
                zip.closeEntry();
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ state

    static final class Member {
        int id, sex = 3, vip, lotteryTimes, inviter;
        String mobile, password, paykey, nicename = "", birthday = "";
        long registerDate;
        final Set<Integer> popups = new HashSet<>();
    }

    static final class Entry {
        int id, memberId, kind;
        long amount, date;
        String title;
    }

    static final class Ticket {
        int id, memberId, operators, size, state = 1, conversed;
        String name, remark = "";
        long start, expire;
    }

    static final class Order {
        int id, memberId, type, state = 1, payType, operators, faceId, tag;
        String sn, name, mobile = "", guest = "", gamename = "", servername = "";
        long money, coin, build, pay, success;
    }

    static final class Coupon {
        int id, type, stock, left, perUser;
        boolean header;
        String name, worth, image, logo, link, remark, rules, rulesTitle, codePrefix;
        long vstart, vend;
    }

    static final class Claim {
        int id, couponId, memberId;
        String code;
        boolean used;
        long claimed;
    }

    static final class Gift {
        int id, memberId, size, coin;
        String title, desc, value, uri;
        long expire;
        boolean used;
    }

    static final class Message {
        int id, memberId, sender;
        String content;
        long date;
        boolean read;
    }

    static final class Site {
        int id, memberId;
        String name, url, pic;
    }

    static final class Sms {
        String code, purpose;
        long expires;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long days(double d) {
        return now() + Math.round(d * 86400);
    }

    /** Everything the server remembers; rebuilt from the seed by reset(). Guarded by the server's lock. */
    final class State {
        int nextId = 1000, nextClaimId = 100001, nextMemberId = 10001, startups;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final Map<String, Integer> sessions = new HashMap<>();
        final Map<String, String> guestByOwner = new HashMap<>();
        final Set<String> guestTokens = new HashSet<>();
        final Map<String, Sms> sms = new HashMap<>();        // phone + "|" + purpose
        final Map<String, String> lastSms = new HashMap<>();
        final List<Entry> gcoin = new ArrayList<>(), fcoin = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
        final List<Claim> claims = new ArrayList<>();
        final List<Gift> gifts = new ArrayList<>();
        final List<JsonObject> giftBags = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<Site> sites = new ArrayList<>();
        final Map<String, JsonArray> codes = new LinkedHashMap<>();   // upper-case code -> options
        final List<JsonObject> gallop = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>(), uploads = new ArrayList<>(), shopOrders = new ArrayList<>();
        final List<long[]> llhRewards = new ArrayList<>();            // memberId, date, fcoin
        final long popupEnd;

        State() {
            popupEnd = LocalDate.now().plusDays(seed.getAsJsonObject("popup").get("endDays").getAsLong())
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (JsonElement e : seed.getAsJsonArray("coupons")) {
                JsonObject o = e.getAsJsonObject();
                Coupon c = new Coupon();
                c.id = o.get("id").getAsInt();
                c.name = s(o, "name");
                c.worth = s(o, "worth");
                c.type = o.get("type").getAsInt();
                c.stock = o.get("stock").getAsInt();
                c.left = o.get("left").getAsInt();
                c.perUser = o.get("perUser").getAsInt();
                c.header = o.get("header").getAsBoolean();
                c.image = s(o, "coupon_image");
                c.logo = s(o, "coupon_logo");
                c.link = s(o, "link");
                c.remark = s(o, "remark");
                c.rules = s(o, "rules");
                c.rulesTitle = s(o, "rules_title");
                c.codePrefix = s(o, "codePrefix");
                JsonArray vd = o.getAsJsonArray("validDays");
                c.vstart = days(vd.get(0).getAsDouble());
                c.vend = days(vd.get(1).getAsDouble());
                coupons.put(c.id, c);
            }
            for (JsonElement e : seed.getAsJsonArray("activationCodes")) {
                JsonObject o = e.getAsJsonObject();
                codes.put(s(o, "code").toUpperCase(Locale.ROOT), o.getAsJsonArray("options").deepCopy());
            }
            for (JsonElement e : seed.getAsJsonObject("browser").getAsJsonArray("gallop")) {
                gallop.add(e.getAsJsonObject().deepCopy());
            }
            for (JsonElement e : seed.getAsJsonArray("members")) {
                seedMember(e.getAsJsonObject());
            }
        }

        private void seedMember(JsonObject o) {
            Member m = new Member();
            m.id = o.get("id").getAsInt();
            nextMemberId = Math.max(nextMemberId, m.id + 1);
            m.mobile = s(o, "mobile");
            m.password = s(o, "password");
            m.paykey = o.has("paykey") && !o.get("paykey").isJsonNull() ? s(o, "paykey") : null;
            m.nicename = s(o, "nicename");
            m.sex = o.get("sex").getAsInt();
            m.birthday = s(o, "birthday");
            m.registerDate = days(-o.get("registeredDaysAgo").getAsDouble());
            m.vip = o.get("vip").getAsInt();
            m.lotteryTimes = o.get("lotteryTimes").getAsInt();
            members.put(m.id, m);
            for (JsonObject g : list(o, "gcoin")) {
                ledger(gcoin, m.id, g.get("kind").getAsInt(), g.get("amount").getAsLong(), s(g, "title")).date = days(-g.get("daysAgo").getAsDouble());
            }
            for (JsonObject g : list(o, "fcoin")) {
                ledger(fcoin, m.id, g.get("kind").getAsInt(), g.get("amount").getAsLong(), s(g, "title")).date = days(-g.get("daysAgo").getAsDouble());
            }
            for (JsonObject t : list(o, "tickets")) {
                Ticket k = grantTicket(m.id, t.get("operators").getAsInt(), t.get("size").getAsInt(), s(t, "name"), s(t, "remark"),
                        t.get("expireDays").getAsDouble(), false);
                k.start = days(t.get("startDays").getAsDouble());
                if (t.has("used") && t.get("used").getAsBoolean()) {
                    k.state = 0;
                    k.conversed = 1;
                }
            }
            for (JsonObject c : list(o, "coupons")) {
                Claim cl = claim(coupons.get(c.get("coupon").getAsInt()), m.id);
                cl.used = c.get("used").getAsBoolean();
                cl.claimed = days(-c.get("daysAgo").getAsDouble());
            }
            for (JsonObject g : list(o, "gifts")) {
                Gift gf = new Gift();
                gf.id = nextId++;
                gf.memberId = m.id;
                gf.title = s(g, "title");
                gf.desc = s(g, "desc");
                gf.value = s(g, "value");
                gf.size = g.get("size").getAsInt();
                gf.coin = g.get("coin").getAsInt();
                gf.uri = s(g, "uri");
                gf.expire = days(g.get("expireDays").getAsDouble());
                gf.used = g.has("used") && g.get("used").getAsBoolean();
                gifts.add(gf);
            }
            for (JsonObject g : list(o, "giftBags")) {
                JsonObject b = g.deepCopy();
                long date = days(-b.remove("daysAgo").getAsDouble());
                b.addProperty("id", nextId++);
                b.addProperty("memberId", m.id);
                b.addProperty("date", String.valueOf(date));
                giftBags.add(b);
            }
            for (JsonObject g : list(o, "messages")) {
                Message msg = message(m.id, g.get("sender").getAsInt(), s(g, "content"));
                msg.date = days(-g.get("daysAgo").getAsDouble());
                msg.read = g.get("read").getAsBoolean();
            }
            for (JsonObject g : list(o, "orders")) {
                seedOrder(m, g);
            }
            for (JsonObject g : list(o, "sites")) {
                Site site = new Site();
                site.id = nextId++;
                site.memberId = m.id;
                site.name = s(g, "name");
                site.url = s(g, "url");
                site.pic = s(g, "pic");
                sites.add(site);
            }
        }

        private void seedOrder(Member m, JsonObject g) {
            int type = g.get("type").getAsInt();
            Order o;
            if (g.has("face")) {
                JsonObject face = face(g.get("face").getAsInt());
                o = newOrder(m.id, s(g, "mobile"), type, orderName(type, face, s(g, "mobile")));
                o.faceId = face.get("id").getAsInt();
                o.operators = face.get("operators").getAsInt();
                if (type == 1 || type == 3) {
                    o.money = face.get("money").getAsLong();
                    o.coin = face.get("coin").getAsLong();
                }
            } else if (type == 2) {
                int n = g.get("tag").getAsInt();
                o = newOrder(m.id, "", 2, "G币充值" + n + "个");
                o.tag = n;
                o.money = gcoinPrice(n);
            } else {
                o = newOrder(m.id, "", type, s(g, "name"));
                o.gamename = s(g, "gamename");
                o.servername = s(g, "servername");
                o.money = g.get("money").getAsLong();
                o.coin = g.get("coin").getAsLong();
            }
            o.state = g.get("state").getAsInt();
            o.payType = g.get("pay_type").getAsInt();
            o.build = days(-g.get("daysAgo").getAsDouble());
            if (o.payType != 0) o.pay = o.build + 60;
            if (o.state == 4 || o.state == 7) o.success = o.build + 120;
        }

        Member memberForToken(String token) {
            Integer id = token == null ? null : sessions.get(token);
            return id == null ? null : members.get(id);
        }

        Member byMobile(String mobile) {
            for (Member m : members.values()) if (m.mobile.equals(mobile)) return m;
            return null;
        }

        String newSession(Member m) {
            String t = hex(16);
            sessions.put(t, m.id);
            return t;
        }

        Entry ledger(List<Entry> book, int memberId, int kind, long amount, String title) {
            Entry e = new Entry();
            e.id = nextId++;
            e.memberId = memberId;
            e.kind = kind;
            e.amount = amount;
            e.title = title;
            e.date = now();
            book.add(e);
            return e;
        }

        long total(List<Entry> book, int memberId) {
            long sum = 0;
            for (Entry e : book) if (e.memberId == memberId) sum += e.kind == 1 ? e.amount : -e.amount;
            return sum;
        }

        long money(int memberId) {
            return total(gcoin, memberId);
        }

        long fcoin(int memberId) {
            return total(fcoin, memberId);
        }

        Ticket grantTicket(int memberId, int operators, int size, String name, String remark, double expireDays, boolean announce) {
            Ticket t = new Ticket();
            t.id = nextId++;
            t.memberId = memberId;
            t.operators = operators;
            t.size = size;
            t.name = name;
            t.remark = remark;
            t.start = now();
            t.expire = days(expireDays);
            tickets.add(t);
            Member m = members.get(memberId);
            if (announce && m != null) {
                JsonObject g = new JsonObject();
                g.addProperty("member_id", m.id);
                g.addProperty("member_nicename", m.nicename.isEmpty() ? mask(m.mobile) : m.nicename);
                g.addProperty("ticket_id", t.id);
                g.addProperty("ticket_member_name", "获得了");
                g.addProperty("ticket_name", name);
                gallop.add(g);
                while (gallop.size() > 20) gallop.remove(0);
            }
            return t;
        }

        boolean usable(Ticket t) {
            return t.state == 1 && t.expire >= now();
        }

        int[] ticketSummary(int memberId) {
            int count = 0, sum = 0;
            for (Ticket t : tickets) {
                if (t.memberId == memberId && usable(t)) {
                    count++;
                    sum += t.size;
                }
            }
            return new int[]{count, sum};
        }

        Claim claim(Coupon c, int memberId) {
            Claim cl = new Claim();
            cl.id = nextClaimId++;
            cl.couponId = c.id;
            cl.memberId = memberId;
            cl.code = c.codePrefix + String.format("%08d", Math.abs(random.nextInt()) % 100000000);
            cl.claimed = now();
            claims.add(cl);
            return cl;
        }

        Message message(int memberId, int sender, String content) {
            Message m = new Message();
            m.id = nextId++;
            m.memberId = memberId;
            m.sender = sender;
            m.content = content;
            m.date = now();
            messages.add(m);
            return m;
        }

        Order newOrder(int memberId, String mobile, int type, String name) {
            Order o = new Order();
            o.id = nextId++;
            o.memberId = memberId;
            o.mobile = mobile;
            o.type = type;
            o.name = name;
            o.build = now();
            o.sn = "ZD" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + o.id;
            orders.add(o);
            return o;
        }

        Order orderBySn(String sn) {
            for (Order o : orders) if (o.sn.equals(sn)) return o;
            return null;
        }

        int unread(int memberId) {
            int n = 0;
            for (Message m : messages) if (m.memberId == memberId && !m.read) n++;
            return n;
        }
    }

    // ------------------------------------------------------------------ seed helpers

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject cfg() {
        return seed.getAsJsonObject("config");
    }

    private JsonObject face(int id) {
        for (JsonElement e : seed.getAsJsonArray("faceValues")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private long gcoinPrice(int n) {
        return Math.round(n * 100.0 * cfg().get("gcoinRecharge").getAsDouble() / 100.0);
    }

    private String carrierName(int op) {
        JsonElement e = seed.getAsJsonObject("carriers").get(String.valueOf(op));
        return e == null ? "" : e.getAsString();
    }

    /** 1 移动, 2 联通, 3 电信 by the number's first three digits; 0 if unknown. */
    private int carrierOf(String mobile) {
        if (mobile == null || mobile.length() < 3) return 0;
        String prefix = mobile.substring(0, 3);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("mobilePrefixes").entrySet()) {
            for (JsonElement p : e.getValue().getAsJsonArray()) if (p.getAsString().equals(prefix)) return Integer.parseInt(e.getKey());
        }
        return 0;
    }

    private String areaOf(String mobile) {
        int op = carrierOf(mobile);
        if (op == 0) return "";
        JsonObject areas = seed.getAsJsonObject("mobileAreas");
        String province = mobile.length() >= 7 && areas.has(mobile.substring(0, 7))
                ? areas.get(mobile.substring(0, 7)).getAsString() : s(seed, "defaultArea");
        return province + carrierName(op);
    }

    private String orderName(int type, JsonObject face, String mobile) {
        String label = carrierName(face.get("operators").getAsInt()) + face.get("size").getAsInt() + "M";
        switch (type) {
            case 3: return "流量券 " + label;
            case 4: return "流量券兑换 " + label;
            case 5: return "流量币兑换 " + label;
            default: return (mobile.isEmpty() ? carrierName(face.get("operators").getAsInt()) : areaOf(mobile))
                    + face.get("size").getAsInt() + "M";
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.add(k, new JsonPrimitive((Number) v));
            else if (v instanceof Boolean) o.add(k, new JsonPrimitive((Boolean) v));
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static String str(long unixSeconds) {
        return unixSeconds <= 0 ? "" : String.valueOf(unixSeconds);
    }

    /** One page (1-based `page`, `length` default 10) of the list; an empty array past the end. */
    private static JsonArray page(Req r, List<JsonObject> all) {
        int[] range = range(r, all.size());
        JsonArray a = new JsonArray();
        for (int i = range[0]; i < range[1]; i++) a.add(all.get(i));
        return a;
    }

    /** [from, to) of the requested page within a list of this size. */
    private static int[] range(Req r, int size) {
        int page = Math.max(1, r.i("page", 1));
        int len = r.i("length", 10);
        if (len <= 0) len = 10;
        long from = (long) (page - 1) * len;
        return new int[]{(int) Math.min(size, from), (int) Math.min(size, from + len)};
    }

    private static Set<Integer> intSet(String csv) {
        Set<Integer> out = new HashSet<>();
        for (String x : csv.split(",")) {
            try {
                if (!x.trim().isEmpty()) out.add(Integer.parseInt(x.trim()));
            } catch (NumberFormatException ignored) {
                // skip junk
            }
        }
        return out;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ------------------------------------------------------------------ common checks

    private static Member member(Req r) throws Fail {
        if (r.member == null) throw new Fail(NOT_LOGGED_IN);
        return r.member;
    }

    private static String mobile11(String m) throws Fail {
        if (!m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        return m;
    }

    private void checkPaykey(Member m, Req r) throws Fail {
        String key = r.has("paykey") ? r.p("paykey") : r.p("password");
        if (m.paykey == null) throw new Fail("您还未设置支付密码");
        if (!m.paykey.equals(key)) throw new Fail("支付密码错误");
    }

    /** Consumes a valid code sent to phone for purpose, or fails. */
    private void useSms(String phone, String purpose, String code) throws Fail {
        Sms s = st.sms.get(phone + "|" + purpose);
        if (code.isEmpty()) throw new Fail("验证码不能为空");
        if (s == null || !s.code.equals(code)) throw new Fail("验证码错误");
        if (s.expires < now()) throw new Fail("验证码已过期，请重新获取");
        st.sms.remove(phone + "|" + purpose);
    }

    private JsonObject balanceBody(Member m) {
        int[] t = st.ticketSummary(m.id);
        return obj("money", st.money(m.id), "coin", st.money(m.id), "fcoin", st.fcoin(m.id),
                "ticket", String.valueOf(t[0]), "ticketAmount", t[1], "ticket_amount", t[1]);
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // 3.1 startup, config, misc
        on("analyze/startup", r -> obj("count", ++st.startups));
        on("version", this::version);
        on("activity/popup", this::popupInfo);
        on("POST activity/popup", this::popupGift);
        on("slider/block", r -> seed.getAsJsonArray("homeBlocks").deepCopy());
        on("slider", r -> seed.getAsJsonArray("sliders").deepCopy());
        on("shop/sliderPic", r -> seed.getAsJsonArray("shopSliders").deepCopy());
        on("activity/colors", r -> seed.getAsJsonArray("activities").deepCopy());
        on("activity/expire", r -> {
            JsonElement uri = seed.getAsJsonObject("activityExpire").get(r.p("id"));
            if (uri == null) throw new Fail("该功能正在开发中");
            return obj("uri", uri.getAsString(), "url", uri.getAsString());
        });
        on("activity/gongyi", this::gongyi);
        on("activity/llhrank", this::llhRank);
        on("liulianghui/gift", this::llhGift);
        on("feedback", this::feedback);
        on("activity/pic", this::upload);
        on("activity/uploadpic", this::upload);
        on("member/sharelink", this::shareLink);
        on("member/shareCount", r -> {
            Member m = member(r);
            int n = 0;
            for (Member x : st.members.values()) if (x.inviter == m.id) n++;
            return obj("count", n);
        });
        on("help", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : list(seed, "help")) out.add(obj("id", t.get("id").getAsInt(), "title", s(t, "title"), "name", s(t, "title"),
                    "content", s(t, "title")));
            return arr(out);
        });
        on("help/info", this::helpInfo);

        // 3.2 member / auth
        on("member/auto", this::auto);
        on("member/token", this::login);
        on("member", r -> memberJson(member(r)));
        on("POST member", this::register);
        on("sms/code", this::smsCode);
        on("mobile/exists", r -> obj("exists", st.byMobile(mobile11(r.p("mobile"))) != null ? "1" : "0"));
        on("member/find", this::findPassword);
        on("member/password", this::changePassword);
        on("member/paykey", this::setPaykey);
        on("PUT member/paykey", this::changePaykey);
        on("member/mobile", this::changeMobile);
        on("member/sex", r -> {
            Member m = member(r);
            int sex = r.i("sex", 0);
            if (sex < 1 || sex > 3) throw new Fail("性别参数错误");
            m.sex = sex;
            r.okMessage = "修改成功";
            return memberJson(m);
        });
        on("member/birthday", r -> {
            Member m = member(r);
            if (!r.p("birthday").matches("-?\\d{1,12}")) throw new Fail("生日格式错误");
            m.birthday = r.p("birthday");
            r.okMessage = "修改成功";
            return memberJson(m);
        });
        on("member/state", this::memberState);
        on("mobile/attr", r -> {
            String mobile = r.p("mobile").replace(" ", "");
            int op = carrierOf(mobile);
            if (op == 0) throw new Fail("无法识别该手机号码");
            return obj("area", areaOf(mobile), "operators", op, "carrier", carrierName(op));
        });
        on("mobile/querycode", r -> {
            int op = carrierOf(r.p("mobile"));
            if (op == 0) throw new Fail("无法识别该手机号码");
            JsonObject q = cfg().getAsJsonObject("querycode").getAsJsonObject(String.valueOf(op));
            return obj("mobile", s(q, "mobile"), "content", s(q, "content"), "number", s(q, "mobile"), "code", s(q, "content"),
                    "operators", op);
        });

        // 3.3 products, orders, payment
        on("flow/pars", this::flowPars);
        on("coin/discount", r -> obj("recharge", cfg().get("gcoinRecharge").getAsDouble()));
        on("order", this::order);
        on("order/pay", this::orderPay);
        on("union/tn", r -> {
            Order o = st.orderBySn(r.has("sn") ? r.p("sn") : r.p("order"));
            if (o == null) throw new Fail("订单不存在");
            if (o.state != 1) throw new Fail("该订单不能支付");
            return obj("tn", "TN" + o.sn, "sn", o.sn);
        });
        on("order/lists", r -> orderList(r, false));
        on("order/game", r -> orderList(r, true));
        on("order/clear", r -> {
            Order o = ownOrder(r);
            if (o.state != 1) throw new Fail("该订单不能取消");
            o.state = 6;
            r.okMessage = "订单已取消";
            return orderJson(o);
        });
        on("order/delete", r -> {
            Order o = ownOrder(r);
            if (o.state >= 1 && o.state <= 3) throw new Fail("订单处理中，不能删除");
            st.orders.remove(o);
            r.okMessage = "订单已删除";
            return obj("sn", o.sn);
        });
        on("shop/mall", r -> seed.getAsJsonArray("malls").deepCopy());
        on("shop/goods/mall", r -> {
            JsonElement g = seed.getAsJsonObject("goods").get(r.p("mall"));
            if (g == null) throw new Fail("商城不存在");
            return g.deepCopy();
        });
        on("shop/order", r -> {
            Member m = member(r);
            if (!seed.getAsJsonObject("goods").has(r.p("mall"))) throw new Fail("请选择在那个平台购买的");
            if (r.p("sn").isEmpty()) throw new Fail("请输入订单号");
            for (JsonObject so : st.shopOrders) if (s(so, "sn").equals(r.p("sn")) && s(so, "mall").equals(r.p("mall"))) throw new Fail("该订单号已提交");
            JsonObject so = obj("id", st.nextId++, "member", m.id, "sn", r.p("sn"), "mall", r.p("mall"), "state", 1, "date", str(now()));
            st.shopOrders.add(so);
            r.okMessage = "提交订单成功";
            return so;
        });

        // 3.4 coins, tickets, coupons, gifts, codes
        on("gcoin", r -> ledgerList(r, st.gcoin, true));
        on("fcoin", r -> ledgerList(r, st.fcoin, false));
        on("fcoin/discount", r -> obj("rate", cfg().get("fcoinRate").getAsInt()));
        on("fcoin/convert", this::fcoinConvert);
        on("ticket", this::ticketList);
        on("ticket/convert", this::ticketConvert);
        on("user/coupon", this::myCoupons);
        on("user/couponcenter", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (Coupon c : st.coupons.values()) all.add(couponJson(c, r.member, null));
            return obj("data", page(r, all));
        });
        on("user/couponcenterimage", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (Coupon c : st.coupons.values()) if (c.header) all.add(couponJson(c, r.member, null));
            return obj("data", arr(all));
        });
        on("user/receive", this::receiveCoupon);
        on("user/usecoupon", this::useCoupon);
        on("gift/lists", this::giftLists);
        on("gift/convert", r -> {
            Member m = member(r);
            Gift g = ownGift(r, m);
            g.used = true;
            st.grantTicket(m.id, 0, g.size, g.size + "M全国流量券", g.title + "兑换", 30, true);
            r.okMessage = "已换成流量券";
            return balanceBody(m);
        });
        on("gift/open", r -> {
            Member m = member(r);
            Gift g = ownGift(r, m);
            g.used = true;
            st.ledger(st.gcoin, m.id, 1, g.coin, g.title + "寻宝");
            r.okMessage = "恭喜获得" + (g.coin / 100.0) + " G币";
            JsonObject b = balanceBody(m);
            b.addProperty("gift", g.coin);
            return b;
        });
        on("gift", r -> {
            Member m = member(r);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject b : st.giftBags) if (b.get("memberId").getAsInt() == m.id) all.add(giftBagJson(b));
            all.sort(Comparator.comparing((JsonObject b) -> Long.parseLong(s(b, "date"))).reversed());
            return page(r, all);
        });
        on("ransom/types", r -> {
            JsonArray opts = st.codes.get(r.p("code").toUpperCase(Locale.ROOT));
            if (opts == null) throw new Fail("兑换码无效或已被使用");
            JsonArray out = new JsonArray();
            for (JsonElement e : opts) {
                JsonObject o = e.getAsJsonObject();
                out.add(obj("id", o.get("id").getAsInt(), "type", o.get("type").getAsInt(), "value", s(o, "value"),
                        "member", o.get("member").getAsInt()));
            }
            return out;
        });
        on("ransom/ransom", this::ransom);

        // 3.5 messages, games, browser
        on("message", this::messages);
        on("game/list", r -> {
            int type = r.i("type", 0);
            String name = r.p("gamename");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject g : list(seed, "games")) {
                boolean typed = type == 0;
                for (JsonElement t : g.getAsJsonArray("types")) typed |= t.getAsInt() == type;
                if (!typed || (!name.isEmpty() && !s(g, "name").contains(name))) continue;
                JsonObject o = g.deepCopy();
                o.remove("types");
                o.addProperty("type", type);
                all.add(o);
            }
            return page(r, all);
        });
        on("browser/index", this::browserIndex);
        on("browser/postSite", r -> {
            Member m = member(r);
            String url = r.p("url"), name = r.p("name");
            if (url.isEmpty() || name.isEmpty()) throw new Fail("网址和名称不能为空");
            for (Site x : st.sites) if (x.memberId == m.id && x.url.equalsIgnoreCase(url)) throw new Fail("该网址已添加");
            Site site = new Site();
            site.id = st.nextId++;
            site.memberId = m.id;
            site.name = name;
            site.url = url;
            site.pic = "";
            st.sites.add(site);
            r.okMessage = "添加成功";
            return siteJson(site);
        });
        on("browser/delSite", r -> {
            Member m = member(r);
            int id = r.i("id", -1);
            Site found = null;
            for (Site x : st.sites) if (x.memberId == m.id && x.id == id) found = x;
            if (found == null) throw new Fail("网址不存在");
            st.sites.remove(found);
            r.okMessage = "删除成功";
            return obj("id", id);
        });
    }

    // ------------------------------------------------------------------ 3.1 handlers

    private JsonElement version(Req r) {
        JsonObject v = seed.getAsJsonObject("version");
        int update = compareVersions(s(v, "version"), r.p("version")) > 0 ? 1 : 0;
        return obj("update", update, "version", s(v, "version"), "note", s(v, "note"), "url", s(v, "url"),
                "force", v.get("force").getAsInt());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 9 ? d.substring(0, 9) : d);
    }

    private JsonElement popupInfo(Req r) {
        JsonObject p = seed.getAsJsonObject("popup");
        return obj("id", p.get("id").getAsInt(), "name", s(p, "name"), "type", p.get("type").getAsInt(),
                "time", String.valueOf(st.popupEnd), "flag", true);
    }

    private JsonElement popupGift(Req r) throws Fail {
        Member m = member(r);
        JsonObject p = seed.getAsJsonObject("popup");
        int id = p.get("id").getAsInt();
        if (r.has("id") && r.i("id", -1) != id) throw new Fail("该活动已结束");
        if (now() >= st.popupEnd) throw new Fail("该活动已结束");
        if (m.popups.contains(id)) throw new Fail("您已领取过该礼包");
        m.popups.add(id);
        JsonObject gift = p.getAsJsonObject("gift");
        int type = p.get("type").getAsInt();
        String title = s(p, "name");
        String text;
        switch (type) {
            case 1:
                st.ledger(st.gcoin, m.id, 1, gift.get("coin").getAsLong(), title);
                text = gift.get("coin").getAsLong() / 100.0 + " G币";
                break;
            case 2:
                st.ledger(st.fcoin, m.id, 1, gift.get("fcoin").getAsLong(), title);
                text = gift.get("fcoin").getAsLong() + "流量币";
                break;
            case 3: {
                int n = gift.has("count") ? gift.get("count").getAsInt() : 1, size = gift.get("size").getAsInt();
                for (int i = 0; i < n; i++) st.grantTicket(m.id, 0, size, size + "M全国流量券", title, 30, true);
                text = n + "张" + size + "M流量券";
                break;
            }
            default: {
                Coupon c = st.coupons.get(gift.get("coupon").getAsInt());
                st.claim(c, m.id);
                text = c.name;
            }
        }
        r.okMessage = "恭喜获得" + text;
        JsonObject b = balanceBody(m);
        b.addProperty("type", type);
        b.addProperty("gift", text);
        return b;
    }

    private JsonElement gongyi(Req r) {
        JsonObject w = seed.getAsJsonObject("welfare");
        return obj("list", w.getAsJsonArray("prizes").deepCopy(), "lotteryUrl", s(w, "lotteryUrl"),
                "times", String.valueOf(r.member == null ? 0 : r.member.lotteryTimes));
    }

    private JsonElement llhRank(Req r) {
        String type = r.p("type").equals("2") ? "2" : "1";
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject e : list(seed.getAsJsonObject("llhrank"), type)) rows.put(s(e, "mobile"), e.deepCopy());
        if (type.equals("1")) {
            long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (long[] rw : st.llhRewards) {
                Member m = st.members.get((int) rw[0]);
                if (m == null || rw[1] < monthStart) continue;
                JsonObject row = rows.computeIfAbsent(m.mobile, k -> obj("nicename", m.nicename, "mobile", m.mobile, "amount", 0));
                row.addProperty("amount", row.get("amount").getAsLong() + rw[2]);
            }
        }
        List<JsonObject> sorted = new ArrayList<>(rows.values());
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get("amount").getAsLong()).reversed());
        List<JsonObject> out = new ArrayList<>();
        int rank = 0;
        for (JsonObject o : sorted) {
            long amount = o.get("amount").getAsLong();
            out.add(obj("id", ++rank, "rank", rank, "name", s(o, "nicename"), "nicename", s(o, "nicename"), "title", s(o, "nicename"),
                    "mobile", mask(s(o, "mobile")), "amount", amount, "fcoin", amount, "size", amount, "content", amount + "流量币",
                    "face", "http://android.client.app.example/static/img/face_default.png", "type", Integer.parseInt(type)));
        }
        return page(r, out);
    }

    private JsonElement llhGift(Req r) throws Fail {
        Member m = member(r);
        JsonObject c = cfg().getAsJsonObject("liulianghui");
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int perDay = c.get("perDay").getAsInt(), interval = c.get("interval").getAsInt();
        int today = 0;
        long last = 0;
        for (long[] rw : st.llhRewards) {
            if (rw[0] != m.id) continue;
            if (rw[1] >= dayStart) today++;
            last = Math.max(last, rw[1]);
        }
        if (today >= perDay) throw new Fail("今日奖励已领完，明天再来吧");
        if (last > 0 && now() - last < interval) throw new Fail("请" + (interval - (now() - last)) + "秒后再领取");
        long amount = c.get("fcoin").getAsLong();
        st.ledger(st.fcoin, m.id, 1, amount, "流量汇奖励");
        st.llhRewards.add(new long[]{m.id, now(), amount});
        r.okMessage = "领取成功";
        return obj("rewardTime", interval, "haveNext", today + 1 < perDay, "gift", amount + "流量币", "fcoin", st.fcoin(m.id));
    }

    private JsonElement feedback(Req r) throws Fail {
        if (r.p("content").isEmpty()) throw new Fail("反馈内容不能为空");
        JsonObject f = obj("id", st.nextId++, "member", r.member == null ? 0 : r.member.id, "type", r.p("type"),
                "content", r.p("content"), "date", str(now()));
        st.feedback.add(f);
        if (r.member != null) {
            JsonObject reply = cfg().getAsJsonObject("feedbackReply");
            st.message(r.member.id, reply.get("sender").getAsInt(), s(reply, "content"));
        }
        r.okMessage = "感谢您的反馈";
        return f;
    }

    private JsonElement upload(Req r) {
        JsonObject u = obj("id", st.nextId++, "member", r.member == null ? 0 : r.member.id, "type", r.p("type"),
                "content", r.p("content"), "files", r.files, "date", str(now()));
        st.uploads.add(u);
        if (r.member != null && r.p("type").equals("3")) {
            JsonObject reply = cfg().getAsJsonObject("feedbackReply");
            st.message(r.member.id, reply.get("sender").getAsInt(), s(reply, "content"));
        }
        r.okMessage = "上传成功";
        return u;
    }

    private JsonElement shareLink(Req r) {
        JsonObject sh = cfg().getAsJsonObject("share");
        String link = s(sh, "link") + (r.member == null ? "" : "?invite=" + r.member.id);
        return obj("title", s(sh, "title"), "content", s(sh, "content"), "pictrues", s(sh, "pictrues"),
                "pictures", s(sh, "pictrues"), "link", link);
    }

    private JsonElement helpInfo(Req r) {
        List<JsonObject> topics = list(seed, "help");
        JsonObject topic = topics.get(0);   // unknown ids get the first topic
        for (JsonObject t : topics) if (s(t, "id").equals(r.p("id"))) topic = t;
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonObject q : list(topic, "items")) {
            out.add(obj("id", ++i, "title", s(q, "title"), "question", s(q, "title"), "name", s(q, "title"),
                    "content", s(q, "content"), "answer", s(q, "content"), "desc", s(q, "content")));
        }
        return out;
    }

    // ------------------------------------------------------------------ 3.2 handlers

    private JsonElement auto(Req r) {
        String owner = r.p("owner");
        String token = owner.isEmpty() ? null : st.guestByOwner.get(owner);
        if (token == null) {
            token = hex(16);
            st.guestTokens.add(token);
            if (!owner.isEmpty()) st.guestByOwner.put(owner, token);
        }
        return obj("token", token);
    }

    private JsonElement login(Req r) throws Fail {
        String mobile = r.p("usermark");
        if (mobile.isEmpty() || r.raw("password").isEmpty()) throw new Fail("请输入账号和密码");
        Member m = st.byMobile(mobile);
        if (m == null) throw new Fail("该账号未注册");
        if (!m.password.equals(r.raw("password"))) throw new Fail("账号或密码错误");
        r.okMessage = "登录成功";
        return obj("token", st.newSession(m));
    }

    private JsonObject memberJson(Member m) {
        int[] t = st.ticketSummary(m.id);
        return obj("id", m.id, "mobile", m.mobile, "nicename", m.nicename, "sex", m.sex, "birthday", m.birthday,
                "register_date", str(m.registerDate), "paykey", m.paykey != null ? "1" : "0",
                "money", st.money(m.id), "fcoin", st.fcoin(m.id), "ticket", String.valueOf(t[0]),
                "ticketAmount", t[1], "ticket_amount", t[1], "vip", m.vip);
    }

    private JsonElement register(Req r) throws Fail {
        String mobile = mobile11(r.p("usermark"));
        String password = r.raw("password");
        if (st.byMobile(mobile) != null) throw new Fail("该手机号已注册，请直接登录");
        if (password.trim().length() < 6) throw new Fail("密码至少6位");
        useSms(mobile, "register", r.p("code"));
        Member m = new Member();
        m.id = st.nextMemberId++;
        m.mobile = mobile;
        m.password = password;
        m.registerDate = now();
        m.lotteryTimes = cfg().get("newMemberLotteryTimes").getAsInt();
        int inviter = r.i("invite", r.i("inviter", 0));
        if (st.members.containsKey(inviter)) m.inviter = inviter;
        st.members.put(m.id, m);
        JsonObject w = cfg().getAsJsonObject("welcomeMessage");
        st.message(m.id, w.get("sender").getAsInt(), s(w, "content"));
        r.okMessage = "注册成功";
        return obj("token", st.newSession(m));
    }

    private JsonElement smsCode(Req r) throws Fail {
        String phone = mobile11(r.p("phone").replace(" ", ""));
        boolean registered = st.byMobile(phone) != null;
        String purpose = r.p("exist").equals("1") ? "register" : "verify";
        if (r.p("exist").equals("1") && registered) throw new Fail("该手机号已注册");
        if (r.p("check").equals("1") && !registered) throw new Fail("该手机号未注册");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.purpose = purpose;
        s.expires = now() + cfg().get("smsTtlSeconds").getAsLong();
        st.sms.put(phone + "|" + purpose, s);
        st.lastSms.put(phone, s.code);
        System.out.println("SMS code for " + phone + " (" + purpose + "): " + s.code);
        r.okMessage = "验证码已发送";
        return new JsonObject();
    }

    private JsonElement findPassword(Req r) throws Fail {
        String mobile = mobile11(r.p("mobile"));
        Member m = st.byMobile(mobile);
        if (m == null) throw new Fail("该手机号未注册");
        if (r.raw("password").trim().length() < 6) throw new Fail("密码至少6位");
        useSms(mobile, "verify", r.p("code"));
        m.password = r.raw("password");
        r.okMessage = "修改成功";
        return new JsonObject();
    }

    private JsonElement changePassword(Req r) throws Fail {
        Member m = member(r);
        if (!m.password.equals(r.raw("old"))) throw new Fail("原密码错误");
        if (r.raw("new").trim().length() < 6) throw new Fail("新密码至少6位");
        m.password = r.raw("new");
        r.okMessage = "修改成功";
        return new JsonObject();
    }

    /** POST: first pay key; once one is set, a code sent to the member's mobile is needed (as PUT). */
    private JsonElement setPaykey(Req r) throws Fail {
        Member m = member(r);
        if (m.paykey != null) return changePaykey(r);
        if (!r.p("paykey").matches("\\d{6}")) throw new Fail("支付密码格式不对，必须为六位的数字");
        m.paykey = r.p("paykey");
        r.okMessage = "设置成功";
        return obj("paykey", "1");
    }

    private JsonElement changePaykey(Req r) throws Fail {
        Member m = member(r);
        if (!r.p("paykey").matches("\\d{6}")) throw new Fail("支付密码格式不对，必须为六位的数字");
        useSms(m.mobile, "verify", r.p("code"));
        m.paykey = r.p("paykey");
        r.okMessage = "修改成功";
        return obj("paykey", "1");
    }

    private JsonElement changeMobile(Req r) throws Fail {
        Member m = member(r);
        String mobile = mobile11(r.p("mobile"));
        Member other = st.byMobile(mobile);
        if (other != null && other != m) throw new Fail("该手机号已被使用");
        useSms(m.mobile, "verify", r.p("code"));
        m.mobile = mobile;
        r.okMessage = "修改成功";
        return memberJson(m);
    }

    private JsonElement memberState(Req r) {
        Member m = r.member;
        String notice = s(cfg(), "notice");
        if (m == null) {
            return obj("coin", 0, "fcoin", 0, "ticket", "0", "ticketAmount", 0, "ticket_amount", 0, "recharge", 0,
                    "convert", 0, "message", 0, "count", 0, "notice", notice);
        }
        int recharge = 0, convert = 0;
        for (Order o : st.orders) {
            if (o.memberId != m.id || o.state < 1 || o.state > 3) continue;
            if (o.type >= 1 && o.type <= 3) recharge++;
            if (o.type >= 4 && o.type <= 6) convert++;
        }
        int[] t = st.ticketSummary(m.id);
        int unread = st.unread(m.id);
        return obj("coin", st.money(m.id), "fcoin", st.fcoin(m.id), "ticket", String.valueOf(t[0]), "ticketAmount", t[1],
                "ticket_amount", t[1], "recharge", recharge, "convert", convert, "message", unread,
                "count", recharge + convert + unread, "notice", notice);
    }

    // ------------------------------------------------------------------ 3.3 handlers

    private JsonObject faceJson(JsonObject f) {
        int op = f.get("operators").getAsInt();
        return obj("id", f.get("id").getAsInt(), "name", carrierName(op) + f.get("size").getAsInt() + "M", "size", f.get("size").getAsInt(),
                "money", f.get("money").getAsLong(), "cost", f.get("cost").getAsLong(), "coin", f.get("coin").getAsLong(),
                "gift", f.get("gift").getAsInt(), "expire", s(f, "expire"), "operators", op);
    }

    private JsonElement flowPars(Req r) throws Fail {
        String mobile = r.p("mobile").replace(" ", "");
        int op = carrierOf(mobile);
        if (op == 0) throw new Fail("无法识别该手机号码的运营商");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("faceValues")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("operators").getAsInt() == op) out.add(faceJson(f));
        }
        out.sort(Comparator.comparingInt(o -> o.get("size").getAsInt()));
        return arr(out);
    }

    /** A face value of the number's carrier, or fails. */
    private JsonObject faceFor(String faceId, String mobile) throws Fail {
        JsonObject f;
        try {
            f = face(Integer.parseInt(faceId));
        } catch (NumberFormatException e) {
            f = null;
        }
        if (f == null) throw new Fail("请选择流量面值");
        if (!mobile.isEmpty() && f.get("operators").getAsInt() != carrierOf(mobile)) throw new Fail("该面值不适用于此号码");
        return f;
    }

    private JsonElement order(Req r) throws Fail {
        if ("GET".equals(r.method) && !r.has("type") && (r.has("sn") || r.has("order"))) return orderJson(ownOrder(r));
        int type = r.i("type", 0);
        Order o;
        if (type == 1 || type == 3) {
            String mobile = r.p("mobile").replace(" ", "");
            if (type == 1) mobile11(mobile);
            if (type == 3) member(r);
            if (type == 1 && carrierOf(mobile) == 0) throw new Fail("无法识别该手机号码的运营商");
            JsonObject f = faceFor(r.p("tag"), mobile);
            o = st.newOrder(r.member == null ? 0 : r.member.id, mobile, type, orderName(type, f, mobile));
            o.faceId = f.get("id").getAsInt();
            o.operators = f.get("operators").getAsInt();
            o.money = f.get("money").getAsLong();
            o.coin = f.get("coin").getAsLong();
        } else if (type == 2) {
            Member m = member(r);
            int n = r.i("tag", 0);
            if (n < 1 || n > 100000) throw new Fail("请输入正确的G币数量");
            o = st.newOrder(m.id, m.mobile, 2, "G币充值" + n + "个");
            o.tag = n;
            o.money = gcoinPrice(n);
        } else {
            throw new Fail("订单类型错误");
        }
        o.guest = r.token;
        r.okMessage = "下单成功";
        return obj("sn", o.sn, "name", o.name, "money", o.money, "coin", o.coin, "id", o.id, "type", o.type);
    }

    /** Pays an unpaid order of the member with G币 after checking the pay key. */
    private JsonElement orderPay(Req r) throws Fail {
        Member m = member(r);
        Order o = null;
        for (String k : new String[]{"sn", "order", "tag"}) {
            Order x = r.has(k) ? st.orderBySn(r.p(k)) : null;
            if (x != null && (x.memberId == m.id || x.memberId == 0)) o = x;
        }
        if (o == null && (r.i("type", 0) == 1 || r.i("type", 0) == 3)) {
            if (!r.has("mobile")) r.p.put("mobile", m.mobile);
            order(r);
            o = st.orders.get(st.orders.size() - 1);
        }
        if (o == null) throw new Fail("订单不存在");
        if (o.state != 1) throw new Fail("该订单不能支付");
        if (o.type == 2) throw new Fail("G币订单不能用G币支付");
        checkPaykey(m, r);
        if (st.money(m.id) < o.coin) throw new Fail("G币余额不足");
        o.memberId = m.id;
        st.ledger(st.gcoin, m.id, 2, o.coin, "支付订单 " + o.name);
        completeOrder(o, 4);
        r.okMessage = "支付成功";
        JsonObject b = balanceBody(m);
        b.addProperty("sn", o.sn);
        b.addProperty("state", o.state);
        return b;
    }

    private void completeOrder(Order o, int payType) {
        o.payType = payType;
        o.pay = now();
        o.success = now();
        o.state = (o.type == 2 || o.type == 3 || o.type == 7) ? 7 : 4;
        if (o.memberId == 0) return;
        JsonObject f = o.faceId == 0 ? null : face(o.faceId);
        if (o.type == 2) st.ledger(st.gcoin, o.memberId, 1, o.tag * 100L, "购买G币");
        if (o.type == 1 && f != null && f.get("gift").getAsInt() > 0) {
            int g = f.get("gift").getAsInt();
            st.grantTicket(o.memberId, 0, g, g + "M全国流量券", "充值赠送", 30, true);
        }
        if (o.type == 3 && f != null) {
            st.grantTicket(o.memberId, f.get("operators").getAsInt(), f.get("size").getAsInt(),
                    f.get("size").getAsInt() + "M" + carrierName(f.get("operators").getAsInt()) + "流量券", "购买", 30, true);
        }
        st.message(o.memberId, 1, "您的订单" + o.sn + "（" + o.name + "）已" + (o.state == 4 ? "充值成功" : "购买成功") + "。");
    }

    private Order ownOrder(Req r) throws Fail {
        Member m = member(r);
        Order o = st.orderBySn(r.has("order") ? r.p("order") : r.p("sn"));
        if (o == null || o.memberId != m.id) throw new Fail("订单不存在");
        return o;
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = obj("id", o.id, "sn", o.sn, "name", o.name, "mobile", o.mobile, "type", o.type, "state", o.state,
                "pay_type", o.payType, "money", o.money, "coin", o.coin, "operators", o.operators == 0 ? "" : carrierName(o.operators),
                "view", (o.state == 0 || o.state == 5 || o.state == 6) ? 1 : 0, "build_date", str(o.build), "pay_date", str(o.pay),
                "success_date", str(o.success), "date", str(o.build));
        if (o.type == 7) {
            j.addProperty("gamename", o.gamename);
            j.addProperty("servername", o.servername);
        }
        return j;
    }

    private JsonElement orderList(Req r, boolean games) throws Fail {
        Member m = member(r);
        Set<Integer> states = intSet(r.p("state")), types = intSet(r.p("type"));
        List<JsonObject> all = new ArrayList<>();
        List<Order> mine = new ArrayList<>();
        for (Order o : st.orders) {
            if (o.memberId != m.id || (games != (o.type == 7))) continue;
            if (!states.isEmpty() && !states.contains(o.state)) continue;
            if (!types.isEmpty() && !types.contains(o.type)) continue;
            mine.add(o);
        }
        mine.sort(Comparator.comparingLong((Order o) -> o.build).thenComparingInt(o -> o.id).reversed());
        for (Order o : mine) all.add(orderJson(o));
        return page(r, all);
    }

    // ------------------------------------------------------------------ 3.4 handlers

    private JsonElement ledgerList(Req r, List<Entry> book, boolean gcoin) throws Fail {
        Member m = member(r);
        int kind = r.i("type", 0);
        List<Entry> mine = new ArrayList<>();
        for (Entry e : book) if (e.memberId == m.id && (kind == 0 || e.kind == kind)) mine.add(e);
        mine.sort(Comparator.comparingLong((Entry e) -> e.date).thenComparingInt(e -> e.id).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Entry e : mine) {
            String amountText = gcoin ? (e.amount / 100.0) + " G币" : e.amount + "流量币";
            all.add(obj("id", e.id, "title", e.title, "name", e.title, "content", e.title, "desc", amountText, "note", amountText,
                    "date", str(e.date), "time", str(e.date), "money", e.amount, "coin", e.amount, "fcoin", e.amount,
                    "amount", e.amount, "type", e.kind, "state", 1));
        }
        return page(r, all);
    }

    private JsonElement fcoinConvert(Req r) throws Fail {
        Member m = member(r);
        String mobile = mobile11(r.p("mobile").replace(" ", ""));
        JsonObject f = faceFor(r.p("par"), mobile);
        checkPaykey(m, r);
        long cost = f.get("size").getAsLong() * cfg().get("fcoinRate").getAsLong();
        if (st.fcoin(m.id) < cost) throw new Fail("流量币不足");
        Order o = st.newOrder(m.id, mobile, 5, orderName(5, f, mobile));
        o.faceId = f.get("id").getAsInt();
        o.operators = f.get("operators").getAsInt();
        st.ledger(st.fcoin, m.id, 2, cost, o.name);
        completeOrder(o, 6);
        r.okMessage = "兑换成功";
        return obj("fcoin", st.fcoin(m.id), "sn", o.sn, "cost", cost);
    }

    private JsonObject ticketJson(Ticket t, int selected) {
        int state = t.state == 0 ? 0 : (t.expire < now() ? 2 : 1);
        return obj("id", t.id, "operators", t.operators, "size", t.size, "name", t.name, "expire", str(t.expire),
                "starttime", str(t.start), "state", state, "conversed", t.conversed, "selected", selected, "remark", t.remark);
    }

    private JsonElement ticketList(Req r) throws Fail {
        Member m = member(r);
        boolean usable = !r.p("state").equals("0");
        int op = r.has("operators") ? r.i("operators", 0) : -1;
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : st.tickets) {
            if (t.memberId != m.id || st.usable(t) != usable) continue;
            if (op > 0 && t.operators != 0 && t.operators != op) continue;
            mine.add(t);
        }
        // usable ones: soonest to expire first (what an auto-pick wants); others: newest first
        mine.sort(usable ? Comparator.comparingLong((Ticket t) -> t.expire).thenComparingInt(t -> t.id)
                : Comparator.comparingLong((Ticket t) -> t.start).reversed());
        int need = r.i("par", 0);
        List<JsonObject> all = new ArrayList<>();
        int picked = 0;
        for (Ticket t : mine) {
            boolean sel = usable && need > 0 && picked < need;
            if (sel) picked += t.size;
            all.add(ticketJson(t, sel ? 1 : 0));
        }
        return page(r, all);
    }

    private JsonElement ticketConvert(Req r) throws Fail {
        Member m = member(r);
        String mobile = mobile11(r.p("mobile").replace(" ", ""));
        JsonObject f = faceFor(r.p("par"), mobile);
        checkPaykey(m, r);
        int op = carrierOf(mobile);
        List<Ticket> chosen = new ArrayList<>();
        int sum = 0;
        for (Integer id : intSet(r.p("tickets"))) {
            Ticket t = null;
            for (Ticket x : st.tickets) if (x.id == id && x.memberId == m.id) t = x;
            if (t == null || !st.usable(t)) throw new Fail("流量券不可用");
            if (t.operators != 0 && t.operators != op) throw new Fail("流量券不适用于此号码的运营商");
            if (!chosen.contains(t)) {
                chosen.add(t);
                sum += t.size;
            }
        }
        if (chosen.isEmpty()) throw new Fail("请选择流量劵");
        if (sum < f.get("size").getAsInt()) throw new Fail("你选的流量面值小于要兑换的");
        for (Ticket t : chosen) {
            t.state = 0;
            t.conversed = 1;
        }
        Order o = st.newOrder(m.id, mobile, 4, orderName(4, f, mobile));
        o.faceId = f.get("id").getAsInt();
        o.operators = f.get("operators").getAsInt();
        completeOrder(o, 5);
        r.okMessage = "兑换成功";
        JsonObject b = balanceBody(m);
        b.addProperty("sn", o.sn);
        return b;
    }

    /** A catalogue coupon as seen by a member (or a guest); with a claim, that claim's id, code and state. */
    private JsonObject couponJson(Coupon c, Member m, Claim mine) {
        int claimed = 0;
        Claim latest = null;
        if (m != null) {
            for (Claim cl : st.claims) {
                if (cl.memberId == m.id && cl.couponId == c.id) {
                    claimed++;
                    latest = cl;
                }
            }
        }
        Claim shown = mine != null ? mine : latest;
        int surplus = c.stock <= 0 ? 0 : c.left * 100 / c.stock;
        if (surplus == 0 && c.left > 0) surplus = 1;
        int state;
        if (mine != null) state = mine.used ? 0 : (c.vend < now() ? 2 : 1);
        else state = (c.left > 0 && c.vend >= now()) ? 1 : 0;
        return obj("id", mine != null ? mine.id : c.id, "coupon_id", c.id, "name", c.name, "worth", c.worth,
                "code", shown == null ? "" : shown.code, "coupon_image", c.image, "coupon_logo", c.logo, "link", c.link,
                "rate", Math.max(0, c.perUser - claimed), "count_rate", c.perUser, "surplus", surplus, "state", state,
                "type", c.type, "remark", c.remark, "rules", c.rules, "rules_title", c.rulesTitle,
                "validity_start", str(c.vstart), "validity_end", str(c.vend));
    }

    private JsonElement myCoupons(Req r) throws Fail {
        Member m = member(r);
        boolean valid = !r.p("type").equals("2");
        List<Claim> mine = new ArrayList<>();
        for (Claim cl : st.claims) {
            if (cl.memberId != m.id) continue;
            boolean ok = !cl.used && st.coupons.get(cl.couponId).vend >= now();
            if (ok == valid) mine.add(cl);
        }
        mine.sort(Comparator.comparingLong((Claim c) -> c.claimed).thenComparingInt(c -> c.id).reversed());
        List<JsonObject> all = new ArrayList<>();
        for (Claim cl : mine) all.add(couponJson(st.coupons.get(cl.couponId), m, cl));
        return page(r, all);
    }

    private JsonElement receiveCoupon(Req r) throws Fail {
        Member m = member(r);
        Coupon c = st.coupons.get(r.i("id", -1));
        if (c == null) throw new Fail("优惠券不存在");
        if (c.vend < now()) throw new Fail("优惠券已过期");
        int claimed = 0;
        for (Claim cl : st.claims) if (cl.memberId == m.id && cl.couponId == c.id) claimed++;
        if (claimed >= c.perUser) throw new Fail("此类优惠券领取次数已达上限");
        if (c.left <= 0) throw new Fail("优惠券已领完");
        c.left--;
        Claim cl = st.claim(c, m.id);
        r.okMessage = "领取成功";
        JsonObject b = couponJson(c, m, null);
        b.addProperty("code", cl.code);
        return b;
    }

    private JsonElement useCoupon(Req r) throws Fail {
        Member m = member(r);
        int id = r.i("id", -1);
        Claim target = null;
        for (Claim cl : st.claims) if (cl.id == id && cl.memberId == m.id) target = cl;
        if (target == null) {   // a catalogue id (from the coupon centre): the member's first unused claim of it
            for (Claim cl : st.claims) {
                if (cl.memberId == m.id && cl.couponId == id && !cl.used && (target == null || cl.claimed < target.claimed)) target = cl;
            }
            if (target == null) {
                for (Claim cl : st.claims) if (cl.memberId == m.id && cl.couponId == id) target = cl;
            }
        }
        if (target == null) throw new Fail("兑换失败，您还没有领取该优惠券");
        if (target.used) throw new Fail("兑换失败，该优惠券已使用");
        Coupon c = st.coupons.get(target.couponId);
        if (c.vend < now()) throw new Fail("兑换失败，该优惠券已过期");
        target.used = true;
        r.okMessage = "兑换成功";
        return couponJson(c, m, target);
    }

    private Gift ownGift(Req r, Member m) throws Fail {
        for (Gift g : st.gifts) {
            if (g.memberId == m.id && g.id == r.i("id", -1)) {
                if (g.used) throw new Fail("该礼包已领取");
                if (g.expire < now()) throw new Fail("该礼包已过期");
                return g;
            }
        }
        throw new Fail("礼包不存在");
    }

    private JsonElement giftLists(Req r) throws Fail {
        Member m = member(r);
        boolean unused = !r.p("type").equals("0");
        List<JsonObject> all = new ArrayList<>();
        for (Gift g : st.gifts) {
            if (g.memberId != m.id || (!g.used && g.expire >= now()) != unused) continue;
            all.add(obj("id", g.id, "title", g.title, "desc", g.desc, "value", g.value, "size", g.size, "coin", g.coin,
                    "expire", str(g.expire), "uri", g.uri, "state", g.used ? 0 : 1));
        }
        return page(r, all);
    }

    private JsonObject giftBagJson(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("memberId");
        String title = s(b, "title");
        for (String k : new String[]{"name", "note"}) if (!o.has(k)) o.addProperty(k, title);
        for (String k : new String[]{"pic", "logo"}) if (!o.has(k)) o.addProperty(k, s(b, "img"));
        o.addProperty("time", s(b, "date"));
        if (!o.has("coin")) o.addProperty("coin", o.has("money") ? o.get("money").getAsLong() : 0);
        if (!o.has("amount")) o.addProperty("amount", o.has("money") ? o.get("money").getAsLong() : 0);
        if (!o.has("type")) o.addProperty("type", 1);
        if (!o.has("state")) o.addProperty("state", 1);
        return o;
    }

    private JsonElement ransom(Req r) throws Fail {
        String code = r.p("code").toUpperCase(Locale.ROOT);
        JsonArray opts = st.codes.get(code);
        if (opts == null) throw new Fail("兑换码无效或已被使用");
        JsonObject opt = null;
        for (JsonElement e : opts) if (e.getAsJsonObject().get("id").getAsInt() == r.i("cash", -1)) opt = e.getAsJsonObject();
        if (opt == null) throw new Fail("请选择兑换类型");
        int type = opt.get("type").getAsInt();
        Member m = r.member;
        if ((opt.get("member").getAsInt() == 1 || type != 4) && m == null) throw new Fail(NOT_LOGGED_IN);
        String value = s(opt, "value");
        String label = "兑换码 " + code;
        switch (type) {
            case 1:
                st.ledger(st.gcoin, m.id, 1, Long.parseLong(value) * 100, label);
                r.okMessage = "兑换成功，获得" + value + " G币";
                break;
            case 2: {
                int size = opt.has("size") ? opt.get("size").getAsInt() : 30, op = opt.has("operators") ? opt.get("operators").getAsInt() : 0;
                for (int i = 0; i < Integer.parseInt(value); i++) {
                    st.grantTicket(m.id, op, size, size + "M" + (op == 0 ? "全国" : carrierName(op)) + "流量券", label, 30, true);
                }
                r.okMessage = "兑换成功，获得" + value + "张流量券";
                break;
            }
            case 3:
                st.grantTicket(m.id, 0, Integer.parseInt(value), value + "M全国流量券", label, 30, true);
                r.okMessage = "兑换成功，获得" + value + "M流量";
                break;
            default: {
                String number = mobile11(r.p("number").replace(" ", ""));
                int op = carrierOf(number);
                String[] sizes = value.split(";");
                if (op == 0 || op > sizes.length) throw new Fail("该兑换码不支持此号码的运营商");
                int size = Integer.parseInt(sizes[op - 1].trim());
                Order o = st.newOrder(m == null ? 0 : m.id, number, 6, "兑换码充值 " + areaOf(number) + size + "M");
                o.operators = op;
                o.guest = r.token;
                completeOrder(o, 7);
                r.okMessage = "兑换成功，" + size + "M流量将充值到" + number;
            }
        }
        st.codes.remove(code);
        return m == null ? obj("code", code) : balanceBody(m);
    }

    // ------------------------------------------------------------------ 3.5 handlers

    private JsonObject messageJson(Message msg, int unread) {
        JsonObject sender = cfg().getAsJsonObject("senders").getAsJsonObject(String.valueOf(msg.sender));
        return obj("id", msg.id, "sender", msg.sender, "nicename", sender == null ? "" : s(sender, "nicename"),
                "content", msg.content, "date", str(msg.date), "face", sender == null ? "" : s(sender, "face"), "unread", unread);
    }

    private JsonElement messages(Req r) throws Fail {
        Member m = member(r);
        List<Message> mine = new ArrayList<>();
        for (Message msg : st.messages) if (msg.memberId == m.id) mine.add(msg);
        mine.sort(Comparator.comparingLong((Message x) -> x.date).thenComparingInt(x -> x.id).reversed());
        List<JsonObject> all = new ArrayList<>();
        if (r.p.containsKey("sender")) {
            // one sender's messages, newest first; sender 0 (what the app sends when its extra is lost) = all of them
            int sender = r.i("sender", 0);
            Predicate<Message> of = x -> sender == 0 || x.sender == sender;
            List<Message> shown = new ArrayList<>();
            for (Message x : mine) if (of.test(x)) shown.add(x);
            JsonArray pageOut = page(r, toJson(shown));   // rendered before they are marked read
            int[] range = range(r, shown.size());
            for (int i = range[0]; i < range[1]; i++) shown.get(i).read = true;
            return pageOut;
        }
        Map<Integer, List<Message>> bySender = new LinkedHashMap<>();
        for (Message x : mine) bySender.computeIfAbsent(x.sender, k -> new ArrayList<>()).add(x);
        for (List<Message> conv : bySender.values()) {
            int unread = 0;
            for (Message x : conv) if (!x.read) unread++;
            all.add(messageJson(conv.get(0), unread));
        }
        return page(r, all);
    }

    private List<JsonObject> toJson(List<Message> msgs) {
        List<JsonObject> out = new ArrayList<>();
        for (Message x : msgs) out.add(messageJson(x, x.read ? 0 : 1));
        return out;
    }

    private JsonObject siteJson(Site x) {
        return obj("id", x.id, "name", x.name, "pic", x.pic, "url", x.url, "gone_url", x.url, "member_id", x.memberId,
                "desc", "", "type", 2);
    }

    private JsonElement browserIndex(Req r) {
        JsonObject b = seed.getAsJsonObject("browser");
        JsonArray middle = new JsonArray();
        if (r.member != null) for (Site x : st.sites) if (x.memberId == r.member.id) middle.add(siteJson(x));
        return obj("up", b.getAsJsonArray("up").deepCopy(), "middle", middle, "down", b.getAsJsonArray("down").deepCopy(),
                "gallop", arr(st.gallop));
    }
}
