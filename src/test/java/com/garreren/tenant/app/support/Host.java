package com.garreren.tenant.app.support;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreren.tenant.app.base.App;
import com.garreren.tenant.app.data.UserPref;
import com.garreren.tenant.app.utils.data.SharedPreferencesUtil;
import com.garreren.tenant.backend.Backend;
import com.garreren.tenant.backend.Failure;
import com.garreren.tenant.backend.Handler;
import com.garreren.tenant.backend.Request;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/**
 * What the tests share: the backend stand-in the app is pointed at, the login of the seeded tenant, waiting for the
 * app's background requests, and reading a screen's texts.
 */
public final class Host {

    private static Backend backend;

    private Host() {
    }

    /**
     * Starts a fresh backend stand-in, from its seed data, and points the app at it. What earlier tests left behind
     * goes first: the answers still on their way to their screens arrive (and their toasts are dropped), their screens
     * stop listening on the app-wide EventBus, and the start-up update check counts as done today (a test of it clears
     * lastUpdateTime).
     */
    public static Backend backend() {
        if (backend != null) backend.stop();
        settle();
        ShadowToast.reset();
        Map<?, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        for (Object s : new ArrayList<>(subscribers.keySet())) {
            if (s instanceof Activity || s instanceof Fragment) EventBus.getDefault().unregister(s);
        }
        SharedPreferencesUtil.getInstance(App.getInstance()).setLong("lastUpdateTime", System.currentTimeMillis());
        backend = Backend.start();
        System.setProperty("tenant.baseUrl", backend.baseUrl());
        UserPref.get().setIsLogin(false);
        return backend;
    }

    /** Logs the seeded tenant (user 1) in, as LoginActivity leaves it. */
    public static void login() {
        for (JsonElement user : backend.table("users")) {
            if (user.getAsJsonObject().get("id").getAsInt() == 1) {
                UserPref.get().setAccess_token("bearer " + backend.login(user.getAsJsonObject()));
                UserPref.get().setIsLogin(true);
            }
        }
    }

    /** The requests the backend stand-in answers on the path, in order. */
    public static List<Request> record(Backend backend, String path) throws Exception {
        List<Request> requests = new CopyOnWriteArrayList<>();
        wrap(backend, path, answer -> req -> {
            Object data = answer.handle(req);
            requests.add(req);
            return data;
        });
        return requests;
    }

    /** The next `times` requests on the path get a failure answer ("服务器繁忙"); the later ones are answered again. */
    public static void fail(Backend backend, String path, int times) throws Exception {
        AtomicInteger left = new AtomicInteger(times);
        wrap(backend, path, answer -> req -> {
            if (left.getAndDecrement() > 0) throw new Failure("服务器繁忙");
            return answer.handle(req);
        });
    }

    private static void wrap(Backend backend, String path, UnaryOperator<Handler> wrapper) throws Exception {
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        for (Object route : (List<?>) routes.get(backend)) {
            Field segments = route.getClass().getDeclaredField("segments"), handler = route.getClass().getDeclaredField("handler");
            segments.setAccessible(true);
            handler.setAccessible(true);
            if (String.join("/", (String[]) segments.get(route)).equals(path)) {
                handler.set(route, wrapper.apply((Handler) handler.get(route)));
            }
        }
    }

    /** Runs the main looper until the condition holds; the app's requests run on other threads meanwhile. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            sleep(10);
        }
    }

    /** Lets the app's pending requests finish and their answers reach the screen. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            sleep(10);
        }
    }

    /** A finger drag over a refresh layout: a positive dy pulls down (reload), a negative one pushes up (load more). */
    public static void drag(View layout, float dy) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 350, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 350 + dy, 0));
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The visible text view under the view that shows exactly this text, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
