/*
 * Stand-in: starts the example game (GameActivity) under Robolectric against the stand-in server,
 * and prints the init result and the SDK screen that login opened.
 */
package com.velvonex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvonex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Before any SDK class loads: the SDK reads both settings once.
        StandInServer server = StandInServer.start("sample-client-key");
        try {
            System.setProperty("velvonex.base_url", server.sdkBaseUrl());
            System.setProperty("velvonex.juhe_url", server.juheBaseUrl());

            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("init: " + activity.getInitResult());
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("SDK screen: " + (next == null || next.getComponent() == null
                    ? "none" : next.getComponent().getClassName()));
        } finally {
            server.stop();
        }
    }
}
