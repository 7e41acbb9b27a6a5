/*
 * Robolectric tests for Home as each role sees it: a client prices and requests a ride or a
 * package on the map, a driver sees open rides and is sent to a new one, and a restaurant hands
 * over, delivers, cancels or pays for an order. Each test logs in, starts Welcome and rebuilds
 * Home from the intent Welcome sends. Routes move the start with a simulated GPS fix and the
 * destination with a map tap, then pick a service on the spinner and read the priced route.
 * Results are checked in toasts, started intents and the backend's orders table, where new orders
 * take ids 5 and 6.
 */
package com.dalnerio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dalnerio.backend.ReplacementServer;
import com.dalnerio.model.ApiClient;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J6 request a ride, J7 send a package, J10 see open rides, J13 handle restaurant orders (Home),
 * then the route price and package rules.
 */
public class HomeJobsTest extends AppTest {

    /**
     * The start point for most routes; the refusal test uses coordinates far from it.
     */
    static final double MAPUTO_LAT = -25.9692, MAPUTO_LNG = 32.5732;

    @Test
    public void clientRequestsRideAndItOpens() throws Exception {
        HomeActivity home = client();
        assertEquals("Restaurante Central, Maputo", text(home, R.id.textView17));
        // The same 2.4 km route appears in the package and service-rate tests, which price it at
        // 84 and 96 MT; Mota gives 61 MT.
        route(home, "Mota", MAPUTO_LAT, MAPUTO_LNG, -25.9531, 32.5889);
        assertEquals("Distância: 2.4 km | Tempo: 5 mins | Preço: 61 MT", price(home));
        GoogleMap map = map(home);
        // The tap adds a Destino marker after the first one, and the route is drawn as polylines.
        assertEquals("Destino", map.getMarkers().get(1).getTitle());
        assertTrue(map.getPolylines().size() >= 2);

        click(home, R.id.textView18);
        waitForToast("Pedido registado com sucesso");
        // After the success toast, Home starts the ride's detail screen for the new order, id 5.
        Intent detail = started(home);
        assertEquals(ViewCorridaDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
        // Driver t1 is assigned some time after the request, so this waits for it before reading
        // status live and the stored origin, which is start latitude and longitude joined by a
        // comma: -25.9692,32.5732.
        waitFor(() -> "t1".equals(row("orders", "5").get("driver").getAsString()));
        assertEquals("live", status("5"));
        assertEquals("61", row("orders", "5").get("lance").getAsString());
        assertEquals("Mota", row("orders", "5").get("veiculo").getAsString());
        assertEquals(MAPUTO_LAT + "," + MAPUTO_LNG, row("orders", "5").get("origen").getAsString());
    }

    @Test
    public void clientSendsPackage() throws Exception {
        HomeActivity home = client();
        route(home, "Encomenda", MAPUTO_LAT, MAPUTO_LNG, -25.9531, 32.5889);
        assertTrue(price(home).endsWith("Preço: 84 MT"));
        Dialog pacote = packageDialog(home);
        // Filling the package dialog closes it; the details are only sent with the request below,
        // priced at 84 MT.
        fill(pacote, "Caixa de livros", "3.5", "861234567");
        assertFalse(pacote.isShowing());

        click(home, R.id.textView18);
        waitForToast("Encomenda registada com sucesso");
        assertEquals("Encomenda", row("orders", "5").get("veiculo").getAsString());
        assertEquals("3.5", row("orders", "5").get("peso").getAsString());
        assertEquals("861234567", row("orders", "5").get("receptor").getAsString());
        assertEquals("84", row("orders", "5").get("lance").getAsString());

        // The next package asks for its own details and photo.
        map(home).click(new LatLng(-25.9400, 32.5900));
        waitFor(() -> !price(home).endsWith("Preço: 84 MT"));
        pacote = packageDialog(home);
        // This package gets a photo through the dialog's own picker button; after fill, the latest
        // dialog is the upload one, and the request is sent only once that has closed.
        pick(home, pacote.findViewById(R.id.textView184));
        fill(pacote, "Sapatos", "1", "871234567");
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        click(home, R.id.textView18);
        waitForToast("Encomenda registada com sucesso");
        assertEquals("Sapatos", row("orders", "6").get("name").getAsString());
        assertEquals("1", row("orders", "6").get("peso").getAsString());
        assertEquals("871234567", row("orders", "6").get("receptor").getAsString());
        // The second order, id 6, stores its own name, weight and receiver, and an image path
        // holding pacote-.
        assertTrue(row("orders", "6").get("image").getAsString().contains("pacote-"));
    }

    @Test
    public void driverSeesOpenRidesAndOfferedRideOpens() throws Exception {
        // Cleared first, so the assertion below shows that loading Home for the driver set it.
        HomeFragment.statusVeiculo = false;
        HomeActivity home = home("taxista@local.test", "taxista123");
        waitFor(() -> text(home.findViewById(R.id.taxista), R.id.textView22).equals("Corridas Disponíveis (1)"));
        assertTrue(HomeFragment.statusVeiculo);
        ListView list = home.findViewById(R.id.list_view);
        // The row is built straight from the adapter; the one open seeded ride is priced MT 96.
        assertEquals("MT 96", text(list.getAdapter().getView(0, null, list), R.id.textView28));

        // A second client posts a ride through the API and raises the alert; idleFor advances the
        // main looper's clock by 15 s so delayed work posted by Home runs.
        ApiClient.getService().registerOrder("c2", "Cliente Dois", "842345678", "", MAPUTO_LAT + "," + MAPUTO_LNG,
                "-25.9531,32.5889", "61", "0", "Mota").execute();
        ApiClient.getService().sendAlert().execute();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> text(home, R.id.textView23).equals("Nova solicitação em andamento..."));
        // The new ride, id 5, is opened with status live in the detail screen's extras.
        Intent detail = started(home);
        assertEquals(ViewCorridaDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
        assertEquals("live", detail.getStringExtra("status"));
    }

    @Test
    public void restaurantAsksCourierWithPrice() throws Exception {
        // Cleared, so the assertion proves the restaurant was loaded again for this login.
        HomeFragment.myRestaurant = null;
        HomeActivity home = restaurant();
        assertEquals("Restaurante Central", HomeFragment.myRestaurant.getName());
        View row = orderRow(home);
        assertEquals("Pago", text(row, R.id.textView130));
        // The row's action opens a dialog; a price of 150 sent there puts order 1 live with lance
        // 150, and the reloaded row reads Pendente.
        row.findViewById(R.id.textView115).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.editTextNumber3)).setText("150");
        ask.findViewById(R.id.textView151).performClick();
        waitFor(() -> "live".equals(status("1")));
        assertEquals("150", row("orders", "1").get("lance").getAsString());
        waitForReloadedRow(home, R.id.textView130, "Pendente");
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void restaurantDeliversItself() throws Exception {
        HomeActivity home = restaurant();
        View row = orderRow(home);
        row.findViewById(R.id.textView115).performClick();
        // The self-delivery choice in the same dialog sets order 1 on progress and keeps the
        // order's own 700 as lance.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView152).performClick();
        waitFor(() -> "on progress".equals(status("1")));
        assertEquals("700", row("orders", "1").get("lance").getAsString());
        waitForReloadedRow(home, R.id.textView130, "Pendente");
    }

