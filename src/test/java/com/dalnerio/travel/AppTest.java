package com.dalnerio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalnerio.backend.ReplacementServer;
import com.dalnerio.model.ApiClient;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: every test runs the app against a fresh replacement backend from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String SEED = "stubs/seed.json";

    @Before
    public void freshBackend() {
        // As on a device, so Retrofit hands its replies to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("dalnerio.host", ReplacementServer.start(SEED));
        ReplacementServer.reset(SEED);
        FirebaseDatabase.reset();
    }

    /** Logs in through login.php and saves the session the way LoginActivity does. */
    static void login(String email, String password) throws Exception {
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication())
                .saveUser(ApiClient.getService().loginUser(email, password).execute().body());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for half a second, so the replies under way come back, e.g. to a screen already closed. */
    static void idleWhileReplying() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the given one started, once it has started one; permission requests are passed over. */
    static Intent started(Activity activity) {
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(activity).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the picker button and answers the picker with a small image, as a gallery would. */
    static void pick(Activity a, int button) {
        pick(a, a.findViewById(button));
    }

    static void pick(Activity a, View button) {
        Uri image = Uri.parse("content://com.dalnerio.travel.test/picked/" + button.getId());
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String status(String orderId) {
        return row("orders", orderId).get("status").getAsString();
    }

    static JsonObject row(String table, String id) {
        for (JsonElement e : ReplacementServer.table(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : ReplacementServer.table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
