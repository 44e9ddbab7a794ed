/*
 * Tests FragmentBoardingCode hosted in a bare FragmentActivity, using signIn to set the login and
 * real-name state it checks. The first test follows the apply entry into ApplyCardActivity: the
 * card-type choice, three photo uploads through PictureSelectorActivity (which returns the file
 * named by a system property), the validation toasts, and the final form-encoded submission. The
 * second test walks the gates in order: no login opens the login screen, a user without real-name
 * verification gets the verification dialog, and with verification the NFC feature and adapter
 * state decide between a dialog, a toast, or the NFC screens. Started activities are read either
 * from the hosting activity or from the application, depending on which context started them.
 */
package com.belmedor.tmbus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.boardingcode.activity.ApplyCardRecordingListActivity;
import com.belmedor.boardingcode.activity.NFCCardInspectionActivity;
import com.belmedor.boardingcode.activity.NFCMainActivity;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ApplyCardActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IC card services: the entries of FragmentBoardingCode behind their login, real-name and
 * NFC gates, and the card application that its last entry opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentBoardingCodeTest {

    /**
     * Holds the photo handed to the picker; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the picker's file property so no later test picks up this test's photo.
        System.clearProperty(PictureSelectorActivity.PICTURE_FILE_PROPERTY);
    }

    /**
     * commitNow adds the fragment synchronously, so getView is ready when this returns.
     */
    static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * identityState 0 makes the entries ask for real-name verification; 1 lets them through.
     */
    private static void signIn(int identityState) {
        AppCacheUtil.saveLoginToken("token");
        AppCacheUtil.setUserModel(new com.google.gson.Gson().fromJson("{\"id\":\"7\",\"username\":\"13800000000\",\"identityState\":"
                + identityState + "}", com.belmedor.base.model.UserModel.class));
    }

    /**
     * Reads from the hosting activity; nextInApp reads screens started through the application
     * context instead.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String nextInApp() {
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Takes the pending startActivityForResult, runs the picker with that intent so it sets its
     * result, then hands that result back to the activity.
     */
    private void pick(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Counts every request to the upload path, so each finished photo adds one.
     */
    private long uploads() {
        return server.requests().stream().filter(r -> r.path.equals("/cardOf/upLoadIdCard")).count();
    }

    @Test
    public void theApplyEntryOpensTheApplicationWhichUploadsItsPhotosAndSubmits() throws Exception {
        // A verified user, so the apply entry is not gated.
        signIn(1);
        FragmentBoardingCode fragment = host(new FragmentBoardingCode());
        assertEquals("IC卡充值", ((TextView) fragment.getView().findViewById(R.id.title_view)).getText().toString());
        BoardingTesting.click(fragment.getView().findViewById(R.id.apply_card_layout));
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ApplyCardActivity.class.getName(), open.getComponent().getClassName());

        // The first type has code 4, which the submission must carry.
        server.route("GET", "/cardOf/getCardType", 200, "[{\"code\":4,\"name\":\"学生卡\"},{\"code\":5,\"name\":\"老年卡\"}]");
        // The uploaded photo's URL is returned here and must appear in the submitted body.
        server.route("POST", "/cardOf/upLoadIdCard", 200, "{\"code\":200,\"data\":\"http://img/p.png\"}");
        File photo = folder.newFile("photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker returns this file instead of asking for one.
        System.setProperty(PictureSelectorActivity.PICTURE_FILE_PROPERTY, photo.getPath());
        ApplyCardActivity activity = Robolectric.buildActivity(ApplyCardActivity.class, open).setup().get();
        // Card types arrive by request, so the field is clicked on every poll until a chooser with
        // tv_finish appears.
        Server.await(() -> {
            BoardingTesting.click(activity.findViewById(R.id.tv_card_type));
            return activity.findViewById(R.id.tv_finish) != null;
        });
        // Confirming without changing the selection keeps the first type.
        BoardingTesting.click(activity.findViewById(R.id.tv_finish));
        assertEquals("学生卡", ((TextView) activity.findViewById(R.id.tv_card_type)).getText().toString());
        ((TextView) activity.findViewById(R.id.ed_user_card)).setText("430100200001011234");

        BoardingTesting.click(activity.findViewById(R.id.tv_face_check));
        pick(activity);
        // Each photo is done once its upload has been counted and the loading dialog is gone.
        Server.await(() -> uploads() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        BoardingTesting.click(activity.findViewById(R.id.tv_national_emblem_check));
        pick(activity);
        Server.await(() -> uploads() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        BoardingTesting.click(activity.findViewById(R.id.save_btn));
        // Saving refuses while the one-inch photo is missing.
        assertEquals("请上传一寸照片", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // The first cell of the grid opens the picker for the one-inch photo.
        BoardingTesting.click(grid.getChildAt(0).findViewById(R.id.fiv));
        pick(activity);
        Server.await(() -> uploads() == 3 && !ShadowDialog.getLatestDialog().isShowing());

        BoardingTesting.click(activity.findViewById(R.id.save_btn));
        // With all photos present, the next check is the missing name.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ed_user_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.ed_user_phone)).setText("13800000000");
        // An empty 200 answer is enough for the submission to count as a success.
        server.route("POST", "/cardOf", 200, "");
        BoardingTesting.click(activity.findViewById(R.id.save_btn));
        // A successful submission shows a toast, opens the application record list and finishes.
        Server.await(activity::isFinishing);
        assertEquals("申请信息上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ApplyCardRecordingListActivity.class.getName(), next(activity));
        String body = server.requests().get(server.requests().size() - 1).body;
        // The body is form-encoded, so the uploaded URL appears percent-encoded alongside card
        // type 4, the ID number and the phone.
        assertTrue(body, body.contains("cardType=4") && body.contains("430100200001011234") && body.contains("13800000000")
                && body.contains("http%3A%2F%2Fimg%2Fp.png"));
    }

    @Test
    public void eachEntryPassesLoginThenRealNameThenTheNfcChecks() {
        // Hosted before any signIn, so the login gate applies.
        View root = host(new FragmentBoardingCode()).getView();
        Activity activity = (Activity) root.getContext();
        BoardingTesting.click(root.findViewById(R.id.nfc_recharge_layout));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // The login screen is started through the application context.
        assertEquals("com.belmedor.tmbus.activity.LoginByCodeActivity", nextInApp());

        signIn(0);
        root = host(new FragmentBoardingCode()).getView();
        activity = (Activity) root.getContext();
        BoardingTesting.click(root.findViewById(R.id.card_inspection_layout));
        // The verification dialog's button opens the real-name screen.
        assertTrue(BoardingTesting.dialogText().contains("您尚未开启实名认证"));
        BoardingTesting.tapInDialog("一键认证");
        assertEquals("com.belmedor.tmbus.activity.VerifiedActivity", nextInApp());

        signIn(1);
        root = host(new FragmentBoardingCode()).getView();
        activity = (Activity) root.getContext();
        // Without the NFC feature a dialog explains it and nothing is started.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        BoardingTesting.click(root.findViewById(R.id.nfc_recharge_layout));
        assertTrue(BoardingTesting.dialogText().contains("该设备不支持在线NFC充值功能"));
        assertEquals(null, next(activity));

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // With the feature present and hardware reported, the adapter's enabled state decides the
        // outcome.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(false);
        BoardingTesting.click(root.findViewById(R.id.card_inspection_layout));
        // A disabled adapter gets a toast telling the user to enable NFC.
        assertEquals("请在系统设置中先启用NFC功能！", ShadowToast.getTextOfLatestToast());
        shadowOf(adapter).setEnabled(true);
        // Once enabled, each NFC entry opens its own screen.
        BoardingTesting.click(root.findViewById(R.id.nfc_recharge_layout));
        assertEquals(NFCMainActivity.class.getName(), next(activity));
        BoardingTesting.click(root.findViewById(R.id.card_inspection_layout));
        assertEquals(NFCCardInspectionActivity.class.getName(), next(activity));
    }
}
