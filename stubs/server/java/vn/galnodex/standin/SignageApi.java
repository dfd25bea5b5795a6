// The project's stand-in for the app's servers, which can't be had here: the digital-signage support that store
// staff use (vn.galnodex.istudio.digitalSignage: ServiceManager.getListDeviceSupport, getListDeviceMessage, and the
// answer ConversionDigitalSignageFragmentV4 saves on the chat server), over /standin/signage.json. The signed-in
// user (access_token, UserV4Api) sees the screens of the store their user data names (store.id); a user without a
// store is refused. The list gives each screen's last message, its sender and time and how many of its requests
// came after the store's last answer (unread), latest first; reading a conversation marks it read; an answer the
// staff send is kept (in memory until the server stops) and listed. On the signage socket (SocketServer) the staff's
// answers ("general") are relayed to every client of its namespace.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static vn.galnodex.standin.StvData.s;

final class SignageApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final class Device {
        String id, deviceId, name, storeId;
        final List<JsonObject> messages = new ArrayList<>();
        /** How many messages the store has read. */
        int read;
    }

    private final StandInServer server;
    private final UserV4Api users;
    private final Map<String, JsonArray> suggests = new HashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private int nextId;

    SignageApi(StandInServer server, JsonObject file, UserV4Api users) {
        this.server = server;
        this.users = users;
        for (Map.Entry<String, JsonElement> store : file.getAsJsonObject("stores").entrySet()) {
            JsonObject o = store.getValue().getAsJsonObject();
            suggests.put(store.getKey(), o.getAsJsonArray("suggests"));
            for (JsonElement e : o.getAsJsonArray("devices")) {
                JsonObject d = e.getAsJsonObject();
                Device device = new Device();
                device.id = s(d, "id");
                device.deviceId = s(d, "device_id");
                device.name = s(d, "name");
                device.storeId = store.getKey();
                for (JsonElement m : d.getAsJsonArray("messages")) device.messages.add(m.getAsJsonObject());
                device.read = device.messages.size() - unread(device);
                devices.add(device);
            }
        }
    }

    void register() {
        server.route("v4/digital-signage/devices", r -> sync(() -> devices(r)));
        server.route("v4/digital-signage/messages", r -> sync(() -> messages(r)));
        server.route("api/partner/chat/store", r -> sync(() -> answer(r)));
        // the signage socket hands what is sent on it ("general": the staff's answers) to every screen and staff phone
        server.socket().relay("general");
    }

    private synchronized Reply sync(java.util.function.Supplier<Reply> handler) {
        return handler.get();
    }

    /** The store of the signed-in user; null when the token names nobody or a user without a store. */
    private String store(Request r) {
        UserV4Api.Account account = users.account(r.param("access_token"));
        if (account == null) return null;
        JsonElement store = account.profile().get("store");
        return store == null || !store.isJsonObject() ? null : s(store.getAsJsonObject(), "id");
    }

    private static Reply notStaff() {
        return Reply.error(403, "Tài khoản không thuộc cửa hàng nào");
    }

    /** {devices, suggests} of the user's store; a screen with a later last message comes first. */
    private Reply devices(Request r) {
        String store = store(r);
        if (store == null || store.isEmpty()) return notStaff();
        JsonArray list = new JsonArray();
        devices.stream().filter(d -> d.storeId.equals(store))
                .sorted(Comparator.comparing((Device d) -> d.messages.isEmpty() ? "" : s(last(d), "created_at")).reversed())
                .forEach(d -> list.add(device(d)));
        JsonObject result = new JsonObject();
        result.add("devices", list);
        result.add("suggests", suggests.getOrDefault(store, new JsonArray()));
        return Reply.ok(result);
    }

    /** {device_id: the screen's id}: its conversation, oldest first; the store has now read it. */
    private Reply messages(Request r) {
        String store = store(r);
        if (store == null || store.isEmpty()) return notStaff();
        Device device = device(store, r.param("device_id"));
        if (device == null) return Reply.error(404, "Không tìm thấy màn hình");
        device.read = device.messages.size();
        JsonArray list = new JsonArray();
        device.messages.forEach(m -> list.add(message(device, m)));
        return Reply.ok(list);
    }

    /** {signage_device_id, device_id, content, ...}: the staff's answer to a screen of their store. */
    private Reply answer(Request r) {
        String store = store(r);
        if (store == null || store.isEmpty()) return notStaff();
        Device device = device(store, r.param("signage_device_id"));
        if (device == null || !device.deviceId.equals(r.param("device_id"))) return Reply.error(404, "Không tìm thấy màn hình");
        String content = r.param("content");
        if (content.isEmpty()) return Reply.error(400, "Vui lòng nhập nội dung");
        UserV4Api.Account account = users.account(r.param("access_token"));
        JsonObject m = new JsonObject();
        m.addProperty("id", "a" + (++nextId));
        m.addProperty("type", "store");
        m.addProperty("name", s(account.profile(), "fullname"));
        m.addProperty("user_id", String.valueOf(account.id()));
        m.addProperty("content", content);
        m.addProperty("created_at", LocalDateTime.now().format(TIME));
        device.messages.add(m);
        device.read = device.messages.size();
        return Reply.ok("Đã gửi", message(device, m));
    }

    private Device device(String store, String id) {
        return devices.stream().filter(d -> d.storeId.equals(store) && d.id.equals(id)).findFirst().orElse(null);
    }

    private static JsonObject last(Device d) {
        return d.messages.get(d.messages.size() - 1);
    }

    /** The screen's requests that came after the store's last answer. */
    private static int unread(Device d) {
        int count = 0;
        for (JsonObject m : d.messages) count = "store".equals(s(m, "type")) ? 0 : count + 1;
        return count;
    }

    /** A screen as ItemDeviceSupport reads it. */
    private static JsonObject device(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("device_id", d.deviceId);
        o.addProperty("name", d.name);
        if (!d.messages.isEmpty()) {
            JsonObject m = last(d);
            o.addProperty("message", s(m, "content"));
            o.addProperty("sender", "store".equals(s(m, "type")) ? s(m, "name") : d.name);
            o.addProperty("created_at", s(m, "created_at"));
        }
        o.addProperty("unread_count", d.messages.size() - d.read);
        return o;
    }

    /** A message as ItemDSMessage reads it. */
    private static JsonObject message(Device d, JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("signage_device_id", d.id);
        o.addProperty("device_id", d.deviceId);
        o.addProperty("store_id", d.storeId);
        if (!"store".equals(s(m, "type"))) o.addProperty("name", d.name);
        return o;
    }
}
