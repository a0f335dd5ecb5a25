package com.jalririx.app.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.groupfly.dyh.util.MyGallery;
import com.groupfly.dyh.util.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalririx.app.R;

/**
 * Binds views of a MainActivity by resource id and releases them in unbind; one instance serves
 * one target.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	protected T target;

	private View viewLlClassify;
	private View viewMessage;

	/**
	 * Must run on the UI thread. Each findRequired call throws IllegalStateException if the id is
	 * missing from source or the view has another type, so the layout and the fields must stay in
	 * step.
	 */
	@UiThread
	public MainActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.search = Utils
				.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
		target.viewPager = Utils
				.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
		target.viewGroup1 = Utils
				.findRequiredViewAsType(source, R.id.view_group1, "field 'viewGroup1'", LinearLayout.class);
		target.viewGroup = Utils
				.findRequiredViewAsType(source, R.id.view_group, "field 'viewGroup'", LinearLayout.class);
		target.more3 = Utils
				.findRequiredViewAsType(source, R.id.more3, "field 'more3'", LinearLayout.class);
		target.more1 = Utils
				.findRequiredViewAsType(source, R.id.more1, "field 'more1'", LinearLayout.class);
		target.more4 = Utils
				.findRequiredViewAsType(source, R.id.more4, "field 'more4'", LinearLayout.class);
		target.more2 = Utils
				.findRequiredViewAsType(source, R.id.more2, "field 'more2'", LinearLayout.class);
		target.scrollView = Utils
				.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToRefreshScrollView.class);
		target.rlFenlei = Utils
				.findRequiredViewAsType(source, R.id.rl_fenlei, "field 'rlFenlei'", RelativeLayout.class);
		target.rlDianpu = Utils
				.findRequiredViewAsType(source, R.id.rl_dianpu, "field 'rlDianpu'", RelativeLayout.class);
		target.rlGouwuche = Utils
				.findRequiredViewAsType(source, R.id.rl_gouwuche, "field 'rlGouwuche'", RelativeLayout.class);
		target.rlGerenzhongxin = Utils
				.findRequiredViewAsType(source, R.id.rl_gerenzhongxin, "field 'rlGerenzhongxin'", RelativeLayout.class);
		target.gallery = Utils
				.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", MyGallery.class);
		target.num = Utils
				.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);

		// Looked up once and kept in viewLlClassify, because unbind needs this same instance to
		// remove its listener.
		View view = Utils.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onClick'");
		target.llClassify = Utils
				.castView(view, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
		viewLlClassify = view;
		// After one click, debouncing drops further clicks on such views until a reset posted to
		// the main thread runs, so a double tap calls onClick once. Both listeners call the same
		// onClick, which must tell them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Uses the constructor parameter captured by this listener, not the field, so
				// nulling this.target alone does not release the activity.
				target.onClick(p0);
			}
		});

		view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
		target.message = Utils.castView(view, R.id.message, "field 'message'", ImageView.class);
		viewMessage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);

		target.imagebutton1 = Utils
				.findRequiredViewAsType(source, R.id.imagebutton1, "field 'imagebutton1'", ImageView.class);
		target.rlShouye = Utils
				.findRequiredViewAsType(source, R.id.rl_shouye, "field 'rlShouye'", RelativeLayout.class);
		target.imagebutton2 = Utils
				.findRequiredViewAsType(source, R.id.imagebutton2, "field 'imagebutton2'", ImageView.class);
		target.nearShop = Utils.findRequiredViewAsType(source, R.id.near_shop, "field 'nearShop'", ImageView.class);
		target.imagebutton3 = Utils
				.findRequiredViewAsType(source, R.id.imagebutton3, "field 'imagebutton3'", ImageView.class);
		target.imagebutton4 = Utils
				.findRequiredViewAsType(source, R.id.imagebutton4, "field 'imagebutton4'", ImageView.class);
		target.mainview = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'mainview'", LinearLayout.class);

		target.rvRemai = Utils.findRequiredViewAsType(source, R.id.rv_remai, "field 'rvRemai'", NoScrollGridView.class);
		target.rvXinpin = Utils
				.findRequiredViewAsType(source, R.id.rv_xinpin, "field 'rvXinpin'", NoScrollGridView.class);
		target.rvJinpin = Utils
				.findRequiredViewAsType(source, R.id.rv_jinpin, "field 'rvJinpin'", NoScrollGridView.class);
		target.rvYouLike = Utils
				.findRequiredViewAsType(source, R.id.rv_YouLike, "field 'rvYouLike'", NoScrollGridView.class);

		target.LinearLayout = Utils
				.findRequiredViewAsType(source, R.id.LinearLayout, "field 'LinearLayout'", LinearLayout.class);
		target.tv_city = Utils
				.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because this.target is cleared last.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields keeps the activity from holding these views after unbinding.
		target.search = null;
		target.viewPager = null;
		target.viewGroup1 = null;
		target.viewGroup = null;
		target.more3 = null;
		target.more1 = null;
		target.more4 = null;
		target.more2 = null;
		target.scrollView = null;
		target.rlFenlei = null;
		target.rlDianpu = null;
		target.rlGouwuche = null;
		target.rlGerenzhongxin = null;
		target.gallery = null;
		target.num = null;
		target.llClassify = null;
		target.message = null;
		target.tvText = null;

		target.imagebutton1 = null;
		target.rlShouye = null;
		target.imagebutton2 = null;
		target.nearShop = null;
		target.imagebutton3 = null;
		target.imagebutton4 = null;
		target.mainview = null;

		target.rvRemai = null;
		target.rvXinpin = null;
		target.rvJinpin = null;
		target.rvYouLike = null;

		target.LinearLayout = null;
		target.tv_city = null;

		// Removing the listeners drops the links from these views back to the captured target.
		viewLlClassify.setOnClickListener(null);
		viewLlClassify = null;
		viewMessage.setOnClickListener(null);
		viewMessage = null;

		this.target = null;
	}
}
