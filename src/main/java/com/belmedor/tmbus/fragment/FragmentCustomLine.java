/*
 * Shows one group of custom bus lines in a list, or a placeholder when the group has no lines.
 * getIntent puts the lines into the arguments Bundle under "list" and onCreateView reads them back
 * from there, so the fragment must be created through getIntent; otherwise getArguments() returns
 * null and onCreateView fails.
 */
package com.belmedor.tmbus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.AllCustomLinesListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 定制服务首页的一页：一类定制线路的列表；没有线路时显示提示。
 */
public class FragmentCustomLine extends BaseFragment {

    public static FragmentCustomLine getIntent(List<AllBusLinesBean.LinesBean> linesBeans) {
        Bundle bundle = new Bundle();
        // The cast needs a List implementation that is Serializable, such as ArrayList; any other
        // list throws ClassCastException here.
        bundle.putSerializable("list", (Serializable) linesBeans);
        FragmentCustomLine fragment = new FragmentCustomLine();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_bus_line, container, false);
        ListView listView = (ListView) view.findViewById(R.id.bus_lines_listview);
        List<AllBusLinesBean.LinesBean> lines = (List<AllBusLinesBean.LinesBean>) getArguments().getSerializable("list");
        // A null list and an empty list both take the else branch, which hides the ListView and
        // shows the empty view with a fixed message and image.
        if (lines != null && lines.size() > 0) {
            AllCustomLinesListAdapter adapter = new AllCustomLinesListAdapter(getActivity());
            listView.setAdapter(adapter);
            adapter.setList(lines);
        } else {
            listView.setVisibility(View.GONE);
            view.findViewById(R.id.no_result_data_view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tips_view)).setText("没有线路信息");
            ((ImageView) view.findViewById(R.id.tips_image_view)).setImageResource(R.mipmap.image_line_bus_no_data);
        }
        return view;
    }
}
