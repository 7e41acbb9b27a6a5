/*
 * Robolectric tests that drive the food screens against the replacement backend that AppTest
 * resets. They cover a client browsing categories, search, the full list and a meal page, a
 * restaurant adding a meal, listing its stock and cancelling a sale, and the search and quantity
 * rules. Each test logs in or starts an activity with an id extra, then waits on the main looper
 * until the backend's reply fills a list. It reads rows laid out by the private helpers and checks
 * the backend tables. Activities a screen starts are rebuilt from the intent it sent, since
 * Robolectric does not launch them by itself.
 */
package com.dalnerio.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerio.backend.ReplacementServer;
import com.dalnerio.fragments.DeliveryFragment;
import com.dalnerio.fragments.ProfileFragment;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * J9 browse food, J14 add a meal, J15 see stock, J16 see sales; then the search and quantity rules.
 */
public class FoodJobsTest extends AppTest {

    @Test
    public void clientBrowsesCategoriesSearchAndMealDetail() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View tab = tab(home, R.id.deliveryFragment, DeliveryFragment.class);
        RecyclerView categories = tab.findViewById(R.id.rec_categories);
        RecyclerView popular = tab.findViewById(R.id.rec_most_popular);
        // count is -1 until an adapter is set, so the wait cannot pass on a list that has not
        // loaded yet; both lists need their two seeded rows.
        waitFor(() -> count(categories) == 2 && count(popular) == 2);
        assertEquals("Bebidas", text(item(categories, 1), R.id.txt_meal_name));
        assertEquals("MT 80", text(item(popular, 1), R.id.price));

        // Tapping the first category starts its screen, which open checks by class and builds from
        // that intent so its extras arrive.
        item(categories, 0).performClick();
        CategoriesMealActivity category = open(home, CategoriesMealActivity.class);
        waitFor(() -> text(category, R.id.txt_category_count).equals("Total: (1)"));
        View row = item(category.findViewById(R.id.rv_meals), 0);
        assertEquals("Frango grelhado", text(row, R.id.title));
        assertEquals("Maputo", text(row, R.id.textView155));

        tab.findViewById(R.id.edt_search).performClick();
        MenuActivity search = open(home, MenuActivity.class);
        ((EditText) search.findViewById(R.id.editTextText4)).setText("MANGA");
        // The upper-case query finds the one meal whose name holds it in lower case, so search
        // here ignores case.
        click(search, R.id.imageView37);
        waitFor(() -> count(search.findViewById(R.id.rv_meals)) == 1);
        assertEquals("Sumo de manga", text(item(search.findViewById(R.id.rv_meals), 0), R.id.title));

        tab.findViewById(R.id.textView62).performClick();
        AllMealActivity all = open(home, AllMealActivity.class);
        waitFor(() -> count(all.findViewById(R.id.rv_meals)) == 2);

