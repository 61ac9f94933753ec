/*
 * Requests to /app_api/<route> are matched against a table that routes() fills once. Each body
 * becomes a flat map of strings, read as JSON or, for multipart uploads, as form parts, with a
 * part named file saved under a temp folder. Each route runs while holding the server's lock and
 * reads, and may change, the in-memory JSON collections. It returns an object whose "response"
 * flag and "msg" report the outcome, with "data" added for lists. An unknown path gets 404, while
 * a request that fails to parse or process still gets 200 with response false. Save routes append
 * rows that later list routes see, each new OTP replaces the user's previous one, and tests use
 * start(), baseUrl(), latestOtp() and rows(), then stop().
 */
package quarivex.mybikes.honda.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server: serves every path of ApiInterface under /app_api/ on 127.0.0.1,
 * keeps its data in memory seeded from stub-data.json, computes each reply from the request and
 * that data, and writes each OTP to the log as the SMS it replaces.
 */
public class StubServer {

    static final String EXISTS = "This Number is Already Register Please Login With Number";
    static final int SERVICE_KMS = 3000, SERVICE_DAYS = 90, RADIUS_KM = 50;

    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Map<Integer, String> otps = new HashMap<>();
    private final Random random = new SecureRandom();
    private final JsonObject db;
    private final Path uploads;
    private HttpServer server;

