// The project's stand-in for the app's servers, which can't be had here: the game show's comments on the game
// API (vn.galnodex.istudio.util.ServiceManager getCommentGame, addCommentGame, deleteCommentGame,
// requestSetCommentable) over /standin/gamecomment.json. Comments are kept per channel for the run; the poster is
// the istudio user the access_token names (UserV4Api), with the name and role the user data gives. The live copy
// of a new comment travels on the socket (SocketServer relays the app's own "comment" emit), as on the real
// server; this API stores it and serves the list.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GameCommentApi {
    private final StandInServer server;
    private final UserV4Api users;
    /** Oldest first, per channel. */
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final Set<String> blocked = new HashSet<>();
    private int nextId;

    GameCommentApi(StandInServer server, JsonObject file, UserV4Api users) {
        this.server = server;
        this.users = users;
        for (Map.Entry<String, JsonElement> e : file.getAsJsonObject("comments").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                list.add(c.getAsJsonObject());
                nextId = Math.max(nextId, c.getAsJsonObject().get("id").getAsInt());
            }
            comments.put(e.getKey(), list);
        }
        file.getAsJsonArray("blocked").forEach(id -> blocked.add(id.getAsString()));
    }

    void register() {
        server.route("api/v2/comment", r -> sync(() -> list(r)));
        server.route("api/v2/comment/add", r -> sync(() -> add(r)));
        server.route("api/v2/comment/delete", r -> sync(() -> delete(r)));
        server.route("api/v2/comment/commentable", r -> sync(() -> commentable(r)));
    }

    private synchronized Reply sync(java.util.function.Supplier<Reply> handler) {
        return handler.get();
    }

    /** A page (page from 1, limit) of the channel's comments, newest first. */
    private Reply list(Request r) {
        String channel = r.param("channel");
        if (channel.isEmpty()) return Reply.error(400, "Thiếu tham số channel");
        int page = r.intParam("page", 1);
        int limit = r.intParam("limit", 20);
        if (page < 1 || limit < 1) return Reply.error(400, "Tham số phân trang không hợp lệ");
        List<JsonObject> newestFirst = new ArrayList<>(comments.getOrDefault(channel, List.of()));
        java.util.Collections.reverse(newestFirst);
        JsonArray data = new JsonArray();
        Paging.page(newestFirst, page, limit).forEach(data::add);
        return Reply.ok(data);
    }

    /** {comment, image, channel} from the signed-in user, unless blocked; an empty comment without image is refused. */
    private Reply add(Request r) {
        UserV4Api.Account account = users.account(r.param("access_token"));
        if (account == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
        if (blocked.contains(String.valueOf(account.id()))) return Reply.error(403, "Bạn đã bị chặn bình luận");
        String channel = r.param("channel");
        String text = r.param("comment").trim();
        String image = r.param("image");
        if (channel.isEmpty()) return Reply.error(400, "Thiếu tham số channel");
        if (text.isEmpty() && image.isEmpty()) return Reply.error(400, "Nội dung bình luận trống");
        JsonObject profile = account.profile();
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(account.id()));
        user.addProperty("fullname", text(profile, "fullname"));
        user.addProperty("avatar", text(profile, "avatar"));
        user.addProperty("email", text(profile, "email"));
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(++nextId));
        comment.add("user", user);
        comment.addProperty("comment", text);
        if (!image.isEmpty()) comment.addProperty("image", image);
        comment.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm dd/MM/yyyy")));
        comments.computeIfAbsent(channel, k -> new ArrayList<>()).add(comment);
        return Reply.ok("Đã gửi bình luận", comment);
    }

    /** {id}: an admin removes a comment. */
    private Reply delete(Request r) {
        Reply denied = adminOnly(r);
        if (denied != null) return denied;
        String id = r.param("id");
        for (List<JsonObject> list : comments.values()) {
            if (list.removeIf(c -> c.get("id").getAsString().equals(id))) return Reply.ok("Đã xóa bình luận", null);
        }
        return Reply.error(404, "Không tìm thấy bình luận");
    }

    /** {user_id, commentable 1|0}: an admin allows or blocks a user's comments. */
    private Reply commentable(Request r) {
        Reply denied = adminOnly(r);
        if (denied != null) return denied;
        String userId = r.param("user_id");
        if (userId.isEmpty()) return Reply.error(400, "Thiếu tham số user_id");
        if (r.param("commentable").equals("0")) {
            blocked.add(userId);
            return Reply.ok("Đã chặn bình luận của người dùng " + userId, null);
        }
        blocked.remove(userId);
        return Reply.ok("Đã cho phép người dùng " + userId + " bình luận", null);
    }

    private Reply adminOnly(Request r) {
        UserV4Api.Account account = users.account(r.param("access_token"));
        if (account == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
        if (!"admin".equals(text(account.profile(), "role"))) {
            return Reply.error(403, "Bạn không có quyền quản trị bình luận");
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
