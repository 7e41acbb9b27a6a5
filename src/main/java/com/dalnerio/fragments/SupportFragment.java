/*
 * Runs a support chat in which messageModels is the single list shown by chatAdapter, seeded with
 * a local greeting and extended by history loaded from the server and by messages the user types.
 * Sending adds the message to the list at once, clears the input and posts it. If the post fails
 * or the server reports no success, the same message is removed again and a toast is shown. A
 * floating button opens an external chat link and another button opens the system image picker.
 */
package com.dalnerio.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnerio.adapter.ChatAdapter;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.BaseMessageSupport;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.MessageModel;
import com.dalnerio.model.Messages;
import com.dalnerio.travel.SharedPrefManager;
import com.dalnerio.travel.databinding.FragmentSupportBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportFragment extends Fragment {

    private FragmentSupportBinding binding;
    /**
     * Time of the latest greeting or send, in milliseconds, refreshed before each use.
     */
    long timestamp;
    Date date;
    /**
     * Final and created with the fragment, so the adapter and every callback share one list for
     * the fragment's lifetime.
     */
    final ArrayList<MessageModel> messageModels = new ArrayList<>();
    ChatAdapter chatAdapter;

    public SupportFragment() {
    }

    public static SupportFragment newInstance(String param1, String param2) {
        SupportFragment fragment = new SupportFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSupportBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        chatAdapter = new ChatAdapter(messageModels, getContext());
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        date = new Date();
        timestamp = date.getTime();

        // Clearing first keeps a recreated view from showing the old messages twice.
        messageModels.clear();
        // The history request is asynchronous, so the greeting below is added first and server
        // messages are appended after it when they arrive.
        getMessages(SharedPrefManager.getId());

        // The greeting is built locally with type 3 and is never sent to the server.
        MessageModel message = new MessageModel(3,  SharedPrefManager.getId(), "1", "Olá, como podemos ajudar?", timestamp, "");
        messageModels.add(message);

        binding.recycler.setAdapter(chatAdapter);
        chatAdapter.notifyDataSetChanged();

        binding.fab.setOnClickListener(view1 -> {
            try {
                // The link is opened with ACTION_VIEW; if no app handles it,
                // ActivityNotFoundException leads to the toast below.
                String url = "https://wa.me/0000000000";
                Intent whats = new Intent();
                whats.setAction(Intent.ACTION_VIEW);
                whats.setData(Uri.parse(url));
                startActivity(whats);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "whatsapp não encontrado.", Toast.LENGTH_SHORT).show();
            }
        });

        binding.fileChoice.setOnClickListener(view12 -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request code 1 identifies the image-picker result when it is delivered to
            // onActivityResult.
            startActivityForResult(intent, 1);
        });

        binding.imageView40.setOnClickListener(view13 -> {
            final String msg = binding.editTextTextMultiLine2.getText().toString();
            MessageModel messageModel;
            // An empty field sends nothing; text made only of spaces is not empty and is sent.
            if (msg.isEmpty()) {
                Toast.makeText(getContext(), "insira a mensagem para enviar.", Toast.LENGTH_SHORT).show();
            } else {

                date = new Date();
                timestamp = date.getTime();
                // The fixed id sends with type 3, every other user with type 0.
                if (SharedPrefManager.getId().equals("6880b63f4e392")) {
                    messageModel = new MessageModel(3,  SharedPrefManager.getId(), "", msg, timestamp, "");
                } else {
                    messageModel = new MessageModel(0,  SharedPrefManager.getId(), "", msg, timestamp, "");
                }
                // Added before the server confirms, so the message appears at once.
                messageModels.add(messageModel);
                binding.editTextTextMultiLine2.setText("");

                sendMessage(messageModel);

                chatAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    private void sendMessage(MessageModel messageModel) {

        Call<BaseResponse> call = ApiClient.getService().sendSupport(messageModel.getuId(), messageModel.getMessage(), messageModel.getLink(), messageModel.getType());
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    // Unsuccessful replies reuse the failure path with a null Throwable, which
                    // onFailure never reads.
                    onFailure(call, null);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Removal relies on ArrayList.remove(Object), which drops the first entry equal to
                // the sent model.
                messageModels.remove(messageModel);
                chatAdapter.notifyDataSetChanged();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Mensagem não enviada", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void getMessages(String id) {

        Call<List<BaseMessageSupport>> call = ApiClient.getService().getMessageSupport(id);
        call.enqueue(new Callback<List<BaseMessageSupport>>() {
            @Override
            public void onResponse(Call<List<BaseMessageSupport>> call, Response<List<BaseMessageSupport>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    MessageModel messageModel;
                    for (BaseMessageSupport item : response.body()) {
                        Messages messages = item.getMessages();

                        messageModel = new MessageModel(messages.getType(), messages.getIdUser(), messages.getId(), messages.getMessage(), messages.getTimestamp(), messages.getImage());
                        messageModels.add(messageModel);
                        // The adapter is refreshed after each appended message; a success with an
                        // empty list changes nothing.
                        chatAdapter.notifyDataSetChanged();
                    }

                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Erro ao carregar mensagens", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<BaseMessageSupport>> call, Throwable t) {
                t.printStackTrace();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Erro ao carregar mensagens", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only refreshes the stored time; each send overwrites it again before use.
        date = new Date();
        timestamp = date.getTime();

    }
}
