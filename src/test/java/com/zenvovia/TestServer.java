package com.zenvovia;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.zenvovia.server.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The tests' API stand-in, and the wait for a request's callback. */
public final class TestServer {
    private static ApiServer server;
    private static int nextMobile;

    private TestServer() {
    }

    /** Started once, on the port that the app's api_base_url setting names. */
    public static synchronized ApiServer get() {
        if (server == null) {
            String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
            server = new ApiServer(Uri.parse(base).getPort()).start();
        }
        return server;
    }

    /** A mobile number that no test has used yet. */
    public static synchronized String newMobile() {
        return String.format("139%08d", ++nextMobile);
    }

    /** Runs the main looper until done holds: the background call has ended and its callback run. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the request");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
