/*
 * Offers login choices in a bottom sheet: one opens EditPersonalInformationActivity, others open
 * the terms of service, cancel, or sign in with WeChat through ShareSDK. If the WeChat platform
 * already holds a valid authorization with a user id, authorize copies its profile into
 * UserManager and logs in at once. Otherwise it requests the user profile, and onComplete does the
 * same copy and sends the "Notif_Dismiss_Login_Popup_Window" broadcast. The receiver registered in
 * the constructor turns that broadcast into dismiss(). The receiver is unregistered only inside
 * setOnDismissListener.
 */
package com.bu.yuyan.Common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bu.yuyan.Activity.EditPersonalInformationActivity;
import com.bu.yuyan.Activity.TermOfServiceActivity;
import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.U;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TSLoginPopupWindow extends PopupWindow implements PlatformActionListener
{
    private Context m_pContext;
    private View mMenuView;


    private TextViewPlus m_pbtnLogin, m_pbtnTermOfService, m_pbtnCancel, m_pbtnWXLogin;
    /**
     * Registered in the constructor; it is the path by which onComplete closes this popup.
     */
    LoginPopupReceiver m_pReceiver;

    public TSLoginPopupWindow(Context context)
    {
        super(context);
        m_pContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.show_login_popup_window_layout, null);

        findViews();

        setListener();

        // Registered against m_pContext, so the same context is used later to unregister it.
        m_pReceiver = new LoginPopupReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("Notif_Dismiss_Login_Popup_Window");
        m_pContext.registerReceiver(m_pReceiver, intentfilter);
    }
    /**
     * Besides installing the listener, this releases the broadcast receiver, so the registration
     * lasts until a dismiss listener is set.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener)
    {
        super.setOnDismissListener(onDismissListener);
        m_pContext.unregisterReceiver(m_pReceiver);
    }

    private void findViews()
    {
        m_pbtnLogin = (TextViewPlus) mMenuView.findViewById(R.id.btn_login);
        m_pbtnTermOfService = (TextViewPlus) mMenuView.findViewById(R.id.btn_term_of_service);
        m_pbtnCancel = (TextViewPlus) mMenuView.findViewById(R.id.btn_cancel);
        m_pbtnWXLogin = (TextViewPlus) mMenuView.findViewById(R.id.btn_WXlogin);

        setContentView(mMenuView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Same rule as the other sheets: a release above the top of pop_layout dismisses, and
        // every touch is consumed.
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // The app's version name forms the "WXLoginOpen_" config key; the WeChat button is made
        // visible whenever the package lookup succeeds, and if it throws NameNotFoundException the
        // button keeps the visibility from the layout.
        try
        {
            PackageManager packageManager = m_pContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(m_pContext.getPackageName(), 0);
            MobclickAgent.getConfigParams(m_pContext, "WXLoginOpen_" + packInfo.versionName);
            m_pbtnWXLogin.setVisibility(View.VISIBLE);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    private void setListener()
    {
        // Login opens the profile editor and closes the sheet, while the terms entry below leaves
        // the sheet open so the user comes back to it.
        m_pbtnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(m_pContext, EditPersonalInformationActivity.class);
                m_pContext.startActivity(intent);
                dismiss();
            }
        });

        m_pbtnTermOfService.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(m_pContext, TermOfServiceActivity.class);
                m_pContext.startActivity(intent);
            }
        });

        m_pbtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        m_pbtnWXLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("---", "m_pbtnWXLogin click");
                // The WeChat API, created with the configured app id, checks whether the WeChat
                // app is installed before authorizing; if not, only a toast is shown.
                Platform weixin = ShareSDK.getPlatform(m_pContext, Wechat.NAME);
                IWXAPI wxApi = WXAPIFactory.createWXAPI(m_pContext, AppConfig.getWeixinAppId());
                if (wxApi.isWXAppInstalled()) {
                    authorize(weixin);
                } else {
                    U.ShowToast(m_pContext, "没有安装微信");
                }
            }
        });
    }


    /**
     * Fast path: a valid platform with a stored user id logs in synchronously and dismisses.
     * Otherwise this popup becomes the platform's listener and showUser fetches the profile, with
     * the outcome arriving in onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        Log.i("---", "authorize");
        if (plat.isValid()) {
            String username = plat.getDb().getUserId();
            if (username != null)
            {
                String userName = plat.getDb().getUserName();
                String userGender = plat.getDb().getUserGender();
                String userIcon = plat.getDb().getUserIcon();
                TSDBUserData pUserData = UserManager.getInstance().getUserData();
                // The platform user id is stored as the WeChat token, and name, gender and icon
                // fill both the user data and UserManager's pending fields.
                pUserData.setWxToken(username);
                pUserData.setName(userName);
                pUserData.setGender(userGender);
                pUserData.setPhotoUrl(userIcon);
                UserManager.getInstance().setPendingGender(userGender);
                UserManager.getInstance().setPendingPhotoUrl(userIcon);
                UserManager.getInstance().setPendingNickname(userName);
                // This path and onComplete must fill the same user fields and login type 2 before
                // login(), so both routes leave the same state.
                UserManager.getInstance().setLoginType(2);

                Log.i("---", "WXLogin");
                // login() runs after setLoginType, so it sees login type 2.
                UserManager.getInstance().login();

                // Dismissed directly here because no broadcast is sent on the fast path.
                dismiss();

                return;
            }
        }
        Log.i("---", "invalid");
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);
        // 获取用户资料
        plat.showUser(null);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
    {
        Log.i("---", "onComplete");
        //从登录成功得到的平台中获取头像和用户昵称
        String userId = platform.getDb().getUserId();
        // A null user id leaves all state unchanged and the popup open.
        if (userId != null)
        {
            String userName = platform.getDb().getUserName();
            String gender = platform.getDb().getUserGender();
            String photo = platform.getDb().getUserIcon();

            TSDBUserData pUserData = UserManager.getInstance().getUserData();
            pUserData.setWxToken(userId);
            pUserData.setName(userName);
            pUserData.setGender(gender);
            pUserData.setPhotoUrl(photo);
            UserManager.getInstance().setPendingGender(gender);
            UserManager.getInstance().setPendingPhotoUrl(photo);
            UserManager.getInstance().setPendingNickname(userName);

            Log.i("---", "WXLogin"+ photo+"gender = "+gender+"");

            UserManager.getInstance().setLoginType(2);
            UserManager.getInstance().login();


            // The popup is closed by broadcast through the application context instead of a direct
            // dismiss(), and the broadcast reaches LoginPopupReceiver only while it is still
            // registered.
            Intent intent = new Intent("Notif_Dismiss_Login_Popup_Window");
            MyApplication.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable)
    {
        // Errors only show a toast; the popup stays open so the user can retry or cancel.
        Log.i("---", "WXLogin登录错误");
        U.ShowToast(m_pContext, "登录错误");
    }

    @Override
    public void onCancel(Platform platform, int i)
    {
        // A cancelled authorization only logs, leaving the popup open.
        Log.i("---", "WXLogin登录取消");
    }

    /**
     * Inner class so onReceive can call the enclosing popup's dismiss(); the action is checked
     * again even though the filter holds only that action.
     */
    private class LoginPopupReceiver extends BroadcastReceiver
    {
        //接受通知，登录弹窗消失
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("Notif_Dismiss_Login_Popup_Window".equals(intent.getAction()))
            {
                dismiss();
            }
        }
    }

}
