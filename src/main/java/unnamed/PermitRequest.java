/*
 * Builds and sends one permit request to a remote service and reports the outcome to an optional
 * tracker. A caller creates it with a Context and uses chaining setters to supply the permit type,
 * the BerthOperation holding the field values, the mode and the tracker, then calls execute.
 * execute picks one API method by permit type, adds the CFID value from default shared preferences
 * and enqueues the call. The response code of the first returned status then decides which
 * AnalyticsTracker method receives the messages, while failures and null or error bodies go to
 * trackAction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.net.ConnectException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PermitRequest {
    /**
     * Supplies every field that is sent, so it must be set before execute.
     */
    private BerthOperation request;
    /**
     * Chooses the endpoint in execute; it must be non-null there because matches is called on it.
     */
    private String permitType;
    /**
     * Passed unchanged to every endpoint.
     */
    private String mode;
    /**
     * Optional: when null, every response is ignored and failures are only logged.
     */
    private AnalyticsTracker callback;
    /**
     * Read when execute runs, so it sends the CFID value stored at that moment.
     */
    private final SharedPreferences preferences;

   /**
    * Keeps only the default shared preferences of the given context, not the context itself.
    */
   PermitRequest(Context context) {
       preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Every setter returns this, so calls chain, for example new
     * PermitRequest(ctx).setPermitType("cars").setRequest(op).setMode(m).setCallback(t).execute().
     */
    public PermitRequest setPermitType(String permitType) {
        this.permitType = permitType;
        return this;
    }

    PermitRequest setRequest(BerthOperation request) {
        this.request = request;
        return this;
    }

    PermitRequest setMode(String mode) {
        this.mode = mode;
        return this;
    }

    PermitRequest setCallback(AnalyticsTracker callback) {
        this.callback = callback;
        return this;
    }

    void execute() {
        // Stays null when permitType matches no branch below; then nothing is sent and no callback
        // is made.
        Call<ArrayList<StatusResponse>> call = null;
        // matches tests the whole string as a regular expression; these type names contain no
        // regex metacharacters, so each test works as an exact, case-sensitive comparison.
        if (permitType.matches("loading")){
            // Spaces are removed from Tn, the driver id, the mobile number and the container
            // number, so "AB 12" is sent as "AB12"; the other text fields are sent as they are.
            call = ApiHelper.getInstance()
                    .getService()
                    .processLoadingPermit("ProcessPermits",
                            request.getPortCode(),request.getTn().replace(" ",""),
                            String.valueOf(request.getDriverId()).replace(" ",""),
                            mode, request.getTruckType(),request.getTrailerType(),
                            request.getMobileNumber().replace(" ",""),
                            request.getContainerNumber().replace(" ",""),
                            request.getContainerSize(),request.getBookingNumber(),request.getBillNumber(),
                            request.getShippingAgent(), request.getVesselName(),
                            String.valueOf(request.getBerthNumber()),
                            preferences.getString("CFID",""));
        }
        else if (permitType.matches("cargo_LCL")){
        // cargo_LCL and REFRIGERATED_CARGO send identical arguments to processBulkPermit,
        // including the fixed "1".
        call = ApiHelper.getInstance()
                .getService()
                .processBulkPermit("ProcessPermits",
                        request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                        request.getTn().replace(" ",""),
                        mode, request.getTruckType(),request.getTrailerType(),
                        request.getMobileNumber().replace(" ",""),
                        "1",
                        String.valueOf(request.getBerthNumber()),
                        preferences.getString("CFID",""));
                }
        else if (permitType.matches("REFRIGERATED_CARGO")){
        // Same call and arguments as the cargo_LCL branch; only the permit type that selects it
        // differs.
        call = ApiHelper.getInstance()
                .getService()
                .processBulkPermit("ProcessPermits",
                        request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                        request.getTn().replace(" ",""),
                        mode, request.getTruckType(),request.getTrailerType(),
                        request.getMobileNumber().replace(" ",""),
                        "1",
                        String.valueOf(request.getBerthNumber()),
                        preferences.getString("CFID",""));
            }
        else if (permitType.matches("cargo_count")){
              // Cargo count adds request.getNumber() to the common fields, before the berth
              // number.
              call = ApiHelper.getInstance()
                      .getService()
                      .processCargoCountPermit("ProcessPermits",
                              request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                              request.getTn().replace(" ",""),
                              mode, request.getTruckType(),request.getTrailerType(),
                              request.getMobileNumber().replace(" ",""),
                              request.getNumber(), String.valueOf(request.getBerthNumber()),
                              preferences.getString("CFID",""));
            }
        else if (permitType.matches("discharge")){
              // Discharge adds the discharge type and vessel name, then the berth number, then the
              // delivery order number.
              call = ApiHelper.getInstance()
                      .getService()
                      .processDischargePermit("ProcessPermits",
                              request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                              request.getTn().replace(" ",""),
                              mode, request.getTruckType(),request.getTrailerType(),
                              request.getMobileNumber().replace(" ",""),
                              request.getDischargeType(),
                              request.getVesselName(),String.valueOf(request.getBerthNumber()),request.getDeliveryOrderNumber(),
                              preferences.getString("CFID",""));
            }
        else if (permitType.matches("cargo_weight")){
              // Cargo weight sends the weight as given, with no spaces removed.
              call = ApiHelper.getInstance()
                      .getService()
                      .processCargoWeightPermit("ProcessPermits",
                              request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                              request.getTn().replace(" ",""),
                              mode, request.getTruckType(),request.getTrailerType(),
                              request.getMobileNumber().replace(" ",""),
                              request.getWeight(),
                              String.valueOf(request.getBerthNumber()),
                              preferences.getString("CFID",""));
            }
        else if (permitType.matches("cars")){
              // Unlike the other permit endpoints, the trailer type is not sent here; the car
              // count is added instead.
              call = ApiHelper.getInstance()
                      .getService()
                      .processCarsPermit("ProcessPermits",
                              request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                              request.getTn().replace(" ",""),
                              mode, request.getTruckType()
                              ,request.getMobileNumber().replace(" ",""),
                              request.getCarsCount(),
                              String.valueOf(request.getBerthNumber()),
                              preferences.getString("CFID",""));
            }
        else if (permitType.matches("gate_screen")){
              // Exit permits use the ProcessExitPermit action and send the gate number, the exit
              // plate with spaces removed and the exit reason in place of truck and phone details.
              call = ApiHelper.getInstance()
                      .getService()
                      .processExitPermit("ProcessExitPermit",
                              request.getPortCode(),String.valueOf(request.getDriverId()).replace(" ",""),
                              request.getTn().replace(" ",""),
                              mode, request.getGateNumber(),
                              request.getExitPlateNumber().replace(" ",""),
                              request.getExitReason(),
                              preferences.getString("CFID",""));
        }
        // An unknown permit type ends here without any network call.
        if(call != null) {
            // The callback field is read when the response arrives rather than when the call is
            // made, so a tracker set after execute is still used.
            call.enqueue(new Callback<ArrayList<StatusResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<StatusResponse>> call, Response<ArrayList<StatusResponse>> data) {

                    if (data.errorBody() == null) {
                        if (data.body() != null) {
                            // Only the first status decides the outcome, and codes are compared as
                            // exact strings, so "0" or "00" go to the default case.
                            switch (data.body().get(0).getResponseCode()) {
                                case "000":
                                    // Success passes only the response message.
                                    if (callback != null)
                                        callback.trackScreen(data.body().get(0).getResponseMessage());
                                    break;
                                // Passes the existing permit together with the message.
                                case "101":
                                    if (callback != null)
                                        callback.trackList(data.body().get(0).getExistingPermit(),
                                                data.body().get(0).getResponseMessage());
                                    break;
                                // Passes the whole first StatusResponse along with its message and
                                // detail message.
                                case "102":
                                    if (callback != null)
                                        callback.trackItem(data.body().get(0),
                                                data.body().get(0).getResponseMessage(),data.body().get(0).getDetailMessage());
                                    break;
                                // The pending count is turned into a string before it is passed
                                // with the pending number, the details and the message.
                                case "103":
                                    if (callback != null)
                                        callback.trackFullEvent(String.valueOf(data.body().get(0).getPendingCount()),
                                                data.body().get(0).getPendingNumber(),data.body().get(0).getPendingDetails(),
                                                data.body().get(0).getResponseMessage());
                                    break;
                                case " 102":
                                    if (callback != null)
                                        callback.trackActionWithLabel(data.body().get(0).getConflictNumber(),
                                                data.body().get(0).getConflictDetails(),
                                                data.body().get(0).getResponseMessage());
                                    break;
                                // 105, 104 and 109 each go to a different tracker method but pass
                                // the same two arguments: message and detail message.
                                case "105":
                                    if (callback != null)
                                        callback.removeUserProperty(data.body().get(0).getResponseMessage(),
                                                data.body().get(0).getDetailMessage());
                                    break;
                                case "104":
                                    if (callback != null)
                                        callback.setAttribute(data.body().get(0).getResponseMessage(),
                                                data.body().get(0).getDetailMessage());
                                    break;
                                case "109":
                                    if (callback != null)
                                        callback.setUserProperty(data.body().get(0).getResponseMessage(),
                                                data.body().get(0).getDetailMessage());
                                    break;
                                // "002", "003", "099" and any unlisted code all go to trackAction with
                                // the detail message.
                                case "002":
                                    if (callback != null)
                                        callback.trackAction(data.body().get(0).getResponseMessage(),
                                                data.body().get(0).getDetailMessage());
                                    break;
                                case "003":
                                    if (callback != null)
                                        callback.trackAction(data.body().get(0).getResponseMessage(),
                                                data.body().get(0).getDetailMessage());
                                    break;
                                // 004 sends a single space where the other codes send the detail
                                // message.
                                case "004":
                                    if (callback != null)
                                        callback.trackAction(data.body().get(0).getResponseMessage()," ");
                                    break;
                                case "099":
                                    if (callback != null)
                                        callback.trackAction(data.body().get(0).getResponseMessage(),

                                                data.body().get(0).getDetailMessage());
                                    break;

                                default:
                                    if (callback != null)
                                        callback.trackAction(data.body().get(0).getResponseMessage(),
                                                data.body().get(0).getDetailMessage());
                                    break;
                            }

                        } else {
                            // A null body or an error body reports trackAction with two empty strings.
                            if (callback != null) callback.trackAction("","");
                        }
                    } else {
                        if (callback != null) callback.trackAction("","");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<StatusResponse>> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null" for the
                    // log.
                    Log.e("onFailure", String.valueOf(t.getMessage()));
                    // Only a ConnectException gets the "Connection" detail; timeouts and other
                    // errors get two empty strings.
                    if (t instanceof ConnectException) {
                        if (callback != null) callback.trackAction("","Connection");
                    } else {
                        if (callback != null) callback.trackAction("","");
                    }
                }
            });
        }
    }
}
