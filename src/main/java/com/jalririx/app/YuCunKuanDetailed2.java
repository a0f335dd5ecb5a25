package com.jalririx.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.NoScrollListView;
import com.groupfly.dyh.util.PullToRefreshView;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的预存款
 */
public class YuCunKuanDetailed2 extends Activity implements
         PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    NoScrollListView listview;
    YuCunKuanAdapter mAdapter;
    private JSONArray array;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Set from the list size when the first item of a fresh list is added. 0 means nothing has
     * been shown since the last reset, which is what decides between attaching the adapter and
     * notifying it.
     */
    private int totalCount = 0;
    /**
     * 1-based page number. pageSize goes out as pageCount.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Shared with the adapter by reference, so clearing or appending here is what the list shows
     * after a notify.
     */
    private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();
    private HttpConn httpget = new HttpConn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yucunkuang_detailed);
        initView();
        getData();
    }

    private void initView() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        listview = (NoScrollListView) findViewById(R.id.listview);

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * pageIndex is read when the worker builds the URL, not when this method is called.
     */
    private void getData() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        final String name = sp.getString("name", "");
        new Thread() {
            public void run() {
                StringBuffer result = httpget
                        .getArray("/api/GetMyMoneyLog"
                                + "/?pageIndex="
                                + pageIndex
                                + "&pageCount="
                                + pageSize
                                + "&MemLoginID="+HttpConn.encodeParam(name));

                Message msg = Message.obtain();
                try {
                    msg.obj = new JSONObject(result.toString()).getJSONArray("Data");// 每页的数据随消息交给界面线程
                    // An empty page and an unparseable reply both go out as what=0.
                    if (((JSONArray) msg.obj).length() > 0) {
                        msg.what = 1;
                    } else {
                        msg.what = 0;
                    }
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /***
     * 解析数据
     */
    private void dolist() {
        findViewById(R.id.nocontent).setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        // Rows are appended, so footer pages accumulate. Only onHeaderRefresh empties the list.
        for (int i = 0; i < array.length(); i++) {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject obj = array.getJSONObject(i);
                map.put("CreateTime", obj.getString("CreateTime"));
                map.put("CurrentAdvancePayment", obj.getString("CurrentAdvancePayment"));
                map.put("OperateMoney", obj.getString("OperateMoney"));
                map.put("LastOperateMoney", obj.getString("LastOperateMoney"));

                String type = obj.getString("OperateType");
                // Codes outside 1–6 fall through and are shown as the raw code.
                switch (type){
                    case "6":
                        type="转账";
                        break;
                    case "1":
                        type="充值";
                        break;
                    case "2":
                        type="提现";
                        break;
                    case "3":
                        type="消费";
                        break;
                    case "4":
                        type="收入";
                        break;
                    case "5":
                        type="系统";
                        break;
                }
                map.put("OperateType", type);
                map.put("Memo", obj.getString("Memo"));
                mListItems.add(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This check runs once per item. On a fresh list the first item sets totalCount to 1
            // and attaches the adapter, and every later item then just notifies it.
            if (totalCount == 0) {
                totalCount = mListItems.size();
                // Created once and reused after a header refresh, since it still holds the same
                // list object.
                if (mAdapter == null) {
                    mAdapter = new YuCunKuanAdapter(this, mListItems);
                }
                listview.setAdapter(mAdapter);
            } else if (totalCount > 0) {
                if (totalCount < mListItems.size()) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The empty view appears only when nothing is loaded. An empty later page
                    // leaves the earlier rows visible.
                    if (totalCount == 0) {
                        findViewById(R.id.nocontent).setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    array = (JSONArray) msg.obj;
                    dolist();
                    break;
            }
        }

        ;
    };

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before fetching, so the first pull requests page 2.
        pageIndex++;
        getData();
        // The indicator closes after a fixed 1 s, whether or not the page has arrived.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // All paging state is reset before fetching so that dolist treats the reply as a fresh
        // list.
        pageIndex = 1;
        totalCount = 0;
        mListItems.clear();
        getData();

        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv_time;
        TextView tv_biangeng_money;
        TextView tv_biangeng_money2;
        TextView tv_caozuo_money;
        TextView tv_type;
        TextView tv_remarks;
    }

    /***
     * 适配器
     */
    public class YuCunKuanAdapter extends BaseAdapter {
        private Context context;
        private LinkedList<HashMap<String, String>> mListItems = new LinkedList<HashMap<String, String>>();

        public YuCunKuanAdapter(Context context,
                                LinkedList<HashMap<String, String>> mListItems) {
            this.mListItems = mListItems;
            this.context = context;
        }

        @Override
        public int getCount() {

            return mListItems != null ? mListItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mListItems != null ? mListItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the position itself.
            return mListItems != null ? position : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.yucunkuan_item,parent, false);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_biangeng_money = (TextView) convertView.findViewById(R.id.tv_biangeng_money);
                holder.tv_caozuo_money = (TextView) convertView.findViewById(R.id.tv_caozuo_money);
                holder.tv_biangeng_money2 = (TextView) convertView.findViewById(R.id.tv_biangeng_money2);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_time
                    .setText(mListItems.get(position).get("CreateTime"));
            if(mListItems.get(position).get("LastOperateMoney")!=null&&!"".equals(mListItems.get(position).get("LastOperateMoney"))&&mListItems.get(position).get("CurrentAdvancePayment")!=null&&!"".equals(mListItems.get(position).get("CurrentAdvancePayment"))){
                holder.tv_biangeng_money
                        .setText(mListItems.get(position).get("CurrentAdvancePayment"));
                // The sign comes from comparing the two balances: LastOperateMoney above
                // CurrentAdvancePayment shows "+". Example: current 50, last 80 and operate 30
                // show "+ 30", while equal balances show "-". Both values must parse as numbers,
                // or parseDouble throws.
                if (Double.parseDouble(mListItems.get(position).get("LastOperateMoney")) > Double.parseDouble(mListItems.get(position).get("CurrentAdvancePayment"))){
                    holder.tv_caozuo_money
                            .setText("+ "+mListItems.get(position).get("OperateMoney"));
                }else{
                    holder.tv_caozuo_money
                            .setText("- "+mListItems.get(position).get("OperateMoney"));
                }
                holder.tv_biangeng_money2
                        .setText(mListItems.get(position).get("LastOperateMoney"));

            } else {// 复用的行不留上一行的金额
                holder.tv_biangeng_money.setText("");
                holder.tv_caozuo_money.setText("");
                holder.tv_biangeng_money2.setText("");
            }
            holder.tv_type.setText(mListItems.get(position).get("OperateType"));
            holder.tv_remarks.setText(mListItems.get(position).get("Memo"));
            return convertView;
        }
    }

}
