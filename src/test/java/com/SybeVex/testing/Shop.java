package com.SybeVex.testing;

import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import app.common.LoadingDialogManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * The one shop server of the test JVM, on a free loopback port; the app's base URL setting points
 * at it before the app reads it.
 */
public final class Shop {
    private static ShopServer server;

    private Shop() {
    }

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("shop.base.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Forgets what an earlier test of this JVM left in the app's process-wide state: the saved
     * preferences, the shared loading dialog and the app-status listeners of earlier home screens.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        SPUtils.getInstance().clear();
        LoadingDialogManager.dialog = null;
        LoadingDialogManager.currentTag = "";
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Field listeners = lifecycle.getDeclaredField("mStatusListeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(instance.get(null))).clear();
    }

    /**
     * Runs the main looper, 25 ms at a time and at most 5 s, until the condition holds; answers
     * from the server arrive on other threads meanwhile.
     */
    public static boolean settle(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    /** As settle, failing the test when the condition never holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue(settle(condition));
    }
}
