// Stands in for Fabric's FabricContext: the Context a kit is given, whose files folder is the kit's
// own data path inside the app's files folder.
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public class FabricContext extends ContextWrapper {
    private final String dataPath;

    public FabricContext(Context base, String identifier, String dataPath) {
        super(base);
        this.dataPath = dataPath;
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), dataPath);
    }
}
