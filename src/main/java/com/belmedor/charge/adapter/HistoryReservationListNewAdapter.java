/*
 * Renders each ReservationNewModel from the AdapterBase list into the shared three-text row
 * layout: station name, charging branch, and the start and end times joined by " 至 ".
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.charge.model.ReservationNewModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * 历史预约：场站、充电枪、预约时段。
 */
public class HistoryReservationListNewAdapter extends AdapterBase<ReservationNewModel> {

    public HistoryReservationListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; all three texts are overwritten below, so no values from
        // an earlier reservation carry over.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_charge_list_row, parent, false);
        }
        ReservationNewModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(model.getStationName());
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(model.getBranchName());
        ((TextView) convertView.findViewById(R.id.tv_extra)).setText(model.getStartTime() + " 至 " + model.getEndTime());
        return convertView;
    }
}
