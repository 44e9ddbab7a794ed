package com.belmedor.testing;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.url.UrlApi;
import com.belmedor.tmbus.AppContext;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server that the app's URLs point at, the device's location, and
 * waiting on the main looper.
 */
public final class Server {

    private Server() {
    }

    /**
     * Reopens ButterKnife's click filter: a static flag that reopens on the next main-looper pass,
     * which a test that ended earlier may have dropped (every bound click would then be ignored).
     */
    public static void openClickFilter() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Starts a stand-in server on a free port and points UrlApi and HttpUrl at it; opens the click filter. */
    public static StandInServer start() throws IOException {
        openClickFilter();
        StandInServer server = new StandInServer(0).start();
        use(server.url());
        return server;
    }

    public static void use(String address) {
        UrlApi.setServer(address);
        HttpUrl.setUrls();
    }

    /** Sets the device's GPS fix (through Robolectric's LocationManager), as LocationUtil reads it. */
    public static void locate(double lat, double lng) {
        LocationManager manager = (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper for the given real time, for what must not happen in it. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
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
