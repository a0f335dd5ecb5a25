package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.com.groupfly.util.MyImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the members returned by GetNextMember for the stored login name. It can also be filtered
 * by a member ID.
 */
public class RecommendMemberListActivity extends Activity{
    ListView lView;
    JSONArray jsonArray;
    Dialog dialog;
    RecommendMemberListAdapter recommendMemberListAdapter;
    HttpConn HttpGet = new HttpConn();
    String searchMemberId;
    String name = "";
    /**
     * Created on the main thread, so handleMessage runs there and may touch views. Case 2 relies
     * on lView, which is set only by initLayout. The filter is reachable only after initLayout has
     * run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1: first load, 2: filtered result
                case 1:
                    // Builds the list from the jsonArray field, not from msg.obj. After a parse
                    // failure this is the previous result, or null, which shows an empty list.
                    initLayout();
                    break;
                case 2:
                    recommendMemberListAdapter = new RecommendMemberListAdapter((JSONArray) msg.obj);// 这次筛选的结果
                    lView.setAdapter(recommendMemberListAdapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_member_list);

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // If no name is stored, requests are sent with an empty MemLoginID.
        name = sp.getString("name", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getData runs whatever getNetwork finds.
        getNetwork();
        getData();
    }

    private void getNetwork() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo.isConnected()) {
            } else {
                Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
            }
        } else {
            // There is no active network. "ok" calls onResume again, which rechecks the connection
            // and reloads. "no" opens system settings, and returning from there also triggers
            // onResume.
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.getWindow().setGravity(Gravity.CENTER);
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onResume();
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    private void getData() {
        new Thread(new Runnable() {

            public void run() {
                StringBuffer result = HttpGet.getArray("/api/GetNextMember/?MemLoginID=" + name + "&&SearchMemLoginID=");
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    jsonArray = jsonObject.getJSONArray("Data");
                    Message message = Message.obtain();
                    message.obj = jsonArray;
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    // Even on failure, the screen gets its list and listeners.
                    handler.sendEmptyMessage(1);// 取不到时也把界面装好
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getFilteredData() {
        new Thread(new Runnable() {

            public void run() {
                StringBuffer result = HttpGet.getArray("/api/GetNextMember/?MemLoginID=" + name + "&&SearchMemLoginID=" + HttpConn.encodeParam(searchMemberId));
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    jsonArray = jsonObject.getJSONArray("Data");
                    Message message = Message.obtain();
                    message.obj = jsonArray;
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    // A failed filter sends no message, so the current list stays as it is.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initLayout() {
        lView = ((ListView) findViewById(R.id.lv));
        recommendMemberListAdapter = new RecommendMemberListAdapter(jsonArray);
        lView.setAdapter(recommendMemberListAdapter);


        ImageView iv = (ImageView) findViewById(R.id.iv_left);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.tv_filter);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RecommendMemberListDialog dialog = new RecommendMemberListDialog(RecommendMemberListActivity.this);
                dialog.show();
                View bt_shaixuan = dialog.findViewById(R.id.bt_shaixuan);
                bt_shaixuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText eText = (EditText) dialog.findViewById(R.id.et);
                        // The dialog closes whether or not a search is started.
                        if (eText.getText().toString().trim().length() != 0) {
                            searchMemberId = eText.getText().toString().trim();
                            getFilteredData();
                        } else {
                            Toast.makeText(getApplicationContext(), "请输入查找的会员ID", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    class RecommendMemberListAdapter extends BaseAdapter {
        JSONArray jsonArray;

        public RecommendMemberListAdapter(JSONArray jsonArray) {
            super();
            this.jsonArray = jsonArray;
        }

        @Override
        public int getCount() {
            // A null array gives an empty list.
            return jsonArray == null ? 0 : jsonArray.length();
        }

        @Override
        public Object getItem(int position) {
            Object object = null;
            try {
                // Returns 0 when there is no array. getCount is 0 then, so the list does not
                // normally ask.
                object = jsonArray == null ? 0 : jsonArray.get(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. The holder caches child views so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(RecommendMemberListActivity.this, R.layout.recommend_member_list_item, null);
                holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
                holder.tvMemberNum = (TextView) convertView.findViewById(R.id.tv_member_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // If a key is missing, the fields after it keep the text left over from the recycled
            // row.
            try {
                holder.tvMemberName.setText(jsonArray.getJSONObject(position).getString("MemLoginID"));
                holder.tvMemberNum.setText(jsonArray.getJSONObject(position).getString("Mobile"));
                MyImageLoader.loadImg(jsonArray.getJSONObject(position).getString("Photo"), holder.ivPhoto, RecommendMemberListActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

    /**
     * Static, so holders keep no reference to the activity.
     */
    private static class ViewHolder {
        TextView tvMemberName;
        TextView tvMemberNum;
        ImageView ivPhoto;
    }
}
