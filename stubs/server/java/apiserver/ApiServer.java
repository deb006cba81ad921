package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's API server (http://api.example/api/v1/ in RequestAdapter) and for the UMeng
 * online parameters. It serves every endpoint of VideoRequest, UserRequest and AnalyzerRequest from
 * the content in stubs/server/data.json (on the test class path as apiserver/data.json), keeps
 * users, likes, follows, installs and reports in memory, and serves the media file and images its
 * answers point to. Only the JDK's HTTP server and Gson; compiled for the tests and the start
 * command only, never into the app.
 */
public class ApiServer {

    private static final int IMAGE_WIDTH = 320, IMAGE_HEIGHT = 180, TOP_FOLLOWERS = 3;

    private final HttpServer http;
    private final String root;
    private final int pageSize;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> mediaUsers = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, String> onlineParams = new LinkedHashMap<>();
    private final Map<String, Long> accounts = new HashMap<>(); // source + "\n" + openid -> uid
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, List<String>> likes = new HashMap<>(); // uid -> video ids, newest first
    private final Map<Long, List<String>> follows = new HashMap<>(); // uid -> media user ids, newest first
    private final Map<String, List<Long>> followers = new HashMap<>(); // media user id -> uids, newest first
    private final Map<String, Map<String, String>> installs = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, String> playTokens = new HashMap<>();
    private long nextUid = 10001;
    private boolean apiDown;

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JsonObject data = loadData();
        pageSize = data.get("page_size").getAsInt();
        data.getAsJsonArray("categories").forEach(e -> categories.put(e.getAsJsonObject().get("alias").getAsString(), e.getAsJsonObject()));
        data.getAsJsonArray("media_users").forEach(e -> mediaUsers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject()));
        data.getAsJsonArray("videos").forEach(e -> videos.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject()));
        data.getAsJsonArray("topics").forEach(e -> topics.put(e.getAsJsonObject().get("tid").getAsString(), e.getAsJsonObject()));
        data.getAsJsonObject("online_config").entrySet().forEach(e -> onlineParams.put(e.getKey(), e.getValue().getAsString()));
        http.createContext("/", this::handle);
        http.start();
    }

    /** 在本机空闲端口上启动 */
    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 应用接口的基地址，即 lornenix.api.url 的值 */
    public String baseUrl() {
        return root + "api/v1/";
    }

    /** 友盟在线参数的地址，即 umeng.onlineconfig.url 的值 */
    public String onlineConfigUrl() {
        return root + "onlineconfig/";
    }

    /** 设置一个在线参数 */
    public synchronized void setOnlineParam(String name, String value) {
        onlineParams.put(name, value);
    }

    /** 接口停止服务（api/v1/ 都答 503）或恢复，如同服务器连不上 */
    public synchronized void setApiDown(boolean down) {
        apiDown = down;
    }

    /** 用户收藏的视频 id，最新的在前 */
    public synchronized List<String> likes(long uid) {
        return Collections.unmodifiableList(new ArrayList<>(likes.getOrDefault(uid, Collections.emptyList())));
    }

    /** 用户关注的发布者 id，最新的在前 */
    public synchronized List<String> follows(long uid) {
        return Collections.unmodifiableList(new ArrayList<>(follows.getOrDefault(uid, Collections.emptyList())));
    }

    /** 上报的安装信息，按 install_id */
    public synchronized Map<String, Map<String, String>> installs() {
        Map<String, Map<String, String>> copy = new LinkedHashMap<>();
        installs.forEach((id, fields) -> copy.put(id, Collections.unmodifiableMap(new LinkedHashMap<>(fields))));
        return Collections.unmodifiableMap(copy);
    }

    /** 上报的统计事件，按收到的顺序 */
    public synchronized List<JsonObject> reports() {
        return Collections.unmodifiableList(reports.stream().map(JsonObject::deepCopy).collect(Collectors.toList()));
    }

    /** 手动启动，打印基地址 */
    public static void main(String[] args) {
        ApiServer server = start();
        System.out.println(server.baseUrl());
        System.out.println(server.onlineConfigUrl());
    }

    private JsonObject loadData() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{root}", root);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    /** An answer that is not 1: its code goes into the envelope. */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] request = readAll(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/api/v1/") && apiDown) {
                    status = 503;
                    body = new byte[0];
                } else if (path.startsWith("/api/v1/")) {
                    body = envelope(exchange, path.substring("/api/v1/".length()), request);
                } else if (path.equals("/onlineconfig/")) {
                    JsonObject params = new JsonObject();
                    onlineParams.forEach(params::addProperty);
                    body = params.toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/media/") && path.endsWith(".mp4")) {
                    String vid = path.substring("/media/".length(), path.length() - ".mp4".length());
                    String token = exchange.getRequestHeaders().getFirst("X-Play-Token");
                    type = "video/mp4";
                    body = ("lornenix video " + vid).getBytes(StandardCharsets.UTF_8);
                    if (!videos.containsKey(vid)) {
                        status = 404;
                    } else if (token == null || !token.equals(playTokens.get(vid))) {
                        status = 403;
                    }
                } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                    type = "image/png";
                    body = image(path);
                } else {
                    status = 404;
                    type = "text/plain; charset=utf-8";
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
            if (status != 200 && !type.startsWith("text/")) {
                type = "text/plain; charset=utf-8";
                body = (status + "").getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = method.equals("HEAD");
            exchange.sendResponseHeaders(status, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private byte[] envelope(HttpExchange exchange, String path, byte[] request) {
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> params = decodeForm(exchange.getRequestURI().getRawQuery());
            String body = new String(request, StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(decodeForm(body));
            }
            long uid = authorizedUid(exchange.getRequestHeaders().getFirst("Authorization"));
            JsonElement data = api(exchange.getRequestMethod() + " " + path, params, body, uid);
            answer.addProperty("code", 1);
            answer.add("data", data);
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        return answer.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonElement api(String call, Map<String, String> params, String body, long uid) {
        switch (call) {
            case "GET c/category/":
                return categoryList();
            case "GET c/topic/":
                return paged(sorted(topics.values(), t -> true, "update_ts"), page(params), t -> topic(t, uid)).withMeta();
            case "GET play/":
                return play(video(params.get("vid")));
            case "GET u/like/":
                return paged(ids(likes, user(uid), videos), page(params), v -> video(v, uid)).withMeta();
            case "GET u/follow/":
                return paged(ids(follows, user(uid), mediaUsers), page(params), this::followItem).withMeta();
            case "POST a/install/":
                return install(params);
            case "POST a/login/":
                return login(params);
            case "POST a/like/":
                return like(user(uid), video(params.get("vid")));
            case "POST a/follow/":
                return follow(user(uid), params, true);
            case "POST a/unfollow/":
                return follow(user(uid), params, false);
            case "POST report/":
                return report(body);
            default:
                if (call.startsWith("GET o/") && call.endsWith("/") && call.length() > "GET o//".length()) {
                    return object(call.substring("GET o/".length(), call.length() - 1), params, uid);
                }
                throw new ApiError(404, "no such call: " + call);
        }
    }

    /** o/{id}/: a category feed (c-alias), a video, a topic or a publisher. */
    private JsonElement object(String id, Map<String, String> params, long uid) {
        if (id.startsWith("c-") && categories.containsKey(id.substring(2))) {
            return categoryFeed(id.substring(2), page(params), uid);
        }
        if (videos.containsKey(id)) {
            JsonObject v = videos.get(id);
            Predicate<JsonObject> similar = o -> o != v && (same(o, v, "category") || same(o, v, "media_user"));
            List<JsonObject> list = sorted(videos.values(), similar, "timestamp");
            JsonObject data = new JsonObject();
            data.add("media", video(v, uid));
            data.add("similar", array(list.subList(0, Math.min(list.size(), 2 * pageSize)), o -> video(o, uid)));
            return data;
        }
        if (topics.containsKey(id)) {
            JsonObject t = topics.get(id);
            List<JsonObject> list = new ArrayList<>();
            t.getAsJsonArray("videos").forEach(vid -> list.add(videos.get(vid.getAsString())));
            Page page = paged(list, page(params), v -> video(v, uid));
            JsonObject data = page.withMeta();
            data.add("videos", data.remove("items"));
            data.add("topic", topic(t, uid));
            return data;
        }
        if (mediaUsers.containsKey(id)) {
            String target = params.get("target");
            long last = number(params.getOrDefault("last", "0"));
            Predicate<JsonObject> own = o -> o.get("media_user").getAsString().equals(id);
            Page videoPage = after(sorted(videos.values(), own, "timestamp"), "timestamp", last, v -> video(v, uid));
            Page topicPage = after(sorted(topics.values(), own, "update_ts"), "update_ts", last, t -> topic(t, uid));
            if (target == null) {
                JsonObject data = new JsonObject();
                data.add("user", mediaUser(id, uid));
                data.add("video", videoPage.flat());
                data.add("topic", topicPage.flat());
                return data;
            } else if (target.equals("video")) {
                return videoPage.withMeta();
            } else if (target.equals("topic")) {
                return topicPage.withMeta();
            }
            throw new ApiError(400, "no such target: " + target);
        }
        throw new ApiError(404, "no such id: " + id);
    }

    // ---- calls ----

    private JsonObject categoryList() {
        List<JsonObject> list = new ArrayList<>(categories.values());
        list.sort(Comparator.comparingInt(c -> c.get("order").getAsInt()));
        JsonObject data = new JsonObject();
        data.add("items", array(list, JsonObject::deepCopy));
        return data;
    }

    /**
     * A category is an endless feed: higher pages are newer, and the pages go round the category's
     * videos (the app starts at page 10 and goes down to 1). has_next tells whether a newer page
     * comes before the feed goes round again.
     */
    private JsonObject categoryFeed(String alias, int page, long uid) {
        List<JsonObject> list = sorted(videos.values(), v -> v.get("category").getAsString().equals(alias), "timestamp");
        int rounds = Math.max(1, (list.size() + pageSize - 1) / pageSize);
        int step = (page - 1) % rounds; // 0 = the oldest page of a round
        int from = (rounds - 1 - step) * pageSize;
        Page result = new Page();
        result.items = array(list.subList(from, Math.min(list.size(), from + pageSize)), v -> video(v, uid));
        result.hasNext = step < rounds - 1;
        return result.withMeta();
    }

    private JsonObject play(JsonObject video) {
        String vid = video.get("id").getAsString();
        String token = playTokens.computeIfAbsent(vid, k -> UUID.randomUUID().toString());
        String url = root + "media/" + vid + ".mp4";
        JsonObject header = new JsonObject();
        header.addProperty("X-Play-Token", token);
        JsonObject data = new JsonObject();
        data.addProperty("play_url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
        data.add("header", header);
        return data;
    }

    private JsonObject install(Map<String, String> params) {
        String id = required(params, "install_id");
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : new String[]{"install_id", "imei", "android_id", "device_token"}) {
            fields.put(name, params.getOrDefault(name, ""));
        }
        installs.put(id, fields);
        JsonObject data = new JsonObject();
        data.addProperty("install_id", id);
        return data;
    }

    private JsonObject login(Map<String, String> params) {
        String source = required(params, "source");
        String key = source + "\n" + required(params, "openid");
        Long uid = accounts.get(key);
        if (uid == null) {
            uid = nextUid++;
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("username", source.toUpperCase() + "用户" + uid);
            user.addProperty("email", "");
            user.addProperty("avatar_url", root + "img/u" + uid + ".png");
            user.addProperty("realname", source.toUpperCase() + "用户" + uid);
            user.addProperty("sign", "");
            accounts.put(key, uid);
            users.put(uid, user);
        }
        return users.get(uid).deepCopy();
    }

    private JsonObject like(long uid, JsonObject video) {
        String vid = video.get("id").getAsString();
        List<String> list = likes.computeIfAbsent(uid, k -> new ArrayList<>());
        if (!list.contains(vid)) {
            list.add(0, vid);
        }
        JsonObject data = new JsonObject();
        data.addProperty("vid", vid);
        data.addProperty("is_liked", true);
        data.addProperty("up_times", upTimes(video));
        return data;
    }

    private JsonObject follow(long uid, Map<String, String> params, boolean on) {
        String mid = required(params, "mid");
        if (!mediaUsers.containsKey(mid)) {
            throw new ApiError(404, "no such media user: " + mid);
        }
        String vid = params.getOrDefault("vid", "");
        if (!vid.isEmpty()) {
            video(vid);
        }
        List<String> list = follows.computeIfAbsent(uid, k -> new ArrayList<>());
        List<Long> fans = followers.computeIfAbsent(mid, k -> new ArrayList<>());
        list.remove(mid);
        fans.remove(uid);
        if (on) {
            list.add(0, mid);
            fans.add(0, uid);
        }
        return mediaUser(mid, uid);
    }

    private JsonObject report(String body) {
        JsonElement events;
        try {
            events = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            throw new ApiError(400, "bad report: " + e.getMessage());
        }
        if (!events.isJsonArray()) {
            throw new ApiError(400, "a report is a JSON array");
        }
        for (JsonElement event : events.getAsJsonArray()) {
            if (!event.isJsonObject()) {
                throw new ApiError(400, "a report event is a JSON object");
            }
        }
        events.getAsJsonArray().forEach(e -> reports.add(e.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("count", events.getAsJsonArray().size());
        return data;
    }

    // ---- items as the app's parsers read them ----

    private JsonObject video(JsonObject v, long uid) {
        JsonObject item = v.deepCopy();
        item.remove("category");
        int duration = v.get("duration").getAsInt();
        item.addProperty("duration_label", duration >= 3600
                ? String.format("%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60)
                : String.format("%02d:%02d", duration / 60, duration % 60));
        item.addProperty("up_times", upTimes(v));
        item.addProperty("is_liked", likes.getOrDefault(uid, Collections.emptyList()).contains(v.get("id").getAsString()));
        item.add("media_user", mediaUser(v.get("media_user").getAsString(), uid));
        return item;
    }

    private JsonObject mediaUser(String mid, long uid) {
        JsonObject user = mediaUsers.get(mid).deepCopy();
        List<Long> fans = followers.getOrDefault(mid, Collections.emptyList());
        user.addProperty("video_num", videos.values().stream().filter(v -> v.get("media_user").getAsString().equals(mid)).count());
        user.addProperty("follow_num", user.get("follow_num").getAsLong() + fans.size());
        user.add("top_followers", array(fans.subList(0, Math.min(fans.size(), TOP_FOLLOWERS)), fan -> {
            JsonObject u = users.get(fan);
            JsonObject f = new JsonObject();
            f.add("id", u.get("uid"));
            f.add("name", u.get("username"));
            f.add("avatar", u.get("avatar_url"));
            return f;
        }));
        user.addProperty("is_followed", fans.contains(uid));
        return user;
    }

    private JsonObject topic(JsonObject t, long uid) {
        JsonObject item = t.deepCopy();
        JsonArray vids = (JsonArray) item.remove("videos");
        item.addProperty("video_num", vids.size());
        JsonArray top = new JsonArray();
        for (int i = 0; i < Math.min(3, vids.size()); i++) {
            JsonObject v = videos.get(vids.get(i).getAsString());
            JsonObject small = new JsonObject();
            small.add("small_pic", v.get("small_pic"));
            small.add("vid", v.get("id"));
            small.add("title", v.get("title"));
            top.add(small);
        }
        item.add("top_videos", top);
        item.add("media_user", mediaUser(t.get("media_user").getAsString(), uid));
        return item;
    }

    private JsonObject followItem(JsonObject m) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "avatar", "digest"}) {
            item.add(key, m.get(key));
        }
        return item;
    }

    private int upTimes(JsonObject v) {
        String vid = v.get("id").getAsString();
        return v.get("up_times").getAsInt() + (int) likes.values().stream().filter(l -> l.contains(vid)).count();
    }

    // ---- paging ----

    private static class Page {
        JsonArray items;
        boolean hasNext;

        /** {items, meta: {has_next}}, as the paged calls answer */
        JsonObject withMeta() {
            JsonObject meta = new JsonObject();
            meta.addProperty("has_next", hasNext);
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.add("meta", meta);
            return data;
        }

        /** {items, has_next}, as the publisher's tabs read their first page */
        JsonObject flat() {
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("has_next", hasNext);
            return data;
        }
    }

    private <T> Page paged(List<T> list, int page, Function<T, JsonElement> item) {
        int from = Math.min(list.size(), (page - 1) * pageSize);
        int to = Math.min(list.size(), from + pageSize);
        Page result = new Page();
        result.items = array(list.subList(from, to), item);
        result.hasNext = to < list.size();
        return result;
    }

    /** The page of items older than last (0: the newest), on a list sorted newest first. */
    private Page after(List<JsonObject> list, String key, long last, Function<JsonObject, JsonElement> item) {
        List<JsonObject> older = last <= 0 ? list
                : list.stream().filter(o -> o.get(key).getAsLong() < last).collect(Collectors.toList());
        return paged(older, 1, item);
    }

    private static List<JsonObject> sorted(Collection<JsonObject> all, Predicate<JsonObject> filter, String key) {
        List<JsonObject> list = all.stream().filter(filter).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get(key).getAsLong()).reversed());
        return list;
    }

    private static List<JsonObject> ids(Map<Long, List<String>> lists, long uid, Map<String, JsonObject> items) {
        return lists.getOrDefault(uid, Collections.emptyList()).stream().map(items::get).collect(Collectors.toList());
    }

    private static <T> JsonArray array(List<T> list, Function<T, JsonElement> item) {
        JsonArray array = new JsonArray();
        list.forEach(o -> array.add(item.apply(o)));
        return array;
    }

    // ---- request values ----

    private JsonObject video(String vid) {
        JsonObject v = vid == null ? null : videos.get(vid);
        if (v == null) {
            throw new ApiError(404, "no such video: " + vid);
        }
        return v;
    }

    private long user(long uid) {
        if (!users.containsKey(uid)) {
            throw new ApiError(401, "login required");
        }
        return uid;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return a.get(key).equals(b.get(key));
    }

    private static int page(Map<String, String> params) {
        return (int) Math.max(1, number(params.getOrDefault("page", "1")));
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "not a number: " + value);
        }
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError(400, "missing " + name);
        }
        return value;
    }

    /** The uid of an Authorization header, Base64 URL-safe of "kdtv:ts:uid:sig"; 0 when there is none. */
    private static long authorizedUid(String authorization) {
        if (authorization == null) {
            return 0;
        }
        try {
            String[] parts = new String(Base64.getUrlDecoder().decode(authorization.trim()), StandardCharsets.UTF_8).split(":");
            return parts.length == 4 && parts[0].equals("kdtv") ? Long.parseLong(parts[2]) : 0;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new ApiError(400, "bad form: " + pair);
            }
        }
        return params;
    }

    /** A solid picture whose colour comes from its name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < IMAGE_HEIGHT; y++) {
            for (int x = 0; x < IMAGE_WIDTH; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
