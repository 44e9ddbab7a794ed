/*
 * History list adapter for transfer searches. Each item is a map holding SearchResultModel values
 * under the keys "start" and "end". These fill the two text views of the row, each formatted by
 * label.
 */
package com.belmedor.bus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.bus.R;
import com.belmedor.library.util.adapter.AdapterBase;

import java.util.Map;

/**
 * 换乘查询历史：每条是 StoreSearchTransferHistory 存的 {"start": 起点, "end": 终点}，显示为“起点 → 终点”。
 */
public class SearchAddressHistoryListBusAdapter extends AdapterBase<Map<String, SearchResultModel>> {

    public SearchAddressHistoryListBusAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_search_address_history_bus, parent, false);
            holder.tv_history_start = convertView.findViewById(R.id.tv_history_start);
            holder.tv_history_end = convertView.findViewById(R.id.tv_history_end);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, SearchResultModel> item = getItem(position);
        // A missing "start" or "end" entry yields null, which label turns into "".
        holder.tv_history_start.setText(label(item.get("start")));
        holder.tv_history_end.setText(label(item.get("end")));
        return convertView;
    }

    /**
     * 与查询页一致：有别名时为“名称(别名)”，否则为名称。
     */
    private static String label(SearchResultModel model) {
        // Same rule as TransferDetailActivity.label. For example, name "A" with nickname "B" gives
        // "A(B)"; an empty nickname gives "A".
        if (model == null) {
            return "";
        }
        return TextUtils.isEmpty(model.getNickName()) ? model.getName() : model.getName() + "(" + model.getNickName() + ")";
    }

    static class ViewHolder {
        TextView tv_history_start;
        TextView tv_history_end;
    }
}
