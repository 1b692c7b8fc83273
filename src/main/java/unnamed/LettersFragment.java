/*
 * Lists letters fetched from the server and opens the one that is tapped. Each time the view is
 * created, loadLetters sends the list method with the stored login id and token and shows the
 * activity's loader. The reply either shows a toast or installs a new LetterAdapter, and each
 * row's tap passes that letter's fields to AppUtils.openLetterDetail. onCreate has to run first,
 * because the view code uses the activity and helper it stores.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.AppConfig;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.util.AppUtils;
import com.cynebex.client.util.NafithUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The letters tab: the user's letters from the server; tapping one opens it.
 * NotificationsFragment is the same list under another server method.
 */
public class LettersFragment extends Fragment {
    private LaunchActivity activity;
    private NafithUtils helper;
    private RecyclerView lettersList;

    public String getFragmentTag() {
        return LettersFragment.class.getSimpleName();
    }

    /**
     * The server method that lists this tab's items.
     */
    protected String getListMethod() {
        // Every request takes its method name from here, so a subclass that overrides this reuses
        // the whole screen for another list.
        return "GetLetters";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once in onCreate; the loader calls, row inflation and detail opening all use this
        // reference.
        activity = (LaunchActivity) getActivity();
        helper = new NafithUtils(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letters_list, container, false);
        lettersList = view.findViewById(R.id.rvLetters);
        lettersList.setLayoutManager(new LinearLayoutManager(activity));
        // Called from onCreateView, so every re-creation of the view fetches the list again.
        loadLetters();
        return view;
    }

    private void loadLetters() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A login id or token missing from preferences is sent as empty text.
        Call<ArrayList<Letter>> call = ApiHelper.getInstance().getService().getLetters(getListMethod(), "0",
                preferences.getString(AppConfig.getInstance().keyCfid, ""),
                preferences.getString(AppConfig.getInstance().keyCfToken, ""));
        activity.showLoader();
        call.enqueue(new Callback<ArrayList<Letter>>() {
            @Override
            public void onResponse(Call<ArrayList<Letter>> call, Response<ArrayList<Letter>> response) {
                // The loader is hidden first in both callbacks, so it comes down after any reply
                // or failure.
                activity.hideLoader();
                ArrayList<Letter> letters = response.body();
                // A non-2xx reply fills errorBody, and a reply without a readable body leaves
                // letters null; both give the general error.
                if (response.errorBody() != null || letters == null) {
                    helper.showGeneralErrorToast();
                } else if (!letters.isEmpty() && letters.get(0).getResponseCode() != null
                        && !letters.get(0).getResponseCode().equals("000")) {
                    // The server reports an error as a first element whose code is not "000". A
                    // first element with a null code is treated as a letter, and an empty list
                    // gives an empty adapter.
                    helper.showToast(letters.get(0).getResponseMessage());
                } else {
                    // Each response gets a new adapter rather than an update of the old one.
                    lettersList.setAdapter(new LetterAdapter(letters));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Letter>> call, Throwable t) {
                activity.hideLoader();
                helper.showGeneralErrorToast();
            }
        });
    }

    /**
     * An inner class, so it can reach the fragment's activity to inflate rows and open details.
     */
    private class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.LetterHolder> {
        private final ArrayList<Letter> letters;

        LetterAdapter(ArrayList<Letter> letters) {
            this.letters = letters;
        }

        @NonNull
        @Override
        public LetterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LetterHolder(LayoutInflater.from(activity).inflate(R.layout.letter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LetterHolder holder, int position) {
            // The listener captures the letter bound now; when the holder is reused, the next bind
            // replaces the listener.
            final Letter letter = letters.get(position);
            holder.subject.setText(letter.getSubject());
            holder.date.setText(letter.getLetterDate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read flag and the id go to openLetterDetail along with the fields that
                    // are displayed.
                    AppUtils.openLetterDetail(activity, letter.getReadFlag(), letter.getAttachment(),
                            letter.getSubject(), letter.getLetterDate(), letter.getContent(), letter.getLetterId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }

        class LetterHolder extends RecyclerView.ViewHolder {
            final TextView subject;
            final TextView date;

            LetterHolder(View itemView) {
                super(itemView);
                subject = itemView.findViewById(R.id.tvLetterSubject);
                date = itemView.findViewById(R.id.tvLetterDate);
            }
        }
    }
}
