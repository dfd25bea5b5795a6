// The project's stand-in for the app's servers, which can't be had here: the STV API's state, loaded from
// /standin/stv.json at each start and changed in memory (likes, views, comments, users, tokens, devices, what a test
// deletes), and the JSON shapes the app's models read (ItemNewsKtx, ItemCategory, ItemChannel, ItemUser, ItemCommentKtx).
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class StvData {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class User {
        String id, username, password, fullname, email, avatar, social_type, social_id;
    }

    static final class Comment {
        String id, article_id, user_id, message, created_at;
    }

    /** One row of a channel's programme on one day: from start to the next row's start (the last until midnight). */
    record Slot(String id, String time, String title, String description, boolean catchup, LocalDateTime start, LocalDateTime end) {
    }

    final String base;
    final JsonObject config;
    final JsonArray home;
    final List<JsonObject> categories = new ArrayList<>();
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    /** Newest first. */
    final List<JsonObject> articles = new ArrayList<>();
    final List<User> users;
    /** Newest first. */
    final List<Comment> comments;
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> devices = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, JsonArray> programmes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    StvData(String base, JsonObject data) {
        this.base = base;
        config = data.getAsJsonObject("config");
        home = data.getAsJsonArray("home");
        data.getAsJsonArray("categories").forEach(c -> categories.add(c.getAsJsonObject()));
        data.getAsJsonArray("channels").forEach(c -> {
            JsonObject channel = c.getAsJsonObject();
            programmes.put(s(channel, "id"), (JsonArray) channel.remove("programme"));
            channels.put(s(channel, "id"), channel);
        });
        data.getAsJsonArray("articles").forEach(a -> articles.add(a.getAsJsonObject()));
        articles.sort(Comparator.comparing((JsonObject a) -> s(a, "publishDate")).reversed());
        users = Reply.GSON.fromJson(data.get("users"), new TypeToken<ArrayList<User>>() { }.getType());
        comments = Reply.GSON.fromJson(data.get("comments"), new TypeToken<ArrayList<Comment>>() { }.getType());
        comments.sort(Comparator.comparing((Comment c) -> c.created_at).reversed());
    }

    /** A string member; "" when absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject category(String id) {
        return categories.stream().filter(c -> s(c, "id").equals(id)).findFirst().orElse(null);
    }

    JsonObject article(String id) {
        return articles.stream().filter(a -> s(a, "id").equals(id)).findFirst().orElse(null);
    }

    User user(String token) {
        return tokens.get(token);
    }

    /** A new random token for the user, kept until the server stops. */
    String issueToken(User user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokens.put(token, user);
        return token;
    }

    /** "5 phút trước", "3 giờ trước", "2 ngày trước", then the date. */
    static String timeAgo(String dateTime) {
        LocalDateTime t = LocalDateTime.parse(dateTime, DATE_TIME);
        long minutes = Duration.between(t, LocalDateTime.now()).toMinutes();
        if (minutes < 1) return "Vừa xong";
        if (minutes < 60) return minutes + " phút trước";
        if (minutes < 24 * 60) return minutes / 60 + " giờ trước";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + " ngày trước";
        return t.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** An article as ItemNewsKtx reads it; style (the list's layout) when not empty. */
    JsonObject articleView(JsonObject a, String style) {
        JsonObject o = a.deepCopy();
        o.remove("content");
        String id = s(a, "id");
        o.add("category", category(s(a, "category_id")));
        o.addProperty("timeago", timeAgo(s(a, "publishDate")));
        o.addProperty("webview", base + "web/" + id);
        o.addProperty("url", base + "web/" + id);
        o.addProperty("comment", String.valueOf(comments.stream().filter(c -> c.article_id.equals(id)).count()));
        if (!style.isEmpty()) o.addProperty("style", style);
        return o;
    }

    JsonArray articleViews(List<JsonObject> list, String style) {
        JsonArray out = new JsonArray();
        list.forEach(a -> out.add(articleView(a, style)));
        return out;
    }

    /** A user as ItemUser reads it; the token only when given (a login's answer). */
    static JsonObject userView(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("fullname", u.fullname);
        o.addProperty("avatar", u.avatar);
        if (token != null) o.addProperty("access_token", token);
        return o;
    }

    JsonArray commentViews(List<Comment> list) {
        JsonArray out = new JsonArray();
        for (Comment c : list) {
            JsonObject article = article(c.article_id);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("message", c.message);
            o.addProperty("created_at", c.created_at);
            o.addProperty("timeago", timeAgo(c.created_at));
            users.stream().filter(u -> u.id.equals(c.user_id)).findFirst().ifPresent(u -> o.add("user", userView(u, null)));
            o.addProperty("article_id", c.article_id);
            o.addProperty("content_type", s(article, "content_type"));
            o.addProperty("title", s(article, "title"));
            o.addProperty("image", s(article, "image"));
            out.add(o);
        }
        return out;
    }

    /** Deletes what StandInServer.delete names; a null id: every one of that kind. */
    synchronized void delete(String kind, String id) {
        Predicate<JsonObject> named = o -> id == null || s(o, "id").equals(id);
        switch (kind) {
            case "section" -> home.asList().removeIf(e -> id == null || s(e.getAsJsonObject(), "title").equals(id));
            case "category" -> categories.removeIf(named);
            case "article" -> articles.removeIf(named);
            case "channel" -> channels.values().removeIf(named);
            case "programme" -> programmes.replaceAll((channel, rows) -> id == null || channel.equals(id) ? new JsonArray() : rows);
            default -> throw new IllegalArgumentException("nothing to delete of kind " + kind);
        }
    }

    /** A channel's programme on one day; empty for an unknown channel. */
    List<Slot> slots(String channelId, LocalDate day) {
        JsonArray rows = programmes.getOrDefault(channelId, new JsonArray());
        List<Slot> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            String time = s(row, "time");
            LocalDateTime start = day.atTime(LocalTime.parse(time));
            LocalDateTime end = i + 1 < rows.size()
                    ? day.atTime(LocalTime.parse(s(rows.get(i + 1).getAsJsonObject(), "time")))
                    : day.plusDays(1).atStartOfDay();
            String id = channelId + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + time.replace(":", "");
            out.add(new Slot(id, time, s(row, "title"), s(row, "description"), row.get("catchup").getAsBoolean(), start, end));
        }
        return out;
    }
}
