/*
 * Stand-in for the app's real API server (which can't be had): the in-memory state behind
 * StubApiServer, seeded from stubs/server/seed.json. Every method answers one endpoint with a Reply
 * that the server wraps as {"code", "msg", "data"}.
 */
package com.ju12.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class StubStore {

    static final int HOUSE_SELLER = 1;

    /** One answer: HTTP status, body code, message (never null) and data. */
    static final class Reply {
        final int http;
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int http, int code, String msg, JsonElement data) {
            this.http = http;
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static final class User {
        int id;
        String mobile;
        String password;
        String token;
        String trueName;
        Integer sex;
        String area;
        String headIco;
        final List<Integer> sellers = new ArrayList<>();   // accepted stores, store 1 first
        final List<Integer> favorites = new ArrayList<>(); // newest first
        final List<Integer> history = new ArrayList<>();   // newest first
        int lastVisit;
    }

    static final class Feedback {
        final int userId;
        final String content;
        final List<byte[]> images;

        Feedback(int userId, String content, List<byte[]> images) {
            this.userId = userId;
            this.content = content;
            this.images = images;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> sellers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    private final Map<Integer, JsonArray> goodsImages = new HashMap<>();
    private final Map<Integer, Integer> parentCategory = new HashMap<>();
    private final JsonArray categories;
    private final JsonArray versions;
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, byte[]> icons = new HashMap<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 2;

    StubStore(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("sellers")) {
            JsonObject s = e.getAsJsonObject();
            sellers.put(s.get("id").getAsInt(), s);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            int id = g.get("id").getAsInt();
            JsonElement imgs = g.remove("images");
            goodsImages.put(id, imgs == null ? new JsonArray() : imgs.getAsJsonArray());
            goods.put(id, g);
        }
        categories = seed.getAsJsonArray("categories");
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("sub")) {
                for (JsonElement sub : c.getAsJsonArray("sub")) {
                    parentCategory.put(sub.getAsJsonObject().get("id").getAsInt(), c.get("id").getAsInt());
                }
            }
        }
        versions = seed.getAsJsonArray("versions");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.mobile = o.get("mobile").getAsString();
            u.password = o.get("password").getAsString();
            u.trueName = str(o, "trueName");
            u.sex = o.has("sex") ? o.get("sex").getAsInt() : 0;
            u.area = str(o, "area");
            u.headIco = str(o, "headIco");
            addInts(u.sellers, o.getAsJsonArray("sellers"));
            addInts(u.favorites, o.getAsJsonArray("favorites"));
            addInts(u.history, o.getAsJsonArray("history"));
            moveToFront(u.sellers, HOUSE_SELLER, 0);
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
    }

    // ---- account ----

    synchronized Reply login(String mobile, String password) {
        User u = byMobile(mobile);
        if (u == null || password == null || !password.equals(u.password)) {
            return new Reply(401, 401, "用户名或密码错误", JsonNull.INSTANCE);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("iD", String.valueOf(u.id));
        data.addProperty("token", u.token);
        data.addProperty("mobile", u.mobile);
        return ok("登录成功", data);
    }

    synchronized Reply register(String mobile, String password) {
        if (isEmpty(mobile) || isEmpty(password)) {
            return fail(400, "手机号和密码不能为空", new JsonObject());
        }
        if (byMobile(mobile) != null) {
            return fail(400, "该手机号已注册", new JsonObject());
        }
        if (!verifiedPhones.remove(mobile)) {
            return fail(403, "请先验证手机号", new JsonObject());
        }
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.password = password;
        u.sex = 0; // not chosen yet; the app shows sex - 1 as the checked item
        u.sellers.add(HOUSE_SELLER);
        users.put(u.id, u);
        return ok("注册成功", rawFlag("1"));
    }

    synchronized Reply changePassword(String mobile, String password) {
        User u = byMobile(mobile);
        if (u == null || isEmpty(password)) {
            return fail(400, u == null ? "该手机号未注册" : "密码不能为空", new JsonObject());
        }
        if (!verifiedPhones.remove(mobile)) {
            return fail(403, "请先验证手机号", new JsonObject());
        }
        u.password = password;
        u.token = null;
        return ok("密码修改成功", rawFlag("1"));
    }

    synchronized Reply isRegister(String mobile) {
        boolean known = byMobile(mobile) != null;
        return ok(known ? "该手机号已注册" : "该手机号未注册", flag(known ? 1 : 0));
    }

    /** The SMS stand-in: the code is printed instead of sent, and kept for lastCode. */
    synchronized Reply sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return ok("手机号码格式不正确", new JsonPrimitive("statusCode=160042;"));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        pendingCodes.put(phone, code);
        sentCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码: " + code);
        return ok("发送成功", new JsonPrimitive("statusCode=000000;smsMessageSid=" + UUID.randomUUID()));
    }

    synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    synchronized Reply authPhone(String phone, String code) {
        String expected = pendingCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            return ok("验证码错误", flag(0));
        }
        pendingCodes.remove(phone);
        verifiedPhones.add(phone);
        return ok("验证成功", flag(1));
    }

    // ---- profile, icon, feedback ----

    synchronized Reply user(int userId) {
        User u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在", JsonNull.INSTANCE);
        }
        JsonObject o = new JsonObject();
        o.addProperty("trueName", u.trueName);
        o.addProperty("sex", u.sex);
        o.addProperty("area", u.area);
        o.addProperty("headIco", u.headIco);
        return ok("成功", o);
    }

    synchronized Reply changeProfile(int userId, JsonObject body) {
        User u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在", flag(0));
        }
        if (body.has("trueName")) u.trueName = str(body, "trueName");
        if (body.has("sex")) u.sex = body.get("sex").getAsInt();
        if (body.has("area")) u.area = str(body, "area");
        return ok("修改成功", flag(1));
    }

    synchronized Reply postIcon(int userId, JsonObject image) {
        User u = users.get(userId);
        byte[] bytes = decode(str(image, "image"));
        if (u == null || bytes == null) {
            return fail(u == null ? 404 : 400, u == null ? "用户不存在" : "图片数据无效", new JsonObject());
        }
        String ext = isEmpty(str(image, "ext_name")) ? "jpg" : str(image, "ext_name");
        String name = u.id + "_" + (icons.size() + 1) + "." + ext;
        icons.put(name, bytes);
        u.headIco = name;
        return ok("上传成功", rawFlag("1"));
    }

    synchronized Reply feedback(JsonObject body) {
        JsonObject s = body.has("suggestion") ? body.getAsJsonObject("suggestion") : new JsonObject();
        String content = str(s, "content");
        if (isEmpty(content)) {
            return fail(400, "反馈内容不能为空", flag(0));
        }
        List<byte[]> images = new ArrayList<>();
        if (body.has("images")) {
            for (JsonElement e : body.getAsJsonArray("images")) {
                byte[] bytes = decode(str(e.getAsJsonObject(), "image"));
                if (bytes != null) images.add(bytes);
            }
        }
        int userId = s.has("user_id") ? s.get("user_id").getAsInt() : 0;
        feedbacks.add(new Feedback(userId, content, images));
        return ok("感谢您的反馈", flag(1));
    }

    // ---- favourites and browse history ----

    synchronized Reply addFavorite(int userId, int goodsId) {
        User u = users.get(userId);
        if (u == null || !goods.containsKey(goodsId)) {
            return fail(404, u == null ? "用户不存在" : "商品不存在", flag(0));
        }
        moveToFront(u.favorites, goodsId, 0);
        return ok("收藏成功", flag(1));
    }

    synchronized Reply removeFavorite(int userId, int goodsId) {
        User u = users.get(userId);
        if (u == null || !u.favorites.remove(Integer.valueOf(goodsId))) {
            return ok("未收藏该商品", flag(0));
        }
        return ok("已取消收藏", flag(1));
    }

    synchronized Reply isFavorite(int userId, int goodsId) {
        User u = users.get(userId);
        JsonObject data = new JsonObject();
        data.addProperty("flag", u != null && u.favorites.contains(goodsId));
        return ok("成功", data);
    }

    synchronized Reply favorites(int userId, int pgindex, int pgsize) {
        User u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在", new JsonArray());
        }
        return ok("成功", page(goodsList(u.favorites), pgindex, pgsize));
    }

    synchronized Reply addHistory(int userId, int goodsId) {
        User u = users.get(userId);
        if (u == null || !goods.containsKey(goodsId)) {
            return fail(404, u == null ? "用户不存在" : "商品不存在", new JsonObject());
        }
        moveToFront(u.history, goodsId, 0);
        return ok("成功", rawFlag("1"));
    }

    synchronized Reply history(int userId, int pgindex, int pgsize) {
        User u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在", new JsonArray());
        }
        return ok("成功", page(goodsList(u.history), pgindex, pgsize));
    }

    // ---- accepted stores ----

    synchronized Reply bindSeller(String userId, String authCode) {
        User u = users.get(parseInt(userId));
        if (u == null) {
            return fail(404, "用户不存在", flag(0));
        }
        for (JsonObject s : sellers.values()) {
            int id = s.get("id").getAsInt();
            if (authCode != null && authCode.trim().equals(str(s, "authCode"))) {
                if (id != HOUSE_SELLER) moveToFront(u.sellers, id, 1);
                return ok("关注成功", flag(1));
            }
        }
        return ok("授权码无效", flag(0));
    }

    synchronized Reply acceptedSellers(int userId, int pgindex, int pgsize) {
        User u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在", new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (int id : u.sellers) {
            list.add(sellers.get(id));
        }
        return ok("成功", page(list, pgindex, pgsize));
    }

    synchronized Reply deleteAcceptedSeller(int userId, int sellerId) {
        User u = users.get(userId);
        if (u == null) {
            return fail(404, "用户不存在", new JsonPrimitive(0));
        }
        if (sellerId == HOUSE_SELLER) {
            return ok("默认店铺不能删除", new JsonPrimitive(0));
        }
        if (!u.sellers.remove(Integer.valueOf(sellerId))) {
            return ok("未关注该店铺", new JsonPrimitive(0));
        }
        return ok("删除成功", new JsonPrimitive(1));
    }

    synchronized Reply lastVisit(int userId, int sellerId) {
        User u = users.get(userId);
        if (u == null || !sellers.containsKey(sellerId)) {
            return fail(404, u == null ? "用户不存在" : "店铺不存在", flag(0));
        }
        u.lastVisit = sellerId;
        if (sellerId != HOUSE_SELLER && u.sellers.contains(sellerId)) {
            moveToFront(u.sellers, sellerId, 1);
        }
        return ok("成功", flag(1));
    }

    // ---- stores, goods, categories, versions ----

    synchronized Reply seller(int sellerId) {
        JsonObject s = sellers.get(sellerId);
        return s == null ? fail(404, "店铺不存在", JsonNull.INSTANCE) : ok("成功", s);
    }

    /** kind: "all", "new" (new arrivals) or "ar" (goods with an Android AR model). */
    synchronized Reply sellerGoods(int sellerId, String kind, int pgindex, int pgsize) {
        if (!sellers.containsKey(sellerId)) {
            return fail(404, "店铺不存在", new JsonArray());
        }
        Predicate<JsonObject> p = "new".equals(kind) ? g -> g.has("isNew") && g.get("isNew").getAsBoolean()
                : "ar".equals(kind) ? g -> !isEmpty(str(g, "arAndroid")) : g -> true;
        return ok("成功", page(filterGoods(sellerId, p), pgindex, pgsize));
    }

    /** Goods of a category, or of any of its sub-categories when it is a top-level one. */
    synchronized Reply categoryGoods(int sellerId, int categoryId, int pgindex, int pgsize) {
        if (!sellers.containsKey(sellerId)) {
            return fail(404, "店铺不存在", new JsonArray());
        }
        Predicate<JsonObject> p = g -> {
            int c = g.get("categoryId").getAsInt();
            return c == categoryId || Integer.valueOf(categoryId).equals(parentCategory.get(c));
        };
        return ok("成功", page(filterGoods(sellerId, p), pgindex, pgsize));
    }

    synchronized Reply categories() {
        return ok("成功", categories);
    }

    synchronized Reply goodsDetail(int goodsId) {
        JsonObject g = goods.get(goodsId);
        if (g == null) {
            return fail(404, "商品不存在", JsonNull.INSTANCE);
        }
        JsonObject data = new JsonObject();
        data.addProperty("phone", str(sellers.get(g.get("sellerId").getAsInt()), "phone"));
        data.add("goods", g);
        return ok("成功", data);
    }

    synchronized Reply goodsImages(int goodsId) {
        JsonArray imgs = goodsImages.get(goodsId);
        return imgs == null ? fail(404, "商品不存在", new JsonArray()) : ok("成功", imgs);
    }

    synchronized Reply versions() {
        return ok("成功", versions);
    }

    // ---- helpers ----

    private JsonArray filterGoods(int sellerId, Predicate<JsonObject> p) {
        JsonArray list = new JsonArray();
        for (JsonObject g : goods.values()) {
            if (g.get("sellerId").getAsInt() == sellerId && p.test(g)) list.add(g);
        }
        return list;
    }

    private JsonArray goodsList(List<Integer> ids) {
        JsonArray list = new JsonArray();
        for (int id : ids) {
            if (goods.containsKey(id)) list.add(goods.get(id));
        }
        return list;
    }

    /** pgindex counts from 1; a page past the end is empty. */
    private static JsonArray page(JsonArray all, int pgindex, int pgsize) {
        int size = pgsize < 1 ? 10 : pgsize;
        int from = (Math.max(pgindex, 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Puts id at position at (removing an earlier copy), keeping what is before it in place. */
    private static void moveToFront(List<Integer> list, int id, int at) {
        list.remove(Integer.valueOf(id));
        list.add(Math.min(at, list.size()), id);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    private static JsonObject flag(int value) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", value);
        return o;
    }

    private static JsonObject rawFlag(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", value);
        return o;
    }

    private static Reply ok(String msg, JsonElement data) {
        return new Reply(200, 200, msg, data);
    }

    private static Reply fail(int code, String msg, JsonElement data) {
        return new Reply(200, code, msg, data);
    }

    private static byte[] decode(String base64) {
        if (isEmpty(base64)) return null;
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void addInts(List<Integer> to, JsonArray from) {
        if (from != null) {
            for (JsonElement e : from) to.add(e.getAsInt());
        }
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
