/*
 * Lists the bus lines handed to it as a fragment argument, and opens the detail screen for a
 * tapped line. The factory puts the list in the arguments as a Serializable. onCreateView copies
 * it into a local list, fills the adapter, and shows a no-data view with a refresh button when the
 * list is empty or missing.
 */
package com.belmedor.bus.frament;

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

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.bus.R;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.adapter.AllBusTypeLinesListAdapter;
import com.belmedor.bus.model.AllBusLinesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentBusLine extends BaseFragment{

    @BindView(R.id.bus_lines_listview)
    ListView busLinesListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    AllBusTypeLinesListAdapter linesAdapter;
    private List<AllBusLinesBean.LinesBean> lines;

    /**
     * The list is cast to Serializable, so its class must implement Serializable or the cast
     * throws. onCreateView reads the "list" argument, so instances need to be made through this
     * factory.
     */
    public static FragmentBusLine getIntent(List<AllBusLinesBean.LinesBean> linesBeans){
        Bundle bundle=new Bundle();
        bundle.putSerializable("list",(Serializable) linesBeans);
        FragmentBusLine fragment=new FragmentBusLine();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frament_bus_line, container, false);
        ButterKnife.bind(this, view);
        // Copies into a new list; a missing argument leaves it empty and leads to the no-data
        // branch.
        lines=new ArrayList<>();
        lines.clear();
        List<AllBusLinesBean.LinesBean> linesBeans= (List<AllBusLinesBean.LinesBean>) getArguments().getSerializable("list");
        if (linesBeans!=null){
            lines.addAll(linesBeans);
        }
        linesAdapter=new AllBusTypeLinesListAdapter(getActivity());
        busLinesListview.setAdapter(linesAdapter);
        busLinesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The line number and name come from the adapter's item at the tapped position and
                // go to the detail screen as "lineNo" and "name".
                Intent intent=new Intent(getActivity(), BusLineDetailActivity.class);
                intent.putExtra("lineNo",linesAdapter.getItem(position).getLineNo());
                intent.putExtra("name",linesAdapter.getItem(position).getLineName());
                startActivity(intent);
            }
        });
        // lines is never null at this point; only the empty case leads to the no-data view.
        if (lines != null && lines.size() > 0) {
            linesAdapter.setList(lines);
        }else {
            tipsView.setText("没有线路信息");
            busLinesListview.setVisibility(View.GONE);
            noResultDataView.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
        }
        return view;
    }
}
