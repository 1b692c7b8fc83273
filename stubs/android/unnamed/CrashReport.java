// Stands in for Crashlytics core's Report (+ Report.Type).
package unnamed;

import java.io.File;
import java.util.Map;

public interface CrashReport {
    enum Type {
        JAVA
    }

    Map<String, String> getCustomHeaders();

    String getIdentifier();

    String getFileName();

    File[] getFiles();

    Type getType();

    File getFile();

    void remove();
}
