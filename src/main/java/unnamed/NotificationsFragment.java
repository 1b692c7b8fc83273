package unnamed;

/**
 * The notifications tab: the list of LettersFragment, read with the server's notifications
 * method.
 */
public class NotificationsFragment extends LettersFragment {

    @Override
    public String getFragmentTag() {
        return NotificationsFragment.class.getSimpleName();
    }

    @Override
    protected String getListMethod() {
        return "GetNotifications";
    }
}
