/*
 * Holds one chunk of a workout's sensor samples, as GPS, heart-rate and cadence lists, tagged with
 * ids and a pos that orders chunks. createWithDataLimitSplit cuts full sample lists into chunks
 * that each stay within a size limit per type. createFromList sorts chunks by pos and joins them
 * back into one object. The Parcel annotation pairs this class with WorkoutData$$Parcelable, which
 * reads and writes these fields directly.
 */
package org.brimeria.core.domain.model.workout;

import com.google.firebase.firestore.Exclude;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class WorkoutData {
    /**
     * These fields are package-private, so WorkoutData$$Parcelable in the same package can read
     * and assign them without the setters.
     */
    List<CadenceData> cadenceData;
    List<GpsData> gpsData;
    List<HrData> hrData;
    int pos;
    String userId;
    String workoutDataId;
    String workoutId;

    /**
     * WorkoutData$$Parcelable.read calls this to create an empty instance, then fills the fields
     * one by one.
     */
    public WorkoutData() {
    }

    /**
     * Sorts the caller's list in place by pos, so the caller sees the new order afterwards. Null
     * or empty input gives a blank instance whose lists stay null. Otherwise every list in the
     * result is non-null, and it is empty when no chunk had samples of that type.
     */
    @Exclude
    public static WorkoutData createFromList(List<WorkoutData> dataList) {
        WorkoutData workoutData;
        if (dataList == null || dataList.isEmpty()) {
            return new WorkoutData();
        } else {
            Collections.sort(dataList, Comparator.comparing(WorkoutData::getPos));
            workoutData = new WorkoutData();
            // Ids and pos come from the lowest-pos chunk; ids on later chunks are ignored even if
            // they differ.
            workoutData.setWorkoutDataId(dataList.get(0).getWorkoutDataId());
            workoutData.setWorkoutId(dataList.get(0).getWorkoutId());
            workoutData.setUserId(dataList.get(0).getUserId());
            workoutData.setPos(dataList.get(0).getPos());
            List<GpsData> tmpGpsData = new ArrayList<>();
            List<HrData> tmpHrData = new ArrayList<>();
            List<CadenceData> tmpCadenceData = new ArrayList<>();
            // Chunks are appended in pos order, so chunks made by createWithDataLimitSplit restore
            // the original sample sequence. Each sample goes into the result as a new object built
            // from the chunk's entry.
            for (WorkoutData data : dataList) {
                List<GpsData> itemGpsData = data.getGpsData();
                if (itemGpsData != null) {
                    for (int i = 0; i < itemGpsData.size(); i++) {
                        tmpGpsData.add(new GpsData(itemGpsData.get(i)));
                    }
                }
                List<HrData> itemHrData = data.getHrData();
                if (itemHrData != null) {
                    for (int i = 0; i < itemHrData.size(); i++) {
                        tmpHrData.add(new HrData(itemHrData.get(i)));
                    }
                }
                List<CadenceData> itemCadenceData = data.getCadenceData();
                if (itemCadenceData != null) {
                    for (int i = 0; i < itemCadenceData.size(); i++) {
                        tmpCadenceData.add(new CadenceData(itemCadenceData.get(i)));
                    }
                }
            }
            workoutData.setGpsData(tmpGpsData);
            workoutData.setHrData(tmpHrData);
            workoutData.setCadenceData(tmpCadenceData);
        }
        return workoutData;
    }

    /**
     * Splits the sample lists into chunks no larger than the given size for each type, and sets
     * only pos on each chunk; the ids stay null for the caller to fill. A limit of zero or below
     * is treated as 1.
     */
    @Exclude
    public static List<WorkoutData> createWithDataLimitSplit(List<GpsData> gpsData, List<HrData> hrData, List<CadenceData> cadenceData, int gpsDataLimitMax, int hrDataLimitMax, int cadenceDataLimitMax) {
        List<WorkoutData> splitData = new ArrayList<>();
        if (gpsDataLimitMax <= 0) {
            gpsDataLimitMax = 1;
        }
        if (hrDataLimitMax <= 0) {
            hrDataLimitMax = 1;
        }
        if (cadenceDataLimitMax <= 0) {
            cadenceDataLimitMax = 1;
        }
        // Counts the chunks each type needs, rounded up; a null list needs none. For example, 250
        // GPS samples with a limit of 100 give ceil(2.5) = 3.
        int gpsParts = gpsData != null ? (int) Math.ceil(((double) gpsData.size()) / ((double) gpsDataLimitMax)) : 0;
        int hrParts = hrData != null ? (int) Math.ceil(((double) hrData.size()) / ((double) hrDataLimitMax)) : 0;
        int cadenceParts = cadenceData != null ? (int) Math.ceil(((double) cadenceData.size()) / ((double) cadenceDataLimitMax)) : 0;
        // The type needing the most chunks sets the chunk count. With 3 GPS chunks and 1
        // heart-rate chunk, chunks 1 and 2 carry GPS only and keep hrData null, not empty. If
        // every list is null or empty, the result is an empty list.
        int maxLoop = Math.max(Math.max(gpsParts, hrParts), cadenceParts);
        for (int part = 0; part < maxLoop; part++) {
            WorkoutData workoutData = new WorkoutData();
            // pos is the chunk index counted from 0, and it is the key createFromList sorts on.
            workoutData.setPos(part);
            if (gpsData != null && !gpsData.isEmpty()) {
                // Chunk k takes indices from k*limit up to (k+1)*limit, capped at the list size.
                // With 250 samples and a limit of 100, chunk 2 covers indices 200 to 249.
                int partStartNumber = gpsDataLimitMax * part;
                int partEndNumber = Math.min((part + 1) * gpsDataLimitMax, gpsData.size());
                // Once this type's samples run out, this check skips the type and its list on this
                // chunk stays null.
                if (gpsData.size() > partStartNumber) {
                    List<GpsData> partData = new ArrayList<>();
                    for (int i = partStartNumber; i < partEndNumber; i++) {
                        try {
                            partData.add(new GpsData(gpsData.get(i)));
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                    workoutData.setGpsData(partData);
                }
            }
            if (hrData != null && !hrData.isEmpty()) {
                int partStartNumber = hrDataLimitMax * part;
                int partEndNumber = Math.min((part + 1) * hrDataLimitMax, hrData.size());
                if (hrData.size() > partStartNumber) {
                    List<HrData> partData = new ArrayList<>();
                    for (int i = partStartNumber; i < partEndNumber; i++) {
                        try {
                            partData.add(new HrData(hrData.get(i)));
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                    workoutData.setHrData(partData);
                }
            }
            if (cadenceData != null && !cadenceData.isEmpty()) {
                int partStartNumber = cadenceDataLimitMax * part;
                int partEndNumber = Math.min((part + 1) * cadenceDataLimitMax, cadenceData.size());
                if (cadenceData.size() > partStartNumber) {
                    List<CadenceData> partData = new ArrayList<>();
                    for (int i = partStartNumber; i < partEndNumber; i++) {
                        try {
                            partData.add(new CadenceData(cadenceData.get(i)));
                        } catch (IndexOutOfBoundsException e) {
                        }
                    }
                    workoutData.setCadenceData(partData);
                }
            }
            splitData.add(workoutData);
        }
        return splitData;
    }

    @Override
    @Exclude
    public boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WorkoutData that = (WorkoutData) obj;
        // Lists compare by element equals and by order, so two chunks match only when their
        // samples match pair by pair in the same positions. A null list differs from an empty one.
        if (!Objects.equals(this.workoutDataId, that.workoutDataId) || !Objects.equals(this.workoutId, that.workoutId) || !Objects.equals(this.userId, that.userId) || this.pos != that.pos || !Objects.equals(this.gpsData, that.gpsData) || !Objects.equals(this.hrData, that.hrData) || !Objects.equals(this.cadenceData, that.cadenceData)) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    public List<CadenceData> getCadenceData() {
        return this.cadenceData;
    }

    public List<GpsData> getGpsData() {
        return this.gpsData;
    }

    public List<HrData> getHrData() {
        return this.hrData;
    }

    public int getPos() {
        return this.pos;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWorkoutDataId() {
        return this.workoutDataId;
    }

    public String getWorkoutId() {
        return this.workoutId;
    }

    @Override
    @Exclude
    public int hashCode() {
        // Hashes the same seven fields that equals compares, keeping the two consistent.
        return Objects.hash(this.workoutDataId, this.workoutId, this.userId, this.pos, this.gpsData, this.hrData, this.cadenceData);
    }

    public void setCadenceData(List<CadenceData> cadenceData) {
        this.cadenceData = cadenceData;
    }

    public void setGpsData(List<GpsData> gpsData) {
        this.gpsData = gpsData;
    }

    public void setHrData(List<HrData> hrData) {
        this.hrData = hrData;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkoutDataId(String workoutDataId) {
        this.workoutDataId = workoutDataId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
