// The project's stand-in for the app's servers, which can't be had here: the STV app's API (api/config and
// v1/...), the catch-up links its schedules name, the YouTube stand-in's stream lists (ytb/{id}), and the
// images (img/...: each path a plain picture of its own colour) and article pages (web/{id}) its data points at.
// Shapes follow the app's callers and models.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import static vn.galnodex.standin.StvData.s;

final class StvApi {
    private static final int PAGE = 5;

    private final StandInServer server;
    private final StvData data;
    /** How many times the app itself was shared (type=share_app) in this run. */
    private volatile int appShares;

    StvApi(StandInServer server, JsonObject file) {
        this.server = server;
        this.data = new StvData(server.baseUrl(), file);
    }

    void register() {
        server.route("api/config", this::config);
        server.route("v1/home/main", this::home);
        server.route("v1/home/menu", r -> Reply.ok(data.categories));
        server.route("v1/home/registerDevice", this::registerDevice);
        server.route("v1/category", this::categories);
        server.route("v1/article/index", this::articles);
        server.route("v1/article/view", this::article);
        server.route("v1/article/search", this::search);
        server.route("v1/article/listsave", this::listSaved);
        server.route("v1/article/share", this::share);
        server.route("v1/article/like", this::like);
        server.route("v1/article/schedule", this::schedule);
        server.route("catchup", this::catchUp);
        server.route("v1/comment", this::comments);
        server.route("v1/comment/add", this::addComment);
        server.route("v1/user/login", this::login);
        server.route("v1/user/register", this::signUp);
        server.route("v1/user/forgot", this::forgot);
        server.route("v1/user/changepwd", this::changePassword);
        server.route("v1/user/social", this::social);
        server.route("v1/user/auto", this::autoLogin);
        server.route("v1/user/comment", this::myComments);
        server.route("ytb/", this::youtube);
        server.route("img/", r -> new Reply(200, "image/png", png(r.path())));
        server.route("web/", this::webPage);
    }

    /** StandInServer.delete. */
    void delete(String kind, String id) {
        data.delete(kind, id);
    }

    /** StandInServer.appShares. */
    int appShares() {
        return appShares;
    }

    /** StandInServer.registeredDevices. */
    Map<String, String> devices() {
        return Map.copyOf(data.devices);
    }

    // ---- config and home

    private Reply config(Request r) {
        if (server.configStatus() != 200) return Reply.error(server.configStatus(), server.configMessage());
        JsonObject result = data.config.deepCopy();
        Integer versionCode = server.versionCode();
        if (versionCode != null) result.getAsJsonObject("version").addProperty("version_code", versionCode);
        return Reply.ok(result);
    }

