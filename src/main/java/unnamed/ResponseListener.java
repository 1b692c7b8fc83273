package unnamed;

/** What became of a list row's upload: a message, or completion. */
public interface ResponseListener {
    void onResponse(String message);

    void onComplete();
}
