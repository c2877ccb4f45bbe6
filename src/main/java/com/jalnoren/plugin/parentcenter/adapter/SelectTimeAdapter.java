/*
 * Lists selectable wake or sleep times from SelectTimeBean items. Each item's time_id is turned
 * into a string resource from AppConstants.WAKETIMELIST or SLEEPTIMELIST, depending on the item's
 * type. The checked item is highlighted and shows a tick. A tap ends the hosting screen with
 * result code 1 and the chosen time_id under AppConstants.SELECT_TIME, so the context passed in
 * must be an Activity.
 */
package com.jalnoren.plugin.parentcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.bean.SelectTimeBean;
import com.jalnoren.plugin.parentcenter.common.AppConstants;

import java.util.List;

public class SelectTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SelectTimeBean> list;
    private LayoutInflater factory;

    public SelectTimeAdapter(@NonNull Context context, List<SelectTimeBean> list) {
        this.context = context;
        this.list = list;
        factory = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = factory.inflate(R.layout.item_selecttime, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            String time;
            // A type equal to REST_WAKE uses the wake table; any other type uses the sleep table.
            // time_id indexes the chosen array directly, so it must be within that array's bounds.
            if (list.get(position).getType() == AppConstants.REST_WAKE) {//起床
                time = context.getString(AppConstants.WAKETIMELIST[list.get(position).getTime_id()]);
            } else {
                time = context.getString(AppConstants.SLEEPTIMELIST[list.get(position).getTime_id()]);
            }
            ((ViewHolder) holder).tv_time.setText(time);
            // Both branches set the colour and the tick visibility, so a recycled row never keeps
            // a stale checked look.
            if (list.get(position).isCheck()) {
                ((ViewHolder) holder).tv_time.setTextColor(context.getResources().getColor(R.color.rest_open));
                ((ViewHolder) holder).iv_checked.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tv_time.setTextColor(context.getResources().getColor(R.color.ir_title));
                ((ViewHolder) holder).iv_checked.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result code is 1, not Activity.RESULT_OK (which is -1), so the caller
                    // must test for 1 to read the SELECT_TIME extra.
                    Intent data = new Intent();
                    data.putExtra(AppConstants.SELECT_TIME, list.get(position).getTime_id());
                    ((Activity) context).setResult(1, data);
                    ((Activity) context).finish();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        ImageView iv_checked;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_checked = itemView.findViewById(R.id.iv_checked);
        }
    }
}
