/*
 * Sends TZHttpManager.postRequest to a loopback HttpServer that counts requests and answers 200
 * with no body. The Result adapter turns either callback into a string in a CompletableFuture, so
 * the test can wait across threads. The request counter shows whether a call reached the server at
 * all.
 */
package com.ralvenor.common.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ralvenor.common.base.http.api.TZHttpManager;
import com.ralvenor.common.base.http.client.TZHttpClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static class Result implements TZHttpClient.OpenCallBack {
        /**
         * The future settles on the first callback. Any later complete call is ignored, because a
         * completed future keeps its value.
         */
        final CompletableFuture<String> outcome = new CompletableFuture<>();

        @Override
        public void onSuccess(ResponseData response) {
            outcome.complete("ok " + response.getStatus());
        }

        @Override
        public void onFail(int errorCode, String msg) {
            outcome.complete("fail " + errorCode);
        }
    }

    private HttpServer emptyBodyServer(AtomicInteger requests) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the headers with no body at all, which the client has to handle
            // as an empty reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void noNetworkFailsAtOnceWithoutARequestAndAnEmptyBodyFails() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = emptyBodyServer(requests);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/config";
        try {
            Result empty = new Result();
            TZHttpManager.getInstance().postRequest(context, url, new HashMap<String, String>(), empty);
            // An empty 200 reply is reported as failure 40000, after exactly one request reached
            // the server.
            assertEquals("fail 40000", empty.outcome.get(10, TimeUnit.SECONDS));
            assertEquals(1, requests.get());

            // Clearing the shadow's active network makes the connectivity check see no connection.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Result offline = new Result();
            TZHttpManager.getInstance().postRequest(context, url, new HashMap<String, String>(), offline);
            // The future is already done when postRequest returns, so the offline failure -100001
            // is delivered synchronously.
            assertTrue(offline.outcome.isDone());
            assertEquals("fail -100001", offline.outcome.get());
            // The count is still 1: the offline call never contacted the server.
            assertEquals(1, requests.get());
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
