package com.belmedor.boardingcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedor.boardingcode.BoardingTesting;
import com.belmedor.boardingcode.R;
import com.belmedor.testing.Server;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card type change form (card type, certificate number, three photos, their upload,
 * saving), the list of change requests and the list of card applications.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTypeChangeTest {

    /**
     * Every photo upload posts to this path, and uploads() picks the requests out of the server
     * log by it.
     */
    private static final String UPLOAD = "/ykt/cardtype/xytCardApplyRecord/upLoadImage";

    /**
     * Holds the picture files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, which tearDown stops.
        server = Server.start();
        BoardingTesting.signIn(0);
        // The first entry, code 2, is the one the form selects; that is why the save body carries
        // cardType=2.
        server.route("POST", "/ykt/cardtype/xytCarcodeCardType/list", 200, "[{\"code\":2,\"name\":\"学生卡\"},{\"code\":3,\"name\":\"老年卡\"}]");
        // The returned URL is what the save request later carries, URL-encoded.
        server.route("POST", UPLOAD, 200, "{\"code\":200,\"data\":\"http://img/p.png\"}");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(PictureSelectorActivity.PICTURE_FILE_PROPERTY);
    }

    /**
     * The three bytes are never read as an image; only the file's path matters to the upload
     * checks.
     */
    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    private List<String> uploads() {
        // Returns the upload bodies in the order the server received them.
        return server.requests().stream().filter(r -> r.path.equals(UPLOAD)).map(r -> r.body).collect(Collectors.toList());
    }

    /** The server got the n-th upload and its answer has arrived (the loading bar is closed). */
    private void uploaded(int n) {
        // It waits for exactly n uploads, so an extra or missing upload keeps the condition false.
        Server.await(() -> uploads().size() == n && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The stand-in picker answers the request that the screen just made. */
    private void pick(Activity activity) {
        // This only works after a click has started an activity for result; otherwise there is no
        // request to take.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built with the screen's own request intent and sets its result from the
        // file named by the system property.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        // The picker's result code and intent are handed back to the form as if the picker had
        // returned.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * This is shared by both form tests: it opens the form, selects the first card type (学生卡) and
     * types an ID number.
     */
    private ChangeCardTypeActivity formWithCardTypeAndNumber() {
        ChangeCardTypeActivity activity = Robolectric.buildActivity(ChangeCardTypeActivity.class).setup().get();
        // The first request is the card-type list.
        Server.await(() -> !server.requests().isEmpty());
        // The click is repeated until the selection dialog's tv_finish button can be found,
        // because the list may not have been answered at the first click.
        Server.await(() -> {
            BoardingTesting.click(activity.findViewById(R.id.tv_card_type));
            return activity.findViewById(R.id.tv_finish) != null;
        });
        BoardingTesting.click(activity.findViewById(R.id.tv_finish));
        assertEquals("学生卡", ((TextView) activity.findViewById(R.id.tv_card_type)).getText().toString());
        ((EditText) activity.findViewById(R.id.ed_user_card)).setText("430100200001011234");
        return activity;
    }

    @Test
    public void theFormUploadsThreePhotosAndSavesTheRequest() throws Exception {
        System.setProperty(PictureSelectorActivity.PICTURE_FILE_PROPERTY, picture("photo.png").getPath());
        ChangeCardTypeActivity activity = formWithCardTypeAndNumber();

        // Saving with no photos is refused, and the toast names photo 1 as the first one missing.
        BoardingTesting.click(activity.findViewById(R.id.save_btn));
        assertEquals("请上传证件图片1", ShadowToast.getTextOfLatestToast());

        // Photo slots map to upload markers: tv_face_check to "01", national_emblem_layout to "02"
        // and the grid's first cell to "00".
        BoardingTesting.click(activity.findViewById(R.id.tv_face_check));
        pick(activity);
        uploaded(1);
        BoardingTesting.click(activity.findViewById(R.id.national_emblem_layout));
        pick(activity);
        uploaded(2);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The grid cell's view id comes from the com.belmedor.tmbus resource class, not from this
        // module's R.
        BoardingTesting.click(grid.getChildAt(0).findViewById(com.belmedor.tmbus.R.id.fiv));
        pick(activity);
        uploaded(3);
        assertTrue(uploads().get(0).contains("01") && uploads().get(1).contains("02") && uploads().get(2).contains("00"));

        // The save route answers 200 with an empty body, and this is enough for the form to report
        // success and finish.
        server.route("POST", "/ykt/cardtype/xytCardApplyRecord", 200, "");
        BoardingTesting.click(activity.findViewById(R.id.save_btn));
        Server.await(activity::isFinishing);
        assertEquals("申请信息上传成功", ShadowToast.getTextOfLatestToast());
        // The save request is the last one logged, because all three uploads finished before the
        // click.
        String body = server.requests().get(server.requests().size() - 1).body;
        // The body is form-encoded, so the image URL appears percent-encoded.
        assertTrue(body, body.contains("430100200001011234") && body.contains("http%3A%2F%2Fimg%2Fp.png") && body.contains("cardType=2"));
    }

    /**
     * Builds a LocalMedia through its Parcelable CREATOR. The writes follow the order that creator
     * reads: the original path twice, then the cut and compressed paths, then two flag bytes that
     * are 1 only when the matching path is not null.
     */
    private static Intent picked(String original, String cut, String compressed) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(original);
        parcel.writeString(original);
        parcel.writeString(cut);
        parcel.writeString(compressed);
        parcel.writeByte((byte) (cut != null ? 1 : 0));
        parcel.writeByte((byte) (compressed != null ? 1 : 0));
        // Rewinds the parcel so the creator reads from the first value written.
        parcel.setDataPosition(0);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(LocalMedia.CREATOR.createFromParcel(parcel));
        // The media list travels under EXTRA_RESULT_SELECTION, the key the picker library uses for
        // the chosen files.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    private static void answerFacePhoto(Activity activity, int resultCode, Intent data) {
        BoardingTesting.click(activity.findViewById(R.id.tv_face_check));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
    }

    @Test
    public void theCompressedFileWinsThenTheCroppedOneThenTheOriginal() throws Exception {
        String original = picture("original.png").getPath();
        String cut = picture("cut.png").getPath();
        String compressed = picture("compressed.png").getPath();
        ChangeCardTypeActivity activity = formWithCardTypeAndNumber();
        // Each upload runs on the HTTP threads: wait for it before the next pick, to keep their order.
        answerFacePhoto(activity, Activity.RESULT_OK, picked(original, cut, compressed));
        uploaded(1);
        answerFacePhoto(activity, Activity.RESULT_OK, picked(original, cut, null));
        uploaded(2);
        answerFacePhoto(activity, Activity.RESULT_OK, picked(original, null, null));
        uploaded(3);
        // A cancelled result carrying a file must not upload; the count below stays at 3.
        answerFacePhoto(activity, Activity.RESULT_CANCELED, picked(cut, null, null));
        // Runs any main-thread work the cancelled result posted before the uploads are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, uploads().size());
        // The three uploads show the order of preference: compressed file, then cropped file, then
        // original.
        assertTrue(uploads().get(0).contains("compressed.png"));
        assertTrue(uploads().get(1).contains("cut.png"));
        assertTrue(uploads().get(2).contains("original.png"));
    }

    @Test
    public void aRefusedChangeRequestReopensTheForm() {
        // The page holds two requests, one in state 2 and one in state 3.
        server.route("POST", "/ykt/cardtype/xytCardApplyRecord/page/1/100", 200,
                "{\"list\":[{\"cardTypeName\":\"学生卡\",\"state\":2},{\"cardTypeName\":\"老年卡\",\"state\":3}]}");
        CardTypeActivity activity = Robolectric.buildActivity(CardTypeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Waits for the list answer to reach the adapter.
        Server.await(() -> list.getAdapter().getCount() == 2);
        // The query carries the signed-in account's user id.
        assertTrue(server.requests().get(0).query.contains("userId=7"));
        // Clicking the state-2 row starts nothing; clicking the state-3 row reopens the change
        // form.
        list.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        assertEquals(ChangeCardTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anApprovedUnpaidApplicationOffersToPayItsFee() {
        // The first application is approved but unpaid, with a 20 fee and order T1. The second is
        // approved and paid.
        server.route("GET", "/cardOf/getApplyCardStatus", 200,
                "[{\"TYPENAME\":\"学生卡\",\"ONAME\":\"张三\",\"CHECKSTATUS\":1,\"PAYSTATUS\":0,\"REGMONEY\":\"20\",\"TRADENO\":\"T1\"},"
                        + "{\"TYPENAME\":\"老年卡\",\"CHECKSTATUS\":1,\"PAYSTATUS\":1}]");
        ApplyCardRecordingListActivity activity = Robolectric.buildActivity(ApplyCardRecordingListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        Server.await(() -> list.getAdapter().getCount() == 2);
        // Applications are looked up by the signed-in account's phone number.
        assertTrue(server.requests().get(0).query.contains("username=13800000000"));
        TextView paid = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_apply_status);
        // An approved, paid application shows as 制卡中.
        assertEquals("制卡中", paid.getText().toString());

        android.view.View row = list.getAdapter().getView(0, null, list);
        // The unpaid row's text quotes its REGMONEY value.
        assertEquals("，需缴纳20元工本费。", ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
        row.findViewById(R.id.tv_to_recharge).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToRechargeActivity.class.getName(), pay.getComponent().getClassName());
        // fromType 5, the fee and the order number tell the recharge screen what it is paying for.
        assertEquals(5, pay.getIntExtra("fromType", 0));
        assertEquals("20", pay.getStringExtra("apply_card_money"));
        assertEquals("T1", pay.getStringExtra("apply_card_orderNo"));
    }
}
