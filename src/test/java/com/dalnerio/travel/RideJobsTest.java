/*
 * Drives the ride detail screen (ViewCorridaDetailsActivity) under Robolectric against the
 * in-memory replacement server, from the client's side and from the driver's side. Each test first
 * brings an order to a stage by calling the server API directly, mostly through ride(), then opens
 * the screen with open() and acts on it through tap(), answer(), pay() and poll(). After each step
 * the test checks both the screen's texts and the server's rows. Dialog answers and payments end
 * by idling the main looper, and the screen's 30 s reload is reached by advancing looper time.
 * ReplacementServer.paid and HomeFragment.statusVeiculo are static switches, so a test sets them
 * where it needs a given value.
 */
package com.dalnerio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnerio.backend.ReplacementServer;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * J8 follow my ride, J11 serve a ride, J12 register a vehicle; then the detail screen's payment
 * checks and its actions per status.
 */
public class RideJobsTest extends AppTest {

    @Test
    public void clientFollowsRideConfirmsDriverPaysRefusedAndRates() throws Exception {
        ride("offered");
        login("cliente@local.test", "cliente123");
        ViewCorridaDetailsActivity screen = open("5", "cliente");
        waitFor(() -> text(screen, R.id.textView156).equals("Taxista Teste"));
        assertEquals("Você e o taxista:", text(screen, R.id.textView164));
        assertEquals("851234567", text(screen, R.id.textView157));
        assertEquals("Honda CG 125", text(screen, R.id.textView91));
        // getUserOrderInfo averages the driver's ratings rows and formats the result with one
        // decimal. t1 has no rating yet, so n is 0 and the reply is "0.0".
        assertEquals("0.0", text(screen, R.id.textView92));
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // Waits for at least one line to be drawn, so that the null check below has something to
        // look at.
        waitFor(() -> !map.getPolylines().isEmpty());
        assertTrue("no line from a position not yet fixed", map.getPolylines().stream().noneMatch(l -> l.getPoints().contains(null)));

        // Calling ride again registers one more order. sendAlert cannot give it to t1, because t1
        // already holds order 5 and that order is not closed. The marked, on site and on progress
        // steps all name order 5, so only order 5 moves on.
        ride("on site");
        // The screen learns of the new status only on its own reload, which poll triggers.
        poll(screen, "Taxi está no local");
        // On the server, the only way a ride moves from on site to on progress is updateStatusNow,
        // and only for the order's own client. That is why the positive answer must end in on
        // progress.
        tap(screen, R.id.textView132);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(screen, R.id.textView132).equals("Pagar Agora"));
        assertEquals("on progress", status("5"));

        // reset() left paid false, so pay.php answers failed. The M-Pesa choice with an 84 number
        // passes the screen's own checks, which the rules test below pins down.
        pay(screen, false, "841234567");
        waitForToast("Erro: Pagamento não efectuado");
        assertEquals("on progress", status("5"));

