/*
 * Collects a travel survey and sends it to the server after validation. The survey holds start and
 * destination stations, departure and end times, travel mode, passenger count, name, phone and
 * remark. Stations come from SelectStationActivity, which is launched with request codes 101 and
 * 102 and read back in onActivityResult. Times and mode come from one shared option picker, and
 * timeType switches which list and field it serves. The save button runs its checks in a fixed
 * order and stops at the first failure with a toast. Only then does it call submit, which closes
 * the screen when the reply's state is "true".
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.custom.R;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class TravelSurveyActivity extends BaseActivity {

  @BindView(R.id.start_address_view)
  TextView start_address_view;
  @BindView(R.id.end_address_view)
  TextView end_address_view;
  @BindView(R.id.tv_start_time)
  TextView tv_start_time;
  @BindView(R.id.tv_end_time)
  TextView tv_end_time;
  @BindView(R.id.ed_people_number)
  EditText ed_people_number;
  @BindView(R.id.ed_user_name)
  EditText ed_user_name;
  @BindView(R.id.ed_user_phone)
  EditText ed_user_phone;
  @BindView(R.id.title_view)
  TextView titleView;

  /**
   * Tells the shared picker's callback which list and field to use: 0 for start time, 1 for end
   * time, 2 for travel mode. Each tap sets it before the picker is shown, because the callback
   * reads it only when a choice is confirmed.
   */
  int timeType = 0;
  private OptionsPickerView pvCustomOptions;
  /**
   * Fixed option lists filled once by initDate. The picker's selected index maps directly into the
   * list for the current timeType.
   */
  private ArrayList<String> startTimeList = new ArrayList<>();
  private ArrayList<String> endTimeList = new ArrayList<>();
  private ArrayList<String> travelTypeList = new ArrayList<>();
  @BindView(R.id.ed_remark)
  EditText edRemark;
  @BindView(R.id.tv_travel_type)
  TextView tv_travel_type;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_travel_survey);
    // Must run before any @BindView field is used, such as titleView below. It also connects the
    // @OnClick handler.
    ButterKnife.bind(this);
    titleView.setText("出行调查");
    // The lists are filled before the picker is built. The picker only receives a list when one of
    // the time or mode fields is tapped.
    initDate();
    initCustomOptionPicker();

  }

  private void initDate(){
    startTimeList.add("7:30");
    startTimeList.add("8:00");
    startTimeList.add("8:30");
    startTimeList.add("8:50");
    startTimeList.add("9:00");

    endTimeList.add("4:30");
    endTimeList.add("5:00");
    endTimeList.add("5:30");
    endTimeList.add("6:00");
    endTimeList.add("6:30");
    travelTypeList.add("公交");
    travelTypeList.add("出租");
    travelTypeList.add("自驾");
    travelTypeList.add("其他");
  }
  @OnClick({R.id.start_address_view, R.id.end_address_view, R.id.tv_start_time, R.id.tv_end_time,R.id.tv_travel_type, R.id.save_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.start_address_view:
        // Request code 101 marks the start station. onActivityResult uses it to decide which view
        // gets the returned "station" extra.
        Intent intent = new Intent();
        intent.setClass(this,SelectStationActivity.class);
        intent.putExtra("title","选择出发地");
        startActivityForResult(intent,101);
        break;
      case R.id.end_address_view:
        Intent intent1 = new Intent();
        intent1.setClass(this,SelectStationActivity.class);
        intent1.putExtra("title","选择目的地");
        startActivityForResult(intent1,102);
        break;
      case R.id.tv_start_time:
        timeType = 0;
        hideInput();
        if(pvCustomOptions != null) {
          // The two time cases build a new picker before setting its list. The travel-mode case
          // reuses the existing one.
          initCustomOptionPicker();
          pvCustomOptions.setPicker(startTimeList);
          pvCustomOptions.setTitleText("出发时间");
          pvCustomOptions.show();
        }
        break;
      case R.id.tv_end_time:
        timeType = 1;
        hideInput();
        if(pvCustomOptions != null) {
          initCustomOptionPicker();
          pvCustomOptions.setPicker(endTimeList);
          pvCustomOptions.setTitleText("下班时间");
          pvCustomOptions.show();
        }
        break;
      case R.id.tv_travel_type:
        timeType = 2;
        hideInput();
        if(pvCustomOptions != null) {
          pvCustomOptions.setPicker(travelTypeList);
          pvCustomOptions.setTitleText("出行方式");
          pvCustomOptions.show();
        }
        break;
      case R.id.save_btn:
        // 提交调查信息
        if (StringUtils.isEmpty(start_address_view.getText().toString())){
          ToastUtils.showCSToast("请选择出发地");
          return;
        }
        if (StringUtils.isEmpty(end_address_view.getText().toString())){
          ToastUtils.showCSToast("请选择目的地");
          return;
        }
        // Compares the displayed station texts, so choosing the same station for both ends is
        // rejected.
        if (start_address_view.getText().toString().equals(end_address_view.getText().toString())){
          ToastUtils.showCSToast("出发地和目的地不能相同");
          return;
        }
        if (StringUtils.isEmpty(tv_start_time.getText().toString())){
          ToastUtils.showCSToast("请选择出发时间");
          return;
        }
        if (StringUtils.isEmpty(tv_end_time.getText().toString())){
          ToastUtils.showCSToast("请选择下班时间");
          return;
        }
        if (StringUtils.isEmpty(tv_travel_type.getText().toString())){
          ToastUtils.showCSToast("请选择出行方式");
          return;
        }
        if (StringUtils.isEmpty(ed_people_number.getText().toString())){
          ToastUtils.showCSToast("请填写乘坐人数");
          return;
        }
        // The emptiness check above means parseInt never sees empty text here. For example, "0" is
        // rejected and "3" passes.
        if (Integer.parseInt(ed_people_number.getText().toString())<=0){
          ToastUtils.showCSToast("乘车人数必须大于0");
          return;
        }
        if (StringUtils.isEmpty(ed_user_name.getText().toString())){
          ToastUtils.showCSToast("请填写您的姓名");
          return;
        }
        // Length is measured before trimming, so surrounding spaces count toward the 20-character
        // limit.
        if (ed_user_name.getText().toString().length()>20){
          ToastUtils.showCSToast("您的姓名长度不能超过20位");
          return;
        }
        if (!StringUtils.isPhoneValidate(ed_user_phone.getText().toString())){
          ToastUtils.showCSToast("请填写正确的手机号");
          return;
        }
        // Also measured untrimmed, against a 50-character limit.
        if (edRemark.getText().toString().length()>50){
          ToastUtils.showCSToast("备注信息长度不能超过50位");
          return;
        }
        // Values are trimmed only here, after all checks have passed on the untrimmed text.
        submit(start_address_view.getText().toString().trim(),
                end_address_view.getText().toString().trim(),
                tv_start_time.getText().toString().trim(),
                tv_end_time.getText().toString().trim(),
                tv_travel_type.getText().toString().trim(),
                ed_people_number.getText().toString().trim(),
                ed_user_name.getText().toString().trim(),
                ed_user_phone.getText().toString().trim(),
                edRemark.getText().toString().trim());
        break;
    }

  }

  private void initCustomOptionPicker(){
    pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        if (timeType == 0){
          tv_start_time.setText(startTimeList.get(options1));
        }else if(timeType==1){
          tv_end_time.setText(endTimeList.get(options1));
        }else if(timeType==2){
          tv_travel_type.setText(travelTypeList.get(options1));
        }
      }
    })
            .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
              @Override
              public void customLayout(View v) {

                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancle);

                tvFinish.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Passes the current wheel position to the select listener above before the
                    // dialog closes.
                    pvCustomOptions.returnData();
                    pvCustomOptions.dismiss();
                  }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    pvCustomOptions.dismiss();
                  }
                });
              }
            })
            .build();
  }


  /**
   *
   * @param startAddress 出发地
   * @param endAddress 目的地
   * @param startTime 出发时间
   * @param endTime 下班时间
   * @param travelType 出行方式
   * @param peopleNumber 人数
   * @param userName 用户名
   * @param userPhone 手机号
   * @param remark 备注
   */
  private void submit(String startAddress, String endAddress, String startTime, String endTime, String travelType,
                      String peopleNumber, String userName, String userPhone, String remark){
    showLoadingProgressBar("加载中...");
    // All nine values go into the URL built by ServerCustomURL.getSubmitInfo and are sent with a
    // GET request.
    HttpUtils.getSington().get(ServerCustomURL.getSubmitInfo(startAddress, endAddress, startTime, endTime, travelType,
            peopleNumber, userName, userPhone, remark), new HttpUtils.HttpCallback() {
      @Override
      public void onSuccess(String s) {
        TMLogUtil.i("成功的结果："+s);
        try {
          JSONObject jsonObject = new JSONObject(s);
          // Success requires a "state" field equal to the string "true"; the server's message is
          // then shown and the screen closes. Any other state, a missing field or unparsable JSON
          // leads to the same failure toast through the catch.
          if ("true".equals(jsonObject.getString("state"))){
            ToastUtils.showCSToast(""+ jsonObject.getString("message"));
            finish();
          }else{
            ToastUtils.showCSToast("线路征集失败，请稍后再试");
          }
        }catch (Exception e){
          e.printStackTrace();
          ToastUtils.showCSToast("线路征集失败，请稍后再试");
        }
      }

      @Override
      public void onError(Throwable throwable, boolean b) {
        // Network errors and server-reported errors show the same failure toast and leave the form
        // filled in for another try.
        ToastUtils.showCSToast("线路征集失败，请稍后再试");
      }

      @Override
      public void onCancelled(Callback.CancelledException e) {

      }

      @Override
      public void onFinished() {
        // Closes the loading bar on every outcome, including the error and the silent cancel path.
        closeLoadingProgressBar();
      }

      @Override
      public void onCommonError(ErrorResultModel errorResultModel) {
        ToastUtils.showCSToast("线路征集失败，请稍后再试");
      }
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 100, which SelectStationActivity sets when a station is picked, updates a
    // view. Backing out returns a different code and leaves the text unchanged.
    if (resultCode == 100 && requestCode==101){
      start_address_view.setText(data.getStringExtra("station"));
    }else if (resultCode == 100 && requestCode==102){
      end_address_view.setText(data.getStringExtra("station"));
    }
  }
}
