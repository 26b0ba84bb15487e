package com.resortstapped;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.tracking.TrackingManager;

import com.resortstapped.activity.MessageDialogController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test gets a new TappedApp; the singletons of the one before are dropped. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @After
    public void dropSingletons() throws Exception {
        Field field = LocalBroadcastManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        TrackingManager.INSTANCE = null;
        MessageDialogController.showing = false;
    }

    /** Runs the main looper until done holds, for up to 10 s of background work. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
