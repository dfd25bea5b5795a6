// The project's stand-in for the app's servers, which can't be had here: the config API of the interactive
// hub's own start (vn.galnodex.istudio.activity.SplashActivity asks the game API for api/v2/config?type=android)
// over /standin/istudio.json. Its shape follows JsonParser.parseItemAppConfig / parseItemVersion (ItemAppConfig,
// ItemVersion); base_api_url names this server, so the hub's later requests come here too.
package vn.galnodex.standin;

import com.google.gson.JsonObject;

final class IstudioStartApi {
    private final StandInServer server;
    private final JsonObject config;

    IstudioStartApi(StandInServer server, JsonObject file) {
        this.server = server;
        this.config = file.getAsJsonObject("config");
    }

    void register() {
        server.route("api/v2/config", this::config);
    }

    /** The module's config with its version; type (android|ios) is required. */
    private Reply config(Request r) {
        String type = r.param("type");
        if (!type.equals("android") && !type.equals("ios")) return Reply.error(400, "Tham số type không hợp lệ");
        return Reply.ok(config);
    }
}
