// The project's stand-in for the app's servers, which can't be had here: the hub's news and video lists and
// details (v2/topnews, v2/topvideo, v2/news/detail, v2/video/detail), the check-in places and the QR check-in
// (v4/check-in, v4/check-in/scan) and the chip campaigns with their missions and entries (v4/mission,
// v4/mission/detail, v4/mission/upload), over /standin/feed.json and the hub home's items of /standin/hub.json
// (HubApi serves v4/home). Check-ins and entries are kept in memory until the server stops, per user: the user
// is whoever the request's access_token names (the sign-in API is another route class's). Shapes follow
// vn.galnodex.istudio: ItemNews, ItemLocationV4, ItemCampaignV4 / ItemMissionV4 and the screens that read them
// (NewsFragmentV4, DetailNewsFragmentV4, DetailVideoActivity, CheckInFragmentV4, CampaignFragmentV4,
// DetailCampaignFragmentV4, UpdloadMediaFileFragmentV4).
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static vn.galnodex.standin.StvData.s;

final class FeedApi {
    private static final int NEWS_PAGE = 10;
    private static final int RELATED_PAGE = 10;

    /** One entry a user sent to an upload campaign. */
    record Entry(String title, String description, List<String> files) {
    }

    private final StandInServer server;
    /** Newest first. */
    private final List<JsonObject> articles = new ArrayList<>();
    private final JsonObject locationName;
    private final double maxDistance;
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    private final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
    private final long started = System.currentTimeMillis();
    /** Per access token: the ids of the places checked in. */
    private final Map<String, Set<String>> checkIns = new HashMap<>();
    /** Per access token, per campaign id: the entries sent. */
    private final Map<String, Map<String, List<Entry>>> entries = new HashMap<>();

    FeedApi(StandInServer server, JsonObject file, JsonObject hub) {
        this.server = server;
        JsonObject hubItems = hub.getAsJsonObject("items");
        for (JsonElement e : file.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            String id = s(article, "id");
            // A hub home item keeps what the home shows; this file adds the detail's fields.
            JsonObject merged = hubItems.has(id) ? hubItems.getAsJsonObject(id).deepCopy() : new JsonObject();
            article.entrySet().forEach(m -> merged.add(m.getKey(), m.getValue()));
            articles.add(merged);
        }
        articles.sort(Comparator.comparing((JsonObject a) -> s(a, "update_at")).reversed());
        JsonObject checkIn = file.getAsJsonObject("check_in");
        locationName = checkIn.getAsJsonObject("location_name");
        maxDistance = checkIn.get("max_distance_m").getAsDouble();
        checkIn.getAsJsonArray("locations").forEach(l -> locations.put(s(l.getAsJsonObject(), "id"), l.getAsJsonObject()));
        file.getAsJsonArray("campaigns").forEach(c -> campaigns.put(s(c.getAsJsonObject(), "id"), c.getAsJsonObject()));
    }

    void register() {
        server.route("v2/topnews", r -> list(r, "news"));
        server.route("v2/topvideo", r -> list(r, "video"));
        server.route("v2/news/detail", this::newsDetail);
        server.route("v2/video/detail", this::videoDetail);
        server.route("v4/check-in", this::checkInData);
        server.route("v4/check-in/scan", this::checkIn);
        server.route("v4/mission", this::campaigns);
        server.route("v4/mission/detail", this::campaign);
        server.route("v4/mission/upload", this::upload);
    }

    // ---- news and videos

    private JsonObject article(String id) {
        return articles.stream().filter(a -> s(a, "id").equals(id)).findFirst().orElse(null);
    }

    /** A category filter: a positive category_id picks that category; 0, "null" or none: all. */
    private static boolean inCategory(JsonObject article, String categoryId) {
        return !categoryId.matches("[1-9][0-9]*") || s(article, "category_id").equals(categoryId);
    }

    /** A content type's items, newest first: after the update_at cursor when given, else page by page. */
    private Reply list(Request r, String contentType) {
        String categoryId = r.param("category_id");
        int limit = Math.max(1, r.intParam("limit", NEWS_PAGE));
        List<JsonObject> list = articles.stream()
                .filter(a -> s(a, "content_type").equals(contentType) && inCategory(a, categoryId)).toList();
        String cursor = r.param("update_at");
        List<JsonObject> page = cursor.isEmpty() ? Paging.page(list, r.intParam("page", 1), limit)
                : Paging.before(list, a -> s(a, "update_at"), cursor, limit);
        return Reply.ok(page);
    }

    private Reply newsDetail(Request r) {
        String id = r.param("id");
        if (id.isEmpty()) return Reply.error(400, "Thiếu id bài viết");
        JsonObject article = article(id);
        if (article == null || !s(article, "content_type").equals("news")) return Reply.error(404, "Bài viết không tồn tại hoặc đã bị gỡ");
        return Reply.ok(article);
    }

    /** The video and the other videos, newest first, paged by the update_at cursor. */
    private Reply videoDetail(Request r) {
        String id = r.param("id");
        if (id.isEmpty()) return Reply.error(400, "Thiếu id video");
        JsonObject video = article(id);
        if (video == null || !s(video, "content_type").equals("video")) return Reply.error(404, "Video không tồn tại hoặc đã bị gỡ");
        List<JsonObject> others = articles.stream()
                .filter(a -> s(a, "content_type").equals("video") && !s(a, "id").equals(id)).toList();
        JsonObject result = new JsonObject();
        result.add("data", video);
        result.add("relate", Reply.GSON.toJsonTree(Paging.before(others, a -> s(a, "update_at"), r.param("update_at"), RELATED_PAGE)));
        return Reply.ok(result);
    }

