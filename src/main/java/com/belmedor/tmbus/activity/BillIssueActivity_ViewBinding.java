/*
 * Wires BillIssueActivity's views into its fields by id and hooks up the two click handlers. The
 * constructor looks up each view in source and assigns it straight to the target's fields. It
 * keeps the two clickable views so that unbind can detach their listeners. unbind nulls every
 * field it set, and calling it a second time throws. Lookups through Utils.findRequired* fail with
 * an exception when an id is missing, so the layout must contain every id listed here.
 */
package com.belmedor.tmbus.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.tmbus.R;

/**
 * Binds the invoice form of BillIssueActivity; save and back both call onViewClicked.
 */
public class BillIssueActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null as the sign that bindings are already cleared.
   */
  private BillIssueActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View btnSaveView;
  private View backBtnView;

  public BillIssueActivity_ViewBinding(BillIssueActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BillIssueActivity_ViewBinding(final BillIssueActivity target, View source) {
    this.target = target;

    // Reused for both clickable views; the fields above keep each one.
    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tvBillIssueMoney = Utils.findRequiredViewAsType(source, R.id.tv_bill_issue_money, "field 'tvBillIssueMoney'", TextView.class);
    target.billIssueHeaderType = Utils.findRequiredViewAsType(source, R.id.bill_issue_header_type, "field 'billIssueHeaderType'", RadioGroup.class);
    target.tvBillIssueCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_bill_issue_company_name, "field 'tvBillIssueCompanyName'", TextView.class);
    target.edBillIssueCompanyName = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_company_name, "field 'edBillIssueCompanyName'", EditText.class);
    // Bound as plain View with no type cast, unlike the typed lookups around it.
    target.viewBillIssueBillTypeLayout = Utils.findRequiredView(source, R.id.view_bill_issue_bill_type_layout, "field 'viewBillIssueBillTypeLayout'");
    target.billIssueBillTypeLayout = Utils.findRequiredViewAsType(source, R.id.bill_issue_bill_type_layout, "field 'billIssueBillTypeLayout'", LinearLayout.class);
    target.viewBillIssueCompanyCode = Utils.findRequiredView(source, R.id.view_bill_issue_company_code, "field 'viewBillIssueCompanyCode'");
    target.billIssueCompanyCodeLayout = Utils.findRequiredViewAsType(source, R.id.bill_issue_company_code_layout, "field 'billIssueCompanyCodeLayout'", LinearLayout.class);
    target.edBillIssueCompanyAddress = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_company_address, "field 'edBillIssueCompanyAddress'", EditText.class);
    target.edBillIssueCompanyPhone = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_company_phone, "field 'edBillIssueCompanyPhone'", EditText.class);
    target.edBillIssueCompanyBankName = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_company_bank_name, "field 'edBillIssueCompanyBankName'", EditText.class);
    target.edBillIssueCompanyBankCode = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_company_bank_code, "field 'edBillIssueCompanyBankCode'", EditText.class);
    target.edBillIssueUserName = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_user_name, "field 'edBillIssueUserName'", EditText.class);
    target.edBillIssueCompanyCode = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_company_code, "field 'edBillIssueCompanyCode'", EditText.class);
    target.edBillIssueUserEmail = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_user_email, "field 'edBillIssueUserEmail'", EditText.class);
    target.edBillIssueUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_user_phone, "field 'edBillIssueUserPhone'", EditText.class);
    target.edBillIssueUserAddress = Utils.findRequiredViewAsType(source, R.id.ed_bill_issue_user_address, "field 'edBillIssueUserAddress'", EditText.class);
    target.billIssueBillType = Utils.findRequiredViewAsType(source, R.id.bill_issue_bill_type, "field 'billIssueBillType'", RadioGroup.class);
    target.billSpecialTicketLayout = Utils.findRequiredViewAsType(source, R.id.bill_special_ticket_layout, "field 'billSpecialTicketLayout'", LinearLayout.class);
    target.billSpecialTicketLayout2 = Utils.findRequiredViewAsType(source, R.id.bill_special_ticket_layout2, "field 'billSpecialTicketLayout2'", LinearLayout.class);
    // The quoted text names the member that needs the view, and appears in the exception if
    // btn_save is missing.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives while the first is still
    // being handled, so a quick double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onViewClicked tells save and back apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillIssueActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tvBillIssueMoney = null;
    target.billIssueHeaderType = null;
    target.tvBillIssueCompanyName = null;
    target.edBillIssueCompanyName = null;
    target.viewBillIssueBillTypeLayout = null;
    target.billIssueBillTypeLayout = null;
    target.viewBillIssueCompanyCode = null;
    target.billIssueCompanyCodeLayout = null;
    target.edBillIssueCompanyAddress = null;
    target.edBillIssueCompanyPhone = null;
    target.edBillIssueCompanyBankName = null;
    target.edBillIssueCompanyBankCode = null;
    target.edBillIssueUserName = null;
    target.edBillIssueCompanyCode = null;
    target.edBillIssueUserEmail = null;
    target.edBillIssueUserPhone = null;
    target.edBillIssueUserAddress = null;
    target.billIssueBillType = null;
    target.billSpecialTicketLayout = null;
    target.billSpecialTicketLayout2 = null;
    // Detaching the listeners drops the listener objects, which capture the target activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
