/*
 * Represents a Java crash report stored as a single file, with extra header attributes. That one
 * file is returned by getFile and is the only entry of getFiles. The identifier is the file name
 * without its extension, and remove logs the path and then deletes the file.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class JavaCrashReport implements CrashReport {

  private final File reportFile;
  private final File[] files;
  private final Map<String, String> customAttributes;

  public JavaCrashReport(File file) {
    this(file, Collections.<String, String>emptyMap());
  }

  public JavaCrashReport(File file, Map<String, String> customAttributes) {
    reportFile = file;
    files = new File[] {file};
    // Copies the caller's map, so later changes to it do not reach this report.
    this.customAttributes = new HashMap<>(customAttributes);

    // an empty report file gets the default attributes
    if (reportFile.length() == 0) {
      // File.length() also returns 0 for a file that does not exist, so a missing file gets the
      // defaults too; a default overwrites a caller attribute with the same key.
      this.customAttributes.putAll(ReportHeaders.DEFAULT_HEADERS);
    }
  }

  @Override
  public Map<String, String> getCustomHeaders() {
    // Read-only view; callers cannot change the stored attributes.
    return Collections.unmodifiableMap(customAttributes);
  }

  @Override
  public String getIdentifier() {
    final String fileName = getFileName();
    // Cuts at the last dot, so "a1.b2.cls" gives "a1.b2"; a name with no dot makes substring throw
    // StringIndexOutOfBoundsException.
    return fileName.substring(0, fileName.lastIndexOf('.'));
  }

  @Override
  public String getFileName() {
    return getFile().getName();
  }

  @Override
  public File[] getFiles() {
    return files;
  }

  @Override
  public Type getType() {
    return Type.JAVA;
  }

  @Override
  public File getFile() {
    return reportFile;
  }

  @Override
  public void remove() {
    AppInfo.getLogger().error("CrashlyticsCore", "Removing report at " + reportFile.getPath());
    reportFile.delete();
  }
}
