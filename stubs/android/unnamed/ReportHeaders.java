// Stands in for Crashlytics core's ReportUploader.HEADER_INVALID_CLS_FILE: the header an invalid or
// empty report is sent with.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ReportHeaders {
    public static final Map<String, String> DEFAULT_HEADERS =
            Collections.singletonMap("X-CRASHLYTICS-INVALID-SESSION", "1");

    private ReportHeaders() {
    }
}
