// The project's stand-in for the app's servers, which can't be had here: the utilities API that
// vn.go.fenvibex.app.MDTUtilityConfig reads (api/utility?province=KEY&type=android), over the lists of
// /standin/utility.json. Shapes follow MDTUtilityConfig and vn.go.fenvibex.model.ItemCategory.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class UtilityApi {
    private final StandInServer server;
    private final JsonObject provinces;

    UtilityApi(StandInServer server, JsonObject file) {
        this.server = server;
        this.provinces = file.getAsJsonObject("provinces");
    }

    void register() {
        server.route("api/utility", this::utilities);
    }

    /** The province's utilities, {status: 200, result: [{id, name, icon, type, link, children}]}. */
    private Reply utilities(Request r) {
        String province = r.param("province");
        String type = r.param("type");
        if (province.isEmpty()) return Reply.error(400, "Thiếu tham số province");
        if (!type.equals("android") && !type.equals("ios")) return Reply.error(400, "Tham số type không hợp lệ");
        JsonArray list = provinces.has(province) ? provinces.getAsJsonArray(province) : null;
        if (list == null) return Reply.error(404, "Chưa có tiện ích cho " + province);
        return Reply.ok(list);
    }
}
