// Replaces the organisation's REST server, a stand-in for a server that can't be had here: every endpoint of the app's
// Retrofit interfaces, answered on the JDK's HTTP server from the in-memory State (seed.json plus what requests change).
// The app reaches it only through its settings (base_url / login_base_url, and the appBaseLink the email lookup gives).
package com.lanteria.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class OrgServer implements HttpHandler {
    public static final int PORT = 8089;
    /** System property holding the running HttpServer, so a second Robolectric sandbox (new class loader) takes it over. */
    private static final String RUNNING = "com.lanteria.stubserver.http";
    /** System property holding the server (of whichever sandbox) that answers on it now. */
    private static final String OWNER = "com.lanteria.stubserver.owner";
    private static final JsonNull NULL = JsonNull.INSTANCE;
    private static final int PUBLIC = 0, USER = 1, ORG = 2, GROUP = 3;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQyp+OFTEMLQkAlztMAQDS5AIAAAAASUVORK5CYII=");
    private static OrgServer instance;

    /** Everything the server knows; replaced by reset(). Requests are handled under this object's lock. */
    public volatile State state;
    /** Every request handled since the last reset, in the order they were answered. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    private final List<Fault> faults = new CopyOnWriteArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();

    /** A request as it reached the server. */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, List<String>> headers;
        /** The HSS-Request-ID the answer carried (the app hands it to Crashlytics). */
        public final String requestId = java.util.UUID.randomUUID().toString();

        Request(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        @Override
        public String toString() { return method + " " + path; }
    }

    /** Starts the server once per JVM (port 8089), loaded with the seed; the sandbox that asks last answers on it. */
    public static synchronized OrgServer get() {
        if (instance == null) {
            instance = new OrgServer();
            instance.reset();
        }
        if (System.getProperties().get(OWNER) != instance) {
            try {
                HttpServer http = (HttpServer) System.getProperties().get(RUNNING);
                if (http == null) {
                    http = HttpServer.create(new InetSocketAddress(PORT), 0);
                    http.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "org-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    http.start();
                    System.getProperties().put(RUNNING, http);
                } else {
                    http.removeContext("/");
                }
                http.createContext("/", instance);
                System.getProperties().put(OWNER, instance);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on port " + PORT, e);
            }
        }
        return instance;
    }

    /** Reloads the seed and forgets tokens, sessions, recorded data, requests and faults. */
    public synchronized void reset() {
        state = State.load();
        requests.clear();
        faults.clear();
    }

    /**
     * For error paths: requests with this method whose path (or path?query) matches the regex are answered with status and
     * {"error": "..."} (still recorded in requests) until clearFaults() or reset(). Status 0: the connection is dropped
     * without an answer, as when the network fails.
     */
    public void fail(String method, String pathRegex, int status) {
        faults.add(new Fault(method, Pattern.compile(pathRegex), status));
    }

    public void clearFaults() {
        faults.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        get();
        System.out.println("Organisation server replacement listening on http://localhost:" + PORT + "/");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    private interface Fn {
        Reply run(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, int level, boolean locked, Fn fn) {}

    private record Fault(String method, Pattern path, int status) {}

    private record Reply(int status, String type, byte[] body, Map<String, String> headers) {}

    private static final class Req {
        final String method, path, host;
        final byte[] raw;
        final Map<String, List<String>> query, headers;
        Matcher m;
        State.User user;
        State.Org org;
        State.Group group;

        Req(String method, String path, String host, Map<String, List<String>> query, Map<String, List<String>> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
        }

        int p(int i) { return Integer.parseInt(m.group(i + 1)); }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String k) { return query.getOrDefault(k, List.of()); }

        int qi(String k, int dflt) {
            try {
                return q(k) == null ? dflt : Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        String header(String k) {
            List<String> v = headers.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String text() { return new String(raw, UTF_8); }

        JsonElement json() { return raw.length == 0 ? NULL : JsonParser.parseString(text()); }

        JsonObject obj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String cookie(String name) {
            for (String line : headers.getOrDefault("Cookie", List.of()))
                for (String c : line.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1].replace("\"", "");
                }
            return null;
        }

        /** Paths the seed gives from the root ("/pages/…", "/img/…") become links to this server. */
        String abs(String url) { return url != null && url.startsWith("/") ? "http://" + host + url : url; }
    }

    private OrgServer() {
        String g1 = "/api/v1/org/{o}/group/{g}", g2 = "/api/v2/org/{o}/group/{g}";
        // login and session
        on("GET", "/email_lookup/", PUBLIC, this::emailLookup);
        on("GET", "/api/v1/org/{o}/mobile_login/info/", PUBLIC, this::mobileLoginInfo);
        on("POST", "/api/v1/org/{o}/mobile_login/token/", PUBLIC, this::createToken);
        on("DELETE", "/api/v1/org/{o}/mobile_login/token/", PUBLIC, this::invalidateToken);
        on("GET", "/api/v1/me/", USER, this::me);
        on("GET", "/api/v1/org/{o}/tos/", ORG, r -> json(200, m("tos", r.org.tos)));
        on("POST", "/api/v1/org/{o}/tos/", ORG, this::acceptTos);
        on("POST", "/api/v1/org/{o}/push/", ORG, this::registerPush);
        on("DELETE", "/api/v1/org/{o}/push/", PUBLIC, this::unregisterPush);
        on("POST", "/api/v1/org/{o}/feedback/android/", ORG, this::feedback);
        on("GET", g1 + "/settings/", GROUP, this::groupSettings);
        on("GET", g1, GROUP, this::publisherConfig);
        // action list
        on("GET", g1 + "/actionable/", GROUP, this::actionList);
        on("DELETE", g1 + "/actionable/{i}/", GROUP, this::dismissCard);
        on("PATCH", g1 + "/actionable/{i}/", GROUP, this::updateCard);
        on("POST", g1 + "/actionable/publish_reminder/", GROUP, this::publishReminders);
        on("POST", g1 + "/actionable/campaign/{i}/subscriptions/", GROUP, this::subscribeCampaignCard);
        on("POST", g1 + "/actionable/new_lead/mail/", GROUP, this::followUpLead);
        // contacts
        on("GET", g2 + "/contact/search/", GROUP, this::searchContacts);
        on("GET", g2 + "/contact/{i}/", GROUP, this::getContact);
        on("PATCH", g2 + "/contact/{i}/", GROUP, this::saveContact);
        on("POST", g2 + "/contact/", GROUP, this::saveContact);
        // mail
        on("GET", g1 + "/email/campaigns/", GROUP, this::campaigns);
        on("GET", g1 + "/email/campaigns/{i}/", GROUP, r -> json(200, campaignJson(r, campaign(r))));
        on("GET", g1 + "/email/campaigns/{i}/campaign-mail/", GROUP, this::campaignMail);
        on("GET", g2 + "/email/campaigns/{i}/subscriptions/", GROUP, this::subscribers);
        on("POST", g2 + "/email/campaigns/{i}/subscriptions/", GROUP, this::addSubscribers);
        on("DELETE", g2 + "/email/campaigns/{i}/subscriptions/{s}", GROUP, this::removeSubscriber);
        on("GET", g1 + "/accounts/grail/", GROUP, this::emailAccount);
        on("POST", g1 + "/accounts/grail/", GROUP, this::createEmailAccount);
        on("POST", g1 + "/email/resend-verify/", GROUP, this::resendVerification);
        on("GET", g1 + "/email/headers/", GROUP, this::emailHeaders);
        on("GET", g1 + "/email/suggested/", GROUP, this::templates);
        on("GET", g1 + "/content/tags/", GROUP, this::templateTags);
        on("GET", g2 + "/email/{i}/settings/signatures/", GROUP, this::signatures);
        on("POST", g1 + "/email/mailrecords/", GROUP, this::sendMail);
        // social content
        on("GET", g1 + "/suggested/", GROUP, this::suggested);
        on("GET", g1 + "/content/", GROUP, this::scheduled);
        on("GET", g1 + "/suggested/{i}/", GROUP, this::suggestedById);
        on("POST", g1 + "/content/", GROUP, this::publish);
        routes.add(new Route("POST", path("/api/v1/org/{o}/content/summarize/"), ORG, false, this::summarize));
        on("POST", "/api/v1/org/{o}/content/summarize/image/", ORG, this::uploadImage);
        // pages of this server: web-login provider, link pages, images
        on("GET", "/sso/{i}/", PUBLIC, this::providerPage);
        routes.add(new Route("GET", Pattern.compile("/pages/([\\w-]+)"), PUBLIC, true, this::page));
        routes.add(new Route("GET", Pattern.compile("/img/[\\w.-]+\\.png"), PUBLIC, true, r -> new Reply(200, "image/png", PNG, Map.of())));
        on("GET", "/media/{i}/[^/]+", PUBLIC, this::media);
    }

    private void on(String method, String path, int level, Fn fn) {
        routes.add(new Route(method, path(path), level, true, fn));
    }

    private static Pattern path(String template) {
        return Pattern.compile(template.replaceAll("\\{\\w+}", "(\\\\d+)"));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        byte[] raw = ex.getRequestBody().readAllBytes();
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod(), full = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
        try {
            String host = headers.containsKey("Host") ? headers.get("Host").get(0) : "localhost:" + PORT;
            Fault fault = faults.stream().filter(f -> f.method.equals(method)
                    && (f.path.matcher(uri.getPath()).matches() || f.path.matcher(full).matches())).findFirst().orElse(null);
            if (fault != null && fault.status == 0) {
                // the connection drops before any answer (the app sees a network failure)
                requests.add(new Request(method, full, headers, new String(raw, UTF_8)));
                ex.close();
                return;
            }
            reply = fault != null ? error(fault.status, "Service unavailable (fault set by the test)")
                    : dispatch(new Req(method, uri.getPath(), host, params(uri.getRawQuery()), headers, raw));
        } catch (Exception e) {
            reply = error(500, e.toString());
        }
        // Recorded once handled, so a test that sees the request also sees what it changed.
        Request recorded = new Request(method, full, headers, new String(raw, UTF_8));
        requests.add(recorded);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("HSS-Request-ID", recorded.requestId);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean empty = reply.body == null || reply.body.length == 0;
        ex.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply dispatch(Req r) throws Exception {
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method.equals(r.method)) continue;
            r.m = m;
            synchronized (this) {
                Reply denied = authorize(r, route.level);
                if (denied != null) return denied;
                if (route.locked) return route.fn.run(r);
            }
            return route.fn.run(r);
        }
        return known ? error(405, "Method not allowed") : error(404, "Not found");
    }

    private Reply authorize(Req r, int level) {
        if (level == PUBLIC) return null;
        r.user = signedIn(r);
        if (r.user == null) return error(401, "Authentication credentials were not provided or have expired.");
        if (level == USER) return null;
        r.org = state.org(r.p(0));
        if (r.org == null) return error(404, "No such organization");
        if (r.user.groups.stream().map(state::group).noneMatch(g -> g != null && g.org == r.org.id))
            return error(403, "You are not a member of this organization");
        if (level == ORG) return null;
        r.group = state.group(r.p(1));
        if (r.group == null || r.group.org != r.org.id) return error(404, "No such group");
        if (!r.user.groups.contains(r.group.id)) return error(403, "You are not a member of this group");
        if (r.user.tosCode != 0) return json(451, m("code", r.user.tosCode, "error", "The terms of service must be accepted"));
        return null;
    }

    /** The user of the X-Hearsay-Mobile-Login token, or else of the hss_usr web session cookie. */
    private State.User signedIn(Req r) {
        String token = r.header("X-Hearsay-Mobile-Login");
        State.Token t = token == null ? null : state.tokens.get(token);
        Integer id = t != null ? Integer.valueOf(t.user) : token == null ? state.sessions.get(r.cookie("hss_usr")) : null;
        return id == null ? null : state.user(id);
    }

    // ---------------------------------------------------------------- login, session, user

    private Reply emailLookup(Req r) {
        String email = r.q("email") == null ? "" : r.q("email").trim().toLowerCase(Locale.ROOT);
        String domain = email.contains("@") ? email.substring(email.lastIndexOf('@') + 1) : "";
        List<Object> out = new ArrayList<>();
        for (State.Org o : state.orgs) {
            if (domain.isEmpty() || !o.domains.contains(domain)) continue;
            List<Object> providers = o.providers.stream()
                    .map(p -> m("type", p.type, "url", "http://" + r.host + "/sso/" + p.id + "/", "id", p.id)).collect(Collectors.toList());
            out.add(m("org_id", o.id, "org_name", o.name, "error", o.error == null ? NULL : m("message", o.error.message, "code", o.error.code), "mdm", o.mdm == null ? NULL : o.mdm,
                    "providers", providers, "app_base_link", "http://" + r.host + "/"));
        }
        return json(200, out);
    }

    private Reply mobileLoginInfo(Req r) {
        State.Org o = state.org(r.p(0));
        return o == null ? error(404, "No such organization") : json(200, m("access_code", o.accessCode));
    }

    /** With auth_code: the user's access code; without: the web-login session cookie. */
    private Reply createToken(Req r) {
        State.Org o = state.org(r.p(0));
        if (o == null) return error(404, "No such organization");
        JsonObject b = r.obj();
        String code = str(b, "auth_code"), email = str(b, "email");
        State.User u;
        if (code != null) {
            if (!o.accessCode) return error(403, "Access code login is not enabled for this organization");
            u = state.users.stream().filter(x -> x.email.equalsIgnoreCase(email == null ? "" : email.trim()) && code.trim().equals(x.accessCode))
                    .findFirst().orElse(null);
            if (u == null) return error(403, "The access code is not valid");
        } else {
            Integer id = state.sessions.get(r.cookie("hss_usr"));
            u = id == null ? null : state.user(id);
            if (u == null) return error(403, "Sign in with your provider first");
        }
        if (u.groups.stream().map(state::group).noneMatch(g -> g != null && g.org == o.id))
            return error(403, "You are not a member of this organization");
        State.Token t = new State.Token();
        t.user = u.id;
        t.org = o.id;
        t.deviceId = str(b, "device_id");
        t.deviceName = str(b, "device_name");
        t.appId = str(b, "app_id");
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, t);
        return json(201, m("login_token", token, "message", "Token created"));
    }

    /** Idempotent: the app sends it while it clears its token, so it may come without one. */
    private Reply invalidateToken(Req r) {
        String token = r.header("X-Hearsay-Mobile-Login");
        boolean removed = token != null && state.tokens.remove(token) != null;
        return json(200, m("message", removed ? "Token invalidated" : "No token to invalidate"));
    }

    private Reply me(Req r) {
        State.Token t = state.tokens.get(String.valueOf(r.header("X-Hearsay-Mobile-Login")));
        boolean allOrgs = "true".equals(r.q("include_all_orgs"));
        List<String> states = r.qs("states");
        List<State.Group> groups = r.user.groups.stream().map(state::group)
                .filter(g -> g != null && (states.isEmpty() || states.contains(g.state)) && (allOrgs || t == null || g.org == t.org))
                .collect(Collectors.toList());
        List<Object> orgs = groups.stream().map(g -> g.org).distinct().map(state::org)
                .map(o -> m("id", o.id, "name", o.name, "logo", r.abs("/img/org-" + o.id + ".png"))).collect(Collectors.toList());
        List<Object> gs = groups.stream().map(g -> m(
                "category", m("index", List.of("local", "brand", "protect").indexOf(g.category), "canonical_name", g.category,
                        "display_name", g.category.substring(0, 1).toUpperCase(Locale.ROOT) + g.category.substring(1)),
                "organization_id", g.org, "id", g.id, "name", g.name, "state", g.state)).collect(Collectors.toList());
        return json(200, m("id", r.user.id, "name", r.user.name, "email", r.user.email, "organization", orgs,
                "language", "en", "timezone", "America/Los_Angeles", "groups", gs));
    }

    private Reply acceptTos(Req r) {
        if (r.user.tosCode == 101) return json(451, m("code", 101, "error", "The terms of service must be accepted on the website"));
        r.user.tosCode = 0;
        state.tosAccepted.add(r.user.id);
        return json(200, m("message", "Terms of service accepted"));
    }

    private Reply registerPush(Req r) {
        JsonObject b = r.obj();
        if (blank(str(b, "platform")) || blank(str(b, "install_id"))) return error(400, "platform and install_id are required");
        state.push.removeIf(p -> p.org == r.org.id && p.installId.equals(str(b, "install_id")));
        State.Push p = new State.Push();
        p.org = r.org.id;
        p.user = r.user.id;
        p.platform = str(b, "platform");
        p.application = str(b, "application");
        p.installId = str(b, "install_id");
        p.deviceId = str(b, "device_id");
        state.push.add(p);
        return json(200, m("message", "Registered"));
    }

    /** Identified by install_id, so it works while the app clears its token (see invalidateToken). */
    private Reply unregisterPush(Req r) {
        String install = str(r.obj(), "install_id");
        boolean removed = state.push.removeIf(p -> p.org == r.p(0) && p.installId.equals(install));
        return json(200, m("message", removed ? "Unregistered" : "Not registered"));
    }

    private Reply feedback(Req r) {
        JsonObject b = r.obj();
        if (blank(str(b, "body"))) return error(400, "The feedback is empty");
        JsonObject record = b.deepCopy();
        record.addProperty("org", r.org.id);
        record.addProperty("user", r.user.id);
        state.feedback.add(record);
        return json(201, m("message", "Thank you for your feedback"));
    }

    private Reply groupSettings(Req r) {
        State.Group g = r.group;
        return json(200, m("action_list_enabled", g.actionListEnabled, "content_force_preapproval", g.contentForcePreapproval,
                "content_preapproval", g.contentPreapproval, "mdm_enforced", g.mdmEnforced, "grail_enabled_mobile", g.grailEnabledMobile,
                "apollo_enabled", g.apolloEnabled));
    }

    private Reply publisherConfig(Req r) {
        State.Group g = r.group;
        List<Object> accounts = assets(g.id).stream().map(a -> m("asset_id", a.id, "photo", r.abs("/img/asset-" + a.id + ".png"),
                "name", a.name, "network", a.network, "capabilities", a.capabilities)).collect(Collectors.toList());
        return json(200, m("accounts", accounts, "current_attestation", g.attestation == null ? NULL
                        : m("attestation_id", g.attestation.attestationId, "attestation_text", g.attestation.attestationText),
                "preapprove_mail_onboarding_signature", g.signatureRequired, "social_mobile_security_timeout", g.securityTimeout,
                "social_mobile_security_type", g.securityType == null ? "disabled" : g.securityType,
                "is_new_social_post_allowed", g.newPostsAllowed));
    }

    // ---------------------------------------------------------------- action list

    private Reply actionList(Req r) {
        List<Object> cards = state.cards.stream()
                .filter(c -> c.group == r.group.id && "open".equals(c.status)
                        && !("connect_mail_account".equals(c.type) && state.mailAccount(c.group) != null))
                .map(c -> cardJson(r, c)).collect(Collectors.toList());
        return json(200, m("meta", m("count", cards.size(), "current_page", 1, "num_pages", 1), "actions", cards));
    }

    private State.Card card(Req r) {
        int id = r.p(2);
        return state.cards.stream().filter(c -> c.group == r.group.id && c.id == id).findFirst().orElse(null);
    }

    private Reply dismissCard(Req r) {
        State.Card c = card(r);
        if (c == null || !"open".equals(c.status)) return error(404, "No such action");
        c.status = "dismissed";
        return json(200, m("item_id", c.id, "status", c.status));
    }

    private Reply updateCard(Req r) {
        State.Card c = card(r);
        if (c == null) return error(404, "No such action");
        String status = str(r.obj(), "status");
        if (!List.of("open", "done", "dismissed").contains(String.valueOf(status))) return error(400, "Unknown status: " + status);
        c.status = status;
        return json(200, m("item_id", c.id, "status", c.status));
    }

    private Reply publishReminders(Req r) {
        JsonElement body = r.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return error(400, "Nothing to schedule");
        List<State.Content> items = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            State.Content c = state.content(intOr(o, "organization_content_id", 0));
            if (c == null || c.org != r.org.id) return error(400, "Unknown content " + o.get("organization_content_id"));
            long when;
            try {
                when = ISO8601Utils.parse(str(o, "publish_on_date"), new ParsePosition(0)).getTime() / 1000;
            } catch (Exception ex) {
                return error(400, "publish_on_date is not an ISO 8601 date: " + str(o, "publish_on_date"));
            }
            if (when <= now()) return error(400, "publish_on_date must be in the future");
            items.add(c);
            times.add(when);
        }
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            State.Content c = items.get(i);
            JsonObject req = new JsonObject();
            req.add("asset_ids", gson.toJsonTree(assets(r.group.id).stream()
                    .filter(a -> a.capabilities.contains("publish") && c.networks.contains(a.network)).map(a -> a.id).collect(Collectors.toList())));
            req.addProperty("message", c.message);
            req.addProperty("organization_content_id", c.id);
            req.addProperty("link", r.abs(c.link));
            req.addProperty("link_title", c.linkTitle);
            req.addProperty("link_summary", c.linkDescription);
            req.addProperty("link_thumbnail_url", r.abs(c.linkThumbnail));
            State.Post p = addPost(r, "scheduled", times.get(i), req);
            c.posts++;
            out.add(m("id", p.id, "organization_content_id", c.id, "publish_on_timestamp", p.publishOn));
        }
        state.cards.stream().filter(c -> c.group == r.group.id && "publish_reminder".equals(c.type) && "open".equals(c.status)
                && items.stream().anyMatch(i -> c.posts.contains(i.id))).forEach(c -> c.status = "done");
        return json(201, m("data", out));
    }

    private Reply subscribeCampaignCard(Req r) {
        int campaign = r.p(2);
        State.Card c = state.cards.stream().filter(x -> x.group == r.group.id && "open".equals(x.status) && x.campaign != null
                && x.campaign.id == campaign).findFirst().orElse(null);
        if (c == null) return error(404, "No such campaign");
        JsonElement ids = r.obj().get("asset_ids");
        List<Integer> assetIds = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) ids.getAsJsonArray().forEach(e -> assetIds.add(e.getAsInt()));
        List<Integer> own = assets(r.group.id).stream().map(a -> a.id).collect(Collectors.toList());
        if (assetIds.isEmpty() || !own.containsAll(assetIds)) return error(400, "Choose accounts of this workspace");
        JsonObject optIn = new JsonObject();
        optIn.addProperty("group", r.group.id);
        optIn.addProperty("user", r.user.id);
        optIn.addProperty("campaign", campaign);
        optIn.add("asset_ids", gson.toJsonTree(assetIds));
        optIn.addProperty("subscribe_date", iso(now()));
        state.campaignOptIns.add(optIn);
        c.status = "done";
        return json(201, m("subscribe_date", iso(now())));
    }

    private Reply followUpLead(Req r) {
        JsonObject b = r.obj();
        String referent = str(b, "referent_id");
        State.Card c = state.cards.stream().filter(x -> x.group == r.group.id && "new_lead".equals(x.type) && "open".equals(x.status)
                && ("lead-" + x.id).equals(referent)).findFirst().orElse(null);
        if (c == null) return error(404, "No such lead");
        List<State.Contact> to = new ArrayList<>();
        JsonElement list = b.get("contacts");
        if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) {
            State.Contact k = state.contact(e.getAsJsonObject().get("contact_id").getAsLong());
            if (k == null || k.group != r.group.id || blank(k.email)) return error(400, "The contact has no email address");
            to.add(k);
        }
        if (to.isEmpty()) return error(400, "No contact to write to");
        for (State.Contact k : to) mail(r, "follow_up", k.email, c.subject, null, null);
        c.status = "done";
        return json(201, m("status", "sent"));
    }

    private Map<String, Object> cardJson(Req r, State.Card c) {
        Map<String, Object> j = m("item_id", c.id, "item_type", c.type, "title", c.title, "create_date", iso(c.created));
        switch (c.type) {
            case "new_lead" -> {
                State.Contact k = state.contact(c.contact);
                State.Asset mail = state.mailAccount(c.group);
                j.put("referent_id", "lead-" + c.id);
                j.put("contact", m("id", k.id, "message", c.leadMessage, "create_date", iso(c.created), "name", k.name(),
                        "email", k.email, "job_title", c.jobTitle));
                j.put("follow_up", m("asset_id", mail == null ? 0 : mail.id, "contact_id", k.id, "display_message", c.message,
                        "subject", c.subject, "organization_id", state.group(c.group).org));
            }
            case "publish_reminder" -> {
                j.put("connected_networks", assets(c.group).stream().filter(a -> a.capabilities.contains("publish") && !"grail".equals(a.network))
                        .map(a -> a.network).distinct().collect(Collectors.toList()));
                j.put("posts", c.posts.stream().map(state::content).filter(x -> x != null).map(x -> postContentJson(r, x))
                        .collect(Collectors.toList()));
            }
            case "campaign" -> {
                State.CardCampaign k = c.campaign;
                State.Content next = k.nextContent == null ? null : state.content(k.nextContent);
                j.put("referent_id", "campaign-" + k.id);
                j.put("organization_id", state.group(c.group).org);
                j.put("campaign", m("id", k.id, "title", k.title, "type", k.type, "has_next_content", next != null,
                        "next_content_date", next == null ? NULL : iso(now() + k.nextInDays * State.DAY), "description", k.description,
                        "campaign_social_networks", k.assets));
                j.put("next_content", next == null ? NULL : postContentJson(r, next));
            }
            case "url" -> {
                j.put("card_text", c.cardText);
                j.put("button_text", c.buttonText);
                j.put("action_url", r.abs(c.actionUrl));
            }
            default -> { }
        }
        return j;
    }

    private Map<String, Object> postContentJson(Req r, State.Content c) {
        return m("link", c.link == null ? NULL : r.abs(c.link), "link_summary_description", orEmpty(c.linkDescription),
                "link_summary_title", orEmpty(c.linkTitle), "link_thumbnail", orEmpty(r.abs(c.linkThumbnail)), "message", c.message,
                "picture", orEmpty(r.abs(c.picture)), "id", c.id, "type", c.type, "networks", c.networks);
    }

    // ---------------------------------------------------------------- contacts

    private Reply searchContacts(Req r) {
        boolean emailOnly = r.qs("contains").contains("email");
        String term = r.q("search") == null ? "" : r.q("search").trim().toLowerCase(Locale.ROOT);
        List<State.Contact> found = state.contacts.stream()
                .filter(c -> c.group == r.group.id && (!emailOnly || !blank(c.email)))
                .filter(c -> term.isEmpty() || (c.name() + " " + orEmpty(c.preferredName) + " " + orEmpty(c.email) + " " + orEmpty(c.phone))
                        .toLowerCase(Locale.ROOT).contains(term))
                .sorted(Comparator.comparing((State.Contact c) -> c.name().toLowerCase(Locale.ROOT)).thenComparing(c -> c.id))
                .collect(Collectors.toList());
        int from = Math.max(0, Math.min(r.qi("cursor", 0), found.size())), to = Math.min(from + 25, found.size());
        Object next = to < found.size() ? Integer.valueOf(to) : NULL;
        String nextLink = next == NULL ? null : "http://" + r.host + r.path + "?" + query(r, "cursor", String.valueOf(to));
        return json(200, m("meta", m("next_link", nextLink == null ? NULL : nextLink, "cursor", next, "total", found.size()),
                "data", found.subList(from, to).stream().map(c -> contactJson(c)).collect(Collectors.toList())));
    }

    private State.Contact groupContact(Req r) {
        State.Contact c = state.contact(r.p(2));
        return c == null || c.group != r.group.id ? null : c;
    }

    private Reply getContact(Req r) {
        State.Contact c = groupContact(r);
        return c == null ? error(404, "No such contact") : json(200, m("data", contactJson(c)));
    }

    /** POST creates, PATCH updates; both take first_name, last_name, preferred_name, phone_number, email, birthday. */
    private Reply saveContact(Req r) {
        boolean create = r.method.equals("POST");
        State.Contact c = create ? new State.Contact() : groupContact(r);
        if (c == null) return error(404, "No such contact");
        JsonObject b = r.obj();
        String first = str(b, "first_name"), last = str(b, "last_name"), email = trimmed(str(b, "email")), birthday = trimmed(str(b, "birthday"));
        if (blank(first)) return error(400, "First name is required");
        if (blank(last)) return error(400, "Last name is required");
        if (email != null && !EMAIL.matcher(email).matches()) return error(400, "Enter a valid email address");
        if (email != null && state.contacts.stream().anyMatch(k -> k != c && k.group == r.group.id && email.equalsIgnoreCase(k.email)))
            return error(400, "A contact with this email address already exists");
        if (birthday != null) try {
            LocalDate.parse(birthday);
        } catch (Exception e) {
            return error(400, "The birthday must be a date (yyyy-MM-dd)");
        }
        c.firstName = first.trim();
        c.lastName = last.trim();
        c.preferredName = trimmed(str(b, "preferred_name"));
        c.phone = trimmed(str(b, "phone_number"));
        c.email = email;
        c.birthday = birthday;
        c.modified = now();
        if (create) {
            c.id = state.newId();
            c.group = r.group.id;
            state.contacts.add(c);
        }
        return json(create ? 201 : 200, m("data", contactJson(c)));
    }

    private State.Contact newContact(Req r, String first, String last, String email) {
        State.Contact c = new State.Contact();
        c.id = state.newId();
        c.group = r.group.id;
        c.firstName = orEmpty(first).trim();
        c.lastName = orEmpty(last).trim();
        c.email = email;
        c.modified = now();
        state.contacts.add(c);
        return c;
    }

    private Map<String, Object> contactJson(State.Contact c) {
        List<Object> ids = new ArrayList<>();
        ids.add(m("identity_type", "hearsay", "service_id", "hs-" + c.id, "contact_id", c.id, "fields", m("hs_name", c.name(),
                "hs_preferred_name", orEmpty(c.preferredName), "hs_birthday", c.birthday, "hs_phone", c.phone, "hs_email", c.email,
                "hs_is_email_unsubscribed", c.unsubscribed)));
        if (c.facebook != null)
            ids.add(m("identity_type", "facebook", "service_id", "fb-" + c.id, "contact_id", c.id, "fields", m("fb_permalink", c.facebook)));
        if (c.twitter != null)
            ids.add(m("identity_type", "twitter", "service_id", "tw-" + c.id, "contact_id", c.id, "fields", m("tw_screen_name", c.twitter)));
        if (c.linkedin != null)
            ids.add(m("identity_type", "linkedin", "service_id", "li-" + c.id, "contact_id", c.id, "fields", m("li_public_profile_url", c.linkedin)));
        return m("contact_id", c.id, "group_id", c.group, "modified_date", iso(c.modified), "identities", ids);
    }

    // ---------------------------------------------------------------- mail

    private State.Campaign campaign(Req r) {
        int id = r.p(2);
        return state.campaigns.stream().filter(c -> c.id == id && c.group == r.group.id).findFirst().orElse(null);
    }

    private Reply campaigns(Req r) {
        List<State.Campaign> all = state.campaigns.stream().filter(c -> c.group == r.group.id && "active".equals(c.state)).collect(Collectors.toList());
        return page(r, all, 10, c -> campaignJson(r, c), false);
    }

    private Object campaignJson(Req r, State.Campaign c) {
        if (c == null) return null;
        return m("image_id", String.valueOf(c.id), "state", c.state, "image_url", orEmpty(r.abs(c.image)), "name", c.name,
                "subscriber_count", state.subscriptions.stream().filter(s -> s.campaign == c.id).count(), "id", c.id, "description", c.description);
    }

    /** status=0 scheduled (still to be sent), status=2 sent; the status follows from the mail's date. */
    private Reply campaignMail(Req r) {
        State.Campaign c = campaign(r);
        if (c == null) return error(404, "No such campaign");
        String status = r.q("status");
        long now = now();
        List<State.CampaignMail> all = state.campaignMail.stream().filter(x -> x.campaign == c.id)
                .filter(x -> status == null || status.equals(x.when > now ? "0" : "2"))
                .sorted(Comparator.comparingLong(x -> x.when)).collect(Collectors.toList());
        return page(r, all, 10, x -> m("organization_content", m("picture", orEmpty(r.abs(x.picture)), "release_time_string", iso(x.when),
                        "grail_message", x.message, "link_summary_description", orEmpty(x.linkDescription), "link_thumbnail", "",
                        "link", orEmpty(r.abs(x.link)), "title", x.title, "subject", x.subject),
                "schedule_date", iso(x.when), "status", x.when > now ? m("index", 0, "canonicalName", "scheduled") : m("index", 2, "canonicalName", "sent")), false);
    }

    private Reply subscribers(Req r) {
        State.Campaign c = campaign(r);
        if (c == null) return error(404, "No such campaign");
        boolean withEmail = r.qs("fields").stream().anyMatch(f -> Arrays.asList(f.split(",")).contains("contact_email"));
        return json(200, m("data", state.subscriptions.stream().filter(s -> s.campaign == c.id)
                .map(s -> m("id", s.id, "contact_id", s.contact, "contact_email", withEmail ? state.contact(s.contact).email : null))
                .collect(Collectors.toList())));
    }

    private Reply addSubscribers(Req r) {
        State.Campaign c = campaign(r);
        if (c == null) return error(404, "No such campaign");
        JsonObject b = r.obj();
        List<State.Contact> contacts = new ArrayList<>();
        for (JsonElement e : array(b, "contact_ids")) {
            State.Contact k = state.contact(e.getAsLong());
            if (k == null || k.group != r.group.id || blank(k.email)) return error(400, "Contact " + e + " has no email address");
            contacts.add(k);
        }
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonElement e : array(b, "new_contacts")) {
            String email = trimmed(str(e.getAsJsonObject(), "email"));
            if (email == null || !EMAIL.matcher(email).matches()) return error(400, "Enter a valid email address");
            fresh.add(e.getAsJsonObject());
        }
        if (contacts.isEmpty() && fresh.isEmpty()) return error(400, "No one to subscribe");
        List<JsonObject> unknown = new ArrayList<>();
        for (JsonObject n : fresh) {
            String email = str(n, "email").trim();
            state.contacts.stream().filter(x -> x.group == r.group.id && email.equalsIgnoreCase(x.email)).findFirst()
                    .ifPresentOrElse(contacts::add, () -> unknown.add(n));
        }
        for (State.Contact k : contacts)
            if (k.unsubscribed) return error(400, k.name() + " has unsubscribed from email");
        for (JsonObject n : unknown) contacts.add(newContact(r, str(n, "first_name"), str(n, "last_name"), str(n, "email").trim()));
        List<Object> out = new ArrayList<>();
        for (State.Contact k : contacts) {
            State.Subscription s = state.subscriptions.stream().filter(x -> x.campaign == c.id && x.contact == k.id).findFirst().orElse(null);
            if (s == null) {
                s = new State.Subscription();
                s.id = state.newId();
                s.campaign = c.id;
                s.contact = k.id;
                state.subscriptions.add(s);
            }
            out.add(m("id", s.id, "contact_id", s.contact));
        }
        return json(201, out);
    }

    private Reply removeSubscriber(Req r) {
        State.Campaign c = campaign(r);
        long id = Long.parseLong(r.m.group(4));
        if (c == null || !state.subscriptions.removeIf(s -> s.id == id && s.campaign == c.id)) return error(404, "No such subscription");
        return new Reply(204, null, null, Map.of());
    }

    private Reply emailAccount(Req r) {
        State.Asset a = state.mailAccount(r.group.id);
        return a == null ? new Reply(204, null, null, Map.of()) : json(200, accountJson(r, a));
    }

    private Map<String, Object> accountJson(Req r, State.Asset a) {
        return m("asset_id", a.id, "permalink", "mailto:" + a.email, "photo", r.abs("/img/asset-" + a.id + ".png"), "service_id", a.email,
                "group_id", String.valueOf(a.group), "id", a.id, "name", a.name, "verified", a.verified);
    }

    private Reply createEmailAccount(Req r) {
        JsonObject b = r.obj();
        String email = trimmed(str(b, "service_id")), name = trimmed(str(b, "name"));
        if (email == null || !EMAIL.matcher(email).matches()) return error(400, "Enter a valid email address");
        if (name == null) return error(400, "A display name is required");
        if (state.mailAccount(r.group.id) != null) return error(400, "This workspace already has an email account");
        State.Asset a = new State.Asset();
        a.id = state.newId();
        a.group = r.group.id;
        a.network = "grail";
        a.name = name;
        a.email = email;
        a.capabilities = new ArrayList<>(List.of("publish"));
        state.assets.add(a);
        mail(r, "verification", email, "Verify your email address", null, null);
        return json(201, accountJson(r, a));
    }

    private Reply resendVerification(Req r) {
        int id = intOr(r.obj(), "id", -1);
        State.Asset a = state.mailAccount(r.group.id);
        if (a == null || a.id != id) return error(404, "No such email account");
        if (a.verified) return error(400, "This email address is already verified");
        mail(r, "verification", a.email, "Verify your email address", null, null);
        return json(200, m("message", "Verification email sent"));
    }

    private Reply emailHeaders(Req r) {
        boolean active = "active".equals(r.q("status"));
        return json(200, state.headers.stream().filter(h -> h.org == r.org.id && (!active || h.active))
                .map(h -> m("id", h.id, "name", h.name, "active", h.active, "url", r.abs("/img/header-" + h.id + ".png"),
                        "height", h.height, "width", h.width)).collect(Collectors.toList()));
    }

    private Reply templates(Req r) {
        String tag = r.q("tag_ids");
        List<State.Template> all = state.templates.stream()
                .filter(t -> t.org == r.org.id && (blank(tag) || t.tags.contains(Integer.parseInt(tag)))).collect(Collectors.toList());
        return page(r, all, 20, t -> m("id", t.id, "title", t.title, "subject", t.subject, "message", t.message, "grail_message", t.message,
                "link_summary_title", orEmpty(t.linkTitle), "link_summary_description", orEmpty(t.linkDescription), "link", orEmpty(r.abs(t.link)),
                "link_thumbnail", NULL, "picture", t.picture == null ? NULL : r.abs(t.picture),
                "mail_template_ids", t.headers.stream().map(String::valueOf).collect(Collectors.toList())), true);
    }

    private Reply templateTags(Req r) {
        List<Object> tags = state.tags.stream().filter(t -> t.org == r.org.id).map(t -> m("id", t.id, "tag", t.name, "count",
                state.templates.stream().filter(x -> x.tags.contains(t.id)).count())).collect(Collectors.toList());
        return json(200, m("meta", m("count", tags.size(), "current_page", 1, "num_pages", 1), "data", tags));
    }

    private Reply signatures(Req r) {
        int id = r.p(2);
        State.Asset a = state.assets.stream().filter(x -> x.id == id && x.group == r.group.id && "grail".equals(x.network)).findFirst().orElse(null);
        if (a == null) return error(404, "No such email account");
        return json(200, m("last_approved", m("id", a.signatureId == null ? NULL : a.signatureId, "signature", a.signature == null ? NULL : a.signature)));
    }

    private Reply sendMail(Req r) {
        JsonElement body = r.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) return error(400, "Nothing to send");
        State.Asset account = state.mailAccount(r.group.id);
        if (account == null || !account.verified) return error(400, "Connect and verify your email account before sending email");
        List<Runnable> sends = new ArrayList<>();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int tid = intOr(o, "organization_content_id", 0);
            State.Template t = state.templates.stream().filter(x -> x.id == tid && x.org == r.org.id).findFirst().orElse(null);
            if (t == null) return error(400, "Unknown template " + tid);
            Integer header = o.has("mail_template_id") && !o.get("mail_template_id").isJsonNull() ? o.get("mail_template_id").getAsInt() : null;
            if (header != null && state.headers.stream().noneMatch(h -> h.id == header && h.org == r.org.id && h.active))
                return error(400, "Unknown email header " + header);
            List<State.Contact> to = new ArrayList<>();
            for (JsonElement id : array(o, "contact_ids")) {
                State.Contact k = state.contact(id.getAsLong());
                if (k == null || k.group != r.group.id || blank(k.email)) return error(400, "Contact " + id + " has no email address");
                if (k.unsubscribed) return error(400, k.name() + " has unsubscribed from email");
                to.add(k);
            }
            List<JsonObject> fresh = new ArrayList<>();
            for (JsonElement n : array(o, "new_contacts")) {
                String email = trimmed(str(n.getAsJsonObject(), "email"));
                if (email == null || !EMAIL.matcher(email).matches()) return error(400, "Enter a valid email address");
                fresh.add(n.getAsJsonObject());
            }
            if (to.isEmpty() && fresh.isEmpty()) return error(400, "Add at least one recipient");
            sends.add(() -> {
                for (JsonObject n : fresh) {
                    State.Contact k = newContact(r, str(n, "first_name"), str(n, "last_name"), str(n, "email").trim());
                    k.phone = trimmed(str(n, "phone_number"));
                    to.add(k);
                }
                for (State.Contact k : to) {
                    mail(r, "template", k.email, t.subject, t.id, header);
                    out.add(m("contact_id", k.id, "email", k.email, "organization_content_id", t.id));
                }
            });
        }
        sends.forEach(Runnable::run);
        return json(201, m("data", out));
    }

    private void mail(Req r, String kind, String to, String subject, Integer template, Integer header) {
        State.Mail mail = new State.Mail();
        mail.kind = kind;
        mail.group = r.group.id;
        mail.user = r.user.id;
        mail.to = to;
        mail.subject = subject;
        mail.template = template;
        mail.header = header;
        state.outbox.add(mail);
    }

    // ---------------------------------------------------------------- social content

    private Reply suggested(Req r) {
        List<State.Content> all = state.content.stream().filter(c -> c.org == r.org.id && live(c)).collect(Collectors.toList());
        all = filter(r, all, c -> c.type, c -> c.networks, c -> c.message + " " + orEmpty(c.linkTitle));
        Comparator<State.Content> order = "successful".equals(r.q("order"))
                ? Comparator.comparingInt((State.Content c) -> -c.engagements) : Comparator.comparingLong((State.Content c) -> -c.released);
        all.sort(order);
        return contentPage(r, all.stream().map(c -> contentJson(r, c)).collect(Collectors.toList()));
    }

    private Reply scheduled(Req r) {
        if (!"scheduled".equals(r.q("category"))) return error(400, "Unsupported category: " + r.q("category"));
        long now = now();
        List<State.Post> all = state.posts.stream().filter(p -> p.group == r.group.id && "scheduled".equals(p.status) && p.publishOn > now)
                .sorted(Comparator.comparingLong(p -> p.publishOn)).collect(Collectors.toList());
        List<Map<String, Object>> json = all.stream().map(p -> postJson(r, p)).collect(Collectors.toList());
        json = filter(r, json, j -> (String) j.get("type"), j -> castList(j.get("networks")), j -> (String) j.get("message"));
        return contentPage(r, new ArrayList<>(json));
    }

    private Reply suggestedById(Req r) {
        State.Content c = state.content(r.p(2));
        if (c == null || c.org != r.org.id || !live(c)) return error(404, "No such content");
        return json(200, m("meta", contentMeta(r, 1, 1), "data", contentJson(r, c)));
    }

    /** search_term, content_types and network_types as the post library sends them. */
    private <T> List<T> filter(Req r, List<T> all, Function<T, String> type,
                               Function<T, List<String>> networks, Function<T, String> text) {
        String term = r.q("search_term") == null ? "" : r.q("search_term").trim().toLowerCase(Locale.ROOT);
        List<String> types = r.qs("content_types"), nets = r.qs("network_types");
        return all.stream().filter(x -> term.isEmpty() || text.apply(x).toLowerCase(Locale.ROOT).contains(term))
                .filter(x -> types.isEmpty() || types.contains(type.apply(x)))
                .filter(x -> nets.isEmpty() || networks.apply(x).stream().anyMatch(nets::contains))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private Reply contentPage(Req r, List<Object> all) {
        int size = Math.max(1, Math.min(100, r.qi("page_size", 25))), page = Math.max(1, r.qi("page", 1));
        int pages = (all.size() + size - 1) / size, from = Math.min(all.size(), (page - 1) * size);
        return json(200, m("meta", contentMeta(r, page, pages), "data", all.subList(from, Math.min(all.size(), from + size))));
    }

    private Map<String, Object> contentMeta(Req r, int page, int pages) {
        Map<String, String> names = Map.of("facebook", "Facebook", "linkedin", "LinkedIn", "twitter", "Twitter", "instagram", "Instagram",
                "poly", "Sites", "google_my_business", "Google My Business");
        List<Object> types = assets(r.group.id).stream().filter(a -> a.capabilities.contains("publish") && names.containsKey(a.network))
                .map(a -> a.network).distinct().map(n -> m("canonical_name", n, "display_name", names.get(n))).collect(Collectors.toList());
        Map<String, Object> peaks = new LinkedHashMap<>();
        LocalDate today = LocalDate.now(ZoneOffset.UTC), monday = today.with(DayOfWeek.MONDAY);
        r.group.peakHours.forEach((network, hour) -> {
            Map<String, Long> perDay = new LinkedHashMap<>();
            for (int d = 1; d <= 7; d++) perDay.put(String.valueOf(d), monday.plusDays(d - 1).atTime(hour, 0).toEpochSecond(ZoneOffset.UTC));
            peaks.put(network, m("peak_time_this_week", hour, "peak_time_per_day_utc", perDay,
                    "peak_time_today_utc", today.atTime(hour, 0).toEpochSecond(ZoneOffset.UTC)));
        });
        return m("page", page, "total_pages", pages, "network_types", types, "peak_times", peaks);
    }

    private Map<String, Object> contentJson(Req r, State.Content c) {
        return m("id", c.id, "message", c.message, "posts", c.posts, "picture", orEmpty(r.abs(c.picture)), "link", c.link == null ? NULL : r.abs(c.link),
                "link_summary_title", orEmpty(c.linkTitle), "link_summary_description", orEmpty(c.linkDescription),
                "link_thumbnail", orEmpty(r.abs(c.linkThumbnail)), "engagements", c.engagements, "release_date", c.released,
                "recommend_to", c.networks, "expiration_date", c.expires == null ? NULL : String.valueOf(c.expires),
                "modification_rule", c.modificationRule, "picture_id", c.pictureId, "request_approval", false, "use_suggested_times", false,
                "type", c.type, "networks", c.networks);
    }

    /** A post the user published or scheduled, in the shape of content. */
    private Map<String, Object> postJson(Req r, State.Post p) {
        JsonObject q = p.request;
        List<String> networks = array(q, "asset_ids").stream().map(id -> state.assets.stream().filter(a -> a.id == id.getAsInt()).findFirst())
                .filter(Optional::isPresent).map(a -> a.get().network).distinct().collect(Collectors.toList());
        int file = intOr(q, "downloadable_file_id", 0);
        State.Content origin = state.content(intOr(q, "organization_content_id", 0));
        String picture = state.uploads.stream().filter(u -> u.id == file).map(u -> r.abs("/media/" + u.id + "/" + u.name)).findFirst()
                .orElse(origin != null && origin.pictureId == file && file != 0 ? orEmpty(r.abs(origin.picture)) : "");
        String link = str(q, "link");
        return m("id", p.id, "message", orEmpty(str(q, "message")), "posts", 0, "picture", picture, "link", link == null ? NULL : link,
                "link_summary_title", orEmpty(str(q, "link_title")), "link_summary_description", orEmpty(str(q, "link_summary")),
                "link_thumbnail", orEmpty(str(q, "link_thumbnail_url")), "engagements", 0, "release_date", NULL, "publish_on_timestamp", p.publishOn,
                "recommend_to", networks, "expiration_date", NULL, "modification_rule", 0, "picture_id", file,
                "request_approval", "pending_approval".equals(p.status), "use_suggested_times", bool(q, "use_recommended_times"),
                "type", !picture.isEmpty() ? "picture" : link != null ? "link" : "message", "networks", networks);
    }

    /** 296: suggested content that must be changed was not; 298: flagged terms (unless approval is asked for). */
    private Reply publish(Req r) {
        JsonObject b = r.obj();
        String message = orEmpty(str(b, "message"));
        List<Integer> assetIds = new ArrayList<>();
        array(b, "asset_ids").forEach(e -> assetIds.add(e.getAsInt()));
        if (assetIds.isEmpty()) return error(400, "Choose at least one account");
        for (int id : assetIds)
            if (assets(r.group.id).stream().noneMatch(a -> a.id == id && a.capabilities.contains("publish") && !"grail".equals(a.network)))
                return error(400, "Account " + id + " can't publish in this workspace");
        if (message.isBlank() && blank(str(b, "link")) && intOr(b, "downloadable_file_id", 0) == 0) return error(400, "The post is empty");
        Long when = b.has("publish_on_timestamp") && !b.get("publish_on_timestamp").isJsonNull() ? b.get("publish_on_timestamp").getAsLong() : null;
        if (when != null && when < now() - 60) return error(400, "Pick a time in the future");
        int contentId = intOr(b, "organization_content_id", 0);
        State.Content origin = contentId == 0 ? null : state.content(contentId);
        if (contentId != 0 && (origin == null || origin.org != r.org.id)) return error(400, "Unknown content " + contentId);
        Map<String, Object> none = m("id", 0, "message", "", "url", "");
        if (origin != null && origin.modificationRule == 2 && message.trim().equals(origin.message.trim()))
            return json(296, m("data", none, "meta", m("infractions", Map.of())));
        if (origin != null && origin.modificationRule == 1 && !message.trim().equals(origin.message.trim()))
            return error(400, "This post can't be changed");
        boolean approval = bool(b, "request_pre_approval") || r.group.contentForcePreapproval;
        if (!approval) {
            List<String> found = new ArrayList<>();
            for (String term : r.org.flaggedTerms) {
                Matcher m = Pattern.compile("\\b" + Pattern.quote(term) + "\\b", Pattern.CASE_INSENSITIVE).matcher(message);
                while (m.find()) if (!found.contains(m.group())) found.add(m.group());
            }
            if (!found.isEmpty()) return json(298, m("data", none, "meta", m("infractions", m("message", found))));
        }
        State.Post p = addPost(r, approval ? "pending_approval" : when != null ? "scheduled" : "published", when, b.deepCopy());
        if (origin != null) origin.posts++;
        String text = approval ? "Your post was sent for approval." : when != null ? "Your post is scheduled." : "Your post was published.";
        return json(201, m("data", m("id", p.id, "message", text, "url", "http://" + r.host + "/posts/" + p.id), "meta", m("infractions", Map.of())));
    }

    private State.Post addPost(Req r, String status, Long publishOn, JsonObject request) {
        State.Post p = new State.Post();
        p.id = state.newId();
        p.group = r.group.id;
        p.user = r.user.id;
        p.status = status;
        p.publishOn = publishOn;
        p.request = request;
        state.posts.add(p);
        return p;
    }

    /** Reads the linked page for real (outside the lock: it may be one of this server's own pages). */
    private Reply summarize(Req r) {
        String url = params(r.text()).getOrDefault("url", List.of("")).get(0).trim();
        if (!url.matches("(?i)https?://\\S+")) return error(400, "Enter a valid link");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(5000);
            c.setRequestProperty("Accept", "text/html");
            if (c.getResponseCode() != 200 || !String.valueOf(c.getContentType()).contains("html"))
                return error(400, "That page can't be summarized");
            String html;
            try (InputStream in = c.getInputStream()) {
                html = new String(in.readNBytes(1 << 20), UTF_8);
            }
            String finalUrl = c.getURL().toString();
            Map<String, String> meta = new LinkedHashMap<>();
            Matcher tag = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
            while (tag.find()) {
                String key = attr(tag.group(), "property") != null ? attr(tag.group(), "property") : attr(tag.group(), "name");
                if (key != null && attr(tag.group(), "content") != null) meta.putIfAbsent(key.toLowerCase(Locale.ROOT), unescape(attr(tag.group(), "content")));
            }
            Matcher title = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
            String t = meta.getOrDefault("og:title", title.find() ? unescape(title.group(1).trim()) : null);
            String image = meta.get("og:image");
            return json(200, m("title", t, "url", meta.getOrDefault("og:url", finalUrl),
                    "summary", meta.getOrDefault("og:description", meta.get("description")),
                    "images", image == null ? List.of() : List.of(new URL(new URL(finalUrl), image).toString())));
        } catch (IOException e) {
            return error(400, "That page can't be reached");
        }
    }

    /** multipart part "image_upload": stored, and served at the url answered. */
    private Reply uploadImage(Req r) {
        String type = String.valueOf(r.header("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !bm.find()) return json(400, m("message", "Send the image as multipart/form-data"));
        String body = new String(r.raw, ISO_8859_1), delimiter = "--" + bm.group(1);
        for (String part : body.split(Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            if (!head.matches("(?is).*content-disposition:[^\r\n]*name=\"image_upload\".*")) continue;
            byte[] bytes = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
            if (!isImage(bytes)) return json(400, m("message", "The file is not an image"));
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            State.Upload u = new State.Upload();
            u.id = state.newId();
            u.name = URLEncoder.encode(name.find() && !name.group(1).isEmpty() ? name.group(1) : "image.png", UTF_8);
            u.contentType = ct.find() ? ct.group(1) : "application/octet-stream";
            u.bytes = bytes;
            state.uploads.add(u);
            return json(201, m("picture_file", u.id, "url", r.abs("/media/" + u.id + "/" + u.name)));
        }
        return json(400, m("message", "No image_upload part"));
    }

    private static boolean isImage(byte[] b) {
        String head = new String(b, 0, Math.min(b.length, 12), ISO_8859_1);
        return head.startsWith("\u0089PNG") || head.startsWith("\u00ff\u00d8\u00ff") || head.startsWith("GIF8")
                || (head.startsWith("RIFF") && head.endsWith("WEBP"));
    }

    // ---------------------------------------------------------------- pages of this server

    /**
     * The web-login provider. A form; with email= (a member of the org) it signs in and sets the hss_usr session cookie.
     * A provider with http_auth asks for HTTP Basic credentials instead (email and the user's password).
     */
    private Reply providerPage(Req r) {
        int id = r.p(0);
        State.Org org = state.orgs.stream().filter(o -> o.providers.stream().anyMatch(p -> p.id == id)).findFirst().orElse(null);
        if (org == null) return html(404, "Not found", "<p>No such sign-in provider.</p>", Map.of());
        State.Provider provider = org.providers.stream().filter(p -> p.id == id).findFirst().get();
        String email = r.q("email"), password = null, auth = r.header("Authorization");
        if (provider.httpAuth) {
            String[] basic = auth != null && auth.startsWith("Basic ")
                    ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), UTF_8).split(":", 2) : null;
            email = basic == null || basic.length < 2 ? null : basic[0];
            password = basic == null || basic.length < 2 ? null : basic[1];
        }
        String name = email == null ? "" : email.trim(), pass = password;
        State.User u = state.users.stream().filter(x -> x.email.equalsIgnoreCase(name) && (!provider.httpAuth || x.password != null && x.password.equals(pass)))
                .filter(x -> x.groups.stream().map(state::group).anyMatch(g -> g != null && g.org == org.id)).findFirst().orElse(null);
        if (u != null) {
            String session = UUID.randomUUID().toString().replace("-", "");
            state.sessions.put(session, u.id);
            return html(200, "Signed in", "<p>Signed in as " + esc(u.name) + ".</p>", Map.of("Set-Cookie", "hss_usr=" + session + "; Path=/"));
        }
        String title = "Sign in to " + org.name + " (" + provider.type + ")";
        if (provider.httpAuth) return html(401, title, "<p>Sign-in required.</p>", Map.of("WWW-Authenticate", "Basic realm=\"" + org.name + "\""));
        return html(email == null ? 200 : 403, title, (email == null ? "" : "<p>" + esc(email) + " can't sign in to " + esc(org.name) + ".</p>")
                + "<form method=\"get\"><input type=\"hidden\" name=\"organization_id\" value=\"" + org.id + "\">"
                + "<input type=\"email\" name=\"email\" placeholder=\"Email\"><button type=\"submit\">Sign in</button></form>", Map.of());
    }

    private Reply page(Req r) {
        String slug = r.m.group(1);
        State.Page p = state.pages.stream().filter(x -> x.slug.equals(slug)).findFirst().orElse(null);
        if (p == null) return html(404, "Not found", "<p>No such page.</p>", Map.of());
        String head = "<meta property=\"og:title\" content=\"" + esc(p.title) + "\"><meta property=\"og:description\" content=\""
                + esc(p.description) + "\"><meta name=\"description\" content=\"" + esc(p.description) + "\">"
                + (p.image == null ? "" : "<meta property=\"og:image\" content=\"" + esc(r.abs(p.image)) + "\">");
        return html(200, p.title, "<h1>" + esc(p.title) + "</h1><p>" + esc(p.description) + "</p>", Map.of(), head);
    }

    private Reply media(Req r) {
        int id = r.p(0);
        State.Upload u = state.uploads.stream().filter(x -> x.id == id).findFirst().orElse(null);
        return u == null ? error(404, "Not found") : new Reply(200, u.contentType, u.bytes, Map.of());
    }

    // ---------------------------------------------------------------- helpers

    private List<State.Asset> assets(int group) {
        return state.assets.stream().filter(a -> a.group == group).collect(Collectors.toList());
    }

    private static boolean live(State.Content c) { return c.expires == null || c.expires > now(); }

    /** Numbered pages: meta {count, current_page, num_pages} or, for templates, {count, page, total_pages, total}. */
    private <T> Reply page(Req r, List<T> all, int size, Function<T, Object> json, boolean templateMeta) {
        int page = Math.max(1, r.qi("page", 1)), pages = (all.size() + size - 1) / size, from = Math.min(all.size(), (page - 1) * size);
        List<Object> data = all.subList(from, Math.min(all.size(), from + size)).stream().map(json).collect(Collectors.toList());
        Map<String, Object> meta = templateMeta ? m("count", data.size(), "page", page, "total_pages", pages, "total", all.size())
                : m("count", all.size(), "current_page", page, "num_pages", pages);
        return json(200, m("meta", meta, "data", data));
    }

    private Reply json(int status, Object body) {
        if (body == null) return error(404, "Not found");
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8), Map.of());
    }

    private Reply error(int status, String message) { return json(status, m("error", message)); }

    private static Reply html(int status, String title, String body, Map<String, String> headers, String... head) {
        String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>" + String.join("", head)
                + "</head><body>" + body + "</body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(UTF_8), headers);
    }

    /** An ordered map of the pairs given, leaving out Java nulls (JsonNull stays, as an explicit null). */
    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, List<String>> params(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            out.computeIfAbsent(URLDecoder.decode(kv[0], UTF_8), k -> new ArrayList<>()).add(kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return out;
    }

    private static String query(Req r, String key, String value) {
        Map<String, List<String>> q = new LinkedHashMap<>(r.query);
        q.put(key, List.of(value));
        return q.entrySet().stream().flatMap(e -> e.getValue().stream().map(v -> URLEncoder.encode(e.getKey(), UTF_8) + "=" + URLEncoder.encode(v, UTF_8)))
                .collect(Collectors.joining("&"));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOr(JsonObject o, String k, int dflt) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static List<JsonElement> array(JsonObject o, String k) {
        JsonElement e = o.get(k);
        List<JsonElement> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) ((JsonArray) e).forEach(out::add);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<String> castList(Object o) { return (List<String>) o; }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static String trimmed(String s) { return blank(s) ? null : s.trim(); }

    private static String orEmpty(String s) { return s == null ? "" : s; }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String iso(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)')", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3)) : null;
    }

    private static String esc(String s) {
        return orEmpty(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
