/*
 * Binds six text views and the card-number row of CarcodeNewsDetailRechargeActivity by id, and
 * nulls them again in unbind. The binding keeps only the activity reference, and unbind clears it
 * first so that a repeated call throws.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

public class CarcodeNewsDetailRechargeActivity_ViewBinding implements Unbinder {
  private CarcodeNewsDetailRechargeActivity target;

  /**
   * Searches the decor view, so all seven ids must be present once setContentView has run, as the
   * activity's onCreate arranges.
   */
  public CarcodeNewsDetailRechargeActivity_ViewBinding(CarcodeNewsDetailRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id raises an exception that names the field.
   */
  public CarcodeNewsDetailRechargeActivity_ViewBinding(CarcodeNewsDetailRechargeActivity target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvPayNo = Utils.findRequiredViewAsType(source, R.id.tv_pay_no, "field 'tvPayNo'", TextView.class);
    // The view with this id must be a LinearLayout, or binding throws.
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_cardno, "field 'layoutCard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarcodeNewsDetailRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvPayType = null;
    target.tvPayMoney = null;
    target.tvPayTime = null;
    target.tvCardNo = null;
    target.tvPayNo = null;
    target.layoutCard = null;
  }
}
