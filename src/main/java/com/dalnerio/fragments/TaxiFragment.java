/*
 * A map-based screen for a ride and delivery app that serves three roles picked from
 * SharedPrefManager.getType(): drivers ("taxista"), restaurants ("restaurante") and clients. A
 * client picks a service type, taps the map or searches for a destination, and the Google
 * Directions answer gives a distance that becomes the fare, using the per-km rates loaded by
 * getTaxa; the call button then registers the order through ApiClient. While resumed, two Handler
 * loops refresh the ride lists every 15 seconds. A Firebase flag under typing/cliente, flipped on
 * for about 2 seconds after each order, makes every listening device reload too. Worker threads
 * post map and text updates back through the runOnUiThread helper, and two inner adapters render
 * the lists.
 */
package com.dalnerio.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.DefaultResponse;
import com.dalnerio.model.LoginResponse;
import com.dalnerio.model.MyCorridaResponse;
import com.dalnerio.model.OrderResponse;
import com.dalnerio.model.PaymentApi;
import com.dalnerio.model.PriceResponse;
import com.dalnerio.model.ResponseModel;
import com.dalnerio.model.Restaurant;
import com.dalnerio.model.RestaurantResponse;
import com.dalnerio.model.Rotas;
import com.dalnerio.model.RoutesResponse;
import com.dalnerio.model.TypingResponse;
import com.dalnerio.model.UserInfo;
import com.dalnerio.model.VeiculoResponse;
import com.dalnerio.travel.R;
import com.dalnerio.travel.SharedPrefManager;
import com.dalnerio.travel.ViewCorridaDetailsActivity;
import com.dalnerio.travel.WelcomeActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implementing OnMapReadyCallback is how the GoogleMap reaches onMapReady, which stores it and
 * starts the one-shot location lookup that every route and fare method depends on through
 * lat_origem.
 */
public class TaxiFragment extends Fragment implements OnMapReadyCallback {
    UserInfo infoResponse;
    private PaymentApi api;
    private GoogleMap mMap;
    private GoogleMap mapCorrida;
    private FusedLocationProviderClient locationClient;
    private ImageView imageView, icon, imageVeiculo;
    private ListView listView, listViewRestaurant;
    private EditText edt_destiny;
    private Spinner cidade, origem, destino;
    private List<String> origens;
    private List<String> destinos;
    private List<Rotas> rotas;
    private TextView info, title_corridas, tv_origen, titleRestaurant,
            tv_distance, tv_org, tv_destiny, tv_status, tv_dst, from, price, btn_buscar, call,
            btnRate, my_location, sem_corridas, marca, txt_city, txt_locale, txt_origen, txt_destiny, tv_pay;
    private ProgressDialog progressDialog;
    private DatabaseReference typingRef;
    private TextView tv_client, tv_contact, tv_cancel, tv_rate;
    private LatLng lat_destino, lat_origem;
    private ConstraintLayout driver, client, layout_corrida, restaurant, layout_rate;
    private LinearLayout rating;
    private List<Corridas> corridas, orders;
    private List<Corridas> corridasRestaurant;
    private CorridasAdapter corridasAdapter;
    private ProgressDialog mapping;
    private boolean isEnabled = false;
    /**
     * cts holds the chosen service type text and decides which rate calcularDistancia multiplies
     * by. paymentMethod starts as "mpesa" and is changed only by the radio group in the payment
     * dialog, so the last choice carries into the next dialog. lance holds the fare last computed
     * as a whole-number string.
     */
    private String distance, duration, idCorrida, paymentMethod = "mpesa", lance, cts, org, dest, nomePacote, pesoPacote;
    /**
     * One Handler carries both repeating runnables (the role-based refresh and the new-order
     * poll), so onPause can stop both with removeCallbacks on this single instance.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Route length in kilometres rounded to two decimals, written by the Directions worker threads
     * and read when a fare is computed. Every Directions reply overwrites it, including those
     * started by list rows, so it holds whichever reply arrived last.
     */
    private float distanciaFormatada;

    private final int LOCATION_PERMISSION_CODE = 101;
    /**
     * Set only by the map click listener once a service type is chosen; destinoDefinido turns true
     * at the same moment.
     */
    double destinoLat = 0.0;
    double destinoLon = 0.0;
    boolean destinoDefinido = false;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private Uri uri;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    boolean verify = false;
    List<String> city = new ArrayList<>();
    /**
     * Static, so its value outlives this fragment instance and is shared with any other code that
     * reads it.
     */
    public static boolean statusVeiculo = false;
    int AVA_FOR_CLI = 0;

