/*
 * Feeds a RecyclerView one row per tracking step, showing each step's time and context text. The
 * list passed in is kept by reference, so changes to it show only after the owner notifies the
 * adapter.
 */
package com.jalririx.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalririx.app.R;
import com.jalririx.app.entry.LogisticsBean;

import java.util.List;

/**
 * 物流跟踪的每一步: 时间, 内容
 */
public class LogisticsInfoAdapter extends RecyclerView.Adapter<LogisticsInfoAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must not be null, because getItemCount reads its size.
     */
    private List<LogisticsBean.DataBean> list;

    public LogisticsInfoAdapter(Context mContext, List<LogisticsBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but with attachToRoot false, so the row gets the parent's
        // layout params while RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.logistics_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTime.setText(list.get(position).getTime());
        holder.tvContext.setText(list.get(position).getContext());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the two text views so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvContext;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_logistics_time);
            tvContext = (TextView) itemView.findViewById(R.id.tv_logistics_context);
        }
    }
}
