package com.torlanix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the shop's HTTP API: every endpoint the app's request operations call (shop,
 * categories, layouts, info modules, sale pages, rankings, cart, checkout, traces, member zone,
 * password, device registration and push tokens, referee, locations, app status and CDN domain).
 * Answers are computed from shop-data.json (read from the class path, or from the file given as
 * the second argument) and from the state kept here: registered devices with their guids, uAuth
 * and push tokens, stock, orders, and per member (the "auth" cookie) a cart, traces, password,
 * VIP card and referee. Run alone: java -cp target/test-classes:gson.jar
 * com.torlanix.stub.ShopApiServer [port, default 8093] [data file].
 */
public final class ShopApiServer implements HttpHandler {

    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<Integer, Integer> stock = new HashMap<>();
    private int nextCardId;
    private int nextOrderId = 1;

    /** One member's state, created from the data file's member on first use. */
    private final class Member {
        String password = str(data.getAsJsonObject("member"), "password");
        final List<int[]> cart = new ArrayList<>();
        final LinkedHashSet<Integer> traces = new LinkedHashSet<>();
        final int cardId = nextCardId++;
        int couponId;
        String checkoutType = "CreditCard";
        JsonObject referee;

        Member() {
            for (JsonElement line : data.getAsJsonObject("member").getAsJsonArray("cart")) {
                JsonObject l = line.getAsJsonObject();
                cart.add(new int[] {num(l, "SalePageId"), num(l, "SaleProductSKUId"), num(l, "Qty")});
            }
        }
    }

    /** One HTTP call: method, path, query/form parameters, JSON body and the member session. */
    private static final class Call {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        JsonElement json;
        String session;
        String host;

        String p(String name) {
            return params.get(name);
        }