        item(popular, 0).performClick();
        MealActivity meal = open(home, MealActivity.class);
        waitFor(() -> text(meal, R.id.txt_categories).equals("Pratos"));
        View page = meal.getWindow().getDecorView();
        assertEquals("Frango grelhado", ((CollapsingToolbarLayout) meal.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Maputo", text(page, R.id.txt_locale));
        assertEquals("Frango, limão, alho", text(page, R.id.txt_instruction));
        assertEquals("Restaurante Central (+258 841112223)", text(page, R.id.txt_instructions));
        assertEquals("MT 350", text(page, R.id.price));
        // One tap on the plus control raises the quantity from 1 to 2, and the price follows it:
        // 350 × 2 = 700.
        click(meal, R.id.txt_mais);
        assertEquals("MT 700", text(page, R.id.price));
        assertEquals("02", text(page, R.id.txt_qtd));

        // Paying from the meal page with a phone number gets an unavailable answer, and the orders
        // table keeps its 4 rows, so a refused payment writes no order.
        click(meal, R.id.pay_now);
        Dialog payment = ShadowDialog.getLatestDialog();
        ((EditText) payment.findViewById(R.id.editTextPhone2)).setText("841234567");
        payment.findViewById(R.id.textView94).performClick();
        waitForToast("Indisponível");
        assertEquals(4, ReplacementServer.table("orders").size());
    }

    @Test
    public void restaurantAddsMealFromProfileCard() throws Exception {
        login("restaurante@local.test", "restaurante1");
        // Clearing the shared static first makes the wait below see this test's own restaurant
        // load, not a value left by an earlier test.
        HomeFragment.myRestaurant = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> HomeFragment.myRestaurant != null);
        View profile = tab(home, R.id.nav_perfil, ProfileFragment.class);
        // The profile's recycler creates its cards only on layout, so it is laid out before the
        // card's add-meal control is tapped.
        layOut(profile.findViewById(R.id.recycler));
        profile.findViewById(R.id.textView102).performClick();
        NovoMealActivity novo = open(home, NovoMealActivity.class);
        assertEquals("Restaurante Central", text(novo, R.id.textView108));

        Spinner spinner = novo.findViewById(R.id.spinner4);
        // The spinner gets its adapter only once categories arrive; picking position 1, Bebidas,
        // is what stores category 2 on the new meal below.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        assertEquals("Bebidas", spinner.getAdapter().getItem(1));
        spinner.setSelection(1);
        layOut(novo.getWindow().getDecorView());

        // Submitting before any field or image is set is refused with a toast.
        click(novo, R.id.editTextText3);
        waitForToast("preenche todos os campos.");

        // The image is picked before the text fields are filled, and the new meal's image value is
        // later checked to be non-empty.
        pick(novo, R.id.textView110);

        ((EditText) novo.findViewById(R.id.editTextText)).setText("Sumo de laranja");
        ((EditText) novo.findViewById(R.id.editTextText2)).setText("90");
        ((EditText) novo.findViewById(R.id.editTextNumber)).setText("Laranja, açúcar");
        click(novo, R.id.editTextText3);
        // Submitting shows an upload dialog at once; the success toast comes later, after which
        // exactly one new meal row owned by restaurant 1 is expected.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.uploadTxt));
        waitForToast("Refeição adicionada");
        List<JsonObject> added = rows("meals", "name", "Sumo de laranja");
        assertEquals(1, added.size());
        assertEquals("1", added.get(0).get("restaurant").getAsString());
        assertEquals("2", added.get(0).get("category").getAsString());
        assertEquals("90", added.get(0).get("price").getAsString());
        assertEquals("Laranja, açúcar", added.get(0).get("ingredients").getAsString());
        assertFalse(added.get(0).get("image").getAsString().isEmpty());
        // A successful add clears the form's name field.
        assertEquals("", text(novo, R.id.editTextText));
    }

