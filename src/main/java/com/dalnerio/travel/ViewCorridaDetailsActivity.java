/*
 * Shows one taxi or restaurant order to whichever party is viewing it, with a map, a route, the
 * distance, the time and the price, and drives the order through its statuses from that party's
 * side. onCreate reads the order id and kind from the Intent and calls getCorrida. getCorrida
 * fetches the order, keeps its first entry in corridas, and rebuilds the labels and button
 * listeners for the viewer's role and the order's current status. After success, atualizarDriver,
 * apagarPedido, updateStatusNow and cancelarDriver each call updating to fetch the order again,
 * and onResume repeats that fetch every 30 seconds until onPause. Fused location fixes move a
 * marker and fill origenLocation, the "lat,lng" string that calcularDistanciaETempoEntrePontos
 * parses before it queries the Directions API on a worker thread. handlePayment checks the phone
 * number against the chosen method before it posts to a separate payment service.
 */
package com.dalnerio.travel;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.DefaultResponse;
import com.dalnerio.model.OrderResponse;
import com.dalnerio.model.ResponseModel;
import com.dalnerio.model.UserInfo;
import com.dalnerio.model.UserOrderInfoResponse;
import com.dalnerio.travel.databinding.ActivityViewCorridaDetailsBinding;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
 * getMapAsync in onCreate leads to onMapReady, which is the only place mMap is assigned. Every
 * method that draws on mMap therefore depends on the map having become ready before it runs.
 */
