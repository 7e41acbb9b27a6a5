/*
 * Renders a list of chat messages in six row layouts chosen by message type: 0 to 2 and 3 to 5 are
 * text, image and other-file rows in two layout sets (sample_sender, sample_image, other_file and
 * sample_receiver, sample_image_me, other_file_me). getItemViewType maps a message's type to a
 * view type, and onCreateViewHolder inflates the matching layout into one holder class.
 * onBindViewHolder casts the holder back by the message type to fill the text, time, image and a
 * date header. The header shows only on the first row or where the day and month differ from the
 * previous message's. Rows of types 4 and 5 also show the message id in a Snackbar when tapped.
 */
package com.dalnerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.dalnerio.model.MessageModel;
import com.dalnerio.travel.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

   /**
    * Kept by reference and indexed by position in every callback; position-1 is read for the date
    * comparison, so list order is the display order.
    */
   List<MessageModel> messageModels;
    /**
     * Passed to Glide.with for every image load.
     */
    Context context;

    public ChatAdapter(List<MessageModel> messageModels, Context context) {
        this.messageModels = messageModels;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns only 0 to 5, so each value here has a
        // holder class whose cast in onBindViewHolder matches.
        switch (viewType){
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_sender, parent, false);
                return new ViewText(view);
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_image, parent, false);
                return new ViewImage(view1);
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_file, parent, false);
                return new ViewOther(view2);
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_receiver, parent, false);
                return new ViewTextMe(view3);
            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_image_me, parent, false);
                return new ViewImageMe(view4);
            case 5:
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_file_me, parent, false);
                return new ViewOtherMe(view5);

        }
     // Not reached for any value that getItemViewType produces.
     return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageModel message = messageModels.get(position);

        // sdf gives the day-month label used for the date header and its comparison, and stf gives
        // the hour-minute time on each row; a timestamp at 09:05 on 4 March yields "04/03" and
        // "09:05".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm");
        // Switches on the message's own type, which equals the holder's view type for 0 to 5
        // because getItemViewType passes those values through.
        switch (messageModels.get(position).getType()){
            // sdDate is hidden before the check because holders are recycled, and a view that
            // showed a date for an earlier row would otherwise keep it.
            case 0:
                ((ViewText)holder).senderMsg.setText(message.getMessage());
                ((ViewText)holder).senderTime.setText(stf.format((message.getTimestamp())));
                ((ViewText)holder).sdDate.setVisibility(View.GONE);
                // The first row always gets a header, since there is no previous message to
                // compare with.
                if (position==0){
                    ((ViewText)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                    ((ViewText)holder).sdDate.setVisibility(View.VISIBLE);
                }else{
                    // Formatted day-month strings are compared instead of raw timestamps. Messages
                    // at 08:00 and 22:30 on the same day both give "12/06" and share one header,
                    // while 23:59 followed by 00:01 the next day shows a new one.
                    if (!sdf.format((message.getTimestamp())).equals(sdf.format((messageModels.get(position-1).getTimestamp())))){
                        ((ViewText)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                        ((ViewText)holder).sdDate.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Image row: the same text, time and date-header handling as case 0, plus the linked
            // image.
            case 1:
                ((ViewImage)holder).senderMsg.setText(message.getMessage());
                ((ViewImage)holder).senderTime.setText(stf.format((message.getTimestamp())));
                // Loads message.getLink() asynchronously, showing ic_launcher_foreground until the
                // load finishes.
                Glide.with(context)
                        .load(message.getLink())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_foreground))
                        .into(((ViewImage)holder).imageView);
                ((ViewImage)holder).sdDate.setVisibility(View.GONE);
                if (position==0){
                    ((ViewImage)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                    ((ViewImage)holder).sdDate.setVisibility(View.VISIBLE);
                }else{
                    if (!sdf.format((message.getTimestamp())).equals(sdf.format((messageModels.get(position-1).getTimestamp())))){
                        ((ViewImage)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                        ((ViewImage)holder).sdDate.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Other-file row, bound exactly like the image row, including loading the link into
            // imageView35.
            case 2:
                ((ViewOther)holder).senderMsg.setText(message.getMessage());
                ((ViewOther)holder).senderTime.setText(stf.format((message.getTimestamp())));
                Glide.with(context)
                        .load(message.getLink())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_foreground))
                        .into(((ViewOther)holder).imageView);
                ((ViewOther)holder).sdDate.setVisibility(View.GONE);
                if (position==0){
                    ((ViewOther)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                    ((ViewOther)holder).sdDate.setVisibility(View.VISIBLE);
                }else{
                    if (!sdf.format((message.getTimestamp())).equals(sdf.format((messageModels.get(position-1).getTimestamp())))){
                        ((ViewOther)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                        ((ViewOther)holder).sdDate.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Text row of the second layout set; ViewTextMe looks up the same ids (textView29,
            // textView30, textView25) as ViewImage and ViewOther.
            case 3:
                ((ViewTextMe)holder).senderMsg.setText(message.getMessage());
                ((ViewTextMe)holder).senderTime.setText(stf.format((message.getTimestamp())));
                ((ViewTextMe)holder).sdDate.setVisibility(View.GONE);
                if (position==0){
                    ((ViewTextMe)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                    ((ViewTextMe)holder).sdDate.setVisibility(View.VISIBLE);
                }else{
                    if (!sdf.format((message.getTimestamp())).equals(sdf.format((messageModels.get(position-1).getTimestamp())))){
                        ((ViewTextMe)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                        ((ViewTextMe)holder).sdDate.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 4:
                ((ViewImageMe)holder).senderMsg.setText(message.getMessage());
                ((ViewImageMe)holder).senderTime.setText(stf.format((message.getTimestamp())));
                Glide.with(context)
                        .load(message.getLink())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_foreground))
                        .into(((ViewImageMe)holder).imageView);
                ((ViewImageMe)holder).sdDate.setVisibility(View.GONE);
                if (position==0){
                    ((ViewImageMe)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                    ((ViewImageMe)holder).sdDate.setVisibility(View.VISIBLE);
                }else{
                    if (!sdf.format((message.getTimestamp())).equals(sdf.format((messageModels.get(position-1).getTimestamp())))){
                        ((ViewImageMe)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                        ((ViewImageMe)holder).sdDate.setVisibility(View.VISIBLE);
                    }
                }
                // Returning true marks the long press as handled, so no click is performed after
                // it.
                holder.itemView.setOnLongClickListener(v->{
                    return true;
                });
                // The Snackbar text is the message id, shown anchored to the tapped row.
                holder.itemView.setOnClickListener(v->{
                    Snackbar.make(v,message.getId(),Snackbar.LENGTH_SHORT).show();
                });
                break;
            // Other-file row of the second set, bound like case 4, including the long-press and
            // tap handlers.
            case 5:
                ((ViewOtherMe)holder).senderMsg.setText(message.getMessage());
                ((ViewOtherMe)holder).senderTime.setText(stf.format((message.getTimestamp())));
                Glide.with(context)
                        .load(message.getLink())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_launcher_foreground))
                        .into(((ViewOtherMe)holder).imageView);
                ((ViewOtherMe)holder).sdDate.setVisibility(View.GONE);
                if (position==0){
                    ((ViewOtherMe)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                    ((ViewOtherMe)holder).sdDate.setVisibility(View.VISIBLE);
                }else{
                    if (!sdf.format((message.getTimestamp())).equals(sdf.format((messageModels.get(position-1).getTimestamp())))){
                        ((ViewOtherMe)holder).sdDate.setText(sdf.format((message.getTimestamp())));
                        ((ViewOtherMe)holder).sdDate.setVisibility(View.VISIBLE);
                    }
                }
                holder.itemView.setOnLongClickListener(v->{
                    return true;
                });
                holder.itemView.setOnClickListener(v->{
                    Snackbar.make(v,message.getId(),Snackbar.LENGTH_SHORT).show();
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Types 0 to 4 pass through unchanged. Every other value, including 5, negatives and
        // values above 5, becomes 5, so onCreateViewHolder always receives a value it handles.
        if (messageModels.get(position).getType()==0){
            return 0;
        }  else if (messageModels.get(position).getType()==3){
            return 3;
        }else if (messageModels.get(position).getType()==1){
            return 1;
        }else if (messageModels.get(position).getType()==4){
            return 4;
        }   else if (messageModels.get(position).getType()==2){
            return 2;
        } else{
            return 5;
        }

    }

    @Override
    public int getItemCount() {
        // One row per message in the list.
        return messageModels.size();
    }

    /**
     * Looks up the same three ids as ViewText.
     */
    public class SenderViewHolder extends RecyclerView.ViewHolder {

        TextView senderMsg,senderTime,sdDate;
        public SenderViewHolder(@NonNull View itemView) {
            super(itemView);
            senderMsg = itemView.findViewById(R.id.textView31);
            senderTime = itemView.findViewById(R.id.textView32);
            sdDate = itemView.findViewById(R.id.date);
        }
    }

    /**
     * Reads textView29, textView30 and textView25, the ids also looked up by ViewImage, ViewOther
     * and ViewTextMe.
     */
    public class ReceiverViewHolder extends RecyclerView.ViewHolder {
        TextView receiveMsg, receiverTime,rcDate;
        public ReceiverViewHolder(@NonNull View itemView) {
            super(itemView);

            receiveMsg = itemView.findViewById(R.id.textView29);
            receiverTime = itemView.findViewById(R.id.textView30);
            rcDate = itemView.findViewById(R.id.textView25);
        }
    }
    /**
     * Holder for type 0. It reads textView31, textView32 and date, the ids also used by
     * ViewImageMe and ViewOtherMe.
     */
    public class ViewText extends RecyclerView.ViewHolder {
        TextView senderMsg, senderTime,sdDate;
        public ViewText(@NonNull View itemView) {
            super(itemView);

            senderMsg = itemView.findViewById(R.id.textView31);
            senderTime = itemView.findViewById(R.id.textView32);
            sdDate = itemView.findViewById(R.id.date);
        }
    }
    /**
     * Holder for view type 1, built from sample_image; it adds imageView35 as the target for the
     * Glide-loaded link.
     */
    public class ViewImage extends RecyclerView.ViewHolder {
        TextView senderMsg,senderTime,sdDate;
        ImageView  imageView;

        public ViewImage(@NonNull View itemView) {
            super(itemView);

            senderMsg = itemView.findViewById(R.id.textView29);
            senderTime = itemView.findViewById(R.id.textView30);
            sdDate= itemView.findViewById(R.id.textView25);
            imageView = itemView.findViewById(R.id.imageView35);
        }
    }
    /**
     * Holder for view type 2, built from other_file. Its lookups are identical to ViewImage's, so
     * both bind through the same steps.
     */
    public class ViewOther extends RecyclerView.ViewHolder {
        TextView senderMsg,senderTime,sdDate;
        ImageView  imageView;

        public ViewOther(@NonNull View itemView) {
            super(itemView);

            senderMsg = itemView.findViewById(R.id.textView29);
            senderTime = itemView.findViewById(R.id.textView30);
            sdDate= itemView.findViewById(R.id.textView25);
            imageView = itemView.findViewById(R.id.imageView35);
        }

    }
    /**
     * Holder for view type 3, built from sample_receiver.
     */
    public class ViewTextMe extends RecyclerView.ViewHolder {
        TextView  senderTime,sdDate;
        TextView senderMsg;

        public ViewTextMe(@NonNull View itemView) {
            super(itemView);
            senderMsg = itemView.findViewById(R.id.textView29);
            senderTime = itemView.findViewById(R.id.textView30);
            sdDate= itemView.findViewById(R.id.textView25);
        }
    }
    /**
     * Holder for view type 4, built from sample_image_me; it uses the ViewText ids plus
     * imageView35.
     */
    public class ViewImageMe extends RecyclerView.ViewHolder {
        TextView
                senderMsg
                ,senderTime,sdDate;
        ImageView  imageView;

        public ViewImageMe(@NonNull View itemView) {
            super(itemView);

            senderMsg = itemView.findViewById(R.id.textView31);
            senderTime = itemView.findViewById(R.id.textView32);
            sdDate = itemView.findViewById(R.id.date);
            imageView = itemView.findViewById(R.id.imageView35);
        }
    }
    /**
     * Holder for view type 5, built from other_file_me, with the same lookups as ViewImageMe.
     */
    public class ViewOtherMe extends RecyclerView.ViewHolder {
        TextView
                senderMsg
                ,senderTime,sdDate;
        ImageView  imageView;

        public ViewOtherMe(@NonNull View itemView) {
            super(itemView);

            senderMsg = itemView.findViewById(R.id.textView31);
            senderTime = itemView.findViewById(R.id.textView32);
            sdDate = itemView.findViewById(R.id.date);
            imageView = itemView.findViewById(R.id.imageView35);
        }
    }




}
