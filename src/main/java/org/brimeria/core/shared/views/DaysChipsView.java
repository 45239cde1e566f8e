/*
 * Shows seven Material chips as a week picker whose first chip can stand for any weekday, and
 * keeps a list of the picked day numbers 1 to 7, counted Monday to Sunday as java.time.DayOfWeek
 * counts them. Each chip change runs collectSelectedDays and then hands the same list to the
 * listener. A change can come from a tap, or from selectDays, clearDays or selectAllDays through
 * setDayChecked. Chip position j stands for day weekDays[(j + firstDayIndex) % 7]. Calling
 * setFirstDayOfWeek after days are picked shifts which day each checked chip means, without
 * rebuilding selectedDays.
 */
package org.brimeria.core.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;

import app.resources.LayoutIds;
import app.resources.ViewResources;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DaysChipsView extends ConstraintLayout {

    public interface SelectionListener {
        void onSelectionChanged(List<Integer> selectedDays);
    }

    private final String tag = getClass().getSimpleName();
    private final Context context;
    /**
     * Picked day numbers in the order they were first checked, not in week order; the listener and
     * getSelectedDays receive this very list.
     */
    private final List<Integer> selectedDays = new ArrayList<>();
    /**
     * Zero-based table in which index k holds day k + 1, so the chip mapping wraps from 7 back to
     * 1.
     */
    private final List<Integer> weekDays = Arrays.asList(1, 2, 3, 4, 5, 6, 7);
    /**
     * Filled in layout order by initViews; position 0 is the chip that shows the first day of the
     * week.
     */
    private final List<Chip> dayChips = new ArrayList<>();

    private SelectionListener listener;
    /**
     * Offset into weekDays of the day shown on chip 0; it stays 0 until setFirstDayOfWeek runs, so
     * chip j means day j + 1.
     */
    private int firstDayIndex;


    public DaysChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.daysChipsView, this, true);

        dayChips.add(view.findViewById(ViewResources.dayChip1));
        dayChips.add(view.findViewById(ViewResources.dayChip2));
        dayChips.add(view.findViewById(ViewResources.dayChip3));
        dayChips.add(view.findViewById(ViewResources.dayChip4));
        dayChips.add(view.findViewById(ViewResources.dayChip5));
        dayChips.add(view.findViewById(ViewResources.dayChip6));
        dayChips.add(view.findViewById(ViewResources.dayChip7));

        for (int i = 0; i < dayChips.size(); i++) {
            dayChips.get(i).setOnCheckedChangeListener((compoundButton, b) -> onChipChecked(compoundButton, b));
        }
    }

    private void onChipChecked(CompoundButton compoundButton, boolean isChecked) {
        collectSelectedDays();
        if (listener != null) {
            listener.onSelectionChanged(selectedDays);
        }
        new StringBuilder().append("SelectedDays: ").append(selectedDays);
    }

    /**
     * Checks or unchecks whichever chip now shows dayIndex. Example: with firstDayIndex 6 (week
     * from Sunday), dayIndex 1 matches j = 1, since weekDays.get(7 % 7) is 1. CompoundButton calls
     * the chip listener only when the state really changes.
     */
    private void setDayChecked(int dayIndex, boolean isChecked) {
        for (int j = 0; j < 7; j++) {
            if (dayIndex == weekDays.get((j + firstDayIndex) % 7)) {
                dayChips.get(j).setChecked(isChecked);
            }
        }
    }

    /**
     * Labels chip i with the full name of firstDayOfWeek plus i days in the default locale; plus
     * wraps round the week, so a start of 7 gives Sunday, Monday and so on to Saturday.
     */
    private void updateDayLabels(int firstDayOfWeek) {
        DayOfWeek dayOfWeek = DayOfWeek.of(firstDayOfWeek);
        List<DayOfWeek> daysOfWeek = IntStream.range(0, 7)
                .mapToObj(dayOfWeek::plus)
                .collect(Collectors.toList());
        for (int i = 0; i < 7; i++) {
            String label = daysOfWeek.get(i).getDisplayName(TextStyle.FULL, Locale.getDefault());
            dayChips.get(i).setText(label);
        }
    }

    /**
     * Updates selectedDays in place rather than rebuilding it, so days keep the order in which
     * they were first checked and none is added twice.
     */
    private void collectSelectedDays() {
        for (int i = 0; i < dayChips.size(); i++) {
            int day = weekDays.get((i + firstDayIndex) % 7);
            if (dayChips.get(i).isChecked() && !selectedDays.contains(day)) {
                selectedDays.add(day);
            } else if (!dayChips.get(i).isChecked() && selectedDays.contains(day)) {
                // The Integer cast selects remove(Object); with a plain int, remove would drop the
                // element at that index instead.
                selectedDays.remove((Integer) day);
            }
        }
    }

    public void clearDays(int... days) {
        for (int d : days) {
            setDayChecked(d, false);
        }
    }

    /**
     * Disables the chips of these day numbers, so they cannot be picked.
     */
    public void disableDays(int... days) {
        for (int d : days) {
            for (int j = 0; j < 7; j++) {
                if (d == weekDays.get((j + firstDayIndex) % 7)) {
                    dayChips.get(j).setEnabled(false);
                }
            }
        }
    }

    public void selectAllDays() {
        for (int i = 1; i < 8; i++) {
            setDayChecked(i, true);
        }
    }

    public void selectDays(int... days) {
        for (int d : days) {
            setDayChecked(d, true);
        }
    }

    public List<Integer> getSelectedDays() {
        return selectedDays;
    }

    /**
     * A value outside 1 to 7 falls back to index 0 for the chip mapping, so chip j again means day
     * j + 1.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        if (weekDays.contains(firstDayOfWeek)) {
            firstDayIndex = weekDays.indexOf(firstDayOfWeek);
        } else {
            firstDayIndex = weekDays.indexOf(1);
        }
        updateDayLabels(firstDayOfWeek);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
