package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynebex.server.BackendServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** Calls through ApiHelper against the backend stand-in, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    private static BackendServer server;

    static synchronized BackendServer server() throws IOException {
        if (server == null) {
            server = BackendServer.shared();
        }
        return server;
    }

    static ApiHelper.ApiService api() throws IOException {
        server();
        return ApiHelper.getInstance().getService();
    }

    static LoginResponse login(String user, String password) throws IOException {
        return api().login("Login", user, password, "udid", "2", "ANDROID", "14", "1", "fcm-" + user, "1.0")
                .execute().body().get(0);
    }

    /** The session values as the app keeps them: parsed from the user info's cookie string. */
    static String[] session(LoginResponse login) {
        String[] parts = login.getUserInfo().getCookies().split("&");
        return new String[]{parts[0].substring(5), parts[1].substring(8)};
    }

    @Test
    public void loginRightAndWrongAndStoredReplyReadsBack() throws IOException {
        LoginResponse ok = login("berth1", "berth-pass");
        assertEquals("000", ok.getResponseCode());
        assertEquals("U100", ok.getUserInfo().getUserId());
        assertEquals(1, ok.getUserInfo().getLocation());
        assertEquals("BERTHOP", ok.getUserInfo().getRoleCode());
        assertTrue(ok.getConfigurations().getEnabledServices().contains("BERTHOP"));
        assertEquals("Permit number", ok.getCaptions().get("PN"));

        JsonConverter json = new JsonConverter();
        String stored = json.toJson(ok.getUserInfo());
        UserInfo back = json.fromJson(stored, UserInfo.class);
        assertEquals(stored, json.toJson(back));
        assertEquals(ok.getUserInfo().getCookies(), back.getCookies());
        assertTrue(stored.contains("\"URLTOKEN\""));
        String storedReply = json.toJson(ok);
        assertEquals(storedReply, json.toJson(json.<LoginResponse>fromJson(storedReply, LoginResponse.class)));

        assertEquals("001", login("berth1", "wrong").getResponseCode());
        assertEquals("002", login("nobody", "x").getResponseCode());
    }

    @Test
    public void letterByIdAndUnknownLetter() throws IOException {
        String[] s = session(login("berth1", "berth-pass"));
        Letter letter = api().getLetters("GetUnreadLetters", "7", s[0], s[1]).execute().body().get(0);
        assertEquals("000", letter.getResponseCode());
        assertEquals(7, letter.getLetterId());
        assertEquals("Berth 3 closed", letter.getSubject());
        assertEquals("001", api().getLetters("GetUnreadLetters", "99", s[0], s[1]).execute().body().get(0).getResponseCode());
        assertEquals("099", api().getLetters("GetUnreadLetters", "7", s[0], "stale").execute().body().get(0).getResponseCode());
    }

    @Test
    public void permitsFetchedForTheUsersLocationSinceATime() throws IOException {
        String cfid = session(login("berth2", "berth2-pass"))[0];
        PermitResponse fresh = api().fetchPermit("FetchPermits", "2024-03-01 00:00:00", cfid).execute().body();
        assertEquals("000", fresh.getStructureResponse().getResponseCode());
        assertEquals(1, fresh.getPermits().size());
        BerthOperation permit = fresh.getPermits().get(0);
        assertEquals("2002", permit.getPn());
        assertEquals("222002BB", permit.getTn());
        assertEquals("U200", fresh.getInfo().getFetchKey());
        assertEquals(2, api().fetchPermit("FetchPermits", "", cfid).execute().body().getPermits().size());
        PermitResponse finished = api().fetchPermit("FetchFinishedPermit", "", cfid).execute().body();
        assertEquals("2003", finished.getPermits().get(0).getPn());
        assertEquals("099", api().fetchPermit("FetchPermits", "", "0").execute().body().getStructureResponse().getResponseCode());
    }

    @Test
    public void rxPermitInquiryAndPermitByNumber() throws IOException {
        String[] s = session(login("40123", "driver-pass"));
        PermitInquiryModel byDriver = api().permitInquiry("getPermits_new", "40123", s[0], s[1]).blockingFirst().get(0);
        assertEquals("000", byDriver.getResponseCode());
        ArrayList<LinkedHashMap<String, PermitInfo>> permits = byDriver.getPermitInfoList();
        assertEquals(2, permits.size());
        assertEquals("2001", permits.get(1).get("PN").getValue());
        assertEquals("ONROAD", byDriver.getVoiceConfig().getStatusCode());
        assertEquals("001", api().permitInquiry("getPermits_new", "1", s[0], s[1]).blockingFirst().get(0).getResponseCode());

        PermitInquiryModel byNumber = api().getPermits("getPermits", "2002", s[0], s[1]).execute().body().get(0);
        assertEquals("Corn", byNumber.getPermitInfoList().get(0).get("CARGODESCRIPTION").getValue());
    }

    @Test
    public void statusSummaryCountsThePermitsOfTheLocation() throws IOException {
        String[] s = session(login("berth2", "berth2-pass"));
        List<StatusSummaryItem> rows = api().getStatusSummary("getStatusSummary", s[0], s[1]).execute().body();
        HashMap<String, Integer> counts = new HashMap<>();
        for (StatusSummaryItem row : rows) counts.put(row.getCaption(), row.getValue());
        assertEquals("000", rows.get(0).getCode());
        assertEquals(2, (int) counts.get("On the road"));
        assertEquals(1, (int) counts.get("Released"));
        assertEquals(2, counts.size());
    }

    @Test
    public void noteWithAnImageAndEmail() throws IOException {
        String[] s = session(login("berth1", "berth-pass"));
        StatusResponse note = api().userInquiryRequest("UserInquiry", "Gate 2 is slow", s[0], s[1]).execute().body().get(0);
        assertEquals("000", note.getResponseCode());
        int id = Integer.parseInt(note.getReferenceNumber());
        assertEquals("Gate 2 is slow", server().note(id));

        RequestBody image = RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3, 4, 5});
        assertTrue(api().uploadImage(image, String.valueOf(id), "1").execute().isSuccessful());
        Response<MessageResponse> empty = api().uploadImage(RequestBody.create(MediaType.parse("image/*"), new byte[0]),
                String.valueOf(id), "2").execute();
        assertTrue(empty.errorBody().string().contains("No data was received in the uploaded file"));
        assertEquals(List.of(5), server().images(id));

        assertTrue(api().sendEmailRequest("SendEmail", String.valueOf(id), s[0], s[1]).execute().isSuccessful());
        assertTrue(server().emailed(id));
        assertEquals("001", api().userInquiryRequest("UserInquiry", " ", s[0], s[1]).execute().body().get(0).getResponseCode());
    }

    @Test
    public void accountCallsSliderImagesAndToken() throws IOException {
        ApiHelper.ApiService api = api();
        LoginResponse created = api.createDriverUser("CreateDriverUser", "50999", "new-pass", "udid", "2", "ANDROID",
                "14", "1", "", "1.0").execute().body().get(0);
        assertEquals("000", created.getResponseCode());
        assertEquals("DRVR", created.getUserInfo().getUserType());
        assertEquals("001", api.createDriverUser("CreateDriverUser", "50999", "x", "udid", "2", "ANDROID",
                "14", "1", "", "1.0").execute().body().get(0).getResponseCode());

        String[] s = session(login("50999", "new-pass"));
        String userId = created.getUserInfo().getUserId();
        assertEquals("000", api.changePassword("ChangePassword", "changed", userId, s[0], s[1]).execute().body().get(0).getResponseCode());
        assertEquals("001", login("50999", "new-pass").getResponseCode());
        assertEquals("000", login("50999", "changed").getResponseCode());

        assertEquals("001", api.forgetPassword("ForgetPassword", "berth1", "0000", "", "ANDROID", "14", "1.0").execute().body().get(0).getResponseCode());
        assertEquals("000", api.forgetPassword("ForgetPassword", "berth2", "0790000200", "", "ANDROID", "14", "1.0").execute().body().get(0).getResponseCode());
        assertEquals("001", login("berth2", "berth2-pass").getResponseCode());
        server().user("berth2").addProperty("PASSWORD", "berth2-pass");

        assertEquals("000", api.requestLogout("Logout", s[0], s[1]).execute().body().get(0).getCode());
        assertEquals("099", api.requestLogout("Logout", s[0], s[1]).execute().body().get(0).getCode());

        ArrayList<String> images = api.createCall("GetSliderImages").execute().body();
        assertEquals(2, images.size());
        okhttp3.Response png = new OkHttpClient().newCall(new Request.Builder().url(images.get(0)).build()).execute();
        assertEquals("image/png", png.header("Content-Type"));

        assertEquals("000", api.updateFcmToken("UpdateFCMToken", "fcm-50999", "fcm-new").execute().body().get(0).getResponseCode());
        assertEquals("fcm-new", server().user("50999").get("FCMTOKEN").getAsString());
        assertEquals("001", api.updateFcmToken("UpdateFCMToken", "fcm-unknown", "x").execute().body().get(0).getResponseCode());
    }
}