    @Test
    public void restaurantCancelsOrder() throws Exception {
        row("orders", "1").addProperty("id", "9"); // apart from its restaurant's id, "1"
        HomeActivity home = restaurant();
        View row = orderRow(home);
        row.findViewById(R.id.textView114).performClick();
        // Waiting on order 9 shows that the cancel sends the order's id, not the restaurant's.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "cancelled".equals(status("9")));
        waitForReloadedRow(home, R.id.textView114, "Apagar");
    }

    @Test
    public void payingCourierIsRefusedUnpaid() throws Exception {
        // Status marked with a driver set turns the row's action into paying the courier.
        row("orders", "1").addProperty("status", "marked");
        row("orders", "1").addProperty("driver", "t1");
        View row = orderRow(restaurant());
        assertEquals("Pagar Entregador", text(row, R.id.textView115));
        row.findViewById(R.id.textView115).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) pay.findViewById(R.id.editTextPhone2)).setText("841234567");
        // After the error toast the dialog is closed, and order 1, its lance and the order count
        // are unchanged.
        pay.findViewById(R.id.textView94).performClick();
        waitForToast("Erro: Pagamento não efectuado");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("marked", status("1"));
        assertEquals("700", row("orders", "1").get("lance").getAsString());
        assertEquals(4, ReplacementServer.table("orders").size());
    }

    @Test
    public void priceFollowsTheChosenServiceRate() throws Exception {
        HomeActivity home = client();
        route(home, "Mota", MAPUTO_LAT, MAPUTO_LNG, -25.9531, 32.5889);
        // Switching to Carro after the route is priced reprices the same route from 61 to 96 MT.
        service(home, "Carro");
        assertTrue(price(home).endsWith("Preço: 96 MT"));
    }

    @Test
    public void shortRouteIsRefused() throws Exception {
        HomeActivity home = client();
        route(home, "Mota", MAPUTO_LAT, MAPUTO_LNG, -25.9650, 32.5740);
        // A 474 m route is still priced, at 12 MT, but the request is refused and no order 5 is
        // stored.
        assertEquals("Distância: 474 m | Tempo: 1 mins | Preço: 12 MT", price(home));
        click(home, R.id.textView18);
        waitForToast("Distancia demasiada curta.");
        assertNull(row("orders", "5"));
    }

    @Test
    public void requestAnsweredWithServerErrorShowsError() throws Exception {
        HomeActivity home = client();
        route(home, "Mota", MAPUTO_LAT, MAPUTO_LNG, -25.9531, 32.5889);
        // down makes the backend answer with an error; it is off while the package dialog is
        // filled and on only for each request, so both failures come from the request.
        ReplacementServer.down = true;
        click(home, R.id.textView18);
        waitForToast("Erro inesperado");

        ReplacementServer.down = false;
        service(home, "Encomenda");
        fill(ShadowDialog.getLatestDialog(), "Caixa de livros", "3.5", "861234567");
        ReplacementServer.down = true;
        click(home, R.id.textView18);
        waitForToast("Erro inesperado");
        ReplacementServer.down = false;
        assertNull(row("orders", "5"));
    }

    @Test
    public void startOutsideTheCitiesIsRefused() throws Exception {
        HomeActivity home = client();
        // A start near -23.87, 35.38 is refused even though the route gets priced.
        route(home, "Mota", -23.8650, 35.3833, -23.8450, 35.3833);
        click(home, R.id.textView18);
        waitForToast("localização não permitida.");
        assertNull(row("orders", "5"));
    }

    @Test
    public void packageChecksNameWeightAndReceiver() throws Exception {
        HomeActivity home = client();
        route(home, "Encomenda", MAPUTO_LAT, MAPUTO_LNG, -25.9531, 32.5889);
        Dialog pacote = packageDialog(home);
        // Each fill leaves one field empty, then a weight of 50.1 goes past the 50 kg limit; each
        // gets its own toast, and the dialog stays open.
        fill(pacote, "", "3", "861234567");
        waitForToast("insira o nome do pacote");
        fill(pacote, "Caixa", "", "861234567");
        waitForToast("insira o peso do pacote");
        fill(pacote, "Caixa", "3", "");
        waitForToast("insira o contacto do receptor");
        fill(pacote, "Caixa", "50.1", "861234567");
        waitForToast("peso do pacote superior a 50 kg");
        assertTrue(pacote.isShowing());
        assertNull(row("orders", "5"));
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app from its launcher with a saved session and location allowed. */
    private static HomeActivity home(String email, String password) throws Exception {
        login(email, password);
        // Granted ahead so Home can take the simulated fixes; Welcome's next intent, with its
        // extras, is what builds Home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent next = started(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** Client c1's Home, once his meal order card has loaded. */
    private static HomeActivity client() throws Exception {
        HomeActivity home = home("cliente@local.test", "cliente123");
        waitFor(() -> text(home, R.id.txt_origen).equals("Frango grelhado"));
        return home;
    }

    private static HomeActivity restaurant() throws Exception {
        HomeActivity home = home("restaurante@local.test", "restaurante1");
        // The list title counts the restaurant's active orders; one seeded order is expected.
        waitFor(() -> text(home, R.id.textView129).equals("Pedidos Activos (1)"));
        return home;
    }

    private static View orderRow(HomeActivity home) {
        ListView list = home.findViewById(R.id.listview);
        // getView with a null convertView builds a fresh row from the adapter rather than the one
        // on screen, so no layout pass is needed.
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Waits until a reload of the list shows the text in its first row (called after the action's status has
     * changed). onResume's load may land late with the old rows, so each reload is checked.
     */
    private static void waitForReloadedRow(HomeActivity home, int id, String expected) {
        ListView list = home.findViewById(R.id.listview);
        // A one-element array holds the adapter last seen, since the lambda cannot assign a local;
        // the check returns false while the adapter is unchanged, and each new adapter is checked
        // once.
        ListAdapter[] shown = {list.getAdapter()};
        waitFor(() -> {
            if (list.getAdapter() == shown[0]) return false;
            shown[0] = list.getAdapter();
            return expected.equals(text(orderRow(home), id));
        });
    }

    private static String price(HomeActivity home) {
        return text(home, R.id.textView17);
    }

    private static GoogleMap map(HomeActivity home) {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_home);
        // The map fragment is a child of the fragment in the nav host, so it is looked up in that
        // fragment's child manager.
        return ((SupportMapFragment) f.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** A location fix at the start point, the service on the spinner, a tap on the map: the route gets priced. */
    private static void route(HomeActivity home, String service, double lat, double lng, double toLat, double toLng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        // The fix goes through the shadow location manager and the looper is idled, so Home's
        // listener has stored it as the start coordinates before the exact check below.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lat, HomeFragment.coordinates.latitude, 0);
        service(home, service);
        map(home).click(new LatLng(toLat, toLng));
        // The price line starts with Distância only once the route is priced.
        waitFor(() -> price(home).startsWith("Distância"));
    }

    /** Picks a service on the type spinner as a tap in its list does (the selection lands on layout). */
    private static void service(HomeActivity home, String name) {
        Spinner spinner = home.findViewById(R.id.spinner3);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Any entry equal to the name is selected; a name not on the spinner leaves the
            // selection as it was and fails the final check.
            if (name.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        View root = home.getWindow().getDecorView();
        // 480 by 800 px is enough for a layout pass, which delivers the pending selection; the
        // idle then runs what it posted, and the label must show the chosen service.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(name, text(home, R.id.textView95));
    }

    /** The package dialog the request button opens for a package with no details yet. */
    private static Dialog packageDialog(HomeActivity home) {
        click(home, R.id.textView18);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checking for the package name field makes sure the latest dialog is the package form.
        assertNotNull(dialog.findViewById(R.id.editTextText5));
        return dialog;
    }

    private static void fill(Dialog dialog, String name, String weight, String receiver) {
        // Toasts are reset first, so a wait after this call can only match a toast that this
        // submit raised.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.editTextText5)).setText(name);
        ((EditText) dialog.findViewById(R.id.editTextText6)).setText(weight);
        ((EditText) dialog.findViewById(R.id.editTextPhone3)).setText(receiver);
        dialog.findViewById(R.id.textView182).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
