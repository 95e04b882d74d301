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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the shop's HTTP API: every endpoint the app's operations call (shop, categories,
 * layouts, info modules, sale pages, ranking, cart, checkout, traces, member zone, password,
 * devices and push tokens, referee, locations, app status, CDN domain; FacebookTokenOperation
 * alone goes to graph.facebook.com). Answers are computed from shop-data.json (argument 2, else
 * the class path, else stubs/server/com/torlanix/stub/ under the working directory) and from the
 * state kept here: devices (guid, uAuth, token), stock, orders, and per member (cookie "auth")
 * a cart, traces, password, VIP card and referee. Run alone from the project root:
 * java -cp target/test-classes:gson.jar com.torlanix.stub.ShopApiServer [port=8093] [data file]
 */
public final class ShopApiServer implements HttpHandler {

    private static final Gson GSON = new Gson();
    private static final String[] MODULE = {"InfoModuleId", "InfoModuleType", "Title", "Subtitle", "PicUrl"};
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<Integer, Integer> stock = new HashMap<>();
    private int nextCardId;
    private int nextOrderId = 1;
    /** Paths answered 404 (a failing endpoint), set by tests. */
    public final java.util.Set<String> failing = new java.util.HashSet<>();

    private final class Member {
        String password = s(data.getAsJsonObject("member"), "password");
        final List<int[]> cart = new ArrayList<>(); // {SalePageId, SaleProductSKUId, Qty}
        final LinkedHashSet<Integer> traces = new LinkedHashSet<>();
        final int cardId = nextCardId++;
        int couponId;
        String checkoutType = "CreditCard";
        JsonObject referee;

        Member() {
            for (JsonElement e : data.getAsJsonObject("member").getAsJsonArray("cart")) {
                JsonObject l = e.getAsJsonObject();
                cart.add(new int[] {n(l, "SalePageId"), n(l, "SaleProductSKUId"), n(l, "Qty")});
            }
        }
    }

    /** One HTTP call: query/form parameters, JSON body, member session, host. */
    private static final class Call {
        String method, path, session = "guest";
        final Map<String, String> params = new HashMap<>();
        JsonObject json;

        String p(String name) {
            return params.get(name);
        }

        int i(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }

