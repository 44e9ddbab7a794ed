/*
 * Gates the four actions on this recharge page: NFC recharge, scan-code recharge, NFC card
 * inspection and card application. Every click first checks login (a cached user or a non-empty
 * stored token), then real-name status, and then what the action needs: NFC hardware that is
 * switched on, or the camera permission for scanning. userModel is reloaded from the cache on each
 * onResume, and the click handlers read that snapshot. The camera request goes through
 * EasyPermissions. Its results come back through onRequestPermissionsResult, which routes them to
 * onPermissionsGranted or onPermissionsDenied.
 */
package com.belmedor.tmbus.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.boardingcode.activity.NFCCardInspectionActivity;
import com.belmedor.boardingcode.activity.NFCMainActivity;
import com.belmedor.boardingcode.dialog.VerifiedDialog;
import com.belmedor.boardingcode.util.ScanUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.activity.ApplyCardActivity;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the outcome of the camera
 * request back to this fragment.
 */
public class FragmentBoardingCode extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.title_main_layout)
    LinearLayout titleMainLayout;
    @BindView(R.id.title_view)
    TextView titleView;
    /**
     * Snapshot of the cached user, reloaded on every resume. A null value counts as not verified
     * in each click branch, even when a login token exists.
     */
    UserModel userModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_boarding_code, container, false);
        ButterKnife.bind(this, view);
        backView.setVisibility(View.GONE);
        titleView.setText("IC卡充值");
        setHeight(titleMainLayout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means that, after coming back from the login or verification screens, the
        // next click sees the updated user.
        userModel = AppCacheUtil.getUserModel();

    }

    @OnClick({R.id.card_inspection_layout, R.id.apply_card_layout, R.id.nfc_recharge_layout, R.id.scan_code_recharge_layout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.nfc_recharge_layout) {
            // The login gate passes on either condition. For example, a stored token with no
            // cached user passes here, but then fails the next check and gets the verification
            // dialog. The same gate is repeated in all four branches.
            if (userModel != null || !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                // For NFC recharge, hardware support is checked before real-name status. The
                // inspection branch uses the reverse order.
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                    // Any identityState other than 0 lets the user through. Both a null user and 0
                    // open the verification dialog.
                    if (userModel == null || userModel.getIdentityState() == 0) {
                        //升级改造标识0未实名，1已实名
                        new VerifiedDialog(getActivity()).builder()
                                .setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
                                .setBtnStr("一键认证")
                                .setIvType(R.mipmap.image_boarding_code_verified)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The "one-tap verification" button routes to the
                                        // verification screen by its path string.
                                        ArouterJumpUtil.jump("/main/VerifiedActivity");
                                    }
                                }).show();
                    } else {
                        //判断是否开启了NFC功能
                        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
                        // getDefaultAdapter returns null when the device has no NFC adapter. A
                        // null adapter is treated the same as a disabled one, so the user gets the
                        // "enable NFC" toast.
                        boolean isOpenNFC = nfcAdapter != null ? nfcAdapter.isEnabled() : false;
                        if (!isOpenNFC) {
                            //没有开启NFC功能
                            ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
                        } else {
                            startActivity(new Intent(getActivity(), NFCMainActivity.class));
                        }
                    }
                } else {
                    // Shown when the device lacks NFC. The button listener does nothing more, so
                    // the user stays on this page.
                    new AlertDialog(getActivity()).builder().setTitle("提示")
                            .setMsg("该设备不支持在线NFC充值功能，请使用支持NFC功能的手机或者到充值公交处理。")
                            .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
            } else {
                ToastUtils.showCSToast("请登录");
                // Users who are not logged in get a "please log in" toast and are routed to the
                // code-login screen.
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }

        } else if (view.getId() == R.id.scan_code_recharge_layout) {
            if (userModel != null || !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                if (userModel == null || userModel.getIdentityState() == 0) {
                    //升级改造标识0未实名，1已实名
                    new VerifiedDialog(getActivity()).builder()
                            .setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
                            .setBtnStr("一键认证")
                            .setIvType(R.mipmap.image_boarding_code_verified)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArouterJumpUtil.jump("/main/VerifiedActivity");
                                }
                            }).show();
                } else {
                    // Scan recharge does not need NFC. It only needs the camera permission, which
                    // getPermissions requests before starting the scanner.
                    getPermissions();
                }
            } else {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }
        } else if (view.getId() == R.id.card_inspection_layout) {
            if (userModel != null || !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                if (userModel == null || userModel.getIdentityState() == 0) {
                    //升级改造标识0未实名，1已实名
                    new VerifiedDialog(getActivity()).builder()
                            .setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
                            .setBtnStr("一键认证")
                            .setIvType(R.mipmap.image_boarding_code_verified)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArouterJumpUtil.jump("/main/VerifiedActivity");
                                }
                            }).show();
                } else {
                    // Real-name status is checked first here. So an unverified user on a device
                    // without NFC sees the verification dialog, not the "unsupported" dialog.
                    if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                        //判断是否开启了NFC功能
                        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
                        boolean isOpenNFC = nfcAdapter != null ? nfcAdapter.isEnabled() : false;
                        if (!isOpenNFC) {
                            //没有开启NFC功能
                            ToastUtils.showCSToast("请在系统设置中先启用NFC功能！");
                        } else {
                            // Inspection opens NFCCardInspectionActivity, while the recharge
                            // branch opens NFCMainActivity. Both require NFC to be switched on.
                            startActivity(new Intent(getActivity(), NFCCardInspectionActivity.class));
                        }
                    } else {
                        new AlertDialog(getActivity()).builder().setTitle("提示")
                                .setMsg("该设备不支持在线NFC年检功能，请使用支持NFC功能的手机或者到公交网点处理。")
                                .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    }
                }
            } else {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }
        } else if (view.getId() == R.id.apply_card_layout) {
            if (userModel != null || !StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                if (userModel == null || userModel.getIdentityState() == 0) {
                    //升级改造标识0未实名，1已实名
                    new VerifiedDialog(getActivity()).builder()
                            .setTitle("您尚未开启实名认证").setInfo("为了您的安全   请实名认证")
                            .setBtnStr("一键认证")
                            .setIvType(R.mipmap.image_boarding_code_verified)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArouterJumpUtil.jump("/main/VerifiedActivity");
                                }
                            }).show();
                } else {
                    // Applying for a card only needs login and real-name status, with no hardware
                    // check.
                    startActivity(new Intent(getActivity(), ApplyCardActivity.class));
                }
            } else {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }
        }
    }

    /**
     * Only the camera permission is listed. The same array is used both to request the permission
     * and to re-check it in onPermissionsGranted.
     */
    public static String[] PERMISSIONS = {Manifest.permission.CAMERA};

    public void getPermissions() {
        // Below API 23, permissions are granted at install time, so the scanner starts without a
        // runtime request.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
                // The request is made directly, with no rationale shown first. The code 10003 is
                // passed back to the callbacks, but neither callback reads requestCode.
                PermissionHelper.newInstance(this)
                        .directRequestPermissions(10003, PERMISSIONS);
            } else {
                //跳转到二维码扫描界面
                ScanUtil.start(getActivity());
            }
        } else {
            //跳转到二维码扫描界面
            ScanUtil.start(getActivity());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        TMLogUtil.i("PERMISSION111", "onPermissionsGranted:" + new Gson().toJson(perms));
        // The granted list can be a subset of what was asked for. The scanner starts only when
        // every permission in PERMISSIONS is held.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
            //跳转到二维码扫描界面
            ScanUtil.start(getActivity());
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        TMLogUtil.i("MSG", new Gson().toJson(perms));
        // Any denial, including the first one, opens a dialog that points the user to the app's
        // system settings, with the camera rationale and title strings.
        new AppSettingsDialog.Builder(this)
                .setRationale(R.string.permission_camera)
                .setTitle(R.string.permission_title)
                .build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result here is what drives EasyPermissions to call onPermissionsGranted
        // or onPermissionsDenied. Without it, neither callback would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
