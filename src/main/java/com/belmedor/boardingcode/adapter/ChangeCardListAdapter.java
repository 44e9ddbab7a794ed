/*
 * Lists the user's card-change requests from CardTypeRecoedModel items. Each row shows the apply
 * time, card type, user name and remark, plus a status label whose text and colour are picked from
 * the request state. Rows are recycled through the ViewHolder kept in each view's tag, so the four
 * plain fields are written on every bind.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.model.CardTypeRecoedModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * Description: 换卡申请记录
 */

public class ChangeCardListAdapter extends AdapterBase<CardTypeRecoedModel> {

    public ChangeCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and bound only when no recycled view is offered. A reused view
        // must carry the holder set in its tag by this same method.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_card_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardTypeRecoedModel item = getItem(position);
        holder.tvApplyTime.setText(item.getApplyTime());
        holder.tvApplyCardType.setText(item.getCardTypeName());
        holder.tvApplyUserName.setText(item.getUserName());
        holder.tvRemark.setText(item.getRemark());
        // There is no default branch. A state outside 1 to 4 leaves the status text and colour as
        // the recycled row last had them, or as the layout defines them on a fresh row.
        switch (item.getState()) {
            case 1://申请中
                holder.tvApplyStatus.setText("待审核");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                break;
            case 2://审核通过
                holder.tvApplyStatus.setText("审核通过");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                break;
            case 3://审核未通过
                holder.tvApplyStatus.setText("审核未通过");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                break;
            case 4://作废
                holder.tvApplyStatus.setText("作废");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.actionsheet_red));
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's five text views, filled by ButterKnife.bind through the matching ViewBinding
     * class.
     */
    class ViewHolder {
        @BindView(R.id.tv_apply_time)
        TextView tvApplyTime;
        @BindView(R.id.tv_apply_card_type)
        TextView tvApplyCardType;
        @BindView(R.id.tv_apply_card_name)
        TextView tvApplyUserName;
        @BindView(R.id.tv_apply_status)
        TextView tvApplyStatus;
        @BindView(R.id.tv_remark)
        TextView tvRemark;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
