/*
 * Shows a form with car type, plate number and production date, prefilled from the CarBean passed
 * in when editing. On save it checks the three fields, builds a fresh CarBean and sends it through
 * ServerChargeNewURL.addCar. A new car goes out with post and an edited one with put, and both
 * share one callback. That callback toasts the outcome, closes the screen only on success and
 * hides the loading bar in onFinished.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 新增爱车；带着 "bean"（CarBean）打开时修改这辆车。生产日期按 yyyy-MM-dd 输入。
 */
public class CarAddActivity extends BaseActivity {

    EditText etCarType;
    EditText etCarNo;
    EditText etProductDate;
    /**
     * 修改的车，新增时为 null。
     */
    CarBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_add);
        etCarType = (EditText) findViewById(R.id.et_car_type);
        etCarNo = (EditText) findViewById(R.id.et_car_no);
        etProductDate = (EditText) findViewById(R.id.et_product_date);
        bean = (CarBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.title_view)).setText(bean == null ? "新增爱车" : "编辑爱车");
        if (bean != null) {
            etCarType.setText(bean.getCarType());
            etCarNo.setText(bean.getCarNo());
            // The stored date carries a time part in yyyy-MM-dd HH:mm:ss form. It is cut to
            // yyyy-MM-dd so that saving again without edits passes the date check and gets the
            // time added back.
            etProductDate.setText(DateTimeUitl.StringToStringFomart(bean.getProductDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCar();
            }
        });
    }

    private void saveCar() {
        String carType = etCarType.getText().toString().trim();
        String carNo = etCarNo.getText().toString().trim();
        String productDate = etProductDate.getText().toString().trim();
        if (StringUtils.isEmpty(carType)) {
            ToastUtils.showCSToast("请输入爱车车型");
            return;
        }
        if (StringUtils.isEmpty(carNo)) {
            ToastUtils.showCSToast("请输入车牌号码");
            return;
        }
        // Text for which getTime returns zero or less is rejected, so a date that doesn't parse as
        // yyyy-MM-dd stops here before any request.
        if (StringUtils.isEmpty(productDate) || DateTimeUitl.getTime(productDate, "yyyy-MM-dd") <= 0) {
            ToastUtils.showCSToast("请按 yyyy-MM-dd 输入生产日期");
            return;
        }
        CarBean car = new CarBean();
        // Keeping the edited car's id lets the put request name the same record; a new car has a
        // null id.
        car.setId(bean == null ? null : bean.getId());
        car.setCarType(carType);
        car.setCarNo(carNo);
        // Appends midnight so the value matches the yyyy-MM-dd HH:mm:ss form that is read back
        // when editing.
        car.setProductDate(productDate + " 00:00:00");
        showLoadingProgressBar("保存中...");
        HttpUtils.HttpCallback callback = new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("保存成功");
                finish();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResult) {
                // Shows the server's message when there is one and falls back to the generic
                // failure text when it is empty. The form stays open for another try.
                ToastUtils.showCSToast(StringUtils.isEmpty(errorResult.getMessage()) ? "保存失败" : errorResult.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showCSToast("保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        };
        // bean only decides the method; both branches build the same addCar params from car.
        if (bean == null) {
            HttpUtils.getSington().post(ServerChargeNewURL.addCar(car), callback);
        } else {
            HttpUtils.getSington().put(ServerChargeNewURL.addCar(car), callback);
        }
    }
}
