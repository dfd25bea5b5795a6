// The project's stand-in for the app's servers, which can't be had here: the vouchers users hold (My vouchers of
// vn.galnodex.istudio.v4voucher) over /standin/voucher.json and the hub's vouchers and stores of /standin/hub.json:
// the tabs (v4/my-voucher/tab-voucher), the lists (v4/my-voucher, paged from page 0; v2/frontend/home/products, the
// catalogue), a voucher's detail (v4/my-voucher/voucher-detail), using it at the counter
// (v4/my-voucher/change-status-endow) or by the store's QR code (v2/voucher/paymentQr), reporting that it could not
// be used (v4/my-voucher/report-endow), its photos (v4/my-voucher/upload-images, served back under voucher-img/) and
// the review with or without a cashback request (v2/cashback). Each voucher keeps its status and history in memory
// until the server stops, and a request moves it only from the statuses the step allows; the user is whoever the
// request's access_token names (UserV4Api). Every voucher served carries the payment_name of its payment_type, as
// the tabs name their sub-tabs. Shapes follow ItemBaseCategory, ItemVoucher, ItemUseStatus and the screens that
// read them.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntPredicate;

import static vn.galnodex.standin.StvData.s;

final class VoucherApi {
    private static final int PAGE = 15;
    /** Statuses a voucher can be used, reported or sent for cashback from: unused, cashback refused, report settled. */
    private static final Set<Integer> USABLE = Set.of(0, 8, 16);
    private static final Set<Integer> USED = Set.of(3, 5, 12, 14);
    private static final int USED_AT_STORE = 3, CASHBACK_WAITING = 5, REPORTED = 7, REVIEWED = 14;
    private static final int MIN_TEXT = 20;
    private static final int MIN_RECEIPTS = 3;

    /** A step of a voucher's history. */
    private record Event(int status, String at, String message) {
    }

    /** A voucher a user holds. */
    private static final class Endow {
        int uniqueId, voucherId, userId;
        String createdAt;
        final List<Event> events = new ArrayList<>();
        /** Its photos (receipts, review photos): the addresses under voucher-img/. */
        final List<String> images = new ArrayList<>();

        int status() {
            return events.isEmpty() ? 0 : events.get(events.size() - 1).status();
        }
    }

    private record Image(String contentType, byte[] data) {
    }

    private final StandInServer server;
    private final UserV4Api users;
    private final JsonArray tabs;
    private final JsonObject statuses;
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final Map<Integer, JsonObject> vouchers = new LinkedHashMap<>();
    /** Newest first. */
    private final List<Endow> endows = new ArrayList<>();
    private final Map<String, Image> uploads = new HashMap<>();
    private int nextImage;

    VoucherApi(StandInServer server, JsonObject file, JsonObject hub, UserV4Api users) {
        this.server = server;
        this.users = users;
        tabs = file.getAsJsonArray("tabs");
        statuses = file.getAsJsonObject("statuses");
        // A hub store or voucher keeps what the home shows; this file adds the detail's fields.
        for (JsonElement e : hub.getAsJsonArray("stores")) stores.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        file.getAsJsonObject("stores").entrySet().forEach(m -> m.getValue().getAsJsonObject().entrySet()
                .forEach(f -> stores.get(m.getKey()).add(f.getKey(), f.getValue())));
        Map<String, JsonObject> hubVouchers = new HashMap<>();
        for (JsonElement e : hub.getAsJsonArray("vouchers")) hubVouchers.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        file.getAsJsonObject("vouchers").entrySet().forEach(m -> {
            JsonObject v = hubVouchers.containsKey(m.getKey()) ? hubVouchers.get(m.getKey()).deepCopy() : new JsonObject();
            m.getValue().getAsJsonObject().entrySet().forEach(f -> v.add(f.getKey(), f.getValue()));
            v.addProperty("id", Integer.parseInt(m.getKey()));
            vouchers.put(Integer.parseInt(m.getKey()), v);
        });
        namePayments(file, vouchers.values());
        for (JsonElement e : file.getAsJsonArray("endows")) {
            JsonObject o = e.getAsJsonObject();
            Endow endow = new Endow();
            endow.uniqueId = o.get("unique_id").getAsInt();
            endow.voucherId = o.get("voucher_id").getAsInt();
            endow.userId = o.get("user_id").getAsInt();
            endow.createdAt = s(o, "created_at");
            endow.events.add(new Event(0, endow.createdAt, null));
            if (o.has("events")) {
                for (JsonElement ev : o.getAsJsonArray("events")) {
                    JsonObject x = ev.getAsJsonObject();
                    endow.events.add(new Event(x.get("status_type").getAsInt(), s(x, "at"), x.has("message") ? s(x, "message") : null));
                }
            }
            endows.add(endow);
        }
        endows.sort(Comparator.comparing((Endow d) -> d.createdAt).reversed());
    }

