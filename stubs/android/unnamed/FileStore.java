// Stands in for Fabric's persistence.FileStore: the folder a kit keeps its files in.
package unnamed;

import java.io.File;

public interface FileStore {
    File getFilesDir();
}
