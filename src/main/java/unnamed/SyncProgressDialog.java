package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynebex.client.R;

/**
 * Progress of a batch sync: a bar and "done / total". The maximum and the count may be set before
 * the dialog is first shown; they are drawn when its views exist.
 */
public class SyncProgressDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView countView;
    private int max = 0;
    private int progress = 0;

    public SyncProgressDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sync_progress_dialog);
        progressBar = findViewById(R.id.syncProgressBar);
        countView = findViewById(R.id.syncProgressCount);
        refresh();
    }

    public void setMax(int max) {
        this.max = max;
        refresh();
    }

    public void incrementProgress() {
        progress++;
        refresh();
    }

    /** Back to an empty bar, for the next batch. */
    public void reset() {
        progress = 0;
        refresh();
    }


    private void refresh() {
        if (progressBar == null) return;
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        countView.setText(getContext().getString(R.string.sync_progress, progress, max));
    }
}
