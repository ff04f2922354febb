/*
 * Stand-in for the app's API server, written from the app's own requests (net/api, api/, net/model):
 * index.php?r=data/<route> and index.php?r=user/<route>, each signed with time and
 * access_token = md5("YOUR_TOKEN_SALT" + time). Replies are {status, msg, data} with status "0" for
 * success, "-1" for a bad signature, "-30010" for an unknown token on the signed-in routes and "1"
 * for any other refusal. It keeps its state in memory (users, tokens, issued SMS codes, wishes,
 * collections, ratings, comments, likes, messages, feedback, uploaded avatars) and computes every
 * answer from it and from the seed in server-data/seed.json. Files (posters, ads, avatars, the
 * update apk) are served at /files/<name>.
 */
package com.britezo.moviemanager.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubApiServer {
    static final String TOKEN_SALT = "YOUR_TOKEN_SALT";
    /** util/AppConstants.PAGE_SIZE; pages start at 1. */
    static final int PAGE_SIZE = 10;
    static final String TOKEN_INVALID = "-30010";
    static final String DEFAULT_AVATAR = "files/avatar_default.png";

    // ---- seed shapes (read by Gson from seed.json) ----
    static class Pub { String time; Integer days; String area; }
    static class Film {
        String id, douban_id, title, original_title, star, reviews_count, wish_count, collect_count, genres,
                countries, runtime, director_name, director_douban_id, artist_names, artist_douban_ids, brief,
                summary, image;
        List<String> images = new ArrayList<>(), cities;
        List<Pub> pubdates = new ArrayList<>();
    }
    static class Ad { String id, url, link_url, movie_detail_id, type, valid, create_time; }
    static class Message { String title, text, message_type, movie_detail_id, activity, go_to, url; Integer days; long at; }
    static class SeedUser { String mobile, username, pwd, sex, birth; }
    static class SeedComment { String film, mobile, content; int days, likes; }
    static class AppVersion { String version_name, file; int version_code; }
    static class Seed {
        List<Film> films; List<Ad> ads; List<Message> messages; List<SeedUser> users = new ArrayList<>();
        List<SeedComment> comments = new ArrayList<>(); AppVersion app;
    }

    // ---- state ----
    static class User {
        String id, mobile = "", username, pwd = "", sex = "", birth = "", avatar = DEFAULT_AVATAR, thirdSource, thirdId;
        final Map<String, Long> wishes = new LinkedHashMap<>(), collects = new LinkedHashMap<>();
        final Map<String, Double> stars = new HashMap<>();
    }
    static class Comment { String id, filmId, userId, content; long at; int baseLikes; final Set<String> likes = new HashSet<>(); }
    static class Upload { String contentType; byte[] bytes; String filename; }
    /** A refusal: answered as {status, msg, data:null}. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String status;
        Refusal(String status, String msg) { super(msg); this.status = status; }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Path dataDir;
    private final Seed seed;
    private final HttpServer http;
    private final ExecutorService executor;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private int nextUserId = 1, nextCommentId = 1;

    private StubApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        seed = gson.fromJson(new String(readData("seed.json"), StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (Message m : seed.messages) {
            m.at = now + (m.days == null ? 0 : m.days) * 86400000L;
            messages.add(m);
        }
        for (SeedUser su : seed.users) {
            User u = newUser(su.mobile, su.username, su.pwd);
            u.sex = su.sex == null ? "" : su.sex;
            u.birth = su.birth == null ? "" : su.birth;
        }
        for (SeedComment sc : seed.comments) {
            Comment c = addComment(findFilm(sc.film), byMobile(sc.mobile), sc.content);
            c.at = now + sc.days * 86400000L;
            c.baseLikes = sc.likes;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port), seed and files from the class path "/server-data/". */
    public static StubApiServer start(int port) throws IOException {
        return new StubApiServer(port, null);
    }

    /** Same, with the seed and files read from dataDir (the stubs/server-data folder). */
    public static StubApiServer start(int port, Path dataDir) throws IOException {
        return new StubApiServer(port, dataDir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code issued (user/verifyMobile or issueSmsCode) for a phone and not used yet. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Issues an SMS code for a phone as user/verifyMobile does. */
    public synchronized String issueSmsCode(String mobile) {
        String code = String.valueOf(random.nextInt(9) + 1);
        int length = 4 + random.nextInt(3);
        while (code.length() < length) code += random.nextInt(10);
        smsCodes.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Adds a system message (as a push would announce), newest first in data/sysMessageList. */
    public synchronized void addMessage(String title, String text) {
        Message m = new Message();
        m.title = title;
        m.text = text;
        m.message_type = "1";
        m.at = System.currentTimeMillis();
        messages.add(m);
    }

    /** The feedback received so far, each with the fields user/feedback was sent. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = args.length > 1 ? Paths.get(args[1]) : null;
        StubApiServer server = start(port, dir);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.equals("/index.php")) {
                Map<String, String> p = new HashMap<>();
                Map<String, Upload> files = new HashMap<>();
                readParams(ex, p, files);
                String r = p.getOrDefault("r", "");
                Film film = r.equals("page/movie") ? findFilm(p.get("id")) : null;
                if (film != null) {
                    send(ex, 200, "text/html; charset=utf-8",
                            ("<html><body><h1>" + film.title + "</h1><p>" + film.summary + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, Object> reply;
                synchronized (this) {
                    try {
                        reply = answer(r, p, files);
                    } catch (Refusal refusal) {
                        reply = reply(refusal.status, refusal.getMessage(), null);
                    }
                }
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(reply == null ? reply("-1", "未知接口: " + r, null) : reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        name = URLDecoder.decode(name, "UTF-8");
        Upload up;
        synchronized (this) {
            up = uploads.get(name);
        }
        byte[] bytes = up != null ? up.bytes : name.contains("..") || name.isEmpty() ? null : readDataOrNull(name);
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = up != null && up.contentType != null ? up.contentType
                : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".json") ? "application/json" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private byte[] readData(String name) throws IOException {
        byte[] b = readDataOrNull(name);
        if (b == null) throw new IOException("server data not found: " + name);
        return b;
    }

    private byte[] readDataOrNull(String name) throws IOException {
        if (dataDir != null) {
            Path f = dataDir.resolve(name);
            return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        }
        try (InputStream in = StubApiServer.class.getResourceAsStream("/server-data/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Query string, url-encoded form and multipart/form-data (text parts to p, file parts to files). */
    private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, Upload> files) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), p, files);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    Upload up = new Upload();
                    up.filename = filename.group(1);
                    up.contentType = ctype.find() ? ctype.group(1).trim() : null;
                    up.bytes = content;
                    files.put(name.group(1), up);
                } else {
                    p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routes ----
    private Map<String, Object> answer(String r, Map<String, String> p, Map<String, Upload> files) {
        String time = p.get("time");
        if (time == null || !md5(TOKEN_SALT + time).equals(p.get("access_token"))) {
            throw new Refusal("-1", "签名校验失败");
        }
        User me = tokens.get(p.get("token"));
        switch (r) {
            case "data/GetInTheaters": {
                String city = p.get("city");
                List<Film> list = filmsWhere(f -> {
                    LocalDate d = release(f);
                    return !d.isAfter(LocalDate.now()) && d.isAfter(LocalDate.now().minusDays(60))
                            && (f.cities == null || f.cities.contains(city));
                });
                list.sort(Comparator.comparing(StubApiServer::release).reversed());
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("in_theaters", beans(page(list, p), me));
                data.put("ad", ads());
                return ok("获取成功", data);
            }
            case "data/GetComingSoon": {
                List<Film> list = filmsWhere(f -> release(f).isAfter(LocalDate.now()));
                list.sort(Comparator.comparing(StubApiServer::release));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("coming_soon", beans(page(list, p), me));
                data.put("ad", ads());
                return ok("获取成功", data);
            }
            case "data/GetMovieDetail": {
                Film f = null;
                if (!empty(p.get("id"))) f = findFilm(p.get("id"));
                else if (!empty(p.get("douban_id"))) f = filmsWhere(x -> x.douban_id.equals(p.get("douban_id"))).stream().findFirst().orElse(null);
                if (f == null) throw new Refusal("1", "影片不存在");
                return ok("获取成功", detail(f, me));
            }
            case "data/GetCommentList":
                return ok("获取成功", commentBeans(film(p.get("id")), pageNumber(p), me));
            case "data/search":
                return ok("获取成功", beans(page(search(p), p), me));
            case "data/sysMessageList": {
                List<Message> list = new ArrayList<>(messages);
                list.sort(Comparator.comparingLong((Message m) -> m.at).reversed());
                List<Object> out = new ArrayList<>();
                for (Message m : page(list, p)) out.add(message(m));
                return ok("获取成功", out);
            }
            case "data/appUpdate": {
                int current = 0;
                try {
                    current = Integer.parseInt(p.getOrDefault("version_code", "0"));
                } catch (NumberFormatException ignored) {
                }
                if (seed.app.version_code <= current) return ok("已是最新版本", null);
                Map<String, Object> up = new LinkedHashMap<>();
                up.put("version_name", seed.app.version_name);
                up.put("file_path", baseUrl() + "files/" + seed.app.file);
                return ok("发现新版本", up);
            }
            case "user/login": {
                String name = p.getOrDefault("username", "");
                User u = byMobile(name);
                if (u == null) u = users.stream().filter(x -> name.equals(x.username)).findFirst().orElse(null);
                if (u == null) throw new Refusal("1", "用户不存在");
                if (!u.pwd.equals(p.get("pwd"))) throw new Refusal("1", "密码错误");
                return ok("登录成功", userResult(u));
            }
            case "user/register": {
                String mobile = required(p, "mobile", "手机号不能为空");
                if (byMobile(mobile) != null) throw new Refusal("1", "该手机号已注册");
                String pwd = required(p, "pwd", "密码不能为空");
                useCode(mobile, p.get("code"));
                return ok("注册成功", userResult(newUser(mobile, mobile, pwd)));
            }
            case "user/loginThird": {
                String source = required(p, "third_source", "缺少第三方平台");
                String id = required(p, "third_id", "缺少第三方账号");
                User u = users.stream().filter(x -> source.equals(x.thirdSource) && id.equals(x.thirdId)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser("", empty(p.get("username")) ? "用户" + id : p.get("username"), "");
                    u.thirdSource = source;
                    u.thirdId = id;
                    if (!empty(p.get("third_img_url"))) u.avatar = p.get("third_img_url");
                }
                return ok("登录成功", userResult(u));
            }
            case "user/verifyMobile": {
                if (!empty(p.get("token")) && me == null) throw new Refusal(TOKEN_INVALID, "登录已失效，请重新登录");
                issueSmsCode(required(p, "mobile", "手机号不能为空"));
                return ok("验证码已发送", null);
            }
            case "user/forgetPwd": {
                String mobile = required(p, "mobile", "手机号不能为空");
                User u = byMobile(mobile);
                if (u == null) throw new Refusal("1", "该手机号未注册");
                String pwd = required(p, "pwd", "密码不能为空");
                useCode(mobile, p.get("code"));
                u.pwd = pwd;
                return ok("密码重置成功", null);
            }
            case "user/feedback": {
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) throw new Refusal("1", "反馈内容不能为空");
                Map<String, String> fb = new LinkedHashMap<>();
                for (String k : new String[]{"content", "mobile_model", "sys_version", "app_version", "network"}) fb.put(k, p.get(k));
                fb.put("user_id", me == null ? null : me.id);
                fb.put("create_time", format(System.currentTimeMillis()));
                feedback.add(fb);
                return ok("感谢您的反馈", null);
            }
            default:
        }
        if (!r.startsWith("user/")) return null;
        // every remaining user/ route is signed in: the app sends token unconditionally
        if (me == null) throw new Refusal(TOKEN_INVALID, "登录已失效，请重新登录");
        switch (r) {
            case "user/getUserInfo":
                return ok("获取成功", userInfo(me));
            case "user/editUserInfo": {
                Upload img = files.get("user_img");
                if (img != null) {
                    String name = "avatar_" + me.id + "_" + System.currentTimeMillis() + (img.filename != null && img.filename.endsWith(".jpg") ? ".jpg" : ".png");
                    uploads.put(name, img);
                    me.avatar = "files/" + name;
                } else if (!empty(p.get("user_img"))) {
                    me.avatar = p.get("user_img");
                }
                if (!empty(p.get("username"))) {
                    String name = p.get("username").trim();
                    if (users.stream().anyMatch(x -> x != me && name.equals(x.username))) throw new Refusal("1", "该用户名已被使用");
                    me.username = name;
                }
                if (!empty(p.get("sex"))) me.sex = p.get("sex");
                if (!empty(p.get("birth"))) me.birth = p.get("birth");
                return ok("修改成功", null);
            }
            case "user/editUserPwd": {
                if (!me.pwd.equals(p.getOrDefault("pwd", ""))) throw new Refusal("1", "原密码错误");
                me.pwd = required(p, "pwd_new", "新密码不能为空");
                tokens.values().removeIf(u -> u == me);
                return ok("密码修改成功，请重新登录", null);
            }
            case "user/changeMobile": {
                String mobile = required(p, "mobile", "手机号不能为空");
                User other = byMobile(mobile);
                if (other != null && other != me) throw new Refusal("1", "该手机号已被其他账号绑定");
                useCode(mobile, p.get("code"));
                me.mobile = mobile;
                return ok("手机号绑定成功", null);
            }
            case "user/comment": {
                Film f = film(p.get("movie_detail_id"));
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) throw new Refusal("1", "评论内容不能为空");
                addComment(f, me, content);
                return ok("评论成功", null);
            }
            case "user/commentLike": {
                Comment c = comment(p.get("comment_id"));
                // a second like by the same user takes the like back
                boolean unliked = c.likes.remove(me.id);
                if (!unliked) c.likes.add(me.id);
                return ok(unliked ? "已取消点赞" : "点赞成功", null);
            }
            case "user/deleteMyComment": {
                Comment c = comment(p.get("comment_id"));
                if (!c.userId.equals(me.id)) throw new Refusal("1", "只能删除自己的评论");
                comments.remove(c);
                return ok("删除成功", null);
            }
            case "user/getMyCommentList": {
                List<Comment> mine = new ArrayList<>();
                for (Comment c : newestComments()) if (c.userId.equals(me.id)) mine.add(c);
                List<Object> out = new ArrayList<>();
                for (Comment c : page(mine, p)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.id);
                    m.put("title", findFilm(c.filmId).title);
                    m.put("movie_detail_id", c.filmId);
                    m.put("uid", c.userId);
                    m.put("username", me.username);
                    m.put("content", c.content);
                    m.put("like_num", String.valueOf(c.baseLikes + c.likes.size()));
                    m.put("create_time", formatMinutes(c.at));
                    m.put("user_img_url", url(me.avatar));
                    out.add(m);
                }
                return ok("获取成功", out);
            }
            case "user/starMovie": {
                Film f = film(p.get("movie_detail_id"));
                double star;
                try {
                    star = Double.parseDouble(p.getOrDefault("star", ""));
                } catch (NumberFormatException e) {
                    throw new Refusal("1", "请选择评分");
                }
                if (star <= 0 || star > 5) throw new Refusal("1", "评分超出范围");
                me.stars.put(f.id, star * 2);
                return ok("评分成功", null);
            }
            case "user/subscribe": {
                Film f = film(p.get("movie_detail_id"));
                String type = p.getOrDefault("type", "");
                String msg;
                if ("1".equals(type)) {
                    me.wishes.putIfAbsent(f.id, System.currentTimeMillis());
                    msg = "已加入想看";
                } else if ("2".equals(type)) {
                    me.wishes.remove(f.id);
                    me.collects.put(f.id, System.currentTimeMillis());
                    msg = "已标记为看过";
                } else {
                    throw new Refusal("1", "未知的操作类型");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("code", type);
                data.put("code_msg", msg);
                return ok(msg, data);
            }
            case "user/wishList": {
                List<String> ids = new ArrayList<>(me.wishes.keySet());
                ids.sort(Comparator.comparing((String id) -> release(findFilm(id))).reversed()
                        .thenComparing(id -> -me.wishes.get(id)));
                List<Object> groups = new ArrayList<>();
                // grouped by the film's release month, in the order of the page
                String lastLine = null;
                List<Object> list = null;
                for (String id : page(ids, p)) {
                    Film f = findFilm(id);
                    String line = release(f).getYear() + "年" + String.format("%02d", release(f).getMonthValue()) + "月";
                    if (!line.equals(lastLine)) {
                        Map<String, Object> group = new LinkedHashMap<>();
                        group.put("time_line", line);
                        group.put("list", list = new ArrayList<>());
                        groups.add(group);
                        lastLine = line;
                    }
                    Map<String, Object> bean = bean(f, me);
                    bean.put("wish_time", format(me.wishes.get(id)));
                    bean.put("time_line", line);
                    list.add(bean);
                }
                return ok("获取成功", groups);
            }
            case "user/collectList": {
                List<String> ids = new ArrayList<>(me.collects.keySet());
                ids.sort(Comparator.comparing((String id) -> -me.collects.get(id)));
                List<Object> out = new ArrayList<>();
                for (String id : page(ids, p)) {
                    Map<String, Object> bean = bean(findFilm(id), me);
                    bean.put("collect_time", format(me.collects.get(id)));
                    out.add(bean);
                }
                return ok("获取成功", out);
            }
            default:
                return null;
        }
    }

    // ---- replies ----
    private static Map<String, Object> reply(String status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply("0", msg, data);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String required(Map<String, String> p, String key, String msg) {
        if (empty(p.get(key))) throw new Refusal("1", msg);
        return p.get(key).trim();
    }

    private void useCode(String mobile, String code) {
        if (empty(code) || !code.trim().equals(smsCodes.get(mobile))) throw new Refusal("1", "验证码错误");
        smsCodes.remove(mobile);
    }

    private String url(String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http://") || rel.startsWith("https://") ? rel : baseUrl() + rel;
    }

    private static String format(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(at));
    }

    private static String formatMinutes(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(at));
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        return page(list, pageNumber(p));
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static int pageNumber(Map<String, String> p) {
        try {
            return Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---- users ----
    private User newUser(String mobile, String username, String pwd) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.username = username;
        u.pwd = pwd;
        users.add(u);
        return u;
    }

    private User byMobile(String mobile) {
        return empty(mobile) ? null : users.stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    private Map<String, Object> userResult(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("username", u.username);
        return m;
    }

    /** sex is stored as the app sends it ("1"/"2") and shown as the sex array's text. */
    private Map<String, Object> userInfo(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u.username);
        m.put("mobile", u.mobile);
        m.put("sex", "1".equals(u.sex) ? "男" : "2".equals(u.sex) ? "女" : u.sex);
        m.put("birth", u.birth);
        m.put("user_img_url", url(u.avatar));
        return m;
    }

    // ---- films ----
    private Film findFilm(String id) {
        for (Film f : seed.films) if (f.id.equals(id)) return f;
        return null;
    }

    private Film film(String id) {
        Film f = findFilm(id);
        if (f == null) throw new Refusal("1", "影片不存在");
        return f;
    }

    private List<Film> filmsWhere(java.util.function.Predicate<Film> test) {
        List<Film> out = new ArrayList<>();
        for (Film f : seed.films) if (test.test(f)) out.add(f);
        return out;
    }

    private static LocalDate date(Pub pub) {
        return pub.days != null ? LocalDate.now().plusDays(pub.days) : LocalDate.parse(pub.time);
    }

    /** The film's release date in 中国大陆 (the app lists the cinemas there), else its first release anywhere. */
    static LocalDate release(Film f) {
        LocalDate first = null;
        for (Pub pub : f.pubdates) {
            if ("中国大陆".equals(pub.area)) return date(pub);
            if (first == null || date(pub).isBefore(first)) first = date(pub);
        }
        return first == null ? LocalDate.of(1970, 1, 1) : first;
    }

    /** The seed score averaged with the users' ratings (on ten points); "0.0" when there is none. */
    private String star(Film f) {
        double sum = 0;
        int n = 0;
        double seedStar = Double.parseDouble(f.star);
        if (seedStar > 0) {
            sum += seedStar;
            n++;
        }
        for (User u : users) {
            Double s = u.stars.get(f.id);
            if (s != null) {
                sum += s;
                n++;
            }
        }
        return String.format(Locale.US, "%.1f", n == 0 ? 0 : sum / n);
    }

    private int count(String seedCount, long extra) {
        return Integer.parseInt(seedCount) + (int) extra;
    }

    private Map<String, Object> bean(Film f, User me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", f.id);
        m.put("douban_id", f.douban_id);
        m.put("title", f.title);
        m.put("original_title", f.original_title);
        m.put("star", star(f));
        m.put("reviews_count", String.valueOf(count(f.reviews_count, comments.stream().filter(c -> c.filmId.equals(f.id)).count())));
        m.put("wish_count", String.valueOf(count(f.wish_count, users.stream().filter(u -> u.wishes.containsKey(f.id)).count())));
        m.put("collect_count", String.valueOf(count(f.collect_count, users.stream().filter(u -> u.collects.containsKey(f.id)).count())));
        m.put("time", String.valueOf(release(f).getYear()));
        m.put("pubdate", release(f).toString());
        m.put("image_small", url(f.image));
        m.put("image_medium", url(f.image));
        m.put("image_large", url(f.image));
        m.put("countries", f.countries);
        m.put("genres", f.genres);
        m.put("summary", f.summary);
        m.put("brief", f.brief);
        m.put("runtime", f.runtime);
        m.put("director_name", f.director_name);
        m.put("director_douban_id", f.director_douban_id);
        m.put("artist_names", f.artist_names);
        m.put("artist_douban_ids", f.artist_douban_ids);
        List<Object> pubs = new ArrayList<>();
        for (Pub pub : f.pubdates) {
            Map<String, Object> pm = new LinkedHashMap<>();
            pm.put("time", date(pub).toString());
            pm.put("area", pub.area);
            pubs.add(pm);
        }
        m.put("pubdates", pubs);
        m.put("is_subscribe", me != null && me.wishes.containsKey(f.id) ? 1 : 0);
        return m;
    }

    private List<Object> beans(List<Film> films, User me) {
        List<Object> out = new ArrayList<>();
        for (Film f : films) out.add(bean(f, me));
        return out;
    }

    private Map<String, Object> detail(Film f, User me) {
        Map<String, Object> m = bean(f, me);
        List<String> images = new ArrayList<>();
        for (String i : f.images) images.add(url(i));
        Map<String, Object> posters = new LinkedHashMap<>();
        posters.put("poster_small", images);
        posters.put("poster_large", images);
        m.put("posters", posters);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("share_title", f.title);
        share.put("share_content", empty(f.brief) ? f.summary : f.brief);
        share.put("share_url", baseUrl() + "index.php?r=page/movie&id=" + f.id);
        share.put("share_img", url(f.image));
        m.put("share_data", share);
        m.put("is_star", me != null && me.stars.containsKey(f.id) ? 1 : 0);
        m.put("comments", commentBeans(f, 1, me));
        return m;
    }

    private List<Object> ads() {
        List<Object> out = new ArrayList<>();
        for (Ad a : seed.ads) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("url", url(a.url));
            m.put("link_url", url(a.link_url));
            m.put("movie_detail_id", a.movie_detail_id);
            m.put("type", a.type);
            m.put("valid", a.valid);
            m.put("create_time", a.create_time);
            out.add(m);
        }
        return out;
    }

    /** Keyword (key), genres, countries (part of the film's, so 香港 finds 中国香港), a year and sort type 1 popular, 2 score, 3 newest. */
    private List<Film> search(Map<String, String> p) {
        String key = filter(p.get("key")), genres = filter(p.get("genres")), countries = filter(p.get("countries")),
                years = filter(p.get("years"));
        boolean byDouban = "1".equals(p.get("empty_search_by_douban"));
        List<Film> list = filmsWhere(f -> {
            if (key != null) {
                String k = key.toLowerCase(Locale.ROOT);
                boolean hit = f.title.toLowerCase(Locale.ROOT).contains(k) || f.original_title.toLowerCase(Locale.ROOT).contains(k);
                // keyword search (empty_search_by_douban=1) also looks at people and the douban id
                if (byDouban) hit = hit || f.director_name.contains(key) || f.artist_names.contains(key) || f.douban_id.equals(key);
                if (!hit) return false;
            }
            if (genres != null && !f.genres.contains(genres)) return false;
            if (countries != null && !f.countries.contains(countries)) return false;
            return years == null || String.valueOf(release(f).getYear()).equals(years);
        });
        String type = p.getOrDefault("type", "1");
        if ("2".equals(type)) {
            list.sort(Comparator.comparingDouble((Film f) -> Double.parseDouble(star(f))).reversed());
        } else if ("3".equals(type)) {
            list.sort(Comparator.comparing(StubApiServer::release).reversed());
        } else {
            list.sort(Comparator.comparingLong((Film f) -> Long.parseLong(f.wish_count) + Long.parseLong(f.collect_count)
                    + users.stream().filter(u -> u.wishes.containsKey(f.id) || u.collects.containsKey(f.id)).count()).reversed());
        }
        return list;
    }

    private static String filter(String s) {
        return empty(s) ? null : s.trim();
    }

    // ---- comments ----
    private Comment addComment(Film f, User u, String content) {
        Comment c = new Comment();
        c.id = String.valueOf(nextCommentId++);
        c.filmId = f.id;
        c.userId = u.id;
        c.content = content;
        c.at = System.currentTimeMillis();
        comments.add(c);
        return c;
    }

    private Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        throw new Refusal("1", "评论不存在");
    }

    private List<Comment> newestComments() {
        List<Comment> list = new ArrayList<>(comments);
        list.sort(Comparator.comparingLong((Comment c) -> c.at).reversed());
        return list;
    }

    private List<Object> commentBeans(Film f, int page, User me) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : newestComments()) if (c.filmId.equals(f.id)) list.add(c);
        List<Object> out = new ArrayList<>();
        for (Comment c : page(list, page)) out.add(commentBean(c, me));
        return out;
    }

    private Map<String, Object> commentBean(Comment c, User me) {
        User author = users.stream().filter(u -> u.id.equals(c.userId)).findFirst().orElse(null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commenet_id", c.id);
        m.put("username", author == null ? "" : author.username);
        m.put("content", c.content);
        m.put("like_num", String.valueOf(c.baseLikes + c.likes.size()));
        m.put("create_time", formatMinutes(c.at));
        m.put("user_img_url", author == null ? url(DEFAULT_AVATAR) : url(author.avatar));
        m.put("is_ike", me != null && c.likes.contains(me.id) ? 1 : 0);
        return m;
    }

    private Map<String, Object> message(Message msg) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("title", msg.title);
        info.put("text", msg.text);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("message_type", msg.message_type);
        ext.put("movie_detail_id", msg.movie_detail_id);
        ext.put("activity", msg.activity);
        ext.put("go_to", msg.go_to);
        ext.put("url", url(msg.url));
        Map<String, Object> send = new LinkedHashMap<>();
        send.put("info", info);
        send.put("ext_data", ext);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("login_device", "android");
        m.put("send_data", send);
        m.put("create_time", format(msg.at));
        return m;
    }
}