    /** The sections of the data file; a string in a section's data is an article id, an object is sent as it is. */
    private Reply home(Request r) {
        JsonArray sections = new JsonArray();
        for (JsonElement e : data.home) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement item : section.getAsJsonArray("data")) {
                JsonObject article = item.isJsonPrimitive() ? data.article(item.getAsString()) : null;
                if (article != null) items.add(data.articleView(article, ""));
                else if (item.isJsonObject()) items.add(item);
            }
            section.add("data", items);
            sections.add(section);
        }
        return Reply.ok(sections);
    }

    private Reply registerDevice(Request r) {
        String token = r.param("device_token");
        if (token.isEmpty()) return Reply.error(400, "Thiếu device_token");
        data.devices.put(token, r.param("type"));
        return Reply.ok("Đăng ký thiết bị thành công", null);
    }

    /** type=news|video|audio: that type's categories; type=tivi: the channels. */
    private Reply categories(Request r) {
        String type = r.param("type");
        if (type.isEmpty()) return Reply.error(400, "Thiếu tham số type");
        if (type.equals("tivi")) return Reply.ok(data.channels.values());
        return Reply.ok(data.categories.stream().filter(c -> s(c, "type").equals(type)).toList());
    }

    // ---- articles

    private static String date(JsonObject article) {
        return s(article, "publishDate");
    }

    /** A category's articles (or a type's, without category_id), newest first, paged by update_at. */
    private Reply articles(Request r) {
        String categoryId = r.param("category_id");
        String type = r.param("type");
        if (categoryId.isEmpty() && type.isEmpty()) return Reply.error(400, "Thiếu category_id hoặc type");
        if (!categoryId.isEmpty() && data.category(categoryId) == null) return Reply.error(404, "Không tìm thấy chuyên mục");
        List<JsonObject> list = data.articles.stream().filter(a -> categoryId.isEmpty()
                ? s(data.category(s(a, "category_id")), "type").equals(type)
                : s(a, "category_id").equals(categoryId)).toList();
        return Reply.ok(data.articleViews(Paging.before(list, StvApi::date, r.param("update_at"), PAGE), r.param("style")));
    }

    /**
     * The detail {data, relate} (related: the newest others of its category), or with style=2 the video/audio
     * box {data: [the article, then older ones of its content type]}, paged by update_at. A first page counts a view.
     */
    private Reply article(Request r) {
        JsonObject a = data.article(r.param("id"));
        if (a == null) return Reply.error(404, "Không tìm thấy bài viết");
        String cursor = r.param("update_at");
        JsonObject result = new JsonObject();
        if (r.param("style").equals("2")) {
            List<JsonObject> sameType = data.articles.stream().filter(x -> s(x, "content_type").equals(s(a, "content_type"))).toList();
            List<JsonObject> page = new ArrayList<>();
            if (cursor.isEmpty()) {
                countView(a);
                page.add(a);
                page.addAll(Paging.before(sameType, StvApi::date, date(a), PAGE - 1));
            } else {
                page.addAll(Paging.before(sameType, StvApi::date, cursor, PAGE));
            }
            result.add("data", data.articleViews(page, ""));
        } else {
            countView(a);
            result.add("data", data.articleView(a, ""));
            result.add("relate", data.articleViews(data.articles.stream()
                    .filter(x -> x != a && s(x, "category_id").equals(s(a, "category_id"))).limit(PAGE).toList(), ""));
        }
        return Reply.ok(result);
    }

    private static void countView(JsonObject article) {
        article.addProperty("views", article.has("views") ? article.get("views").getAsInt() + 1 : 1);
    }

    /** Lower case without Vietnamese marks, so "thoi su" finds "Thời sự". */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .replace('đ', 'd').replace('Đ', 'D').toLowerCase();
    }

    private Reply search(Request r) {
        String keyword = fold(r.param("keyword"));
        if (keyword.isEmpty()) return Reply.error(400, "Vui lòng nhập từ khóa");
        List<JsonObject> found = data.articles.stream().filter(a -> fold(s(a, "title")).contains(keyword)).toList();
        return Reply.ok(data.articleViews(Paging.page(found, r.intParam("page", 1), PAGE), ""));
    }

    /** The articles of news_id (comma-separated ids) in that order; unknown ids are left out. */
    private Reply listSaved(Request r) {
        List<JsonObject> list = Arrays.stream(r.param("news_id").split(",")).map(String::trim)
                .map(data::article).filter(Objects::nonNull).toList();
        return Reply.ok(data.articleViews(list, ""));
    }

    private Reply share(Request r) {
        if (r.param("type").equals("share_app")) return Reply.ok("Cảm ơn bạn đã chia sẻ ứng dụng", Map.of("share", ++appShares));
        JsonObject a = data.article(r.param("article_id"));
        if (a == null) return Reply.error(404, "Không tìm thấy bài viết");
        a.addProperty("share", a.has("share") ? a.get("share").getAsInt() + 1 : 1);
        return Reply.ok("Cảm ơn bạn đã chia sẻ", Map.of("share", a.get("share").getAsInt()));
    }

    private Reply like(Request r) {
        JsonObject a = data.article(r.param("article_id"));
        if (a == null) return Reply.error(404, "Không tìm thấy bài viết");
        a.addProperty("like", a.has("like") ? a.get("like").getAsInt() + 1 : 1);
        return Reply.ok("Đã thích", Map.of("like", a.get("like").getAsInt()));
    }

    // ---- live TV

    /**
     * {live: the channel, schedule: its programme on dateplay}: the row on air now is live (with the channel's
     * first link); rows that have ended and keep a recording have sync=1 and an api_url to their catch-up link.
     */
    private Reply schedule(Request r) {
        String channelId = r.param("channel_id");
        JsonObject channel = data.channels.get(channelId);
        if (channel == null) return Reply.error(404, "Không tìm thấy kênh");
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("dateplay"));
        } catch (DateTimeParseException e) {
            return Reply.error(400, "Ngày không hợp lệ");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonArray links = channel.getAsJsonArray("link_list");
        String liveUrl = links.isEmpty() ? "" : s(links.get(0).getAsJsonObject(), "link");
        JsonArray rows = new JsonArray();
        for (StvData.Slot slot : data.slots(channelId, day)) {
            boolean live = !now.isBefore(slot.start()) && now.isBefore(slot.end());
            boolean replay = slot.catchup() && !slot.end().isAfter(now);
            JsonObject row = new JsonObject();
            row.addProperty("id", slot.id());
            row.addProperty("title", slot.title());
            row.addProperty("description", slot.description());
            row.addProperty("time", slot.time());
            row.addProperty("live", live);
            row.addProperty("live_url", live ? liveUrl : "");
            row.addProperty("sync", replay ? 1 : 0);
            row.addProperty("api_url", replay ? data.base + "catchup?id=" + slot.id() : "");
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("live", channel);
        result.add("schedule", rows);
        return Reply.ok(result);
    }

    /** A schedule row's recording (id = channel-yyyyMMdd-HHmm): {status: 200, url, result: {url}} once it has ended. */
    private Reply catchUp(Request r) {
        String id = r.param("id");
        String[] parts = id.split("-");
        StvData.Slot slot = null;
        if (parts.length == 3) {
            try {
                LocalDate day = LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE);
                slot = data.slots(parts[0], day).stream().filter(x -> x.id().equals(id)).findFirst().orElse(null);
            } catch (DateTimeParseException ignored) {
                // an id that names no day names no row
            }
        }
        if (slot == null || !slot.catchup() || slot.end().isAfter(LocalDateTime.now())) {
            return Reply.error(404, "Chương trình chưa có bản ghi");
        }
        String url = data.base + "media/catchup/" + id + ".m3u8";
        JsonObject body = Reply.envelope(200, "", Map.of("url", url));
        body.addProperty("url", url);
        return Reply.json(body);
    }

    // ---- comments

    private Reply comments(Request r) {
        String articleId = r.param("article_id");
        if (data.article(articleId) == null) return Reply.error(404, "Không tìm thấy bài viết");
        List<StvData.Comment> all = data.comments.stream().filter(c -> c.article_id.equals(articleId)).toList();
        JsonObject result = new JsonObject();
        result.addProperty("total_comment", all.size());
        result.add("data", data.commentViews(Paging.before(all, c -> c.created_at, r.param("update_at"), PAGE)));
        return Reply.ok(result);
    }

    private Reply addComment(Request r) {
        StvData.User user = data.user(r.param("access_token"));
        if (user == null) return Reply.error(401, "Bạn cần đăng nhập để bình luận");
        String message = r.param("message");
        if (message.isEmpty()) return Reply.error(400, "Nội dung bình luận không được để trống");
        if (data.article(r.param("article_id")) == null) return Reply.error(404, "Không tìm thấy bài viết");
        StvData.Comment c = new StvData.Comment();
        c.id = data.newId();
        c.article_id = r.param("article_id");
        c.user_id = user.id;
        c.message = message;
        c.created_at = StvData.now();
        data.comments.add(0, c);
        return Reply.ok("Gửi bình luận thành công", data.commentViews(List.of(c)).get(0));
    }

    private Reply myComments(Request r) {
        StvData.User user = data.user(r.param("access_token"));
        if (user == null) return Reply.error(401, "Bạn cần đăng nhập");
        List<StvData.Comment> mine = data.comments.stream().filter(c -> c.user_id.equals(user.id)).toList();
        return Reply.ok(data.commentViews(Paging.before(mine, c -> c.created_at, r.param("update_at"), PAGE)));
    }

    // ---- users

    private StvData.User userWhere(Predicate<StvData.User> test) {
        return data.users.stream().filter(test).findFirst().orElse(null);
    }

    /** The user with a new token: what login, register and social answer. */
    private Reply signedIn(String msg, StvData.User user) {
        return Reply.ok(msg, StvData.userView(user, data.issueToken(user)));
    }

    private Reply login(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username.isEmpty() || password.isEmpty()) return Reply.error(400, "Vui lòng nhập tên đăng nhập và mật khẩu");
        StvData.User user = userWhere(u -> username.equals(u.username));
        if (user == null || !password.equals(user.password)) return Reply.error(401, "Tên đăng nhập hoặc mật khẩu không đúng");
        return signedIn("Đăng nhập thành công", user);
    }

    private Reply signUp(Request r) {
        String username = r.param("username");
        String password = r.param("password");
        String email = r.param("email");
        if (username.isEmpty() || password.isEmpty()) return Reply.error(400, "Vui lòng nhập tên đăng nhập và mật khẩu");
        if (!password.equals(r.param("confirm_password"))) return Reply.error(400, "Mật khẩu nhập lại không khớp");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.error(400, "Email không hợp lệ");
        if (userWhere(u -> username.equalsIgnoreCase(u.username)) != null) return Reply.error(409, "Tên đăng nhập đã tồn tại");
        if (userWhere(u -> email.equalsIgnoreCase(u.email)) != null) return Reply.error(409, "Email đã được sử dụng");
        StvData.User user = new StvData.User();
        user.id = data.newId();
        user.username = username;
        user.password = password;
        user.email = email;
        user.fullname = r.param("full_name").isEmpty() ? username : r.param("full_name");
        user.avatar = data.base + "img/avatars/" + user.id + ".png";
        data.users.add(user);
        return signedIn("Đăng ký thành công", user);
    }

    private Reply forgot(Request r) {
        String email = r.param("email");
        if (email.isEmpty()) return Reply.error(400, "Vui lòng nhập email");
        if (userWhere(u -> email.equalsIgnoreCase(u.email)) == null) return Reply.error(404, "Email chưa được đăng ký");
        return Reply.ok("Mật khẩu mới đã được gửi tới " + email, null);
    }

    private Reply changePassword(Request r) {
        StvData.User user = data.user(r.param("access_token"));
        if (user == null) return Reply.error(401, "Bạn cần đăng nhập");
        String password = r.param("password");
        if (!r.param("old_password").equals(user.password)) return Reply.error(400, "Mật khẩu cũ không đúng");
        if (password.isEmpty()) return Reply.error(400, "Mật khẩu mới không được để trống");
        if (!password.equals(r.param("confirm_password"))) return Reply.error(400, "Mật khẩu nhập lại không khớp");
        user.password = password;
        return Reply.ok("Đổi mật khẩu thành công", null);
    }

    /** The user of this social account (type + social_id), made on first sign-in. */
    private Reply social(Request r) {
        String type = r.param("type");
        String socialId = r.param("social_id");
        if (type.isEmpty() || socialId.isEmpty()) return Reply.error(400, "Thiếu social_id hoặc type");
        StvData.User user = userWhere(u -> type.equals(u.social_type) && socialId.equals(u.social_id));
        if (user == null) {
            user = new StvData.User();
            user.id = data.newId();
            user.username = type + "_" + socialId;
            user.fullname = r.param("full_name");
            user.email = r.param("email");
            user.social_type = type;
            user.social_id = socialId;
            user.avatar = data.base + "img/avatars/" + user.id + ".png";
            data.users.add(user);
        }
        return signedIn("Đăng nhập thành công", user);
    }

    private Reply autoLogin(Request r) {
        String token = r.param("access_token");
        StvData.User user = data.user(token);
        if (user == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại");
        return Reply.ok(StvData.userView(user, token));
    }

    // ---- media stand-ins

    /** ytb/{videoId}: the YouTube stand-in's stream list for an article's youtube_url (streams on this server). */
    private Reply youtube(Request r) {
        String videoId = r.path();
        JsonObject a = data.articles.stream().filter(x -> s(x, "youtube_url").equals(videoId)).findFirst().orElse(null);
        if (a == null) return Reply.json(404, Reply.envelope(404, "Không có video " + videoId, null));
        JsonArray streams = new JsonArray();
        for (int[] itag : new int[][]{{18, 360, 1}, {22, 720, 1}, {137, 1080, 0}, {140, 0, 1}}) {
            String ext = itag[1] == 0 ? "m4a" : "mp4";
            JsonObject stream = new JsonObject();
            stream.addProperty("itag", itag[0]);
            stream.addProperty("url", data.base + "media/ytb/" + videoId + "/" + itag[0] + "." + ext);
            stream.addProperty("ext", ext);
            stream.addProperty("height", itag[1]);
            stream.addProperty("audio", itag[2] == 1);
            streams.add(stream);
        }
        JsonObject body = new JsonObject();
        body.addProperty("title", s(a, "title"));
        body.addProperty("author", s(data.config, "app_name"));
        body.add("streams", streams);
        return Reply.json(body);
    }

    /** web/{id}: the article's page, which its webview and url name. */
    private Reply webPage(Request r) {
        JsonObject a = data.article(r.path());
        if (a == null) return Reply.html(404, "<!DOCTYPE html><html><body><h1>Không tìm thấy trang</h1></body></html>");
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + s(a, "title")
                + "</title></head><body><h1>" + s(a, "title") + "</h1><p><b>" + s(a, "sapo") + "</b></p>"
                + s(a, "content") + "</body></html>");
    }

    /**
     * The picture an img/ path answers: a plain 16:9 PNG of one colour made from the path, so different pictures
     * look different and the same picture looks the same. The path's hash, spread by the golden ratio, gives the hue
     * and one of four brightnesses.
     */
    private static byte[] png(String path) {
        int mixed = path.hashCode() * 0x9E3779B9;
        float hue = (mixed >>> 8) / (float) (1 << 24);
        float brightness = 0.5f + 0.15f * ((mixed >>> 4) & 3);
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 90];
        Arrays.fill(pixels, Color.HSBtoRGB(hue, 0.6f, brightness));
        image.setRGB(0, 0, 160, 90, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
