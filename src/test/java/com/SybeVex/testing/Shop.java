/*
 * Shared test support for the app's Robolectric tests: it owns the single shop server, resets
 * process-wide app state, and routes the app's background work through a counted pool. That count,
 * BUSY, links the rest: frames stop moving the clock while work runs, runClock advances the looper
 * only at zero, settle and waitFor poll for zero and a condition, and the endsQuiet rule waits for
 * it before a test may end. follow and open build screens from the intents the app starts and
 * remember their controllers so that returnTo can bring them back.
 */
package com.SybeVex.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.SybeVex.http.common.ApiConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.tools.DoubleUtils;
import com.makeramen.roundedimageview.RoundedDrawable;

import app.common.LoadingDialogManager;

import cn.jpush.im.android.api.JMessageClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.rules.TestRule;
import org.junit.runners.model.MultipleFailureException;
import org.junit.runners.model.Statement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import shopserver.ShopServer;

/**
 * The one shop server of the test JVM, on a free loopback port; the app's base URL setting points
 * at it before the app reads it.
 */
public final class Shop {
    /**
     * Started on first use and kept for the JVM's life; reads and writes are guarded by server()'s
     * lock.
     */
    private static ShopServer server;

    private Shop() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only after a successful start, and before any screen is built in tests that call
            // server() first.
            System.setProperty("shop.base.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Counter behind newPhone, guarded by its lock.
     */
    private static int phones;

    /** A phone number no other test of this JVM uses, for a user of its own on the shop server. */
    public static synchronized String newPhone() {
        // Zero-padded to four digits: the first call gives 18800000001, and past 9999 the number
        // grows to twelve digits.
        return String.format("1880000%04d", ++phones);
    }

    /**
     * Forgets what an earlier test of this JVM left in the app's process-wide state: the saved
     * preferences, the one-tip-at-a-time flag, the chat sign-in, the picture selector's callback and
     * its guard against a second open within 800 ms (of real time, which tests run through fast),
     * the shared loading dialog, the app-status listeners of earlier home screens, the message
     * queue of an earlier test that the main-thread handlers made once per process (utilcode's,
     * the loading dialog's) still post to, and the screens of earlier tests that AppCompat still
     * counts as started (a night-mode change rebuilds them).
     */
    public static void freshProcess() throws ReflectiveOperationException {
        SPUtils.getInstance().clear();
        ApiConstants.DIALOG_IS_SHOWING = false;
        JMessageClient.logout();
        PictureSelectionConfig.listener = null;
        // The guard compares against this time, so zero lets this test's first open through.
        Field lastPick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastPick.setAccessible(true);
        lastPick.set(null, 0L);
        // Handler has no setter for its queue; the field is replaced so utilcode's main handler
        // posts to this test's main looper.
        Field queue = Handler.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        queue.set(ThreadUtils.getMainHandler(), Looper.getMainLooper().getQueue());
        // The loading dialog gets a new handler on the current main looper rather than a patched
        // old one.
        LoadingDialogManager.handler = new Handler(Looper.getMainLooper());
        // AppCompat keeps its delegates in a static collection; clearing it drops the screens of
        // earlier tests.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        LoadingDialogManager.dialog = null;
        LoadingDialogManager.currentTag = "";
        // Reached by name and through its INSTANCE field; the listener list is emptied in place.
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field listeners = lifecycle.getDeclaredField("mStatusListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(instance.get(null))).clear();
    }

    /** The app's background work in flight: requests on RxJava's io scheduler and AndroidAnnotations' background tasks. */
    private static final AtomicInteger BUSY = new AtomicInteger();
    /**
     * A cached pool gives each counted task a thread at once, so none waits behind another.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Counts a task before handing it to the pool, so work queued but not started already stops
     * the frames. The finally lowers the count even when the task throws.
     */
    private static final Executor COUNTED = task -> {
        busy(1);
        POOL.execute(() -> {
            try {
                task.run();
            } finally {
                busy(-1);
            }
        });
    };
    /**
     * The counting executor wrapped as an RxJava scheduler for the io hook.
     */
    private static final Scheduler COUNTED_IO = Schedulers.from(COUNTED);

    /**
     * The default frame delay, captured once so that busy can restore it.
     */
    private static final Duration FRAME = ShadowChoreographer.getFrameDelay();

    /**
     * While any of that work is on its way, the main looper's frames leave the clock where it is:
     * each frame runs it on by 15 ms, and the loading dialog's spinner draws frame after frame for
     * as long as an answer takes in real time.
     */
    private static synchronized void busy(int change) {
        // The first task raises the count to 1 and frames stop moving the clock; when the last one
        // ends, the count is back at 0 and FRAME applies again. The lock keeps each count change
        // and its setting in the same order.
        ShadowChoreographer.setFrameDelay(BUSY.addAndGet(change) > 0 ? Duration.ZERO : FRAME);
    }

    /**
     * For every test: the app's requests and background tasks run on a pool that counts them, and
     * the test ends only once all of them have answered, Glide's loads have ended (the next test
     * starts a picture loader bound to its own application) and the main looper has run what they
     * posted, so that no late answer of this test reaches the next one.
     */
    public static TestRule endsQuiet() {
        // Set when the rule is made, so the hooks are in place before the test body runs and stay
        // for the rest of the JVM.
        RxJavaHooks.setOnIOScheduler(io -> COUNTED_IO);
        BackgroundExecutor.setExecutor(COUNTED);
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // A failing test still waits for quiet, and both failures are reported:
                // assertEmpty rethrows one alone or wraps several together.
                List<Throwable> failures = new ArrayList<>();
                try {
                    test.evaluate();
                } catch (Throwable failure) {
                    failures.add(failure);
                }
                try {
                    quiet();
                } catch (Throwable failure) {
                    failures.add(failure);
                }
                MultipleFailureException.assertEmpty(failures);
            }
        };
    }

