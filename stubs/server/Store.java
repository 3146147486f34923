// Part of the replacement for the app's HTTP API server (see ApiServer): the in-memory data and its JSON shapes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the replacement for the app's HTTP API server: its in-memory state (members, sessions, SMS codes, works,
 * collections, likes, comments, follows, feedback) and the JSON shapes the app's models read.
 */
final class Store {

    static final class Member {
        int id;
        String phone, email, password, oauth, easemobPassword;
        String nickname = "", avatar = "", industry = "", myQuote = "", interest = "", school = "", backPic = "";
        String countryId = "1", provinceId = "", cityId = "", address = "", lastLogin = "";
        int gender = 2, age;
    }

    static final class Work {
        int id;
        Member owner;
        boolean published;
        String name = "", categoryIds = "", description = "", tags = "", createDate = now();
        /** Comma-separated Polyv video ids, from the publish form's "vids". */
        String vids = "";
        final List<String> files = new ArrayList<>();
        int views, likes, comments;
    }

    static final class Comment {
        int id, itemId;
        String forumType, content, createDate = now();
        Member author;
        Comment replyTo;
    }

    final JsonObject seed;
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<String, Member> sessions = new HashMap<>();
    /** "action:phone" → {code, time}. */
    final Map<String, String[]> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<Integer, Work> works = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** "a>b": member a follows member b. */
    final Set<String> follows = new LinkedHashSet<>();
    /** "likeType:itemId:memberId". */
    final Set<String> likes = new HashSet<>();
    /** "memberId:workId" → date collected. */
    final Map<String, String> collects = new LinkedHashMap<>();
    /** interview id → {views, likes, comments} added to the seed's figures. */
    final Map<Integer, int[]> interviewCounts = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    int nextMember = 10001, nextWork = 1, nextComment = 1, nextFile = 1;

