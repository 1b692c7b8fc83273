package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.cynebex.client.AppConfig;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.util.AppUtils;

/**
 * The first screen LaunchActivity opens. It has no view of its own: it sends a logged-out user to
 * the login screen and a logged-in user home, and when the app was opened from a push message with
 * a letter id, opens that letter over the home screen.
 */
public class LetterFragment extends Fragment {

    public String getScreenTag() {
        return LetterFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        LaunchActivity activity = (LaunchActivity) getActivity();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (!preferences.getBoolean(AppConfig.getInstance().keyIsLoggedIn, false)) {
            AppUtils.showFragment(activity);
            return;
        }
        AppUtils.showFragmentSafely(activity);
        Bundle args = getArguments();
        String letterId = args == null ? null : args.getString(AppConfig.getInstance().keyLetterId);
        if (args != null && args.getBoolean("pushNotification") && letterId != null
                && !letterId.trim().isEmpty() && !letterId.trim().equals("0")) {
            activity.loadUnreadLetters(letterId.trim());
        }
    }
}
