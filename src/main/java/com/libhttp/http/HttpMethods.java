/*
 * Every public call turns its arguments into name/value pairs and passes them to post. post builds
 * the form body, appends the session pair if one is open, opens a connection to the address
 * HttpRegistrant holds, parses the reply, updates the session and converts the reply with Gson.
 * Only then does it call the listener. All callers share one instance, so a session opened by any
 * call holds for every later request until exit_application clears it. HttpRegistrant.register
 * must run before the first call, because post reads the server address on every request.
 */
package com.libhttp.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import com.libhttp.request.MasterDeviceSync;
import com.libhttp.subscribers.SubscriberListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Sends each call as one form POST to the registered server followed by the call's name, in the
 * caller's thread, and hands the reply to the listener once before returning. The calls with a
 * raw listener deliver the whole reply as a JsonObject, the others their result class. A reply
 * that holds a SessionID starts a session: its UserID and SessionID go with every later request
 * until exit_application.
 */
public class HttpMethods
{
    /**
     * The nested holder defers building INSTANCE until getInstance first touches it, and JVM class
     * initialisation makes sure it is built only once.
     */
    private static class HttpMethodsHolder
    {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    /**
     * One Gson instance is reused to convert every reply.
     */
    private final Gson gson = new Gson();
    /**
     * These two are set together from a reply and cleared together by exit_application. A non-null
     * SessionID alone decides whether both are sent.
     */
    private String UserID;
    private String SessionID;

    private HttpMethods()
    {
    }

    public static final HttpMethods getInstance()
    {
        return HttpMethodsHolder.INSTANCE;
    }

    /**
     * The credentials go out as given, unlike ThirdLogin, which hashes its password. A reply
     * holding SessionID opens the session.
     */
    public void login(String userName, String password, SubscriberListener subscriberListener)
    {
        post("login", JsonObject.class, subscriberListener, "userName", userName, "password", password);
    }

    /**
     * This call has no fields of its own, so its body is empty unless a session is open, in which
     * case it holds just UserID and SessionID.
     */
    public void getAccountInfo(SubscriberListener subscriberListener)
    {
        post("getAccountInfo", JsonObject.class, subscriberListener);
    }

    public void getDeviceList(String phone, SubscriberListener subscriberListener)
    {
        post("getDeviceList", JsonObject.class, subscriberListener, "phone", phone);
    }

    public void getBindDeviceAccountList(String phone, String deviceId, SubscriberListener subscriberListener)
    {
        post("getBindDeviceAccountList", JsonObject.class, subscriberListener, "phone", phone, "deviceId", deviceId);
    }

    /**
     * The ints go out as decimal text, so pageSize 20 is sent as "20".
     */
    public void getAlarmRecordList(String index, int pageSize, int option, SubscriberListener subscriberListener)
    {
        post("getAlarmRecordList", JsonObject.class, subscriberListener, "index", index, "pageSize", String.valueOf(pageSize), "option", String.valueOf(option));
    }

    public void modifyLoginPassword(String oldPwd, String newPwd, String rePwd, SubscriberListener subscriberListener)
    {
        post("modifyLoginPassword", JsonObject.class, subscriberListener, "oldPwd", oldPwd, "newPwd", newPwd, "rePwd", rePwd);
    }

    public void setAccountInfo(String phone, String email, String countryCode, String password, String flag, String phoneCheckCode, SubscriberListener subscriberListener)
    {
        post("setAccountInfo", JsonObject.class, subscriberListener, "phone", phone, "email", email, "countryCode", countryCode, "password", password, "flag", flag, "phoneCheckCode", phoneCheckCode);
    }

    public void setBindDeviceAccount(String phone, String deviceId, String account, String flag, String name, SubscriberListener subscriberListener)
    {
        post("setBindDeviceAccount", JsonObject.class, subscriberListener, "phone", phone, "deviceId", deviceId, "account", account, "flag", flag, "name", name);
    }

    public void modifyNikeName(String phone, String deviceId, String name, SubscriberListener subscriberListener)
    {
        post("modifyNikeName", JsonObject.class, subscriberListener, "phone", phone, "deviceId", deviceId, "name", name);
    }

    public void deleteBindDeviceAccount(String phone, String deviceId, String account, SubscriberListener subscriberListener)
    {
        post("deleteBindDeviceAccount", JsonObject.class, subscriberListener, "phone", phone, "deviceId", deviceId, "account", account);
    }

