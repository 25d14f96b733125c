package com.zenvovia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.zenvovia.TestServer;
import com.zenvovia.bean.NoResult;
import com.zenvovia.bean.User;
import com.zenvovia.network.base.AbstractApiCallbacks;
import com.zenvovia.network.base.ApiResponse;
import com.zenvovia.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account requests against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    private ApiServer server;
    private FragmentActivity activity;
    private LoaderManager loaders;

    /** One request's answer. */
    static class Answer<T> extends AbstractApiCallbacks<T> {
        ApiResponse<T> response;
        boolean ok;
        boolean done;

        @Override
        protected void onSuccess(ApiResponse<T> apiResponse) {
            response = apiResponse;
            ok = done = true;
        }

        @Override
        protected void onRequestFail(ApiResponse<T> apiResponse) {
            response = apiResponse;
            done = true;
        }

        Answer<T> await() {
            TestServer.waitFor(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = TestServer.get();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        loaders = activity.getSupportLoaderManager();
    }

    private Answer<NoResult> sendCode(String mobile, String type) {
        Answer<NoResult> a = new Answer<>();
        new SendCodeRequest(activity, loaders, View.generateViewId(), a).perform(mobile, type);
        return a.await();
    }

    private Answer<NoResult> rightCode(String mobile, String code) {
        Answer<NoResult> a = new Answer<>();
        new RightCodeRequest(activity, loaders, View.generateViewId(), a).perform(mobile, code);
        return a.await();
    }

    private Answer<User> register(String mobile, String pwd, String name) {
        assertTrue(sendCode(mobile, "1").ok);
        Answer<User> a = new Answer<>();
        new RegisterRequest(activity, loaders, View.generateViewId(), a)
                .perform(mobile, pwd, name, server.getCode(mobile), "[\"演员\"]");
        return a.await();
    }

    private Answer<User> login(String mobile, String pwd) {
        Answer<User> a = new Answer<>();
        new LoginRequest(activity, loaders, View.generateViewId(), a).perform(mobile, pwd);
        return a.await();
    }

    @Test
    public void signUpThenSignIn_comesBackWithTheUser() {
        String mobile = TestServer.newMobile();
        assertTrue(sendCode(mobile, "1").ok);
        assertTrue(rightCode(mobile, server.getCode(mobile)).ok);
        Answer<User> registered = register(mobile, "secret1", "林晓");
        assertTrue(registered.ok);
        assertEquals("林晓", registered.response.getSuccessObject().getName());

        Answer<User> signedIn = login(mobile, "secret1");
        assertTrue(signedIn.ok);
        User user = signedIn.response.getSuccessObject();
        assertEquals(mobile, user.getMobile());
        assertEquals("林晓", user.getName());
        assertEquals("演员", user.getType());
        assertEquals(registered.response.getSuccessObject().getId(), user.getId());
    }

    @Test
    public void signUpTwice_isRefused() {
        String mobile = TestServer.newMobile();
        assertTrue(register(mobile, "secret1", "林晓").ok);
        Answer<NoResult> again = sendCode(mobile, "1");
        assertFalse(again.ok);
        assertEquals("该手机号已注册", again.response.getErrorMessage());
    }
}
