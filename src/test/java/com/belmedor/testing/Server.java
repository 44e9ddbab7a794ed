package com.belmedor.testing;

import android.os.Looper;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server that the app's URLs point at, and waiting on the main looper. */
public final class Server {

    private Server() {
    }

    /** Starts a stand-in server on a free port and points UrlApi and HttpUrl at it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer(0).start();
        use(server.url());
        return server;
    }

    public static void use(String address) {
        UrlApi.setServer(address);
        HttpUrl.setUrls();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
