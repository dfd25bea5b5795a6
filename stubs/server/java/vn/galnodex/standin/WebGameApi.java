// The project's stand-in for the app's servers, which can't be had here: the web mini-games' score APIs that
// vn.galnodex.istudio.zinteractive.webGame (WebGameFragment, WebGameResultFragment) calls, over
// /standin/webgame.json, kept in memory until the server stops. On the game server: a player's score
// (api/minigame.../{id}/{name}/{score}?avt=; a game keeps each player's best), the score that reaches the
// leaderboard (api/minigame/rank/{game name}: the lowest score on a full board, else 0), the leaderboard
// (api/minigame/top5) and the score's picture or clip (Upload_Score, Upload_Video_Score). On the module's API:
// a round's result (POST v2/webgame/result {player_id, equipment, type, channel, score}), read back by GET
// with player_id.
package vn.galnodex.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static vn.galnodex.standin.StvData.s;

final class WebGameApi {
    private static final class Game {
        String name, type;
        /** user id -> best score entry {user_id, fullname, avatar, score}. */
        final Map<String, JsonObject> best = new LinkedHashMap<>();
    }

    private final StandInServer server;
    private final int top;
    private final List<Game> games = new ArrayList<>();
    private final Map<String, Game> byPath = new LinkedHashMap<>();
    private final List<JsonObject> results = new ArrayList<>();
    private final List<JsonObject> uploads = new ArrayList<>();

    WebGameApi(StandInServer server, JsonObject file) {
        this.server = server;
        top = file.get("top").getAsInt();
        for (JsonElement e : file.getAsJsonArray("games")) {
            JsonObject o = e.getAsJsonObject();
            Game g = new Game();
            g.name = s(o, "name");
            g.type = s(o, "type");
            for (JsonElement score : o.getAsJsonArray("scores")) {
                g.best.put(s(score.getAsJsonObject(), "user_id"), score.getAsJsonObject());
            }
            games.add(g);
            byPath.put(s(o, "path"), g);
        }
    }

    void register() {
        byPath.forEach((path, game) -> server.route(path, r -> game(game, r)));
        server.route("Upload_Score", r -> upload(r, "image"));
        server.route("Upload_Video_Score", r -> upload(r, "video"));
        server.route("v2/webgame/result", this::result);
    }

    /** Under a game's path: top5 and rank/{game name} (api/minigame/ only), else {id}/{name}/{score}. */
    private Reply game(Game game, Request r) {
        String path = r.path();
        if (path.equals("top5")) return Reply.json(board(game));
        if (path.startsWith("rank/")) {
            Game named = games.stream().filter(g -> g.name.equals(path.substring(5))).findFirst().orElse(null);
            if (named == null) return Reply.error(404, "Không có trò chơi " + path.substring(5));
            JsonArray board = board(named);
            int need = board.size() < top ? 0 : board.get(top - 1).getAsJsonObject().get("score").getAsInt();
            return new Reply(200, "text/plain; charset=utf-8", String.valueOf(need).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String[] parts = path.split("/");
        if (parts.length != 3 || parts[0].isEmpty()) return Reply.error(400, "Đường dẫn điểm không hợp lệ");
        int score;
        try {
            score = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return Reply.error(400, "Điểm không hợp lệ");
        }
        if (score <= 0) return Reply.error(400, "Điểm không hợp lệ");
        JsonObject before = game.best.get(parts[0]);
        if (before == null || before.get("score").getAsInt() < score) {
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", parts[0]);
            entry.addProperty("fullname", parts[1]);
            entry.addProperty("avatar", r.param("avt"));
            entry.addProperty("score", score);
            game.best.put(parts[0], entry);
        }
        return Reply.ok("Đã lưu điểm", null);
    }

    /** The game's best scores, highest first, the first top of them, each with its rank. */
    private JsonArray board(Game game) {
        JsonArray board = new JsonArray();
        game.best.values().stream().sorted(Comparator.comparingInt((JsonObject o) -> o.get("score").getAsInt()).reversed())
                .limit(top).forEach(o -> {
                    JsonObject row = o.deepCopy();
                    row.addProperty("rank", board.size() + 1);
                    board.add(row);
                });
        return board;
    }

    /** A score's picture or clip: {id, nickname, score, game} and the screenshot file part. */
    private Reply upload(Request r, String kind) {
        List<Request.Upload> files = r.files("screenshot");
        if (files.isEmpty() || files.get(0).data().length == 0) return Reply.error(400, "Thiếu tệp");
        if (r.param("id").isEmpty() || r.intParam("score", 0) <= 0) return Reply.error(400, "Thiếu người chơi hoặc điểm");
        JsonObject o = new JsonObject();
        o.addProperty("id", r.param("id"));
        o.addProperty("game", r.param("game"));
        o.addProperty("score", r.intParam("score", 0));
        o.addProperty("kind", kind);
        uploads.add(o);
        return Reply.ok("Tải lên thành công", null);
    }

    /** POST: a round's result for the player (score > 0, a known type); GET: the player's results. */
    private Reply result(Request r) {
        String player = r.param("player_id");
        if (player.isEmpty()) return Reply.error(400, "Thiếu player_id");
        if (r.param("score").isEmpty() && r.param("type").isEmpty()) {
            JsonArray mine = new JsonArray();
            results.stream().filter(o -> s(o, "player_id").equals(player)).forEach(mine::add);
            return Reply.ok(mine);
        }
        int score = r.intParam("score", 0);
        if (score <= 0) return Reply.error(400, "Điểm không hợp lệ");
        if (games.stream().noneMatch(g -> g.type.equals(r.param("type")))) return Reply.error(400, "Loại trò chơi không hợp lệ");
        JsonObject o = new JsonObject();
        o.addProperty("player_id", player);
        o.addProperty("equipment", r.param("equipment"));
        o.addProperty("type", r.param("type"));
        o.addProperty("channel", r.param("channel"));
        o.addProperty("score", score);
        results.add(o);
        return Reply.ok("Lưu kết quả thành công", null);
    }
}
