// Stand-in for the app's HTTP API server: the Discover and notice endpoints.
package com.zenvovia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Keeps notices of the artist, skill and invitation kinds, with their applications, in memory and
 * registers the Discover and notice endpoints on the given ApiServer. It relies on that server for
 * users, ids, seed data and paging. New notices are inserted at the front, so unsorted lists come
 * newest first. rows() filters notices by a predicate, can reorder them by distance, application
 * count or pay, and turns one page into row maps with place names looked up by citylist id. A
 * signed-in caller's lat and lng are remembered whenever rows() sees both, and a new notice takes
 * its publisher's remembered location for later distance sorting.
 */
class NoticeApi {
    /** The invitation kinds (careatenote4 subtype 1..6). */
    private static final List<String> MEETINGS = Arrays.asList("喝咖啡", "吃饭", "看电影", "唱歌", "运动", "见面聊");

    /** A notice: kind 1 artist, 3 skill, 4 invitation; pro and city are citylist ids. */
    static class Notice {
        String id, uid, kind, name, subtype, lmoney, hmoney, rongtype, pro, city, address, jtime, contact,
                mobile, email, wei, note, paytype, sex, num, time = ApiServer.now();
        List<String> image = new ArrayList<>();
        double[] at; // the publisher's last location, if known
        final List<Mark> marks = new ArrayList<>();
    }

    /** An application; state 0 pending, 1 approved, 2 refused. */
    static class Mark {
        String id, uid, state = "0";
    }

    private final ApiServer server;
    private final List<Notice> notices = new ArrayList<>(); // newest first
    private final Map<String, double[]> located = new HashMap<>(); // uid -> last lat, lng sent
    private final Map<String, String> places = new HashMap<>(); // citylist id -> name

