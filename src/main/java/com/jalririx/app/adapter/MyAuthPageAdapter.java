package com.jalririx.app.adapter;

import android.view.View;

import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * Trims the ShareSDK authorize page's title bar and turns off its pop-up animation when the page
 * is created.
 */
public class MyAuthPageAdapter extends AuthorizeAdapter {

        @Override
        public void onCreate() {
            // 隐藏ShareSDK的logo;
            hideShareSDKLogo();

            // Hides the last child of the title bar. This assumes the bar has at least one child;
            // with none, getChildAt(-1) gives null.
            TitleLayout llTitle = getTitleLayout();
            int count = llTitle.getChildCount();
            View v = llTitle.getChildAt(count - 1);
            v.setVisibility(View.GONE);

            // 禁用掉ShareSDK的默认动画
            disablePopUpAnimation();
        }
    }
