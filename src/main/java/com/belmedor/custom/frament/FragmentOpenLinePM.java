/*
 * Loads the list returned for ServerCustomURL.getOpenLineList("1") when the view is created and
 * shows it through OpenLineAdapter, or shows an empty/error panel instead. onCreateView binds
 * views, initview attaches the adapter and a row click handler, and getLineRecruitmentList sends
 * the HTTP request. Its callback parses a JSON array of OpenLineModel with Gson and chooses
 * between the list and the panel. Tapping a row opens LineDetailsActivity for that line's id, and
 * a click on refresh_btn sends the same request again.
 */
package com.belmedor.custom.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.R;
import com.belmedor.custom.activity.LineDetailsActivity;
import com.belmedor.custom.adapter.OpenLineAdapter;
import com.belmedor.custom.model.OpenLineModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 通勤班车下班已开线路
 */
public class FragmentOpenLinePM extends BaseFragment {
    /**
     * Holds the latest parsed response; each successful callback replaces it and passes it
     * straight to the adapter.
     */
    private List<OpenLineModel> mList=null;

    /**
     * Created in initview before the first request, so the success callback has an adapter to
     * fill.
     */
    OpenLineAdapter adapter;

    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.no_result_data_view)
    LinearLayout no_result_data_view;
    @BindView(R.id.tips_view)
    TextView tips_view;
    @BindView(R.id.refresh_btn)
    TextView refresh_btn;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frament_open_line, container, false);
        ButterKnife.bind(this, view);
        initview();
        // No loading dialog is shown here; the only step after the request ends is
        // onRefreshComplete in onFinished.
        getLineRecruitmentList();
        return view;
    }


    /**
     * Empty override: the row listener and the refresh_btn handler take care of clicks.
     */
    @Override
    public void onClick(View v) {

    }

    private void initview(){
        adapter=new OpenLineAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is an OpenLineModel from the adapter. Its line id becomes a string by
                // concatenation with "", and the status extra is always "1".
                OpenLineModel onbusMessage = (OpenLineModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), LineDetailsActivity.class);
                intent.putExtra("lineId",""+onbusMessage.getLineId());
                intent.putExtra("status","1");
                getContext().startActivity(intent);
            }
        });
    }



    private void getLineRecruitmentList() {
        // "1" selects this list; FragmentOpenLineAM asks the same endpoint with "0".
        String url= ServerCustomURL.getOpenLineList("1");
        com.belmedor.library.xutil.http.HttpUtils.getSington().get(url, new com.belmedor.library.xutil.http.HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The try/catch covers both parsing and filling the views, so malformed JSON shows
                // the error panel instead of escaping the callback.
                try {
                    Gson gson = new Gson();
                    mList=gson.fromJson(result, new TypeToken<ArrayList<OpenLineModel>>() {
                    }.getType());
                    // Gson returns null for an empty body, so null and an empty array both end in
                    // the "暂无数据" panel.
                    if (mList == null || mList.size() == 0) {
                        pullRefreshListView.setVisibility(View.GONE);
                        no_result_data_view.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tips_view.setText("暂无数据");
                        return;
                    } else {
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        no_result_data_view.setVisibility(View.GONE);
                        adapter.setList(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception swaps the list for the no_data_icon image and a fixed message,
                    // which differs from the text onCommonError shows.
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    pullRefreshListView.setVisibility(View.GONE);
                    no_result_data_view.setVisibility(View.VISIBLE);
                    tips_view.setText("获取线路招募数据异常，请稍后再试");
                }
            }

            @Override
            public void onFinished() {
                // Resets the list's refresh indicator once the request ends.
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                pullRefreshListView.setVisibility(View.GONE);
                no_result_data_view.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 uses the get_data_error_tips resource. Any other status shows a
                // fixed text, not the server's message.
                if (ex.getStatus() == 70001) {
                    tips_view.setText(R.string.get_data_error_tips);
                } else {
                    tips_view.setText("获取已开线路数据异常，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

        });
    }


    /**
     * Reruns getLineRecruitmentList with the same "1" argument and refills the adapter with the
     * new response.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getLineRecruitmentList();
                break;
         }
    }
}
