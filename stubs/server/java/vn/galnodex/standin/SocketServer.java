// The project's stand-in for the app's socket.io servers (the game show and its comments, the notify socket, the
// digital-signage socket), which can't be had here: one Socket.IO v4 server (io.socket:socket.io-server on
// Jetty 9.4) on 127.0.0.1 that takes every namespace and every socket.io path. Not part of the app; StandInServer
// starts and stops it. It keeps the connected clients and their rooms, records what each client emits, relays the
// events a chat server relays ("comment") to the clients of the same namespace, and lets a test emit to the clients.
package vn.galnodex.standin;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.EngineIoServerOptions;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class SocketServer {
    /** Hears every event a client emits (on a Jetty thread): its namespace ("/", "/interactive"), socket id, event and first argument as text. */
    public interface Listener {
        void onEvent(String namespace, String socketId, String event, String message);
    }

    /** The game show's event: {type, key, user_id, channel, message, data}; key join_game / out_game moves the client in / out of the channel's room. */
    public static final String EVENT_GAME = "game";
    /** Events the server sends back to every client of the sender's namespace, the sender included, as a chat server does. */
    private final Set<String> relayed = ConcurrentHashMap.newKeySet();

    private final Map<String, SocketIoSocket> clients = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Server jetty;
    private EngineIoServer engineIo;
    private String url;

    public SocketServer() {
        relayed.add("comment");
    }

    /** Starts on a free port of 127.0.0.1; returns its URL "http://127.0.0.1:PORT/" (any path after it names a namespace). */
    public synchronized String start() throws IOException {
        if (jetty != null) throw new IllegalStateException("already started");
        System.setProperty("org.eclipse.jetty.LEVEL", System.getProperty("org.eclipse.jetty.LEVEL", "WARN"));
        engineIo = new EngineIoServer(EngineIoServerOptions.newFromDefault()
                .setAllowedCorsOrigins(EngineIoServerOptions.ALLOWED_CORS_ORIGIN_ALL).setMaxTimeoutThreadPoolSize(4));
        SocketIoServer socketIo = new SocketIoServer(engineIo);
        socketIo.namespace("/").on("connection", args -> connected((SocketIoSocket) args[0]));
        socketIo.namespace(Pattern.compile(".*")).on("connection", args -> connected((SocketIoSocket) args[0]));

        jetty = new Server(new QueuedThreadPool(24, 4));
        ServerConnector connector = new ServerConnector(jetty, 1, 1);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        jetty.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        EngineIoServer engine = engineIo;
        ServletHolder servlet = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engine.handleRequest(request, response);
            }
        });
        servlet.setAsyncSupported(true); // engine.io answers long polls asynchronously
        context.addServlet(servlet, "/*");
        try {
            NativeWebSocketServletContainerInitializer.configure(context, (servletContext, config) ->
                    config.addMapping("/*", (request, response) -> new JettyWebSocketHandler(engine)));
            WebSocketUpgradeFilter.configure(context);
            jetty.setHandler(context);
            jetty.start();
        } catch (Exception e) {
            stop();
            throw new IOException("socket server: " + e, e);
        }
        url = "http://127.0.0.1:" + connector.getLocalPort() + "/";
        return url;
    }

    public synchronized void stop() {
        for (SocketIoSocket socket : clients.values()) {
            try {
                socket.disconnect(true);
            } catch (RuntimeException ignored) {
            }
        }
        clients.clear();
        if (jetty != null) {
            try {
                jetty.stop();
            } catch (Exception ignored) {
            }
        }
        if (engineIo != null) engineIo.shutdown();
        jetty = null;
        engineIo = null;
    }

    /** "http://127.0.0.1:PORT/" while started. */
    public String url() {
        return url;
    }

    /** How many clients are connected now (every namespace). */
    public int clients() {
        return clients.size();
    }

    /** How many clients are connected now to the namespace ("/" for the notify socket, "/interactive"). */
    public int clients(String namespace) {
        int n = 0;
        for (SocketIoSocket socket : clients.values()) {
            if (socket.getNamespace().getName().equals(namespace)) n++;
        }
        return n;
    }

    /** How many connected clients are in the room (a game channel the app joined with join_game, or a room named by a "join" event). */
    public int members(String room) {
        int n = 0;
        for (SocketIoSocket socket : clients.values()) {
            if (roomsOf(socket).contains(room)) n++;
        }
        return n;
    }

    /** What clients emitted on event, first argument of each emission as text (a JSON object as its JSON), oldest first. */
    public List<String> received(String event) {
        List<String> list = received.get(event);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Forgets what clients emitted. */
    public void clearReceived() {
        received.clear();
    }

    /** Sends event to every connected client; a message that is a JSON object goes as an object, other text as a string. */
    public void emit(String event, String message) {
        Object arg = argument(message);
        for (SocketIoSocket socket : clients.values()) socket.send(event, arg);
    }

    /** Sends event to the clients in the room. */
    public void emitToRoom(String room, String event, String message) {
        Object arg = argument(message);
        for (SocketIoSocket socket : clients.values()) {
            if (roomsOf(socket).contains(room)) socket.send(event, arg);
        }
    }

    /** Adds a hearer of every event clients emit (for route classes that answer on the socket). */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** From now on the server sends event back to every client of the sender's namespace ("comment" is relayed from the start). */
    public void relay(String event) {
        relayed.add(event);
    }

    private void connected(SocketIoSocket socket) {
        clients.put(socket.getId(), socket);
        socket.on("disconnect", args -> clients.remove(socket.getId()));
        socket.registerAllEventListener((event, args) -> onEvent(socket, event, args));
    }

    private void onEvent(SocketIoSocket socket, String event, Object[] args) {
        String message = args.length == 0 || args[0] == null ? "" : args[0].toString();
        received.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(message);
        if (EVENT_GAME.equals(event)) {
            JSONObject json = json(message);
            String channel = json == null ? null : json.optString("channel", "");
            if (channel != null && !channel.isEmpty()) {
                if ("join_game".equals(json.optString("key"))) socket.joinRoom(channel);
                if ("out_game".equals(json.optString("key"))) socket.leaveRoom(channel);
            }
        } else if ("join".equals(event) && !message.isEmpty()) {
            socket.joinRoom(message);
        } else if ("leave".equals(event) && !message.isEmpty()) {
            socket.leaveRoom(message);
        }
        if (relayed.contains(event)) {
            SocketIoNamespace namespace = socket.getNamespace();
            for (SocketIoSocket other : clients.values()) {
                if (other.getNamespace() == namespace) other.send(event, args);
            }
        }
        for (Listener listener : listeners) {
            listener.onEvent(socket.getNamespace().getName(), socket.getId(), event, message);
        }
    }

    private static Set<String> roomsOf(SocketIoSocket socket) {
        try {
            return Set.of(socket.getNamespace().getAdapter().listClientRooms(socket));
        } catch (RuntimeException e) {
            return Collections.emptySet();
        }
    }

    private static Object argument(String message) {
        JSONObject json = json(message);
        if (json != null) return json;
        if (message != null && message.trim().startsWith("[")) {
            try {
                return new JSONArray(message);
            } catch (Exception ignored) {
            }
        }
        return message;
    }

    private static JSONObject json(String text) {
        if (text == null || !text.trim().startsWith("{")) return null;
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
