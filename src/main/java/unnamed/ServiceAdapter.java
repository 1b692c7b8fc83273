/*
 * Fills the home grid from a list of service keys and a caption map. onBindViewHolder sets each
 * tile's text and icon and gives the tile a click listener bound to its key. openService picks the
 * fragment, and open swaps it into the activity's fragment_container with a back-stack entry under
 * its tag. Tile positions follow the order of the services list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.cynebex.client.AppConfig;
import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;
import com.cynebex.client.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home grid: one tile per enabled service key, with the caption the server gave for that key
 * (the key itself when there is none) and the key's icon from AppConfig. A tap opens the key's
 * screen (see openService).
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {
    private final LaunchActivity activity;
    /**
     * The caller's list is kept, not copied, so any change to it must be followed by a notify call
     * on this adapter.
     */
    private final ArrayList<String> services;
    private final HashMap<String, String> captions;

    public ServiceAdapter(LaunchActivity activity, ArrayList<String> services, HashMap<String, String> captions) {
        this.activity = activity;
        this.services = services;
        this.captions = captions;
    }

    @NonNull
    @Override
    public ServiceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity).inflate(R.layout.service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceHolder holder, int position) {
        final String key = services.get(position);
        // The caption map may be null as a whole or may lack the key; in both cases the key text
        // is shown. For example, a key "X" with no caption shows "X".
        String caption = captions == null ? null : captions.get(key);
        holder.caption.setText(caption == null ? key : caption);
        Integer icon = AppConfig.getInstance().iconResources.get(key);
        // A key with no icon leaves the ImageView's current image unchanged.
        if (icon != null) {
            holder.icon.setImageResource(icon);
        }
        // A new listener is set on each bind, so a recycled holder opens the key of its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openService(key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Opens the screen of one service key. This is the one place that joins keys to screens.
     * Keys without a screen do nothing.
     */
    private void openService(String key) {
        AppConfig config = AppConfig.getInstance();
        // Keys are compared with equals against the AppConfig fields in this order; the first
        // match wins, and a key that matches none does nothing.
        if (key.equals(config.keyNotifications)) {
            LettersNotificationsFragment fragment = new LettersNotificationsFragment();
            Bundle args = new Bundle();
            // The fragment receives IsDefaultNotifications set to false through its arguments
            // before it is attached.
            args.putBoolean("IsDefaultNotifications", false);
            fragment.setArguments(args);
            open(fragment, fragment.getFragmentTag());
        } else if (key.equals(config.keySettings)) {
            AppUtils.openMultiPage(activity, 2);
        } else if (key.equals(config.keySuggestionsAndComplements)) {
            open(new ContactSupportFragment(), "ContactSupportFragment");
        } else if (key.equals(config.keyPermitInquiry)) {
            open(new InquiryFragment(), InquiryFragment.class.getSimpleName());
        } else if (key.equals(config.keyPermitSummary)) {
            StatusSummaryFragment summary = new StatusSummaryFragment();
            open(summary, summary.getFragmentTag());
        } else if (key.equals(config.keyBerthOp)) {
            open(new BreathHomeFragment(), "BreathHomeFragment");
        } else if (key.equals(config.keyGateServices)) {
            open(new GateServicesFragment(), "GateServicesFragment");
        }
    }

    private void open(androidx.fragment.app.Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        // Using the tag as the back-stack name lets Back pop this screen and return to the grid.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView caption;

        ServiceHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivServiceIcon);
            caption = itemView.findViewById(R.id.tvServiceCaption);
        }
    }
}
