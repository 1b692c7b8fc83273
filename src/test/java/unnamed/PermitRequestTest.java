package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.cynebex.server.BackendServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PermitRequest against the backend stand-in: each reply reaches its AnalyticsTracker method. */
@RunWith(RobolectricTestRunner.class)
public class PermitRequestTest {
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = ApiHelperTest.server();
        String cfid = ApiHelperTest.session(ApiHelperTest.login("berth1", "berth-pass"))[0];
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("CFID", cfid).commit();
    }

    /** Sends the permit of the given truck and driver, and returns the tracker calls it got. */
    private List<String> send(String type, String plate, int driver) throws InterruptedException {
        BerthOperation permit = new JsonConverter().fromJson("{\"TN\":\"" + plate + "\",\"DRIVERID\":" + driver
                + ",\"MOBILENUMBER\":\"079 000\",\"CONTAINERNUMBER\":\"MSK 1\",\"EXITPLATENUMBER\":\"" + plate
                + "\",\"BERTHNUMBER\":\"3\",\"COUNT\":\"12\",\"NETWEIGHT\":\"20\"}", BerthOperation.class);
        List<String> calls = new ArrayList<>();
        AnalyticsTracker tracker = (AnalyticsTracker) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsTracker.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        new PermitRequest(RuntimeEnvironment.getApplication()).setPermitType(type).setRequest(permit)
                .setMode("MOBILE_ONLINE").setCallback(tracker).execute();
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls;
    }

    @Test
    public void eachPermitTypeIsProcessedAndTrackedAsDone() throws Exception {
        String[] types = {"loading", "cargo_LCL", "REFRIGERATED_CARGO", "cargo_count", "discharge", "cargo_weight", "cars", "gate_screen"};
        for (int i = 0; i < types.length; i++) {
            List<String> calls = send(types[i], "11100" + (i + 1) + "AA", 40123 + i);
            String reference = server.permit("100" + (i + 1)).get("REFERENCE_NUMBER").getAsString();
            assertEquals(types[i], List.of("trackScreen[Permit 100" + (i + 1) + " processed with reference " + reference + "]"), calls);
            assertEquals(i == 7 ? "RELEASED" : "ACCPT", server.permit("100" + (i + 1)).get("STATUSCODE").getAsString());
        }
    }

    @Test
    public void rejectedUnknownAndRepeatedPermits() throws Exception {
        assertEquals(List.of("setUserProperty[Permit 1009 was rejected, The driver is not the permit's driver]"),
                send("loading", "111009AA", 1));
        assertEquals("ONROAD", server.permit("1009").get("STATUSCODE").getAsString());
        assertEquals(List.of("trackAction[No permit for truck 99-0000, Check the truck number]"), send("cars", "99 - 0000", 1));
        send("loading", "111009AA", 40131);
        String reference = server.permit("1009").get("REFERENCE_NUMBER").getAsString();
        assertEquals(List.of("trackList[[1009, " + reference + "], Permit 1009 was already processed]"),
                send("loading", "111009AA", 40131));
    }
}
