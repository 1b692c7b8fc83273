/*
 * Shows a two-tab toggle above a container and fills the container with either a letters or a
 * notifications child fragment. The tab comes from the IsDefaultNotifications argument on first
 * display and from clicks afterwards. Both paths apply the same highlight styling and then replace
 * the container content. onCreate stores the hosting LaunchActivity, which onCreateView needs for
 * the toolbar and the show methods need for the fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;

/**
 * Two tabs that swap the content of R.id.letters_container between letters and notifications.
 * selectedTab keeps the chosen tab between passes through onActivityCreated().
 */
public class LettersNotificationsFragment extends Fragment implements View.OnClickListener {
    private LaunchActivity activity;
    private TextView lettersTab;
    private TextView notificationsTab;
    // -1 until chosen, 0 for letters, 1 for notifications
    private int selectedTab = -1;

    private void showLettersFragment(){
        LettersFragment lettersFragment = new LettersFragment();
        // Each call creates a fresh LettersFragment and replaces whatever sits in the container,
        // tagging it with that fragment's own tag; commit() schedules the change rather than
        // running it at once.
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.letters_container, lettersFragment, lettersFragment.getFragmentTag());
        ft.commit();
    }

    private void showNotificationsFragment(){
        NotificationsFragment notificationsFragment = new NotificationsFragment();
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Same replace pattern as for letters, using the notifications fragment's tag.
        ft.replace(R.id.letters_container, notificationsFragment, notificationsFragment.getFragmentTag());
        ft.commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letters_notifications, container, false);

        lettersTab = view.findViewById(R.id.tvLetters);
        lettersTab.setOnClickListener(this);
        notificationsTab = view.findViewById(R.id.tvNotifications);
        notificationsTab.setOnClickListener(this);

        // Relies on onCreate, which runs before this, having stored the activity.
        activity.setupToolbar(view, activity.getResources().getString(R.string.notifications_and_letter));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView and both show methods dereference activity, so it must already be set
        // before they run. When getActivity() is null the field keeps its old value.
        if(getActivity() != null){
            activity = (LaunchActivity) getActivity();
        }

        if(selectedTab == -1){
            // A missing bundle or a false or absent flag falls back to letters; only an explicit
            // true picks notifications.
            if(getArguments() != null && getArguments().getBoolean("IsDefaultNotifications", false)){
                selectedTab = 1;
            }else{
                selectedTab = 0;
            }
        }

        // lettersTab and notificationsTab are non-null here because onCreateView runs before
        // onActivityCreated. The selected tab gets the selected drawable with white text, and the
        // other gets the deselected drawable with mainColor text.
        if(selectedTab == 0){
            lettersTab.setBackgroundResource(R.drawable.custom_toggle_selected_left);
            lettersTab.setTextColor(getResources().getColor(android.R.color.white));
            notificationsTab.setBackgroundResource(R.drawable.custom_toggle_deselected_right);
            notificationsTab.setTextColor(getResources().getColor(R.color.mainColor));

            showLettersFragment();
        }else{
            lettersTab.setBackgroundResource(R.drawable.custom_toggle_deselected_left);
            lettersTab.setTextColor(getResources().getColor(R.color.mainColor));
            notificationsTab.setBackgroundResource(R.drawable.custom_toggle_selected_right);
            notificationsTab.setTextColor(getResources().getColor(android.R.color.white));

            showNotificationsFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only fills activity if onActivityCreated() left it null.
        if(activity == null && getActivity() != null){
            activity = (LaunchActivity) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab already shown still builds a new child fragment and swaps it in for the
        // current one.
        if (v.getId() == R.id.tvLetters) {
                lettersTab.setBackgroundResource(R.drawable.custom_toggle_selected_left);
                lettersTab.setTextColor(getResources().getColor(android.R.color.white));
                notificationsTab.setBackgroundResource(R.drawable.custom_toggle_deselected_right);
                notificationsTab.setTextColor(getResources().getColor(R.color.mainColor));

                // Recording the choice lets the next onActivityCreated pass restore this tab
                // instead of the argument default.
                selectedTab = 0;
                showLettersFragment();
        } else if (v.getId() == R.id.tvNotifications) {
                lettersTab.setBackgroundResource(R.drawable.custom_toggle_deselected_left);
                lettersTab.setTextColor(getResources().getColor(R.color.mainColor));
                notificationsTab.setBackgroundResource(R.drawable.custom_toggle_selected_right);
                notificationsTab.setTextColor(getResources().getColor(android.R.color.white));

                selectedTab = 1;
                showNotificationsFragment();

        }
    }

    public String getFragmentTag()
    {
        // Returns the simple class name, so every instance shares the same tag.
        return LettersNotificationsFragment.class.getSimpleName();
    }
}
