package com.alsario.alsario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alsario.alsario.activity.GuideActivity;
import com.alsario.alsario.activity.MainActivity;
import com.alsario.alsario.activity.SplashActivity;
import com.alsario.alsario.activity.SplashMainActivity;
import com.alsario.alsario.application.AppContext;
import com.alsario.alsario.data.PassportManager;
import com.alsario.alsario.util.storage.CacheManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's part of a start, as Android does it: the launcher activity found in the manifest
 * through the PackageManager, each activity the app starts created from the app's own intent,
 * the main looper's clock moved on as time passes, and the person's taps and swipes on the
 * screens. Optionally saves a PNG of each screen shown. Creates no class the app creates itself.
 */
public final class AppLauncher {
    /** Phone size of the screens in px, the same as the @Config qualifiers w360dp-h640dp-xhdpi. */
    public static final String QUALIFIERS = "w360dp-h640dp-xhdpi";
    /**
     * 720 × 1280 px is the qualifiers' 360dp × 640dp at xhdpi's density of 2.0; settle and the
     * saved PNGs use this size.
     */
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the activities not yet destroyed, in the order they were started; endFinished
     * and close remove them.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final File screensDir;
    /**
     * Numbers the saved screens from 1 for this launcher; with %02d the file names sort in the
     * order the screens were shown, up to 99.
     */
    private int screenCount;
    /** The simple class names of the activities shown, in order. */
    public final List<String> shown = new ArrayList<>();

    /** @param screensDir where each screen is saved as NN-ClassName.png; null saves none */
    public AppLauncher(File screensDir) {
        this.screensDir = screensDir;
        if (screensDir != null) {
            // An existing directory is fine; the mkdirs result is not checked.
            screensDir.mkdirs();
        }
    }

