/*
 * Shows one letter from the arguments the fragment was opened with. The subject, date and content
 * go straight into text views. The attachment string is shown as text; when tapped, it is parsed
 * as a URI and handed to an app that handles ACTION_VIEW for it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cynebex.client.LaunchActivity;
import com.cynebex.client.R;

/**
 * One letter: subject, date, content, and its attachment as a link that opens in a viewer.
 * The arguments are those AppUtils.openLetterDetail sets.
 */
public class LetterDetailFragment extends Fragment {

    public String getTagName() {
        return LetterDetailFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter_detail, container, false);
        LaunchActivity activity = (LaunchActivity) getActivity();
        // The toolbar is part of this fragment's layout, so the activity gets the inflated view to
        // set it up with the letter title.
        activity.setupToolbar(view, getString(R.string.letter));
        // requireArguments throws IllegalStateException if the fragment has no arguments; a
        // missing key only gives null text.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvSubject)).setText(args.getString("subject"));
        ((TextView) view.findViewById(R.id.tvDate)).setText(args.getString("date"));
        ((TextView) view.findViewById(R.id.tvContent)).setText(args.getString("content"));
        final String attachment = args.getString("attachment");
        TextView attachmentView = view.findViewById(R.id.tvAttachment);
        // isEmpty is true both for a missing key (null) and for empty text, so the row is hidden
        // in either case.
        if (TextUtils.isEmpty(attachment)) {
            attachmentView.setVisibility(View.GONE);
        } else {
            attachmentView.setText(attachment);
            attachmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attachment)));
                }
            });
        }
        return view;
    }
}
