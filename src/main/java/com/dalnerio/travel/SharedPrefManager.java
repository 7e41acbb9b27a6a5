/*
 * Keeps the logged-in user as string entries in one private preferences file named session.
 * getInstance stores the application context in a static field, and every read and write goes
 * through prefs(), so all getters, static or not, rely on that field being set. Writes use apply,
 * which updates memory at once and saves to disk in the background. LogOut clears every key, which
 * makes isLoggedIn false.
 */
package com.dalnerio.travel;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnerio.model.LoginResponse;

/**
 * The saved session. getInstance keeps the application context, so the static getters work from
 * any screen once the first one has asked for the instance.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "session";
    private static final SharedPrefManager instance = new SharedPrefManager();
    private static Context context;

    private SharedPrefManager() {
    }

    public static SharedPrefManager getInstance(Context ctx) {
        // The application context is kept instead of the caller's activity, so the static field
        // does not hold a finished screen.
        context = ctx.getApplicationContext();
        return instance;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // A missing key yields null, which isLoggedIn relies on.
        return prefs().getString(key, null);
    }

    /**
     * Saves the user that login.php returned.
     */
    public void saveUser(LoginResponse user) {
        prefs().edit()
                .putString("id", user.getId())
                .putString("name", user.getName())
                .putString("email", user.getEmail())
                .putString("number", user.getNumber())
                .putString("picture", user.getPicture())
                .putString("type", user.getType())
                .putString("status", user.getStatus())
                .putString("mount", user.getMount())
                .apply();
    }

    public boolean isLoggedIn() {
        // Only the id decides the session; if login returned no id, saveUser's putString with null
        // removes the key and this stays false.
        return get("id") != null;
    }

    public void LogOut() {
        prefs().edit().clear().apply();
    }

    public void updateMount(String mount) {
        prefs().edit().putString("mount", mount).apply();
    }

    public void updateImageProfile(String image) {
        prefs().edit().putString("picture", image).apply();
    }

    /**
     * Same effect as updateImageProfile; both overwrite the picture entry.
     */
    public void setProfile(String image) {
        updateImageProfile(image);
    }

    public static String getId() { return get("id"); }
    public static String getNome() { return get("name"); }
    public static String getEmail() { return get("email"); }
    public static String getCelular() { return get("number"); }
    public static String getImage() { return get("picture"); }
    public static String getType() { return get("type"); }
    public static String getStatus() { return get("status"); }
    public static String getMount() { return get("mount"); }
}
