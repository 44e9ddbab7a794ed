/*
 * Renders boarding-code transaction rows. getView reuses or inflates a row and picks a title from
 * the trade type. It then shows the time, payment state and fare from the bean. The payment-state
 * text also decides its own color.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.boardingcode.model.CarcodeOrderBean;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

public class CarcodeOrderListAdapter extends AdapterBase<CarcodeOrderBean> {

	public CarcodeOrderListAdapter(Context mContext) {
		super(mContext);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if(convertView == null){
			convertView = getLayoutInflater().inflate(R.layout.item_carcode_order_list_layout,parent, false);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		CarcodeOrderBean orderBean = getItem(position);
		// Trade types 0 and 6 both get the bus-ride title; every other value gets the service-fee
		// title.
		if (orderBean.getTradeType() != 0) {
			if (orderBean.getTradeType() == 6) {
				mViewHolder.tvOrderTitle.setText("公交乘车");
			} else {
				mViewHolder.tvOrderTitle.setText("服务费扣款");
			}

		} else {
			mViewHolder.tvOrderTitle.setText("公交乘车");
		}
		mViewHolder.tvOrderTime.setText(orderBean.getTRADETIME());
		mViewHolder.tvOrderType.setText(orderBean.getPAYSTATE());
		// The fare is in cents, so a value of 250 prints as 2.50.
		mViewHolder.tvOrderMoney.setText(StringUtils.getFomartNumber(orderBean.getTRADEFARE() / 100.0, "0.00"));
		// State text containing the paid marker uses the title bar color; any other text is shown
		// in red. The color is set on every call, so recycled rows never keep the previous row's
		// color.
		if (orderBean.getPAYSTATE().contains("已支付")) {
			mViewHolder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
		} else {
			mViewHolder.tvOrderType.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
		}
		return convertView;
	}


	class ViewHolder {
		@BindView(R.id.tv_order_title)
		TextView tvOrderTitle;
		@BindView(R.id.tv_order_type)
		TextView tvOrderType;
		@BindView(R.id.tv_order_time)
		TextView tvOrderTime;
		@BindView(R.id.tv_order_money)
		TextView tvOrderMoney;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