    public void getAlarmMessage(int pageSize, int option, SubscriberListener subscriberListener)
    {
        post("getAlarmMessage", JsonObject.class, subscriberListener, "pageSize", String.valueOf(pageSize), "option", String.valueOf(option));
    }

    public void getPhoneCode(String CountryCode, String PhoneNO, SubscriberListener subscriberListener)
    {
        post("getPhoneCode", JsonObject.class, subscriberListener, "CountryCode", CountryCode, "PhoneNO", PhoneNO);
    }

    public void getAccountExist(String account, SubscriberListener subscriberListener)
    {
        post("getAccountExist", JsonObject.class, subscriberListener, "account", account);
    }

    public void verifyPhoneCode(String CountryCode, String PhoneNO, String VerifyCode, SubscriberListener subscriberListener)
    {
        post("verifyPhoneCode", JsonObject.class, subscriberListener, "CountryCode", CountryCode, "PhoneNO", PhoneNO, "VerifyCode", VerifyCode);
    }

    public void register(String VersionFlag, String Email, String CountryCode, String PhoneNO, String password, String rePassword, String VerifyCode, String IgnoreSafeWarning, SubscriberListener subscriberListener)
    {
        post("register", JsonObject.class, subscriberListener, "VersionFlag", VersionFlag, "Email", Email, "CountryCode", CountryCode, "PhoneNO", PhoneNO, "password", password, "rePassword", rePassword, "VerifyCode", VerifyCode, "IgnoreSafeWarning", IgnoreSafeWarning);
    }

    public void sendEmail(String email, SubscriberListener subscriberListener)
    {
        post("sendEmail", JsonObject.class, subscriberListener, "email", email);
    }

    public void resetPwd(String ID, String VKey, String NewPwd, String ReNewPwd, SubscriberListener subscriberListener)
    {
        post("resetPwd", JsonObject.class, subscriberListener, "ID", ID, "VKey", VKey, "NewPwd", NewPwd, "ReNewPwd", ReNewPwd);
    }

    public void getAccountByPhoneNO(String CountryCode, String PhoneNO, SubscriberListener subscriberListener)
    {
        post("getAccountByPhoneNO", JsonObject.class, subscriberListener, "CountryCode", CountryCode, "PhoneNO", PhoneNO);
    }

    public void getCheckPhoneVKey(String ID, String VKey, String CountryCode, String PhoneNO, String PhoneVerifyCode, SubscriberListener subscriberListener)
    {
        post("getCheckPhoneVKey", JsonObject.class, subscriberListener, "ID", ID, "VKey", VKey, "CountryCode", CountryCode, "PhoneNO", PhoneNO, "PhoneVerifyCode", PhoneVerifyCode);
    }

    public void getSystemMessage(String SellerID, int PageSize, int Option, SubscriberListener subscriberListener)
    {
        post("getSystemMessage", JsonObject.class, subscriberListener, "SellerID", SellerID, "PageSize", String.valueOf(PageSize), "Option", String.valueOf(Option));
    }

    public void getSystemMessageByMsgId(String SellerID, String MsgIndex, int PageSize, int Option, SubscriberListener subscriberListener)
    {
        post("getSystemMessageByMsgId", JsonObject.class, subscriberListener, "SellerID", SellerID, "MsgIndex", MsgIndex, "PageSize", String.valueOf(PageSize), "Option", String.valueOf(Option));
    }

    public void getLogoStartInfo(String SellerID, SubscriberListener subscriberListener)
    {
        post("getLogoStartInfo", JsonObject.class, subscriberListener, "SellerID", SellerID);
    }

    public void getMallUrl(String SellerID, SubscriberListener subscriberListener)
    {
        post("getMallUrl", JsonObject.class, subscriberListener, "SellerID", SellerID);
    }

    public void setStoreId(String SellerID, SubscriberListener subscriberListener)
    {
        post("setStoreId", JsonObject.class, subscriberListener, "SellerID", SellerID);
    }

