/*
 * Robolectric tests that drive the app's password recovery, logout, drawer navigation, profile
 * photo and document upload, wallet, order history, payment confirmation and support chat screens
 * through real activities, then check both what the views show and the stored rows read through
 * the AppTest helpers. The private helpers open HomeActivity, pick drawer items, idle the main
 * looper and force a fixed-size layout so that RecyclerView and ListView children exist before
 * they are searched by id and text. Clicks and navigation post work to the main looper, so views
 * are read only after an idle. Results that arrive later are polled with waitFor. Dialogs are
 * taken from Robolectric's lists of shown dialogs, so each lookup must follow the click that opens
 * the dialog.
 */
package com.dalnerio.travel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerio.fragments.DeliveryFragment;
import com.dalnerio.fragments.ProfileFragment;
import com.dalnerio.fragments.SupportFragment;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * J3 recover a password, J4 log out, J5 move between screens, J17 photo and documents, J18 wallet,
 * J19 order history, J20 confirm payments, J21 support chat; then the recovery and withdrawal rules.
 */
public class ProfileJobsTest extends AppTest {

    @Test
    public void recoverPasswordWithTheSentCodeThenLogIn() {
        // The login screen is built first because the intent it starts on the textView click
        // becomes the intent that launches the recovery activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.textView);
        RecoveryAccountActivity rec = Robolectric.buildActivity(RecoveryAccountActivity.class, started(login)).setup().get();
        requestCode(rec);
        // The code is taken from the otp field of the stored c1 row, which the successful request
        // in requestCode must have filled.
        String otp = row("users", "c1").get("otp").getAsString();
        recover(rec, otp, "novaSenha9", "novaSenha9");
        waitForToast("Senha alterada, faça login.");
        assertTrue(rec.isFinishing());
        assertEquals("novaSenha9", row("users", "c1").get("password").getAsString());

        // The same login activity is reused, so the HomeActivity intent it starts can only come
        // from the new password.
        type(login, R.id.editTextEmail, "cliente@local.test");
        type(login, R.id.editTextTextPassword, "novaSenha9");
        click(login, R.id.btnEnter);
        assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void logOutFromProfileClearsSessionAndOpensLogin() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = open(R.id.nav_perfil);
        // Matches the profile entry whose textView46 reads "Sair". Its click opens a confirmation
        // alert, and only the positive button ends the session.
        item(home, R.id.textView46, "Sair").findViewById(R.id.textView46).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        assertFalse(SharedPrefManager.getInstance(home).isLoggedIn());
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerShowsEachScreen() throws Exception {
        login("cliente@local.test", "cliente123");
        // A fresh Home with no navigation, so the first assertion checks the start destination.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(shown(home) instanceof HomeFragment);
        // items and screens are parallel arrays: index i pairs a drawer id with the fragment class
        // it must show. The list ends on nav_home to check the return to the start screen.
        int[] items = {R.id.deliveryFragment, R.id.nav_perfil, R.id.nav_support, R.id.nav_home};
        Class<?>[] screens = {DeliveryFragment.class, ProfileFragment.class, SupportFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigate(home, items[i]);
            assertEquals(screens[i], shown(home).getClass());
            assertTrue(shown(home).getView().isShown());
            // The activity title must equal the title of the selected menu item.
            assertEquals(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(items[i]).getTitle(),
                    home.getTitle());
        }
    }

    @Test
    public void profilePhotoAndDocumentsUpload() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = open(R.id.nav_perfil);
        // A null text matches the first item that holds textView61. Its click must start
        // UpdateProfilePicActivity with type "profile".
        item(home, R.id.textView61, null).findViewById(R.id.textView61).performClick();
        Intent photo = started(home);
        assertEquals("profile", photo.getStringExtra("type"));
        UpdateProfilePicActivity up = Robolectric.buildActivity(UpdateProfilePicActivity.class, photo).setup().get();
        // A photo needs only one picked image. The document flow below picks two before
        // submitting.
        pick(up, R.id.textView68);
        click(up, R.id.textView70);
        waitForToast("Imagem atualizada!");
        // The picture field is prefixed with the dalnerio.host system property, and the result
        // must equal what SharedPrefManager and ProfileFragment.PICTURE hold.
        String url = System.getProperty("dalnerio.host") + row("users", "c1").get("picture").getAsString();
        assertTrue(url.contains("/uploads/"));
        assertEquals(url, SharedPrefManager.getImage());
        assertTrue(up.isFinishing());
        // Opening the profile again is what refreshes ProfileFragment.PICTURE.
        navigate(home, R.id.nav_perfil);
        assertEquals(url, ProfileFragment.PICTURE);

        login("novo@local.test", "novo12345");
        home = open(R.id.nav_perfil);
        item(home, R.id.textView67, null).findViewById(R.id.textView67).performClick();
        Intent doc = started(home);
        assertEquals("doc", doc.getStringExtra("type"));
        up = Robolectric.buildActivity(UpdateProfilePicActivity.class, doc).setup().get();
        pick(up, R.id.textView68);
        pick(up, R.id.textView69);
        click(up, R.id.textView70);
        waitForToast("Documento atualizado, aguarde a verificação!");
        // The toast can come before the row changes, so the test polls until frontal is filled
        // before it checks traseira.
        waitFor(() -> !row("users", "t2").get("frontal").getAsString().isEmpty());
        assertTrue(row("users", "t2").get("traseira").getAsString().startsWith("uploads/"));
    }

