/*
 * Renders a profile screen as one RecyclerView of mixed sections, each ProfileModel's type
 * choosing a layout and a holder class. Holders read the session from SharedPrefManager, and
 * several start Retrofit requests in their constructors to fill in balances, vehicle data or the
 * restaurant card, so those sections load themselves when they are built rather than when they are
 * bound. Click handlers open deposit and withdrawal dialogs that lead into handlePayment, getSaque
 * and setTransaction. The holders share the adapter's fields: the progress dialog that ViewManage
 * creates and handlePayment hides, the payment method picked in the deposit dialog, and the
 * vehicle flag set by the vehicle callbacks. A ViewManage holder must be built before the deposit
 * flow runs, because that is where the progress dialog is first assigned.
 */
package com.dalnerio.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalnerio.fragments.ProfileFragment;
import com.dalnerio.travel.ui.home.HomeFragment;
import com.dalnerio.model.ApiClient;
import com.dalnerio.model.ApiService;
import com.dalnerio.model.BaseResponse;
import com.dalnerio.model.Corridas;
import com.dalnerio.model.DefaultResponse;
import com.dalnerio.model.ImageResponse;
import com.dalnerio.model.MountResponse;
import com.dalnerio.model.ProfileModel;
import com.dalnerio.model.ResponseModel;
import com.dalnerio.model.RestaurantResponse;
import com.dalnerio.model.Transacao;
import com.dalnerio.model.VeiculoResponse;
import com.dalnerio.travel.CompleteDriverRegisterActivity;
import com.dalnerio.travel.LoginActivity;
import com.dalnerio.travel.MealSalesActivity;
import com.dalnerio.travel.NovoMealActivity;
import com.dalnerio.travel.R;
import com.dalnerio.travel.SharedPrefManager;
import com.dalnerio.travel.StockActivity;
import com.dalnerio.travel.UpdateProfilePicActivity;
import com.dalnerio.travel.ViewAllActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Adapter with no generic holder type, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder made for the same type constant.
 */
public class ProfileAdapter extends RecyclerView.Adapter {
    /**
     * Used as the Context for inflating dialogs, Glide loads, toasts and every activity launch,
     * and as the target of finish() and recreate().
     */
    private Activity activity;
    /**
     * Kept by reference and read directly by getItemCount and both switches, so any change to this
     * list needs the matching notify call before the RecyclerView sees it.
     */
    private List<ProfileModel> profileModels;
    /**
     * Assigned in the ViewManage constructor, so each new ViewManage holder replaces it. Shown
     * before handlePayment runs, and hidden on every validation exit and in both network
     * callbacks.
     */
    private ProgressDialog alertDialog;
    /**
     * Written by the deposit dialog's radio group listener and read when its pay button is
     * clicked. It is reset to "mpesa" each time that dialog opens.
     */
    private String paymentMethod;
    private DatabaseReference typingRef;
    /**
     * Starts false. The shown code only ever sets it to true, from DriverInfo.setInfo and from
     * getVeiculo when a vehicle response reports success.
     */
    boolean statusVeiculo =false;

    /**
     * Stores the activity and the list without copying; the list's order sets the order of the
     * sections on screen.
     */
    public ProfileAdapter(Activity activity, List<ProfileModel> profileModels) {
        this.activity = activity;
        this.profileModels = profileModels;
    }

    /**
     * Returns the model's own type for the eight known constants and -1 for anything else. For
     * example, a TRANSACTION model yields TRANSACTION, which shares the profile_all_orders layout
     * with INFO_ALL_ORDER but gets its own holder class. A -1 falls through onCreateViewHolder's
     * switch and gets null back.
     */
    @Override
    public int getItemViewType(int position) {
        switch (profileModels.get(position).getType()) {
            case ProfileModel.INFO_ME:
                return ProfileModel.INFO_ME;
            case ProfileModel.INFO_ORDER_ACTIVE:
                return ProfileModel.INFO_ORDER_ACTIVE;
            case ProfileModel.INFO_ALL_ORDER:
                return ProfileModel.INFO_ALL_ORDER;
            case ProfileModel.INFO_MORE:
                return ProfileModel.INFO_MORE;
            case ProfileModel.INFO_MANAGE:
                return ProfileModel.INFO_MANAGE;
            case ProfileModel.DRIVER_INFO:
                return ProfileModel.DRIVER_INFO;
            case ProfileModel.RESTAURANT_INFO:
                return ProfileModel.RESTAURANT_INFO;
            case ProfileModel.TRANSACTION:
                return ProfileModel.TRANSACTION;
            default:
                return -1;
        }
    }

