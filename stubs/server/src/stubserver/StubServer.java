/*
 * Stand-in for the app's HTTP server, for this machine only: a small working replacement of the
 * API that WebApi and ApiRequests call, on the JDK's HttpServer and org.json. Its state lives in
 * memory, seeded from stubs/server/seed.json; it serves the images in stubs/server/img and those
 * uploaded. Every API call is a POST (form body, or the app's hand-written multipart) answered
 * with HTTP 200 and {"state":"success","result":...} or {"state":"fail","result":"message"}.
 * Alone: main([port]), port 18080 or -Dstubserver.port. Tests: StubServer.start(18080), reset().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final String BOUNDARY = "--*123dfgdfg23**";
    static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    static final String[] PRIVATE = {"password", "email", "mobile", "social"};
    static final String[] SOCIAL_NICK = {"", "weibo_nick", "qzone_nick", "", "", "qq_weibo_nick"};

    static String dir = System.getProperty("stubserver.dir", "stubs/server");
    static HttpServer server;
    static String host = "http://localhost:18080";
    static boolean verbose;

    /** The seed as loaded. Its settings (version, broadcast, ads, push, ...) are read on each call. */
    public static JSONObject seed;
    public static final Map<Integer, JSONObject> users = new LinkedHashMap<>(), recipes = new LinkedHashMap<>(),
            dishes = new LinkedHashMap<>();
    static final List<JSONObject> comments = new ArrayList<>(), dishComments = new ArrayList<>(), logs = new ArrayList<>();
    /** follows {follower, followee, seen}, favorites {user, recipe}, likes {user, dish}; oldest first. */
    static final List<int[]> follows = new ArrayList<>(), favorites = new ArrayList<>(), likes = new ArrayList<>();
    static final Map<String, Integer> bindings = new HashMap<>();
    static final Map<String, Set<Integer>> deviceFavorites = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static int nextId;

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    interface Fn<T> {
        Object apply(T t) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 18080));
        System.out.println("Server replacement listening on " + host);
    }

    /** Starts the server once per JVM; later calls (any port) do nothing. */
    public static synchronized void start(int port) throws Exception {
        if (server != null)
            return;
        host = "http://localhost:" + port;
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            System.err.println("StubServer: port " + port + " is taken, using the server already there");
            return;
        }
        server.createContext("/", StubServer::handle);
        server.createContext("/tencentweibo/", ThirdPartyApis::handle);
        server.createContext("/youdao/", ThirdPartyApis::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Drops every change and loads the seed again. */
    public static synchronized void reset() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(dir, "seed.json")), StandardCharsets.UTF_8);
        // $SERIES: the series tag that the app scopes its recipe searches with
        seed = new JSONObject(text.replace("$IMG", host + "/img").replace("$HOST", host)
                .replace("$SERIES", new JSONObject(text).getString("series_tag")));
        for (Map<?, ?> m : List.of(users, recipes, dishes, bindings, deviceFavorites, uploads))
            m.clear();
        for (List<?> l : List.of(comments, dishComments, logs, follows, favorites, likes))
            l.clear();
        nextId = 5000;
        ThirdPartyApis.posts.clear();
        for (JSONObject u : list(seed.getJSONArray("users")))
            addUser(u);
        for (JSONObject s : list(seed.getJSONArray("social")))
            bind(users.get(s.getInt("user_id")), s.getString("channel"), s.getString("auid"), s.getString("token"),
                    s.getString("expire_in"), s.getString("nick"));
        for (JSONObject r : list(seed.getJSONArray("recipes")))
            addRecipe(r);
        for (JSONObject d : list(seed.getJSONArray("dishes"))) {
            d.put("image", d.optString("image", host + "/img/dish.png"));
            d.put("thumb", d.optString("thumb", d.getString("image")));
            d.put("source", d.optInt("source"));
            dishes.put(d.getInt("dish_id"), d);
        }
        for (JSONObject c : list(seed.getJSONArray("comments")))
            comments.add(comment(c));
        for (JSONObject c : list(seed.getJSONArray("dish_comments")))
            dishComments.add(comment(c));
        pairs(seed.getJSONArray("follows"), follows);
        pairs(seed.getJSONArray("favorites"), favorites);
        pairs(seed.getJSONArray("likes"), likes);
        for (int[] f : follows)
            f[2] = 1;
    }

    /** What the app reported ({path, params}: feedback, statistics, error logs) and activations. */
    public static synchronized List<JSONObject> logs() {
        return new ArrayList<>(logs);
    }

    // ---- HTTP ----

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (ex.getRequestMethod().equals("GET")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                out = null;
                if (path.startsWith("/img/") && Files.isRegularFile(Paths.get(dir, "img", name)))
                    out = Files.readAllBytes(Paths.get(dir, "img", name));
                else if (path.startsWith("/upload/"))
                    synchronized (StubServer.class) {
                        out = uploads.get(name);
                    }
                else if (path.startsWith("/apk/"))
                    out = ("placeholder package " + name).getBytes(StandardCharsets.UTF_8);
                String ext = name.substring(name.lastIndexOf('.') + 1);
                type = ext.equals("apk") ? "application/vnd.android.package-archive"
                        : "image/" + (ext.equals("jpg") ? "jpeg" : ext);
                if (out == null) {
                    code = 404;
                    type = "text/plain";
                    out = "not found".getBytes();
                }
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, String[]> files = new HashMap<>();
                parseBody(ex.getRequestBody().readAllBytes(), p, files);
                for (String h : new String[]{"imei", "mac", "version"})
                    if (!p.containsKey(h) && ex.getRequestHeaders().getFirst(h) != null)
                        p.put(h, ex.getRequestHeaders().getFirst(h));
                JSONObject env = new JSONObject();
                try {
                    Object result;
                    synchronized (StubServer.class) {
                        result = route(path, p, files);
                    }
                    env.put("state", "success").put("result", result);
                } catch (Fail f) {
                    env.put("state", "fail").put("result", f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    env.put("state", "fail").put("result", "服务器错误：" + e);
                }
                if (verbose)
                    System.out.println("POST " + path + " " + p + " -> " + env.optString("state"));
                out = env.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Form bodies (values URL-encoded) or the app's multipart with its fixed boundary. A repeated
     * key keeps its last value, unless that value is empty.
     */
    static void parseBody(byte[] body, Map<String, String> p, Map<String, String[]> files) throws Exception {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        if (s.trim().startsWith(BOUNDARY)) {
            for (String part : s.split(Pattern.quote(BOUNDARY))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (h < 0 || !name.find() || name.start() > h)
                    continue;
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher file = FILENAME.matcher(part.substring(0, h));
                if (file.find())
                    files.put(name.group(1), new String[]{file.group(1), value});
                else
                    put(p, name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0)
                continue;
            String v = pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException e) {
                // kept as sent
            }
            put(p, pair.substring(0, eq), v);
        }
    }

    static void put(Map<String, String> p, String k, String v) {
        if (!v.isEmpty() || !p.containsKey(k))
            p.put(k, v);
    }

    // ---- the API ----

    static Object route(String path, Map<String, String> p, Map<String, String[]> files) throws Exception {
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        String key = s.length > 1 ? s[0] + "/" + s[1] : path;
        int me = users.containsKey(num(p.get("user_id"))) ? num(p.get("user_id")) : 0;
        String device = p.getOrDefault("imei", "");
        switch (key) {
        case "app/active": {
            logs.add(obj("active", device, "mac", p.get("mac"), "version", p.get("version"), "device", p.get("device")));
            JSONObject r = obj("sn", "SN" + (++nextId));
            if (!deviceFavorites.getOrDefault(device, Set.of()).isEmpty())
                r.put("broadcast", seed.getJSONObject("duid_broadcast"));
            return r;
        }
        case "app/ad": {
            JSONObject r = new JSONObject(), slots = seed.getJSONObject("ad_slots");
            for (Iterator<String> it = slots.keys(); it.hasNext(); ) {
                String slot = it.next();
                r.put(slot, arr(ints(slots.getJSONArray(slot)), StubServer::ad));
            }
            return r;
        }
        case "app/bindapps":
            return obj("apps", seed.getJSONArray("bindapps"));
        case "app/broadcast":
            return obj("broadcast", seed.getJSONObject("broadcast"));
        case "app/checkv": {
            JSONObject v = seed.getJSONObject("version");
            String ver = p.getOrDefault("ver", p.getOrDefault("version", ""));
            if (!newer(v.getString("ver"), ver))
                throw new Fail("已是最新版本");
            return obj("d_url", v.getString("d_url"), "des", v.getString("des"));
        }
        case "app/basic": {
            String sign = p.getOrDefault("sign_code", "");
            boolean valid = sign.isEmpty() || sign.equals("null") || me != 0 && sign.equals(sign(users.get(me)));
            return obj("sign", obj("validate", valid), "o", 0);
        }
        case "app/push":
            return obj("items", seed.getJSONArray("push"));
        case "app/sharingtext":
            return obj("sharing_texts", seed.getJSONArray("sharing_texts"));
        case "app/updateduid":
        case "app/log":
        case "app/statistics":
        case "app/installed":
        case "user/addFeedback":
            if (key.equals("user/addFeedback") && p.getOrDefault("comment", "").trim().isEmpty())
                throw new Fail("请填写反馈内容");
            logs.add(obj("path", key, "params", new JSONObject(p)));
            return "ok";
        case "pad/exchangeAPK": {
            JSONArray promo = num(s, 2) == 0 ? seed.getJSONArray("promo_apks") : new JSONArray();
            return obj("apks", arr(page(list(seed.getJSONArray("apks")), s, 2), a -> obj("apk", a)),
                    "promo_apks", arr(list(promo), a -> obj("apk", a)));
        }
        case "user/signup":
            return obj("userid", String.valueOf(createUser(p).getInt("user_id")));
        case "user/signin":
            return login(checkPassword(p));
        case "user/checkauid": {
            Integer uid = bindings.get(p.get("channel") + ":" + p.get("auid"));
            if (uid == null)
                throw new Fail("该账号还没有绑定");
            return login(users.get(uid));
        }
        case "user/bindoldaccount":
        case "user/bindnewaccount": {
            JSONObject u = key.equals("user/bindoldaccount") ? checkPassword(p) : createUser(p);
            return login(bind(u, p.get("channel"), p.get("auid"), p.get("token"), p.get("expireIn"), p.get("anick")));
        }
        case "user/sinaSignIn": {
            Integer uid = bindings.get(p.get("channel") + ":" + p.get("auid"));
            JSONObject u = uid != null ? users.get(uid)
                    : addUser(obj("user_id", ++nextId, "nick", p.getOrDefault("nick", ""), "gender", num(p.get("gender"))));
            return login(bind(u, p.get("channel"), p.get("auid"), "", "0", p.getOrDefault("account", "")));
        }
        case "user/bindsocialaccount":
            bind(user(me), p.get("channel"), p.get("auid"), p.get("token"), p.get("expire_in"), p.get("anick"));
            return "ok";
        case "user/unbindsocial": {
            JSONObject u = user(me);
            bindings.remove(p.get("channel") + ":" + p.get("auid"));
            u.getJSONObject("social").remove(p.get("channel"));
            int ch = num(p.get("channel"));
            if (ch > 0 && ch < SOCIAL_NICK.length && !SOCIAL_NICK[ch].isEmpty())
                u.put(SOCIAL_NICK[ch], "");
            return "ok";
        }
        case "user/info": {
            int uid = num(s, 2);
            JSONObject u = userJson(user(uid), me);
            u.put("recipes", arr(recipesBy(uid), r -> recipeJson(r, me, false)));
            u.put("dishes", arr(dishesOf(-1, uid), d -> dishJson(d, me)));
            u.put("favos", arr(favoritesOf(uid), r -> recipeJson(r, me, false)));
            return obj("user", u);
        }
        case "user/uploadUserPhoto": {
            JSONObject u = user(num(p.getOrDefault("userid", p.get("user_id"))));
            String nick = p.getOrDefault("nick", "").trim();
            if (!nick.isEmpty() && !nick.equals(u.getString("nick"))) {
                if (find("nick", nick) != null)
                    throw new Fail("昵称已被使用");
                u.put("nick", nick);
            }
            if (!p.getOrDefault("introduction", "").trim().isEmpty())
                u.put("introduction", p.get("introduction").trim());
            if (p.getOrDefault("gender", "").matches("[012]"))
                u.put("gender", num(p.get("gender")));
            String area = area(num(p.get("province_id")), num(p.get("city_id")));
            if (area != null)
                u.put("location", area);
            if (files.containsKey("user_photo")) {
                u.put("user_photo", store(files.get("user_photo")));
                u.put("user_large_photo", u.getString("user_photo"));
            }
            return obj("user_photo", u.getString("user_photo"));
        }
        case "user/uploadusercover": {
            JSONObject u = user(me);
            if (!files.containsKey("user_cover"))
                throw new Fail("没有收到图片");
            u.put("user_cover", store(files.get("user_cover")));
            return obj("user_cover", u.getString("user_cover"));
        }
        case "user/follow":
        case "user/unfollow": {
            user(me);
            int fid = user(num(p.get("fid"))).getInt("user_id");
            int[] f = find(follows, me, fid);
            if (key.equals("user/follow")) {
                if (fid == me)
                    throw new Fail("不能关注自己");
                if (f != null)
                    throw new Fail("已经关注了");
                follows.add(new int[]{me, fid, 0});
                return "关注成功";
            }
            if (f == null)
                throw new Fail("还没有关注");
            follows.remove(f);
            return "取消关注成功";
        }
        case "user/following":
        case "user/followers": {
            int uid = num(s, 2);
            boolean fans = key.equals("user/followers");
            List<int[]> edges = new ArrayList<>();
            if (uid == -1) {
                for (int id : users.keySet())
                    if (id != me && find(follows, me, id) == null)
                        edges.add(new int[]{me, id, 1});
            } else {
                user(uid);
                for (int[] f : follows)
                    if (f[fans ? 1 : 0] == uid)
                        edges.add(0, f);
            }
            return obj(fans ? "fans" : "follows", arr(page(edges, s, 3), f -> {
                JSONObject w = obj("user", userJson(users.get(f[fans ? 0 : 1]), me),
                        "relationship", relationship(me, f[fans ? 0 : 1]), "new", fans && uid == me && f[2] == 0 ? 1 : 0);
                if (fans && uid == me)
                    f[2] = 1;
                return w;
            }));
        }
        case "abiteofchina/episodes":
            return obj("episodes", arr(page(list(seed.getJSONArray("episodes")), s, 2), StubServer::episode),
                    "top_headlines", arr(list(seed.getJSONArray("top_headlines")), h -> headline(h, me)),
                    "bottom_headlines", arr(list(seed.getJSONArray("bottom_headlines")), h -> headline(h, me)));
        case "abiteofchina/recipes": {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : recipes.values())
                if (r.optInt("episode") == num(s, 2))
                    l.add(r);
            return recipeList(l, s, 3, me);
        }
        case "abiteofchina/flatcatalogs":
            return obj("catalogs", arr(page(list(seed.getJSONArray("catalogs")), s, 2), StubServer::ingredient));
        case "activity/lists":
            return obj("activities", arr(page(list(seed.getJSONArray("activities")), s, 2), a -> a));
        case "recipe/detail":
            return obj("recipe", recipeJson(recipe(num(s, 2)), me, true));
        case "recipe/hots": {
            List<JSONObject> l = new ArrayList<>(recipes.values());
            l.removeIf(r -> r.optInt("state") == 1);
            l.sort((a, b) -> favoCount(b) - favoCount(a));
            return recipeList(l, s, 2, me);
        }
        case "recipe/search":
        case "recipe/keyword":
        case "recipe/tagsearch": {
            String word = key.equals("recipe/tagsearch") ? "" : p.getOrDefault("keyword", "").trim();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : recipes.values())
                if (tagged(r, p.getOrDefault("tag", "")) && (word.isEmpty() || uses(r, word)
                        || key.equals("recipe/search") && (r.getString("title").contains(word) || tagged(r, word))))
                    l.add(r);
            return recipeList(l, s, 2, me);
        }
        case "recipe/menurecipe": {
            List<JSONObject> l = new ArrayList<>();
            for (int id : ints(menu(num(s, 2)).getJSONArray("recipes")))
                l.add(recipe(id));
            return recipeList(l, s, 3, me);
        }
        case "user/userrecipes":
            return recipeList(recipesBy(num(s, 2)), s, 3, me);
        case "user/favorites": {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject r : favoritesOf(user(num(s, 2)).getInt("user_id")))
                if (tagged(r, p.getOrDefault("tag", "")))
                    l.add(r);
            return recipeList(l, s, 3, me);
        }
        case "user/recipesbyduid": {
            List<JSONObject> l = new ArrayList<>();
            for (int id : deviceFavorites.getOrDefault(device, Set.of()))
                if (recipes.containsKey(id))
                    l.add(recipes.get(id));
            return obj("recipes", arr(l, r -> recipeJson(r, me, false)));
        }
        case "user/dsyncfavorrecipes": {
            Set<Integer> set = deviceFavorites.computeIfAbsent(device, d -> new HashSet<>());
            for (JSONObject o : list(new JSONArray(p.getOrDefault("ids", "[]")))) {
                set.addAll(ints(o.optJSONArray("collection")));
                set.removeAll(ints(o.optJSONArray("delete")));
            }
            return "ok";
        }
        case "user/addCollect":
        case "user/cancelCollect": {
            int uid = user(num(p.getOrDefault("userid", p.get("user_id")))).getInt("user_id");
            int rid = recipe(num(p.get("recipe_id"))).getInt("cook_id");
            int[] f = find(favorites, uid, rid);
            if (key.equals("user/addCollect")) {
                if (f != null)
                    throw new Fail("已经收藏过了");
                favorites.add(new int[]{uid, rid});
                return "收藏成功";
            }
            if (f == null)
                throw new Fail("还没有收藏");
            favorites.remove(f);
            return "取消收藏成功";
        }
        case "recipe/flatcomments":
            return obj("comments", arr(page(commentsOf(comments, "recipe_id", num(s, 2)), s, 3), StubServer::commentJson));
        case "user/addrecipecomment": {
            int rid = recipe(num(p.get("recipe_id"))).getInt("cook_id");
            JSONObject c = comment(obj("id", ++nextId, "recipe_id", rid, "author_id", user(me).getInt("user_id"),
                    "content", content(p), "type", num(p.get("type"))));
            reply(c, p);
            comments.add(c);
            return String.valueOf(c.getInt("id"));
        }
        case "user/delrecipecomment":
            comments.remove(own(comments, num(p.get("comment_id")), me));
            return "删除成功";
        case "recipe/recipedishes": {
            int anchor = num(s, 5);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : dishesOf(recipe(num(s, 2)).getInt("cook_id"), -1))
                if (anchor <= 0 || d.getInt("dish_id") <= anchor)
                    l.add(d);
            return obj("dishes", arr(page(l, s, 3), d -> dishItem(d, me)));
        }
        case "recipe/userdishes":
            return obj("dishes", arr(page(dishesOf(-1, user(num(s, 2)).getInt("user_id")), s, 3), d -> dishItem(d, me)));
        case "recipe/dish": {
            JSONObject d = dish(num(s, 2));
            return obj("dish", dishJson(d, me),
                    "comments", arr(commentsOf(dishComments, "dish_id", d.getInt("dish_id")), c -> dishCommentJson(c, me)));
        }
        case "recipe/dishlikes": {
            int did = dish(num(s, 2)).getInt("dish_id");
            List<int[]> l = new ArrayList<>();
            for (int[] k : likes)
                if (k[1] == did)
                    l.add(0, k);
            return obj("users", arr(page(l, s, 3), k -> obj("user", userJson(users.get(k[0]), me),
                    "relationship", relationship(me, k[0]))));
        }
        case "recipe/likedish":
        case "recipe/cancellikedish": {
            int did = dish(num(s, 2)).getInt("dish_id");
            int[] k = find(likes, user(me).getInt("user_id"), did);
            if (key.equals("recipe/likedish")) {
                if (k != null)
                    throw new Fail("已经赞过了");
                likes.add(new int[]{me, did});
                return "ok";
            }
            if (k == null)
                throw new Fail("还没有赞过");
            likes.remove(k);
            return "ok";
        }
        case "recipe/adddishcomment": {
            int did = dish(num(p.get("dish_id"))).getInt("dish_id");
            JSONObject c = comment(obj("id", ++nextId, "dish_id", did, "author_id", user(me).getInt("user_id"),
                    "content", content(p)));
            reply(c, p);
            dishComments.add(c);
            return String.valueOf(c.getInt("id"));
        }
        case "recipe/deldishcomment":
            dishComments.remove(own(dishComments, num(p.get("comment_id")), me));
            return "删除成功";
        case "recipe/deletedish": {
            JSONObject d = dish(num(s, 2));
            if (me == 0 || d.getInt("author_id") != me)
                throw new Fail("只能删除自己的作品");
            int did = d.getInt("dish_id");
            dishes.remove(did);
            likes.removeIf(k -> k[1] == did);
            dishComments.removeIf(c -> c.optInt("dish_id") == did);
            return "删除成功";
        }
        default:
            throw new Fail("没有这个接口：" + path);
        }
    }

    // ---- users and accounts ----

    static JSONObject addUser(JSONObject u) throws Exception {
        String photo = u.optString("user_photo", host + "/img/avatar.png");
        JSONObject d = obj("nick", "", "email", "", "mobile", "", "password", "", "gender", 0, "verified", 0, "point", 0,
                "location", "", "introduction", "", "user_photo", photo, "user_large_photo", photo,
                "user_cover", host + "/img/cover.png", "weibo_nick", "", "qzone_nick", "", "qq_weibo_nick", "",
                "social", new JSONObject());
        for (Iterator<String> it = d.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!u.has(k))
                u.put(k, d.get(k));
        }
        users.put(u.getInt("user_id"), u);
        return u;
    }

    /** Signup and bind-new-account: email (or mobile), password and nick, each checked. */
    static JSONObject createUser(Map<String, String> p) throws Exception {
        String email = p.getOrDefault("email", "").trim(), mobile = p.getOrDefault("mobile", "").trim();
        String password = p.getOrDefault("password", ""), nick = p.getOrDefault("nick", "").trim();
        if (email.isEmpty() && mobile.isEmpty())
            throw new Fail("请填写邮箱");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new Fail("邮箱格式不正确");
        if (password.isEmpty())
            throw new Fail("请填写密码");
        if (nick.isEmpty())
            throw new Fail("请填写昵称");
        if (!email.isEmpty() && find("email", email) != null || !mobile.isEmpty() && find("mobile", mobile) != null)
            throw new Fail("该邮箱已被注册");
        if (find("nick", nick) != null)
            throw new Fail("该昵称已被使用");
        JSONObject u = obj("user_id", ++nextId, "email", email, "mobile", mobile, "password", password, "nick", nick,
                "gender", num(p.get("gender")), "introduction", p.getOrDefault("introduction", ""),
                "location", p.getOrDefault("location", ""));
        if (p.getOrDefault("user_photo", "").startsWith("http"))
            u.put("user_photo", p.get("user_photo"));
        return addUser(u);
    }

    /** The account named by email, else by mobile ("0" means none), if the password matches. */
    static JSONObject checkPassword(Map<String, String> p) throws Exception {
        String email = p.getOrDefault("email", "").trim(), mobile = p.getOrDefault("mobile", "").trim();
        JSONObject u = !email.isEmpty() && !email.equals("0") ? find("email", email)
                : !mobile.isEmpty() && !mobile.equals("0") ? find("mobile", mobile) : null;
        if (u == null)
            throw new Fail("账号不存在");
        if (!u.getString("password").equals(p.getOrDefault("password", "")))
            throw new Fail("密码错误");
        return u;
    }

    static JSONObject bind(JSONObject u, String channel, String auid, String token, String expire, String nick)
            throws Exception {
        if (channel == null || auid == null || auid.isEmpty())
            throw new Fail("缺少第三方账号");
        Integer other = bindings.get(channel + ":" + auid);
        if (other != null && other != u.getInt("user_id"))
            throw new Fail("该第三方账号已绑定其他用户");
        bindings.put(channel + ":" + auid, u.getInt("user_id"));
        nick = nick == null || nick.equals("null") ? "" : nick;
        long expireIn = num(expire);
        u.getJSONObject("social").put(channel, obj("channel", num(channel), "auid", auid, "nick", nick,
                "token", token == null ? "" : token, "expire_in", expireIn));
        int ch = num(channel);
        if (!nick.isEmpty() && ch > 0 && ch < SOCIAL_NICK.length && !SOCIAL_NICK[ch].isEmpty())
            u.put(SOCIAL_NICK[ch], nick);
        return u;
    }

    static JSONObject login(JSONObject u) throws Exception {
        JSONObject o = userJson(u, u.getInt("user_id"));
        o.put("email", u.getString("email")).put("mobile", u.getString("mobile")).put("sign", sign(u));
        o.put("setted_email", u.getString("email").isEmpty() ? 0 : 1);
        JSONArray social = new JSONArray();
        for (Iterator<String> it = u.getJSONObject("social").keys(); it.hasNext(); )
            social.put(u.getJSONObject("social").get(it.next()));
        return obj("user", o.put("social_accounts", social));
    }

    /** The login sign the app keeps and sends to /app/basic; it changes with the password. */
    static String sign(JSONObject u) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((u.getInt("user_id") + ":" + u.getString("password")).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++)
            sb.append(String.format("%02x", md5[i]));
        return sb.toString();
    }

    static JSONObject userJson(JSONObject u, int viewer) throws Exception {
        int id = u.getInt("user_id");
        JSONObject o = copy(u);
        for (String k : PRIVATE)
            o.remove(k);
        int followers = 0, following = 0, favos = 0, dishCount = 0;
        for (int[] f : follows) {
            followers += f[1] == id ? 1 : 0;
            following += f[0] == id ? 1 : 0;
        }
        for (int[] f : favorites)
            favos += f[0] == id ? 1 : 0;
        for (JSONObject d : dishes.values())
            dishCount += d.getInt("author_id") == id ? 1 : 0;
        return o.put("user_id", String.valueOf(id)).put("followers_count", followers).put("following_count", following)
                .put("favorites_count", favos).put("dishes_count", dishCount).put("recipes_count", recipesBy(id).size())
                .put("diaries_count", 0).put("relationship", viewer == 0 ? 0 : relationship(viewer, id));
    }

    /** -1 viewer not signed in (list rows; a profile answers 0), 0 none, 1 viewer follows, 2 follows the viewer, 3 both, 4 self. */
    static int relationship(int viewer, int id) {
        if (viewer == 0)
            return -1;
        if (viewer == id)
            return 4;
        return (find(follows, viewer, id) != null ? 1 : 0) + (find(follows, id, viewer) != null ? 2 : 0);
    }

    static JSONObject user(int id) {
        if (id == 0)
            throw new Fail("请先登录");
        if (!users.containsKey(id))
            throw new Fail("用户不存在");
        return users.get(id);
    }

    static JSONObject find(String key, String value) {
        for (JSONObject u : users.values())
            if (u.optString(key).equalsIgnoreCase(value))
                return u;
        return null;
    }

    /** "省 市" from the app's own area list (src/main/res/raw/location_area.*), when there. */
    static String area(int province, int city) {
        if (province <= 0)
            return null;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(dir, "../../src/main/res/raw"), "location_area*")) {
            for (Path f : ds)
                for (JSONObject pr : list(new JSONObject(Files.readString(f)).getJSONArray("result")))
                    if (pr.getInt("id") == province) {
                        for (JSONObject c : list(pr.getJSONArray("children")))
                            if (c.getInt("id") == city)
                                return pr.getString("name") + " " + c.getString("name");
                        return pr.getString("name");
                    }
        } catch (Exception e) {
            // no area list: the location stays
        }
        return null;
    }

    static String store(String[] file) {
        String name = file[0].toLowerCase();
        String ext = name.endsWith(".png") ? ".png" : name.endsWith(".gif") ? ".gif" : ".jpg";
        String id = "u" + (++nextId) + ext;
        uploads.put(id, file[1].getBytes(StandardCharsets.ISO_8859_1));
        return host + "/upload/" + id;
    }

    // ---- recipes, comments, dishes ----

    static void addRecipe(JSONObject r) throws Exception {
        String img = host + "/img/";
        JSONObject d = obj("photo_path", img + "recipe.png", "thumb_path", img + "recipe.png", "cook_time", "30分钟",
                "cook_difficulty", "简单", "cookstory", "", "tips", "", "recommended", 0, "act_des", "",
                "create_time", "2014-05-01 12:00:00", "state", 0);
        for (Iterator<String> it = d.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!r.has(k))
                r.put(k, d.get(k));
        }
        for (String side : new String[]{"major", "minor"}) {
            JSONArray a = new JSONArray();
            for (JSONArray m : list(r.optJSONArray(side), JSONArray.class))
                a.put(obj("title", m.getString(0), "note", m.getString(1)));
            r.put(side, a);
        }
        JSONArray steps = new JSONArray(), tags = new JSONArray();
        JSONArray given = r.optJSONArray("steps");
        for (int i = 0; given != null && i < given.length(); i++)
            steps.put(obj("position", i + 1, "content", given.getString(i), "image", img + "step.png", "thumb", img + "step.png"));
        for (String t : list(r.optJSONArray("tags"), String.class))
            tags.put(obj("text", t));
        r.remove("steps");
        r.put("cookstep", steps).put("tags", tags);
        recipes.put(r.getInt("cook_id"), r);
    }

    static JSONObject recipe(int id) {
        if (!recipes.containsKey(id))
            throw new Fail("菜谱不存在");
        return recipes.get(id);
    }

    static JSONObject recipeJson(JSONObject r, int me, boolean detail) throws Exception {
        int id = r.getInt("cook_id");
        JSONObject au = users.get(r.getInt("author_id")), o = copy(r);
        o.put("author_id", String.valueOf(au.getInt("user_id"))).put("author", au.getString("nick"))
                .put("author_photo", au.getString("user_photo")).put("author_verified", au.getInt("verified"))
                .put("user", userJson(au, me)).put("favo_counts", favoCount(r))
                .put("collect_status", find(favorites, me, id) != null ? 1 : 0);
        List<JSONObject> cs = commentsOf(comments, "recipe_id", id);
        List<JSONObject> ds = dishesOf(id, -1);
        o.put("comments_count", cs.size()).put("dish_count", ds.size());
        o.remove("event");
        if (detail) {
            o.put("recent_comments", arr(cs.subList(0, Math.min(2, cs.size())), StubServer::commentJson));
            o.put("dishes", arr(ds, d -> dishJson(d, me)));
            if (r.has("event"))
                for (JSONObject a : list(seed.getJSONArray("activities")))
                    if (a.getInt("id") == r.getInt("event"))
                        o.put("event", new JSONArray().put(a));
            o.put("related_ads", arr(ints(seed.getJSONObject("ad_slots").getJSONArray("carousel_detail")), StubServer::ad));
            for (int ad : ints(seed.getJSONObject("ad_slots").optJSONArray("recipe_title")))
                o.put("title_ad", ad(ad));
        }
        return o;
    }

    static JSONObject recipeList(List<JSONObject> l, String[] s, int at, int me) throws Exception {
        return obj("recipes", arr(page(l, s, at), r -> recipeJson(r, me, false)));
    }

    static List<JSONObject> recipesBy(int uid) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : recipes.values())
            if (r.getInt("author_id") == uid && r.optInt("state") == 0)
                l.add(r);
        return l;
    }

    static List<JSONObject> favoritesOf(int uid) {
        List<JSONObject> l = new ArrayList<>();
        for (int[] f : favorites)
            if (f[0] == uid && recipes.containsKey(f[1]))
                l.add(0, recipes.get(f[1]));
        return l;
    }

    static int favoCount(JSONObject r) {
        int n = 0;
        for (int[] f : favorites)
            n += f[1] == r.optInt("cook_id") ? 1 : 0;
        return n;
    }

    static boolean tagged(JSONObject r, String tag) throws Exception {
        if (tag.isEmpty())
            return true;
        for (JSONObject t : list(r.getJSONArray("tags")))
            if (t.getString("text").equals(tag))
                return true;
        return false;
    }

    /** Whether one of the recipe's ingredients contains the word. */
    static boolean uses(JSONObject r, String word) throws Exception {
        for (String side : new String[]{"major", "minor"})
            for (JSONObject m : list(r.getJSONArray(side)))
                if (m.getString("title").contains(word))
                    return true;
        return false;
    }

    /** Stored comment: recipe_id or dish_id, author_id, content, time, parentId (thread root). */
    static JSONObject comment(JSONObject c) throws Exception {
        for (String k : new String[]{"parentId", "type", "reply_id", "to_user_id"})
            c.put(k, c.optInt(k));
        return c.put("time", c.optString("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    static String content(Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty())
            throw new Fail("评论内容不能为空");
        return content;
    }

    /** A reply joins the thread of post_id, the root of the comment it answers. */
    static void reply(JSONObject c, Map<String, String> p) throws Exception {
        int replyId = num(p.get("reply_id"));
        if (replyId != 0)
            c.put("reply_id", replyId).put("parentId", num(p.get("post_id")) != 0 ? num(p.get("post_id")) : replyId)
                    .put("to_user_id", num(p.get("to_user_id")));
    }

    /** Newest first. */
    static List<JSONObject> commentsOf(List<JSONObject> all, String key, int id) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : all)
            if (c.optInt(key) == id)
                l.add(0, c);
        return l;
    }

    static JSONObject own(List<JSONObject> all, int id, int me) throws Exception {
        for (JSONObject c : all)
            if (c.getInt("id") == id) {
                if (me == 0 || c.getInt("author_id") != me)
                    throw new Fail("只能删除自己的评论");
                return c;
            }
        throw new Fail("评论不存在");
    }

    static JSONObject commentJson(JSONObject c) throws Exception {
        JSONObject u = users.get(c.getInt("author_id"));
        return copy(c).put("author_nick", u.getString("nick")).put("author_verified", u.getInt("verified"))
                .put("user_photo", u.getString("user_photo"));
    }

    static JSONObject dishCommentJson(JSONObject c, int me) throws Exception {
        return copy(c).put("author", userJson(users.get(c.getInt("author_id")), me));
    }

    static JSONObject dish(int id) {
        if (!dishes.containsKey(id))
            throw new Fail("作品不存在");
        return dishes.get(id);
    }

    /** The dishes of a recipe or of an author (-1: any), newest first. */
    static List<JSONObject> dishesOf(int recipeId, int authorId) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : dishes.values())
            if ((recipeId < 0 || d.getInt("cook_id") == recipeId) && (authorId < 0 || d.getInt("author_id") == authorId))
                l.add(d);
        l.sort((a, b) -> b.optInt("dish_id") - a.optInt("dish_id"));
        return l;
    }

    static JSONObject dishJson(JSONObject d, int me) throws Exception {
        int id = d.getInt("dish_id");
        JSONObject r = recipes.get(d.getInt("cook_id"));
        JSONArray likeUsers = new JSONArray();
        for (int i = likes.size() - 1; i >= 0; i--)
            if (likes.get(i)[1] == id)
                likeUsers.put(userJson(users.get(likes.get(i)[0]), me));
        return copy(d).put("cook_title", r == null ? "" : r.getString("title"))
                .put("author", userJson(users.get(d.getInt("author_id")), me)).put("like_users", likeUsers)
                .put("likes_count", likeUsers.length()).put("like_state", find(likes, me, id) != null ? 1 : 0)
                .put("comments_count", commentsOf(dishComments, "dish_id", id).size());
    }

    static JSONObject dishItem(JSONObject d, int me) throws Exception {
        List<JSONObject> cs = commentsOf(dishComments, "dish_id", d.getInt("dish_id"));
        return obj("dish", dishJson(d, me), "comments", obj("recents",
                arr(cs.subList(0, Math.min(2, cs.size())), c -> dishCommentJson(c, me)), "olds", new JSONArray()));
    }

    // ---- home: episodes, headlines, ads, menus, ingredients ----

    static JSONObject ad(int id) throws Exception {
        for (JSONObject a : list(seed.getJSONArray("ads")))
            if (a.getInt("id") == id)
                return a;
        throw new Fail("广告不存在");
    }

    static JSONObject episode(JSONObject e) throws Exception {
        JSONObject o = copy(e);
        for (String k : new String[]{"t_ad", "b_ad"})
            if (e.has(k))
                o.put(k, ad(e.getInt(k)));
        return o;
    }

    static JSONObject ingredient(JSONObject i) throws Exception {
        return i.has("ad") ? copy(i).put("ad", ad(i.getInt("ad"))) : i;
    }

    static JSONObject menu(int id) throws Exception {
        for (JSONObject m : list(seed.getJSONArray("menus")))
            if (m.getInt("id") == id)
                return m;
        throw new Fail("菜单不存在");
    }

    /** A headline's content is looked up by its type: recipe, ad, menu, dish, activity, user, ... */
    static JSONObject headline(JSONObject h, int me) throws Exception {
        JSONObject o = copy(h);
        switch (h.getInt("type")) {
        case 0:
        case 4:
            return o.put("content", recipeJson(recipe(h.getInt("ref")), me, false));
        case 1:
            return o.put("content", ad(h.getInt("ref")));
        case 2: {
            JSONObject m = copy(menu(h.getInt("ref")));
            m.put("cover_url", m.optString("cover_url", host + "/img/menu.png"));
            m.put("thumb_url", m.optString("thumb_url", host + "/img/menu.png"));
            m.put("author", userJson(users.get(m.getInt("author_id")), me));
            for (String k : new String[]{"flt_ad", "btm_ad"})
                if (m.has(k))
                    m.put(k, ad(m.getInt(k)));
            m.remove("recipes");
            return o.put("content", m);
        }
        case 3:
            return o.put("content", dishJson(dish(h.getInt("ref")), me));
        case 7:
            for (JSONObject a : list(seed.getJSONArray("activities")))
                if (a.getInt("id") == h.getInt("ref"))
                    o.put("content", a);
            return o;
        case 8:
            return o.put("content", userJson(user(h.getInt("ref")), me));
        case 10:
            for (JSONObject e : list(seed.getJSONArray("episodes")))
                if (e.getInt("id") == h.getInt("ref"))
                    o.put("content", episode(e));
            return o;
        case 11:
            for (JSONObject i : list(seed.getJSONArray("catalogs")))
                if (i.getString("n").equals(h.getString("ref")))
                    o.put("content", ingredient(i));
            return o;
        default:
            return o;
        }
    }

    // ---- small helpers ----

    static boolean newer(String latest, String current) {
        String a = latest.replaceAll("\\D", ""), b = current.replaceAll("\\D", "");
        while (a.length() < b.length())
            a += "0";
        while (b.length() < a.length())
            b += "0";
        return a.compareTo(b) > 0;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int num(String[] s, int i) {
        return i < s.length ? num(s[i]) : 0;
    }

    /** The slice named by the path's offset and limit segments at s[at] and s[at + 1]. */
    static <T> List<T> page(List<T> l, String[] s, int at) {
        int from = Math.min(Math.max(0, num(s, at)), l.size()), limit = num(s, at + 1);
        return l.subList(from, limit > 0 ? Math.min(l.size(), from + limit) : l.size());
    }

    static int[] find(List<int[]> pairs, int a, int b) {
        for (int[] p : pairs)
            if (p[0] == a && p[1] == b)
                return p;
        return null;
    }

    static void pairs(JSONArray a, List<int[]> into) throws Exception {
        for (JSONArray p : list(a, JSONArray.class))
            into.add(new int[]{p.getInt(0), p.getInt(1), 0});
    }

    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2)
            o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }

    static <T> JSONArray arr(List<T> l, Fn<T> f) throws Exception {
        JSONArray a = new JSONArray();
        for (T t : l)
            a.put(f.apply(t));
        return a;
    }

    static List<JSONObject> list(JSONArray a) throws Exception {
        return list(a, JSONObject.class);
    }

    static <T> List<T> list(JSONArray a, Class<T> type) throws Exception {
        List<T> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++)
            l.add(type.cast(a.get(i)));
        return l;
    }

    static List<Integer> ints(JSONArray a) throws Exception {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++)
            l.add(a.getInt(i));
        return l;
    }
}
