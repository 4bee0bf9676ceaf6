/*
 * Keeps the signed-in user's session and profile as one eagerly created singleton, saved to and
 * restored from preferences through CommonUtils. Sign-in, registration, logout and a few checks
 * block on BURequest.sendSync, so callers run them off the main thread. Most other calls send
 * asynchronously with this object as listener, and onRequestSuccess and onRequestFailure route
 * each reply by its tag to a handler that updates shared state and broadcasts a named Intent. SMS
 * codes go through SMSSDK, whose results arrive in afterEvent. The contact, inviter, invitee,
 * cellphone-user and notification lists are shared between reply handlers and UI readers, and
 * their getters hand out copies taken under each list's lock.
 */
package com.bu.yuyan.DataModule.session;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.Common.TSFileDownloader;
import com.bu.yuyan.DataModule.Data.EncounterListener;
import com.bu.yuyan.DataModule.Data.QueryCondition;
import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBContactUserData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as SMSSDK event handler (afterEvent), BURequest listener and encounter/user-data listener
 * at once. Every asynchronous request below passes this object to setListener, so replies land in
 * onRequestSuccess or onRequestFailure.
 */
public class UserManager extends EventHandler implements EncounterListener, UserDataListener, RequestListener {
    /**
     * The single shared instance, returned by getInstance.
     */
    private static UserManager instance;

    static {
        // Built eagerly when the class is first loaded. The constructor's SDK setup, preference
        // reads, network calls and receiver registration therefore run on whichever thread first
        // touches UserManager.
        UserManager.instance = new UserManager();
    }

    /**
     * pendingPhotoUrl, pendingNickname and pendingGender are copied into userData by login when a
     * type 2 login reports an unregistered account, so registration starts with those values
     * filled in.
     */
    private String pendingPhotoUrl;
    private String pendingNickname;
    private String pendingGender;
    /**
     * Guards onNotLoginReceived: once it is true, no further relogin is attempted until
     * setReloginPending(false) is called.
     */
    private boolean reloginPending = false;

    /**
     * Same role as the pending fields above, but for type 1 logins. They are package-private, so
     * classes in this package can set them; the constructor starts them at null.
     */
    String pendingQqPhotoUrl;
    String pendingQqNickname;
    String pendingQqGender;
    /**
     * Session token sent as login_token with nearly every request. Without a session it holds
     * AppConfig.getAppKey(), the value that logout, onNotLoginReceived and clearSavedUserPrefs
     * restore.
     */
    String loginToken;
    /**
     * The current user's profile. isLoggedIn is derived from its user id, and handleGetMyUserData
     * may replace the whole object, so a reference obtained earlier can go stale.
     */
    TSDBUserData userData;
    /**
     * Device contacts as HashMaps with "Cellphone" and "Name" keys. matchPhoneContacts fills this
     * list; it is read when building the cellphone query and when naming matched users.
     */
    ArrayList phoneContacts;
    /**
     * inviterUsers, inviteeUsers and cellphoneUsers are rebuilt from server replies by their
     * handlers and read through the copying getters.
     */
    ArrayList inviterUsers;
    ArrayList inviteeUsers;
    ArrayList cellphoneUsers;
    /**
     * Starts as a copy of phoneContacts. It loses each contact whose cellphone matches a user
     * returned by the server, so it ends up holding the contacts with no account match.
     */
    ArrayList unmatchedContacts;
    /**
     * Cached notifications. handleNotifications merges a fresh first page into it and
     * handleMoreNotifications appends older pages; fetchMoreNotifications reads its last entry as
     * the paging cursor.
     */
    ArrayList notifications;
    /**
     * Selects the login request: 1 sends qqtoken, 2 sends wx_token, and any other value sends
     * cellphone and password.
     */
    int loginType;
    /**
     * Written by the constructor, login, loginInBackground, logout and onNotLoginReceived, and
     * read only by onNotLoginReceived. isLoggedIn ignores it and checks the user id instead.
     */
    boolean loggedIn;
    boolean hasQqBound;
    boolean hasCellphoneBound;
    /**
     * Becomes true after the first matchPhoneContacts, so fetchCellphoneUsers reads the device
     * contacts only once.
     */
    boolean contactsLoaded;