    Store(JsonObject seed) {
        this.seed = seed;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String url(String base, String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }

    /** The member with this phone, or this e-mail. */
    Member memberByAccount(String account) {
        for (Member m : members.values()) {
            if (account.equals(m.phone) || account.equals(m.email)) {
                return m;
            }
        }
        return null;
    }

    boolean follows(Member a, Member b) {
        return a != null && b != null && follows.contains(a.id + ">" + b.id);
    }

    /** Relation of m seen from viewer: -1 stranger, 1 fan (m follows viewer), 2 viewer follows m, 3 both. */
    int relation(Member viewer, Member m) {
        int r = (follows(m, viewer) ? 1 : 0) + (follows(viewer, m) ? 2 : 0);
        return r == 0 ? -1 : r;
    }

    static String relationText(int r) {
        return r == 3 ? "both" : r < 0 ? "stranger" : String.valueOf(r);
    }

    List<Member> fans(Member m) {
        List<Member> list = new ArrayList<>();
        for (Member other : members.values()) {
            if (follows(other, m)) {
                list.add(other);
            }
        }
        return list;
    }

    List<Member> following(Member m) {
        List<Member> list = new ArrayList<>();
        for (Member other : members.values()) {
            if (follows(m, other)) {
                list.add(other);
            }
        }
        return list;
    }

    List<Work> worksOf(Member m) {
        List<Work> list = new ArrayList<>();
        for (Work w : works.values()) {
            if (w.published && w.owner == m) {
                list.add(w);
            }
        }
        return list;
    }

    String provinceName(String id) {
        JsonObject provinces = seed.getAsJsonObject("regions").getAsJsonObject("provinces");
        return provinces.has(id) ? provinces.get(id).getAsString() : "";
    }

    String cityName(String provinceId, String cityId) {
        JsonObject cities = seed.getAsJsonObject("regions").getAsJsonObject("cities");
        JsonObject of = cities.has(provinceId) ? cities.getAsJsonObject(provinceId) : new JsonObject();
        return of.has(cityId) ? of.get(cityId).getAsString() : "";
    }

    String categoryNames(String ids) {
        StringBuilder names = new StringBuilder();
        for (Map.Entry<String, com.google.gson.JsonElement> group : seed.getAsJsonObject("categories").entrySet()) {
            for (com.google.gson.JsonElement item : group.getValue().getAsJsonArray()) {
                String id = item.getAsJsonObject().get("id").getAsString();
                if (("," + ids.replace(" ", "") + ",").contains("," + id + ",")) {
                    names.append(names.length() > 0 ? " " : "").append(item.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names.toString();
    }

    /** The User JSON; easemob_password and token only for the member's own session. */
    JsonObject user(Member m, Member viewer, String base, String token) {
        JsonObject o = brief(m, base);
        o.addProperty("username", String.valueOf(m.id));
        o.addProperty("gender", m.gender);
        o.addProperty("age", m.age);
        o.addProperty("interest", m.interest);
        o.addProperty("school", m.school);
        o.addProperty("bindPhone", m.phone == null ? "" : m.phone);
        o.addProperty("backPic", url(base, m.backPic));
        o.addProperty("lastLogin", m.lastLogin);
        o.addProperty("follow_type", relationText(relation(viewer, m)));
        String provinceName = "1".equals(m.countryId) ? provinceName(m.provinceId) : "";
        o.addProperty("province", provinceName);
        JsonObject region = new JsonObject();
        region.addProperty("province_name", provinceName);
        region.addProperty("city_name", "1".equals(m.countryId) ? cityName(m.provinceId, m.cityId) : "");
        region.addProperty("address", m.address);
        o.add("region", region);
        List<Work> own = worksOf(m);
        JsonArray portfolio = new JsonArray();
        int likeCount = 0, viewCount = 0, newCount = 0;
        String updated = "";
        String weekAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        for (Work w : own) {
            portfolio.add(personWork(w, base, null));
            likeCount += w.likes;
            viewCount += w.views;
            newCount += w.createDate.compareTo(weekAgo) >= 0 ? 1 : 0;
            updated = w.createDate;
        }
        o.add("portfolio", portfolio);
        o.addProperty("allPortfolio", own.size());
        o.addProperty("newPortfolio", newCount);
        o.addProperty("portfolioUpdateTime", updated);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("likeCount", likeCount);
        statistics.addProperty("viewCount", viewCount);
        statistics.addProperty("followerCount", fans(m).size());
        statistics.addProperty("followingCount", following(m).size());
        o.add("statistics", statistics);
        JsonObject counts = new JsonObject();
        counts.addProperty("portfolioCount", own.size());
        counts.addProperty("portfolioViewCount", viewCount);
        counts.addProperty("getPortfolioLikeCount", likeCount);
        o.add("portFolioCount", counts);
        if (viewer == m) {
            o.addProperty("easemob_password", m.easemobPassword);
            o.addProperty("token", token);
        }
        return o;
    }

    /** {id, nickname, avatar, industry, myQuote}: the author inside works and the base of the other shapes. */
    JsonObject brief(Member m, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("nickname", m.nickname);
        o.addProperty("avatar", url(base, m.avatar));
        o.addProperty("industry", m.industry);
        o.addProperty("myQuote", m.myQuote);
        return o;
    }

    /** A row of another member's following or fans list (OthersContact). */
    JsonObject othersContact(Member m, Member viewer, Member listOwner, String base) {
        JsonObject o = brief(m, base);
        o.addProperty("gender", m.gender);
        o.addProperty("age", String.valueOf(m.age));
        o.addProperty("lastLogin", m.lastLogin);
        o.addProperty("follow_type", relation(viewer, m));
        o.addProperty("follow_type_other", relationText(relation(listOwner, m)));
        o.addProperty("portfolioCount", worksOf(m).size());
        o.addProperty("portfolioWebUrl", base + "member/" + m.id);
        return o;
    }

    /** The profile/collection shape of a work (PersonWorksData). */
    JsonObject personWork(Work w, String base, String collectDate) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("name", w.name);
        o.addProperty("thumbnailWebPath", cover(w, base));
        o.addProperty("filepath", cover(w, base));
        o.addProperty("location", base + "socialportfolio/" + w.id);
        o.addProperty("description", w.description);
        o.addProperty("createDate", w.createDate);
        o.addProperty("likeCount", w.likes);
        o.addProperty("viewCount", w.views);
        o.addProperty("tags", w.tags);
        o.addProperty("nickname", w.owner.nickname);
        o.addProperty("collectDate", collectDate == null ? "" : collectDate);
        return o;
    }

    String cover(Work w, String base) {
        return w.files.isEmpty() ? "" : url(base, w.files.get(0));
    }

    /** The feed row (WorksItem); the detail (WorksDetail) adds content_url. */
    JsonObject worksItem(Work w, Member viewer, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("name", w.name);
        o.addProperty("tag", w.tags.isEmpty() ? categoryNames(w.categoryIds) : w.tags);
        o.addProperty("description", w.description);
        o.addProperty("viewCount", w.views);
        o.addProperty("likeCount", w.likes);
        o.addProperty("commentCount", w.comments);
        o.addProperty("portfolio_detail", cover(w, base));
        o.addProperty("thumbnailWebPath", cover(w, base));
        JsonArray vids = new JsonArray();
        for (String vid : w.vids.split(",")) {
            if (!vid.trim().isEmpty()) {
                vids.add(vid.trim());
            }
        }
        o.add("vids", vids);
        o.addProperty("isLikeAble", viewer == null || !likes.contains("0:" + w.id + ":" + viewer.id));
        o.addProperty("isCollectAble", viewer == null || !collects.containsKey(viewer.id + ":" + w.id));
        o.addProperty("follow_type", String.valueOf(relation(viewer, w.owner)));
        o.addProperty("createDate", w.createDate);
        o.addProperty("content_url", base + "page/portfolio/" + w.id);
        o.add("member", brief(w.owner, base));
        return o;
    }

    /** CommentItem: a top-level comment has reply_id 0. */
    JsonObject comment(Comment c, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("forum_type", c.forumType);
        o.addProperty("item_id", c.itemId);
        o.addProperty("member_id", c.author.id);
        o.addProperty("nickname", c.author.nickname);
        o.addProperty("avatar", url(base, c.author.avatar));
        o.addProperty("content", c.content);
        o.addProperty("createDate", c.createDate);
        o.addProperty("reply_id", c.replyTo == null ? 0 : c.replyTo.id);
        o.addProperty("reply_nickname", c.replyTo == null ? "" : c.replyTo.author.nickname);
        return o;
    }

    JsonObject interview(int id) {
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("interviews")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    int[] interviewCounts(int id) {
        int[] counts = interviewCounts.get(id);
        if (counts == null) {
            interviewCounts.put(id, counts = new int[3]);
        }
        return counts;
    }

    /** InterviewInfo (list row) fields plus the InterviewDetail ones. */
    JsonObject interviewJson(JsonObject seedItem, Member viewer, String base) {
        int id = seedItem.get("id").getAsInt();
        int[] counts = interviewCounts(id);
        String cover = base + "seedimg/interview-" + id + ".png";
        boolean likeable = viewer == null || !likes.contains("1:" + id + ":" + viewer.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", seedItem.get("name").getAsString());
        o.addProperty("title", seedItem.get("title").getAsString());
        o.addProperty("description", seedItem.get("description").getAsString());
        o.addProperty("interview_detail", cover);
        o.addProperty("thumbnailWebPath", cover);
        o.addProperty("videoUrl", seedItem.get("videoUrl").getAsString());
        o.add("tag", seedItem.get("tag"));
        o.addProperty("content_url", base + "page/interview/" + id);
        o.addProperty("viewCount", seedItem.get("viewCount").getAsInt() + counts[0]);
        o.addProperty("likeCount", seedItem.get("likeCount").getAsInt() + counts[1]);
        o.addProperty("commentCount", counts[2]);
        o.addProperty("isLikeAble", likeable);
        o.addProperty("likeable", likeable);
        return o;
    }
}
