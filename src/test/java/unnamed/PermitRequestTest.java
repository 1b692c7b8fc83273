/*
 * Runs a permit request for a truck the server has no permit for and checks that it ends in
 * exactly one AnalyticsTracker call carrying the server's message. The tracker is a dynamic proxy
 * that records each method name with its arguments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.cynebex.client.AppTestBase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PermitRequest against the backend stand-in: a reply reaches its AnalyticsTracker method. */
@RunWith(RobolectricTestRunner.class)
public class PermitRequestTest extends AppTestBase {

    @Test
    public void aTruckWithoutAPermitIsReportedWithTheServersWords() {
        login("berth1", "berth-pass");
        // The plate is sent as "99 - 0000", while the expected message reads "99-0000" with no
        // spaces.
        BerthOperation permit = new JsonConverter().fromJson("{\"TN\":\"99 - 0000\",\"DRIVERID\":1,\"MOBILENUMBER\":\"079 000\","
                + "\"CONTAINERNUMBER\":\"MSK 1\",\"EXITPLATENUMBER\":\"99 - 0000\",\"BERTHNUMBER\":\"3\",\"COUNT\":\"12\"}", BerthOperation.class);
        List<String> calls = new ArrayList<>();
        AnalyticsTracker tracker = (AnalyticsTracker) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsTracker.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + Arrays.toString(args));
                    return null;
                });
        new PermitRequest(activity).setPermitType("cars").setRequest(permit).setMode("MOBILE_ONLINE").setCallback(tracker).execute();
        // Waits only for the first call; the check below then requires that exactly one call was
        // made.
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("trackAction[No permit for truck 99-0000, Check the truck number]"), calls);
    }
}
