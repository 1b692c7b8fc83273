package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One user's settings row of table APPSETTINGS (at most one row per UserID). ConnectionMode is 1
 * when the user works online; LocationID is the user's location; lastTimeFetch and lastLocalFetch
 * are the stamps of the last permit fetch from the server and of the last local purge.
 */
@Entity(tableName = "APPSETTINGS", indices = {@Index(value = "UserID", unique = true)})
public class UserRecord {
    /** ID */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "ID")
    public int id;

    /** ConnectionMode */
    @ColumnInfo(name = "ConnectionMode")
    private int connectionMode;

    /** UserID */
    @ColumnInfo(name = "UserID")
    private String userId;

    /** lastTimeFetch */
    @ColumnInfo(name = "lastTimeFetch")
    private String lastTimeFetch = " ";

    /** lastLocalFetch */
    @ColumnInfo(name = "lastLocalFetch")
    private String lastLocalFetch;

    /** LocationID */
    @ColumnInfo(name = "LocationID")
    private int locationId;

    public int getConnectionMode() { return connectionMode; }

    public void setConnectionMode(int connectionMode) { this.connectionMode = connectionMode; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getLastTimeFetch() { return lastTimeFetch; }

    public String getLastLocalFetch() { return lastLocalFetch; }

    public int getLocationId() { return locationId; }

    public void setLocationId(int locationId) { this.locationId = locationId; }
}
