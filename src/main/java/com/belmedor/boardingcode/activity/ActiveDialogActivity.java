/*
 * Shows a centred promotional dialog window with an image and a text label, taken from the
 * launching Intent's "imageUrl" and "content" extras. onCreate sizes the image from the screen
 * width, loads it through Glide with a bundled fallback picture, and fills the label. Tapping
 * either the image or the close icon finishes the activity. On destruction it stops
 * ShowDialogService, so the service ends together with this window.
 */
package com.belmedor.boardingcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.service.ShowDialogService;
import com.yalantis.ucrop.util.ScreenUtils;

public class ActiveDialogActivity extends Activity implements View.OnClickListener{

    private ImageView ivImage, ivDel;

    private String imageUrl,content;


    private TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_dialog);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Full width with a wrapping height, so the window's height follows the image box set
        // below.
        getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        imageUrl = getIntent().getStringExtra("imageUrl");
        content = getIntent().getStringExtra("content");


        ivImage = (ImageView) findViewById(R.id.active_image);
        ivDel = (ImageView) findViewById(R.id.active_cancel);
        tvNum = (TextView) findViewById(R.id.tv_num);
        ivImage.setOnClickListener(this);
        ivDel.setOnClickListener(this);

        //屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The width leaves a 60 dp margin on each side and the height is 1.5 times the width; e.g.
        // a 1080 px wide screen where 60 dp comes to 180 px gives 1080 - 360 = 720 px wide and
        // 1080 px tall.
        layoutParams.width = mScreenWidth - 2 * ScreenUtils.dip2px(ActiveDialogActivity.this, 60.0F);
        layoutParams.height = (int) (layoutParams.width * 1.5);
        ivImage.setLayoutParams(layoutParams);

        // Caps the drawable at the same box so the loaded picture cannot grow past it.
        ivImage.setMaxWidth(layoutParams.width);    //设置控件最大宽度
        ivImage.setMaxHeight(layoutParams.height);

        // A failed load shows the bundled coupon image instead, and the disk cache keeps both
        // original and resized copies.
        Glide.with(ActiveDialogActivity.this)
                .load(imageUrl).error(R.mipmap.coupon_dialog_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivImage);
        tvNum.setText(content);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.active_image) {
            finish();
        } else if (id == R.id.active_cancel) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the activity ends, whether by tapping the image, tapping the close icon or
        // any other exit.
        stopService(new Intent(ActiveDialogActivity.this, ShowDialogService.class));
    }
}