public class ViewCorridaDetailsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private ActivityViewCorridaDetailsBinding binding;
    /**
     * Request code passed by requestLocationPermissionAndStart. It is distinct from
     * LOCATION_REQUEST_CODE, which is the code onMapReady uses for its own prompt.
     */
    private final int LOCATION_PERMISSION_CODE = 101;
    /**
     * Stays null until onMapReady. The location callbacks and the UI tasks posted by
     * calcularDistanciaETempoEntrePontos all dereference it.
     */
    private GoogleMap mMap;
    /**
     * Used by startLocationUpdates for its one-shot, high-accuracy request. fusedLocationClient
     * carries the continuous low-power updates instead. Both come from the same factory call in
     * onCreate.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Intent extras read in onCreate. type "0" selects the taxi panel and any other value the
     * restaurant panel, and it is also sent to the server along with the id. typeUser decides
     * which controls are wired on an order no driver has taken. type and typeUser must be present,
     * because they are compared with equals and have no null check.
     */
    private String type, idCorrida, typeUser;
    private LocationRequest locationRequest;
    /**
     * Holds whichever callback was registered last, by iniciarAtualizacaoLocalizacao or by
     * startLocationUpdates. onDestroy unregisters this one from fusedLocationClient.
     */
    private LocationCallback locationCallback;
    /**
     * Request code for the permission prompt in onMapReady. onRequestPermissionsResult starts
     * updates only when a result carries this code.
     */
    private static final int LOCATION_REQUEST_CODE = 1;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Created on the first fix in atualizarMarcador and moved on every later fix. The map
     * therefore keeps one "you are here" marker instead of adding one per fix.
     */
    private Marker userMarker;
    private ProgressDialog mapping;
    /**
     * Refilled on each getCorrida reply, and only index 0 is ever read, as the order on screen. A
     * reply with an empty list leaves it empty, and onBackPressed then lets the user leave.
     */
    private List<Corridas> corridas;
    /**
     * Latest fix written as "lat,lng"; for example, -25.96 and 32.58 become "-25.96,32.58". It is
     * null until the first fix arrives, so a route call made with it before then writes its error
     * text instead.
     */
    private String origenLocation;
    private LatLng lat_origem, lat_destino;
    int AVA_FOR_CLI = 0;
    /**
     * Star number the user tapped, counted from 1. A value of 0 means no star has been chosen, and
     * the rating button then shows a prompt instead of sending.
     */
    private int starTapped = 0;
    UserInfo infoResponse;
    /**
     * Spinner shown while a payment is in flight. The pay buttons show it, and handlePayment hides
     * it on every outcome, including its early validation returns.
     */
    private ProgressDialog alertDialog;
    /**
     * Payment method set by the radio group in the payment dialog and read when pay is pressed.
     * Because it lives in a field, a choice persists across openings of the dialog, and it stays
     * "mpesa" if the group is never touched.
     */
    private String paymentMethod = "mpesa";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewCorridaDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        // The status bar colour set on the next line takes effect only when the window draws the
        // system bar backgrounds, and this flag turns that on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));
        type = getIntent().getStringExtra("type");
        idCorrida = getIntent().getStringExtra("id");
        typeUser = getIntent().getStringExtra("typeUser");
        corridas = new ArrayList<Corridas>();
        // Inicializar o cliente de localização
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // Second client from the same factory call. onMapReady's continuous updates run on this
        // one, and onDestroy removes the callback from it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Carregar o mapa
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The layout must contain a SupportMapFragment with id map. Without it, the activity fails
        // at once with an AssertionError rather than running with no map.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        } else {
            throw new AssertionError();
        }
        // Created once and reused by every pay button wired in getCorrida, however many times the
        // screen is rebuilt.
        alertDialog = new ProgressDialog(this);
        alertDialog.setMessage("aguardando pagamento...");
        mapping = new ProgressDialog(ViewCorridaDetailsActivity.this);
        mapping.setMessage("Mapeando trajecto...");
        // Only one of the two panels is visible at a time. INVISIBLE keeps the hidden panel's
        // space in the layout.
        if (type.equals("0")) {
            binding.taxi.setVisibility(View.VISIBLE);
            binding.restaurant.setVisibility(View.INVISIBLE);
        } else {
            binding.taxi.setVisibility(View.INVISIBLE);
            binding.restaurant.setVisibility(View.VISIBLE);
        }
        // First load of the order. onResume also posts an immediate load, so the order is fetched
        // twice when the screen opens.
        getCorrida(idCorrida, type);
    }

    /**
     * Fetches the order by id and kind, then rebuilds the screen from the first entry in the
     * reply. With no driver yet, the client gets a cancel action and the driver gets a no-op. With
     * a driver on a taxi order, the client view applies when the logged-in user owns the order and
     * the driver view otherwise. Any non-taxi order shows a restaurant summary. Listeners are set
     * again on each reload, replacing older ones, so a status change seen on reload also swaps
     * what each button does.
     */
    private void getCorrida(String id, String type) {
        ApiService apiService = ApiClient.getService();
        Call<List<OrderResponse>> call = apiService.getCorridaById(id, type);
        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                if (isDestroyed()) return; // the screen was closed while the reply was under way
                if (response.isSuccessful() && response.body() != null) {
                    // Cleared before refilling so that the 30-second polls replace the list rather
                    // than append to it.
                    corridas.clear();
                    for (OrderResponse item : response.body()) {
                        corridas.add(item.getCorrida());

                    }
                    // An empty list, or an HTTP success with no body, leaves whatever is already
                    // on screen untouched.
                    if (!corridas.isEmpty()) {
                        // An empty driver field means no driver has taken the order yet.
                        if (corridas.get(0).getDriver().isEmpty()) {
                            if (typeUser.equals("cliente")) {
                                // Distance from the viewer's current fix to the pickup. If no fix
                                // has arrived, origenLocation is null, the parse inside fails, and
                                // the method writes its error text at once.
                                calcularDistanciaETempoEntrePontos(origenLocation, corridas.get(0).getOrigen(), binding.textView163, corridas.get(0).getLance());
                                mostrarEndereco(corridas.get(0).getOrigen(), binding.textView25);
                                mostrarEndereco(corridas.get(0).getDestiny(), binding.textView27);
                                binding.textView164.setText("Nemhum taxista ativo.");
                                binding.textView28.setText("MT " + corridas.get(0).getLance());
                                binding.textView106.setText("Cliente");
                                binding.textView29.setText("Cancelar");
                                // Pickup-to-destination route, drawn on the map, with its
                                // distance, time and price written into textView122.
                                calcularDistanciaETempoEntrePontos(corridas.get(0).getOrigen(), corridas.get(0).getDestiny(), binding.textView122, corridas.get(0).getLance());
                                binding.textView163.setText("");
                                // A vehicle of "mota", in any letter case, gets the bike
                                // placeholder; any other value gets the taxi placeholder.
                                if (corridas.get(0).getVeiculo().equalsIgnoreCase("mota")) {
                                    Glide.with(ViewCorridaDetailsActivity.this).load("").apply(new RequestOptions().placeholder(R.drawable.ic_baseline_pedal_bike_24)).into(binding.imageView36);
                                } else {
                                    Glide.with(ViewCorridaDetailsActivity.this).load("").apply(new RequestOptions().placeholder(R.drawable.ic_baseline_local_taxi_24)).into(binding.imageView36);
                                }
                                // Cancelling an unassigned order asks for a yes or no first, and
                                // "Sim" deletes the order through apagarPedido.
                                // setCancelable(false) stops the dialog from closing on an outside
                                // tap or back press.
                                binding.textView29.setOnClickListener(v -> {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewCorridaDetailsActivity.this);
                                    builder.setCancelable(false);
                                    builder.setMessage("Deseja cancelar este pedido?");
                                    builder.setTitle("Cancelar Pedido");
                                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            builder.setCancelable(true);
                                            apagarPedido(corridas.get(0).getId(), corridas.get(0).getImage());
                                        }
                                    });
                                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            builder.setCancelable(true);
                                        }
                                    });
                                    builder.show();
                                });
                            } else if (typeUser.equals("taxista")) {
                                // On an unassigned order, drivers get an empty listener. It
                                // replaces any cancel listener left over from an earlier reload.
                                binding.textView29.setOnClickListener(view -> {
                                });
                            }
                        } else {
                            // Shown only once a driver is assigned.
                            binding.textView154.setVisibility(View.VISIBLE);
                            if (type.equals("0")) {
                                // If the logged-in user owns the order, this is the client's view.
                                // The driver's profile is fetched and the client's status buttons
                                // are wired.
                                if (SharedPrefManager.getId().equals(corridas.get(0).getUser())) {
                                    binding.textView164.setText("Você e o taxista:");
                                    // Looks up the assigned driver's profile for this order. A
                                    // successful reply fills the name, phone, vehicle make,
                                    // rating, photo and vehicle picture, and turns on rating.
                                    ApiClient.getService().getUserOrderInfo(corridas.get(0).getDriver(), corridas.get(0).getId(), SharedPrefManager.getType()).enqueue(new Callback<UserOrderInfoResponse>() {
                                        @Override
                                        public void onResponse(Call<UserOrderInfoResponse> call, Response<UserOrderInfoResponse> response) {
                                            if (isDestroyed()) return;
                                            if (response.body() != null && response.body().isSuccess()) {
                                                infoResponse = response.body().getUserInfo();
                                                binding.txtTime.setVisibility(View.VISIBLE);
                                                binding.imageView39.setVisibility(View.VISIBLE);
                                                binding.textView92.setVisibility(View.VISIBLE);
                                                binding.textView156.setText(infoResponse.getName());
                                                binding.textView157.setText(infoResponse.getPhone());
                                                binding.textView91.setText(infoResponse.getMarca());
                                                binding.textView92.setText(infoResponse.getRate());
                                                Glide.with(ViewCorridaDetailsActivity.this).load(infoResponse.getPicture()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(binding.imageView28);
                                                Glide.with(ViewCorridaDetailsActivity.this).load(infoResponse.getImage()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(binding.imageView39);
                                                // Each child of txtTime is cast to ImageView, so the
                                                // row must hold only images. All stars start grey;
                                                // when AVA_FOR_CLI is above 0, each star with an
                                                // index below stars (5) turns gold. A tap turns only
                                                // the tapped star gold and records its 1-based
                                                // number; for example, the third star (x = 2) sets
                                                // starTapped to 3.
                                                int stars = 5;
                                                for (int x = 0; x < binding.txtTime.getChildCount(); x++) {
                                                    // Copy of x for the click listener, which can only
                                                    // capture an effectively final local.
                                                    int starPosition = x;
                                                    ImageView starBtn = (ImageView) binding.txtTime.getChildAt(x);
                                                    starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#bebebe")));
                                                    if (AVA_FOR_CLI > 0) {
                                                        if (x < stars) {
                                                            starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffbb00")));
                                                        }
                                                    }
                                                    binding.txtTime.getChildAt(x).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            starBtn.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffbb00")));
                                                            starTapped = starPosition + 1;
                                                        }
                                                    });
                                                }
                                                // The code passes starTapped - 1 here and setRating
                                                // adds 1 back, so tapping the third star still sends
                                                // a rating of "3".
                                                binding.go.setOnClickListener(view -> {
                                                    if (starTapped > 0) {
                                                        setRating(starTapped - 1, corridas.get(0).getIdUser(), corridas.get(0).getDriver());
                                                    } else {
                                                        Toast.makeText(ViewCorridaDetailsActivity.this, "Dá estrela para avaliar.", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<UserOrderInfoResponse> call, Throwable t) {
                                            Toast.makeText(ViewCorridaDetailsActivity.this, "Erro de rede", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    mostrarEndereco(corridas.get(0).getOrigen(), binding.textView25);
                                    calcularDistanciaETempoEntrePontos(corridas.get(0).getOrigen(), corridas.get(0).getDestiny(), binding.textView122, corridas.get(0).getLance());
                                    mostrarEndereco(corridas.get(0).getDestiny(), binding.textView27);
                                    // Re-enabled on every reload because the "live" and "payed"
                                    // branches below disable it. The status checks are separate
                                    // ifs, and a status that matches none of them keeps whatever
                                    // listener the button already had.
                                    binding.textView132.setEnabled(true);
                                    binding.textView132.setAlpha(1f);
                                    // Ride under way: the main button opens the payment dialog for
                                    // the full price of the order.
                                    if (corridas.get(0).getStatus().equals("on progress")) {
                                        binding.textView132.setText("Pagar Agora");
                                        binding.textView106.setText("Em andamento");
                                        binding.textView132.setOnClickListener(e -> {
                                            Dialog dialog = new Dialog(ViewCorridaDetailsActivity.this);
                                            dialog.setContentView(R.layout.payment);
                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
                                            dialog.setCancelable(true);
                                            dialog.show();
                                            RadioGroup paymentGroup = dialog.findViewById(R.id.paymentGroup);
                                            RadioButton button = dialog.findViewById(R.id.rbMpesa);
                                            RadioButton button1 = dialog.findViewById(R.id.rbEmola);
                                            EditText phone = dialog.findViewById(R.id.editTextPhone2);
                                            TextView pay = dialog.findViewById(R.id.textView94);
                                            // The radio group only writes paymentMethod. The radio
                                            // buttons themselves are never read.
                                            paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                                                if (checkedId == R.id.rbMpesa) {
                                                    paymentMethod = "mpesa";
                                                } else if (checkedId == R.id.rbEmola) {
                                                    paymentMethod = "emola";
                                                }
                                            });
                                            // Reads the typed number, shows the waiting spinner
                                            // and hides the dialog before handing off.
                                            // handlePayment checks the number, and if it refuses,
                                            // it hides the spinner again without sending anything.
                                            pay.setOnClickListener(v -> {
                                                String telefone = phone.getText().toString();
                                                alertDialog.show();
                                                dialog.hide();
                                                handlePayment(telefone, paymentMethod, corridas.get(0).getLance(), SharedPrefManager.getId(), corridas.get(0).getId());
                                            });
                                        });
                                    }
                                    // Driver on the way: cancelling now asks the client to pay 20%
                                    // of the price through the same payment dialog.
                                    if (corridas.get(0).getStatus().equals("marked")) {
                                        binding.textView106.setText("Taxi à caminho");
                                        binding.textView132.setOnClickListener(e -> {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewCorridaDetailsActivity.this);
                                            builder.setCancelable(false);
                                            builder.setMessage("Deseja cancelar este pedido?\nVai pagar 20% do valor do taxi");
                                            builder.setTitle("Cancelar Pedido");
                                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                    Dialog dialog = new Dialog(ViewCorridaDetailsActivity.this);
                                                    dialog.setContentView(R.layout.payment);
                                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.transparent));
                                                    dialog.setCancelable(true);
                                                    dialog.show();
                                                    RadioGroup paymentGroup = dialog.findViewById(R.id.paymentGroup);
                                                    RadioButton button = dialog.findViewById(R.id.rbMpesa);
                                                    RadioButton button1 = dialog.findViewById(R.id.rbEmola);
                                                    EditText phone = dialog.findViewById(R.id.editTextPhone2);
                                                    TextView pay = dialog.findViewById(R.id.textView94);
                                                    paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                                                        if (checkedId == R.id.rbMpesa) {
                                                            paymentMethod = "mpesa";
                                                        } else if (checkedId == R.id.rbEmola) {
                                                            paymentMethod = "emola";
                                                        }
                                                    });
                                                    pay.setOnClickListener(v -> {
                                                        String telefone = phone.getText().toString();
                                                        alertDialog.show();
                                                        dialog.hide();
                                                        // The fee is the price text parsed as a float, times
                                                        // 0.20. For example, "150" gives 30.0, which is sent
                                                        // as "30.0". A price that is not a number throws
                                                        // NumberFormatException from this click handler.
                                                        float valor = (float) (Float.parseFloat(corridas.get(0).getLance()) * 0.20);
                                                        handlePayment(telefone, paymentMethod, String.valueOf(valor), SharedPrefManager.getId(), corridas.get(0).getId());
                                                    });
                                                }
                                            });
                                            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                }
                                            });
                                            builder.show();
                                        });
                                    }
                                    // Driver reports arrival. The client's "Sim" moves the order
                                    // to "on progress", and "Não" removes the driver through
                                    // cancelarDriver.
                                    if (corridas.get(0).getStatus().equals("on site")) {
                                        binding.textView132.setText("Confirmo");
                                        binding.textView106.setText("Taxi está no local");
                                        binding.textView132.setOnClickListener(view -> {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewCorridaDetailsActivity.this);
                                            builder.setCancelable(false);
                                            builder.setMessage("Confirma que o taxi está no local?");
                                            builder.setTitle("Taxi no local");
                                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                    updateStatusNow(corridas.get(0).getId(), SharedPrefManager.getId(), "on progress");
                                                }
                                            });
                                            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                    cancelarDriver(corridas.get(0).getId(), corridas.get(0).getDriver());
                                                }
                                            });
                                            builder.show();
                                        });
                                    }
                                    // Still waiting for a driver to accept: the main button is
                                    // greyed out and disabled, and only the cancel text, which
                                    // deletes the order, stays active.
                                    if (corridas.get(0).getStatus().equals("live")) {
                                        binding.textView132.setAlpha(0.4f);
                                        binding.textView132.setEnabled(false);
                                        binding.textView29.setOnClickListener(e -> {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewCorridaDetailsActivity.this);
                                            builder.setCancelable(false);
                                            builder.setMessage("Deseja cancelar este pedido?");
                                            builder.setTitle("Cancelar Pedido");
                                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                    apagarPedido(corridas.get(0).getId(), corridas.get(0).getImage());
                                                }
                                            });
                                            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                }
                                            });
                                            builder.show();
                                        });
                                    }
                                    // Paid: the client has nothing left to do until the driver
                                    // confirms, so the button is disabled.
                                    if (corridas.get(0).getStatus().equals("payed")) {
                                        binding.textView132.setText("Aguardando confirmação");
                                        binding.textView106.setText("Pago");
                                        binding.textView132.setEnabled(false);
                                        binding.textView132.setAlpha(0.4f);
                                    }
                                } else {
                                    // Driver's view of someone else's order. The client's profile
                                    // fills the contact fields, and the vehicle label shows
                                    // "Cliente".
                                    binding.textView164.setText("Você e o cliente:");
                                    ApiClient.getService().getUserOrderInfo(corridas.get(0).getUser(), corridas.get(0).getId(), SharedPrefManager.getType()).enqueue(new Callback<UserOrderInfoResponse>() {
                                        @Override
                                        public void onResponse(Call<UserOrderInfoResponse> call, Response<UserOrderInfoResponse> response) {
                                            if (isDestroyed()) return;
                                            if (response.body() != null && response.body().isSuccess()) {
                                                infoResponse = response.body().getUserInfo();
                                                binding.textView156.setText(infoResponse.getName());
                                                binding.textView157.setText(infoResponse.getPhone());
                                                binding.textView91.setText("Cliente");
                                                Glide.with(ViewCorridaDetailsActivity.this).load(infoResponse.getPicture()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(binding.imageView28);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<UserOrderInfoResponse> call, Throwable t) {
                                            Toast.makeText(ViewCorridaDetailsActivity.this, "Erro de rede", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    mostrarEndereco(corridas.get(0).getOrigen(), binding.textView25);
                                    calcularDistanciaETempoEntrePontos(corridas.get(0).getOrigen(), corridas.get(0).getDestiny(), binding.textView122, corridas.get(0).getLance());
                                    mostrarEndereco(corridas.get(0).getDestiny(), binding.textView27);
                                    binding.textView28.setText("MT " + corridas.get(0).getLance());
                                    // Default label is the raw status in upper case. The status
                                    // branches below overwrite it for the statuses they know.
                                    binding.textView106.setText(corridas.get(0).getStatus().toUpperCase());
                                    if (corridas.get(0).getVeiculo().equalsIgnoreCase("mota")) {
                                        Glide.with(ViewCorridaDetailsActivity.this).load("").apply(new RequestOptions().placeholder(R.drawable.ic_baseline_pedal_bike_24)).into(binding.imageView36);
                                    } else {
                                        Glide.with(ViewCorridaDetailsActivity.this).load("").apply(new RequestOptions().placeholder(R.drawable.ic_baseline_local_taxi_24)).into(binding.imageView36);
                                    }
                                    // Accepting an open order requires a registered vehicle
                                    // (HomeFragment.statusVeiculo) and a status still "live" as of
                                    // the last reload. Acceptance records this driver and sets
                                    // "marked".
                                    if (corridas.get(0).getStatus().equalsIgnoreCase("live")) {
                                        binding.textView132.setOnClickListener(v -> {
                                            if (HomeFragment.statusVeiculo) {
                                                if (corridas.get(0).getStatus().equalsIgnoreCase("live")) {
                                                    atualizarDriver(corridas.get(0).getId(), SharedPrefManager.getId(), "marked");
                                                } else {
                                                    Toast.makeText(ViewCorridaDetailsActivity.this, "Corrida Indisponível", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(ViewCorridaDetailsActivity.this, "Adicionar veiculo para aceitar pedidos.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    // Ride under way: the driver has no action here and the
                                    // listener is removed, because the client pays from their own
                                    // screen.
                                    if (corridas.get(0).getStatus().equals("on progress")) {
                                        binding.textView132.setText("Confirmar");
                                        binding.textView106.setText("Em andamento");
                                        binding.textView132.setOnClickListener(null);
                                    }
                                    // On site: the driver waits while the client confirms or
                                    // rejects the arrival.
                                    if (corridas.get(0).getStatus().equals("on site")) {
                                        binding.textView132.setText("Confirmar");
                                        binding.textView106.setText("Cheguei no local");
                                        binding.textView132.setOnClickListener(null);
                                    }
                                    // After payment, the driver confirms receipt with "Ok", which
                                    // sets the status to "finished"; "Não" only closes the dialog.
                                    if (corridas.get(0).getStatus().equals("payed")) {
                                        binding.textView132.setText("Confirmar pedido");
                                        binding.textView106.setText("Pago");
                                        binding.textView132.setOnClickListener(e -> {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewCorridaDetailsActivity.this);
                                            builder.setCancelable(false);
                                            builder.setMessage("O cliente efectuou o pagamento.");
                                            builder.setTitle("Confirmação");
                                            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                }
                                            });
                                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                    atualizarDriver(corridas.get(0).getId(), SharedPrefManager.getId(), "finished");
                                                }
                                            });
                                            builder.show();
                                        });
                                    }
                                    // Driver en route: confirming arrival sets "on site", which
                                    // the client then confirms or rejects.
                                    if (corridas.get(0).getStatus().equals("marked")) {
                                        binding.textView132.setText("Cheguei no local");
                                        binding.textView106.setText("à caminho");
                                        binding.textView132.setOnClickListener(e -> {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ViewCorridaDetailsActivity.this);
                                            builder.setCancelable(false);
                                            builder.setMessage("Está no local de encontro?");
                                            builder.setTitle("No local");
                                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                    atualizarDriver(corridas.get(0).getId(), SharedPrefManager.getId(), "on site");
                                                }
                                            });
                                            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    builder.setCancelable(true);
                                                }
                                            });
                                            builder.show();
                                        });
                                    }
                                }
                            } else {
                                // Pedido de restaurante
                                mostrarEndereco(corridas.get(0).getDestiny(), binding.textView134);
                                // Restaurant orders route from the viewer's current fix to the
                                // delivery address, and they have no status buttons.
                                calcularDistanciaETempoEntrePontos(origenLocation, corridas.get(0).getDestiny(), binding.textView122, corridas.get(0).getLance());
                                binding.textView131.setText(corridas.get(0).getName());
                                Glide.with(ViewCorridaDetailsActivity.this).load(corridas.get(0).getImage()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(binding.imageView12);
                                binding.textView133.setText(corridas.get(0).getRestaurant_name() + ", " + corridas.get(0).getAddress());
                                binding.textView135.setText("QTD: " + corridas.get(0).getQtd() + "\tMT " + corridas.get(0).getLance());
                            }
                        }
                    }
                } else {
                    // Reached on an HTTP error or an empty body. The screen keeps its previous
                    // content.
                    Toast.makeText(ViewCorridaDetailsActivity.this, "Erro ao carregar o corrida.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                // Network or conversion failure. The next poll from onResume tries again.
                t.printStackTrace();
                Toast.makeText(ViewCorridaDetailsActivity.this, "Erro de rede", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Assigns a driver id and a status to the order behind a blocking spinner. On success it
     * reloads, and it shows a message only when the status is "finished". If the server refuses or
     * the body is empty, it shows the server's message or a generic one and closes the activity. A
     * network failure only shows a toast and leaves the screen open.
     */
    private void atualizarDriver(String idCorrida, String novoDriverId, String status) {
        ProgressDialog load = new ProgressDialog(ViewCorridaDetailsActivity.this);
        load.setMessage("actualizando...");
        load.show();
        ApiClient.getService().setDriver(idCorrida, novoDriverId, status).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                load.dismiss();
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    updating();
                    if (status.equals("finished")) {
                        Toast.makeText(ViewCorridaDetailsActivity.this, "corrida terminada com sucesso.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewCorridaDetailsActivity.this, response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                load.dismiss();
                Toast.makeText(ViewCorridaDetailsActivity.this, "Erro de conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reloads the order shown, using the id and kind taken from the Intent in onCreate.
     */
    private void updating() {
        getCorrida(idCorrida, type);
    }

    /**
     * The built-in location dot stays off, since the custom marker in atualizarMarcador shows the
     * position. Updates start at once if fine location is already granted; otherwise they start
     * from onRequestPermissionsResult after the prompt.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(false);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_REQUEST_CODE);
        } else {
            iniciarAtualizacaoLocalizacao();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for LOCATION_REQUEST_CODE with a non-empty result starts updates. A denial
        // leaves the map without a user marker and origenLocation null.
        if (requestCode == LOCATION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            iniciarAtualizacaoLocalizacao();
        }
    }

    /**
     * Low-power updates about every 30 seconds, accepted as often as every 2 seconds when fixes
     * are already available. Callbacks run on the main looper, so atualizarMarcador can touch the
     * map directly.
     */
    private void iniciarAtualizacaoLocalizacao() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(30000); // 30 segundos
        locationRequest.setFastestInterval(2000); // mínimo
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Batched fixes are applied in order, so the marker ends at the newest one.
                for (Location location : locationResult.getLocations()) {
                    atualizarMarcador(location);
                }
            }
        };

        // Permission is checked again because requestLocationUpdates needs it at runtime. Either
        // fine or coarse is enough here, although onMapReady asks only for fine.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, getMainLooper());
    }

    /**
     * Stores the fix both as a LatLng and as the "lat,lng" string used for routes. The first fix
     * creates the marker, with the delivery icon when the stored user type is "Entrega" and the
     * car icon otherwise, and jumps the camera to zoom 16. Later fixes only move the marker and
     * animate the camera to it at the current zoom.
     */
    private void atualizarMarcador(Location location) {
        LatLng posicao = new LatLng(location.getLatitude(), location.getLongitude());
        lat_origem = new LatLng(location.getLatitude(), location.getLongitude());
        origenLocation = lat_origem.latitude + "," + lat_origem.longitude;
        if (userMarker == null) {
            // Marcador ainda não existe, cria um novo
            if (SharedPrefManager.getType().equals("Entrega")) {
                userMarker = mMap.addMarker(new MarkerOptions().position(posicao).title("Você está aqui").icon(BitmapDescriptorFactory.fromResource(R.drawable.locale_delivery)));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posicao, 16f));
            } else {
                userMarker = mMap.addMarker(new MarkerOptions().position(posicao).title("Você está aqui").icon(BitmapDescriptorFactory.fromResource(R.drawable.locale_car)));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posicao, 16f));
            }
        } else {
            // Apenas atualiza a posição
            userMarker.setPosition(posicao);
            mMap.animateCamera(CameraUpdateFactory.newLatLng(posicao));
        }
    }

    /**
     * Deletes the order along with its image reference. A successful delete and a server refusal
     * are handled alike: both reload and show the server's message. Only an HTTP error or an empty
     * body gives the generic text.
     */
    private void apagarPedido(String idCorrida, String image) {
        ApiService apiService = ApiClient.getService();

        Call<BaseResponse> call = apiService.deleteCorrida(idCorrida, image);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse baseResponse = response.body();
                    if (baseResponse.isSuccess()) {
                        updating();
                        Toast.makeText(ViewCorridaDetailsActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        updating();
                        Toast.makeText(ViewCorridaDetailsActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ViewCorridaDetailsActivity.this, "Erro inesperado ao cancelar corrida.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(ViewCorridaDetailsActivity.this, "Falha na conexão: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests fine location under LOCATION_PERMISSION_CODE, or starts the one-shot update at once
     * if permission is already granted.
     */
    private void requestLocationPermissionAndStart() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        } else {
            startLocationUpdates();
        }
    }

    /**
     * One-shot, high-accuracy request. The first non-null fix clears every marker and line on the
     * map, recentres at zoom 15, and drops a plain marker. It then unregisters the callback, so
     * each call updates the map once.
     */
    private void startLocationUpdates() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    lat_origem = new LatLng(location.getLatitude(), location.getLongitude());
                    origenLocation = lat_origem.latitude + "," + lat_origem.longitude;
                    mMap.clear();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 15f));
                    mMap.addMarker(new MarkerOptions()
                            .position(lat_origem)
                            .title("Você está aqui"));
                    locationClient.removeLocationUpdates(locationCallback); // Parar após primeira atualização
                }
            }
        };
        // Without fine or coarse permission, no request is made and the user sees a denial toast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permissão negada.", Toast.LENGTH_SHORT).show();
            return;
        }
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Created while the activity is constructed on the main thread, so the polling runnable runs
     * on the UI thread and can update views.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    @Override
    public void onResume() {
        super.onResume();
        runnable = new Runnable() {
            @Override
            public void run() {
                // código a ser executado a cada 30 segundos
                if (SharedPrefManager.getInstance(ViewCorridaDetailsActivity.this).isLoggedIn()) {
                    getCorrida(idCorrida, type);
                }
                // reexecuta após 30 segundos
                handler.postDelayed(this, 30000);
            }
        };
        // inicia o loop
        handler.post(runnable);
    }

    @Override
    public void onBackPressed() {
        if (SharedPrefManager.getType().equalsIgnoreCase("cliente")) {
            if (!corridas.isEmpty() && !corridas.get(0).getStatus().equals("finished") && !corridas.get(0).getStatus().equals("completed")) {
                if (corridas.get(0).getUser().equals(SharedPrefManager.getId())) {
                    Toast.makeText(this, "Corrida em andamento.", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                    super.onBackPressed();
                }
            } else {
                finish();
                super.onBackPressed();
            }
        } else {
            if (!corridas.isEmpty() && !corridas.get(0).getStatus().equals("finished")) {
                if (corridas.get(0).getDriver().equals(SharedPrefManager.getId())) {
                    Toast.makeText(this, "Corrida em andamento.", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                    super.onBackPressed();
                }
            } else {
                finish();
                super.onBackPressed();
            }
        }

    }

    /**
     * Client-side status change. The service takes the user id before the order id, the reverse of
     * this method's parameter order. Success reloads; a refusal shows the server's message, or a
     * generic one when the body is empty.
     */
    private void updateStatusNow(String idCorrida, String idUser, String status) {
        ApiClient.getService().updateStatusNow(idUser, idCorrida, status).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    updating();
                } else {
                    Toast.makeText(ViewCorridaDetailsActivity.this, response.body() != null ? response.body().getMessage() : "Erro ao atualizar status", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                Toast.makeText(ViewCorridaDetailsActivity.this, "Verifique a sua conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Removes the assigned driver from the order; this runs when the client says the taxi is not
     * on site. On success it shows the server's message and reloads the order.
     */
    private void cancelarDriver(String idCorrida, String driverId) {
        ApiClient.getService().cancelarDriver(idCorrida, driverId).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(ViewCorridaDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    updating();
                } else {
                    Toast.makeText(ViewCorridaDetailsActivity.this, response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(ViewCorridaDetailsActivity.this, "Erro de conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // pausa o loop quando a Activity não está visível
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pára as actualizações de localização quando a Activity fecha
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Parses both points. Each may be plain "lat,lng" or the "lat/lng: (lat,lng)" text of a
     * LatLng; for example, "lat/lng: (-25.9,32.5)" becomes "-25.9,32.5". Parsing runs on the
     * caller's thread, so a null string, a missing comma or a non-number lands in the outer catch
     * and writes the error text at once. The request then runs on a new thread because OkHttp's
     * execute blocks, and results reach the map and view only through runOnUiThread.
     */
    private void calcularDistanciaETempoEntrePontos(String origemStr, String destinoStr,
                                                    TextView resultadoTextView, String price) {
        try {
            // Limpa a origem
            if (origemStr.contains("lat/lng:")) {
                origemStr = origemStr.replace("lat/lng:", "")
                        .replace("(", "")
                        .replace(")", "")
                        .trim();
            }

            // Limpa o destino
            if (destinoStr.contains("lat/lng:")) {
                destinoStr = destinoStr.replace("lat/lng:", "")
                        .replace("(", "")
                        .replace(")", "")
                        .trim();
            }

            String[] partsOrigem = origemStr.split(",");
            String[] partsDestino = destinoStr.split(",");

            LatLng origem = new LatLng(
                    Double.parseDouble(partsOrigem[0].trim()),
                    Double.parseDouble(partsOrigem[1].trim())
            );
            LatLng destino = new LatLng(
                    Double.parseDouble(partsDestino[0].trim()),
                    Double.parseDouble(partsDestino[1].trim())
            );

            // Locale.US keeps a decimal point in %f, which prints six decimals; for example, -25.9
            // becomes -25.900000. The template goes through ApiClient.host before the values are
            // filled in.
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s"),
                    origem.latitude, origem.longitude, destino.latitude, destino.longitude, WelcomeActivity.API_KEY);

            OkHttpClient client = new OkHttpClient();
            new Thread(() -> {
                try {
                    Request request = new Request.Builder().url(url).build();
                    try (okhttp3.Response response = client.newCall(request).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray routes = jsonObject.getJSONArray("routes");

                            // Every returned route is drawn: the first in blue at width 10, and
                            // any others in red at width 6. Each route's UI task also adds the
                            // origin and destination markers and recentres on the origin at zoom
                            // 16. Once a fix exists, it also draws a red straight line from the
                            // current position to the origin.
                            if (routes.length() > 0) {
                                for (int i = 0; i < routes.length(); i++) {
                                    JSONObject route = routes.getJSONObject(i);
                                    JSONObject overviewPolyline = route.getJSONObject("overview_polyline");
                                    String encodedPolyline = overviewPolyline.getString("points");
                                    List<LatLng> decodedPath = decodePolyline(encodedPolyline);
                                    int color = (i == 0) ? Color.BLUE : Color.RED;

                                    PolylineOptions polylineOptions = new PolylineOptions()
                                            .addAll(decodedPath)
                                            .color(color)
                                            .width(i == 0 ? 10 : 6);

                                    runOnUiThread(() -> {
                                        mMap.addMarker(new MarkerOptions()
                                                .position(origem)
                                                .title("Origem")
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(origem, 16f));

                                        mMap.addMarker(new MarkerOptions()
                                                .position(destino)
                                                .title("Destino")
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_home)));
                                        if (lat_origem != null) {
                                            mMap.addPolyline(new PolylineOptions()
                                                    .add(lat_origem, origem)
                                                    .width(10)
                                                    .color(Color.RED));
                                        }
                                        mMap.addPolyline(polylineOptions);
                                    });
                                }

                                // Distância e tempo da primeira rota
                                JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                                // Keeps only digits, dots and commas, and turns commas into dots;
                                // for example, "12,3 km" becomes "12.3".
                                String distanciaNumericaStr = leg.getJSONObject("distance")
                                        .getString("text")
                                        .replaceAll("[^\\d.,]", "") // Mantém números e vírgula (e ponto se houver)
                                        .replace(",", "."); // Troca vírgula por ponto

                                String distancia = leg.getJSONObject("distance").getString("text");
                                String duracao = leg.getJSONObject("duration").getString("text");

                                // Converte a string para float
                                float distanciar = Float.parseFloat(distanciaNumericaStr);
                                BigDecimal bd = new BigDecimal(distanciar);
                                bd = bd.setScale(2, RoundingMode.HALF_UP); // 2 casas decimais

                                // The label uses the distance and duration text exactly as the API
                                // returned it, plus the price as passed in, for example
                                // "Distância: 12,3 km | Tempo: 18 mins | MT 150".
                                runOnUiThread(() ->
                                        resultadoTextView.setText("Distância: " + distancia + " | Tempo: " + duracao + " | MT " + price)
                                );
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    // Network and JSON errors on the worker thread post the error text to the UI
                    // thread. A reply with no routes draws nothing and leaves the label unchanged.
                    e.printStackTrace();
                    runOnUiThread(() -> resultadoTextView.setText("Erro ao calcular rota"));
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            resultadoTextView.setText("Erro ao calcular rota");
        }
    }

    /**
     * Turns the 0-based star index back into a rating counted from 1; for example, 2 becomes "3".
     * It sends the rating as the logged-in user's rating of the driver only while a session
     * exists.
     */
    private void setRating(int position, String user, String driver) {
        if (SharedPrefManager.getInstance(this).isLoggedIn()) {
            int rating = position + 1;
            setRatings(driver, SharedPrefManager.getId(), String.valueOf(rating));
        } else {
            Toast.makeText(this, "Tente mais tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    private void setRatings(String driver, String cli_id, String avaliation) {
        // The service receives the client id first and the driver id second. The body's message is
        // shown whether or not it reports success, and the HTTP reason phrase is shown on an HTTP
        // error.
        ApiClient.getService().rateDriver(cli_id, driver, "", avaliation).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(ViewCorridaDetailsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ViewCorridaDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(ViewCorridaDetailsActivity.this, "Erro: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Método para decodificar a polyline
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        // Each point is encoded as offsets from the previous one, so lat and lng hold running
        // totals across the whole string. A string that ends partway through a value throws
        // StringIndexOutOfBoundsException.
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int shift = 0, result = 0;

            for (; ; ) {
                // Each character minus 63 gives a 6-bit group. The low five bits carry data,
                // joined lowest group first, and bit 0x20 means another group follows.
                int b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20) break;
            }
            // The low bit holds the sign: an odd result gives ~(result >> 1) and an even one gives
            // result >> 1. For example, 3 becomes -2 and 4 becomes 2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;

            for (; ; ) {
                int b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20) break;
            }
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // The running totals are in units of 1e-5 degrees, so 3850000 becomes 38.5.
            LatLng p = new LatLng((lat / 1E5), (lng / 1E5));
            poly.add(p);
        }
        return poly;
    }

    /**
     * Reverse-geocodes "lat,lng", or the "lat/lng: (...)" form, into "feature, admin area". A null
     * or empty string shows "Localização inválida", and any text that does not split into exactly
     * two parts shows "Formato inválido". If no address is found, the LatLng's own text is shown;
     * I/O or number errors show "Erro ao obter endereço".
     */
    private void mostrarEndereco(String coordenadas, TextView destinoView) {
        if (coordenadas == null || coordenadas.isEmpty()) {
            destinoView.setText("Localização inválida");
            return;
        }

        // Corrige se vier com prefixo tipo "lat/lng: (x, y)"
        if (coordenadas.contains("lat/lng:")) {
            coordenadas = coordenadas
                    .replace("lat/lng:", "")
                    .replace("(", "")
                    .replace(")", "")
                    .trim();
        }

        String[] parts = coordenadas.split(",");
        if (parts.length != 2) {
            destinoView.setText("Formato inválido");
            return;
        }

        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            LatLng local = new LatLng(lat, lng);

            // getFromLocation blocks during the lookup, and the Retrofit callbacks that call this
            // method run on the UI thread. At most one result is requested.
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);

                String rua = address.getLocality();
                String numero = address.getSubLocality();
                String completo = address.getFeatureName() + ", " + address.getAdminArea();

                destinoView.setText(completo);
                destinoView.setEnabled(true);
            } else {
                destinoView.setText(local.toString());
            }

        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            destinoView.setText("Erro ao obter endereço");
        }
    }

    /**
     * Runs after a pay button has already shown alertDialog, so every exit path hides it. The
     * value is sent as the string given, which is either the full price or the 20% fee. The
     * request uses its own Retrofit with 60-second timeouts on the payment host, not
     * ApiClient.getService().
     */
    private void handlePayment(String phoneNumber, String paymentMethod, String value, String idUser, String idCorrida) {
        // Validar o formato do número para M-Pesa (começa com 84 ou 85) ou E-Mola (começa com 86 ou 87)
        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(this, "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        // For example, a number starting with "86" fits "emola" but is refused with "mpesa". A
        // method other than these two strings would pass with any prefix.
        String prefix = phoneNumber.substring(0, 2);
        if ((paymentMethod.equals("mpesa") && !prefix.matches("84|85")) ||
                (paymentMethod.equals("emola") && !prefix.matches("86|87"))) {
            Toast.makeText(this, "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        // Se o número for válido, prosseguir com o pagamento
        Map<String, Object> dados = new HashMap<>();
        // Sent through Gson as the request body: the phone number, the stored user name, the
        // amount, the method and the order id.
        dados.put("number", phoneNumber);
        dados.put("username", SharedPrefManager.getNome());
        dados.put("price", value);
        dados.put("method", paymentMethod);
        dados.put("corrida", idCorrida);

        // Criando um cliente OkHttp com tempo limite maior
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)  // Tempo de conexão
                .readTimeout(60, TimeUnit.SECONDS)     // Tempo de leitura
                .writeTimeout(60, TimeUnit.SECONDS)    // Tempo de escrita
                .build();

        // Construindo o Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.host("https://payments.example/app/"))
                .client(okHttpClient)  // Usando o cliente OkHttp modificado
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);

        Call<Map<String, Object>> call = apiService.enviarPagamento(dados);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> resposta = response.body();
                    Log.d("API", "Resposta: " + resposta.toString());
                    // Success requires "status" to equal "success" exactly, and the message is
                    // shown either way. A status that is not a string would throw
                    // ClassCastException on this cast.
                    String status = (String) resposta.get("status");
                    String msg = (String) resposta.get("message");

                    if ("success".equals(status)) {
                        Log.d("API", "Pagamento OK: " + msg);
                        // Exibir uma mensagem de sucesso
                        Toast.makeText(ViewCorridaDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Exibir uma mensagem de erro
                        Log.d("API", "Erro: " + msg);
                        Toast.makeText(ViewCorridaDetailsActivity.this, "Erro: " + msg, Toast.LENGTH_SHORT).show();
                    }
                    // The order is not reloaded here; the next 30-second poll from onResume picks
                    // up any status change.
                    alertDialog.hide();
                } else {
                    // Exibir uma mensagem de erro em caso de resposta inválida
                    alertDialog.hide();
                    Toast.makeText(ViewCorridaDetailsActivity.this, "Erro ao processar pagamento.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                // Exibir uma mensagem de erro em caso de falha na requisição
                Log.e("API", "Falha: " + t.getMessage());
                alertDialog.hide();
                Toast.makeText(ViewCorridaDetailsActivity.this, "Falha: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