    /**
     * UserPwd goes as the hex MD5 of its UTF-8 bytes.
     */
    public void ThirdLogin(String option, String UnionID, String User, String UserPwd, String StoreID, String ThirdType, SubscriberListener subscriberListener) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        // Hashing runs before post and outside its try, so a null UserPwd or a failed digest is
        // thrown to the caller instead of reaching onError.
        byte[] digest = MessageDigest.getInstance("MD5").digest(UserPwd.getBytes("UTF-8"));
        // A signum of 1 keeps the digest non-negative, and %032x pads with leading zeros so a
        // digest whose first byte is zero still gives 32 hex characters.
        String md5 = String.format("%032x", new BigInteger(1, digest));
        post("ThirdLogin", JsonObject.class, subscriberListener, "option", option, "UnionID", UnionID, "User", User, "UserPwd", md5, "StoreID", StoreID, "ThirdType", ThirdType);
    }

    /**
     * Sends the session's fields one last time, then forgets them.
     */
    public void exit_application(SubscriberListener subscriberListener)
    {
        // post has already called the listener when it returns, so the listener still sees the
        // session set.
        post("exit_application", JsonObject.class, subscriberListener);
        // The session is cleared whether the request reached onNext or onError.
        UserID = null;
        SessionID = null;
    }

    public void loadDeviceInfo(String preDeviceID, int requestCount, int myUpgradeFlag, String upgList, SubscriberListener<LoadDeviceResult> listener)
    {
        post("loadDeviceInfo", LoadDeviceResult.class, listener, "preDeviceID", preDeviceID, "requestCount", String.valueOf(requestCount), "myUpgradeFlag", String.valueOf(myUpgradeFlag), "upgList", upgList);
    }

    public void addDevice(DeviceSync device, SubscriberListener<OptionDeviceResult> listener)
    {
        // deviceFields lists deviceId, name and modifyTime, in that order.
        post("addDevice", OptionDeviceResult.class, listener, deviceFields(device));
    }

    public void modifyDevice(DeviceSync device, SubscriberListener<OptionDeviceResult> listener)
    {
        post("modifyDevice", OptionDeviceResult.class, listener, deviceFields(device));
    }

    public void deleteDevice(String deviceId, String modifyTime, SubscriberListener<OptionDeviceResult> listener)
    {
        post("deleteDevice", OptionDeviceResult.class, listener, "deviceId", deviceId, "modifyTime", modifyTime);
    }

    /**
     * Reads the local file at fileUrl and sends its name and its bytes in Base64; a file that
     * can't be read reaches onError.
     */
    public void uploadImage(String fileUrl, SubscriberListener<UploadPictureResult> listener)
    {
        // A relative fileUrl is resolved against the process's working directory.
        File file = new File(fileUrl);
        byte[] bytes;
        try
        {
            // The whole file is held in memory, and again as its larger Base64 text.
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e)
        {
            // Returning here means no request is sent, and the listener gets exactly one call, to
            // onError.
            listener.onError(e);
            return;
        }
        // appendField percent-encodes the Base64 characters '+', '/' and '=', so they survive form
        // decoding unchanged.
        post("uploadImage", UploadPictureResult.class, listener, "fileName", file.getName(), "file", Base64.getEncoder().encodeToString(bytes));
    }

    public void addFeedback(String ftel, String msg, String furl, String ftype, String fappversion, String fappuserid, String fteltype, SubscriberListener<FeedbackInfoResult> listener)
    {
        post("addFeedback", FeedbackInfoResult.class, listener, "ftel", ftel, "msg", msg, "furl", furl, "ftype", ftype, "fappversion", fappversion, "fappuserid", fappuserid, "fteltype", fteltype);
    }

    public void uploadLocation(String PositionInfo, SubscriberListener<HttpResult> listener)
    {
        post("uploadLocation", HttpResult.class, listener, "PositionInfo", PositionInfo);
    }

    public void getDeviceVersionUpdateInfo(String versionInfo, SubscriberListener<DeviceVersionUpdateInfoResult> listener)
    {
        post("getDeviceVersionUpdateInfo", DeviceVersionUpdateInfoResult.class, listener, "versionInfo", versionInfo);
    }

    public void lockDeviceBindMaster(String deviceId, SubscriberListener<LockDeviceBindMasterResult> listener)
    {
        post("lockDeviceBindMaster", LockDeviceBindMasterResult.class, listener, "deviceId", deviceId);
    }