    /** Gives each voucher the payment_name of its payment_type: the name of the file's sub-tabs of that type. */
    static void namePayments(JsonObject file, Collection<JsonObject> vouchers) {
        Map<String, JsonElement> names = new HashMap<>();
        for (JsonElement tab : file.getAsJsonArray("tabs")) {
            for (JsonElement sub : tab.getAsJsonObject().getAsJsonArray("sub_tabs")) {
                JsonObject o = sub.getAsJsonObject();
                if (o.has("payment_type")) names.put(s(o, "payment_type"), o.get("name"));
            }
        }
        for (JsonObject v : vouchers) {
            if (names.containsKey(s(v, "payment_type"))) v.add("payment_name", names.get(s(v, "payment_type")));
        }
    }

    void register() {
        route("v4/my-voucher/tab-voucher", this::tabs);
        route("v4/my-voucher", this::myVouchers);
        route("v4/my-voucher/voucher-detail", this::detail);
        route("v4/my-voucher/change-status-endow", this::useAtCounter);
        route("v2/voucher/paymentQr", this::useByQr);
        route("v4/my-voucher/report-endow", this::report);
        route("v4/my-voucher/upload-images", this::uploadImages);
        route("v2/cashback", this::cashback);
        route("v2/frontend/home/products", this::products);
        route("voucher-img/", this::image);
    }

