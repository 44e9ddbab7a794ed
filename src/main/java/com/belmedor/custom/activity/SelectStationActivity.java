/*
 * Shows a list of streets fetched from the server and lets the user pick one station of a street,
 * then returns that station to the caller. onCreate builds the views and then starts the fetch.
 * The HTTP callback replaces mList and hands it to the adapter, or it shows the no-data/error
 * panel, and clicking that panel retries. Tapping a row loads that street's stations into
 * currentStationList and opens the option picker. Confirming a choice sets result code 100 with
 * the station text in the "station" extra and finishes.
 */
package com.belmedor.custom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.SelectStationAdapter;
import com.belmedor.custom.model.StreetStationModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class SelectStationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private SelectStationAdapter adapter = null;
    /**
     * Replaced wholesale by each successful fetch, then passed to the adapter with setList.
     */
    private List<StreetStationModel> mList = new ArrayList<>();
    private ImageView back_view;
    private TextView refresh_btn;
    String title;
    private TextView title_view;
    private LinearLayout listview_view;
    private LinearLayout no_result_data_view;
    private PullToRefreshListView pull_refresh_listView;
    private TextView tips_view;
    private OptionsPickerView pvCustomOptions;
    /**
     * Stations of the last tapped street. onItemClick fills it and the picker's select callback
     * reads the chosen index from it. It stays null until a row with non-null stations is tapped.
     */
    private List<String> currentStationList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_station_layout);
        // The caller chooses the heading through the "title" extra. TravelSurveyActivity sends one
        // title for the start point and another for the destination.
        title = getIntent().getStringExtra("title");
        // initView must run before the fetch, because the fetch callbacks use listview_view,
        // tips_view and the adapter that it creates.
        initView();
        getStreetAndStationList();
    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);

        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText(title);

        listview_view = (LinearLayout) findViewById(R.id.listview_view);
        pull_refresh_listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_listView);
        adapter = new SelectStationAdapter(this);
        mList.clear();
        adapter.setList(mList);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);
        // Pull-to-refresh is off, so reloading happens only through the empty/error panel or its
        // refresh button.
        pull_refresh_listView.setMode(PullToRefreshBase.Mode.DISABLED);

        no_result_data_view = (LinearLayout) findViewById(R.id.no_result_data_view);
        tips_view = (TextView) findViewById(R.id.tips_view);
        refresh_btn = (TextView) findViewById(R.id.refresh_btn);
        no_result_data_view.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);

        initCustomOptionPicker();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_view:
                finish();
                break;
            // The panel and its refresh button both repeat the same full fetch.
            case R.id.no_result_data_view:
                getStreetAndStationList();
                break;
            case R.id.refresh_btn:
                getStreetAndStationList();
                break;
        }
    }

    private void initCustomOptionPicker(){
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (currentStationList == null || currentStationList.isEmpty()) {
                    return;
                }
                TMLogUtil.i("选择的站点数据：" + currentStationList.get(options1).toString());
                Intent intent = new Intent();
                // The picker has one level, so options1 is the index into currentStationList. For
                // example, the third entry gives options1 = 2. Result code 100 is the value that
                // TravelSurveyActivity.onActivityResult checks for.
                intent.putExtra("station", currentStationList.get(options1).toString());
                setResult(100,intent);
                finish();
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
                                // returnData hands the current wheel position to the select
                                // listener above, so the result is delivered before the dialog
                                // closes.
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        StreetStationModel model = (StreetStationModel) adapterView.getItemAtPosition(i);
        // A street with null stations leaves currentStationList as it was. The picker then shows
        // the previously loaded list, or null if none was loaded yet.
        if (model.getStations() != null) {
            currentStationList = model.getStations();
        }
        if(pvCustomOptions != null) {
            pvCustomOptions.setPicker(currentStationList);
            pvCustomOptions.setTitleText("可选站点");
            pvCustomOptions.show();
        }
    }

    /**
     * 获取所有的站点和街道信息
     */
    private void getStreetAndStationList() {
        // Paired with closeLoadingProgressBar in onFinished below.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getStreetList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // Parses the body as a JSON array of StreetStationModel. A null or empty result
                // falls through to the no-data tip.
                mList = new Gson().fromJson(s, new TypeToken<ArrayList<StreetStationModel>>() {
                }.getType());
                if (mList!=null && mList.size()>0){
                    listview_view.setVisibility(View.VISIBLE);
                    no_result_data_view.setVisibility(View.GONE);
                    // The adapter is given the new list object, because mList was just reassigned
                    // and no longer points to the list passed in initView.
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                }else{
                    listview_view.setVisibility(View.GONE);
                    tips_view.setText(getResources().getString(R.string.get_data_null_tips_select_street_and_station));
                    no_result_data_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure shows the same error tip and retry panel as a server-reported
                // error in onCommonError.
                listview_view.setVisibility(View.GONE);
                tips_view.setText(getResources().getString(R.string.get_data_error_tips));
                no_result_data_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                listview_view.setVisibility(View.GONE);
                tips_view.setText(getResources().getString(R.string.get_data_error_tips));
                no_result_data_view.setVisibility(View.VISIBLE);
            }
        });
    }
}
