/*
 * Builds one Retrofit client, on the first getInstance call, and hands out its ApiService proxy,
 * through which each server operation is made. The base URL, the Gson converter from JsonConverter
 * and the main-looper callback executor are fixed at that moment and shared by every later call.
 * Each form-encoded method posts to the base URL itself, names the server operation in its
 * "method" field, and has the reply JSON read into its declared return type. Callbacks of an
 * enqueued Call arrive on the main thread, while the one Observable method follows RxJava
 * scheduling instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cynebex.client.AppConfig;

import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Holds the one Retrofit service the app talks to. The server address is the system property
 * "api.url" when set, else AppConfig's base URL. Replies are read with JsonConverter's names and
 * handed to callbacks on the main thread, as Retrofit does on a device.
 */
public class ApiHelper {
    /**
     * Null until the first getInstance call; nothing in this class resets it, so the client built
     * then serves the rest of the process.
     */
    private static ApiHelper instance;
    /**
     * Retrofit's proxy: invoking one of its methods only builds a Call or Observable, and nothing
     * is sent until that is executed, enqueued or subscribed.
     */
    private final ApiService service;

    private ApiHelper() {
        // Handler.post fits Executor.execute, so passing it as the callback executor makes the
        // Callback of any enqueued Call run on the UI thread, whichever thread enqueued it.
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The default argument is evaluated first, so AppConfig.getInstance() runs even when
        // "api.url" is set, though its URL is used only when the property is absent. Retrofit
        // rejects a base URL whose path does not end in "/", and the "." endpoints resolve to that
        // URL itself, so either source must end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", AppConfig.getInstance().getBaseUrl()))
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create(JsonConverter.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Service methods are checked lazily, so a bad annotation on one method surfaces as an
        // exception on its first call rather than here.
        service = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients; every later call just
     * returns the stored instance.
     */
    public static synchronized ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }

    /**
     * Every call posts its first argument as "method" and the others as form fields.
     */
    public interface ApiService {
        @FormUrlEncoded @POST(".")
        Call<ArrayList<Letter>> getLetters(@Field("method") String method, @Field("LETTERID") String letterId,
                                           @Field("CFID") String cfid, @Field("CFTOKEN") String cfToken);

        /**
         * Carries no CFID or CFTOKEN, only the old and new tokens beside the method.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> updateFcmToken(@Field("method") String method, @Field("OLDTOKEN") String oldToken,
                                                      @Field("NEWTOKEN") String newToken);

        /**
         * Sends the credentials plus device and app details in nine fields after the method; the
         * reply array holds LoginResponse objects.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<LoginResponse>> login(@Field("method") String method, @Field("USERNAME") String userName,
                                             @Field("PASSWORD") String password, @Field("UDID") String udid,
                                             @Field("MACHINEID") String machineId, @Field("PLATFORM") String platform,
                                             @Field("OSVERSION") String osVersion, @Field("APPID") String appId,
                                             @Field("FCMTOKEN") String fcmToken, @Field("APPVERSION") String appVersion);

        /**
         * Same field names, parameter order and reply type as login, so on the wire the two differ
         * only in what the caller passes as method.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<LoginResponse>> createDriverUser(@Field("method") String method, @Field("USERNAME") String userName,
                                                        @Field("PASSWORD") String password, @Field("UDID") String udid,
                                                        @Field("MACHINEID") String machineId, @Field("PLATFORM") String platform,
                                                        @Field("OSVERSION") String osVersion, @Field("APPID") String appId,
                                                        @Field("FCMTOKEN") String fcmToken, @Field("APPVERSION") String appVersion);

        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> forgetPassword(@Field("method") String method, @Field("USERNAME") String userName,
                                                      @Field("MOBILE") String mobile, @Field("FCMTOKEN") String fcmToken,
                                                      @Field("PLATFORM") String platform, @Field("OSVERSION") String osVersion,
                                                      @Field("APPVERSION") String appVersion);

        /**
         * The form holds the new password with USERID and the session pair; no current password is
         * sent.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> changePassword(@Field("method") String method, @Field("NEWPASSWORD") String newPassword,
                                                      @Field("USERID") String userId, @Field("CFID") String cfid,
                                                      @Field("CFTOKEN") String cfToken);

        /**
         * The reply array is read as ErrorInfo objects rather than StatusResponse.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<ErrorInfo>> requestLogout(@Field("method") String method, @Field("CFID") String cfid,
                                                 @Field("CFTOKEN") String cfToken);

        /**
         * The only call whose form is the method field alone; the reply is a JSON array of plain
         * strings.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<String>> getSliderImages(@Field("method") String method);

        @FormUrlEncoded @POST(".")
        Call<ArrayList<PermitInquiryModel>> getPermits(@Field("method") String method, @Field("PERMITNO") String permitNo,
                                                       @Field("CFID") String cfid, @Field("CFTOKEN") String cfToken);

        /**
         * Returns an Observable from RxJava2CallAdapterFactory.create(), which ignores the
         * main-thread executor: the request runs when subscribed, on the subscriber's thread
         * unless subscribeOn says otherwise, and an HTTP or network failure arrives as onError.
         */
        @FormUrlEncoded @POST(".")
        Observable<ArrayList<PermitInquiryModel>> permitInquiry(@Field("method") String method,
                                                                @Field("NATIONALCODE") String nationalCode,
                                                                @Field("CFID") String cfid, @Field("CFTOKEN") String cfToken);

        /**
         * Reply array of StatusSummaryItem; the only inputs are the session pair.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusSummaryItem>> getStatusSummary(@Field("method") String method, @Field("CFID") String cfid,
                                                            @Field("CFTOKEN") String cfToken);

        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> userInquiryRequest(@Field("method") String method, @Field("NOTE") String note,
                                                          @Field("CFID") String cfid, @Field("CFTOKEN") String cfToken);

        /**
         * Returns one MessageResponse, not an array, so the reply body must be a single JSON
         * object.
         */
        @FormUrlEncoded @POST(".")
        Call<MessageResponse> sendEmailRequest(@Field("method") String method, @Field("INQUIRYID") String inquiryId,
                                               @Field("CFID") String cfid, @Field("CFTOKEN") String cfToken);

        /**
         * The one call without a method argument: the image is the request body, so "method" and
         * the other values go in the query.
         */
        @POST("?method=UploadImage")
        Call<MessageResponse> uploadImage(@Body RequestBody image, @Query("INQUIRYID") String inquiryId,
                                          @Query("IMAGEINDEX") String imageIndex);

        /**
         * Sends CFID without CFTOKEN, and the reply is a single PermitResponse object; LASTFETCH
         * goes as whatever string the caller gives.
         */
        @FormUrlEncoded @POST(".")
        Call<PermitResponse> fetchPermit(@Field("method") String method, @Field("LASTFETCH") String lastFetch,
                                         @Field("CFID") String cfid);

        /**
         * plateNumber comes before driverId here, the reverse of every other process call; both
         * are Strings, so swapping them compiles and sends each value under the other's field
         * name. Like the other process calls, it sends CFID but no CFTOKEN.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processLoadingPermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("PLATENUMBER") String plateNumber, @Field("DRIVERID") String driverId, @Field("MODE") String mode,
                @Field("TRUCKTYPE") String truckType, @Field("TRAILERTYPE") String trailerType, @Field("MOBILE") String mobile,
                @Field("CONTAINERNUMBER") String containerNumber, @Field("CONTAINERSIZE") String containerSize,
                @Field("BOOKINGNUMBER") String bookingNumber, @Field("BILLNUMBER") String billNumber,
                @Field("SHIPPINGAGENT") String shippingAgent, @Field("VESSELNAME") String vesselName,
                @Field("BERTHNUMBER") String berthNumber, @Field("CFID") String cfid);

        /**
         * Same fields as processCargoCountPermit and processCargoWeightPermit except COUNT where
         * they carry CARGOCOUNT or CARGOWEIGHT.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processBulkPermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("DRIVERID") String driverId, @Field("PLATENUMBER") String plateNumber, @Field("MODE") String mode,
                @Field("TRUCKTYPE") String truckType, @Field("TRAILERTYPE") String trailerType, @Field("MOBILE") String mobile,
                @Field("COUNT") String count, @Field("BERTHNUMBER") String berthNumber, @Field("CFID") String cfid);

        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processCargoCountPermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("DRIVERID") String driverId, @Field("PLATENUMBER") String plateNumber, @Field("MODE") String mode,
                @Field("TRUCKTYPE") String truckType, @Field("TRAILERTYPE") String trailerType, @Field("MOBILE") String mobile,
                @Field("CARGOCOUNT") String cargoCount, @Field("BERTHNUMBER") String berthNumber, @Field("CFID") String cfid);

        /**
         * Adds DISCHARGETYPE, VESSELNAME and DELIVERYORDERNUMBER to the common vehicle fields.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processDischargePermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("DRIVERID") String driverId, @Field("PLATENUMBER") String plateNumber, @Field("MODE") String mode,
                @Field("TRUCKTYPE") String truckType, @Field("TRAILERTYPE") String trailerType, @Field("MOBILE") String mobile,
                @Field("DISCHARGETYPE") String dischargeType, @Field("VESSELNAME") String vesselName,
                @Field("BERTHNUMBER") String berthNumber, @Field("DELIVERYORDERNUMBER") String deliveryOrderNumber,
                @Field("CFID") String cfid);

        /**
         * The weight is sent as the caller's string; nothing here formats or checks it.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processCargoWeightPermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("DRIVERID") String driverId, @Field("PLATENUMBER") String plateNumber, @Field("MODE") String mode,
                @Field("TRUCKTYPE") String truckType, @Field("TRAILERTYPE") String trailerType, @Field("MOBILE") String mobile,
                @Field("CARGOWEIGHT") String cargoWeight, @Field("BERTHNUMBER") String berthNumber, @Field("CFID") String cfid);

        /**
         * No TRAILERTYPE field here, and the count travels as CARSCOUNT.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processCarsPermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("DRIVERID") String driverId, @Field("PLATENUMBER") String plateNumber, @Field("MODE") String mode,
                @Field("TRUCKTYPE") String truckType, @Field("MOBILE") String mobile, @Field("CARSCOUNT") String carsCount,
                @Field("BERTHNUMBER") String berthNumber, @Field("CFID") String cfid);

        /**
         * Sends none of TRUCKTYPE, TRAILERTYPE or MOBILE; the gate, exit plate and exit reason
         * take their place.
         */
        @FormUrlEncoded @POST(".")
        Call<ArrayList<StatusResponse>> processExitPermit(@Field("method") String method, @Field("PORTCODE") String portCode,
                @Field("DRIVERID") String driverId, @Field("PLATENUMBER") String plateNumber, @Field("MODE") String mode,
                @Field("GATENUMBER") String gateNumber, @Field("EXITPLATENUMBER") String exitPlateNumber,
                @Field("EXITREASON") String exitReason, @Field("CFID") String cfid);
    }
}
