/*
 * Drives the home screen for three kinds of logged-in user, picked from
 * SharedPrefManager.getType(). A client chooses a service type and taps a map destination to get a
 * priced ride or delivery request. A restaurant sees and manages its meal orders. Any other type
 * sees open rides and, as taxista, polls for new ones. Server calls go through Retrofit callbacks,
 * while Google Maps geocoding and directions lookups run on plain worker threads and post back
 * through runOnUiThread. A map tap leads through buscarDestino to calcularDistancia, which fills
 * the shared fields distanciar, distanciaFormatada, admArea and lance that the request button
 * reads when it is clicked.
 */
package com.dalnerio.travel.ui.home;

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
import android.view.WindowManager;
import android.widget.AdapterView;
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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.dalnerio.fragments.TaxiFragment;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.DefaultResponse;
import com.dalnerio.model.ImageResponse;
import com.dalnerio.model.MyCorridaResponse;
import com.dalnerio.model.OrderResponse;
import com.dalnerio.model.PaymentApi;
import com.dalnerio.model.PriceResponse;
import com.dalnerio.model.ResponseModel;
import com.dalnerio.model.Restaurant;
import com.dalnerio.model.RestaurantResponse;
import com.dalnerio.model.Rotas;
import com.dalnerio.model.TypingResponse;
import com.dalnerio.model.UserInfo;
import com.dalnerio.model.VeiculoResponse;
import com.dalnerio.travel.R;
import com.dalnerio.travel.SharedPrefManager;
import com.dalnerio.travel.ViewCorridaDetailsActivity;
import com.dalnerio.travel.WelcomeActivity;
import com.dalnerio.travel.databinding.FragmentHomeBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements OnMapReadyCallback so the child SupportMapFragment can hand over its GoogleMap.
 * Nothing route-related can happen until onMapReady starts the one-shot location fix that fills
 * lat_origem.
 */
public class HomeFragment extends Fragment implements OnMapReadyCallback {

    // variaveis...
    private FragmentHomeBinding binding;
    /**
     * Written from the first location fix and public static, so other classes can read the user's
     * last position. It stays null until that fix arrives.
     */
    public static LatLng coordinates;
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Request code sent with the location permission prompt. onRequestPermissionsResult starts
     * location updates only when a grant comes back with this code.
     */
    private final int LOCATION_PERMISSION_CODE = 101;
    /**
     * onMapReady stores the same GoogleMap object in both mMap and mapCorrida, so every clear,
     * marker or polyline on one shows on the other.
     */
    private GoogleMap mMap;
    private GoogleMap mapCorrida;
    /**
     * getCities fills cidade with the service types, not with places. origem carries the named
     * origins used by the getPrice path.
     */
    private Spinner origem,cidade;
    private List<String> origens,destinos;
    /**
     * The request button. It starts dimmed to alpha 0.4 and disabled. Its click handler comes from
     * getPrice or calcularDistancia, and since setOnClickListener replaces the previous handler,
     * whichever of the two ran last decides what a click does.
     */
    private TextView call;
    private String org,dest;
    private TextView price;
    private ConstraintLayout client,driver,restaurant;
    /**
     * progressDialog covers order submission and alertDialog covers a pending payment. mapping
     * covers the route lookup after a map tap, so every exit from that lookup has to hide it.
     */
    private ProgressDialog progressDialog,alertDialog,mapping;
    private ListView listView,listViewRestaurant;
    private TextView sem_corridas,title_corridas,titleRestaurant;
    /**
     * corridas holds the open rides shown to drivers, and corridasRestaurant holds the
     * restaurant's orders. Both are cleared and refilled on each refresh.
     */
    private List<Corridas> corridas,corridasRestaurant;
    /**
     * The user's own rides as last loaded by getMyCorridas. Only index 0 is ever read, and it
     * decides between opening the ride details and filling the order card.
     */
    private List<Corridas> orders;
    private List<Rotas> rotas;
    private TaxiFragment.CorridasAdapter corridasAdapter;
    /**
     * The current price as a whole-number string, worked out as the ceiling of distanciaFormatada
     * times the rate of the chosen type. It stays null until a type change or a route answer sets
     * it.
     */
    private String idCorrida,lance;
    UserInfo infoResponse;
    private ImageView icon,imageVeiculo;
    private TextView tv_dst,tv_origen,tv_org,tv_status,tv_destiny,tv_pay,tv_client,tv_contact,marca,info,btnRate,from,tv_cancel,tv_rate;
    private ConstraintLayout layout_corrida,layout_rate;
    private LinearLayout rating;
    private Spinner destino;
    private String cts;
    private TextView txt_city,txt_origen,txt_destiny,txt_locale,tv_distance;
    /**
     * Per-km rates filled by getTaxa and shared statically. Until that call answers they stay 0,
     * and any price computed before then comes out as 0.
     */
    public static float taxMoto = 0F,taxCar = 0F,taxTxopela = 0F,taxDelivery = 0F;
    /**
     * Raw distance and duration text from the first leg of the last Directions answer, shown as
     * they come, for example "3,4 km".
     */
    private String duration,distance;
    /**
     * Route length in km rounded to two decimals. The pricing branches multiply this value by the
     * rates.
     */
    private float distanciaFormatada;
    private PaymentApi api;
    /**
     * Payment provider sent with a restaurant payment. It stays "mpesa" until a payment dialog's
     * radio group changes it, and it keeps that choice for later dialogs because it is a fragment
     * field.
     */
    private String paymentMethod = "mpesa";
    /**
     * Runs the polling loop. It is built with the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler();
    /**
     * start_address of the last parsed route. The request buttons compare it against
     * WelcomeActivity.CITIES before they allow an order.
     */
    private String admArea = "";
    private ImageView imageView;
    private Runnable runnable;
    /**
     * Public static copy of this user's restaurant, written by getRestaurant on a successful
     * lookup.
     */
    public static Restaurant myRestaurant;
    boolean verify = false;
    /**
     * Entries of the type spinner. Index 0 is the placeholder "Tipo Táxi/Serviço", and the entries
     * after it are matched case-insensitively by the pricing branches.
     */
    List<String> city = new ArrayList<>();
    /**
     * Becomes true once calcularDistancia has shown a route price. After that, changing the type
     * spinner reprices from the stored distance without asking for a new route.
     */
    private boolean isEnabled = false;
    /**
     * Package details carried from the package dialog to the request button. The delivery path in
     * calcularDistancia sets all four back to null after a successful submit, so the next delivery
     * asks for them again.
     */
    private String imagemPacote,nomePacote,pesoPacote,receptorPacote;
    /**
     * Package form built once in onCreateView and reused. It is shown by the Encomenda type choice
     * or by a delivery request that lacks details.
     */
    private Dialog dialog;
    private ActivityResultLauncher<Intent> imagePickerLauncher;
    private Uri uri;
    public static boolean statusVeiculo = false;
    /**
     * Firebase node typing/cliente. It is set to false when either spinner reports that nothing is
     * selected.
     */
    private DatabaseReference typingRef;
    private Runnable pollingRunnable;
    /**
     * lat_origem comes from the first location fix. lat_destino is written by buscarDestinoC on
     * its worker thread before the drawing step reads it.
     */
    private LatLng lat_origem,lat_destino;




    /**
     * Builds the view, wires the package dialog, sets up the payment API client and chooses one of
     * three panels by user type. The listeners for the two spinners are attached after their first
     * data is loaded.
     */
    @SuppressLint({"MissingInflatedId", "WrongViewCast"})
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        // The binding is cleared in onDestroyView. The view fields copied from it below keep their
        // own references.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // variaveis e init...
        origem = binding.spinner;
        cidade = binding.spinner3;
        call = binding.textView18;
        price = binding.textView17;
        client = binding.client;
        driver = binding.taxista;
        restaurant = binding.restaurant;
        listView = binding.listView;
        sem_corridas = binding.textView23;
        title_corridas = binding.textView22;
        titleRestaurant = binding.textView129;
        listViewRestaurant = binding.listview;
        txt_city = binding.textView95;
        txt_origen = binding.textView96;
        txt_destiny = binding.textView97;
        txt_locale = binding.textView21;
        // This binds the same view as price, so text written through either field replaces the
        // other's.
        tv_distance = binding.textView17;
        // The client's current meal-order card.
        icon = binding.imageView2;
        tv_origen = binding.txtOrigen;
        tv_org = binding.textView19;
        tv_destiny = binding.textView20;
        tv_status = binding.textView24;
        // Progress dialogs are created once per view and only shown or hidden afterwards.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("solicitando...");
        progressDialog.setTitle("Solicitar taxi");
        mapping = new ProgressDialog(getContext());
        mapping.setMessage("Mapeando trajecto...");
        // The fused provider client is used by startLocationUpdates for a single high-accuracy
        // fix.
        locationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        alertDialog = new ProgressDialog(getContext());
        alertDialog.setMessage("aguardando pagamento...");
        typingRef = FirebaseDatabase.getInstance().getReference().child("typing").child("cliente");




