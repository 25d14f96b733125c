// Stand-in for the app's HTTP API server: the topic (动态) and tip (爆料) endpoints.
package com.zenvovia.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class TopicApi {

    /** A topic or a tip; its comments oldest first. */
    static class Post {
        String id, uid, text, time = ApiServer.now();
        int[] size = new int[2]; // of the first image, which the rows show big
        final List<String> image = new ArrayList<>();
        final Set<String> praisers = new LinkedHashSet<>();
        final List<String[]> comments = new ArrayList<>(); // {uid, text, time}
    }

    private final ApiServer server;
    private final List<Post> topics = new ArrayList<>(); // oldest first
    private final List<Post> tips = new ArrayList<>();
    private final Map<String, Set<String>> people = new HashMap<>(); // uid -> who praised that person
    private final List<String[]> reports = new ArrayList<>(); // {uid, type, targetid, text}

    TopicApi(ApiServer server) {
        this.server = server;
        server.on("topiclist", this::topiclist);
        server.on("createtopic", c -> create(c, topics));
        server.on("topicinfo", this::topicinfo);
        server.on("approval", this::approval);
        server.on("commentopic", c -> comment(c, topics));
        server.on("cancleself", this::cancleself);
        server.on("reporterror", this::reporterror);
        server.on("baoliaolist", this::baoliaolist);
        server.on("createbid", c -> create(c, tips));
        server.on("bidinfo", this::bidinfo);
        server.on("commenbid", c -> comment(c, tips));
        server.on("mytopiclist", c -> ApiServer.list("topic", mine(c, topics, this::topicRow)));
        server.on("mybaoliao", c -> ApiServer.list("baoliao", mine(c, tips, this::tipRow)));
        server.on("mytopiclist2", c -> ApiServer.list("topic",
                page(c, topics, p -> p.uid.equals(c.get("tid")), this::topicRow)));
    }

    /** The uids of those who praise the person with that uid (approval type 2). */
    Set<String> personPraisers(String uid) {
        return people.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The texts of the reports made on that target id. */
    public List<String> getReports(String targetid) {
        synchronized (server) {
            List<String> texts = new ArrayList<>();
            for (String[] r : reports) {
                if (r[2].equals(targetid)) {
                    texts.add(r[3]);
                }
            }
            return texts;
        }
    }

    private interface Row {
        Map<String, Object> of(Post p, User me);
    }

    /** One page (`page` 1, 2, ...) of the posts that match, newest first. */
    private List<Map<String, Object>> page(ApiServer.Call c, List<Post> posts, Predicate<Post> match, Row row) {
        List<Post> matched = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (match.test(posts.get(i))) {
                matched.add(posts.get(i));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post p : ApiServer.page(c, matched)) {
            rows.add(row.of(p, c.user));
        }
        return rows;
    }

    /** flag 1: the posts I made; 2: those I praised or commented on. */
    private List<Map<String, Object>> mine(ApiServer.Call c, List<Post> posts, Row row) {
        String me = c.me().uid;
        boolean posted = !"2".equals(c.get("flag"));
        return page(c, posts, p -> posted ? p.uid.equals(me) : p.praisers.contains(me) || commented(p, me), row);
    }

    private static boolean commented(Post p, String uid) {
        for (String[] comment : p.comments) {
            if (comment[0].equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private Predicate<Post> search(ApiServer.Call c) {
        String where = c.get("where");
        server.searched("3", where);
        return p -> p.text.contains(where);
    }

    private Object topiclist(ApiServer.Call c) {
        return ApiServer.list("topic", page(c, topics, search(c), this::topicRow));
    }

    private Object baoliaolist(ApiServer.Call c) {
        return ApiServer.list("baoliao", page(c, tips, search(c), this::tipRow));
    }

    private Object create(ApiServer.Call c, List<Post> posts) {
        Post p = new Post();
        p.uid = c.me().uid;
        p.text = ApiServer.required(c, "text", "发表内容不能为空");
        for (String url : c.get("upload_file").split(",")) {
            if (!url.isEmpty()) {
                p.image.add(url);
            }
        }
        if (!p.image.isEmpty()) {
            p.size = server.imageSize(p.image.get(0));
        }
        p.id = String.valueOf(server.nextId++);
        posts.add(p);
        return null;
    }

    private Object topicinfo(ApiServer.Call c) {
        Map<String, Object> detail = topicRow(find(topics, c.get("id")), c.user);
        detail.put("anum", detail.get("znum"));
        detail.put("share", Collections.emptyList());
        return detail;
    }

    /** A tip's detail: no poster shown (tips are anonymous) but its uid, for deleting my own. */
    private Object bidinfo(ApiServer.Call c) {
        Post p = find(tips, c.get("id"));
        Map<String, Object> detail = tipRow(p, c.user);
        detail.put("uid", p.uid);
        detail.put("time", p.time);
        detail.put("znum", detail.get("anum"));
        detail.put("name", "");
        detail.put("face", "");
        detail.put("type", "");
        detail.put("level", "0");
        detail.put("approval", Collections.emptyList());
        detail.put("comments", comments(p, false));
        detail.put("share", Collections.emptyList());
        return detail;
    }

    /** Type 2 a person, 3 a topic, 4 a tip; praising again takes the praise back. */
    private Object approval(ApiServer.Call c) {
        String me = c.me().uid;
        String tid = c.get("tid");
        Set<String> praisers;
        switch (c.get("type")) {
            case "2":
                server.user(tid);
                praisers = personPraisers(tid);
                break;
            case "3":
                praisers = find(topics, tid).praisers;
                break;
            case "4":
                praisers = find(tips, tid).praisers;
                break;
            default:
                throw new ApiServer.Refused("点赞类型错误");
        }
        if (!praisers.remove(me)) {
            praisers.add(me);
        }
        return null;
    }

    private Object comment(ApiServer.Call c, List<Post> posts) {
        String me = c.me().uid;
        Post p = find(posts, c.get("id"));
        p.comments.add(new String[]{me, ApiServer.required(c, "text", "评论内容不能为空"), ApiServer.now()});
        return null;
    }

    /** Type 1 a topic, 2 a tip: only my own. */
    private Object cancleself(ApiServer.Call c) {
        List<Post> posts = "2".equals(c.get("type")) ? tips : topics;
        Post p = find(posts, c.get("id"));
        if (!p.uid.equals(c.me().uid)) {
            throw new ApiServer.Refused("只能删除自己发布的内容");
        }
        posts.remove(p);
        return null;
    }

    private Object reporterror(ApiServer.Call c) {
        reports.add(new String[]{c.me().uid, c.get("type"), ApiServer.required(c, "targetid", "举报对象不存在"),
                ApiServer.required(c, "text", "举报内容不能为空")});
        return null;
    }

    private static Post find(List<Post> posts, String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw new ApiServer.Refused("内容不存在或已删除");
    }

    private User author(String uid) {
        User u = server.findUser(uid);
        return u != null ? u : new User();
    }

    /** What topic and tip rows share: the post, my praise flag and the comment count. */
    private static Map<String, Object> postRow(Post p, User me) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("text", p.text);
        row.put("image", p.image);
        row.put("width", p.size[0]);
        row.put("height", p.size[1]);
        row.put("flag", me != null && p.praisers.contains(me.uid) ? 1 : 0);
        row.put("cnum", String.valueOf(p.comments.size()));
        row.put("snum", "0");
        return row;
    }

    /** A TopicEntity: the poster, the praisers and the comments newest first. */
    private Map<String, Object> topicRow(Post p, User me) {
        User a = author(p.uid);
        Map<String, Object> row = postRow(p, me);
        row.put("uid", p.uid);
        row.put("name", a.name);
        row.put("face", a.face);
        row.put("type", a.type);
        row.put("level", a.level);
        row.put("time", p.time);
        row.put("znum", String.valueOf(p.praisers.size()));
        List<Map<String, String>> approval = new ArrayList<>();
        for (String uid : p.praisers) {
            User u = author(uid);
            Map<String, String> praiser = new LinkedHashMap<>();
            praiser.put("uid", uid);
            praiser.put("name", u.name);
            praiser.put("face", u.face);
            approval.add(praiser);
        }
        row.put("approval", approval);
        row.put("comments", comments(p, true));
        return row;
    }

    /** A BaoliaoEntity: the row shows `name` where the time goes (tips are anonymous). */
    private Map<String, Object> tipRow(Post p, User me) {
        Map<String, Object> row = postRow(p, me);
        row.put("name", p.time);
        row.put("anum", String.valueOf(p.praisers.size()));
        return row;
    }

    private List<Map<String, String>> comments(Post p, boolean newestFirst) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] comment : p.comments) {
            User u = author(comment[0]);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("uid", comment[0]);
            row.put("name", u.name);
            row.put("face", u.face);
            row.put("type", u.type);
            row.put("level", u.level);
            row.put("text", comment[1]);
            row.put("time", comment[2]);
            list.add(newestFirst ? 0 : list.size(), row);
        }
        return list;
    }
}
