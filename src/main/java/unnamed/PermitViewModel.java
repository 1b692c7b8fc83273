package unnamed;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class PermitViewModel extends BasePresenter {
    private final MutableLiveData<String> permitType = new MutableLiveData<>();
    private final MutableLiveData<String> permitNumber = new MutableLiveData<>();
    private final MutableLiveData<Integer> permitVisibility = new MutableLiveData<>();
    private final MutableLiveData<Integer> permitVisibilityHolder = new MutableLiveData<>();
    private final MutableLiveData<String> permitName = new MutableLiveData<>();

    public final void setPermitInfo(PermitItem permitInfo) {
        Intrinsics.checkParameterIsNotNull(permitInfo, "permitInfo");
        this.permitType.setValue(permitInfo.getType());
        this.permitNumber.setValue(permitInfo.getNumber());
        this.permitName.setValue(permitInfo.getName());
        // Only type "SEP" gets 0; every other type, null included, gets 8. These are the values of
        // View.VISIBLE and View.GONE.
        if (Intrinsics.areEqual((Object) permitInfo.getType(), (Object) "SEP")) {
            this.permitVisibility.setValue(0);
        } else {
            this.permitVisibility.setValue(8);
        }
    }

    public final MutableLiveData<Integer> getVisibility() {
        return this.permitVisibility;
    }

    public final MutableLiveData<String> getType() {
        return this.permitType;
    }

    public final MutableLiveData<String> getNumber() {
        return this.permitNumber;
    }

    public final MutableLiveData<String> getName() {
        return this.permitName;
    }

    /**
     * Gives the opposite of permitVisibility: 0 yields 8, and anything else, unset included,
     * yields 0. Each call overwrites the same holder.
     */
    public final MutableLiveData<Integer> resolveVisibility() {
        Integer num = this.permitVisibility.getValue();
        if (num != null && num.intValue() == 0) {
            this.permitVisibilityHolder.setValue(8);
            return this.permitVisibilityHolder;
        }
        this.permitVisibilityHolder.setValue(0);
        return this.permitVisibilityHolder;
    }
}