    // ---- check-in

    private Reply checkInData(Request r) {
        Set<String> done = checkIns.getOrDefault(r.param("access_token"), Set.of());
        JsonArray list = new JsonArray();
        int chips = 0;
        for (JsonObject location : locations.values()) {
            JsonObject view = location.deepCopy();
            boolean checked = done.contains(s(location, "id"));
            view.addProperty("usage_status", checked);
            if (checked) chips += location.get("chip").getAsInt();
            list.add(view);
        }
        JsonObject result = new JsonObject();
        result.add("location_name", locationName);
        result.add("locations", list);
        result.addProperty("chipCheckedIn", chips);
        result.addProperty("countCheckedIn", done.size());
        return Reply.ok(result);
    }

    /** A scan of a place's QR code: signed in, a known place, close enough to it, once per place. */
    private Reply checkIn(Request r) {
        String token = r.param("access_token");
        if (token.isEmpty()) return Reply.error(401, "Vui lòng đăng nhập để check in");
        JsonObject location = locations.get(r.param("id"));
        if (location == null) return Reply.error(404, "Mã QR không đúng hoặc địa điểm không còn nhận check in");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("long"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "Không xác định được vị trí của bạn");
        }
        double distance = distance(lat, lng, location.get("lat").getAsDouble(), location.get("long").getAsDouble());
        if (distance > maxDistance) {
            return Reply.error(400, "Bạn đang cách " + s(location, "name") + " " + Math.round(distance / 1000 * 10) / 10.0
                    + " km. Vui lòng đến đúng địa điểm để check in");
        }
        Set<String> done = checkIns.computeIfAbsent(token, k -> new LinkedHashSet<>());
        if (!done.add(s(location, "id"))) return Reply.error(400, "Bạn đã check in tại " + s(location, "name") + " rồi");
        JsonObject result = new JsonObject();
        result.addProperty("content", "Bạn đã check in tại " + s(location, "name"));
        result.addProperty("chip", s(location, "chip"));
        result.addProperty("photo", !r.files("qr_scan").isEmpty());
        return Reply.ok("Check in thành công", result);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- campaigns

    /** A campaign as the app reads it: count_down from its end, its missions' status for this user. */
    private JsonObject campaignView(JsonObject campaign, String token, boolean withMissions) {
        JsonObject view = campaign.deepCopy();
        if (view.has("ends_in_days")) {
            long end = started + view.remove("ends_in_days").getAsLong() * 86_400_000L;
            view.addProperty("count_down", Math.max(0, (end - System.currentTimeMillis()) / 1000));
        }
        JsonArray missions = (JsonArray) view.remove("list");
        if (!withMissions) return view;
        JsonArray list = new JsonArray();
        boolean sent = !entries.getOrDefault(token, Map.of()).getOrDefault(s(campaign, "id"), List.of()).isEmpty();
        boolean checkedIn = !checkIns.getOrDefault(token, Set.of()).isEmpty();
        for (JsonElement e : missions) {
            JsonObject mission = e.getAsJsonObject().deepCopy();
            String doneBy = s(mission, "done_by");
            mission.remove("done_by");
            mission.addProperty("status", doneBy.equals("upload") && sent || doneBy.equals("check_in") && checkedIn ? 1 : 0);
            list.add(mission);
        }
        view.add("list", list);
        return view;
    }

    private Reply campaigns(Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : campaigns.values()) all.add(campaignView(c, r.param("access_token"), false));
        return Reply.ok(Paging.page(all, r.intParam("page", 1), Math.max(1, r.intParam("limit", 15))));
    }

    private Reply campaign(Request r) {
        JsonObject campaign = campaigns.get(r.param("id"));
        if (campaign == null) return Reply.error(404, "Chiến dịch không tồn tại hoặc đã kết thúc");
        return Reply.ok(campaignView(campaign, r.param("access_token"), true));
    }

    /** An entry to an upload campaign: signed in, a title, one file at least (part "videos[]"). */
    private Reply upload(Request r) {
        String token = r.param("access_token");
        if (token.isEmpty()) return Reply.error(401, "Vui lòng đăng nhập để gửi bài dự thi");
        JsonObject campaign = campaigns.get(r.param("id"));
        if (campaign == null) return Reply.error(404, "Chiến dịch không tồn tại hoặc đã kết thúc");
        if (!s(campaign, "type").startsWith("upload")) return Reply.error(400, "Chiến dịch này không nhận bài dự thi");
        List<Request.Upload> files = r.files("videos[]");
        if (files.isEmpty()) return Reply.error(400, "Vui lòng tải video/ảnh lên");
        if (r.param("title").isEmpty()) return Reply.error(400, "Vui lòng nhập Tên bài dự thi");
        String wanted = s(campaign, "type").equals("upload_video") ? "video/" : "image/";
        for (Request.Upload f : files) {
            if (f.data().length == 0) return Reply.error(400, "Tệp " + f.filename() + " rỗng");
            if (f.contentType() != null && !f.contentType().startsWith(wanted) && !f.contentType().equals("application/octet-stream")) {
                return Reply.error(400, "Tệp " + f.filename() + " không đúng loại " + (wanted.equals("video/") ? "video" : "ảnh"));
            }
        }
        entries.computeIfAbsent(token, k -> new HashMap<>()).computeIfAbsent(s(campaign, "id"), k -> new ArrayList<>())
                .add(new Entry(r.param("title"), r.param("description"), files.stream().map(Request.Upload::filename).toList()));
        return Reply.ok("Bài dự thi \"" + r.param("title") + "\" đã được gửi tới " + s(campaign, "name"), null);
    }
}
