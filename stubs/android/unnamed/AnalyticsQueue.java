// Stands in for Fabric's EventsStorage: a working file that events are added to, rolled over into
// files waiting to be sent.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface AnalyticsQueue {
    void add(byte[] data) throws IOException;

    boolean isEmpty();

    List<File> listFiles();

    void delete();

    int size();

    void rollOver(String to) throws IOException;

    List<File> peekFiles(int maxFiles);

    void deleteFiles(List<File> files);

    boolean hasSpace(int newEventSizeInBytes, int maxByteSizePerFile);
}
