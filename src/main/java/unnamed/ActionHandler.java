package unnamed;

/** Told which list row an operation dialog has finished with (the code it was opened with). */
public interface ActionHandler {
    void onResult(int requestCode);
}
