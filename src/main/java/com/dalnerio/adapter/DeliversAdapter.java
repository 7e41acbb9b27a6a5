/*
 * Fills a ListView with ride and order rows from a list of Corridas. getView builds each row,
 * choosing an icon and labels from the row's type, vehicle and status, and opens a details screen
 * when the row is tapped. mostrarEndereco turns stored coordinate strings into place names through
 * the platform Geocoder. The class also holds a Retrofit call that deletes a ride and shows the
 * server's message, and a Directions API lookup that runs on a background thread and posts
 * distance, time and price back to the UI thread; decodePolyline turns encoded route strings into
 * points for that lookup.
 */
package com.dalnerio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiResponse;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.Corridas;
import com.dalnerio.travel.R;
import com.dalnerio.travel.SharedPrefManager;
import com.dalnerio.travel.ViewCorridaDetailsActivity;
import com.dalnerio.travel.WelcomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliversAdapter extends BaseAdapter {

    /**
     * Context for inflating rows, Glide loads, the Geocoder, toasts and starting activities.
     */
    private Activity activity;
    /**
     * The caller's list itself, not a copy, so getCount and getView always read its current
     * contents; changes show once notifyDataSetChanged runs.
     */
    private List<Corridas> orderDeliveries;

    public DeliversAdapter(Activity activity, List<Corridas> orderDeliveries) {
        this.activity = activity;
        this.orderDeliveries = orderDeliveries;
    }

    @Override
    public int getCount() {
        return orderDeliveries.size();
    }

    /**
     * getView reads rows straight from the list by position, so getItem and getItemId carry no
     * data.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.deivery_order,null);

        ImageView imageView = view.findViewById(R.id.imageView18);

        TextView de = view.findViewById(R.id.textView63);
        TextView para = view.findViewById(R.id.textView64);

        TextView origen = view.findViewById(R.id.textView65);
        TextView destiny = view.findViewById(R.id.textView66);

        TextView status = view.findViewById(R.id.imageView19);

        // The destination text is geocoded before the type branch, so every row gets it whatever
        // its type.
        String ds = orderDeliveries.get(position).getDestiny();

        mostrarEndereco(ds,destiny);
        destiny.setEnabled(true);

        // Type 0 rows are rides, and the vehicle string picks the placeholder icon (motorbike, car
        // or txopela). Any other vehicle loads the row's own image over a generic delivery
        // placeholder. getVeiculo must not be null for these rows, or equalsIgnoreCase throws.
        if (orderDeliveries.get(position).getType() == 0) {
            if (orderDeliveries.get(position).getVeiculo().equalsIgnoreCase("mota")){
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().
                                placeholder(R.drawable.ic_baseline_pedal_bike_24)).into(imageView);
            } else if (orderDeliveries.get(position).getVeiculo().equalsIgnoreCase("carro")){
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().
                                placeholder(R.drawable.ic_baseline_local_taxi_24)).into(imageView);
            } else if (orderDeliveries.get(position).getVeiculo().equalsIgnoreCase("txopela")) {
                Glide.with(activity)
                        .load("")
                        .apply(new RequestOptions().
                                placeholder(R.drawable.txopela)).into(imageView);
            } else {
                Glide.with(activity)
                        .load(orderDeliveries.get(position).getImage())
                        .apply(new RequestOptions().
                                placeholder(R.drawable.delivery)).into(imageView);
            }

            // Only ride rows geocode an origin; other types show a name in that slot instead.
            mostrarEndereco(orderDeliveries.get(position).getOrigen(),origen);
        } else {
            // Non-ride rows clear the from/to captions, use a restaurant placeholder and put the
            // item name where a ride shows its origin.
            de.setText("");
            para.setText("");
            Glide.with(activity)
                    .load(orderDeliveries.get(position).getImage())
                    .apply(new RequestOptions().
                            placeholder(R.drawable.ic_baseline_restaurant_24)).into(imageView);
            origen.setText(orderDeliveries.get(position).getName());
            mostrarEndereco(ds,destiny);
        }

        // Two-step mapping: the status string gives an index 0–5, then the index gives a label.
        // For example "payed" gives 4, which gives "Pago". An unknown status leaves -1, so no case
        // matches and the label keeps the layout's text. A null status throws
        // NullPointerException, since a String switch calls hashCode.
        int value = -1;

        switch (orderDeliveries.get(position).getStatus()){
            case "live":
                value = 0;
                break;
            case "on progress":
                value = 1;
                break;
            case "marked":
                value = 2;
                break;
            case "on site":
                value = 3;
                break;
            case "payed":
                value = 4;
                break;
            case "finished":
                value = 5;
                break;
        }

        switch (value) {
            case 0:
                status.setText("Activo");
                break;
            case 1:
                status.setText("Em andamento");
                break;
            case 2:
                status.setText("Táxi à caminho");
                break;
            case 3:
                status.setText("Táxi no local");
                break;
            case 4:
                status.setText("Pago");
                break;
            case 5:
                status.setText("Finalizado");
                break;
        }

        // The lambda captures this call's position, so it opens the row it was built for. The type
        // is sent as a string, for example 0 becomes "0", and the user type comes from
        // SharedPrefManager, not from the row.
        view.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ViewCorridaDetailsActivity.class);
                intent.putExtra("id",orderDeliveries.get(position).getId());
                intent.putExtra("status",orderDeliveries.get(position).getStatus());
                intent.putExtra("typeUser",SharedPrefManager.getType());
                intent.putExtra("type",String.valueOf(orderDeliveries.get(position).getType()));
                activity.startActivity(intent);

        });

        return view;
    }

    /**
     * Accepts "lat,lng" or the "lat/lng: (lat,lng)" form that LatLng.toString produces, and always
     * writes something into the view. Null or empty input, a count other than two parts,
     * unparseable numbers and geocoder I/O errors each get their own message. Example: "lat/lng:
     * (1.5,2.25)" is stripped to "1.5,2.25" and then split into 1.5 and 2.25.
     */
    private void mostrarEndereco(String coordenadas, TextView destinoView) {
        if (coordenadas == null || coordenadas.isEmpty()) {
            destinoView.setText("Localização inválida");
            return;
        }

        if (coordenadas.contains("lat/lng:")) {
            coordenadas = coordenadas.replace("lat/lng:", "")
                    .replace("(", "")
                    .replace(")", "")
                    .trim();
        }

        String[] parts = coordenadas.split(",");
        // Input with no comma ("1.5") or with decimal commas ("1,5,2,25") gives 1 or 4 parts and
        // stops here.
        if (parts.length != 2) {
            destinoView.setText("Formato inválido");
            return;
        }

        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());

            LatLng local = new LatLng(lat, lng);

            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            // Synchronous lookup that asks for at most one address.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String localidade = address.getFeatureName();
                String provincia = address.getAdminArea();
                // The view shows feature name and admin area joined by a comma.
                destinoView.setText(localidade + ", " + provincia);
                destinoView.setEnabled(true);
            } else {
                // With no match the raw coordinates are shown in the same "lat/lng: (…)" form that
                // the stripping above accepts.
                destinoView.setText(local.toString());
            }

        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            destinoView.setText("Erro ao obter endereço");
        }
    }



    /**
     * Asks the server to delete ride idOrder for user and reports the outcome in a toast; the
     * callbacks come back on the main thread, where toasts may be shown.
     */
    private void deleteOrder(String idOrder, String user) {
        ApiService apiService = ApiClient.getService();
        Call<ApiResponse> call = apiService.apagarCorrida(idOrder, user);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Retrofit leaves body() null for non-2xx replies, so those reach the generic
                // message. A parsed reply shows the server's own message, whether it succeeded or
                // not.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse baseResponse = response.body();
                    if (baseResponse.isSuccess()) {
                        Toast.makeText(activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Erro inesperado ao apagar corrida.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network errors and replies that can't be converted end here, showing the
                // exception message.
                Toast.makeText(activity, "Falha na conexão: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Fetches driving directions between two coordinate strings in the same formats
     * mostrarEndereco accepts. It then writes "Distância: … | Tempo: … | MT price" into
     * resultadoTextView.
     */
    private void calcularDistanciaETempoEntrePontos(String origemStr, String destinoStr,
                                                    TextView resultadoTextView,
                                                    String price) {
        try {
            // Limpar strings de coordenadas
            if (origemStr.contains("lat/lng:")) {
                origemStr = origemStr.replace("lat/lng:", "")
                        .replace("(", "")
                        .replace(")", "")
                        .trim();
            }
            if (destinoStr.contains("lat/lng:")) {
                destinoStr = destinoStr.replace("lat/lng:", "")
                        .replace("(", "")
                        .replace(")", "")
                        .trim();
            }

            // A string without a comma makes the index access below throw
            // ArrayIndexOutOfBoundsException. A null input throws NullPointerException earlier.
            // Both reach the outer catch, which shows "Erro ao calcular rota".
            String[] partsOrigem = origemStr.split(",");
            String[] partsDestino = destinoStr.split(",");

            LatLng origem = new LatLng(
                    Double.parseDouble(partsOrigem[0].trim()),
                    Double.parseDouble(partsOrigem[1].trim()));

            LatLng destino = new LatLng(
                    Double.parseDouble(partsDestino[0].trim()),
                    Double.parseDouble(partsDestino[1].trim()));

            // Montar URL da Directions API
            String url = String.format(Locale.US,
                    ApiClient.host("https://maps.googleapis.com/maps/api/directions/json?origin=%f,%f&destination=%f,%f&key=%s"),
                    origem.latitude, origem.longitude, destino.latitude, destino.longitude, WelcomeActivity.API_KEY);

            // The URL above was formatted with Locale.US so that %f writes a dot decimal
            // separator; a locale with decimal commas would add extra commas to the query.
            OkHttpClient client = new OkHttpClient();

            // execute() blocks, and Android forbids network calls on the main thread, so the
            // request runs on its own thread. Errors inside it are only printed: the outer catch
            // has already returned and the TextView keeps its old text.
            new Thread(() -> {
                try (okhttp3.Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);

                        JSONArray routes = jsonObject.getJSONArray("routes");
                        // An empty routes array, which the API returns when no route exists,
                        // leaves the view untouched.
                        if (routes.length() > 0) {
                            for (int i = 0; i < routes.length(); i++) {
                                JSONObject route = routes.getJSONObject(i);
                                String encodedPolyline = route.getJSONObject("overview_polyline").getString("points");

                                // Decodifica a polyline
                                List<LatLng> polylinePoints = decodePolyline(encodedPolyline);

                               int color = i == 0 ? Color.BLUE : Color.GRAY;

                                PolylineOptions polylineOptions = new PolylineOptions()
                                        .addAll(polylinePoints)
                                        .color(color)
                                        .width(i == 0 ? 10f : 6f);
                               activity.runOnUiThread(() -> {
                                });
                            }


                            // Only the first leg of the first route is used; its distance and
                            // duration "text" values are shown as the API returns them.
                            JSONObject leg = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0);
                            leg.getJSONObject("distance").getString("text").replaceAll("[^\\d.,]", "").replace(",", ".");
                            String distancia = leg.getJSONObject("distance").getString("text");
                            String duracao = leg.getJSONObject("duration").getString("text");

                            // Views may only change on the UI thread. Example output: "Distância:
                            // 5.2 km | Tempo: 12 mins | MT 150".
                            activity.runOnUiThread(() -> resultadoTextView.setText(
                                    "Distância: " + distancia + " | Tempo: " + duracao + " | MT " +price));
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
    /**
     * Decodes the Google encoded polyline format. Each coordinate is a pair of variable-length
     * numbers holding the change in latitude and longitude from the previous point. A truncated
     * string throws StringIndexOutOfBoundsException inside the inner loops.
     */
    private List<LatLng> decodePolyline(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character minus 63 is a 6-bit chunk: the low 5 bits are data, added least
                // significant group first, and bit 0x20 says another chunk follows.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit is the sign, so odd values are negative. Example: "A" is 65-63=2,
            // giving +1; "@" is 64-63=1, giving ~0 = -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Deltas add up, so the first pair is absolute and each later pair is relative to the
            // point before it.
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

            // Values are stored as degrees times 100000, so +1 becomes 0.00001 degrees.
            LatLng p = new LatLng((lat / 1E5), (lng / 1E5));
            poly.add(p);
        }
        return poly;
    }



}
