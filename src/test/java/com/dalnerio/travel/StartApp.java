package com.dalnerio.travel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, not a test: launches WelcomeActivity against the replacement backend, follows the
 * screens it opens and prints the one it reaches with its visible texts. Run with README's start
 * command; the test command leaves it out.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Intent next = started(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        waitFor(() -> true);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
