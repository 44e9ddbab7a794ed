/*
 * Builds each row of a card-application list from a CardModel: the application date, the card
 * type, the holder name, and a status line. The status text and colour depend on CHECKSTATUS and,
 * for approved cards, on PAYSTATUS. Rows are recycled through a ViewHolder kept in the view's tag,
 * so getView sets again every view it may have changed on an earlier item. The fee button opens
 * ToRechargeActivity with the fee and trade number of the row's own model.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.activity.ToRechargeActivity;
import com.belmedor.boardingcode.model.CardModel;
import com.belmedor.library.util.adapter.AdapterBase;

/**
 * CLassName:ApplyCardListAdapter
 * Description:申请卡列表适配器
 */

public class ApplyCardListAdapter extends AdapterBase<CardModel> {

    public ApplyCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered. Otherwise the holder
        // stored in the tag is reused, which relies on every recycled view having come from this
        // method.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_apply_card_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CardModel model = getItem(position);
        holder.tvApplyTime.setText(model.getREGISTERDATE());//申请时间
        holder.tvApplyCardType.setText(model.getTYPENAME());//卡种类
        holder.tvAppleCardName.setText(model.getONAME());//持卡人
        // The button is hidden first so that a row reused from an approved, unpaid item does not
        // keep showing it. Only case 1 turns it back on.
        holder.tvToRecharge.setVisibility(View.GONE);
        // A CHECKSTATUS other than 0, 1, 2 or 4 clears the status and description, so they do not
        // keep whatever text the recycled row last had.
        switch (model.getCHECKSTATUS()) {
            case 0:
                holder.tvApplyStatus.setText("审核中    ");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                holder.tvText.setText("，感谢您的申请");
                break;
            case 1:
                holder.tvApplyStatus.setText("审核通过");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                //审核通过后需缴纳工本费
                holder.tvToRecharge.setVisibility(View.VISIBLE);
                // The fee is joined into the text exactly as getREGMONEY returns it, with no
                // number formatting.
                holder.tvText.setText("，需缴纳"+model.getREGMONEY()+"元工本费。");
                // A paid approval replaces the fee prompt: the button is hidden again and the
                // status and description switch to the production message. For example,
                // CHECKSTATUS 1 with PAYSTATUS 0 shows the fee text and the button, while
                // PAYSTATUS 1 shows neither.
                if (model.getPAYSTATUS() == 1){
                    holder.tvToRecharge.setVisibility(View.GONE);
                    holder.tvApplyStatus.setText("制卡中");
                    holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                    holder.tvText.setText("，请等待");
                }

                break;
            case 2:
                holder.tvApplyStatus.setText("审核失败");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                holder.tvText.setText("，请重新申请");
                break;
            case 4:
                holder.tvApplyStatus.setText("已制卡");
                holder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                holder.tvText.setText(",三日后到公交五公司网点领取");
                break;
            default:
                holder.tvApplyStatus.setText("");
                holder.tvText.setText("");
                break;
        }
        // A new listener is set on every bind so that the click uses this position's model, not
        // the one the recycled view last showed. It is attached even while the button is hidden.
        holder.tvToRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ToRechargeActivity.class);
                intent.putExtra("fromType", 5);
                intent.putExtra("apply_card_money", model.getREGMONEY());
                intent.putExtra("apply_card_orderNo", model.getTRADENO());
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class, which throws if the layout lacks any of the ids.
     */
    class ViewHolder {
        @BindView(R.id.tv_apply_time)
        TextView tvApplyTime;
        @BindView(R.id.tv_apply_card_type)
        TextView tvApplyCardType;
        @BindView(R.id.tv_apply_status)
        TextView tvApplyStatus;//审核状态
        @BindView(R.id.tv_to_recharge)
        TextView tvToRecharge;//缴纳工本费
        @BindView(R.id.tv_text)
        TextView tvText;//审核通过等描述
        @BindView(R.id.tv_apply_card_name)
        TextView tvAppleCardName;//持卡人

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