    public ShopApiServer(int port, JsonObject data) throws IOException {
        this.data = data;
        nextCardId = n(data.getAsJsonObject("member"), "firstCardId");
        for (JsonObject p : products()) {
            for (JsonElement major : p.getAsJsonArray("MajorList")) {
                for (JsonElement sku : major.getAsJsonObject().getAsJsonArray("SKUList")) {
                    stock.put(n(sku.getAsJsonObject(), "SaleProductSKUId"), n(sku.getAsJsonObject(), "SellingQty"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static JsonObject loadData(String file) throws IOException {
        InputStream in = file == null ? ShopApiServer.class.getResourceAsStream("shop-data.json") : null;
        byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get(
                file != null ? file : "stubs/server/com/torlanix/stub/shop-data.json"));
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The live data: tests may change it between calls. */
    public JsonObject data() {
        return data;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopApiServer s = new ShopApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8093,
                loadData(args.length > 1 ? args[1] : null));
        System.out.println("Shop API stand-in on http://127.0.0.1:" + s.getPort());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        byte[] raw = null;
        try {
            Call c = read(ex);
            Object answer;
            synchronized (this) {
                answer = failing.contains(c.path) ? null : route(c);
            }
            if (answer == null) {
                status = 404;
                body = GSON.toJson(rc("API0404", "no such endpoint: " + c.path, null));
            } else if (answer instanceof byte[]) {
                type = "image/png";
                raw = (byte[]) answer;
                body = "";
            } else if (answer instanceof String) {
                type = "text/html; charset=utf-8";
                body = (String) answer;
            } else {
                body = GSON.toJson((JsonElement) answer);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = GSON.toJson(rc("API0400", String.valueOf(e), null));
        }
        byte[] bytes = raw != null ? raw : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.path = ex.getRequestURI().getPath();
        form(ex.getRequestURI().getRawQuery(), c.params);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            c.json = JsonParser.parseString(body).getAsJsonObject();
        } else {
            form(body, c.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("auth") && !kv[1].isEmpty()) {
                c.session = kv[1];
            }
        }
        if (c.p("sessionKey") != null && !c.p("sessionKey").isEmpty()) {
            c.session = c.p("sessionKey");
        }
        return c;
    }

    private static void form(String text, Map<String, String> into) {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private Object route(Call c) {
        JsonObject app = data.getAsJsonObject("app");
        String path = c.path;
        if (path.startsWith("/img/")) { // a 40 x 20 picture for image URLs pointed here
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, 1), "png", png);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return png.toByteArray();
        }
        switch (path) {
            case "/app/status": return copy(app, "Status", "OfflineMessage");
            case "/app/cdn": return copy(app, "CDNDomain");
            case "/app/freetrial": return o("IsExpired", System.currentTimeMillis() > dateMs(s(app, "TrialEndDateTime")));
            case "/device/register": return registerDevice(c);
            case "/device/token": return updateToken(c);
            case "/shop/introduction": return introduction();
            case "/shop/status": return o("ShopId", c.i("shopid"), "OSType", c.p("OSType"),
                    "IsOpen", c.i("shopid") == shopId() && "online".equals(s(app, "Status")));
            case "/layout/home": return data.getAsJsonArray("homeLayout");
            case "/layout": return data.getAsJsonObject("pageLayouts").has(String.valueOf(c.p("page")))
                    ? data.getAsJsonObject("pageLayouts").getAsJsonArray(c.p("page")) : new JsonArray();
            case "/infomodule/official": return modules(c.json);
            case "/infomodule/recommend": return o("ShopId", shopId(), "InfoModuleList", modules(null));
            case "/salepage": return salePage(c.i("id"));
            case "/salepage/price": return product(c.i("id")) == null ? null : copy(product(c.i("id")), "SuggestPrice", "Price");
            case "/salepage/moreinfo": return product(c.i("id")) == null ? null : copy(product(c.i("id")), "SaleProductDesc_Content");
            case "/salepage/hotlist": return hotList(c.i("id"), c.i("categoryId"));
            case "/salepage/list": return salePageList(c);
            case "/salepage/recommend": return recommend(c.json);
            case "/ranking": return o("data", shorts(sorted(products(), "Sales"), 0, c.i("count")));
            case "/cart": return c.session.equals("guest") ? rc("API0003", "請重新登入", null) : rc("API0001", "", cart(member(c)));
            case "/cart/count": return cartCount(member(c));
            case "/cart/update": return updateCart(c);
            case "/cart/qty": return setQty(c);
            case "/cart/remove": return member(c).cart.removeIf(l -> l[0] == c.i("salePageId")
                    && (c.i("skuId") == 0 || l[1] == c.i("skuId"))) ? rc("API0001", "", null) : rc("API0002", "購物車內無此商品", null);
            case "/cart/soldout-to-fav": return moveToFav(c);
            case "/cart/checkout": return checkout(c);
            case "/trace/add": return traceAdd(member(c), c.p("salePageId"));
            case "/trace/list": return traceList(member(c));
            case "/trace/merge": return traceAdd(member(c), c.p("salePageIds"));
            case "/member/password": return changePassword(c);
            case "/member/vipinfo": return c.session.equals("guest") ? rc("API0003", "請重新登入", null) : rc("API0001", "",
                    o("VipShopMemberCard", o("Id", member(c).cardId, "ShopId", shopId(), "IsLocationMember", "true".equals(c.p("locationMember")))));
            case "/member/items": return c.i("memberId") != member(c).cardId ? rc("API0002", "會員卡不符", null) : rc("API0001", "",
                    o("Members", data.getAsJsonObject("member").get("fields"), "CityAreas", data.get("cityAreas")));
            case "/referee/employees": return employees(c);
            case "/referee/insert": return insertReferee(c);
            // A wrong client id or secret gets status 200 and an error object that holds only a
            // message, whereas the Graph API answers such an OAuth error with status 400 and an
            // error object that also carries a type and a code.
            case "/oauth/access_token": return s(app, "FacebookAppId").equals(c.p("client_id"))
                    && s(app, "FacebookAppSecret").equals(c.p("client_secret"))
                    ? "access_token=" + c.p("client_id") + "|" + UUID.nameUUIDFromBytes(c.p("client_secret").getBytes(StandardCharsets.UTF_8))
                    : o("error", o("message", "Error validating client secret."));
            default: break;
        }
        if (path.equals("/shop/category/" + shopId())) {
            return o("List", data.get("categories"));
        }
        if (path.equals("/api/")) {
            return fbLogin(c);
        }
        if (path.equals("/api/" + shopId())) {
            JsonArray feed = new JsonArray();
            List<JsonObject> stores = new ArrayList<>();
            data.getAsJsonArray("locations").forEach(l -> stores.add(l.getAsJsonObject()));
            if (c.p("lat") != null && !c.p("lat").isEmpty()) {
                double lat = Double.parseDouble(c.p("lat")), lon = Double.parseDouble(c.p("lon"));
                stores.sort(Comparator.comparingDouble(l -> Math.hypot(l.get("Latitude").getAsDouble() - lat,
                        l.get("Longitude").getAsDouble() - lon)));
            }
            stores.forEach(l -> feed.add(location(l)));
            return o("feed", feed, "store_sort", true);
        }
        if (path.matches("/location/detail/\\d+")) {
            return location(byId(data.getAsJsonArray("locations"), "Id", Integer.parseInt(path.substring(17))));
        }
        if (path.equals("/shop/" + shopId()) || path.matches("/(checkout|promotion)/.*")) {
            return "<html><body><h1>" + s(data, "shopName") + "</h1><p>" + path + " " + c.params + "</p></body></html>";
        }
        if (path.matches("/\\d+")) {
            JsonObject a = byId(data.getAsJsonArray("activities"), "ActivityId", Integer.parseInt(path.substring(1)));
            return a == null ? null : o("Data", a);
        }
        return null;
    }

    private int shopId() {
        return n(data, "shopId");
    }

    private static int n(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? 0 : o.get(key).getAsInt();
    }

    private static double d(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String s(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static JsonObject o(Object... kv) {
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
            if (from != null && from.has(k)) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return from == null ? null : o;
    }

    private static JsonObject rc(String code, String message, Object data) {
        return o("ReturnCode", code, "Message", message, "Data", data);
    }

    private static JsonObject byId(JsonArray array, String idKey, int id) {
        for (JsonElement e : array) {
            if (n(e.getAsJsonObject(), idKey) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long dateMs(String date) {
        return Long.parseLong(date.replaceAll("\\D", ""));
    }

    private Member member(Call c) {
        return members.computeIfAbsent(c.session, k -> new Member());
    }

    private JsonObject product(int id) {
        return byId(data.getAsJsonArray("products"), "Id", id);
    }

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("products").forEach(p -> list.add(p.getAsJsonObject()));
        return list;
    }

    private static String pic(JsonObject p) {
        JsonArray images = p.getAsJsonArray("ImageList");
        return images.size() > 0 ? s(images.get(0).getAsJsonObject(), "PicUrl") : null;
    }

    /** SalePageShort rows of list[start, start + max). */
    private static JsonArray shorts(List<JsonObject> list, int start, int max) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(list.size(), start + max); i++) {
            JsonObject p = list.get(i);
            a.add(o("SalePageId", n(p, "Id"), "Title", s(p, "Title"), "PicUrl", pic(p), "Price", d(p, "Price")));
        }
        return a;
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String orderBy) {
        if ("Price".equalsIgnoreCase(orderBy)) {
            list.sort(Comparator.comparingDouble(p -> d(p, "Price")));
        } else if ("Sales".equalsIgnoreCase(orderBy)) {
            list.sort(Comparator.<JsonObject>comparingInt(p -> n(p, "SoldQty")).reversed());
        } else {
            list.sort(Comparator.<JsonObject>comparingLong(p -> dateMs(s(p, "SellingStartDateTime"))).reversed());
        }
        return list;
    }

    private JsonObject promotion(int id) {
        return copy(byId(data.getAsJsonArray("promotions"), "Id", id),
                "Id", "Title", "PromotionConditionType", "PromotionConditionDiscountType");
    }

    private static boolean valid(JsonObject coupon) {
        long now = System.currentTimeMillis();
        return dateMs(s(coupon, "StartDateTime")) <= now && now <= dateMs(s(coupon, "EndDateTime"));
    }

    /** The valid coupons (of ids, or all when ids is null). */
    private JsonArray coupons(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (valid(c) && (ids == null || ids.contains(c.get("Id")))) {
                a.add(copy(c, "Id", "ShopName", "DiscountPrice", "EcouponWording", "StartDateTime", "EndDateTime"));
            }
        }
        return a;
    }

    private int stockOf(int skuId) {
        return stock.getOrDefault(skuId, 0);
    }

    private static JsonObject sku(JsonObject p, int skuId) {
        for (JsonElement major : p.getAsJsonArray("MajorList")) {
            JsonObject s = byId(major.getAsJsonObject().getAsJsonArray("SKUList"), "SaleProductSKUId", skuId);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    private JsonObject registerDevice(Call c) {
        if (c.p("udid") == null || c.p("udid").isEmpty() || c.i("shopId") != shopId()) {
            return rc("API0002", "裝置或商店無效", null);
        }
        String guid = UUID.randomUUID().toString();
        String uAuth = UUID.randomUUID().toString().replace("-", "");
        devices.put(guid, o("udid", c.p("udid"), "token", c.p("token"), "uAUTH", uAuth));
        JsonObject answer = rc("API0001", "", guid);
        answer.addProperty("uAUTH", uAuth);
        return answer;
    }

    private JsonObject updateToken(Call c) {
        JsonObject device = devices.get(c.p("guid"));
        if (device == null) {
            return rc("API0002", "裝置未註冊", null);
        }
        device.addProperty("token", c.p("token"));
        return rc("API0001", "", c.p("guid"));
    }

    private JsonObject introduction() {
        JsonArray promotions = new JsonArray();
        data.getAsJsonArray("promotions").forEach(e -> promotions.add(promotion(n(e.getAsJsonObject(), "Id"))));
        return o("ShopIntroduceEntity", o("ECouponList", coupons(null), "PromotionList", promotions));
    }

    /** The info modules of the clients (all without), in the clients' Order. */
    private JsonArray modules(JsonObject request) {
        JsonArray a = new JsonArray();
        if (request == null) { // the recommend answer: each module with its shop, products and content elements
            for (JsonElement e : data.getAsJsonArray("infoModules")) {
                List<JsonObject> items = new ArrayList<>();
                e.getAsJsonObject().getAsJsonArray("SalePageIds").forEach(id -> items.add(product(id.getAsInt())));
                JsonObject m = copy(e.getAsJsonObject(), MODULE);
                m.addProperty("ShopName", s(data, "shopName"));
                m.add("ItemList", shorts(items, 0, items.size()));
                m.add("Elements", e.getAsJsonObject().get("Elements"));
                a.add(m);
            }
            return a;
        }
        List<JsonObject> clients = new ArrayList<>();
        request.getAsJsonArray("infoModuleClients").forEach(e -> clients.add(e.getAsJsonObject()));
        clients.sort(Comparator.comparingInt(m -> n(m, "Order")));
        for (JsonObject client : clients) {
            JsonObject m = copy(byId(data.getAsJsonArray("infoModules"), "InfoModuleId", n(client, "InfoModuleId")), MODULE);
            if (m != null) {
                m.addProperty("Order", n(client, "Order"));
                a.add(m);
            }
        }
        return a;
    }

    private static JsonObject location(JsonObject l) {
        return copy(l, "Id", "LocationName", "Address", "Tel", "Latitude", "Longitude");
    }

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
            for (JsonElement e : major.getAsJsonObject().getAsJsonArray("SKUList")) {
                e.getAsJsonObject().addProperty("SellingQty", stockOf(n(e.getAsJsonObject(), "SaleProductSKUId")));
            }
        }
        d.addProperty("ShopName", s(data, "shopName"));
        d.addProperty("ShopIcon", s(data, "shopIcon"));
        JsonArray promotions = new JsonArray();
        p.getAsJsonArray("PromotionIds").forEach(e -> promotions.add(promotion(e.getAsInt())));
        d.add("Promotions", promotions);
        JsonArray coupons = coupons(p.getAsJsonArray("ECouponIds"));
        JsonArray groups = new JsonArray();
        if (coupons.size() > 0) {
            groups.add(o("ECouponList", coupons));
        }
        d.add("ECoupons", groups);
        return o("data", d);
    }

    /** Best sellers, same category first; six at most, in rows of three. */
    private JsonObject hotList(int id, int categoryId) {
        List<JsonObject> list = sorted(products(), "Sales");
        list.removeIf(p -> n(p, "Id") == id);
        list.sort(Comparator.comparingInt(p -> n(p, "ShopCategoryId") == categoryId ? 0 : 1));
        int count = Math.min(6, list.size());
        JsonArray rows = new JsonArray();
        for (int i = 0; i < count; i += 3) {
            rows.add(shorts(list, i, Math.min(3, count - i)));
        }
        return o("count", count, "data", rows);
    }

    private static void categoryIds(JsonArray tree, int cid, boolean under, List<Integer> into) {
        for (JsonElement e : tree) {
            JsonObject category = e.getAsJsonObject();
            boolean in = under || n(category, "ShopCategory_Id") == cid;
            if (in) {
                into.add(n(category, "ShopCategory_Id"));
            }
            categoryIds(category.getAsJsonArray("ChildList"), cid, in, into);
        }
    }

    /** Sale pages of a category and its sub-categories (all without cid), paged. */
    private JsonObject salePageList(Call c) {
        List<Integer> ids = new ArrayList<>();
        categoryIds(data.getAsJsonArray("categories"), c.i("cid"), c.i("cid") == 0, ids);
        List<JsonObject> list = products();
        list.removeIf(p -> !ids.contains(n(p, "ShopCategoryId")));
        return o("data", shorts(sorted(list, c.p("orderby")), c.i("startIndex"), c.i("maxCount")));
    }

    private JsonObject recommend(JsonObject q) {
        JsonArray cids = q.has("cidList") ? q.getAsJsonArray("cidList") : new JsonArray();
        List<JsonObject> list = products();
        list.removeIf(p -> cids.size() > 0 && !cids.contains(p.get("ShopCategoryId")));
        return rc("API0001", "", shorts(sorted(list, s(q, "orderby")), n(q, "startIndex"), n(q, "maxCount")));
    }

    /** The member's cart priced: sold out by stock, reached quantity promotions, coupon. */
    private JsonObject cart(Member m) {
        JsonArray available = new JsonArray();
        JsonArray soldOut = new JsonArray();
        double total = 0;
        Map<Integer, double[]> promotionSums = new HashMap<>(); // id -> {qty, amount}
        for (int[] line : m.cart) {
            JsonObject p = product(line[0]);
            JsonObject sku = sku(p, line[1]);
            JsonObject row = o("SalePageId", line[0], "SaleProductSKUId", line[1], "Title", s(p, "Title"),
                    "SKUPropertySetName", sku == null ? null : s(sku, "Title"), "PicUrl", pic(p),
                    "Price", d(p, "Price"), "Qty", line[2]);
            if (stockOf(line[1]) < line[2] || !"Normal".equals(s(p, "StatusDef"))) {
                soldOut.add(row);
                continue;
            }
            available.add(row);
            total += d(p, "Price") * line[2];
            for (JsonElement id : p.getAsJsonArray("PromotionIds")) {
                double[] sum = promotionSums.computeIfAbsent(id.getAsInt(), k -> new double[2]);
                sum[0] += line[2];
                sum[1] += d(p, "Price") * line[2];
            }
        }
        double discount = 0;
        JsonArray reached = new JsonArray();
        for (Map.Entry<Integer, double[]> e : promotionSums.entrySet()) {
            JsonObject promo = byId(data.getAsJsonArray("promotions"), "Id", e.getKey());
            if (e.getValue()[0] >= n(promo, "ReachQty")) {
                discount += Math.round(e.getValue()[1] * (1 - d(promo, "DiscountRate")));
                reached.add(o("PromotionId", e.getKey(), "Title", s(promo, "Title")));
            }
        }
        JsonObject coupon = byId(data.getAsJsonArray("coupons"), "Id", m.couponId);
        if (coupon != null && valid(coupon) && total - discount >= n(coupon, "MinPayment")) {
            discount += d(coupon, "DiscountPrice");
        } else {
            m.couponId = 0;
        }
        return o("SalePageList", available, "SoldoutSalePageList", soldOut,
                "SelectedCheckoutType", o("Type", m.checkoutType), "ReachQtyPromotionList", reached,
                "ECouponList", coupons(null), "SelectedECouponId", m.couponId, "TotalPrice", total,
                "TotalDiscount", -Math.min(discount, total), "TotalPayment", Math.max(total - discount, 0));
    }

    private static JsonObject cartCount(Member m) {
        int count = 0;
        for (int[] line : m.cart) {
            count += line[2];
        }
        return rc("API0001", "", String.valueOf(count));
    }

    /** Takes the lines, coupon and checkout type of the uploaded cart. */
    private JsonObject updateCart(Call c) {
        if (c.session.equals("guest")) {
            return rc("API0003", "請重新登入", null);
        }
        Member m = member(c);
        m.cart.clear();
        for (String list : new String[] {"SalePageList", "SoldoutSalePageList"}) {
            for (JsonElement e : c.json.has(list) ? c.json.getAsJsonArray(list) : new JsonArray()) {
                JsonObject l = e.getAsJsonObject();
                if (product(n(l, "SalePageId")) != null && n(l, "Qty") > 0) {
                    m.cart.add(new int[] {n(l, "SalePageId"), n(l, "SaleProductSKUId"), n(l, "Qty")});
                }
            }
        }
        m.couponId = n(c.json, "SelectedECouponId");
        if (c.json.has("SelectedCheckoutType") && c.json.get("SelectedCheckoutType").isJsonObject()
                && s(c.json.getAsJsonObject("SelectedCheckoutType"), "Type") != null) {
            m.checkoutType = s(c.json.getAsJsonObject("SelectedCheckoutType"), "Type");
        }
        return rc("API0001", "", cart(m));
    }

    private JsonObject setQty(Call c) {
        int id = c.i("salePageId"), skuId = c.i("skuId"), qty = c.i("qty");
        if (product(id) == null || sku(product(id), skuId) == null) {
            return rc("API0002", "查無商品", null);
        }
        if (qty > stockOf(skuId)) {
            return rc("API0002", "庫存不足，剩餘 " + stockOf(skuId) + " 件", null);
        }
        Member m = member(c);
        m.cart.removeIf(l -> l[0] == id && l[1] == skuId);
        if (qty > 0) {
            m.cart.add(new int[] {id, skuId, qty});
        }
        return rc("API0001", "", null);
    }

    /** Moves the given sold-out lines to the traces; answers the ids moved. */
    private JsonObject moveToFav(Call c) {
        Member m = member(c);
        JsonArray soldOut = cart(m).getAsJsonArray("SoldoutSalePageList");
        StringBuilder moved = new StringBuilder();
        boolean all = true;
        for (String id : String.valueOf(c.p("salePageIds")).split(",")) {
            int salePageId = id.matches("\\d+") ? Integer.parseInt(id) : -1;
            if (byId(soldOut, "SalePageId", salePageId) != null) {
                m.cart.removeIf(l -> l[0] == salePageId);
                m.traces.add(salePageId);
                moved.append(moved.length() == 0 ? "" : ",").append(salePageId);
            } else {
                all &= id.isEmpty();
            }
        }
        return rc(all ? "API0001" : "API0002", all ? "" : "部分商品無法移入收藏", moved.toString());
    }

    /** Orders the member's cart: takes the stock, empties the cart, answers the checkout URL. */
    private JsonObject checkout(Call c) {
        Member m = member(c);
        JsonObject cart = cart(m);
        if (cart.getAsJsonArray("SoldoutSalePageList").size() > 0 || cart.getAsJsonArray("SalePageList").size() == 0) {
            return rc("API0002", "購物車是空的或有售完商品", null);
        }
        for (int[] line : m.cart) {
            stock.put(line[1], stockOf(line[1]) - line[2]);
        }
        m.cart.clear();
        return rc("API0001", "", "http://127.0.0.1:" + getPort() + "/checkout/" + nextOrderId++ + "?type=" + m.checkoutType
                + "&total=" + d(cart, "TotalPayment"));
    }

    private JsonObject traceAdd(Member m, String ids) {
        int added = 0;
        for (String id : String.valueOf(ids).split(",")) {
            if (id.matches("\\d+") && product(Integer.parseInt(id)) != null) {
                m.traces.add(Integer.parseInt(id));
                added++;
            }
        }
        return added > 0 ? rc("API0001", "", String.valueOf(m.traces.size())) : rc("API0002", "查無商品", null);
    }

    private JsonObject traceList(Member m) {
        List<JsonObject> list = new ArrayList<>();
        m.traces.forEach(id -> list.add(product(id)));
        return o("data", shorts(list, 0, list.size()));
    }

    private JsonObject changePassword(Call c) {
        String oldPassword = c.p("oldPassword"), newPassword = c.p("newPassword");
        if (c.session.equals("guest")) {
            return o("ReturnCode", "API3179", "Message", "請先登入");
        }
        Member m = member(c);
        if (!m.password.equals(oldPassword)) {
            return o("ReturnCode", "API3172", "Message", "舊密碼錯誤");
        }
        if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 16 || newPassword.equals(oldPassword)) {
            return o("ReturnCode", "API3173", "Message", "新密碼須為6-16字且不同於舊密碼");
        }
        m.password = newPassword;
        return o("ReturnCode", "API3171", "Message", "密碼已變更");
    }

    private JsonObject fbLogin(Call c) {
        boolean ok = c.p("token") != null && !c.p("token").isEmpty() && c.i("shopId") == shopId();
        return o("ReturnCode", ok ? "API0001" : "API0002", "Message", ok ? "登入成功" : "Facebook 登入失敗");
    }

    private JsonObject employees(Call c) {
        JsonObject location = byId(data.getAsJsonArray("locations"), "Id", c.i("locationId"));
        return location == null ? rc("API0002", "查無門市", null)
                : rc("API0001", "", o("EmployeeList", location.get("Employees")));
    }

    private JsonObject insertReferee(Call c) {
        Member m = member(c);
        if (m.referee != null) {
            return rc("API2001", "已設定過推薦人：" + s(m.referee, m.referee.get("Name").isJsonNull() ? "LocationName" : "Name"), m.referee);
        }
        JsonObject location = byId(data.getAsJsonArray("locations"), "Id", c.i("locationId"));
        JsonObject employee = location == null ? null : byId(location.getAsJsonArray("Employees"), "Id", c.i("employeeId"));
        if (location == null || employee == null && c.i("employeeId") != 0) { // 0: the location only
            return rc("API2002", "此門市查無該店員", null);
        }
        m.referee = o("LocationName", s(location, "LocationName"), "Name", employee == null ? null : s(employee, "FullName"));
        return rc("API0001", "", m.referee);
    }
}
