/*
 * Runs an invoice request form. A header-type radio group switches between personal and company
 * headers. A bill-type group, shown only for company headers, shows or hides the extra
 * special-ticket fields. Both listeners only toggle visibility, labels and hints. The save button
 * walks the fields required by the current choices in a fixed order and shows a toast for the
 * first empty one. The back button closes the screen.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.tmbus.R;

public class BillIssueActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_bill_issue_money)
    TextView tvBillIssueMoney;
    @BindView(R.id.bill_issue_header_type)
    RadioGroup billIssueHeaderType;
    @BindView(R.id.tv_bill_issue_company_name)
    TextView tvBillIssueCompanyName;
    @BindView(R.id.ed_bill_issue_company_name)
    EditText edBillIssueCompanyName;
    @BindView(R.id.view_bill_issue_bill_type_layout)
    View viewBillIssueBillTypeLayout;
    @BindView(R.id.bill_issue_bill_type_layout)
    LinearLayout billIssueBillTypeLayout;
    @BindView(R.id.view_bill_issue_company_code)
    View viewBillIssueCompanyCode;
    @BindView(R.id.bill_issue_company_code_layout)
    LinearLayout billIssueCompanyCodeLayout;
    @BindView(R.id.ed_bill_issue_company_address)
    EditText edBillIssueCompanyAddress;
    @BindView(R.id.ed_bill_issue_company_phone)
    EditText edBillIssueCompanyPhone;
    @BindView(R.id.ed_bill_issue_company_bank_name)
    EditText edBillIssueCompanyBankName;
    @BindView(R.id.ed_bill_issue_company_bank_code)
    EditText edBillIssueCompanyBankCode;
    @BindView(R.id.ed_bill_issue_user_name)
    EditText edBillIssueUserName;
    @BindView(R.id.ed_bill_issue_company_code)
    EditText edBillIssueCompanyCode;
    @BindView(R.id.ed_bill_issue_user_email)
    EditText edBillIssueUserEmail;
    @BindView(R.id.ed_bill_issue_user_phone)
    EditText edBillIssueUserPhone;
    @BindView(R.id.ed_bill_issue_user_address)
    EditText edBillIssueUserAddress;
    @BindView(R.id.bill_issue_bill_type)
    RadioGroup billIssueBillType;
    @BindView(R.id.bill_special_ticket_layout)
    LinearLayout billSpecialTicketLayout;
    @BindView(R.id.bill_special_ticket_layout2)
    LinearLayout billSpecialTicketLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_issue);
        ButterKnife.bind(this);
        titleView.setText("开具发票");
        // Enables keyboard handling on the immersion bar inherited from BaseActivity before
        // applying it.
        mImmersionBar.keyboardEnable(true).init();
        billIssueHeaderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // A personal header hides every company-only section, including both
                    // special-ticket layouts. It relabels the company-name field as the header
                    // name, so the same EditText is checked on save for either header type.
                    case R.id.bill_issue_header_type_people:
                        viewBillIssueBillTypeLayout.setVisibility(View.GONE);
                        billIssueBillTypeLayout.setVisibility(View.GONE);
                        viewBillIssueCompanyCode.setVisibility(View.GONE);
                        billIssueCompanyCodeLayout.setVisibility(View.GONE);
                        billSpecialTicketLayout.setVisibility(View.GONE);
                        billSpecialTicketLayout2.setVisibility(View.GONE);
                        tvBillIssueCompanyName.setText("抬头名称");
                        edBillIssueCompanyName.setHint("请输入抬头名称");

                        break;
                    case R.id.bill_issue_header_type_company:
                        viewBillIssueBillTypeLayout.setVisibility(View.VISIBLE);
                        billIssueBillTypeLayout.setVisibility(View.VISIBLE);
                        viewBillIssueCompanyCode.setVisibility(View.VISIBLE);
                        billIssueCompanyCodeLayout.setVisibility(View.VISIBLE);
                        tvBillIssueCompanyName.setText("公司名称");
                        edBillIssueCompanyName.setHint("请输入公司名称");
                        // The bill-type choice is applied again here because a personal header hid
                        // the special-ticket layouts. For example, with type2 checked, switching
                        // to personal and back to company makes them visible again. If no bill
                        // type is checked (-1), neither branch runs and those layouts keep their
                        // current state.
                        if (billIssueBillType.getCheckedRadioButtonId() == R.id.bill_issue_bill_type1) {
                            billSpecialTicketLayout.setVisibility(View.GONE);
                            billSpecialTicketLayout2.setVisibility(View.GONE);
                        } else if (billIssueBillType.getCheckedRadioButtonId() == R.id.bill_issue_bill_type2) {
                            billSpecialTicketLayout.setVisibility(View.VISIBLE);
                            billSpecialTicketLayout2.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        billIssueBillType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Type1 hides the special-ticket layouts holding the address, phone and bank
                    // fields; type2 shows them.
                    case R.id.bill_issue_bill_type1:
                        billSpecialTicketLayout.setVisibility(View.GONE);
                        billSpecialTicketLayout2.setVisibility(View.GONE);
                        break;
                    case R.id.bill_issue_bill_type2:
                        billSpecialTicketLayout.setVisibility(View.VISIBLE);
                        billSpecialTicketLayout2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btn_save, R.id.back_btn})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Validation is a nested chain that stops at the first empty field and shows one
                // toast. A company header needs a bill type, then the name and taxpayer number.
                // Type2 then adds address, phone, bank name, bank account, email, mobile, contact
                // name and receiving address, in that order; type1 adds only email. A personal
                // header needs the header name and email. With no header checked, the click does
                // nothing.
                if (billIssueHeaderType.getCheckedRadioButtonId() == R.id.bill_issue_header_type_company) {
                    // getCheckedRadioButtonId returns -1 when no button in the group is checked,
                    // so a bill type must be picked before any company field is checked.
                    if (billIssueBillType.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showCSToast("请选择发票类型");
                    } else {
                        if (StringUtils.isEmpty(edBillIssueCompanyName.getText().toString())) {
                            ToastUtils.showCSToast("请输入公司名称");
                        } else {
                            if (StringUtils.isEmpty(edBillIssueCompanyCode.getText().toString())) {
                                ToastUtils.showCSToast("请填写纳税人识别号");
                            } else {

                                // Example: company header, type2, every field filled except the
                                // bank account. The name, taxpayer number, address, phone and bank
                                // name checks pass, then the bank-account toast shows and email
                                // and the later fields are not checked.
                                if (billIssueBillType.getCheckedRadioButtonId() == R.id.bill_issue_bill_type2) {
                                    if (StringUtils.isEmpty(edBillIssueCompanyAddress.getText().toString())) {
                                        ToastUtils.showCSToast("请填写注册地址");
                                    } else {
                                        if (StringUtils.isEmpty(edBillIssueCompanyPhone.getText().toString())) {
                                            ToastUtils.showCSToast("请填写注册电话");
                                        } else {
                                            if (StringUtils.isEmpty(edBillIssueCompanyBankName.getText().toString())) {
                                                ToastUtils.showCSToast("请填写开户银行");
                                            } else {
                                                if (StringUtils.isEmpty(edBillIssueCompanyBankCode.getText().toString())) {
                                                    ToastUtils.showCSToast("请填写银行账号");
                                                } else {
                                                    if (StringUtils.isEmpty(edBillIssueUserEmail.getText().toString())) {
                                                        ToastUtils.showCSToast("请填写电子邮箱");
                                                    } else {

                                                        if (StringUtils.isEmpty(edBillIssueUserPhone.getText().toString())) {
                                                            ToastUtils.showCSToast("请填写手机号");
                                                        } else {

                                                            if (StringUtils.isEmpty(edBillIssueUserName.getText().toString())) {
                                                                ToastUtils.showCSToast("请填写联系人姓名");
                                                            } else {

                                                                if (StringUtils.isEmpty(edBillIssueUserAddress.getText().toString())) {
                                                                    ToastUtils.showCSToast("请填写收票地址");
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // For type1, fields in the hidden special-ticket layouts are
                                    // not checked, even if they hold text.
                                    if (billIssueBillType.getCheckedRadioButtonId() == R.id.bill_issue_bill_type1) {
                                        if (StringUtils.isEmpty(edBillIssueUserEmail.getText().toString())) {
                                            ToastUtils.showCSToast("请填写电子邮箱");
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if (billIssueHeaderType.getCheckedRadioButtonId() == R.id.bill_issue_header_type_people) {
                    // For a personal header this company-name EditText holds the header name.
                    if (StringUtils.isEmpty(edBillIssueCompanyName.getText().toString())) {
                        ToastUtils.showCSToast("请输入发票抬头");
                    } else {
                        if (StringUtils.isEmpty(edBillIssueUserEmail.getText().toString())) {
                            ToastUtils.showCSToast("请填写电子邮箱");
                        }
                    }
                }
                break;
            case R.id.back_btn:
                // Closes the form without saving or asking for confirmation.
                finish();
                break;
            default:
                break;
        }
    }
}
