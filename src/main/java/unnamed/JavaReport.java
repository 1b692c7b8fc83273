/*
 * A crash report of JAVA type over an array of report files, where the first file stands for the
 * report's file and name. Headers start as a copy of the default headers and are handed out
 * read-only. remove() deletes every file and logs each path.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class JavaReport implements CrashReport {
    private final File[] files;
    private final Map<String, String> customHeaders;
    private final String identifier;

    public JavaReport(String identifier, File[] files) {
        this.files = files;
        // Copying the defaults keeps this report's map separate from the shared DEFAULT_HEADERS
        // map.
        this.customHeaders = new HashMap<>(ReportHeaders.DEFAULT_HEADERS);
        this.identifier = identifier;
    }

    @Override
    public Map<String, String> getCustomHeaders() {
        return Collections.unmodifiableMap(this.customHeaders);
    }

    @Override
    public File[] getFiles() {
        return this.files;
    }

    @Override
    public String getFileName() {
        // Requires at least one file, since an empty array throws ArrayIndexOutOfBoundsException
        // here and in getFile.
        return this.files[0].getName();
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public CrashReport.Type getType() {
        return CrashReport.Type.JAVA;
    }

    @Override
    public File getFile() {
        return this.files[0];
    }

    @Override
    public void remove() {
        File[] reportFiles = this.files;
        for (File name : reportFiles) {
            AppInfo.getLogger().debug("CrashlyticsCore", "Removing invalid report file at " + name.getPath());
            name.delete();
        }
    }
}
