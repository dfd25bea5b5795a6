// The project's stand-in for the app's servers, which can't be had here: the interactive hub's APIs over
// /standin/hub.json — the game API's interactive config (api/v2/interactive/config, what
// vn.go.dradevia.util.ServiceGameManager asks for), the hub home (v4/home, DiscoveryFragmentV4), the device
// registration (v4/device/register) and the game server's web pages (mobile/...: the voucher store, support
// pages). Shapes follow the app's callers and models (ItemInteractiveConfig, ItemNews, ItemVoucher, ItemStore);
// a voucher carries the payment_name of its payment_type, as the tabs of /standin/voucher.json name them.
// The config's socket addresses (port_socket, port_support) name the socket.io stand-in, SocketServer.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static vn.galnodex.standin.StvData.s;

final class HubApi {
    private final StandInServer server;
    private final JsonObject configs;
    private final JsonObject items;
    private final Map<String, JsonObject> vouchers = new HashMap<>();
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final JsonObject home;
    private final JsonObject pages;
    /** Registered device tokens: token -> user id ("" without a user). */
    private final Map<String, String> devices = new HashMap<>();

    HubApi(StandInServer server, JsonObject file, JsonObject voucherFile) {
        this.server = server;
        configs = file.getAsJsonObject("configs");
        items = file.getAsJsonObject("items");
        file.getAsJsonArray("vouchers").forEach(v -> vouchers.put(s(v.getAsJsonObject(), "id"), v.getAsJsonObject()));
        VoucherApi.namePayments(voucherFile, vouchers.values());
        file.getAsJsonArray("stores").forEach(v -> stores.put(s(v.getAsJsonObject(), "id"), v.getAsJsonObject()));
        home = file.getAsJsonObject("home");
        pages = file.getAsJsonObject("pages");
    }

    void register() {
        server.route("api/v2/interactive/config", this::config);
        server.route("v4/home", this::home);
        server.route("v4/device/register", this::registerDevice);
        server.route("mobile/", this::page);
    }

    /** The channel's interactive config: channel and type (android|ios) are required. */
    private Reply config(Request r) {
        String channel = r.param("channel");
        String type = r.param("type");
        if (channel.isEmpty()) return Reply.error(400, "Thiếu tham số channel");
        if (!type.equals("android") && !type.equals("ios")) return Reply.error(400, "Tham số type không hợp lệ");
        if (!configs.has(channel)) return Reply.error(404, "Kênh " + channel + " chưa có cấu hình tương tác");
        return Reply.ok(configs.getAsJsonObject(channel));
    }

    /**
     * The channel's home cards. A card's data names its content: items (banner, chip_campaign, news, video),
     * vouchers (voucher, new_vouchers) or stores (brand); unknown ids are left out, and so is a card left empty.
     */
    private Reply home(Request r) {
        String channel = r.param("channel");
        if (channel.isEmpty()) return Reply.error(400, "Thiếu tham số channel");
        if (!home.has(channel)) return Reply.error(404, "Kênh " + channel + " chưa có trang chủ tương tác");
        JsonArray cards = new JsonArray();
        for (JsonElement e : home.getAsJsonArray(channel)) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            String cardType = s(card, "card_type");
            JsonArray data = new JsonArray();
            for (JsonElement id : card.getAsJsonArray("data")) {
                JsonObject item = switch (cardType) {
                    case "voucher", "new_vouchers" -> vouchers.get(id.getAsString());
                    case "brand" -> stores.get(id.getAsString());
                    default -> items.has(id.getAsString()) ? items.getAsJsonObject(id.getAsString()) : null;
                };
                if (item != null) data.add(item);
            }
            if (data.isEmpty()) continue;
            card.add("data", data);
            cards.add(card);
        }
        return Reply.ok(cards);
    }

    /** Keeps the device's FCM token (with the user, when one is named). */
    private Reply registerDevice(Request r) {
        String token = r.param("token");
        if (token.isEmpty()) return Reply.error(400, "Thiếu token");
        devices.put(token, r.param("user_id"));
        return Reply.ok("Đăng ký thiết bị thành công", null);
    }

    /**
     * mobile/{page}: a page of the game server; the voucher and store pages under shop/ and the articles under
     * news/ show that voucher, store or article.
     */
    private Reply page(Request r) {
        String path = r.path();
        String title;
        String body;
        if (pages.has(path)) {
            JsonObject page = pages.getAsJsonObject(path);
            title = s(page, "title");
            body = s(page, "body");
        } else if (path.startsWith("shop/voucher/") && vouchers.containsKey(path.substring(13))) {
            JsonObject v = vouchers.get(path.substring(13));
            title = s(v, "name");
            body = "<p>" + s(v, "brand_name") + "</p><p>" + s(v, "chip") + " chip</p>";
        } else if (path.startsWith("shop/store/") && stores.containsKey(path.substring(11))) {
            JsonObject st = stores.get(path.substring(11));
            title = s(st, "name");
            body = "<p>" + s(st, "description") + "</p>";
        } else if (path.startsWith("news/") && items.has(path.substring(5))) {
            JsonObject n = items.getAsJsonObject(path.substring(5));
            title = s(n, "name");
            body = "<p>" + s(n, "description") + "</p>";
        } else {
            return Reply.html(404, "<!DOCTYPE html><html><body><h1>Không tìm thấy trang</h1></body></html>");
        }
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
