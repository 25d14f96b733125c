package com.zenvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenvovia.bean.User;
import com.zenvovia.managers.LoginManager;
import com.zenvovia.network.base.ApiClient;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.network.base.HttpParams;
import com.zenvovia.server.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** The tests' API stand-in, the wait for requests, and a signed-in user. */
public final class TestServer {
    private static final String OWNER = "zenvovia.test.apiserver";
    private static ApiServer server;
    private static Runnable stopper;
    private static int nextMobile;

    private TestServer() {
    }

    /**
     * Started on the port that the app's api_base_url setting names. Each Robolectric sandbox loads
     * this class anew, so the one that runs holds the port: a sandbox taking over stops the server
     * of the one before, through a Runnable that the JVM's properties keep.
     */
    public static synchronized ApiServer get() {
        if (server == null || System.getProperties().get(OWNER) != stopper) {
            Object before = System.getProperties().get(OWNER);
            if (before instanceof Runnable) {
                ((Runnable) before).run();
            }
            String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
            server = new ApiServer(Uri.parse(base).getPort()).start();
            stopper = server::stop;
            System.getProperties().put(OWNER, stopper);
        }
        return server;
    }

    /** A mobile number that no test has used yet. */
    public static synchronized String newMobile() {
        return String.format("139%08d", ++nextMobile);
    }

    /**
     * A new account, signed in on this device as the login screen does it: the app's client posts
     * login (keeping the session cookie) and LoginManager stores the user.
     */
    public static User signIn(String name) {
        String mobile = newMobile();
        get().addUser(mobile, "secret1", name);
        HttpParams params = new HttpParams();
        params.setParameter("mobile", mobile);
        params.setParameter("pwd", "secret1");
        try {
            ApiResponse<User> response = new ApiResponse<User>()
                    .parseResponse(ApiClient.post(ApiClient.getBaseUrl() + "login", params), null);
            User user = new Gson().fromJson(response.getDataJsonObject(), User.class);
            LoginManager.getInstance().login(user, Robolectric.buildActivity(Activity.class).get());
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds: the background call has ended and its callback run. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the request");
            }
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
    }

    /** Runs the main looper until no request is loading and every answer has been handed on. */
    public static void settle() {
        ThreadPoolExecutor loaders = loaderPool();
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still loading");
            }
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = loaders.getActiveCount() > 0 || !loaders.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            pause();
        }
    }

    /** The support library's loader threads, where every request runs. */
    private static ThreadPoolExecutor loaderPool() {
        try {
            java.lang.reflect.Field f = Class.forName("android.support.v4.content.ModernAsyncTask")
                    .getDeclaredField("THREAD_POOL_EXECUTOR");
            f.setAccessible(true);
            return (ThreadPoolExecutor) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
