/*
 * Shows recharge amount options from ChargeRuleBean entries as a RecyclerView of checkboxes and
 * reports taps to an OnItemClickListener. setData replaces the list and refreshes the view.
 * onBindViewHolder labels each checkbox, mirrors the bean's checked flag and stores the position
 * in the row tag that onClick later reads. The adapter itself is the click listener of every row
 * view.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.ChargeRuleBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.utils.StringUtils;

import java.util.List;

public class ChargeRechargeMoneyListAdapter extends RecyclerView.Adapter<ChargeRechargeMoneyListAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ChargeRuleBean> datas;
    /**
     * Holds the list size capped at three, recomputed by setData.
     */
    int number=3;
    private OnItemClickListener mOnItemClickListener = null;


    public ChargeRechargeMoneyListAdapter(Context context) {
        this.mContext=context;
    }
    /**
     * datas must not be null because its size is read here; an empty list sets number to 0, and
     * getItemCount then returns 0.
     */
    public void setData(List<ChargeRuleBean> datas){
        this.datas=datas;
        if(datas.size()<=3){
            number=datas.size();
        }else{
            number=3;
        }
        notifyDataSetChanged();
    }
    public ChargeRuleBean getItem(int pos){
        return datas.get(pos);
    }
    public List<ChargeRuleBean> getDatas(){
        return datas;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_recharge_money_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is set once per row view at creation; the position it reports comes from
        // the tag that each bind refreshes.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChargeRuleBean bean=datas.get(position);
        // getShowStr must not be null. A bean whose show string is the fixed "fill until full"
        // phrase shows that phrase. Others show price divided by 100 with the #.## pattern plus
        // the yuan sign; for example, 5000 is passed as 50.0.
        if(bean.getShowStr().equals("充满为止")){
            holder.cbMoney.setText(bean.getShowStr());
        }else{
            holder.cbMoney.setText(StringUtils.getFomartNumber(bean.getPrice()/100.0,"#.##")+"元");
        }

        holder.itemView.setTag(position);
        // Checked state is set both ways, so a recycled holder does not keep the previous item's
        // tick.
        if(bean.isChecked()){
            holder.cbMoney.setChecked(true);
        }else{
            holder.cbMoney.setChecked(false);
        }
    }




    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            // The tag is the Integer position stored at bind time, unboxed here; with no listener
            // set, taps are ignored.
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    public void setOnItemClickListener(ChargeRechargeMoneyListAdapter.OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas==null ?0:datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bus_type_layout)
         RelativeLayout busTypeLayout;
        @BindView(R.id.cb_money)
         CheckBox cbMoney;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


        }
    }

    public interface  OnItemClickListener {
        void onItemClick(View view, int postion);
    }

}
