/*
 * Robolectric tests for AuthorizationActivity, each run against a stub server that is started
 * before the test and stopped after it. The first test reads the clickable spans in the consent
 * text and taps the second one to check the web screen it asks for. It then taps agree and checks
 * the cached flag, the result code and that the activity finishes. The second test builds a
 * SettingActivity first, so that tapping leave can be seen to finish a screen other than the one
 * tapped.
 */
package com.belmedor.tmbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consent: the links open the agreements, agree is recorded and returns RESULT_OK, and
 * leaving closes every open screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationActivityTest {

    /**
     * A fresh server for each test, started in setUp and stopped in tearDown, so no test sees
     * routes or requests left by another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linksOpenTheAgreementsAndAgreeIsRecordedAndReturnsOk() {
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.tv_content2);
        // The view's text is copied into a SpannableString so that its ClickableSpans can be
        // queried by range; links[0] and links[1] are taken in the order getSpans returns them.
        SpannableString text = new SpannableString(content.getText());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The click is passed the content view, as a real tap would pass it; the shadow records
        // the intent instead of launching it, and getNextStartedActivity takes it off the queue.
        links[1].onClick(content);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HttpUrl.url_privacy_policy_service, web.getStringExtra("url"));

        // Agreeing is stored in CacheUtils as the string "true" under IS_AGREEMENT, not as a
        // boolean, so the check compares strings.
        activity.findViewById(R.id.tv_again).performClick();
        assertEquals("true", CacheUtils.get(activity).getAsString(Contects.IS_AGREEMENT));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingClosesEveryScreen() {
        // This activity is built first and left running, so its isFinishing shows that the leave
        // button reaches beyond the consent screen itself.
        SettingActivity below = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AuthorizationActivity activity = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        activity.findViewById(R.id.tv_out).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(below.isFinishing());
    }
}
