/*
 * Holds process-wide state for the app: a static reference to itself, a lazily cached user record
 * persisted as JSON in preferences, a login flag, a sign string and the latest version info.
 * onCreate records the instance and starts ObtainVersionInfoService; getUserData and writeUserData
 * reach preferences through that instance, so they need onCreate to have run first.
 */
package com.bm.hsht;

import android.app.Application;
import android.content.Intent;

import com.bm.hsht.bean.VersionInfo;
import com.bm.hsht.constant.UserData;
import com.bm.hsht.service.ObtainVersionInfoService;
import com.bm.hsht.utils.BMStrUtil;
import com.bm.hsht.utils.MyUtil;
import com.lidroid.xutils.util.JsonUtil;

/**
 * 应用级上下文（建议使用，用来管理全局资源）
 *
 */
public class BMApplication extends Application {
    private static BMApplication mInstance = null;// 上下文

    private static UserData mUserData = null;// 用户数据
    public static boolean isLogin = false;// 默认用户未登录
    public static String sign = "";

    public VersionInfo versionInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the service starts; until onCreate runs, getInstance returns null.
        mInstance = this;
        startService(new Intent(this, ObtainVersionInfoService.class));
    }

    /**
     * 获取应用级上下文
     *
     * @return mInstance
     */
    public static BMApplication getInstance() {
        return mInstance;
    }

    /**
     * 获取UserData类对象
     *
     * @return mUserData
     */
    public static UserData getUserData() {
        // Loaded only once per process: later calls return the cached object without rereading
        // preferences, and a missing or empty "user_data" entry yields a fresh UserData.
        if (mUserData == null) {
            String userDataJson = MyUtil.readPreferences(mInstance, "user_data");
            if (!BMStrUtil.isEmpty(userDataJson)) {
                mUserData = (UserData) JsonUtil.fromJson(userDataJson, UserData.class);
            } else {
                mUserData = new UserData();
            }
        }

        return mUserData;
    }

    /**
     * 写入用户数据
     *
     * @param userData
     */
    public static void writeUserData(UserData userData) {
        // Stores the object as JSON under the same "user_data" key that getUserData reads.
        MyUtil.writePreferences(mInstance, "user_data", JsonUtil.toJson(userData));
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }
}
