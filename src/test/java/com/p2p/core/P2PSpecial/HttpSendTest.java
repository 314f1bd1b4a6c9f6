/*
 * Each test drives HttpSend and then checks the raw form requests that the embedded HttpServer
 * recorded, in the order they were sent. The handler decodes each body into an ordered map and
 * stores it beside its path under a lock on paths. assertSent consumes these records from the
 * oldest. reset points HttpRegistrant at the server's port and restores a 200 status with a plain
 * success body before each test. endSession closes any session and clears the records, so no
 * session or leftover request leaks into the next test.
 */
package com.p2p.core.P2PSpecial;

import com.google.gson.JsonObject;
import com.libhttp.entity.DeviceSync;
import com.libhttp.entity.DeviceVersionUpdateInfoResult;
import com.libhttp.entity.GetGuestListResult;
import com.libhttp.entity.GetInviteCodeResult;
import com.libhttp.entity.GetSharedDeviceInfoResult;
import com.libhttp.entity.HttpResult;
import com.libhttp.entity.LoadDeviceResult;
import com.libhttp.entity.OptionDeviceResult;
import com.libhttp.entity.UploadPictureResult;
import com.libhttp.http.HttpRegistrant;
import com.libhttp.request.MasterDeviceSync;
import com.libhttp.subscribers.SubscriberListener;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * One test a job of HttpSend, through the real HttpMethods, against a server in this class that
 * records each request's path and fields and answers with the status and JSON a test sets.
 */
public class HttpSendTest
{
    private static HttpServer server;
    /**
     * paths and fields grow together, and the same index belongs to the same request. Both are
     * guarded by synchronising on paths, because the handler runs on server threads.
     */
    private static final List<String> paths = new ArrayList<>();
    private static final List<Map<String, String>> fields = new ArrayList<>();
    /**
     * These are volatile so the handler thread sees the status and body a test sets just before
     * its call.
     */
    private static volatile int status;
    private static volatile String reply;

    /**
     * HttpSend is a shared instance, so session state outlives a test; endSession resets it.
     */
    private final HttpSend send = HttpSend.getInstance();
    /**
     * JUnit creates a new instance for each test, so this listener starts empty every time. Its
     * Object type lets it accept the JsonObject replies of the untyped calls.
     */
    private final Listener<Object> listener = new Listener<>();

    /**
     * Collects callbacks in arrival order. The tests read these lists right after a call returns,
     * which relies on the reply being delivered before the call returns.
     */
    private static class Listener<T> implements SubscriberListener<T>
    {
        final List<T> next = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();

        public void onNext(T t)
        {
            next.add(t);
        }

