package com.jalririx.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.groupfly.dyh.expandlistview.ChildData;
import com.groupfly.dyh.expandlistview.ChildView;
import com.groupfly.dyh.expandlistview.DataHolder;
import com.groupfly.dyh.expandlistview.GroupData;
import com.groupfly.dyh.expandlistview.GroupView;
import com.groupfly.dyh.expandlistview.ViewHolder;
import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.ImplementDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity2 extends Activity implements
        GroupView.OnGroupClickListener, ChildView.OnChildClickListener {

    private ExpandableListView listView;

    private DataHolder dataHolder = new DataHolder();
    private ViewHolder viewholder = new ViewHolder();

    private TextView zj_tv;// 总价
    private HttpConn httpget = new HttpConn();
    private ArrayList<GroupData> contentData;

    private Double All_Price;// 商品总价
    private Dialog pBar;
    private ImplementDao database = new ImplementDao(CartActivity2.this);
    private Dialog dialog;// 网络不通时的提醒对话框
    private boolean is_down = false;
    protected ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载
    CheckBox btn_del;
    private Map<String, Bitmap> map = Collections.synchronizedMap(new HashMap<String, Bitmap>());// 各图片线程同时写入
    private Boolean isconfirm = true;
    private String shopID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cart2);
    }

    @Override
    protected void onResume() {
        ((CheckBox) findViewById(R.id.btn_del)).setChecked(false);
        // onResume can run again from the network dialog's retry button. The old progress dialog
        // is dismissed before it is replaced, so it is not left on screen.
        if (pBar != null) {
            pBar.dismiss();
        }
        pBar = new Dialog(CartActivity2.this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();
        initLayout();
        // With no active network, a dialog offers a retry, which runs onResume again, or opens
        // system settings. A network that exists but is not connected only shows a toast.
        getNetwork();
        // 获取数据
        final SharedPreferences pre = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        final String name = pre.getString("name", "");

        ((LinearLayout) findViewById(R.id.edit))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // "Nothing selected" is detected from the total label's text. This only
                        // works while the label is written with the same "￥" prefix and "0.00"
                        // pattern as in onCreate and handler case 2.
                        if (zj_tv.getText().toString().trim().equals("￥0.00")) {
                            Toast.makeText(getApplicationContext(), "请选择商品",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // Deletion runs off the main thread because each removal is a network
                            // call. The reload message is posted only after every checked item has
                            // been sent.
                            new Thread() {
                                public void run() {

                                    for (int i = 0; i < dataHolder
                                            .getCheckedDataList().size(); i++) {
                                        for (int j = 0; j < dataHolder
                                                .getCheckedDataList().get(i)
                                                .getData().size(); j++) {
                                            try {
                                                // Each checked item is removed with its own request
                                                // to /api/shoppingcart/{name}/{guid}. The user name
                                                // is URL-encoded as UTF-8 so that non-ASCII names
                                                // form a valid path.
                                                httpget.getArray("/api/shoppingcart/"
                                                        + URLEncoder.encode(
                                                                name, "UTF-8")
                                                        + "/"
                                                        + dataHolder
                                                                .getCheckedDataList()
                                                                .get(i)
                                                                .getData()
                                                                .get(j)
                                                                .getGuid());
                                            } catch (UnsupportedEncodingException e) {

                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                }

                            }.start();
                        }

                    }
                });

        zj_tv = (TextView) findViewById(R.id.zj);
        zj_tv.setText("￥0.00");

        listView = (ExpandableListView) findViewById(R.id.listview_group_list);
        listView.setGroupIndicator(null);

        // Returning true consumes group clicks, so groups cannot be collapsed. They are all
        // expanded when the data arrives.
        listView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });
        getData();
        // 结算购买
        ((Button) findViewById(R.id.btn_select_js))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The flag is reset on every click, and only checked items are compared
                        // with stock. Unchecked items with low stock do not block checkout.
                        isconfirm = true;// 只核对选中商品的库存
                        for (GroupData group : dataHolder.getCheckedDataList()) {
                            for (ChildData child : group.getData()) {
                                // stock() counts a null, empty or "null" stock as 0, so any
                                // checked item without a stock figure fails the check.
                                if (child.getBuyNumber() > stock(child.getRepertoryCount())) {
                                    isconfirm = false;
                                }
                            }
                        }
                        // This is the same text test on the total as the delete button uses. Any
                        // other total format would let an empty selection through.
                        if (zj_tv.getText().toString().trim().equals("￥0.00")) {
                            Toast.makeText(getApplicationContext(), "请选择商品",
                                    Toast.LENGTH_SHORT).show();
                        } else if (isconfirm) {
                            pBar.show();
                            // UPPER_CAMEL_CASE writes a field such as buyNumber as "BuyNumber".
                            Gson gson = new GsonBuilder()
                                    .setFieldNamingPolicy(
                                            FieldNamingPolicy.UPPER_CAMEL_CASE)
                                    .create();
                            // The JSON array is built by hand: each item is followed by a comma,
                            // and the trailing comma is cut off below. For two items, "[{a},{b},"
                            // becomes "[{a},{b}]".
                            String ProductList = "[";
                            for (int i = 0; i < dataHolder
                                    .getCheckedDataList().size(); i++) {
                                for (int j = 0; j < dataHolder
                                        .getCheckedDataList().get(i).getData()
                                        .size(); j++) {
                                    String guid = dataHolder
                                            .getCheckedDataList().get(i)
                                            .getData().get(j).getGuid();
                                    ProductList = ProductList
                                            + gson.toJson(dataHolder
                                                    .getCheckedDataList()
                                                    .get(i).getData().get(j))
                                            + ",";
                                }
                            }
                            // This needs at least one checked item. With none, ProductList is just
                            // "[" and the cut leaves only "]".
                            String newStr = ProductList.substring(0,
                                    ProductList.length() - 1)
                                    + "]";
                            Intent it = new Intent(getApplicationContext(),
                                    ConfirmOrders.class);
                            it.putExtra("total", All_Price);
                            it.putExtra("ProductList", newStr);
                            it.putExtra("shopID", shopID);
                            // Request code 0. onActivityResult reloads the cart when the order
                            // screen returns result code 1.
                            startActivityForResult(it, 0);
                            pBar.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), "有商品库存不足",
                                    Toast.LENGTH_SHORT).show();
                            // This opens a fresh copy of the cart so stock counts are fetched
                            // again. This instance is not finished here.
                            startActivity(new Intent(getApplicationContext(),
                                    CartActivity2.class));
                            pBar.dismiss();
                        }
                    }
                });

        // 全选
        btn_del = (CheckBox) findViewById(R.id.btn_del);
        // The select-all box drives both the data model and the registered views, which must stay
        // in step. Message 2 then recomputes the total.
        btn_del.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btn_del.isChecked()) {
                    dataHolder.setAllGroupAndChildChecked();
                    viewholder.setAllGroupAndChildChecked();

                } else {
                    dataHolder.setAllGroupAndChildUnChecked();
                    viewholder.setAllGroupAndChildUnChecked();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });

        // The superclass call comes last, after all views and listeners are set up.
        super.onResume();
    }

    private void getNetwork() {// 判断网络
        ConnectivityManager mConnectivityManager = (ConnectivityManager) CartActivity2.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (!mNetworkInfo.isConnected()) {
                Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.getWindow().setGravity(Gravity.CENTER);

            ((Button) dialog.findViewById(R.id.ok))
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            onResume();
                        }
                    });

            ((Button) dialog.findViewById(R.id.no))
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            pBar.dismiss();
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
            dialog.show();
        }

    }

    public void initLayout() {
        ((RelativeLayout) findViewById(R.id.rl_shouye))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getApplicationContext(),
                                com.jalririx.app.wxapi.MainActivity.class);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((RelativeLayout) findViewById(R.id.rl_fenlei))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getApplicationContext(),
                                CatalogueActivity.class);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((RelativeLayout) findViewById(R.id.rl_dianpu))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getApplicationContext(),
                                NearShopActivity.class);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((RelativeLayout) findViewById(R.id.rl_gerenzhongxin))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getApplicationContext(),
                                MallActivity.class);
                        startActivity(it);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                });
        ((Button) findViewById(R.id.btn_tonext))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getApplicationContext(),
                                com.jalririx.app.wxapi.MainActivity.class);
                        startActivity(it);
                    }
                });
        // The cart badge is hidden when the last fetched count is zero or less. That count is set
        // in getData.
        if (HttpConn.cartNum <= 0)
            ((TextView) findViewById(R.id.num)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.relativelayout)).getBackground()
                .setAlpha(150);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        private ExpandableListAdapter adapter;

        public void handleMessage(Message msg) {
            // Every message closes the progress dialog. Message 0 from a JSON error matches no
            // case and does only this.
            pBar.dismiss();
            switch (msg.what) {
            case 1:
                ((LinearLayout) findViewById(R.id.edit))
                        .setVisibility(View.VISIBLE);
                // The model must be filled before the adapter is built, because the adapter
                // constructor reads dataHolder and contentData.
                dataHolder.setContentData(contentData);
                adapter = new ExpandableListAdapter(CartActivity2.this);
                listView.setAdapter(adapter);
                for (int i = 0; contentData != null && i < contentData.size(); i++) {
                    listView.expandGroup(i);
                }
                break;

            case 2:
                // The total is the sum of quantity times price over checked items only. For
                // example, 2 × 19.90 + 1 × 5.00 gives "￥44.80".
                All_Price = 0.0;

                for (int i = 0; i < dataHolder.getCheckedDataList().size(); i++) {
                    for (int j = 0; j < dataHolder.getCheckedDataList().get(i)
                            .getData().size(); j++) {
                        All_Price += dataHolder.getCheckedDataList().get(i)
                                .getData().get(j).getBuyNumber()
                                * dataHolder.getCheckedDataList().get(i)
                                        .getData().get(j).getBuyPrice();
                    }
                }
                zj_tv.setText("￥"
                        + new DecimalFormat("0.00").format(All_Price));

                if (All_Price != 0.0) {
                    ((LinearLayout) findViewById(R.id.edit))
                            .setVisibility(View.VISIBLE);
                }

                // The select-all box follows the per-item checks after any change.
                if (viewholder.isAllGroupandChildChecked()) {
                    btn_del.setChecked(true);
                } else {
                    btn_del.setChecked(false);
                }
                break;
            case 3:
                /* 图片已加载，刷新列表 */
                is_down = true;
                // Bitmaps loaded by the image threads are already in the map; redrawing picks them
                // up. This message is only sent by threads started from the adapter constructor,
                // so adapter is set by then.
                adapter.notifyDataSetChanged();
                break;
            case 4:
                // After a delete, the screen is finished and reopened so the cart is fetched
                // again.
                finish();
                startActivity(new Intent(getApplicationContext(),
                        CartActivity2.class));
                break;
            case 5:
                // Empty cart: the list, bottom bar and badge are hidden and the empty view is
                // shown.
                pBar.dismiss();
                ((RelativeLayout) findViewById(R.id.nogoods))
                        .setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.relativelayout))
                        .setVisibility(View.GONE);
                ((ExpandableListView) findViewById(R.id.listview_group_list))
                        .setVisibility(View.GONE);
                ((TextView) findViewById(R.id.num)).setVisibility(View.GONE);
                if (com.jalririx.app.wxapi.MainActivity.instance != null) {// 首页已关掉时不用更新它
                    com.jalririx.app.wxapi.MainActivity.instance.initLayout();
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    public void getData() {

        new Thread() {
            public void run() {
                SharedPreferences pre = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                String name = pre.getString("name", "");

                // The first response gives the cart entry count for the badge and the shop ID. The
                // second gives the grouped items shown in the list.
                StringBuffer result = httpget.getArray("/api/shoppingcart/"
                        + name);
                StringBuffer result2 = httpget.getArray("/api/shoppingcart2/"
                        + name);
                try {
                    HttpConn.cartNum = new JSONObject(result.toString())
                            .getJSONArray("shoppingCart").length();
                    // getString on an array field returns its JSON text, so "[]" means the cart
                    // has no groups.
                    if (new JSONObject(result2.toString()).getString("DATA")
                            .equals("[]")) {
                        Message msg = Message.obtain();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    } else {
                        Gson gsonList = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<GroupData>>() {
                        }.getType();
                        contentData = new ArrayList<GroupData>();
                        contentData = gsonList.fromJson(
                                new JSONObject(result2.toString()).getJSONArray(
                                        "DATA").toString(), type);
                        // Only the first cart entry's ShopID is kept. It is sent with the whole
                        // order.
                        shopID = new JSONObject(result.toString()).getJSONArray(
                                "shoppingCart").getJSONObject(0).getString(
                                "ShopID").toString();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    // Message 0 matches no handler case; it only closes the progress dialog.
                    handler.sendEmptyMessage(0);// 关掉进度框
                    e.printStackTrace();
                }

            }
        }.start();

    }

    // 库存为空或"null"时按0件算
    private static int stock(String repertoryCount) {
        return repertoryCount == null || "".equals(repertoryCount) || "null".equals(repertoryCount)
                ? 0 : Integer.parseInt(repertoryCount);
    }

    @Override
    public void onChildChecked(int groupPosition, int childPosition) {
        // Check state is kept twice, in the data model and in the registered views. Every change
        // updates both.
        dataHolder.setChildChecked(groupPosition, childPosition);
        viewholder.setChildChecked(groupPosition, childPosition);

    }

    @Override
    public void onChildUnChecked(int groupPosition, int childPosition) {
        dataHolder.setChildUnChecked(groupPosition, childPosition);
        viewholder.setChildUnChecked(groupPosition, childPosition);

    }

    @Override
    public void onGroupChecked(int groupPosition) {
        dataHolder.setGroupChecked(groupPosition);
        viewholder.setGroupChecked(groupPosition);
    }

    @Override
    public void onGroupUnChecked(int groupPosition) {
        dataHolder.setGroupUnChecked(groupPosition);
        viewholder.setGroupUnChecked(groupPosition);
    }

    /**
     * Stored as the row's tag so a recycled row gives back its ChildView.
     */
    class ImageHolder {
        ChildView childView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 reloads the cart by reopening this screen. Any other result leaves it
        // as it is.
        if (resultCode == 1) {
            finish();
            startActivity(new Intent(getApplicationContext(),
                    CartActivity2.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 适配器类
     * 
     */
    private class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Activity activity;

        public ExpandableListAdapter(Activity activity) {
            this.activity = activity;
            // Building the adapter clears every check and starts loading each item's image.
            ALLnoselect();
        }

        public void ALLnoselect() {
            for (int i = 0; i < dataHolder.getCheckedDataList().size(); i++) {
                for (int j = 0; j < dataHolder.getCheckedDataList().get(i)
                        .getData().size(); j++) {
                    ((CartActivity2) activity).onChildUnChecked(i, j);

                }
            }
            for (int i = 0; i < contentData.size(); i++) {
                for (int j = 0; j < contentData.get(i).getData().size(); j++) {
                    // Appending "" turns a null image URL into the string "null", which is then
                    // used as the map and cache key.
                    addbm(contentData.get(i).getData().get(j)
                            .getOriginalImge()
                            + "");
                }
            }
        }

        private void addbm(final String url) {
            new Thread() {
                public void run() {
                    Bitmap photo;
                    // The local "proimage" table is tried first. The network is only used when it
                    // has no bitmap for this URL.
                    photo = database.imgQuery("proimage", url);
                    if (photo != null) {
                        map.put(url, photo);
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        bmdown(url);
                    }
                }
            }.start();
        }

        private void bmdown(final String path) {
            new Thread() {
                public void run() {

                    Bitmap temp = httpget.getImage(path);

                    if (temp != null) {
                        // 获得图片的宽高
                        float width = temp.getWidth();
                        float height = temp.getHeight();
                        Matrix matrix = new Matrix();
                        // The image is scaled to exactly 150 × 150, ignoring its aspect ratio. For
                        // example, 300 × 600 gives scales of 0.5 and 0.25.
                        float scaleWidth = (float) 150 / width;
                        float scaleHeight = (float) 150 / height;
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap lphoto = Bitmap.createBitmap(temp, 0, 0,
                                (int) width, (int) height, matrix, true);
                        // The map is written before the redraw message is sent, so the redraw
                        // finds the bitmap. The local cache is filled afterwards.
                        map.put(path, lphoto);
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendMessage(message);
                        database.imgInsert("proimage", path, lphoto);
                    }

                }
            }.start();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dataHolder.getGroupData(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return dataHolder.getGroupCount();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as IDs; they stay stable only until the data is reloaded.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataHolder.getChildData(groupPosition, childPosition);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return dataHolder.getChildCount(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {

            // Group rows are rebuilt on every call rather than recycled. Each new view is
            // registered with viewholder so select-all can reach it.
            GroupView groupView = new GroupView((CartActivity2) activity,
                    getBaseContext());
            groupView.setGroupPosition(groupPosition);
            GroupData groupData = (GroupData) getGroup(groupPosition);

            groupView.getSelectGroup().setChecked(groupData.isGroupSelected());
            groupView.getGroupName().setText(groupData.getShop());
            viewholder.setGroupView(groupPosition, groupView);
            groupView.getCount_tv().setText(groupData.getCount() + "");// 商品个数
            groupView.getSelectGroup().setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click toggles the group based on the model's state, not the
                            // checkbox's.
                            if (dataHolder.isGroupSelected(groupPosition)) {
                                ((CartActivity2) activity)
                                        .onGroupUnChecked(groupPosition);
                            } else {
                                ((CartActivity2) activity)
                                        .onGroupChecked(groupPosition);
                            }

                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    });
            return groupView;
        }

        @Override
        public View getChildView(final int groupPosition,
                final int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            ImageHolder holder;
            final ChildView childView;
            // Child rows are recycled through the tag. Positions are rebound on every call, so
            // listeners below use the current row.
            if (convertView == null) {
                holder = new ImageHolder();
                childView = new ChildView((CartActivity2) activity,
                        getBaseContext());
                holder.childView = childView;
                convertView = childView;

                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
                childView = holder.childView;
            }
            childView.setGroupPosition(groupPosition);
            childView.setChildPosition(childPosition);

            final ChildData childData = (ChildData) getChild(groupPosition,
                    childPosition);
            childView.getSelectChild().setChecked(childData.isChildSelected());
            childView.getChildName().setText(childData.getName());

            childView.getNumber().setText(childData.getBuyNumber() + "");// 数量
            childView.getBuyPrice().setText(
                    "￥"
                            + new DecimalFormat("0.00").format(childData
                                    .getBuyPrice()));// 折后价
            childView
                    .getMarketPrice()
                    .setText(
                            "￥"
                                    + new DecimalFormat("0.00")
                                            .format(childData
                                                    .getMarketPrice()));// 原价
            // Specification parts separated by ";" are shown separated by spaces.
            childView.getS_N()
                    .setText(
                            childData.getSpecificationName().replace(";", " "));

            SharedPreferences pre = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());

            // Images are set only while the "isdown_img" preference is false, which is its
            // default.
            if (!pre.getBoolean("isdown_img", false)) {
                childView.getChildImage().setImageBitmap(
                        map.get(childData.getOriginalImge()));
            }
            childView.getChildImage().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent it = new Intent(getApplicationContext(),
                            ProductDetails.class);
                    // The product GUID is read from contentData at the row's positions.
                    it.putExtra("guid", contentData.get(groupPosition).getData()
                            .get(childPosition).getProductGuid());
                    startActivity(it);
                }
            });

            childView.getAdd().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    int i = Integer.parseInt(childData.getBuyNumber() + "");
                    // The quantity cannot go past stock. With a stock of 0, every press shows the
                    // toast.
                    int j = stock(contentData.get(groupPosition)
                            .getData().get(childPosition).getRepertoryCount());
                    if (i < j) {
                        childData.setBuyNumber(i + 1);//数量+1
                        childView.getNumber().setText("" + (i + 1));
                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "最多只能购买" + i + "件", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            childView.getJian().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The current count is read from the label. It never drops below 1; deleting
                    // an item goes through the delete button instead.
                    int i = Integer.parseInt(childView.getNumber().getText()
                            .toString());
                    if (i > 1) {
                        childData.setBuyNumber(i - 1);//数量-1
                        childView.getNumber().setText("" + (i - 1));
                        Message msg = Message.obtain();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            });
            // The view is registered after binding so later check changes reach this row.
            viewholder.setChildView(groupPosition, childPosition, childView);
            childView.getSelectChild().setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The message is only queued here. handleMessage runs on the main
                            // thread after this click returns, so the total sees the toggled
                            // state.
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessage(msg);
                            if (dataHolder.isChildSelected(groupPosition,
                                    childPosition)) {
                                ((CartActivity2) activity).onChildUnChecked(
                                        groupPosition, childPosition);
                            } else {
                                ((CartActivity2) activity).onChildChecked(
                                        groupPosition, childPosition);
                            }

                        }
                    });
            return childView;
        }
    }
}
