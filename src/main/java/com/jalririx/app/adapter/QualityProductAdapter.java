package com.jalririx.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalririx.app.ProductDetails;
import com.jalririx.app.R;
import com.jalririx.app.com.groupfly.util.MyImageLoader;
import com.jalririx.app.entry.HotProductsBean;

import java.util.List;

/**
 * Quality-product list. Positions 0 and 1 use the head layout, and every later position uses the
 * item layout.
 */
public class QualityProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM = 2;

    private List<HotProductsBean.DataBean> list;
    private Context mContext;

    /**
     * The list must not be null, because getItemCount and onBindViewHolder read it directly.
     */
    public QualityProductAdapter(Context mContext, List<HotProductsBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Stays null for any view type other than TYPE_HEAD or TYPE_ITEM. getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEAD:
                View view = LayoutInflater.from(mContext).inflate(R.layout.jinpin_product_item, parent, false);
                holder = new HeadViewHolder(view);
                break;
            case TYPE_ITEM:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.jinpin_product_item2, parent, false);
                holder = new ItemViewHolder(view2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HotProductsBean.DataBean dataBean = list.get(position);
        // The holder was built for this same view type, so each cast matches its case.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                MyImageLoader.loadImg(dataBean.getOriginalImage(), headViewHolder.ivJingpinImg1, mContext);
                headViewHolder.tvJingpinMoney1.setText("￥" + dataBean.getShopPrice());
                headViewHolder.tvJingpinName1.setText(dataBean.getName());
                // The listener is set again on every bind so that a recycled view opens the
                // product now bound to it.
                headViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ProductDetails.class);
                        // The product detail screen gets the product's guid under the key "guid".
                        intent.putExtra("guid", dataBean.getGuid());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_ITEM:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                MyImageLoader.loadImg(dataBean.getOriginalImage(), itemViewHolder.ivJingpinImg3, mContext);
                itemViewHolder.tvJingpinMoney3.setText("￥" + dataBean.getShopPrice());
                itemViewHolder.tvJingpinName3.setText(dataBean.getName());
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ProductDetails.class);
                        intent.putExtra("guid", dataBean.getGuid());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 products, positions 0 and 1 are heads and positions 2 to 4 are items.
        return (position == 0 || position == 1) ? TYPE_HEAD : TYPE_ITEM;
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_jingpinImg3)
        ImageView ivJingpinImg3;
        @BindView(R.id.tv_jingpinName3)
        TextView tvJingpinName3;
        @BindView(R.id.tv_jingpinMoney3)
        TextView tvJingpinMoney3;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_jingpinImg1)
        ImageView ivJingpinImg1;
        @BindView(R.id.tv_jingpinName1)
        TextView tvJingpinName1;
        @BindView(R.id.tv_jingpinMoney1)
        TextView tvJingpinMoney1;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
