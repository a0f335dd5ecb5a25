package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * 管理员
 */
public class ManagerUserActivity extends Activity {

    /**
     * Only inflates the manager layout; there is no further behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_user);
    }
}
