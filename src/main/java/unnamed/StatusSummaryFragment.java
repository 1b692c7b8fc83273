/*
 * Fetches a list of status summary items from the API and shows each one as a row with a caption,
 * a value and a remote image. onCreate takes the hosting LaunchActivity and the default
 * SharedPreferences and starts the request. onCreateView then needs that activity and finds the
 * list view that the asynchronous response fills. The stored CFID and CFTOKEN values go with the
 * request, and the activity's loader stays up while it runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusSummaryFragment extends Fragment {
    /**
     * Set in onCreate; stays null if no activity was attached at that point.
     */
    private LaunchActivity activity;
    private SharedPreferences preferences;
    private ListView summaryList;
    /**
     * Replaced by the response body after a successful load, and the adapter is built over this
     * same list.
     */
    private ArrayList<StatusSummaryItem> summaries;

    private void loadStatusSummary(){
        ApiHelper.ApiService service = ApiHelper.getInstance().getService();
        // Missing keys fall back to empty strings, so the request is still sent when nothing is
        // stored.
        String cfid = preferences.getString("CFID", "");
        String cfToken = preferences.getString("CFTOKEN", "");
        Call<ArrayList<StatusSummaryItem>> call = service.getStatusSummary("getStatusSummary", cfid, cfToken);
        // The loader is shown before enqueue, and each callback hides it whichever way the call
        // ends.
        activity.showLoader();
        // enqueue runs the call asynchronously. Retrofit on Android delivers the callbacks on the
        // main thread, where updating views and showing toasts is allowed.
        call.enqueue(new Callback<ArrayList<StatusSummaryItem>>(){
            @Override
            public void onFailure(Call<ArrayList<StatusSummaryItem>> call,
                                    Throwable throwable) {

                // Network and conversion failures show only the generic error toast.
                Toast.makeText(activity,
                        activity.getString(R.string.general_error),
                        Toast.LENGTH_LONG)
                        .show();

                activity.hideLoader();
            }

            @Override
            public void onResponse(Call<ArrayList<StatusSummaryItem>> call,
                             Response<ArrayList<StatusSummaryItem>> response) {

                activity.hideLoader();
                // A null errorBody means a successful HTTP code. Any other code falls to the
                // generic error toast below.
                if (response.errorBody() == null) {

                    // A null body leads to no toast and no list update.
                    if (response.body() != null) {

                        if(!response.body().isEmpty()) {

                            // Item 0 carries the status. A null code or "000" counts as success
                            // and loads the list; any other code shows item 0's message as a
                            // toast.
                            if(response.body().get(0).getCode() == null || response.body().get(0).getCode().equals("000")) {

                                // The whole body, item 0 included, becomes the list content.
                                summaries = response.body();
                                SummaryAdapter adapter = new SummaryAdapter(activity, summaries);
                                summaryList.setAdapter(adapter);

                            }else{

                                Toast.makeText(activity,
                                        response.body().get(0).getMessage(),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }

                        }else{

                            // An empty list is treated as an error.
                            Toast.makeText(activity,
                                    activity.getString(R.string.general_error),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                } else {

                    Toast.makeText(activity,
                            activity.getString(R.string.general_error),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

    /**
     * An inner class, so getView can reach the fragment's activity to inflate rows.
     */
    class SummaryAdapter extends ArrayAdapter<StatusSummaryItem> {

        SummaryAdapter(Context context, List<StatusSummaryItem> items) {
            super(context, R.layout.status_summary_item_layout, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;

            if (row == null) {
                // Reuses convertView when the list recycles a row and inflates a new one only when
                // none is given.
                row = View.inflate(activity, R.layout.status_summary_item_layout, null);
            }
            StatusSummaryItem currentItem = getItem(position);
            // A null item leaves the row unchanged, so a recycled row keeps what it showed before.
            if (currentItem != null) {
                TextView tvCaption = row.findViewById(R.id.tvCaption);
                tvCaption.setText(currentItem.getCaption());
                TextView tvValue = row.findViewById(R.id.tvValue);
                // String.valueOf makes text from whatever getValue returns, so a numeric value is
                // shown as digits and is not passed to setText's resource-id overload.
                tvValue.setText(String.valueOf(currentItem.getValue()));
                final ImageView imageView = row.findViewById(R.id.ivImage);
                // Picasso loads the image URL asynchronously into this row's ImageView.
                Picasso.get()
                        .load(currentItem.getImageUrl())
                        .into(imageView);
            }
            return row;
        }
    }

    public String getFragmentTag(){
        return StatusSummaryFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // activity and preferences are set only when getActivity() is non-null; otherwise nothing is loaded.
        if (getActivity() != null) {

            // The cast assumes the host is a LaunchActivity; any other host throws
            // ClassCastException.
            activity = (LaunchActivity) getActivity();
            preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            loadStatusSummary();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // This inflates with attachToRoot false, because the fragment manager adds the returned
        // view to the container itself.
        View fragmentView = inflater.inflate(R.layout.fragment_status_summary, container, false);
        // Dereferences activity, so onCreate must already have run with a non-null getActivity().
        activity.setupToolbar(fragmentView, activity.getResources().getString(R.string.status_summary));

        // The response callback sets its adapter on this view, so the callback relies on this
        // assignment.
        summaryList = fragmentView.findViewById(R.id.lvSummaryList);
        return fragmentView;
    }
}
