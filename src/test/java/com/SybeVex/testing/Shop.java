package com.SybeVex.testing;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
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

    /** Runs the main looper until the condition holds, for answers coming back from the server. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
