/*
 * Buffers analytics records as byte arrays in a QueueFile at parentDir/fileName. On rollOver it
 * moves that file into a sibling directory as a named batch file. Batches there are listed, peeked
 * in groups and deleted once handled, while size, isEmpty and hasSpace report on the live queue
 * only.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileAnalyticsStore implements AnalyticsQueue {
  private final File parentDir;

  private final String directoryName;

  private final File file;

  private final Context context;

  private QueueFile queue;

  private File directory;

  public FileAnalyticsStore(Context context, File parentDir, String fileName, String directoryName) throws IOException {
    this.context = context;
    this.parentDir = parentDir;
    this.directoryName = directoryName;
    this.file = new File(parentDir, fileName);
    this.queue = new QueueFile(file);
    // Runs after the queue opens, so the batch directory exists before listFiles, peekFiles or
    // rollOver use it; a failed mkdirs is not reported.
    ensureDirectory();
  }

  private void ensureDirectory() {
    this.directory = new File(parentDir, directoryName);
    if (!directory.exists()) {
      directory.mkdirs();
    }
  }

  @Override
  public void add(byte[] data) throws IOException {
    queue.add(data);
  }

  @Override
  public boolean isEmpty() {
    return queue.isEmpty();
  }

  @Override
  public List<File> listFiles() {
    return Arrays.asList(directory.listFiles());
  }

  @Override
  public void delete() {
    // Removes only the live queue file: batch files in the directory stay, and the queue field
    // keeps the closed QueueFile.
    try {
      queue.close();
    } catch (IOException e) {
      // Ignore
    }
    file.delete();
  }

  @Override
  public int size() {
    return queue.size();
  }

  @Override
  public void rollOver(String to) throws IOException {
    // The queue is closed before copying so the file is not held open. copyFile deletes the source
    // only when the copy finished; a QueueFile then opens at the same path again, empty after a
    // copy and with its data after a failed one.
    queue.close();
    try {
      copyFile(file, new File(directory, to));
    } finally {
      queue = new QueueFile(file);
    }
  }

  private void copyFile(File from, File to) throws IOException {
    InputStream is = null;
    OutputStream os = null;
    boolean copied = false;
    try {
      is = new FileInputStream(from);
      os = newOutputStream(to);
      IoUtils.copy(is, os, new byte[1024]);
      copied = true;
    } finally {
      // Both streams are closed before the copied check, so neither still holds a file when the
      // source is removed.
      IoUtils.closeQuietly(is, "Failed to close file input stream");
      IoUtils.closeQuietly(os, "Failed to close output stream");
      if (copied) {
        from.delete();
      }
    }
  }

  @Override
  public List<File> peekFiles(int maxFiles) {
    List<File> retval = new ArrayList<>();
    File[] files = this.directory.listFiles();
    for (File file : files) {
      retval.add(file);
      // The size check follows the add, so with maxFiles 3 and five files the loop stops after
      // three, and a maxFiles of 0 still yields one file if any exist. The order is whatever
      // File.listFiles returns, which it does not guarantee.
      if (retval.size() >= maxFiles) {
        break;
      }
    }
    return retval;
  }

  @Override
  public void deleteFiles(List<File> files) {
    for (File file : files) {
      IoUtils.log(context, String.format("deleting sent analytics file %s", file.getName()));
      file.delete();
    }
  }

  @Override
  public boolean hasSpace(int maxNumberOfFiles, int maxByteSizePerFile) {
    return queue.hasSpace(maxNumberOfFiles, maxByteSizePerFile);
  }

  // Supplies the stream a rolled-over file is written to.
  public OutputStream newOutputStream(File file) throws IOException {
    return new FileOutputStream(file);
  }
}
