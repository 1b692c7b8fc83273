package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models: an androidx ViewModel, so ViewModelProvider can keep them.
 */
public abstract class BasePresenter extends ViewModel {

    /**
     * Told by AudioPlayer when playback stops, so the play button can show its idle icon again.
     */
    public interface ImageResetListener {
        void resetImage();
    }
}
