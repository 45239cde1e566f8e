/*
 * Folds a list of integer sync states into one value by combining each entry with the running
 * result through StatusCombiner.combine.
 */
package app.ui.helpers;

import java.util.List;

import sync.StatusCombiner;

public abstract class StatusMerger {

    public static int mergeStatuses(List<Integer> syncStateList) {
        if (syncStateList == null || syncStateList.size() < 1) {
            // A null or empty list yields 0.
            return 0;
        }
        int mergedStatus = syncStateList.get(0);
        for (int i = 1; i < syncStateList.size(); i++) {
            mergedStatus = StatusCombiner.combine(syncStateList.get(i), mergedStatus);
            // Once the running value is 1, the loop stops and later entries are not combined.
            if (mergedStatus == 1) {
                break;
            }
        }
        return mergedStatus;
    }
}
