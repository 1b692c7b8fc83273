// Stand-in for the app's backend server (the real one can't be had). It answers every call of
// unnamed.ApiHelper.ApiService from its own data (seed.json beside this file): users and their
// sessions, permits by location, letters, slider images (served here as plain PNGs), status counts
// computed from its permits, and the notes and images it receives.
// Start: see the README ("Backend stand-in"); port 0 takes a free port.
package com.cynebex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final Path SEED = Paths.get("stubs/server/com/cynebex/server/seed.json");

    private final HttpServer http;
    private final JsonObject seed;
    private final JsonArray users;
    private final JsonArray permits;
    private final JsonArray letters;
    /** CFID -> session {CFID, CFTOKEN, USERID}. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** Notes received (UserInquiry), by inquiry id. */
    private final Map<Integer, String> notes = new HashMap<>();
    /** Sizes of the images received for each note, in upload order. */
    private final Map<Integer, List<Integer>> images = new HashMap<>();
    private final List<Integer> emailed = new ArrayList<>();
    private int nextNumber = 5000;

    public BackendServer(int port, Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        permits = seed.getAsJsonArray("permits");
        letters = seed.getAsJsonArray("letters");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private static BackendServer shared;

    /** The one server of a test run, on a free port: api.url (which ApiHelper reads) points at it. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = new BackendServer(0, SEED);
            System.setProperty("api.url", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized String note(int inquiryId) {
        return notes.get(inquiryId);
    }

    public synchronized List<Integer> images(int inquiryId) {
        return images.get(inquiryId);
    }

    public synchronized boolean emailed(int inquiryId) {
        return emailed.contains(inquiryId);
    }

    public synchronized int emailCount(int inquiryId) {
        return Collections.frequency(emailed, inquiryId);
    }

    public synchronized JsonObject permit(String pn) {
        return find(permits, "PN", pn);
    }

    public synchronized JsonObject user(String userName) {
        return find(users, "USERNAME", userName);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Paths.get(args[1]) : SEED);
        System.out.println("Backend stand-in listening on " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                serveImage(exchange, path.substring("/images/".length()));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            Object reply;
            synchronized (this) {
                reply = answer(p, body, exchange);
            }
            if (reply != null) send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** Returns the JSON reply, or null when it has already answered (an upload refused). */
    private Object answer(Map<String, String> p, byte[] body, HttpExchange exchange) throws IOException {
        String method = p.getOrDefault("method", "");
        JsonObject session = sessions.get(p.get("CFID"));
        // A call that sends CFTOKEN must send the token of the CFID's session.
        if (session != null && p.containsKey("CFTOKEN") && !p.get("CFTOKEN").equals(str(session, "CFTOKEN"))) {
            session = null;
        }
        JsonObject user = session == null ? null : find(users, "USERID", str(session, "USERID"));
        switch (method) {
            case "Login":
                return list(login(p));
            case "CreateDriverUser":
                if (find(users, "USERNAME", p.get("USERNAME")) != null) {
                    return list(status("001", "An account with this licence number exists"));
                }
                JsonObject driver = new JsonObject();
                driver.addProperty("USERID", "U" + (nextNumber++));
                driver.addProperty("USERNAME", p.get("USERNAME"));
                driver.addProperty("PASSWORD", p.get("PASSWORD"));
                driver.addProperty("USERTYPE", "DRVR");
                driver.addProperty("IDNUMBER", p.get("USERNAME"));
                driver.addProperty("ROLECODE", "DRVR");
                driver.addProperty("LOCATIONID", 0);
                driver.addProperty("MOBILE", "");
                users.add(driver);
                return list(login(p));
            case "ForgetPassword": {
                JsonObject u = find(users, "USERNAME", p.get("USERNAME"));
                if (u == null || !str(u, "MOBILE").equals(p.get("MOBILE"))) {
                    return list(status("001", "The user name and mobile number do not match"));
                }
                u.addProperty("PASSWORD", String.valueOf(100000 + nextNumber++));
                return list(status("000", "A new password was sent to " + str(u, "MOBILE")));
            }
            case "UpdateFCMToken": {
                JsonObject u = find(users, "FCMTOKEN", p.get("OLDTOKEN"));
                if (u == null) return list(status("001", "Unknown token"));
                u.addProperty("FCMTOKEN", p.get("NEWTOKEN"));
                return list(status("000", "Token updated"));
            }
            case "GetSliderImages": {
                List<String> urls = new ArrayList<>();
                for (String name : seed.getAsJsonObject("sliderImages").keySet()) urls.add(base(exchange) + "images/" + name);
                return urls;
            }
            case "UploadImage":
                return upload(p, body, exchange);
        }
        if (user == null) {
            if (method.equals("FetchPermits") || method.equals("FetchFinishedPermit")) {
                JsonObject reply = new JsonObject();
                reply.add("STATUS", status("099", "Your session has ended, log in again"));
                return reply;
            }
            return list(status("099", "Your session has ended, log in again"));
        }
        switch (method) {
            case "ChangePassword": {
                JsonObject u = find(users, "USERID", p.get("USERID"));
                if (u == null) return list(status("001", "No user " + p.get("USERID")));
                u.addProperty("PASSWORD", p.get("NEWPASSWORD"));
                return list(status("000", "Your password was changed"));
            }
            case "Logout":
                sessions.remove(str(session, "CFID"));
                return list(status("000", "Logged out"));
            case "GetLetters":
            case "GetNotifications": {
                // the letters tab lists letters, the notifications tab the entries marked NOTIFICATION
                JsonArray found = new JsonArray();
                for (JsonElement e : letters) {
                    if (method.equals("GetNotifications") == e.getAsJsonObject().has("NOTIFICATION")) found.add(e);
                }
                return found;
            }
            case "GetUnreadLetters": {
                JsonObject letter = find(letters, "ID", p.get("LETTERID"));
                if (letter == null) return list(status("001", "No letter with number " + p.get("LETTERID")));
                JsonObject reply = letter.deepCopy();
                reply.addProperty("RESPONSE_CODE", "000");
                reply.addProperty("RESPONSE_MESSAGE", "");
                letter.addProperty("READFLAG", 1);
                return list(reply);
            }
            case "getPermits":
                return list(inquiry(find(permits, "PN", p.get("PERMITNO")) == null ? new ArrayList<>()
                        : List.of(find(permits, "PN", p.get("PERMITNO")))));
            case "getPermits_new": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : permits) {
                    if (str(e.getAsJsonObject(), "DRIVERID").equals(p.get("NATIONALCODE"))) found.add(e.getAsJsonObject());
                }
                return list(inquiry(found));
            }
            case "getStatusSummary": {
                Map<String, Integer> counts = new TreeMap<>();
                for (JsonElement e : permits) {
                    JsonObject permit = e.getAsJsonObject();
                    if (str(permit, "LOADINGLOCATION").equals(str(user, "LOCATIONID"))) {
                        counts.merge(str(permit, "STATUSCODE"), 1, Integer::sum);
                    }
                }
                JsonArray rows = new JsonArray();
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    JsonObject row = status("000", "");
                    JsonElement caption = seed.getAsJsonObject("statusCaptions").get(count.getKey());
                    row.addProperty("CAPTION", caption == null ? count.getKey() : caption.getAsString());
                    row.addProperty("VALUE", count.getValue());
                    row.addProperty("IMAGEURL", base(exchange) + "images/" + count.getKey() + ".png");
                    rows.add(row);
                }
                return rows;
            }
            case "UserInquiry": {
                if (p.getOrDefault("NOTE", "").trim().isEmpty()) return list(status("001", "The note is empty"));
                int id = nextNumber++;
                notes.put(id, p.get("NOTE"));
                JsonObject reply = status("000", "Your note was received with number " + id);
                reply.addProperty("REFERENCE_NUMBER", String.valueOf(id));
                return list(reply);
            }
            case "SendEmail": {
                int id = Integer.parseInt(p.get("INQUIRYID"));
                if (!notes.containsKey(id)) return status("001", "No note with number " + id);
                emailed.add(id);
                int count = images.containsKey(id) ? images.get(id).size() : 0;
                return status("000", "Note " + id + " was sent with " + count + " images");
            }
            case "FetchPermits":
            case "FetchFinishedPermit":
                return fetch(user, p.getOrDefault("LASTFETCH", ""), method.equals("FetchFinishedPermit"));
            case "ProcessPermits":
            case "ProcessExitPermit":
                return list(process(p, method.equals("ProcessExitPermit")));
        }
        return list(status("004", "Unknown method " + method));
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = find(users, "USERNAME", p.get("USERNAME"));
        if (u == null) return status("002", "No active user with this name");
        if (!str(u, "PASSWORD").equals(p.get("PASSWORD"))) return status("001", "Wrong user name or password");
        if (p.get("FCMTOKEN") != null) u.addProperty("FCMTOKEN", p.get("FCMTOKEN"));
        JsonObject session = new JsonObject();
        session.addProperty("CFID", String.valueOf(nextNumber++));
        session.addProperty("CFTOKEN", Long.toHexString(Double.doubleToLongBits(Math.random())));
        session.addProperty("USERID", str(u, "USERID"));
        sessions.put(str(session, "CFID"), session);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"USERID", "USERNAME", "USERTYPE", "IDNUMBER", "ROLECODE", "LOCATIONID"}) {
            info.add(key, u.get(key));
        }
        info.addProperty("URLTOKEN", "CFID=" + str(session, "CFID") + "&CFTOKEN=" + str(session, "CFTOKEN"));
        JsonObject reply = status("000", "Welcome " + str(u, "USERNAME"));
        reply.add("CAPTIONS", seed.get("captions"));
        reply.add("CONFIGURATIONS", seed.get("configuration"));
        reply.add("USERINFO", info);
        return reply;
    }

    /** One PermitInquiryModel: each permit as captioned fields, the first permit's status as voice config. */
    private JsonObject inquiry(List<JsonObject> found) {
        if (found.isEmpty()) return status("001", "No permit was found");
        JsonObject reply = status("000", "");
        JsonArray info = new JsonArray();
        for (JsonObject permit : found) {
            JsonObject fields = new JsonObject();
            for (String key : new String[]{"PN", "TN", "DRVR", "CARGODESCRIPTION", "STATUSCODE"}) {
                JsonObject field = new JsonObject();
                field.addProperty("VALUE", str(permit, key));
                field.addProperty("CODE", key.equals("STATUSCODE") ? str(permit, key) : "");
                fields.add(key, field);
            }
            info.add(fields);
        }
        reply.add("PERMITINFO", info);
        JsonObject voice = new JsonObject();
        voice.addProperty("PERMITORDER", 1);
        voice.addProperty("STATUS_CODE", str(found.get(0), "STATUSCODE"));
        reply.add("VOICECONFIG", voice);
        return reply;
    }

    /**
     * The permits of the user's location changed after lastFetch (all when empty). The app sends
     * its fetch time without spaces, so both times are compared without them.
     */
    private JsonObject fetch(JsonObject user, String lastFetch, boolean finished) {
        JsonArray changed = new JsonArray();
        for (JsonElement e : permits) {
            JsonObject permit = e.getAsJsonObject();
            if (str(permit, "LOADINGLOCATION").equals(str(user, "LOCATIONID"))
                    && str(permit, "EVENTDATE").replace(" ", "").compareTo(lastFetch.replace(" ", "")) > 0
                    && finished == str(permit, "STATUSCODE").equals("RELEASED")) {
                // the app keeps a permit's status, screen, source location and truck number under its own keys
                JsonObject sent = permit.deepCopy();
                sent.addProperty("APPStatusCode", str(permit, "STATUSCODE"));
                sent.addProperty("SCREENTYPE", str(permit, "TYPE"));
                sent.addProperty("SOURCELOCATION", str(permit, "LOADINGLOCATION"));
                sent.addProperty("TN_NUMBER", str(permit, "TN"));
                changed.add(sent);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("LASTFETCHTIMESTAMP", now());
        info.addProperty("FETCHKEY", str(user, "USERID"));
        JsonObject reply = new JsonObject();
        reply.add("STATUS", status("000", changed.size() == 0 ? "No permits changed since " + lastFetch : ""));
        reply.add("PERMITS", changed);
        reply.add("INFO", info);
        return reply;
    }

    /**
     * A permit is found by its truck number (the plate sent). A permit of another driver is
     * rejected (109); a permit already processed answers 101 with its number and reference. Else
     * it gets a reference number and its status moves on: accepted at the berth, or released at
     * the gate.
     */
    private JsonObject process(Map<String, String> p, boolean exit) {
        JsonObject permit = find(permits, "TN", p.get("PLATENUMBER"));
        // the berth writer's dialog sends the permit number in the plate's place
        if (permit == null) permit = find(permits, "PN", p.get("PLATENUMBER"));
        if (permit == null) {
            JsonObject reply = status("002", "No permit for truck " + p.get("PLATENUMBER"));
            reply.addProperty("DETAIL_MESSAGE", "Check the truck number");
            return reply;
        }
        // what the permit was last sent, and how many times
        permit.add("LAST_REQUEST", new Gson().toJsonTree(p));
        permit.addProperty("REQUESTS", permit.has("REQUESTS") ? permit.get("REQUESTS").getAsInt() + 1 : 1);
        if (!str(permit, "DRIVERID").equals(p.get("DRIVERID"))) {
            JsonObject reply = status("109", "Permit " + str(permit, "PN") + " was rejected");
            reply.addProperty("DETAIL_MESSAGE", "The driver is not the permit's driver");
            return reply;
        }
        if (permit.has("REFERENCE_NUMBER")) {
            JsonObject reply = status("101", "Permit " + str(permit, "PN") + " was already processed");
            JsonArray existing = new JsonArray();
            existing.add(str(permit, "PN"));
            existing.add(str(permit, "REFERENCE_NUMBER"));
            reply.add("EXISTING_PERMIT", existing);
            return reply;
        }
        String reference = String.valueOf(nextNumber++);
        permit.addProperty("REFERENCE_NUMBER", reference);
        permit.addProperty("STATUSCODE", exit ? "RELEASED" : "ACCPT");
        permit.addProperty("MODE", p.get("MODE"));
        permit.addProperty("EVENTDATE", now());
        JsonObject reply = status("000", "Permit " + str(permit, "PN") + " processed with reference " + reference);
        reply.addProperty("REFERENCE_NUMBER", reference);
        return reply;
    }

    /** Images go in the request body; an empty body is refused with the text the app looks for. */
    private Object upload(Map<String, String> p, byte[] body, HttpExchange exchange) throws IOException {
        int id = Integer.parseInt(p.get("INQUIRYID"));
        if (body.length == 0) {
            send(exchange, 400, "text/plain", "No data was received in the uploaded file");
            return null;
        }
        if (!notes.containsKey(id)) return status("001", "No note with number " + id);
        images.computeIfAbsent(id, k -> new ArrayList<>()).add(body.length);
        return status("000", "Image " + p.get("IMAGEINDEX") + " of note " + id + " received");
    }

    private void serveImage(HttpExchange exchange, String name) throws IOException {
        JsonElement colour = seed.getAsJsonObject("sliderImages").get(name);
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(Integer.parseInt(colour == null ? "808080" : colour.getAsString(), 16)));
        g.fillRect(0, 0, 64, 32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private static JsonObject status(String code, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("RESPONSE_CODE", code);
        item.addProperty("RESPONSE_MESSAGE", message);
        return item;
    }

    private static JsonArray list(JsonObject item) {
        JsonArray array = new JsonArray();
        array.add(item);
        return array;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
