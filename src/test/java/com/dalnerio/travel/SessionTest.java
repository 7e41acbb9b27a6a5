/*
 * Checks the start screen and the login screen against the replacement server. WelcomeActivity
 * loads the API key and the city list, then opens either login or home depending on whether a
 * session is saved. LoginActivity saves the user that login.php returns, or shows why the login
 * was refused.
 */
package com.dalnerio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J1 start, J2 log in.
 */
public class SessionTest extends AppTest {

    @Test
    public void startLoadsSettingsAndOpensLoginWithoutSession() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = started(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // getApi.php answers with the seed settings' api value and its city names.
        assertEquals("local-test-key", WelcomeActivity.API_KEY);
        assertTrue(WelcomeActivity.CITIES.contains("Maputo"));
        // Welcome finishes itself once it has started the next screen.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startOpensHomeWithSavedSession() throws Exception {
        login("cliente@local.test", "cliente123");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), started(welcome).getComponent().getClassName());
    }

    @Test
    public void loginSavesUserAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextEmail)).setText("taxista@local.test");
        ((EditText) login.findViewById(R.id.editTextTextPassword)).setText("taxista123");
        click(login, R.id.btnEnter);
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
        // The id and type come from the fields of the login.php reply.
        assertEquals("t1", SharedPrefManager.getId());
        assertEquals("taxista", SharedPrefManager.getType());
    }

    @Test
    public void loginRefusedShowsServerMessageAndEmptyFieldToast() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are refused on the screen, before any request is sent.
        click(login, R.id.btnEnter);
        waitForToast("preencha todos os campos");
        ((EditText) login.findViewById(R.id.editTextEmail)).setText("taxista@local.test");
        ((EditText) login.findViewById(R.id.editTextTextPassword)).setText("errada");
        click(login, R.id.btnEnter);
        // This is login.php's own refusal message, shown as the server sent it.
        waitForToast("Email ou senha incorrectos");
        assertFalse(SharedPrefManager.getInstance(login).isLoggedIn());
    }
}
