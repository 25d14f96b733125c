// Stand-in for the app's HTTP API server: the contacts, requests and group endpoints.
package com.zenvovia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SocialApi {

    private final ApiServer server;
    private final Map<String, Group> groups = new LinkedHashMap<>(); // by gid, also the chat's group id
    private final List<Invite> invites = new ArrayList<>();

    /** A group chat; the owner is one of the members. */
    static class Group {
        String gid, name, owner, ifcheck = "0";
        final List<String> members = new ArrayList<>();
    }

    /**
     * An invitation for joiner to join gid, answered by to (the invitee, or the owner when the join
     * check is on and a member invited); flag "0" open, "1" accepted, "2" ignored.
     */
    static class Invite {
        String id, to, sender, joiner, gid, flag = "0", time = ApiServer.now();
    }

    SocialApi(ApiServer server) {
        this.server = server;
        server.on("conanctlist", this::conanctlist);
        server.on("mymessagelist", this::mymessagelist);
        server.on("addfriend", this::addfriend);
        server.on("handlereport", this::handlereport);
        server.on("creategroup", this::creategroup);
        server.on("groupinfo", c -> groupInfo(group(c)));
        server.on("groupmember", this::groupmember);
        server.on("updategroupinfo", this::updategroupinfo);
        server.on("invitagroup", c -> invite(c, true));
        server.on("invitagroup2", c -> invite(c, false));
        server.on("removegroups", this::removegroups);
        server.on("quitgroups", this::quitgroups);
        server.on("invitalist", this::invitalist);
        server.on("handlegroupmsg", this::handlegroupmsg);
        server.on("searchgroups", this::searchgroups);
    }

    /** The uids of the JSON array under "ids"; refused with message when there are none. */
    private static List<String> ids(ApiServer.Call c, String message) {
        List<String> ids = new ArrayList<>();
        if (!c.get("ids").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(c.get("ids")).getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiServer.Refused(message);
        }
        return ids;
    }

    /** Type 1: my friends; type 2: my friends' friends who are neither me nor my friends. */
    private Object conanctlist(ApiServer.Call c) {
        String me = c.me().uid;
        boolean second = "2".equals(c.get("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : server.users.values()) {
            boolean mine = server.areFriends(me, u.uid);
            if (second ? !mine && !u.uid.equals(me) && friendOfFriend(me, u.uid) : mine) {
                rows.add(ApiServer.person(u));
            }
        }
        return ApiServer.list("friends", ApiServer.page(c, rows));
    }

    private boolean friendOfFriend(String me, String uid) {
        for (String friend : server.friends.getOrDefault(me, Collections.emptySet())) {
            if (server.areFriends(friend, uid)) {
                return true;
            }
        }
        return false;
    }

    /** My friend (type 2) or V (type 3) requests, open (flag 0) or answered (flag 4), newest first. */
    private Object mymessagelist(ApiServer.Call c) {
        String me = c.me().uid;
        String subtype = "3".equals(c.get("type")) ? "4" : "2";
        boolean answered = "4".equals(c.get("flag"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (ApiServer.Message m : server.messages) {
            if (m.to.equals(me) && m.subtype.equals(subtype) && answered != m.flag.equals("0")) {
                Map<String, Object> row = ApiServer.person(server.user(m.from));
                row.put("id", m.id);
                row.put("time", m.time);
                row.put("flag", m.flag);
                row.put("subtype", m.subtype);
                rows.add(0, row);
            }
        }
        return ApiServer.list("message", ApiServer.page(c, rows));
    }

    /** Answers tid's friend requests to me: type 1 accepts (we become friends), type 2 ignores. */
    private Object addfriend(ApiServer.Call c) {
        String me = c.me().uid;
        String type = c.get("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new ApiServer.Refused("参数错误");
        }
        boolean found = false;
        for (ApiServer.Message m : server.messages) {
            if (m.to.equals(me) && m.from.equals(c.get("tid")) && m.subtype.equals("2") && m.flag.equals("0")) {
                m.flag = type;
                found = true;
            }
        }
        if (!found) {
            throw new ApiServer.Refused("该好友申请不存在或已处理");
        }
        if (type.equals("1")) {
            server.befriend(me, c.get("tid"));
        }
        return null;
    }

    /** Answers a V request to me by its id: state 3 vouches for the asker, 1 ignores; the request keeps it. */
    private Object handlereport(ApiServer.Call c) {
        String me = c.me().uid;
        String state = c.get("state");
        if (!state.equals("3") && !state.equals("1")) {
            throw new ApiServer.Refused("参数错误");
        }
        for (ApiServer.Message m : server.messages) {
            if (m.id.equals(c.get("id")) && m.to.equals(me) && m.subtype.equals("4")) {
                if (!m.flag.equals("0")) {
                    throw new ApiServer.Refused("该请求已处理");
                }
                m.flag = state;
                return null;
            }
        }
        throw new ApiServer.Refused("该请求不存在");
    }

    /** A new group of me (its owner) and my friends in ids; answers its id. */
    private Object creategroup(ApiServer.Call c) {
        String me = c.me().uid;
        List<String> ids = ids(c, "请选择联系人");
        friendsOnly(me, ids);
        Group g = new Group();
        g.gid = String.valueOf(server.nextId++);
        g.name = ApiServer.required(c, "name", "群名称不能为空");
        g.owner = me;
        g.members.add(me);
        for (String uid : ids) {
            if (!g.members.contains(uid)) {
                g.members.add(uid);
            }
        }
        groups.put(g.gid, g);
        Map<String, String> data = new HashMap<>();
        data.put("gid", g.gid);
        return data;
    }

    private void friendsOnly(String me, List<String> ids) {
        for (String uid : ids) {
            if (!server.areFriends(me, uid)) {
                throw new ApiServer.Refused("只能邀请好友");
            }
        }
    }

    private Group group(ApiServer.Call c) {
        c.me();
        Group g = groups.get(c.get("gid"));
        if (g == null) {
            throw new ApiServer.Refused("群组不存在");
        }
        return g;
    }

    private Group owned(ApiServer.Call c) {
        Group g = group(c);
        if (!g.owner.equals(c.me().uid)) {
            throw new ApiServer.Refused("只有群主可以操作");
        }
        return g;
    }

    /** The keys of GroupInfo (a searchgroups row adds role). */
    private Map<String, Object> groupInfo(Group g) {
        User owner = server.user(g.owner);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", g.gid);
        info.put("gid", g.gid);
        info.put("groupid", g.gid);
        info.put("name", g.name);
        info.put("uid", owner.uid);
        info.put("uname", owner.name);
        info.put("face", owner.face);
        info.put("logo", owner.face);
        info.put("groupmaxcount", "200");
        info.put("groupifcheck", g.ifcheck);
        return info;
    }

    private Object groupmember(ApiServer.Call c) {
        Group g = group(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String uid : g.members) {
            User u = server.user(uid);
            Map<String, Object> row = ApiServer.person(u);
            row.put("source", u.source);
            row.put("company", u.company);
            row.put("post", u.post);
            row.put("role", uid.equals(g.owner) ? 1 : 0);
            rows.add(row);
        }
        return ApiServer.list("member", ApiServer.page(c, rows));
    }

    /** The owner renames the group (name) or turns its join check on or off (flag 1/0). */
    private Object updategroupinfo(ApiServer.Call c) {
        Group g = owned(c);
        String flag = c.get("flag");
        if (!flag.isEmpty() && !flag.equals("0") && !flag.equals("1")) {
            throw new ApiServer.Refused("参数错误");
        }
        if (!flag.isEmpty()) {
            g.ifcheck = flag;
        }
        if (!c.get("name").isEmpty()) {
            g.name = c.get("name");
        }
        return null;
    }

    /**
     * Invites my friends in ids: invitagroup (the owner) and invitagroup2 (a member) send each an
     * invitation; with the join check on, a member's invitations go to the owner instead.
     */
    private Object invite(ApiServer.Call c, boolean asOwner) {
        String me = c.me().uid;
        Group g = asOwner ? owned(c) : group(c);
        if (!g.members.contains(me)) {
            throw new ApiServer.Refused("你不是该群成员");
        }
        List<String> ids = ids(c, "请选择联系人");
        friendsOnly(me, ids);
        boolean toOwner = !asOwner && g.ifcheck.equals("1");
        for (String uid : ids) {
            if (!g.members.contains(uid)) {
                Invite i = new Invite();
                i.id = String.valueOf(server.nextId++);
                i.gid = g.gid;
                i.joiner = uid;
                i.to = toOwner ? g.owner : uid;
                i.sender = toOwner ? uid : me;
                invites.add(i);
            }
        }
        return null;
    }

    /** The owner removes the members in ids. */
    private Object removegroups(ApiServer.Call c) {
        Group g = owned(c);
        List<String> ids = ids(c, "请选择移除成员");
        if (ids.contains(g.owner)) {
            throw new ApiServer.Refused("不能移除群主");
        }
        g.members.removeAll(ids);
        return null;
    }

    /** I leave the group; its owner first hands it to another member (adminid), or ends it when alone. */
    private Object quitgroups(ApiServer.Call c) {
        String me = c.me().uid;
        Group g = group(c);
        if (!g.members.contains(me)) {
            throw new ApiServer.Refused("你不是该群成员");
        }
        if (g.owner.equals(me) && g.members.size() == 1) {
            groups.remove(g.gid);
            return null;
        }
        if (g.owner.equals(me)) {
            String admin = ApiServer.required(c, "adminid", "请先指定新群主");
            if (admin.equals(me) || !g.members.contains(admin)) {
                throw new ApiServer.Refused("请选择其他群成员");
            }
            g.owner = admin;
        }
        g.members.remove(me);
        return null;
    }

    /** The invitations I answer, newest first. */
    private Object invitalist(ApiServer.Call c) {
        String me = c.me().uid;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Invite i : invites) {
            if (i.to.equals(me)) {
                Map<String, Object> row = ApiServer.person(server.user(i.sender));
                row.put("id", i.id);
                row.put("sender", i.sender);
                row.put("groupid", i.gid);
                row.put("time", i.time);
                row.put("flag", i.flag);
                row.put("relation_flag", server.areFriends(me, i.sender) ? "1" : "0");
                rows.add(0, row);
            }
        }
        return ApiServer.list("list", ApiServer.page(c, rows));
    }

    /** Answers an invitation to me by its id: type 1 accepts (its invitee joins), 0 ignores. */
    private Object handlegroupmsg(ApiServer.Call c) {
        String me = c.me().uid;
        String type = c.get("type");
        if (!type.equals("1") && !type.equals("0")) {
            throw new ApiServer.Refused("参数错误");
        }
        for (Invite i : invites) {
            if (i.id.equals(c.get("id")) && i.to.equals(me)) {
                if (!i.flag.equals("0")) {
                    throw new ApiServer.Refused("该消息已处理");
                }
                Group g = groups.get(i.gid);
                if (type.equals("1") && g == null) {
                    throw new ApiServer.Refused("群组不存在");
                }
                if (type.equals("1") && !g.members.contains(i.joiner)) {
                    g.members.add(i.joiner);
                }
                i.flag = type.equals("1") ? "1" : "2";
                return null;
            }
        }
        throw new ApiServer.Refused("该消息不存在");
    }

    /** My groups, by page: those I own (myself) before those I joined (other). */
    private Object searchgroups(ApiServer.Call c) {
        String me = c.me().uid;
        List<Map<String, Object>> owned = new ArrayList<>(), joined = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(me)) {
                Map<String, Object> row = groupInfo(g);
                row.put("role", g.owner.equals(me) ? "1" : "0");
                (g.owner.equals(me) ? owned : joined).add(row);
            }
        }
        owned.addAll(joined);
        List<Map<String, Object>> myself = new ArrayList<>(), other = new ArrayList<>();
        for (Map<String, Object> row : ApiServer.page(c, owned)) {
            (row.get("role").equals("1") ? myself : other).add(row);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("myself", myself);
        data.put("other", other);
        return data;
    }
}
