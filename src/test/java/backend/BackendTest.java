/*
 * Starts one backend per test class and calls it over HTTP through PaidDesk.call, as the app
 * would. It checks endpoints that need no session, session tokens, SMS-checked registration and
 * feed paging. All test methods share that backend, so logins and registrations made by one are
 * still there for the next. The status codes checked are 10201 for a missing or unknown session,
 * 10202 for a session ended by a later login, 10203 for a wrong password, 10204 for a wrong code
 * and 10209 for a number that is already registered.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in's own rules: public start-up data, session tokens, SMS-checked registration, paging. */
public class BackendTest {

    private static Backend backend;
    private static String base;

    @BeforeClass
    public static void start() throws IOException {
        backend = new Backend();
        // Port 0 lets the backend choose a free port, and start returns it. base ends with a
        // slash, so the paths below are written without a leading one.
        base = "http://127.0.0.1:" + backend.start(0) + "/";
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    /**
     * A null session sends no session header, while an empty string sends an empty one. A null
     * form makes the request a GET.
     */
    private static JSONObject call(String path, String session, String form) throws IOException {
        return PaidDesk.call(base + path, session, form);
    }

    private static String login(String mobile, String password) throws IOException {
        return call("app/3.0/login/phone", null, "mobile=" + mobile + "&password=" + password).getJSONObject("data").getString("token");
    }

    @Test
    public void startUpDataNeedsNoSession() throws IOException {
        assertEquals("default", call("app/3.0/extra/start_ad", "", null).getJSONObject("data").getJSONObject("attach").getString("theme"));
        String apk = call("app//3.0/system/latest_version", "", null).getJSONObject("data").getString("download_url");
        assertEquals(base + "download/tune.apk", apk);
        // The download URL has to actually serve the file with 200, not just be well formed.
        assertEquals(200, ((HttpURLConnection) new URL(apk).openConnection()).getResponseCode());
        JSONArray index = call("app/3.0/extra/banner?position=index", "", null).getJSONArray("data");
        assertTrue(index.size() > 0 && !index.toJSONString().contains("b3.png")); // b3 is the small classroom's
    }

    @Test
    public void sessionIsCheckedAndEndedByALaterLogin() throws IOException {
        assertEquals(10201, (int) call("app/3.0/user", "", null).getInteger("status"));
        assertEquals(10201, (int) call("app/3.0/user", "made-up", null).getInteger("status"));
        assertEquals(10203, (int) call("app/3.0/login/phone", null, "mobile=13800000002&password=wrong").getInteger("status"));
        // Logging in twice for the same user shows that the second token ends the first one, with
        // 10202, while the second token still works.
        String first = login("13800000002", "abc123");
        assertEquals("Mei", call("app/3.0/user", first, null).getJSONObject("data").getString("nick_name"));
        String second = login("13800000002", "abc123");
        assertEquals(10202, (int) call("app/3.0/user", first, null).getInteger("status"));
        assertEquals(200, (int) call("app/3.0/user", second, null).getInteger("status"));
    }

    @Test
    public void registrationNeedsTheCodeSentToThatPhone() throws IOException {
        String mobile = "13911112222";
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The backend prints the code it "sends" to standard output. That output is captured
        // through an auto-flushing stream, and System.out is restored in the finally block even if
        // the call fails.
        System.setOut(new PrintStream(printed, true));
        try {
            assertEquals(200, (int) call("app/3.0/sms/get_code?type=reg&mobile=" + mobile, null, null).getInteger("status"));
        } finally {
            System.setOut(stdout);
        }
        // Finds the six digits printed after "<mobile> (reg): ".
        Matcher m = Pattern.compile(mobile + " \\(reg\\): (\\d{6})").matcher(printed.toString());
        assertTrue(m.find());
        // Picks a code that is guaranteed to differ from the real one: 111111 if the real code
        // happens to be 000000, otherwise 000000.
        String wrong = m.group(1).equals("000000") ? "111111" : "000000";
        assertEquals(10204, (int) call("app/3.0/register/phone", null, "mobile=" + mobile + "&password=pw1234&captcha=" + wrong).getInteger("status"));
        assertEquals(200, (int) call("app/3.0/register/phone", null, "mobile=" + mobile + "&password=pw1234&captcha=" + m.group(1)).getInteger("status"));
        assertEquals(10209, (int) call("app/3.0/register/is_phone_exist?mobile=" + mobile, null, null).getInteger("status"));
        // A freshly registered user starts with no records.
        assertEquals(0, call("app/3.0/user", login(mobile, "pw1234"), null).getJSONObject("data").getIntValue("record_total"));
    }

    @Test
    public void feedIsPagedNewestFirst() throws IOException {
        JSONObject first = call("app/3.0/slog?p=1", "", null).getJSONObject("data");
        JSONArray works = first.getJSONArray("list");
        works.addAll(call("app/3.0/slog?p=2", "", null).getJSONObject("data").getJSONArray("list"));
        // The first page's latest_timestamp has to equal the create_date of the newest work, which
        // is the first item overall.
        assertEquals(first.getJSONObject("extra").getIntValue("latest_timestamp"), works.getJSONObject(0).getIntValue("create_date"));
        for (int i = 1; i < works.size(); i++) {
            // The two pages are joined before checking, so this also covers the boundary between
            // them. Dates must never increase, and neighbouring ids must differ, so page 2 cannot
            // start by repeating the end of page 1.
            assertTrue(works.getJSONObject(i - 1).getIntValue("create_date") >= works.getJSONObject(i).getIntValue("create_date"));
            assertTrue(works.getJSONObject(i - 1).getIntValue("id") != works.getJSONObject(i).getIntValue("id"));
        }
    }
}