    StubServer() throws IOException {
        try (InputStreamReader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        uploads = Files.createTempDirectory("stub-uploads");
        routes();
    }

    /** Starts a server with fresh data on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        return new StubServer().listen(0);
    }

    /** Runs the server for a person on the port given as the first argument (default 8080). */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer().listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + s.baseUrl() + ", uploads in " + s.uploads);
        Thread.currentThread().join();
    }

    private StubServer listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app_api/", this::serve);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app_api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The latest OTP sent to the user, or null when none was sent. */
    public synchronized String latestOtp(int userId) {
        return otps.get(userId);
    }

    /** Copies of the rows of a collection, e.g. "users", "appointments", "insurance". */
    public synchronized List<JsonObject> rows(String collection) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(collection)) list.add(o.deepCopy());
        return list;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Function<Map<String, String>, JsonObject> route = routes.get(ex.getRequestURI().getPath().substring("/app_api/".length()));
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = no("Unknown path");
        } else {
            try {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> p = type != null && type.startsWith("multipart/") ? multipart(body, type) : json(body);
                synchronized (this) {
                    reply = route.apply(p);
                }
            } catch (RuntimeException | IOException e) {
                reply = no("Invalid request: " + e.getMessage());
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> json(byte[] body) {
        Map<String, String> p = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        return p;
    }

    /** Text parts by name; a part named "file" is saved to the uploads folder and its path kept. */
    private Map<String, String> multipart(byte[] body, String type) throws IOException {
        Map<String, String> p = new HashMap<>();
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(?:; *filename=\"([^\"]*)\")?");
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = disposition.matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (m.group(2) != null && m.group(1).equals("file")) {
                Path file = Files.createTempFile(uploads, "upload-", "-" + Path.of(m.group(2)).getFileName());
                Files.write(file, value.getBytes(StandardCharsets.ISO_8859_1));
                p.put("file", file.toString());
            } else {
                p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    // ---- data helpers ----

    private List<JsonObject> all(String c) {
        if (!db.has(c)) db.add(c, new JsonArray());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(c)) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> where(String c, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(c)) if (s(o, key).equals(value)) list.add(o);
        return list;
    }

    private JsonObject find(String c, String key, String value) {
        List<JsonObject> list = where(c, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject add(String c, JsonObject row) {
        all(c);
        db.getAsJsonArray(c).add(row);
        return row;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject row(Map<String, String> p) {
        return new Gson().toJsonTree(p).getAsJsonObject();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(o, k));
        return r;
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("response", true);
        r.addProperty("msg", msg);
        return r;
    }

    private static JsonObject no(String msg) {
        JsonObject r = ok(msg);
        r.addProperty("response", false);
        return r;
    }

    private static JsonObject list(List<JsonObject> data, String none) {
        if (data.isEmpty()) return no(none);
        JsonObject r = ok(data.size() + " found");
        r.add("data", new Gson().toJsonTree(data));
        return r;
    }

    private static LocalDate date(String text) {
        return LocalDate.parse(text.trim());
    }

    private JsonObject dealer(Map<String, String> p, String key) {
        return find("dealers", "dealer_id", p.getOrDefault(key, ""));
    }

    private String serviceName(String id, String fallback) {
        JsonObject o = find("services", "serviceid", id);
        if (o == null) o = find("express", "serviceid", id);
        return o == null ? fallback : s(o, "servicename");
    }

    private void sendOtp(JsonObject user) {
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(user.get("id").getAsInt(), code);
        System.out.println("SMS to " + s(user, "mobileno") + ": " + code);
    }

    /** The bike's completed services, latest first. */
    private List<JsonObject> done(String reg) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : where("history", "registrationno", reg)) if (s(h, "isServiceCompleted").equals("Completed")) list.add(h);
        list.sort(Comparator.comparing((JsonObject h) -> s(h, "DATE")).reversed());
        return list;
    }

    private String nextType(String reg) {
        return s(all("services").get(Math.min(done(reg).size(), 3)), "servicename");
    }

    private JsonObject bike(JsonObject b) {
        String reg = s(b, "registration_no");
        JsonObject d = find("dealers", "dealer_id", s(b, "dealer_id"));
        List<JsonObject> done = done(reg);
        JsonObject last = done.isEmpty() ? null : done.get(0);
        String insured = "";
        for (JsonObject i : where("insurance", "vehicleno", reg)) if (s(i, "insurance_end").compareTo(insured) > 0) insured = s(i, "insurance_end");
        JsonObject r = pick(b, "registration_no", "model_name", "dealer_id");
        r.addProperty("dealer_name", s(d, "dealer_name"));
        r.addProperty("dealer_address", s(d, "dealer_address"));
        r.addProperty("insurance_date", insured);
        r.addProperty("kms", last == null ? "0" : s(last, "totalkms"));
        r.addProperty("last_service_type", s(last, "servicetype"));
        r.addProperty("next_service_date", date(last == null ? s(b, "purchase_date") : s(last, "DATE")).plusDays(SERVICE_DAYS).toString());
        r.addProperty("next_service_type", nextType(reg));
        return r;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o != null && o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    // ---- routes ----

    private void routes() {
        routes.put("Location/stateList", p -> list(all("states"), "No state found"));
        routes.put("Location/cityList", p -> list(where("cities", "state_id", p.getOrDefault("state_id", "")), "No city found"));
        routes.put("Dealer/dealerList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject d : where("dealers", "city_id", p.getOrDefault("city_id", ""))) {
                JsonObject r = pick(d, "dealer_id", "dealer_name", "dealer_address", "dealer_email", "latitute", "longitute", "sales_open_days", "salestime", "service_open_days", "servicetime");
                r.addProperty("city", s(find("cities", "city_id", s(d, "city_id")), "city"));
                r.addProperty("state", s(find("states", "stateid", s(d, "state_id")), "statename"));
                data.add(r);
            }
            return list(data, "No dealer found");
        });
        routes.put("Bike/bikeList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject b : where("bikes", "customer_id", p.getOrDefault("id", ""))) data.add(bike(b));
            return list(data, "No bike found");
        });
        routes.put("Bike/checkBikeHealth", p -> {
            String reg = p.getOrDefault("registation_no", "");
            JsonObject b = find("bikes", "registration_no", reg);
            if (b == null) return no("Bike not found");
            long kms;
            try {
                kms = Long.parseLong(p.getOrDefault("kms", "").trim());
            } catch (NumberFormatException e) {
                return no("Enter the kms as a number");
            }
            List<JsonObject> done = done(reg);
            JsonObject last = done.isEmpty() ? null : done.get(0);
            LocalDate today = LocalDate.now(), lastDate = date(last == null ? s(b, "purchase_date") : s(last, "DATE"));
            long lastKms = last == null ? 0 : Long.parseLong(s(last, "totalkms")), nextKms = lastKms + SERVICE_KMS;
            double perDay = Math.max(kms - lastKms, 0) / (double) Math.max(1, ChronoUnit.DAYS.between(lastDate, today));
            LocalDate due = lastDate.plusDays(SERVICE_DAYS);
            if (perDay > 0) {
                LocalDate byKms = today.plusDays((long) (Math.max(0, nextKms - kms) / perDay));
                if (byKms.isBefore(due)) due = byKms;
            }
            LocalDate call = due.minusDays(7).isBefore(today) ? today : due.minusDays(7);
            JsonObject data = new JsonObject();
            data.addProperty("nextservice", nextType(reg) + " at " + nextKms + " kms" + (kms >= nextKms ? " (due now)" : " (" + (nextKms - kms) + " kms to go)"));
            data.addProperty("nextcalldate", call.toString());
            JsonObject r = ok("Next service worked out");
            r.add("data", data);
            return r;
        });
        routes.put("Bike/bikePickupDrop", p -> {
            double lat = Double.parseDouble(p.getOrDefault("latitute", "")), lon = Double.parseDouble(p.getOrDefault("longitute", ""));
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject d : all("dealers")) {
                if (!d.get("pickup_drop").getAsBoolean() || s(d, "latitute").isEmpty() || s(d, "longitute").isEmpty()) continue;
                double km = km(lat, lon, Double.parseDouble(s(d, "latitute")), Double.parseDouble(s(d, "longitute")));
                if (km > RADIUS_KM) continue;
                JsonObject r = new JsonObject();
                r.addProperty("dealerid", s(d, "dealer_id"));
                r.addProperty("dealername", s(d, "dealer_name"));
                r.addProperty("address", s(d, "dealer_address"));
                r.addProperty("phone", s(d, "phone"));
                r.addProperty("email", s(d, "dealer_email"));
                r.addProperty("latitute", s(d, "latitute"));
                r.addProperty("longitute", s(d, "longitute"));
                r.addProperty("distance", String.format(Locale.US, "%.2f", km));
                data.add(r);
            }
            data.sort(Comparator.comparingDouble(r -> Double.parseDouble(s(r, "distance"))));
            return list(data, "No dealer offers pickup and drop within " + RADIUS_KM + " km");
        });
        routes.put("Bike/bikeServiceCount", p -> {
            String id = p.getOrDefault("customer_id", "");
            JsonObject r = ok("Counts");
            r.addProperty("bikecount", where("bikes", "customer_id", id).size());
            r.addProperty("servicecount", where("history", "customer_id", id).stream().filter(h -> s(h, "isServiceCompleted").equals("Completed")).count());
            return r;
        });
        routes.put("Basic/warrantyList", p -> {
            JsonObject r = ok("Warranty");
            r.add("warranty", db.get("warranty").deepCopy());
            r.add("extendedwarranty", db.get("extendedwarranty").deepCopy());
            return r;
        });
        routes.put("Basic/maintenancetipList", p -> list(all("tips"), "No tips found"));
        routes.put("Basic/facilityList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (String f : strings(dealer(p, "dealer_id"), "facilities")) {
                JsonObject r = new JsonObject();
                r.addProperty("facility", f);
                data.add(r);
            }
            return list(data, "No facility found");
        });
        routes.put("Basic/amcList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject a : where("amc", "dealer_id", p.getOrDefault("dealer_id", ""))) data.add(pick(a, "description"));
            return list(data, "No AMC found");
        });
        routes.put("Amc/saveAmc", p -> {
            if (dealer(p, "dealer_id") == null) return no("Dealer not found");
            if (!p.getOrDefault("mobile", "").matches("\\d{10}")) return no("Enter a valid mobile number");
            String reg = p.getOrDefault("model_id", "");
            JsonObject b = find("bikes", "registration_no", reg);
            LocalDate today = LocalDate.now();
            JsonObject a = row(p);
            a.addProperty("description", "AMC of " + (b == null ? reg : s(b, "model_name") + " " + reg) + " for " + p.getOrDefault("name", "")
                    + " (" + p.get("mobile") + "), valid from " + today + " to " + today.plusYears(1).minusDays(1));
            add("amc", a);
            return ok("Your AMC has been saved");
        });
        routes.put("Inquiry/modelList", p -> list(all("models"), "No model found"));
        routes.put("Manufacturer/ManufacturerList", p -> list(all("manufacturers"), "No manufacturer found"));
        routes.put("Inquiry/saveInquiry", p -> {
            if (dealer(p, "dealer_id") == null) return no("Dealer not found");
            add("inquiries", row(p));
            return ok("Your inquiry has been submitted");
        });
        routes.put("Feedback/feedbakeQuestionList", p -> list(all("questions"), "No question found"));
        routes.put("Feedback/saveFeedback", p -> {
            if (dealer(p, "dealer_id") == null) return no("Dealer not found");
            add("feedback", row(p));
            return ok("Thank you for your feedback");
        });
        routes.put("Feedback/saveGeneralFeedback", p -> {
            for (int i = 1; i <= 5; i++) if (!p.getOrDefault("q" + i, "").matches("[1-5]")) return no("Answer every question with 1 to 5");
            add("generalfeedback", row(p));
            return ok("Thank you for your feedback");
        });
        routes.put("Dealer/serviceList", p -> {
            JsonObject d = dealer(p, "dealer_id");
            if (d == null) return no("Dealer not found");
            String express = String.valueOf(!strings(d, "express").isEmpty()), pickup = String.valueOf(d.get("pickup_drop").getAsBoolean());
            List<JsonObject> data = new ArrayList<>();
            for (String id : strings(d, "services")) {
                JsonObject r = pick(find("services", "serviceid", id), "serviceid", "servicename");
                r.addProperty("isPickupDropAvailable", pickup);
                r.addProperty("isExpressServiceAvailable", express);
                data.add(r);
            }
            JsonObject r = list(data, "No service found");
            r.addProperty("isExpressServiceAvailable", express);
            r.addProperty("isPickupDropAvailable", pickup);
            return r;
        });
        routes.put("Dealer/expressServiceList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (String id : strings(dealer(p, "dealer_id"), "express")) data.add(find("express", "serviceid", id));
            return list(data, "No express service found");
        });
        routes.put("Appointment/slotsList", p -> {
            JsonObject d = dealer(p, "dealer_id");
            String day = p.getOrDefault("appointment_date", "");
            List<JsonObject> data = new ArrayList<>();
            if (d != null && s(d, "service_open_days").contains(date(day).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH))) {
                for (String slot : strings(d, "slots")) {
                    if (taken(s(d, "dealer_id"), day, slot)) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("delivertime", slot);
                    data.add(r);
                }
            }
            return list(data, "No slot available");
        });
        routes.put("Appointment/saveAppointment", p -> {
            if (dealer(p, "delar_id") == null) return no("Dealer not found");
            String day = p.getOrDefault("appointment_date", "");
            if (date(day).isBefore(LocalDate.now())) return no("Select a date from today on");
            if (taken(p.get("delar_id"), day, p.getOrDefault("pdt_time", ""))) return no("This slot is already booked, select another time");
            int no = 1001 + all("appointments").size();
            JsonObject a = row(p);
            a.addProperty("appointment_no", no);
            add("appointments", a);
            JsonObject h = new JsonObject();
            h.addProperty("customer_id", p.getOrDefault("user_id", ""));
            h.addProperty("registrationno", p.getOrDefault("registration_no", ""));
            h.addProperty("dealerid", p.get("delar_id"));
            h.addProperty("serviceid", p.getOrDefault("service_id", ""));
            h.addProperty("servicetype", serviceName(p.getOrDefault("service_id", ""), p.getOrDefault("service_type", "")));
            h.addProperty("DATE", date(day).toString());
            h.addProperty("totalkms", "");
            h.addProperty("isOilChanged", "");
            h.addProperty("isServiceCompleted", "Not Completed");
            h.addProperty("appointment_no", no);
            add("history", h);
            JsonObject r = ok("Your appointment is booked, number " + no);
            r.addProperty("appointment_no", no);
            return r;
        });
        routes.put("History/serviceHistoryList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject h : where("history", "customer_id", p.getOrDefault("customer_id", ""))) {
                JsonObject r = pick(h, "dealerid", "serviceid", "servicetype", "DATE", "totalkms", "isOilChanged", "registrationno", "isServiceCompleted");
                r.addProperty("dealername", s(find("dealers", "dealer_id", s(h, "dealerid")), "dealer_name"));
                r.addProperty("vehiclename", s(find("bikes", "registration_no", s(h, "registrationno")), "model_name"));
                data.add(r);
            }
            data.sort(Comparator.comparing((JsonObject h) -> s(h, "DATE")).reversed());
            return list(data, "No service history found");
        });
        routes.put("Registration/checkMobile", p -> {
            String mobile = p.getOrDefault("contact_number", "");
            if (find("users", "mobileno", mobile) != null) return ok(EXISTS);
            JsonObject u = row(p);
            u.remove("contact_number");
            u.addProperty("id", 1 + all("users").stream().mapToInt(o -> o.get("id").getAsInt()).max().orElse(0));
            u.addProperty("fullname", (p.getOrDefault("first_name", "") + " " + p.getOrDefault("last_name", "")).trim());
            u.addProperty("mobileno", mobile);
            add("users", u);
            sendOtp(u);
            JsonObject r = ok("OTP sent to " + mobile);
            r.add("id", u.get("id"));
            return r;
        });
        routes.put("Registration/Login", p -> {
            JsonObject u = find("users", "mobileno", p.getOrDefault("contact_number", ""));
            if (u == null) return no("This Number is not Registered, Please Register");
            sendOtp(u);
            JsonObject r = ok("OTP sent to " + s(u, "mobileno"));
            r.add("id", u.get("id"));
            for (String k : new String[]{"fullname", "gender", "mobileno", "email"}) r.addProperty(k, s(u, k));
            return r;
        });
        routes.put("Registration/checkOtp", p -> {
            String otp = otps.get(Integer.valueOf(p.getOrDefault("id", "0")));
            return otp != null && otp.equals(p.getOrDefault("otp", "").trim()) ? ok("OTP verified") : no("Invalid OTP");
        });
        routes.put("Registration/resendOtp", p -> {
            JsonObject u = find("users", "id", p.getOrDefault("id", ""));
            if (u == null) return no("User not found");
            sendOtp(u);
            return ok("OTP sent again to " + s(u, "mobileno"));
        });
        routes.put("Insurance/bikeInsuranceList", p -> {
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject i : where("insurance", "vehicleno", p.getOrDefault("vehicle_number", ""))) data.add(pick(i, "insurance_company", "insurance_start", "insurance_end", "vehicleno"));
            data.sort(Comparator.comparing((JsonObject i) -> s(i, "insurance_start")).reversed());
            return list(data, "No insurance found");
        });
        routes.put("Insurance/saveThirdPartyInsurance", p -> {
            LocalDate start = date(p.getOrDefault("insurance_start", "")), end = date(p.getOrDefault("insurance_end", ""));
            if (!end.isAfter(start)) return no("The policy end date must be after its start date");
            JsonObject i = row(p);
            i.addProperty("vehicleno", p.getOrDefault("vehicle_number", ""));
            i.addProperty("insurance_company", p.getOrDefault("insurance_company_name", ""));
            add("insurance", i);
            return ok("Your third party insurance has been saved");
        });
        routes.put("Insurance/saveInsurenceRenewal", p -> {
            if (dealer(p, "delar_id") == null) return no("Dealer not found");
            LocalDate start = date(p.getOrDefault("pend_date", "")).plusDays(1);
            JsonObject i = row(p);
            i.addProperty("vehicleno", p.getOrDefault("registation_no", ""));
            i.addProperty("insurance_company", p.getOrDefault("prv_cmp_name", ""));
            i.addProperty("insurance_start", start.toString());
            i.addProperty("insurance_end", start.plusYears(1).minusDays(1).toString());
            add("insurance", i);
            return ok("Your insurance renewal request has been submitted");
        });
    }

    private boolean taken(String dealerId, String day, String time) {
        for (JsonObject a : where("appointments", "delar_id", dealerId)) {
            if (s(a, "appointment_date").equals(day) && s(a, "pdt_time").equals(time)) return true;
        }
        return false;
    }
}
