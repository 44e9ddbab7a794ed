/*
 * Shows one transit solution in two steps. onCreateView reads the serialized solution bean from
 * the arguments and puts its line names into a horizontally scrolling list. setData later fills
 * the summary views (time, walking distance, transfer count, stop count) from a separate detail
 * model. setData writes to the bound views, so callers must invoke it after onCreateView has bound
 * them and before onDestroyView clears them. Build instances through getIntent, which stores the
 * bean under the "bean" key that onCreateView reads back.
 */
package com.belmedor.bus.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.TransferDetailBusListAdapter;
import com.belmedor.bus.model.TransferDetailModel;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.library.util.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * 换乘方案详情Fragment
 */
public class FragmentTransferDetail extends BaseFragment{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_need_time)
    TextView tvNeedTime;
    @BindView(R.id.tv_walk_distance)
    TextView tvWalkDistance;
    @BindView(R.id.tv_transfer_count)
    TextView tvTransferCount;
    @BindView(R.id.tv_transfer_stops)
    TextView tvTransferStops;

    Unbinder unbinder;
    TransferModel.SolutionItemsBean bean;
    TransferDetailBusListAdapter adapter;

    /**
     * Packs the bean into the fragment arguments rather than a constructor parameter, because
     * Android restores arguments when it recreates the fragment.
     */
    public static FragmentTransferDetail getIntent(TransferModel.SolutionItemsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        FragmentTransferDetail fragment = new FragmentTransferDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_transfer_detail_layout,container,false);
        // Binding must come before the recyclerView use below; the returned Unbinder is kept so
        // onDestroyView can release the views.
        unbinder= ButterKnife.bind(this,view);
        // Reads the bean stored by getIntent under the same "bean" key.
        bean= (TransferModel.SolutionItemsBean) getArguments().getSerializable("bean");
        adapter=new TransferDetailBusListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the line names out side by side in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setData(bean.getLineNames());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so any later setData call would find no views.
        unbinder.unbind();
    }


    /**
     * 设置数据
     * @param model
     */
    public void setData(TransferDetailModel model){
        // needTime holds a whole number of minutes as text, and Integer.parseInt throws on
        // anything non-numeric. For example "135" gives hour 2 and 135 % 60 = 15, shown as
        // "预计2小时15分钟", while "45" gives hour 0 and is shown as "预计45分钟".
        String needTime=model.getNeedTime();
        if(!StringUtils.isEmpty(needTime)) {
            int time=Integer.parseInt(needTime);
            int hour=time/60;
            if(hour>0){
                String hourTime="预计"+hour+"小时"+(time%60)+"分钟";
                tvNeedTime.setText(hourTime);
            }else{
                tvNeedTime.setText("预计"+needTime+"分钟");
            }
            tvNeedTime.setVisibility(View.VISIBLE);
        }else{
            tvNeedTime.setVisibility(View.GONE);
        }
        // Only distances strictly above 1000 switch to kilometres; exactly 1000 still shows as
        // "1000米".
        if(model.getWalkDistance()>1000){
            double walkDistance=model.getWalkDistance()/1000;
            // The "#.0" pattern prints exactly one digit after the decimal point.
            DecimalFormat format = new DecimalFormat("#.0");
            tvWalkDistance.setText("步行:"+format.format(walkDistance)+"千米");
        }else{
            // The int cast truncates the distance to whole metres.
            tvWalkDistance.setText("步行:"+(int)model.getWalkDistance()+"米");
        }
        // The walking line is always shown, unlike the three other views, which hide when their
        // value is empty.
        tvWalkDistance.setVisibility(View.VISIBLE);
        // Transfer count and stops are strings; when empty the view is hidden instead of showing a
        // blank count.
        if(!StringUtils.isEmpty(model.getTransferCount())) {
            tvTransferCount.setText("换乘" + model.getTransferCount() + "次");
            tvTransferCount.setVisibility(View.VISIBLE);
        }else{
            tvTransferCount.setVisibility(View.GONE);
        }
        if(!StringUtils.isEmpty(model.getStops())) {
            tvTransferStops.setText("共"+model.getStops()+"站");
            tvTransferStops.setVisibility(View.VISIBLE);
        }else{
            tvTransferStops.setVisibility(View.GONE);
        }
    }
}
