/*
 * Holds a string key together with one crash report.
 */
package unnamed;

class ReportEntry {

  public final String key;
  public final CrashReport report;

  public ReportEntry(String key, CrashReport report) {
    this.key = key;
    this.report = report;
  }
}
