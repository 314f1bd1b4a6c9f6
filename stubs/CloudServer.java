/*
 * Stand-in of the device cloud server, which can't be had here (a sign-in service that also
 * commands devices). Not the real server: it keeps accounts' sessions, devices, invite codes and
 * guests in memory, just enough for the library and its example to run against it.
 * Start: java stubs/CloudServer.java PORT (listens on localhost). JDK only.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CloudServer
{
    private static final Map<String, String[]> devices = new LinkedHashMap<>();
    private static final Map<String, String[]> invites = new LinkedHashMap<>();
    private static final Map<String, List<String>> guests = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", CloudServer::handle);
        server.start();
        System.out.println("stand-in cloud server on http://localhost:" + args[0] + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
        {
            int equals = pair.indexOf('=');
            if (equals > 0)
            {
                fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder line = new StringBuilder(path);
        fields.forEach((name, value) -> line.append(' ').append(name).append('=').append(value.length() > 40 ? value.substring(0, 40) : value));
        System.out.println(line);

        byte[] reply = ("{" + answer(path, fields) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(reply);
        }
    }

    private static String answer(String path, Map<String, String> fields)
    {
        String deviceId = fields.get("deviceId");
        switch (path)
        {
            case "login":
            case "ThirdLogin":
            case "register":
                String user = first(fields, "userName", "UnionID", "Email", "PhoneNO");
                return code("0") + ",\"UserID\":" + quote(user) + ",\"SessionID\":" + quote(UUID.randomUUID().toString());
            case "addDevice":
            case "modifyDevice":
                devices.put(deviceId, new String[]{deviceId, fields.get("name"), fields.get("modifyTime")});
                return code("0");
            case "deleteDevice":
                return code(devices.remove(deviceId) == null ? "10905009" : "0");
            case "loadDeviceInfo":
                List<String> kept = new ArrayList<>();
                int requestCount = Integer.parseInt(fields.get("requestCount"));
                for (String[] device : devices.values())
                {
                    if (kept.size() < requestCount)
                    {
                        kept.add("{\"deviceId\":" + quote(device[0]) + ",\"name\":" + quote(device[1]) + ",\"modifyTime\":" + quote(device[2]) + "}");
                    }
                }
                return code("0") + ",\"devices\":[" + String.join(",", kept) + "]";
            case "getInviteCode":
                String inviteCode = UUID.randomUUID().toString().substring(0, 8);
                invites.put(inviteCode, new String[]{deviceId, fields.get("permission")});
                return code("0") + ",\"inviteCode\":" + quote(inviteCode);
            case "getSharedDeviceInfo":
                String[] invite = invites.get(fields.get("inviteCode"));
                if (invite == null)
                {
                    return code("1090200A");
                }
                guests.computeIfAbsent(invite[0], id -> new ArrayList<>()).add(fields.get("UserID"));
                return code("0") + ",\"deviceId\":" + quote(invite[0]) + ",\"permission\":" + quote(invite[1]);
            case "getGuestList":
                List<String> quoted = new ArrayList<>();
                for (String guest : guests.getOrDefault(deviceId, new ArrayList<>()))
                {
                    quoted.add(quote(guest));
                }
                return code("0") + ",\"guests\":[" + String.join(",", quoted) + "]";
            case "deleteGuestInfo":
                guests.getOrDefault(deviceId, new ArrayList<>()).remove(fields.get("guestID"));
                return code("0");
            case "uploadImage":
                return code("0") + ",\"url\":" + quote("pictures/" + fields.get("fileName"));
            case "getDeviceVersionUpdateInfo":
                return code("0") + ",\"updates\":[]";
            default:
                return code("0");
        }
    }

    private static String first(Map<String, String> fields, String... names)
    {
        for (String name : names)
        {
            String value = fields.get(name);
            if (value != null && !value.isEmpty())
            {
                return value;
            }
        }
        return "";
    }

    private static String code(String errorCode)
    {
        return "\"error_code\":" + quote(errorCode);
    }

    private static String quote(String text)
    {
        if (text == null)
        {
            return "null";
        }
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray())
        {
            if (c == '"' || c == '\\')
            {
                json.append('\\').append(c);
            } else if (c < 0x20)
            {
                json.append(String.format("\\u%04x", (int) c));
            } else
            {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
