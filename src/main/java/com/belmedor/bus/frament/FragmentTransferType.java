/*
 * One tab of route results for a single sort preference. The arguments written by getIntent supply
 * start and end stations, a start value, a transfer preference and a tab position. onCreateView
 * reads them, sets up the list adapter and immediately requests solutions from the server. The
 * HTTP callback either fills the adapter from the parsed TransferModel or shows the no-result
 * panel. Tapping a row opens TransferDetailActivity with the whole model and the tapped index. The
 * refresh button and updateData rerun the same request, and transferModel is the state shared
 * between the callback and the row click listener.
 */
package com.belmedor.bus.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.Contects;
import com.belmedor.bus.R;
import com.belmedor.bus.activity.TransferDetailActivity;
import com.belmedor.bus.adapter.TransferTypeListAdapter;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 不同方案Fragment
 */
public class FragmentTransferType extends BaseFragment {

    @BindView(R.id.transfer_listview)
    ListView transferListview;
    /**
     * Station fields are set from the arguments and replaced by updateData; both the request and
     * the detail intent read them.
     */
    private SearchResultModel startStationModel = null;
    private SearchResultModel endStationModel = null;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.tv_transfer_info)
    TextView tvTransferInfo;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    TransferTypeListAdapter adapter;
    Unbinder unbinder;
    String mStart;
    String transferPreference;
    /**
     * Last successfully parsed response; it stays null until the first success and is what the row
     * click passes on.
     */
    TransferModel transferModel;
    /**
     * Tab position: it selects the sort type in getTransferTypeData (1 to 4) and is also handed to
     * the adapter.
     */
    int position;

    /**
     * Stores every input in the arguments under the keys onCreateView reads back, so the tab
     * survives fragment recreation.
     */
    public static FragmentTransferType getIntent(SearchResultModel startStationModel,
                                                 SearchResultModel endStationModel, String start, String transferPreference, int position) {
        Bundle args = new Bundle();
        args.putSerializable("startStationModel", startStationModel);
        args.putSerializable("endStationModel", endStationModel);
        args.putString("start", start);
        args.putString("transferPreference", transferPreference);
        args.putInt("position", position);
        FragmentTransferType fragment = new FragmentTransferType();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        startStationModel = (SearchResultModel) getArguments().getSerializable("startStationModel");
        endStationModel = (SearchResultModel) getArguments().getSerializable("endStationModel");
        mStart = getArguments().getString("start");
        transferPreference = getArguments().getString("transferPreference");
        position = getArguments().getInt("position");
        initview();
        // The request starts only after binding and initview, so the callback has views and an
        // adapter to update.
        getTransferTypeData(startStationModel, endStationModel, mStart, position);
        transferListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                intent.putExtra("startStationModel", startStationModel);
                intent.putExtra("endStationModel", endStationModel);
                // The detail screen gets the whole solution list plus the row index i and selects
                // the solution itself.
                intent.putExtra("bean", transferModel);
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initview() {
        adapter = new TransferTypeListAdapter(getActivity());
        // The adapter receives the tab position before it is attached to the list.
        adapter.setmPosition(position);
        transferListview.setAdapter(adapter);
    }

    /**
     * 获取不同方案数据
     *
     * @param startStationModel
     * @param endStationModel
     * @param start
     * @param position
     */
    private void getTransferTypeData(SearchResultModel startStationModel, SearchResultModel endStationModel, String start, final int position) {
        String type = "";
        // Only positions 1 to 4 map to a sort type. Any other value leaves type empty and does not
        // change the visibility of tvTransferInfo. Only position 1 shows tvTransferInfo.
        switch (position) {
            case 1:
                type = Contects.LESS_TIME;
                tvTransferInfo.setVisibility(View.VISIBLE);
                break;
            case 2:
                type = Contects.LESS_TRANSFER;
                tvTransferInfo.setVisibility(View.GONE);
                break;
            case 3:
                type = Contects.LESS_WALK;
                tvTransferInfo.setVisibility(View.GONE);
                break;
            case 4:
                type = Contects.MIN_DISTANCE;
                tvTransferInfo.setVisibility(View.GONE);
                break;
        }
        // The loading indicator shown here is closed in onFinished.
        showLoadingProgressBar("加载中...");
        // Sends the centres of both stations, the start value, the fixed LESS_COUNT constant, the
        // chosen type and the transferPreference field.
        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(startStationModel.getCenter(), endStationModel.getCenter(), start, Contects.LESS_COUNT, type, transferPreference), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // The view may have been destroyed and its fields nulled by unbind before the
                // response arrives, so the callback stops before touching them.
                if (transferListview == null) {
                    return;
                }
                if (!StringUtils.isEmpty(result)) {
                    transferModel = new Gson().fromJson(result, TransferModel.class);
                    // An empty solution list shows the no-data panel with refresh hidden, while
                    // the error paths below show refresh with the text "刷新".
                    if (transferModel.getSolutionItems().size() > 0) {
                        adapter.setList(transferModel.getSolutionItems());
                        transferListview.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    } else {
                        tipsView.setText("没有找到合适的换乘方案");
                        transferListview.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        refreshBtn.setVisibility(View.GONE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    }
                } else {
                    // An empty response body is treated the same as a response with no solutions.
                    tipsView.setText("没有找到合适的换乘方案");
                    transferListview.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    refreshBtn.setVisibility(View.GONE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same guard against a destroyed view as in onSuccess.
                if (transferListview == null) {
                    return;
                }
                transferListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                refreshBtn.setText("刷新");
                tipsView.setText(R.string.get_data_error_tips);
            }

            @Override
            public void onCommonError(ErrorResultModel databean) {
                transferListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                refreshBtn.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                refreshBtn.setText("刷新");
                // Status 70001 shows the generic error string; any other status shows the server's
                // own message.
                if (databean.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(databean.getMessage());
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the progress bar started before the request.
                closeLoadingProgressBar();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        // Only refresh_btn is wired to this handler; it repeats the request with the current field
        // values.
        switch (view.getId()) {
            case R.id.refresh_btn:
                getTransferTypeData(startStationModel, endStationModel, mStart, position);
                break;
        }
    }

    /**
     * 更新数据
     *
     * @param startStationModel
     * @param endStationModel
     * @param mStart
     */
    public void updateData(SearchResultModel startStationModel, SearchResultModel endStationModel,
                           String mStart, int position) {
        // Replaces the stations and the start value. The request uses the passed position, but the
        // position field is not updated, so a later refresh uses the original tab position.
        // transferPreference is left unchanged.
        this.startStationModel = startStationModel;
        this.endStationModel = endStationModel;
        this.mStart = mStart;
        getTransferTypeData(startStationModel, endStationModel, mStart, position);
    }
}