        int i(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public ShopApiServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.nextCardId = num(data.getAsJsonObject("member"), "firstCardId");
        for (JsonElement p : data.getAsJsonArray("products")) {
            for (JsonElement major : p.getAsJsonObject().getAsJsonArray("MajorList")) {
                for (JsonElement sku : major.getAsJsonObject().getAsJsonArray("SKUList")) {
                    stock.put(num(sku.getAsJsonObject(), "SaleProductSKUId"), num(sku.getAsJsonObject(), "SellingQty"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static JsonObject loadData(String file) throws IOException {
        if (file != null) {
            return JsonParser.parseString(Files.readString(new File(file).toPath())).getAsJsonObject();
        }
        try (InputStream in = ShopApiServer.class.getResourceAsStream("shop-data.json")) {
            if (in != null) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        return loadData("stubs/server/com/torlanix/stub/shop-data.json");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
        ShopApiServer s = new ShopApiServer(port, loadData(args.length > 1 ? args[1] : null));
        System.out.println("Shop API stand-in on http://127.0.0.1:" + s.getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Call call = read(exchange);
            Object answer;
            synchronized (this) {
                answer = route(call);
            }
            if (answer == null) {
                status = 404;
                body = "{\"ReturnCode\":\"API0404\",\"Message\":\"no such endpoint: " + call.path + "\"}";
            } else if (answer instanceof String) {
                type = ((String) answer).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
                body = (String) answer;
            } else {
                body = GSON.toJson((JsonElement) answer);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"ReturnCode\":\"API0400\",\"Message\":" + GSON.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        call.host = exchange.getRequestHeaders().getFirst("Host");
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8).trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            call.json = JsonParser.parseString(body);
        } else {
            parseForm(body, call.params);
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        String sessionKey = call.params.get("sessionKey");
        boolean given = sessionKey != null && !sessionKey.isEmpty();
        call.session = given ? sessionKey : "guest";
        if (cookie != null && !given) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("auth") && !kv[1].isEmpty()) {
                    call.session = kv[1];
                }
            }
        }
        return call;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private Object route(Call c) {
        String path = c.path;
        switch (path) {
            case "/app/status": return copy(data.getAsJsonObject("app"), "Status", "OfflineMessage");
            case "/app/cdn": return copy(data.getAsJsonObject("app"), "CDNDomain");
            case "/app/freetrial": return freeTrial();
            case "/device/register": return registerDevice(c);
            case "/device/token": return updateToken(c);
            case "/shop/introduction": return introduction();
            case "/shop/status": return shopStatus(c);
            case "/layout/home": return data.getAsJsonArray("homeLayout");
            case "/layout": return pageLayout(c.p("page"));
            case "/infomodule/official": return infoModules(c.json.getAsJsonObject());
            case "/infomodule/recommend": return infoModuleRecommend();
            case "/salepage": return salePage(c.i("id", 0));
            case "/salepage/price": return price(c.i("id", 0));
            case "/salepage/moreinfo": return moreInfo(c.i("id", 0));
            case "/salepage/hotlist": return hotList(c.i("id", 0), c.i("categoryId", 0));
            case "/salepage/list": return salePageList(c);
            case "/salepage/recommend": return recommend(c.json.getAsJsonObject());
            case "/ranking": return ranking(c.i("count", 10));
            case "/cart": return cartAnswer(c);
            case "/cart/count": return cartCount(c);
            case "/cart/update": return updateCart(c);
            case "/cart/qty": return setQty(c);
            case "/cart/remove": return removeFromCart(c);
            case "/cart/soldout-to-fav": return moveToFav(c);
            case "/cart/checkout": return checkout(c);
            case "/trace/add": return addTrace(c);
            case "/trace/list": return traceList(c);
            case "/trace/merge": return mergeTraces(c);
            case "/member/password": return changePassword(c);
            case "/member/vipinfo": return vipInfo(c);
            case "/member/items": return memberItems(c);
            case "/referee/employees": return employees(c);
            case "/referee/insert": return insertReferee(c);
            case "/oauth/access_token": return "access_token=" + c.p("client_id") + "|" + Integer.toHexString(
                    String.valueOf(c.p("client_secret")).hashCode()) + "\n";
            default:
                break;
        }
        if (path.startsWith("/shop/category/")) {
            return path.equals("/shop/category/" + shopId()) ? obj("List", data.getAsJsonArray("categories")) : null;
        }
        if (path.startsWith("/api/")) {
            return c.method.equals("POST") ? fbLogin(c) : locationList(path.substring("/api/".length()));
        }
        if (path.startsWith("/location/detail/")) {
            return location(path.substring("/location/detail/".length()));
        }
        if (path.equals("/shop/" + shopId())) {
            return "<html><body><h1>" + str(data, "shopName") + "</h1><p>page " + c.p("page") + "</p></body></html>";
        }
        if (path.startsWith("/checkout/")) {
            return "<html><body><h1>訂單 " + path.substring("/checkout/".length()) + "</h1></body></html>";
        }
        if (path.matches("/\\d+")) {
            return activity(Integer.parseInt(path.substring(1)));
        }
        return null;
    }

    // ---- helpers ----

    private int shopId() {
        return num(data, "shopId");
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    private static JsonObject returnCode(String code, String message, Object data) {
        return obj("ReturnCode", code, "Message", message, "Data", data);
    }

    private Member member(Call c) {
        return members.computeIfAbsent(c.session, k -> new Member());
    }

    private JsonObject product(int id) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (num(p.getAsJsonObject(), "Id") == id) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products")) {
            list.add(p.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject byId(JsonArray array, String idKey, int id) {
        for (JsonElement e : array) {
            if (num(e.getAsJsonObject(), idKey) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long dateMs(String date) {
        return Long.parseLong(date.replaceAll("\\D", ""));
    }

    private String firstPic(JsonObject p) {
        JsonArray images = p.getAsJsonArray("ImageList");
        return images.size() > 0 ? str(images.get(0).getAsJsonObject(), "PicUrl") : null;
    }

    private JsonObject shortOf(JsonObject p) {
        return obj("SalePageId", num(p, "Id"), "Title", str(p, "Title"), "PicUrl", firstPic(p),
                "Price", p.get("Price").getAsDouble());
    }

    private JsonArray shorts(List<JsonObject> products) {
        JsonArray a = new JsonArray();
        for (JsonObject p : products) {
            a.add(shortOf(p));
        }
        return a;
    }

    private JsonObject promotion(int id) {
        return copy(byId(data.getAsJsonArray("promotions"), "Id", id),
                "Id", "Title", "PromotionConditionType", "PromotionConditionDiscountType");
    }

    private boolean couponValid(JsonObject coupon) {
        long now = System.currentTimeMillis();
        return dateMs(str(coupon, "StartDateTime")) <= now && now <= dateMs(str(coupon, "EndDateTime"));
    }

    private JsonObject coupon(JsonObject coupon) {
        return copy(coupon, "Id", "ShopName", "DiscountPrice", "EcouponWording", "StartDateTime", "EndDateTime");
    }

    private JsonArray validCoupons() {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (couponValid(e.getAsJsonObject())) {
                a.add(coupon(e.getAsJsonObject()));
            }
        }
        return a;
    }

    private int stockOf(int skuId) {
        return stock.getOrDefault(skuId, 0);
    }

    private JsonObject sku(JsonObject p, int skuId) {
        for (JsonElement major : p.getAsJsonArray("MajorList")) {
            JsonObject s = byId(major.getAsJsonObject().getAsJsonArray("SKUList"), "SaleProductSKUId", skuId);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    // ---- app and device ----

    private JsonObject freeTrial() {
        long end = java.time.LocalDate.parse(str(data.getAsJsonObject("app"), "trialEnd"))
                .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        return obj("IsExpired", System.currentTimeMillis() > end);
    }

    private JsonObject registerDevice(Call c) {
        if (c.p("udid") == null || c.p("udid").isEmpty()) {
            return returnCode("API0002", "缺少裝置識別碼", null);
        }
        if (c.i("shopId", -1) != shopId()) {
            return returnCode("API0002", "商店不存在: " + c.p("shopId"), null);
        }
        String guid = UUID.randomUUID().toString();
        String uAuth = UUID.randomUUID().toString().replace("-", "");
        devices.put(guid, obj("udid", c.p("udid"), "token", c.p("token"), "uAUTH", uAuth));
        JsonObject answer = returnCode("API0001", "", guid);
        answer.addProperty("uAUTH", uAuth);
        return answer;
    }

    private JsonObject updateToken(Call c) {
        JsonObject device = devices.get(c.p("guid"));
        if (device == null) {
            return returnCode("API0002", "裝置未註冊", null);
        }
        device.addProperty("token", c.p("token"));
        return returnCode("API0001", "", c.p("guid"));
    }

    // ---- shop, layout, info modules ----

    private JsonObject introduction() {
        JsonArray promotions = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            promotions.add(promotion(num(e.getAsJsonObject(), "Id")));
        }
        return obj("ShopIntroduceEntity", obj("ECouponList", validCoupons(), "PromotionList", promotions));
    }

    private JsonObject shopStatus(Call c) {
        boolean known = c.i("shopid", -1) == shopId();
        return obj("ShopId", c.i("shopid", -1), "IsOpen", known && "online".equals(str(data.getAsJsonObject("app"), "Status")),
                "OSType", c.p("OSType"));
    }

    private JsonArray pageLayout(String page) {
        JsonObject pages = data.getAsJsonObject("pageLayouts");
        return page != null && pages.has(page) ? pages.getAsJsonArray(page) : new JsonArray();
    }

    private JsonArray infoModules(JsonObject request) {
        List<JsonObject> clients = new ArrayList<>();
        for (JsonElement e : request.getAsJsonArray("infoModuleClients")) {
            clients.add(e.getAsJsonObject());
        }
        clients.sort(Comparator.comparingInt(o -> num(o, "Order")));
        JsonArray answer = new JsonArray();
        for (JsonObject client : clients) {
            JsonObject module = byId(data.getAsJsonArray("infoModules"), "InfoModuleId", num(client, "InfoModuleId"));
            if (module != null) {
                JsonObject m = copy(module, "InfoModuleId", "InfoModuleType", "Title", "Subtitle", "PicUrl");
                m.addProperty("Order", num(client, "Order"));
                answer.add(m);
            }
        }
        return answer;
    }

    private JsonObject infoModuleRecommend() {
        JsonArray modules = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("infoModules")) {
            modules.add(copy(e.getAsJsonObject(), "InfoModuleId", "InfoModuleType", "Title", "Subtitle", "PicUrl"));
        }
        return obj("ShopId", shopId(), "InfoModuleList", modules);
    }

    private JsonObject activity(int id) {
        JsonObject a = byId(data.getAsJsonArray("activities"), "ActivityId", id);
        return a == null ? null : obj("Data", a);
    }

    private JsonObject locationItem(JsonObject l) {
        return copy(l, "Id", "LocationName", "Address", "Tel", "Latitude", "Longitude");
    }

    private JsonObject locationList(String shop) {
        if (!shop.equals(String.valueOf(shopId()))) {
            return null;
        }
        JsonArray feed = new JsonArray();
        for (JsonElement l : data.getAsJsonArray("locations")) {
            feed.add(locationItem(l.getAsJsonObject()));
        }
        return obj("feed", feed, "store_sort", true);
    }

    private JsonObject location(String id) {
        JsonObject l = byId(data.getAsJsonArray("locations"), "Id", Integer.parseInt(id));
        return l == null ? null : locationItem(l);
    }

    // ---- sale pages ----

    private JsonObject salePage(int id) {
        JsonObject p = product(id);
        if (p == null) {
            return null;
        }
        JsonObject d = p.deepCopy();
        d.remove("PromotionIds");
        d.remove("ECouponIds");
        d.remove("SaleProductDesc_Content");
        for (JsonElement major : d.getAsJsonArray("MajorList")) {
            for (JsonElement s : major.getAsJsonObject().getAsJsonArray("SKUList")) {
                JsonObject sku = s.getAsJsonObject();
                sku.addProperty("SellingQty", stockOf(num(sku, "SaleProductSKUId")));
            }
        }
        d.addProperty("ShopName", str(data, "shopName"));
        d.addProperty("ShopIcon", str(data, "shopIcon"));
        JsonArray promotions = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("PromotionIds")) {
            promotions.add(promotion(e.getAsInt()));
        }
        d.add("Promotions", promotions);
        JsonArray coupons = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("ECouponIds")) {
            JsonObject c = byId(data.getAsJsonArray("coupons"), "Id", e.getAsInt());
            if (couponValid(c)) {
                coupons.add(coupon(c));
            }
        }
        JsonArray groups = new JsonArray();
        if (coupons.size() > 0) {
            groups.add(obj("ECouponList", coupons));
        }
        d.add("ECoupons", groups);
        return obj("data", d);
    }

    private JsonObject price(int id) {
        JsonObject p = product(id);
        return p == null ? null : copy(p, "SuggestPrice", "Price");
    }

    private JsonObject moreInfo(int id) {
        JsonObject p = product(id);
        return p == null ? null : copy(p, "SaleProductDesc_Content");
    }

    /** The best sellers of the same category first, then the rest; six at most, rows of three. */
    private JsonObject hotList(int id, int categoryId) {
        List<JsonObject> list = products();
        list.removeIf(p -> num(p, "Id") == id);
        list.sort(Comparator.<JsonObject>comparingInt(p -> num(p, "ShopCategoryId") == categoryId ? 0 : 1)
                .thenComparing(Comparator.<JsonObject>comparingInt(p -> num(p, "SoldQty")).reversed()));
        list = list.subList(0, Math.min(6, list.size()));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < list.size(); i += 3) {
            rows.add(shorts(list.subList(i, Math.min(i + 3, list.size()))));
        }
        return obj("count", list.size(), "data", rows);
    }

    private List<JsonObject> ordered(List<JsonObject> list, String orderBy) {
        if ("Price".equalsIgnoreCase(orderBy)) {
            list.sort(Comparator.comparingDouble(p -> p.get("Price").getAsDouble()));
        } else if ("Sales".equalsIgnoreCase(orderBy)) {
            list.sort(Comparator.<JsonObject>comparingInt(p -> num(p, "SoldQty")).reversed());
        } else {
            list.sort(Comparator.<JsonObject>comparingLong(p -> dateMs(str(p, "SellingStartDateTime"))).reversed());
        }
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> list, int start, int max) {
        int from = Math.min(Math.max(start, 0), list.size());
        return list.subList(from, Math.min(from + Math.max(max, 0), list.size()));
    }

    /** Adds the ids of the categories in the tree that are cid or lie under it. */
    private static void categoryIds(JsonArray tree, int cid, boolean under, List<Integer> into) {
        for (JsonElement e : tree) {
            JsonObject category = e.getAsJsonObject();
            boolean in = under || num(category, "ShopCategory_Id") == cid;
            if (in) {
                into.add(num(category, "ShopCategory_Id"));
            }
            if (category.has("ChildList")) {
                categoryIds(category.getAsJsonArray("ChildList"), cid, in, into);
            }
        }
    }

    /** Sale pages of a category and its sub-categories (all without cid). */
    private JsonObject salePageList(Call c) {
        int cid = c.i("cid", 0);
        List<Integer> ids = new ArrayList<>();
        categoryIds(data.getAsJsonArray("categories"), cid, cid == 0, ids);
        List<JsonObject> list = products();
        list.removeIf(p -> !ids.contains(num(p, "ShopCategoryId")));
        return obj("data", shorts(page(ordered(list, c.p("orderby")), c.i("startIndex", 0), c.i("maxCount", 20))));
    }

    private JsonObject recommend(JsonObject q) {
        List<Integer> cids = new ArrayList<>();
        if (q.has("cidList")) {
            for (JsonElement e : q.getAsJsonArray("cidList")) {
                cids.add(e.getAsInt());
            }
        }
        List<JsonObject> list = products();
        list.removeIf(p -> !cids.isEmpty() && !cids.contains(num(p, "ShopCategoryId")));
        List<JsonObject> paged = page(ordered(list, str(q, "orderby")), num(q, "startIndex"), num(q, "maxCount"));
        return returnCode("API0001", "", shorts(paged));
    }

    private JsonObject ranking(int count) {
        List<JsonObject> list = products();
        list.sort(Comparator.<JsonObject>comparingInt(p -> num(p, "SoldQty")).reversed());
        return obj("data", shorts(list.subList(0, Math.min(count, list.size()))));
    }

    // ---- cart ----

    private JsonObject cartData(Member m) {
        JsonArray available = new JsonArray();
        JsonArray soldOut = new JsonArray();
        double total = 0;
        Map<Integer, double[]> promotionSums = new HashMap<>();
        for (int[] line : m.cart) {
            JsonObject p = product(line[0]);
            JsonObject sku = sku(p, line[1]);
            double price = p.get("Price").getAsDouble();
            JsonObject row = obj("SalePageId", line[0], "SaleProductSKUId", line[1], "Title", str(p, "Title"),
                    "SKUPropertySetName", sku == null ? null : str(sku, "Title"), "PicUrl", firstPic(p),
                    "Price", price, "Qty", line[2]);
            if (stockOf(line[1]) < line[2] || !"Normal".equals(str(p, "StatusDef"))) {
                soldOut.add(row);
                continue;
            }
            available.add(row);
            total += price * line[2];
            for (JsonElement id : p.getAsJsonArray("PromotionIds")) {
                double[] sum = promotionSums.computeIfAbsent(id.getAsInt(), k -> new double[2]);
                sum[0] += line[2];
                sum[1] += price * line[2];
            }
        }
        double discount = 0;
        JsonArray reached = new JsonArray();
        for (Map.Entry<Integer, double[]> e : promotionSums.entrySet()) {
            JsonObject promo = byId(data.getAsJsonArray("promotions"), "Id", e.getKey());
            if (e.getValue()[0] >= num(promo, "ReachQty")) {
                discount += Math.round(e.getValue()[1] * (1 - promo.get("DiscountRate").getAsDouble()));
                reached.add(obj("PromotionId", e.getKey(), "Title", str(promo, "Title")));
            }
        }
        JsonObject coupon = m.couponId == 0 ? null : byId(data.getAsJsonArray("coupons"), "Id", m.couponId);
        if (coupon != null && couponValid(coupon) && total - discount >= num(coupon, "MinPayment")) {
            discount += coupon.get("DiscountPrice").getAsDouble();
        } else {
            m.couponId = 0;
        }
        return obj("SalePageList", available, "SoldoutSalePageList", soldOut,
                "SelectedCheckoutType", obj("Type", m.checkoutType), "ReachQtyPromotionList", reached,
                "ECouponList", validCoupons(), "SelectedECouponId", m.couponId, "TotalPrice", total,
                "TotalDiscount", -Math.min(discount, total), "TotalPayment", Math.max(total - discount, 0));
    }

    private JsonObject cartAnswer(Call c) {
        if (c.session.equals("guest")) {
            return returnCode("API0003", "請重新登入", null);
        }
        return returnCode("API0001", "", cartData(member(c)));
    }

    private JsonObject cartCount(Call c) {
        int count = 0;
        for (int[] line : member(c).cart) {
            count += line[2];
        }
        return returnCode("API0001", "", String.valueOf(count));
    }

    /** Takes the lines (sale page, SKU, quantity), coupon and checkout type of the uploaded cart. */
    private JsonObject updateCart(Call c) {
        if (c.session.equals("guest")) {
            return returnCode("API0003", "請重新登入", null);
        }
        Member m = member(c);
        JsonObject cart = c.json.getAsJsonObject();
        m.cart.clear();
        for (String list : new String[] {"SalePageList", "SoldoutSalePageList"}) {
            if (cart.has(list) && cart.get(list).isJsonArray()) {
                for (JsonElement e : cart.getAsJsonArray(list)) {
                    JsonObject l = e.getAsJsonObject();
                    if (product(num(l, "SalePageId")) != null && num(l, "Qty") > 0) {
                        m.cart.add(new int[] {num(l, "SalePageId"), num(l, "SaleProductSKUId"), num(l, "Qty")});
                    }
                }
            }
        }
        m.couponId = num(cart, "SelectedECouponId");
        if (cart.has("SelectedCheckoutType") && cart.get("SelectedCheckoutType").isJsonObject()) {
            String type = str(cart.getAsJsonObject("SelectedCheckoutType"), "Type");
            m.checkoutType = type != null ? type : m.checkoutType;
        }
        return returnCode("API0001", "", cartData(m));
    }

    private JsonObject setQty(Call c) {
        int id = c.i("salePageId", 0);
        int skuId = c.i("skuId", 0);
        int qty = c.i("qty", 0);
        if (product(id) == null || sku(product(id), skuId) == null) {
            return returnCode("API0002", "查無商品", null);
        }
        if (qty > stockOf(skuId)) {
            return returnCode("API0002", "庫存不足，剩餘 " + stockOf(skuId) + " 件", null);
        }
        Member m = member(c);
        m.cart.removeIf(l -> l[0] == id && l[1] == skuId);
        if (qty > 0) {
            m.cart.add(new int[] {id, skuId, qty});
        }
        return returnCode("API0001", "", null);
    }

    private JsonObject removeFromCart(Call c) {
        int id = c.i("salePageId", 0);
        int skuId = c.i("skuId", 0);
        boolean removed = member(c).cart.removeIf(l -> l[0] == id && (skuId == 0 || l[1] == skuId));
        return removed ? returnCode("API0001", "", null) : returnCode("API0002", "購物車內無此商品", null);
    }

    private JsonObject moveToFav(Call c) {
        Member m = member(c);
        JsonObject soldOut = cartData(m);
        StringBuilder moved = new StringBuilder();
        boolean all = true;
        for (String id : c.p("salePageIds") == null ? new String[0] : c.p("salePageIds").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            int salePageId = Integer.parseInt(id.trim());
            boolean isSoldOut = false;
            for (JsonElement e : soldOut.getAsJsonArray("SoldoutSalePageList")) {
                isSoldOut |= num(e.getAsJsonObject(), "SalePageId") == salePageId;
            }
            if (isSoldOut) {
                m.cart.removeIf(l -> l[0] == salePageId);
                m.traces.add(salePageId);
                moved.append(moved.length() == 0 ? "" : ",").append(salePageId);
            } else {
                all = false;
            }
        }
        return all ? returnCode("API0001", "", moved.toString())
                : returnCode("API0002", "部分商品無法移入收藏", moved.toString());
    }

    /** Places the order for the member's cart: takes the stock, empties the cart, answers the URL. */
    private JsonObject checkout(Call c) {
        Member m = member(c);
        JsonObject cart = cartData(m);
        if (cart.getAsJsonArray("SoldoutSalePageList").size() > 0) {
            return returnCode("API0002", "購物車內有售完商品", null);
        }
        if (cart.getAsJsonArray("SalePageList").size() == 0) {
            return returnCode("API0002", "購物車是空的", null);
        }
        for (int[] line : m.cart) {
            stock.put(line[1], stockOf(line[1]) - line[2]);
        }
        m.cart.clear();
        int order = nextOrderId++;
        return returnCode("API0001", "", "http://" + c.host + "/checkout/" + order + "?type=" + m.checkoutType
                + "&total=" + cart.get("TotalPayment").getAsDouble());
    }

    // ---- traces ----

    private JsonObject addTrace(Call c) {
        int id = c.i("salePageId", 0);
        if (product(id) == null) {
            return returnCode("API0002", "查無商品", null);
        }
        member(c).traces.add(id);
        return returnCode("API0001", "", null);
    }

    private JsonObject traceList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : member(c).traces) {
            list.add(product(id));
        }
        return obj("data", shorts(list));
    }

    private JsonObject mergeTraces(Call c) {
        Member m = member(c);
        String ids = c.p("salePageIds");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.isEmpty() && product(Integer.parseInt(id.trim())) != null) {
                m.traces.add(Integer.parseInt(id.trim()));
            }
        }
        return returnCode("API0001", "", String.valueOf(m.traces.size()));
    }

    // ---- member ----

    private JsonObject changePassword(Call c) {
        if (c.session.equals("guest")) {
            return obj("ReturnCode", "API3179", "Message", "請先登入");
        }
        Member m = member(c);
        String oldPassword = c.p("oldPassword");
        String newPassword = c.p("newPassword");
        if (!m.password.equals(oldPassword)) {
            return obj("ReturnCode", "API3172", "Message", "舊密碼錯誤");
        }
        if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 16 || newPassword.equals(oldPassword)) {
            return obj("ReturnCode", "API3173", "Message", "新密碼須為6-16字且不同於舊密碼");
        }
        m.password = newPassword;
        return obj("ReturnCode", "API3171", "Message", "密碼已變更");
    }

    private JsonObject fbLogin(Call c) {
        if (c.p("token") == null || c.p("token").isEmpty()) {
            return obj("ReturnCode", "API0002", "Message", "Facebook 登入失敗");
        }
        if (c.i("shopId", -1) != shopId()) {
            return obj("ReturnCode", "API0002", "Message", "商店不存在");
        }
        return obj("ReturnCode", "API0001", "Message", "登入成功");
    }

    private JsonObject vipInfo(Call c) {
        if (c.session.equals("guest")) {
            return returnCode("API0003", "請重新登入", null);
        }
        Member m = member(c);
        JsonObject card = obj("Id", m.cardId, "ShopId", shopId(), "IsLocationMember", "true".equals(c.p("locationMember")));
        return returnCode("API0001", "", obj("VipShopMemberCard", card));
    }

    private JsonObject memberItems(Call c) {
        Member m = member(c);
        if (c.i("memberId", -1) != m.cardId) {
            return returnCode("API0002", "會員卡不符", null);
        }
        return returnCode("API0001", "", obj("Members", data.getAsJsonObject("member").getAsJsonArray("fields"),
                "CityAreas", data.getAsJsonArray("cityAreas")));
    }

    // ---- referee ----

    private JsonObject employees(Call c) {
        JsonObject location = byId(data.getAsJsonArray("locations"), "Id", c.i("locationId", 0));
        if (location == null) {
            return returnCode("API0002", "查無門市", null);
        }
        return returnCode("API0001", "", obj("EmployeeList", location.getAsJsonArray("Employees")));
    }

    private JsonObject insertReferee(Call c) {
        Member m = member(c);
        if (m.referee != null) {
            return returnCode("API2001", "已設定過推薦人：" + str(m.referee, "Name"), m.referee);
        }
        JsonObject location = byId(data.getAsJsonArray("locations"), "Id", c.i("locationId", 0));
        JsonObject employee = location == null ? null
                : byId(location.getAsJsonArray("Employees"), "Id", c.i("employeeId", 0));
        if (employee == null) {
            return returnCode("API2002", "此門市查無該店員", null);
        }
        m.referee = obj("LocationName", str(location, "LocationName"), "Name", str(employee, "FullName"));
        return returnCode("API0001", "", m.referee);
    }
}