    /**
     * Per-kilometre rates for each service type, filled by getTaxa. Until that reply arrives they
     * are 0, and any fare computed from them comes out as 0.
     */
    public static float taxMoto, taxCar, taxTxopela, taxDelivery;
    public static Restaurant myRestaurant;
    /**
     * Static copy of the last location fix, written alongside lat_origem so other screens can read
     * the user's position.
     */
    public static LatLng coordinates;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taxi, container, false);
        // The payment flows reuse this dialog: they show it before the request and hide it in
        // every callback branch, so it has to exist before any list row can start a payment.
        alertDialog = new ProgressDialog(getContext());
        alertDialog.setMessage("aguardando pagamento...");

        return view;
    }


    private void getRestaurant(String id) {
        // When the server confirms the restaurant, its id is used right away to load the
        // restaurant's orders, and the reply is kept in the static myRestaurant. Both happen in
        // the same callback, so the order request is already queued when myRestaurant is assigned.
        ApiClient.getService().getRestaurant(id).enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {

                        getMealToRestaurant(response.body().getId());

                        myRestaurant = new Restaurant(response.body().getId(),
                                response.body().getName(),
                                response.body().getIcon(),
                                response.body().getCity(),
                                response.body().getPhone());

                    }
                }
            }

            @Override
            public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getMealToRestaurant(String id) {
        // Fills the restaurant's order list: each OrderResponse is unwrapped to its Corridas and a
        // new SaledAdapter is set on every success. Clearing happens only inside the success
        // branch, so a failed request leaves the previous list on screen.
        Call<List<OrderResponse>> call = ApiClient.getService().getOrdersRestaurant(id);

        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    corridasRestaurant.clear();
                    for (OrderResponse o : response.body()) {
                        corridasRestaurant.add(o.getCorrida());
                    }
                    titleRestaurant.setText("Pedidos Activos (" + corridasRestaurant.size() + ")");
                    SaledAdapter adapter = new SaledAdapter(getContext(), corridasRestaurant);
                    listViewRestaurant.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                t.printStackTrace();
                Log.e("RETROFIT", "Erro de rede", t);
            }
        });
    }

    public void getPrice(String city, String origem, String destino) {
        // Asks the server for a fixed fare for a service type, origin and destination. A
        // successful answer enables the call button and binds a click handler that captures that
        // fare, so the order sent is the one quoted even if the spinners change later; an
        // unsuccessful answer or a network failure blanks the price and dims and disables the
        // button.
        ApiClient.getService().getPrice(city, origem, destino).enqueue(new Callback<PriceResponse>() {
            @Override
            public void onResponse(Call<PriceResponse> caller, Response<PriceResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    PriceResponse rota = response.body();

                    if (rota.isSuccess()) {

                        String pric = rota.getPrice();

                        price.setText("MT " + pric);
                        call.setAlpha(1f);
                        call.setEnabled(true);
                        price.setText("MT " + pric);
                        verify = true;

                        // Replaces any earlier click handler on the call button. calcularDistancia
                        // binds its own handler to the same button, so whichever of the two ran
                        // last decides what the button sends.
                        call.setOnClickListener(view -> {
                            if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {
                                progressDialog.show();
                                // Raising the shared Firebase flag is what makes other devices,
                                // and the typing listener attached on the next line, reload their
                                // ride lists. The Timer lowers it again about 2 seconds later.
                                typingRef.setValue(true);
                                typing();
                                // java.util.Timer runs its task on its own background thread.
                                // Cancelling it inside the task lets that thread end after the
                                // single run.
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        typingRef.setValue(false);
                                        timer.cancel();
                                    }

                                }, 2000);

                                // The fourth argument "0" is the order type. In registerOrder it
                                // lands in the parameter named type, and cts goes as the last
                                // field of the request.
                                registerOrder(SharedPrefManager.getId(),
                                        SharedPrefManager.getNome(),
                                        SharedPrefManager.getCelular(),
                                        "0",
                                        SharedPrefManager.getImage(),
                                        org,
                                        dest,
                                        pric);
                            }

                        });

                    } else {


                        // The toast is skipped while either spinner still shows its prompt entry,
                        // so choosing only one end of the route does not raise an error message.
                        if (!origem.equals("Escolha a origem") && !destino.equals("Escolha o Destino"))
                            Toast.makeText(getContext(), rota.getMessage(), Toast.LENGTH_SHORT).show();
                        price.setText("");
                        call.setAlpha(0.4f);
                        call.setEnabled(false);

                    }
                } else {
                    Toast.makeText(getContext(), "Erro inesperado na resposta", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PriceResponse> caller, Throwable t) {
                price.setText("");
                call.setAlpha(0.4f);
                call.setEnabled(false);
            }
        });
    }

    private void registerOrder(String id, String name, String phone, String type, String image, String origen, String destiny, String lance) {
        // Shows the progress dialog and sends the order. The Retrofit call receives the values in
        // a different order from this method's parameters (image before origen, type after lance)
        // and adds the current service type cts at the end. The dialog is dismissed in both
        // callbacks.
        progressDialog.show();
        ApiClient.getService().registerOrder(
                id,
                name,
                phone,
                image,
                origen,
                destiny,
                lance,
                type,
                cts).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // orders was loaded before this ride existed: reloading opens the new ride,
                    // which comes first.
                    getMyCorridas(id, getActivity());
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Erro ao solicitar taxi.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRoutes(String city) {
        // The lists are reset and seeded with their prompt entries before the request, so the
        // prompt always sits at index 0. If the request fails, the lists hold only the prompts and
        // the spinners keep whatever adapter they had.
        rotas.clear();
        origens.clear();
        destinos.clear();
        origens.add("Escolha a origem");
        destinos.add("Escolha o Destino");
        Call<RoutesResponse> call = ApiClient.getService().getRoutes(city);

        call.enqueue(new Callback<RoutesResponse>() {
            @Override
            public void onResponse(Call<RoutesResponse> call, Response<RoutesResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    RoutesResponse rota = response.body();

                    if (rota.isSuccess()) {
                        // Each route adds its origin and destination to the spinner lists and
                        // keeps the full Rotas object. One place can appear in many routes, hence
                        // the de-duplication below.
                        for (Rotas r : rota.getRotas()) {
                            origens.add(r.getOrigen());
                            destinos.add(r.getDestiny());
                            rotas.add(r);
                        }

                        // Runs before the adapters are built so each place appears once. Because
                        // the first occurrence is kept, the prompt entry stays first.
                        removeDuplicatas(origens);
                        removeDuplicatas(destinos);

                        ArrayAdapter<String> or = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, origens);
                        or.setDropDownViewResource(R.layout.dropdown_item);
                        origem.setAdapter(or);

                        ArrayAdapter<String> ds = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, destinos);
                        ds.setDropDownViewResource(R.layout.dropdown_item);
                        destino.setAdapter(ds);

                    } else {
                        Toast.makeText(getContext(), "Erro ao buscar rotas", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Erro ao buscar rotas", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<RoutesResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    private void getCities() {
        // The first entry is the prompt. The map click listener compares cts with this exact text
        // to refuse a destination before a real type is chosen, so the two strings must stay in
        // step.
        city.clear();
        city.add("Tipo Táxi/Serviço");
        city.add("Mota");
        city.add("Carro");
        city.add("Txopela");
        city.add("Encomenda");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, city);
        adapter.setDropDownViewResource(R.layout.dropdown_item);
        cidade.setAdapter(adapter);
    }



    public static void removeDuplicatas(List<String> lista) {
        // A LinkedHashSet keeps the first occurrence of each value in its original order. For
        // example [Escolha a origem, A, B, A, C] becomes [Escolha a origem, A, B, C]. The list is
        // changed in place, so adapters that hold it see the new contents.
        Set<String> conjunto = new LinkedHashSet<>(lista);
        lista.clear();
        lista.addAll(conjunto);
    }


    private void getCorridas() {
        // Loads the rides open to drivers. The list is cleared both before the request and again
        // on success, so overlapping refreshes from the pollers and the Firebase listeners do not
        // double it.
        corridas.clear();
        ApiService apiService = ApiClient.getService();
        Call<List<OrderResponse>> call = apiService.getCorridas();
        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    corridas.clear();
                    for (OrderResponse o : response.body()) {
                        corridas.add(o.getCorrida());
                    }
                    // The header shows the count. The empty-list banner is hidden here only when
                    // rides exist; showing it is left to the poll and typing handlers.
                    title_corridas.setText("Corridas Disponíveis (" + corridas.size() + ")");

                    if (corridas.size() > 0)
                        sem_corridas.setVisibility(View.INVISIBLE);

                    // A fresh adapter is built on every refresh. The list object is shared with
                    // it, so getView always reads the latest contents.
                    CorridasAdapter adapter = new CorridasAdapter(getActivity(), corridas);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), "Erro ao carregar pedidos",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                t.printStackTrace();
                Log.e("RETROFIT", "Erro de rede: " + t.getMessage(), t);
            }

        });

    }

    private void getMyCorridas(String id, Activity activity) {
        // Loads the current user's own orders and acts only on the first one. For type 0 (a taxi
        // ride) it opens the detail screen. For any other type it fills the delivery card and
        // measures the route from the current position to the delivery point. orders is cleared
        // when the request starts, not in the callback.
        orders.clear();
        ApiService apiService = ApiClient.getService();
        Call<List<MyCorridaResponse>> call = apiService.getMyCorridas(id);
        call.enqueue(new Callback<List<MyCorridaResponse>>() {
            @Override
            public void onResponse(Call<List<MyCorridaResponse>> call, Response<List<MyCorridaResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (MyCorridaResponse o : response.body()) {
                        orders.add(o.getCorrida());
                    }

                    // Stops if the user has no orders, the first entry could not be parsed, or the
                    // fragment has left its activity, so the UI code below can call getActivity()
                    // and orders.get(0) without further checks.
                    if (orders.isEmpty() || orders.get(0) == null || getActivity() == null) return;

                    // Atualização segura na thread principal
                    getActivity().runOnUiThread(() -> {
                        // Type 0 means a taxi ride. Every refresh that finds one starts the detail
                        // activity again, because the polling loop calls this method every 15
                        // seconds while resumed.
                        if (orders.get(0).getType() == 0) {

                            Intent intent = new Intent(getContext(), ViewCorridaDetailsActivity.class);
                            intent.putExtra("id", orders.get(0).getId());
                            intent.putExtra("type", "0");
                            intent.putExtra("typeUser", SharedPrefManager.getType());
                            intent.putExtra("status", orders.get(0).getStatus());

                            getActivity().startActivity(intent);

                        } else {

                            Glide.with(getContext())
                                    .load(orders.get(0).getImage())
                                    .apply(new RequestOptions().placeholder(R.drawable.baseline_report_error))
                                    .into(icon);
                            tv_origen.setText(orders.get(0).getName());
                            tv_distance.setText(orders.get(0).getRestaurant_name() + ", " + orders.get(0).getAddress());
                            tv_org.setText("MT " + orders.get(0).getLance());
                            String ds = orders.get(0).getDestiny();
                            // Turns the "lat,lng" destination into a readable address through the
                            // Geocoder. The same string is passed on unchanged as the destination
                            // of the route request below.
                            mostrarEndereco(ds, tv_destiny);
                            tv_status.setText(orders.get(0).getStatus());

                            getActivity().runOnUiThread(() -> {
                                // The route is measured from the one-shot location fix. Until that
                                // fix exists, the distance line is left as it was.
                                if (lat_origem != null)
                                    calcularDistanciaETempoEntrePontos(lat_origem.latitude + "," + lat_origem.longitude, ds, txt_locale, orders.get(0).getLance());
                            });

                        }

                    });
                }
            }

            @Override
            public void onFailure(Call<List<MyCorridaResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void setRating(int p, String destiny, String driverId) {

        if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {

            // p is a zero-based position (for example the index of a tapped star), so p = 4 sends
            // the rating "5". Nothing is sent unless a user is logged in.
            int rating = p + 1;

            setRatings(driverId, SharedPrefManager.getId(), String.valueOf(rating));

        } else
            Toast.makeText(getContext(), "Tente mais tarde.", Toast.LENGTH_SHORT).show();

    }

    private void setRatings(String driverId, String clientId, String rating) {
        // The service takes the client id before the driver id, and sends an empty fourth field.
        ApiClient.getService().rateDriver(
                clientId,
                driverId,
                rating,
                ""
        ).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Erro: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*
    * Calculate distance and time
    * */

    private void calcularDistanciaETempoEntrePontos(String origemCoords, String destinoCoords, TextView resultadoTextView, String price) {
        // Accepts coordinates either as "lat,lng" or as LatLng.toString() output "lat/lng:
        // (lat,lng)". Both are reduced to "lat,lng" before parsing. A Directions request then runs
        // on a new thread and draws every returned route on mapCorrida, and the text view shows
        // the first route's distance and time together with the price passed in, not a computed
        // fare.
        try {
            if (origemCoords.contains("lat/lng:")) {
                origemCoords = origemCoords.replace("lat/lng:", "")
                        .replace("(", "")
                        .replace(")", "")
                        .trim();
            }

            if (destinoCoords.contains("lat/lng:")) {
                destinoCoords = destinoCoords.replace("lat/lng:", "")
                        .replace("(", "")
                        .replace(")", "")
                        .trim();
            }
            // Separar latitude e longitude
            String[] partsOrigem = origemCoords.split(",");
            // A string without a comma leaves a single part, and reading index 1 throws; that
            // error, like a NumberFormatException, reaches the outer catch, which writes the error
            // message into the text view.
            String[] partsDestino = destinoCoords.split(",");

            // Criar objetos LatLng com tratamento de espaços
            LatLng origem = new LatLng(
                    Double.parseDouble(partsOrigem[0].trim()),
                    Double.parseDouble(partsOrigem[1].trim())
            );

            LatLng destino = new LatLng(
                    Double.parseDouble(partsDestino[0].trim()),
                    Double.parseDouble(partsDestino[1].trim())
            );

            // Formatar URL com Locale.US para garantir ponto como separador decimal
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s"),
                    origem.latitude, origem.longitude, destino.latitude, destino.longitude, WelcomeActivity.API_KEY
            );

            // A new OkHttpClient is built for each call. Both calling paths use it only once, on
            // the thread below.
            OkHttpClient client = new OkHttpClient();

            // Executar em thread separada
            new Thread(() -> {
                try {
                    Request request = new Request.Builder().url(url).build();
                    try (okhttp3.Response response = client.newCall(request).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);

                            JSONArray routes = jsonObject.getJSONArray("routes");
                            if (routes.length() > 0) {
                                // Desenhar rotas no mapa (thread principal)

                                for (int i = 0; i < routes.length(); i++) {
                                    String polyline = routes.getJSONObject(i)
                                            .getJSONObject("overview_polyline")
                                            .getString("points");

                                    List<LatLng> path = decodePolyline(polyline);
                                    // Route 0 is the Directions API's preferred route: it is drawn
                                    // blue and 10 wide, and any alternatives gray and 6 wide.
                                    int color = (i == 0) ? Color.BLUE : Color.GRAY;

                                    PolylineOptions polylineOptions = new PolylineOptions()
                                            .addAll(path)
                                            .color(color)
                                            .width(i == 0 ? 10 : 6);

                                    // Map objects may only be touched on the main thread. The
                                    // helper also drops the drawing if the fragment has already
                                    // left its activity.
                                    runOnUiThread(() -> mapCorrida.addPolyline(polylineOptions));
                                }

                                // Processar dados de distância e tempo
                                JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                                String distancia = leg.getJSONObject("distance").getString("text");
                                String duracao = leg.getJSONObject("duration").getString("text");


                                // Keeps only digits, dots and commas, then turns a comma into a
                                // dot, so "12,5 km" becomes "12.5" and "850 m" becomes "850".
                                String distanciaNumericaStr = leg.getJSONObject("distance")
                                        .getString("text")
                                        .replaceAll("[^\\d.,]", "")
                                        .replace(",", ".");

                                // A route under 1 km comes in metres ("850 m").
                                float distanciar = Float.parseFloat(distanciaNumericaStr) / (distancia.endsWith(" m") ? 1000 : 1);
                                // The float passes to BigDecimal through its exact binary value,
                                // for example 0.85f is 0.8500000238418579…, and HALF_UP at scale 2
                                // brings it back to 0.85.
                                BigDecimal bd = new BigDecimal(distanciar);
                                bd = bd.setScale(2, RoundingMode.HALF_UP);

                                // This shared field is overwritten by every row of the driver list
                                // that calls this method, as well as by calcularDistancia.
                                distanciaFormatada = bd.floatValue();

                                // Atualizar UI
                                runOnUiThread(() ->
                                        resultadoTextView.setText("Distância: " + distancia + " | Tempo: " + duracao + " | MT " + price)
                                );
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            resultadoTextView.setText("Erro ao calcular rota");
        }
    }


// ==================== MAPA E LOCALIZAÇÃO ====================

    private void mostrarEndereco(String destino, TextView destinoTextView) {
        // Shows a readable address for a "lat,lng" string or for LatLng.toString() output. An
        // empty or null input, or any string that does not split into exactly two parts (for
        // example "1,2,3"), gets a short error text instead. Geocoder.getFromLocation runs on the
        // calling thread, which here is the main thread or an adapter's getView.
        if (destino == null || destino.isEmpty()) {
            destinoTextView.setText("Localização inválida");
            return;
        }

        if (destino.contains("lat/lng:")) {
            // Remover todos os caracteres desnecessários
            destino = destino.replace("lat/lng:", "")
                    .replace("(", "")
                    .replace(")", "")
                    .trim();
        }

        String[] partes = destino.split(",");

        if (partes.length != 2) {
            destinoTextView.setText("Formato inválido");
            return;
        }

        try {
            // Parsear coordenadas com tratamento de espaços/caracteres inválidos
            double latitude = Double.parseDouble(partes[0].trim());
            double longitude = Double.parseDouble(partes[1].trim());

            LatLng cord = new LatLng(latitude, longitude);

            // requireActivity() throws IllegalStateException if the fragment is detached. That
            // exception is not in the catch below, so callers must only run this while attached.
            Geocoder geocoder = new Geocoder(requireActivity(), Locale.getDefault());
            // The final argument asks for at most one address, so only the best match is used.
            List<Address> enderecos = geocoder.getFromLocation(
                    cord.latitude,
                    cord.longitude,
                    1// Número máximo de resultados
            );

            if (enderecos != null && !enderecos.isEmpty()) {
                Address endereco = enderecos.get(0);

                // The place name plus the region, for example a street and a province; either part
                // can be null, and then the text shows "null".
                destinoTextView.setText(endereco.getFeatureName() + ", " + endereco.getAdminArea());
                destinoTextView.setEnabled(true);

            } else {
                // Caso não encontre endereço, mostrar coordenadas formatadas
                destinoTextView.setText(cord.toString());
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            destinoTextView.setText("Erro ao obter endereço");
        }
    }

    @Override
    public void onResume() {
        // Both loops start on every resume and stop in onPause. New Runnable objects are created
        // each time, and the fields keep the current ones so onPause removes the right instances.
        super.onResume();
        startPolling(); // Começa a verificar ao voltar para a tela
        runnable = new Runnable() {
            @Override
            public void run() {

                if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {

                    // The refresh follows the stored role. A driver reloads the open rides and
                    // their own orders, a restaurant reloads its profile and, through that, its
                    // orders, and anyone else reloads only their own orders.
                    if (SharedPrefManager.getType().equals("taxista")) {
                        getCorridas();
                        getMyCorridas(SharedPrefManager.getId(), getActivity());
                    } else if (SharedPrefManager.getType().equals("restaurante")) {
                        getRestaurant(SharedPrefManager.getId());
                    } else {
                        //client
                        getMyCorridas(SharedPrefManager.getId(), getActivity());
                    }


                }

                // The loop re-posts itself even when nobody is logged in, so a login made
                // elsewhere is picked up on the next 15-second tick without resuming.
                handler.postDelayed(this, 15000);

            }

        };

        // post() runs the first refresh at once; later runs follow every 15 seconds through
        // postDelayed.
        handler.post(runnable);



    }

    @Override
    public void onPause() {
        super.onPause();
        // removeCallbacks only drops posts that are still waiting. A network callback already in
        // flight still runs and touches the views after the pause.
        handler.removeCallbacks(pollingRunnable); // Pausa o polling ao sair da tela

        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners must be removed from the same database path they were added to. This rebuilds
        // typing/cliente, the node used by typing() and updating().
        DatabaseReference friendTypingRef = FirebaseDatabase.getInstance().getReference()
                .child("typing")
                .child("cliente");
        if (typingListener != null) friendTypingRef.removeEventListener(typingListener);
        if (updatingListener != null) friendTypingRef.removeEventListener(updatingListener);
    }

    private Runnable pollingRunnable;

    /**
     * Asks the server every 15 seconds whether a new order exists for this user. On a positive
     * answer it shows the "new request" banner and reloads both lists.
     */
    private void startPolling() {

        pollingRunnable = new Runnable() {
            @Override
            public void run() {

                String userId = SharedPrefManager.getId();
                ApiClient.getService().checkNewOrder(userId).enqueue(new Callback<TypingResponse>() {
                    @Override
                    public void onResponse(Call<TypingResponse> call, Response<TypingResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            sem_corridas.setVisibility(View.VISIBLE);
                            sem_corridas.setText("Nova solicitação em andamento...");
                            getCorridas();
                            getMyCorridas(userId, getActivity());


                        }
                    }

                    @Override
                    public void onFailure(Call<TypingResponse> call, Throwable t) {
                        Log.e("Polling", "Erro de rede");
                    }
                });

                // The next run is scheduled at once, without waiting for the reply, so slow
                // answers can overlap with the next poll.
                handler.postDelayed(this, 15000); // repete após 15 segundos
            }
        };

        handler.post(pollingRunnable);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap and mapCorrida both hold this same GoogleMap. Clearing either one removes
        // everything drawn through the other, and markers drawn "on both" end up drawn twice on
        // one map.
        mMap = googleMap;
        mMap.setMyLocationEnabled(false);

        mapCorrida = googleMap;
        mapCorrida.setMyLocationEnabled(false);
        requestLocationPermissionAndStart();
    }

    private void requestLocationPermissionAndStart() {
        // Without fine location, the system dialog is shown and onRequestPermissionsResult decides
        // whether tracking starts. With it, tracking starts immediately.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_CODE);

        } else {
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        // High accuracy, asking for updates every 3 seconds and accepting them as often as once a
        // second. The callback unregisters itself after the first usable fix, so in practice this
        // is a single lookup.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(3000) // Atualiza a cada 3 segundos
                .setFastestInterval(1000); // No mínimo a cada 1 segundo

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) return;

                Location location = locationResult.getLastLocation();
                if (location != null) {
                    // lat_origem is the origin for every route, fare and geocode request, and
                    // those methods refuse to run or wait until it is set here.
                    lat_origem = new LatLng(location.getLatitude(), location.getLongitude());
                    coordinates = lat_origem;

                    // Atualiza a câmera do mapa
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions().position(lat_origem)
                            .title("Origem")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16f));

                    // A tap sets a destination only after a real service type is chosen, because
                    // the fare rate depends on cts. The tapped point is sent as "lat,lng" text
                    // through the same geocoding path as a typed address, with the progress dialog
                    // shown until the route is priced.
                    mMap.setOnMapClickListener(latLng -> {
                        if (cts == null || cts.equalsIgnoreCase("Tipo Táxi/Serviço") || cts.isEmpty())
                         Toast.makeText(getContext(), "Escolhe o tipo de táxi | Mota ou Carro", Toast.LENGTH_SHORT).show();
                        else {
                            mMap.clear();
                            mMap.addMarker(new MarkerOptions().position(latLng).title("Destino"));
                            destinoLat = latLng.latitude;
                            destinoLon = latLng.longitude;
                            destinoDefinido = true;
                            String endereco = (latLng.latitude + "," + latLng.longitude);
                            mapping.show();
                            edt_destiny.setText("");
                            buscarDestino(endereco);


                        }


                    });
                    mapCorrida.clear();
                    mapCorrida.addMarker(new MarkerOptions().position(lat_origem)
                            .title("Origem")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                    mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16f));

                    // The search button becomes usable only now, because buscarDestino has nothing
                    // to route from until lat_origem exists.
                    btn_buscar.setEnabled(true);
                    mostrarEndereco(lat_origem.latitude + "," + lat_origem.longitude, my_location);

                    // Para de atualizar após a primeira localização
                    locationClient.removeLocationUpdates(locationCallback);
                }
            }
        };

        // Tracking is refused only when both fine and coarse location are denied, so coarse
        // permission alone is enough to get past this check.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "Permissão negada.", Toast.LENGTH_SHORT).show();

            return;
        }

        // The main looper delivers the callback on the UI thread, which the map calls inside it
        // need.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so only the first result is checked. An empty result
        // array, which happens when the request is interrupted, counts as denied.
        if (requestCode == LOCATION_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();  // Inicia as atualizações se a permissão for concedida
        } else {
            Toast.makeText(getContext(), "Permissão de localização negada", Toast.LENGTH_SHORT).show();
        }
    }




    private void buscarDestino(String enderecoDestino) {
        // Geocodes a typed address or a "lat,lng" string, marks origin and destination with a
        // straight line on the map, and then hands off to calcularDistancia for real routes and
        // the fare. Every failure path hides the mapping dialog; on success calcularDistancia
        // hides it once the price is shown.
        if (enderecoDestino.isEmpty()) {
            Toast.makeText(getContext(), "Digite um destino", Toast.LENGTH_SHORT).show();
            mapping.hide();
            return;
        }

        if (lat_origem == null) {
            mapping.hide();
            Toast.makeText(getContext(), "Aguarde localização atual carregar...", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The address is URL-encoded as UTF-8, so spaces and accented letters survive the
            // query; "Av. Julius" becomes "Av.+Julius".
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/geocode/json?address=%s&key=%s"),
                    URLEncoder.encode(enderecoDestino, "UTF-8"), WelcomeActivity.API_KEY
            );

            OkHttpClient client = new OkHttpClient();
            new Thread(() -> {
                Request request = new Request.Builder().url(url).build();
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        // getJSONArray throws when the reply has no "results" key, and that
                        // exception is caught below, where the dialog is hidden and an error toast
                        // is shown.
                        JSONArray results = jsonObject.getJSONArray("results");

                        if (results.length() > 0) {
                            JSONObject location = results.getJSONObject(0)
                                    .getJSONObject("geometry")
                                    .getJSONObject("location");

                            double lat = location.getDouble("lat");
                            double lng = location.getDouble("lng");
                            LatLng destino = new LatLng(lat, lng);

                            runOnUiThread(() -> {
                                // Verificar novamente se lat_origem não é null
                                if (lat_origem == null) {
                                    mapping.hide();
                                    Toast.makeText(getContext(), "Localização de origem ainda não disponível", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Limpar mapas e adicionar marcadores
                                mMap.clear();

                                // Marcador de origem
                                mMap.addMarker(new MarkerOptions()
                                        .position(lat_origem)
                                        .title("Origem")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16f));

                                // Marcador de destino
                                mMap.addMarker(new MarkerOptions()
                                        .position(destino)
                                        .title("Destino")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_home)));
                                // The second camera move wins, so the view ends centred on the
                                // destination.
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destino, 16f));

                                // Polyline
                                mMap.addPolyline(new PolylineOptions()
                                        .add(lat_origem, destino)
                                        .width(5)
                                        .color(Color.BLUE));

                                // Mesmo para o mapCorrida
                                mapCorrida.clear();

                                // Marcador de origem
                                mapCorrida.addMarker(new MarkerOptions()
                                        .position(lat_origem)
                                        .title("Origem")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                                mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16f));

                                // Marcador de destino
                                mapCorrida.addMarker(new MarkerOptions()
                                        .position(destino)
                                        .title("Destino")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_home)));
                                mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(destino, 16f));

                                // Polyline no mapCorrida
                                mapCorrida.addPolyline(new PolylineOptions()
                                        .add(lat_origem, destino)
                                        .width(5)
                                        .color(Color.BLUE));

                                // Obter a rota com alternativas
                                calcularDistancia(lat_origem, destino);
                            });

                        } else {
                            runOnUiThread(() -> {
                                mapping.hide();
                                Toast.makeText(getContext(), "Endereço não encontrado", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Toast.makeText(getContext(), "Erro ao buscar endereço", Toast.LENGTH_SHORT).show();
                        mapping.hide();
                    });
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            getActivity().runOnUiThread(() -> {
                mapping.hide();
            });
        }
    }

    private void buscarDestinoC(String endereco) {

        if (lat_origem == null) {
            return;
        }

        try {
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/geocode/json?address=%s&key=%s"),
                    URLEncoder.encode(endereco, "UTF-8"), WelcomeActivity.API_KEY
            );

            OkHttpClient client = new OkHttpClient();
            new Thread(() -> {
                Request request = new Request.Builder().url(url).build();
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray results = jsonObject.getJSONArray("results");

                        if (results.length() > 0) {
                            JSONObject location = results.getJSONObject(0)
                                    .getJSONObject("geometry")
                                    .getJSONObject("location");

                            double lat = location.getDouble("lat");
                            double lng = location.getDouble("lng");
                            // Written on the worker thread and read in the posted lambda, so the
                            // main thread sees the value set just before the post.
                            lat_destino = new LatLng(lat, lng);

                            runOnUiThread(() -> {
                                // Verificar novamente se lat_origem não é null
                                if (lat_origem == null) {
                                    Toast.makeText(getContext(), "Localização de origem ainda não disponível", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Limpar mapas e adicionar marcadores
                                mMap.clear();
                                mMap.addMarker(new MarkerOptions().position(lat_origem).title("Origem"));
                                mMap.addMarker(new MarkerOptions().position(lat_destino).title(endereco));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_destino, 16f));
                                mMap.addPolyline(new PolylineOptions()
                                        .add(lat_origem, lat_destino)
                                        .width(5)
                                        .color(Color.BLUE));

                                mapCorrida.clear();
                                mapCorrida.addMarker(new MarkerOptions().position(lat_origem).title("Origem"));
                                mapCorrida.addMarker(new MarkerOptions().position(lat_destino).title(endereco));
                                mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_destino, 16f));
                                mapCorrida.addPolyline(new PolylineOptions()
                                        .add(lat_origem, lat_destino)
                                        .width(5)
                                        .color(Color.BLUE));

                                // Obter a rota com alternativas
                                calcularDistancia(lat_origem, lat_destino);
                            });

                        } else {
                            runOnUiThread(() -> Toast.makeText(getContext(), "Endereço não encontrado", Toast.LENGTH_SHORT).show());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(getContext(), "Erro ao buscar endereço", Toast.LENGTH_SHORT).show());
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the action on the main thread while this fragment is still in its activity. A worker
     * thread whose answer arrives after the user has left the screen drops it instead of crashing.
     */
    private void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (isAdded()) action.run();
            });
        }
    }

    private void calcularDistancia(LatLng origem, LatLng destino) {
        // Sets up the client fare flow in two parts. First the call button gets a handler that
        // computes the fare when tapped from distanciaFormatada and the rate for cts. Then a
        // Directions request on a worker thread draws the routes, stores the distance and shows
        // the fare before enabling the button.
        String url = String.format(Locale.US,
                ApiClient.host("https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s"),
                origem.latitude, origem.longitude, destino.latitude, destino.longitude, WelcomeActivity.API_KEY
        );

        OkHttpClient client = new OkHttpClient();
        // Bound before the route reply arrives, but the button is only enabled in the reply
        // handler, so in this flow the fare is computed from the fresh distanciaFormatada.
        call.setOnClickListener(view -> {
            if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {
                progressDialog.show();
                typingRef.setValue(true);
                typing();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        typingRef.setValue(false);
                        timer.cancel();
                    }

                }, 2000);

                String id = SharedPrefManager.getId();
                String name = SharedPrefManager.getNome();
                String phone = SharedPrefManager.getCelular();
                String image = SharedPrefManager.getImage();
                // The origin is read at tap time from lat_origem, while the destination is the
                // LatLng captured when this method was called.
                String origen = lat_origem.latitude + "," +lat_origem.longitude;
                String destiny = destino.latitude + "," +destino.longitude;

                // Stays 0 if cts matches none of the four types, and then the order goes out with
                // a fare of "0".
                long arredondado = 0;

                if (cts != null && cts.equalsIgnoreCase("mota")) {
                    // Fare is the kilometres times the rate, rounded up to a whole unit. For
                    // example, 3.47 km at a rate of 25 gives 86.75, and Math.ceil turns that into
                    // 87.
                    arredondado = (int) Math.ceil(distanciaFormatada * taxMoto);

                    lance = String.valueOf(arredondado); // Define o lance com base na distância e taxa
                } else if (cts != null && cts.equalsIgnoreCase("carro")) {
                    arredondado = (int) Math.ceil(distanciaFormatada * taxCar);

                    lance = String.valueOf(arredondado); // Define o lance com base na distância e taxa
                } else if (cts != null && cts.equalsIgnoreCase("txopela")) {
                    arredondado = (int) Math.ceil(distanciaFormatada * taxTxopela);

                    lance = String.valueOf(arredondado);
                } else if (cts != null && cts.equalsIgnoreCase("encomenda")) {
                    arredondado = (int) Math.ceil(distanciaFormatada * taxDelivery);

                    lance = String.valueOf(arredondado);
                }

                String lanceValor = String.valueOf(arredondado);

                ApiClient.getService().registerOrder(
                        id,
                        name,
                        phone,
                        image,
                        origen,
                        destiny,
                        lanceValor,
                        "0",
                        cts.toUpperCase()).enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {


                        progressDialog.dismiss();

                        if (response.isSuccessful() && response.body() != null) {
                            Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // After a successful order, both lists are refreshed and sendAlert
                            // tells the server to notify others.
                            getCorridas();
                            getMyCorridas(id, getActivity());
                            sendAlert();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });


            }

        });

        // Fetches the real routes for the same two points on a background thread, because
        // execute() blocks.
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (okhttp3.Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);

                    JSONArray routes = jsonObject.getJSONArray("routes");
                    if (routes.length() > 0) {

                        for (int i = 0; i < routes.length(); i++) {
                            String polyline = routes.getJSONObject(i)
                                    .getJSONObject("overview_polyline")
                                    .getString("points");

                            List<LatLng> path = decodePolyline(polyline);
                            int color = (i == 0) ? Color.BLUE : Color.GRAY; // Melhor rota azul, outras cinza

                            PolylineOptions polylineOptions = new PolylineOptions()
                                    .addAll(path)
                                    .color(color)
                                    .width(i == 0 ? 10 : 6); // Melhor rota mais grossa

                            // Drawn through mMap. Since it is the same map as mapCorrida, the
                            // lines show on the single map view.
                            runOnUiThread(() -> mMap.addPolyline(polylineOptions));
                        }

                        JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                        // distance and duration keep the Directions API's text as is, for example
                        // "3.5 km" and "9 mins", for display.
                        distance = leg.getJSONObject("distance").getString("text");
                        duration = leg.getJSONObject("duration").getString("text");

                        String distanciaNumericaStr = leg.getJSONObject("distance")
                                .getString("text")
                                .replaceAll("[^\\d.,]", "")
                                .replace(",", ".");

                        // A route under 1 km comes in metres ("850 m").
                        float distancia = Float.parseFloat(distanciaNumericaStr) / (distance.endsWith(" m") ? 1000 : 1);
                        BigDecimal bd = new BigDecimal(distancia);
                        bd = bd.setScale(2, RoundingMode.HALF_UP);

                        distanciaFormatada = bd.floatValue();

                        // Uses the same formula as the click handler, so the price shown matches
                        // what a tap sends as long as distanciaFormatada is not overwritten in
                        // between.
                        runOnUiThread(() -> {
                            if (cts != null && cts.equalsIgnoreCase("mota")) {
                                long arredondado = (int) Math.ceil(distanciaFormatada * taxMoto);

                                lance = String.valueOf(arredondado); // Define o lance com base na distância e taxa
                            } else if (cts != null && cts.equalsIgnoreCase("carro")) {
                                long arredondado = (int) Math.ceil(distanciaFormatada * taxCar);

                                lance = String.valueOf(arredondado); // Define o lance com base na distância e taxa
                            } else if (cts != null && cts.equalsIgnoreCase("txopela")) {
                                long arredondado = (int) Math.ceil(distanciaFormatada * taxTxopela);

                                lance = String.valueOf(arredondado);
                            } else if (cts != null && cts.equalsIgnoreCase("encomenda")) {
                                long arredondado = (int) Math.ceil(distanciaFormatada * taxDelivery);

                                lance = String.valueOf(arredondado);
                            }

                            price.setText("Distância: " + distance + " | Tempo: " + duration + " | Preço: " + lance + " MT");
                            tv_distance.setText("Distância: " + distance + " | Tempo: " + duration);

                            // The button becomes usable only here, once a fare exists, and the
                            // mapping dialog started by the map tap or search is hidden.
                            call.setAlpha(1f);
                            call.setEnabled(true);


                            mapping.hide();

                            isEnabled = true;
                        });
                    }
                } else {
                    runOnUiThread(() -> {
                        mapping.hide();
                        Toast.makeText(getContext(), "Erro ao calcular rota", Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    mapping.hide();
                    Toast.makeText(getContext(), "Erro de conexão.", Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    private void sendAlert() {
        // Tells the server that a new order exists. The reply is read but not acted on, and
        // failures are only printed.
        ApiClient.getService().sendAlert().enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    response.body().isSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private List<LatLng> decodePolyline(String encoded) {
        // Decodes a Google encoded polyline. Each value is a signed delta sent as 5-bit chunks,
        // each chunk plus 63 stored as one character, with 0x20 set on every chunk but the last.
        // Deltas add up to running totals in units of 1e-5 degrees. For example, "AA" gives 'A' −
        // 63 = 2, which becomes delta +1 for latitude and for longitude, so the point (0.00001,
        // 0.00001).
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // A string that ends in the middle of a value makes charAt throw
                // StringIndexOutOfBoundsException; input must come from a well-formed polyline.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The low bit carries the sign. An odd result is negated through bitwise NOT, so
            // result 1 becomes ~0 = −1 and result 2 becomes +1; "@?" therefore decodes to the
            // point (−0.00001, 0).
            int dlat = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
            lng += dlng;

            // Values are stored to five decimal places, so dividing by 1E5 turns the running
            // integers back into degrees.
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            poly.add(p);
        }
        return poly;
    }

    private boolean getVeiculo(String id) {
        // Returns statusVeiculo as it stands when the request is queued. The callback runs later
        // and only ever sets the static field to true, when the server reports success.
        ApiClient.getService().getVeiculo(id).enqueue(new Callback<VeiculoResponse>() {
            @Override
            public void onResponse(Call<VeiculoResponse> call, Response<VeiculoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        statusVeiculo = response.body().isSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<VeiculoResponse> call, Throwable t) {

            }
        });
       return statusVeiculo;
    }

    private void atualizarRestaurant(String id, String status, String price) {
        // Sets an order's status together with a price; on success, updating() reloads the lists
        // and attaches the shared Firebase listener once.
        ApiClient.getService().updateRestaurant(id, status, price).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                    updating();

                } else {
                    // The server's message is shown when a body exists, for example when the
                    // request was accepted but isSuccess() is false; otherwise a generic error is
                    // shown.
                    Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(getContext(), "Erro de conexão: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }



    private void atualizarRestaurantNoPrice(String id, String status) {
        // Same as atualizarRestaurant but changes only the status; the restaurant list uses it for
        // "on progress" and "cancelled".
        ApiClient.getService().updateRestaurantNorice(id, status)
                .enqueue(new Callback<DefaultResponse>() {
                    @Override
                    public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                               updating();

                        } else {
                            Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DefaultResponse> call, Throwable t) {
                        Toast.makeText(getContext(), "Erro de conexão: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void atualizarDriver(String id, String driver, String status) {


        // A dialog of its own for each call, hidden in both callbacks so it never stays on screen
        // after the reply.
        ProgressDialog load = new ProgressDialog(getContext());
        load.setMessage("actualizando...");
        load.show();

        ApiClient.getService().setDriver(id, driver, status).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
               load.hide();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                       updating();
                        Toast.makeText(getContext(), "Corrida aceite, aguarde...", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                load.hide();
                Toast.makeText(getContext(), "Erro de conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }




private void cancelarDriver(String idCorrida, String driverId) {
    // On success the lists reload after a 2-second delay on the main looper, giving the server
    // time to record the cancellation first.
    ApiClient.getService().cancelarDriver(idCorrida, driverId).enqueue(new Callback<DefaultResponse>() {
        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    // Atraso de 2 segundos + execução
                    new Handler(Looper.getMainLooper()).postDelayed(() -> updating(), 2000);

            } else {
                Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            Toast.makeText(getContext(), "Erro de conexão", Toast.LENGTH_SHORT).show();
        }
    });
}

    /** Added once each, on first use, and removed in onDestroy. */
    private ValueEventListener typingListener, updatingListener;

    /**
     * Attaches the listener on typing/cliente once. Firebase calls onDataChange at once with the
     * current value and again on every change. A true value shows the "new request" banner, false
     * or missing hides it, and either way both ride lists reload.
     */
    private void typing() {

        // Referência ao nó typing/cliente
        DatabaseReference friendTypingRef = FirebaseDatabase.getInstance().getReference()
                .child("typing")
                .child("cliente");

        // The guard is checked after building the reference, so repeated taps on the call button
        // add only one listener; onDestroy removes it.
        if (typingListener != null) return;
// Escuta mudanças
        typingListener = friendTypingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Boolean isTyping = snapshot.getValue(Boolean.class);

                // getValue returns null when the node does not exist, and that case is treated
                // like false.
                if (isTyping != null && isTyping) {
                    sem_corridas.setVisibility(View.VISIBLE);
                    sem_corridas.setText("nova solicitação em andamento...");
                } else {
                    sem_corridas.setVisibility(View.INVISIBLE);
                }

                getCorridas();
                getMyCorridas(SharedPrefManager.getId(), getActivity());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Always reloads both lists at once, then attaches a second listener on the same node only on
     * its first call. With both listeners attached, each flag change reloads the lists twice.
     */
    private void updating() {
        // Referência ao nó typing/cliente
        DatabaseReference friendTypingRef = FirebaseDatabase.getInstance().getReference()
                .child("typing")
                .child("cliente");

        getCorridas();
        getMyCorridas(SharedPrefManager.getId(), getActivity());

        if (updatingListener != null) return;
        // Escuta mudanças
        updatingListener = friendTypingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Boolean isTyping = snapshot.getValue(Boolean.class);

                getCorridas();
                getMyCorridas(SharedPrefManager.getId(), getActivity());

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    private void updateStatusNow(String idCorrida, String idUser, String status) {
        // The service takes the user id before the ride id. On success the shared flag goes up and
        // comes back down about 2 seconds later, so other devices reload as well.
        ApiClient.getService().updateStatusNow(idUser, idCorrida, status).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                        typingRef.setValue(true);
                        updating();
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                typingRef.setValue(false);
                            }

                        }, 2000);

                } else {
                    Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro ao atualizar status", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(getContext(), "Verifique a sua conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateStatusNowTaxi(String id, String idCorrida, String status) {
        // Driver-side status change. On success only this device reloads; the Firebase flag is
        // left as it is.
        ApiClient.getService().updateStatusNowTaxi(id, idCorrida, status).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                        updating();

                } else {
                    Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro ao atualizar status", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(getContext(), "Verifique a sua conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getTaxa() {
        // Loads the four per-km rates. The server sends them as text, so a missing or non-numeric
        // value makes Float.parseFloat throw inside the callback and leaves the later rates unset.
        Call<BaseResponse> call = ApiClient.getService().getTaxa();

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    taxCar = Float.parseFloat(response.body().getCar());
                    taxDelivery = Float.parseFloat(response.body().getDelivery());
                    taxMoto = Float.parseFloat(response.body().getMoto());
                    taxTxopela = Float.parseFloat(response.body().getTxopela());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getUser(String id, String type) {
        // Fills the contact card with the other party's name, number and picture. When the request
        // is refused, those views are hidden instead; a network failure is only printed.
        ApiClient.getService().getUser(
                id
        ).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    LoginResponse user = response.body();

                    tv_client.setText(user.getName());
                    tv_contact.setText(user.getNumber());

                    imageView.setVisibility(View.VISIBLE);
                    tv_rate.setVisibility(View.VISIBLE);

                    // Glide.with(requireContext()) throws if the fragment has been detached while
                    // the request was running, hence the getContext() check first.
                    if (getContext() != null) {
                        Glide.with(requireContext())
                                .load(user.getPicture()) // Suporte a URL ou ContentUri
                                .apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_black))
                                .into(imageView);
                    }


                } else {
                    tv_client.setVisibility(View.GONE);
                    tv_contact.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    tv_rate.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Renders the open rides for drivers. A row is inflated fresh on every getView call, and a
     * taxi row (type 0) and a delivery row use different layouts. A taxi row runs two reverse
     * geocodes and a Directions request each time it is drawn, and that Directions request also
     * draws the route on mapCorrida and overwrites distanciaFormatada.
     */
    public class CorridasAdapter extends BaseAdapter {
        private Activity activity;
        private List<Corridas> corridas;

        public CorridasAdapter(Activity activity, List<Corridas> corridas) {
            this.activity = activity;
            this.corridas = corridas;
        }

        @Override
        public int getCount() {
            return corridas.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null and getItemId returns 0, so ListView callbacks that need the
            // item or its id get nothing useful; the click handlers read the list directly by
            // position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1;
            if (corridas.get(i).getType() == 0) {
                view1 = LayoutInflater.from(activity).inflate(R.layout.corridas, null);

                TextView origen = view1.findViewById(R.id.textView25);
                TextView destiny = view1.findViewById(R.id.textView27);
                TextView lance = view1.findViewById(R.id.textView28);
                TextView accept = view1.findViewById(R.id.textView29);
                TextView drives_on = view1.findViewById(R.id.textView30);
                TextView veiculo = view1.findViewById(R.id.textView106);
                TextView distance = view1.findViewById(R.id.textView122);
                ImageView imageView = view1.findViewById(R.id.imageView36);

                String or = corridas.get(i).getOrigen();

                mostrarEndereco(or, origen);

                String ds = corridas.get(i).getDestiny();

                mostrarEndereco(ds, destiny);

                lance.setText("MT " + corridas.get(i).getLance());
                drives_on.setText(corridas.get(i).getStatus());
                veiculo.setText("Táxi " + corridas.get(i).getVeiculo());

                calcularDistanciaETempoEntrePontos(or, ds, distance, corridas.get(i).getLance());

                // The icon depends on the vehicle text. Only deliveries load the order's image.
                // The others pass an empty model, so Glide shows the placeholder drawable as the
                // icon.
                if (corridas.get(i).getVeiculo().equalsIgnoreCase("encomenda"))
                    Glide.with(activity)
                            .load(corridas.get(i).getImage())
                            .apply(new RequestOptions().placeholder(R.drawable.delivery))
                            .into(imageView);
                else if (corridas.get(i).getVeiculo().equalsIgnoreCase("mota"))
                    Glide.with(activity)
                            .load("")
                            .apply(new RequestOptions().placeholder(R.drawable.ic_baseline_pedal_bike_24))
                            .into(imageView);
                else if (corridas.get(i).getVeiculo().equalsIgnoreCase("txopela"))
                    Glide.with(activity)
                            .load("")
                            .apply(new RequestOptions().placeholder(R.drawable.txopela))
                            .into(imageView);
                else
                    Glide.with(activity)
                            .load("")
                            .apply(new RequestOptions().placeholder(R.drawable.ic_baseline_local_taxi_24))
                            .into(imageView);


                // These known statuses replace the raw status text set above; any other status
                // stays as sent by the server.
                if (corridas.get(i).getStatus().equalsIgnoreCase("live"))
                    drives_on.setText("Nenhum taxista na corrida");

                if (corridas.get(i).getStatus().equalsIgnoreCase("marked"))
                    drives_on.setText("Taxi à caminho");

                if (corridas.get(i).getStatus().equalsIgnoreCase("on progress"))
                    drives_on.setText("Corrida em andamento");


                // The button and the whole row do the same thing: open the detail screen with type
                // "0", the viewer's role and the current status.
                accept.setOnClickListener(view2 -> {

                    Intent intent = new Intent(activity, ViewCorridaDetailsActivity.class);
                    intent.putExtra("id", corridas.get(i).getId());
                    intent.putExtra("type", "0");
                    intent.putExtra("typeUser", SharedPrefManager.getType());
                    intent.putExtra("status", corridas.get(i).getStatus());
                    activity.startActivity(intent);

                });

                view1.setOnClickListener(v -> {

                    Intent intent = new Intent(activity, ViewCorridaDetailsActivity.class);
                    intent.putExtra("id", corridas.get(i).getId());
                    intent.putExtra("type", "0");
                    intent.putExtra("typeUser", SharedPrefManager.getType());
                    intent.putExtra("status", corridas.get(i).getStatus());
                    activity.startActivity(intent);

                });

            } else {
                // A delivery row shows the restaurant as origin, the quantity and the price, and
                // opens the detail screen with type "1".
                view1 = LayoutInflater.from(activity).inflate(R.layout.corrida_restaurante, null);

                TextView origen = view1.findViewById(R.id.textView133);
                TextView destiny = view1.findViewById(R.id.textView134);
                TextView lance = view1.findViewById(R.id.textView135);
                TextView accept = view1.findViewById(R.id.textView132);
                TextView name = view1.findViewById(R.id.textView131);
                ImageView image = view1.findViewById(R.id.imageView12);

                origen.setText(corridas.get(i).getRestaurant_name() + ", " + corridas.get(i).getAddress());

                String ds = corridas.get(i).getDestiny();

                mostrarEndereco(ds, destiny);
                name.setText(corridas.get(i).getName());

                Glide.with(activity)
                        .load(corridas.get(i).getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.baseline_report_error))
                        .into(image);

                lance.setText("QTD: " + corridas.get(i).getQtd() + "\t\tMT " + corridas.get(i).getLance());

                accept.setOnClickListener(view2 -> {

                    Intent intent = new Intent(activity, ViewCorridaDetailsActivity.class);
                    intent.putExtra("id", corridas.get(i).getId());
                    intent.putExtra("type", "1");
                    intent.putExtra("typeUser", SharedPrefManager.getType());
                    intent.putExtra("status", corridas.get(i).getStatus());
                    activity.startActivity(intent);

                });

                view1.setOnClickListener(v -> {

                    Intent intent = new Intent(activity, ViewCorridaDetailsActivity.class);
                    intent.putExtra("id", corridas.get(i).getId());
                    intent.putExtra("type", "1");
                    intent.putExtra("typeUser", SharedPrefManager.getType());
                    intent.putExtra("status", corridas.get(i).getStatus());
                    activity.startActivity(intent);

                });

            }

            return view1;
        }
    }

    /**
     * Renders a restaurant's orders with actions chosen by status. "payed" can be confirmed with
     * or without a delivery price, or cancelled with a refund. "marked" lets the restaurant pay
     * the driver. "cancelled" rows only change their labels.
     */
    public class SaledAdapter extends BaseAdapter {

        private Context context;
        private List<Corridas> mealList;

        public SaledAdapter(Context context, List<Corridas> mealList) {
            this.context = context;
            this.mealList = mealList;
        }

        @Override
        public int getCount() {
            return mealList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.saled_view, null);

            ImageView imageView = view.findViewById(R.id.imageView32);
            TextView name = view.findViewById(R.id.textView111);
            TextView price = view.findViewById(R.id.textView113);
            TextView delete = view.findViewById(R.id.textView114);
            TextView confirm = view.findViewById(R.id.textView115);
            TextView address = view.findViewById(R.id.textView116);
            TextView qtd = view.findViewById(R.id.textView112);
            TextView status = view.findViewById(R.id.textView130);
            TextView view1 = view.findViewById(R.id.textView148);

            // Uses the fragment's getContext() instead of the adapter's context field; both refer
            // to the same screen while the fragment is attached.
            Glide.with(getContext())
                    .load(mealList.get(position).getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.baseline_report_error))
                    .into(imageView);

            name.setText(mealList.get(position).getName());
            price.setText("MT " + mealList.get(position).getLance());
            qtd.setText("QTD: " + mealList.get(position).getQtd());

            mostrarEndereco(mealList.get(position).getDestiny(), address);

            // Status texts are compared case-insensitively. A status outside these three leaves
            // the layout's default labels and no click handlers.
            if (mealList.get(position).getStatus().equalsIgnoreCase("payed")) {
                status.setText("Pago");



                // Geocodes the destination and draws its route for every paid row. Each call
                // clears the shared map, so with several paid orders the last reply decides what
                // the map shows.
                buscarDestinoC(mealList.get(position).getDestiny());

                confirm.setOnClickListener(f -> {
                    Dialog confDialog = new Dialog(context);
                    confDialog.setContentView(R.layout.taxi_restaurant);
                    confDialog.setCancelable(true);
                    confDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    confDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.transparent));


                    confDialog.show();

                    TextView yes = confDialog.findViewById(R.id.textView151);
                    TextView no = confDialog.findViewById(R.id.textView152);
                    EditText edtValue = confDialog.findViewById(R.id.editTextNumber3);

                    yes.setOnClickListener(v -> {

                        String vl = edtValue.getText().toString();

                        // An empty value keeps the dialog open; any other text is sent as is,
                        // because the layout's number field limits what can be typed.
                        if (vl.isEmpty()) {
                            Toast.makeText(context, "Insira o valor", Toast.LENGTH_SHORT).show();

                            return;
                        }

                        confDialog.hide();
                        // Publishing the order as "live" with the delivery fee entered here is
                        // what makes it appear in the drivers' open list.
                        atualizarRestaurant(mealList.get(position).getId(), "live", vl);
                    });

                    no.setOnClickListener(v -> {
                        confDialog.hide();
                        // "No" also moves the order on, as "on progress" and without a delivery
                        // price.
                        atualizarRestaurantNoPrice(mealList.get(position).getId(), "on progress");

                    });

                });

                delete.setOnClickListener(z -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Cancelar Pedido");
                    builder.setMessage("Deseja cancelar este pedido?\nSerá feito um reembolso para o cliente.");
                    builder.setCancelable(true);
                    // The negative button sends nothing; AlertDialog closes itself when either
                    // button is pressed.
                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.setCancelable(true);
                        }
                    });

                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancellation uses the no-price status update with "cancelled"; the
                            // refund text in the dialog is shown to the user only.
                            atualizarRestaurantNoPrice(mealList.get(position).getId(), "cancelled");

                        }

                    });

                    builder.show();


                });


            } else if (mealList.get(position).getStatus().equalsIgnoreCase("marked")) {
                confirm.setText("Pagar Entregador");
                status.setText("Em progresso");
                delete.setAlpha(0.4f);

                // Opens the payment dialog. The radio group writes the method into the shared
                // paymentMethod field, and the pay button sends the order's price to the driver
                // through handlePaymentRestaurant.
                confirm.setOnClickListener(v -> {
                    Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.payment);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(getActivity().getDrawable(R.drawable.transparent));
                    dialog.setCancelable(true);
                    dialog.show();

                    RadioGroup paymentGroup = dialog.findViewById(R.id.paymentGroup);
                    EditText phone = dialog.findViewById(R.id.editTextPhone2);
                    TextView pay = dialog.findViewById(R.id.textView94);


                    // Captura a seleção do método de pagamento
                    paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.rbMpesa) {
                            paymentMethod = "mpesa";
                        } else if (checkedId == R.id.rbEmola) {
                            paymentMethod = "emola";
                        }
                    });

                    pay.setOnClickListener(g -> {


                        String telefone = phone.getText().toString();
                        alertDialog.show();
                        dialog.hide();

                        // The order's lance is the amount, the driver id goes into the id
                        // parameter and the order id into corrida.
                        handlePaymentRestaurant(getContext(), alertDialog, telefone, paymentMethod, mealList.get(position).getLance(), mealList.get(position).getDriver(), mealList.get(position).getId());

                    });
                });


            } else if (mealList.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                // A cancelled order only changes its labels; no listener is attached to either
                // button in this branch.
                delete.setText("Apagar");
                confirm.setAlpha(0.4f);
            }


            return view;
        }

        private void cancelarPedido(String id) {
            // The progress dialog is hidden in both callbacks; on success the adapter redraws from
            // mealList as it stands.
            ApiClient.getService().cancelOrderByRestaurant(id).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    progressDialog.hide();
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                            notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), "Erro ao carregar pedidos",
                                Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    progressDialog.hide();
                    t.printStackTrace();
                    Log.e("error_one", t.getMessage(), t);
                }
            });
        }
    }


    private void apagarPedido(String idCorrida, String image) {
        // Deletes a ride together with its stored image. A success reply only shows the server's
        // message, while a reply with success false also reloads the lists before showing it.
        ApiService apiService = ApiClient.getService();
        Call<BaseResponse> call = apiService.deleteCorrida(idCorrida, image);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse resposta = response.body();

                    if (resposta.isSuccess())
                        Toast.makeText(getContext(), resposta.getMessage(), Toast.LENGTH_SHORT).show();
                    else {
                        // Refresh interface
                        updating();
                        Toast.makeText(getContext(), resposta.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Erro inesperado ao cancelar corrida.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Trata erros de rede ou outros problemas
                Toast.makeText(getContext(), "Falha na conexão: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created in onCreateView and shared by both payment flows. The static flow receives it as a
     * parameter because it cannot reach instance fields.
     */
    private ProgressDialog alertDialog;


    private void handlePayment(String phoneNumber, String paymentMethod, String value, String id, String corrida) {



        // The number must be exactly nine digits, with no spaces or country prefix.
        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(getContext(), "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        // The first two digits must match the method: mpesa needs 84 or 85 and emola needs 86 or
        // 87. A method other than these two skips this check.
        String prefix = phoneNumber.substring(0, 2);
        if ((paymentMethod.equals("mpesa") && !prefix.matches("84|85")) ||
                (paymentMethod.equals("emola") && !prefix.matches("86|87"))) {
            Toast.makeText(getContext(), "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        Map<String, Object> dados = new HashMap<>();
        dados.put("number", phoneNumber);
        dados.put("username", SharedPrefManager.getNome());
        dados.put("price", value);
        dados.put("method", paymentMethod);
        dados.put("corrida", corrida);

        // A longer 60-second limit on connect, read and write, because the payment reply can take
        // long to arrive.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)  // Timeout de conexão
                .readTimeout(60, TimeUnit.SECONDS)     // Timeout de leitura
                .writeTimeout(60, TimeUnit.SECONDS)    // Timeout de escrita (para enviar dados)
                .build();

        // A separate Retrofit instance with its own base URL, used only for this payment request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.host("https://pagamentos.example/app/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        ApiService apiService = retrofit.create(ApiService.class);

        Call<Map<String, Object>> call = apiService.enviarPagamento(dados);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, Object>> call, @NonNull Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> resposta = response.body();
                    Log.d("API", "Resposta: " + resposta.toString());

                    // Reads status and message from the reply map. Only the status text "success"
                    // counts as paid; anything else, including a missing status, shows as an
                    // error.
                    String status = (String) resposta.get("status");
                    String msg = (String) resposta.get("message");

                    if ("success".equals(status)) {
                        Log.d("API", "Pagamento OK: " + msg);
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();


                    } else {
                        Log.d("API", "Erro: " + msg);
                        Toast.makeText(getContext(), "Erro: " + msg, Toast.LENGTH_SHORT).show();
                    }

                    alertDialog.hide();
                } else {
                    alertDialog.hide();
                    Toast.makeText(getContext(), "Erro ao processar pagamento.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, Object>> call, @NonNull Throwable t) {
                Log.e("API", "Falha: " + t.getMessage());
                alertDialog.hide();
                Toast.makeText(getContext(), "Falha: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Static, so the context and dialog come in as parameters. It uses the same number and prefix
     * checks as handlePayment, and sends a fixed meal, origin and quantity next to the caller's
     * phone, name, price and method.
     */
    public static void handlePaymentRestaurant(Context context, ProgressDialog alertDialog, String phoneNumber, String paymentMethod, String value, String id, String corrida) {

        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(context, "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        String prefix = phoneNumber.substring(0, 2);
        if ((paymentMethod.equals("mpesa") && !prefix.matches("84|85")) ||
                (paymentMethod.equals("emola") && !prefix.matches("86|87"))) {
            Toast.makeText(context, "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        if (paymentMethod.equals("mpesa")) {


        }

        Map<String, Object> dados = new HashMap<>();
        dados.put("number", phoneNumber);
        dados.put("username", SharedPrefManager.getNome());
        dados.put("price", value);
        dados.put("method", paymentMethod);
        dados.put("meal", "12");
        dados.put("origen", "Maputo");
        dados.put("qtd", 1);

        Call<Map<String, Object>> call = ApiClient.getService().enviarPagamentoRestaurant(dados);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(@NonNull Call<Map<String, Object>> call, @NonNull Response<Map<String, Object>> response) {
                // The dialog is hidden first, so every reply, including an HTTP error that is only
                // logged, closes it.
                alertDialog.hide();
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> resposta = response.body();
                    Log.d("API", "Resposta: " + resposta.toString());

                    String status = (String) resposta.get("status");
                    String msg = (String) resposta.get("message");

                    if ("success".equals(status)) {
                        Log.d("API", "Pagamento OK: " + msg);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("API", "Erro: " + msg);
                        Toast.makeText(context, "Erro: " + msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("API", "Erro HTTP: " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Map<String, Object>> call, @NonNull Throwable t) {
                Log.e("API", "Falha: " + t.getMessage());
                alertDialog.hide();
            }
        });
    }

    private void saveMount(String id, String mt) {
        // Sends a confirmation for an amount with the fixed role "driver". The reply is read but
        // not acted on, and failures are ignored.
        ApiClient.getService().confrim(id, mt, "driver").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    response.body().isSuccess();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

}
