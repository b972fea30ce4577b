// Stands in for the app's backend (https://www.app-server.example/client/android/): an in-memory HTTP server seeded from seed.json.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * State lives in memory. Seed objects keep the field names the app reads (keys starting with "_" stay internal);
 * relations are "a:b" strings in sets. Every answer is HTTP 200 with {status, message, data}.
 */
public class StubServer {

  private static final Gson GSON = new Gson();
  private static final String API = "/client/android/";
  private static final JsonArray NONE = new JsonArray();
  private static final String[] COLOURS = {"pink", "F4A6C0", "blue", "6FA8DC", "green", "93C47D", "orange", "F6B26B", "purple", "B4A7D6",
      "teal", "76C5C0", "gray", "BBBBBB", "red", "E06666", "yellow", "FFD966"};

  private final HttpServer http;
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "stub-server");
    t.setDaemon(true);
    return t;
  });
  private final String host;
  private final Random rnd = new Random();
  private JsonObject seed;
  private int seq = 1000;
  private int pageSize;

  private final List<JsonObject> cats = new ArrayList<>(), doctors = new ArrayList<>(), hospitals = new ArrayList<>(), goods = new ArrayList<>(),
      users = new ArrayList<>(), diaries = new ArrayList<>(), circles = new ArrayList<>(), articles = new ArrayList<>(),
      couponTpl = new ArrayList<>(), messages = new ArrayList<>(), orders = new ArrayList<>(), held = new ArrayList<>(), scoreLog = new ArrayList<>();
  private final Map<Integer, Integer> parent = new HashMap<>();
  private final Map<Integer, String> catName = new TreeMap<>();
  private final Map<String, String> areaNames = new HashMap<>();
  private final Map<String, String> sms = new HashMap<>(), sent = new HashMap<>();
  private final Map<String, Integer> sessions = new HashMap<>();
  private final Map<Integer, Double> credits = new HashMap<>();
  private final Set<String> favDoc = new LinkedHashSet<>(), favGoods = new LinkedHashSet<>(), followMember = new LinkedHashSet<>(),
      followCircle = new LinkedHashSet<>(), popGot = new HashSet<>(), msgRead = new HashSet<>(), failing = new HashSet<>();
  private final Map<String, byte[]> files = new HashMap<>(), pngs = new HashMap<>();

  private StubServer(HttpServer http) {
    this.http = http;
    this.host = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
  }

  /** Binds 127.0.0.1 on the port (0 = a free one), loads the seed and starts serving. */
  public static StubServer start(int port) throws IOException {
    System.setProperty("java.awt.headless", "true");
    StubServer s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    s.load();
    s.http.createContext("/", s::handle);
    s.http.setExecutor(s.pool);
    s.http.start();
    return s;
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public String baseUrl() {
    return host + "client/android/";
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  /** The last code the SMS gateway "sent" to this mobile, or null. */
  public synchronized String lastSmsCode(String mobile) {
    return sent.get(mobile);
  }

  public static void main(String[] args) throws Exception {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("StubServer serving " + s.baseUrl());
    Thread.currentThread().join();
  }

  // ---- seed

  private void load() throws IOException {
    InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
    if (in == null) in = new FileInputStream(new File("stubs/server/seed.json").exists() ? "stubs/server/seed.json" : "seed.json");
    try (InputStream i = in) {
      seed = JsonParser.parseString(new String(read(i), StandardCharsets.UTF_8).replace("{BASE}", host)).getAsJsonObject();
    }
    for (JsonObject c : objs(seed.getAsJsonArray("categories"))) {
      int id = i(c, "id"), j = 0;
      JsonArray snd = new JsonArray();
      catName.put(id, s(c, "name"));
      parent.put(id, 0);
      for (JsonElement se : c.getAsJsonArray("sub")) {
        JsonArray names = se.getAsJsonArray(), trd = new JsonArray();
        int sid = id * 100 + (++j);
        for (int k = 0; k < names.size(); k++) {
          catName.put(k == 0 ? sid : sid * 100 + k, names.get(k).getAsString());
          parent.put(k == 0 ? sid : sid * 100 + k, k == 0 ? id : sid);
          if (k > 0) trd.add(o("id", sid * 100 + k, "name", names.get(k)));
        }
        snd.add(o("id", sid, "name", names.get(0), "trd_category", trd));
      }
      cats.add(o("id", id, "name", s(c, "name"), "snd_category", snd, "_c", c));
    }
    String[] lists = {"doctors", "hospitals", "goods", "circles", "articles", "coupons", "messages", "diaries", "orders"};
    List<List<JsonObject>> into = Arrays.asList(doctors, hospitals, goods, circles, articles, couponTpl, messages, diaries, orders);
    objs(seed.getAsJsonArray("members")).forEach(this::newUser);
    for (int k = 0; k < lists.length; k++) into.get(k).addAll(objs(seed.getAsJsonArray(lists[k])));
    for (JsonObject d : diaries)
      for (JsonObject e : objs(d.getAsJsonArray("entries"))) {
        e.addProperty("day_diary_id", ++seq);
        e.add("day_diary_tags", topics(s(e, "day_diary_contents")));
      }
    orders.forEach(this::fillOrder);
    // the names of the areas that the app's own area picker offers, from its own data
    try (InputStream a = new FileInputStream("src/main/assets/area.json")) {
      for (JsonObject p : objs(JsonParser.parseString(new String(read(a), StandardCharsets.UTF_8)).getAsJsonArray())) {
        areaNames.put(s(p, "code"), s(p, "name"));
        for (JsonObject c : objs(p.getAsJsonArray("cities"))) areaNames.put(s(c, "code"), s(c, "name"));
      }
    }
    for (JsonElement e : seed.getAsJsonArray("follows")) followMember.add(e.getAsJsonArray().get(0) + ":" + e.getAsJsonArray().get(1));
    for (JsonElement e : seed.getAsJsonArray("circle_follows")) followCircle.add(e.getAsJsonArray().get(0) + ":" + e.getAsJsonArray().get(1));
    // the package that version.app_link points at (files/app.apk), downloaded by the app's update
    publishVersion(seed.getAsJsonObject("version").get("app_version").getAsInt());
  }

  /** Publishes an app version and its package, as the operator of the backend does. */
  public synchronized void publishVersion(int appVersion) {
    seed.getAsJsonObject("version").addProperty("app_version", appVersion);
    files.put("app.apk", ("stand-in update package, version " + appVersion).getBytes(StandardCharsets.UTF_8));
  }

  /** The next call of this endpoint (its path in ApiService, as "v2/member/getUsrDiaryList") answers a failure, as a busy backend does. */
  public synchronized void failNext(String endpoint) {
    failing.add(endpoint.toLowerCase(Locale.ROOT));
  }

  /** Pages every list in pages of this size (0: the size that the request or the list asks), as a backend set up so does. */
  public synchronized void pageSize(int size) {
    pageSize = size;
  }

  // ---- HTTP

  private static final class Req {
    final Map<String, String> p = new HashMap<>();
    final List<Multipart.Part> files = new ArrayList<>();
    Integer uid;
    String token, msg = "ok";

    String s(String k) {
      String v = p.get(k);
      return v == null || v.trim().equals("null") ? "" : v.trim();
    }

    /** A number parameter, 0 when absent. */
    long l(String k) {
      try {
        return s(k).isEmpty() ? 0 : (long) Double.parseDouble(s(k));
      } catch (NumberFormatException e) {
        throw fail("参数错误: " + k);
      }
    }

    int i(String k) {
      return (int) l(k);
    }

    JsonElement done(String message, JsonElement data) {
      msg = message;
      return data;
    }
  }

  private static final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final String status;

    Fail(String status, String message) {
      super(message);
      this.status = status;
    }
  }

  private static Fail fail(String message) {
    return new Fail("0", message);
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      byte[] f;
      if (path.startsWith(API)) {
        api(ex, path.substring(API.length()));
      } else if (path.startsWith("/img/")) {
        send(ex, 200, "image/png", png(path.substring(5).replace(".png", "")));
      } else if (path.startsWith("/page/")) {
        synchronized (this) {
          f = page(path.substring(6), ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, "text/html; charset=utf-8", f);
      } else if (path.startsWith("/files/") && (f = file(path.substring(7))) != null) {
        send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif"
            : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", f);
      } else {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private synchronized byte[] file(String name) {
    return files.get(name);
  }

  private void api(HttpExchange ex, String ep) throws IOException {
    Req r = new Req();
    Multipart.parseForm(ex.getRequestURI().getRawQuery(), r.p);
    byte[] body = read(ex.getRequestBody());
    String ct = ex.getRequestHeaders().getFirst("Content-Type");
    if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
      for (Multipart.Part part : Multipart.parse(body, ct)) {
        String t = part.text();
        if (part.filename != null) r.files.add(part);
        else r.p.put(part.name, t);
      }
    } else if (body.length > 0) {
      Multipart.parseForm(new String(body, StandardCharsets.UTF_8), r.p);
    }
    JsonObject env;
    synchronized (this) {
      String token = ex.getRequestHeaders().getFirst("X-Access-Token");
      Integer sid = token == null ? null : sessions.get(token);
      if (sid != null && String.valueOf(sid).equals(ex.getRequestHeaders().getFirst("x-access-user-id"))) {
        r.uid = sid;
        r.token = token;
      }
      try {
        JsonElement data = call(ep.toLowerCase(Locale.ROOT), r);
        env = o("status", "1", "message", r.msg, "data", data);
      } catch (Fail e) {
        env = o("status", e.status, "message", e.getMessage());
      } catch (RuntimeException e) {
        e.printStackTrace();
        env = o("status", "0", "message", "服务器错误");
      }
    }
    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, b.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(b);
    }
  }

  private static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream bo = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
    return bo.toByteArray();
  }

  // ---- endpoints

  private JsonElement call(String ep, Req r) {
    String kw = r.s("keyword"), cat = r.s("category_id");
    Integer uid = r.uid;
    if (failing.remove(ep)) throw fail("服务器繁忙");
    switch (ep) {
      // account
      case "account/sendcaptcha": {
        String m = mobile(r), code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(m, code);
        sent.put(m, code);
        // The code is only printed to standard output and kept for lastSmsCode; no text message
        // goes to the phone, unlike a real SMS gateway.
        System.out.println("[StubServer SMS] to " + m + ": code " + code);
        return r.done("验证码已发送", null);
      }
      case "account/captchalogin": {
        JsonObject u = byMobile(checkCode(r));
        return r.done("登录成功", login(u != null ? u : newUser(o("mobile", mobile(r), "username", mobile(r)))));
      }
      case "account/register":
        if (byMobile(mobile(r)) != null) throw fail("该手机号已注册");
        if (r.s("password").isEmpty()) throw fail("请输入密码");
        return r.done("注册成功", login(newUser(o("mobile", checkCode(r), "username", mobile(r), "_pw", r.s("password")))));
      case "account/forgetpwd": {
        JsonObject u = byMobile(mobile(r));
        if (u == null) throw fail("该手机号未注册");
        if (r.s("password").isEmpty()) throw fail("请输入新密码");
        checkCode(r);
        u.addProperty("_pw", r.s("password"));
        return r.done("密码已重置", null);
      }
      case "account/uploadwechatinfo": {
        if (r.s("openid").isEmpty()) throw fail("微信授权失败");
        JsonObject u = find(users, "open_id", r.s("openid"));
        if (u == null) u = newUser(o("open_id", r.s("openid"), "username", "wx_" + r.s("openid"), "nick_name", r.s("nickname"), "sex", r.i("sex"),
            "head_img", r.s("headimgurl")));
        return r.done("登录成功", login(u));
      }
      case "account/logoff":
        need(r);
        sessions.remove(r.token);
        return r.done("已退出登录", null);
      case "member/changeloginmobile": {
        JsonObject me = need(r), other = byMobile(mobile(r));
        if (other != null && other != me) throw fail("该手机号已被其他账号绑定");
        String m = checkCode(r);
        me.addProperty("login_mobile", m);
        me.addProperty("mobile", m);
        if (s(me, "username").startsWith("wx_")) me.addProperty("username", m);
        return r.done("绑定成功", null);
      }
      case "member/saveprofile": {
        JsonObject me = need(r);
        if (r.s("nick_name").isEmpty()) throw fail("请输入昵称");
        me.addProperty("nick_name", r.s("nick_name"));
        me.addProperty("sex", r.i("sex"));
        me.addProperty("sex_name", sexName(r.i("sex")));
        me.addProperty("age", r.i("age"));
        if (r.i("city_id") > 0) {
          me.addProperty("city_id", r.s("city_id"));
          me.addProperty("city_name", areaNames.getOrDefault(r.s("city_id"), ""));
          me.addProperty("province_id", r.s("city_id").substring(0, 2) + "0000");
          me.addProperty("province_name", areaNames.getOrDefault(s(me, "province_id"), ""));
          me.addProperty("address", s(me, "city_name")); // the profile screen shows the saved area from address
        }
        for (Multipart.Part f : r.files) if ("head_img_res".equals(f.name)) me.addProperty("head_img", store(f));
        return r.done("保存成功", userOut(me, r.token));
      }
      case "v2/member/getmemberprofile":
        need(r);
        return o("diary_count", mine(diaries, uid).size(), "fans_count", sources(followMember, uid).size(), "favourite_count", targets(favGoods, uid).size(),
            "follow_up_count", followCount(uid), "msg_count", messages.stream().filter(m -> !msgRead.contains(uid + ":" + s(m, "id"))).count());
      case "member/getusrsysmsglist":
        need(r);
        return page(r, map(reversed(messages), m -> with(m, "is_read", msgRead.contains(uid + ":" + s(m, "id")) ? 1 : 0,
            "msg_detail_url", host + "page/message?id=" + s(m, "id"))), "sys_msg_list");
      // home, ads, version
      case "misc/getappversioninfo":
        return seed.get("version");
      case "misc/getplasticlist":
        return map(cats, StubServer::pub);
      case "index/index": {
        JsonArray elite = new JsonArray();
        for (JsonObject c : cats) {
          List<JsonObject> dl = filter(doctors, d -> ids(d, "expert_in").contains(i(c, "id")));
          if (!dl.isEmpty() && elite.size() < 4) elite.add(o("category_id", s(c, "id"), "category_name", s(c, "name"), "doctor_list", map(dl, this::doc)));
        }
        return o("banner_list", seed.get("banners"), "announcement_list", seed.get("announcements"), "index_elite_category", elite);
      }
      case "misc/getadslistbyalias": {
        JsonArray out = new JsonArray();
        JsonElement a = seed.getAsJsonObject("ads").get(r.s("ads_pos_alias"));
        if (a != null) for (JsonElement e : a.getAsJsonArray()) if (r.i("num") <= 0 || out.size() < r.i("num")) out.add(e);
        return out;
      }
      case "ads/getpopinfo": {
        JsonObject pop = seed.getAsJsonObject("pop");
        return o("pop_info", with(pop, "is_received", popGot.contains(uid + ":" + s(pop, "id")) ? "1" : "0"));
      }
      case "coupon/receivepopcoupon": {
        need(r);
        JsonObject pop = seed.getAsJsonObject("pop");
        if (!s(pop, "id").equals(r.s("pop_id"))) throw fail("活动不存在");
        if (!popGot.add(uid + ":" + s(pop, "id"))) throw fail("您已领取过该优惠券");
        grant(uid, find(couponTpl, "coupon_id", s(pop, "coupon_id")), "弹窗领取");
        return r.done("领取成功", null);
      }
      // doctors and hospitals
      case "v2/doctor/getdoctorlist":
      case "v2/diary/getdiarydoctorlist":
      case "member/getcollectdoctorlist": {
        boolean fav = ep.startsWith("member/");
        if (fav) need(r);
        List<JsonObject> l = filter(doctors, d -> (!fav || favDoc.contains(uid + ":" + s(d, "id"))) && inCity(d, r.s("city_id"))
            && (noFilter(cat) || ids(d, "expert_in").contains(root(cat)))
            && has(kw, s(d, "doctor_name"), s(d, "posts"), names(d, "expert_in").toString(), s(hospital(i(d, "hospital_id")), "hospital_name")));
        if (r.s("order_by").equals("case_count")) l.sort((a, b) -> docCase(b) - docCase(a));
        if (r.s("order_by").equals("reserve_count")) l.sort((a, b) -> docReserve(b) - docReserve(a));
        return with(page(r, map(l, this::doc), "doctor_list"), "recommend_doctor_list", fav ? NONE : map(filter(doctors, d -> i(d, "is_recommend") == 1), this::doc));
      }
      case "v2/doctor/getdoctordetail": {
        JsonObject d = must(find(doctors, "id", r.s("doctor_id")), "医生");
        List<JsonObject> hot = filter(goods, g -> i(g, "doctor_id") == i(d, "id"));
        hot.sort((a, b) -> i(b, "sale") - i(a, "sale"));
        return o("doctor_info", with(doc(d), "id", s(d, "id"), "is_favorite", favDoc.contains(uid + ":" + s(d, "id")) ? 1 : 0), "hot_reserve_list",
            map(hot, this::goodsItem), "wonderful_diary_list", map(sorted(filter(diaries, x -> i(x, "doctor_id") == i(d, "id"))), this::diaryItem));
      }
      case "doctor/getdoctorprofile":
        return o("doctor_profile", docProfile(must(find(doctors, "id", r.s("doctor_id")), "医生")));
      case "doctor/getdoctorprojlist":
      case "v2/doctor/getdoctorcaselist": {
        JsonObject d = must(find(doctors, "id", r.s("doctor_id")), "医生");
        return with(ep.startsWith("v2") ? diaryPage(r, x -> i(x, "doctor_id") == i(d, "id") && inCat(x, cat))
            : page(r, map(filter(goods, g -> i(g, "doctor_id") == i(d, "id") && inCat(g, cat)), this::goodsItem), "proj_list", 100), "doctor_profile", docProfile(d));
      }
      case "member/collectdoctor":
        return toggle(r, favDoc, s(must(find(doctors, "id", r.s("doctor_id")), "医生"), "id"), "关注成功", "已取消关注");
      case "hospital/gethospitallist": {
        List<JsonObject> l = filter(hospitals, h -> inCity(h, r.s("city_id")) && has(kw, s(h, "hospital_name"), s(h, "address"), s(h, "city_name"))
            && (noFilter(cat) || ids(h, "categories").contains(root(cat))));
        if (!r.s("order_by").isEmpty()) l.sort((a, b) -> hospReserve(b) - hospReserve(a));
        return page(r, map(l, StubServer::pub), "hospital_list");
      }
      case "hospital/gethospitaldetail": {
        JsonObject h = must(find(hospitals, "id", r.s("hospital_id")), "医院");
        return o("hospital_profile", with(h, "available_categorys", GSON.toJsonTree(ids(h, "categories").stream().map(String::valueOf).toArray()),
            "available_categorys_name", names(h, "categories")));
      }
      // projects and goods
      case "proj/getprojlist":
        return o("proj_list", map(cats, c -> o("id", c.get("id"), "name", c.get("name"))), "banner_list", seed.get("banners"));
      case "proj/getpromogoods": {
        List<JsonObject> l = filter(goods, g -> has(kw, s(g, "name"), catName.get(i(g, "category_id")), s(goodsItem(g), "doctor_name"),
            s(hospital(i(g, "hospital_id")), "hospital_name")));
        l.sort((a, b) -> i(b, "sale") - i(a, "sale"));
        return page(r, map(l, this::goodsItem), "goods_list");
      }
      case "proj/getprojdetail": {
        String want = cat.isEmpty() ? r.s("proj_id") : cat;
        JsonObject c = must(noFilter(want) ? null : find(cats, "id", root(want)), "项目"), p = c.getAsJsonObject("_c");
        List<JsonObject> l = filter(goods, g -> inCat(g, want));
        IntSummaryStatistics price = l.stream().mapToInt(g -> i(g, "sell_price")).summaryStatistics();
        return with(page(r, map(l, this::goodsItem), "proj_list"), "proj_profile", o("id", c.get("id"), "name", c.get("name"), "introduction", p.get("intro"),
            "recovery_period", p.get("rec"), "treat_times", p.get("times"), "treat_type", p.get("type"), "price_area", l.isEmpty() ? "" : price.getMin() + "-" + price.getMax()));
      }
      case "proj/getprojproddetail": {
        JsonObject g = must(find(goods, "id", Math.max(r.l("proj_prod_id"), r.l("goods_id"))), "商品"), h = hospital(i(g, "hospital_id"));
        List<JsonObject> cases = filter(diaries, x -> s(x, "goods_id").equals(s(g, "id")));
        return o("good_info", with(goodsItem(g), "reserve_count", "" + goodsReserve(g), "comments", cases.stream().mapToInt(x -> i(diaryItem(x), "comments_count")).sum(),
            "favorite_count", "" + sources(favGoods, l(g, "id")).size(), "goods_count", s(g, "sale"), "is_favorite", favGoods.contains(uid + ":" + s(g, "id")) ? 1 : 0,
            "goods_detail_url", host + "page/goods?id=" + s(g, "id"), "easemob_uid", s(h, "easemob_uid"), "store_nums", 99, "product_list", products(g),
            "case_count", "" + cases.size(), "photo_list", jv(s(g, "img")), "hospital_name", jv(s(h, "hospital_name"))),
            "hospital_info", o("easemob_uid", s(h, "easemob_uid"), "easemob_uuid", "", "easemob_pwd", ""));
      }
      case "member/collectgoods":
        return toggle(r, favGoods, s(must(find(goods, "id", r.s("goods_id")), "商品"), "id"), "收藏成功", "已取消收藏");
      case "member/getcollectgoodslist": {
        need(r);
        JsonObject res = page(r, map(filter(goods, g -> favGoods.contains(uid + ":" + s(g, "id"))), this::goodsItem), "goods_list");
        return with(res, "proj_list", res.get("goods_list"));
      }
      case "v2/proj/getprojprodcaselist":
        return diaryPage(r, x -> s(x, "goods_id").equals(r.s("proj_prod_id")));
      // orders and payment: nothing here marks an order paid
      case "order/addorder": {
        JsonObject me = need(r), g = must(find(goods, "product_id", r.l("product_id")), "商品");
        JsonObject od = fillOrder(o("order_id", orders.stream().mapToInt(x -> i(x, "order_id")).max().orElse(0) + 1, "member_id", uid,
            "goods_id", g.get("id"), "order_status", 2, "order_time", now(), "mobile", me.get("login_mobile")));
        orders.add(od);
        return r.done("预约成功", o("order_id", s(od, "order_id")));
      }
      case "order/getorderdetail":
        return o("order_info", orderOut(myOrder(r)));
      case "order/getorderlist": {
        need(r);
        String st = r.s("order_status");
        return page(r, map(reversed(filter(mine(orders, uid), x -> st.isEmpty() || s(x, "order_status").equals(st)
            || st.equals("schedule") && (i(x, "order_status") == 4 || i(x, "order_status") == 5))), this::orderOut), "order_list");
      }
      case "order/applyrefund": {
        JsonObject od = myOrder(r);
        if (i(od, "order_status") != 3) throw fail("该订单不能申请退款");
        if (i(od, "is_refund") == 1) throw fail("退款申请已提交，请耐心等待");
        od.addProperty("is_refund", 1);
        od.add("refund_info", o("apply_time", now(), "refund_reason", r.s("refund_reason").isEmpty() ? "其他" : r.s("refund_reason"),
            "refund_time", now(), "result", 0, "result_memo", "审核中"));
        return r.done("退款申请已提交", o("order_id", s(od, "order_id")));
      }
      case "order/getwechatpayconfig": {
        JsonObject od = myOrder(r);
        if (i(od, "order_status") != 2) throw fail("该订单无需支付");
        int cid = Math.max(r.i("coupon_code_id"), r.i("coupon_id"));
        if (cid > 0 && !usable(find(held, "coupon_code_id", cid), uid, od)) throw fail("优惠券不可用");
        String ts = "" + System.currentTimeMillis() / 1000;
        // Alipay's app-pay order string: this order, its deposit less the chosen coupon
        double due = Double.parseDouble(s(find(goods, "id", s(od, "goods_id")), "reserve_price")) - (cid > 0 ? l(find(held, "coupon_code_id", cid), "money") : 0);
        // The sign is random hex, not the RSA2 signature over the other parameters that Alipay's
        // app-pay order strings carry, so this string has Alipay's format but no valid signature.
        String ali = !r.s("pay_type").equals("alipay") ? "" : "app_id=2021000000000000&biz_content=" + o("out_trade_no", s(od, "order_id"),
            "total_amount", String.format(Locale.ROOT, "%.2f", Math.max(0.01, due)), "subject", "定金", "product_code", "QUICK_MSECURITY_PAY")
            + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0&sign=" + hex(16);
        // Here prepayid and sign are random hex, whereas WeChat Pay returns the prepay id from its
        // unified-order call and the sign is computed from these fields with the merchant key.
        return r.done("请完成支付", o("order_id", s(od, "order_id"), "uid", "" + uid, "alipay_config", ali, "wechat_pay_config", o("appid", "wxstub",
            "partnerid", "1900000000", "prepayid", "wx" + ts + hex(8), "noncestr", hex(16), "timestamp", ts, "sign", hex(16).toUpperCase(Locale.ROOT))));
      }
      // coupons and credits
      case "coupon/getcouponlist":
        need(r);
        return page(r, map(reversed(filter(mine(held, uid), c -> r.s("use_status").isEmpty() || s(c, "use_status").equals(r.s("use_status")))),
            this::couponOut), "coupon_list");
      case "coupon/selectavialiblecoupon": {
        JsonObject od = myOrder(r);
        return page(r, map(reversed(filter(held, c -> usable(c, uid, od))), this::couponOut), "coupon_list");
      }
      case "coupon/selectscorecoupon":
        return page(r, map(filter(couponTpl, c -> i(c, "exchange_number") > 0),
            c -> with(c, "category_id", NONE, "brand_id", NONE, "non_use_category_id", NONE, "non_use_brand_id", NONE)), "coupon_list");
      case "score/getmembertotalscore":
        need(r);
        return o("member_scores", credits.get(uid));
      case "score/getscoreinfolist":
        need(r);
        return page(r, reversed(mine(scoreLog, uid)), "score_list");
      case "score/scoreexcoupon": {
        need(r);
        JsonObject c = find(couponTpl, "coupon_id", r.s("coupon_id"));
        if (c == null || i(c, "exchange_number") <= 0) throw fail("该优惠券不能兑换");
        int num = Math.max(1, r.i("num")), cost = num * i(c, "exchange_number");
        if (credits.get(uid) < cost) throw fail("积分不足");
        addScore(uid, -cost, "兑换" + s(c, "coupon_name") + " x" + num);
        JsonArray ids = new JsonArray();
        for (int k = 0; k < num; k++) ids.add(grant(uid, c, "积分兑换").get("coupon_code_id"));
        return r.done("兑换成功", o("member_scores", credits.get(uid), "coupon_ids", ids));
      }
      // diaries and notebooks
      case "v2/diary/getdiaryindex":
      case "v2/index/indexdiary":
        return diaryPage(r, d -> inCat(d, cat) && has(kw, d.get("entries").toString(), s(user(i(d, "member_id")), "nick_name"),
            s(find(doctors, "id", s(d, "doctor_id")), "doctor_name"), tagNames(d).toString(), catName.get(i(d, "category_id"))));
      case "v2/member/getusrdiarylist":
        need(r);
        return diaryPage(r, d -> i(d, "member_id") == uid && inCat(d, cat));
      case "v2/user/getfansuserdiarylist":
        return diaryPage(r, d -> i(d, "member_id") == memberOf(r));
      case "v2/circle/circlediarydetail": {
        JsonObject d = must(find(diaries, "diary_id", r.s("diary_id")), "日记"), u = user(i(d, "member_id"));
        List<JsonObject> ref = filter(goods, g -> s(g, "id").equals(s(d, "goods_id")));
        if (ref.isEmpty()) ref = filter(goods, g -> i(g, "doctor_id") == i(d, "doctor_id") && root(s(g, "category_id")) == root(s(d, "category_id")));
        return o("diary_info", with(d, "nick_name", u.get("nick_name"), "head_img", u.get("head_img"), "doctor_name", s(find(doctors, "id", s(d, "doctor_id")), "doctor_name"),
            "main_tags", tagNames(d), "day_diary_list", map(objs(d.getAsJsonArray("entries")), e -> with(e, "day_diary_link_url", host + "page/diary?id=" + s(e, "day_diary_id")))),
            "ref_goods_list", map(ref, g -> with(goodsItem(g), "product_list", products(g))));
      }
      case "v2/diary/getdiarycoverlist":
        need(r);
        return page(r, map(sorted(mine(diaries, uid)), d -> o("diary_id", d.get("diary_id"), "cover_name", catName.get(i(d, "category_id")) + "日记本",
            "cover_img", pic(d, false), "diary_count", d.getAsJsonArray("entries").size(), "time_of_surgery", d.get("time_of_surgery"))), "diary_cover_list");
      case "v2/diary/deletediarycover": {
        JsonObject d = myDiary(r);
        diaries.remove(d);
        for (JsonObject od : orders) if (i(od, "diary_id") == i(d, "diary_id")) od.addProperty("diary_id", 0);
        return r.done("删除成功", null);
      }
      case "v2/diary/getdiaryplasticitemlist": {
        JsonObject d = find(doctors, "id", r.s("doctor_id"));
        return page(r, map(filter(cats, c -> d == null || ids(d, "expert_in").contains(i(c, "id"))), c -> tree(i(c, "id"), 1, s(c, "id"))), "category_list", 100);
      }
      case "v2/diary/getdiarytaglist":
        return o("hot_tag_list", map(filter(circles, c -> i(c, "is_hot") == 1), StubServer::pub),
            "usual_tag_list", map(filter(circles, c -> i(c, "is_hot") != 1), StubServer::pub));
      case "v2/diary/adddiarycover": {
        need(r);
        if (!catName.containsKey(r.i("category_id"))) throw fail("请选择项目");
        must(find(doctors, "id", r.s("doctor_id")), "医生");
        List<String> pics = pics(r);
        JsonArray tags = new JsonArray();
        for (String t : r.s("tags").split(",")) {
          JsonObject c = find(circles, "tag_name", t.trim());
          if (c != null) tags.add(c.get("tag_id"));
        }
        String day = r.s("operate_time").isEmpty() ? today() : r.s("operate_time");
        JsonObject d = newDiary(uid, r.i("doctor_id"), 0, r.i("category_id"), tags, day);
        addEntry(d, 1, 0, "术前照片", pics, day);
        return r.done("日记本创建成功", o("case_id", d.get("diary_id")));
      }
      case "v2/diary/adddiarynote": {
        JsonObject d = myDiary(r);
        if (r.s("contents").isEmpty()) throw fail("请输入描述");
        String at = r.s("add_time").isEmpty() ? today() : r.s("add_time");
        addEntry(d, 2, days(s(d, "time_of_surgery"), at), r.s("contents"), pics(r), at.length() <= 10 ? at + now().substring(10) : at);
        return r.done("发布成功", null);
      }
      case "diary/addpreoperation":
      case "diary/addafteroperation": {
        boolean pre = ep.endsWith("preoperation");
        JsonObject od = myOrder(r), d = find(diaries, "diary_id", s(od, "diary_id"));
        if (!pre && r.s("contents").isEmpty()) throw fail("请输入描述");
        List<String> pics = pics(r);
        if (d == null) {
          JsonObject g = find(goods, "id", s(od, "goods_id"));
          d = newDiary(uid, i(g, "doctor_id"), l(g, "id"), i(g, "category_id"), new JsonArray(), s(od, "time_of_surgery").isEmpty() ? today() : s(od, "time_of_surgery"));
          od.add("diary_id", d.get("diary_id"));
        }
        addEntry(d, pre ? 1 : 2, pre ? 0 : days(s(d, "time_of_surgery"), today()), pre ? "术前照片" : r.s("contents"), pics, now());
        return r.done("发布成功", o("case_id", d.get("diary_id")));
      }
      // circles and members
      case "v2/circle/circlelist":
        return with(page(r, map(filter(circles, c -> i(c, "is_hot") != 1), c -> tag(c, uid)), "usual_tag_list"),
            "hot_tag_list", map(filter(circles, c -> i(c, "is_hot") == 1), c -> tag(c, uid)));
      case "v2/circle/hotcirclelist":
        return page(r, map(filter(circles, c -> i(c, "is_hot") == 1), c -> tag(c, uid)), "hot_tag_list");
      case "v2/circle/circledetail": {
        JsonObject c = must(find(circles, "tag_id", r.s("circle_id")), "圈子");
        List<JsonObject> l = sorted(filter(diaries, d -> ids(d, "tags").contains(i(c, "tag_id"))));
        if (r.s("order_by").equals("thumb_up_count")) l.sort((a, b) -> i(diaryItem(b), "thumb_up_count") - i(diaryItem(a), "thumb_up_count"));
        return with(page(r, map(l, this::diaryItem), "diary_list"), "tag_info", with(tag(c, uid), "id", c.get("tag_id"), "used_count", l.size()));
      }
      case "v2/circle/followupcircle":
        return toggle(r, followCircle, s(must(find(circles, "tag_id", r.s("circle_id")), "圈子"), "tag_id"), "关注成功", "已取消关注");
      case "v2/member/getfollowedcirclelist":
      case "v2/user/getfansusertaglist": {
        int who = ep.startsWith("v2/member/") ? i(need(r), "member_id") : memberOf(r);
        return page(r, map(filter(circles, c -> followCircle.contains(who + ":" + s(c, "tag_id"))), StubServer::pub), "circle_list");
      }
      case "v2/member/getfollowedmemberlist":
      case "v2/member/getfanslist":
        need(r);
        return page(r, (ep.endsWith("fanslist") ? sources(followMember, uid) : targets(followMember, uid)).stream().map(this::umini).collect(Collectors.toList()), "user_list");
      case "v2/user/getfansuserdetail": {
        int id = memberOf(r);
        return o("fans_info", with(umini(id), "fans_count", sources(followMember, id).size(), "follow_up_count", followCount(id),
            "is_followed", followMember.contains(uid + ":" + id) ? 1 : 0));
      }
      case "v2/member/followupmember":
        if (need(r) == user(memberOf(r))) throw fail("不能关注自己");
        return toggle(r, followMember, "" + memberOf(r), "关注成功", "已取消关注");
      // articles and search
      case "article/getarticlecategorylist":
        return o("category_list", seed.get("article_categories"));
      case "article/getarticlelist":
        return page(r, map(filter(articles, a -> (noFilter(cat) || s(a, "category_id").equals(cat)) && has(kw, s(a, "article_name"), s(a, "content"))),
            a -> with(a, "link_url", host + "page/article?id=" + s(a, "article_id"))), "article_list");
      case "search/gethotsearch": {
        JsonObject res = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hot_search").entrySet()) {
          JsonObject words = new JsonObject();
          for (JsonElement w : e.getValue().getAsJsonArray()) words.add(w.getAsString(), w);
          res.add(e.getKey(), words);
        }
        return res;
      }
      case "search/search": {
        // each search_type answers like its list endpoint filtered by keyword, with the items under res_list
        List<String> to = Arrays.asList("project", "proj/getpromogoods", "goods_list", "doctor", "v2/doctor/getdoctorlist", "doctor_list",
            "diary", "v2/diary/getdiaryindex", "diary_list", "article", "article/getarticlelist", "article_list", "hospital", "hospital/gethospitallist", "hospital_list");
        int k = to.indexOf(r.s("search_type"));
        if (k < 0 || k % 3 != 0) throw fail("未知的搜索类型");
        JsonObject res = call(to.get(k + 1), r).getAsJsonObject();
        res.add("res_list", res.remove(to.get(k + 2)));
        return res;
      }
      default:
        throw fail("接口不存在: " + ep);
    }
  }

  // ---- users, sessions, relations

  private JsonObject newUser(JsonObject over) {
    int id = over.has("member_id") ? i(over, "member_id") : users.stream().mapToInt(u -> i(u, "member_id")).max().orElse(0) + 1;
    String mobile = s(over, "mobile");
    JsonObject u = o("member_id", id, "username", "", "nick_name", mobile.isEmpty() ? "微信用户" + id : "用户" + mobile.substring(7), "open_id", "",
        "true_name", "", "sex", 0, "age", 0, "sex_name", "", "area_id", 0, "area_name", "", "address", "", "email", "", "head_img", host + "img/gray.png",
        "expire_time", "", "access_token", "", "refresh_expire_time", "", "refresh_token", "", "login_mobile", mobile, "mobile", mobile,
        "province_id", "0", "province_name", "", "city_id", "0", "city_name", "", "easemob_uid", "member_" + id, "easemob_pwd", hex(8));
    for (Map.Entry<String, JsonElement> e : over.entrySet()) if (!s(over, e.getKey()).isEmpty()) u.add(e.getKey(), e.getValue());
    u.addProperty("sex_name", sexName(i(u, "sex")));
    users.add(u);
    addScore(id, seed.get("welcome_credits").getAsInt(), "新用户注册赠送");
    return u;
  }

  private JsonObject login(JsonObject u) {
    String token = hex(16);
    sessions.put(token, i(u, "member_id"));
    return userOut(u, token);
  }

  /** The full USER object with the session's token (access_token + member_id name the session). */
  private JsonObject userOut(JsonObject u, String token) {
    String exp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30L * 86400000));
    return with(u, "access_token", token, "refresh_token", token, "expire_time", exp, "refresh_expire_time", exp);
  }

  private JsonObject need(Req r) {
    if (r.uid == null) throw new Fail("2", "请先登录");
    return user(r.uid);
  }

  private static String mobile(Req r) {
    if (!r.s("mobile").matches("1\\d{10}")) throw fail("请输入正确的手机号码");
    return r.s("mobile");
  }

  /** Checks and uses up the code sent to the request's mobile; returns the mobile. */
  private String checkCode(Req r) {
    if (!r.s("captcha").equals(sms.get(mobile(r)))) throw fail("验证码错误");
    sms.remove(mobile(r));
    return mobile(r);
  }

  private JsonObject byMobile(String m) {
    return find(users, "login_mobile", m);
  }

  private JsonObject user(int id) {
    return find(users, "member_id", id);
  }

  private JsonObject umini(int id) {
    return o("member_id", id, "nick_name", user(id).get("nick_name"), "head_img", user(id).get("head_img"));
  }

  private int memberOf(Req r) {
    return i(must(user(r.i("member_id")), "用户"), "member_id");
  }

  private int followCount(int uid) {
    return targets(followMember, uid).size() + targets(followCircle, uid).size() + targets(favDoc, uid).size();
  }

  private static String sexName(int sex) {
    return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
  }

  /** operate_type 2 removes the relation, anything else adds it. */
  private JsonElement toggle(Req r, Set<String> set, String target, String on, String off) {
    need(r);
    boolean add = r.i("operate_type") != 2;
    if (add) set.add(r.uid + ":" + target);
    else set.remove(r.uid + ":" + target);
    return r.done(add ? on : off, null);
  }

  private static List<Integer> targets(Set<String> set, long who) {
    return set.stream().filter(k -> k.startsWith(who + ":")).map(k -> Integer.valueOf(k.substring(k.indexOf(':') + 1))).collect(Collectors.toList());
  }

  private static List<Integer> sources(Set<String> set, long what) {
    return set.stream().filter(k -> k.endsWith(":" + what)).map(k -> Integer.valueOf(k.substring(0, k.indexOf(':')))).collect(Collectors.toList());
  }

  // ---- catalogue

  private static JsonObject must(JsonObject x, String what) {
    if (x == null) throw fail(what + "不存在");
    return x;
  }

  private JsonObject hospital(int id) {
    return find(hospitals, "id", id);
  }

  private int docCase(JsonObject d) {
    return filter(diaries, x -> i(x, "doctor_id") == i(d, "id")).size();
  }

  private int docReserve(JsonObject d) {
    return i(d, "reserve") + filter(orders, od -> i(find(goods, "id", s(od, "goods_id")), "doctor_id") == i(d, "id")).size();
  }

  private int goodsReserve(JsonObject g) {
    return i(g, "reserve") + filter(orders, od -> s(od, "goods_id").equals(s(g, "id"))).size();
  }

  private int hospReserve(JsonObject h) {
    return filter(goods, g -> i(g, "hospital_id") == i(h, "id")).stream().mapToInt(this::goodsReserve).sum();
  }

  private int root(String c) {
    int id = Integer.parseInt(c);
    while (parent.getOrDefault(id, 0) > 0) id = parent.get(id);
    return id;
  }

  /** True when the item's category (any level) is the wanted one or lies below it; "", "0" and "-1" mean all. */
  private boolean inCat(JsonObject x, String want) {
    if (noFilter(want)) return true;
    for (int c = i(x, "category_id"); c > 0; c = parent.getOrDefault(c, 0)) if (want.equals("" + c)) return true;
    return false;
  }

  private static boolean noFilter(String v) {
    return !v.matches("\\d+") || Long.parseLong(v) == 0;
  }

  /** City codes match by prefix: 510100 (a city) takes its districts 5101xx. */
  private static boolean inCity(JsonObject x, String want) {
    return noFilter(want) || s(x, "city_id").startsWith(want.replaceAll("0+$", ""));
  }

  private static boolean has(String kw, String... fields) {
    for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) return true;
    return kw.isEmpty();
  }

  private JsonArray names(JsonObject x, String key) {
    return GSON.toJsonTree(ids(x, key).stream().map(catName::get).toArray()).getAsJsonArray();
  }

  private JsonObject tree(int id, int depth, String path) {
    JsonArray kids = new JsonArray();
    for (int c : catName.keySet()) if (depth < 3 && parent.get(c) == id) kids.add(tree(c, depth + 1, path + "," + c));
    return o("parent_id", parent.get(id), "category_id", id, "depth", depth, "category_name", catName.get(id), "root_path", path, "treelist", kids);
  }

  private JsonObject doc(JsonObject d) {
    return with(d, "case_count", docCase(d), "reserve_count", docReserve(d), "expert_in_category_name", names(d, "expert_in"),
        "hospital_name", jv(s(hospital(i(d, "hospital_id")), "hospital_name")), "is_delete", 0);
  }

  private JsonObject docProfile(JsonObject d) {
    return with(doc(d), "id", s(d, "id"), "expert_in", GSON.toJsonTree(ids(d, "expert_in").stream().map(String::valueOf).toArray()),
        "area_id", d.get("city_id"), "province_id", s(d, "city_id").substring(0, 2) + "0000");
  }

  private JsonObject goodsItem(JsonObject g) {
    JsonObject d = find(doctors, "id", s(g, "doctor_id"));
    return with(g, "is_delete", 0, "doctor_name", d.get("doctor_name"), "doctor_head_img", d.get("head_img"));
  }

  private static JsonObject products(JsonObject g) {
    return o("product_id", jv(s(g, "product_id")), "goods_no", jv("G" + s(g, "id")), "weight", jv("0"), "market_price", jv(s(g, "market_price")),
        "cost_price", jv(s(g, "sell_price")), "sell_price", jv(s(g, "sell_price")), "reserve_price", jv(s(g, "reserve_price")), "store_nums", jv("99"));
  }

  private JsonObject tag(JsonObject c, Integer uid) {
    return with(c, "is_followed", followCircle.contains(uid + ":" + s(c, "tag_id")) ? 1 : 0);
  }

  // ---- diaries

  private JsonObject diaryPage(Req r, Predicate<JsonObject> p) {
    return page(r, map(sorted(filter(diaries, p)), this::diaryItem), "diary_list");
  }

  /** The DIARY list shape: author, doctor, latest text, before/after photos, summed likes and comments. */
  private JsonObject diaryItem(JsonObject d) {
    JsonObject u = user(i(d, "member_id")), doc = find(doctors, "id", s(d, "doctor_id"));
    List<JsonObject> es = objs(d.getAsJsonArray("entries"));
    return o("diary_id", d.get("diary_id"), "member_id", d.get("member_id"), "doctor_id", d.get("doctor_id"), "add_time", d.get("add_time"),
        "diary_content", es.isEmpty() ? "" : s(es.get(es.size() - 1), "day_diary_contents"), "nick_name", u.get("nick_name"), "head_img", u.get("head_img"),
        "doctor_name", s(doc, "doctor_name"), "doctor_posts", s(doc, "posts"), "doctor_head_img", s(doc, "head_img"), "diary_before_pic", pic(d, false),
        "diary_after_pic", pic(d, true), "time_of_surgery", d.get("time_of_surgery"), "thumb_up_count", es.stream().mapToInt(e -> i(e, "day_thumb_up_count")).sum(),
        "comments_count", es.stream().mapToInt(e -> i(e, "day_comments_count")).sum(), "reply_list", d.get("reply_list"));
  }

  /** First photo of the first entry (before) or of the latest one when there are several (after). */
  private static String pic(JsonObject d, boolean after) {
    JsonArray es = d.getAsJsonArray("entries");
    if (es.size() < (after ? 2 : 1)) return "";
    JsonArray p = es.get(after ? es.size() - 1 : 0).getAsJsonObject().getAsJsonArray("day_diary_pic_list");
    return p.size() == 0 ? "" : p.get(0).getAsString();
  }

  private JsonArray tagNames(JsonObject d) {
    return GSON.toJsonTree(ids(d, "tags").stream().map(t -> s(find(circles, "tag_id", t), "tag_name")).toArray()).getAsJsonArray();
  }

  private static List<JsonObject> sorted(List<JsonObject> l) {
    l.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
    return l;
  }

  private JsonObject newDiary(int uid, int doctorId, long goodsId, int cat, JsonArray tags, String surgery) {
    JsonObject d = o("diary_id", diaries.stream().mapToInt(x -> i(x, "diary_id")).max().orElse(0) + 1, "member_id", uid, "doctor_id", doctorId,
        "goods_id", goodsId, "category_id", cat, "tags", tags, "time_of_surgery", surgery.substring(0, Math.min(10, surgery.length())), "add_time", now(),
        "reply_list", new JsonArray(), "entries", new JsonArray());
    diaries.add(d);
    return d;
  }

  private void addEntry(JsonObject d, int type, int days, String text, List<String> pics, String time) {
    d.getAsJsonArray("entries").add(o("day_diary_id", ++seq, "comment_type", type, "comment_type_days", days, "diary_add_time", time,
        "day_diary_contents", text, "day_diary_pic_list", pics, "day_diary_tags", topics(text), "day_comments_count", 0, "day_thumb_up_count", 0));
    d.addProperty("add_time", now());
  }

  private JsonObject myDiary(Req r) {
    need(r);
    JsonObject d = find(diaries, "diary_id", r.s("diary_id"));
    return must(d != null && i(d, "member_id") == r.uid ? d : null, "日记");
  }

  private List<String> pics(Req r) {
    List<String> l = r.files.stream().map(this::store).collect(Collectors.toList());
    if (l.isEmpty()) throw fail("请上传图片");
    return l;
  }

  private static JsonArray topics(String text) {
    JsonArray a = new JsonArray();
    for (Matcher m = Pattern.compile("#([^#]+)#").matcher(text); m.find(); ) a.add(m.group(1));
    return a;
  }

  // ---- orders, coupons, credits

  private JsonObject fillOrder(JsonObject od) {
    JsonObject d = o("order_no", "SO" + s(od, "order_time").replaceAll("\\D", "").substring(0, 8) + (10000 + i(od, "order_id")),
        "goods_captcha", String.format("%06d", rnd.nextInt(1000000)), "mobile", s(user(i(od, "member_id")), "login_mobile"),
        "time_of_surgery", "", "is_refund", 0, "diary_id", 0);
    for (String k : d.keySet()) if (!od.has(k)) od.add(k, d.get(k));
    return od;
  }

  private JsonObject myOrder(Req r) {
    need(r);
    JsonObject od = find(orders, "order_id", r.s("order_id"));
    return must(od != null && i(od, "member_id") == r.uid ? od : null, "订单");
  }

  private JsonObject orderOut(JsonObject od) {
    JsonObject g = find(goods, "id", s(od, "goods_id")), h = hospital(i(g, "hospital_id"));
    JsonObject p = o("buynum", 1, "doctor_name", goodsItem(g).get("doctor_name"), "goods_id", g.get("id"), "goods_img", g.get("img"), "price", g.get("sell_price"),
        "product_id", l(g, "product_id"), "products_name", g.get("name"), "products_no", g.get("product_id"), "reserve_count", goodsReserve(g),
        "reserve_price", g.get("reserve_price"), "seller_id", h.get("id"));
    return with(od, "hospital_address", h.get("address"), "hospital_name", h.get("hospital_name"), "pay_amount", g.get("reserve_price"),
        "goods_total_amount", g.get("sell_price"), "product_list", jv(p));
  }

  private JsonObject grant(int uid, JsonObject tpl, String memo) {
    String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i(tpl, "days") * 86400000L));
    JsonObject c = o("coupon_code_id", ++seq, "coupon_id", tpl.get("coupon_id"), "code", "" + (1000000000L + rnd.nextInt(900000000)), "money", tpl.get("money"),
        "use_condition", tpl.get("use_condition"), "startdate_valid", today(), "enddate_valid", end, "get_time", now(), "is_expire", 0, "use_status", 0,
        "memo", memo + "：" + s(tpl, "coupon_name"), "user_id", uid, "openId", user(uid).get("open_id"), "brand_id", NONE, "category_id", NONE,
        "non_use_brand_id", NONE, "non_use_category_id", NONE, "_min", tpl.get("min"));
    held.add(c);
    return c;
  }

  private JsonObject couponOut(JsonObject c) {
    return with(c, "is_expire", s(c, "enddate_valid").compareTo(today()) < 0 ? 1 : 0);
  }

  /** The user's unused, unexpired coupon whose minimum the order's price reaches. */
  private boolean usable(JsonObject c, int uid, JsonObject od) {
    return c != null && i(c, "user_id") == uid && i(c, "use_status") == 0 && s(c, "enddate_valid").compareTo(today()) >= 0
        && i(c, "_min") <= i(find(goods, "id", s(od, "goods_id")), "sell_price");
  }

  private void addScore(int uid, int n, String memo) {
    credits.put(uid, credits.getOrDefault(uid, 0d) + n);
    scoreLog.add(o("id", ++seq, "user_id", uid, "scores", Math.abs(n), "scores_type", n < 0 ? "-" : "+", "scores_time", now(), "scores_memos", memo));
  }

  // ---- files, images, pages

  private String store(Multipart.Part f) {
    String fn = String.valueOf(f.filename).toLowerCase(Locale.ROOT), name = "f" + (++seq) + (fn.matches(".*\\.[a-z0-9]{1,5}") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
    files.put(name, f.data);
    return host + "files/" + name;
  }

  /** A 48x48 PNG of one plain colour, e.g. /img/pink.png (unknown names are pink). */
  private synchronized byte[] png(String name) throws IOException {
    int k = Math.max(0, Arrays.asList(COLOURS).indexOf(name) / 2 * 2);
    if (!pngs.containsKey(COLOURS[k])) {
      BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
      for (int x = 0; x < 48 * 48; x++) im.setRGB(x % 48, x / 48, Integer.parseInt(COLOURS[k + 1], 16));
      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ImageIO.write(im, "png", bo);
      pngs.put(COLOURS[k], bo.toByteArray());
    }
    return pngs.get(COLOURS[k]);
  }

  /** Tiny HTML pages behind the web links: article, message (opening it marks it read), goods, diary day; banners and ads get a plain page. */
  private String page(String rest, String rawQuery) {
    Map<String, String> q = new HashMap<>();
    Multipart.parseForm(rawQuery, q);
    String kind = rest.split("/")[0], id = q.getOrDefault("id", ""), title = "活动", body = "";
    JsonObject x = kind.equals("article") ? find(articles, "article_id", id) : kind.equals("message") ? find(messages, "id", id)
        : kind.equals("goods") ? find(goods, "id", id) : null;
    if (x != null) { // each kind has one of the title fields and one of the text fields
      title = s(x, "article_name") + s(x, "msg_title") + s(x, "name");
      body = s(x, "content") + s(x, "msg_content") + (kind.equals("goods") ? "￥" + s(x, "sell_price") + "（预约金 ￥" + s(x, "reserve_price") + "）" : "");
      Integer sid = sessions.get(q.get("access_token"));
      if (kind.equals("message") && sid != null && ("" + sid).equals(q.get("user_id"))) msgRead.add(sid + ":" + id);
    }
    if (kind.equals("diary"))
      for (JsonObject d : diaries)
        for (JsonObject e : objs(d.getAsJsonArray("entries")))
          if (s(e, "day_diary_id").equals(id)) {
            title = s(user(i(d, "member_id")), "nick_name") + (i(e, "comment_type") == 1 ? " 术前" : " 术后" + i(e, "comment_type_days") + "天");
            body = s(e, "day_diary_contents") + "\n评论 " + i(e, "day_comments_count") + " · 赞 " + i(e, "day_thumb_up_count");
          }
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3><p>" + esc(body) + "</p></body></html>";
  }

  private static String esc(String t) {
    return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  // ---- JSON helpers

  private JsonObject page(Req r, Iterable<? extends JsonElement> items, String key) {
    return page(r, items, key, 10);
  }

  /** PAGE shape: current_page, page_size, total_count, total_page, and that page's items under key. */
  private JsonObject page(Req r, Iterable<? extends JsonElement> items, String key, int defSize) {
    List<JsonElement> all = new ArrayList<>();
    items.forEach(all::add);
    int size = pageSize > 0 ? pageSize : r.i("page_size") > 0 ? r.i("page_size") : defSize, p = Math.max(1, r.i("page")), total = all.size();
    JsonArray a = new JsonArray();
    for (int k = (p - 1) * size; k < Math.min(total, p * size); k++) a.add(all.get(k));
    return o("current_page", p, "page_size", size, "total_count", total, "total_page", (total + size - 1) / size, key, a);
  }

  static JsonObject o(Object... kv) {
    return with(new JsonObject(), kv);
  }

  /** A copy without the internal "_" keys, with the given pairs set. */
  static JsonObject with(JsonObject base, Object... kv) {
    JsonObject j = base.deepCopy();
    for (String k : new ArrayList<>(j.keySet())) if (k.startsWith("_")) j.remove(k);
    for (int k = 0; k < kv.length; k += 2) j.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
    return j;
  }

  private static JsonObject pub(JsonObject x) {
    return with(x);
  }

  private static JsonArray jv(Object... xs) {
    return GSON.toJsonTree(xs).getAsJsonArray();
  }

  private static JsonArray map(Collection<JsonObject> l, Function<JsonObject, JsonObject> f) {
    JsonArray a = new JsonArray();
    for (JsonObject x : l) a.add(f.apply(x));
    return a;
  }

  private static List<JsonObject> filter(Collection<JsonObject> l, Predicate<JsonObject> p) {
    return l.stream().filter(p).collect(Collectors.toList());
  }

  private static List<JsonObject> mine(Collection<JsonObject> l, int uid) {
    return filter(l, x -> i(x, x.has("member_id") ? "member_id" : "user_id") == uid);
  }

  private static List<JsonObject> reversed(List<JsonObject> l) {
    List<JsonObject> c = new ArrayList<>(l);
    Collections.reverse(c);
    return c;
  }

  private static List<JsonObject> objs(JsonArray a) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : a) l.add(e.getAsJsonObject());
    return l;
  }

  /** The first object whose field, as text, equals v. */
  private static JsonObject find(Collection<JsonObject> l, String key, Object v) {
    for (JsonObject x : l) if (s(x, key).equals("" + v)) return x;
    return null;
  }

  private static List<Integer> ids(JsonObject x, String key) {
    List<Integer> l = new ArrayList<>();
    for (JsonElement e : x.getAsJsonArray(key)) l.add(e.getAsInt());
    return l;
  }

  static int i(JsonObject x, String k) {
    return (int) l(x, k);
  }

  static long l(JsonObject x, String k) {
    try {
      return (long) Double.parseDouble(s(x, k));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  static String s(JsonObject x, String k) {
    JsonElement e = x == null ? null : x.get(k);
    return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  private String hex(int bytes) {
    StringBuilder b = new StringBuilder();
    for (int k = 0; k < bytes; k++) b.append(String.format("%02x", rnd.nextInt(256)));
    return b.toString();
  }

  private static String now() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
  }

  private static String today() {
    return now().substring(0, 10);
  }

  private static int days(String from, String to) {
    try {
      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
      return (int) Math.max(0, (f.parse(to.substring(0, 10)).getTime() - f.parse(from.substring(0, 10)).getTime()) / 86400000L);
    } catch (Exception e) {
      return 0;
    }
  }
}
