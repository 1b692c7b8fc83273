package unnamed;

import java.io.File;

// Stands in for Fabric's persistence.FileStore: the folder a kit keeps its files in.
public interface FileStore {
    File getFilesDir();
}
