// Stand-in for the Ceres farm data server and the Keycloak sign-in service (neither is available
// here): one HttpServer on 127.0.0.1 (a free port) that computes every answer from its stored state,
// following the app's revision protocol (a partition's HEAD gives its highest revision, a GET the
// entries above the request's x-revision). Initial state: users and accounts from
// /server/data/users.json and accounts.json on the class path, system data from the app's bundled
// src/main/res/raw/systemdata_* (read relative to the working directory), so HEAD on the system
// partition equals the bundled revision.
// Use: CeresServer s = new CeresServer(); then, before the app builds its service clients,
// CeresURL.setServerURL(s.baseUrl()); CeresURL.KEYCLOAK_BASE_URL = s.keycloakUrl(); s.stop() at the end.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CeresServer {

    private static final String REALM = "/realms/main/protocol/openid-connect";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> accessTokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Store system = new Store();
    private final Map<String, Store> accountData = new HashMap<>();
    private final Map<String, Store> templates = new HashMap<>();
    private final Map<String, Store> measures = new HashMap<>();
    private final Set<String> sessionLimited = new HashSet<>();
    private final List<String> logoffs = new ArrayList<>();
    private final List<String> logouts = new ArrayList<>();
    private final List<String> deletedAccounts = new ArrayList<>();
    private JsonObject nextUser;
    private boolean demandUpdate;
    private int syncFailure;

    /**
     * One partition: its entries by id, the tombstones of deleted ones, and its revision, which
     * every change raises.
     */
    private static class Store {
        final Map<String, JsonObject> items = new LinkedHashMap<>();
        final List<JsonObject> deleted = new ArrayList<>();
        long revision;

        void load(JsonArray initial) {
            for (JsonElement e : initial) {
                JsonObject o = e.getAsJsonObject();
                items.put(o.get("id").getAsString(), o);
                revision = Math.max(revision, o.get("revision").getAsLong());
            }
        }

        void put(JsonObject o) {
            o.addProperty("revision", ++revision);
            items.put(o.get("id").getAsString(), o);
        }

        void delete(String id) {
            JsonObject old = items.remove(id);
            JsonObject tombstone = new JsonObject();
            tombstone.addProperty("id", id);
            tombstone.addProperty("entity", old == null ? "Measure" : old.get("entity").getAsString());
            tombstone.addProperty("revision", ++revision);
            deleted.add(tombstone);
        }

        static JsonArray since(Collection<JsonObject> entries, long revision) {
            JsonArray result = new JsonArray();
            entries.stream().filter(o -> o.get("revision").getAsLong() > revision).forEach(result::add);
            return result;
        }
    }

    public CeresServer() throws IOException {
        read(CeresServer.class.getResourceAsStream("/server/data/users.json")).getAsJsonArray()
                .forEach(u -> users.add(u.getAsJsonObject()));
        nextUser = users.get(0);
        for (Map.Entry<String, JsonElement> a : read(CeresServer.class.getResourceAsStream("/server/data/accounts.json"))
                .getAsJsonObject().entrySet()) {
            JsonObject account = a.getValue().getAsJsonObject();
            store(accountData, a.getKey()).load(account.getAsJsonArray("entities"));
            store(templates, a.getKey()).load(account.getAsJsonArray("templates"));
            store(measures, a.getKey()).load(account.getAsJsonArray("measures"));
        }
        for (File f : new File("src/main/res/raw").listFiles((dir, name) -> name.startsWith("systemdata_"))) {
            system.load(read(new FileInputStream(f)).getAsJsonObject().getAsJsonArray("entities"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String keycloakUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + REALM;
    }

    public void stop() {
        http.stop(0);
    }

    /** The user's data as A1 serves it, plus its sign-in "name". */
    public synchronized JsonObject user(String name) {
        return users.stream().filter(u -> u.get("name").getAsString().equals(name)).findFirst().get();
    }

    /** The user who signs in on the next K0 (default: the first user of the data). */
    public synchronized void setNextUser(String name) {
        nextUser = user(name);
    }

    public synchronized void setSessionLimit(String name, boolean limited) {
        if (limited) {
            sessionLimited.add(name);
        } else {
            sessionLimited.remove(name);
        }
    }

    public synchronized void setStatus(String name, int status) {
        user(name).addProperty("status", status);
    }

    /** When set, every /sync/entity/* call answers 426. */
    public synchronized void demandUpdate(boolean demand) {
        demandUpdate = demand;
    }

    /** When non-zero, every /sync/entity/* call answers this status (e.g. 401, 403); 0 ends it. */
    public synchronized void failSync(int status) {
        syncFailure = status;
    }

    /** Tokens of the A2 logoff calls received. */
    public synchronized List<String> logoffs() {
        return new ArrayList<>(logoffs);
    }

    /** Refresh tokens of the K3 logout calls received. */
    public synchronized List<String> logouts() {
        return new ArrayList<>(logouts);
    }

    /** Identity ids of the A3 account deletions received. */
    public synchronized List<String> deletedAccounts() {
        return new ArrayList<>(deletedAccounts);
    }

    public synchronized List<JsonObject> measures(String accountId) {
        return new ArrayList<>(store(measures, accountId).items.values());
    }

    /** Stores a MeasureTO made "on the server"; it gets the partition's next revision. */
    public synchronized void putMeasure(String accountId, JsonObject measure) {
        store(measures, accountId).put(measure);
    }

    public synchronized void deleteMeasure(String accountId, String id) {
        store(measures, accountId).delete(id);
    }

    /** Stores an account EntityTO (with "deleted": true to delete it); it gets the next revision. */
    public synchronized void putEntity(String accountId, JsonObject entity) {
        store(accountData, accountId).put(entity);
    }

    private static Store store(Map<String, Store> stores, String accountId) {
        return stores.computeIfAbsent(accountId, id -> new Store());
    }

    private static JsonElement read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String token = ex.getRequestHeaders().getFirst("Authorization");
        token = token == null ? "" : token.replaceFirst("^Bearer ", "");
        JsonObject user = accessTokens.get(token);
        if (path.startsWith(REALM + "/")) {
            keycloak(ex, path.substring(REALM.length() + 1));
        } else if (!path.startsWith("/sync/")) {
            send(ex, 404, null);
        } else if (user == null) {
            send(ex, 401, null);
        } else if (path.startsWith("/sync/entity/")) {
            entity(ex, path.substring("/sync/entity/".length()), method);
        } else if (path.equals("/sync/authentication/account") && method.equals("GET")) {
            if (sessionLimited.contains(user.get("name").getAsString())) {
                ex.getResponseHeaders().set("x-failure-reason", "session limit");
                send(ex, 403, null);
                return;
            }
            JsonObject info = user.deepCopy();
            info.remove("name");
            send(ex, 200, info);
        } else if (path.equals("/sync/authentication/logoff") && method.equals("POST")) {
            logoffs.add(token);
            send(ex, 204, null);
        } else if (path.startsWith("/sync/authentication/account/") && method.equals("DELETE")) {
            deletedAccounts.add(path.substring("/sync/authentication/account/".length()));
            send(ex, 204, null);
        } else {
            send(ex, 404, null);
        }
    }

    private void entity(HttpExchange ex, String partition, String method) throws IOException {
        if (demandUpdate) {
            send(ex, 426, null);
            return;
        }
        if (syncFailure != 0) {
            send(ex, syncFailure, null);
            return;
        }
        String accountId = ex.getRequestHeaders().getFirst("x-account-id");
        Store store;
        switch (partition) {
            case "system": store = system; break;
            case "account": store = store(accountData, accountId); break;
            case "measuretemplate": store = store(templates, accountId); break;
            case "measure": store = store(measures, accountId); break;
            default: send(ex, 404, null); return;
        }
        switch (method) {
            case "HEAD":
                ex.getResponseHeaders().set("x-revision", String.valueOf(store.revision));
                send(ex, 200, null);
                break;
            case "GET":
                long revision = Long.parseLong(ex.getRequestHeaders().getFirst("x-revision"));
                JsonArray changed = Store.since(store.items.values(), revision);
                if (store == system || partition.equals("account")) {
                    send(ex, 200, changed);
                    break;
                }
                JsonObject page = new JsonObject();
                page.add(partition.equals("measure") ? "measures" : "templates", changed);
                page.add("deleted", Store.since(store.deleted, revision));
                send(ex, 200, page);
                break;
            case "POST":
                store.put(read(ex.getRequestBody()).getAsJsonObject());
                send(ex, 204, null);
                break;
            case "DELETE":
                store.delete(ex.getRequestHeaders().getFirst("x-uid"));
                send(ex, 204, null);
                break;
            default:
                send(ex, 405, null);
        }
    }

    private void keycloak(HttpExchange ex, String endpoint) throws IOException {
        boolean auth = endpoint.equals("auth");
        Map<String, String> form = form(auth ? ex.getRequestURI().getRawQuery()
                : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (auth) {
            String code = UUID.randomUUID().toString();
            codes.put(code, nextUser);
            // Unlike Keycloak, which shows a sign-in page and sends the request's state parameter
            // back with the code, this stub redirects at once with only the code, ignores
            // client_id and credentials, and signs in whichever user nextUser holds.
            ex.getResponseHeaders().set("Location", form.get("redirect_uri") + "?code=" + code);
            send(ex, 302, null);
        } else if (endpoint.equals("token")) {
            // Keycloak also checks client_id and, for a code grant, that redirect_uri matches the
            // one used at auth; this stub reads only grant_type, code and refresh_token, and
            // treats every grant type other than authorization_code as a refresh.
            JsonObject user = "authorization_code".equals(form.get("grant_type"))
                    ? codes.remove(form.get("code")) : refreshTokens.get(form.get("refresh_token"));
            if (user == null) {
                JsonObject error = new JsonObject();
                error.addProperty("error", "invalid_grant");
                send(ex, 400, error);
                return;
            }
            JsonObject tokens = new JsonObject();
            // The access token is a random UUID, not the signed JWT Keycloak issues, and
            // expires_in is never enforced: the token stays valid in accessTokens until the server
            // stops.
            tokens.addProperty("access_token", UUID.randomUUID().toString());
            tokens.addProperty("refresh_token", UUID.randomUUID().toString());
            tokens.addProperty("token_type", "Bearer");
            tokens.addProperty("expires_in", 300);
            accessTokens.put(tokens.get("access_token").getAsString(), user);
            refreshTokens.put(tokens.get("refresh_token").getAsString(), user);
            send(ex, 200, tokens);
        } else if (endpoint.equals("logout")) {
            // Keycloak's logout ends the session, so its refresh token stops working; here the
            // token is only recorded, and it still works at the token endpoint afterwards.
            logouts.add(form.get("refresh_token"));
            send(ex, 204, null);
        } else {
            send(ex, 404, null);
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    private void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (body != null) {
            ex.getResponseHeaders().set("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
