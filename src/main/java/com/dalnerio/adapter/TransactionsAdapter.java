/*
 * Feeds a list widget with one row per Transacao in the supplied list, which it reads directly, so
 * changes the caller makes to that list appear once the view is refreshed. Each row is built fresh
 * in getView: the id gets a "#" prefix, the amount an "MT " prefix, and the stored timestamp is
 * shown as day/month and hour:minute in the device locale.
 */
package com.dalnerio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnerio.model.Transacao;
import com.dalnerio.travel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionsAdapter extends BaseAdapter {
    private List<Transacao> transacaoList;
    private Activity activity;


    public TransactionsAdapter(Activity activity, List<Transacao> transacaoList) {
        this.activity = activity;
        this.transacaoList = transacaoList;

    }

    @Override
    public int getCount() {
        // Row count follows the shared list's size, so the list must not be null.
        return transacaoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView( int position, View convertView,  ViewGroup parent) {

        convertView = LayoutInflater.from(activity).inflate(R.layout.transactions_view,null);

        TextView tvID = convertView.findViewById(R.id.textView166);
        TextView tvType = convertView.findViewById(R.id.textView167);
        TextView tvDate = convertView.findViewById(R.id.textView168);
        TextView tvValue = convertView.findViewById(R.id.textView169);
        TextView status = convertView.findViewById(R.id.textView170);

        tvID.setText("#"+transacaoList.get(position).getId());
        tvValue.setText("MT " + transacaoList.get(position).getMount());
        status.setText(transacaoList.get(position).getStatus());
        tvType.setText(transacaoList.get(position).getType());
        // The value is read as milliseconds since the epoch, as java.util.Date expects; a stamp in
        // seconds would display a time near 1970.
        long timestamp = transacaoList.get(position).getDate();
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
        String formattedTime = sdf.format(date);
        tvDate.setText(formattedTime);

        // Tapping a row only shows a hint toast.
        convertView.setOnClickListener(view -> Toast.makeText(activity, "Preciona para mais informações.", Toast.LENGTH_SHORT).show());


        // Returning true marks the long press as handled, so the tap listener does not also fire
        // when the finger lifts.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                return true;
            }
        });





       return convertView;
    }

}
