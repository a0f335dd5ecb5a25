package com.jalririx.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

/**
 * Centred dialog for entering a member ID. Its views exist only once show() has run onCreate,
 * which is why the activity looks up bt_shaixuan after show().
 */
public class RecommendMemberListDialog extends Dialog {
    public RecommendMemberListDialog(Context context) {
        super(context, R.style.RecommendMemberListDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_member_list_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(R.drawable.button_shape);
    }
}
