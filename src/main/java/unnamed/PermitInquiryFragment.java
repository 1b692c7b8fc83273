/*
 * Shows a search box where the user enters a permit number, fetches matching permits from the
 * server and lists their fields. onCreate loads the hosting LaunchActivity, a caption map and the
 * loading dialog. onCreateView then builds the view, and for a driver it submits the driver's own
 * id straight away. Each submit clears the list and calls requestPermits, whose asynchronous
 * callback either shows a toast or turns the returned permit groups into captioned rows for
 * PermitListAdapter. The fields set in onCreate are shared by every later step, so setupView and
 * the callbacks rely on onCreate having run with an activity attached.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.customviews.LoadingDialog;
import com.cynebex.client.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PermitInquiryFragment extends Fragment implements SearchView.OnQueryTextListener {
    private LaunchActivity activity;
    private View rootView;
    private SharedPreferences preferences;
    private RecyclerView permitsList;
    private LoadingDialog progressDialog;
    /**
     * One map per permit, from field key to its PermitInfo; LinkedHashMap iterates in insertion
     * order, and that order becomes the on-screen row order.
     */
    private ArrayList<LinkedHashMap<String, PermitInfo>> permitGroups;
    /**
     * Maps a field key to its display caption; keys with no caption are left out of the list.
     */
    private HashMap<String, String> captions;

    public PermitInquiryFragment() {
        // Required empty public constructor
    }

    /**
     * Fields are set only when getActivity() is non-null. Otherwise activity, preferences and progressDialog
     * stay null, and later calls reach them without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() !=null) {
            activity = (LaunchActivity) getActivity();
            preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            // The caption map is read from preferences once here and reused for every later
            // search.
            captions = (HashMap<String, String>)
                    AppUtils.getObject(preferences, "CaptionsMap", HashMap.class);
            progressDialog = new LoadingDialog(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_permit_inquiry, container, false);
        setupView();
        return rootView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        AppUtils.hideSoftKeyboard(activity);
        String permitNo = AppUtils.toLatinDigits(query);
        // Clearing the adapter first keeps old results off screen while the new request runs.
        permitsList.setAdapter(null);
        requestPermits(permitNo);
        // Returning true marks the submit as handled, so the SearchView skips its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!((UserInfo) AppUtils.getObject(preferences, "UserInfo",
                UserInfo.class)).getUserType().equals("DRVR")) {
            new ArrayList<>();
        }

        // Returning false leaves text changes to the SearchView's default handling; no request is
        // sent until submit.
        return false;
    }

    private void requestPermits(String permitNo) {
        // CFID and CFTOKEN come from preferences and fall back to empty strings when they are
        // missing.
        Call<ArrayList<PermitInquiryModel>> permitsCall = ApiHelper.getInstance().getService()
                .getPermits("getPermits",permitNo,
                        preferences.getString("CFID",""),
                        preferences.getString("CFTOKEN",""));
        showProgress();
        // enqueue runs the call in the background; on Android, Retrofit delivers both callbacks on
        // the main thread, so views and toasts can be used directly.
        permitsCall.enqueue(new Callback<ArrayList<PermitInquiryModel>>() {
            @Override
            public void onResponse(Call<ArrayList<PermitInquiryModel>> call,
                                       Response<ArrayList<PermitInquiryModel>> data) {
                // Hiding the dialog first means every response branch ends the loading dialog,
                // including the one that shows nothing.
                hideProgress();
                if (data.errorBody() == null) {
                    // When the body is null and there is no error body, nothing is shown: no list
                    // and no toast.
                    if (data.body() != null) {
                        if(!data.body().isEmpty()) {
                            // Only the first element's code is checked, and a null code is treated
                            // as success, the same as "000".
                            if (data.body().get(0).getResponseCode() != null
                                    && !data.body().get(0).getResponseCode().equals("000")) {
                                Toast.makeText(activity, data.body().get(0).getResponseMessage(),
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // Permit data is taken only from the first element of the response
                                // list.
                                permitGroups = data.body().get(0).getPermitInfoList();
                                // Each permit's captioned fields, then a separator row.
                                ArrayList<PermitItem> items = new ArrayList<>();
                                for (LinkedHashMap<String, PermitInfo> group : permitGroups) {
                                    for (String key : group.keySet()) {
                                        // Keys without a caption are skipped; for example, a group
                                        // with keys A, B and C and captions only for A and C gives
                                        // rows A, C and then a separator.
                                        if (captions.get(key) != null) {
                                            items.add(new PermitItem(captions.get(key), group.get(key).getValue(), group.get(key).getCode()));
                                        }
                                    }
                                    // The separator is added after every group, even a group whose
                                    // keys all lacked captions.
                                    items.add(new PermitItem("SEP", "SEP", "SEP"));
                                }
                                PermitListAdapter adapter = new PermitListAdapter(activity);
                                adapter.setItems(items);
                                permitsList.setAdapter(adapter);
                            }
                        } else {
                            // An empty list gets the same general error as an error body.
                            Toast.makeText(activity, activity.getString(R.string.general_error),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.general_error),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PermitInquiryModel>> call, Throwable t) {
                Toast.makeText(activity, activity.getString(R.string.general_error),
                        Toast.LENGTH_LONG).show();
                hideProgress();
            }
        });

    }

    private void setupView() {
        // Called from onCreateView, so activity and preferences must already be set by onCreate.
        activity.setupToolbar(rootView, activity.getResources().getString(R.string.permit_inquiary));
        permitsList = rootView.findViewById(R.id.lvPermitsList);
        permitsList.setLayoutManager(new LinearLayoutManager(activity));
        SearchView search = rootView.findViewById(R.id.svSearch);
        TextView searchText = search.findViewById(R.id.search_src_text);
        // The font is loaded from assets again each time the view is created.
        Typeface normalFont = Typeface.createFromAsset(activity.getAssets(),
                "Bahij_Janna-Regular.ttf");
        searchText.setTypeface(normalFont);
        search.setOnQueryTextListener(this);

        UserInfo userInfo = (UserInfo) AppUtils.getObject(preferences, "UserInfo",
                UserInfo.class);
        // Drivers get their own number prefilled as the query
        switch (userInfo.getUserType()) {
            case "DRVR":
                // Passing true also submits the query, which calls onQueryTextSubmit and requests
                // permits at once; other user types start with an empty search.
                search.setQuery(userInfo.getIdNumber().trim(), true);
                break;
        }

    }


    private void hideProgress() {
        // The isShowing check skips dismissing a dialog that was never shown or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * progressDialog is null when onCreate ran without an activity, so showing is skipped.
     */
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