    @Test
    public void walletRefusesUnpaidDepositAndRecordsWithdrawal() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = open(R.id.nav_perfil);
        // wallet waits until the balance text reads exactly "MT 500". The driver card below shows
        // "300" with no prefix.
        wallet(home, "MT 500").findViewById(R.id.textView158).performClick();
        Dialog deposit = ShadowDialog.getLatestDialog();
        type(deposit, R.id.editTextPhone2, "841234567");
        type(deposit, R.id.editTextPhone1, "100");
        deposit.findViewById(R.id.textView94).performClick();
        // The refused deposit leaves the balance at 500 but still adds one transactions row for
        // c1.
        waitForToast("Erro: Depósito não efectuado");
        assertEquals("500", row("users", "c1").get("mount").getAsString());
        assertEquals(1, rows("transactions", "user", "c1").size());
        wallet(home, "MT 500").findViewById(R.id.textView158).performClick();
        deposit = ShadowDialog.getLatestDialog();
        type(deposit, R.id.editTextPhone2, "841234567");
        // "12.5" is refused before any request is sent, so the latest toast is read right away
        // without waiting.
        type(deposit, R.id.editTextPhone1, "12.5");
        deposit.findViewById(R.id.textView94).performClick();
        assertEquals("valor inválido.", ShadowToast.getTextOfLatestToast());

        login("taxista@local.test", "taxista123");
        HomeActivity driver = open(R.id.nav_perfil);
        wallet(driver, "300").findViewById(R.id.textView59).performClick();
        // Found by its editTextNumber2 field, since a later dialog may be the latest one shown.
        Dialog saque = withdrawalDialog();
        type(saque, R.id.editTextNumber2, "150");
        saque.findViewById(R.id.textView128).performClick();
        waitForToast("Pedido de levantamento registado");
        // The withdrawal also writes a transactions row, which is polled for before the
        // withdrawals row is read.
        waitFor(() -> rows("transactions", "user", "t1").size() == 1);
        JsonObject w = rows("withdrawals", "user", "t1").get(0);
        assertEquals("150", w.get("amount").getAsString());
        assertEquals("Pendente", w.get("status").getAsString());

