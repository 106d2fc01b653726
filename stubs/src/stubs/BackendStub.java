package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend REST API and its OIDC token service, on loopback. It keeps all state in
 * memory: what earlier calls created is what later calls read. The API is served at
 * {@link #apiBaseUrl()}, the token service at {@link #stsUrl()} (see {@link SignInStub}).
 * Start it with {@code start(port)} (0 = any free port) or {@code java -cp ... stubs.BackendStub [port]}.
 */
public final class BackendStub {
    // Application error codes that the app's NetworkErrorMapper reads from "errorCode".
    static final int NOT_ALLOWED = 0x10300;
    static final int INPUT_INVALID = 0x1000000;
    static final int NO_SUCH_PATH = 0x3010000;
    static final int NO_SUCH_ENTITY = 0x3020000;
    static final int PAYMENT_METHOD_NOT_FOUND = 0x3038007;
    static final int USER_BLOCKED = 0x4020200; // as the SDK's tracker creation (CreateTrackerCallback) reads it
    static final int PAYMENT_METHOD_REJECTED = 0x4020300;
    static final int PROMO_CODE_UNKNOWN = 0x4020101;
    static final int PROMO_CODE_ONCE_PER_ACCOUNT = 0x4020102;
    static final int INVALID_PHONE_NUMBER = 0x4020502;
    static final int RECENT_JOURNEY = 0x4040201;
    static final int SERVER_ERROR = 0x5000000;

    private static final DateTimeFormatter TIME =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String BE_OUT_COUNTDOWN = "PT2M";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Catalog catalog = new Catalog();
    private final SignInStub signIn = new SignInStub();
    private final BillingStub billing = new BillingStub();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> userIdByLogin = new HashMap<>();
    private final Map<String, String> languageByLogin = new HashMap<>();
    private final Map<String, JsonObject> trackers = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, User> motionUploadOwners = new HashMap<>();
    private volatile String minimumSdkVersion;

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dzalririx.apiBaseUrl=" + stub.apiBaseUrl() + " -Dzalririx.stsUrl=" + stub.stsUrl());
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        routes();
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://HOST:PORT/ on the loopback address that the server listens on. */
    public String apiBaseUrl() {
        InetAddress host = server.getAddress().getAddress();
        String name = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
        return "http://" + name + ":" + port() + "/";
    }

    public String stsUrl() {
        return apiBaseUrl() + "oauth2/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code that the SMS or email to the destination carried: what the user reads on the phone. */
    public synchronized String lastOtpSentTo(String destination) {
        return signIn.lastMessageTo(destination);
    }

    /** The oldest SDK version (x.y) that the service still serves; null: every version. */
    public void setMinimumSdkVersion(String version) {
        minimumSdkVersion = version;
    }

    /** Whether the SDK version in the User-Agent ("ZalririxSdk/x.y") is below the minimum; a client that names none is. */
    private boolean belowMinimumSdkVersion(String userAgent) {
        String minimum = minimumSdkVersion;
        if (minimum == null) return false;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("ZalririxSdk/([0-9.]+)").matcher(userAgent == null ? "" : userAgent);
        if (!m.find()) return true;
        String[] have = m.group(1).split("\\."), need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i]) : 0, b = i < need.length ? Integer.parseInt(need[i]) : 0;
            if (a != b) return a < b;
        }
        return false;
    }

    /** Customer-care requests that the user signed in as the phone number or email sent, as received. */
    public synchronized List<JsonObject> customerCareRequestsOf(String login) {
        User user = users.get(userIdByLogin.get(login));
        return user == null ? List.of() : List.copyOf(user.careRequests);
    }

    /** Telemetry events that the app signed in as the phone number or email uploaded, as received. */
    public synchronized List<JsonObject> telemetryOf(String login) {
        User user = users.get(userIdByLogin.get(login));
        List<JsonObject> events = new ArrayList<>();
        if (user != null) user.telemetry.forEach(event -> events.add(event.getAsJsonObject()));
        return events;
    }

    /** Lets the payment providers' stand-in accept payments (it refuses them until then). */
    public synchronized void authorisePayments(boolean authorised) {
        billing.authorise(authorised);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // Token service (sign-in stand-in, see SignInStub)
        on("POST", "oauth2/token", false, this::token);
        on("POST", "oauth2/revoke", false, r -> {
            signIn.revoke(r.form("token"));
            return new JsonObject();
        });

        // Login, OTP and login methods
        on("POST", "v1/login/otps", false, this::requestLoginOtp);
        on("POST", "v1/verification/otps", false, r -> {
            String email = str(r.body(), "otpDestination");
            if (email == null || !email.contains("@")) throw fail(400, INPUT_INVALID, "not an email address");
            return otpTemplate(r, email);
        });
        on("GET", "v1/users/{userId}/loginMethods", true, r -> {
            JsonObject json = new JsonObject();
            json.add("loginMethods", array(r.user.loginMethods.values()));
            return json;
        });
        on("POST", "v1/users/{userId}/loginMethods", true, this::addLoginMethod);
        on("DELETE", "v1/users/{userId}/loginMethods/{loginMethodId}", true, r -> {
            if (r.user.loginMethods.remove(r.var("loginMethodId")) == null) throw notFound("login method");
            userIdByLogin.remove(r.user.logins.remove(r.var("loginMethodId")));
            return null;
        });
        on("POST", "v3/users/{userId}/notificationPhone/verification", true, r -> {
            String phone = str(r.body(), "phoneNumber");
            if (!isPhoneNumber(phone)) throw fail(400, INVALID_PHONE_NUMBER, "not a phone number");
            JsonObject json = new JsonObject();
            json.addProperty("tokenTemplate", signIn.sendOtp(phone));
            return json;
        });
        on("PUT", "v3/users/{userId}/notificationPhone", true, r -> {
            String phone = signIn.redeemOtp(str(r.body(), "token"));
            if (!isPhoneNumber(phone)) throw fail(400, INPUT_INVALID, "wrong verification code");
            r.user.details.addProperty("notificationPhone", phone);
            return null;
        });

        // User
        on("GET", "v1/users/me", true, r -> r.user.json());
        on("PUT", "v2/users/me", true, r -> {
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                if (!e.getKey().equals("id")) r.user.details.add(e.getKey(), e.getValue());
            }
            return r.user.json();
        });
        on("DELETE", "v1/users/me", true, r -> {
            Instant dayAgo = Instant.now().minusSeconds(24 * 3600);
            for (JsonObject journey : r.user.journeys.values()) {
                if (Instant.parse(str(journey.getAsJsonObject("checkout"), "trackerClosedAt")).isAfter(dayAgo)) {
                    throw fail(409, RECENT_JOURNEY, "the user travelled in the last day");
                }
            }
            users.remove(r.user.id);
            userIdByLogin.values().removeIf(r.user.id::equals);
            return null;
        });
        on("GET", "v3/users/{userId}", true, r -> r.user.json());
        on("GET", "v1/users/{userId}/stats", true, r -> {
            double meters = 0;
            int year = Instant.now().atZone(ZoneOffset.UTC).getYear();
            for (JsonObject journey : r.user.journeys.values()) {
                if (Instant.parse(str(journey.getAsJsonObject("checkout"), "trackerClosedAt")).atZone(ZoneOffset.UTC).getYear() == year) {
                    meters += journey.get("distanceMeters").getAsDouble();
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("travelledKmsThisYear", meters / 1000);
            return json;
        });
        on("PUT", "v2/users/me/blocked", true, r -> {
            r.user.blocked = bool(r.body(), "blocked");
            return r.body();
        });
        on("PUT", "v1/users/me/acceptedGtcs", true, r -> accept(r, "acceptedGtcs", "generalTermsAndConditions"));
        on("PUT", "v1/users/me/acceptedPp", true, r -> accept(r, "acceptedPp", "privacyPolicy"));
        on("PUT", "v1/users/me/pushToken", true, r -> {
            storeDetail(r, "pushToken");
            return null;
        });
        on("POST", "v1/users/me/originalCommunity", true, r -> {
            String id = firstString(r.body());
            if (id == null || catalog.find("communities", "id", id) == null) throw notFound("community");
            r.user.details.addProperty("originalCommunity", id);
            return r.body();
        });
        on("GET", "v1/users/me/notificationSettings", true, r -> r.user.notificationSettings);
        on("PUT", "v1/users/me/notificationSettings", true, r -> {
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) r.user.notificationSettings.add(e.getKey(), e.getValue());
            return r.user.notificationSettings;
        });
        on("GET", "v1/users/me/preferences", true, r -> {
            JsonObject json = new JsonObject();
            json.add("mitaVio", r.user.smartStop);
            return json;
        });
        on("PUT", "v1/users/me/preferences/smartStop", true, r -> {
            r.user.smartStop.addProperty("enabled", bool(r.body(), "enabled"));
            return r.user.smartStop;
        });

        // Communities, regions, tariffs, info, lab experiments
        on("GET", "v1/regions/app", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : catalog.list("communities")) out.add(region(c.getAsJsonObject()));
            return out;
        });
        on("GET", "v1/regions/{regionId}/app", false, r -> region(community(r.var("regionId"))));
        on("GET", "v1/communities/{communityId}", false, r -> community(r.var("communityId")).get("communityConfig"));
        on("GET", "v2/communities", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement c : catalog.list("communities")) out.add(sdkCommunity(c.getAsJsonObject()));
            return page(r, out, 20);
        });
        on("GET", "v2/communities/{communityId}", false, r -> sdkCommunity(community(r.var("communityId"))));
        on("GET", "v1/trackingParameters/{communityId}", false, r -> {
            JsonObject json = community(r.var("communityId")).getAsJsonObject("trackingParameters").deepCopy();
            json.addProperty("communityId", r.var("communityId"));
            json.addProperty("hasExtent", true);
            return json;
        });
        on("GET", "v1/trackingParameters/{communityId}/extent", false, r -> extent(r.var("communityId")));
        on("HEAD", "v1/trackingParameters/{communityId}/extent", false, r -> {
            community(r.var("communityId"));
            return new JsonObject();
        });
        on("GET", "v2/tariffs", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement t : catalog.list("tariffs")) {
                String community = r.query("communityId");
                if (community == null || community.equals(str(t.getAsJsonObject(), "communityId"))) out.add(t.getAsJsonObject());
            }
            return page(r, out, 20);
        });
        on("GET", "v2/tariffs/{tariffId}", false, r -> {
            JsonObject tariff = catalog.find("tariffs", "id", r.var("tariffId"));
            if (tariff == null) throw notFound("tariff");
            return tariff;
        });
        on("GET", "info", false, r -> info());
        on("GET", "v2/info", false, r -> info());
        on("GET", "v1/info", false, r -> sdkInfo(r.header("User-Agent")));
        on("GET", "v2/ftqLabExperiment", true, r -> {
            if (r.user.labExperiment == null) throw notFound("lab experiment");
            return r.user.labExperiment;
        });
        // The lab app activates its experiment before anyone signs in; a signed-in user keeps it.
        on("GET", "v2/ftqLabExperiments/code:{code}", false, r -> {
            JsonObject experiment = catalog.find("labExperiments", "code", r.var("code"));
            if (experiment == null) throw notFound("lab experiment");
            experiment = experiment.deepCopy();
            JsonObject activation = new JsonObject();
            activation.addProperty("code", r.var("code"));
            activation.addProperty("activatedAt", time(Instant.now()));
            experiment.add("activation", activation);
            if (r.header("Authorization") != null) {
                authenticate(r);
                r.user.labExperiment = experiment;
            }
            return experiment;
        });

        // Stations
        on("GET", "v3/stations/nearby", false, r -> {
            double lon = number(r.header("Longitude")), lat = number(r.header("Latitude"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : catalog.list("stations")) {
                JsonObject station = station(e.getAsJsonObject());
                double meters = meters(lat, lon, e.getAsJsonObject());
                if (meters <= 5000) {
                    station.addProperty("distance", Math.round(meters));
                    near.add(station);
                }
            }
            near.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
            return array(near);
        });
        on("GET", "v3/stations/beacon", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : catalog.list("stations")) {
                for (JsonElement b : e.getAsJsonObject().getAsJsonArray("beacons")) {
                    JsonObject beacon = b.getAsJsonObject();
                    if (beacon.get("uuid").getAsString().equalsIgnoreCase(r.header("uuid"))
                        && String.valueOf(beacon.get("major").getAsInt()).equals(r.header("major"))
                        && String.valueOf(beacon.get("minor").getAsInt()).equals(r.header("minor"))) {
                        out.add(station(e.getAsJsonObject()));
                    }
                }
            }
            return out;
        });
        on("GET", "v3/stations/{stationId}", false, r -> station(stationById(r.var("stationId"))));
        on("GET", "v1/users/me/stationLookupConfiguration", true, r -> {
            JsonObject json = new JsonObject();
            json.addProperty("radiusMeters", 5000);
            json.addProperty("maximumStations", catalog.list("stations").size());
            return json;
        });

        // Trackers, tracking events, journeys, transactions
        on("POST", "v2/trackers", true, this::createTracker);
        on("GET", "v2/users/me/trackers/active", true, r -> {
            for (JsonObject tracker : trackers.values()) {
                if (r.user.id.equals(str(tracker, "userId")) && tracker.get("checkedOutAt").isJsonNull()) return tracker;
            }
            throw notFound("active tracker");
        });
        on("POST", "v2/trackers/{trackerId}/events", true, r -> {
            JsonObject tracker = tracker(r);
            JsonElement body = r.json();
            JsonArray events = body.isJsonArray() ? body.getAsJsonArray() : body.getAsJsonObject().getAsJsonArray("events");
            if (events == null) throw fail(400, INPUT_INVALID, "no events");
            tracker.getAsJsonArray("events").addAll(events);
            updateBeOut(tracker);
            for (JsonElement e : events) {
                if ("checkout".equals(str(e.getAsJsonObject(), "type"))) checkOut(r.user, tracker, e.getAsJsonObject());
            }
            JsonObject json = new JsonObject();
            json.addProperty("received", events.size());
            return json;
        });
        on("POST", "v2/trackers/{trackerId}/checkout", true, r -> {
            JsonObject tracker = tracker(r);
            tracker.getAsJsonArray("events").add(r.body());
            checkOut(r.user, tracker, r.body());
            return tracker;
        });
        on("POST", "v2/users/me/trackers/{trackerId}", true, this::tracker);
        on("GET", "v2/trackers/{trackerId}/beOutStatus", true, r -> {
            JsonObject tracker = tracker(r);
            boolean open = tracker.get("checkedOutAt").isJsonNull();
            String outAt = open ? str(tracker, "beOutAt") : str(tracker, "checkedOutAt");
            JsonObject json = new JsonObject();
            json.addProperty("status", outAt == null ? "in" : "out");
            json.addProperty("updatedAt", outAt == null ? str(tracker, "checkedInAt") : outAt);
            json.addProperty("countdownDuration", open && outAt != null ? BE_OUT_COUNTDOWN : "PT0S");
            json.addProperty("trackerId", str(tracker, "id"));
            json.addProperty("userId", r.user.id);
            return json;
        });
        on("GET", "v3/users/me/journeys", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject journey : r.user.journeys.values()) {
                String tracker = r.query("trackerId");
                if (tracker == null || tracker.equals(str(journey, "trackerId"))) out.add(journey);
            }
            Collections.reverse(out);
            return page(r, out, 20);
        });
        on("GET", "v3/users/me/journeys/{journeyId}", true, r -> journey(r));
        on("GET", "v2/users/me/transactions", true, r -> {
            List<JsonObject> out = new ArrayList<>(r.user.transactions.values());
            Collections.reverse(out);
            return page(r, out, 20);
        });
        on("GET", "v2/users/me/transactions/{transactionId}", true, r -> {
            JsonObject transaction = r.user.transactions.get(r.var("transactionId"));
            if (transaction == null) throw notFound("transaction");
            return transaction;
        });
        on("GET", "v2/users/me/journeys/{journeyId}/userFeedback", true, r -> {
            String journeyId = str(journey(r), "id");
            return r.user.feedback.computeIfAbsent(journeyId, id -> {
                JsonObject json = new JsonObject();
                json.addProperty("feedbackId", signIn.newId());
                json.addProperty("questionText", "Was this journey recorded correctly?");
                json.add("answer", JsonNull.INSTANCE);
                json.add("followUp", followUp(JsonNull.INSTANCE));
                return json;
            });
        });
        on("PUT", "v2/users/me/journeys/{journeyId}/userFeedback/{feedbackId}", true, r -> {
            JsonObject feedback = r.user.feedback.get(str(journey(r), "id"));
            if (feedback == null || !r.var("feedbackId").equals(str(feedback, "feedbackId"))) throw notFound("feedback");
            boolean answer = bool(r.body(), "answer");
            feedback.addProperty("answer", answer);
            JsonElement given = r.body().get("followUp");
            feedback.add("followUp", followUp(!answer && given != null && given.isJsonObject() ? given.getAsJsonObject().get("answer") : JsonNull.INSTANCE));
            return feedback;
        });
        on("POST", "v1/mobileTelemetry/events", true, r -> {
            JsonArray events = r.body().getAsJsonArray("events");
            if (events == null) throw fail(400, INPUT_INVALID, "no events");
            r.user.telemetry.addAll(events);
            return null;
        });

        // Companions
        on("GET", "v1/users/me/companions", true, r -> array(r.user.companions.values()));
        on("POST", "v1/users/me/companions", true, r -> {
            JsonObject companion = r.body().deepCopy();
            if (str(companion, "type") == null) throw fail(400, INPUT_INVALID, "companion type missing");
            String community = str(r.user.details, "originalCommunity");
            if (community != null) {
                JsonObject config = community(community).getAsJsonObject("communityConfig").getAsJsonObject("companionsConfig");
                JsonObject supported = null;
                for (JsonElement e : config.getAsJsonArray("supportedCompanions")) {
                    if (str(companion, "type").equalsIgnoreCase(str(e.getAsJsonObject(), "type"))) supported = e.getAsJsonObject();
                }
                if (supported == null) throw fail(400, INPUT_INVALID, "companion type not supported in the community");
                long sameType = r.user.companions.values().stream().filter(c -> str(companion, "type").equals(str(c, "type"))).count();
                if (r.user.companions.size() >= config.get("maximumCompanions").getAsInt()
                    || sameType >= supported.get("maximumCompanions").getAsInt()) {
                    throw fail(400, INPUT_INVALID, "too many companions");
                }
            }
            companion.addProperty("id", signIn.newId());
            r.user.companions.put(str(companion, "id"), named(companion));
            return new Reply(201, companion);
        });
        on("GET", "v1/users/me/companions/{id}", true, r -> companion(r));
        on("PUT", "v1/users/me/companions/{id}", true, r -> {
            JsonObject companion = companion(r);
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                if (!e.getKey().equals("id")) companion.add(e.getKey(), e.getValue());
            }
            return named(companion);
        });
        on("DELETE", "v1/users/me/companions/{id}", true, r -> {
            r.user.companions.remove(str(companion(r), "id"));
            r.user.companionPasses.remove(r.var("id"));
            return null;
        });

        // Passes
        on("GET", "v1/users/me/passes", true, r -> page(r, new ArrayList<>(r.user.passes.values()), 20));
        on("POST", "v1/users/me/passes", true, r -> {
            JsonObject pass = r.body().deepCopy();
            String tariffId = str(pass, "tariffId");
            if (tariffId != null && catalog.find("tariffs", "id", tariffId) == null) throw notFound("tariff");
            pass.addProperty("id", signIn.newId());
            pass.addProperty("createdAt", time(Instant.now()));
            r.user.passes.put(str(pass, "id"), pass);
            return new Reply(201, pass);
        });
        on("DELETE", "v1/users/me/passes/{passId}", true, r -> {
            if (r.user.passes.remove(r.var("passId")) == null) throw notFound("pass");
            return null;
        });
        on("GET", "v1/users/me/companions/{id}/passes", true, r -> array(companionPasses(r).values()));
        on("POST", "v1/users/me/companions/{id}/passes", true, r -> {
            JsonObject pass = r.body().deepCopy();
            pass.addProperty("id", signIn.newId());
            pass.addProperty("createdAt", time(Instant.now()));
            companionPasses(r).put(str(pass, "id"), pass);
            return new Reply(201, pass);
        });
        on("GET", "v1/users/me/companions/{id}/passes/{passId}", true, r -> {
            JsonObject pass = companionPasses(r).get(r.var("passId"));
            if (pass == null) throw notFound("pass");
            return pass;
        });
        on("DELETE", "v1/users/me/companions/{id}/passes/{passId}", true, r -> {
            if (companionPasses(r).remove(r.var("passId")) == null) throw notFound("pass");
            return null;
        });

        // Payment profiles and methods
        on("POST", "v2/users/me/paymentProfiles", true, r -> new Reply(201, createProfile(r.user, r.body())));
        on("POST", "v1/users/me/paymentProfiles", true, r -> new Reply(201, createProfile(r.user, r.body())));
        on("GET", "v1/users/me/paymentProfiles", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject profile : r.user.profiles.values()) out.add(profileJson(profile));
            return out;
        });
        on("GET", "v1/users/me/paymentProfile", true, r -> activeProfile(r.user));
        on("GET", "v1/users/me/paymentProfiles/active", true, r -> activeProfile(r.user));
        on("PUT", "v1/users/me/paymentProfiles/{paymentProfileId}/active", true, r -> {
            JsonObject profile = profile(r);
            r.user.activeProfileId = str(profile, "id");
            return profileJson(profile);
        });
        on("POST", "v1/users/me/paymentProfiles/{paymentProfileId}/paymentMethods", true, r -> {
            JsonObject profile = profile(r);
            if (!billing.authorised()) throw fail(402, PAYMENT_METHOD_REJECTED, "payment method rejected");
            JsonObject method = r.body().deepCopy();
            method.addProperty("id", signIn.newId());
            method.addProperty("status", "authorized");
            method.addProperty("createdAt", Instant.now().toEpochMilli());
            if (!method.has("displayName")) method.add("displayName", method.get("type"));
            profile.getAsJsonArray("paymentMethods").add(method);
            return new Reply(201, method);
        });
        on("PUT", "v1/users/me/paymentProfiles/{paymentProfileId}/paymentProcessingConfig", true, r -> {
            JsonArray methods = profile(r).getAsJsonArray("paymentMethods");
            JsonArray ordered = new JsonArray();
            for (JsonElement id : firstArray(r.json())) ordered.add(method(methods, id.getAsString()));
            for (JsonElement m : methods) if (!ordered.contains(m)) ordered.add(m);
            while (methods.size() > 0) methods.remove(0);
            methods.addAll(ordered);
            return methods;
        });
        on("DELETE", "v1/users/me/paymentProfiles/{paymentProfileId}/paymentMethods/{paymentMethodId}", true, r -> {
            JsonArray methods = profile(r).getAsJsonArray("paymentMethods");
            methods.remove(method(methods, r.var("paymentMethodId")));
            return null;
        });

        // Payment providers (billing stand-in, see BillingStub)
        on("POST", "v2/users/me/adyen/paymentMethods", true, r -> {
            profileOf(r.user, str(r.body(), "paymentProfileId"));
            JsonObject request = r.body().getAsJsonObject("request");
            JsonArray methods = new JsonArray();
            JsonElement allowed = request == null ? null : request.get("allowedPaymentMethods");
            if (allowed != null && allowed.isJsonArray()) {
                for (JsonElement type : allowed.getAsJsonArray()) {
                    JsonObject method = new JsonObject();
                    method.add("type", type);
                    method.add("name", type);
                    methods.add(method);
                }
            }
            JsonObject json = new JsonObject();
            json.add("paymentMethods", methods);
            return json;
        });
        on("POST", "v2/users/me/adyen/payments", true, this::adyenPayment);
        on("POST", "v2/users/me/adyen/payments/details", true, this::adyenPayment);
        on("POST", "v1/users/me/datatrans/regions/{regionId}/transactions", true, r -> {
            community(r.var("regionId"));
            JsonObject json = new JsonObject();
            json.addProperty("mobileToken", signIn.newId());
            return json;
        });
        on("POST", "v1/users/{userId}/evdedorPlus/session", true, r -> {
            JsonObject json = new JsonObject();
            json.addProperty("sessionId", signIn.newId());
            return json;
        });
        on("POST", "v1/users/{userId}/evdedorPlus/paymentProfiles/{paymentProfileId}/paymentMethods", true,
            r -> registerMethod(r, "evdedorPlus"));
        on("POST", "v1/users/{userId}/mobilePay/paymentProfiles/{paymentProfileId}/paymentMethods", true,
            r -> registerMethod(r, "mobilePay"));
        on("POST", "v1/users/{userId}/mobilePay/paymentMethods", true, r -> {
            for (JsonObject profile : r.user.profiles.values()) {
                for (JsonElement m : profile.getAsJsonArray("paymentMethods")) {
                    if ("mobilePay".equals(str(m.getAsJsonObject(), "paymentProviderType"))) return m;
                }
            }
            throw fail(404, PAYMENT_METHOD_NOT_FOUND, "no MobilePay payment method");
        });

        // Campaigns, promo codes, vouchers, credit history
        on("POST", "v1/users/me/promoCodeEntries", true, this::enterPromoCode);
        on("POST", "v2/users/me/promoCodeEntries", true, this::enterPromoCode);
        on("GET", "v2/users/me/campaigns", true, r -> {
            JsonArray out = new JsonArray();
            for (String id : r.user.campaigns) out.add(promotion(catalog.find("campaigns", "id", id)));
            return out;
        });
        on("GET", "v2/users/me/campaigns/{promotionId}", true, r -> promotion(joinedCampaign(r)));
        on("POST", "v1/users/me/campaigns/{promotionId}/leaveRequest", true, r -> {
            JsonObject campaign = joinedCampaign(r);
            if (!bool(campaign, "participantsCanLeave")) throw fail(403, NOT_ALLOWED, "participants cannot leave");
            r.user.campaigns.remove(str(campaign, "id"));
            return null;
        });
        on("GET", "v1/users/me/vouchers", true, r -> {
            int items = r.query("items") == null ? 100 : (int) number(r.query("items"));
            return array(r.user.vouchers.values().stream().limit(items).toList());
        });
        on("GET", "v1/users/me/creditHistory/{communityId}", true, r -> {
            String community = community(r.var("communityId")).get("id").getAsString();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : r.user.credit) {
                if (item.getAsJsonArray("communityIds").contains(new JsonPrimitive(community))) out.add(item);
            }
            Collections.reverse(out);
            return page(r, out, 20);
        });
        on("GET", "v1/users/me/creditHistory/{communityId}/total", true, r -> {
            JsonObject community = community(r.var("communityId"));
            int amount = 0;
            for (JsonObject voucher : r.user.vouchers.values()) {
                if (voucher.getAsJsonArray("validCommunityIds").contains(community.get("id"))) amount += voucher.get("amount").getAsInt();
            }
            JsonObject json = new JsonObject();
            json.addProperty("amount", amount);
            json.addProperty("currency", str(community, "currency"));
            return json;
        });

        // Feed
        on("GET", "v1/users/{userId}/feedItems", true, r -> {
            List<JsonObject> out = new ArrayList<>(r.user.feed.values());
            Collections.reverse(out);
            int items = r.query("items") == null ? 50 : (int) number(r.query("items"));
            return array(out.subList(0, Math.min(items, out.size())));
        });
        on("GET", "v1/users/{userId}/feedItems/totals", true, r -> {
            int unread = 0;
            for (JsonObject item : r.user.feed.values()) if (!bool(item, "isRead")) unread++;
            JsonObject json = new JsonObject();
            json.addProperty("total", unread);
            return json;
        });
        on("PUT", "v1/users/{userId}/feedItems/{feedItemId}/isRead", true, r -> {
            JsonObject item = r.user.feed.get(r.var("feedItemId"));
            if (item == null) throw notFound("feed item");
            JsonElement isRead = r.body().get("isRead");
            item.addProperty("isRead", isRead == null || isRead.getAsBoolean());
            JsonObject json = new JsonObject();
            json.addProperty("success", true);
            return json;
        });

        // Legal documents
        on("GET", "v1/users/{userId}/legalDocuments/pending", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement doc : catalog.list("legalDocuments")) if (!acknowledged(r.user, doc.getAsJsonObject())) out.add(doc);
            return out;
        });
        on("GET", "v1/users/{userId}/legalDocuments/acknowledged", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement doc : catalog.list("legalDocuments")) if (acknowledged(r.user, doc.getAsJsonObject())) out.add(doc);
            return out;
        });
        on("PUT", "v1/users/{userId}/legalDocuments/acknowledged", true, r -> {
            JsonArray docs = r.json().getAsJsonArray();
            for (JsonElement doc : docs) {
                JsonObject given = doc.getAsJsonObject();
                JsonObject known = catalog.find("legalDocuments", "type", str(given, "type"));
                if (known == null || !str(known, "version").equals(str(given, "version"))) throw fail(400, INPUT_INVALID, "unknown document version");
            }
            for (JsonElement doc : docs) r.user.acknowledged.add(str(doc.getAsJsonObject(), "type") + "/" + str(doc.getAsJsonObject(), "version"));
            return null;
        });

        // Customer care
        on("POST", "v1/customerCare/requests", true, r -> {
            JsonObject request = r.body().deepCopy();
            if (request.size() == 0) throw fail(400, INPUT_INVALID, "empty request");
            request.addProperty("id", signIn.newId());
            request.addProperty("receivedAt", time(Instant.now()));
            r.user.careRequests.add(request);
            JsonObject json = new JsonObject();
            json.add("id", request.get("id"));
            return new Reply(201, json);
        });

        // Motion data: an upload address per file (as a storage service's signed address, taken without the
        // user's token), then the file itself
        on("GET", "v1/users/me/motionData/uploadUrl", true, r -> {
            String name = r.user.id + "-" + signIn.newId();
            motionUploadOwners.put(name, r.user);
            JsonObject json = new JsonObject();
            json.addProperty("url", apiBaseUrl() + "uploads/motionData/" + name);
            return json;
        });
        on("PUT", "uploads/motionData/{name}", false, r -> {
            User owner = motionUploadOwners.remove(r.var("name"));
            if (owner == null) throw fail(404, NO_SUCH_PATH, "no such upload address");
            owner.motionData.add(r.bytes);
            return null;
        });
    }

    /** The motion data files that the user signed in as the phone number or email uploaded, as received. */
    public synchronized List<byte[]> motionDataOf(String login) {
        User user = users.get(userIdByLogin.get(login));
        return user == null ? List.of() : List.copyOf(user.motionData);
    }

    // ---------------------------------------------------------------- sign-in and OTPs

    private Object token(Req r) {
        String userId;
        // Any grant type other than refresh_token, or none at all, falls through to the one-time
        // password or token-exchange branch below. An OAuth 2.0 token endpoint differs here: it
        // answers a grant type it does not support with the error unsupported_grant_type, and a
        // missing grant type with invalid_request.
        if ("refresh_token".equals(r.form("grant_type"))) {
            userId = signIn.userOfRefreshToken(r.form("refresh_token"));
            if (userId == null) throw stsError("invalid_grant", "unknown refresh token");
        } else {
            String credential = r.form("password") != null ? r.form("password") : r.form("subject_token");
            String login = signIn.redeemOtp(credential);
            String hint = r.form("h_idp_hint");
            if (login == null && hint != null && hint.equalsIgnoreCase("google") && credential != null && !credential.isEmpty()) {
                login = "google:" + credential;
            }
            String username = r.form("username");
            if (login == null || (username != null && !username.isEmpty() && !login.startsWith("google:") && !username.equals(login))) {
                throw stsError("invalid_grant", "wrong one-time password");
            }
            userId = userFor(login).id;
        }
        return signIn.issueTokens(userId);
    }

    private Object requestLoginOtp(Req r) {
        JsonObject body = r.body();
        String destination = str(body, "otpDestination");
        if (!"email".equals(r.query("channel")) && !isPhoneNumber(destination)) {
            throw fail(400, INVALID_PHONE_NUMBER, "not a phone number");
        }
        if (destination == null) throw fail(400, INPUT_INVALID, "no destination");
        String language = str(body, "language");
        if (language != null) languageByLogin.put(destination, language);
        return otpTemplate(r, destination);
    }

    private JsonObject otpTemplate(Req r, String destination) {
        JsonObject json = new JsonObject();
        String deviceId = str(r.body(), "deviceId");
        json.addProperty("deviceId", deviceId != null ? deviceId : signIn.newId());
        json.addProperty("expiresAt", Instant.now().plusSeconds(600).toEpochMilli());
        json.addProperty("tokenTemplate", signIn.sendOtp(destination));
        return json;
    }

    private Object addLoginMethod(Req r) {
        JsonObject body = r.body();
        String token = str(body, "tokenValue") != null ? str(body, "tokenValue") : str(body, "subjectToken");
        String login = signIn.redeemOtp(token);
        if (login == null && "google".equalsIgnoreCase(str(body, "hIdpHint")) && token != null && !token.isEmpty()) {
            login = "google:" + token;
        }
        if (login == null) throw fail(400, INPUT_INVALID, "wrong one-time password");
        if (userIdByLogin.containsKey(login) && !userIdByLogin.get(login).equals(r.user.id)) {
            throw fail(409, NOT_ALLOWED, "login belongs to another user");
        }
        userIdByLogin.put(login, r.user.id);
        r.user.addLoginMethod(login);
        if (login.contains("@")) r.user.details.addProperty("email", login);
        return null;
    }

    private User userFor(String login) {
        String id = userIdByLogin.get(login);
        if (id != null) return users.get(id);
        User user = new User(signIn.newId());
        users.put(user.id, user);
        userIdByLogin.put(login, user.id);
        user.addLoginMethod(login);
        if (isPhoneNumber(login)) user.details.addProperty("phone", login);
        user.details.addProperty("language", languageByLogin.getOrDefault(login, "en"));
        if (login.contains("@")) user.details.addProperty("email", login);
        for (JsonElement template : catalog.list("feedItems")) {
            JsonObject item = template.getAsJsonObject().deepCopy();
            String now = time(Instant.now());
            item.addProperty("id", signIn.newId());
            item.addProperty("createdAt", now);
            item.addProperty("eventDate", now);
            item.addProperty("isRead", false);
            user.feed.put(str(item, "id"), item);
        }
        return user;
    }

    private static boolean isPhoneNumber(String value) {
        return value != null && value.matches("\\+[0-9]{6,15}");
    }

    // ---------------------------------------------------------------- trackers and journeys

    private Object createTracker(Req r) {
        if (r.user.blocked) throw fail(403, USER_BLOCKED, "user is blocked");
        for (JsonObject tracker : trackers.values()) {
            if (r.user.id.equals(str(tracker, "userId")) && tracker.get("checkedOutAt").isJsonNull()) {
                throw fail(409, INPUT_INVALID, "a tracker is already open");
            }
        }
        JsonObject body = r.body();
        JsonObject station = stationById(str(body, "selectedStartStationId"));
        String communityId = str(body, "communityId");
        if (communityId == null) communityId = station.getAsJsonArray("communities").get(0).getAsString();
        if (!station.getAsJsonArray("communities").contains(community(communityId).get("id"))) {
            throw fail(400, INPUT_INVALID, "station is not in the community");
        }
        JsonObject tracker = new JsonObject();
        tracker.addProperty("id", signIn.newId());
        tracker.addProperty("clientTrackerId", str(body, "clientTrackerId"));
        tracker.addProperty("userId", r.user.id);
        tracker.addProperty("communityId", communityId);
        tracker.addProperty("checkedInAt", time(Instant.now()));
        tracker.addProperty("checkInStationId", str(station, "id"));
        tracker.addProperty("checkInStationName", str(station, "name"));
        tracker.add("tickets", JsonNull.INSTANCE);
        tracker.add("beaconScanning", JsonNull.INSTANCE);
        tracker.add("externalData", body.has("externalData") ? body.get("externalData") : JsonNull.INSTANCE);
        // The options the client follows on this tracker: BeOut's smart stop where the check-in asked for it.
        JsonArray clientOptions = new JsonArray();
        JsonElement beOut = body.get("beOutEnabled");
        if (beOut != null && beOut.isJsonPrimitive() && beOut.getAsBoolean()) clientOptions.add("beOutEnabled");
        tracker.add("clientOptions", clientOptions);
        tracker.add("checkedOutAt", JsonNull.INSTANCE);
        tracker.add("travelAuthorisationsAndTravellers", travelAuthorisations(r.user, tracker, community(communityId)));
        tracker.add("travellers", body.has("travellers") ? body.get("travellers") : new JsonArray());
        tracker.add("beOutEnabled", body.has("beOutEnabled") ? body.get("beOutEnabled") : JsonNull.INSTANCE);
        tracker.add("travelOptions", body.has("travelOptions") ? body.get("travelOptions") : JsonNull.INSTANCE);
        tracker.add("events", new JsonArray());
        trackers.put(str(tracker, "id"), tracker);
        return new Reply(201, tracker);
    }

    /** The ticket a new tracker carries: valid for a day from check-in in its community, for the user, shown as a QR code. */
    private JsonArray travelAuthorisations(User user, JsonObject tracker, JsonObject community) {
        JsonObject metadata = new JsonObject();
        metadata.add("checkInStationId", tracker.get("checkInStationId"));
        metadata.add("checkInStationName", tracker.get("checkInStationName"));
        metadata.add("communityId", community.get("id"));
        metadata.add("description", community.get("displayName"));
        metadata.add("language", user.details.get("language"));
        metadata.add("productName", community.get("displayName"));
        metadata.add("validFrom", tracker.get("checkedInAt"));
        metadata.addProperty("validUntil", time(Instant.parse(str(tracker, "checkedInAt")).plusSeconds(24 * 3600)));
        metadata.addProperty("validityDescription", "From " + str(tracker, "checkInStationName"));
        metadata.addProperty("validityDetails", "");
        JsonObject token = new JsonObject();
        token.addProperty("type", "barcode");
        token.addProperty("data", "TICKET:" + str(tracker, "id") + ":" + user.id);
        token.addProperty("format", "qr_code");
        JsonObject info = new JsonObject();
        info.addProperty("type", "empty");
        JsonObject authorisation = new JsonObject();
        authorisation.add("additionalInfo", info);
        authorisation.add("metadata", metadata);
        authorisation.add("travelToken", token);
        authorisation.addProperty("id", signIn.newId());
        JsonObject traveller = new JsonObject();
        traveller.addProperty("type", "user");
        traveller.addProperty("id", user.id);
        for (String field : new String[] {"firstName", "lastName"}) {
            if (user.details.has(field)) traveller.add(field, user.details.get(field));
        }
        JsonArray travellers = new JsonArray();
        travellers.add(traveller);
        JsonObject ticket = new JsonObject();
        ticket.add("travelAuthorisation", authorisation);
        ticket.add("travellers", travellers);
        JsonArray tickets = new JsonArray();
        tickets.add(ticket);
        return tickets;
    }

    /** Closes the tracker and turns it into a journey, and bills it in a transaction paid from vouchers first. */
    private void checkOut(User user, JsonObject tracker, JsonObject checkoutEvent) {
        if (!tracker.get("checkedOutAt").isJsonNull()) return;
        Instant now = Instant.now();
        tracker.addProperty("checkedOutAt", time(now));
        JsonObject community = community(str(tracker, "communityId"));
        JsonObject origin = stationById(str(tracker, "checkInStationId"));
        JsonObject destination = origin;
        double[] last = lastPosition(tracker.getAsJsonArray("events"));
        if (last != null) {
            double best = Double.MAX_VALUE;
            for (JsonElement e : catalog.list("stations")) {
                JsonObject station = e.getAsJsonObject();
                double meters = meters(last[0], last[1], station);
                if (station.getAsJsonArray("communities").contains(community.get("id")) && meters < best) {
                    best = meters;
                    destination = station;
                }
            }
        }
        long meters = Math.round(meters(lat(origin), lon(origin), destination));
        // The catalog's fares are in cents; the backend's amounts are ten-thousandths of the currency's unit.
        int price = meters == 0 ? 0 : 100 * (community.get("baseFare").getAsInt() + (int) Math.round(community.get("farePerKm").getAsInt() * meters / 1000.0));
        String currency = str(community, "currency");
        String journeyId = signIn.newId();
        JsonObject profile = user.activeProfileId == null ? null : user.profiles.get(user.activeProfileId);

        JsonObject journey = new JsonObject();
        journey.addProperty("id", journeyId);
        journey.addProperty("trackerId", str(tracker, "id"));
        journey.addProperty("userId", user.id);
        JsonObject journeyCommunity = new JsonObject();
        journeyCommunity.add("id", community.get("id"));
        journeyCommunity.add("name", community.get("displayName"));
        journey.add("community", journeyCommunity);
        JsonObject priceInfo = new JsonObject();
        priceInfo.addProperty("rawPrice", price);
        priceInfo.addProperty("price", price);
        priceInfo.addProperty("finalPrice", price);
        priceInfo.addProperty("currency", currency);
        journey.add("priceInfo", priceInfo);
        JsonObject checkin = new JsonObject();
        checkin.add("timestamp", tracker.get("checkedInAt"));
        checkin.add("stationId", origin.get("id"));
        checkin.add("stationName", origin.get("name"));
        journey.add("checkin", checkin);
        JsonObject checkout = new JsonObject();
        String reason = checkoutEvent == null ? null : str(checkoutEvent, "reason");
        checkout.addProperty("reason", reason == null ? "userAction" : reason);
        String at = checkoutEvent == null ? null : str(checkoutEvent, "timestamp");
        // The SDK's events carry epoch milliseconds (InstantSerializer2).
        checkout.addProperty("timestamp", at == null ? time(now) : at.matches("\\d+") ? time(Instant.ofEpochMilli(Long.parseLong(at))) : at);
        checkout.addProperty("trackerClosedAt", time(now));
        journey.add("checkout", checkout);
        JsonObject ticketOptions = new JsonObject();
        JsonElement travelOptions = tracker.get("travelOptions");
        String classLevel = travelOptions != null && travelOptions.isJsonObject() ? str(travelOptions.getAsJsonObject(), "classLevel") : null;
        ticketOptions.addProperty("classLevel", classLevel == null ? "second" : classLevel);
        ticketOptions.addProperty("fareTypeDisplayName", "Full fare");
        journey.add("ticketOptions", ticketOptions);
        journey.add("supportPartnerId", JsonNull.INSTANCE);
        journey.add("paymentProfile", profile == null ? JsonNull.INSTANCE : profileJson(profile));
        JsonArray legs = new JsonArray();
        if (meters > 0) {
            JsonObject leg = new JsonObject();
            leg.addProperty("type", "pt");
            JsonObject route = new JsonObject();
            route.addProperty("agencyId", str(community, "id"));
            route.add("agencyName", community.get("displayName"));
            route.add("extendedGtfsType", JsonNull.INSTANCE);
            route.addProperty("gtfsType", "2");
            route.addProperty("name", str(origin, "name") + " - " + str(destination, "name"));
            route.add("shortName", JsonNull.INSTANCE);
            leg.add("routeInfo", route);
            JsonArray stops = new JsonArray();
            stops.add(stop(origin, null, Instant.parse(str(tracker, "checkedInAt"))));
            stops.add(stop(destination, Instant.parse(str(checkout, "timestamp")), null));
            leg.add("stations", stops);
            legs.add(leg);
        }
        journey.add("legs", legs);
        journey.add("clientOptions", new JsonArray());
        journey.add("companions", tracker.get("travellers"));
        journey.addProperty("distanceMeters", meters);
        journey.addProperty("eventCount", tracker.getAsJsonArray("events").size());

        JsonArray items = new JsonArray();
        JsonObject journeyItem = new JsonObject();
        journeyItem.addProperty("type", "journey");
        journeyItem.addProperty("amount", price);
        journeyItem.addProperty("journeyId", journeyId);
        journeyItem.add("start", invoiceStation(Instant.parse(checkin.get("timestamp").getAsString()), origin));
        journeyItem.add("end", invoiceStation(Instant.parse(str(checkout, "timestamp")), destination));
        items.add(journeyItem);
        String transactionId = signIn.newId();
        int due = price;
        for (JsonObject voucher : user.vouchers.values()) {
            int available = voucher.get("amount").getAsInt();
            if (due == 0 || available == 0 || !voucher.getAsJsonArray("validCommunityIds").contains(community.get("id"))) continue;
            int used = Math.min(due, available);
            due -= used;
            voucher.addProperty("amount", available - used);
            JsonObject redemption = new JsonObject();
            redemption.addProperty("timestamp", now.toEpochMilli());
            redemption.addProperty("amount", used);
            redemption.addProperty("invoiceId", transactionId);
            voucher.getAsJsonArray("redemptions").add(redemption);
            String campaign = str(catalog.find("campaigns", "id", str(voucher.getAsJsonObject("origin"), "campaignId")), "displayName");
            JsonObject voucherItem = new JsonObject();
            voucherItem.addProperty("type", "voucher");
            voucherItem.addProperty("amount", -used);
            voucherItem.addProperty("campaignName", campaign);
            items.add(voucherItem);
            JsonObject payment = creditItem(user, "invoicePayment", -used, currency, "Journey " + str(origin, "name") + " - " + str(destination, "name"), voucher.getAsJsonArray("validCommunityIds"));
            payment.addProperty("transactionId", transactionId);
            user.credit.add(payment);
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", transactionId);
        transaction.addProperty("externalId", "INV-" + (user.transactions.size() + 1));
        transaction.addProperty("type", "invoice");
        transaction.addProperty("userId", user.id);
        transaction.addProperty("currency", currency);
        transaction.addProperty("amount", due);
        transaction.add("community", community.get("id"));
        transaction.add("items", items);
        transaction.addProperty("createdAt", now.toEpochMilli());
        transaction.addProperty("openedAt", now.toEpochMilli());
        transaction.addProperty("settledAt", due == 0 ? now.toEpochMilli() : null);
        transaction.addProperty("transactionDate", now.atZone(ZoneOffset.UTC).toLocalDate().toString());
        transaction.addProperty("status", due == 0 ? "settled" : "open");
        if (profile != null) {
            transaction.add("billingAccount", profileJson(profile).get("billingAccount"));
        } else {
            JsonObject account = new JsonObject();
            account.add("ownerInfo", JsonNull.INSTANCE);
            account.addProperty("insolvent", false);
            account.addProperty("name", user.id);
            transaction.add("billingAccount", account);
        }
        JsonArray journeyIds = new JsonArray();
        journeyIds.add(journeyId);
        transaction.add("journeyIds", journeyIds);
        journey.addProperty("transactionId", transactionId);
        user.journeys.put(journeyId, journey);
        user.transactions.put(transactionId, transaction);
        tracker.addProperty("journeyId", journeyId);
    }

    /** A leg's stop; its times are epoch milliseconds, as the SDK's legs read them. */
    private static JsonObject stop(JsonObject station, Instant arriveAt, Instant departAt) {
        JsonObject stop = new JsonObject();
        stop.add("stationId", station.get("id"));
        stop.add("stationName", station.get("name"));
        stop.add("location", station.get("location"));
        stop.addProperty("arriveAt", arriveAt == null ? null : arriveAt.toEpochMilli());
        stop.addProperty("departAt", departAt == null ? null : departAt.toEpochMilli());
        return stop;
    }

    private static JsonObject invoiceStation(Instant at, JsonObject station) {
        JsonObject json = new JsonObject();
        json.addProperty("at", at.toEpochMilli());
        json.add("stationName", station.get("name"));
        return json;
    }

    /**
     * Smart stop: with BeOut on, the rider is "out" once the last position is at a station of the community
     * other than the check-in station; the app then counts down BE_OUT_COUNTDOWN before checking out.
     */
    private void updateBeOut(JsonObject tracker) {
        JsonElement enabled = tracker.get("beOutEnabled");
        if (enabled == null || enabled.isJsonNull() || !enabled.getAsBoolean()) return;
        double[] last = lastPosition(tracker.getAsJsonArray("events"));
        boolean atOtherStation = false;
        for (JsonElement e : catalog.list("stations")) {
            JsonObject station = e.getAsJsonObject();
            atOtherStation |= last != null && !str(station, "id").equals(str(tracker, "checkInStationId"))
                && station.getAsJsonArray("communities").contains(tracker.get("communityId")) && meters(last[0], last[1], station) <= 150;
        }
        if (!atOtherStation) {
            tracker.add("beOutAt", JsonNull.INSTANCE);
        } else if (str(tracker, "beOutAt") == null) {
            tracker.addProperty("beOutAt", time(Instant.now()));
        }
    }

    /** {latitude, longitude} of the last uploaded event that carries a position, or null. */
    private static double[] lastPosition(JsonArray events) {
        double[] found = null;
        for (JsonElement e : events) {
            if (!e.isJsonObject()) continue;
            JsonObject event = e.getAsJsonObject();
            if (event.has("latitude") && event.has("longitude")) {
                found = new double[] {event.get("latitude").getAsDouble(), event.get("longitude").getAsDouble()};
            } else if (event.has("location") && event.get("location").isJsonObject() && event.getAsJsonObject("location").has("coordinates")) {
                JsonArray c = event.getAsJsonObject("location").getAsJsonArray("coordinates");
                found = new double[] {c.get(1).getAsDouble(), c.get(0).getAsDouble()};
            }
        }
        return found;
    }

    private JsonObject tracker(Req r) {
        JsonObject tracker = trackers.get(r.var("trackerId"));
        if (tracker == null || !r.user.id.equals(str(tracker, "userId"))) throw notFound("tracker");
        return tracker;
    }

    private JsonObject journey(Req r) {
        JsonObject journey = r.user.journeys.get(r.var("journeyId"));
        if (journey == null) throw notFound("journey");
        return journey;
    }

    // ---------------------------------------------------------------- catalog views

    private JsonObject community(String id) {
        JsonObject community = catalog.find("communities", "id", id);
        if (community == null) throw notFound("community");
        return community;
    }

    /** A community as the SDK reads it: no announcement, and no payment provider while it lists none. */
    private static JsonObject sdkCommunity(JsonObject community) {
        JsonObject json = community.deepCopy();
        json.add("announcement", JsonNull.INSTANCE);
        // The community's provider: the first of those its region lists.
        JsonArray providers = community.getAsJsonArray("paymentProviders");
        json.add("paymentProvider", providers.size() == 0 ? JsonNull.INSTANCE : providers.get(0));
        return json;
    }

    private JsonObject region(JsonObject community) {
        JsonObject json = new JsonObject();
        for (String field : new String[] {"id", "displayName", "description", "paymentProviders", "timeZone", "mainImage"}) {
            json.add(field, community.get(field));
        }
        JsonObject config = community.getAsJsonObject("communityConfig");
        JsonObject user = new JsonObject();
        for (String field : new String[] {"firstName", "lastName", "dateOfBirth", "financeEmail", "dailyReceipt"}) user.add(field, config.get(field));
        user.add("appRatingPrompt", JsonNull.INSTANCE);
        json.add("userSettings", user);
        JsonObject travel = new JsonObject();
        for (String field : new String[] {"fareType", "classLevel", "showClassLevel"}) travel.add(field, config.get(field));
        json.add("travelAuthorizationSettings", travel);
        json.add("marketingSettings", JsonNull.INSTANCE);
        JsonObject legal = new JsonObject();
        legal.add("documents", catalog.list("legalDocuments"));
        json.add("legalSettings", legal);
        json.add("companionsSettings", config.get("companionsConfig"));
        return json;
    }

    /** GeoJSON polygon around the community's stations, with a margin of about five kilometres. */
    private JsonObject extent(String communityId) {
        JsonObject community = community(communityId);
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (JsonElement e : catalog.list("stations")) {
            JsonObject station = e.getAsJsonObject();
            if (!station.getAsJsonArray("communities").contains(community.get("id"))) continue;
            minLat = Math.min(minLat, lat(station) - 0.05);
            maxLat = Math.max(maxLat, lat(station) + 0.05);
            minLon = Math.min(minLon, lon(station) - 0.05);
            maxLon = Math.max(maxLon, lon(station) + 0.05);
        }
        double[][] corners = {{minLon, minLat}, {maxLon, minLat}, {maxLon, maxLat}, {minLon, maxLat}, {minLon, minLat}};
        JsonArray ring = new JsonArray();
        for (double[] corner : corners) {
            JsonArray point = new JsonArray();
            point.add(corner[0]);
            point.add(corner[1]);
            ring.add(point);
        }
        JsonArray rings = new JsonArray();
        rings.add(ring);
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Polygon");
        geometry.add("coordinates", rings);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.add("geometry", geometry);
        JsonObject properties = new JsonObject();
        properties.addProperty("communityId", communityId);
        feature.add("properties", properties);
        JsonArray features = new JsonArray();
        features.add(feature);
        JsonObject json = new JsonObject();
        json.addProperty("type", "FeatureCollection");
        json.add("features", features);
        return json;
    }

    private JsonObject stationById(String id) {
        JsonObject station = id == null ? null : catalog.find("stations", "id", id);
        if (station == null) throw notFound("station");
        return station;
    }

    /** A station as the app reads it (id, name, GeoJSON location, communities). */
    private static JsonObject station(JsonObject station) {
        JsonObject json = new JsonObject();
        for (String field : new String[] {"id", "name", "location", "communities"}) json.add(field, station.get(field));
        return json;
    }

    private static double lat(JsonObject station) {
        return station.getAsJsonObject("location").getAsJsonArray("coordinates").get(1).getAsDouble();
    }

    private static double lon(JsonObject station) {
        return station.getAsJsonObject("location").getAsJsonArray("coordinates").get(0).getAsDouble();
    }

    /** Great-circle distance in metres from the point to the station. */
    private static double meters(double lat, double lon, JsonObject station) {
        double dLat = Math.toRadians(lat(station) - lat), dLon = Math.toRadians(lon(station) - lon);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat(station))) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Service information: a text, the legal documents in force and the server's time. */
    private JsonObject info() {
        JsonObject json = catalog.data.getAsJsonObject("info").deepCopy();
        json.add("documents", catalog.list("legalDocuments"));
        json.addProperty("timestamp", Instant.now().toEpochMilli());
        return json;
    }

    /**
     * The SDK's service information: the server's time, the client's compatibility (an SDK older than
     * the minimum version, as its User-Agent names it, is unsupported; any other is on the latest) and
     * the legal documents' addresses.
     */
    private JsonObject sdkInfo(String userAgent) {
        JsonObject json = new JsonObject();
        json.addProperty("time", time(Instant.now()));
        json.addProperty("clientCompatibility", belowMinimumSdkVersion(userAgent) ? "unsupported" : "latest");
        for (JsonElement document : catalog.list("legalDocuments")) {
            String type = str(document.getAsJsonObject(), "type");
            String field = "generalTermsAndConditions".equals(type) ? "gtcMetaUrl" : "privacyPolicy".equals(type) ? "ppMetaUrl" : null;
            if (field != null) json.addProperty(field, str(document.getAsJsonObject(), "url"));
        }
        return json;
    }

    // ---------------------------------------------------------------- user resources

    private JsonObject storeDetail(Req r, String name) {
        r.user.details.add(name, r.body());
        return r.body();
    }

    /** Accepting the terms or the privacy policy in a version acknowledges that legal document. */
    private JsonObject accept(Req r, String name, String documentType) {
        JsonObject document = catalog.find("legalDocuments", "type", documentType);
        String version = str(r.body(), "version");
        if (version == null || !version.equals(str(document, "version"))) throw fail(400, INPUT_INVALID, "unknown document version");
        r.user.acknowledged.add(documentType + "/" + version);
        return storeDetail(r, name);
    }

    private Map<String, JsonObject> companionPasses(Req r) {
        companion(r);
        return r.user.companionPasses.computeIfAbsent(r.var("id"), id -> new LinkedHashMap<>());
    }

    /** The question a journey's feedback asks after a "No", with its answer (JSON null until given). */
    private static JsonObject followUp(JsonElement answer) {
        JsonObject followUp = new JsonObject();
        followUp.addProperty("questionText", "What was wrong?");
        followUp.add("answer", answer);
        return followUp;
    }

    /** A person's display name is made of the names it was given; a dog or bike is named by the app. */
    private static JsonObject named(JsonObject companion) {
        if (!"human".equals(str(companion, "type"))) return companion;
        String name = ((str(companion, "firstName") == null ? "" : str(companion, "firstName")) + " "
            + (str(companion, "lastName") == null ? "" : str(companion, "lastName"))).trim();
        companion.addProperty("displayName", name.isEmpty() ? null : name);
        return companion;
    }

    private JsonObject companion(Req r) {
        JsonObject companion = r.user.companions.get(r.var("id"));
        if (companion == null) throw notFound("companion");
        return companion;
    }

    private JsonObject createProfile(User user, JsonObject body) {
        String name = str(body, "name");
        if (name == null || name.isBlank()) throw fail(400, INPUT_INVALID, "profile name missing");
        JsonObject profile = new JsonObject();
        profile.addProperty("id", signIn.newId());
        profile.addProperty("name", name);
        profile.add("tags", body.has("tags") && body.get("tags").isJsonArray() ? body.get("tags") : new JsonArray());
        profile.add("paymentMethods", new JsonArray());
        user.profiles.put(str(profile, "id"), profile);
        if (user.activeProfileId == null) user.activeProfileId = str(profile, "id");
        return profileJson(profile);
    }

    /** A payment profile as the app reads it: its methods sit in the billing account's owner info. */
    private static JsonObject profileJson(JsonObject profile) {
        JsonObject owner = new JsonObject();
        owner.add("paymentMethods", profile.get("paymentMethods"));
        JsonObject account = new JsonObject();
        account.add("ownerInfo", owner);
        account.addProperty("insolvent", false);
        account.add("name", profile.get("name"));
        JsonObject json = new JsonObject();
        json.add("id", profile.get("id"));
        json.add("name", profile.get("name"));
        json.add("tags", profile.get("tags"));
        json.add("billingAccount", account);
        return json;
    }

    private JsonObject activeProfile(User user) {
        if (user.activeProfileId == null) throw notFound("payment profile");
        return profileJson(user.profiles.get(user.activeProfileId));
    }

    private JsonObject profile(Req r) {
        JsonObject profile = r.user.profiles.get(r.var("paymentProfileId"));
        if (profile == null) throw notFound("payment profile");
        return profile;
    }

    private JsonObject profileOf(User user, String id) {
        JsonObject profile = id == null ? null : user.profiles.get(id);
        if (profile == null) throw notFound("payment profile");
        return profile;
    }

    /** An Adyen payment: when the billing stand-in authorises it, its method joins the profile. */
    private Object adyenPayment(Req r) {
        JsonObject profile = profileOf(r.user, str(r.body(), "paymentProfileId"));
        JsonObject result = new JsonObject();
        result.add("response", billing.adyenResult());
        if (billing.authorised()) {
            JsonObject request = r.body().getAsJsonObject("request");
            JsonObject paid = request == null ? null : request.getAsJsonObject("paymentMethod");
            JsonObject method = new JsonObject();
            method.addProperty("id", signIn.newId());
            String type = paid == null ? "adyen" : str(paid, "type");
            if ("scheme".equals(type)) {
                // A card is stored as its brand, in the SDK's names of payment method types, with its masked number
                // and expiry (the drop-in's card fields, "test_" and the plain value as Adyen's test platform takes them).
                type = cardType(str(paid, "brand"));
                String number = testValue(paid, "encryptedCardNumber");
                method.addProperty("maskedCreditCard", "**** " + number.substring(Math.max(0, number.length() - 4)));
                JsonObject expiry = new JsonObject();
                expiry.addProperty("month", Integer.parseInt(testValue(paid, "encryptedExpiryMonth")));
                expiry.addProperty("year", Integer.parseInt(testValue(paid, "encryptedExpiryYear")));
                method.add("expiry", expiry);
            }
            method.addProperty("type", type);
            method.add("displayName", method.get("type"));
            method.addProperty("paymentProviderType", "adyen");
            method.addProperty("createdAt", Instant.now().toEpochMilli());
            method.addProperty("status", "authorized");
            profile.getAsJsonArray("paymentMethods").add(method);
            result.add("paymentMethod", method);
        }
        return result;
    }

    /** The SDK's payment method type of a card of the drop-in's brand (the drop-in names Mastercard "mc", UnionPay "cup"). */
    private static String cardType(String brand) {
        if ("mc".equals(brand)) return "masterCard";
        return "cup".equals(brand) ? "chinaUnionPay" : brand;
    }

    private static String testValue(JsonObject paid, String field) {
        String value = str(paid, field);
        if (value == null || !value.startsWith("test_")) throw fail(400, INPUT_INVALID, "card field unreadable: " + field);
        return value.substring("test_".length());
    }

    /** Evdedor+ or MobilePay method for the alias; refused unless the billing stand-in authorises it. */
    private Object registerMethod(Req r, String type) {
        JsonObject profile = profile(r);
        String alias = str(r.body(), "alias");
        if (alias == null) throw fail(400, INPUT_INVALID, "alias missing");
        if (!billing.authorised()) throw fail(402, PAYMENT_METHOD_REJECTED, "payment method rejected");
        JsonObject method = new JsonObject();
        method.addProperty("id", signIn.newId());
        // Evdedor+ shares MobilePay's wallet (the app hands both to its MobilePay handler): a mobilePay method either way.
        method.addProperty("type", "mobilePay");
        method.addProperty("alias", alias);
        method.addProperty("aliasTag", signIn.newId());
        method.addProperty("displayName", type);
        method.addProperty("paymentProviderType", type);
        method.addProperty("createdAt", Instant.now().toEpochMilli());
        method.addProperty("status", "authorized");
        profile.getAsJsonArray("paymentMethods").add(method);
        return new Reply(201, method);
    }

    private static JsonObject method(JsonArray methods, String id) {
        for (JsonElement m : methods) if (id.equals(str(m.getAsJsonObject(), "id"))) return m.getAsJsonObject();
        throw fail(404, PAYMENT_METHOD_NOT_FOUND, "no such payment method");
    }

    private Object enterPromoCode(Req r) {
        String code = str(r.body(), "promoCode");
        JsonObject campaign = code == null ? null : catalog.find("campaigns", "promoCode", code);
        if (campaign == null) throw fail(404, PROMO_CODE_UNKNOWN, "no such promo code");
        String id = str(campaign, "id");
        if (r.user.campaigns.contains(id)) throw fail(409, PROMO_CODE_ONCE_PER_ACCOUNT, "promo code already entered");
        JsonObject entry = new JsonObject();
        entry.addProperty("promoCode", code);
        String confirmToken = r.query("confirmToken");
        if (bool(campaign, "requiresAuth") && (confirmToken == null || !confirmToken.equals(r.user.confirmTokens.get(id)))) {
            JsonObject confirm = new JsonObject();
            confirm.addProperty("type", "confirmHtml");
            String token = signIn.newId();
            r.user.confirmTokens.put(id, token);
            confirm.addProperty("token", token);
            confirm.add("url", campaign.get("descriptionUrl"));
            confirm.add("confirmButton", JsonNull.INSTANCE);
            confirm.addProperty("requiresAcceptingConditions", true);
            entry.add("confirm", confirm);
            entry.add("postSteps", JsonNull.INSTANCE);
            return entry;
        }
        r.user.campaigns.add(id);
        int amount = 100 * campaign.get("voucherAmount").getAsInt(); // cents in the catalog
        if (amount > 0) {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", signIn.newId());
            voucher.addProperty("userId", r.user.id);
            voucher.add("validCommunityIds", campaign.get("communities"));
            JsonObject origin = new JsonObject();
            origin.addProperty("type", "campaign");
            origin.addProperty("campaignId", id);
            voucher.add("origin", origin);
            voucher.add("currency", campaign.get("currency"));
            voucher.addProperty("initialAmount", amount);
            voucher.addProperty("amount", amount);
            voucher.addProperty("createdAt", Instant.now().toEpochMilli());
            voucher.add("validUntil", JsonNull.INSTANCE);
            voucher.add("redemptions", new JsonArray());
            r.user.vouchers.put(str(voucher, "id"), voucher);
            JsonObject added = creditItem(r.user, "voucherAdded", amount, str(campaign, "currency"), str(campaign, "displayName"), campaign.getAsJsonArray("communities"));
            added.addProperty("voucherId", str(voucher, "id"));
            added.addProperty("campaignId", id);
            added.addProperty("appliqInstanceId", id);
            r.user.credit.add(added);
        }
        entry.add("confirm", JsonNull.INSTANCE);
        entry.add("postSteps", new JsonArray());
        return entry;
    }

    private JsonObject creditItem(User user, String type, int amount, String currency, String description, JsonArray communities) {
        long now = Instant.now().toEpochMilli();
        JsonObject item = new JsonObject();
        item.addProperty("id", signIn.newId());
        item.addProperty("userId", user.id);
        item.addProperty("type", type);
        item.addProperty("amount", amount);
        item.addProperty("currency", currency);
        item.addProperty("description", description);
        item.addProperty("createdAt", now);
        item.addProperty("timestamp", now);
        item.add("communityIds", communities);
        return item;
    }

    private JsonObject joinedCampaign(Req r) {
        JsonObject campaign = catalog.find("campaigns", "id", r.var("promotionId"));
        if (campaign == null || !r.user.campaigns.contains(str(campaign, "id"))) throw notFound("campaign");
        return campaign;
    }

    private static JsonObject promotion(JsonObject campaign) {
        JsonObject json = new JsonObject();
        for (String field : new String[] {"id", "appliqName", "displayName", "descriptionUrl", "expiresAt", "expiresByInstance",
            "participantsCanLeave", "requiresAuth"}) {
            json.add(field, campaign.get(field));
        }
        return json;
    }

    private static boolean acknowledged(User user, JsonObject doc) {
        return user.acknowledged.contains(str(doc, "type") + "/" + str(doc, "version"));
    }

    /** Everything the backend keeps for one user. */
    private static final class User {
        final String id;
        final JsonObject details = new JsonObject();
        boolean blocked;
        String activeProfileId;
        JsonObject labExperiment;
        final JsonObject notificationSettings = new JsonObject();
        final JsonObject smartStop = new JsonObject();
        final Map<String, JsonObject> loginMethods = new LinkedHashMap<>();
        final Map<String, String> logins = new HashMap<>();
        final Map<String, JsonObject> companions = new LinkedHashMap<>();
        final Map<String, JsonObject> passes = new LinkedHashMap<>();
        /** Each companion's passes, by companion id, then pass id. */
        final Map<String, Map<String, JsonObject>> companionPasses = new LinkedHashMap<>();
        final Map<String, JsonObject> profiles = new LinkedHashMap<>();
        final Map<String, JsonObject> feed = new LinkedHashMap<>();
        final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
        final Map<String, JsonObject> journeys = new LinkedHashMap<>();
        final Map<String, JsonObject> transactions = new LinkedHashMap<>();
        final Map<String, JsonObject> feedback = new HashMap<>();
        final Map<String, String> confirmTokens = new HashMap<>();
        final Set<String> campaigns = new LinkedHashSet<>();
        final Set<String> acknowledged = new LinkedHashSet<>();
        final List<JsonObject> credit = new ArrayList<>();
        final List<JsonObject> careRequests = new ArrayList<>();
        final List<byte[]> motionData = new ArrayList<>();
        final JsonArray telemetry = new JsonArray();

        User(String id) {
            this.id = id;
            details.add("clientOptions", new JsonArray());
            details.addProperty("referralCode", id.substring(0, 8).toUpperCase());
            notificationSettings.addProperty("receiptEmail", true);
            notificationSettings.addProperty("zalririxBonusReward", true);
            smartStop.addProperty("enabled", false);
        }

        JsonObject json() {
            JsonObject json = details.deepCopy();
            json.addProperty("id", id);
            json.addProperty("blocked", blocked);
            return json;
        }

        void addLoginMethod(String login) {
            boolean google = login.startsWith("google:");
            JsonObject info = new JsonObject();
            info.addProperty("emailIdentifier", login.contains("@") ? login : null);
            info.addProperty("externalIdType", google ? "googleId" : "zalririxOtp");
            info.addProperty("otpChannel", google ? null : login.contains("@") ? "email" : "sms");
            info.addProperty("otpDestination", google ? null : login);
            JsonObject method = new JsonObject();
            method.addProperty("id", Integer.toHexString(login.hashCode()) + Integer.toHexString(loginMethods.size()));
            method.add("additionalInformation", info);
            method.addProperty("createdAt", time(Instant.now()));
            method.addProperty("externalId", google ? null : login);
            method.addProperty("userId", id);
            loginMethods.put(method.get("id").getAsString(), method);
            logins.put(method.get("id").getAsString(), login);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, String[] segments, boolean auth, Handler handler) {}

    private void on(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path.split("/"), auth, handler));
    }

    /** A reply with a status other than 200, or with a link to the next page. */
    private record Reply(int status, JsonElement body, String link) {
        Reply(int status, JsonElement body) {
            this(status, body, null);
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    static Fail fail(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", code);
        body.addProperty("message", message);
        return new Fail(status, body);
    }

    private static Fail notFound(String what) {
        return fail(404, NO_SUCH_ENTITY, "no such " + what);
    }

    private static Fail stsError(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return new Fail(400, body);
    }

    private final class Req {
        final HttpExchange exchange;
        final String path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final byte[] bytes;
        final String text;
        User user;

        Req(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.path = path;
            this.bytes = exchange.getRequestBody().readAllBytes();
            this.text = new String(bytes, StandardCharsets.UTF_8);
            parseForm(exchange.getRequestURI().getRawQuery(), query);
        }

        String var(String name) {
            return vars.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String form(String name) {
            Map<String, String> form = new HashMap<>();
            parseForm(text, form);
            return form.get(name);
        }

        JsonElement json() {
            try {
                JsonElement json = text.isBlank() ? null : JsonParser.parseString(text);
                if (json == null || json.isJsonNull()) throw fail(400, INPUT_INVALID, "body missing");
                return json;
            } catch (RuntimeException e) {
                if (e instanceof Fail fail) throw fail;
                throw fail(400, INPUT_INVALID, "body is no JSON");
            }
        }

        JsonObject body() {
            JsonElement json = json();
            if (!json.isJsonObject()) throw fail(400, INPUT_INVALID, "body is no JSON object");
            return json.getAsJsonObject();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonElement body;
        String link = null;
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String path = raw.replaceAll("^/+|/+$", "");
            Req r = new Req(exchange, path);
            Route route = match(exchange.getRequestMethod(), path.split("/"), r.vars);
            if (route == null) throw fail(404, NO_SUCH_PATH, "no such path: " + path);
            synchronized (this) {
                if (route.auth()) authenticate(r);
                Object result = route.handler().handle(r);
                if (result instanceof Reply reply) {
                    status = reply.status();
                    body = reply.body();
                    link = reply.link();
                } else {
                    status = result == null ? 204 : 200;
                    body = (JsonElement) result;
                }
            }
        } catch (Fail f) {
            status = f.status;
            body = f.body;
        } catch (RuntimeException e) {
            status = 500;
            body = fail(500, SERVER_ERROR, String.valueOf(e)).body;
        }
        if (link != null) exchange.getResponseHeaders().set("Link", link);
        if (status == 204 || body == null || exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(status == 200 && body == null ? 204 : status, -1);
        } else {
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Route match(String method, String[] segments, Map<String, String> vars) {
        for (Route route : routes) {
            if (!route.method().equals(method) || route.segments().length != segments.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segments.length && ok; i++) {
                String pattern = route.segments()[i];
                String actual = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                int brace = pattern.indexOf('{');
                if (brace < 0) {
                    ok = pattern.equals(actual);
                } else {
                    ok = actual.startsWith(pattern.substring(0, brace)) && actual.length() > brace;
                    if (ok) found.put(pattern.substring(brace + 1, pattern.length() - 1), actual.substring(brace));
                }
            }
            if (ok) {
                vars.putAll(found);
                return route;
            }
        }
        return null;
    }

    private void authenticate(Req r) {
        String header = r.header("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        String userId = signIn.userOfAccessToken(token);
        if (userId == null || !users.containsKey(userId)) throw fail(401, NOT_ALLOWED, "missing or invalid access token");
        r.user = users.get(userId);
        String pathUser = r.var("userId");
        if (pathUser != null && !pathUser.equals("me") && !pathUser.equals(userId)) throw fail(403, NOT_ALLOWED, "other user");
    }

    /** The page that the items and after query parameters select, with a Link header to the next one. */
    private Reply page(Req r, List<JsonObject> all, int defaultItems) {
        int items = r.query("items") == null ? defaultItems : (int) number(r.query("items"));
        int from = r.query("after") == null ? 0 : (int) number(r.query("after"));
        if (items <= 0 || from < 0) throw fail(400, INPUT_INVALID, "bad page");
        JsonArray out = array(all.subList(Math.min(from, all.size()), Math.min(from + items, all.size())));
        String link = null;
        if (from + items < all.size()) {
            StringBuilder next = new StringBuilder(apiBaseUrl()).append(r.path).append("?items=").append(items).append("&after=").append(from + items);
            r.query.forEach((k, v) -> {
                if (!k.equals("items") && !k.equals("after")) next.append('&').append(k).append('=').append(v);
            });
            link = "<" + next + ">;rel=next";
        }
        return new Reply(200, out, link);
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonArray array(java.util.Collection<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    static String str(JsonObject json, String field) {
        JsonElement value = json == null ? null : json.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean bool(JsonObject json, String field) {
        JsonElement value = json.get(field);
        if (value == null || value.isJsonNull()) throw fail(400, INPUT_INVALID, field + " missing");
        return value.getAsBoolean();
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            throw fail(400, INPUT_INVALID, "not a number: " + value);
        }
    }

    private static String firstString(JsonObject json) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue().isJsonPrimitive()) return e.getValue().getAsString();
        }
        return null;
    }

    private static JsonArray firstArray(JsonElement body) {
        if (body.isJsonArray()) return body.getAsJsonArray();
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) return e.getValue().getAsJsonArray();
        }
        throw fail(400, INPUT_INVALID, "no list of payment method ids");
    }

    static String time(Instant instant) {
        return TIME.format(instant);
    }
}