        public void onError(Throwable throwable)
        {
            errors.add(throwable);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Port 0 lets the system pick a free port, which reset later reads through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A body with no tokens gives an empty map, matching calls like getAccountInfo without a
        // session. split with limit 2 keeps any '=' that falls inside a value.
        server.createContext("/", exchange ->
        {
            Map<String, String> received = new LinkedHashMap<>();
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
            while (body.hasNext())
            {
                String[] nameValue = body.next().split("=", 2);
                // URLDecoder turns '+' back into a space, so "too slow" makes the round trip
                // through URLEncoder intact.
                received.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
            }
            synchronized (paths)
            {
                paths.add(exchange.getRequestURI().getPath());
                fields.add(received);
            }
            // The reply is sent only after the request is recorded, so the record exists by the
            // time the client's call returns.
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer()
    {
        server.stop(0);
    }

    @Before
    public void reset()
    {
        // Registering before every test undoes the closed port that the failure test registers.
        HttpRegistrant.getInstance().register("http://localhost:" + server.getAddress().getPort() + "/", "app");
        status = 200;
        reply = "{\"error_code\":\"0\"}";
    }

    @After
    public void endSession()
    {
        // exit_application clears the session even when its request fails. That matters after a
        // test that changed the status or the server address; its callbacks go to a throwaway
        // listener.
        send.exit_application(new Listener<>());
        synchronized (paths)
        {
            paths.clear();
            fields.clear();
        }
    }

    /**
     * Checks the oldest request not yet checked: its path and exactly these fields, name and
     * value in turn.
     */
    private static void assertSent(String path, String... nameValues)
    {
        // The expected fields go into a map, and map equality ignores order, so the check covers
        // the names and values but not their order in the body.
        Map<String, String> expected = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2)
        {
            expected.put(nameValues[i], nameValues[i + 1]);
        }
        synchronized (paths)
        {
            // remove(0) throws when no request was recorded, which also fails the test.
            assertEquals("/" + path, paths.remove(0));
            assertEquals(expected, fields.remove(0));
        }
    }

    private void assertReplies(int count)
    {
        // An empty list equals an empty ArrayList, so this asserts there were no errors and prints
        // any that did occur.
        assertEquals(Arrays.asList(), listener.errors);
        assertEquals(count, listener.next.size());
    }

    @Test
    public void loginSendsSessionUntilExit()
    {
        // A SessionID in the reply opens the session that the following requests carry.
        reply = "{\"error_code\":\"0\",\"UserID\":\"u1\",\"SessionID\":\"s1\"}";
        send.login("a", "b", listener);
        assertSent("login", "userName", "a", "password", "b");
        assertEquals("u1", ((JsonObject) listener.next.get(0)).get("UserID").getAsString());

        reply = "{\"error_code\":\"0\"}";
        send.exit_application(listener);
        // exit_application has no fields of its own, so only the session pair is sent.
        assertSent("exit_application", "UserID", "u1", "SessionID", "s1");
        send.getAccountInfo(listener);
        // No fields are sent, which proves the session ended; 3 replies counts login, exit and
        // this call.
        assertSent("getAccountInfo");
        assertReplies(3);
    }

    @Test
    public void thirdPartyLoginsSendTypeAndPasswordMd5() throws Exception
    {
        // The expected UserPwd is the hex MD5 of "pwd" that ThirdLogin computes.
        send.ThirdLogin("2", "union", "user", "pwd", "store", "5", listener);
        assertSent("ThirdLogin", "option", "2", "UnionID", "union", "User", "user", "UserPwd", "9003d1df22eb4d3820015070385194c8", "StoreID", "store", "ThirdType", "5");
        // WeChatLogin is expected to go to the ThirdLogin path, with an empty StoreID and
        // ThirdType equal to the option "1".
        send.WeChatLogin("1", "wx", "user", "pwd", listener);
        assertSent("ThirdLogin", "option", "1", "UnionID", "wx", "User", "user", "UserPwd", "9003d1df22eb4d3820015070385194c8", "StoreID", "", "ThirdType", "1");
        // SpecialEmailLogin is expected to build UnionID from the APPID "app" registered in reset
        // followed by the email, and to use option and ThirdType "3".
        send.SpecialEmailLogin("e@x.com", listener);
        assertSent("ThirdLogin", "option", "3", "UnionID", "appe@x.com", "User", "", "UserPwd", "d41d8cd98f00b204e9800998ecf8427e", "StoreID", "", "ThirdType", "3");
        assertReplies(3);
    }

    @Test
    public void accountInfo()
    {
        send.getAccountInfo(listener);
        assertSent("getAccountInfo");
        send.setAccountInfo("138", "e@x", "86", "pw", "1", "4321", listener);
        assertSent("setAccountInfo", "phone", "138", "email", "e@x", "countryCode", "86", "password", "pw", "flag", "1", "phoneCheckCode", "4321");
        send.modifyLoginPassword("old", "new", "new", listener);
        assertSent("modifyLoginPassword", "oldPwd", "old", "newPwd", "new", "rePwd", "new");
        assertReplies(3);
    }

    @Test
    public void registration()
    {
        send.getPhoneCode("86", "138", listener);
        assertSent("getPhoneCode", "CountryCode", "86", "PhoneNO", "138");
        send.verifyPhoneCode("86", "138", "9999", listener);
        assertSent("verifyPhoneCode", "CountryCode", "86", "PhoneNO", "138", "VerifyCode", "9999");
        send.register("1", "e@x", "86", "138", "pw", "pw", "9999", "0", listener);
        assertSent("register", "VersionFlag", "1", "Email", "e@x", "CountryCode", "86", "PhoneNO", "138", "password", "pw", "rePassword", "pw", "VerifyCode", "9999", "IgnoreSafeWarning", "0");
        send.sendEmail("e@x", listener);
        assertSent("sendEmail", "email", "e@x");
        // checkAccountExist is expected to post to the getAccountExist path.
        send.checkAccountExist("acc", listener);
        assertSent("getAccountExist", "account", "acc");
        assertReplies(5);
    }

    @Test
    public void passwordResetByPhone()
    {
        send.getAccountByPhoneNO("86", "138", listener);
        assertSent("getAccountByPhoneNO", "CountryCode", "86", "PhoneNO", "138");
        send.getCheckPhoneVKey("id", "vk", "86", "138", "9999", listener);
        assertSent("getCheckPhoneVKey", "ID", "id", "VKey", "vk", "CountryCode", "86", "PhoneNO", "138", "PhoneVerifyCode", "9999");
        send.resetPwd("id", "vk", "new", "new", listener);
        assertSent("resetPwd", "ID", "id", "VKey", "vk", "NewPwd", "new", "ReNewPwd", "new");
        assertReplies(3);
    }

    @Test
    public void accountsBoundToDevice()
    {
        send.getDeviceList("138", listener);
        assertSent("getDeviceList", "phone", "138");
        send.getBindDeviceAccountList("138", "d1", listener);
        assertSent("getBindDeviceAccountList", "phone", "138", "deviceId", "d1");
        send.setBindDeviceAccount("138", "d1", "acc", "1", "mum", listener);
        assertSent("setBindDeviceAccount", "phone", "138", "deviceId", "d1", "account", "acc", "flag", "1", "name", "mum");
        send.modifyNikeName("138", "d1", "dad", listener);
        assertSent("modifyNikeName", "phone", "138", "deviceId", "d1", "name", "dad");
        send.deleteBindDeviceAccount("138", "d1", "acc", listener);
        assertSent("deleteBindDeviceAccount", "phone", "138", "deviceId", "d1", "account", "acc");
        assertReplies(5);
    }

    @Test
    public void alarmRecords()
    {
        send.getAlarmRecordList("7", 20, 1, listener);
        assertSent("getAlarmRecordList", "index", "7", "pageSize", "20", "option", "1");
        send.getAlarmMessage(10, 2, listener);
        assertSent("getAlarmMessage", "pageSize", "10", "option", "2");
        assertReplies(2);
    }

    @Test
    public void sellerMessagesAndStore()
    {
        send.getSystemMessage("s", 10, 1, listener);
        assertSent("getSystemMessage", "SellerID", "s", "PageSize", "10", "Option", "1");
        send.getSystemMessageByMsgId("s", "m", 10, 1, listener);
        assertSent("getSystemMessageByMsgId", "SellerID", "s", "MsgIndex", "m", "PageSize", "10", "Option", "1");
        send.getLogoStartInfo("s", listener);
        assertSent("getLogoStartInfo", "SellerID", "s");
        send.getMallUrl("s", listener);
        assertSent("getMallUrl", "SellerID", "s");
        send.setStoreId("s", listener);
        assertSent("setStoreId", "SellerID", "s");
        assertReplies(5);
    }

    @Test
    public void deviceSync()
    {
        reply = "{\"error_code\":\"0\",\"devices\":[{\"deviceId\":\"d1\",\"name\":\"door\",\"modifyTime\":\"5\"}]}";
        Listener<LoadDeviceResult> loaded = new Listener<>();
        // readDevice is expected to post to loadDeviceInfo, with its ints sent as text.
        send.readDevice("d0", 10, 1, "up", loaded);
        assertSent("loadDeviceInfo", "preDeviceID", "d0", "requestCount", "10", "myUpgradeFlag", "1", "upgList", "up");
        assertEquals("door", loaded.next.get(0).getDevices().get(0).getName());

        reply = "{\"error_code\":\"0\"}";
        Listener<OptionDeviceResult> option = new Listener<>();
        // addDevices is expected to send one addDevice request per list element, in list order,
        // with one onNext each.
        send.addDevices(Arrays.asList(new DeviceSync("d1", "door", "5"), new DeviceSync("d2", "yard", "6")), option);
        assertSent("addDevice", "deviceId", "d1", "name", "door", "modifyTime", "5");
        assertSent("addDevice", "deviceId", "d2", "name", "yard", "modifyTime", "6");
        assertEquals(2, option.next.size());
        send.modifyDevice(new DeviceSync("d1", "gate", "7"), option);
        assertSent("modifyDevice", "deviceId", "d1", "name", "gate", "modifyTime", "7");
        send.deleteDevice("d2", "8", option);
        assertSent("deleteDevice", "deviceId", "d2", "modifyTime", "8");
        // 4 counts the two adds, the modify and the delete.
        assertEquals(4, option.next.size());
    }

    @Test
    public void uploadImageSendsFileBytes() throws Exception
    {
        File file = File.createTempFile("picture", ".jpg");
        file.deleteOnExit();
        // The content mixes non-text bytes with '+', '/' and '=' to check that the bytes go out as
        // Base64 and arrive unchanged.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 1, 2, '+', '/', '='};
        Files.write(file.toPath(), bytes);
        reply = "{\"error_code\":\"0\",\"url\":\"pictures/p.jpg\"}";
        Listener<UploadPictureResult> uploaded = new Listener<>();
        send.uploadImage(file.getPath(), uploaded);
        assertSent("uploadImage", "fileName", file.getName(), "file", Base64.getEncoder().encodeToString(bytes));
        assertEquals("pictures/p.jpg", uploaded.next.get(0).getUrl());
    }

    @Test
    public void feedback()
    {
        // The msg contains a space, which is encoded as '+' and must decode back to a space.
        send.addFeedback("138", "too slow", "http://pic", "2", "1.0", "u1", "phone", new Listener<>());
        assertSent("addFeedback", "ftel", "138", "msg", "too slow", "furl", "http://pic", "ftype", "2", "fappversion", "1.0", "fappuserid", "u1", "fteltype", "phone");
    }

    @Test
    public void location()
    {
        send.uploadLocation("12,34", new Listener<>());
        assertSent("uploadLocation", "PositionInfo", "12,34");
    }

    @Test
    public void firmwareUpdateQueryConvertsVersions()
    {
        reply = "{\"error_code\":\"0\",\"updates\":[\"a,17039621,m\"]}";
        Listener<DeviceVersionUpdateInfoResult> updates = new Listener<>();
        send.getDeviceVersionUpdateInfo("a,17039620,m|b,16909060,n|", updates);
        assertSent("getDeviceVersionUpdateInfo", "versionInfo", "a,1.4.1.4,m|b,1.2.3.4,n");
        // The reply's versions are expected back as they were sent, unconverted.
        assertEquals(Arrays.asList("a,17039621,m"), updates.next.get(0).getUpdates());
        // An empty list is expected to go out as an empty versionInfo field.
        send.getDeviceVersionUpdateInfo("", updates);
        assertSent("getDeviceVersionUpdateInfo", "versionInfo", "");
    }

    @Test
    public void deviceMaster()
    {
        send.lockDeviceBindMaster("d1", new Listener<>());
        assertSent("lockDeviceBindMaster", "deviceId", "d1");
        // deviceBindMaster sends the same three fields as a plain DeviceSync.
        send.deviceBindMaster(new MasterDeviceSync("d1", "door", "5"), new Listener<>());
        assertSent("deviceBindMaster", "deviceId", "d1", "name", "door", "modifyTime", "5");
        send.deleteMasterInfo("d1", new Listener<>());
        assertSent("deleteMasterInfo", "deviceId", "d1");
    }

    @Test
    public void deviceSharing()
    {
        reply = "{\"error_code\":\"0\",\"inviteCode\":\"c1\"}";
        Listener<GetInviteCodeResult> invite = new Listener<>();
        send.getInviteCode("d1", "2", invite);
        assertSent("getInviteCode", "deviceId", "d1", "permission", "2");
        assertEquals("c1", invite.next.get(0).getInviteCode());

        reply = "{\"error_code\":\"0\",\"deviceId\":\"d1\",\"permission\":\"2\"}";
        Listener<GetSharedDeviceInfoResult> shared = new Listener<>();
        send.getSharedDeviceInfo("c1", shared);
        assertSent("getSharedDeviceInfo", "inviteCode", "c1");
        assertEquals("d1", shared.next.get(0).getDeviceId());
        assertEquals("2", shared.next.get(0).getPermission());

        reply = "{\"error_code\":\"0\",\"guests\":[\"g1\",\"g2\"]}";
        Listener<GetGuestListResult> guests = new Listener<>();
        send.getGuestList("d1", guests);
        assertSent("getGuestList", "deviceId", "d1");
        assertEquals(Arrays.asList("g1", "g2"), guests.next.get(0).getGuests());

        send.deleteGuestInfo("d1", "g1", new Listener<>());
        assertSent("deleteGuestInfo", "deviceId", "d1", "guestID", "g1");
    }

    @Test
    public void replyCodesReachOnNextAndFailuresOnError() throws Exception
    {
        // A non-zero error_code is still a readable reply, so it goes to onNext.
        reply = "{\"error_code\":\"1090200E\"}";
        Listener<HttpResult> result = new Listener<>();
        send.uploadLocation("1,2", result);
        assertEquals(HttpErrorCode.ERROR_1090200E, result.next.get(0).getError_code());

        // Status 500 goes to onError, and the check at the end looks for "500" in that error's
        // message.
        status = 500;
        send.uploadLocation("1,2", result);
        status = 200;
        // A body that is not JSON also goes to onError.
        reply = "not json";
        send.uploadLocation("1,2", result);
        // The socket is closed at once, so the port is most likely unused and the next request
        // finds no listener there.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0))
        {
            closedPort = socket.getLocalPort();
        }
        HttpRegistrant.getInstance().register("http://localhost:" + closedPort + "/", "app");
        send.uploadLocation("1,2", result);
        // Of the four calls, only the first reached onNext; the other three failed.
        assertEquals(1, result.next.size());
        assertEquals(3, result.errors.size());
        assertTrue(result.errors.get(0).getMessage().contains("500"));
    }
}
