/*
 * Lists the stations this device follows, fetched by the device's imei, and lets the user open or
 * delete each one. onResume reloads the list each time the screen comes to the front, including
 * the first time after onCreate. A row tap opens BusLineDetailActivity on that line, direction and
 * label number. A delete tap asks for confirmation, calls the server, then removes the row locally
 * without reloading. The list and noResultDataView swap visibility: the empty state and the error
 * states share that view and differ only in image and text.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.WaitingForAttentionListAdapter;
import com.belmedor.bus.model.AttentionStationModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 候车关注：本机（imei）关注的站点。点一行打开该线路在这一方向、这个站点的实时页面；
 * 删除前需确认。每次回到页面都重新加载。
 */
public class WaitingForAttentionActivity extends BaseActivity {
    TextView titleView;
    ListView lvAttention;
    /**
     * Shared by the empty state and both error states; tipsImageView and tipsView are rewritten
     * for each case.
     */
    LinearLayout noResultDataView;
    ImageView tipsImageView;
    TextView tipsView;
    TextView refreshBtn;
    WaitingForAttentionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_for_attention);
        titleView = (TextView) findViewById(R.id.title_view);
        lvAttention = (ListView) findViewById(R.id.lv_attention);
        noResultDataView = (LinearLayout) findViewById(R.id.no_result_data_view);
        tipsImageView = (ImageView) findViewById(R.id.tips_image_view);
        tipsView = (TextView) findViewById(R.id.tips_view);
        refreshBtn = (TextView) findViewById(R.id.refresh_btn);
        // The refresh button is handled in onClick and repeats the list load.
        refreshBtn.setOnClickListener(this);
        titleView.setText("候车关注");

        adapter = new WaitingForAttentionListAdapter(this);
        lvAttention.setAdapter(adapter);
        lvAttention.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttentionStationModel item = adapter.getItem(position);
                Intent intent = new Intent(WaitingForAttentionActivity.this, BusLineDetailActivity.class);
                // Same four extra keys as the other screens here that open BusLineDetailActivity.
                intent.putExtra("lineNo", item.getLineNo());
                intent.putExtra("name", item.getLineName());
                intent.putExtra("labelNo", item.getLabelNo());
                intent.putExtra("isUpDown", item.getIsUpDown());
                startActivity(intent);
            }
        });
        adapter.setOnDeleteClickListener(new WaitingForAttentionListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // The tapped model is captured now, so the confirm button deletes by that model's
                // id.
                final AttentionStationModel item = adapter.getItem(position);
                new AlertDialog(WaitingForAttentionActivity.this).builder().setTitle("提示")
                        .setMsg("是否要删除此关注")
                        .setPositiveButton("删除", getResources().getColor(R.color.color_00ca85), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAttentionStation(item);
                            }
                        }).setNegativeButton("取消", getResources().getColor(R.color.color_333333), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in onCreate, also covers the first display and refreshes the list
        // after returning from another screen.
        getAttentionStationList();
    }

    /**
     * 获取关注的站点
     */
    private void getAttentionStationList() {
        showLoadingProgressBar("加载中...");
        // The list is keyed by ViewUtil.getImei, so it holds only this device's followed stations.
        HttpUtils.getSington().get(ServerBusURL.getAttentionStationList(ViewUtil.getImei(this)), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                List<AttentionStationModel> list = null;
                if (!StringUtils.isEmpty(result)) {
                    // TypeToken keeps the element type, so Gson builds AttentionStationModel
                    // objects rather than generic maps.
                    list = new Gson().fromJson(result, new TypeToken<ArrayList<AttentionStationModel>>() {
                    }.getType());
                }
                if (list != null && list.size() > 0) {
                    adapter.setList(list);
                    lvAttention.setVisibility(View.VISIBLE);
                    noResultDataView.setVisibility(View.GONE);
                } else {
                    // A null or empty result clears the adapter first, so rows from an earlier
                    // load can't reappear.
                    adapter.clearList();
                    showEmpty();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Server-reported error: shows no_data_icon, then either the app's generic string
                // (status 70001) or the server's message.
                lvAttention.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                if (errorResultModel.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(errorResultModel.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse failure always shows the generic error string; the refresh
                // button can retry.
                lvAttention.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                tipsView.setText(R.string.get_data_error_tips);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * The empty state uses its own image, so "no followed stations" looks different from the error
     * states.
     */
    private void showEmpty() {
        tipsView.setText("您还没有关注的站点");
        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
        lvAttention.setVisibility(View.GONE);
        noResultDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 删除一个关注的站点，成功后从列表中移除
     */
    private void deleteAttentionStation(final AttentionStationModel item) {
        showLoadingProgressBar("删除中...");
        // Deletes by the model's id with an HTTP DELETE.
        HttpUtils.getSington().delete(ServerBusURL.deleteAttentionStation(item.getId()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("删除成功");
                // The row is removed from the adapter's list and redrawn without a new load;
                // remove matches by equals on the captured model.
                adapter.getList().remove(item);
                adapter.notifyDataSetChanged();
                // Deleting the last row switches to the empty state.
                if (adapter.getCount() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // On a server error only a toast is shown and the list is left unchanged.
                ToastUtils.showCSToast(errorResultModel.getMessage());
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
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Calls super first, then reloads only for the refresh button.
        if (v.getId() == R.id.refresh_btn) {
            getAttentionStationList();
        }
    }
}