    NoticeApi(ApiServer server) {
        this.server = server;
        for (JsonElement p : server.seed.getAsJsonArray("citylist")) {
            places.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject().get("value").getAsString());
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("child")) {
                places.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("value").getAsString());
            }
        }
        server.on("artlist", this::artlist);
        server.on("newindex", this::newindex);
        server.on("morerecoment", c -> ApiServer.list("list", ApiServer.page(c, ranking(c.get("type")))));
        server.on("search", this::search);
        server.on("citylist", this::citylist);
        server.on("citylist2", c -> ApiServer.list("city", server.seed.get("citylist")));
        server.on("choiselist", c -> ApiServer.list("style",
                server.seed.getAsJsonObject("choiselist").has(c.get("type"))
                        ? server.seed.getAsJsonObject("choiselist").get(c.get("type")) : new JsonArray()));
        server.on("indexlist", this::indexlist);
        server.on("indexinfo1", c -> detail(find(c.get("id")), "1", "3"));
        server.on("indexinfo2", c -> detail(find(c.get("id")), "4"));
        server.on("userinfo", this::userinfo);
        server.on("announcementedlist", c -> ApiServer.list("anolist", rows(c, n -> n.uid.equals(c.get("tid")))));
        server.on("createmark", this::createmark);
        server.on("careatenote1", c -> create(c, "1"));
        server.on("careatenote3", c -> create(c, "3"));
        server.on("careatenote4", c -> create(c, "4"));
        server.on("myannouncement", c -> {
            String me = c.me().uid;
            return ApiServer.list("ano", rows(c, n -> state(n, me).equals(c.get("flag"))));
        });
        server.on("myannouncements", c -> {
            String me = c.me().uid;
            return ApiServer.list("ano", rows(c, n -> n.uid.equals(me)));
        });
        server.on("cancleanote", this::cancleanote);
        server.on("marklist", this::marklist);
        server.on("handlemark", this::handlemark);
    }

    /** The banners, their images served with the uploads. */
    private Object artlist(ApiServer.Call c) {
        JsonArray art = server.seed.getAsJsonArray("artlist").deepCopy();
        for (JsonElement a : art) {
            JsonObject entry = a.getAsJsonObject();
            entry.addProperty("image", server.getBaseUrl() + "uploads/" + entry.get("image").getAsString());
        }
        return ApiServer.list("art", art);
    }

    /** The newest notices, and one section per industry with people in it, best ranked first. */
    private Object newindex(ApiServer.Call c) {
        JsonObject data = ApiServer.list("anolist", rows(c, n -> true));
        List<Map<String, Object>> other = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("choiselist2")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            List<Map<String, Object>> ranked = ranking(id), data5 = new ArrayList<>();
            for (Map<String, Object> u : ranked.subList(0, Math.min(5, ranked.size()))) {
                Map<String, Object> face = new LinkedHashMap<>();
                face.put("image", u.get("face"));
                face.put("tid", u.get("uid"));
                face.put("flag", "");
                data5.add(face);
            }
            if (!data5.isEmpty()) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("title", e.getAsJsonObject().get("value").getAsString());
                section.put("type", 1);
                section.put("targetid", "");
                section.put("subtype", id);
                section.put("data", data5);
                other.add(section);
            }
        }
        data.add("other", server.gson.toJsonTree(other));
        return data;
    }

    /** The people of one industry (choiselist2 id) by influence (source), with their rank. */
    private List<Map<String, Object>> ranking(String category) {
        List<String> titles = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("choiselist2")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(category)) {
                for (JsonElement child : e.getAsJsonObject().getAsJsonArray("child")) {
                    titles.add(child.getAsJsonObject().get("title").getAsString());
                }
            }
        }
        List<User> people = new ArrayList<>();
        for (User u : server.users.values()) {
            if (!Collections.disjoint(titles, Arrays.asList(u.type.split(" ")))) {
                people.add(u);
            }
        }
        people.sort(Comparator.comparingDouble(u -> -number(u.source)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : people) {
            Map<String, Object> row = ApiServer.person(u);
            row.put("num", list.size() + 1);
            row.put("source", u.source);
            list.add(row);
        }
        return list;
    }

    /** People by name, type or tag (subtype 1 typed text, 2 a type, 3 a tag). */
    private Object search(ApiServer.Call c) {
        String where = ApiServer.required(c, "where", "搜索内容不能为空");
        server.searched("1", where);
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : server.users.values()) {
            boolean type = Arrays.asList(u.type.split(" ")).contains(where);
            boolean tag = false;
            for (ApiServer.Tag t : server.tags.getOrDefault(u.uid, new ArrayList<>())) {
                tag |= "3".equals(c.get("subtype")) ? t.tag.equals(where) : t.tag.contains(where);
            }
            if ("2".equals(c.get("subtype")) ? type : "3".equals(c.get("subtype")) ? tag
                    : u.name.contains(where) || u.type.contains(where) || tag) {
                found.add(ApiServer.person(u));
            }
        }
        return ApiServer.list("user", ApiServer.page(c, found));
    }

    /** Provinces (pid 0), or the cities of the province pid. */
    private Object citylist(ApiServer.Call c) {
        String pid = c.get("pid").isEmpty() ? "0" : c.get("pid");
        JsonArray city = new JsonArray();
        for (JsonElement e : server.seed.getAsJsonArray("citylist")) {
            JsonObject p = e.getAsJsonObject();
            if (pid.equals("0")) {
                JsonObject row = new JsonObject();
                row.add("id", p.get("id"));
                row.add("value", p.get("value"));
                city.add(row);
            } else if (p.get("id").getAsString().equals(pid)) {
                city = p.getAsJsonArray("child");
            }
        }
        return ApiServer.list("city", city);
    }

    /**
     * Notices of one kind (type), filtered by kind of work (subtype), region and words. The region
     * is city (a city or a province id: the area filter first lists the provinces there) or else pro.
     */
    private Object indexlist(ApiServer.Call c) {
        String subtype = c.get("subtype"), city = c.get("city"), pro = c.get("pro"), where = c.get("where");
        Predicate<Notice> match = n -> n.kind.equals(c.get("type"))
                && (subtype.isEmpty() || subtype.equals("0") || subtype.equals(n.subtype))
                && (!city.isEmpty() && !city.equals("0") ? city.equals(n.city) || city.equals(n.pro)
                : pro.isEmpty() || pro.equals("0") || pro.equals(n.pro))
                && n.name.contains(where);
        return ApiServer.list("anolist", rows(c, match));
    }

    /** One page of the notices that match as rows (AnolistEntity); order 1 nearest, 2 most applied, 3 best paid. */
    private List<Map<String, Object>> rows(ApiServer.Call c, Predicate<Notice> match) {
        if (c.user != null && number(c.get("lat")) != 0 && number(c.get("lng")) != 0) {
            located.put(c.user.uid, new double[]{number(c.get("lat")), number(c.get("lng"))});
        }
        double[] here = c.user != null ? located.get(c.user.uid) : null;
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (match.test(n)) {
                list.add(n);
            }
        }
        switch (c.get("order")) {
            case "1":
                list.sort(Comparator.comparingDouble(n -> distance(here, n.at)));
                break;
            case "2":
                list.sort(Comparator.comparingInt(n -> -n.marks.size()));
                break;
            case "3":
                list.sort(Comparator.comparingDouble(n -> -Math.max(number(n.lmoney), number(n.hmoney))));
                break;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : ApiServer.page(c, list)) {
            Notice n = (Notice) o;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", n.id);
            row.put("zflag", "0");
            row.put("name", n.name);
            row.put("image", n.image.isEmpty() ? "" : n.image.get(0));
            row.put("distance", here == null || n.at == null ? 0 : (int) distance(here, n.at));
            row.put("subtype", n.kind);
            row.put("type", label(n));
            row.put("pro", places.getOrDefault(n.pro, ""));
            row.put("city", places.getOrDefault(n.city, ""));
            row.put("address", n.address);
            row.put("paytype", n.paytype);
            row.put("rongtype", n.rongtype);
            row.put("lmoney", n.lmoney);
            row.put("hmoney", n.hmoney);
            row.put("time", n.time);
            row.put("jtime", n.jtime);
            row.put("ltime", hoursLeft(n.jtime));
            row.put("num", n.marks.size());
            rows.add(row);
        }
        return rows;
    }

    /** A notice's detail (Indexinfo), if of one of the kinds; subtype: the kind of work's name, 1..6 for invitations. */
    private Object detail(Notice n, String... kinds) {
        if (!Arrays.asList(kinds).contains(n.kind)) {
            throw new ApiServer.Refused("通告不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", n.id);
        info.put("uid", n.uid);
        info.put("type", n.kind);
        info.put("subtype", n.kind.equals("4") ? n.subtype : label(n));
        for (String[] kv : new String[][]{{"name", n.name}, {"lmoney", n.lmoney}, {"hmoney", n.hmoney},
                {"rongtype", n.rongtype}, {"address", n.address}, {"jtime", n.jtime}, {"connect", n.contact},
                {"mobile", n.mobile}, {"email", n.email}, {"wei", n.wei}, {"note", n.note}, {"paytype", n.paytype},
                {"sex", n.sex}, {"num", n.num}, {"time", n.time}}) {
            info.put(kv[0], kv[1]);
        }
        info.put("pro", places.getOrDefault(n.pro, ""));
        info.put("city", places.getOrDefault(n.city, ""));
        info.put("image", n.image);
        return info;
    }

    /** The publisher (tid) of a notice, with how many notices they have published. */
    private Object userinfo(ApiServer.Call c) {
        User u = server.user(c.get("tid"));
        JsonObject data = server.gson.toJsonTree(u).getAsJsonObject();
        data.addProperty("num", String.valueOf(notices.stream().filter(n -> n.uid.equals(u.uid)).count()));
        return data;
    }

    /** Applies to a notice; applying again keeps the first application. */
    private Object createmark(ApiServer.Call c) {
        String me = c.me().uid;
        Notice n = find(c.get("tid"));
        if (n.uid.equals(me)) {
            throw new ApiServer.Refused("不能申请自己发布的通告");
        }
        if (state(n, me).isEmpty()) {
            Mark m = new Mark();
            m.id = String.valueOf(server.nextId++);
            m.uid = me;
            n.marks.add(m);
        }
        return null;
    }

    /** Publishes a notice of that kind; the form's photos come as upload_file URLs. */
    private Object create(ApiServer.Call c, String kind) {
        Notice n = new Notice();
        n.uid = c.me().uid;
        n.kind = kind;
        n.name = ApiServer.required(c, "name", "主题不能为空");
        n.subtype = ApiServer.required(c, "subtype", "类别不能为空");
        n.lmoney = c.get("lmoney");
        n.hmoney = c.get("hmoney");
        n.rongtype = c.get("rongtype");
        n.pro = c.get("pro");
        n.city = c.get("city");
        n.address = c.get("address");
        n.jtime = ApiServer.required(c, "jtime", "时间不能为空");
        n.contact = c.get("contact");
        n.mobile = c.get("mobile");
        n.email = c.get("email");
        n.wei = c.get("wei");
        n.note = c.get("note");
        n.paytype = c.get("paytype");
        n.sex = c.get("sex");
        n.num = c.get("num");
        for (String url : c.get("upload_file").split(",")) {
            if (!url.isEmpty()) {
                n.image.add(url);
            }
        }
        n.at = located.get(n.uid);
        n.id = String.valueOf(server.nextId++);
        notices.add(0, n);
        return null;
    }

    private Object cancleanote(ApiServer.Call c) {
        Notice n = find(c.get("id"));
        if (!n.uid.equals(c.me().uid)) {
            throw new ApiServer.Refused("只能删除自己发布的通告");
        }
        notices.remove(n);
        return null;
    }

    /** The applicants (Personal) of my notice id in state flag. */
    private Object marklist(ApiServer.Call c) {
        Notice n = find(c.get("id"));
        if (!n.uid.equals(c.me().uid)) {
            throw new ApiServer.Refused("只能查看自己通告的申请");
        }
        List<Map<String, Object>> mark = new ArrayList<>();
        for (Mark m : n.marks) {
            User u = server.findUser(m.uid);
            if (m.state.equals(c.get("flag")) && u != null) {
                Map<String, Object> row = ApiServer.person(u);
                row.put("id", m.id);
                mark.add(row);
            }
        }
        return ApiServer.list("mark", ApiServer.page(c, mark));
    }

    /** Approves (flag 1) or refuses (flag 2) the applications ids (a JSON array) to my notices. */
    private Object handlemark(ApiServer.Call c) {
        String me = c.me().uid;
        String flag = c.get("flag");
        if (!flag.equals("1") && !flag.equals("2")) {
            throw new ApiServer.Refused("操作类型错误");
        }
        List<Mark> picked = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(ApiServer.required(c, "ids", "请选择申请人")).getAsJsonArray()) {
            Mark found = null;
            for (Notice n : notices) {
                for (Mark m : n.marks) {
                    if (n.uid.equals(me) && m.id.equals(id.getAsString())) {
                        found = m;
                    }
                }
            }
            if (found == null) {
                throw new ApiServer.Refused("申请不存在");
            }
            picked.add(found);
        }
        if (picked.isEmpty()) {
            throw new ApiServer.Refused("请选择申请人");
        }
        for (Mark m : picked) {
            m.state = flag;
        }
        return null;
    }

    private Notice find(String id) {
        for (Notice n : notices) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        throw new ApiServer.Refused("通告不存在或已删除");
    }

    /** The state of uid's application to the notice; "" when none. */
    private static String state(Notice n, String uid) {
        for (Mark m : n.marks) {
            if (m.uid.equals(uid)) {
                return m.state;
            }
        }
        return "";
    }

    /** The name of the notice's kind of work (choiselist 6 artists, 5 skills; the invitation kinds). */
    private String label(Notice n) {
        if (n.kind.equals("4")) {
            int i = (int) number(n.subtype);
            return i >= 1 && i <= MEETINGS.size() ? MEETINGS.get(i - 1) : "";
        }
        for (JsonElement e : server.seed.getAsJsonObject("choiselist").getAsJsonArray(n.kind.equals("1") ? "6" : "5")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(n.subtype)) {
                return e.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }

    /** Whole hours until the deadline (yyyy-MM-dd HH:mm), or 已经截止. */
    private static String hoursLeft(String jtime) {
        try {
            long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(jtime).getTime() - System.currentTimeMillis();
            return ms > 0 ? String.valueOf(ms / 3600000) : "已经截止";
        } catch (ParseException e) {
            return "已经截止";
        }
    }

    /** Metres between two lat, lng points; the largest value when either is unknown. */
    private static double distance(double[] a, double[] b) {
        if (a == null || b == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
