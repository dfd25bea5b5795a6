// The project's stand-in for the app's servers, which can't be had here: what the hub's profile tab reads and
// changes for the signed-in user (the access_token of UserV4Api's sessions), over /standin/profile.json and the
// hub's stores (/standin/hub.json): the banks (v4/bank), the user's bank accounts (v4/user-bank, create, update,
// delete; kept in memory until the server stops: one of them is the default), the referral summary
// (v4/user/invite), the chip, voucher and activity history (v4/user/history) and money transactions
// (v4/transaction), the notifications (v4/notification), the user's voucher reviews (v4/my-review), favourite
// stores (v4/store/favourite) and followed channels (v4/channel/follow). A user the data file doesn't list has
// none of them. Shapes follow the v4profile and v4 fragments and their models (ItemBankV4, ItemUserBankV4,
// ItemHistoryV4, ItemNotifyHistory, ItemUpdateReview, ItemStore).
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static vn.galnodex.standin.StvData.s;

final class ProfileApi {
    private final StandInServer server;
    private final UserV4Api users;
    private final JsonObject invite;
    private final JsonArray banks;
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final Map<String, JsonObject> channels = new HashMap<>();
    private final JsonObject data;
    /** Each user's bank accounts (id, bank_id, account_number, account_name, is_default), by user id. */
    private final Map<Integer, List<JsonObject>> accounts = new HashMap<>();
    private int nextAccount = 1;

    ProfileApi(StandInServer server, UserV4Api users, JsonObject file, JsonObject hub) {
        this.server = server;
        this.users = users;
        invite = file.getAsJsonObject("invite");
        banks = file.getAsJsonArray("banks");
        hub.getAsJsonArray("stores").forEach(e -> stores.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        file.getAsJsonArray("channels").forEach(e -> channels.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        data = file.getAsJsonObject("users");
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            JsonArray seeded = e.getValue().getAsJsonObject().getAsJsonArray("bank_accounts");
            if (seeded != null) seeded.forEach(a -> list.add(a.getAsJsonObject().deepCopy()));
            accounts.put(Integer.parseInt(e.getKey()), list);
        }
        nextAccount += accounts.values().stream().mapToInt(List::size).sum();
    }

    void register() {
        route("v4/bank", (r, user) -> Reply.ok(banks));
        route("v4/user-bank", this::userBanks);
        route("v4/user-bank/create", (r, user) -> saveAccount(r, user, null));
        route("v4/user-bank/update", this::updateAccount);
        route("v4/user-bank/delete", this::deleteAccount);
        route("v4/user/invite", this::invite);
        route("v4/user/history", this::history);
        route("v4/transaction", (r, user) -> zeroBasedPage(r, list(user, "transactions")));
        route("v4/notification", (r, user) -> page(r, list(user, "notifications")));
        route("v4/my-review", (r, user) -> page(r, reviews(user)));
        route("v4/store/favourite", (r, user) -> page(r, byIds(user, "favourite_stores", stores)));
        route("v4/channel/follow", (r, user) -> page(r, byIds(user, "followed_channels", channels)));
    }

    private interface UserRoute {
        Reply handle(Request request, UserV4Api.Account user);
    }

    /** Every route wants a signed-in user (the banks too: only the account form asks for them). */
    private void route(String path, UserRoute handler) {
        server.route(path, r -> {
            UserV4Api.Account user = users.account(r.param("access_token"));
            if (user == null) return Reply.error(401, "Phiên đăng nhập đã hết hạn. Vui lòng đăng nhập lại");
            synchronized (this) {
                return handler.handle(r, user);
            }
        });
    }

    // ---- bank accounts

    /** The user's accounts, each with its bank. */
    private Reply userBanks(Request r, UserV4Api.Account user) {
        JsonArray list = new JsonArray();
        for (JsonObject a : accounts(user)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(a, "id"));
            o.addProperty("is_default", a.get("is_default").getAsInt());
            o.addProperty("account_number", s(a, "account_number"));
            o.addProperty("account_name", s(a, "account_name"));
            o.add("bank", bank(s(a, "bank_id")));
            list.add(o);
        }
        return Reply.ok(list);
    }