    /**
     * A new process has none of the app's in-memory state, only what it stored. Robolectric gives
     * each test a new Application (ZDEApplication.onCreate has run) but keeps static fields across
     * tests in one JVM, so the singletons on the start's path that hold the session or an earlier
     * Application (and with it that test's preferences) are dropped; the app makes them again.
     */
    public static void newProcess() throws ReflectiveOperationException {
        // Each class must declare a static field named exactly "instance", or getDeclaredField
        // throws NoSuchFieldException and the test stops here.
        for (Class<?> singleton : new Class<?>[] {CacheManager.class, PassportManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The AppContext instance is kept; only the session id it holds in memory is cleared, as a
        // new process would not have it.
        AppContext.getInstance().sessionId = null;
    }

    /** The launcher's intent for this package: ACTION_MAIN / CATEGORY_LAUNCHER from the manifest. */
    public Intent launcherIntent() {
        PackageManager pm = application.getPackageManager();
        // Null when the PackageManager offers no launch intent for the package; the query below
        // then looks for MAIN/LAUNCHER itself and takes the first match.
        Intent intent = pm.getLaunchIntentForPackage(application.getPackageName());
        if (intent == null) {
            Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(application.getPackageName());
            List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            intent = query.setClassName(application.getPackageName(), found.get(0).activityInfo.name);
        }
        // A launcher starts the app from outside any of its tasks, so the intent carries NEW_TASK
        // as the real one does.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Taps the launcher icon: starts the launcher activity and shows it. */
    public Activity launch() {
        return show(launcherIntent());
    }

    /**
     * The next activity the app has started, created from its intent and shown (null if none);
     * activities that finished meanwhile are paused, stopped and destroyed as Android does.
     */
    public Activity next() {
        // Takes the intent off Robolectric's queue, so each started activity is shown once;
        // peekNextStartedActivity would leave it there.
        Intent intent = shadowOf(application).getNextStartedActivity();
        return intent == null ? null : show(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent goes to the activity the manifest declares for it.
            ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity for " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("started activity not found: " + intent, e);
        }
        // setup() drives create, start, postCreate, resume and visible, so the screen is in the
        // same state as a shown one.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        running.add(controller);
        shown.add(cls.getSimpleName());
        // Finished activities are ended only after the new one is running, so a screen that
        // finishes itself as it starts the next is still alive while the next is created.
        endFinished();
        Activity activity = controller.get();
        settle(activity);
        return activity;
    }

    /** Lets the main looper run what is due now and lays the screen out at phone size. */
    private void settle(Activity activity) {
        // Runs only what is already due; the looper clock does not move, so delayed posts stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force 720 × 1280 whatever size the window reports, so the views are laid
        // out as on the phone.
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
    }

    private void endFinished() {
        // Walks backwards so that remove(i) shifts only entries that have already been visited.
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            if (controller.get().isFinishing()) {
                // Lifecycle order as Android runs it: pause before stop before destroy.
                controller.pause().stop().destroy();
                running.remove(i);
            }
        }
    }

    /** Time passes: the main looper's clock moves on and what falls due runs. */
    public void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits in real time for replies from other threads (Volley, the image loader) that are
     * delivered on the main looper, without moving its clock: until done says so or timeout.
     */
    public void waitFor(long timeoutMillis, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Wall-clock time, not the looper's clock; the looper clock is never moved here.
        long end = System.currentTimeMillis() + timeoutMillis;
        // do-while: the looper idles at least once, even with a timeout of 0 or done already true.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        // Runs what arrived from other threads during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws frames of the screen while time passes, as the display does (runs view animations). */
    public void frames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 16 ms steps, about 60 frames a second. A time that is not a multiple of 16 rounds up:
        // 800 gives 50 frames, 10 gives one frame of 16 ms.
        for (long t = 0; t < millis; t += 16) {
            passTime(16);
            // A finishing activity is not drawn; the clock still moves on.
            if (!activity.isFinishing()) {
                decor.draw(canvas);
            }
        }
        // Frees the bitmap's pixel memory now rather than at garbage collection; under NATIVE
        // graphics this is native memory.
        bitmap.recycle();
    }

    /** A person swipes the pager one page on (to the left); past the last page nothing moves. */
    public void swipeLeft(Activity activity, ViewPager pager) {
        if (!pager.beginFakeDrag()) {
            throw new IllegalStateException("the pager is being dragged already");
        }
        // 10 moves of 720 / 15 = 48 px each, 480 px in all (two thirds of the width), over 100 ms
        // of looper time.
        for (int i = 0; i < 10; i++) {
            passTime(10);
            // Negative: the finger moves left, which pulls the next page in.
            pager.fakeDragBy(-WIDTH / 15f);
        }
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        // endFakeDrag leaves the pager to scroll onto its page; 800 ms of frames lets that scroll
        // run to its end before the page is read.
        frames(activity, 800);
    }

    /** A person taps the view: the click goes through the view's own listener. */
    public void tap(View view) {
        // isShown also needs every ancestor visible and attached; performClick alone would fire
        // the listener on a hidden view.
        if (!view.isShown()) {
            throw new IllegalStateException("tapped a view that is not shown: " + view);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the screen as screensDir/NN-ClassName.png (nothing when screensDir is null). */
    public File save(Activity activity) throws IOException {
        if (screensDir == null) {
            return null;
        }
        // Lays the screen out first, so what posts ran since the last settle are in the picture.
        settle(activity);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Locale.ROOT keeps the number ASCII whatever the default locale is.
        File file = new File(screensDir, String.format(Locale.ROOT, "%02d-%s.png",
                ++screenCount, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bitmap.recycle();
        System.out.println("[start] screen " + file.getPath());
        return file;
    }

    /**
     * From the shown activity to the main screen, as a person who has just installed the app:
     * waits out the splash, swipes through the guide and past its last page, then on the next
     * screen chooses to look around first (rl_to_main). Where each screen goes is the app's own
     * choice; every screen shown is saved. Returns MainActivity once its tab is selected and the
     * first replies have arrived.
     */
    public MainActivity toMainScreen(Activity activity) throws IOException, InterruptedException {
        save(activity);
        // Ends only at MainActivity; an activity with no known way on throws below rather than
        // looping.
        while (!(activity instanceof MainActivity)) {
            if (activity instanceof SplashActivity) {
                // Looper time only: whatever the splash posted with a delay of up to 3 s runs now.
                passTime(3000);
            } else if (activity instanceof GuideActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
                // The guide may finish itself during a swipe. A swipe that leaves the page
                // unchanged throws, so this loop cannot spin forever.
                while (!activity.isFinishing() && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                    int page = pager.getCurrentItem();
                    swipeLeft(activity, pager);
                    if (pager.getCurrentItem() == page) {
                        throw new IllegalStateException("the guide did not move on from page " + page);
                    }
                    save(activity);
                }
                if (!activity.isFinishing()) {
                    // One more swipe past the last page, where the pager cannot move; what follows
                    // is up to the guide.
                    swipeLeft(activity, pager);
                }
            } else if (activity instanceof SplashMainActivity) {
                tap(activity.findViewById(R.id.rl_to_main));
            } else {
                throw new IllegalStateException("no way on from " + activity.getClass().getName());
            }
            Activity next = next();
            if (next == null) {
                throw new IllegalStateException(activity.getClass().getSimpleName() + " started no activity");
            }
            activity = next;
            if (activity instanceof MainActivity) {
                // MainActivity selects its tab 300 ms after onCreate; the pages load from the backend.
                passTime(400);
                // () -> false never says done, so this always waits the full 2000 ms of real time
                // for replies.
                waitFor(2000, () -> false);
            }
            save(activity);
        }
        return (MainActivity) activity;
    }

    /** The app is closed: every activity still running is paused, stopped and destroyed. */
    public void close() {
        // Newest first, the reverse of the start order.
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            // Activities already destroyed by the app are not driven through the lifecycle a
            // second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        running.clear();
        // Runs what the destroys posted before the next test or start.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