    /**
     * Restores the previous session from preferences. A saved user id above 0 counts as signed in
     * at once, without contacting the server first. Defaults are assigned before the preference
     * reads, and missing keys fall back to those same values.
     */
    private UserManager() {
        Log.e("------", "TSMyDataMgr is reload");
        // SMSSDK must be initialised and this handler registered before sendSmsCode or
        // verifySmsCode, because their outcomes come back through afterEvent.
        SMSSDK.initSDK(MyApplication.getAppContext(), "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        SMSSDK.registerEventHandler(this);
        this.pendingQqPhotoUrl = null;
        this.pendingQqNickname = null;
        this.pendingQqGender = null;
        this.userData = new TSDBUserData();
        this.phoneContacts = new ArrayList();
        this.inviterUsers = new ArrayList();
        this.inviteeUsers = new ArrayList();
        this.cellphoneUsers = new ArrayList();
        this.unmatchedContacts = new ArrayList();
        this.notifications = new ArrayList();
        this.loginToken = AppConfig.getAppKey();
        this.loginType = 0;
        this.loggedIn = false;
        this.hasQqBound = false;
        this.hasCellphoneBound = false;
        this.contactsLoaded = false;
        this.userData.setUserId(CommonUtils.getInt("user_id", 0));
        this.userData.setName(CommonUtils.getString("nickname", null));
        this.userData.setPhotoUrl(CommonUtils.getString("photo_url", null));
        this.userData.setGender(CommonUtils.getString("gender", null));
        this.userData.setIntroduction(CommonUtils.getString("description", null));
        this.userData.setBirthday(CommonUtils.getString("birthday", null));
        this.userData.setQqToken(CommonUtils.getString("qqtoken", null));
        this.userData.setCellphone(CommonUtils.getString("cellphone", null));
        this.userData.setPassword(CommonUtils.getString("password", null));
        this.userData.setType(CommonUtils.getInt("type", 0));
        // A missing saved token falls back to the app key, which matches the logged-out value.
        this.loginToken = CommonUtils.getString("login_token", AppConfig.getAppKey());
        this.loginType = CommonUtils.getInt("login_type", 0);
        this.hasQqBound = CommonUtils.getBoolean("has_qqtoken", false);
        this.hasCellphoneBound = CommonUtils.getBoolean("has_cellphone", false);
        // Example: a saved user_id of 0 skips this block and leaves loggedIn false. A user_id of
        // 42 marks the session live, starts SessionRefreshTask on its own thread, requests extra
        // info and new-status counts, and broadcasts that the login state changed.
        if (this.userData.getUserId() > 0) {
            this.loggedIn = true;
            new Thread(new SessionRefreshTask(this)).start();
            fetchExtraInfo();
            fetchNewStatus();
            Intent intent = new Intent("Notif_Login_Status_Changed");
            MyApplication.getAppContext().sendBroadcast(intent);
        }
        // An empty or missing saved registration id means the push id was never confirmed by the
        // server. uploadPushRegistrationId itself sends nothing unless a user id is set.
        String registrationID = CommonUtils.getString("registration_id", null);
        if (registrationID == null || registrationID.equals("")) {
            uploadPushRegistrationId();
        }
        // Listens for the "Notif_Not_Login" broadcast through a SessionForwardReceiver that is
        // given this instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Notif_Not_Login");
        MyApplication.getAppContext().registerReceiver(new SessionForwardReceiver(this), intentFilter);
    }

    /**
     * Lets callers allow another relogin attempt after onNotLoginReceived has set the flag.
     */
    public void setReloginPending(boolean bReloginPending) {
        this.reloginPending = bReloginPending;
    }

    public static UserManager getInstance() {
        return instance;
    }

    public TSDBUserData getUserData() {
        return this.userData;
    }

    public void setUserData(TSDBUserData userData) {
        this.userData = userData;
    }

    public String getPendingGender() {
        return this.pendingGender;
    }

    public void setPendingGender(String pendingGender) {
        this.pendingGender = pendingGender;
    }

    public void setPendingPhotoUrl(String argPendingPhotoUrl) {
        this.pendingPhotoUrl = argPendingPhotoUrl;
    }

    public String getPendingNickname() {
        return this.pendingNickname;
    }

    public void setPendingNickname(String pendingNickname) {
        this.pendingNickname = pendingNickname;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Sends the same login request as login, also synchronously, but on success it only updates
     * loggedIn and the saved loginToken. Profile fields, broadcasts and the other saved keys stay
     * untouched, and a failure or exception leaves both fields as they were.
     */
    public void loginInBackground() {
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/login/";
            BURequest req = null;
            if (this.loginType == 1) {
                req = new BURequest(urlRequest, "LoginQQ", true);
                // Concatenating with an empty string turns a null token into the text "null", so
                // the request is still built and sent.
                req.addParam("" + this.userData.getQqToken(), "qqtoken");
            } else if (this.loginType == 2) {
                req = new BURequest(urlRequest, "LoginWX", true);
                req.addParam("" + this.userData.getWxToken(), "wx_token");
            } else {
                req = new BURequest(urlRequest, "LoginCellphone", true);
                req.addParam("" + this.userData.getCellphone(), "cellphone");
                req.addParam("" + this.userData.getPassword(), "password");
            }
            req.addParam("" + this.loginType, "type");
            req.setSilent(false);
            req.sendSync();
            if (req.isSucceeded()) {
                this.loggedIn = true;
                this.loginToken = req.getResponse().getString("login_token");
                CommonUtils.saveString("login_token", this.loginToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on sendSync. On success it copies the returned user into userData, saves every
     * session key, syncs the push id and broadcasts. On an unregistered-account reply it fills
     * userData from the pending fields and asks for registration; otherwise it reports failure.
     * Each non-exception failure path ends with loggedIn false, while an exception only prints its
     * stack trace.
     */
    public void login() {
        boolean z = true;
        Log.i("---", "Login==" + this.loginType);
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/login/";
            BURequest req = null;
            if (this.loginType == 1) {
                req = new BURequest(urlRequest, "LoginQQ", true);
                req.addParam("" + this.userData.getQqToken(), "qqtoken");
            } else if (this.loginType == 2) {
                Log.i("---", "WXLogin==***");
                req = new BURequest(urlRequest, "LoginWX", true);
                req.addParam("" + this.userData.getWxToken(), "wx_token");
            } else {
                req = new BURequest(urlRequest, "LoginCellphone", true);
                req.addParam("" + this.userData.getCellphone(), "cellphone");
                req.addParam("" + this.userData.getPassword(), "password");
            }
            req.addParam("" + this.loginType, "type");
            req.setSilent(false);
            req.sendSync();

            if (req.isSucceeded()) {
                // The org.json getters throw if a key is missing. That jumps to the catch with
                // userData partly updated and nothing saved or broadcast.
                JSONObject userJSON = req.getResponse().getJSONObject("user");
                this.userData.setUserId(userJSON.getInt("user_id"));
                this.userData.setName(userJSON.getString("nickname"));
                // The photo path and birthday timestamp go through JsonMapper, so userData holds a
                // full URL and a formatted date rather than the raw server values.
                this.userData.setPhotoUrl(JsonMapper.toFullUrl(userJSON.getString("photo_url")));
                this.userData.setGender(userJSON.getString("gender"));
                this.userData.setBirthday(JsonMapper.formatBirthday(userJSON.getLong("birthday")));
                this.userData.setIntroduction(userJSON.getString("description"));
                this.userData.setType(userJSON.getInt("type"));
                // Server flags arrive as ints: has_qqtoken 1 gives true, and any other value gives
                // false. has_cellphone is handled the same way through z, which stays true only
                // when the flag is 1.
                this.hasQqBound = (userJSON.getInt("has_qqtoken") == 1);
                if (userJSON.getInt("has_cellphone") != 1) {
                    z = false;
                }
                this.hasCellphoneBound = z;
                this.loginToken = req.getResponse().getString("login_token");
                // Persists the same keys the constructor reads, so the next app start restores
                // this session.
                CommonUtils.saveInt("user_id",
                        this.userData.getUserId());
                CommonUtils.saveString("nickname",
                        this.userData.getName());
                CommonUtils.saveString("photo_url",
                        this.userData.getPhotoUrl());
                CommonUtils.saveString("gender",
                        this.userData.getGender());
                CommonUtils.saveString("description",
                        this.userData.getIntroduction());
                CommonUtils.saveString("birthday",
                        this.userData.getBirthday());
                CommonUtils.saveString("qqtoken",
                        this.userData.getQqToken());
                CommonUtils.saveString("cellphone",
                        this.userData.getCellphone());
                CommonUtils.saveString("password",
                        this.userData.getPassword());
                CommonUtils.saveInt("type",
                        this.userData.getType());
                CommonUtils.saveString("login_token",
                        this.loginToken);
                CommonUtils.saveInt("login_type",
                        this.loginType);
                CommonUtils.saveBoolean("has_qqtoken",
                        this.hasQqBound);
                CommonUtils.saveBoolean("has_cellphone",
                        this.hasCellphoneBound);
                // If the server's stored push id differs from the device's current JPush id, the
                // id is uploaded again. If they match, it is only saved locally, so the
                // constructor will not upload it on the next start.
                if (userJSON.has("push_registration")) {
                    String pushRegId = userJSON.getString("push_registration");
                    if (!pushRegId.equals(JPushInterface.getRegistrationID(MyApplication.getAppContext())))
                        uploadPushRegistrationId();
                    else {
                        CommonUtils.saveString("registration_id", pushRegId);
                    }
                }
                // Both fetches below run after user_id is set, so their isLoggedIn guards already
                // pass.
                this.loggedIn = true;
                fetchExtraInfo();
                fetchNewStatus();
                Intent intent = new Intent("Notif_Login_Status_Changed");
                MyApplication.getAppContext().sendBroadcast(intent);
                // Two broadcasts go out: a general login-state change and a specific success
                // signal.
                Intent intent2 = new Intent("LoginSucceeded");
                MyApplication.getAppContext().sendBroadcast(intent2);
                return;
            }
            // Reached only when the request did not succeed. ErrorMsg is compared with the
            // server's fixed unregistered-account text, and any other error goes to the generic
            // failure broadcast. With org.json, a reply lacking ErrorMsg throws here instead of
            // returning null, so that case ends in the catch without any broadcast.
            if ((req != null) && (req.getResponse() != null) && (req.getResponse().getString("ErrorMsg") != null) && (req.getResponse().getString("ErrorMsg").equals("没有注册"))) {
                // Types 1 and 2 each copy their own pending profile fields into userData before
                // their NeedRegister broadcast. The checks are separate ifs, but only one can
                // match a given loginType.
                if (this.loginType == 1) {
                    this.userData.setName(this.pendingQqNickname);
                    this.userData.setPhotoUrl(this.pendingQqPhotoUrl);
                    this.userData.setGender(this.pendingQqGender);
                    Intent intent = new Intent("QQLoginNeedRegister");
                    MyApplication.getAppContext().sendBroadcast(intent);
                }
                if (this.loginType == 2) {
                    this.userData.setName(this.pendingNickname);
                    this.userData.setPhotoUrl(this.pendingPhotoUrl);
                    this.userData.setGender(this.pendingGender);
                    Intent intent7 = new Intent("WXLoginNeedRegister");
                    MyApplication.getAppContext().sendBroadcast(intent7);
                } else if (this.loginType == 0) {
                    // Cellphone logins broadcast a failure and also show a dialog. A loginType
                    // other than 0, 1 or 2 gets neither here and simply falls through to loggedIn
                    // false.
                    Intent loginFailedIntent = new Intent("Notif_Login_Failed");
                    MyApplication.getAppContext().sendBroadcast(loginFailedIntent);
                    // Shown on the main thread over the screen in front; login runs on a task thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() {
                    new AlertDialog.Builder(MyApplication.getCurrentContext())
                            .setTitle("啊哦")
                            .setMessage("这个手机号没有注册。")
                            .setNegativeButton("知道了", new DismissDialogListener(UserManager.this)).create().show();
                    }});
                }
            } else {
                Intent intent3 = new Intent("Notif_Login_Failed");
                MyApplication.getAppContext().sendBroadcast(intent3);
            }
            // Each failure path without an exception reaches this line, so a failed attempt leaves
            // loggedIn false even if an earlier session had set it.
            this.loggedIn = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on sendSync. Local state is cleared only when the server confirms; after a failure or
     * exception the user stays signed in locally.
     */
    public void logout() {
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/logout/";
            BURequest req = new BURequest(urlRequest, "Logout", true);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setSilent(false);
            req.sendSync();
            if (req.isSucceeded()) {
                // Steps run in this order: reset the profile, put the token back to the app key,
                // delete the cached avatar, remove the stored Wechat account from ShareSDK, and
                // wipe the saved keys. Only then does the broadcast go out, so listeners see the
                // signed-out state.
                this.userData.reset();
                this.loginToken = AppConfig.getAppKey();
                File userIconFileUrl = new File(TSFileDownloader.getInstance().getDownloadDir() + File.separator + "user_icon.png");
                if (userIconFileUrl.exists()) {
                    userIconFileUrl.delete();
                }
                Platform WX = ShareSDK.getPlatform(MyApplication.getAppContext(), Wechat.NAME);
                if (WX.isValid()) {
                    WX.removeAccount();
                }
                clearSavedUserPrefs();
                this.loggedIn = false;
                Intent logoutIntent = new Intent("Notif_Login_Status_Changed");
                MyApplication.getAppContext().sendBroadcast(logoutIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous check. Example: result 0 returns false, while 1 or any other non-zero value
     * returns true. A network or parse exception also returns false, so false does not prove the
     * number is unregistered.
     */
    public boolean isCellphoneRegistered(String agCellphone) {
        boolean isRegistered = false;
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/isregistered/";
            BURequest req = new BURequest(urlRequest, "IsRegistered", true);
            req.addParam(agCellphone, "cellphone");
            req.setSilent(true);
            req.sendSync();
            int isReg = req.getResponse().getInt("result");

            if (isReg != 0) {
                isRegistered = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRegistered;
    }

    /**
     * Builds the registration from userData.getType(): 1 sends qqtoken and qq_id, 2 sends
     * wx_token, and anything else sends cellphone and password. It blocks on sendSync and then on
     * login, so it must run off the main thread.
     */
    public void register() {
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/register/";
            BURequest req = new BURequest(urlRequest, "Register", true);
            Log.i("---", "getM_iType=" + this.userData.getType());
            req.addParam("" + this.userData.getType(), "type");
            if (this.userData.getType() == 1) {
                req.addParam(this.userData.getQqToken(), "qqtoken");
                req.addParam(this.userData.getQq(), "qq_id");
            } else if (this.userData.getType() == 2) {
                Log.i("---", "wx_token=***");
                req.addParam(this.userData.getWxToken(), "wx_token");
            } else {
                req.addParam(this.userData.getCellphone(), "cellphone");
                req.addParam(this.userData.getPassword(), "password");
            }
            // The photo is always attached. A null local path makes new File throw, which ends in
            // the catch without any broadcast.
            req.addFile(new File(this.userData.getLocalPhotoPath()), "photo");
            req.addParam(this.userData.getName(), "nickname");
            req.addParam(this.userData.getGender(), "gender");
            // A missing birthday falls back to AppConfig.getMinDate() and a missing introduction
            // to an empty string, so both fields are always sent.
            if (this.userData.getBirthday() != null) {
                req.addParam(this.userData.getBirthday(), "birthday");
            } else {
                req.addParam(AppConfig.getMinDate(), "birthday");
            }
            if (this.userData.getIntroduction() != null) {
                req.addParam(this.userData.getIntroduction(), "description");
            } else {
                req.addParam("", "description");
            }
            req.setSilent(false);
            req.sendSync();
            Log.i("---", "wx_token=" + req.getResponse().toString());
            Log.i("---", "register 222222");
            if (req.isSucceeded()) {
                Log.i("---", "register 33333");
                // Only user_id is taken from the reply. Clearing the saved prefs next means a
                // failed login leaves nothing from the old session to restore on the next start,
                // while a successful login saves the new one.
                this.userData.setUserId(req.getResponse().getInt("user_id"));
                Log.i("---", "register 44444");
                clearSavedUserPrefs();
                Log.i("---", "register 55555");
                // loginType follows the registered type, so login sends the matching credential.
                this.loginType = this.userData.getType();

                login();
                // userId came from the register reply and is overwritten by login on success, so
                // this check passes whenever the server returned a non-zero id. login may already
                // have broadcast LoginSucceeded itself.
                if (this.userData.getUserId() != 0) {
                    Log.i("---", "register 66666");
                    Intent i = new Intent("LoginSucceeded");
                    MyApplication.getAppContext().sendBroadcast(i);
                } else {
                    Intent wxErrorIntent = new Intent("Notif_Regist_Failed");
                    MyApplication.getAppContext().sendBroadcast(wxErrorIntent);
                }
            } else {
                Intent wxErrorIntent = new Intent("Notif_Regist_Failed");
                MyApplication.getAppContext().sendBroadcast(wxErrorIntent);
                Log.i("---", "register 444");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous, with no catch here, so any exception thrown by the request code reaches the
     * caller. It returns true and broadcasts only on success; otherwise it returns false without a
     * broadcast here.
     */
    public boolean changePassword(String inPassword, String inCellphone) {
        String urlRequest = AppConfig.getApiUrl() + "/say/user/changepassword/";
        BURequest req = new BURequest(urlRequest, "ChangePassword", true);
        req.addParam(inCellphone, "cellphone");
        req.addParam(inPassword, "password");
        req.setSilent(false);
        req.sendSync();
        if (req.isSucceeded()) {
            Intent i = new Intent("Notif_Change_Password_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i);
            return true;
        }
        return false;
    }

    /**
     * Sends only when a user id is set and JPush has produced a non-empty id. The reply goes to
     * handleCommitPushRegistrationId, which saves the id along with the rest of the session.
     */
    public void uploadPushRegistrationId() {
        if (isLoggedIn()) {
            String pushRegId = JPushInterface.getRegistrationID(MyApplication.getAppContext());
            if (!pushRegId.equals("")) {
                String urlRequest = AppConfig.getApiUrl() + "/say/user/commitregistrationid/";
                BURequest req = new BURequest(urlRequest, "CommitPushRegistrationId", false);
                req.addParam(this.loginToken, "login_token");
                req.addParam("" + this.userData.getUserId(), "user_id");
                req.addParam(pushRegId, "registration_id");
                req.setSilent(true);
                req.setListener(this);
                req.send();
            }
        }
    }

    /**
     * Sends the given profile, not the stored userData. userData changes only when
     * handleUpdateUserInfo copies the server's echoed user, so a failed request leaves local data
     * as it was.
     */
    public void updateUserInfo(TSDBUserData argUserData) {
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/updateuserinfo/";
            BURequest req = new BURequest(urlRequest, "UpdateUserInfo", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam(argUserData.getName(), "nickname");
            req.addParam(argUserData.getGender(), "gender");
            if (argUserData.getBirthday() != null) {
                req.addParam(argUserData.getBirthday(), "birthday");
            } else {
                req.addParam(AppConfig.getMinDate(), "birthday");
            }
            req.addParam(argUserData.getIntroduction(), "description");
            // The photo is attached only for a non-null, non-empty local path, so profile edits
            // without a new picture upload no file.
            if ((argUserData.getLocalPhotoPath() != null) && (!argUserData.getLocalPhotoPath().equals(""))) {
                req.addFile(new File(argUserData.getLocalPhotoPath()), "photo");
            }
            req.setListener(this);
            req.setSilent(true);
            req.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is handled by handleGetMyUserData, which merges and saves the fresh profile.
     */
    public void fetchUserData() {
        if (isLoggedIn()) {
            try {
                String urlRequest = AppConfig.getApiUrl() + "/say/user/getuserinfobyid/";
                BURequest req = new BURequest(urlRequest, "GetMyUserData", false);
                req.addParam(this.loginToken, "login_token");
                req.addParam("" + this.userData.getUserId(), "user_id");
                req.setListener(this);
                req.setSilent(true);
                req.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void followUser(int argFollowUserId) {
        // Skips the request when signed out or when the id is the user's own, so no
        // follow-yourself request is ever sent.
        if ((isLoggedIn()) && (argFollowUserId != this.userData.getUserId())) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/follow/";
            BURequest req = new BURequest(urlRequest, "FollowUser", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("" + argFollowUserId, "followuserid");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * Unlike followUser, this sends no user_id and does not check the login state; it relies on
     * the token alone.
     */
    public void unfollowUser(int argUnfollowUserId) {
        String urlRequest = AppConfig.getApiUrl() + "/say/user/cancelfollow/";
        BURequest req = new BURequest(urlRequest, "CancelFollowUser", false);
        req.addParam(this.loginToken, "login_token");
        req.addParam("" + argUnfollowUserId, "followuserid");
        req.setListener(this);
        req.setSilent(true);
        req.send();
    }

    /**
     * Sends the current corrected GPS position with the invitation. The reply's invitee_userid is
     * passed on in the success broadcast.
     */
    public void inviteFriend(int argInviteUserId, String param) {
        String urlRequest = AppConfig.getApiUrl() + "/say/user/invitefriend/";
        BURequest req = new BURequest(urlRequest, "InviteFriend", false);
        req.addParam(this.loginToken, "login_token");
        req.addParam("" + this.userData.getUserId(), "inviter_userid");
        req.addParam("" + argInviteUserId, "invitee_userid");
        Location cLocation = GpsLocationManager.getInstance().getCorrectedLocation();
        req.addParam("" + cLocation.getLongitude(), "longitude");
        req.addParam("" + cLocation.getLatitude(), "latitude");
        req.addParam(param, "message");
        req.setListener(this);
        req.setSilent(false);
        req.send();
    }

    /**
     * The roles are the reverse of inviteFriend: the given id is the inviter and the current user
     * is the invitee.
     */
    public void cancelInvite(int argInviterUserId) {
        String urlRequest = AppConfig.getApiUrl() + "/say/user/cancelinvitefriend/";
        BURequest req = new BURequest(urlRequest, "CancelInviteFriend", false);
        req.addParam(this.loginToken, "login_token");
        req.addParam("" + argInviterUserId, "inviter_userid");
        req.addParam("" + this.userData.getUserId(), "invitee_userid");
        req.setListener(this);
        req.setSilent(false);
        req.send();
    }

    public void addFriend(int argFriendUserId) {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/addfriend/";
            BURequest req = new BURequest(urlRequest, "AddFriend", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("" + argFriendUserId, "friend_userid");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * A leading "+86-" is stripped and country code 86 is passed separately; for example,
     * "+86-123" goes out as "123". The result comes back through afterEvent, not onRequestSuccess.
     */
    public void sendSmsCode(String title, String argCellphone) {
        if (argCellphone.startsWith("+86-")) {
            argCellphone = argCellphone.replace("+86-", "");
        }
        Log.i("---", "argCellphone=" + argCellphone);
        String urlRequest = AppConfig.getApiUrl() + "/say/user/sendsms/";
        SMSSDK.getVerificationCode("86", argCellphone);
    }

    /**
     * The number is passed as given, without the prefix stripping done in sendSmsCode, so callers
     * pass the bare number here.
     */
    public void verifySmsCode(String argCellphone, String argSmsCode) {
        Log.i("---", "argCellphone=" + argCellphone + "argCode==***");
        SMSSDK.submitVerificationCode("86", argCellphone, argSmsCode);
    }

    /**
     * SMSSDK calls this with result -1 on completion and 0 on error, as the broadcasts show. On
     * error, data holds the Throwable that gets logged.
     */
    @Override
    public void afterEvent(int event, int result, Object data) {
        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == -1) {
            Intent intent = new Intent("Notif_Send_SMSCODE_Succeeded");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && result == 0) {
            Intent intent = new Intent("Notif_Send_SMSCODE_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
            Throwable t = (Throwable) data;
            Log.i("---", "---------------------------");
            Log.i("---", "---" + t.getMessage());
            Log.i("---", "---------------------------");
        }
        // The get-code and submit-code events are different values, so at most one of the two
        // blocks acts on any call.
        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && result == -1) {
            Intent intent = new Intent("Notif_Verify_SMSCODE_Succeeded");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && result == 0) {
            Intent intent;
            // In the development environment a failed verification is still broadcast as success,
            // so there any code passes the SMS step.
            if (AppConfig.getEnvironment().equals("development")) {
                intent = new Intent("Notif_Verify_SMSCODE_Succeeded");
            } else {
                intent = new Intent("Notif_Verify_SMSCODE_Failed");
                Throwable t = (Throwable) data;
                Log.i("---", "---------------------------");
                Log.i("---", "---" + t.getMessage());
                Log.i("---", "---------------------------");
            }
            MyApplication.getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * The reply goes to handleInviterUsers, which rebuilds inviterUsers and removes those numbers
     * from unmatchedContacts.
     */
    public void fetchInviterUsers() {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getinviterusers/";
            BURequest req = new BURequest(urlRequest, "GetInviterUsers", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * The reply goes to handleInviteeUsers, which follows the same steps as for inviters.
     */
    public void fetchInviteeUsers() {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getinviteeusers/";
            BURequest req = new BURequest(urlRequest, "GetInviteeUsers", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * Joins every device contact number into one comma-separated parameter, loading the contacts
     * first if needed. Example: contacts 111 and 222 give "111,222"; with no contacts the
     * parameter is an empty string.
     */
    public void fetchCellphoneUsers() {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getcellphoneusers/";
            if (!this.contactsLoaded) {
                matchPhoneContacts();
            }
            String cellphones = "";
            for (Iterator i = this.phoneContacts.iterator(); i.hasNext(); ) {
                HashMap thisRecipient = (HashMap) i.next();
                String cellphone = (String) thisRecipient.get("Cellphone");
                if (cellphones.equals("")) {
                    cellphones = cellphones + cellphone;
                } else {
                    cellphones = cellphones + "," + cellphone;
                }
            }
            BURequest req = new BURequest(urlRequest, "GetCellphoneUsers", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam(cellphones, "cellphone");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * The reply broadcasts favourite-wall success or failure. The tag spelling "AddFavourateWall"
     * must match the dispatch in onRequestSuccess and onRequestFailure.
     */
    public void addFavouriteWall(int argWallId) {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/wall/addfavouratewall/";
            BURequest req = new BURequest(urlRequest, "AddFavourateWall", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("" + argWallId, "wall_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * Marked silent, unlike the add request. Both replies only broadcast success or failure.
     */
    public void removeFavouriteWall(int argWallId) {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/wall/cancelfavouratewall/";
            BURequest req = new BURequest(urlRequest, "RemoveFavourateWall", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("" + argWallId, "wall_id");
            req.setListener(this);
            req.setSilent(true);
            req.send();
        }
    }

    /**
     * Passes the user's own id as both userid and myid to get the user's own counts. Unlike the
     * other fetches, it does not check isLoggedIn. handleExtraInfo stores the counts and flags.
     */
    public void fetchExtraInfo() {
        try {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getuserextrainfo/";
            BURequest req = new BURequest(urlRequest, "GetUserExtraInfo", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "userid");
            req.addParam("" + this.userData.getUserId(), "myid");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handleNewStatus stores the unread counters. Each successful RemoveNewNotifStatus request
     * calls this again to refresh them.
     */
    public void fetchNewStatus() {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getusernewstatus/";
            BURequest req = new BURequest(urlRequest, "GetUserNewStatus", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setListener(this);
            req.setSilent(true);
            req.send();
        }
    }

    /**
     * Requests the newest notifications from start_id 0. The argument is sent as count, so 20 asks
     * for up to 20.
     */
    public void fetchNotifications(int seedPageIndex) {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getnotifications/";
            BURequest req = new BURequest(urlRequest, "UpdateNotifications", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("0", "start_id");
            req.addParam("" + seedPageIndex, "count");
            req.setListener(this);
            req.setSilent(true);
            req.send();
        }
    }

    /**
     * Pages backwards from the cache. With an empty cache it falls back to fetchNotifications;
     * otherwise the last cached entry's page index becomes start_id. Example: a cache ending in id
     * 37 with count 10 asks for 10 entries from 37.
     */
    public void fetchMoreNotifications(int argCount) {
        if (isLoggedIn()) {
            // Reads under the list's lock because the reply handlers change the list from
            // callbacks.
            synchronized (this.notifications) {
                if (this.notifications.size() == 0) {
                    fetchNotifications(argCount);
                    return;
                }
            }
            String urlRequest = AppConfig.getApiUrl() + "/say/user/getnotifications/";
            BURequest req = new BURequest(urlRequest, "GetMoreNotifications", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("" + argCount, "count");
            QueryCondition oldest;
            synchronized (this.notifications) {
                oldest = (QueryCondition) this.notifications.get(this.notifications.size() - 1);
            }
            req.addParam("" + oldest.getPageIndex(), "start_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * This request and the other three RemoveNewNotifStatus requests share a tag prefix.
     * onRequestSuccess matches that prefix to refresh the counters.
     */
    public void removeNewNotifStatus(int notifId) {
        String urlRequest = AppConfig.getApiUrl() + "/say/user/removenewnotifstatus/";
        BURequest req = new BURequest(urlRequest, "RemoveNewNotifStatus", false);
        req.addParam(this.loginToken, "login_token");
        req.addParam("" + notifId, "notif_id");
        req.setListener(this);
        req.setSilent(false);
        req.send();
    }

    /**
     * Clears the new-status mark tied to one message. As with the others sharing this tag prefix,
     * success triggers fetchNewStatus.
     */
    public void removeNewNotifStatusByMessageId(int msgId) {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/removenewnotifstatusbymessageid/";
            BURequest req = new BURequest(urlRequest, "RemoveNewNotifStatusByMessageId", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + msgId, "message_id");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    public void removeNewNotifStatusOfFollow() {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/removenewnotifstatusoffollow/";
            BURequest req = new BURequest(urlRequest, "RemoveNewNotifStatusOfFollow", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    public void removeNewNotifStatusOfInvite() {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/user/removenewnotifstatusofinvite/";
            BURequest req = new BURequest(urlRequest, "RemoveNewNotifStatusOfInvite", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.setListener(this);
            req.setSilent(false);
            req.send();
        }
    }

    /**
     * Records that a message was shared on the named platform. Neither reply handler has a branch
     * for CommitShare.
     */
    public void commitShare(int argMessageId, String argPlatform) {
        if (isLoggedIn()) {
            String urlRequest = AppConfig.getApiUrl() + "/say/message/commitshare/";
            BURequest req = new BURequest(urlRequest, "CommitShare", false);
            req.addParam(this.loginToken, "login_token");
            req.addParam("" + this.userData.getUserId(), "user_id");
            req.addParam("" + argMessageId, "message_id");
            req.addParam("" + argPlatform, "platform");
            req.setListener(this);
            req.setSilent(true);
            req.send();
        }
    }

    /**
     * Posts an encounter when the message is under 1000 metres from the corrected position
     * (distanceTo measures metres), the message's encounter user is not the current user, and that
     * id is not 1. Example: a message 800 m away from user 7 posts one; at 1200 m, or for the
     * user's own message, nothing happens.
     */
    public void createEncounterIfNearby(TSDBMessageData message) {
        Location messageLocation = new Location("");
        messageLocation.setLongitude(message.getLocation().getLongitude());
        messageLocation.setLatitude(message.getLocation().getLatitude());
        Location cLocation = GpsLocationManager.getInstance().getCorrectedLocation();
        if ((cLocation.distanceTo(messageLocation) < 1000.0D) && (message.getEncounterUserId() != this.userData.getUserId()) && (message.getEncounterUserId() != 1)) {
            TSDBEncounterData encounter = new TSDBEncounterData();
            // The encounter user is the current user. Results come back to onEncounterLoaded and
            // onEncounterFailed.
            encounter.setEncounterUser(getInstance().getUserData());
            encounter.setEncounterMessage(message);
            encounter.setListener(this);
            encounter.postEncounter();
        }
    }

    public String getLoginToken() {
        return this.loginToken;
    }

    /**
     * Refills phoneContacts through JsonMapper, resets unmatchedContacts to all contacts, and
     * marks the contacts as loaded. The user-list handlers then remove each matched number, so
     * calling this again undoes earlier matches until new replies arrive.
     */
    public void matchPhoneContacts() {
        if (this.phoneContacts != null) {
            JsonMapper.readPhoneContacts(this.phoneContacts);
        }
        this.unmatchedContacts.clear();
        this.unmatchedContacts.addAll(this.phoneContacts);
        this.contactsLoaded = true;
    }

    /**
     * Each of these getters copies its list while holding that list's lock. Callers can iterate
     * the copy while reply handlers rebuild the original.
     */
    public ArrayList getInviterUsers() {
        synchronized (this.inviterUsers) {
            ArrayList list = new ArrayList(this.inviterUsers);
            return list;
        }
    }

    public ArrayList getInviteeUsers() {
        synchronized (this.inviteeUsers) {
            ArrayList list = new ArrayList(this.inviteeUsers);
            return list;
        }
    }

    public ArrayList getCellphoneUsers() {
        synchronized (this.cellphoneUsers) {
            ArrayList list = new ArrayList(this.cellphoneUsers);
            return list;
        }
    }

    public ArrayList getUnmatchedContacts() {
        synchronized (this.unmatchedContacts) {
            ArrayList list = new ArrayList(this.unmatchedContacts);
            return list;
        }
    }

    public ArrayList getNotifications() {
        synchronized (this.notifications) {
            ArrayList list = new ArrayList(this.notifications);
            return list;
        }
    }

    /**
     * Writes the same keys the constructor reads, plus the current JPush id as registration_id.
     * That saved id stops the constructor from uploading it again on the next start.
     */
    public void saveUserDataToPrefs() {
        CommonUtils.saveInt("user_id", this.userData.getUserId());
        CommonUtils.saveString("nickname", this.userData.getName());
        CommonUtils.saveString("photo_url", this.userData.getPhotoUrl());
        CommonUtils.saveString("gender", this.userData.getGender());
        CommonUtils.saveString("description", this.userData.getIntroduction());
        CommonUtils.saveString("birthday", this.userData.getBirthday());
        CommonUtils.saveString("qqtoken", this.userData.getQqToken());
        CommonUtils.saveString("cellphone", this.userData.getCellphone());
        CommonUtils.saveString("password", this.userData.getPassword());
        CommonUtils.saveInt("type", this.userData.getType());
        CommonUtils.saveString("login_token", this.loginToken);
        CommonUtils.saveInt("login_type", this.loginType);
        CommonUtils.saveBoolean("has_qqtoken", this.hasQqBound);
        CommonUtils.saveBoolean("has_cellphone", this.hasCellphoneBound);
        CommonUtils.saveString("registration_id", JPushInterface.getRegistrationID(MyApplication.getAppContext()));
    }

    /**
     * Removes only the first entry with that id. The break matters: removing through the list and
     * then stepping its iterator again would throw ConcurrentModificationException.
     */
    public void removeContactByUserId(int argUserId) {
        for (Iterator i = this.cellphoneUsers.iterator(); i.hasNext(); ) {
            TSDBContactUserData thisCellphoneUser = (TSDBContactUserData) i.next();
            if (thisCellphoneUser.getUserId() == argUserId) {
                this.cellphoneUsers.remove(thisCellphoneUser);
                break;
            }
        }
    }

    public boolean isContactsLoaded() {
        return this.contactsLoaded;
    }

    /**
     * Signed in means a non-zero user id, whatever the loggedIn field says. Clearing the id is
     * what signs the user out for every isLoggedIn guard.
     */
    public boolean isLoggedIn() {
        return this.userData.getUserId() != 0;
    }

    /**
     * Returns AppConfig.getCreateWallCount for the user's level, as an int.
     */
    public int getUserTypeName() {
        return AppConfig.getCreateWallCount(this.userData.getLevel());
    }

    /**
     * Handles a not-logged-in signal with one synchronous login attempt, which blocks, so this
     * must not run on the main thread. The flag stays true afterwards whether the retry succeeds
     * or fails.
     */
    public void onNotLoginReceived(Intent intent) {
        if (!this.reloginPending) {
            this.reloginPending = true;
            login();
            // On failure the session is torn down like logout, but without a server call: profile
            // fields and messages are cleared, the cached avatar is deleted, the token is reset
            // and the saved keys are wiped. A broadcast and a toast follow.
            if (!this.loggedIn) {
                this.userData.setUserId(0);
                this.userData.setName(null);
                // The photo URL becomes an empty string rather than null, unlike the other text
                // fields.
                this.userData.setPhotoUrl("");
                this.userData.setGender(null);
                this.userData.setIntroduction(null);
                this.userData.setQqToken(null);

                this.userData.setType(0);
                this.userData.setCellphone(null);
                this.userData.setPassword(null);

                this.userData.setBirthday(null);
                this.userData.messages.clear();
                File userIconFileUrl = new File(TSFileDownloader.getInstance().getDownloadDir() + File.separator + "user_icon.png");
                if (userIconFileUrl.exists()) {
                    userIconFileUrl.delete();
                }
                this.loginToken = AppConfig.getAppKey();
                clearSavedUserPrefs();
                this.loggedIn = false;
                Intent logoutIntent = new Intent("Notif_Login_Status_Changed");
                MyApplication.getAppContext().sendBroadcast(logoutIntent);
                CommonUtils.showToast(MyApplication.getCurrentContext(), "重新登录失败");
            }
        }
    }

    /**
     * Takes the profile from the server's echoed user, converting the photo and birthday with
     * JsonMapper, then saves and broadcasts. A missing key throws and leaves whatever fields were
     * already set in place.
     */
    private void handleUpdateUserInfo(BURequest req) {
        try {
            JSONObject userJSON = req.getResponse().getJSONObject("user");
            this.userData.setPhotoUrl(JsonMapper.toFullUrl(userJSON.getString("photo_url")));
            this.userData.setName(userJSON.getString("nickname"));
            this.userData.setUserId(userJSON.getInt("user_id"));
            this.userData.setGender(userJSON.getString("gender"));
            this.userData.setBirthday(JsonMapper.formatBirthday(userJSON.getLong("birthday")));
            this.userData.setIntroduction(userJSON.getString("description"));
            saveUserDataToPrefs();
            Intent i = new Intent("Notif_Update_MyUserData_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills userData from the reply, then keeps whatever object mergeUser returns as the new
     * userData before saving.
     */
    private void handleGetMyUserData(BURequest req) {
        try {
            JSONObject userJSON = req.getResponse().getJSONObject("user");
            JsonMapper.fillUser(this.userData, userJSON);
            this.userData = RefreshDataManager.getInstance().mergeUser(this.userData);
            saveUserDataToPrefs();
            Intent i = new Intent("Notif_Get_MyUserData_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follow counts change, so extra info is reloaded before the success broadcast.
     */
    private void handleFollowUser(BURequest req) {
        fetchExtraInfo();
        Intent intent = new Intent("Notif_Follow_User_Succeeded");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    private void handleCancelFollowUser(BURequest req) {
        fetchExtraInfo();
        Intent intent = new Intent("Notif_Cancel_Follow_User_Succeeded");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Saving the session also stores the current JPush id as registration_id.
     */
    private void handleCommitPushRegistrationId(BURequest req) {
        saveUserDataToPrefs();
    }

    /**
     * Passes the server's invitee_userid string as an extra. If that key is missing, getString
     * throws and no broadcast is sent.
     */
    private void handleInviteFriend(BURequest req) {
        try {
            Intent iniviteResponse = new Intent("Notif_Invite_Friend_Succeeded");
            iniviteResponse.putExtra("invitee_userid", req.getResponse().getString("invitee_userid"));
            MyApplication.getAppContext().sendBroadcast(iniviteResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCancelInviteFriend(BURequest req) {
        Intent i = new Intent("Notif_Cancel_Invite_Succeeded");
        MyApplication.getAppContext().sendBroadcast(i);
    }

    private void handleAddFriend(BURequest req) {
        try {
            Intent addFriendResponse = new Intent("Notif_Add_Friend_Succeeded");
            addFriendResponse.putExtra("friend_userid", req.getResponse().getString("friend_userid"));
            MyApplication.getAppContext().sendBroadcast(addFriendResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the same intent that afterEvent sends when SMSSDK delivers a code.
     */
    private void handleSendSmsCode(BURequest req) {
        Intent i = new Intent("Notif_Send_SMSCODE_Succeeded");
        MyApplication.getAppContext().sendBroadcast(i);
    }

    /**
     * Rebuilds inviterUsers from the reply under its lock. Each user gets the device contact name
     * for its cellphone, or null if there is none, and that number is removed from
     * unmatchedContacts.
     */
    private void handleInviterUsers(BURequest req) {
        try {
            JSONArray usersJSON = req.getResponse().getJSONArray("users");
            synchronized (this.inviterUsers) {
                this.inviterUsers.clear();
                TSDBContactUserData newUser;
                int l = usersJSON.length();
                for (int i = 0; i < l; i++) {
                    JSONObject userJSON = usersJSON.getJSONObject(i);
                    newUser = new TSDBContactUserData();

                    JsonMapper.fillContactUser(newUser, userJSON);
                    // The matched contact's name is stored through setPhone.
                    newUser.setPhone(findContactNameByCellphone(newUser.getCellphone()));
                    this.inviterUsers.add(newUser);
                    removeContactByCellphone(newUser.getCellphone());
                }
            }
            Intent i2 = new Intent("Notif_Get_VerifyUser_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as handleInviterUsers, but for inviteeUsers.
     */
    private void handleInviteeUsers(BURequest req) {
        try {
            JSONArray usersJSON = req.getResponse().getJSONArray("users");
            synchronized (this.inviteeUsers) {
                this.inviteeUsers.clear();
                int l = usersJSON.length();
                for (int i = 0; i < l; i++) {
                    JSONObject userJSON = usersJSON.getJSONObject(i);
                    TSDBContactUserData newUser = new TSDBContactUserData();

                    JsonMapper.fillContactUser(newUser, userJSON);
                    newUser.setPhone(findContactNameByCellphone(newUser.getCellphone()));
                    this.inviteeUsers.add(newUser);
                    removeContactByCellphone(newUser.getCellphone());
                }
            }
            Intent i2 = new Intent("Notif_Get_InvitingUser_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the inviter handler and broadcasts the same intent as handleInviteeUsers.
     */
    private void handleCellphoneUsers(BURequest req) {
        try {
            JSONArray usersJSON = req.getResponse().getJSONArray("users");
            synchronized (this.inviteeUsers) {
                this.cellphoneUsers.clear();
                int l = usersJSON.length();
                for (int i = 0; i < l; i++) {
                    JSONObject userJSON = usersJSON.getJSONObject(i);
                    TSDBContactUserData newUser = new TSDBContactUserData();
                    JsonMapper.fillContactUser(newUser, userJSON);
                    // Skips the current user's own entry, so the user's own number never shows up
                    // as a matched contact.
                    if (newUser.getUserId() != this.userData.getUserId()) {
                        newUser.setPhone(findContactNameByCellphone(newUser.getCellphone()));
                        this.cellphoneUsers.add(newUser);
                        removeContactByCellphone(newUser.getCellphone());
                    }
                }
            }
            Intent i3 = new Intent("Notif_Get_InvitingUser_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler and the three below change a binding flag locally and save it with the rest of
     * the session before broadcasting, so the new state survives a restart.
     */
    private void handleBindQq(BURequest req) {
        this.hasQqBound = true;
        saveUserDataToPrefs();
        Intent intent = new Intent("Notif_Bind_QQ_Succeeded");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    private void handleUnbindQq(BURequest req) {
        this.hasQqBound = false;
        saveUserDataToPrefs();
        Intent intent = new Intent("Notif_Unbind_QQ_Succeeded");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    private void handleBindCellphone(BURequest req) {
        this.hasCellphoneBound = true;
        saveUserDataToPrefs();
        Intent intent = new Intent("Notif_Bind_Cellphone_Succeeded");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    private void handleUnbindCellphone(BURequest req) {
        this.hasCellphoneBound = false;
        saveUserDataToPrefs();
        Intent intent = new Intent("Notif_Unbind_Cellphone_Succeeded");
        MyApplication.getAppContext().sendBroadcast(intent);
    }

    private void handleAddFavouriteWall(BURequest req) {
        Intent i = new Intent("Notif_Add_Favourate_Wall_Succeeded");
        MyApplication.getAppContext().sendBroadcast(i);
    }

    private void handleRemoveFavouriteWall(BURequest req) {
        Intent i = new Intent("Notif_Cancel_Favourate_Wall_Succeeded");
        MyApplication.getAppContext().sendBroadcast(i);
    }

    /**
     * Flags arrive as ints, with 1 meaning true. setExtraInfoLoaded marks the counts as present; a
     * missing key throws before that flag is set.
     */
    private void handleExtraInfo(BURequest req) {
        try {
            this.userData.setMessageCount(req.getResponse().getInt("message_count"));
            this.userData.setFollowCount(req.getResponse().getInt("follow_user_count"));
            this.userData.setFanCount(req.getResponse().getInt("fan_count"));
            this.userData.setEncounterTotal(req.getResponse().getInt("encounter_user_count"));
            this.userData.setMyEncounterUser(req.getResponse().getInt("is_my_encounter_user") == 1);
            this.userData.setFollowed(req.getResponse().getInt("is_my_follow_user") == 1);
            this.userData.setFan(req.getResponse().getInt("is_my_fan_user") == 1);
            this.userData.setExtraInfoLoaded(true);
            Intent i = new Intent("Notif_Get_MyExtraInfo_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the five unread counters and marks them as loaded.
     */
    private void handleNewStatus(BURequest req) {
        try {
            this.userData.setNewFollowUserCount(req.getResponse().getInt("newfollowusers"));
            this.userData.setNewFanCount(req.getResponse().getInt("newfans"));
            this.userData.setNewEncounterUserCount(req.getResponse().getInt("newencounterusers"));
            this.userData.setNewChatCount(req.getResponse().getInt("newchats"));
            this.userData.setNewNotificationCount(req.getResponse().getInt("newnotif"));
            this.userData.setNewStatusLoaded(true);
            Intent i = new Intent("Notif_Get_MyNewStatus_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a fresh first page into the cache under its lock. Each incoming notification that
     * shares a page index with a cached one removes the cached copy. Example: cache 5,4,3 with
     * reply 6,5 drops the old 5, keeps 4,3 and passes 6,5 on; a reply of 9,8 matches nothing, so
     * the cache is emptied first.
     */
    private void handleNotifications(BURequest req) {
        try {
            synchronized (this.notifications) {
                JSONArray notifsJSON = req.getResponse().getJSONArray("notifications");
                boolean needInsertAtEnd = false;
                ArrayList offlineNotifs = new ArrayList();
                int l = notifsJSON.length();
                for (int i = 0; i < l; i++) {
                    JSONObject notifJSON = notifsJSON.getJSONObject(i);
                    QueryCondition newNotif = new QueryCondition();
                    JsonMapper.fillNotification(newNotif, notifJSON);
                    // The break after remove avoids stepping the iterator again after the list has
                    // changed.
                    for (Iterator j = this.notifications.iterator(); j.hasNext(); ) {
                        QueryCondition oldNotif = (QueryCondition) j.next();
                        if (newNotif.getPageIndex() == oldNotif.getPageIndex()) {
                            this.notifications.remove(oldNotif);
                            needInsertAtEnd = true;
                            break;
                        }
                    }
                    offlineNotifs.add(newNotif);
                }
                // No overlap with the cached list: replace it entirely
                if (!needInsertAtEnd) {
                    this.notifications.clear();
                }
                // Runs in both cases, so the reply's notifications always end up in the cache next
                // to whichever old entries survived.
                JsonMapper.prependReversed(offlineNotifs, this.notifications);
            }
            Intent i2 = new Intent("Notif_New_Notifs_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends an older page to the end of the cache. A duplicate page index replaces the cached
     * copy.
     */
    private void handleMoreNotifications(BURequest req) {
        try {
            synchronized (this.notifications) {
                JSONArray notifsJSON = req.getResponse().getJSONArray("notifications");
                int l = notifsJSON.length();
                for (int i = 0; i < l; i++) {
                    JSONObject notifJSON = notifsJSON.getJSONObject(i);
                    QueryCondition newNotif = new QueryCondition();
                    JsonMapper.fillNotification(newNotif, notifJSON);
                    for (Iterator j = this.notifications.iterator(); j.hasNext(); ) {
                        QueryCondition oldNotif = (QueryCondition) j.next();
                        if (newNotif.getPageIndex() == oldNotif.getPageIndex()) {
                            this.notifications.remove(oldNotif);
                            break;
                        }
                    }
                    // Added after any removal, so a replaced entry moves to the end of the list.
                    this.notifications.add(newNotif);
                }
            }
            Intent i2 = new Intent("Notif_More_Notifs_Succeeded");
            MyApplication.getAppContext().sendBroadcast(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search over the device contacts that returns the first match's Name, or null. Each
     * contact needs a non-null Cellphone entry, or the equals call throws.
     */
    private String findContactNameByCellphone(String argCellphone) {
        for (Iterator i = this.phoneContacts.iterator(); i.hasNext(); ) {
            HashMap contact = (HashMap) i.next();

            if (((String) contact.get("Cellphone")).equals(argCellphone)) {
                return (String) contact.get("Name");
            }
        }
        return null;
    }

    /**
     * Drops only the first unmatched contact with that number; the break avoids stepping the
     * iterator again after the removal.
     */
    private void removeContactByCellphone(String argCellphone) {
        for (Iterator i = this.unmatchedContacts.iterator(); i.hasNext(); ) {
            HashMap contact = (HashMap) i.next();
            if (((String) contact.get("Cellphone")).equals(argCellphone)) {
                this.unmatchedContacts.remove(contact);
                break;
            }
        }
    }

    /**
     * Writes logged-out defaults for every saved session key, matching the constructor's
     * fallbacks, with the app key as the token.
     */
    private void clearSavedUserPrefs() {
        CommonUtils.saveInt("user_id", 0);
        CommonUtils.saveString("nickname", "");
        CommonUtils.saveString("photo_url", "");
        CommonUtils.saveString("gender", "");
        CommonUtils.saveString("description", "");
        CommonUtils.saveString("birthday", "");
        CommonUtils.saveString("qqtoken", "");
        CommonUtils.saveString("cellphone", "");
        CommonUtils.saveString("password", "");
        CommonUtils.saveInt("type", 0);
        CommonUtils.saveString("login_token", AppConfig.getAppKey());
        CommonUtils.saveInt("login_type", 0);
        CommonUtils.saveBoolean("has_qqtoken", false);
        CommonUtils.saveBoolean("has_cellphone", false);
        CommonUtils.saveString("registration_id", "");
    }

    /**
     * Routes each reply by its tag. UpdateUserInfo is checked before the else-if chain, and tags
     * starting with RemoveNewNotifStatus refresh the unread counters. Tags with no branch, such as
     * CommitShare, are ignored. The listener is cleared at the end so the request no longer refers
     * to this object.
     */
    @Override
    public void onRequestSuccess(BURequest req) {
        if (req.getTag().equals("UpdateUserInfo")) {
            handleUpdateUserInfo(req);
        }
        if (req.getTag().equals("GetMyUserData")) {
            handleGetMyUserData(req);
        } else if (req.getTag().equals("FollowUser")) {
            handleFollowUser(req);
        } else if (req.getTag().equals("CancelFollowUser")) {
            handleCancelFollowUser(req);
        } else if (req.getTag().equals("CommitPushRegistrationId")) {
            handleCommitPushRegistrationId(req);
        } else if (req.getTag().equals("InviteFriend")) {
            handleInviteFriend(req);
        } else if (req.getTag().equals("CancelInviteFriend")) {
            handleCancelInviteFriend(req);
        } else if (req.getTag().equals("AddFriend")) {
            handleAddFriend(req);
        } else if (req.getTag().equals("SendSMSCode")) {
            handleSendSmsCode(req);
        } else if (req.getTag().equals("GetInviterUsers")) {
            handleInviterUsers(req);
        } else if (req.getTag().equals("GetInviteeUsers")) {
            handleInviteeUsers(req);
        } else if (req.getTag().equals("GetCellphoneUsers")) {
            handleCellphoneUsers(req);
        } else if (req.getTag().equals("BindQQ")) {
            handleBindQq(req);
        } else if (req.getTag().equals("UnbindQQ")) {
            handleUnbindQq(req);
        } else if (req.getTag().equals("BindCellphone")) {
            handleBindCellphone(req);
        } else if (req.getTag().equals("UnbindCellphone")) {
            handleUnbindCellphone(req);
        } else if (req.getTag().equals("AddFavourateWall")) {
            handleAddFavouriteWall(req);
        } else if (req.getTag().equals("RemoveFavourateWall")) {
            handleRemoveFavouriteWall(req);
        } else if (req.getTag().equals("GetUserExtraInfo")) {
            handleExtraInfo(req);
        } else if (req.getTag().equals("GetUserNewStatus")) {
            handleNewStatus(req);
        } else if (req.getTag().equals("UpdateNotifications")) {
            handleNotifications(req);
        } else if (req.getTag().equals("GetMoreNotifications")) {
            handleMoreNotifications(req);
        } else if (req.getTag().startsWith("RemoveNewNotifStatus")) {
            fetchNewStatus();
        }
        req.setListener(null);
    }

    /**
     * Broadcasts a failure intent for the tags that have one. Others, such as GetUserExtraInfo or
     * CommitPushRegistrationId, fail without any broadcast.
     */
    @Override
    public void onRequestFailure(BURequest req) {
        if (req.getTag().equals("ChangePassword")) {
            Intent intent = new Intent("Notif_Change_Password_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("UpdateUserInfo")) {
            Intent intent = new Intent("Notif_Update_MyUserData_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("GetMyUserData")) {
            Intent intent = new Intent("Notif_Get_MyUserData_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("FollowUser")) {
            Intent intent = new Intent("Notif_Follow_User_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("InviteFriend")) {
            Intent intent = new Intent("Notif_Invite_Friend_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("CancelInviteFriend")) {
            Intent intent = new Intent("Notif_Cancel_Invite_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("AddFriend")) {
            Intent intent = new Intent("Notif_Add_Friend_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("SendSMSCode")) {
            Intent intent = new Intent("Notif_Send_SMSCODE_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("BindQQ")) {
            Intent intent = new Intent("Notif_Bind_QQ_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("UnbindQQ")) {
            Intent intent = new Intent("Notif_Unbind_QQ_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("BindCellphone")) {
            Intent intent = new Intent("Notif_Bind_Cellphone_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("UnbindCellphone")) {
            Intent intent = new Intent("Notif_Unbind_Cellphone_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("AddFavourateWall")) {
            Intent intent = new Intent("Notif_Add_Favourate_Wall_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("RemoveFavourateWall")) {
            Intent intent = new Intent("Notif_Cancel_Favourate_Wall_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("UpdateNotifications")) {
            Intent intent = new Intent("Notif_New_Notifs_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        } else if (req.getTag().equals("GetMoreNotifications")) {
            Intent intent = new Intent("Notif_More_Notifs_Failed");
            MyApplication.getAppContext().sendBroadcast(intent);
        }
        req.setListener(null);
    }

    /**
     * Does nothing when a request starts.
     */
    @Override
    public void onRequestStart(BURequest req) {
    }

    /**
     * Has no effect, whatever the result.
     */
    @Override
    public void onEncounterLoaded(TSDBEncounterData encounter) {
        if (encounter.getResult() == 0) {
        }
    }

    @Override
    public void onEncounterFailed(TSDBEncounterData encounter) {
    }

    /**
     * The UserDataListener callbacks from here to the end of the class have empty bodies, so those
     * events change nothing on this object.
     */
    @Override
    public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateWallsSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateWallsFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreWallsSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreWallsFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFavourateWallsSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFavourateWallsFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFavourateWallsSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFavourateWallsFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestUserExtraInfoSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestUserNewStatusSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRemoveFansNewStatusSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestAllChatUsersSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestAllChatUsersFailure(UserDataRequester requester) {
    }

    @Override
    public void onGetUserInfoSuccess(UserDataRequester requester) {
    }

    @Override
    public void onGetUserInfoFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateMessagesSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateMessagesFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreMessagesSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreMessagesFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateLikeMessagesSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateLikeMessagesFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreLikeMessagesSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreLikeMessagesFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFollowUsersSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFollowUsersFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFollowUsersSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFollowUsersFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFansSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFansFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFansSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFansFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFriendsSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateFriendsFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFriendsSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreFriendsFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateEncounterUsersSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateEncounterUsersFailure(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreEncounterUsersSuccess(UserDataRequester requester) {
    }

    @Override
    public void onRequestMoreEncounterUsersFailure(UserDataRequester requester) {
    }

    @Override
    public void onUpdateEncounterUsersByCountSuccess(UserDataRequester requester) {
    }

    @Override
    public void onUpdateEncounterUsersByCountFailure(UserDataRequester requester) {
    }
}