    /**
     * Waits, at most 20 s, until the background work and the main looper have been still for
     * 100 ms; each round ends Glide's loads (its shutdown waits for them) and runs what they posted.
     */
    private static void quiet() throws InterruptedException {
        // Each round sleeps 25 ms, so four still rounds in a row make the 100 ms, and 800 rounds
        // make the 20 s.
        for (int still = 0, round = 0; still < 4; round++) {
            assertTrue("background work still running after 20 s", round < 800);
            Glide.tearDown();
            // Read before the looper runs, so a round that began with pending work resets the
            // count even if the looper then ran it.
            boolean busy = !answered();
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
            still = busy ? 0 : still + 1;
        }
    }

    /** Whether none of the app's work is on its way and the main looper has run what it posted. */
    private static boolean answered() {
        return BUSY.get() == 0 && ShadowLooper.shadowMainLooper().isIdle();
    }

    /**
     * Runs the main looper, 25 ms at a time and at most 5 s, until the condition holds and the app
     * has had the answers to what it asked; answers from the server arrive on other threads
     * meanwhile.
     */
    public static boolean settle(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 25 ms give the 5 s; each round moves the clock by up to 25 ms but never
        // waits for busy work.
        for (int i = 0; i < 200 && !(answered() && condition.getAsBoolean()); i++) {
            Thread.sleep(25);
            runClock(25, 0);
        }
        // Returns the condition alone: after the last round, a true condition counts even while
        // work is still in flight.
        return condition.getAsBoolean();
    }

    /** Lets the app run for a while, answers from the server arriving meanwhile. */
    public static void rest(int millis) throws InterruptedException {
        // Rounds up to whole 25 ms steps: rest(30) runs two, 50 ms.
        for (int waited = 0; waited < millis; waited += 25) {
            Thread.sleep(25);
            runClock(25, 0);
        }
    }

    /**
     * Runs the main looper's clock on by at most this much, a millisecond at a time and only while
     * none of the app's requests and background tasks is on its way, waiting for them at most this
     * long (in real time), then runs what is due: the shop server's answers arrive before the app's
     * own timers fire, as from a near server.
     */
    public static void runClock(int millis, long waitMillis) {
        // The deadline is set once, so waitMillis bounds the total waiting of the call; with 0 the
        // loop stops at the first busy moment.
        long giveUp = System.currentTimeMillis() + waitMillis;
        for (int ran = 0; ran < millis; ) {
            // The clock moves only while nothing is in flight, so an answer on its way is handled
            // before an app timer due later can fire.
            if (BUSY.get() == 0) {
                ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
                ran++;
            } else if (System.currentTimeMillis() < giveUp) {
                LockSupport.parkNanos(1_000_000);
            } else {
                break;
            }
        }
        // Runs whatever is already due without moving the clock, also after a break.
        ShadowLooper.idleMainLooper();
    }

    /** As settle for at most 10 s (decoded pictures take longer), failing the test when the condition never holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The second settle runs only when the first returned false, giving 10 s in all.
        assertTrue(settle(condition) || settle(condition));
    }

    /**
     * Opens the screen the last one started, with the intent it built, and fails the test when it
     * started another or none.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Taking the next started intent consumes it, so each start can be followed only once.
        Intent started = shadowOf(from).getNextStartedActivity();
        // a fragment of the screen starts through the application
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        // Only the class is compared; the intent is then passed as built, extras included, to the
        // new screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    /** Opens a screen with the intent its caller builds. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen up to resumed and visible; its controller is kept so that
        // returnTo can drive it later.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        look();
        return controller.get();
    }

    /**
     * A user reads the screen for a second before the next tap: what it asked the shop server
     * answers and what it started on its own (a list's refresh animation) has run.
     */
    private static void look() {
        // Up to a second of looper time, waiting at most 5 s of real time in all for answers in
        // flight.
        runClock(1000, 5000);
    }

    /**
     * Weak keys let screens of earlier tests be collected; returnTo works only for screens opened
     * through open or follow.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** A screen opened by follow comes back to the front, as when the one that covered it closes. */
    public static void returnTo(Activity screen) {
        // Steps the covered screen from pause back to resume, as when the screen above it
        // finishes.
        CONTROLLERS.get(screen).pause().stop().restart().start().resume();
        look();
    }

    /** As returnTo, when the covering screen was started for a result and answers with this code. */
    public static void returnTo(Activity screen, Intent started, int resultCode) {
        ActivityController<?> controller = CONTROLLERS.get(screen);
        controller.pause().stop().restart().start();
        // Delivered between start and resume, where Android delivers activity results.
        shadowOf(screen).receiveResult(started, resultCode, new Intent());
        controller.resume();
        look();
    }

    /** Whether a picture from the shop server has been decoded into the view. */
    public static boolean pictureShown(ImageView view) {
        Drawable shown = view.getDrawable();
        // RoundedDrawable covers pictures in rounded image views; any other drawable, or none,
        // counts as not yet decoded.
        return shown instanceof BitmapDrawable || shown instanceof RoundedDrawable;
    }
}
