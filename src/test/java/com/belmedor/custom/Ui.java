package com.belmedor.custom;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the custom part: the signed-in user, taps, and what the app started or showed.
 */
public final class Ui {

    private Ui() {
    }

    /** Caches a user (null: none) and the login token (null or "": none). */
    public static void login(String id, int identityState, String token) {
        UserModel user = null;
        if (id != null) {
            user = new UserModel();
            user.setId(id);
            user.setIdentityState(identityState);
        }
        AppCacheUtil.setUserModel(user);
        AppCacheUtil.saveLoginToken(token);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per looper pass). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the next screen started, or null. */
    public static String started() {
        Intent intent = next();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