        ((ViewGroup) screen.findViewById(R.id.txt_time)).getChildAt(3).performClick();
        click(screen, R.id.go);
        waitForToast("Obrigado pela avaliação");
        // Exactly one row is expected: t1 had no rating before (hence the 0.0 above), and this
        // test adds one.
        List<JsonObject> ratings = rows("ratings", "driver", "t1");
        assertEquals(1, ratings.size());
        assertEquals("4", ratings.get(0).get("stars").getAsString());
        assertEquals("c1", ratings.get(0).get("user").getAsString());
    }

    @Test
    public void clientCancelsLiveRideBeforeAndAfterItIsOfferedToDriver() throws Exception {
        login("cliente@local.test", "cliente123");
        // Each round reloads the seed, so the new ride gets id 5 again and the previous round's
        // cancelled order leaves nothing behind. The session saved by login survives the reload.
        for (String stage : new String[]{"live", "offered"}) {
            ReplacementServer.reset(SEED);
            // Clears Robolectric's record of shown toasts, so only this round's toasts remain to
            // be matched.
            ShadowToast.reset();
            ride(stage);
            ViewCorridaDetailsActivity screen = open("5", "cliente");
            // An offered ride already names t1 as its driver, so the screen shows the driver block
            // instead of the no-driver line.
            assertEquals(stage.equals("live") ? "Nemhum taxista ativo." : "Você e o taxista:", text(screen, R.id.textView164));
            // Cancelling works in both rounds. sendAlert sets only the driver and leaves the
            // status live, and cancelCorrida removes any order whose status is live.
            tap(screen, R.id.textView29);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the screen reloads while it asks
            answer(AlertDialog.BUTTON_POSITIVE);
            waitForToast("Pedido cancelado");
            // cancelCorrida takes the row out of the orders table, so no row is found.
            assertNull(row("orders", "5"));
        }
    }

    @Test
    public void clientDenyingDriverOnSiteReopensRide() throws Exception {
        ride("on site");
        login("cliente@local.test", "cliente123");
        ViewCorridaDetailsActivity screen = open("5", "cliente");
        waitFor(() -> text(screen, R.id.textView132).equals("Confirmo"));
        tap(screen, R.id.textView132);
        // Refusing the driver must end in cancelarDriver. It empties the driver and puts the
        // status back to live, and only for the driver who holds the order.
        answer(AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> text(screen, R.id.textView164).equals("Nemhum taxista ativo."));
        assertEquals("live", status("5"));
        assertEquals("", row("orders", "5").get("driver").getAsString());
    }

    @Test
    public void driverAcceptsOfferedRideAndArrives() throws Exception {
        ride("offered");
        login("taxista@local.test", "taxista123");
        // The static flag is cleared first, so the wait below proves that Home sets it again for
        // t1.
        HomeFragment.statusVeiculo = false;
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home opens the detail screen by itself for the ride offered to t1. check_typing lists
        // live orders whose driver is the user who asks.
        Intent next = started(home);
        assertEquals(ViewCorridaDetailsActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> HomeFragment.statusVeiculo);
        // The permission is granted before the screen is built, so the screen does not have to
        // request it, unlike in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ViewCorridaDetailsActivity screen = Robolectric.buildActivity(ViewCorridaDetailsActivity.class, next).setup().get();
        waitFor(() -> text(screen, R.id.textView156).equals("Cliente Teste"));
        assertEquals("Você e o cliente:", text(screen, R.id.textView164));
        // The fix sits at the ride's origin.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.9692);
        fix.setLongitude(32.5732);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        waitFor(() -> map.getMarkers().stream().anyMatch(m -> "Você está aqui".equals(m.getTitle())));

        // Accepting goes through set_driver_order from live to marked. It is allowed because the
        // holder is empty or, as here, already t1.
        tap(screen, R.id.textView132);
        waitFor(() -> text(screen, R.id.textView132).equals("Cheguei no local"));
        assertEquals("marked", status("5"));
        assertEquals("t1", row("orders", "5").get("driver").getAsString());

        // Arriving goes from marked to on site, and set_driver_order allows it only for the driver
        // who holds the order.
        tap(screen, R.id.textView132);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(screen, R.id.textView106).equals("Cheguei no local"));
        assertEquals("on site", status("5"));
        // performClick returns false when no click listener is set, so the button has no action at
        // this stage.
        assertFalse("no action at on site", screen.findViewById(R.id.textView132).performClick());
    }

    @Test
    public void driverFinishesPaidRide() throws Exception {
        // t3 and order 2 come from the seed. On the server, finished is reachable only from payed,
        // through set_driver_order by the holding driver or through updateStatusOn. So order 2
        // must be seeded as payed and held by t3.
        login("t3@local.test", "taxista345");
        ViewCorridaDetailsActivity screen = open("2", "taxista");
        waitFor(() -> text(screen, R.id.textView132).equals("Confirmar pedido"));
        tap(screen, R.id.textView132);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitForToast("corrida terminada com sucesso.");
        assertEquals("finished", status("2"));
        assertTrue("no dialog left", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void driverWithoutVehicleRegistersOne() throws Exception {
        // The user novo (id t2) has no vehicles row yet, so registerDriver creates one.
        login("novo@local.test", "novo12345");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), CompleteDriverRegisterActivity.class)
                .putExtra("id", SharedPrefManager.getId());
        CompleteDriverRegisterActivity form = Robolectric.buildActivity(CompleteDriverRegisterActivity.class, card).setup().get();
        // registerDriver refuses with HTTP 400 when no image part arrives, so the picked image is
        // needed for the registration to go through.
        pick(form, R.id.textView53);
        ((EditText) form.findViewById(R.id.edt_marca)).setText("Yamaha AB-12");
        click(form, R.id.rbEmola);
        click(form, R.id.textView55);
        waitForToast("Veículo registado, aguarde a verificação");
        assertEquals(HomeActivity.class.getName(), started(form).getComponent().getClassName());
        JsonObject vehicle = rows("vehicles", "driver", "t2").get(0);
        assertEquals("Yamaha AB-12", vehicle.get("marca").getAsString());
        // The test chooses neither type nor service, yet the row must read Carro and Taxi.
        // registerDriver accepts only Mota or Carro and Taxi or Entrega, refusing anything else
        // with HTTP 400.
        assertEquals("Carro", vehicle.get("type").getAsString());
        assertEquals("Taxi", vehicle.get("service").getAsString());
    }

    // ------------------------------------------------------------ rules

    @Test
    public void paymentNeedsNineDigitsOfTheChosenWallet() throws Exception {
        ride("on progress");
        login("cliente@local.test", "cliente123");
        ViewCorridaDetailsActivity screen = open("5", "cliente");
        waitFor(() -> text(screen, R.id.textView132).equals("Pagar Agora"));
        // paid is switched on so that any request reaching pay.php would succeed and move the
        // order to payed. The status still reading on progress at the end therefore shows that the
        // screen refused each number itself.
        ReplacementServer.paid = true;
        // This number has eight digits, one short of the nine required.
        pay(screen, false, "84123456");
        waitForToast("Número de telefone inválido. Deve conter 9 dígitos.");
        // An 86 number with M-Pesa is refused, and below an 84 number with e-Mola is refused too.
        // So the test expects M-Pesa numbers to start with 84 and e-Mola numbers with 86.
        pay(screen, false, "861234567");
        waitForToast("Número incompatível com o método de pagamento selecionado.");
        // Without this reset, the earlier toast with the same text would satisfy the next wait on
        // its own.
        ShadowToast.reset();
        pay(screen, true, "841234567");
        waitForToast("Número incompatível com o método de pagamento selecionado.");
        assertEquals("on progress", status("5"));
    }

    @Test
    public void paidAnswerMovesRideToPayedAndClientWaits() throws Exception {
        ride("on progress");
        login("cliente@local.test", "cliente123");
        ViewCorridaDetailsActivity screen = open("5", "cliente");
        waitFor(() -> text(screen, R.id.textView132).equals("Pagar Agora"));
        // With paid on, pay.php moves an on progress order to payed.
        ReplacementServer.paid = true;
        pay(screen, true, "861234567");
        waitForToast("Pagamento efectuado");
        assertEquals("payed", status("5"));
        // The screen shows the paid state only after its next reload.
        poll(screen, "Pago");
        assertEquals("Aguardando confirmação", text(screen, R.id.textView132));
        // The button stays disabled while the client waits for the driver to finish the ride.
        assertFalse(screen.findViewById(R.id.textView132).isEnabled());
    }

    @Test
    public void acceptNeedsVerifiedVehicle() throws Exception {
        ride("offered");
        login("taxista@local.test", "taxista123");
        // A false flag makes the screen treat the driver as having no verified vehicle.
        HomeFragment.statusVeiculo = false;
        ViewCorridaDetailsActivity screen = open("5", "taxista");
        waitFor(() -> text(screen, R.id.textView156).equals("Cliente Teste"));
        tap(screen, R.id.textView132);
        waitForToast("Adicionar veiculo para aceitar pedidos.");
        // The order stays live because nothing was sent. set_driver_order would have made it
        // marked.
        assertEquals("live", status("5"));
    }

    @Test
    public void driverHasNoActionWhileRideOnProgress() throws Exception {
        ride("on progress");
        login("taxista@local.test", "taxista123");
        ViewCorridaDetailsActivity screen = open("5", "taxista");
        waitFor(() -> text(screen, R.id.textView106).equals("Em andamento"));
        // At on progress the driver's button has no listener, and the order is left untouched.
        assertFalse(screen.findViewById(R.id.textView132).performClick());
        assertEquals("on progress", status("5"));
    }

    @Test
    public void positionGrantedOnRequestGivesDistanceToOrderUntilScreenCloses() throws Exception {
        // updateRestaurant accepts only a type-1 order in payed. It moves order 1 to live with
        // price 150 and an empty driver, which lets set_driver_order then mark it for t1.
        ApiClient.getService().updateRestaurant("1", "live", "150").execute();
        ApiClient.getService().setDriver("1", "t1", "marked").execute();
        login("taxista@local.test", "taxista123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCorridaDetailsActivity.class)
                .putExtra("id", "1").putExtra("type", "1").putExtra("typeUser", "taxista").putExtra("status", "marked");
        ActivityController<ViewCorridaDetailsActivity> controller = Robolectric.buildActivity(ViewCorridaDetailsActivity.class, intent).setup();
        ViewCorridaDetailsActivity screen = controller.get();
        // No permission was granted this time, so the screen has to ask for it.
        waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric only records the request, so the test grants the permission to the
        // application and then delivers the result itself.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.9692);
        fix.setLongitude(32.5732);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.simulateLocation(fix);
        GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        waitFor(() -> map.getMarkers().stream().anyMatch(m -> "Você está aqui".equals(m.getTitle())));

        // Advancing 30 s fires the screen's reload, which fetches the distance from the server's
        // directions answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The server's directions text is in km with one decimal once the distance is 1 km or
        // more.
        waitFor(() -> text(screen, R.id.textView122).startsWith("Distância: 2.4 km"));

        // Another reload is started here and is still in flight when the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.pause().stop().destroy();
        // Destroying the screen must remove every location listener it registered.
        assertTrue("updates stopped", gps.getLocationUpdateListeners().isEmpty());
        // the reload sent just before the screen closed comes back to a closed screen
        idleWhileReplying();
    }

    // ------------------------------------------------------------ helpers

    /**
     * c1's new ride (id 5) brought through the server to the given stage: "live" (no driver yet),
     * "offered" (dispatched to t1), "on site", "on progress".
     */
    private static void ride(String stage) throws Exception {
        // Each stage builds on the one before, and the method returns as soon as the asked stage
        // is reached. The id 5 that tests use relies on nextId giving the seed's highest order id
        // plus one.
        ApiService api = ApiClient.getService();
        // The two points are about 2.38 km apart by the server's haversine. Directions therefore
        // answer "2.4 km" and ceil(2.38 / 30 * 60) = 5 mins.
        api.registerOrder("c1", "Cliente Teste", "841234567", "", "-25.9692,32.5732", "-25.9531,32.5889",
                "61", "0", "Mota").execute();
        if (stage.equals("live")) return;
        // sendAlert gives the newest live ride with no driver to the first free verified taxista,
        // skipping the client. The assertion below pins that this is t1.
        api.sendAlert().execute();
        assertEquals("t1", row("orders", "5").get("driver").getAsString());
        if (stage.equals("offered")) return;
        // set_driver_order needs live before marked and marked before on site, with t1 as the
        // holder each time, so these two calls cannot be swapped.
        api.setDriver("5", "t1", "marked").execute();
        api.setDriver("5", "t1", "on site").execute();
        if (stage.equals("on site")) return;
        // updateStatusNow checks that c1 is the order's client and that the order is on site.
        api.updateStatusNow("c1", "5", "on progress").execute();
    }

    /** The detail screen as Home and the order lists start it, once it has loaded the order. */
    private static ViewCorridaDetailsActivity open(String id, String typeUser) {
        // Type 0 and the status read from the server give the same extras Home and the order lists
        // give.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCorridaDetailsActivity.class)
                .putExtra("id", id).putExtra("type", "0").putExtra("typeUser", typeUser)
                .putExtra("status", status(id));
        ViewCorridaDetailsActivity screen = Robolectric.buildActivity(ViewCorridaDetailsActivity.class, intent).setup().get();
        // The textView164 line is filled only once the order has loaded, so an empty text means
        // the screen is not ready yet.
        waitFor(() -> !text(screen, R.id.textView164).isEmpty());
        return screen;
    }

    /** A user's tap: only on a view that shows enabled. */
    private static void tap(Activity activity, int id) {
        // Fails the test instead of acting through a control that a user could not press.
        assertTrue("enabled", activity.findViewById(id).isEnabled());
        click(activity, id);
    }

    private static void answer(int button) {
        // Answers the most recent AlertDialog, then idles so the work the answer posts has run
        // before the test checks anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's 30 s reload, until the status line reads the given text. */
    private static void poll(Activity screen, String statusText) {
        // Advancing main-looper time by 30 s fires the reload, and waitFor then lets its reply
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> text(screen, R.id.textView106).equals(statusText));
    }

    /** "Pagar Agora", then the payment dialog with the wallet and phone. */
    private static void pay(Activity screen, boolean emola, String phone) {
        tap(screen, R.id.textView132);
        // The payment dialog is the latest dialog shown after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(emola ? R.id.rbEmola : R.id.rbMpesa).performClick();
        ((EditText) dialog.findViewById(R.id.editTextPhone2)).setText(phone);
        dialog.findViewById(R.id.textView94).performClick();
        // Idles so the payment request and the toast it leads to are posted before the caller
        // waits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
