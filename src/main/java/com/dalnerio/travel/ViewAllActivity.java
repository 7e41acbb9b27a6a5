/*
 * Fetches the current user's orders from the API when the activity is created and shows them in a
 * list. getOrders shows a progress dialog, maps each OrderResponse to its Corridas with
 * getCorrida, and binds the resulting list to a new DeliversAdapter. Any failure ends with the
 * dialog dismissed and a toast.
 */
package com.dalnerio.travel;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnerio.adapter.DeliversAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.OrderResponse;
import com.dalnerio.travel.databinding.ActivityViewAllBinding;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllActivity extends AppCompatActivity {

    private ActivityViewAllBinding binding;

    /**
     * One list is reused for each response and cleared before filling, so a repeated load does not
     * duplicate rows.
     */
    private List<Corridas> corridas;
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FFC107"));

        corridas = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("carregando...");

        // Orders load once per onCreate; nothing else on this screen triggers a reload.
        getOrders(SharedPrefManager.getId());
    }
    private void getOrders(String id){
        progressDialog.show();
        Call<List<OrderResponse>> call = ApiClient.getService().getOrders(id);
        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                // Dismissed before the branch so the progress dialog goes away on both success and
                // error responses.
                progressDialog.dismiss();
                // A successful status with a null body is treated as an error rather than as an
                // empty list.
                if (response.isSuccessful() && response.body() != null){
                    corridas.clear();
                    for (OrderResponse orderResponse : response.body()){
                        // Only each order's Corridas is kept for display; the rest of the
                        // OrderResponse is dropped.
                        corridas.add(orderResponse.getCorrida());
                    }
                    // A new adapter is built over the same list on every successful load and
                    // replaces the one already on listView.
                    DeliversAdapter adapter = new DeliversAdapter(ViewAllActivity.this, corridas);
                    binding.listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                else Toast.makeText(ViewAllActivity.this, "Erro ao carregar pedidos", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                // The throwable's own message is shown to the user unchanged.
                Toast.makeText(ViewAllActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
}
