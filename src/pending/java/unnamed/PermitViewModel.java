package unnamed;

public final class PermitViewModel extends BasePresenter {
    private final androidx.lifecycle.o<String> permitType = new androidx.lifecycle.o<>();
    private final androidx.lifecycle.o<String> permitNumber = new androidx.lifecycle.o<>();
    private final androidx.lifecycle.o<Integer> permitVisibility = new androidx.lifecycle.o<>();
    private final androidx.lifecycle.o<Integer> permitVisibilityHolder = new androidx.lifecycle.o<>();
    private final androidx.lifecycle.o<String> permitName = new androidx.lifecycle.o<>();

    public final void setPermitInfo(PermitItem permitInfo) {
        Intrinsics.b(permitInfo, "permitInfo");
        this.permitType.a(permitInfo.getType());
        this.permitNumber.a(permitInfo.getNumber());
        this.permitName.a(permitInfo.getName());
        // Only type "SEP" gets 0; every other type, null included, gets 8. These are the values of
        // View.VISIBLE and View.GONE.
        if (Intrinsics.areEqual((Object) permitInfo.getType(), (Object) "SEP")) {
            this.permitVisibility.a(0);
        } else {
            this.permitVisibility.a(8);
        }
    }

    public final androidx.lifecycle.o<Integer> getVisibility() {
        return this.permitVisibility;
    }

    public final androidx.lifecycle.o<String> getType() {
        return this.permitType;
    }

    public final androidx.lifecycle.o<String> getNumber() {
        return this.permitNumber;
    }

    public final androidx.lifecycle.o<String> getName() {
        return this.permitName;
    }

    /**
     * Gives the opposite of permitVisibility: 0 yields 8, and anything else, unset included,
     * yields 0. Each call overwrites the same holder.
     */
    public final androidx.lifecycle.o<Integer> resolveVisibility() {
        Integer num = this.permitVisibility.a();
        if (num != null && num.intValue() == 0) {
            this.permitVisibilityHolder.a(8);
            return this.permitVisibilityHolder;
        }
        this.permitVisibilityHolder.a(0);
        return this.permitVisibilityHolder;
    }
}