    /** Handlers share this object's lock (requests come on the server's thread). */
    private void route(String path, StandInServer.Route handler) {
        server.route(path, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    // ---- helpers

    /** The signed-in user's id; -1 when the access_token names none. */
    private int user(Request r) {
        UserV4Api.Account account = users.account(r.param("access_token"));
        return account == null ? -1 : account.id();
    }

    private static Reply signIn() {
        return Reply.error(401, "Vui lòng đăng nhập để xem voucher của bạn");
    }

    /** The user's voucher of this unique id; null when it is another's or none. */
    private Endow endow(int userId, String uniqueId) {
        return endows.stream().filter(d -> String.valueOf(d.uniqueId).equals(uniqueId) && d.userId == userId)
                .findFirst().orElse(null);
    }

    private static Reply notFound() {
        return Reply.error(404, "Voucher không tồn tại hoặc không thuộc tài khoản của bạn");
    }

    private JsonObject statusOf(int status) {
        return statuses.has(String.valueOf(status)) ? statuses.getAsJsonObject(String.valueOf(status)) : new JsonObject();
    }

    private static int paymentType(JsonObject voucher) {
        return voucher.get("payment_type").getAsInt();
    }

    private boolean expired(JsonObject voucher) {
        String date = s(voucher, "expired_date");
        return !date.isEmpty() && LocalDate.parse(date).isBefore(LocalDate.now());
    }

    private long count(int voucherId, IntPredicate status) {
        return endows.stream().filter(d -> d.voucherId == voucherId && status.test(d.status())).count();
    }

    /** "used/quantity" of the voucher's campaign. */
    private String usedCount(JsonObject voucher) {
        int id = voucher.get("id").getAsInt();
        return count(id, USED::contains) + "/" + voucher.get("quantity").getAsInt();
    }

    /** The voucher as the lists show it: the catalogue's fields, the holder's unique id and status. */
    private JsonObject row(Endow d) {
        JsonObject voucher = vouchers.get(d.voucherId);
        JsonObject o = new JsonObject();
        for (String key : List.of("id", "name", "image", "chip", "price", "discount_price", "percent_decrease", "expired_date",
                "brand_name", "brand_logo", "payment_type", "payment_name", "scan_qr", "is_upload_image")) {
            if (voucher.has(key)) o.add(key, voucher.get(key));
        }
        o.addProperty("unique_id", d.uniqueId);
        o.addProperty("user_id", d.userId);
        o.addProperty("status_type", d.status());
        o.addProperty("status_name", s(statusOf(d.status()), "name"));
        o.addProperty("created_at", d.createdAt);
        return o;
    }

    private JsonObject step(Event e, int index) {
        JsonObject meaning = statusOf(e.status());
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(index));
        o.addProperty("title", s(meaning, "title"));
        o.addProperty("message", e.message() != null ? e.message() : s(meaning, "message"));
        o.addProperty("index", String.valueOf(index));
        o.addProperty("time_update", e.at());
        o.addProperty("type", String.valueOf(e.status()));
        return o;
    }

    private JsonObject detailOf(Endow d) {
        JsonObject voucher = vouchers.get(d.voucherId);
        JsonObject o = voucher.deepCopy();
        row(d).entrySet().forEach(m -> o.add(m.getKey(), m.getValue()));
        JsonObject store = stores.get(s(voucher, "store"));
        o.add("store", store);
        o.addProperty("code", "VC" + d.uniqueId);
        int id = d.voucherId;
        int quantity = voucher.get("quantity").getAsInt();
        o.addProperty("quantity_voucher", quantity);
        o.addProperty("endows_used_voucher", count(id, USED::contains));
        o.addProperty("endows_waiting_voucher", count(id, USABLE::contains));
        o.addProperty("remaining_voucher", quantity - count(id, x -> true));
        o.addProperty("used_present", count(id, USED::contains));
        o.addProperty("quantity", quantity);
        JsonArray history = new JsonArray();
        for (int i = 0; i < d.events.size(); i++) history.add(step(d.events.get(i), i + 1));
        o.add("used_status", history);
        o.add("used_status_current", history.get(history.size() - 1));
        return o;
    }

    private void move(Endow d, int status, String message) {
        d.events.add(new Event(status, StvData.now(), message));
    }

    /** A JSON array of texts sent as a param ("" or "null": none); null when it is no such array. */
    private static List<String> texts(String json) {
        List<String> list = new ArrayList<>();
        if (json.isEmpty() || json.equals("null")) return list;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) list.add(e.getAsString());
        } catch (RuntimeException e) {
            return null;
        }
        return list;
    }

    // ---- the lists

    private Reply tabs(Request r) {
        if (user(r) < 0) return signIn();
        JsonArray result = new JsonArray();
        for (JsonElement e : tabs) {
            JsonObject tab = new JsonObject();
            tab.add("id", e.getAsJsonObject().get("id"));
            tab.add("name", e.getAsJsonObject().get("name"));
            JsonArray subs = new JsonArray();
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("sub_tabs")) {
                JsonObject o = new JsonObject();
                o.add("id", sub.getAsJsonObject().get("id"));
                o.add("name", sub.getAsJsonObject().get("name"));
                subs.add(o);
            }
            tab.add("sub_tabs", subs);
            result.add(tab);
        }
        return Reply.ok(result);
    }

    /** The user's vouchers in a tab (status) and sub-tab (sub_status), newest first, page by page from 0. */
    private Reply myVouchers(Request r) {
        int userId = user(r);
        if (userId < 0) return signIn();
        JsonObject tab = null, sub = null;
        for (JsonElement e : tabs) {
            if (s(e.getAsJsonObject(), "id").equals(r.param("status"))) tab = e.getAsJsonObject();
        }
        if (tab == null) return Reply.error(400, "Tab voucher không hợp lệ");
        for (JsonElement e : tab.getAsJsonArray("sub_tabs")) {
            if (s(e.getAsJsonObject(), "id").equals(r.param("sub_status"))) sub = e.getAsJsonObject();
        }
        if (sub == null) return Reply.error(400, "Tab voucher không hợp lệ");
        List<Integer> inTab = new ArrayList<>();
        tab.getAsJsonArray("statuses").forEach(x -> inTab.add(x.getAsInt()));
        Integer payment = sub.has("payment_type") ? sub.get("payment_type").getAsInt() : null;
        List<JsonObject> list = endows.stream()
                .filter(d -> d.userId == userId && inTab.contains(d.status())
                        && (payment == null || paymentType(vouchers.get(d.voucherId)) == payment))
                .map(this::row).toList();
        int limit = Math.max(1, r.intParam("limit", PAGE));
        return Reply.ok(Paging.page(list, r.intParam("page", 0) + 1, limit));
    }

    /** The catalogue, by keyword, page by page from 0. */
    private Reply products(Request r) {
        String keyword = r.param("keyword").toLowerCase();
        List<JsonObject> list = vouchers.values().stream()
                .filter(v -> keyword.isEmpty() || s(v, "name").toLowerCase().contains(keyword)).toList();
        return Reply.ok(Paging.page(list, r.intParam("page", 0) + 1, Math.max(1, r.intParam("limit", PAGE))));
    }

    private Reply detail(Request r) {
        int userId = user(r);
        if (userId < 0) return signIn();
        Endow d = endow(userId, r.param("unique_id"));
        if (d == null || !String.valueOf(d.voucherId).equals(r.param("id"))) return notFound();
        return Reply.ok(detailOf(d));
    }

    // ---- using a voucher

    /** The checks every use shares; null when the voucher may be used now. */
    private Reply cannotUse(Endow d, JsonObject voucher) {
        if (!USABLE.contains(d.status())) return Reply.error(400, "Voucher đang ở trạng thái \"" + s(statusOf(d.status()), "name") + "\", không thể sử dụng");
        if (expired(voucher)) return Reply.error(400, "Voucher đã hết hạn sử dụng");
        if (paymentType(voucher) != 2) return Reply.error(400, "Voucher hoàn tiền được sử dụng bằng cách gửi ảnh hóa đơn");
        return null;
    }

    /** {endow_id}: shown to the staff, used now; answers the campaign's "used/quantity". */
    private Reply useAtCounter(Request r) {
        int userId = user(r);
        if (userId < 0) return signIn();
        Endow d = endow(userId, r.param("endow_id"));
        if (d == null) return notFound();
        JsonObject voucher = vouchers.get(d.voucherId);
        Reply refused = cannotUse(d, voucher);
        if (refused != null) return refused;
        if (voucher.get("scan_qr").getAsInt() == 1) return Reply.error(400, "Voucher này được sử dụng bằng cách quét mã QR của cửa hàng");
        move(d, USED_AT_STORE, null);
        return Reply.ok("Sử dụng voucher thành công", usedCount(voucher));
    }

    /** {voucher_id (the unique id), store_id}: the store's QR code scanned; the answer's text is also under "message". */
    private Reply useByQr(Request r) {
        int userId = user(r);
        if (userId < 0) return withMessage(signIn());
        Endow d = endow(userId, r.param("voucher_id"));
        if (d == null) return withMessage(notFound());
        JsonObject voucher = vouchers.get(d.voucherId);
        Reply refused = cannotUse(d, voucher);
        if (refused != null) return withMessage(refused);
        if (!s(voucher, "store").equals(r.param("store_id"))) {
            return withMessage(Reply.error(400, "Mã QR không thuộc cửa hàng áp dụng voucher này"));
        }
        move(d, USED_AT_STORE, "Bạn đã sử dụng voucher tại " + s(stores.get(s(voucher, "store")), "name"));
        return withMessage(Reply.ok("Thanh toán bằng voucher thành công", usedCount(voucher)));
    }

    /** The reply with its msg copied to "message" (DetailVoucherFragmentV4 reads the payment's answer there). */
    private static Reply withMessage(Reply reply) {
        JsonObject body = JsonParser.parseString(new String(reply.body(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        body.add("message", body.get("msg"));
        return Reply.json(body);
    }

    /** {endow_id, note_reason (20 characters at least), images (a JSON array of its photos, optional)}. */
    private Reply report(Request r) {
        int userId = user(r);
        if (userId < 0) return signIn();
        Endow d = endow(userId, r.param("endow_id"));
        if (d == null) return notFound();
        if (!USABLE.contains(d.status())) return Reply.error(400, "Voucher đang ở trạng thái \"" + s(statusOf(d.status()), "name") + "\", không thể gửi khiếu nại");
        String note = r.param("note_reason");
        if (note.length() < MIN_TEXT) return Reply.error(400, "Vui lòng nhập nội dung mô tả lớn hơn " + MIN_TEXT + " kí tự");
        List<String> images = texts(r.param("images"));
        if (images == null || !d.images.containsAll(images)) return Reply.error(400, "Ảnh đính kèm không hợp lệ");
        move(d, REPORTED, note);
        return Reply.ok("Chúng tôi đã nhận được khiếu nại của bạn và sẽ phản hồi trong vòng 24 giờ", null);
    }

    /**
     * {endow_id, old_images (a JSON array of its photos to keep), images[] (new photos)}: the voucher's photos become
     * those kept and those sent; with neither, they stay as they are. Answers them (images, original_images).
     */
    private Reply uploadImages(Request r) {
        int userId = user(r);
        if (userId < 0) return signIn();
        Endow d = endow(userId, r.param("endow_id"));
        if (d == null) return notFound();
        List<Request.Upload> files = r.files("images[]");
        List<String> kept = texts(r.param("old_images"));
        if (kept == null) return Reply.error(400, "Danh sách ảnh không hợp lệ");
        boolean change = !files.isEmpty() || !r.param("old_images").isEmpty();
        if (change) {
            if (!USABLE.contains(d.status()) && d.status() != USED_AT_STORE) {
                return Reply.error(400, "Voucher đang ở trạng thái \"" + s(statusOf(d.status()), "name") + "\", không thể gửi ảnh");
            }
            for (Request.Upload f : files) {
                if (f.data().length == 0) return Reply.error(400, "Tệp " + f.filename() + " rỗng");
                if (f.contentType() != null && !f.contentType().startsWith("image/") && !f.contentType().equals("application/octet-stream")) {
                    return Reply.error(400, "Tệp " + f.filename() + " không phải ảnh");
                }
            }
            List<String> images = new ArrayList<>(kept.stream().filter(d.images::contains).toList());
            for (Request.Upload f : files) {
                String name = d.uniqueId + "-" + (++nextImage) + ".jpg";
                uploads.put(name, new Image(f.contentType() == null ? "image/jpeg" : f.contentType(), f.data()));
                images.add(server.baseUrl() + "voucher-img/" + name);
            }
            d.images.clear();
            d.images.addAll(images);
        }
        JsonObject result = new JsonObject();
        result.add("images", Reply.GSON.toJsonTree(d.images));
        result.add("original_images", Reply.GSON.toJsonTree(d.images));
        return Reply.ok(change ? "Đã lưu " + d.images.size() + " ảnh" : "", result);
    }

    private Reply image(Request r) {
        Image image = uploads.get(r.path());
        if (image == null) return Reply.error(404, "Không có ảnh " + r.path());
        return new Reply(200, image.contentType(), image.data());
    }

    /**
     * {review (JSON: product_id = the unique id, star 1-5, comment of 20 characters at least, images), bank_id,
     * receipt_image (a JSON array of its photos)}: for an instant voucher used at the store, its review; for a
     * cashback voucher, the review with the cashback request (3 receipt photos at least, and a bank account).
     */
    private Reply cashback(Request r) {
        int userId = user(r);
        if (userId < 0) return signIn();
        JsonObject review;
        try {
            review = JsonParser.parseString(r.param("review")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.error(400, "Thiếu nội dung đánh giá");
        }
        Endow d = endow(userId, s(review, "product_id"));
        if (d == null) return notFound();
        JsonObject voucher = vouchers.get(d.voucherId);
        int star = review.has("star") ? review.get("star").getAsInt() : 0;
        if (star < 1 || star > 5) return Reply.error(400, "Vui lòng chọn từ 1 đến 5 sao");
        if (s(review, "comment").trim().length() < MIN_TEXT) return Reply.error(400, "Nội dung đánh giá phải có ít nhất " + MIN_TEXT + " kí tự");
        if (paymentType(voucher) == 2) {
            if (d.status() != USED_AT_STORE) return Reply.error(400, "Voucher đang ở trạng thái \"" + s(statusOf(d.status()), "name") + "\", không thể đánh giá");
            move(d, REVIEWED, star + " sao: " + s(review, "comment").trim());
            return Reply.ok("Cảm ơn bạn đã đánh giá", null);
        }
        if (!USABLE.contains(d.status())) return Reply.error(400, "Voucher đang ở trạng thái \"" + s(statusOf(d.status()), "name") + "\", không thể yêu cầu hoàn tiền");
        if (expired(voucher)) return Reply.error(400, "Voucher đã hết hạn sử dụng");
        List<String> receipts = texts(r.param("receipt_image"));
        if (receipts == null || !d.images.containsAll(receipts)) return Reply.error(400, "Ảnh hóa đơn không hợp lệ");
        if (receipts.size() < MIN_RECEIPTS) return Reply.error(400, "Vui lòng upload ít nhất 03 ảnh hóa đơn, cửa hàng, sản phẩm");
        String bank = r.param("bank_id");
        if (bank.isEmpty() || bank.equals("null")) return Reply.error(400, "Vui lòng chọn tài khoản ngân hàng nhận tiền hoàn");
        move(d, CASHBACK_WAITING, null);
        return Reply.ok("Đã gửi yêu cầu hoàn tiền", null);
    }
}
