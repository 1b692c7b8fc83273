// Stands in for Fabric's CommonUtils: copyStream, closeOrLog and logControlled.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    private IoUtils() {
    }

    public static void copy(InputStream is, OutputStream os, byte[] buffer) throws IOException {
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
    }

    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("Fabric", message, e);
            }
        }
    }

    /**
     * The context is ignored, unlike Fabric's logControlled, which logs only when the app turns
     * tracing on.
     */
    public static void log(Context context, String message) {
        AppInfo.getLogger().debug("Fabric", message);
    }
}
