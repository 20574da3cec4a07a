/*
 * Runs the app's API clients against a JDK HttpServer on a free local port, set through the
 * shop.host system property. The handler records each request's method, path and form fields and
 * answers with the JSON in answer. Tests set answer, make a call, and check what was sent and how
 * the reply was parsed.
 */
package com.velvania.shopper.network.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.velvania.shopper.ApplicationsManager;
import com.velvania.shopper.model.response.AddToCardResponseItem;
import com.velvania.shopper.model.response.GetCountriesResponse;
import com.velvania.shopper.model.response.ResponseItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The real ApiClient against a local server that records what it receives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    private HttpServer server;
    private String request;
    private final Map<String, String> form = new HashMap<>();
    private String answer;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below; backlog 0 means the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            form.clear();
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            // The \A delimiter makes next() return the whole body; an empty body makes next()
            // throw NoSuchElementException before any answer is sent.
            String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            for (String pair : body.split("&")) {
                // Split at the first "=" only, so a value containing "=" stays whole; a pair
                // without "=" throws at kv[1].
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The content length is the UTF-8 byte count, not the character count, since answer
            // can hold non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The port is known only after start, so the base URL is built here.
        System.setProperty("shop.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/rest1/");
        ApplicationsManager.setPackageName("com.velvania.mado");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("shop.host");
    }

    @Test
    public void aCallPostsItsFieldsToThePathOfItsNameAndReadsTheEnvelope() throws Exception {
        answer = "{\"success\":false,\"data\":{\"cart_total_count\":3},\"message\":[{\"code\":\"CRE007\",\"text\":[\"Choose an area\"]}]}";
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", "t1");
        // A Boolean and a JSONArray are sent too; the assertions expect their string forms, "true"
        // and the compact JSON text.
        params.put("new", true);
        params.put("data", new JSONArray().put(new JSONObject().put("product_id", "7").put("count", 2)));

        AddToCardResponseItem body = ApiClient.Api.INSTANCE.api().addToCart(params).execute().body();

        assertEquals("POST /rest1/addToCart", request);
        assertEquals("t1", form.get("token"));
        assertEquals("true", form.get("new"));
        assertEquals(new JSONArray("[{\"product_id\":\"7\",\"count\":2}]").toString(), form.get("data"));
        // The envelope says success false yet data is still parsed, so one answer can carry both
        // data and messages.
        assertEquals(3.0, body.getData().getCart_total_count(), 0);
        assertEquals("CRE007", body.getMessage().get(0).getCode());
        assertEquals("Choose an area", body.getMessage().get(0).getText().get(0));
    }

    @Test
    public void aLeadingArgumentGoesAsAFieldOfItsNameAndRxCallsAnswerToo() throws Exception {
        answer = "{\"success\":true,\"data\":[{\"token\":\"new-token\"}],\"countries\":[{\"code\":\"TR\",\"title\":\"Türkiye\"}]}";
        HashMap<String, Object> params = new HashMap<>();
        params.put("pass", "secret");

        // login's first argument is expected to go out as the form field user, beside the map's
        // pass.
        ResponseItem login = ApiService.getService().login("store", params).execute().body();
        assertEquals("POST /rest1/login", request);
        assertEquals("store", form.get("user"));
        assertEquals("secret", form.get("pass"));
        assertEquals("new-token", login.getData().get(0).getToken());

        GetCountriesResponse countries = ApiService.getApi().getCountries("en", new HashMap<>()).blockingGet();
        assertEquals("POST /rest1/getCountries", request);
        assertEquals("en", form.get("language"));
        assertEquals("Türkiye", countries.getCountries().get(0).getTitle());

        // Here the path comes from an argument, so the request is expected at getOrders2; its
        // reply is not checked.
        ApiClient.INSTANCE.withTimeout(24).fetchOrders(params, "getOrders2").execute();
        assertEquals("POST /rest1/getOrders2", request);
    }
}
