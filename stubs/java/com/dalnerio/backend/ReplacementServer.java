/*
 * Local replacement server (stand-in, not the real service) for everything the app reaches over
 * HTTP: the PHP scripts behind ApiService, Google's Directions and Geocoding web APIs and the
 * payment hosts (pay.php, depositar.php, pay_meal.php). It listens on 127.0.0.1 only, keeps its
 * state in memory (loaded from stubs/seed.json) and serves uploaded files back under /uploads/.
 * Scripts are routed by the last path segment whatever prefix the app's host setting keeps.
 * Payments answer unpaid unless test code sets {@link #paid}.
 */
package com.dalnerio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {

    /** Billing switch: payments answer unpaid unless test code sets this; reset() clears it. */
    public static volatile boolean paid = false;
    /** Outage switch: while test code sets it, every script answers HTTP 503; reset() clears it. */
    public static volatile boolean down = false;

    private static final String[] TABLES = {"users", "vehicles", "restaurants", "categories", "meals",
            "orders", "transactions", "ratings", "support", "withdrawals"};
    private static final String[] ORDER_KEYS = {"id", "idUser", "driver", "origen", "destiny", "lance",
            "status", "image", "timestamp", "veiculo", "name", "category", "description", "restaurant",
            "address", "qtd", "restaurant_name", "phone", "receptor", "peso"};
    private static final Set<String> CLOSED = Set.of("finished", "completed", "cancelled");
    private static final double EARTH_KM = 6371.0, CITY_RADIUS_KM = 30.0, SPEED_KMH = 30.0;
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Object LOCK = new Object();

    private static final Map<String, JsonArray> tables = new HashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static JsonObject settings = new JsonObject();
    private static HttpServer server;
    private static String base;
    private static long uploadCount;

    private ReplacementServer() {
    }

    /** Starts the server once per JVM (loading the seed) and returns its base URL. */
    public static synchronized String start(String seedPath) {
        if (server != null) {
            return base;
        }
        reset(seedPath);
        // Created from a daemon thread so the server's own threads inherit daemon status.
        FutureTask<HttpServer> task = new FutureTask<>(() -> {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            s.createContext("/", ReplacementServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            return s;
        });
        Thread starter = new Thread(task, "replacement-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            server = task.get();
        } catch (Exception e) {
            throw new IllegalStateException("replacement server did not start", e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    /** Reloads every table and the settings from the seed file, drops uploads, sets unpaid. */
    public static synchronized void reset(String seedPath) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read seed " + seedPath, e);
        }
        synchronized (LOCK) {
            tables.clear();
            for (String name : TABLES) {
                tables.put(name, seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray());
            }
            settings = seed.has("settings") ? seed.getAsJsonObject("settings") : new JsonObject();
            uploads.clear();
            paid = false;
            down = false;
        }
    }

    /** Live rows of a table, for tests to assert the state. */
    public static JsonArray table(String name) {
        synchronized (LOCK) {
            JsonArray rows = tables.get(name);
            if (rows == null) {
                throw new IllegalArgumentException("no table " + name);
            }
            return rows;
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A refusal judged by the HTTP status (upload and register scripts). */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Parsed request: query, form, multipart text parts and JSON body values, plus the file part. */
    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "";

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            int uploadAt = path.indexOf("/uploads/");
            if (uploadAt >= 0) {
                byte[] data;
                synchronized (LOCK) {
                    data = uploads.get(path.substring(uploadAt + 9));
                }
                if (data == null) {
                    code = 404;
                    out = json(fail("Ficheiro não encontrado"));
                } else {
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                    out = data;
                }
            } else {
                Req req = parse(ex);
                if (down) {
                    throw new Refusal(503, "Serviço indisponível");
                }
                JsonElement reply;
                synchronized (LOCK) {
                    reply = route(path, req);
                }
                if (reply == null) {
                    code = 404;
                    reply = fail("Script desconhecido: " + path);
                }
                out = json(reply);
            }
        } catch (Refusal r) {
            code = r.code;
            out = json(fail(r.getMessage()));
        } catch (RuntimeException e) {
            code = 500;
            out = json(fail("Erro interno: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] json(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return req;
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String lower = ct.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            multipart(ct, body, req);
        } else if (lower.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (!v.isJsonNull()) {
                        req.p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), req.p);
        }
        return req;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data parsed by hand: bytes kept 1:1 through ISO-8859-1, text parts read as UTF-8. */
    private static void multipart(String contentType, byte[] body, Req req) {
        Matcher m = Pattern.compile("(?i)boundary=(\"[^\"]+\"|[^;\\s]+)").matcher(contentType);
        if (!m.find()) {
            throw new Refusal(400, "Multipart sem boundary");
        }
        String delim = "--" + unquote(m.group(1));
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            int next = s.indexOf("\r\n" + delim, start);
            if (s.startsWith("--", start) || next < 0) {
                break;
            }
            String part = s.substring(start, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                Matcher n = NAME.matcher(headers);
                Matcher f = FILENAME.matcher(headers);
                if (n.find()) {
                    if (f.find()) {
                        if ("image".equals(n.group(1))) {
                            req.file = content.getBytes(StandardCharsets.ISO_8859_1);
                            req.fileName = f.group(1);
                        }
                    } else {
                        req.p.put(n.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1),
                                StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next + 2;
        }
    }

    /** Strips one pair of surrounding double quotes (a Gson-written String part arrives quoted). */
    private static String unquote(String v) {
        return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
    }

    // ---------------------------------------------------------------- routing

    private static JsonElement route(String path, Req r) {
        if (path.equals("/maps/api/directions/json")) {
            return directions(r);
        }
        if (path.equals("/maps/api/geocode/json")) {
            return geocode(r);
        }
        if (!path.endsWith(".php")) {
            return null;
        }
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "login.php": return login(r);
            case "getApi.php": return getApi();
            case "getTaxa.php": return getTaxa();
            case "registerOrder.php": return registerOrder(r, false);
            case "registerEnc.php": return registerOrder(r, true);
            case "upload_image_pacote.php": return uploadPackage(r);
            case "sendAlert.php": return sendAlert();
            case "getCorridas.php":
                return list(o -> "live".equals(str(o, "status")) && str(o, "driver").isEmpty(), true, "active");
            case "getMyCorridas.php": {
                String id = r.get("id");
                return list(o -> involves(o, id) && !CLOSED.contains(str(o, "status")), true, "success");
            }
            case "check_typing.php": return checkTyping(r);
            case "get_veiculo.php": return getVeiculo(r);
            case "getCorridaById.php": {
                String id = r.get("id");
                return list(o -> str(o, "id").equals(id), true, "active");
            }
            case "getUserOrderInfo.php": return getUserOrderInfo(r);
            case "set_driver_order.php": return setDriverOrder(r);
            case "cancelar_driver.php": return cancelarDriver(r);
            case "updateStatusNow.php": return updateStatus(r, r.get("idUser"), "on site", "on progress");
            case "updateStatusOn.php": return updateStatus(r, r.get("id"), "payed", "finished");
            case "cancelCorrida.php": return cancelCorrida(r);
            case "rateDriver.php": return rateDriver(r);
            case "getPrice.php": return getPrice(r);
            case "getRestaurant.php": return getRestaurant(r);
            case "get_orders_restaurant.php": {
                JsonObject rest = restaurant(r.get("user"));
                String id = rest == null ? "" : str(rest, "id");
                return list(o -> type(o) == 1 && str(o, "restaurant").equals(id), true, "active");
            }
            case "updateRestaurant.php": return updateRestaurant(r);
            case "cancel_order.php": return cancelOrder(r);
            case "get_meals.php": return meals(m -> true, false);
            case "get_categories.php": return getCategories();
            case "getMealsByCategory.php": {
                String cat = r.get("category");
                return meals(m -> str(m, "category").equals(cat), true);
            }
            case "get_meal_search.php": {
                String q = r.get("query").toLowerCase(Locale.ROOT);
                return meals(m -> str(m, "name").toLowerCase(Locale.ROOT).contains(q), true);
            }
            case "getMealDetails.php": return getMealDetails(r);
            case "getStock.php": {
                JsonObject rest = restaurant(r.get("id"));
                String id = rest == null ? "" : str(rest, "id");
                return meals(m -> str(m, "restaurant").equals(id), true);
            }
            case "novo_meal.php": return novoMeal(r);
            case "get_orders.php": {
                String id = r.get("user_id");
                return list(o -> involves(o, id), true, "active");
            }
            case "get_transationss.php": return getTransactions(r);
            case "getOrderPayments.php":
                return list(o -> type(o) == 0 && "payed".equals(str(o, "status")), false, "active");
            case "getMount.php": return getMount(r);
            case "saveMount.php": return saveMount(r);
            case "setTransaction.php": return setTransaction(r);
            case "register_driver.php": return registerDriver(r);
            case "upload_image.php": return uploadImage(r);
            case "upload_document.php": return uploadDocument(r);
            case "sendSupport.php": return sendSupport(r);
            case "getSupport.php": return getSupport(r);
            case "sendOTP.php": return sendOtp(r);
            case "recoveryAccount.php": return recoveryAccount(r);
            case "pay.php": return pay(r);
            case "depositar.php": return depositar(r);
            case "pay_meal.php": return payMeal(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- small helpers

    /** Wall-clock ms read through java.time, so Robolectric's shadowed System clock does not apply. */
    private static long now() {
        return Instant.now().toEpochMilli();
    }

    private static JsonObject msg(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(String message) {
        return msg(true, message);
    }

    private static JsonObject fail(String message) {
        return msg(false, message);
    }

    private static JsonObject payment(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", success ? "success" : "failed");
        o.addProperty("message", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int type(JsonObject o) {
        JsonElement e = o.get("type");
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long number(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : tables.get(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nextId(String table) {
        long max = 0;
        for (JsonElement e : tables.get(table)) {
            max = Math.max(max, number(str(e.getAsJsonObject(), "id"), 0));
        }
        return String.valueOf(max + 1);
    }

    private static JsonObject user(String id) {
        return id.isEmpty() ? null : find("users", "id", id);
    }

    private static JsonObject order(String id) {
        return id.isEmpty() ? null : find("orders", "id", id);
    }

    /** A restaurant by its id, or else by its owner's user id. */
    private static JsonObject restaurant(String id) {
        if (id.isEmpty()) {
            return null;
        }
        JsonObject r = find("restaurants", "id", id);
        return r != null ? r : find("restaurants", "owner", id);
    }

    private static boolean involves(JsonObject order, String userId) {
        return !userId.isEmpty() && (str(order, "idUser").equals(userId) || str(order, "driver").equals(userId));
    }

    /** Absolute URL for a stored image value: upload names are relative to this server. */
    private static String url(String value) {
        if (value.isEmpty() || value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        return base == null ? value : base + value;
    }

    /** Stores the request's file part and returns its relative name ("uploads/..."). */
    private static String store(Req r, String prefix) {
        if (r.file == null || r.file.length == 0) {
            throw new Refusal(400, "Imagem em falta");
        }
        String ext = r.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
        String name = prefix + "-" + now() + "-" + (++uploadCount) + ext;
        uploads.put(name, r.file);
        return "uploads/" + name;
    }

    private static JsonObject imageReply(String message, String relative) {
        JsonObject o = ok(message);
        o.addProperty("image", url(relative));
        return o;
    }

    /** The order as Corridas: every key present, text except the numeric type. */
    private static JsonObject corrida(JsonObject o) {
        JsonObject c = new JsonObject();
        for (String k : ORDER_KEYS) {
            c.addProperty(k, str(o, k));
        }
        c.addProperty("type", type(o));
        c.addProperty("image", url(str(o, "image")));
        return c;
    }

    /** Orders matching the filter, sorted by timestamp (then id). */
    private static List<JsonObject> rows(Predicate<JsonObject> filter, boolean newestFirst) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : tables.get("orders")) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> byAge = Comparator.comparingLong((JsonObject o) -> number(str(o, "timestamp"), 0))
                .thenComparingLong(o -> number(str(o, "id"), 0));
        rows.sort(newestFirst ? byAge.reversed() : byAge);
        return rows;
    }

    /** Orders matching the filter as a list reply, each item {flag:true, corrida:{...}}. */
    private static JsonArray list(Predicate<JsonObject> filter, boolean newestFirst, String flag) {
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(filter, newestFirst)) {
            JsonObject item = new JsonObject();
            item.addProperty(flag, true);
            if ("success".equals(flag)) {
                item.addProperty("message", "");
            }
            item.add("corrida", corrida(o));
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- session and settings

    private static JsonElement login(Req r) {
        String email = r.get("email");
        for (JsonElement e : tables.get("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!email.isEmpty() && str(u, "email").equalsIgnoreCase(email)
                    && str(u, "password").equals(r.p.getOrDefault("password", ""))) {
                JsonObject o = ok("Sessão iniciada");
                for (String k : new String[]{"id", "name", "email", "number", "type", "status", "mount"}) {
                    o.addProperty(k, str(u, k));
                }
                o.addProperty("picture", url(str(u, "picture")));
                return o;
            }
        }
        return fail("Email ou senha incorrectos");
    }

    private static JsonArray cities() {
        return settings.has("cities") ? settings.getAsJsonArray("cities") : new JsonArray();
    }

    private static JsonElement getApi() {
        JsonObject o = ok("");
        o.addProperty("api", str(settings, "api"));
        JsonArray names = new JsonArray();
        for (JsonElement c : cities()) {
            names.add(str(c.getAsJsonObject(), "name"));
        }
        JsonObject cities = new JsonObject();
        cities.add("name", names);
        o.add("cities", cities);
        return o;
    }

    private static JsonObject rates() {
        return settings.has("rates") ? settings.getAsJsonObject("rates") : new JsonObject();
    }

    private static JsonElement getTaxa() {
        JsonObject o = ok("");
        for (String k : new String[]{"moto", "car", "txopela", "delivery"}) {
            o.addProperty(k, str(rates(), k));
        }
        return o;
    }

    // ---------------------------------------------------------------- orders

    private static JsonElement registerOrder(Req r, boolean parcel) {
        JsonObject client = user(r.get("idUser"));
        if (client == null) {
            return fail("Utilizador desconhecido");
        }
        if (latLng(r.get("origen")) == null || latLng(r.get("destiny")) == null) {
            return fail("Origem ou destino inválido");
        }
        if (number(r.get("lance"), -1) <= 0) {
            return fail("Preço inválido");
        }
        if (parcel) {
            double peso;
            try {
                peso = Double.parseDouble(r.get("peso"));
            } catch (NumberFormatException e) {
                peso = -1;
            }
            if (peso <= 0 || peso > 50) {
                return fail("Peso inválido (máximo 50 kg)");
            }
        }
        JsonObject o = new JsonObject();
        for (String k : ORDER_KEYS) {
            o.addProperty(k, r.get(k));
        }
        o.addProperty("id", nextId("orders"));
        o.addProperty("type", (int) number(r.get("type"), 0));
        o.addProperty("driver", "");
        o.addProperty("status", "live");
        o.addProperty("timestamp", String.valueOf(now()));
        tables.get("orders").add(o);
        return ok(parcel ? "Encomenda registada com sucesso" : "Pedido registado com sucesso");
    }

    private static JsonElement uploadPackage(Req r) {
        if (user(r.get("id")) == null) {
            throw new Refusal(404, "Utilizador desconhecido");
        }
        return imageReply("Imagem carregada", store(r, "pacote"));
    }

    /** Offers the newest live, driverless ride to the first free verified taxi driver. */
    private static JsonElement sendAlert() {
        List<JsonObject> open = rows(o -> type(o) == 0 && "live".equals(str(o, "status"))
                && str(o, "driver").isEmpty(), true);
        if (open.isEmpty()) {
            return fail("Nenhum pedido por atribuir");
        }
        JsonObject target = open.get(0);
        for (JsonElement e : tables.get("users")) {
            JsonObject d = e.getAsJsonObject();
            String id = str(d, "id");
            JsonObject vehicle = find("vehicles", "driver", id);
            if (!"taxista".equals(str(d, "type")) || vehicle == null || !"Verificado".equals(str(vehicle, "status"))
                    || id.equals(str(target, "idUser"))) {
                continue;
            }
            boolean busy = false;
            for (JsonElement oe : tables.get("orders")) {
                JsonObject o = oe.getAsJsonObject();
                busy |= str(o, "driver").equals(id) && !CLOSED.contains(str(o, "status"));
            }
            if (!busy) {
                target.addProperty("driver", id);
                return ok("Pedido " + str(target, "id") + " enviado ao motorista");
            }
        }
        return fail("Nenhum motorista disponível");
    }

    private static JsonElement checkTyping(Req r) {
        String id = r.get("user_id");
        List<JsonObject> offered = rows(o -> "live".equals(str(o, "status")) && !id.isEmpty()
                && str(o, "driver").equals(id), true);
        JsonObject o = new JsonObject();
        o.addProperty("success", !offered.isEmpty());
        o.addProperty("typing", !offered.isEmpty());
        if (!offered.isEmpty()) {
            o.add("order", corrida(offered.get(0)));
        }
        return o;
    }

    private static JsonElement getVeiculo(Req r) {
        JsonObject driver = user(r.get("driver"));
        JsonObject v = driver == null ? null : find("vehicles", "driver", str(driver, "id"));
        if (v == null) {
            return fail("Sem veículo registado");
        }
        JsonObject o = ok("");
        for (String k : new String[]{"id", "marca", "status", "type", "service"}) {
            o.addProperty(k, str(v, k));
        }
        o.addProperty("image", url(str(v, "image")));
        o.addProperty("document", url(str(v, "document")));
        o.addProperty("mount", str(driver, "mount"));
        return o;
    }

    private static JsonElement getUserOrderInfo(Req r) {
        JsonObject target = user(r.get("user_id"));
        JsonObject order = order(r.get("order"));
        if (target == null || order == null || !involves(order, str(target, "id"))) {
            return fail("Utilizador não pertence ao pedido");
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", str(target, "name"));
        info.addProperty("phone", str(target, "number"));
        info.addProperty("picture", url(str(target, "picture")));
        JsonObject v = find("vehicles", "driver", str(target, "id"));
        info.addProperty("marca", v == null ? "" : str(v, "marca"));
        info.addProperty("image", v == null ? "" : url(str(v, "image")));
        double sum = 0;
        int n = 0;
        for (JsonElement e : tables.get("ratings")) {
            if (str(e.getAsJsonObject(), "driver").equals(str(target, "id"))) {
                sum += number(str(e.getAsJsonObject(), "stars"), 0);
                n++;
            }
        }
        info.addProperty("rate", String.format(Locale.US, "%.1f", n == 0 ? 0.0 : sum / n));
        JsonObject o = ok("");
        o.add("user", info);
        return o;
    }

    private static JsonElement setDriverOrder(Req r) {
        JsonObject o = order(r.get("idCorrida"));
        String driver = r.get("driver");
        String status = r.get("status");
        if (o == null) {
            return fail("Pedido não encontrado");
        }
        JsonObject d = user(driver);
        if (d == null || "cliente".equals(str(d, "type")) || "restaurante".equals(str(d, "type"))) {
            return fail("Motorista desconhecido");
        }
        String current = str(o, "status");
        String holder = str(o, "driver");
        boolean allowed;
        switch (status) {
            case "marked": allowed = "live".equals(current) && (holder.isEmpty() || holder.equals(driver)); break;
            case "on site": allowed = "marked".equals(current) && holder.equals(driver); break;
            case "finished": allowed = "payed".equals(current) && holder.equals(driver); break;
            default: allowed = false;
        }
        if (!allowed) {
            return fail("Este pedido já não está disponível");
        }
        o.addProperty("driver", driver);
        o.addProperty("status", status);
        return ok("Pedido actualizado");
    }

    private static JsonElement cancelarDriver(Req r) {
        JsonObject o = order(r.get("idCorrida"));
        if (o == null || str(o, "driver").isEmpty() || !str(o, "driver").equals(r.get("driverId"))
                || CLOSED.contains(str(o, "status")) || "payed".equals(str(o, "status"))) {
            return fail("Não foi possível retirar o motorista");
        }
        o.addProperty("driver", "");
        o.addProperty("status", "live");
        return ok("Motorista retirado, o pedido voltou a estar disponível");
    }

    /** updateStatusNow (client: on site to on progress), updateStatusOn (admin: payed to finished). */
    private static JsonElement updateStatus(Req r, String idUser, String from, String to) {
        JsonObject o = order(r.get("idCorrida"));
        if (o == null || !str(o, "idUser").equals(idUser)) {
            return fail("Pedido não encontrado");
        }
        if (!from.equals(str(o, "status")) || !to.equals(r.get("status"))) {
            return fail("Estado inválido");
        }
        o.addProperty("status", to);
        return ok("Estado actualizado");
    }

    private static JsonElement cancelCorrida(Req r) {
        JsonObject o = order(r.get("idCorrida"));
        if (o == null || !"live".equals(str(o, "status"))) {
            return fail("Não é possível cancelar este pedido");
        }
        tables.get("orders").remove(o);
        String image = str(o, "image").isEmpty() ? r.get("image") : str(o, "image");
        String file = image.substring(image.lastIndexOf('/') + 1);
        if (image.contains("uploads/") && file.startsWith("pacote-")) {
            uploads.remove(file);
        }
        return ok("Pedido cancelado");
    }

    private static JsonElement rateDriver(Req r) {
        String count = r.get("stars").isEmpty() ? r.get("message") : r.get("stars");
        long stars = number(count, 0);
        JsonObject driver = user(r.get("driver"));
        if (user(r.get("user")) == null || driver == null) {
            return fail("Utilizador desconhecido");
        }
        if (stars < 1 || stars > 5) {
            return fail("Avaliação inválida");
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("id", nextId("ratings"));
        rating.addProperty("user", r.get("user"));
        rating.addProperty("driver", r.get("driver"));
        rating.addProperty("stars", String.valueOf(stars));
        rating.addProperty("time", now());
        tables.get("ratings").add(rating);
        return ok("Obrigado pela avaliação");
    }

    /** Price between two listed cities for a service label, at the service's rate per km. */
    private static JsonElement getPrice(Req r) {
        JsonObject from = city(r.get("origen"));
        JsonObject to = city(r.get("destiny"));
        String rate = str(rates(), rateKey(r.get("city")));
        if (from == null || to == null || rate.isEmpty()) {
            return fail("Rota não encontrada");
        }
        double km = haversine(coords(from), coords(to));
        JsonObject o = ok("");
        o.addProperty("price", String.valueOf((long) Math.ceil(km * Double.parseDouble(rate))));
        return o;
    }

    private static String rateKey(String service) {
        switch (service.toLowerCase(Locale.ROOT)) {
            case "mota": return "moto";
            case "carro": return "car";
            case "txopela": return "txopela";
            case "encomenda": return "delivery";
            default: return "";
        }
    }

    // ---------------------------------------------------------------- restaurant and meals

    private static JsonElement getRestaurant(Req r) {
        JsonObject rest = find("restaurants", "owner", r.get("id"));
        if (rest == null) {
            return fail("Restaurante não encontrado");
        }
        JsonObject o = ok("");
        for (String k : new String[]{"id", "name", "city", "phone"}) {
            o.addProperty(k, str(rest, k));
        }
        o.addProperty("icon", url(str(rest, "icon")));
        return o;
    }

    /** A meal order moves on from payed: live with a courier price, on progress, or cancelled. */
    private static JsonElement updateRestaurant(Req r) {
        JsonObject o = order(r.get("id"));
        String status = r.get("status");
        if (o == null || type(o) != 1 || !"payed".equals(str(o, "status"))) {
            return fail("Pedido não encontrado ou já tratado");
        }
        if ("live".equals(status)) {
            if (number(r.get("price"), -1) <= 0) {
                return fail("Preço inválido");
            }
            o.addProperty("lance", String.valueOf(number(r.get("price"), 0)));
        } else if (!"on progress".equals(status) && !"cancelled".equals(status)) {
            return fail("Estado inválido");
        }
        o.addProperty("status", status);
        o.addProperty("driver", "");
        return ok("Pedido actualizado");
    }

    private static JsonElement cancelOrder(Req r) {
        JsonObject o = order(r.get("idCorrida"));
        if (o == null || type(o) != 1 || !"payed".equals(str(o, "status"))) {
            return fail("Pedido não encontrado ou já tratado");
        }
        o.addProperty("status", "cancelled");
        return ok("Pedido cancelado");
    }

    private static JsonObject meal(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("image", url(str(m, "image")));
        return o;
    }

    private static JsonElement meals(Predicate<JsonObject> filter, boolean emptyIsSuccess) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tables.get("meals")) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(meal(e.getAsJsonObject()));
            }
        }
        JsonObject o = msg(emptyIsSuccess || out.size() > 0, out.size() > 0 ? "" : "Sem refeições");
        o.add("meals", out);
        return o;
    }

    private static JsonElement getCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : tables.get("categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("image", url(str(c, "image")));
            out.add(c);
        }
        JsonObject o = ok("");
        o.add("categories", out);
        return o;
    }

    private static JsonElement getMealDetails(Req r) {
        JsonObject m = find("meals", "id", r.get("id"));
        if (m == null) {
            return fail("Refeição não encontrada");
        }
        JsonObject o = ok("");
        for (String k : new String[]{"id", "name", "price", "city", "ingredients", "category"}) {
            o.addProperty(k, str(m, k));
        }
        o.addProperty("image", url(str(m, "image")));
        JsonObject cat = find("categories", "id", str(m, "category"));
        o.addProperty("categoryName", cat == null ? "" : str(cat, "name"));
        JsonObject rest = find("restaurants", "id", str(m, "restaurant"));
        o.addProperty("restaurant", rest == null ? "" : str(rest, "name"));
        o.addProperty("restaurantImage", rest == null ? "" : url(str(rest, "icon")));
        o.addProperty("phone", rest == null ? "" : str(rest, "phone"));
        return o;
    }

    private static JsonElement novoMeal(Req r) {
        JsonObject rest = find("restaurants", "id", r.get("restaurant"));
        if (rest == null) {
            return fail("Restaurante não encontrado");
        }
        if (find("categories", "id", r.get("category")) == null) {
            return fail("Categoria inválida");
        }
        if (r.get("name").isEmpty() || number(r.get("price"), -1) <= 0) {
            return fail("Nome ou preço inválido");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId("meals"));
        m.addProperty("category", r.get("category"));
        m.addProperty("name", r.get("name"));
        m.addProperty("price", String.valueOf(number(r.get("price"), 0)));
        m.addProperty("image", r.file == null || r.file.length == 0 ? "" : store(r, "meal"));
        m.addProperty("restaurant", str(rest, "id"));
        m.addProperty("ingredients", r.get("ingredients"));
        m.addProperty("city", str(rest, "city"));
        tables.get("meals").add(m);
        return ok("Refeição adicionada");
    }

    // ---------------------------------------------------------------- profile, money, uploads

    private static JsonElement getTransactions(Req r) {
        String id = r.get("user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : tables.get("transactions")) {
            if (str(e.getAsJsonObject(), "user").equals(id)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> number(str(t, "date"), 0))
                .thenComparingLong(t -> number(str(t, "id"), 0)).reversed());
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        JsonObject o = new JsonObject();
        o.addProperty("active", !id.isEmpty() && user(id) != null);
        o.add("transacao", out);
        return o;
    }

    private static JsonObject balanceOwner(String id, String type) {
        JsonObject u = user(id);
        if (u == null && "restaurante".equals(type)) {
            JsonObject rest = find("restaurants", "id", id);
            u = rest == null ? null : user(str(rest, "owner"));
        }
        return u;
    }

    private static JsonElement getMount(Req r) {
        JsonObject u = balanceOwner(r.get("id"), r.get("type"));
        if (u == null) {
            return fail("Utilizador desconhecido");
        }
        JsonObject o = ok("");
        o.addProperty("mount", String.valueOf(number(str(u, "mount"), 0)));
        return o;
    }

    private static JsonElement saveMount(Req r) {
        JsonObject u = balanceOwner(r.get("id"), r.get("type"));
        long amount = number(r.get("new_mount"), -1);
        if (u == null) {
            return fail("Utilizador desconhecido");
        }
        long pending = 0;
        for (JsonElement e : tables.get("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "user").equals(str(u, "id")) && "Pendente".equals(str(w, "status"))) {
                pending += number(str(w, "amount"), 0);
            }
        }
        if (amount <= 0 || amount > number(str(u, "mount"), 0) - pending) {
            return fail("Valor indisponível para levantamento");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId("withdrawals"));
        w.addProperty("user", str(u, "id"));
        w.addProperty("amount", String.valueOf(amount));
        for (String k : new String[]{"type", "name", "phone"}) {
            w.addProperty(k, r.get(k));
        }
        w.addProperty("status", "Pendente");
        w.addProperty("date", now());
        tables.get("withdrawals").add(w);
        return ok("Pedido de levantamento registado");
    }

    private static JsonElement setTransaction(Req r) {
        if (user(r.get("user")) == null || r.get("type").isEmpty() || number(r.get("mount"), -1) < 0) {
            return fail("Transacção inválida");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", nextId("transactions"));
        for (String k : new String[]{"user", "type", "status", "mount"}) {
            t.addProperty(k, r.get(k));
        }
        t.addProperty("date", now());
        tables.get("transactions").add(t);
        return ok("Transacção registada");
    }

    private static JsonElement registerDriver(Req r) {
        JsonObject d = user(r.get("id"));
        if (d == null || !"taxista".equals(str(d, "type"))) {
            throw new Refusal(404, "Motorista desconhecido");
        }
        if (r.get("marca").isEmpty() || !Set.of("Mota", "Carro").contains(r.get("type"))
                || !Set.of("Taxi", "Entrega").contains(r.get("service"))) {
            throw new Refusal(400, "Dados do veículo inválidos");
        }
        String image = store(r, "veiculo");
        JsonObject v = find("vehicles", "driver", str(d, "id"));
        if (v == null) {
            v = new JsonObject();
            v.addProperty("id", nextId("vehicles"));
            v.addProperty("driver", str(d, "id"));
            v.addProperty("document", "");
            tables.get("vehicles").add(v);
        }
        for (String k : new String[]{"marca", "type", "service"}) {
            v.addProperty(k, r.get(k));
        }
        v.addProperty("image", image);
        v.addProperty("status", "Pendente");
        return imageReply("Veículo registado, aguarde a verificação", image);
    }

    private static JsonElement uploadImage(Req r) {
        JsonObject u = user(r.get("id"));
        if (u == null) {
            throw new Refusal(404, "Utilizador desconhecido");
        }
        String image = store(r, "perfil");
        u.addProperty("picture", image);
        return imageReply("Foto actualizada", image);
    }

    private static JsonElement uploadDocument(Req r) {
        JsonObject u = user(r.get("id"));
        String column = unquote(r.get("column"));
        if (u == null) {
            throw new Refusal(404, "Utilizador desconhecido");
        }
        if (!"frontal".equals(column) && !"traseira".equals(column)) {
            throw new Refusal(400, "Coluna inválida");
        }
        String image = store(r, "documento");
        u.addProperty(column, image);
        return imageReply("Documento carregado, aguarde a verificação", image);
    }

    // ---------------------------------------------------------------- support and recovery

    private static JsonElement sendSupport(Req r) {
        if (user(r.get("idUser")) == null || r.get("message").isEmpty()) {
            return fail("Mensagem inválida");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId("support"));
        m.addProperty("idUser", r.get("idUser"));
        m.addProperty("type", (int) number(r.get("type"), 0));
        m.addProperty("message", r.p.get("message"));
        m.addProperty("image", r.get("image"));
        m.addProperty("timestamp", now());
        tables.get("support").add(m);
        return ok("Mensagem enviada");
    }

    private static JsonElement getSupport(Req r) {
        String id = r.get("idUser");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : tables.get("support")) {
            if (str(e.getAsJsonObject(), "idUser").equals(id)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject m) -> number(str(m, "timestamp"), 0))
                .thenComparingLong(m -> number(str(m, "id"), 0)));
        JsonArray out = new JsonArray();
        for (JsonObject m : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("active", true);
            JsonObject copy = m.deepCopy();
            copy.addProperty("image", url(str(m, "image")));
            item.add("messages", copy);
            out.add(item);
        }
        return out;
    }

    private static JsonElement sendOtp(Req r) {
        JsonObject u = r.get("number").isEmpty() ? null : find("users", "number", r.get("number"));
        if (u == null) {
            return fail("Número não registado");
        }
        String otp = String.format(Locale.US, "%08d", RANDOM.nextInt(100_000_000));
        u.addProperty("otp", otp);
        return ok("Código enviado");
    }

    private static JsonElement recoveryAccount(Req r) {
        String otp = r.get("otp");
        String senha = r.p.getOrDefault("senha", "");
        JsonObject u = otp.isEmpty() ? null : find("users", "otp", otp);
        if (u == null) {
            return fail("Código inválido");
        }
        if (senha.length() < 8) {
            return fail("A senha deve ter no mínimo 8 caracteres");
        }
        u.addProperty("password", senha);
        u.addProperty("otp", "");
        return ok("Senha alterada,");
    }

    // ---------------------------------------------------------------- payments (billing stand-in)

    private static JsonElement pay(Req r) {
        if (!paid) {
            return payment(false, "Pagamento não efectuado");
        }
        JsonObject o = order(r.get("corrida"));
        String status = o == null ? "" : str(o, "status");
        if (!"on progress".equals(status) && !"marked".equals(status)) {
            return payment(false, "Pedido sem pagamento pendente");
        }
        if ("on progress".equals(status)) {
            o.addProperty("status", "payed");
        }
        return payment(true, "Pagamento efectuado");
    }

    private static JsonElement depositar(Req r) {
        if (!paid) {
            return payment(false, "Depósito não efectuado");
        }
        JsonObject u = user(r.get("user"));
        long price = number(r.get("price"), -1);
        if (u == null || price < 1) {
            return payment(false, "Dados de depósito inválidos");
        }
        long mount = number(str(u, "mount"), 0) + price;
        u.addProperty("mount", String.valueOf(mount));
        JsonObject o = payment(true, "Depósito efectuado");
        o.addProperty("mount", mount);
        return o;
    }

    /** A paid meal payment itself creates the type-1 order in status payed. */
    private static JsonElement payMeal(Req r) {
        if (!paid) {
            return payment(false, "Pagamento não efectuado");
        }
        JsonObject client = user(r.get("user"));
        JsonObject meal = find("meals", "id", r.get("meal"));
        JsonObject rest = restaurant(r.get("restaurant"));
        if (rest == null && meal != null) {
            rest = find("restaurants", "id", str(meal, "restaurant"));
        }
        if (client == null || rest == null || number(r.get("price"), -1) <= 0) {
            return payment(false, "Dados de pagamento inválidos");
        }
        JsonObject o = new JsonObject();
        for (String k : ORDER_KEYS) {
            o.addProperty(k, "");
        }
        o.addProperty("id", nextId("orders"));
        o.addProperty("type", 1);
        o.addProperty("idUser", str(client, "id"));
        o.addProperty("destiny", r.get("origen"));
        o.addProperty("lance", String.valueOf(number(r.get("price"), 0)));
        o.addProperty("status", "payed");
        o.addProperty("image", r.get("image").isEmpty() && meal != null ? str(meal, "image") : r.get("image"));
        o.addProperty("timestamp", String.valueOf(now()));
        o.addProperty("name", r.get("name").isEmpty() && meal != null ? str(meal, "name") : r.get("name"));
        o.addProperty("category", r.get("category"));
        o.addProperty("restaurant", str(rest, "id"));
        o.addProperty("restaurant_name", str(rest, "name"));
        o.addProperty("address", str(rest, "city"));
        o.addProperty("qtd", String.valueOf(Math.max(1, number(r.get("qtd"), 1))));
        o.addProperty("phone", r.get("phone"));
        tables.get("orders").add(o);
        return payment(true, "Pagamento efectuado");
    }

    // ---------------------------------------------------------------- Google Directions / Geocoding

    /** "lat,lng" (one comma, two finite numbers in range) or null. */
    private static double[] latLng(String text) {
        String[] parts = text.split(",", -1);
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double[] coords(JsonObject city) {
        return new double[]{city.get("lat").getAsDouble(), city.get("lng").getAsDouble()};
    }

    private static JsonObject city(String name) {
        for (JsonElement c : cities()) {
            if (str(c.getAsJsonObject(), "name").equalsIgnoreCase(name.trim())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Name of the listed city nearest the point within the radius, else "Desconhecido". */
    private static String place(double[] p) {
        String best = "Desconhecido";
        double bestKm = CITY_RADIUS_KM;
        for (JsonElement c : cities()) {
            double km = haversine(p, coords(c.getAsJsonObject()));
            if (km <= bestKm) {
                bestKm = km;
                best = str(c.getAsJsonObject(), "name");
            }
        }
        return best;
    }

    private static void encode(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** Google encoded polyline of the given points. */
    static String polyline(double[]... points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encode(sb, lat - lastLat);
            encode(sb, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /**
     * Google's Directions answer follows roads and gives each leg a list of steps, and it needs an
     * API key. Here any key is ignored, and a single leg without steps is returned. Its distance
     * is the straight haversine distance, its duration assumes a fixed 30 km/h, and its polyline
     * joins only the two end points.
     */
    private static JsonElement directions(Req r) {
        // Google also accepts addresses and place names as origin and destination. Here anything
        // that is not a "lat,lng" pair gives NOT_FOUND with no routes.
        double[] a = latLng(r.get("origin"));
        double[] b = latLng(r.get("destination"));
        JsonObject reply = new JsonObject();
        JsonArray routes = new JsonArray();
        reply.add("routes", routes);
        if (a == null || b == null) {
            reply.addProperty("status", "NOT_FOUND");
            return reply;
        }
        double km = haversine(a, b);
        long minutes = Math.max(1, (long) Math.ceil(km / SPEED_KMH * 60));
        JsonObject leg = new JsonObject();
        long metres = Math.round(km * 1000);
        // As Google gives it: under 1 km in metres ("850 m"), else in km with one decimal.
        leg.add("distance", textValue(metres < 1000 ? metres + " m" : String.format(Locale.US, "%.1f km", km), metres));
        leg.add("duration", textValue(minutes + " mins", minutes * 60));
        leg.addProperty("start_address", place(a));
        leg.addProperty("end_address", place(b));
        leg.add("start_location", location(a));
        leg.add("end_location", location(b));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject overview = new JsonObject();
        overview.addProperty("points", polyline(a, b));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        route.addProperty("summary", place(a) + " - " + place(b));
        routes.add(route);
        reply.addProperty("status", "OK");
        return reply;
    }

    /**
     * Google geocodes free-text addresses and returns results with address components, a place id
     * and types. This stub only turns a coordinate pair back into itself. It names the nearest
     * listed city within 30 km, or "Desconhecido", as formatted_address, and any other address
     * gives ZERO_RESULTS.
     */
    private static JsonElement geocode(Req r) {
        String text = r.get("address").replaceFirst("(?i)^lat/lng:", "").replace("(", "").replace(")", "");
        double[] p = latLng(text);
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        reply.add("results", results);
        if (p != null) {
            JsonObject geometry = new JsonObject();
            geometry.add("location", location(p));
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            result.addProperty("formatted_address", place(p));
            results.add(result);
        }
        reply.addProperty("status", p != null ? "OK" : "ZERO_RESULTS");
        return reply;
    }
}
