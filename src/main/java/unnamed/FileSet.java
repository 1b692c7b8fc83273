/*
 * Holds a public, mutable set of files kept sorted by File's natural pathname ordering.
 */
package unnamed;

import java.io.File;
import java.util.TreeSet;

public class FileSet {
    public TreeSet<File> files;
};
