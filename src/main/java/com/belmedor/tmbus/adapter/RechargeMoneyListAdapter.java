/*
 * Shows recharge amounts from a list of RuleBean in a RecyclerView. onBindViewHolder renders each
 * price, its selected look and, when enabled, the gift amount. Clicks go through one shared
 * listener that reads the row position from the item view's tag. setData replaces the list and
 * refreshes the whole view, while setEnabledDis affects only rows bound afterwards.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.RuleBean;

import java.util.List;

public class RechargeMoneyListAdapter extends RecyclerView.Adapter<RechargeMoneyListAdapter.ViewHolder> implements View.OnClickListener  {
    private Context mContext;
    private List<RuleBean> datas;
    /**
     * setData keeps this at the list size, capped at 3.
     */
    int number = 3;//每行显示个数
    private OnItemClickListener mOnItemClickListener = null;
    private boolean enabledDis;

    public RechargeMoneyListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<RuleBean> datas) {
        this.datas = datas;
        // With two rules number becomes 2, and with five it stays 3; datas must not be null here.
        if(datas.size()<=3){
            number = datas.size();
        }else{
            number = 3;
        }
        notifyDataSetChanged();
    }

    public RuleBean getItem(int position) {
        return datas.get(position);
    }

    public List<RuleBean> getDatas() {
        return datas;
    }


    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_money_list, parent, false);
        ViewHolder vh = new ViewHolder(view);

        // The adapter itself listens for clicks on every item view, so onClick depends on the tag
        // that onBindViewHolder stores.
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RuleBean ruleBean = datas.get(position);
        // The price is stored in hundredths and formatted with pattern #.##, so 1250 is formatted
        // from 12.5.
        holder.cbMoney.setText(StringUtils.getFomartNumber(ruleBean.getPrice()/100.0,"#.##")+"元");
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        // Both branches set the background and both text colours, so a recycled holder never keeps
        // the previous item's checked look.
        if(ruleBean.isChecked()){
            holder.rechargeMoneyLayout.setBackgroundResource(R.drawable.recharge_money_select_bg);
            holder.cbMoney.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.tvDiscountMoney.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            holder.rechargeMoneyLayout.setBackgroundResource(R.drawable.recharge_money_normage_bg);
            holder.cbMoney.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
            holder.tvDiscountMoney.setTextColor(ContextCompat.getColor(mContext,R.color.title_bar_color));

        }
        // The gift amount uses the same hundredths conversion; when disabled the view is GONE and
        // takes no space.
        if(enabledDis){
            holder.tvDiscountMoney.setVisibility(View.VISIBLE);
            holder.tvDiscountMoney.setText("赠送"+StringUtils.getFomartNumber(ruleBean.getDiscountAmount()/100.0,"#.##")+"元");
        }else{
            holder.tvDiscountMoney.setVisibility(View.GONE);
        }

    }

    /**
     * 实现OnClickListener接口重写的点击事件方法
     */
    @Override
    public void onClick(View view) {
        // setTag stored the position as an Integer and the cast unboxes it, giving the position
        // from the holder's last bind.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * RecyclerView的点击事件监听接口，用于设置点击响应
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * 获取条目数量
     */
    @Override
    public int getItemCount() {
        // A list that was never set counts as zero items.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 持有控件的viewHolder，用到了Butterknife
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_money)
        CheckBox cbMoney;
        @BindView(R.id.tv_discount_money)
        TextView tvDiscountMoney;
        @BindView(R.id.recharge_money_layout)
        LinearLayout rechargeMoneyLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three fields through
            // RechargeMoneyListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Does not refresh the list itself; the new value applies to rows bound afterwards.
     */
    public void setEnabledDis(boolean enabledDis) {
        this.enabledDis = enabledDis;
    }

}
