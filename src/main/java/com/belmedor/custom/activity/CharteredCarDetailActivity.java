/*
 * Detail screen for one charter vehicle. It fills the header texts from the model, loads the
 * vehicle's picture URLs into a horizontal strip and submits a booking. model is set once in
 * onCreate, and both network calls take its id. submit checks the form fields in order and stops
 * at the first failure with a toast. It then sends a GET request carrying the cached user's id, or
 * an empty string when there is none, under a progress bar that onFinished closes. The screen
 * finishes when the server answers state "true".
 */
package com.belmedor.custom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.custom.R;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 包车车辆详情：extra "model"（CharteredCarModel）。显示车辆信息和图片，填写联系人、手机号、用车时间、
 * 出发地、目的地后提交包车订单。
 */
public class CharteredCarDetailActivity extends BaseActivity {

    private CharteredCarModel model;
    private LinearLayout ll_pics;
    private EditText ed_linkman;
    private EditText ed_phone;
    private EditText ed_use_time;
    private EditText ed_start_address;
    private EditText ed_end_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chartered_car_detail);
        // The caller has to supply a CharteredCarModel under "model"; the lines below read from it
        // with no null check.
        model = (CharteredCarModel) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.title_view)).setText(model.getCarName());
        ((TextView) findViewById(R.id.tv_name)).setText(model.getCarName());
        ((TextView) findViewById(R.id.tv_seats)).setText(model.getSeats() + "座");
        ((TextView) findViewById(R.id.tv_price)).setText("¥ " + model.getPrice());
        ((TextView) findViewById(R.id.tv_note)).setText(model.getRemark());
        ll_pics = (LinearLayout) findViewById(R.id.ll_pics);
        ed_linkman = (EditText) findViewById(R.id.ed_user_name);
        ed_phone = (EditText) findViewById(R.id.ed_user_phone);
        ed_use_time = (EditText) findViewById(R.id.ed_use_time);
        ed_start_address = (EditText) findViewById(R.id.ed_start_address);
        ed_end_address = (EditText) findViewById(R.id.ed_end_address);
        findViewById(R.id.save_btn).setOnClickListener(this);
        // Pictures are requested once per creation, and each thumbnail is appended to ll_pics.
        getCarPics();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {
            submit();
        } else {
            super.onClick(v);
        }
    }

    /**
     * 车辆图片：每个地址一张，横向排列。
     */
    private void getCarPics() {
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarPic(model.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The body is parsed as a bare JSON array of URL strings; malformed JSON
                    // throws into the catch below and leaves the strip empty.
                    List<String> pics = new Gson().fromJson(result, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // Gson returns null for an empty body, which also leaves the strip empty.
                    if (pics == null) {
                        return;
                    }
                    // Each thumbnail is a 120dp square, with center crop filling it.
                    int size = ScreenUtils.dp2px(CharteredCarDetailActivity.this, 120);
                    for (String pic : pics) {
                        ImageView imageView = new ImageView(CharteredCarDetailActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Views are added in response order, so the strip follows the server's
                        // order.
                        ll_pics.addView(imageView, new LinearLayout.LayoutParams(size, size));
                        Glide.with(CharteredCarDetailActivity.this).load(pic).into(imageView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Picture-loading failures leave the strip empty without telling the user.
            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void submit() {
        // Every value is trimmed, so whitespace-only entries count as empty in the checks below.
        String linkman = ed_linkman.getText().toString().trim();
        String phone = ed_phone.getText().toString().trim();
        String useTime = ed_use_time.getText().toString().trim();
        String startAddress = ed_start_address.getText().toString().trim();
        String endAddress = ed_end_address.getText().toString().trim();
        if (StringUtils.isEmpty(linkman)) {
            ToastUtils.showCSToast("请填写联系人");
            return;
        }
        // The phone number goes through StringUtils.isPhoneValidate, not just an emptiness check.
        if (!StringUtils.isPhoneValidate(phone)) {
            ToastUtils.showCSToast("请填写正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(useTime)) {
            ToastUtils.showCSToast("请填写用车时间");
            return;
        }
        if (StringUtils.isEmpty(startAddress) || StringUtils.isEmpty(endAddress)) {
            ToastUtils.showCSToast("请填写出发地和目的地");
            return;
        }
        UserModel user = AppCacheUtil.getUserModel();
        showLoadingProgressBar("提交中...");
        // All form values go into the request URL built by ServerCustomURL, next to the vehicle id
        // and the user id.
        HttpUtils.getSington().get(ServerCustomURL.getCharteredCarSubmit(model.getId(), user == null ? "" : user.getId(),
                linkman, phone, useTime, startAddress, endAddress), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // state is compared as the string "true". A missing key makes getString throw,
                    // which lands in the catch and shows the failure toast.
                    if ("true".equals(jsonObject.getString("state"))) {
                        // Only on success is the server's message shown and the screen closed; any
                        // other state keeps the form filled for another try.
                        ToastUtils.showCSToast("" + jsonObject.getString("message"));
                        finish();
                    } else {
                        ToastUtils.showCSToast("包车预订失败，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCSToast("包车预订失败，请稍后再试");
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("包车预订失败，请稍后再试");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("包车预订失败，请稍后再试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the progress bar opened in submit once the request ends.
                closeLoadingProgressBar();
            }
        });
    }
}
