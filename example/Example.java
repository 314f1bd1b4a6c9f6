import com.google.gson.Gson;
import com.libhttp.entity.DeviceSync;
import com.libhttp.entity.GetInviteCodeResult;
import com.libhttp.entity.OptionDeviceResult;
import com.libhttp.http.HttpRegistrant;
import com.libhttp.subscribers.SubscriberListener;
import com.p2p.core.P2PSpecial.HttpErrorCode;
import com.p2p.core.P2PSpecial.HttpSend;

/**
 * The library's example: run against a cloud server (or the stand-in in stubs/) whose address is
 * the one argument, such as http://localhost:8080/.
 */
public class Example
{
    /**
     * Prints each reply and keeps the last one; every call has returned by the time it is read.
     */
    static class Reply<T> implements SubscriberListener<T>
    {
        T value;

        public void onNext(T t)
        {
            value = t;
            System.out.println("reply: " + new Gson().toJson(t));
        }

        public void onError(Throwable throwable)
        {
            System.out.println("no reply: " + throwable);
        }
    }

    public static void main(String[] args)
    {
        HttpRegistrant.getInstance().register(args[0], "example-app");
        HttpSend send = HttpSend.getInstance();

        send.login("demo", "secret", new Reply<>());
        send.addDevice(new DeviceSync("1001", "front door", "1700000000"), new Reply<>());
        send.addDevice(new DeviceSync("1002", "garden", "1700000001"), new Reply<>());

        // readDevice goes out as loadDeviceInfo.
        send.readDevice("", 10, 0, "", new Reply<>());

        Reply<GetInviteCodeResult> invite = new Reply<>();
        send.getInviteCode("1001", "1", invite);
        // invite.value is set by now because the reply is handed over before getInviteCode
        // returns; after a failed request it is still null.
        send.getSharedDeviceInfo(invite.value.getInviteCode(), new Reply<>());

        Reply<OptionDeviceResult> deleted = new Reply<>();
        send.deleteDevice("9999", "1700000002", deleted);
        // A reply with a non-zero error_code still goes to onNext, so the code is read from value.
        System.out.println("unknown device gives ERROR_10905009: " + HttpErrorCode.ERROR_10905009.equals(deleted.value.getError_code()));
    }
}
