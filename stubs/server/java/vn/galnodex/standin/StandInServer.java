// The project's stand-in for the app's servers, which can't be had here: one HTTP server on 127.0.0.1 that
// answers the paths the app calls, over data files loaded from the class path (/standin/*.json) at each start.
// Not part of the app; tests start their own. A route table maps each path to its handler; API modules
// (StvApi, the istudio and game APIs, MediaApi) register their routes into it at start; a path none knows
// answers HTTP 404. The media paths (media/...) that the data files and the JSON answers name are noted as they
// load and go out: those are the media MediaApi serves.
package vn.galnodex.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    /** Answers one request. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    /** The media paths (media/...) the data files and the answers sent so far name. */
    private final Set<String> media = new HashSet<>();
    private Pattern mediaUrl;
    private StvApi stv;
    private UserV4Api userV4;
    private HttpServer http;
    private String baseUrl;
    private final SocketServer socket = new SocketServer();
    private String socketUrl;

    private volatile int configStatus = 200;
    private volatile String configMessage = "";
    private volatile Integer versionCode;

    /** Starts on a free port with the data files freshly loaded; returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start() throws IOException {
        if (http != null) throw new IllegalStateException("already started");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        routes.clear();
        media.clear();
        mediaUrl = Pattern.compile(Pattern.quote(baseUrl) + "(media/[^\"\\s?#]+)");
        try {
            socketUrl = socket.start();
            (stv = new StvApi(this, load("stv.json"))).register();
            new UtilityApi(this, load("utility.json")).register();
            (userV4 = new UserV4Api(this, load("userv4.json"))).register();
            new HubApi(this, load("hub.json"), load("voucher.json")).register();
            new ProfileApi(this, userV4, load("profile.json"), load("hub.json")).register();
            new FeedApi(this, load("feed.json"), load("hub.json")).register();
            new IstudioStartApi(this, load("istudio.json")).register();
            new VoucherApi(this, load("voucher.json"), load("hub.json"), userV4).register();
            new WebGameApi(this, load("webgame.json")).register();
            new GameCommentApi(this, load("gamecomment.json"), userV4).register();
            new SignageApi(this, load("signage.json"), userV4).register();
            new MediaApi(this).register();
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
        // No executor: requests are handled one at a time on the server's thread, so the handlers' state
        // needs no locking.
        http.createContext("/", this::dispatch);
        http.start();
        return baseUrl;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        socket.stop();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The socket.io stand-in (game show, comments, notify and signage sockets); data files name it "{socket}". */
    public SocketServer socket() {
        return socket;
    }

    // Test knobs: settings of this instance (not data), so they hold across a stop and start.

    /** Test knob: api/config answers this status and message instead of its result (200 restores it). */
    public void setConfigStatus(int status, String message) {
        configStatus = status;
        configMessage = message == null ? "" : message;
    }

    /** Test knob: the version_code api/config announces, instead of the data file's. */
    public void setVersionCode(int code) {
        versionCode = code;
    }

    /**
     * Test knob: deletes from this run's STV data what an editor could delete on the real server: "section" (a home
     * section, by title), "category", "article" or "channel" (by id), or "programme" (a channel's day plan, by the
     * channel's id); a null id deletes every one of that kind.
     */
    public void delete(String kind, String id) {
        stv.delete(kind, id);
    }

    /** Test knob: the devices the app registered for push messages (v1/home/registerDevice), token → type. */
    public Map<String, String> registeredDevices() {
        return stv.devices();
    }

    /** Test knob: the one-time code the istudio user API last issued for the phone (null when none was). */
    public String lastOtp(String phone) {
        return userV4.lastOtp(phone);
    }

    /** Test knob: how many times the app shared itself (v1/article/share?type=share_app) in this run. */
    public int appShares() {
        return stv.appShares();
    }

    int configStatus() {
        return configStatus;
    }

    String configMessage() {
        return configMessage;
    }

    Integer versionCode() {
        return versionCode;
    }

    /** Adds a route: an exact path ("v1/home/main"), or a prefix ending in "/" ("img/") for every path under it. */
    void route(String path, Route handler) {
        routes.put(path, handler);
    }

    /** A data file from the class path (/standin/NAME), with every "{base}" replaced by this server's base URL and every "{socket}" by the socket server's. */
    JsonObject load(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) throw new IOException("no /standin/" + name + " on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl).replace("{socket}", socketUrl);
            nameMedia(text);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** Notes the media paths (on this server) that the text names. */
    private void nameMedia(String text) {
        Matcher m = mediaUrl.matcher(text);
        while (m.find()) media.add(m.group(1));
    }

    /** Whether the data files or an answer named this media path ("media/live/stv/hd.m3u8"). */
    boolean named(String path) {
        return media.contains(path);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            String path = request.path();
            Route route = routes.get(path);
            if (route == null) {
                String prefix = routes.keySet().stream().filter(k -> k.endsWith("/") && path.startsWith(k))
                        .max((a, b) -> a.length() - b.length()).orElse(null);
                if (prefix != null) {
                    route = routes.get(prefix);
                    request = request.under(prefix);
                }
            }
            reply = route == null ? Reply.notFound(path) : route.handle(request);
            if (reply.contentType().startsWith("application/json")) nameMedia(new String(reply.body(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply = Reply.error(500, "Lỗi máy chủ: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.httpStatus(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** For a manual run: starts the server and prints its base URL; it runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StandInServer().start());
    }
}
