/*
 * Builds the profile screen as a RecyclerView of ProfileModel sections whose set and order depend
 * on login state, the stored user type, and whether the stored id matches one fixed id. Sections
 * that show server data hold references to the fragment's own lists, which start empty. The order,
 * payment and transaction calls later clear and refill those same lists in place and then call
 * notifyDataSetChanged, so the adapter sees new data without the sections being rebuilt. onResume
 * repeats the requests and publishes the stored image through the static PICTURE field.
 */
package com.dalnerio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnerio.adapter.ProfileAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.OrderResponse;
import com.dalnerio.model.ProfileModel;
import com.dalnerio.model.Transacao;
import com.dalnerio.model.TransationResponse;
import com.dalnerio.travel.R;
import com.dalnerio.travel.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    /**
     * Static so other classes can read the current profile image; it is updated on every resume.
     */
    public static String PICTURE;
    private List<ProfileModel> profileList;
    private List<Corridas> corridas;
    /**
     * Filled only for the fixed id, by the payments request.
     */
    private List<Corridas> corridasOn;
    private List<Transacao> transacaoList;
    private RecyclerView recyclerView;
    private ProfileAdapter profileAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);


        recyclerView = view.findViewById(R.id.recycler);

        // Inicializa as listas
        profileList = new ArrayList<>();
        corridas = new ArrayList<>();
        corridasOn = new ArrayList<>();
        transacaoList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // When logged out no sections are added and the adapter gets an empty list.
        if (SharedPrefManager.getInstance(getContext()).isLoggedIn()) {

            getOrders(SharedPrefManager.getId());
            getTransactions(SharedPrefManager.getId());

            // The first section carries the stored name, phone, email, image and type.
            profileList.add(new ProfileModel(
                    ProfileModel.INFO_ME,
                    SharedPrefManager.getNome(),
                    SharedPrefManager.getCelular(),
                    SharedPrefManager.getEmail(),
                    SharedPrefManager.getImage(),
                    SharedPrefManager.getType()
            ));

            // Only this exact id gets the payments section and request; that section sits directly
            // after the user info.
            if (SharedPrefManager.getId().equals("6880b63f4e392")) {

                getOrdersPayment();

                profileList.add(new ProfileModel(
                        ProfileModel.TRANSACTION,
                        corridasOn));
            }

            // Its list is transacaoList itself, so later refills by getTransactions appear in this
            // section.
            profileList.add(new ProfileModel(
                    ProfileModel.INFO_ORDER_ACTIVE,
                    "transaction", transacaoList

            ));
            profileList.add(new ProfileModel(ProfileModel.INFO_MANAGE));
            // Type strings are compared exactly, case included; a user of any other type gets
            // neither the driver nor the restaurant section.
            if (SharedPrefManager.getType().equals("taxista")) {
                profileList.add(new ProfileModel(ProfileModel.DRIVER_INFO));
            }

            if (SharedPrefManager.getType().equals("restaurante")) {
                profileList.add(new ProfileModel(ProfileModel.RESTAURANT_INFO));
            }

            profileList.add(new ProfileModel(ProfileModel.INFO_ALL_ORDER, corridas));
            profileList.add(new ProfileModel(ProfileModel.INFO_MORE));
        }

        profileAdapter = new ProfileAdapter(getActivity(), profileList);
        recyclerView.setAdapter(profileAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests are sent again on each resume, so data changed on another screen is reloaded;
        // each callback clears its list before adding, so repeated responses replace entries
        // rather than duplicate them.
        getOrders(SharedPrefManager.getId());
        getTransactions(SharedPrefManager.getId());

        if (SharedPrefManager.getId().equals("6880b63f4e392")) {

            getOrdersPayment();
        }

        PICTURE = SharedPrefManager.getImage();
        // profileAdapter is set in onCreateView, which runs before onResume in the fragment
        // lifecycle.
        profileAdapter.notifyDataSetChanged();
    }

    private void getOrders(String id) {

        Call<List<OrderResponse>> call = ApiClient.getService().getOrders(id);
        call.enqueue(new Callback<List<OrderResponse>>() {
            @Override
            public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    corridas.clear();
                    for (OrderResponse item : response.body()) {
                        // Only the nested Corrida of each order is kept, one per response item, in
                        // server order.
                        corridas.add(item.getCorrida());
                    }

                    profileAdapter.notifyDataSetChanged();
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Erro ao carregar pedidos", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getOrdersPayment() {

            Call<List<OrderResponse>> call = ApiClient.getService().getOrderPayments();
            call.enqueue(new Callback<List<OrderResponse>>() {
                @Override
                public void onResponse(Call<List<OrderResponse>> call, Response<List<OrderResponse>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        corridasOn.clear();
                        for (OrderResponse item : response.body()) {
                            corridasOn.add(item.getCorrida());
                        }

                        profileAdapter.notifyDataSetChanged();
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "Erro ao carregar pedidos", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<OrderResponse>> call, Throwable t) {
                    t.printStackTrace();
                }
            });
    }

    private void getTransactions(String uid) {

        Call<TransationResponse> call = ApiClient.getService().getTransactions(uid);
        call.enqueue(new Callback<TransationResponse>() {
            @Override
            public void onResponse(@NonNull Call<TransationResponse> call, @NonNull Response<TransationResponse> response) {

                if (response.isSuccessful() && response.body() != null){
                    transacaoList.clear();
                    // A failed or empty-body response skips this branch and keeps the previous
                    // transactions on screen.
                    transacaoList.addAll(response.body().getTransacao());
                    profileAdapter.notifyDataSetChanged();

                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Erro ao carregar transações", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<TransationResponse> call, Throwable t) {
                t.printStackTrace();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Erro ao carregar transações", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