    /**
     * Inflates each layout with attachToRoot false, because the RecyclerView attaches the item
     * view itself. Holder constructors run here, so sections that load from the network in their
     * constructors start those requests once per holder created, not once per bind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ProfileModel.INFO_ME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_layout, parent, false);
                return new ViewProfile(view);
            case ProfileModel.INFO_ORDER_ACTIVE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_order_taxi, parent, false);
                return new ViewOrderActive(view);
            case ProfileModel.INFO_ALL_ORDER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_all_orders, parent, false);
                return new ViewAllOrder(view);
            case ProfileModel.INFO_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_more, parent, false);
                return new ViewMore(view);
            case ProfileModel.INFO_MANAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_montant, parent, false);
                return new ViewManage(view);
            case ProfileModel.DRIVER_INFO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_layout, parent, false);
                return new DriverInfo(view);
            case ProfileModel.RESTAURANT_INFO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_layout, parent, false);
                return new RestaurantInfo(view);
            case ProfileModel.TRANSACTION:
                // Same layout as INFO_ALL_ORDER; the TransactionInfo constructor rewrites its
                // header and empty-state text.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_all_orders, parent, false);
                return new TransactionInfo(view);

        }
        return null;
    }


    /**
     * Switches on the model type again rather than on holder.getItemViewType(), so the casts below
     * hold only because getItemViewType maps each type to itself. Every section is filled only for
     * a logged-in user; otherwise the layout keeps its inflated defaults. DRIVER_INFO and
     * RESTAURANT_INFO have no case here, because their holders fill themselves in their
     * constructors.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (profileModels.get(position).getType()) {
            // Profile header: the text comes from the model, while the image is loaded from the
            // static ProfileFragment.PICTURE, with the account placeholder shown while it loads.
            case ProfileModel.INFO_ME:
                //user
                if (SharedPrefManager.getInstance(activity).isLoggedIn()) {
                    String name = profileModels.get(position).getName();
                    String email = profileModels.get(position).getEmail();
                    String picture = profileModels.get(position).getPicture();
                    String number = profileModels.get(position).getNumber();
                    String type = profileModels.get(position).getAccount_type();
                    ((ViewProfile) holder).setData(name, email, picture, number, type);


                    //redirect to -> user -> update
                    ((ViewProfile) holder).choicePhoto.setOnClickListener(v -> {
                        // Both profile buttons open UpdateProfilePicActivity and differ only in
                        // the "type" extra, "profile" here and "doc" for the document button.
                        // Listeners are set again on each bind, replacing those from a recycled
                        // holder's earlier use.
                        Intent intent = new Intent(activity, UpdateProfilePicActivity.class);
                        intent.putExtra("type", "profile");
                        activity.startActivity(intent);

                    });
                    //redirect to -> user -> upload doc and submit
                    ((ViewProfile) holder).choiceDoc.setOnClickListener(v -> {
                        Intent intent = new Intent(activity, UpdateProfilePicActivity.class);
                        intent.putExtra("type", "doc");
                        activity.startActivity(intent);
                    });

                    //load the profile picture
                    Glide.with(activity).load(ProfileFragment.PICTURE).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(((ViewProfile) holder).imageView);
                }
                break;
            case ProfileModel.INFO_ORDER_ACTIVE:
                if (SharedPrefManager.getInstance(activity).isLoggedIn()) {
                    // The active-orders section lists the model's Transacao entries, not its
                    // Corridas.
                    List<Transacao> transacaoList = profileModels.get(position).getTransacoes();
                    ((ViewOrderActive) holder).setData(transacaoList);
                }
                break;
            case ProfileModel.INFO_ALL_ORDER:
                if (SharedPrefManager.getInstance(activity).isLoggedIn()) {
                    List<Corridas> orderDeliveries = profileModels.get(position).getCorridas();
                    ((ViewAllOrder) holder).setData(orderDeliveries);
                    // Compared case-insensitively here, so "Taxista" and "taxista" both open
                    // ViewAllActivity. Any other type, such as "restaurante", gets a toast
                    // instead. ViewManage compares types with case-sensitive equals.
                    if (SharedPrefManager.getType().equalsIgnoreCase("taxista") || SharedPrefManager.getType().equalsIgnoreCase("cliente")) {
                        //direct to all order of delivery
                        ((ViewAllOrder) holder).view_all.setOnClickListener(v -> {
                                activity.startActivity(new Intent(activity, ViewAllActivity.class));
                        });
                    } else {
                        ((ViewAllOrder) holder).view_all.setOnClickListener(v -> Toast.makeText(activity, "Indisponível", Toast.LENGTH_SHORT).show());
                    }
                }
                break;
            case ProfileModel.INFO_MORE:
                break;

            // Binding does nothing for this section; the ViewManage constructor already loaded the
            // balance and set the click handlers for the current type.
            case ProfileModel.INFO_MANAGE:
                //account montante
                if (SharedPrefManager.getInstance(activity).isLoggedIn()) {

                    //verify the user type
                    if (SharedPrefManager.getType().equals("taxista")) {
                    } else if (SharedPrefManager.getType().equals("restaurante")) {
                    }
                }
                break;
            case ProfileModel.TRANSACTION:
                // Pending-payment section: it takes the model's Corridas list, and its "view all"
                // link only shows a toast.
                if (SharedPrefManager.getInstance(activity).isLoggedIn()) {
                    List<Corridas> order = profileModels.get(position).getCorridas();
                    ((TransactionInfo) holder).setData(order);
                    ((TransactionInfo) holder).view_all.setOnClickListener(v -> {
                        Toast.makeText(activity, "indisponivel", Toast.LENGTH_SHORT).show();
                    });
                }
                break;
        }
    }

    /**
     * One row per model, including any with an unknown type, which gets a null holder from
     * onCreateViewHolder.
     */
    @Override
    public int getItemCount() {
        return profileModels.size();
    }

