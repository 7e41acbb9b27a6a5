/*
 * Lists rides awaiting payment confirmation in a ListView, each row showing the ride id, driver
 * and a charge of 15% of the ride's bid rounded up. Tapping the status cell opens a confirmation
 * dialog. Answering yes sends status "finished" for the ride through updateStatusNowTaxi. On a
 * successful reply that ride is dropped from the shared list and the rows are rebuilt. Plain taps
 * only show a hint toast, and long presses are consumed.
 */
package com.dalnerio.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.ResponseModel;
import com.dalnerio.travel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderVerifyAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The caller's list itself, not a copy; updateStatusNowTaxi removes items from it, so the
     * caller sees those removals.
     */
    private List<Corridas> corridas;

    public OrderVerifyAdapter(Activity activity, List<Corridas> corridas) {
        this.activity = activity;
        this.corridas = corridas;
    }

    @Override
    public int getCount() {
        return corridas.size();
    }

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
        View view = LayoutInflater.from(activity).inflate(R.layout.verify_order,null);

        TextView tvID, tvDriver, tvValue, tvStatus;

        tvID = view.findViewById(R.id.textView166);
        tvDriver = view.findViewById(R.id.textView167);
        tvValue = view.findViewById(R.id.textView169);
        tvStatus = view.findViewById(R.id.textView170);
        Corridas corrida = corridas.get(position);

        tvID.setText("#"+corrida.getId());
        // The bid string must parse as a double, or getView throws NumberFormatException.
        // Math.ceil returns a double, so the text ends in ".0": a bid of "50" gives 7.5, then 8.0,
        // shown as "MT 8.0".
        tvValue.setText("MT "+Math.ceil(Double.parseDouble(corrida.getLance()) * 0.15));
        tvDriver.setText(""+corrida.getDriver());

        // The timestamp must be a decimal integer string, or parsing throws; Date reads it as
        // milliseconds since the epoch.
        long timestamp = Long.parseLong(corrida.getTimestamp());
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
        String formattedDate = sdf.format(date);

        view.setOnClickListener(v -> {
            Toast.makeText(activity, "Preciona para mais informações.", Toast.LENGTH_SHORT).show();
        });

        // Returning true consumes the long press, so the click listener does not fire when the
        // press is released.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
        tvStatus.setOnClickListener(v -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // A dialog that can't be cancelled can't be dismissed with back or an outside tap, so
            // the user must pick Sim or Não.
            builder.setCancelable(false);
            builder.setMessage("Recebeu o pagamento deste pedido?");
            builder.setTitle("Confirmar Pagamento");
            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.setCancelable(true);
                    // The ride's user id, the ride id and the row's own Corridas object are
                    // passed, so removal targets this ride even if positions shift before the
                    // reply.
                    updateStatusNowTaxi(corrida.getIdUser(), corrida.getId(),"finished",corrida);
                }
            });
            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.setCancelable(true);
                }
            });
            builder.show();
        });
        return view;
    }

    private void updateStatusNowTaxi(String id, String idCorrida, String status, Corridas corrida) {
        ApiService apiService = ApiClient.getService();
        // Enqueued calls return their callbacks on the main thread, where toasts and
        // notifyDataSetChanged are allowed.
        Call<ResponseModel> call = apiService.updateStatusOn(id, idCorrida, status);

        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // All three checks must hold: an HTTP 2xx reply, a parsed body and a success flag
                // in that body. Anything else leaves the row in place.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Toast.makeText(activity, "Pedido finalizado", Toast.LENGTH_SHORT).show();
                    // Removing shifts later rows up, and notifyDataSetChanged rebuilds every row
                    // so their listeners capture the new positions. The ride itself is removed, so
                    // a reply to an earlier confirmation can't take another row.
                    corridas.remove(corrida);
                    OrderVerifyAdapter.this.notifyDataSetChanged();
                } else {
                    // For non-2xx replies Retrofit leaves body() null, so those show the generic
                    // message. A parsed reply that reports failure shows the server's own message.
                    String msg = response.body() != null ? response.body().getMessage() : "Erro ao atualizar status";
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                // Network errors and unparseable replies end here; the list is unchanged, so the
                // user can confirm again.
                Toast.makeText(activity, "Verifique a sua conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
