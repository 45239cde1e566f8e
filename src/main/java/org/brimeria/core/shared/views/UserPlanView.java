/*
 * Shows a user's plan as three icon rows (category, date range, and finished trainings out of all)
 * with a primary button. When no plan is given, it shows a text view and a secondary button
 * instead. initViews builds the rows once with empty text. showPlan then either hides the rows or
 * calls bindPlan, which fills them by row index.
 */
package org.brimeria.core.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;

public class UserPlanView extends ConstraintLayout {


    private final Context context;
    private BasicItemView planItemView;
    private TextView dateRangeText;
    private Button primaryButton;
    private Button secondaryButton;

    public UserPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.userPlanView, this, true);
        planItemView = view.findViewById(ViewResources.userPlanItemView);
        dateRangeText = view.findViewById(ViewResources.userPlanText);
        primaryButton = view.findViewById(ViewResources.userPlanPrimaryButton);
        secondaryButton = view.findViewById(ViewResources.userPlanSecondaryButton);

        // Row order fixes the indexes bindPlan writes to: 0 category, 1 dates, 2 trainings; the
        // texts stay empty until then.
        final List<BasicItemView.ItemData> list = new ArrayList<>();
        list.add(new BasicItemView.ItemData(DrawableIds.icPlanCategory, ""));
        list.add(new BasicItemView.ItemData(DrawableIds.icPlanDates, ""));
        list.add(new BasicItemView.ItemData(DrawableIds.icPlanTrainings, ""));

        planItemView.setupView(list.toArray(new BasicItemView.ItemData[0]));
    }

    /**
     * The two groups exclude each other: with a plan, the rows and primary button show and the
     * text and secondary button are gone, and the reverse holds without one.
     */
    private void showContent(boolean hasPlan) {
        planItemView.setVisibility(hasPlan ? VISIBLE : GONE);
        primaryButton.setVisibility(hasPlan ? VISIBLE : GONE);
        dateRangeText.setVisibility(hasPlan ? GONE : VISIBLE);
        secondaryButton.setVisibility(hasPlan ? GONE : VISIBLE);
    }

    /**
     * Both arguments must be non-null; showPlan checks this before calling.
     */
    private void bindPlan(UserPlan plan, UserTrainings trainings) {
        final String category = plan.getPlanCategoryName(context);
        planItemView.setItemText(0, category);

        // The first and last trainings give the range, so the list order decides it. An empty list
        // leaves the dates row empty.
        final int last = trainings.getUserTrainings().size() - 1;
        if (last >= 0) {
            // Dates are taken in the device zone, where the trainings were planned, and formatted "dd MMM" in the default
            // locale, for example "05 Mar".
            final String startDate = trainings.getUserTrainings().get(0).getDate().toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .format(DateTimeFormatter.ofPattern("dd MMM"));

            final String endDate = trainings.getUserTrainings().get(last).getDate().toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .format(DateTimeFormatter.ofPattern("dd MMM"));

            // The format resource receives the start first and the end second, for example "05
            // Mar" and "28 Apr".
            final String datesRange = context.getString(StringResources.planDatesRange, startDate, endDate);
            planItemView.setItemText(1, datesRange);
        } else {
            planItemView.setItemText(1, "");
        }

        // Finished count first, then the full list size, for example 3 and 10; an empty list gives
        // a total of 0.
        final String trainingsCount = context.getString(StringResources.planTrainingsCount, trainings.getFinishedUserTrainingsCount(), trainings.getUserTrainings().size());
        planItemView.setItemText(2, trainingsCount);
    }

    /**
     * Either argument being null counts as no plan; the rows are hidden and keep whatever text
     * they last had.
     */
    public void showPlan(UserPlan userPlan, UserTrainings userTrainings) {
        if (userPlan == null || userTrainings == null) {
            showContent(false);
        } else {
            showContent(true);
            bindPlan(userPlan, userTrainings);
        }
    }
}
