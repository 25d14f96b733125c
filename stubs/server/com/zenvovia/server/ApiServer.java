// Stand-in for the app's HTTP API server: every endpoint is POST /<name> and answers
// {"code":1,"message":"…","data":{…}}; data lives in memory, reference data comes from seed.json.
package com.zenvovia.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a JSON API over HTTP on the loopback address. A POST to /<name> is looked up among the
 * registered endpoints, and its query, form or multipart params are read; multipart file parts are
 * saved to a temporary upload folder and replaced by their URLs. The handler then runs under a
 * lock on this server, with the user found by the sid cookie. Its return value becomes data in a
 * code 1 answer, while a Refused or any other RuntimeException becomes a code 0 answer with a
 * message. Accounts, sessions and SMS codes are held only in memory, and NoticeApi adds its own
 * endpoints through on() from the constructor. start() must run before requests or getPort, and
 * stop() deletes the uploads.
 */
public class ApiServer {

    /** A refusal: answered as code 0 with this message. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** One endpoint: returns the data object (null for {}) or throws Refused. */
    interface Endpoint {
        Object handle(Call call);
    }

    /** One request: its params (uploaded files as URLs) and the signed-in user, if any. */
    class Call {
        public final Map<String, String> params;
        public final User user;
        final HttpExchange exchange;

        Call(Map<String, String> params, User user, HttpExchange exchange) {
            this.params = params;
            this.user = user;
            this.exchange = exchange;
        }

        /** The param, or "" when it was not sent. */
        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** The signed-in user; refuses when there is none. */
        public User me() {
            if (user == null) {
                throw new Refused("请先登录");
            }
            return user;
        }