    /**
     * {bank_id, account_number (6-19 digits), account_name, is_default} as a new account, or into the given one.
     * is_default 1 moves the default to it; the first account is the default, and a default stays one until
     * another account takes it.
     */
    private Reply saveAccount(Request r, UserV4Api.Account user, JsonObject account) {
        List<JsonObject> list = accounts(user);
        if (bank(r.param("bank_id")) == null) return Reply.error(400, "Vui lòng chọn ngân hàng");
        String number = r.param("account_number");
        if (!number.matches("\\d{6,19}")) return Reply.error(400, "Số tài khoản phải gồm 6 đến 19 chữ số");
        String name = r.param("account_name");
        if (name.isEmpty()) return Reply.error(400, "Vui lòng nhập tên tài khoản");
        for (JsonObject a : list) {
            if (a != account && s(a, "bank_id").equals(r.param("bank_id")) && s(a, "account_number").equals(number)) {
                return Reply.error(409, "Tài khoản này đã có trong danh sách");
            }
        }
        boolean created = account == null;
        if (created) {
            account = new JsonObject();
            account.addProperty("id", "ub" + nextAccount++);
            account.addProperty("is_default", list.isEmpty() ? 1 : 0);
            list.add(account);
        }
        account.addProperty("bank_id", r.param("bank_id"));
        account.addProperty("account_number", number);
        account.addProperty("account_name", name);
        if (r.param("is_default").equals("1")) {
            list.forEach(a -> a.addProperty("is_default", 0));
            account.addProperty("is_default", 1);
        }
        return Reply.ok(created ? "Thêm tài khoản thành công" : "Cập nhật tài khoản thành công", null);
    }

    private Reply updateAccount(Request r, UserV4Api.Account user) {
        JsonObject account = account(user, r.param("id"));
        if (account == null) return Reply.error(404, "Không tìm thấy tài khoản ngân hàng");
        return saveAccount(r, user, account);
    }

    /** {id}: the account goes; when it was the default, the first one left takes its place. */
    private Reply deleteAccount(Request r, UserV4Api.Account user) {
        JsonObject account = account(user, r.param("id"));
        if (account == null) return Reply.error(404, "Không tìm thấy tài khoản ngân hàng");
        List<JsonObject> list = accounts(user);
        list.remove(account);
        if (account.get("is_default").getAsInt() == 1 && !list.isEmpty()) list.get(0).addProperty("is_default", 1);
        return Reply.ok("Xóa tài khoản thành công", null);
    }

    private List<JsonObject> accounts(UserV4Api.Account user) {
        return accounts.computeIfAbsent(user.id(), k -> new ArrayList<>());
    }

    private JsonObject account(UserV4Api.Account user, String id) {
        return accounts(user).stream().filter(a -> s(a, "id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject bank(String id) {
        for (JsonElement e : banks) {
            if (!id.isEmpty() && id.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- referral, history and lists

    /** How many users signed up with the user's phone as their code, the chips that earned, and the rules. */
    private Reply invite(Request r, UserV4Api.Account user) {
        JsonObject result = new JsonObject();
        result.addProperty("users_count", user.referred());
        result.addProperty("users_sum_chip", user.referred() * invite.get("chip_per_user").getAsInt());
        result.add("referer_policies", invite.getAsJsonArray("referer_policies"));
        return Reply.ok(result);
    }

    /** {type: chip|voucher|history, page from 0, limit, userId}: the user's entries of that kind. */
    private Reply history(Request r, UserV4Api.Account user) {
        if (!r.param("userId").isEmpty() && !r.param("userId").equals(String.valueOf(user.id()))) {
            return Reply.error(403, "Không xem được lịch sử của người khác");
        }
        String type = r.param("type");
        if (!List.of("chip", "voucher", "history").contains(type)) return Reply.error(400, "Loại lịch sử không hợp lệ");
        List<JsonElement> entries = new ArrayList<>();
        for (JsonElement e : list(user, "history")) {
            if (!s(e.getAsJsonObject(), "kind").equals(type)) continue;
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("kind");
            o.addProperty("user_id", String.valueOf(user.id()));
            entries.add(o);
        }
        return zeroBasedPage(r, entries);
    }

    /** The reviews, each with the store it names. */
    private List<JsonElement> reviews(UserV4Api.Account user) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : list(user, "reviews")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject store = stores.get(s(o, "store_id"));
            o.remove("store_id");
            if (store != null) o.add("store", store);
            list.add(o);
        }
        return list;
    }

    private List<JsonElement> byIds(UserV4Api.Account user, String key, Map<String, JsonObject> items) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement id : list(user, key)) {
            JsonObject item = items.get(id.getAsString());
            if (item != null) list.add(item);
        }
        return list;
    }

    private List<JsonElement> list(UserV4Api.Account user, String key) {
        JsonObject mine = data.getAsJsonObject(String.valueOf(user.id()));
        JsonArray array = mine == null ? null : mine.getAsJsonArray(key);
        List<JsonElement> list = new ArrayList<>();
        if (array != null) array.forEach(list::add);
        return list;
    }

    /** {page from 1, limit}. */
    private static Reply page(Request r, List<JsonElement> list) {
        JsonArray result = new JsonArray();
        Paging.page(list, r.intParam("page", 1), Math.max(r.intParam("limit", 15), 1)).forEach(result::add);
        return Reply.ok(result);
    }

    /** {page from 0, limit}: HistoryFragmentV4 counts its pages from 0. */
    private static Reply zeroBasedPage(Request r, List<JsonElement> list) {
        JsonArray result = new JsonArray();
        Paging.page(list, r.intParam("page", 0) + 1, Math.max(r.intParam("limit", 15), 1)).forEach(result::add);
        return Reply.ok(result);
    }
}
