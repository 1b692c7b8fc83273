package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.cynebex.client.LaunchActivity;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The LaunchActivity a view was inflated in, looked up through the wrappers of its context;
     * null when the view is not inside one.
     */
    public static LaunchActivity getLaunchActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof LaunchActivity) {
                return (LaunchActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
