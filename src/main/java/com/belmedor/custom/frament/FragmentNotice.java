/*
 * Shows one list of notices fetched from the server, where an integer position passed in the
 * fragment arguments chooses the list. getIntent stores that position in a Bundle, and
 * onCreateView reads it back after binding views, then sets up the list and calls getMessageList.
 * The HTTP callback in getMessageList parses a JSON array of NoticeModel with Gson and shows
 * either the list or the empty/error panel. Tapping a row opens WebByStrActivity with that
 * notice's message text. The refresh button, hidden at first, repeats the same request, and each
 * request opens a loading dialog that onFinished closes.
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
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.R;
import com.belmedor.custom.adapter.CustomNoticeListAdapter;
import com.belmedor.custom.model.NoticeModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 公告
 */
public class FragmentNotice extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    /**
     * Created in initview, before the first request is sent, so the success callback always has an
     * adapter to fill.
     */
    private CustomNoticeListAdapter adapter = null;

    /**
     * Bundle key under which getIntent stores the position and onCreateView reads it back.
     */
    public static final String POSITION = "position";
    /**
     * Copied from the arguments in onCreateView and passed to ServerCustomURL.getCustomNotice, so
     * it decides which notice list each request asks for.
     */
    int mPosition;

    /**
     * Factory used instead of a constructor with arguments: the position travels through
     * setArguments, so the framework can hand it back when it recreates the fragment.
     */
    public static FragmentNotice getIntent(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        FragmentNotice fragment = new FragmentNotice();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_notice_layout, container, false);
        ButterKnife.bind(this, view);
        // Requires an instance built through getIntent, because it reads the arguments Bundle set
        // there.
        mPosition = getArguments().getInt(POSITION);
        initview();
        // The refresh button starts hidden; only onCommonError makes it visible.
        refreshBtn.setVisibility(View.GONE);
        // Runs after initview so the adapter and the item click listener exist before any response
        // arrives.
        getMessageList();
        return view;
    }

    private void initview() {
        adapter = new CustomNoticeListAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(this);
        // Pull gestures are disabled, but onFinished still calls onRefreshComplete after each
        // request.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is the NoticeModel that getMessageList placed in the adapter, and only its
        // message text is passed on, under the "str" extra, with the fixed "公告信息" title.
        NoticeModel onbusMessage = (NoticeModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), WebByStrActivity.class);
        intent.putExtra("title", "公告信息");
        intent.putExtra("str", onbusMessage.getMessage());
        startActivity(intent);
    }

    private void getMessageList() {
        // The dialog opened here is closed in onFinished, not in the success or error branches.
        showLoadingProgressBar("加载中...");
        String url = ServerCustomURL.getCustomNotice(mPosition);
        HttpUtils.getSington().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body and an empty JSON array both lead to the same panel, with the
                // "暂无数据" text and the image_line_bus_no_data picture.
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // NoticeModel objects instead of generic maps.
                    List<NoticeModel> list = gson.fromJson(result, new TypeToken<ArrayList<NoticeModel>>() {
                    }.getType());
                    if (list.size() == 0) {
                        tipsView.setText("暂无数据");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else {
                        // Clearing before setList makes a repeated request start from an empty
                        // adapter.
                        adapter.clearList();
                        adapter.setList(list);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    tipsView.setText("暂无数据");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // Replaces the list with the panel showing no_data_icon, and reveals the refresh
                // button labelled "刷新" so the user can retry.
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                refreshBtn.setVisibility(View.VISIBLE);
                // Status 70001 shows the get_data_error_tips string resource; any other status
                // shows the message carried by the error model.
                if (ex.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Bound to refresh_btn; reruns getMessageList with the same mPosition, so the loading dialog
     * and the panel switching happen again.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getMessageList();
                break;
        }
    }
}
