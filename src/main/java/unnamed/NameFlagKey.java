/*
 * A value key that pairs a nullable name with a boolean flag. Two keys are equal when their flags
 * match and their names are equal or both null.
 */
package unnamed;

class NameFlagKey {
    public final String name;
    public final boolean flag;

    NameFlagKey(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // This is an exact class check, so an instance of a subclass is never equal to a
        // NameFlagKey.
        if (NameFlagKey.class != obj.getClass()) return false;
        NameFlagKey other = (NameFlagKey) obj;
        if (this.flag != other.flag) return false;
        if (this.name != null) {
            if (this.name.equals(other.name)) return true;
        } else if (other.name == null) return true;
        return false;
    }

    @Override
    public int hashCode() {
        int i;
        if (this.name != null) {
            i = this.name.hashCode();
        } else {
            i = 0;
        }
        if (this.flag) {
            // The flag adds 1 after scaling by 31. For example, name "a" (hash 97) gives 3008 with
            // the flag and 3007 without.
            return i * 31 + 1;
        }
        return i * 31;
    }
}
