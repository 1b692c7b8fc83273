package unnamed;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The short name under which PermitDaoImpl looks up its cursor columns: hands on to Room's
 * {@link CursorUtil#getColumnIndexOrThrow(Cursor, String)}.
 */
public final class t6 {
    private t6() {
    }

    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
