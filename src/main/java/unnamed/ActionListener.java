package unnamed;

/** Told when an operation dialog has finished its upload, so the screen behind it refreshes. */
public interface ActionListener {
    void onActionCompleted();
}
