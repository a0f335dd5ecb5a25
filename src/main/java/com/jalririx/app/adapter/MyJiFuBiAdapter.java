package com.jalririx.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalririx.app.R;
import com.jalririx.app.entry.WelfareLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for welfare log rows: time, balance before, amount, balance after, memo and
 * operation type.
 */
public class MyJiFuBiAdapter extends BaseAdapter {

    private List<WelfareLogBean.DataBean> list = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps the caller's list as given, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public MyJiFuBiAdapter(Context context, List<WelfareLogBean.DataBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the views only for a new row. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_jifubi_listview, null);

            holder = new ViewHolder();
            holder.tv_createtime =  convertView.findViewById(R.id.tv_createtime);
            holder.tv_jfb_before = convertView.findViewById(R.id.tv_jfb_before);
            holder.tv_jfb =  convertView.findViewById(R.id.tv_jfb);
            holder.tv_jfb_after = convertView.findViewById(R.id.tv_jfb_after);
            holder.tv_beizhu = convertView.findViewById(R.id.tv_beizhu);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);

           } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_createtime.setText(list.get(position).getCreateTime());
        // Joining with "" makes the value a String, so setText shows it as text and does not treat
        // a number as a resource id.
        holder.tv_jfb_before.setText(""+list.get(position).getBeforeWelfare());
        holder.tv_jfb.setText(""+list.get(position).getOperateWelfare());
        holder.tv_jfb_after.setText(""+list.get(position).getAfterWelfare());

        String beizhu = list.get(position).getSystemMemo();
       // A null or empty memo shows the fixed default note instead.
       if (!TextUtils.isEmpty(beizhu)){
           holder.tv_beizhu.setText(beizhu);
       } else {
           holder.tv_beizhu.setText("备注（此次操作所有解释权归示例商城所有）");
       }
        // Operation codes 1 to 5 map to fixed labels; any other code sets no label here.
        int type = list.get(position).getOperateType();
        if (1==type){
            holder.tv_type.setText("积福");
        }else if(2==type){
            holder.tv_type.setText("转账");
        }else if(3==type){
            holder.tv_type.setText("转换");
        }else if (4==type){
            holder.tv_type.setText("投入");
        }else if (5==type){
            holder.tv_type.setText("购物");
        }

        return convertView;
    }

    class ViewHolder{
        TextView tv_createtime,tv_jfb_before,tv_jfb,tv_jfb_after,tv_beizhu,tv_type;

    }
}
