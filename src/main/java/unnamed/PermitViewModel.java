/*
 * Holds a permit's type, number and name as LiveData for a view, plus a visibility value that is
 * VISIBLE only for the SEP type. setPermitInfo fills all four at once. resolveVisibility writes
 * the opposite visibility into a separate holder, so its result depends on what setPermitInfo last
 * stored.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class PermitViewModel extends BasePresenter {
    private final MutableLiveData<String> permitType = new MutableLiveData<>();
    private final MutableLiveData<String> permitNumber = new MutableLiveData<>();
    private final MutableLiveData<Integer> permitVisibility = new MutableLiveData<>();
    /**
     * Written only by resolveVisibility and never by setPermitInfo.
     */
    private final MutableLiveData<Integer> permitVisibilityHolder = new MutableLiveData<>();
    private final MutableLiveData<String> permitName = new MutableLiveData<>();

    public final void setPermitInfo(PermitItem permitInfo) {
        // Throws before any LiveData changes if permitInfo is null.
        Intrinsics.checkParameterIsNotNull(permitInfo, "permitInfo");
        // MutableLiveData.setValue must be called on the main thread, so setPermitInfo has the
        // same requirement.
        this.permitType.setValue(permitInfo.getType());
        this.permitNumber.setValue(permitInfo.getNumber());
        this.permitName.setValue(permitInfo.getName());
        // Only type "SEP" gets VISIBLE; every other type, null included, gets GONE.
        if (Intrinsics.areEqual(permitInfo.getType(), "SEP")) {
            this.permitVisibility.setValue(View.VISIBLE);
        } else {
            this.permitVisibility.setValue(View.GONE);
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
     * Gives the opposite of permitVisibility: VISIBLE yields GONE, and anything else, unset included,
     * yields VISIBLE. Each call overwrites the same holder.
     */
    public final MutableLiveData<Integer> resolveVisibility() {
        Integer num = this.permitVisibility.getValue();
        // The null check comes before unboxing because getValue returns null until setPermitInfo
        // has run. For example, with type "SEP" the stored value is VISIBLE and this branch sets
        // GONE.
        if (num != null && num == View.VISIBLE) {
            this.permitVisibilityHolder.setValue(View.GONE);
            return this.permitVisibilityHolder;
        }
        this.permitVisibilityHolder.setValue(View.VISIBLE);
        return this.permitVisibilityHolder;
    }
}
