package com.alsario.alsario;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.alsario.alsario.data.PassportManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * Shared by the job tests: the backend's stand-in in-process, a new process (every singleton the
 * app keeps in a static field dropped, as a new process has none), a login as the login screens
 * call it, and a read of the backend's stored state through its own objects.
 */
public final class JobTestSupport {
    /** Singletons holding an earlier test's Application, RequestQueue or listeners. */
    private static final String[] SINGLETONS = {
            "data.BrandDataManager", "data.CommodityDataManager", "data.ExploreDataManager",
            "data.FeedDataManager", "data.FilterDataManager", "data.MessageDataManager",
            "data.NoticeDataManager", "data.OauthDataManager", "data.QuestionDataManager",
            "data.ReportDataManager", "data.SearchDataManager", "data.TopicDataManager",
            "data.UserDataManager", "data.VersionDataManager", "net.HttpManager", "net.UploadManager",
            "util.prefs.SettingsStore"};

    public final Backend backend;
    public final AppLauncher launcher = new AppLauncher(null);

    public JobTestSupport() throws Exception {
        backend = new Backend(Backend.defaultData()).start(0);
        System.setProperty("alsario.baseUrl", backend.baseUrl());
        AppLauncher.newProcess();
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName("com.alsario.alsario." + name);
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        registerManifestReceivers();
    }

    /**
     * Android registers the receivers the manifest declares when the app is installed; Robolectric
     * does so only for a manifest it parses itself, not in the binary-resources mode used here. The
     * same registration, read from src/main/AndroidManifest.xml.
     */
    private static void registerManifestReceivers() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.w3c.dom.Document manifest = javax.xml.parsers.DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().parse(new java.io.File("src/main/AndroidManifest.xml"));
        org.w3c.dom.NodeList receivers = manifest.getElementsByTagName("receiver");
        for (int i = 0; i < receivers.getLength(); i++) {
            org.w3c.dom.Element receiver = (org.w3c.dom.Element) receivers.item(i);
            android.content.IntentFilter filter = new android.content.IntentFilter();
            org.w3c.dom.NodeList actions = receiver.getElementsByTagName("action");
            for (int a = 0; a < actions.getLength(); a++) {
                filter.addAction(((org.w3c.dom.Element) actions.item(a)).getAttribute("android:name"));
            }
            String name = receiver.getAttribute("android:name");
            if (name.startsWith(".")) {
                name = app.getPackageName() + name;
            }
            boolean registered = false;   // already, when the build hands Robolectric the manifest
            for (org.robolectric.shadows.ShadowApplication.Wrapper w
                    : org.robolectric.Shadows.shadowOf(app).getRegisteredReceivers()) {
                registered |= w.getBroadcastReceiver().getClass().getName().equals(name);
            }
            if (filter.countActions() > 0 && !registered) {
                app.registerReceiver((android.content.BroadcastReceiver) Class.forName(name)
                        .getDeclaredConstructor().newInstance(), filter);
            }
        }
    }

    /** Logs in through PassportManager as the login screen does; the session is then stored. */
    public void login(String account, String password) throws InterruptedException {
        final int[] code = {0};
        PassportManager.getInstance().login(account, password, "86", (result, data) -> code[0] = result);
        launcher.waitFor(10000, () -> code[0] != 0);
        assertEquals(200, code[0]);
    }

    /**
     * The main screen of a logged-in user: the app installed and started once (past the guide),
     * logged in, closed, and started again from the launcher.
     */
    public com.alsario.alsario.activity.MainActivity mainScreen(String account, String password) throws Exception {
        launcher.toMainScreen(launcher.launch());
        login(account, password);
        launcher.close();
        return launcher.toMainScreen(launcher.launch());
    }

    /** The next activity the app started, shown, of the expected class. */
    public <T extends Activity> T next(Class<T> expected) {
        Activity next = launcher.next();
        assertEquals(expected, next == null ? null : next.getClass());
        return expected.cast(next);
    }

    /** Waits until the app starts its next activity (as a backend reply opens it), not shown yet. */
    public void waitForStart() throws InterruptedException {
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
    }

    /**
     * With true the app's requests go to a port on this machine that nothing listens on, so each
     * fails as without a network; with false they reach the backend again.
     */
    public void offline(boolean off) throws java.io.IOException {
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("alsario.baseUrl", off ? "http://127.0.0.1:" + port + "/v1/" : backend.baseUrl());
    }

    public void waitFor(BooleanSupplier done) throws InterruptedException {
        launcher.waitFor(8000, done);
    }

    /** The rows a list shows (header and footer views left out). */
    public static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows;
    }

    /**
     * What a person can read: the view is shown, laid out with a width at the test's screen size,
     * and at least partly inside the screen (not pushed off it or squeezed to nothing).
     */
    public static void assertShown(android.view.View view) {
        android.graphics.Rect onScreen = new android.graphics.Rect();
        org.junit.Assert.assertTrue(view + " is shown with a width",
                view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(onScreen) && onScreen.width() > 0);
    }

    /** The whole view is on screen: nothing of it is clipped by its parents or the screen's edges. */
    public static void assertWhole(android.view.View view) {
        android.graphics.Rect onScreen = new android.graphics.Rect();
        org.junit.Assert.assertTrue(view + " is shown whole", view.getGlobalVisibleRect(onScreen)
                && onScreen.width() == view.getWidth() && onScreen.height() == view.getHeight());
    }

    /** The backend's stored relations, "kind:uid>id" (user, brand, commodity, bought ...). */
    @SuppressWarnings("unchecked")
    public Set<String> relations() throws ReflectiveOperationException {
        return (Set<String>) storeField("rel");
    }

    public boolean relationsContain(String relation) {
        try {
            return relations().contains(relation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend's stored letters ({from, to, content, id ...}). */
    @SuppressWarnings("unchecked")
    public List<com.alibaba.fastjson.JSONObject> letters() throws ReflectiveOperationException {
        return (List<com.alibaba.fastjson.JSONObject>) storeField("messages");
    }

    /** Any other part of the backend's state by its field name (questions, answers, comments, invites, reports ...). */
    @SuppressWarnings("unchecked")
    public <T> T stored(String name) throws ReflectiveOperationException {
        return (T) storeField(name);
    }

    private Object storeField(String name) throws ReflectiveOperationException {
        Field store = Backend.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(backend);
        Field f = s.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(s);
    }

    /**
     * A person's finger pulls the list: down from its top (refresh) or, scrolled to its end, up
     * (next page); the pull-to-refresh view's own touch handling decides what runs.
     */
    public static void pull(AppLauncher launcher, com.handmark.pulltorefresh.library.PullToRefreshBase<?> ptr,
            boolean down) {
        android.view.View inner = ptr.getRefreshableView();
        if (inner instanceof ListView) {
            ListView list = (ListView) inner;   // up: its last row (a footer can't be selected)
            list.setSelection(down ? 0 : list.getCount() - 1 - list.getFooterViewsCount());
        } else {
            inner.scrollTo(0, down ? 0 : Integer.MAX_VALUE / 4);
        }
        launcher.passTime(50);   // laid out where it was scrolled to
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() / 2f;
        float step = (down ? 1 : -1) * ptr.getHeight() / 30f;   // small moves, as a finger makes
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 24; i++) {
            ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i,
                    android.view.MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y + step * 24, 0));
        launcher.passTime(1000);
    }

    public void stop() {
        launcher.close();
        System.clearProperty("alsario.baseUrl");
        backend.stop();
    }
}
