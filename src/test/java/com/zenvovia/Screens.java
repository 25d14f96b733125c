package com.zenvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenvovia.base.ArbitraryFragmentBackActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Drives the real screens: open one as FragmentUtils does, type, click, follow what it starts. */
public final class Screens {

    private Screens() {
    }

    /** The fragment's screen as FragmentUtils opens it, once its first requests have answered. */
    public static ArbitraryFragmentBackActivity open(Class<? extends Fragment> fragment, Bundle args) {
        return (ArbitraryFragmentBackActivity) start(ArbitraryFragmentBackActivity.newIntent(
                Robolectric.buildActivity(Activity.class).get(), fragment, args));
    }

    /** Builds the activity the intent names, shows it and lets its first requests answer. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestServer.settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that from started last, started in turn; fails when it started none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(next);
    }

    /** The fragment an ArbitraryFragmentBackActivity (or any host) shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F hosted(Activity host) {
        return (F) ((FragmentActivity) host).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and lets the requests it starts answer. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        TestServer.settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
