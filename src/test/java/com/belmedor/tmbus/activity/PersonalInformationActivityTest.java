/*
 * Tests the profile screen, real-name verification and the password change against a local server.
 * Setup caches a login token, a phone and a user, so each screen starts logged in. The profile
 * test reads the server's profile into the form and cache, then sends a new avatar through the
 * photo picker's result and a new nickname. The other two tests check that a failing form check
 * sends nothing, and that a passing one sends the form and finishes the screen.
 */
package com.belmedor.tmbus.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile from the server, a new avatar and nickname, real-name verification and the
 * password change with their form checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    private static final String INFO = "/user/user/info";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // The token, phone and cached user are seeded before any screen is built, so every test
        // starts as a logged-in user.
        AppCacheUtil.saveLoginToken("{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"expires\":7200000}");
        AppCacheUtil.saveUserPhone("13800138000");
        UserModel user = new UserModel();
        user.setNickname("小明");
        AppCacheUtil.setUserModel(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts requests matching both method and path exactly; query strings are not part of path.
     */
    private long count(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).count();
    }

    @Test
    public void theProfileIsFetchedAndAvatarAndNicknameAreSent() throws Exception {
        // identityState 0 is expected to show as not verified on the screen.
        server.route("GET", INFO, 200, "{\"nickname\":\"小红\",\"mobile\":\"13800138000\",\"identityState\":0}");
        server.route("POST", "/user/user/img/head", 200, "{}");
        server.route("PUT", "/user/user/nickname", 200, "{}");
        PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The profile arrives asynchronously, so the test waits until the nickname field shows the
        // server's value.
        Server.await(() -> text(activity, R.id.et_nickname).equals("小红"));
        assertEquals("手机号：13800138000", text(activity, R.id.tv_mobile));
        assertEquals("实名认证：未认证", text(activity, R.id.tv_verified));
        // The fetched profile also replaces the cached user set up before the test.
        assertEquals("小红", AppCacheUtil.getUserModel().getNickname());

        activity.findViewById(R.id.tv_verified).performClick();
        assertEquals(VerifiedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_user_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker's answer is faked by handing back a three-byte temp file as a LocalMedia
        // under the path extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", new LocalMedia(photo.getPath())));
        Server.await(() -> ShadowToast.showedToast("头像已更新"));
        // The upload is matched by the temp file's name appearing in the request body.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/user/user/img/head") && r.body.contains(photo.getName())));

        ((EditText) activity.findViewById(R.id.et_nickname)).setText("阿明");
        activity.findViewById(R.id.tv_save_nickname).performClick();
        Server.await(() -> ShadowToast.showedToast("昵称已修改"));
        // Only the nickname key is matched in the body, not its value.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/user/user/nickname") && r.body.contains("nickname=")));
    }

    @Test
    public void verificationMarksTheUserVerifiedAfterItsChecks() {
        server.route("POST", "/user/user/card", 200, "{}");
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("43010219900101");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_id_card)).setText("430102199001011234");
        activity.findViewById(R.id.tv_submit).performClick();
        Server.await(activity::isFinishing);
        // One request in all shows that the rejected submit never reached the server.
        assertEquals(1, server.requests().size());
        assertTrue(server.requests().get(0).body.contains("idCard=430102199001011234"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful verification also sets identityState to 1 on the cached user.
        assertEquals(1, AppCacheUtil.getUserModel().getIdentityState());
    }

    @Test
    public void thePasswordIsSentOnlyWhenBothNewOnesMatch() {
        server.route("PUT", "/user/public/user/updatePassword", 200, "{}");
        ChangePassActivity activity = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pass)).setText("old123");
        ((EditText) activity.findViewById(R.id.et_new_pass)).setText("new1234");
        ((EditText) activity.findViewById(R.id.et_confirm_pass)).setText("new12345");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("PUT", "/user/public/user/updatePassword"));

        ((EditText) activity.findViewById(R.id.et_confirm_pass)).setText("new1234");
        activity.findViewById(R.id.tv_submit).performClick();
        Server.await(activity::isFinishing);
        // No earlier request was sent, so the first recorded request is the password PUT.
        assertTrue(server.requests().get(0).body.contains("newPassword=new1234"));
    }
}