    public void deviceBindMaster(MasterDeviceSync device, SubscriberListener<DeviceBindMasterResult> listener)
    {
        // MasterDeviceSync is a DeviceSync, so it sends the same three fields as addDevice.
        post("deviceBindMaster", DeviceBindMasterResult.class, listener, deviceFields(device));
    }

    public void getInviteCode(String deviceId, String permission, SubscriberListener<GetInviteCodeResult> listener)
    {
        post("getInviteCode", GetInviteCodeResult.class, listener, "deviceId", deviceId, "permission", permission);
    }

    public void getGuestList(String deviceId, SubscriberListener<GetGuestListResult> listener)
    {
        post("getGuestList", GetGuestListResult.class, listener, "deviceId", deviceId);
    }

    public void deleteGuestInfo(String deviceId, String guestID, SubscriberListener<HttpResult> listener)
    {
        post("deleteGuestInfo", HttpResult.class, listener, "deviceId", deviceId, "guestID", guestID);
    }

    public void deleteMasterInfo(String deviceId, SubscriberListener<HttpResult> listener)
    {
        post("deleteMasterInfo", HttpResult.class, listener, "deviceId", deviceId);
    }

    public void getSharedDeviceInfo(String inviteCode, SubscriberListener<GetSharedDeviceInfoResult> listener)
    {
        post("getSharedDeviceInfo", GetSharedDeviceInfoResult.class, listener, "inviteCode", inviteCode);
    }

    private static String[] deviceFields(DeviceSync device)
    {
        // deviceFields runs while the arguments are evaluated, before post's try, so a null device
        // throws to the caller and sends nothing.
        return new String[]{"deviceId", device.getDeviceId(), "name", device.getName(), "modifyTime", device.getModifyTime()};
    }

    /**
     * POSTs the fields, given as name and value in turn, with the session's fields after them,
     * and hands the reply read as type to onNext. No connection, an HTTP status other than 200 or
     * a body that is not a JSON object reach onError instead.
     */
    private <T> void post(String path, Class<T> type, SubscriberListener<T> listener, String... fields)
    {
        // result is only assigned once every step has succeeded, and onNext is called with it only
        // in that case.
        T result;
        try
        {
            StringBuilder body = new StringBuilder();
            // The fields are read in pairs. An odd count makes fields[i + 1] go out of bounds; the
            // catch below turns that into onError, and no request is sent.
            for (int i = 0; i < fields.length; i += 2)
            {
                appendField(body, fields[i], fields[i + 1]);
            }
            // The session pair comes after the call's own fields. For exit_application after login
            // the body is "UserID=u1&SessionID=s1".
            if (SessionID != null)
            {
                appendField(body, "UserID", UserID);
                appendField(body, "SessionID", SessionID);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpRegistrant.getInstance().getServer() + path).openConnection();
            connection.setRequestMethod("POST");
            // setDoOutput must be on before getOutputStream can send a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Closing the stream with try-with-resources finishes the body before the response is
            // read.
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the reply. Any status but 200, including other 2xx codes,
            // becomes an IOException whose message holds the status, and that exception goes to
            // onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + path);
            }
            JsonObject reply;
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
            {
                reply = JsonParser.parseReader(in).getAsJsonObject();
            }
            // The reply to any call, not just login, can open or replace the session. A reply with
            // SessionID but no UserID throws on the next line and leaves both fields as they were.
            if (reply.has("SessionID"))
            {
                UserID = reply.get("UserID").getAsString();
                SessionID = reply.get("SessionID").getAsString();
            }
            // Fields absent from the reply stay null in the result. When type is JsonObject.class,
            // Gson gives back a JsonObject holding the reply.
            result = gson.fromJson(reply, type);
        } catch (Exception e)
        {
            listener.onError(e);
            return;
        }
        // onNext is called outside the try, so an exception thrown by the listener goes to the
        // caller instead of also reaching onError. Each request gets one of the two callbacks.
        listener.onNext(result);
    }

    /**
     * '&' goes only between fields, so the first field has none and an empty field list leaves the
     * body "". Values are percent-encoded as UTF-8, with spaces as '+'. Names are written as
     * given, and every name used here is plain letters.
     */
    private static void appendField(StringBuilder body, String name, String value) throws UnsupportedEncodingException
    {
        if (body.length() > 0)
        {
            body.append('&');
        }
        body.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
