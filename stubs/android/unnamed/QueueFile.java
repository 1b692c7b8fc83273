// Stands in for Fabric's services.common.QueueFile (Tape's file-backed queue): each element is
// appended to the file as a 4-byte length and its bytes, so the queue survives reopening the file.
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class QueueFile implements Closeable {
    static final int ELEMENT_HEADER_LENGTH = 4;

    private final RandomAccessFile raf;
    private int elementCount;
    private long usedBytes;

    public QueueFile(File file) throws IOException {
        raf = new RandomAccessFile(file, "rw");
        long length = raf.length();
        while (usedBytes + ELEMENT_HEADER_LENGTH <= length) {
            raf.seek(usedBytes);
            usedBytes += ELEMENT_HEADER_LENGTH + raf.readInt();
            elementCount++;
        }
    }

    public synchronized void add(byte[] data) throws IOException {
        raf.seek(usedBytes);
        raf.writeInt(data.length);
        raf.write(data);
        usedBytes += ELEMENT_HEADER_LENGTH + data.length;
        elementCount++;
    }

    public synchronized boolean isEmpty() {
        return elementCount == 0;
    }

    public synchronized int size() {
        return elementCount;
    }

    /** True when an element of dataSizeBytes still fits in a file of at most maxSizeBytes. */
    public synchronized boolean hasSpace(int dataSizeBytes, int maxSizeBytes) {
        return usedBytes + ELEMENT_HEADER_LENGTH + dataSizeBytes <= maxSizeBytes;
    }

    @Override
    public synchronized void close() throws IOException {
        raf.close();
    }
}
