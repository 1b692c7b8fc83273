/*
 * Uses the existence of an empty file, named fileName, in the file store's files directory as a
 * persistent flag. create sets the flag, isPresent tests it and remove clears it, each building
 * the path again.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

class MarkerFile {
    private final String fileName;
    private final FileStore fileStore;

    public MarkerFile(String fileName, FileStore fileStore) {
        this.fileName = fileName;
        this.fileStore = fileStore;
    }

    private File getFile() {
        return new File(this.fileStore.getFilesDir(), this.fileName);
    }

    /**
     * Returns false if the file already exists or if creating it throws an IOException; that
     * exception is logged with the file name.
     */
    public boolean create() {
        try {
            return getFile().createNewFile();
        } catch (IOException e) {
            AppInfo.getLogger().error("CrashlyticsCore", "Error creating marker: " + this.fileName);
            return false;
        }
    }

    public boolean isPresent() {
        return getFile().exists();
    }

    /**
     * Returns false when the file was already absent.
     */
    public boolean remove() {
        return getFile().delete();
    }
}
