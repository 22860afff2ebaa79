/*
 * Binds rows of Constant.toptennewslist, a shared list of string maps, to RecyclerView items. Each
 * row shows the "medium" image through Glide, the "newsdesctext" excerpt, a video icon when
 * "video" is non-empty, colors taken from the "night" preference, and a date. The list is read
 * directly on every bind and count, so it must be changed on the main thread and the adapter
 * notified for the display to follow.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrevo.activities.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ToptenRecyclerviewAdapter extends RecyclerView.Adapter<ToptenRecyclerviewAdapter.ViewHolder> {
    Context context;
    Activity mActivity;

    public ToptenRecyclerviewAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.detail_comment_item, viewGroup, false);
        return new ViewHolder(v,i);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String image = Constant.toptennewslist.get(position).get("medium");
        Glide.with(context).load(image).into(holder.imageView);
        String s = Constant.toptennewslist.get(position).get("newsdesctext");
        holder.news_text.setText(s);

        // equals is called on the stored value, so every row needs a non-null "video" string; an
        // empty string hides the icon.
        if (Constant.toptennewslist.get(position).get("video").equals("")) {
            holder.video_btn.setVisibility(View.GONE);

        }
        else{
            holder.video_btn.setVisibility(View.VISIBLE);
        }

        // The preference file is read again on every bind and stored in the shared
        // Constant.preferences. With no stored value, "night" defaults to true, so rows start
        // black with white text.
        Constant.preferences = context.getSharedPreferences("nightmode", Context.MODE_PRIVATE);
        if(Constant.preferences!=null){

            if(Constant.preferences.getBoolean("night",true) == true){
                holder.news_rel.setBackgroundColor(Color.parseColor("#000000"));
                holder.news_text.setTextColor(Color.parseColor("#FFFFFF"));

            }
            else {
                holder.news_rel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.news_text.setTextColor(Color.parseColor("#000000"));

            }

        }

        // Text in yyyy-MM-dd HH:mm:ss form is reduced to day and abbreviated month, e.g. day 5 of
        // March gives "05-Mar"; if parsing fails, reformattedStr stays null.
        String date= Constant.toptennewslist.get(position).get("date");
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");

        String reformattedStr=null;
        try {
            reformattedStr = myFormat.format(fromUser.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The text from Constant.parseDate is preferred; the short date is used when it returns
        // null or throws, and the short date may itself be null.
        try{
            CharSequence ago = Constant.parseDate(date);
            if(ago!=null)
            {
                holder.date.setText(ago);
            }
            else{
                holder.date.setText(reformattedStr);
            }
        }
        catch(Exception e){
            holder.date.setText(reformattedStr);
        }

    }

    @Override
    public int getItemCount() {
        return Constant.toptennewslist.size();
    }

    /**
     * Looks up a row's views once when it is inflated, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView video_btn,imageView;
        TextView news_text,date;
        RelativeLayout news_rel;

        private ViewHolder(View itemView, int viewType) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.news_image);
            news_text = (TextView) itemView.findViewById(R.id.othernews_text);
            news_rel = (RelativeLayout)itemView.findViewById(R.id.rel_news);
            video_btn = (ImageView)itemView.findViewById(R.id.video_icon);
            date =  (TextView) itemView.findViewById(R.id.date);

        }
    }
}
