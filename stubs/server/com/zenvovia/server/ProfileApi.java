// Stand-in for the app's HTTP API server: the profile endpoints.
package com.zenvovia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ProfileApi {
    /** The account fields that updateuserinfo2's content may set. */
    private static final List<String> EDITABLE = Arrays.asList("name", "sex", "birthday", "constellation", "city",
            "home", "post", "sign", "height", "weight", "xuex", "wei", "email");

    private final ApiServer server;
    private final Map<String, Profile> profiles = new HashMap<>(); // by uid

    /** What a profile holds beside the account's fields. */
    static class Profile {
        List<String> honny = new ArrayList<>(), image = new ArrayList<>();
        final List<Map<String, String>> comments = new ArrayList<>();
        final List<Entry> edu = new ArrayList<>(), cases = new ArrayList<>(); // newest first
    }

    /** An education entry (with edu, the degree) or a work case. */
    static class Entry {
        String id, company, post, edu, text, startime, endtime;
    }

    ProfileApi(ApiServer server) {
        this.server = server;
        server.on("userinfo2", this::userinfo2);
        server.on("updateuserinfo2", this::updateuserinfo2);
        server.on("commenother", this::commenother);
        server.on("addfriends", this::addfriends);
        server.on("createtag", this::createtag);
        server.on("cancletag2", this::cancletag2);
        server.on("edulist", c -> ApiServer.list("edu", ApiServer.page(c, profile(c.me().uid).edu)));
        server.on("edulist2", c -> ApiServer.list("edu", ApiServer.page(c, profile(server.user(c.get("tid")).uid).edu)));
        server.on("createedu", c -> create(c, profile(c.me().uid).edu, true));
        server.on("updateedu", c -> update(c, find(profile(c.me().uid).edu, c.get("id")), true));
        server.on("caselist", c -> ApiServer.list("case", ApiServer.page(c, profile(c.me().uid).cases)));
        server.on("caselist2", c -> ApiServer.list("case", ApiServer.page(c, profile(server.user(c.get("tid")).uid).cases)));
        server.on("createcase", c -> create(c, profile(c.me().uid).cases, false));
        server.on("updatecase", c -> update(c, find(profile(c.me().uid).cases, c.get("id")), false));
        server.on("canclework", this::canclework);
        server.on("createv", this::createv);
        server.on("invitationv", this::invitationv);
    }

    private Profile profile(String uid) {
        return profiles.computeIfAbsent(uid, k -> new Profile());
    }

    /** The account's fields, its lists, and how it stands to the signed-in user. */
    private Object userinfo2(ApiServer.Call c) {
        String me = c.me().uid;
        User u = server.user(ApiServer.required(c, "tid", "用户不存在"));
        Profile p = profile(u.uid);
        JsonObject data = server.gson.toJsonTree(u).getAsJsonObject();
        data.add("honny", server.gson.toJsonTree(p.honny));
        data.add("image", server.gson.toJsonTree(p.image));
        data.add("comments", server.gson.toJsonTree(p.comments));
        data.addProperty("cnum", String.valueOf(p.comments.size()));
        data.add("case", server.gson.toJsonTree(p.cases));
        JsonArray study = new JsonArray();
        for (Entry e : p.edu) {
            JsonObject s = new JsonObject();
            s.addProperty("company", e.company);
            s.addProperty("post", e.post);
            s.addProperty("startime", e.startime);
            s.addProperty("etime", e.endtime);
            study.add(s);
        }
        data.add("study", study);
        JsonArray types = new JsonArray();
        for (String title : u.type.split(" ")) {
            if (!title.isEmpty()) {
                JsonObject t = new JsonObject();
                t.addProperty("pid", category(title));
                t.addProperty("title", title);
                types.add(t);
            }
        }
        data.add("types", types);
        JsonArray tags = new JsonArray();
        for (ApiServer.Tag t : server.tags.getOrDefault(u.uid, Collections.emptyList())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("tag", t.tag);
            o.addProperty("num", String.valueOf(t.praisers.size()));
            o.addProperty("approval", t.praisers.contains(me) ? 1 : 0);
            tags.add(o);
        }
        data.add("tags", tags);
        Set<String> praisers = server.topics.personPraisers(u.uid);
        JsonArray approval = new JsonArray();
        for (String uid : praisers) {
            User a = server.findUser(uid);
            JsonObject o = new JsonObject();
            o.addProperty("uid", a.uid);
            o.addProperty("name", a.name);
            o.addProperty("face", a.face);
            approval.add(o);
        }
        data.add("approval", approval);
        data.addProperty("anum", String.valueOf(praisers.size()));
        data.addProperty("flag", praisers.contains(me) ? 1 : 0);
        data.addProperty("flags", server.areFriends(me, u.uid) ? 1 : 0);
        return data;
    }

    /** The industry category (choiselist2 id) whose value or child title this is; 0 when none. */
    private int category(String title) {
        for (JsonElement e : server.seed.getAsJsonArray("choiselist2")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("value").getAsString().equals(title)
                    || cat.get("child").toString().contains("\"" + title + "\"")) {
                return cat.get("id").getAsInt();
            }
        }
        return 0;
    }

    /** content: a JSON object of fields to set; upload_file: photos added to the wall; face_file: the avatar. */
    private Object updateuserinfo2(ApiServer.Call c) {
        User u = c.me();
        Profile p = profile(u.uid);
        if (!c.get("content").isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(c.get("content")).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (e.getKey().equals("type")) {
                    u.type = String.join(" ", strings(v));
                } else if (e.getKey().equals("honny")) {
                    p.honny = strings(v);
                } else if (e.getKey().equals("image")) {
                    p.image = strings(v);
                } else if (EDITABLE.contains(e.getKey())) {
                    try {
                        User.class.getField(e.getKey()).set(u, v.isJsonNull() ? "" : v.getAsString());
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
        }
        p.image.addAll(strings(c.get("upload_file")));
        if (!c.get("face_file").isEmpty()) {
            u.face = c.get("face_file");
        }
        Map<String, String> data = new HashMap<>();
        data.put("face", u.face);
        return data;
    }

    /** A JSON array's strings, or a comma-joined list's parts. */
    private static List<String> strings(JsonElement v) {
        List<String> list = new ArrayList<>();
        if (v != null && v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static List<String> strings(String joined) {
        List<String> list = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    private Object commenother(ApiServer.Call c) {
        User me = c.me();
        Profile p = profile(server.user(c.get("id")).uid);
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("uid", me.uid);
        comment.put("name", me.name);
        comment.put("face", me.face);
        comment.put("type", me.type);
        comment.put("text", ApiServer.required(c, "text", "评论不能为空"));
        comment.put("time", ApiServer.now());
        p.comments.add(comment);
        return null;
    }

    /** A friend request that the other sees in the message centre. */
    private Object addfriends(ApiServer.Call c) {
        String me = c.me().uid;
        User to = server.user(c.get("tid"));
        if (to.uid.equals(me)) {
            throw new ApiServer.Refused("不能添加自己为好友");
        }
        if (server.areFriends(me, to.uid)) {
            throw new ApiServer.Refused("你们已经是好友了");
        }
        server.addMessage(to.uid, me, "2");
        return null;
    }

    /** Adds the tag to tid's profile, praised by its giver; a tag already there is praised (or unpraised) instead. */
    private Object createtag(ApiServer.Call c) {
        String me = c.me().uid;
        String text = ApiServer.required(c, "tag", "标签不能为空");
        List<ApiServer.Tag> list = server.tags.computeIfAbsent(server.user(c.get("tid")).uid, k -> new ArrayList<>());
        for (ApiServer.Tag t : list) {
            if (t.tag.equals(text)) {
                if (!t.praisers.remove(me)) {
                    t.praisers.add(me);
                }
                return null;
            }
        }
        ApiServer.Tag t = new ApiServer.Tag();
        t.id = String.valueOf(server.nextId++);
        t.tag = text;
        t.praisers.add(me);
        list.add(t);
        return null;
    }

    private Object cancletag2(ApiServer.Call c) {
        String tag = c.get("tag");
        if (!server.tags.getOrDefault(c.me().uid, new ArrayList<>()).removeIf(t -> t.tag.equals(tag))) {
            throw new ApiServer.Refused("标签不存在");
        }
        return null;
    }

    private Object create(ApiServer.Call c, List<Entry> list, boolean edu) {
        Entry e = new Entry();
        e.id = String.valueOf(server.nextId++);
        list.add(0, update(c, e, edu));
        return null;
    }

    /** Writes the request's fields into the entry, once they pass the checks. */
    private static Entry update(ApiServer.Call c, Entry e, boolean edu) {
        String company = ApiServer.required(c, "company", edu ? "学校不能为空" : "名称不能为空");
        String post = ApiServer.required(c, "post", edu ? "院系专业不能为空" : "身份不能为空");
        String degree = edu ? ApiServer.required(c, "edu", "学历不能为空") : null;
        String start = ApiServer.required(c, "stime", "开始时间不能为空");
        String end = ApiServer.required(c, "etime", "结束时间不能为空");
        if (end.compareTo(start) < 0) {
            throw new ApiServer.Refused("结束时间不能早于开始时间");
        }
        e.company = company;
        e.post = post;
        e.edu = degree;
        e.startime = start;
        e.endtime = end;
        e.text = c.get("text");
        return e;
    }

    private static Entry find(List<Entry> list, String id) {
        for (Entry e : list) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        throw new ApiServer.Refused("记录不存在");
    }

    /** Deletes my work case or education entry with that id. */
    private Object canclework(ApiServer.Call c) {
        Profile p = profile(c.me().uid);
        String id = c.get("id");
        if (!p.cases.removeIf(e -> e.id.equals(id)) && !p.edu.removeIf(e -> e.id.equals(id))) {
            throw new ApiServer.Refused("记录不存在");
        }
        return null;
    }

    /** The ID card number and its two photos; with no reviewer here, the V badge is given at once. */
    private Object createv(ApiServer.Call c) {
        User u = c.me();
        ApiServer.required(c, "icid", "身份证号不能为空");
        if (strings(c.get("upload_file")).size() != 2) {
            throw new ApiServer.Refused("请上传身份证正反面照片");
        }
        u.level = "1";
        return null;
    }

    /** Asks each friend in ids (a JSON array of uids) to vouch for my V badge. */
    private Object invitationv(ApiServer.Call c) {
        String me = c.me().uid;
        List<String> ids = c.get("ids").isEmpty() ? new ArrayList<>() : strings(JsonParser.parseString(c.get("ids")));
        if (ids.isEmpty()) {
            throw new ApiServer.Refused("请选择联系人");
        }
        for (String uid : ids) {
            server.addMessage(server.user(uid).uid, me, "4");
        }
        return null;
    }
}
