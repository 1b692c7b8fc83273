package unnamed;

/**
 * One row of the permit list: a field's caption (type), value (number) and code (name). A
 * separator row has "SEP" in all three.
 */
public class PermitItem {
    private final String type;
    private final String number;
    private final String name;

    public PermitItem(String type, String number, String name) {
        this.type = type;
        this.number = number;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