        // The package form lives in its own Dialog. Its inputs are looked up once and captured by
        // the listeners below.
        dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.encomenda_layout);
        dialog.getWindow().setBackgroundDrawable(getActivity().getDrawable(R.drawable.transparent));
        // Not cancelable, so the only ways out are the cancel button or a save that passes every
        // check.
        dialog.setCancelable(false);

        EditText nome = dialog.findViewById(R.id.editTextText5);
        EditText peso = dialog.findViewById(R.id.editTextText6);
        EditText rec = dialog.findViewById(R.id.editTextPhone3);
        TextView save = dialog.findViewById(R.id.textView182);
        TextView cancel = dialog.findViewById(R.id.textView183);
        TextView choice = dialog.findViewById(R.id.textView184);
        ImageView image = dialog.findViewById(R.id.imageView41);

        // Registered during onCreateView because the activity-result API needs registration before
        // the fragment starts. Both choice handlers reuse this launcher.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick leaves uri as it was, so an image picked earlier still goes
                    // up on the next save.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        uri = result.getData().getData();
                        image.setImageURI(uri);
                        image.setVisibility(View.VISIBLE);

                    }
                }
        );

        // Opens any content provider that offers images. The chosen URI comes back through
        // imagePickerLauncher above.
        choice.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            imagePickerLauncher.launch(intent);
            mapping.hide();

        });

        cancel.setOnClickListener(view -> {
            dialog.hide();
        });

        // The checks run in order: name, weight, receiver, then weight limit. The first failure
        // shows a toast and keeps the dialog open.
        save.setOnClickListener(view -> {

            if(nome.getText().toString().isEmpty()){
                Toast.makeText(getContext(),"insira o nome do pacote",Toast.LENGTH_SHORT).show();
                return;
            }

            if(peso.getText().toString().isEmpty()){
                Toast.makeText(getContext(),"insira o peso do pacote",Toast.LENGTH_SHORT).show();
                return;
            }

            if(rec.getText().toString().isEmpty()){
                Toast.makeText(getContext(),"insira o contacto do receptor",Toast.LENGTH_SHORT).show();
                return;
            }

            // Weight is parsed as a float, and anything above 50 is refused. For example 50.5 is
            // rejected and 50 passes.
            if(Float.parseFloat(peso.getText().toString())>50){
                Toast.makeText(getContext(),"peso do pacote superior a 50 kg",Toast.LENGTH_SHORT).show();
                return;
            }

            nomePacote = nome.getText().toString();
            pesoPacote = peso.getText().toString();
            receptorPacote = rec.getText().toString();
            // With no picked image, saveImage returns an empty string and uploads nothing.
            // Otherwise the upload callback later replaces imagemPacote with the image name the
            // server returns.
            imagemPacote = saveImage(uri, SharedPrefManager.getId());
            mapping.hide();
            dialog.hide();


        });


        //inicializar...
        origens = new ArrayList<>();
        destinos = new ArrayList<>();
        corridas = new ArrayList<>();
        orders = new ArrayList<>();
        rotas = new ArrayList<>();
        corridasRestaurant = new ArrayList<>();
        // The button stays dimmed and disabled until a price or route answer enables it.
        call.setAlpha(0.4f);
        call.setEnabled(false);
        // A separate Retrofit instance with Gson conversion backs PaymentApi. Its base URL goes
        // through ApiClient.host, as the map URLs do.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.host("https://mozpayment.co.mz/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(PaymentApi.class);

        // A logged-out user gets no rates, no map and no panel. Only the spinner listeners below
        // are attached.
        if (SharedPrefManager.getInstance(getContext()).isLoggedIn()){
            getTaxa();

            // The map fragment is a child of this fragment. getMapAsync calls onMapReady later,
            // and onMapReady starts the location flow.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            assert mapFragment != null;
            mapFragment.getMapAsync(this);



            // Panel choice: "cliente" gets the request form, "restaurante" the order list, and
            // every other type the driver list.
            if (SharedPrefManager.getType().equals("cliente")) {

                client.setVisibility(View.VISIBLE);
                driver.setVisibility(View.INVISIBLE);
                restaurant.setVisibility(View.INVISIBLE);

                // The type spinner is filled before its listener is attached below, and the user's
                // current ride is checked at once.
                getCities();
                getMyCorridas(SharedPrefManager.getId(), getActivity());

            } else if(SharedPrefManager.getType().equals("restaurante")) {

                driver.setVisibility(View.INVISIBLE);
                client.setVisibility(View.INVISIBLE);
                restaurant.setVisibility(View.VISIBLE);

                getRestaurant(SharedPrefManager.getId());

            }else{

                driver.setVisibility(View.VISIBLE);
                client.setVisibility(View.INVISIBLE);
                restaurant.setVisibility(View.INVISIBLE);

                // Drivers load their vehicle status, the open rides and their own ride.
                // getMyCorridas can open the details screen straight away.
                getVeiculo(SharedPrefManager.getId());
                getCorridas();
                getMyCorridas(SharedPrefManager.getId(), getActivity());

            }
        }





        // Listeners
        cidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Reacts to the service type. Index 0 resets the form. Any other index stores the type
            // in cts and, once a route has been priced, reprices it.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // cts is set before the index test, so the placeholder text ends up in cts too.
                // The map tap handler treats that text as no type chosen.
                cts = city.get(i);

                if (i > 0) {
                    txt_city.setText(cts);

                    // Repricing only happens after a route exists. Example: distanciaFormatada
                    // 2.51 with taxMoto 30 gives ceil(75.3) = 76, so lance becomes "76".
                    if (isEnabled) {
                        if (cts.equalsIgnoreCase("mota")) {

                            // The ceiling is cast to int before it is widened to long, so a
                            // product above Integer.MAX_VALUE would clamp to that maximum.
                            long arredondado = (int) Math.ceil(distanciaFormatada * taxMoto);
                            lance = String.valueOf(arredondado);

                        } else if (cts.equalsIgnoreCase("carro")) {

                            long arredondado = (int) Math.ceil(distanciaFormatada * taxCar);
                            lance = String.valueOf(arredondado);

                        } else if (cts.equalsIgnoreCase("Txopela")) {

                            long arredondado = (int) Math.ceil(distanciaFormatada * taxTxopela);
                            lance = String.valueOf(arredondado);

                        } else if (cts.equalsIgnoreCase("Encomenda")) {

                            // Choosing Encomenda also opens the package form, so the package
                            // details are gathered before the request button is used.
                            long arredondado = (int) Math.ceil(distanciaFormatada * taxDelivery);
                            lance = String.valueOf(arredondado);

                            mapping.hide();
                            dialog.show();

                            // These handlers repeat the ones set in onCreateView. Each
                            // setOnClickListener replaces the earlier handler on the same view.
                            choice.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                imagePickerLauncher.launch(intent);
                                mapping.hide();

                            });

                            cancel.setOnClickListener(v -> {
                                dialog.hide();
                            });

                            save.setOnClickListener(v -> {

                                if(nome.getText().toString().isEmpty()){
                                    Toast.makeText(getContext(),"insira o nome do pacote",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if(peso.getText().toString().isEmpty()){
                                    Toast.makeText(getContext(),"insira o peso do pacote",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if(rec.getText().toString().isEmpty()){
                                    Toast.makeText(getContext(),"insira o contacto do receptor",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if(Float.parseFloat(peso.getText().toString())>50){
                                    Toast.makeText(getContext(),"peso do pacote superior a 50 kg",Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                nomePacote = nome.getText().toString();
                                pesoPacote = peso.getText().toString();
                                receptorPacote = rec.getText().toString();
                                imagemPacote = saveImage(uri,SharedPrefManager.getId());
                                mapping.hide();
                                dialog.hide();


                            });

                        }
                    }

                    // The button is enabled only when calcularDistancia has set distance and lance
                    // is set. Before the first route, only the type label changes.
                    if (distance != null && lance != null) {
                        call.setEnabled(true);
                        call.setAlpha(1f);
                        getActivity().runOnUiThread(() -> {
                            price.setText("Distância: " + distance + " | Tempo: " + duration + " | Preço: " + lance + " MT");
                        });
                    }

                } else {
                    // Back on the placeholder: the origin and destination lists are emptied, the
                    // button is disabled and the origin spinner gets an empty adapter.
                    origens.clear();
                    destinos.clear();

                    txt_city.setText("Tipo Táxi/Serviço");
                    call.setEnabled(false);
                    call.setAlpha(0.4f);

                    if (isEnabled) {
                        getActivity().runOnUiThread(() -> {
                            price.setText("Escolhe o tipo de transporte/Serviço.");
                        });
                    }

                    // The origin spinner is rebound to the now-empty list so it shows no stale
                    // choices.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, origens);
                    adapter.setDropDownViewResource(R.layout.dropdown_item);
                    origem.setAdapter(adapter);

                    ArrayAdapter<String> adapterDest = new ArrayAdapter<>(getContext(), R.layout.spinner_item, destinos);
                    adapterDest.setDropDownViewResource(R.layout.dropdown_item);

                }
            }


            // Nothing selected writes false to the typing node.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                typingRef.setValue(false);
            }
        });


        // When the origin is picked by name, the server is asked for a fixed price. Choosing the
        // same origin and destination, or leaving the placeholder text in place, clears the price
        // and disables the button.
        origem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)  {

                // Index 0 holds the placeholder origin text, so any index above 0 is a real place.
                org = origens.get(position);
                if (position > 0) {
                    txt_origen.setText(org);
                } else {
                    txt_origen.setText("Selecione a Origem");
                }

                if (org.equals(dest)) {
                    call.setAlpha(0.4f);
                    call.setEnabled(false);
                    price.setText("");
                } else {

                    if (org.equals("Escolha a origem") || dest.equals("Escolha a origem")) {
                        call.setAlpha(0.4f);
                        call.setEnabled(false);
                        price.setText("");
                    } else {
                        getPrice(cts, org, dest);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                typingRef.setValue(false);
            }
        });



        return root;
    }

    /**
     * Uploads the picked package image as multipart form data while a small uploading dialog
     * shows. It returns imagemPacote as that field stands when the call is queued, and the upload
     * callback writes the server's image name into the same field later.
     */
    private String saveImage(Uri uri,String user){
        // A null uri returns an empty string before any dialog or network work happens.
        if (uri == null) return "";

         // This local dialog hides the field of the same name inside this method. The callbacks
         // below hide this uploading dialog, not the package form.
         Dialog dialog = new Dialog(getContext());
         dialog.setCancelable(true);
         dialog.setContentView(R.layout.uploading);

         TextView uploadTxt = dialog.findViewById(R.id.uploadTxt);

         dialog.getWindow().setBackgroundDrawable(getActivity().getDrawable(R.drawable.transparent));
         dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
         dialog.show();

    
        try {
            byte[] fileBytes;
            // try-with-resources closes the input stream once all of it has been read into memory.
            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(uri)) {
                fileBytes = getBytes(inputStream);
            }
            
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), fileBytes);
            // The part is named "image", and its filename is the current time in milliseconds with
            // ".jpg" added, whatever the real format is.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image", String.valueOf(System.currentTimeMillis()) + ".jpg", requestFile);
            // The user id travels as a separate plain-text part next to the image.
            RequestBody userPart = RequestBody.create(MediaType.parse("text/plain"), user);

            ApiClient.getService().uploadImagePackage(imagePart,userPart).enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    dialog.hide();
                    mapping.hide();
                    // Only a successful HTTP answer updates imagemPacote. Any other status keeps
                    // the previous value and shows an error toast.
                    if(response.isSuccessful()){
                        assert response.body() != null;
                        imagemPacote = response.body().getImage();
                    }else{
                        Toast.makeText(getContext(),"Erro ao carregar imagem",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {
                    Toast.makeText(getContext(),"Erro ao carregar imagem.",Toast.LENGTH_SHORT).show();
                    dialog.hide();
                    mapping.hide();
                }
            });
             

        } catch (Exception e) {
            e.printStackTrace();
            dialog.hide();
            Toast.makeText(getContext(), "Falha ao abrir imagem", Toast.LENGTH_SHORT).show();

        }
        return imagemPacote;
    }

    /**
     * Copies a whole stream into memory in chunks of up to 1024 bytes until read returns -1. For
     * example, reads of 1024, 1024 and 952 bytes yield a 3000-byte array.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;

        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }

    /**
     * Drops the binding when the view goes away, as the view-binding pattern requires for
     * fragments.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    //restaurant
    private void getRestaurant(String id) {
        // Looks up the restaurant owned by this user id. On success it loads that restaurant's
        // orders by the restaurant's own id and stores a Restaurant snapshot in the static
        // myRestaurant.
        ApiService api = ApiClient.getService();
        Call<RestaurantResponse> call = api.getRestaurant(id);
        call.enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        getMealToRestaurant(response.body().getId());
                        myRestaurant = new Restaurant(response.body().getId(),response.body().getName(),response.body().getIcon(),response.body().getCity(),response.body().getPhone());

                    }
                }
            }

            @Override
            public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Loads the restaurant's orders, replaces corridasRestaurant, updates the count in the title
     * and binds a fresh SaledAdapter.
     */
    private void getMealToRestaurant(String id) {

        ApiService apiService = ApiClient.getService();
        Call<List<OrderResponse>> call = apiService.getOrdersRestaurant(id);
        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The list is cleared inside the callback, so a refresh replaces the old rows
                    // instead of appending to them.
                    corridasRestaurant.clear();
                    for (OrderResponse orderResponse : response.body()) {
                        corridasRestaurant.add(orderResponse.getCorrida());
                    }

                    titleRestaurant.setText("Pedidos Activos (" + corridasRestaurant.size() + ")");

                    // A new adapter is built on every refresh. Each payed row then starts its own
                    // geocode and route drawing in getView.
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

    // TAXI
    public void getPrice(String city, String origen, String destiny) {

        // Asks the server for a fixed price between two named places for the chosen type. A quote
        // enables the button and installs a click handler that submits the order. A refusal or
        // network failure clears the price and disables the button.
        ApiService api = ApiClient.getService();
        Call<PriceResponse> priceCall = api.getPrice(city,origen,destiny);
        priceCall.enqueue(new Callback<PriceResponse>() {
            @Override
            public void onResponse(Call<PriceResponse> caller, Response<PriceResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    PriceResponse priceResponse = response.body();
                    if (priceResponse.isSuccess()) {
                        // pric is captured by the click handler below, so the order is sent with
                        // this quoted price, not with lance.
                        String pric = priceResponse.getPrice();
                        price.setText("MT " + pric);
                        call.setAlpha(1f);
                        call.setEnabled(true);
                        verify = true;

                        call.setOnClickListener(v -> {

                            // distanciar holds the last measured route in km, or 0 before any
                            // route, so this button refuses anything under 1 km, including the
                            // case where no route exists yet.
                            if (distanciar < 1) {
                                Toast.makeText(getContext(), "Distancia demasiada curta.", Toast.LENGTH_SHORT).show();
                                return;
                            }



                            // A delivery needs name, weight, receiver and a price first. Otherwise
                            // the package form opens and nothing is sent.
                            if(cts.equalsIgnoreCase("encomenda") && (nomePacote==null || pesoPacote==null || receptorPacote==null || pric == null)){
                                mapping.hide();
                                dialog.show();
                                return;
                            }

                            // This handler does not reset permitido first. It needs the whole
                            // start address to equal a city name, ignoring case, while
                            // calcularDistancia's handler checks whether the address contains a
                            // city.
                            if (WelcomeActivity.CITIES != null && !WelcomeActivity.CITIES.isEmpty() && admArea != null) {
                                for (String city : WelcomeActivity.CITIES) {
                                    if (admArea.equalsIgnoreCase(city)) {
                                        permitido = true;
                                        break;
                                    }
                                }
                            }


                            if (!permitido) {
                                Toast.makeText(getContext(), "localização não permitida.", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {
                                // progressDialog is dismissed by both callbacks, whatever the
                                // outcome.
                                progressDialog.show();

                                // Deliveries go to registerOrderEnc with the package fields. Rides
                                // go to registerOrder with the user's profile fields.
                                if(cts.equalsIgnoreCase("encomenda")){

                                    ApiService api = ApiClient.getService();
                                    // Sends the named origin and destination with the quoted
                                    // price. The trailing "0" matches the value the other request
                                    // paths send.
                                    Call<ResponseModel> call1 = api.registerOrderEnc(SharedPrefManager.getId(),nomePacote,receptorPacote,pesoPacote,SharedPrefManager.getCelular(),imagemPacote,cts,org,dest,pric,"0");
                                    call1.enqueue(new Callback<ResponseModel>() {
                                        @Override
                                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                            progressDialog.dismiss();
                                            // The toast shows the server's message whenever a body
                                            // exists, even on a non-success status, and a generic
                                            // text otherwise.
                                            Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();

                                            if (response.isSuccessful() && response.body() != null) {

                                                // After a successful submit, both lists are
                                                // reloaded. getMyCorridas may then open the details
                                                // screen for the new ride.
                                                getCorridas();
                                                getMyCorridas(SharedPrefManager.getId(), getActivity());
                                                sendAlert(cts);

                                            }


                                        }

                                        @Override
                                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                                            progressDialog.dismiss();
                                            Toast.makeText(getContext(), "Erro inesperado", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }else {

                                    ApiService api = ApiClient.getService();
                                    // The argument order here is id, name, phone, image, origin,
                                    // destination, price, "0", type, as in calcularDistancia.
                                    Call<ResponseModel> call1 = api.registerOrder(SharedPrefManager.getId(), SharedPrefManager.getNome(), SharedPrefManager.getCelular(), SharedPrefManager.getImage(), org, dest, pric, "0", cts);
                                    call1.enqueue(new Callback<ResponseModel>() {
                                        @Override
                                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                                            progressDialog.dismiss();
                                            Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();

                                            if (response.isSuccessful() && response.body() != null) {

                                                getCorridas();
                                                getMyCorridas(SharedPrefManager.getId(), getActivity());
                                                sendAlert(cts);

                                            }


                                        }

                                        @Override
                                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                                            progressDialog.dismiss();

                                        }
                                    });

                                }


                            }
                        });
                    } else {
                        // The server's refusal is shown only when both places are real choices.
                        // The price is cleared either way.
                        if (!origen.equals("Escolha a origem") && !destiny.equals("Escolha o Destino")) {
                            Toast.makeText(getContext(), priceResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        price.setText("");
                        call.setAlpha(0.4f);
                        call.setEnabled(false);
                    }
                } else {
                    // A non-success status or a missing body leaves the button in whatever state
                    // it had before.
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

    /**
     * Sends a ride request with the given fields. On success it opens the details screen for
     * orders.get(0), the first ride from the last getMyCorridas answer. type fills the slot the
     * other callers fill with "0".
     */
    private void registerOrder(String id, String nome, String celular, String type, String image, String org, String dest, String lance) {

        progressDialog.show();

        ApiService api = ApiClient.getService();
        Call<ResponseModel> call = api.registerOrder(id, nome, celular, image, org, dest, lance, type, cts);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    Intent intent = new Intent(getContext(), ViewCorridaDetailsActivity.class);
                    intent.putExtra("id", orders.get(0).getId());
                    intent.putExtra("type", "0");
                    intent.putExtra("typeUser", SharedPrefManager.getType());
                    intent.putExtra("status", orders.get(0).getStatus());
                    getActivity().startActivity(intent);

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

    /**
     * Sends the same registerOrder request and opens the same details screen as the overload
     * above.
     */
    private void registerOrder(String id, String nome, String celular, String type, String image, String peso,
                               String receptor, String nn, String org, String dest, String lance) {

        progressDialog.show();

        ApiService api = ApiClient.getService();
        Call<ResponseModel> call = api.registerOrder(id, nome, celular, image, org, dest, lance, type, cts);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    Intent intent = new Intent(getContext(), ViewCorridaDetailsActivity.class);
                    intent.putExtra("id", orders.get(0).getId());
                    intent.putExtra("type", "0");
                    intent.putExtra("typeUser", SharedPrefManager.getType());
                    intent.putExtra("status", orders.get(0).getStatus());
                    getActivity().startActivity(intent);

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

    /**
     * Fills the type spinner: the placeholder first, then the four service types. The pricing
     * branches compare these names without regard to case.
     */
    private void getCities() {

        city.clear();
        city.add("Tipo Táxi/Serviço");
        city.add("Mota");
        city.add("Carro");
        city.add("Txopela");
        city.add("Encomenda");

        // Criar o Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, city);
        adapter.setDropDownViewResource(R.layout.dropdown_item);

        cidade.setAdapter(adapter);
    }

    /**
     * Loads all open orders for the driver list. The list is cleared both before the call and
     * again on arrival, so a late answer never mixes with old rows.
     */
    private void getCorridas() {
        corridas.clear();

        ApiService apiService = ApiClient.getService();
        Call<List<OrderResponse>> call = apiService.getCorridas();
        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    corridas.clear();
                    for (OrderResponse orderResponse : response.body()) {
                        corridas.add(orderResponse.getCorrida());
                    }

                    title_corridas.setText("Corridas Disponíveis (" + corridas.size() + ")");
                    // sem_corridas is hidden only when rows exist. An empty answer leaves it as it
                    // was.
                    if (corridas.size()>0) {
                        sem_corridas.setVisibility(View.INVISIBLE);
                    }




                    // Each ride row in this adapter starts two geocodes and one Directions request
                    // as it is drawn.
                    CorridasAdapter adapter = new CorridasAdapter(getActivity(), corridas);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }else{
                    Toast.makeText(getContext(), "Erro ao carregar pedidos", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                t.printStackTrace();
                Log.e("RETROFIT", "Erro de rede: " + t.getMessage(), t);
            }
        });
    }

    /**
     * Loads this user's own rides into orders. If the first one is a taxi ride (type 0), the
     * details screen opens right away. Otherwise the first entry fills the client's order card.
     */
    private void getMyCorridas(String id, Activity activity) {
        // orders is cleared when the call is made, not when the answer arrives.
        orders.clear();

        ApiService apiService = ApiClient.getService();
        Call<List<MyCorridaResponse>> call = apiService.getMyCorridas(id);
        call.enqueue(new Callback<List<MyCorridaResponse>>() {
            @Override
            public void onResponse(Call<List<MyCorridaResponse>> call, Response<List<MyCorridaResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (MyCorridaResponse orderResponse : response.body()) {
                        orders.add(orderResponse.getCorrida());
                    }

                    // A null first entry or an empty list leaves the screen unchanged.
                    if (!orders.isEmpty() && orders.get(0) != null) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // Type 0 marks a taxi ride, which opens the details screen at
                                // once. Any other type is shown on the card as a restaurant order.
                                if(orders.get(0).getType()==0) {
                                    Intent intent = new Intent(getContext(), ViewCorridaDetailsActivity.class);
                                    intent.putExtra("id", orders.get(0).getId());
                                    intent.putExtra("type", "0");
                                    intent.putExtra("typeUser", SharedPrefManager.getType());
                                    intent.putExtra("status", orders.get(0).getStatus());
                                    getActivity().startActivity(intent);
                                }else{
                                    Glide.with(getContext()).load(orders.get(0).getImage()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(icon);
                                    tv_origen.setText(orders.get(0).getName());
                                    tv_distance.setText(orders.get(0).getRestaurant_name() + ", " + orders.get(0).getAddress());
                                    tv_org.setText("MT " + orders.get(0).getLance());

                                    String ds = orders.get(0).getDestiny();
                                    // The destination is turned into an address on this thread, so
                                    // the card text is set before the runnable continues.
                                    mostrarEndereco(ds, tv_destiny);

                                    tv_status.setText(orders.get(0).getStatus());

                                    getActivity().runOnUiThread(() -> {
                                        // Without a location fix yet, the card keeps no distance
                                        // text. Nothing retries it later.
                                        if (lat_origem != null) {
                                            calcularDistanciaETempoEntrePontos(
                                                    lat_origem.latitude + "," + lat_origem.longitude,
                                                    ds,
                                                    txt_locale,
                                                    orders.get(0).getLance()
                                            );
                                        }
                                    });
                                }


                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MyCorridaResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Parses two coordinate strings, fetches the road route on a worker thread and writes
     * "Distância | Tempo | MT price" into the given TextView. As a side effect it overwrites
     * admArea, distanciar and distanciaFormatada, the fields the request button checks.
     */
    private void calcularDistanciaETempoEntrePontos(String origem, String destino, TextView resultadoTextView,String price) {
        try {
            // Tratar formato "lat/lng: (xx.xxxx,yy.yyyy)"
            if (origem.contains("lat/lng:")) {
                // Accepts both plain "lat,lng" and the LatLng.toString() form. For example,
                // "lat/lng: (1.5,2.5)" becomes "1.5,2.5".
                origem = origem.replace("lat/lng:", "").replace("(", "").replace(")", "").trim();
            }

            if (destino.contains("lat/lng:")) {
                destino = destino.replace("lat/lng:", "").replace("(", "").replace(")", "").trim();
            }

            // A string with no comma, or with text that is not a number, throws here and lands in
            // the outer catch, which shows "Erro ao calcular rota".
            String[] partsOrigem = origem.split(",");
            String[] partsDestino = destino.split(",");

            LatLng origemLatLng = new LatLng(
                    Double.parseDouble(partsOrigem[0].trim()),
                    Double.parseDouble(partsOrigem[1].trim())
            );

            LatLng destinoLatLng = new LatLng(
                    Double.parseDouble(partsDestino[0].trim()),
                    Double.parseDouble(partsDestino[1].trim())
            );

            // Locale.US keeps a dot as the decimal mark in the query. A locale that writes
            // decimals with a comma would turn "1.5" into "1,5" and split the coordinates wrongly.
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s"),
                    origemLatLng.latitude, origemLatLng.longitude,
                    destinoLatLng.latitude, destinoLatLng.longitude,
                    WelcomeActivity.API_KEY);
            OkHttpClient client = new OkHttpClient();

            // OkHttp's execute blocks, so the request runs on its own thread. Results reach the
            // view only through runOnUiThread.
            new Thread(() -> {
                try {
                    Request request = new Request.Builder().url(url).build();
                    try (okhttp3.Response response = client.newCall(request).execute()) {

                        if (response.isSuccessful() && response.body() != null) {
                            String json = response.body().string();
                            JSONObject obj = new JSONObject(json);
                            JSONArray routes = obj.getJSONArray("routes");

                            if (routes.length() > 0) {
                                // Verifica todas as rotas
                                for (int i = 0; i < routes.length(); i++) {
                                    // Each route's encoded overview polyline is decoded and
                                    // styled: blue and 10 wide for the first route, gray and 6
                                    // wide for the others.
                                    JSONObject route = routes.getJSONObject(i);
                                    String polyline = route.getJSONObject("overview_polyline").getString("points");
                                    List<LatLng> decodedPath = decodePolyline(polyline);

                                    int routeColor = (i == 0) ? Color.BLUE : Color.GRAY;

                                    PolylineOptions polylineOptions = new PolylineOptions()
                                            .addAll(decodedPath)
                                            .color(routeColor)
                                            .width(i == 0 ? 10 : 6); // rota principal mais grossa

                                    runOnUiThread(() -> {
                                    });
                                }

                                // Usa a primeira rota apenas para km, tempo e endereço
                                JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);

                                // Extrai a distância original em texto, mas a formata
                                String distanciaNumericaStr = leg.getJSONObject("distance").getString("text").replaceAll("[^\\d.,]", "").replace(",", ".");
                                // Extrai a distância original em texto
                                String distancia = leg.getJSONObject("distance").getString("text");
                                // Only the first leg of the first route feeds distance, duration
                                // and address.
                                String duracao = leg.getJSONObject("duration").getString("text");

                                // admArea is written from this worker thread, and the click
                                // handlers read it on the main thread.
                                admArea = leg.getString("start_address");
                                // These writes go to the same fields the request button checks.
                                // The ride list calls this method once per row, so the request
                                // that finishes last decides admArea, distanciar and
                                // distanciaFormatada.
                                // A route under 1 km comes in metres ("850 m").
                                distanciar = Float.parseFloat(distanciaNumericaStr) / (distancia.endsWith(" m") ? 1000 : 1);

                                // Example: "3,4 km" is reduced to "3,4", then to "3.4", and parsed
                                // as 3.4. "850 m" is parsed as 850 and divided by 1000 to give
                                // 0.85. new BigDecimal(float) takes the float's exact binary
                                // value, and HALF_UP then rounds it to two places, so 7.456
                                // becomes 7.46.
                                BigDecimal bd = new BigDecimal(distanciar);
                                bd = bd.setScale(2, RoundingMode.HALF_UP);
                                distanciaFormatada = bd.floatValue();



                                // Dropped when the fragment has left its activity by the time the
                                // response arrives.
                                runOnUiThread(() -> {
                                    resultadoTextView.setText("Distância: " + distancia + " | Tempo: " + duracao+" | MT "+price);
                                });
                            }
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            // Only errors raised before the worker thread starts reach this catch. Errors inside
            // the thread are just printed.
            resultadoTextView.setText("Erro ao calcular rota");
        }
    }


    /**
     * Turns a coordinate string into "feature name, admin area" text with the platform Geocoder,
     * falling back to the LatLng text when no address comes back. The lookup blocks the calling
     * thread, and the adapters call this on the main thread.
     */
    private void mostrarEndereco(String coordenadas, TextView destinoView) {
        // Null or empty input shows "Localização inválida" and skips the Geocoder.
        if (coordenadas == null || coordenadas.isEmpty()) {
            destinoView.setText("Localização inválida");
            return;
        }

        // Remove prefixo como "lat/lng: (" e ")"
        if (coordenadas.contains("lat/lng:")) {
            coordenadas = coordenadas.replace("lat/lng:", "").replace("(", "").replace(")", "").trim();
        }

        String[] partes = coordenadas.split(",");
        // Exactly two comma-separated parts are required. "1.5,2.5" passes and "1.5,2.5,3" shows
        // "Formato inválido".
        if (partes.length != 2) {
            destinoView.setText("Formato inválido");
            return;
        }

        try {
            double lat = Double.parseDouble(partes[0].trim());
            double lng = Double.parseDouble(partes[1].trim());
            LatLng destino = new LatLng(lat, lng);

            // requireActivity needs the fragment to be attached. The Geocoder asks for at most one
            // address.
            Geocoder geocoder = new Geocoder(requireActivity(), Locale.getDefault());
            List<Address> enderecos = geocoder.getFromLocation(lat, lng, 1);

            if (enderecos != null && !enderecos.isEmpty()) {
                Address endereco = enderecos.get(0);
                destinoView.setEnabled(true);
                destinoView.setText(endereco.getFeatureName() + ", " + endereco.getAdminArea());
            } else {
                // With no address found, the view shows LatLng.toString(), for example "lat/lng:
                // (1.5,2.5)".
                destinoView.setText(destino.toString());
            }

        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            destinoView.setText("Erro ao obter endereço");
        }
    }

    /**
     * Fetches the four per-km rates as strings and parses them into the static fields. Prices
     * computed before this answer arrives use 0.
     */
    private void getTaxa() {
        ApiService apiService = ApiClient.getService();
        Call<BaseResponse> call = apiService.getTaxa();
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

    /**
     * Runs a check at once and then every 15 seconds on handler. Each run schedules the next one
     * before its own network answer arrives, so the loop keeps going through failures until
     * onPause removes pollingRunnable.
     */
    private void startPolling() {
        pollingRunnable = new Runnable() {
            @Override
            public void run() {
                // Verificar se há novas solicitações
                String userId = SharedPrefManager.getId();
                ApiService apiService = ApiClient.getService();
                Call<TypingResponse> call = apiService.checkNewOrder(userId);
                call.enqueue(new Callback<TypingResponse>() {
                    @Override
                    public void onResponse(Call<TypingResponse> call, Response<TypingResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                            response.body().getOrder();

                            // A positive check shows the banner and reloads both the open rides
                            // and the driver's own ride.
                            sem_corridas.setVisibility(View.VISIBLE);
                            sem_corridas.setText("Nova solicitação em andamento...");

                            getCorridas();
                            getMyCorridas(userId,getActivity());



                        }
                    }

                    @Override
                    public void onFailure(Call<TypingResponse> call, Throwable t) {
                        Log.e("Polling", "Erro de rede");
                    }
                });


                // 15000 ms between checks. The delay counts from when the request is queued, not
                // from when the answer comes.
                handler.postDelayed(this, 15000); // Verifica a cada 15s
            }
        };
        handler.post(pollingRunnable);
    }

    /**
     * Refreshes on each return to the screen. Polling starts only for the exact type "taxista",
     * while onCreateView's driver panel covers every type other than cliente and restaurante.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {
            if (SharedPrefManager.getType().equals("taxista")) {
                getCorridas();
                startPolling();
            } else if(SharedPrefManager.getType().equals("restaurante")) {
                getRestaurant(SharedPrefManager.getId());
            }
        }
    }

    /**
     * Stops the polling loop so no check runs while the fragment is paused. onResume starts a new
     * one.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(pollingRunnable);
        handler.removeCallbacks(runnable);
    }

    /**
     * Keeps the map and starts the location flow. Both map fields end up pointing to this single
     * GoogleMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The built-in location layer is off. The user's position is drawn as a custom "Origem"
        // marker instead.
        mMap.setMyLocationEnabled(false);
        mapCorrida = googleMap;
        mapCorrida.setMyLocationEnabled(false);
        requestLocationPermissionAndStart();
    }

    private void requestLocationPermissionAndStart() {
        // Asks through this fragment with request code 101. updates start from
        // onRequestPermissionsResult when a grant for that code reaches this fragment.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_CODE
            );
        } else {
            startLocationUpdates();
        }
    }

    /**
     * Asks for high-accuracy fixes every 3 seconds, accepting one as often as every second. The
     * callback removes itself after the first usable fix, so this gives one position per call.
     */
    private void startLocationUpdates() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1000);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result or a null last location is ignored, and updates keep coming until
                // a real fix arrives.
                if (locationResult == null) {
                    return;
                }

                Location location = locationResult.getLastLocation();
                if (location != null) {
                    lat_origem = new LatLng(location.getLatitude(), location.getLongitude());
                    // The same point goes into lat_origem for this fragment's routes and into the
                    // static coordinates for other classes.
                    coordinates = lat_origem;
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions().position(lat_origem).title("Origem")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16));

                    // The tap handler is installed only once a location exists, so a tap always
                    // has an origin. Taps are ignored with a toast until a real type is chosen.
                    mMap.setOnMapClickListener(latLng -> {
                        if (cts == null || cts.equalsIgnoreCase("Tipo Táxi/Serviço") || cts.isEmpty()) {
                            Toast.makeText(getContext(), "Escolhe o tipo de táxi ou serviço.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mMap.clear();
                        mMap.addMarker(new MarkerOptions().position(latLng).title("Destino"));

                        // Guarda as coordenadas tocadas como destino
                        destinoLat = latLng.latitude;
                        destinoLon = latLng.longitude;
                        destinoDefinido = true;

                        // Endereço no formato "lat,lng"
                        String endereco = destinoLat + "," + destinoLon;
                        // mapping stays up until buscarDestino or calcularDistancia hides it on
                        // success or error.
                        mapping.show();
                        // Example: a tap at 1.5, 2.5 sends the text "1.5,2.5" to the geocoder as
                        // the address.
                        buscarDestino(endereco);

                    });

                    // mapCorrida is the same map, so this clear erases the marker just placed on
                    // mMap, and the next line draws an identical one.
                    mapCorrida.clear();
                    mapCorrida.addMarker(new MarkerOptions().position(lat_origem).title("Origem")
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                    mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16));

                    // Removing the callback inside itself makes this a single fix. A later
                    // position needs another call to startLocationUpdates.
                    locationClient.removeLocationUpdates(locationCallback); // para após pegar uma vez
                }
            }
        };

        // Returns only when both fine and coarse location are denied. A coarse-only grant still
        // requests updates.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "Permissão negada.", Toast.LENGTH_SHORT).show();
            return;
        }
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry of the result is checked, which matches the single permission
        // requested.
        if (requestCode == LOCATION_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        } else {
            Toast.makeText(getContext(), "Permissão de localização negada", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Geocodes the destination text with the Google Geocoding API on a worker thread, draws
     * origin, destination and a straight blue line on the map, then calls calcularDistancia for
     * the road route and price.
     */
    private void buscarDestino(String endereco) {


        // An empty address or a missing origin stops here and hides mapping, which the map tap
        // showed.
        if (endereco.isEmpty()) {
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
            // URL-encodes the address as UTF-8, so "1.5,2.5" goes out as "1.5%2C2.5".
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/geocode/json?address=%s&key=%s"),
                    URLEncoder.encode(endereco, "UTF-8"),
                    WelcomeActivity.API_KEY);
            OkHttpClient client = new OkHttpClient();

            new Thread(() -> {
                Request request = new Request.Builder().url(url).build();
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        JSONObject obj = new JSONObject(json);
                        JSONArray results = obj.getJSONArray("results");

                        if (results.length() > 0) {
                            // Only the first geocoding result is used. Its geometry.location gives
                            // the destination point.
                            JSONObject location = results.getJSONObject(0)
                                    .getJSONObject("geometry")
                                    .getJSONObject("location");

                            double lat = location.getDouble("lat");
                            double lng = location.getDouble("lng");

                            LatLng destino = new LatLng(lat, lng);

                            runOnUiThread(() -> {

                                // The origin is checked again on the main thread because this runs
                                // after the network wait.
                                if (lat_origem == null) {
                                    mapping.hide();
                                    Toast.makeText(getContext(), "Localização de origem ainda não disponível", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Clears the previous markers and lines. The camera moves to the
                                // origin and then to the destination, so it ends on the
                                // destination.
                                mMap.clear();

                                // Marcador de origem
                                mMap.addMarker(new MarkerOptions()
                                        .position(lat_origem)
                                        .title("Origem")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16));

                                // Marcador de destino
                                mMap.addMarker(new MarkerOptions()
                                        .position(destino)
                                        .title("Destino")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_home)));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destino, 16));

                                mMap.addPolyline(new PolylineOptions()
                                        .add(lat_origem, destino)
                                        .width(5)
                                        .color(Color.BLUE));

                                mapCorrida.clear();

                                // Marcador de origem
                                mapCorrida.addMarker(new MarkerOptions()
                                        .position(lat_origem)
                                        .title("Origem")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user)));
                                mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_origem, 16));

                                // Marcador de destino
                                mapCorrida.addMarker(new MarkerOptions()
                                        .position(destino)
                                        .title("Destino")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_home)));
                                mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(destino, 16));

                                mapCorrida.addPolyline(new PolylineOptions()
                                        .add(lat_origem, destino)
                                        .width(5)
                                        .color(Color.BLUE));


                                // Runs on the main thread. calcularDistancia starts its own worker
                                // for the Directions request and hides mapping when done.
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

            // Reaching this outer catch means building the request failed. Only mapping is hidden,
            // with no toast.
            e.printStackTrace();
            getActivity().runOnUiThread(() -> mapping.hide());
        }
    }

    /**
     * destinoLat and destinoLon hold the last tapped point. distanciar holds the last parsed route
     * distance, where 0 means none yet. permitido becomes true when a start address matches a
     * city; the request button clears it before each check.
     */
    double destinoLat = 0.0,destinoLon = 0.0;
    boolean destinoDefinido = false;
    float distanciar = 0;
    boolean permitido = false;
    String link = "";
    /**
     * Same geocode-and-draw flow as buscarDestino, used for restaurant rows. It returns silently
     * without an origin, shows no progress dialog, stores the point in lat_destino and titles the
     * marker with the address text.
     */
    private void buscarDestinoC(String endereco) {

        if (lat_origem == null) {
            return;
        }


        try {
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/geocode/json?address=%s&key=%s"),
                    URLEncoder.encode(endereco, "UTF-8"),
                    WelcomeActivity.API_KEY);
            OkHttpClient client = new OkHttpClient();

            new Thread(() -> {
                Request request = new Request.Builder().url(url).build();
                try (okhttp3.Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        String json = response.body().string();
                        JSONObject obj = new JSONObject(json);
                        JSONArray results = obj.getJSONArray("results");

                        if (results.length() > 0) {
                            JSONObject location = results.getJSONObject(0)
                                    .getJSONObject("geometry")
                                    .getJSONObject("location");

                            double lat = location.getDouble("lat");
                            double lng = location.getDouble("lng");

                            // lat_destino is a shared field. When several payed rows call this
                            // method, the runnables read whichever value was written last.
                            lat_destino = new LatLng(lat, lng);

                            runOnUiThread(() -> {

                                if (lat_origem == null) {
                                    Toast.makeText(getContext(), "Localização de origem ainda não disponível", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                mMap.clear();
                                mMap.addMarker(new MarkerOptions().position(lat_origem).title("Origem"));
                                // The destination marker's title is the raw address string passed
                                // in.
                                mMap.addMarker(new MarkerOptions().position(lat_destino).title(endereco));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_destino, 16));

                                mMap.addPolyline(new PolylineOptions()
                                        .add(lat_origem, lat_destino)
                                        .width(5)
                                        .color(Color.BLUE));

                                mapCorrida.clear();
                                mapCorrida.addMarker(new MarkerOptions().position(lat_origem).title("Origem"));
                                mapCorrida.addMarker(new MarkerOptions().position(lat_destino).title(endereco));
                                mapCorrida.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_destino, 16));

                                mapCorrida.addPolyline(new PolylineOptions()
                                        .add(lat_origem, lat_destino)
                                        .width(5)
                                        .color(Color.BLUE));


                                // calcularDistancia also replaces the request button's click
                                // handler and recomputes distance, admArea and price for this
                                // destination.
                                calcularDistancia(lat_origem, lat_destino);
                            });

                        } else {
                            runOnUiThread(() ->
                                    Toast.makeText(getContext(), "Endereço não encontrado", Toast.LENGTH_SHORT).show());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() ->
                            Toast.makeText(getContext(), "Erro ao buscar endereço", Toast.LENGTH_SHORT).show());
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
                // isAdded is checked again on the main thread because the fragment can detach
                // between posting and running.
                if (isAdded()) action.run();
            });
        }
    }

    /**
     * Called once a destination is on the map. It first installs the request button handler for a
     * ride or delivery between the current location and destino, then fetches the road route on a
     * worker thread to fill distance, duration, admArea, distanciar and the price. The handler
     * reads those fields at click time, so a click before the route answers sees the previous
     * route's values.
     */
    private void calcularDistancia(LatLng origem, LatLng destino) {
        String url = String.format(Locale.US,
                ApiClient.host("https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s"),
                origem.latitude, origem.longitude, destino.latitude, destino.longitude,
                WelcomeActivity.API_KEY);
        OkHttpClient client = new OkHttpClient();

        call.setOnClickListener(v -> {

            if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {

                // Routes under 1 km are refused. Example: "850 m" gives distanciar 0.85 and is
                // refused. A distanciar of 0 means no route yet and is refused too.
                if (distanciar < 1) {
                    Toast.makeText(getContext(), "Distancia demasiada curta.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reset before each check, so an earlier match does not carry over. The order is
                // allowed when the start address contains any listed city name, case-sensitively,
                // for example "Rua 1, Beira" with "Beira" listed.
                permitido = false;
                if (WelcomeActivity.CITIES != null && !WelcomeActivity.CITIES.isEmpty() && admArea != null) {
                    for (String city : WelcomeActivity.CITIES) {
                        if (city != null && admArea.contains(city)) {
                            permitido = true;
                            break;
                        }
                    }
                }


                if (!permitido) {
                    Toast.makeText(getContext(), "localização não permitida.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A delivery needs at least name and weight, or the package form opens and nothing
                // is sent.
                if(cts.equalsIgnoreCase("encomenda") && (nomePacote==null || pesoPacote==null)){
                    mapping.hide();
                    dialog.show();
                    return;
                }


                progressDialog.show();

                String userId = SharedPrefManager.getId();
                String name = SharedPrefManager.getNome();
                String phone = SharedPrefManager.getCelular();
                String image = SharedPrefManager.getImage();
                // The origin and destination go to the server as plain "lat,lng" strings built
                // from the stored points.
                String origen = lat_origem.latitude + "," + lat_origem.longitude;
                String destiny = destino.latitude + "," + destino.longitude;
                // The price is recomputed at click time from the current type and distance. A type
                // that matches none of the four branches leaves arredondado at 0, so "0" is sent.
                long arredondado = 0;
                if (cts != null && cts.equalsIgnoreCase("mota")) {

                    arredondado = (int) Math.ceil(distanciaFormatada * taxMoto);
                    lance = String.valueOf(arredondado);

                } else if (cts != null && cts.equalsIgnoreCase("carro")) {

                    arredondado = (int) Math.ceil(distanciaFormatada * taxCar);
                    lance = String.valueOf(arredondado);

                } else if (cts != null && cts.equalsIgnoreCase("txopela")) {

                    arredondado = (int) Math.ceil(distanciaFormatada * taxTxopela);
                    lance = String.valueOf(arredondado);

                } else if (cts != null && cts.equalsIgnoreCase("encomenda")) {

                    arredondado = (int) Math.ceil(distanciaFormatada * taxDelivery);
                    lance = String.valueOf(arredondado);

                }

                // The request uses this local value. lance is updated as well, so the label logic
                // stays in step with it.
                String lanceValor = String.valueOf(arredondado);

                if(cts.equalsIgnoreCase("encomenda")){

                    ApiService api = ApiClient.getService();
                    // The delivery request sends the package fields together with the route
                    // strings and the price.
                    Call<ResponseModel> call1 = api.registerOrderEnc(userId,nomePacote,receptorPacote,pesoPacote,phone,imagemPacote,cts,origen,destiny,lanceValor,"0");
                    call1.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();

                            if (response.isSuccessful() && response.body() != null) {

                                // The package fields are cleared only after a successful submit,
                                // so a failed one can be retried with the same details.
                                nomePacote = pesoPacote = receptorPacote = imagemPacote = null;
                                getCorridas();
                                getMyCorridas(userId, getActivity());
                                sendAlert(cts);

                            }


                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Erro inesperado", Toast.LENGTH_SHORT).show();
                        }
                    });


                }else {

                    ApiService api = ApiClient.getService();
                    // A ride request sends the profile fields, the route strings, the price and
                    // "0", followed by the service type.
                    Call<ResponseModel> call1 = api.registerOrder(userId, name, phone, image, origen, destiny, lanceValor, "0", cts);
                    call1.enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();

                            if (response.isSuccessful() && response.body() != null) {

                                getCorridas();
                                getMyCorridas(userId, getActivity());
                                sendAlert(cts);

                            }


                        }

                        @Override
                        public void onFailure(Call<ResponseModel> call, Throwable t) {
                            // A network failure here closes the progress dialog without a toast.
                            progressDialog.dismiss();

                        }
                    });

                }


            }
        });

        // Runs the Directions request off the main thread. Each UI change is posted back through
        // runOnUiThread, which drops it if the fragment has left its activity.
        new Thread(() -> {
            Request request = new Request.Builder().url(url).build();
            try (okhttp3.Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    JSONObject obj = new JSONObject(json);
                    JSONArray routes = obj.getJSONArray("routes");

                    if (routes.length() > 0) {
                        // Verifica todas as rotas
                        for (int i = 0; i < routes.length(); i++) {
                            JSONObject route = routes.getJSONObject(i);
                            String polyline = route.getJSONObject("overview_polyline").getString("points");
                            List<LatLng> decodedPath = decodePolyline(polyline);

                            int routeColor = (i == 0) ? Color.BLUE : Color.GRAY;

                            PolylineOptions polylineOptions = new PolylineOptions()
                                    .addAll(decodedPath)
                                    .color(routeColor)
                                    .width(i == 0 ? 10 : 6); // rota principal mais grossa

                            // Each polyline is posted separately, so the lines appear in route
                            // order.
                            runOnUiThread(() -> {
                                mMap.addPolyline(polylineOptions);

                            });
                        }

                        // Usa a primeira rota apenas para km, tempo e endereço
                        JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);

                        // Extrai a distância original em texto
                        distance = leg.getJSONObject("distance").getString("text");
                        // distance and duration keep the API's own text, and the price label shows
                        // that text as it is.
                        duration = leg.getJSONObject("duration").getString("text");

                        // Extrai a distância e formata as casas decimais
                        String distanciaNumericaStr = leg.getJSONObject("distance").getString("text")
                                .replaceAll("[^\\d.,]", "") // mantém números, vírgula e ponto
                                .replace(",", "."); // corrige formato decimal

                        // A route under 1 km comes in metres ("850 m").
                        float distancia = Float.parseFloat(distanciaNumericaStr) / (distance.endsWith(" m") ? 1000 : 1);

                        // Arredonda para 2 casas decimais
                        BigDecimal bd = new BigDecimal(distancia);
                        // Example: "2,513 km" becomes 2.513, which rounds HALF_UP to 2.51.
                        bd = bd.setScale(2, RoundingMode.HALF_UP);
                        distanciaFormatada = bd.floatValue();
                        // distanciar gets the rounded value here, while
                        // calcularDistanciaETempoEntrePontos stores the unrounded one.
                        distanciar = distanciaFormatada;

                        // admArea is set from the route's start address before the button is
                        // enabled below, so the permission check has a value to test.
                        admArea = leg.getString("start_address");

                        runOnUiThread(() -> {

                            // Example: carro at 2.5 km with taxCar 30 gives ceil(75.0) = 75, and
                            // 2.51 km gives ceil(75.3) = 76.
                            if (cts != null && cts.equalsIgnoreCase("mota")) {

                                long arredondado = (int) Math.ceil(distanciaFormatada * taxMoto);
                                lance = String.valueOf(arredondado);

                            } else if (cts != null && cts.equalsIgnoreCase("carro")) {

                                long arredondado = (int) Math.ceil(distanciaFormatada * taxCar);
                                lance = String.valueOf(arredondado);

                            } else if (cts != null && cts.equalsIgnoreCase("txopela")) {

                                long arredondado = (int) Math.ceil(distanciaFormatada * taxTxopela);
                                lance = String.valueOf(arredondado);

                            } else if (cts != null && cts.equalsIgnoreCase("encomenda")) {

                                long arredondado = (int) Math.ceil(distanciaFormatada * taxDelivery);
                                lance = String.valueOf(arredondado);

                            }


                            price.setText("Distância: " + distance + " | Tempo: " + duration + " | Preço: " + lance + " MT");
                            call.setAlpha(1f);
                            call.setEnabled(true);
                            mapping.hide();
                            // Setting isEnabled lets the type spinner reprice this route from now
                            // on without another request.
                            isEnabled = true;
                        });
                    }
                } else {
                    // A non-success status hides mapping and shows a toast. The previous distance
                    // and price fields stay as they were.
                    runOnUiThread(() -> {
                        mapping.hide();
                        Toast.makeText(getContext(), "Erro ao calcular rota", Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (IOException | JSONException e) {
                // Network and JSON errors hide mapping. The button keeps whatever state and
                // handler it already had.
                e.printStackTrace();
                runOnUiThread(() -> {
                    mapping.hide();
                    Toast.makeText(getContext(), "Erro de conexão.", Toast.LENGTH_SHORT).show();
                });

            }
        }).start();
    }

    /**
     * Tells the server to send an alert after a successful request. The answer is only checked for
     * a body.
     */
    private void sendAlert(String type) {
        ApiService apiService = ApiClient.getService();
        Call<BaseResponse> call = apiService.sendAlert();

        call.enqueue(new Callback<BaseResponse>() {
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

    /**
     * Decodes an encoded polyline string into points. Each coordinate is a signed delta from the
     * previous point, spread over 5-bit chunks that each carry a continuation flag.
     */
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int shift = 0, result = 0;
            int b;
            do {
                // Each character minus 63 gives a 6-bit value. Its low 5 bits are added at the
                // next shift, and bit 0x20 set means more chunks follow for this number.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit carries the sign. Example: result 4 gives +2, and result 3 gives ~1,
            // which is -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Deltas add up, so every point depends on all the ones before it and the string has
            // to be read from the start.
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Values are stored in hundred-thousandths of a degree. Example: an accumulated
            // 3850000 becomes 38.5.
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            poly.add(p);
        }
        return poly;
    }

    /**
     * Asks whether this driver has a vehicle registered and writes the answer to the static
     * statusVeiculo when it arrives.
     */
    private boolean getVeiculo(String id) {

        ApiService apiService = ApiClient.getService();
        Call<VeiculoResponse> call = apiService.getVeiculo(id);
        call.enqueue(new Callback<VeiculoResponse>() {
            @Override
            public void onResponse(Call<VeiculoResponse> call, Response<VeiculoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Only a positive answer writes the field, so a true value stays true for
                        // the life of the class.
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

    /**
     * Rows for a list of Corridas. Type 0 renders a taxi ride and any other type a restaurant
     * order, and each row opens the details screen with a matching "type" extra.
     */
    public class CorridasAdapter extends BaseAdapter {

        /**
         * Keeps the caller's list itself, not a copy, so later clears and adds on corridas show up
         * here.
         */
        private List<Corridas> corridas;
        private Activity activity;


        public CorridasAdapter(Activity activity, List<Corridas> corridas) {
            this.activity = activity;
            this.corridas = corridas;
        }

        @Override
        public int getCount() {
            return corridas.size();
        }

        /**
         * getItem and getItemId return fixed values, and clicks are handled by listeners set on
         * each row in getView.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a fresh row on every call. Each taxi row also geocodes two addresses on the
         * main thread and starts a Directions request.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            View view1;

            if(corridas.get(i).getType()==0) {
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
                // Origin and destination are turned into addresses with the blocking Geocoder
                // before the row is returned.
                mostrarEndereco(or, origen);

                String ds = corridas.get(i).getDestiny();
                mostrarEndereco(ds, destiny);

                lance.setText("MT " + corridas.get(i).getLance());
                drives_on.setText(corridas.get(i).getStatus());
                veiculo.setText("Táxi " + corridas.get(i).getVeiculo());

                // The route lookup writes this row's distance text and also overwrites the shared
                // admArea and distance fields, so the row drawn last decides their values.
                calcularDistanciaETempoEntrePontos(or, ds, distance,corridas.get(i).getLance());

                // "mota" vehicles get the bike icon, and every other vehicle gets the taxi icon.
                if (corridas.get(i).getVeiculo().equalsIgnoreCase("mota")) {
                    Glide.with(activity).load("").apply(new RequestOptions().placeholder(R.drawable.ic_baseline_pedal_bike_24)).into(imageView);
                } else {
                    Glide.with(activity).load("").apply(new RequestOptions().placeholder(R.drawable.ic_baseline_local_taxi_24)).into(imageView);
                }

                // Known statuses get friendly text: live means no driver yet, marked means a taxi
                // is on its way, and on progress means the ride is running. Any other status keeps
                // its raw text from above.
                if (corridas.get(i).getStatus().equalsIgnoreCase("live")) {
                    drives_on.setText("Nenhum taxista na corrida");
                }

                if (corridas.get(i).getStatus().equalsIgnoreCase("marked")) {
                    drives_on.setText("Taxi à caminho");
                }

                if (corridas.get(i).getStatus().equalsIgnoreCase("on progress")) {
                    drives_on.setText("Corrida em andamento");
                }


                // The accept button and the whole row open the same details screen, with type "0"
                // for a taxi ride.
                accept.setOnClickListener(v -> {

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

            }else{
                // A restaurant order row shows the restaurant name and address as the origin, the
                // geocoded destination, the meal name, its image, the quantity and the price, and
                // it opens the details screen with type "1".
                view1 = LayoutInflater.from(activity).inflate(R.layout.corrida_restaurante, null);

                TextView origen = view1.findViewById(R.id.textView133);
                TextView destiny = view1.findViewById(R.id.textView134);
                TextView lance = view1.findViewById(R.id.textView135);
                TextView accept = view1.findViewById(R.id.textView132);
                TextView name = view1.findViewById(R.id.textView131);
                ImageView image = view1.findViewById(R.id.imageView12);

                origen.setText(corridas.get(i).getRestaurant_name()+", "+corridas.get(i).getAddress());

                String ds = corridas.get(i).getDestiny();
                mostrarEndereco(ds, destiny);
                name.setText(corridas.get(i).getName());
                Glide.with(activity).load(corridas.get(i).getImage()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(image);
                lance.setText("QTD: "+corridas.get(i).getQtd()+"\t\tMT " + corridas.get(i).getLance());



                accept.setOnClickListener(v -> {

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
     * Sends a new status together with a price for a restaurant order. On success updating()
     * reloads the lists. Otherwise the server's message, or a generic text, is shown.
     */
    private void atualizarRestaurant(String idCorrida,String status,String price) {

        ApiService apiService = ApiClient.getService();
        Call<DefaultResponse> call = apiService.updateRestaurant(idCorrida,status,price);
        call.enqueue(new Callback<DefaultResponse>() {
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

    /**
     * Reloads the open rides and the user's own ride, and for a restaurant also its order list, so
     * every panel reflects the change.
     */
    private void updating(){
        getCorridas();
        getMyCorridas(SharedPrefManager.getId(), getActivity());
        if (SharedPrefManager.getType().equals("restaurante")) getRestaurant(SharedPrefManager.getId());
    }

    /**
     * Same as atualizarRestaurant but sends only the new status, without a price.
     */
    private void atualizarRestaurantNoPrice(String idCorrida,String status) {

        ApiService apiService = ApiClient.getService();
        Call<DefaultResponse> call = apiService.updateRestaurantNorice(idCorrida,status);
        call.enqueue(new Callback<DefaultResponse>() {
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

    /**
     * Rows for the restaurant's orders. The actions depend on the status: payed offers confirm or
     * cancel, marked offers paying the courier, and cancelled only changes the labels.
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

            // Inflates a new row for each position. The row's action buttons are wired inside the
            // status branches below.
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

            Glide.with(getContext()).load(mealList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.baseline_report_error)).into(imageView);
            name.setText(mealList.get(position).getName());
            price.setText("MT "+mealList.get(position).getLance());
            qtd.setText("QTD: "+mealList.get(position).getQtd());
            // The destination address comes from the blocking Geocoder on the main thread, like
            // the ride rows.
            mostrarEndereco(mealList.get(position).getDestiny(),address);

            if(mealList.get(position).getStatus().equalsIgnoreCase("payed")){
                status.setText("Pago");
                // Each payed row draws its destination route on the shared map, so with several
                // payed rows the last lookup to finish stays on screen.
                buscarDestinoC(mealList.get(position).getDestiny());
                confirm.setOnClickListener(v -> {

                    Dialog confDialog = new Dialog(context);
                    confDialog.setContentView(R.layout.taxi_restaurant);
                    confDialog.setCancelable(true);
                    confDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    confDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.transparent));
                    confDialog.show();

                    TextView yes = confDialog.findViewById(R.id.textView151);
                    TextView no = confDialog.findViewById(R.id.textView152);
                    EditText edtValue = confDialog.findViewById(R.id.editTextNumber3);

                    // A value is required. Confirming sends status "live" with that value as the
                    // price.
                    yes.setOnClickListener(dd -> {

                        String vl = edtValue.getText().toString();
                        if(vl.isEmpty()){
                            Toast.makeText(context,"Insira o valor",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        confDialog.hide();
                        atualizarRestaurant(mealList.get(position).getId(),"live",vl);
                    });


                    // Declining sends "on progress" without any price.
                    no.setOnClickListener(v3 -> {
                        confDialog.hide();
                        atualizarRestaurantNoPrice(mealList.get(position).getId(),"on progress");
                    });

                });



                // Cancelling asks for confirmation first, then sends status "cancelled". The
                // dialog text tells the restaurant that the client will be refunded.
                delete.setOnClickListener(v -> {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle("Cancelar Pedido");
                    builder.setMessage("Deseja cancelar este pedido?\nSerá feito um reembolso para o cliente.");
                    builder.setCancelable(true);
                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The negative button only closes the dialog. No request is sent.
                            builder.setCancelable(true);
                        }
                    });

                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            atualizarRestaurantNoPrice(mealList.get(position).getId(),"cancelled");

                        }
                    });

                    builder.show();

                });


            }else if(mealList.get(position).getStatus().equalsIgnoreCase("marked")){
                confirm.setText("Pagar Entregador");
                status.setText("Em progresso");
                // The delete action is dimmed for marked orders, and this branch attaches no
                // handler to it.
                delete.setAlpha(0.4f);
                confirm.setOnClickListener(v -> {

                    Dialog dialog = new Dialog(getContext());
                    dialog.setContentView(R.layout.payment);
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(getActivity().getDrawable(R.drawable.transparent));
                    dialog.setCancelable(true);
                    dialog.show();

                    RadioGroup paymentGroup = dialog.findViewById(R.id.paymentGroup);

                    EditText phone = dialog.findViewById(R.id.editTextPhone2);
                    TextView pay = dialog.findViewById(R.id.textView94);

                    // Tracks the chosen provider in the fragment field that the pay button reads.
                    paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.rbMpesa) {
                            paymentMethod = "mpesa";
                        } else if (checkedId == R.id.rbEmola) {
                            paymentMethod = "emola";
                        }
                    });

                    // Hands the phone number, provider, order price, driver and order id to
                    // TaxiFragment.handlePaymentRestaurant, with alertDialog shown and passed
                    // along.
                    pay.setOnClickListener(g -> {
                        String number = phone.getText().toString();
                        alertDialog.show();
                        dialog.hide();

                        TaxiFragment.handlePaymentRestaurant(getContext(), alertDialog, number, paymentMethod, mealList.get(position).getLance(), mealList.get(position).getDriver(), mealList.get(position).getId());
                    });

                });
            }else if(mealList.get(position).getStatus().equalsIgnoreCase("cancelled")){
                // A cancelled order gets "Apagar" on its delete action and a dimmed confirm
                // action.
                delete.setText("Apagar");
                confirm.setAlpha(0.4f);
            }

            return view;
        }

        /**
         * Asks the server to cancel an order as the restaurant. It hides the fragment's
         * progressDialog either way and redraws the rows from the same list on success.
         */
        private void cancelarPedido(String id){

            ApiService apiService = ApiClient.getService();
            Call<BaseResponse> call = apiService.cancelOrderByRestaurant(id);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                    progressDialog.hide();

                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        notifyDataSetChanged();
                    }else{
                        Toast.makeText(getContext(), "Erro ao carregar pedidos", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    progressDialog.hide();
                    t.printStackTrace();
                    Log.e("error_one",t.getMessage(),t);
                }
            });

        }


    }



}
