package com.belmedor.boardingcode;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.testing.Server;
import com.belmedor.tmbus.AppContext;

import org.robolectric.shadows.ShadowDialog;


import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user and the city's ride-code setting that the boardingcode screens read, and a
 * way to tap a text in the latest dialog.
 */
public final class BoardingTesting {

    private BoardingTesting() {
    }

    public static void signIn(int faceState) {
        AppCacheUtil.saveLoginToken("token");
        AppCacheUtil.setUserModel(new com.google.gson.Gson().fromJson(
                "{\"id\":\"7\",\"username\":\"13800000000\",\"identityState\":1,\"faceState\":" + faceState + "}",
                com.belmedor.base.model.UserModel.class));
    }

    /** The city's carcode service: its certified (deposit) amount and whether balance may pay. */
    public static void carcodeService(long certifiedAmount, int balancePay) {
        CacheUtils.get(AppContext.getInstance()).put(Contects.CITY_MODEL_KEY, "[{\"type\":\"carcode\",\"certifiedAmount\":"
                + certifiedAmount + ",\"balancePay\":" + balancePay + "}]");
    }

    /**
     * Clicks a view as a user does: ButterKnife's click filter is open (it reopens on the next
     * main-looper pass, which a test that ended earlier may have dropped), and the pass runs after.
     */
    public static void click(View view) {
        Server.openClickFilter();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of the latest dialog that shows the text. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        view.performClick();
    }

    public static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
