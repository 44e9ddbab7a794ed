/*
 * Shows a rotating boarding QR code. The window is kept on, set to full brightness and marked
 * secure. A per-user list of codes is loaded from the cache, and a one-second loop picks which
 * code to draw. Each tick, setQrcode turns the time since the list was fetched, divided by
 * Contects.QRCODELAPSETIME, plus a tap counter stored in the cache under "number", into a list
 * index. When the list is missing or used up, getQrcodeData fetches a fresh one, caches it with
 * its fetch time, resets the counter and restarts the loop. A status extra other than null, empty,
 * "2" or "3" blocks all of this behind a dialog.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.ActionSheetDialog;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.QrcodeModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.boardingcode.util.BitMapUtil;
import com.belmedor.boardingcode.util.CodeCreator;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ScanCodeRideActivity
 * @Description:乘车码
 */
public class ScanCodeRideActivity extends BaseActivity {
    /**
     * Set by the generated binding when ButterKnife.bind runs in onCreate, and cleared by its
     * unbind.
     */
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrcode;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    /**
     * Fetch time of the cached list, as yyyy-MM-dd HH:mm:ss; setQrcode measures elapsed time from
     * it.
     */
    String qrTime;
    UserModel userModel;
    /**
     * Codes in slot order. Null when nothing is cached or the cached text fails to parse, which
     * makes the next tick fetch.
     */
    List<QrcodeModel> qrcodeModelList;
    /**
     * Created while the activity is built on the main thread, so every tick runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A fetch that answers after the screen is gone posts one more tick, which stops here.
            if (!isDestroyed()) {
                setQrcode();
            }
        }
    };
    /**
     * Count of slots skipped by tapping; reloaded from the cache at each tick and each tap.
     */
    int number = 0;
    /**
     * Index last drawn; -1 forces a redraw even if the next index matches the old one.
     */
    int lastPosition = -1;
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_scan_code_ride);
        //设定应用在前台时候的屏幕亮度 值=0-1
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Brightness 1 is the maximum of the 0-1 range while this screen is in front.
        lp.screenBrightness = Float.valueOf(1);
        getWindow().setAttributes(lp);
        mCache = CacheUtils.get(this);
        userModel = AppCacheUtil.getUserModel();
        ButterKnife.bind(this);
        titleView.setText("乘车码");
        rightBtn.setBackgroundResource(R.mipmap.image_more);
        rightBtn.setText("");
        // A positive certified amount shows the menu button and zero hides it; a null config
        // leaves the layout default.
        CityConfigModel configModel = Contects.getServeByType(Contects.carcode);
        if (configModel != null && configModel.getCertifiedAmount() > 0) {
            rightBtn.setVisibility(View.VISIBLE);
        } else if (configModel != null && configModel.getCertifiedAmount() == 0) {
            rightBtn.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
        //控制ImageView的大小
        layoutParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 80);//宽度
        layoutParams.height = layoutParams.width;
        ivQrcode.setLayoutParams(layoutParams);
        status = getIntent().getStringExtra("status");
        // When blocked, the loop never starts, so no code is drawn; the dialog's button closes the
        // screen.
        if (!checkIsCanUseQrCode()) {
            return;
        }
        qrTime = mCache.getAsString("qrcodeTime");
        // The key includes the user id, so one account never picks up another account's cached
        // codes.
        String qrcodeArray = mCache.getAsString("qrcode" + userModel.getId());
        try {
            qrcodeModelList = new Gson().fromJson(qrcodeArray, new TypeToken<ArrayList<QrcodeModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first tick runs after one second, not at once.
        handler.postDelayed(runnable, 1000);

    }

    /**
     * @return 能否使用二维码
     * @Description 检查认证状态能否使用二维码
     * @Package com.belmedor.boardingcode.activity
     */
    private boolean checkIsCanUseQrCode() {
        // Null, empty, "2" or "3" pass; any other value, such as "1", shows the dialog and returns
        // false.
        if (status == null || status.equals("") || status.equals("2") || status.equals("3")) {
        } else {
            // The dialog can't be cancelled or touched away, so confirming and finishing is the
            // only exit.
            new AlertDialog(ScanCodeRideActivity.this).builder()
                    .setTitle("温馨提示")
                    .setMsg("账户存在异常，暂不能使用二维码乘车，请与客服人员联系")
                    .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).setCancelable(false).setCanceledOnTouchOutside(false)
                    .show();
            return false;
        }
        return true;
    }

    @OnClick({R.id.right_btn, R.id.iv_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                new ActionSheetDialog(ScanCodeRideActivity.this)
                        .builder()
                        .addSheetItem("关闭乘车服务", getResources().getColor(R.color.color_000000), new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                // Opens the service screen with type 2; this screen stays open
                                // beneath it.
                                Intent intent = new Intent(ScanCodeRideActivity.this, OpenAndCloseServiceActivity.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }
                        })
                        .show();
                break;
            case R.id.iv_qr_code:
                // The tap moves one slot ahead and redraws at once, without waiting for the next
                // tick. For example, a stored "2" becomes "3".
                if (StringUtils.isEmpty(mCache.getAsString("number"))) {
                    number = 0;
                } else {
                    number = Integer.parseInt(mCache.getAsString("number"));
                }
                number++;
                mCache.put("number", String.valueOf(number));
                setQrcode();
                break;
        }
    }

    /**
     * @return void
     * @Description 获取二维码信息
     * @Package com.belmedor.boardingcode.activity
     */
    private void getQrcodeData() {
        // The progress bar stays up until onFinished, which runs after success or error.
        showLoadingProgressBar("请稍后");
        HttpUtils.getSington().get(ServerCarcodeURL.getQrcodeDataParams(), new HttpUtils.HttpCallback() {

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Restarts the loop that was stopped before fetching, so the next tick tries again.
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                TMLogUtil.i("在线二维码错误：" + ex.getMessage());
                ToastUtils.showCLToast(ex.getMessage(), false);
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Reset before parsing so the new list's first index is always drawn.
                    lastPosition = -1;

                    qrcodeModelList = new Gson().fromJson(result, new TypeToken<ArrayList<QrcodeModel>>() {
                    }.getType());

                    // Only a non-empty list replaces the cache, its time and the counter. An empty
                    // or null result leaves qrcodeModelList empty or null, so the next tick
                    // fetches again.
                    if (qrcodeModelList != null && qrcodeModelList.size() > 0) {
                        mCache.put("qrcode" + userModel.getId(), result);
                        mCache.put("qrcodeTime", DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                        number = 0;
                        mCache.put("number", String.valueOf(number));
                    }
                    // Reread from the cache so qrTime matches the stored list's fetch time.
                    qrTime = mCache.getAsString("qrcodeTime");
                    handler.postDelayed(runnable, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * One tick: either starts a fetch and leaves the loop stopped, or draws the current code if it
     * changed and schedules the next tick.
     */
    void setQrcode() {
        // Reloaded each tick because taps and fetches both rewrite the stored counter.
        if (StringUtils.isEmpty(mCache.getAsString("number"))) {
            number = 0;
        } else {
            number = Integer.parseInt(mCache.getAsString("number"));
        }
        int currentTime = DateTimeUitl.getPeriodDate(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), qrTime, "yyyy-MM-dd HH:mm:ss");
        // A refetch is needed once elapsed time plus skipped slots runs past the last code's time.
        // An empty list is fetched again, as a missing one is. The loop is stopped first so ticks
        // do not stack up while the request is running.
        if (qrcodeModelList == null || qrcodeModelList.isEmpty() || (currentTime + number * Contects.QRCODELAPSETIME > qrcodeModelList.get(qrcodeModelList.size() - 1).getTime())) {
            handler.removeCallbacks(runnable);
            getQrcodeData();
        } else {
            // Integer division gives whole slots. For a slot length of 30, 95 elapsed plus 1 tap
            // gives 95 / 30 + 1 = 4.
            int position = currentTime / Contects.QRCODELAPSETIME + number;
            // The bitmap is rebuilt only when the index changes, not every second.
            if (lastPosition!=position){
                System.out.println("第"+position+"个二维码");
                // An index equal to the size is one past the last code, so a fetch starts and no
                // tick is scheduled here.
                if (position==qrcodeModelList.size()){
                    getQrcodeData();
                    return;
                }
                try {
                    // Encodes the code as a QR bitmap and rounds its corners; on WriterException
                    // the previous image stays, yet lastPosition still advances.
                    Bitmap deb = BitMapUtil.fillet(CodeCreator.createQRCode(qrcodeModelList.get(position).getCode(), 0, this, 1), 10, 15);
                    ivQrcode.setImageBitmap(deb);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                lastPosition = position;
            }
            handler.postDelayed(runnable, 1000);
        }
    }


    /**
     * @return void
     * @Description 获取离线二维码信息
     * @Package com.belmedor.boardingcode.activity
     */
    private void getOffLineQrcodeData() {
        // Only logs the server's answer or error; nothing is stored or drawn.
        HttpUtils.getSington().get(ServerCarcodeURL.getOffLineQrcodeDataParams(), new HttpUtils.HttpCallback() {

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                TMLogUtil.i("离线二维码生成参数错误：" + ex.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                TMLogUtil.i("离线二维码生成参数：" + result);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the loop ends with the screen.
        handler.removeCallbacks(runnable);
    }

}