    @Test
    public void restaurantSeesItsMealsInStock() {
        // The stock screen is started directly with restaurant id 1 and no login; its two seeded
        // meals come back in this order.
        StockActivity stock = Robolectric.buildActivity(StockActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView list = stock.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = item(list, 0);
        assertEquals("Frango grelhado", text(row, R.id.textView117));
        assertEquals("MT 350", text(row, R.id.textView118));
        assertEquals("Frango, limão, alho", text(row, R.id.textView119));
        assertEquals("Maputo", text(row, R.id.textView120));
        assertEquals("Sumo de manga", text(item(list, 1), R.id.textView117));
    }

    @Test
    public void restaurantCancelsPaidSale() {
        MealSalesActivity sales = Robolectric.buildActivity(MealSalesActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        ListView list = sales.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = item(list, 0);
        assertEquals("Frango grelhado", text(row, R.id.textView111));
        assertEquals("QTD: 2", text(row, R.id.textView112));
        assertEquals("MT 700", text(row, R.id.textView113));
        assertEquals("Pago", text(row, R.id.textView130));

        // Refused while the order is under way: the row stays.
        row("orders", "1").addProperty("status", "on progress");
        // The row's cancel control opens an AlertDialog whose positive button sends the cancel for
        // order 1.
        row.findViewById(R.id.textView114).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("Erro ao carregar pedidos");
        assertEquals(1, list.getAdapter().getCount());

        // Back to payed, the same confirmation succeeds: the list reloads empty and order 1 is
        // stored as cancelled.
        row("orders", "1").addProperty("status", "payed");
        row.findViewById(R.id.textView114).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("cancelled", status("1"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void searchWithoutMatchShowsNothingFound() {
        // The query pizza matches no seeded meal, so a toast reports it and the list gets an
        // adapter with zero rows rather than none.
        MenuActivity search = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.editTextText4)).setText("pizza");
        click(search, R.id.imageView37);
        waitForToast("Nada encontrado.");
        assertEquals(0, count(search.findViewById(R.id.rv_meals)));
    }

    @Test
    public void mealQuantityStaysBetweenOneAndTen() {
        // Started with meal id 1 and price 350 as extras; waiting for the category text makes sure
        // the details have loaded before the controls are used.
        MealActivity meal = Robolectric.buildActivity(MealActivity.class,
                new Intent().putExtra("id", "1").putExtra("price", "350")).setup().get();
        View page = meal.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.txt_categories).equals("Pratos"));
        // Minus at quantity 1 is refused with a toast, and the quantity stays 01.
        click(meal, R.id.txt_menos);
        waitForToast("Quantidade mínima excedida.");
        assertEquals("01", text(page, R.id.txt_qtd));
        // Ten plus taps from 1: nine raise the quantity to 10, the tenth is refused, and the price
        // is 350 × 10 = 3500.
        for (int i = 0; i < 10; i++) click(meal, R.id.txt_mais);
        waitForToast("Quantidade máxima excedida.");
        assertEquals("10", text(page, R.id.txt_qtd));
        assertEquals("MT 3500", text(page, R.id.price));
    }

    @Test
    public void leavingTheFoodTabOrAMealBeforeItsDataArrivesKeepsTheAppRunning() throws Exception {
        login("cliente@local.test", "cliente123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The food tab is opened and then left for the profile before its lists fill;
        // executePendingTransactions applies each switch at once.
        nav.getMenu().performIdentifierAction(R.id.deliveryFragment, 0);
        home.getSupportFragmentManager().executePendingTransactions();
        RecyclerView popular = home.findViewById(R.id.rec_most_popular);
        nav.getMenu().performIdentifierAction(R.id.nav_perfil, 0);
        home.getSupportFragmentManager().executePendingTransactions();
        // The list captured before leaving still receives its adapter with both popular meals, so
        // a reply landing after the switch does not crash.
        waitFor(() -> popular.getAdapter() != null);
        assertEquals(2, popular.getAdapter().getItemCount());

        // a meal's screen closed before its details arrive
        Robolectric.buildActivity(MealActivity.class, new Intent().putExtra("id", "1").putExtra("price", "350"))
                .create().destroy();
        // Replies for the destroyed meal screen arrive during this half second; the test passes as
        // long as none of them throws.
        idleWhileReplying();
    }

    // ---------------------------------------------------------------- helpers

    /** Opens a drawer item of Home and returns the shown fragment's view. */
    private static View tab(HomeActivity home, int item, Class<? extends Fragment> type) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer action swaps the nav host's fragment only after the looper runs, so this
        // waits for a fragment of the requested class.
        waitFor(() -> type.isInstance(home.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_home)));
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_home).getView();
    }

    /** Builds the activity the given one just started, from the intent it started it with. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = started(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the same intent passes on the extras the starting screen set.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Gives the view a screen-sized layout pass, so lists create their rows. */
    private static void layOut(View view) {
        // Two passes with the looper drained before each, so work posted during the first layout
        // is laid out by the second; 1080 by 4000 px is tall enough for the few seeded rows to be
        // created.
        for (int pass = 0; pass < 2; pass++) {
            shadowOf(Looper.getMainLooper()).idle();
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
    }

    private static View item(ViewGroup list, int position) {
        layOut(list);
        // Child indexes equal list positions only because the list was just laid out from the top;
        // a position with no created row fails the assertion.
        View row = list.getChildAt(position);
        assertNotNull(row);
        return row;
    }
}
