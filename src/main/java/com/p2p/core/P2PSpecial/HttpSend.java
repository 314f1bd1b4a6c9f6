/*
 * Forwards account, login, message, device, sharing and feedback requests to the HttpMethods
 * singleton, passing each caller's SubscriberListener straight on. Every method returns void, so
 * callers get responses only through that listener. Most methods delegate in one line with
 * unchanged arguments. A few prepare arguments first: SpecialEmailLogin and WeChatLogin fix the
 * option and third-party type before calling ThirdLogin; addDevices loops over single adds; and
 * getDeviceVersionUpdateInfo rewrites each pipe-separated field through MyUtils. The class keeps
 * no fields of its own beyond the singleton instance.
 */
package com.p2p.core.P2PSpecial;

import com.libhttp.entity.DeviceBindMasterResult;
import com.libhttp.entity.DeviceSync;
import com.libhttp.entity.DeviceVersionUpdateInfoResult;
import com.libhttp.entity.FeedbackInfoResult;
import com.libhttp.entity.GetGuestListResult;
import com.libhttp.entity.GetInviteCodeResult;
import com.libhttp.entity.GetSharedDeviceInfoResult;
import com.libhttp.entity.HttpResult;
import com.libhttp.entity.LoadDeviceResult;
import com.libhttp.entity.LockDeviceBindMasterResult;
import com.libhttp.entity.OptionDeviceResult;
import com.libhttp.entity.UploadPictureResult;
import com.libhttp.http.HttpMethods;
import com.libhttp.http.HttpRegistrant;
import com.libhttp.request.MasterDeviceSync;
import com.libhttp.subscribers.SubscriberListener;
import com.p2p.core.utils.MyUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class HttpSend
{


    /**
     * The JVM loads this holder class, and so creates INSTANCE, only on the first getInstance()
     * call. Class initialization is serialized by the JVM, so concurrent first calls still share
     * one instance without explicit locking.
     */
    private static class HttpSendHolder
    {
        private static final HttpSend INSTANCE = new HttpSend();
    }

    /**
     * Private so that getInstance() is the only way to obtain the object.
     */
    private HttpSend()
    {
    }

    public static final HttpSend getInstance()
    {
        return HttpSendHolder.INSTANCE;
    }

    /**
     * Credentials pass through unchanged; this method neither validates nor encodes them.
     */
    public void login(String userName, String password, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().login(userName, password, subscriberListener);
    }

    public void getAccountInfo(SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getAccountInfo(subscriberListener);
    }

    public void getDeviceList(String phone, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getDeviceList(phone, subscriberListener);
    }

    public void getBindDeviceAccountList(String phone, String deviceId, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getBindDeviceAccountList(phone, deviceId, subscriberListener);
    }

    public void getAlarmRecordList(String index, int pageSize, int option, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getAlarmRecordList(index, pageSize, option, subscriberListener);
    }

    public void modifyLoginPassword(String oldPwd, String newPwd, String rePwd, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().modifyLoginPassword(oldPwd, newPwd, rePwd, subscriberListener);
    }

    public void setAccountInfo(String phone, String email, String countryCode, String password, String flag, String phoneCheckCode, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().setAccountInfo(phone, email, countryCode, password, flag, phoneCheckCode, subscriberListener);
    }

    public void setBindDeviceAccount(String phone, String deviceId, String account, String flag, String name, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().setBindDeviceAccount(phone, deviceId, account, flag, name, subscriberListener);
    }

    public void modifyNikeName(String phone, String deviceId, String name, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().modifyNikeName(phone, deviceId, name, subscriberListener);
    }

    public void deleteBindDeviceAccount(String phone, String deviceId, String account, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().deleteBindDeviceAccount(phone, deviceId, account, subscriberListener);
    }


    public void getAlarmMessage(int pageSize, int option, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getAlarmMessage(pageSize, option, subscriberListener);
    }

    public void getPhoneCode(String CountryCode, String PhoneNO, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getPhoneCode(CountryCode, PhoneNO, subscriberListener);
    }

    /**
     * The method names differ: checkAccountExist here calls HttpMethods.getAccountExist.
     */
    public void checkAccountExist(String account, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getAccountExist(account, subscriberListener);
    }

    public void verifyPhoneCode(String CountryCode, String PhoneNO, String VerifyCode, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().verifyPhoneCode(CountryCode, PhoneNO, VerifyCode, subscriberListener);
    }

    public void register(String VersionFlag, String Email, String CountryCode, String PhoneNO, String password, String rePassword, String VerifyCode, String IgnoreSafeWarning, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().register(VersionFlag, Email, CountryCode, PhoneNO, password, rePassword, VerifyCode, IgnoreSafeWarning, subscriberListener);
    }

    public void sendEmail(String email, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().sendEmail(email, subscriberListener);
    }

    public void resetPwd(String ID, String VKey, String NewPwd, String ReNewPwd, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().resetPwd(ID, VKey, NewPwd, ReNewPwd, subscriberListener);
    }

    public void getAccountByPhoneNO(String CountryCode, String PhoneNO, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getAccountByPhoneNO(CountryCode, PhoneNO, subscriberListener);
    }

    public void getCheckPhoneVKey(String ID, String VKey, String CountryCode, String PhoneNO, String PhoneVerifyCode, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getCheckPhoneVKey(ID, VKey, CountryCode, PhoneNO, PhoneVerifyCode, subscriberListener);
    }


    public void getSystemMessage(String SellerID, int PageSize, int Option, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getSystemMessage(SellerID, PageSize, Option, subscriberListener);
    }

    public void getSystemMessageByMsgId(String SellerID, String MsgIndex, int PageSize, int Option, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getSystemMessageByMsgId(SellerID, MsgIndex, PageSize, Option, subscriberListener);
    }

    public void getLogoStartInfo(String SellerID, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getLogoStartInfo(SellerID, subscriberListener);
    }

    public void getMallUrl(String SellerID, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().getMallUrl(SellerID, subscriberListener);
    }

    public void setStoreId(String SellerID, SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().setStoreId(SellerID, subscriberListener);
    }


    /**
     * This method and the two login helpers below declare UnsupportedEncodingException and
     * NoSuchAlgorithmException. Callers must catch or rethrow both even when the request itself
     * succeeds.
     */
    public void ThirdLogin(String option, String UnionID, String User, String UserPwd, String StoreID, String ThirdType, SubscriberListener subscriberListener) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        HttpMethods.getInstance().ThirdLogin(option, UnionID, User, UserPwd, StoreID, ThirdType, subscriberListener);
    }

    public void exit_application(SubscriberListener subscriberListener)
    {
        HttpMethods.getInstance().exit_application(subscriberListener);
    }

    /**
     * 邮箱登录
     */

    public void SpecialEmailLogin(String email, SubscriberListener subscriberListener) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        // For email login, option and ThirdType are both fixed at "3". WeChatLogin below fixes
        // only ThirdType, at "1".
        String option = "3";
        String UnionID = HttpRegistrant.getInstance().getAPPID() + email;
        String ThirdType = "3";
        // User, UserPwd and StoreID are sent as empty strings, so in this call only UnionID
        // carries the account identity.
        HttpMethods.getInstance().ThirdLogin(option, UnionID, "", "", "", ThirdType, subscriberListener);
    }

    /**
     * 微信登录
     */

    public void WeChatLogin(String option, String UnionID, String User, String UserPwd, SubscriberListener subscriberListener) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        // Unlike SpecialEmailLogin, this method takes option, UnionID, User and UserPwd from the
        // caller. Only ThirdType is fixed, and StoreID is sent as an empty string.
        String ThirdType = "1";
        HttpMethods.getInstance().ThirdLogin(option, UnionID, User, UserPwd, "", ThirdType, subscriberListener);
    }


    //---------------------------------其他相关接口-----------------------------------
    /**
     * 读取设备信息
     */
    public void readDevice(String preDeviceID, int requestCount, int myUpgradeFlag, String upgList, SubscriberListener<LoadDeviceResult> listener)
    {
        // The HttpMethods method is named loadDeviceInfo. All four request values pass through
        // unchanged.
        HttpMethods.getInstance().loadDeviceInfo(preDeviceID, requestCount,
                myUpgradeFlag, upgList, listener);
    }

    /**
     * 一次新增多个设备信息
     */
    public void addDevices(List<DeviceSync> devices, SubscriberListener<OptionDeviceResult> listener)
    {
        // Sends one separate addDevice request per list entry, in list order, with the same
        // listener for all of them. No results are combined here, so the listener must be able to
        // take several responses. An empty list sends nothing, and a null list throws
        // NullPointerException at the loop.
        for (DeviceSync device : devices)
        {
            addDevice(device, listener);
        }
    }

    /**
     * 新增单个设备信息
     */
    public void addDevice(DeviceSync device, SubscriberListener<OptionDeviceResult> listener)
    {
        // addDevices reuses this single-device path for every element.
        HttpMethods.getInstance().addDevice(device, listener);
    }

    /**
     * 修改设备信息
     */
    public void modifyDevice(DeviceSync device, SubscriberListener<OptionDeviceResult> listener)
    {
        HttpMethods.getInstance().modifyDevice(device, listener);
    }

    /**
     * 删除设备
     */
    public void deleteDevice(String deviceId, String modifyTime, SubscriberListener<OptionDeviceResult> listener)
    {
        // modifyTime is forwarded as an opaque string; no date parsing or format check happens
        // here.
        HttpMethods.getInstance().deleteDevice(deviceId, modifyTime, listener);
    }

    /**
     * 上传图片
     */
    public void uploadImage(String fileUrl, SubscriberListener<UploadPictureResult> listener)
    {
        HttpMethods.getInstance().uploadImage(fileUrl, listener);
    }

    /**
     * 添加意见反馈
     *
     * @param ftel        用户联系电话
     * @param msg         意见或建议内容
     * @param furl        意见或建议上传的图片网络地址
     * @param fappuserid  手机APP用户账号
     */
    public void addFeedback(String ftel, String msg, String furl, String ftype, String fappversion, String fappuserid, String fteltype, SubscriberListener<FeedbackInfoResult> listener)
    {
        HttpMethods.getInstance().addFeedback(ftel, msg, furl, ftype, fappversion, fappuserid, fteltype, listener);
    }


    /**
     * 上传用户位置信息
     *
     * @param PositionInfo 设备经度,设备纬度(如:12,34)
     */
    public void uploadLocation(String PositionInfo, SubscriberListener<HttpResult> listener)
    {
        // PositionInfo is sent exactly as given. Nothing here checks that it has the
        // "longitude,latitude" form described above.
        HttpMethods.getInstance().uploadLocation(PositionInfo, listener);
    }

    /**
     * 查询设备升级信息
     *
     * @param versionInfo  设备ID,内部版本号,型号|
     */
    public void getDeviceVersionUpdateInfo(String versionInfo, SubscriberListener<DeviceVersionUpdateInfoResult> listener)
    {
        // Rebuilds versionInfo field by field so that each field is converted by
        // MyUtils.getBitProcessingVersion. Every field is converted, not only the version number.
        StringBuilder version = new StringBuilder();
        // The pipe is escaped because split() takes a regular expression, and an unescaped "|"
        // would split between every character. split() also drops trailing empty fields, so "a|b|"
        // yields two fields and no empty last entry is converted.
        String[] versions = versionInfo.split("\\|");
        for (int i = 0; i < versions.length; i++)
        {
            // Only the last field skips the separator, so "a|b|c" becomes f(a)|f(b)|f(c) with no
            // trailing pipe; a single field "a" becomes just f(a).
            if (i == versions.length - 1)
            {
                version.append(MyUtils.getBitProcessingVersion(versions[i]));
            } else
            {
                version.append(MyUtils.getBitProcessingVersion(versions[i])).append("|");
            }
        }

        // The joined string is sent only after every field has been converted. A null versionInfo
        // fails earlier, at split(), with NullPointerException.
        HttpMethods.getInstance().getDeviceVersionUpdateInfo(version.toString(), listener);
    }

    /**
     * 锁定设备绑定
     */
    public void lockDeviceBindMaster(String deviceId, SubscriberListener<LockDeviceBindMasterResult> listener)
    {
        HttpMethods.getInstance().lockDeviceBindMaster(deviceId, listener);
    }


    /**
     * 更新设备绑定信息
     */
    public void deviceBindMaster(MasterDeviceSync device, SubscriberListener<DeviceBindMasterResult> listener)
    {
        // The MasterDeviceSync object is handed over as is; this method reads none of its fields.
        HttpMethods.getInstance().deviceBindMaster(device, listener);
    }

    /**
     * 获取设备邀请码
     *
     * @param deviceId   设备id
     * @param permission 邀请权限
     */
    public void getInviteCode(String deviceId, String permission, SubscriberListener<GetInviteCodeResult> listener)
    {
        // permission is forwarded as a string, and this method does not restrict which values are
        // accepted.
        HttpMethods.getInstance().getInviteCode(deviceId, permission, listener);
    }


    /**
     * 获取分享设备列表
     */
    public void getGuestList(String deviceId, SubscriberListener<GetGuestListResult> listener)
    {
        // Takes only the device ID; the result type carries the guest list for that device.
        HttpMethods.getInstance().getGuestList(deviceId, listener);
    }


    /**
     * 删除分享设备
     */
    public void deleteGuestInfo(String deviceId, String guestID, SubscriberListener<HttpResult> listener)
    {
        // guestID selects which share of deviceId is removed, and the outcome arrives as a plain
        // HttpResult.
        HttpMethods.getInstance().deleteGuestInfo(deviceId, guestID, listener);
    }


    /**
     * 删除设备主人信息
     */
    public void deleteMasterInfo(String deviceId, SubscriberListener<HttpResult> listener)
    {
        // Needs only the device ID, with no account argument.
        HttpMethods.getInstance().deleteMasterInfo(deviceId, listener);
    }

    /**
     * 根据邀请码获取分享设备
     */
    public void getSharedDeviceInfo(String inviteCode, SubscriberListener<GetSharedDeviceInfoResult> listener)
    {
        // Unlike the other sharing calls, this one identifies the device by invite code alone,
        // with no device ID.
        HttpMethods.getInstance().getSharedDeviceInfo(inviteCode, listener);

    }
}