    /**
     * Profile header holder. Its constructor already hides the document button for active accounts
     * and starts the picture load, and setData fills the text fields on each bind.
     */
    private class ViewProfile extends RecyclerView.ViewHolder {
        TextView tv_name, tv_email, tv_phone, tv_type, choicePhoto, choiceDoc;
        ImageView imageView;

        public ViewProfile(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.textView31);
            tv_email = view.findViewById(R.id.textView35);
            tv_phone = view.findViewById(R.id.textView36);
            tv_type = view.findViewById(R.id.textView32);
            choicePhoto = view.findViewById(R.id.textView61);
            choiceDoc = view.findViewById(R.id.textView67);
            imageView = view.findViewById(R.id.imageView10);

            // Status "active" hides the document upload link; with any other status it stays
            // visible.
            if (SharedPrefManager.getInstance(activity).isLoggedIn()) {
                if (SharedPrefManager.getStatus().equals("active")) {
                    choiceDoc.setVisibility(View.INVISIBLE);
                }

                // Glide.with throws on a destroyed activity, so the load is skipped once the
                // activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Glide.with(activity).load(ProfileFragment.PICTURE).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(imageView);
                }

            }
        }

        /**
         * Fetches the picture URL for the stored user id and loads it only when the body reports
         * success. A failed request leaves the current image unchanged.
         */
        private void setProfilePicture() {
            ApiService service = ApiClient.getService();
            service.getProfilePicture(SharedPrefManager.getId()).enqueue(new Callback<ImageResponse>() {
                @Override
                public void onResponse(Call<ImageResponse> call, Response<ImageResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        Glide.with(activity).load(response.body().getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(imageView);
                    }
                }

                @Override
                public void onFailure(Call<ImageResponse> call, Throwable t) {

                }
            });
        }


        /**
         * The type line shows the account type plus a verification line. Only a status exactly
         * equal to "inactive" gets the first suffix, and any other value gets the second. For
         * example, type "cliente" with status "inactive" becomes "cliente" followed by a newline
         * and "Não verificado".
         */
        public void setData(String name, String email, String picture, String number, String type) {
            tv_name.setText(name);
            tv_email.setText(email);
            tv_phone.setText(number);

            if (SharedPrefManager.getInstance(activity).isLoggedIn()) {
                //get the status
                if (SharedPrefManager.getStatus().equals("inactive")) {
                    tv_type.setText(type + "\n" + "Não verificado");
                } else {
                    tv_type.setText(type + "\n" + "Verificado");
                }
            }

        }
    }

    /**
     * Active-orders holder: a ListView of Transacao rows inside a container, with a placeholder
     * text for when there are none.
     */
    private class ViewOrderActive extends RecyclerView.ViewHolder {
        ConstraintLayout constraintLayout;
        TextView nothing, origen, destiny, status, accept, cancel, de, para, all;
        ListView listView;

        public ViewOrderActive(@NonNull View view) {
            super(view);
            constraintLayout = view.findViewById(R.id.act);
            nothing = view.findViewById(R.id.textView44);
            origen = view.findViewById(R.id.textView40);
            destiny = view.findViewById(R.id.textView41);
            status = view.findViewById(R.id.textView42);
            accept = view.findViewById(R.id.textView47);
            cancel = view.findViewById(R.id.textView43);
            de = view.findViewById(R.id.textView38);
            para = view.findViewById(R.id.textView39);
            all = view.findViewById(R.id.textView165);
            listView = view.findViewById(R.id.list_view);

        }

        /**
         * An empty list hides the whole container; a non-empty one hides only the placeholder
         * text. Visibility is never set back to VISIBLE here.
         */
        public void setData(List<Transacao> transacoes) {
            if (transacoes.isEmpty()) {
                constraintLayout.setVisibility(View.INVISIBLE);
            } else {
                nothing.setVisibility(View.INVISIBLE);
            }
            // The toast depends on the list size captured at bind time: 0 gives the first message,
            // 1 to 5 the second, and anything above 5 the third. For example, 3 transactions show
            // the second message.
            all.setOnClickListener(v -> {
                if (transacoes.isEmpty() ) {
                    Toast.makeText(activity, "sem transações feitas", Toast.LENGTH_SHORT).show();
                }else if(transacoes.size()<=5){
                    Toast.makeText(activity, "todas transações à vista", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(activity, "tenta novamente mais tarde", Toast.LENGTH_SHORT).show();
                }
            });

            // A new TransactionsAdapter is built on every bind and replaces the previous one on
            // this ListView.
            TransactionsAdapter adapter = new TransactionsAdapter(activity, transacoes);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Logout row; its only behaviour is the confirm dialog set up in the constructor.
     */
    private class ViewMore extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewMore(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.textView46);

            //logout
            textView.setOnClickListener(v -> {
                // This local builder shadows the adapter's alertDialog field inside this lambda.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle("Sair");
                alertDialog.setMessage("Quer sair da sua conta?");

                alertDialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clears the stored session and the Firebase sign-in, then starts
                        // LoginActivity and finishes the current activity so back navigation does
                        // not return to this profile.
                        SharedPrefManager.getInstance(activity).LogOut();
                        FirebaseAuth auth = FirebaseAuth.getInstance();
                        auth.signOut();
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
                });
                alertDialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialog.setCancelable(true);
                    }
                });
                // Not cancelable, so back presses and touches outside do not close it; only the
                // two buttons do.
                alertDialog.setCancelable(false);
                alertDialog.show();
            });

        }
    }

    /**
     * Balance section. The constructor branches on the exact type string: "cliente" shows the
     * locally stored balance with a deposit dialog. "restaurante" and every other type hide the
     * deposit button and fetch the balance from the server, with withdrawal minimums of 1000 and
     * 150 respectively.
     */
    private class ViewManage extends RecyclerView.ViewHolder {
        TextView textView, mount, deposit;

        public ViewManage(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView59);
            mount = itemView.findViewById(R.id.textView58);
            deposit = itemView.findViewById(R.id.textView158);

            //initialize
            alertDialog = new ProgressDialog(activity);
            // The same progress dialog is shown during the deposit request and hidden by
            // handlePayment.
            alertDialog.setMessage("aguardando pagamento...");

            if (SharedPrefManager.getType().equals("cliente")) {
                textView.setText("Pagar com saldo");

                // The client's balance comes from SharedPrefManager, not from a request, and is
                // shown with an "MT " prefix.
                mount.setText("MT " + SharedPrefManager.getMount());
                deposit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A fresh Dialog is inflated on every tap, so the fields always start from
                        // the layout's defaults.
                        Dialog dialog = new Dialog(activity);
                        dialog.setContentView(R.layout.depositar);
                        // Sized to its content with a transparent window background, so only the
                        // layout's own shapes show.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.drawable.transparent));
                        dialog.setCancelable(true);
                        dialog.show();

                        RadioGroup paymentGroup = dialog.findViewById(R.id.paymentGroup);
                        RadioButton button = dialog.findViewById(R.id.rbMpesa);
                        RadioButton button1 = dialog.findViewById(R.id.rbEmola);
                        EditText phone = dialog.findViewById(R.id.editTextPhone2);
                        EditText money = dialog.findViewById(R.id.editTextPhone1);
                        TextView pay = dialog.findViewById(R.id.textView94);

                        // Reset to "mpesa" on each open. If the user never changes the radio
                        // selection, "mpesa" is sent whichever button the layout marks as checked.
                        paymentMethod ="mpesa";
                        // Any checked id other than the two buttons, including -1 after
                        // clearCheck, falls back to "mpesa".
                        paymentGroup.setOnCheckedChangeListener((group, checkedId) -> {
                            if (checkedId == R.id.rbMpesa) {
                                paymentMethod = "mpesa";
                            } else if (checkedId == R.id.rbEmola) {
                                paymentMethod = "emola";
                            } else {
                                paymentMethod="mpesa";
                            }
                        });


                        // Reads both fields, shows the progress dialog and closes the input dialog
                        // before validating. handlePayment then hides the progress dialog itself
                        // on each rejection or reply.
                        pay.setOnClickListener(x -> {
                            String telefone = phone.getText().toString();
                            String mny = money.getText().toString();

                            alertDialog.show();
                            dialog.dismiss();

                            handlePayment(telefone, paymentMethod, mny, SharedPrefManager.getId());
                        });
                    }
                });
            } else if (SharedPrefManager.getType().equals("restaurante")) {
                deposit.setVisibility(View.GONE);
                ApiService service = ApiClient.getService();
                // Sends the literal type "restaurante" rather than the stored type string.
                service.getMontant(SharedPrefManager.getId(), "restaurante").enqueue(new Callback<MountResponse>() {
                    @Override
                    public void onResponse(Call<MountResponse> call, Response<MountResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            mount.setText(response.body().getMount());
                            // The click handler keeps this response, so the balance it checks is
                            // the one fetched when the holder was built, not a current one.
                            textView.setOnClickListener(v -> {
                                // parseInt needs an integer string. "999" shows the toast, and
                                // "1000" or more opens the withdrawal dialog.
                                if (Integer.parseInt(response.body().getMount()) >= 1000) {
                                    getSaque();
                                } else {
                                    Toast.makeText(activity, "Saldo Insuficiente, saque mínimo 1000 MT.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<MountResponse> call, Throwable t) {

                    }
                });
            } else {
                //taxista
                deposit.setVisibility(View.GONE);
                ApiService service = ApiClient.getService();
                // Reached for any type that is neither "cliente" nor "restaurante", and always
                // asks the server for the "taxista" balance.
                service.getMontant(SharedPrefManager.getId(), "taxista").enqueue(new Callback<MountResponse>() {
                    @Override
                    public void onResponse(Call<MountResponse> call, Response<MountResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            mount.setText(response.body().getMount());
                            textView.setOnClickListener(v -> {
                                // Same rule with a 150 minimum: "149" shows the toast and "150"
                                // opens getSaque.
                                if (Integer.parseInt(response.body().getMount()) >= 150) {
                                    getSaque();
                                } else {
                                    Toast.makeText(activity, "Saldo Insuficiente, saque mínimo 150 MT.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<MountResponse> call, Throwable t) {

                    }
                });

            }
        }

    }

    /**
     * All-orders holder: a ListView of Corridas with a placeholder text for when the list is
     * empty.
     */
    private class ViewAllOrder extends RecyclerView.ViewHolder {
        TextView textView, view_all;
        ListView listView;

        public ViewAllOrder(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.textView44);
            view_all = view.findViewById(R.id.textView60);
            listView = view.findViewById(R.id.list_view);
        }

        /**
         * An empty list returns early, leaving the placeholder visible and the ListView with no
         * adapter. Otherwise the placeholder is hidden and a DeliversAdapter is attached.
         */
        public void setData(List<Corridas> orderDeliveries) {

            if (orderDeliveries.size() == 0) {
                return;
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
            DeliversAdapter adapter = new DeliversAdapter(activity, orderDeliveries);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Restaurant card filled from the static HomeFragment.myRestaurant when the holder is built.
     * If that is null, no text, image or click handler is set.
     */
    private class RestaurantInfo extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView novo,nome,estoque,vendidos,endereco;

       public RestaurantInfo(@NonNull View view) {
            super(view);
           novo = view.findViewById(R.id.textView102);
           nome = view.findViewById(R.id.textView51);
           estoque = view.findViewById(R.id.textView103);
           vendidos = view.findViewById(R.id.textView104);
           endereco = view.findViewById(R.id.textView101);
           icon = view.findViewById(R.id.imageView13);

           if(HomeFragment.myRestaurant!=null){
               //set the info
               Glide.with(activity).load(HomeFragment.myRestaurant.getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(icon);
               nome.setText(HomeFragment.myRestaurant.getName());
               // Address and phone are joined as address + " (+258 " + phone + ")". For example,
               // "Rua A" and "840000000" become "Rua A (+258 840000000)".
               endereco.setText(HomeFragment.myRestaurant.getAddress()+" (+258 "+HomeFragment.myRestaurant.getPhone()+")");
               //navigate to add meal
               novo.setOnClickListener(v -> {
                   // All three buttons pass the same restaurant id as the "id" extra; they differ
                   // only in the activity they open.
                   Intent intent = new Intent(activity, NovoMealActivity.class);
                   intent.putExtra("id",HomeFragment.myRestaurant.getId());
                   activity.startActivity(intent);
               });
               //stock
               estoque.setOnClickListener(v -> {
                   Intent intent = new Intent(activity, StockActivity.class);
                   intent.putExtra("id",HomeFragment.myRestaurant.getId());
                   activity.startActivity(intent);
               });
               //vendidos
               vendidos.setOnClickListener(v -> {
                   Intent intent = new Intent(activity, MealSalesActivity.class);
                   intent.putExtra("id",HomeFragment.myRestaurant.getId());
                   activity.startActivity(intent);
               });
           }
        }



        /**
         * Two chained requests: this call fetches the restaurant by id, and on success
         * getMealToRestaurant fetches it again by the id from that response and fills the views.
         */
        private void setInfo(String id) {
            ApiService service = ApiClient.getService();
            service.getRestaurant(id).enqueue(new Callback<RestaurantResponse>() {
                @Override
                public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        //get the meals restaurants
                        getMealToRestaurant(response.body().getId());
                    }
                }

                @Override
                public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }

        private void getMealToRestaurant(String id) {
            ApiService service = ApiClient.getService();
            // Same getRestaurant endpoint as setInfo; this one writes icon, name and "city (+258
            // phone)" into the card, using the city where the constructor used the address.
            service.getRestaurant(id).enqueue(new Callback<RestaurantResponse>() {
                @Override
                public void onResponse(Call<RestaurantResponse> call, Response<RestaurantResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        Glide.with(activity).load(response.body().getIcon()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(icon);
                        nome.setText(response.body().getName());
                        endereco.setText(response.body().getCity()+" (+258 "+response.body().getPhone()+")");
                    }
                }

                @Override
                public void onFailure(Call<RestaurantResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }



    }

    /**
     * Driver card. The constructor starts two requests to the same getVeiculo endpoint: setInfo
     * fills the views and getVeiculo only updates the statusVeiculo flag.
     */
    private class DriverInfo extends RecyclerView.ViewHolder {

        private ImageView bikeImage;
        private TextView bikeMarca, driverStatus, update,mount, saque;

        public DriverInfo(@NonNull View view) {
            super(view);

            bikeImage = view.findViewById(R.id.imageView13);
            bikeMarca = view.findViewById(R.id.textView54);
            driverStatus = view.findViewById(R.id.textView98);
            update = view.findViewById(R.id.textView99);
            mount = view.findViewById(R.id.textView123);
            saque = view.findViewById(R.id.textView124);

            //set driver info
                setInfo(SharedPrefManager.getId());
            getVeiculo(SharedPrefManager.getId());

        }

        /**
         * When the body reports success, fills brand, status, image and balance and wires the
         * withdrawal button. Any other reply instead turns the update button into a link to
         * CompleteDriverRegisterActivity. A network failure leaves the layout unchanged.
         */
        private void setInfo(String id) {
            ApiService service = ApiClient.getService();
            service.getVeiculo(id).enqueue(new Callback<VeiculoResponse>() {
                @Override
                public void onResponse(Call<VeiculoResponse> call, Response<VeiculoResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        // getMarca must be non-null here, because toUpperCase is called on it
                        // directly.
                        bikeMarca.setText(response.body().getMarca().toUpperCase());
                        driverStatus.setText(response.body().getStatus());
                        Glide.with(activity).load(response.body().getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_baseline_account_circle_24)).into(bikeImage);
                        // Only the exact status "Verificado" tints the status background; other
                        // statuses keep the layout's tint.
                        if(response.body().getStatus().equals("Verificado")){
                            driverStatus.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#04BC0B")));
                        }
                        mount.setText("MT "+response.body().getMount());
                        statusVeiculo = true;

                        saque.setOnClickListener(v -> {
                            // parseDouble accepts decimals. "149.5" shows the toast and "150"
                            // opens getSaque. The value is the balance from this response, fixed
                            // when the handler was created.
                            if(Double.parseDouble(response.body().getMount())>=150){

                                getSaque();
                            }else {
                                Toast.makeText(activity, "Saque mínimo é 150 MT", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // With a registered vehicle, the update button only shows a toast.
                        update.setOnClickListener(v -> {
                          Toast.makeText(activity, "Indisponível, fale com o suporte.", Toast.LENGTH_SHORT).show();
                        });
                    } else {
                        // Also reached when the request succeeds but the body reports failure, so
                        // a missing vehicle and a server-side error look the same here.
                        update.setText("Adicionar Veiculo");
                        update.setOnClickListener(x -> {
                            Intent intent = new Intent(activity, CompleteDriverRegisterActivity.class);
                            intent.putExtra("id",SharedPrefManager.getId());
                            activity.startActivity(intent);
                        });

                    }
                }

                @Override
                public void onFailure(Call<VeiculoResponse> call, Throwable t) {

                }
            });
        }


    }

    /**
     * Pending-payments holder. It reuses the all-orders layout, so the constructor rewrites its
     * header and placeholder text.
     */
    private class TransactionInfo extends RecyclerView.ViewHolder {
        TextView textView, view_all,txt;
        ListView listView;

        public TransactionInfo(@NonNull View view) {

            super(view);
            textView = view.findViewById(R.id.textView45);
            view_all = view.findViewById(R.id.textView60);
            listView = view.findViewById(R.id.list_view);
             txt = view.findViewById(R.id.textView44);
            textView.setText("Pags. por confirmar");
            txt.setText("sem pagamentos por confirmar");

        }

        /**
         * Same empty-list rule as ViewAllOrder, but rows use OrderVerifyAdapter.
         */
        public void setData(List<Corridas> orderDeliveries) {

            if (orderDeliveries.size() == 0) {
                return;
            } else {
                txt.setVisibility(View.INVISIBLE);
            }
            OrderVerifyAdapter adapter = new OrderVerifyAdapter(activity, orderDeliveries);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Deposit request. The checks run in order: exactly nine digits, prefix matching the method,
     * non-empty value, and an integer of at least 1. Each failed check hides the progress dialog
     * and returns before any request. For example, "841234567" passes with "mpesa" but fails with
     * "emola".
     */
    private void handlePayment(String phoneNumber, String paymentMethod, String value,String idUser) {
        // Validação do número de telefone
        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(activity, "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        // Safe after the nine-digit check. matches() needs the whole two-character prefix to equal
        // one of the listed pairs, and a method other than "mpesa" or "emola" skips this check
        // entirely.
        String prefix = phoneNumber.substring(0, 2);
        if ((paymentMethod.equals("mpesa") && !prefix.matches("84|85")) ||
                (paymentMethod.equals("emola") && !prefix.matches("86|87"))) {
            Toast.makeText(activity, "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        // parseInt rejects decimals, so "10.5" gets the invalid-value toast and "0" the minimum
        // toast. The original string, not the parsed number, is what gets sent.
        if (value.isEmpty()) {
            Toast.makeText(activity, "insira o valor", Toast.LENGTH_SHORT).show();
            alertDialog.hide();
            return;
        }
        try {
            if ((Integer.parseInt(value)) < 1) {
                alertDialog.hide();
                Toast.makeText(activity, "depósito mínimo é 1.", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (NumberFormatException e) {
            alertDialog.hide();
            Toast.makeText(activity, "valor inválido.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Preparar dados para envio
        Map<String, Object> dados = new HashMap<>();
        // The body sends the stored user name under "name" and the caller's user id under "user".
        dados.put("number", phoneNumber);
        dados.put("name", SharedPrefManager.getNome());
        dados.put("price",value);
        dados.put("method", paymentMethod);
        dados.put("user",idUser);


        // A new OkHttp client and Retrofit instance are built on every call, with 60-second
        // connect, read and write timeouts and a base URL from ApiClient.host.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.host("https://api.example/app/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Call<Map<String, Object>> call = apiService.depositar(dados);
        // Retrofit runs these callbacks on the Android main thread, so the toasts, preference
        // writes and dialog calls below touch the UI directly.
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> resposta = response.body();
                    // Log detalhado da resposta (opcional para debug)
                    Log.d("API", "Resposta: " + resposta.toString());
                    // Pegando os valores diretamente
                    String status = (String) resposta.get("status");
                    // The body is parsed into an untyped map, so the values are cast by hand. Gson
                    // reads JSON numbers in such a map as Double, which is why "mount" is cast to
                    // Double.
                    String msg = (String) resposta.get("message");
                    Double mount = (Double) resposta.get("mount");
                    // Validando o status
                    if ("success".equals(status)) {
                        // Success replaces the local balance with the server's "mount" value and
                        // records an approved "Deposito" transaction for the entered amount.
                        Log.d("API", "Pagamento OK: " + msg);
                        // Atualizar saldo local
                        SharedPrefManager.getInstance(activity).updateMount(String.valueOf(mount));
                        setTransaction(SharedPrefManager.getId(),"Deposito","Aprovado",value);
                        // Feedback ao usuário
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("API", "Erro: " + msg);
                        Toast.makeText(activity, "Erro: " + msg, Toast.LENGTH_SHORT).show();
                    }

                    // Hidden for both success and error statuses, so the progress dialog closes
                    // whenever a body arrives.
                    alertDialog.hide();
                } else {
                    alertDialog.hide();
                    Toast.makeText(activity, "Erro ao processar pagamento.", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failure or a thrown conversion error: logs the message, hides the progress
            // dialog and shows the throwable's message.
            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Log.e("API", "Falha: " + t.getMessage());
                alertDialog.hide();
                t.printStackTrace();
                Toast.makeText(activity, "Falha: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Records a transaction of the given type, status and amount for the user. The reply is not
     * used, and only a failure is logged with a stack trace.
     */
    private void setTransaction(String id, String tipo, String status, String mount) {
        ApiClient.getService().setTransaction(id,tipo,status,mount).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if(response.isSuccessful() && response.body() !=null&& response.body().isSuccess()){
                    if(response.body().isSuccess()){
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends a new balance for the user, with a success toast when the body reports success and a
     * support toast on network failure.
     */
    private void saveNewMount(String idUser,String mount) {
        ApiClient.getService().updateMount(idUser,mount).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().isSuccess()) {
                        Toast.makeText(activity, "Depósito efectuado com sucesso.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(activity, "Erro ao actualizar saldo, fale com o suporte.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls confrim for the ride with the amount and the role string "driver"; the reply is not
     * used.
     */
    private void saveMount(String idCorrida,String value) {
        ApiClient.getService().confrim(idCorrida,value,"driver").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (response.body().isSuccess()) {
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The service takes the user id before the ride id, the reverse of this method's own parameter
     * order. On success the activity is reloaded through updating; otherwise the server's message,
     * or a fallback text, is shown.
     */
    private void updateStatusNow(String idCorrida,String idUser,String status) {
        ApiClient.getService().updateStatusNow(idUser,idCorrida,status).enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    updating();
                } else {
                    Toast.makeText(activity, response.body() != null ? response.body().getMessage() : "Erro ao atualizar status", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Cancels the ride for the driver. On success it shows the server's message and calls updating
     * two seconds later on the main looper; failures only toast.
     */
    private void apagarPedido(String idCorrida, String driverId) {

        ApiClient.getService().cancelarDriver(idCorrida, driverId).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    //success. delay update
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        updating();
                    }, 2000);
                } else {
                    Toast.makeText(activity, response.body() != null ? response.body().getMessage() : "Erro inesperado", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Toast.makeText(activity, "Erro de conexão", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Attaches a persistent listener to the typing/cliente node. Firebase calls onDataChange once
     * with the current value and then on every change, so the activity is recreated at once and
     * again on each later change while the listener stays attached.
     */
    private void updating() {
        DatabaseReference friendTypingRef = FirebaseDatabase.getInstance().getReference().child("typing").child("cliente");

        friendTypingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Boolean value = snapshot.getValue(Boolean.class);

                activity.recreate();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Withdrawal dialog. The balance minimum is checked by the callers before this opens; the
     * amount typed here is only trimmed and checked for emptiness before it is sent.
     */
    private void getSaque() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_saque);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.drawable.transparent));
        dialog.show();

        EditText mount = dialog.findViewById(R.id.editTextNumber2);
        TextView pay = dialog.findViewById(R.id.textView128);

        pay.setOnClickListener(v -> {
            String mt = mount.getText().toString().trim();

            if (!mt.equals("")) {

                // Sends the user id, the amount string, and the stored type, name and phone
                // number.
                ApiClient.getService().saqueMount(SharedPrefManager.getId(), mt, SharedPrefManager.getType(), SharedPrefManager.getNome(), SharedPrefManager.getCelular()).enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                        // On success, records a pending "Levantamento" transaction for the same
                        // amount and shows the server's message. Failures are silent.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {

                            //registered
                            setTransaction(SharedPrefManager.getId(),"Levantamento","Pendente",mt);
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {

                    }
                });
            } else {
                Toast.makeText(activity, "Insira o valor", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The request runs asynchronously, so the returned value is statusVeiculo as earlier callbacks
     * left it, not the result of this call. The callback only ever sets the flag to true.
     */
    private boolean getVeiculo(String id) {
        ApiClient.getService().getVeiculo(id).enqueue(new Callback<VeiculoResponse>() {
            @Override
            public void onResponse(Call<VeiculoResponse> call, Response<VeiculoResponse> response) {
                if(response.isSuccessful() && response.body() !=null&& response.body().isSuccess()){
                    statusVeiculo = response.body().isSuccess();
                }
            }

            @Override
            public void onFailure(Call<VeiculoResponse> call, Throwable t) {

            }
        });

        return statusVeiculo;
    }

    /**
     * Ride payment variant. It runs the same phone and prefix checks as the deposit version but no
     * amount checks, sends the name under "username", and uses the shared ApiClient service.
     */
    private void handlePayment(String phoneNumber, String paymentMethod, String value, String idUser, String idCorrida) {
        // Validação do número de telefone
        if (!phoneNumber.matches("^\\d{9}$")) {
            Toast.makeText(activity, "Número de telefone inválido. Deve conter 9 dígitos.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        String prefix = phoneNumber.substring(0, 2);
        if ((paymentMethod.equals("mpesa") && !prefix.matches("84|85")) ||
                (paymentMethod.equals("emola") && !prefix.matches("86|87"))) {
            Toast.makeText(activity, "Número incompatível com o método de pagamento selecionado.", Toast.LENGTH_LONG).show();
            alertDialog.hide();
            return;
        }

        if(paymentMethod.equals("mpesa")){
        }
        // Preparar dados para envio
        Map<String, Object> dados = new HashMap<>();
        dados.put("number", phoneNumber);
        dados.put("username", SharedPrefManager.getNome());
        dados.put("price", value);
        dados.put("method", paymentMethod);

        // Realizar requisição
        Call<Map<String, Object>> call = ApiClient.getService().enviarPagamento(dados);
        call.enqueue(new Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Object> resposta = response.body();
                    // Log detalhado da resposta (opcional para debug)
                    Log.d("API", "Resposta: " + resposta.toString());
                    // Pegando os valores diretamente
                    String status = (String) resposta.get("status");
                    String msg = (String) resposta.get("message");
                    // Validando o status
                    if ("success".equals(status)) {
                        // On a "success" status, marks the ride "payed" through updateStatusNow
                        // and then credits the amount with saveMount. Both calls are started here
                        // without waiting on each other.
                        Log.d("API", "Pagamento OK: " + msg);
                        //update task of the status
                        updateStatusNow(idCorrida,idUser,"payed");
                        //save mount to the driver account
                        saveMount(idCorrida,value);
                    } else {
                        Log.d("API", "Erro: " + msg);
                        Toast.makeText(activity, "Erro: " + msg, Toast.LENGTH_SHORT).show();
                    }

                    // Hidden once any body arrives, whatever its status, matching the deposit
                    // flow.
                    alertDialog.hide();
                } else {
                    alertDialog.hide();
                    Toast.makeText(activity, "Erro ao processar pagamento.", Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<Map<String, Object>> call, Throwable t) {
                Log.e("API", "Falha: " + t.getMessage());
                alertDialog.hide();
                Toast.makeText(activity, "Falha: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
