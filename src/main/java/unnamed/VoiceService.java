package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of table VoiceServices: a service name and the raw sound resource played for it.
 */
@Entity(tableName = "VoiceServices")
public class VoiceService {
    /** VSID */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "VSID")
    private int id;

    /** VSName */
    @ColumnInfo(name = "VSName")
    private String name;

    /** VSResource */
    @ColumnInfo(name = "VSResource")
    private int resource;

    public int getId() { return id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getResource() { return resource; }

    public void setResource(int resource) { this.resource = resource; }
}