        // Opening the profile again reloads the transaction list, so the new withdrawal appears as
        // row 0 under textView165.
        navigate(driver, R.id.nav_perfil);
        waitFor(() -> listRow(item(driver, R.id.textView165, null), 0) != null);
        View t = listRow(item(driver, R.id.textView165, null), 0);
        assertEquals("Levantamento", text(t, R.id.textView167));
        assertEquals("Pendente", text(t, R.id.textView170));
        assertEquals("MT 150", text(t, R.id.textView169));
    }

    @Test
    public void orderHistoryRowsOpenTheDetailScreen() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = open(R.id.nav_perfil);
        // Waiting for row 1 ensures both order rows have loaded before any of them is read.
        waitFor(() -> listRow(item(home, R.id.textView45, "Meus pedidos"), 1) != null);
        View orders = item(home, R.id.textView45, "Meus pedidos");
        // A client account must not get the payment confirmation section.
        assertNull(item(home, R.id.textView45, "Pags. por confirmar"));
        assertEquals("Finalizado", text(listRow(orders, 0), R.id.imageView19));
        assertEquals("Frango grelhado", text(listRow(orders, 1), R.id.textView65));
        assertEquals("Pago", text(listRow(orders, 1), R.id.imageView19));
        // Row 0 opens the detail screen for order "3" with type "0". Row 1 of the full list later
        // gives order "1" with type "1".
        listRow(orders, 0).performClick();
        assertDetail(started(home), "3", "0");

        // textView60 on the orders item starts ViewAllActivity. The test builds that activity from
        // the started intent.
        orders.findViewById(R.id.textView60).performClick();
        ViewAllActivity all = Robolectric.buildActivity(ViewAllActivity.class, started(home)).setup().get();
        // ViewAllActivity is searched from its content root, because listRow looks only for
        // list_view beneath the given view.
        waitFor(() -> listRow(all.findViewById(android.R.id.content), 1) != null);
        listRow(all.findViewById(android.R.id.content), 1).performClick();
        assertDetail(started(all), "1", "1");
    }

    @Test
    public void adminConfirmsPaymentAndTheOrderFinishes() throws Exception {
        login("admin@local.test", "admin1234");
        HomeActivity home = open(R.id.nav_perfil);
        waitFor(() -> listRow(item(home, R.id.textView45, "Pags. por confirmar"), 0) != null);
        View pays = item(home, R.id.textView45, "Pags. por confirmar");
        View row = listRow(pays, 0);
        // The row shows the order number with "#", the user id and an amount with one decimal,
        // e.g. "MT 10.0".
        assertEquals("#2", text(row, R.id.textView166));
        assertEquals("t3", text(row, R.id.textView167));
        assertEquals("MT 10.0", text(row, R.id.textView169));
        // textView170 in a payment row is its confirm control. It opens an alert whose positive
        // button confirms the payment.
        row.findViewById(R.id.textView170).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("Pedido finalizado");
        assertEquals("finished", status("2"));
        assertEquals(0, ((ListView) pays.findViewById(R.id.list_view)).getAdapter().getCount());
        // The recycler is laid out again, and every item titled with this section must be empty,
        // so a second stale copy of the section would fail the test.
        RecyclerView list = home.findViewById(R.id.recycler);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Pags. por confirmar")) assertNull(listRow(list.getChildAt(i), 0));
        }
    }

    @Test
    public void adminComingBackSeesOnePaymentsSectionAndConfirmsTwoRowsInTurn() throws Exception {
        // Setting order 3 to payed before login makes the section hold two rows.
        row("orders", "3").addProperty("status", "payed");
        login("admin@local.test", "admin1234");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        navigate(home, R.id.nav_perfil);
        // Two pause and resume cycles: the count below requires that they still leave exactly one
        // payments section.
        controller.pause().resume().pause().resume();
        waitFor(() -> listRow(item(home, R.id.textView45, "Pags. por confirmar"), 1) != null);
        RecyclerView list = home.findViewById(R.id.recycler);
        int sections = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Pags. por confirmar")) sections++;
        }
        assertEquals(1, sections);

        View pays = item(home, R.id.textView45, "Pags. por confirmar");
        // The second row is captured before the first confirmation, because after the list shrinks
        // index 1 no longer exists. Its button must still act on the order it showed.
        View second = listRow(pays, 1);
        listRow(pays, 0).findViewById(R.id.textView170).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        second.findViewById(R.id.textView170).performClick();
        // The second alert is kept before waiting. Its positive button is pressed only after the
        // first confirmation has removed one row.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = pays.findViewById(R.id.list_view);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertEquals("finished", status("2"));
        assertEquals("finished", status("3"));
    }

    @Test
    public void supportChatTakesBackARefusedMessageAndDatesOnlyANewDay() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = open(R.id.nav_support);
        RecyclerView chat = home.findViewById(R.id.recycler);
        // Three history messages must load before the send is tried.
        waitFor(() -> chat.getAdapter().getItemCount() == 3);
        // A message of only spaces is refused with a toast, and the adapter count stays 3.
        type(home, R.id.editTextTextMultiLine2, "   ");
        click(home, R.id.imageView40);
        waitForToast("Mensagem não enviada");
        assertEquals(3, chat.getAdapter().getItemCount());

        // A row scrolled out and bound again to a message of the day above it drops its date.
        RecyclerView.Adapter adapter = chat.getAdapter();
        // A holder made outside the recycler is bound to position 0 and then to 2. Without the
        // reset in the bind, the date shown for position 0 would remain visible.
        RecyclerView.ViewHolder row = adapter.createViewHolder(chat, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.textView25).getVisibility());
        adapter.bindViewHolder(row, 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.textView25).getVisibility());
    }

    @Test
    public void supportChatShowsHistorySendsAndReportsMissingWhatsapp() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = open(R.id.nav_support);
        // Polls until the history message "Preciso de ajuda" is present and visible.
        waitFor(() -> shows(item(home, R.id.textView31, "Preciso de ajuda"), "Preciso de ajuda"));
        assertTrue(shows(home.findViewById(R.id.recycler), "Olá, em que podemos ajudar?"));
        type(home, R.id.editTextTextMultiLine2, "Mudei de número");
        click(home, R.id.imageView40);
        // The sent text must be stored once in support with idUser c1, and it must appear as a
        // chat item.
        waitFor(() -> rows("support", "message", "Mudei de número").size() == 1);
        assertEquals("c1", rows("support", "message", "Mudei de número").get(0).get("idUser").getAsString());
        assertNotNull(item(home, R.id.textView31, "Mudei de número"));

        // With checkActivities(true), Robolectric throws when no activity resolves an intent, so
        // the fab's WhatsApp intent fails and the error toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, R.id.fab);
        assertEquals("whatsapp não encontrado.", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void recoveryRefusesWrongCodeShortPasswordAndDifferentRepeat() {
        // Built with no intent from login, which the recovery screen must accept.
        RecoveryAccountActivity rec = Robolectric.buildActivity(RecoveryAccountActivity.class).setup().get();
        requestCode(rec);
        String otp = row("users", "c1").get("otp").getAsString();
        // The wrong code always differs from the real one: "11111111" if the real one is
        // "00000000", otherwise "00000000".
        recover(rec, "00000000".equals(otp) ? "11111111" : "00000000", "novaSenha9", "novaSenha9");
        waitForToast("Falha: Código inválido");
        // Both a short password and a repeat that differs are refused before any request, so their
        // toasts are read without waiting.
        recover(rec, otp, "curta", "curta");
        assertEquals("A senha deve ter no mímino 8 caracteres", ShadowToast.getTextOfLatestToast());
        recover(rec, otp, "novaSenha9", "novaSenha8");
        assertEquals("senhas diferentes", ShadowToast.getTextOfLatestToast());
        // Pending main looper work is run first, so the unchanged password and the unfinished
        // activity really hold.
        shadowOf(getMainLooper()).idle();
        assertEquals("cliente123", row("users", "c1").get("password").getAsString());
        assertFalse(rec.isFinishing());
    }

    @Test
    public void withdrawalNeedsTheMinimumBalance() throws Exception {
        // 149 is one below the driver minimum of 150. The restaurant minimum of 1000 is checked at
        // 999 and then at 1000.
        row("users", "t1").addProperty("mount", "149");
        login("taxista@local.test", "taxista123");
        HomeActivity home = open(R.id.nav_perfil);
        wallet(home, "149").findViewById(R.id.textView59).performClick();
        assertEquals("Saldo Insuficiente, saque mínimo 150 MT.", ShadowToast.getTextOfLatestToast());
        // A refused withdrawal must show no dialog at all.
        assertNull(withdrawalDialog());

        row("users", "r1").addProperty("mount", "999");
        login("restaurante@local.test", "restaurante1");
        HomeActivity restaurant = open(R.id.nav_perfil);
        wallet(restaurant, "999").findViewById(R.id.textView59).performClick();
        assertEquals("Saldo Insuficiente, saque mínimo 1000 MT.", ShadowToast.getTextOfLatestToast());
        assertNull(withdrawalDialog());

        // At exactly 1000 the withdrawal is allowed, so the check includes the minimum itself.
        row("users", "r1").addProperty("mount", "1000");
        HomeActivity enough = open(R.id.nav_perfil);
        View card = wallet(enough, "1000");
        // No withdrawal dialog exists before the click, so the one found next comes from this
        // click and not from the refused attempts.
        assertNull(withdrawalDialog());
        card.findViewById(R.id.textView59).performClick();
        assertNotNull(withdrawalDialog());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens Home for the saved session and picks a drawer item. */
    private static HomeActivity open(int menuItem) {
        // Each call builds a new HomeActivity, and earlier ones stay alive.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        navigate(home, menuItem);
        return home;
    }

    private static void navigate(HomeActivity home, int menuItem) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(menuItem, 0);
        shadowOf(getMainLooper()).idle();
    }

    private static Fragment shown(HomeActivity home) {
        // The fragment currently held by the navigation host container.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_home);
    }

    /** The list item of the screen's recycler holding a view with this id (and text), after a full layout. */
    private static View item(Activity a, int id, String text) {
        RecyclerView list = a.findViewById(R.id.recycler);
        // Laying out first makes the recycler create its children. Only attached children are
        // searched, and the first match wins.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // With a text given, the view found by id is cast to TextView, so a non-text view with
            // that id would throw.
            if (v != null && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return list.getChildAt(i);
            }
        }
        // Null when no child matches, which lets waitFor conditions keep polling.
        return null;
    }

    /** The wallet item once it shows this balance (a re-laid-out list may rebuild it and fetch again). */
    private static View wallet(Activity a, String balance) {
        // A one-slot array lets the lambda store the match. The item is looked up again on each
        // poll because the list may rebuild it.
        View[] found = new View[1];
        waitFor(() -> (found[0] = item(a, R.id.textView58, null)) != null && balance.equals(text(found[0], R.id.textView58)));
        return found[0];
    }

    /** Row i of the ListView under the given view. */
    private static View listRow(View root, int i) {
        // A null root or a missing list gives null instead of throwing, so callers can poll.
        if (root == null) return null;
        ListView list = root.findViewById(R.id.list_view);
        if (list == null) return null;
        layOut(list);
        // getChildAt returns null for an index past the laid-out rows.
        return list.getChildAt(i);
    }

    private static void layOut(View v) {
        shadowOf(getMainLooper()).idle();
        // An exact 1080 by 20000 size makes every row fit. A shorter height could leave later rows
        // unbuilt and turn them into null.
        v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    private static boolean shows(View v, String s) {
        // A TextView with matching text counts only if it is itself VISIBLE. The visibility of its
        // parents is not checked.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v.getVisibility() == View.VISIBLE;
        if (v instanceof ViewGroup) {
            // Depth-first search that returns true at the first visible match.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /**
     * The view with this id must be an EditText, or the cast throws.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Same as the Activity version, but looks the view up inside a dialog.
     */
    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /** The withdrawal dialog (dialog_saque), if one was shown. */
    private static Dialog withdrawalDialog() {
        // The first shown dialog that has the amount field editTextNumber2, or null if there is
        // none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.editTextNumber2) != null) return d;
        }
        return null;
    }


    private static void requestCode(RecoveryAccountActivity rec) {
        // Sends the code request for the phone number and then waits for the sent toast.
        type(rec, R.id.editTextPhone, "841234567");
        click(rec, R.id.textView175);
        waitForToast("Código enviado");
    }

    private static void recover(RecoveryAccountActivity rec, String otp, String pass, String repeat) {
        // The code is typed into the view with id editTextTextPassword, and the new password and
        // its repeat go into the next two fields.
        type(rec, R.id.editTextTextPassword, otp);
        type(rec, R.id.editPassword, pass);
        type(rec, R.id.editPasswordRepeat, repeat);
        click(rec, R.id.btnEnter);
    }

    private static void assertDetail(Intent detail, String id, String type) {
        // The detail intent must target ViewCorridaDetailsActivity with the given id and type and
        // with typeUser "cliente".
        assertEquals(ViewCorridaDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals(type, detail.getStringExtra("type"));
        assertEquals("cliente", detail.getStringExtra("typeUser"));
    }
}
