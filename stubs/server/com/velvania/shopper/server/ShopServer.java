package com.velvania.shopper.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stands in for the shop's REST backend (the /rest1/ API behind the app's ApiService), which cannot be had here.
 * One in-memory server on the JDK's HTTP server: each POST /rest1/&lt;method&gt; takes the form fields the app sends
 * and answers {success, message:[{code, text:[..]}], data}, computed from seed.json beside this file and from what
 * earlier requests changed (API tokens, customers, carts, favorites, addresses, delivery areas, alarms, comments,
 * orders, returns). GET /order (or /siparis.php) is the web checkout that turns the cart into an order, GET /img/..
 * serves plain one-colour placeholder PNGs. The home answer's app_license is always false: the licence check stays.
 * Tests call start(0) (a free port, returned) and point the system property shop.host at it; main() serves the port
 * of shop.host (default http://localhost:8080/rest1/). Field names are matched ignoring case and underscores.
 */
public final class ShopServer {
    interface Handler { Object handle(Req r) throws Exception; }

    /** An answer with success false and a message code the app reads. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String text) { super(text); this.code = code; }
    }

    /** One request: its normalised form fields, the items of its `data` JSON and the site root. */
    static final class Req {
        final Map<String, String> f = new HashMap<>();
        final List<Map<String, String>> items = new ArrayList<>();
        JsonElement data;
        String root;

        String p(String... keys) {
            for (String k : keys) {
                String v = f.get(norm(k));
                if ((v == null || v.isEmpty()) && !items.isEmpty()) v = items.get(0).get(norm(k));
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SEED = "stubs/server/com/velvania/shopper/server/seed.json";
    private static ShopServer running;

    private final JsonObject seed;
    private final HttpServer http;
    private final Map<String, Handler> api = new HashMap<>();
    private final Set<String> tokens = new LinkedHashSet<>();
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> carts = new HashMap<>();
    private final Map<String, JsonObject> cartState = new HashMap<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, JsonObject> locations = new HashMap<>();
    private final Map<String, List<JsonObject>> priceAlarms = new HashMap<>();
    private final Map<String, List<JsonObject>> stockAlarms = new HashMap<>();
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private int seq = 100;

    private ShopServer(int port) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement c : arr(seed, "customers")) customers.put(s(c, "id"), c.getAsJsonObject().deepCopy());
        long now = now();
        for (JsonElement c : arr(seed, "comments")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            o.addProperty("date", (now - o.get("daysAgo").getAsLong() * 86400) * 1000);
            comments.computeIfAbsent(s(o, "productId"), k -> new ArrayList<>()).add(o);
        }
        for (JsonElement e : arr(seed, "addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            addresses.computeIfAbsent(s(a, "customerId"), k -> new ArrayList<>()).add(a);
            a.remove("customerId");
        }
        for (JsonElement e : arr(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement l : arr(o, "lines")) lines.add(l.getAsJsonObject().deepCopy());
            JsonObject order = placeOrder(customers.get(s(o, "customerId")), lines, new JsonObject());
            order.addProperty("orderStatusId", s(o, "orderStatusId"));
            order.addProperty("orderDateTimeStamp", now - o.get("daysAgo").getAsLong() * 86400);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server (seed state) on the port, 0 for a free one, and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        running = new ShopServer(port);
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) running.http.stop(0);
        running = null;
    }

    /** The lines (product_id, variant_id, count…) of every cart. */
    public static synchronized List<JsonObject> cartLines() { return running.carts.values().stream().flatMap(List::stream).collect(Collectors.toList()); }

    /** The verification code last "sent by SMS" to this phone (there is no SMS gateway here). */
    public static synchronized String sentSms(String phone) { return running.sms.get(phone.replaceAll("[^0-9]", "")); }

    /** The shop owner changes an init setting (settings.<group>.<key>, or init's own <key> for group null), as in the shop's admin panel. */
    public static synchronized void setting(String group, String key, String value) {
        JsonObject init = running.seed.getAsJsonObject("init");
        (group == null ? init : init.getAsJsonObject("settings").getAsJsonObject(group)).addProperty(key, value);
    }

    /** The push registration id that the home call last sent for this device. */
    public static synchronized String registrationOf(String deviceId) { return running.devices.get(deviceId); }

    /** The units of each order product (by orderProductId) that returns were asked for, as JSON. */
    public static synchronized String returnsOf(String orderCode) {
        return GSON.toJson(running.orders.stream().filter(o -> is(o, "orderCode", orderCode)).findFirst().get().get("returns"));
    }

    /** The addresses the server keeps for the customer, as JSON. */
    public static synchronized String addressesOf(String customerId) { return GSON.toJson(running.addresses.getOrDefault(customerId, new ArrayList<>())); }

    public static void main(String[] args) throws IOException {
        URI host = URI.create(System.getProperty("shop.host", "http://localhost:8080/rest1/"));
        int port = start(host.getPort() < 0 ? 80 : host.getPort());
        System.out.println("Shop server at http://localhost:" + port + "/rest1/");
    }

    // ---- HTTP ------------------------------------------------------------------------------------------------

    private synchronized void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.root = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String path = ex.getRequestURI().getPath();
        form(r, ex.getRequestURI().getRawQuery());
        form(r, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("/rest1/")) {
            String name = path.substring(7).replaceAll("/.*", "");
            Handler h = api.get(name);
            Object answer;
            try {
                if (h == null) throw new Fail("NOT_FOUND", "Unknown service: " + name);
                if (!name.equals("login") && !tokens.contains(r.p("token"))) throw new Fail("MOB001", "Your session has expired.");
                answer = h.handle(r);
            } catch (Fail e) {
                answer = fail(e.code, e.getMessage());
            } catch (Exception e) {
                answer = fail("SRV001", "Server error: " + e);
            }
            String json = GSON.toJson(answer).replace("\"img/", "\"" + r.root + "img/");
            send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/order") || path.equals("/siparis.php")) {
            checkout(ex, r);
        } else {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Shop</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void form(Req r, String body) {
        if (body == null || body.isEmpty()) return;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            r.f.put(norm(k), v);
            if (norm(k).equals("data") && (v.startsWith("[") || v.startsWith("{"))) {
                r.data = new JsonParser().parse(v);
                for (JsonElement e : r.data.isJsonArray() ? r.data.getAsJsonArray() : single(r.data)) {
                    Map<String, String> m = new HashMap<>();
                    if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                        m.put(norm(en.getKey()), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
                    r.items.add(m);
                }
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** A plain 64x64 placeholder in one colour taken from the file name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- the services ----------------------------------------------------------------------------------------

    private void routes() {
        api.put("login", r -> { String t = "T" + (++seq) + Long.toHexString(System.nanoTime()); tokens.add(t); return ok(list(obj("token", t))); });
        api.put("logout", r -> {
            tokens.remove(r.p("token"));
            if (meOrNull(r) != null) meOrNull(r).remove("mobile_token");
            return api.get("login").handle(r);
        });
        api.put("initSettings", r -> ok(initData()));
        api.put("getIndex", this::home);
        api.put("getCountries", r -> places("countries", e -> true, "countries"));
        api.put("getCities", r -> places("cities", e -> is(e, "country", code("countries", "countryId", r.p("countryCode", "country", "countryId", "code"))), "cities"));
        api.put("getTowns", r -> places("towns", e -> is(e, "city", code("cities", "cityId", r.p("cityCode", "city", "cityId", "code"))), "towns"));
        api.put("getDistricts", r -> places("districts", e -> is(e, "town", code("towns", "townId", r.p("townCode", "town", "townId", "code"))), "districts"));
        api.put("getAddressFields", r -> ok(arr(seed, "address_fields")));
        api.put("getContent", r -> ok(find(arr(seed, "contents"), "id", r.p("contentId", "id"), "Content not found")));
        api.put("getMobileLink", this::mobileLink);
        api.put("getOurStores", r -> {
            String country = r.p("f").replaceAll(".*\\|\\s*(\\S+)\\s*\\|.*", "$1");
            return ok(filter(arr(seed, "stores"), e -> r.p("f").isEmpty() || is(e, "country", country)));
        });
        api.put("productGallery", this::gallery);
        api.put("getProductDetail", r -> ok(product(byId(r.p("productId", "id")), r)));
        api.put("getLastViewedProducts", r -> { r.f.put("ids", r.p("ids", "productIds", "id")); r.f.put("perpage", "100"); return gallery(r); });
        api.put("getCategories", r -> ok(categories(arr(seed, "categories"), r.p("parentId", "categoryId", "id").isEmpty() ? "0" : r.p("parentId", "categoryId", "id"), r.root)));
        api.put("getBrands", r -> ok(brands()));
        api.put("getSearchWords", this::searchWords);
        api.put("getComments", r -> ok(comments.getOrDefault(r.p("productId", "id"), new ArrayList<>())));
        api.put("postData", this::addComment);
        // customer
        api.put("customerLogin", r -> r.p("loginRedirectUrl").isEmpty() ? customerLogin(r) : checkoutLogin(r));
        api.put("register", this::register);
        api.put("checkSmsCode", r -> {
            if (!r.p("code", "smsCode").equals(sms.get(r.p("phone", "mobilePhone").replaceAll("[^0-9]", "")))) throw new Fail("SMS001", "The code is wrong.");
            return ok(null, "Your phone number has been verified.");
        });
        api.put("facebookLogin", r -> social(r, "facebook_id", true));
        api.put("googleLogin", r -> social(r, "google_id", true));
        api.put("checkFacebookCustomer", r -> social(r, "facebook_id", false));
        api.put("checkGoogleCustomer", r -> social(r, "google_id", false));
        api.put("forgotPassword", r -> { byLogin(r); return ok(null, "A password reset link has been sent to you."); });
        api.put("changePassword", this::changePassword);
        api.put("getCustomerInfo", r -> ok(list(customerData(me(r)))));
        api.put("updateCustomerInfo", this::updateCustomer);
        api.put("approveKvkk", r -> {
            JsonObject c = me(r);
            c.addProperty("kvkk", 1);
            c.addProperty("kvkk_approval_time", now());
            return ok(list(obj("kvkk", "1", "kvkkApprovalTime", String.valueOf(now()))), "Thank you for your approval.");
        });
        api.put("registerDevice", r -> { devices.put(r.p("deviceId", "device_id"), r.p("registrationId", "registration_id")); return ok(null); });
        // cart
        api.put("getCart", r -> ok(cart(r)));
        api.put("addToCart", this::addToCart);
        api.put("removeFromCart", r -> {
            List<JsonObject> lines = lines(r);
            for (Map<String, String> it : r.items) lines.removeIf(l -> lineOf(l, it));
            return ok(obj("cart_total_count", count(lines)), "The product has been removed from your cart.");
        });
        api.put("removeAllFromCart", r -> { lines(r).clear(); return ok(obj("cart_total_count", 0.0), "Your cart has been emptied."); });
        api.put("selectCampaign", r -> {
            JsonObject st = state(r);
            String group = r.p("campaignGroupId"), id = r.p("campaignId");
            if (id.equals("0")) st.remove("campaign_" + group);
            else st.addProperty("campaign_" + group, find(arr(seed, "campaigns"), "id", id, "Campaign not found").get("id").getAsString());
            return ok(cart(r));
        });
        api.put("applyCoupon", r -> {
            if (r.p("code").isEmpty()) { state(r).remove("coupon"); return ok(cart(r), "The coupon has been removed."); }
            JsonObject coupon = find(arr(seed, "coupons"), "code", r.p("code").toUpperCase(Locale.ROOT), "Coupon code is not valid.");
            JsonObject c = me(r);
            if (orders.stream().anyMatch(o -> is(o, "customerId", s(c, "id")) && is(o, "coupon", s(coupon, "code")))) throw new Fail("CPN002", "This coupon has already been used.");
            state(r).addProperty("coupon", s(coupon, "code"));
            return ok(cart(r), "The coupon has been applied.");
        });
        api.put("removeHopiCampaign", r -> {
            for (String k : Arrays.asList("hopi_bearer", "hopi_campaign", "hopi_coins", "hopi_benefit")) state(r).remove(k);
            return ok(null, "The Hopi campaign has been removed.");
        });
        api.put("hopiSignin", this::hopiSignin);
        api.put("applyHopiCampaign", this::applyHopi);
        // favorites and alarms
        api.put("getFavorites", r -> ok(favs(r).stream().map(id -> product(byId(id), r)).collect(Collectors.toList())));
        api.put("addFavorite", r -> { JsonObject p = byId(r.p("productId")); favs(r).add(s(p, "id")); return ok(product(p, r), "The product has been added to your favorites."); });
        api.put("toggleFavorite", r -> {
            JsonObject p = byId(r.p("productId"));
            boolean removed = favs(r).remove(s(p, "id"));
            if (!removed) favs(r).add(s(p, "id"));
            return ok(product(p, r), removed ? "The product has been removed from your favorites." : "The product has been added to your favorites.");
        });
        api.put("addPriceAlarm", r -> addAlarm(r, priceAlarms));
        api.put("addStockAlarm", r -> addAlarm(r, stockAlarms));
        api.put("getPriceAlarms", r -> ok(alarms(r, priceAlarms)));
        api.put("getStockAlarms", r -> ok(alarms(r, stockAlarms)));
        api.put("deletePriceAlarm", r -> deleteAlarm(r, priceAlarms));
        api.put("deleteStockAlarm", r -> deleteAlarm(r, stockAlarms));
        api.put("getCoupons", r -> {
            JsonObject c = me(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(seed, "coupons")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("isUsed", orders.stream().anyMatch(x -> is(x, "customerId", s(c, "id")) && is(x, "coupon", s(o, "code"))) ? 1 : 0);
                list.add(o);
            }
            return ok(obj("couponList", list, "currency", "TL"));
        });
        // addresses and delivery area
        api.put("getAddresses", r -> ok(addresses.computeIfAbsent(s(me(r), "id"), k -> new ArrayList<>())));
        api.put("setAddress", this::setAddress);
        api.put("deleteAddress", r -> {
            if (!addresses.computeIfAbsent(s(me(r), "id"), k -> new ArrayList<>()).removeIf(a -> is(a, "id", r.p("id", "addressId")))) throw new Fail("ADR002", "Address not found.");
            return ok(null, "The address has been deleted.");
        });
        api.put("setLocation", this::setLocation);
        api.put("updateDeliveryDate", r -> {
            JsonObject loc = locations.get(session(r));
            if (loc == null) throw new Fail("CRE007", "Please choose your delivery area first.");
            find(arr(seed, "delivery_slots"), "id", r.p("id"), "Delivery time not found.");
            loc.addProperty("slot", r.p("id"));
            loc.addProperty("slotDate", r.p("date"));
            return ok(null, "Your delivery time has been saved.");
        });
        api.put("getCurrentLocation", r -> locations.containsKey(session(r)) ? ok(days(locations.get(session(r)))) : ok(new JsonArray()));
        // orders
        api.put("getOrders", this::getOrders);
        api.put("getOrders2", this::getOrders);
        api.put("updateOrderStatus", this::cancelOrder);
        api.put("getOrderReturn", this::orderReturnInfo);
        api.put("createOrderReturn", this::createReturn);
    }

    private JsonObject initData() {
        JsonObject d = seed.getAsJsonObject("init").deepCopy();
        for (JsonElement c : d.getAsJsonArray("currency_list")) c.getAsJsonObject().remove("rate");
        return d;
    }

    private Object home(Req r) {
        if (!r.p("deviceId", "device_id").isEmpty()) devices.put(r.p("deviceId", "device_id"), r.p("registrationId", "registration_id"));
        JsonObject home = seed.getAsJsonObject("home");
        JsonArray list = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject().deepCopy();
            if (sec.has("products")) {
                JsonArray opts = new JsonArray();
                String kind = sec.remove("products").getAsString();
                for (JsonElement p : arr(seed, "products")) if (matches(p.getAsJsonObject(), kind)) {
                    JsonObject o = product(p.getAsJsonObject(), r);
                    o.addProperty("type", "product");
                    o.addProperty("type_id", s(o, "id"));
                    o.addProperty("name", s(o, "title"));
                    o.addProperty("image", o.getAsJsonObject("image").get("small").getAsString());
                    opts.add(o);
                }
                sec.add("options", opts);
            }
            list.add(sec);
        }
        return ok(obj("cart_total_count", count(lines(r)), "app_license", false, "slider_index", home.get("slider_index"),
                "slider_duration", home.get("slider_duration"), "list", list));
    }

    private boolean matches(JsonObject p, String kind) {
        return kind.equals("new") ? is(p, "is_new_product", "1") : d(p, "price_not_discounted") > d(p, "price_sell");
    }

    /** The code of the place given by its code or its id. */
    private String code(String list, String idKey, String v) {
        for (JsonElement e : arr(seed, list)) if (is(e.getAsJsonObject(), idKey, v)) return s(e, "code");
        return v;
    }

    private Object places(String key, Predicate<JsonObject> keep, String field) {
        JsonArray list = filter(arr(seed, key), keep);
        JsonObject o = ok(list);
        o.add(field, list);
        return o;
    }

    // ---- catalog ---------------------------------------------------------------------------------------------

    private JsonObject product(JsonObject p, Req r) {
        JsonObject o = p.deepCopy();
        double rate = rate(r);
        String id = s(p, "id");
        JsonArray variants = new JsonArray();
        double stock = d(p, "stock");
        for (JsonElement v : arr(p, "variants")) {
            JsonObject vo = v.getAsJsonObject().deepCopy();
            stock += d(vo, "stock");
            vo.addProperty("in_stock", d(vo, "stock") > 0);
            vo.addProperty("selected", false);
            vo.addProperty("type_image", "img/v" + s(vo, "variant_id") + ".png");
            vo.add("children", new JsonArray());
            variants.add(vo);
        }
        double sell = round(d(p, "price_sell") * rate), was = round(d(p, "price_not_discounted") * rate), gross = sell * (1 + d(p, "vat") / 100);
        JsonObject brand = find(arr(seed, "brands"), "id", s(p, "brand_id"), "Brand not found");
        JsonObject cat = category(s(p, "category_id"));
        String img = "img/p" + id + ".png";
        String img2 = "img/p" + id + "-2.png";
        set(o, "variants", variants, "stock", stock, "in_stock", stock > 0, "price_sell", sell, "price_not_discounted", was,
                "price_buy", sell, "display_vat", "1", "currency", cur(r), "target_currency", cur(r),
                "discount_percent", was > sell ? Math.round((was - sell) * 100 / was) : 0, "is_discount_active", was > sell ? "1" : "0",
                "is_display_discounted_active", "1", "is_display_product", "0", "stock_unit", "pcs", "stock_unit_id", "1",
                "stock_increment", 1.0, "min_order_count", 1.0, "variant_id", "0", "has_variant", variants.size() > 0 ? "1" : "0",
                "can_add_cart_in_list", variants.size() == 0 && stock > 0, "brand", s(brand, "name"), "category_name", s(cat, "name"),
                "image", obj("small", img, "medium", img, "big", img), "image_list", list(obj("small", img, "medium", img, "big", img), obj("small", img2, "medium", img2, "big", img2)),
                "image_ratio", 1.0, "url", r.root + s(p, "url").substring(1), "favoriteActive", favsOf(r).contains(id),
                "price_credit_cart", sell, "price_money_order", round(sell * 0.97), "is_money_order_active", true,
                "payment_options", list(obj("title", "Credit card", "price", round(gross)), obj("title", "Money order", "price", round(gross * 0.97))),
                "credit_card_installments", list(obj("image_url", "img/card.png", "installments", list(installment(1, gross), installment(3, gross)))));
        o.remove("multi1");
        return o;
    }

    private static JsonObject installment(int count, double total) {
        return obj("count", count, "extra_count", "0", "amount", String.format(Locale.ROOT, "%.2f", total / count), "total", String.format(Locale.ROOT, "%.2f", total));
    }

    private JsonObject category(String id) {
        List<JsonObject> all = new ArrayList<>();
        flatten(arr(seed, "categories"), all);
        return all.stream().filter(c -> is(c, "id", id)).findFirst().orElseThrow(() -> new Fail("CAT001", "Category not found."));
    }

    private static void flatten(JsonArray cats, List<JsonObject> into) {
        for (JsonElement c : cats) { into.add(c.getAsJsonObject()); flatten(arr(c.getAsJsonObject(), "children"), into); }
    }

    private JsonArray categories(JsonArray cats, String parent, String root) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        flatten(cats, all);
        for (JsonObject c : all) if (is(c, "parent_id", parent)) out.add(categoryModel(c, root));
        if (parent.equals("0")) for (JsonElement c : arr(seed, "category_menu_extras")) out.add(categoryModel(c.getAsJsonObject(), root));
        return out;
    }

    private JsonObject categoryModel(JsonObject c, String root) {
        JsonObject o = c.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonElement k : arr(c, "children")) children.add(categoryModel(k.getAsJsonObject(), root));
        if (is(c, "type", "brands")) children = brands();
        set(o, "children", children, "is_leaf", children.size() == 0, "type", s(c, "type").isEmpty() ? "category" : s(c, "type"), "image", s(c, "icon_url"),
                "type_arr", new JsonArray(), "url", root + s(c, "url").substring(1));
        return o;
    }

    private JsonArray brands() {
        JsonArray out = new JsonArray();
        for (JsonElement b : arr(seed, "brands")) {
            JsonObject o = b.getAsJsonObject().deepCopy();
            set(o, "type", "brand", "is_leaf", true, "parent_id", "0", "type_arr", list(obj("type", "brand", "type_id", s(o, "id"))));
            out.add(o);
        }
        return out;
    }

    private Object gallery(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : arr(seed, "products")) {
            JsonObject p = product(e.getAsJsonObject(), r);
            if (keep(e.getAsJsonObject(), p, r)) found.add(p);
        }
        String sort = r.p("sort");
        Comparator<JsonObject> by = sort.equals("1") || sort.equals("2") ? Comparator.comparingDouble(p -> d(p, "price_sell"))
                : sort.equals("3") ? Comparator.comparing(p -> s(p, "title")) : sort.equals("4") ? Comparator.comparing(p -> -Integer.parseInt(s(p, "id"))) : null;
        if (by != null) found.sort(sort.equals("2") ? by.reversed() : by);
        int perPage = r.p("perpage").isEmpty() ? 12 : Integer.parseInt(r.p("perpage")), page = r.p("pg").isEmpty() ? 1 : Integer.parseInt(r.p("pg"));
        int from = (page - 1) * perPage;
        JsonObject o = ok(null);
        if (from < found.size() || page == 1) o.add("data", GSON.toJsonTree(found.subList(Math.min(from, found.size()), Math.min(from + perPage, found.size()))));
        o.add("summary", obj("totalRecordCount", found.size()));
        o.add("extra", filters(r));
        return o;
    }

    private static final List<String> LINK_KEYS = Arrays.asList("multi1", "multi2", "multi3", "perpage", "barcode", "q", "pg", "tag", "sort",
            "category", "brand", "model", "price", "stock", "type1", "type2", "newproducts", "discounted", "related");

    private boolean keep(JsonObject seedProduct, JsonObject p, Req r) {
        for (String key : Arrays.asList("category", "brand", "multi1", "tag", "ids", "barcode", "model")) {
            String v = r.p(key);
            if (v.isEmpty()) continue;
            List<String> wanted = Arrays.asList(v.split("[+\\-, ]"));
            boolean hit = key.equals("category") ? wanted.stream().anyMatch(c -> inCategory(s(p, "category_id"), c))
                    : key.equals("brand") ? wanted.contains(s(p, "brand_id"))
                    : key.equals("ids") ? wanted.contains(s(p, "id"))
                    : key.equals("barcode") || key.equals("model") ? wanted.contains(s(p, key.equals("model") ? "model" : "barcode"))
                    : wanted.stream().anyMatch(w -> arr(seedProduct, key.equals("tag") ? "tags" : key).contains(new JsonParser().parse("\"" + w + "\"")));
            if (!hit) return false;
        }
        String q = r.p("q").toLowerCase(Locale.ROOT);
        if (!q.isEmpty() && !(s(p, "title") + " " + s(p, "brand") + " " + s(p, "category_name")).toLowerCase(Locale.ROOT).contains(q)) return false;
        if (r.p("stock").equals("1") && !p.get("in_stock").getAsBoolean()) return false;
        if (r.p("newproducts").equals("1") && !is(p, "is_new_product", "1")) return false;
        if (r.p("discounted").equals("1") && !is(p, "is_discount_active", "1")) return false;
        if (!r.p("related").isEmpty()) {
            JsonObject other = byId(r.p("productId", "related"));
            if (is(p, "id", s(other, "id")) || !is(p, "category_id", s(other, "category_id"))) return false;
        }
        if (!r.p("price").isEmpty()) {
            String[] range = r.p("price").split("-");
            double price = d(p, "price_sell");
            if (price < Double.parseDouble(range[0]) || (range.length > 1 && !range[1].isEmpty() && price > Double.parseDouble(range[1]))) return false;
        }
        return true;
    }

    private boolean inCategory(String categoryId, String wanted) {
        for (String id = categoryId; !id.equals("0"); id = s(category(id), "parent_id")) if (id.equals(wanted)) return true;
        return false;
    }

    /** The filter lists for the product list: categories, brands, colours, stock and the sort options. */
    private JsonArray filters(Req r) {
        Req base = new Req();
        base.root = r.root;
        base.f.putAll(r.f);
        base.f.keySet().removeAll(Arrays.asList("category", "brand", "multi1", "stock", "pg", "perpage"));
        List<JsonObject> pool = new ArrayList<>();
        for (JsonElement e : arr(seed, "products")) if (keep(e.getAsJsonObject(), product(e.getAsJsonObject(), base), base)) pool.add(e.getAsJsonObject());
        JsonArray out = new JsonArray();
        JsonArray cats = new JsonArray();
        for (JsonElement c : arr(seed, "categories")) cats.add(filterCategory(c.getAsJsonObject(), pool, r.p("category")));
        out.add(obj("id", "category", "name", "Category", "select_single", "1", "list", cats));
        if (!r.p("category").isEmpty()) pool.removeIf(p -> Arrays.stream(r.p("category").split("[+\\-, ]")).noneMatch(c -> inCategory(s(p, "category_id"), c)));
        JsonArray brands = new JsonArray();
        for (JsonElement b : arr(seed, "brands")) {
            long n = pool.stream().filter(p -> is(p, "brand_id", s(b, "id"))).count();
            if (n > 0) brands.add(choice(s(b, "id"), s(b, "name"), r.p("brand"), n));
        }
        out.add(obj("id", "brand", "name", "Brand", "list", brands));
        JsonObject colours = seed.getAsJsonObject("filters").getAsJsonObject("multi1");
        JsonArray cl = new JsonArray();
        for (JsonElement c : arr(colours, "list")) {
            long n = pool.stream().filter(p -> arr(p, "multi1").contains(c.getAsJsonObject().get("id"))).count();
            if (n > 0) cl.add(choice(s(c, "id"), s(c, "name"), r.p("multi1"), n));
        }
        out.add(obj("id", "multi1", "name", s(colours, "name"), "list", cl));
        out.add(obj("id", "stock", "name", "Stock", "select_single", "1", "list", list(choice("1", "In stock", r.p("stock"),
                pool.stream().filter(p -> product(p, base).get("in_stock").getAsBoolean()).count()))));
        JsonArray sorts = new JsonArray();
        for (JsonElement so : arr(seed, "sorts")) sorts.add(obj("id", s(so, "id"), "name", s(so, "name"), "selected", s(so, "id").equals(r.p("sort").isEmpty() ? "0" : r.p("sort")) ? "1" : "0"));
        out.add(obj("id", "sort", "name", "Sort", "select_single", "1", "list", sorts));
        return out;
    }

    private JsonObject filterCategory(JsonObject c, List<JsonObject> pool, String selected) {
        JsonArray children = new JsonArray();
        for (JsonElement k : arr(c, "children")) children.add(filterCategory(k.getAsJsonObject(), pool, selected));
        JsonObject o = choice(s(c, "id"), s(c, "name"), selected, pool.stream().filter(p -> inCategory(s(p, "category_id"), s(c, "id"))).count());
        o.add("children", children);
        return o;
    }

    private static JsonObject choice(String id, String name, String selected, long count) {
        return obj("id", id, "name", name, "selected", Arrays.asList(selected.split("[+\\-, ]")).contains(id) ? "1" : "0", "count", count);
    }

    private Object searchWords(Req r) {
        String q = r.p("q", "word", "keyword", "search").toLowerCase(Locale.ROOT);
        JsonArray products = new JsonArray();
        for (JsonElement e : arr(seed, "products")) {
            JsonObject p = e.getAsJsonObject();
            if (s(p, "title").toLowerCase(Locale.ROOT).contains(q)) products.add(obj("id", s(p, "id"), "title", s(p, "title"), "image", "img/p" + s(p, "id") + ".png"));
        }
        return ok(products);
    }

    private Object mobileLink(Req r) {
        URI u = URI.create(r.p("link").replace(" ", "%20"));
        String path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath().replaceAll("(.)/$", "$1");
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(seed, "products")) if (is(e.getAsJsonObject(), "url", path)) items.add(obj("type", "product", "type_id", s(e, "id")));
        List<JsonObject> cats = new ArrayList<>();
        flatten(arr(seed, "categories"), cats);
        for (JsonObject c : cats) if (is(c, "url", path)) items.add(obj("type", "category", "type_id", s(c, "id")));
        for (JsonElement b : arr(seed, "brands")) if (is(b.getAsJsonObject(), "url", path)) items.add(obj("type", "brand", "type_id", s(b, "id")));
        for (JsonElement c : arr(seed, "contents")) if (is(c.getAsJsonObject(), "url", path)) items.add(obj("type", "content_html", "type_id", s(c, "id")));
        if (path.equals("/brands")) items.add(obj("type", "brands", "type_id", ""));
        if (path.equals("/stores")) items.add(obj("type", "branch_offices", "type_id", ""));
        if (u.getRawQuery() != null) for (String pair : u.getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            if (LINK_KEYS.contains(kv[0])) items.add(obj("type", kv[0], "type_id", kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : ""));
        }
        if (items.size() == 0) throw new Fail("LNK001", "This link does not lead to a page of the app.");
        return ok(items);
    }

    private Object addComment(Req r) {
        JsonObject c = me(r);
        for (Map<String, String> it : r.items) {
            JsonObject p = byId(it.getOrDefault("productid", ""));
            float rate = Float.parseFloat(it.getOrDefault("rate", "0"));
            if (rate < 1 || rate > 5 || it.getOrDefault("comment", "").trim().isEmpty()) throw new Fail("COM001", "Please write a comment and give a rating.");
            comments.computeIfAbsent(s(p, "id"), k -> new ArrayList<>()).add(0, obj("productId", s(p, "id"), "customerName", s(c, "name") + " " + s(c, "surname"),
                    "title", it.getOrDefault("title", ""), "comment", it.get("comment"), "rate", rate,
                    "isNameDisplayed", Boolean.parseBoolean(it.getOrDefault("isnamedisplayed", "false")) || "1".equals(it.get("isnamedisplayed")) ? "1" : "0", "date", now() * 1000));
        }
        return ok(null, "Your comment has been received. Thank you.");
    }

    // ---- customers -------------------------------------------------------------------------------------------

    /** The customer of the request's MobileToken, else MOB002 (the app's lapsed-session code). */
    private JsonObject me(Req r) {
        JsonObject c = meOrNull(r);
        if (c == null) throw new Fail("MOB002", "Please log in again.");
        return c;
    }

    private JsonObject meOrNull(Req r) {
        String mt = r.p("MobileToken");
        return mt.isEmpty() ? null : customers.values().stream().filter(c -> is(c, "mobile_token", mt)).findFirst().orElse(null);
    }

    private JsonObject byLogin(Req r) {
        String email = r.p("email").trim(), phone = r.p("phone").replaceAll("[^0-9]", "");
        for (JsonObject c : customers.values())
            if ((!email.isEmpty() && s(c, "email").equalsIgnoreCase(email)) || (phone.length() > 6 && s(c, "phone").replaceAll("[^0-9]", "").endsWith(phone)))
                return c;
        throw new Fail("CUE001", "No customer is registered with this e-mail or phone.");
    }

    private Object customerLogin(Req r) {
        JsonObject c = byLogin(r);
        if (!is(c, "password", r.p("password"))) throw new Fail("CUE002", "Your e-mail, phone or password is wrong.");
        return ok(list(signIn(c, r)));
    }

    private JsonObject signIn(JsonObject c, Req r) {
        String guest = "t" + r.p("token");
        c.addProperty("mobile_token", "M" + (++seq) + Long.toHexString(System.nanoTime()));
        List<JsonObject> mine = carts.computeIfAbsent("c" + s(c, "id"), k -> new ArrayList<>());
        for (JsonObject l : carts.getOrDefault(guest, new ArrayList<>())) mine.add(l);
        carts.remove(guest);
        JsonObject d = customerData(c);
        d.addProperty("cart_total_count", count(mine));
        return d;
    }

    private static JsonObject customerData(JsonObject c) {
        JsonObject d = c.deepCopy();
        d.remove("password");
        d.add("birthdateTimeStamp", c.get("birthdate"));
        return d;
    }

    private Object register(Req r) {
        String email = r.p("email", "mail").trim();
        if (email.isEmpty() || r.p("password", "pass").length() < 6 || r.p("name").isEmpty())
            throw new Fail("CUE003", "Please fill in your name, e-mail and a password of at least 6 characters.");
        if (customers.values().stream().anyMatch(c -> s(c, "email").equalsIgnoreCase(email))) throw new Fail("CUE004", "This e-mail is already registered.");
        JsonObject c = obj("id", String.valueOf(++seq), "name", r.p("name"), "surname", r.p("surname"), "email", email, "phone", r.p("phone", "mobilePhone"),
                "password", r.p("password", "pass"), "gender", r.p("gender"), "birthdate", r.p("birthdate").isEmpty() ? 0 : Long.parseLong(r.p("birthdate")),
                "kvkk", r.p("kvkk").equals("1") || r.p("kvkk").equals("true") ? 1 : 0, "kvkk_approval_time", r.p("kvkk").isEmpty() ? 0 : now());
        customers.put(s(c, "id"), c);
        String phone = s(c, "phone").replaceAll("[^0-9]", "");
        if (!phone.isEmpty()) sms.put(phone, String.format("%04d", seq % 10000));
        return ok(list(signIn(c, r)), "Welcome, your membership has been created.");
    }

    private Object social(Req r, String idKey, boolean create) {
        String id = r.p("id"), email = r.p("email");
        if (id.isEmpty()) throw new Fail("CUE001", "Your account could not be read. Please try again.");
        JsonObject c = customers.values().stream().filter(x -> is(x, idKey, id) || (!email.isEmpty() && s(x, "email").equalsIgnoreCase(email))).findFirst().orElse(null);
        if (c == null && !create) throw new Fail("CUE001", "No customer is registered with this account.");
        if (c == null) {
            String[] names = r.p("name").split(" ", 2);
            c = obj("id", String.valueOf(++seq), "name", names[0], "surname", names.length > 1 ? names[1] : "", "email", email, "phone", "", "password", "",
                    "gender", "", "birthdate", 0, "kvkk", 0, "kvkk_approval_time", 0);
            customers.put(s(c, "id"), c);
        }
        c.addProperty(idKey, id);
        return ok(list(signIn(c, r)));
    }

    private Object changePassword(Req r) {
        JsonObject c = me(r);
        if (!is(c, "password", r.p("OldPassword"))) throw new Fail("MOB003", "Your current password is wrong.");
        if (r.p("Password").length() < 6) throw new Fail("CUE003", "The new password must have at least 6 characters.");
        c.addProperty("password", r.p("Password"));
        return ok(null, "Your password has been changed.");
    }

    private Object updateCustomer(Req r) {
        JsonObject c = me(r);
        for (String k : Arrays.asList("name", "surname", "email", "phone", "gender"))
            if (!r.p(k).isEmpty()) c.addProperty(k, r.p(k));
        String birth = r.p("birthdate", "birthdateTimeStamp");
        if (!birth.isEmpty()) c.addProperty("birthdate", Long.parseLong(birth));
        return ok(list(customerData(c)), "Your information has been saved.");
    }

    // ---- cart ------------------------------------------------------------------------------------------------

    private String session(Req r) {
        JsonObject c = meOrNull(r);
        return c != null ? "c" + s(c, "id") : "t" + r.p("token");
    }

    private List<JsonObject> lines(Req r) { return carts.computeIfAbsent(session(r), k -> new ArrayList<>()); }

    private JsonObject state(Req r) { return cartState.computeIfAbsent(session(r), k -> new JsonObject()); }

    private static double count(List<JsonObject> lines) { return lines.stream().mapToDouble(l -> d(l, "count")).sum(); }

    private static boolean lineOf(JsonObject line, Map<String, String> it) {
        String index = it.getOrDefault("cartindex", "-1");
        if (!index.equals("-1") && !index.isEmpty()) return is(line, "cart_index", index);
        String v = it.getOrDefault("variantid", "0");
        return is(line, "product_id", it.getOrDefault("productid", "")) && is(line, "variant_id", v.isEmpty() ? "0" : v);
    }

    private Object addToCart(Req r) {
        if (seed.getAsJsonObject("init").get("store_cargo_service").getAsBoolean() && !r.p("FetchLocation").isEmpty() && !locations.containsKey(session(r)))
            throw new Fail("CRE007", "Please choose your delivery area first.");
        List<JsonObject> lines = lines(r);
        for (Map<String, String> it : r.items) {
            JsonObject p = byId(it.getOrDefault("productid", ""));
            String variant = it.getOrDefault("variantid", "0").isEmpty() ? "0" : it.getOrDefault("variantid", "0");
            double stock = d(p, "stock");
            if (arr(p, "variants").size() > 0) {
                if (variant.equals("0")) throw new Fail("CRE002", "Please choose a variant of " + s(p, "title") + ".");
                stock = d(find(arr(p, "variants"), "variant_id", variant, "Variant not found"), "stock");
            }
            JsonObject line = lines.stream().filter(l -> lineOf(l, it) || (is(l, "product_id", s(p, "id")) && is(l, "variant_id", variant))).findFirst().orElse(null);
            double n = Double.parseDouble(it.getOrDefault("count", "1"));
            boolean setCount = !it.getOrDefault("cartindex", "-1").equals("-1") && !it.getOrDefault("cartindex", "").isEmpty();
            double total = line == null || setCount ? n : d(line, "count") + n;
            if (total > stock) throw new Fail("CRE003", stock > 0 ? "Only " + (long) stock + " of " + s(p, "title") + " are in stock." : s(p, "title") + " is out of stock.");
            if (line == null) lines.add(line = obj("product_id", s(p, "id"), "variant_id", variant, "cart_index", ++seq));
            if (total <= 0) lines.remove(line);
            line.addProperty("count", total);
            for (String k : Arrays.asList("is_gift_package_active", "gift_notes", "order_notes", "personalization"))
                if (it.containsKey(norm(k))) line.addProperty(k, it.get(norm(k)));
        }
        return ok(obj("cart_total_count", count(lines)), "The product has been added to your cart.");
    }

    /** The cart with its totals computed from prices, counts, coupon, campaign, gift packages and cargo. */
    private JsonObject cart(Req r) {
        JsonObject st = state(r);
        double rate = rate(r), sum = 0, gifts = 0, giftCost = Double.parseDouble(s(seed, "gift_package_cost"));
        JsonArray products = new JsonArray();
        for (JsonObject l : lines(r)) {
            JsonObject p = product(byId(s(l, "product_id")), r);
            JsonObject v = is(l, "variant_id", "0") ? null : find(arr(p, "variants"), "variant_id", s(l, "variant_id"), "Variant not found");
            double gross = round(d(p, "price_sell") * (1 + d(p, "vat") / 100)), n = d(l, "count");
            boolean gift = "true".equals(s(l, "is_gift_package_active")) || "1".equals(s(l, "is_gift_package_active"));
            sum += gross * n;
            if (gift) gifts += giftCost * rate;
            JsonObject o = obj("id", s(p, "id"), "title", s(p, "title"), "variant_id", Integer.parseInt(s(l, "variant_id")), "variant_name", v == null ? "" : s(v, "type"),
                    "cart_index", l.get("cart_index").getAsInt(), "count", n, "stock", v == null ? d(p, "stock") : d(v, "stock"), "price_total", round(gross * n),
                    "campaign_name", "", "is_gift_package_active", gift, "gift_notes", s(l, "gift_notes"), "order_notes", s(l, "order_notes"));
            for (String k : Arrays.asList("stock_unit", "stock_unit_id", "stock_increment", "min_order_count", "price_sell", "price_not_discounted", "vat",
                    "target_currency", "is_display_discounted_active", "image", "brand", "category_name")) o.add(k, p.get(k));
            products.add(o);
        }
        sum = round(sum);
        double coupon = 0, campaign = 0;
        if (st.has("coupon")) {
            JsonObject c = find(arr(seed, "coupons"), "code", s(st, "coupon"), "Coupon not found");
            if (sum >= d(c, "priceMinLimit") * rate) coupon = round(is(c, "percentType", "1") ? d(c, "percentValue") * rate : sum * d(c, "percentValue") / 100);
        }
        JsonArray campaigns = new JsonArray();
        for (JsonElement e : arr(seed, "campaigns")) {
            JsonObject c = e.getAsJsonObject();
            boolean selected = is(st, "campaign_" + s(c, "group"), s(c, "id"));
            if (selected && sum >= d(c, "min_cart") * rate) campaign += round(c.has("percent") ? sum * d(c, "percent") / 100 : d(c, "amount") * rate);
            campaigns.add(obj("id", s(c, "id"), "group", s(c, "group"), "title", s(c, "title"), "description", s(c, "description"), "selected", selected));
        }
        JsonObject cargo = seed.getAsJsonObject("cargo");
        boolean free = sum - coupon - campaign >= d(cargo, "free_over") * rate || products.size() == 0;
        double cargoPrice = free ? 0 : round(d(cargo, "price") * rate), hopi = d(st, "hopi_benefit");
        return obj("products", products, "cart_total_count", count(lines(r)), "campaign_list", campaigns, "display_cargo", true, "is_cargo_free", free,
                "price_cargo", cargoPrice, "price_cart", sum, "price_coupon", coupon, "price_campaign", campaign, "price_personalization", 0.0,
                "price_gift_package", round(gifts), "price_general", round(Math.max(0, sum - coupon - campaign - hopi) + gifts + cargoPrice), "target_currency", cur(r),
                "is_buy_button_active", products.size() > 0, "is_gift_note_active", true, "is_order_note_active", true,
                "gift_package_cost", String.valueOf(giftCost * rate), "coupon_code", s(st, "coupon"), "hopi", obj("status", seed.getAsJsonObject("hopi").get("status").getAsInt(), "customer", obj("signedIn",
                st.has("hopi_bearer") ? 1 : 0, "campaignName", s(st, "hopi_campaign"), "coinAmount", d(st, "hopi_coins"), "coinBenefitTotal", hopi)));
    }

    /** Hopi sign-in with the token the Hopi app handed the app: the customer's paracık, the cart price and the campaigns, those the cart reaches _appropriate. */
    private Object hopiSignin(Req r) {
        String bearer = r.p("bearer", "hopiToken");
        if (bearer.isEmpty()) throw new Fail("HOP001", "Hopi sign-in failed.");
        JsonObject st = state(r);
        for (String k : Arrays.asList("hopi_campaign", "hopi_coins", "hopi_benefit")) st.remove(k);
        st.addProperty("hopi_bearer", bearer);
        JsonObject cart = cart(r);
        JsonArray campaigns = new JsonArray();
        for (JsonElement e : arr(seed.getAsJsonObject("hopi"), "campaigns")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("_appropriate", d(cart, "price_cart") >= d(c, "min_cart"));
            campaigns.add(c);
        }
        return ok(obj("summary", obj("customer", obj("coinBalance", hopiCoins(r))), "cartPrice", d(cart, "price_general"), "campaigns", campaigns));
    }

    private double hopiCoins(Req r) { return d(seed.getAsJsonObject("hopi").getAsJsonObject("coin_balances"), s(me(r), "id")); }

    /** Applies a Hopi campaign with the paracık spent: a booster multiplies them up to its max, the benefit (at most what the cart costs) is kept on the cart. */
    private Object applyHopi(Req r) {
        JsonObject st = state(r), cart = cart(r);
        if (!st.has("hopi_bearer")) throw new Fail("TIMEOUT", "Your Hopi session has expired.");
        JsonObject c = find(arr(seed.getAsJsonObject("hopi"), "campaigns"), "code", r.p("campaignCode"), "Hopi campaign not found.");
        if (d(cart, "price_cart") < d(c, "min_cart")) throw new Fail("HOP002", "This Hopi campaign does not apply to your cart.");
        double coins = r.p("paracik").isEmpty() ? 0 : Double.parseDouble(r.p("paracik")), max = d(c.getAsJsonObject("_benefit"), "promotion_max_value");
        if (coins > hopiCoins(r)) throw new Fail("HOP003", "You have only " + hopiCoins(r) + " paracık.");
        double benefit = is(c.getAsJsonObject("_benefit"), "type", "booster") ? Math.min(coins, max) * d(c.getAsJsonObject("_benefit"), "promotion_value") + Math.max(0, coins - max) : coins;
        set(st, "hopi_campaign", s(c, "name"), "hopi_coins", coins, "hopi_benefit", round(Math.min(benefit, d(cart, "price_cart") - d(cart, "price_coupon") - d(cart, "price_campaign"))));
        return ok(null, "The Hopi campaign has been applied.");
    }

    // ---- favorites, alarms, addresses, delivery area -----------------------------------------------------------

    private Set<String> favs(Req r) { return favorites.computeIfAbsent(s(me(r), "id"), k -> new LinkedHashSet<>()); }

    private Set<String> favsOf(Req r) {
        JsonObject c = meOrNull(r);
        return c == null ? new LinkedHashSet<>() : favorites.getOrDefault(s(c, "id"), new LinkedHashSet<>());
    }

    private Object addAlarm(Req r, Map<String, List<JsonObject>> store) {
        JsonObject p = product(byId(r.p("productId")), r);
        List<JsonObject> mine = store.computeIfAbsent(s(me(r), "id"), k -> new ArrayList<>());
        mine.removeIf(a -> is(a, "productId", s(p, "id")));
        mine.add(obj("alarmId", String.valueOf(++seq), "productId", s(p, "id"), "variantId", r.p("variantId", "subProductId"), "recordTime", now(),
                "alarmDay", r.p("alarmDay").isEmpty() ? 30 : Integer.parseInt(r.p("alarmDay")), "alarmPrice", r.p("alarmPrice").isEmpty() ? 0 : Double.parseDouble(r.p("alarmPrice")),
                "vatIncluded", r.p("VatIncluded")));
        return ok(null, "Your alarm has been saved.");
    }

    private JsonArray alarms(Req r, Map<String, List<JsonObject>> store) {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.computeIfAbsent(s(me(r), "id"), k -> new ArrayList<>())) {
            JsonObject p = product(byId(s(a, "productId")), r), o = a.deepCopy();
            long left = a.get("alarmDay").getAsLong() - (now() - a.get("recordTime").getAsLong()) / 86400;
            set(o, "remainingDay", Math.max(0, left), "currentPrice", round(d(p, "price_sell") * (1 + d(p, "vat") / 100)), "currency", cur(r), "productData", p);
            out.add(o);
        }
        return out;
    }

    private Object deleteAlarm(Req r, Map<String, List<JsonObject>> store) {
        if (!store.computeIfAbsent(s(me(r), "id"), k -> new ArrayList<>()).removeIf(a -> is(a, "alarmId", r.p("alarmId", "id")))) throw new Fail("ALM001", "Alarm not found.");
        return ok(null, "Your alarm has been deleted.");
    }

    private Object setAddress(Req r) {
        List<JsonObject> mine = addresses.computeIfAbsent(s(me(r), "id"), k -> new ArrayList<>());
        JsonObject a = new JsonObject();
        if (r.data != null && r.data.isJsonObject()) a = r.data.getAsJsonObject().deepCopy();
        else for (Map.Entry<String, String> e : r.f.entrySet()) a.addProperty(e.getKey(), e.getValue());
        JsonObject in = a;
        JsonObject saved = new JsonObject();
        for (String k : Arrays.asList("id", "title", "fullName", "identityNumber", "nationality", "isCompanyActive", "company", "taxOffice", "taxNumber", "hasEInvoice",
                "alsoInvoice", "address", "postCode", "country", "countryCode", "city", "cityCode", "town", "townCode", "district", "districtCode", "mobilePhone", "homePhone")) {
            JsonElement v = in.entrySet().stream().filter(e -> norm(e.getKey()).equals(norm(k))).map(Map.Entry::getValue).findFirst().orElse(null);
            if (v != null) saved.add(k, v);
        }
        for (JsonElement f : arr(seed, "address_fields"))
            if (is(f.getAsJsonObject(), "requiredMobile", "1") && s(saved, s(f, "fieldName")).trim().isEmpty() && !s(f, "fieldName").matches("country|city|town")
                    && !(s(f, "fieldName").equals("identityNumber") && (is(saved, "isCompanyActive", "1") || is(saved, "nationality", "1"))))
                throw new Fail("ADR001", s(f, "title") + " is required.");
        String id = s(saved, "id");
        if (id.isEmpty() || id.equals("0")) saved.addProperty("id", String.valueOf(++seq));
        else if (!mine.removeIf(x -> is(x, "id", id))) throw new Fail("ADR002", "Address not found.");
        mine.add(saved);
        return ok(null, "Your address has been saved.");
    }

    private Object setLocation(Req r) {
        String key = session(r);
        if (r.p("Reset").equals("true") || r.p("Reset").equals("1")) { locations.remove(key); return ok(new JsonArray(), "Your delivery area has been cleared."); }
        String town = r.p("TownCode");
        boolean served = false;
        for (JsonElement t : arr(seed, "delivery_towns")) served |= t.getAsString().equals(town);
        find(arr(seed, "towns"), "code", town, "Town not found");
        if (!served) throw new Fail("LOC001", "We do not deliver to this area yet.");
        JsonObject loc = obj("countryCode", r.p("CountryCode"), "cityCode", r.p("CityCode"), "townCode", town, "districtCode", r.p("DistrictCode"));
        locations.put(key, loc);
        return ok(days(loc), "Your delivery area has been saved.");
    }

    /** The next three days' delivery slots, the chosen one marked. */
    private JsonArray days(JsonObject loc) {
        JsonArray out = new JsonArray();
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
        for (int i = 1; i <= 3; i++) {
            String date = fmt.format(new Date((now() + i * 86400L) * 1000));
            JsonArray items = new JsonArray();
            for (JsonElement sl : arr(seed, "delivery_slots")) {
                JsonObject o = sl.getAsJsonObject().deepCopy();
                set(o, "status", true, "isSelected", is(loc, "slot", s(o, "id")) && is(loc, "slotDate", date));
                items.add(o);
            }
            out.add(obj("date", date, "items", items));
        }
        return out;
    }

    // ---- checkout and orders ---------------------------------------------------------------------------------

    private Object checkoutLogin(Req r) {
        JsonObject c = customers.get(r.p("customerId"));
        if (c == null || !is(c, "mobile_token", r.p("MobileToken"))) throw new Fail("CUE009", "Please log in again to complete your order.");
        if (lines(r).isEmpty()) throw new Fail("CRE001", "Your cart is empty.");
        String url = r.root + r.p("loginRedirectUrl").replaceAll("^/", "");
        return ok(list(obj("loginRedirectUrl", url + (url.contains("?") ? "&" : "?") + "mobileToken=" + s(c, "mobile_token"), "mobileRedirectVersion", 1)));
    }

    /** The web checkout page: places the order from the cart and hands its code to the app's JS bridge. */
    private void checkout(HttpExchange ex, Req r) throws IOException {
        if (r.f.containsKey("android")) {
            String url = r.root + ex.getRequestURI().toString().substring(1).replace("&android", "");
            send(ex, 200, "application/json", GSON.toJson(obj("url", url)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String mt = r.p("mobileToken");
        JsonObject c = customers.values().stream().filter(x -> !mt.isEmpty() && is(x, "mobile_token", mt)).findFirst().orElse(null);
        String html;
        if (c == null || carts.getOrDefault("c" + s(c, "id"), new ArrayList<>()).isEmpty()) {
            html = "<h1>Your cart is empty or your session has ended.</h1>";
        } else {
            r.f.put(norm("MobileToken"), mt);
            JsonObject totals = cart(r);
            JsonObject order = placeOrder(c, carts.remove("c" + s(c, "id")), totals);
            cartState.remove("c" + s(c, "id"));
            html = "<h1>Thank you, your order " + s(order, "orderCode") + " has been received.</h1>"
                    + "<script>if (window.mobileApp) mobileApp.sendOrderNumber('" + s(order, "orderCode") + "');</script>"
                    + "<a href=\"" + r.root + "?key=exitAndroidWebview\">Back to the app</a>";
        }
        send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject placeOrder(JsonObject c, List<JsonObject> lines, JsonObject totals) {
        JsonArray details = new JsonArray();
        double sum = 0;
        for (JsonObject l : lines) {
            JsonObject p = byId(s(l, "product_id"));
            JsonObject v = is(l, "variant_id", "0") || !l.has("variant_id") ? null : find(arr(p, "variants"), "variant_id", s(l, "variant_id"), "Variant not found");
            double gross = round(d(p, "price_sell") * (1 + d(p, "vat") / 100));
            sum += gross * d(l, "count");
            if (v != null) v.addProperty("stock", d(v, "stock") - d(l, "count"));
            else p.addProperty("stock", d(p, "stock") - d(l, "count"));
            details.add(obj("orderProductId", String.valueOf(++seq), "productId", s(p, "id"), "productName", s(p, "title"), "imageUrl", "img/p" + s(p, "id") + ".png",
                    "property1", v == null ? "" : s(v, "type"), "property2", "", "quantity", String.valueOf((long) d(l, "count")), "stockUnit", "pcs",
                    "sellingPrice", gross, "sellingCurrency", "TL", "sellingCurrencyExchangeRate", 1.0,
                    "category", s(category(s(p, "category_id")), "name"), "brand", s(find(arr(seed, "brands"), "id", s(p, "brand_id"), "Brand not found"), "name")));
        }
        JsonObject a = addresses.getOrDefault(s(c, "id"), new ArrayList<>()).stream().findFirst().orElse(new JsonObject());
        JsonObject cargo = seed.getAsJsonObject("cargo");
        String code = "VS" + (100000 + ++seq);
        JsonObject o = obj("orderId", String.valueOf(++seq), "orderCode", code, "customerId", s(c, "id"), "orderStatusId", "2", "orderDateTimeStamp", now(),
                "paymentType", "Credit card", "cargo", s(cargo, "name"), "cargoCode", s(cargo, "code"), "cargoTrackingCode", "TRK" + code,
                "cargoChargeWithVat", totals.has("price_cargo") ? d(totals, "price_cargo") : 0.0, "serviceChargeWithVat", 0.0, "serviceName", "",
                "discountTotal", d(totals, "price_coupon") + d(totals, "price_campaign"), "orderTotalPrice", totals.has("price_general") ? d(totals, "price_general") : round(sum),
                "currency", "TL", "exchangeRate", 1.0, "coupon", s(totals, "coupon_code"), "deliveryDateTimeStamp", now() + 3 * 86400,
                "deliveryName", s(a, "fullName").isEmpty() ? s(c, "name") + " " + s(c, "surname") : s(a, "fullName"), "deliveryMobile", s(a, "mobilePhone"),
                "deliveryAddress", s(a, "address"), "deliveryTown", s(a, "town"), "deliveryCity", s(a, "city"), "deliveryCountry", s(a, "country"),
                "invoiceName", s(a, "fullName"), "invoiceMobile", s(a, "mobilePhone"), "invoiceAddress", s(a, "address"), "invoiceTown", s(a, "town"),
                "invoiceCity", s(a, "city"), "transactionId", "TX" + code, "orderDetails", details, "returns", new JsonObject());
        orders.add(o);
        return o;
    }

    private Object getOrders(Req r) {
        JsonObject c = me(r);
        List<String> statuses = r.p("OrderStatusId").isEmpty() ? null : Arrays.asList(r.p("OrderStatusId").split(","));
        long from = r.p("OrderDateTimeStart").isEmpty() ? 0 : Long.parseLong(r.p("OrderDateTimeStart"));
        long to = r.p("OrderDateTimeEnd").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.p("OrderDateTimeEnd"));
        boolean archive = r.p("Archive").equals("1");
        JsonArray out = new JsonArray();
        orders.stream().filter(o -> is(o, "customerId", s(c, "id")))
                .filter(o -> statuses == null || !r.p("OrderCode").isEmpty() || statuses.contains(s(o, "orderStatusId")))
                .filter(o -> r.p("OrderCode").isEmpty() || is(o, "orderCode", r.p("OrderCode")))
                .filter(o -> !r.p("OrderCode").isEmpty() || (d(o, "orderDateTimeStamp") >= from && d(o, "orderDateTimeStamp") <= to))
                .filter(o -> archive == (now() - d(o, "orderDateTimeStamp") > 365 * 86400L))
                .sorted(Comparator.comparingDouble(o -> -d(o, "orderDateTimeStamp")))
                .forEach(o -> {
                    JsonObject x = o.deepCopy();
                    x.addProperty("orderStatus", s(seed.getAsJsonObject("order_statuses"), s(o, "orderStatusId")));
                    x.remove("returns");
                    out.add(x);
                });
        return ok(out);
    }

    private JsonObject myOrder(Req r) {
        JsonObject c = me(r);
        String id = r.p("orderId"), code = r.p("orderCode");
        return orders.stream().filter(o -> is(o, "customerId", s(c, "id")) && ((!id.isEmpty() && is(o, "orderId", id)) || (!code.isEmpty() && is(o, "orderCode", code))))
                .findFirst().orElseThrow(() -> new Fail("ORD001", "Order not found."));
    }

    private Object cancelOrder(Req r) {
        JsonObject o = myOrder(r);
        if (!seed.getAsJsonObject("init").get("member_order_cancellation").getAsBoolean() || !Arrays.asList("2", "3", "4", "7", "12", "13").contains(s(o, "orderStatusId")))
            throw new Fail("ORD002", "This order can no longer be cancelled.");
        o.addProperty("orderStatusId", "5");
        return ok(null, "Your order " + s(o, "orderCode") + " has been cancelled.");
    }

    private Object orderReturnInfo(Req r) {
        JsonObject o = myOrder(r);
        boolean open = Arrays.asList("8", "9", "11").contains(s(o, "orderStatusId"));
        boolean inTime = now() - d(o, "orderDateTimeStamp") <= seed.getAsJsonObject("init").get("returnable_time").getAsLong() * 86400;
        JsonArray products = new JsonArray();
        for (JsonElement e : arr(o, "orderDetails")) {
            String id = s(e, "orderProductId");
            long qty = Long.parseLong(s(e, "quantity")), returned = o.getAsJsonObject("returns").has(id) ? o.getAsJsonObject("returns").get(id).getAsLong() : 0;
            boolean returnable = open && inTime && qty > returned;
            if (returnable) products.add(obj("productId", id, "isReturnable", returnable, "returnCount", returned, "returnableProductCount", qty - returned,
                    "returnStatus", returned > 0 ? "Return requested" : returnable ? "" : "Not returnable"));
        }
        return ok(obj("products", products, "reasonList", arr(seed, "return_reasons")));
    }

    private Object createReturn(Req r) {
        JsonObject o = myOrder(r);
        JsonObject info = (JsonObject) ((JsonObject) orderReturnInfo(r)).get("data");
        JsonArray wanted = r.data != null && r.data.isJsonObject() && r.data.getAsJsonObject().has("products") ? r.data.getAsJsonObject().getAsJsonArray("products")
                : r.p("products").startsWith("[") ? new JsonParser().parse(r.p("products")).getAsJsonArray() : r.data != null && r.data.isJsonArray() ? r.data.getAsJsonArray() : new JsonArray();
        if (wanted.size() == 0) throw new Fail("RET001", "Please choose the products to return.");
        for (JsonElement w : wanted) {
            Map<String, String> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> en : w.getAsJsonObject().entrySet()) m.put(norm(en.getKey()), en.getValue().getAsString());
            JsonObject line = find(info.getAsJsonArray("products"), "productId", m.getOrDefault("orderproductid", ""), "Product is not in this order.");
            long n = Long.parseLong(m.getOrDefault("returnordercount", "0"));
            find(arr(seed, "return_reasons"), "id", m.getOrDefault("reasonid", ""), "Please choose a return reason.");
            if (!line.get("isReturnable").getAsBoolean() || n < 1 || n > line.get("returnableProductCount").getAsLong())
                throw new Fail("RET002", "This product cannot be returned in that quantity.");
            o.getAsJsonObject("returns").addProperty(s(line, "productId"), line.get("returnCount").getAsLong() + n);
        }
        o.addProperty("returnOrderGeneralNote", r.p("generalNote", "note"));
        return ok(null, "Your return request has been received.");
    }

    // ---- small helpers ---------------------------------------------------------------------------------------

    private JsonObject byId(String id) { return find(arr(seed, "products"), "id", id, "Product not found."); }

    private double rate(Req r) {
        for (JsonElement c : seed.getAsJsonObject("init").getAsJsonArray("currency_list")) if (is(c.getAsJsonObject(), "id", r.p("currency"))) return d(c.getAsJsonObject(), "rate");
        return 1.0;
    }

    private String cur(Req r) { return rate(r) == 1.0 && !r.p("currency").equals("TL") ? "TL" : r.p("currency"); }

    private static JsonObject ok(Object data) { return ok(data, null); }

    private static JsonObject ok(Object data, String text) {
        JsonObject o = obj("success", true, "message", text == null ? new JsonArray() : list(obj("code", "", "text", list(text))));
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject fail(String code, String text) { return obj("success", false, "message", list(obj("code", code, "text", list(text)))); }

    static String norm(String k) { return k.toLowerCase(Locale.ROOT).replace("_", ""); }

    private static JsonArray single(JsonElement e) { JsonArray a = new JsonArray(); a.add(e); return a; }

    private static JsonArray arr(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }

    private static String s(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    private static double d(JsonObject o, String k) { String v = s(o, k); return v.isEmpty() ? 0 : Double.parseDouble(v); }

    private static boolean is(JsonObject o, String k, String v) { return s(o, k).equals(v); }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static JsonObject find(JsonArray a, String k, String v, String notFound) {
        for (JsonElement e : a) if (is(e.getAsJsonObject(), k, v)) return e.getAsJsonObject();
        throw new Fail("NOT_FOUND", notFound);
    }

    private static JsonArray filter(JsonArray a, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static JsonObject obj(Object... kv) { return set(new JsonObject(), kv); }

    private static JsonObject set(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonArray list(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
        return a;
    }
}