        /** Starts a session for the user and sends its cookie. */
        public void signIn(User u) {
            String sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, u);
            exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/; HttpOnly");
        }
    }

    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final int requestedPort;
    private HttpServer server;
    private File uploadDir;
    private int nextUpload = 1;

    // Data held in memory; reference data from seed.json.
    final JsonObject seed;
    final Map<String, User> users = new LinkedHashMap<>(); // by mobile
    final Map<String, User> sessions = new HashMap<>(); // by sid cookie
    final Map<String, String> codes = new HashMap<>(); // last SMS code by mobile
    final Map<String, String> codeTypes = new HashMap<>(); // sendcode type by mobile
    final Set<String> resetChecked = new HashSet<>(); // mobiles whose reset code passed rightcode
    final List<String[]> feedback = new ArrayList<>(); // {uid, text}
    int nextUserId = 10001;

    // Shared by the areas below.
    final Map<String, Set<String>> friends = new HashMap<>(); // uid -> friends' uids
    final List<Message> messages = new ArrayList<>(); // friend and V requests
    final Map<String, List<Tag>> tags = new HashMap<>(); // uid -> that user's tags
    final Map<String, Map<String, Integer>> searches = new HashMap<>(); // hotsearch type -> word -> times
    int nextId = 1; // ids of everything but users
    public final TopicApi topics;

    /** A friend ("2") or V ("4") request in the receiver's message centre; flag "0" = not handled. */
    static class Message {
        String id, to, from, subtype, flag = "0", time = now();
    }

    /** A tag on a profile; praising it again takes the praise back. */
    static class Tag {
        String id, tag;
        final Set<String> praisers = new HashSet<>();
    }

    public ApiServer(int port) {
        requestedPort = port;
        try (InputStreamReader in = new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        on("sendcode", this::sendcode);
        on("rightcode", this::rightcode);
        on("basicregist", this::basicregist);
        on("login", this::login);
        on("forget", this::forget);
        on("pwdiftrue", this::pwdiftrue);
        on("updatepwd", this::updatepwd);
        on("choiselist2", c -> list("style", seed.get("choiselist2")));
        on("fankui", this::fankui);
        on("hotsearch", this::hotsearch);
        new NoticeApi(this);
        topics = new TopicApi(this);
        new ProfileApi(this);
        new SocialApi(this);
    }

    /** Adds an endpoint under its name (as in BaseConstants). */
    void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public ApiServer start() {
        try {
            uploadDir = Files.createTempDirectory("apiserver-uploads").toFile();
            uploadDir.deleteOnExit();
            // the banners' images are served with the uploads
            for (JsonElement art : seed.getAsJsonArray("artlist")) {
                String image = art.getAsJsonObject().get("image").getAsString();
                File f = new File(uploadDir, image);
                Files.copy(ApiServer.class.getResourceAsStream(image), f.toPath());
                f.deleteOnExit();
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::serveApi);
        server.createContext("/uploads/", this::serveUpload);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        File[] files = uploadDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        uploadDir.delete();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** Registers an account directly, as sign-up does; tests use it to set up other users. */
    public synchronized User addUser(String mobile, String pwd, String name) {
        // Unlike basicregist, this does not check for an existing account, so a mobile already in
        // users is overwritten by the new one.
        User u = new User();
        u.id = u.uid = String.valueOf(nextUserId++);
        u.mobile = mobile;
        u.pwd = pwd;
        u.name = name;
        u.time = now();
        users.put(mobile, u);
        return u;
    }

    boolean areFriends(String a, String b) {
        return friends.getOrDefault(a, Collections.emptySet()).contains(b);
    }

    void befriend(String a, String b) {
        friends.computeIfAbsent(a, k -> new HashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new HashSet<>()).add(a);
    }

    Message addMessage(String to, String from, String subtype) {
        Message m = new Message();
        m.id = String.valueOf(nextId++);
        m.to = to;
        m.from = from;
        m.subtype = subtype;
        messages.add(m);
        return m;
    }

    /** Counts a search word for hotsearch of that type. */
    void searched(String type, String word) {
        if (!word.isEmpty()) {
            searches.computeIfAbsent(type, k -> new HashMap<>()).merge(word, 1, Integer::sum);
        }
    }

    /** The account with that uid, or null. */
    public synchronized User findUser(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    /** The account with that uid; refused when there is none. */
    User user(String uid) {
        User u = findUser(uid);
        if (u == null) {
            throw new Refused("用户不存在");
        }
        return u;
    }

    /** The last SMS code made for the number, or null. */
    public synchronized String getCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) {
        ApiServer s = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start();
        System.out.println("API server stand-in at " + s.getBaseUrl());
    }

    // ---- core ----

    private void serveApi(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        String name = ex.getRequestURI().getPath().substring(1);
        try {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new Refused("接口不存在: " + name);
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Refused("请使用POST请求");
            }
            Map<String, String> params = readParams(ex);
            Object data;
            synchronized (this) {
                data = endpoint.handle(new Call(params, sessions.get(cookie(ex, "sid")), ex));
            }
            answer.addProperty("code", 1);
            answer.addProperty("message", "成功");
            answer.add("data", data == null ? new JsonObject() : gson.toJsonTree(data));
        } catch (Refused r) {
            answer.addProperty("code", 0);
            answer.addProperty("message", r.getMessage());
            answer.add("data", new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.addProperty("code", 0);
            answer.addProperty("message", "服务器出错: " + e);
            answer.add("data", new JsonObject());
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void serveUpload(HttpExchange ex) throws IOException {
        String file = ex.getRequestURI().getPath().substring("/uploads/".length());
        File f = new File(uploadDir, file);
        if (file.contains("/") || file.startsWith(".") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file);
        send(ex, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    /** Query and body params; multipart file parts are saved and their URLs comma-joined. */
    private Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) {
                throw new Refused("请求格式错误");
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            parseMultipart(body, m.group(1), "http://" + (host != null ? host : "localhost:" + getPort()) + "/uploads/", params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private synchronized void parseMultipart(byte[] body, String boundary, String urlBase, Map<String, String> params)
            throws IOException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it
        int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        while (pos >= 0) {
            pos += delimiter.length - 2;
            if (pos + 2 > body.length || (body[pos] == '-' && body[pos + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) {
                throw new Refused("请求格式错误");
            }
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            Matcher name = PART_NAME.matcher(head);
            Matcher file = PART_FILE.matcher(head);
            if (name.find()) {
                String key = name.group(1);
                String value;
                if (file.find()) {
                    if (file.group(1).isEmpty() && next == start) {
                        pos = next + 2;
                        continue;
                    }
                    String saved = (nextUpload++) + "_" + file.group(1).replaceAll(".*[/\\\\]", "")
                            .replaceAll("[^A-Za-z0-9._-]", "_");
                    File f = new File(uploadDir, saved);
                    Files.write(f.toPath(), Arrays.copyOfRange(body, start, next));
                    f.deleteOnExit();
                    value = urlBase + saved;
                    if (params.containsKey(key)) {
                        value = params.get(key) + "," + value;
                    }
                } else {
                    value = new String(body, start, next - start, StandardCharsets.UTF_8);
                }
                params.put(key, value);
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String required(Call c, String key, String message) {
        String v = c.get(key);
        if (v.isEmpty()) {
            throw new Refused(message);
        }
        return v;
    }

    static final int PAGE_SIZE = 10;

    /** One page (page 1, 2, ...) of the list. */
    static <T> List<T> page(Call c, List<T> items) {
        int page = c.get("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(c.get("page")));
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    /** Width and height of an uploaded image, by its served URL; 0, 0 when it can't be read. */
    int[] imageSize(String url) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(
                    new File(uploadDir, url.substring(url.lastIndexOf('/') + 1)));
            return image == null ? new int[2] : new int[]{image.getWidth(), image.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }

    /** A person as the list rows show one. */
    static Map<String, Object> person(User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", u.id);
        row.put("uid", u.uid);
        row.put("name", u.name);
        row.put("face", u.face);
        row.put("type", u.type);
        return row;
    }

    /** A data object holding one list under its key. */
    static JsonObject list(String key, Object items) {
        JsonObject data = new JsonObject();
        data.add(key, items instanceof JsonElement ? (JsonElement) items : new Gson().toJsonTree(items));
        return data;
    }

    /** The feedback texts stored for the user with that uid. */
    public synchronized List<String> getFeedback(String uid) {
        List<String> texts = new ArrayList<>();
        for (String[] f : feedback) {
            if (f[0].equals(uid)) {
                texts.add(f[1]);
            }
        }
        return texts;
    }

    // ---- endpoints: one method each, registered in the constructor ----

    private Object sendcode(Call c) {
        String mobile = required(c, "mobile", "手机号不能为空");
        String type = c.get("type");
        if ("1".equals(type) && users.containsKey(mobile)) {
            throw new Refused("该手机号已注册");
        }
        if ("2".equals(type) && !users.containsKey(mobile)) {
            throw new Refused("该手机号未注册");
        }
        int length = 4 + random.nextInt(3);
        String code = String.format("%0" + length + "d", random.nextInt((int) Math.pow(10, length)));
        codes.put(mobile, code);
        codeTypes.put(mobile, type);
        resetChecked.remove(mobile);
        // Nothing is sent to the phone here: the code only goes to standard output and into codes,
        // where tests read it back through getCode.
        System.out.println("[sms] " + mobile + " code " + code);
        return null;
    }

    private Object rightcode(Call c) {
        String mobile = c.get("mobile");
        String code = codes.get(mobile);
        if (code == null || !code.equals(c.get("code"))) {
            throw new Refused("验证码错误");
        }
        if ("2".equals(codeTypes.get(mobile))) {
            resetChecked.add(mobile);
        }
        return null;
    }

    private Object basicregist(Call c) {
        String mobile = required(c, "mobile", "手机号不能为空");
        if (users.containsKey(mobile)) {
            throw new Refused("该手机号已注册");
        }
        String code = codes.get(mobile);
        if (code == null || !code.equals(c.get("code"))) {
            throw new Refused("验证码错误");
        }
        // type: JSON array of the picked industries (the app sends child titles; category ids map to their value)
        Map<String, String> names = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("choiselist2")) {
            names.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("value").getAsString());
        }
        StringBuilder industries = new StringBuilder();
        if (!c.get("type").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(c.get("type")).getAsJsonArray()) {
                industries.append(industries.length() > 0 ? " " : "").append(names.getOrDefault(e.getAsString(), e.getAsString()));
            }
        }
        User u = addUser(mobile, required(c, "pwd", "密码不能为空"), c.get("name"));
        u.type = industries.toString();
        u.devicetoken = c.get("devicetoken");
        codes.remove(mobile);
        c.signIn(u);
        return u;
    }

    private Object login(Call c) {
        User u = users.get(c.get("mobile"));
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        if (!u.pwd.equals(c.get("pwd"))) {
            throw new Refused("密码错误");
        }
        u.devicetoken = c.get("devicetoken");
        c.signIn(u);
        return u;
    }

    private Object forget(Call c) {
        String mobile = c.get("mobile");
        User u = users.get(mobile);
        if (u == null || !resetChecked.contains(mobile)) {
            throw new Refused("请先验证手机号");
        }
        u.pwd = required(c, "newpwd", "密码不能为空");
        resetChecked.remove(mobile);
        codes.remove(mobile);
        return null;
    }

    private Object pwdiftrue(Call c) {
        if (!c.me().pwd.equals(c.get("pwd"))) {
            throw new Refused("原密码错误");
        }
        return null;
    }

    /**
     * Type 1 (people): user types and tags in use; other types: the words searched, most
     * frequent first.
     */
    private Object hotsearch(Call c) {
        JsonObject data = new JsonObject();
        if ("1".equals(c.get("type"))) {
            Set<String> types = new LinkedHashSet<>();
            for (User u : users.values()) {
                types.addAll(Arrays.asList(u.type.split(" ")));
            }
            types.remove("");
            Set<String> inUse = new LinkedHashSet<>();
            for (List<Tag> list : tags.values()) {
                for (Tag t : list) {
                    inUse.add(t.tag);
                }
            }
            data.add("type", gson.toJsonTree(types));
            data.add("tag", gson.toJsonTree(inUse));
        } else {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(
                    searches.getOrDefault(c.get("type"), Collections.emptyMap()).entrySet());
            words.sort((a, b) -> b.getValue() - a.getValue());
            List<String> hot = new ArrayList<>();
            for (Map.Entry<String, Integer> w : words) {
                hot.add(w.getKey());
            }
            data.add("hot", gson.toJsonTree(hot));
        }
        return data;
    }

    private Object fankui(Call c) {
        feedback.add(new String[]{c.me().uid, required(c, "text", "反馈内容不能为空")});
        return null;
    }

    private Object updatepwd(Call c) {
        c.me().pwd = required(c, "pwd", "密码不能为空");
        return null;
    }
}
