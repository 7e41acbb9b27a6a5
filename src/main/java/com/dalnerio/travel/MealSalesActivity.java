/*
 * Lists the orders placed with one restaurant and lets the restaurant cancel paid ones. onCreate
 * passes the id extra straight to getMealToRestaurant, which fetches the orders, copies each
 * order's Corridas into the meals list and sets a new SaledAdapter over that same list. The
 * adapter draws each row according to its status and turns the row's destination coordinates into
 * a place name with mostrarEndereco. After a confirmed cancel, it removes the order from the list
 * it shares with the activity and refreshes.
 */
package com.dalnerio.travel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.OrderResponse;
import com.dalnerio.model.RestaurantResponse;
import com.dalnerio.travel.databinding.ActivityMealSalesBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MealSalesActivity extends AppCompatActivity {
    private ActivityMealSalesBinding binding;
    private Window window;
    /**
     * The same list object is handed to each SaledAdapter, so removals made by the adapter also
     * change this field.
     */
    private List<Corridas> meals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMealSalesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));
        meals = new ArrayList<>();

        // The extra is used directly as the restaurant id for the orders request.
        String id = getIntent().getStringExtra("id");
        getMealToRestaurant(id);
    }

    /**
     * Looks up the restaurant record by the given id and, if the reply reports success, loads the
     * orders for the id in that reply.
     */
    private void getSales(String id) {
        ApiClient.getService().getRestaurant(id).enqueue(new Callback<RestaurantResponse>() {
            @Override
            public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        getMealToRestaurant(response.body().getId());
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
     * Fetches the restaurant's orders and rebuilds the list from the reply. A network failure is
     * only logged, and the list keeps its previous contents.
     */
    private void getMealToRestaurant(String restaurantId) {
      ApiClient.getService().getOrdersRestaurant(restaurantId).enqueue(new Callback<List<OrderResponse>>() {
          @Override
          public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
              if (response.isSuccessful()&& response.body()!=null){
                  // The list is cleared before refilling, so repeated loads replace the orders
                  // instead of appending duplicates.
                  meals.clear();
                  for (OrderResponse res : response.body()){
                      meals.add(res.getCorrida());
                  }

                  // A new adapter is created for each reply and wraps the shared meals list.
                  SaledAdapter adapter = new SaledAdapter(MealSalesActivity.this,meals);
                  binding.listView.setAdapter(adapter);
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



    /**
     * Keeps a reference to the list it is given rather than a copy. getView reads rows by position
     * from that list, and cancelarPedido removes rows from it.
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

        /**
         * Returns null for getItem and 0 for getItemId at every position, so the rows are read
         * straight from mealList in getView.
         */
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
            // Each call inflates a new row from saled_view without reusing convertView.
            View view = LayoutInflater.from(context).inflate(R.layout.saled_view, null);

            ImageView imgMeal = view.findViewById(R.id.imageView32);
            TextView name = view.findViewById(R.id.textView111);
            TextView price = view.findViewById(R.id.textView113);
            TextView cancel = view.findViewById(R.id.textView114);
            TextView confirm = view.findViewById(R.id.textView115);
            TextView locale = view.findViewById(R.id.textView116);
            TextView qtd = view.findViewById(R.id.textView112);
            TextView status = view.findViewById(R.id.textView130);

            Glide.with(context)
                    .load(mealList.get(position).getImage())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_baseline_close_24))
                    .into(imgMeal);
            name.setText(mealList.get(position).getName());
            // The price column shows the order's lance value with the "MT " prefix.
            price.setText("MT "+mealList.get(position).getLance());
            qtd.setText("QTD: "+mealList.get(position).getQtd());

            // The address lookup runs for each row as it is drawn.
            mostrarEndereco(mealList.get(position).getDestiny(),locale);

            // Status values are compared ignoring case. A status other than payed, finished or
            // cancelled keeps the layout's default labels and gets no click handlers.
            if (mealList.get(position).getStatus().equalsIgnoreCase("payed")){
                status.setText("Pago");
                confirm.setOnClickListener(v->{

                });

                cancel.setOnClickListener(v->{
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setTitle("Cancelar Pedido");
                    builder.setMessage("Deseja cancelar este pedido? Será realizado o devido reembolso.");
                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.setCancelable(true);
                        }
                    });
                    // Confirming sends a cancel request for this row's order id. Either button
                    // closes the dialog, and "Não" sends nothing.
                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelarPedido(mealList.get(position).getId());
                        }
                    });
                    builder.show();
                });
            } else if (mealList.get(position).getStatus().equalsIgnoreCase("finished")){
                // Finished orders relabel confirm as "Apagar", dim the cancel text, and answer a
                // confirm tap with a try-later toast.
                confirm.setText("Apagar");
                status.setText("Finalizado");
                cancel.setAlpha(0.4f);
                confirm.setOnClickListener(v->{
                    Toast.makeText(context,"Tente novamente mais tarde.",Toast.LENGTH_SHORT).show();
                });

            } else if (mealList.get(position).getStatus().equalsIgnoreCase("cancelled")) {
                // Cancelled orders relabel cancel as "Apagar" and dim confirm, and no click
                // handlers are set for them.
                cancel.setText("Apagar");
                confirm.setAlpha(0.4f);
            }

            return view;
        }

        /**
         * Asks the server to cancel the order. Only a successful reply removes the order locally;
         * any other reply shows an error toast.
         */
        private void cancelarPedido(String idCorrida) {
            ApiClient.getService().cancelOrderByRestaurant(idCorrida).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.isSuccessful()&&response.body()!=null&&response.body().isSuccess()){
                        // Removes every entry with this id from the shared list, so the activity's
                        // meals list shrinks too, before the row views are refreshed.
                        mealList.removeIf(c -> c.getId().equals(idCorrida));
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(MealSalesActivity.this,"Erro ao carregar pedidos",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                  t.printStackTrace();
                  Log.e("error_one",t.getMessage(),t);
                  Toast.makeText(MealSalesActivity.this,"Erro na rede, verifique a sua conexão.",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Turns a stored coordinate string into a place label on the given TextView. It accepts both
     * "lat,lng" and the "lat/lng: (lat,lng)" form produced by LatLng.toString.
     */
    private void mostrarEndereco(String localString,TextView locale) {
        Locale locale2 = Locale.getDefault();

        if (localString == null || localString.isEmpty()) {
            locale.setText("Localização inválida");
            return;
        }

        // Verifica e trata o formato antigo ("lat/lng:")
        String formatada = localString;
        // For example, "lat/lng: (-25.9,32.5)" becomes "-25.9,32.5" after the label and
        // parentheses are removed.
        if (localString.contains("lat/lng:")) {
            formatada = localString.replace("lat/lng:", "")
                    .replace("(", "")
                    .replace(")", "")
                    .trim();
        }

        // Agora deve estar no formato "lat,lng"
        String[] partes = formatada.split(",");

        // Only exactly two parts are accepted, so "1,2,3" or a value without a comma shows
        // "Formato inválido".
        if (partes.length != 2) {
            locale.setText("Formato inválido");
            return;
        }

        try {
            double lat = Double.parseDouble(partes[0].trim());
            double lng = Double.parseDouble(partes[1].trim());

            LatLng latLng = new LatLng(lat, lng);

            Geocoder geocoder = new Geocoder(this, locale2);
            // Asks the Geocoder for at most one address in the device's default locale. A lookup
            // error is caught below together with unparseable numbers.
            List<Address> enderecos = geocoder.getFromLocation(lat, lng, 1);

            if (enderecos != null && !enderecos.isEmpty()) {
                Address endereco = enderecos.get(0);

                String rua = endereco.getLocality();
                String bairro = endereco.getSubLocality();
                String cidade = endereco.getAdminArea();
                String enderecoCompleto = endereco.getFeatureName();

                // The label joins the address's feature name and admin area, for example a place
                // name followed by its province.
                locale.setText( enderecoCompleto + ", " + cidade);
            } else {
                // When no address is found, the raw coordinates are shown in LatLng's "lat/lng:
                // (lat,lng)" form.
                locale.setText(latLng.toString());
            }

        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            locale.setText("Erro ao obter endereço");
        }
    }


}
