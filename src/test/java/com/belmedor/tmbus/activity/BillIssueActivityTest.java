/*
 * Robolectric tests for the invoice form in BillIssueActivity, plus a check that the header and
 * history screens inflate. The helpers share the activity held in form: fill sets one field,
 * visibility reads one view, and save taps save and returns the toast it produced. Each save
 * reports only the first empty required field. Filling the fields one at a time therefore walks
 * through the check order for each mix of header type (company or personal) and bill type, and the
 * tests assert which field groups are shown or hidden.
 */
package com.belmedor.tmbus.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The invoice form switches its fields by header and bill type and names the first empty
 * field; the header and history screens show their layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class BillIssueActivityTest {

    /**
     * Set by each test before any helper is called; the helpers all read their views from it.
     */
    private BillIssueActivity form;

    /**
     * Assumes the id is an EditText in the current form; a different view type fails with a
     * ClassCastException.
     */
    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String save() {
        // Recorded toasts are cleared first, so a save that shows no toast returns null, as at the
        // end of the first company round, where all of its required fields are filled.
        ShadowToast.reset();
        Server.openClickFilter();
        form.findViewById(R.id.btn_save).performClick();
        // The binder's click listeners share one debounce that the main looper lifts.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private int visibility(int id) {
        return form.findViewById(id).getVisibility();
    }

    @Test
    public void companyFormChecksItsFieldsInOrderByBillType() {
        form = Robolectric.buildActivity(BillIssueActivity.class).setup().get();
        assertEquals("开具发票", ((TextView) form.findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.GONE, visibility(R.id.bill_special_ticket_layout));
        // With nothing filled, the first field checked is the company name; each fill then moves
        // the message on to the next field: tax number, then email.
        assertEquals("请输入公司名称", save());
        fill(R.id.ed_bill_issue_company_name, "某公司");
        assertEquals("请填写纳税人识别号", save());
        fill(R.id.ed_bill_issue_company_code, "91430100");
        assertEquals("请填写电子邮箱", save());
        fill(R.id.ed_bill_issue_user_email, "a@b.cn");
        assertEquals(null, save());

        ((RadioButton) form.findViewById(R.id.bill_issue_bill_type2)).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.bill_special_ticket_layout));
        assertEquals(View.VISIBLE, visibility(R.id.bill_special_ticket_layout2));
        assertEquals("请填写注册地址", save());
        fill(R.id.ed_bill_issue_company_address, "长沙");
        fill(R.id.ed_bill_issue_company_phone, "0731");
        fill(R.id.ed_bill_issue_company_bank_name, "银行");
        fill(R.id.ed_bill_issue_company_bank_code, "6222");
        assertEquals("请填写手机号", save());
        fill(R.id.ed_bill_issue_user_phone, "13800000000");
        assertEquals("请填写联系人姓名", save());
        fill(R.id.ed_bill_issue_user_name, "张三");
        assertEquals("请填写收票地址", save());

        // The back button goes through the same debounced listeners, so the looper is idled before
        // the finish is checked.
        form.findViewById(R.id.back_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    /** A personal header hides the company groups and needs only a header name and an email. */
    @Test
    public void personalHeaderHidesCompanyFieldsAndNeedsNameAndEmail() {
        form = Robolectric.buildActivity(BillIssueActivity.class).setup().get();
        ((RadioButton) form.findViewById(R.id.bill_issue_bill_type2)).performClick();
        ((RadioButton) form.findViewById(R.id.bill_issue_header_type_people)).performClick();
        // A personal header hides the bill-type choice along with the company groups, and the name
        // field's label changes to a header name.
        assertEquals(View.GONE, visibility(R.id.bill_issue_bill_type_layout));
        assertEquals(View.GONE, visibility(R.id.bill_issue_company_code_layout));
        assertEquals(View.GONE, visibility(R.id.bill_special_ticket_layout));
        assertEquals("抬头名称", ((TextView) form.findViewById(R.id.tv_bill_issue_company_name)).getText().toString());
        assertEquals("请输入发票抬头", save());
        fill(R.id.ed_bill_issue_company_name, "张三");
        assertEquals("请填写电子邮箱", save());

        // Back to company: the special-ticket groups follow the bill type still checked (type2).
        ((RadioButton) form.findViewById(R.id.bill_issue_header_type_company)).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.bill_issue_bill_type_layout));
        assertEquals(View.VISIBLE, visibility(R.id.bill_special_ticket_layout));
    }

    @Test
    public void headerAndHistoryShowTheirLayouts() {
        // Only checks that each screen starts and inflates a layout with a title view.
        assertNotNull(Robolectric.buildActivity(BillHeaderActivity.class).setup().get().findViewById(R.id.title_view));
        assertNotNull(Robolectric.buildActivity(BillHistoryActivity.class).setup().get().findViewById(R.id.title_view));
    }
}
