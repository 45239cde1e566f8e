/*
 * Shows a title, a detail line and an action button for the user's subscription state. The
 * constructor inflates the layout into this view and caches the three children. bindSubscription
 * then fills them with fixed no-subscription strings when given null. Otherwise it uses
 * subscription strings, with the purchase's start date formatted for the device's locale and time
 * zone.
 */
package org.brimeria.core.premium.billing.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.Locale;

import app.resources.ViewResources;
import app.resources.LayoutIds;
import app.resources.StringResources;

import org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseV2;

public class PremiumInfoView extends ConstraintLayout {

    private TextView titleView;

    private TextView detailView;

    private Button actionButton;

    /**
     * This is the only constructor, the one the framework uses when the view is declared in XML
     * with attributes.
     */
    public PremiumInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        // With attachToRoot true the layout's children are added to this ConstraintLayout and the
        // call returns this view, so the lookups below search this view's own children.
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.premiumInfoView, this, true);
        titleView = view.findViewById(ViewResources.premiumInfoTitle);
        detailView = view.findViewById(ViewResources.premiumInfoDetail);
        actionButton = view.findViewById(ViewResources.premiumInfoAction);
    }

    /**
     * Only the texts change here; the button gets no click listener in this class.
     */
    public void bindSubscription(final SubscriptionPurchaseV2 subscriptionPurchase) {

        if (subscriptionPurchase == null) {
            titleView.setText(StringResources.noSubscriptionTitle);
            detailView.setText(StringResources.noSubscriptionDetail);
            actionButton.setText(StringResources.noSubscriptionAction);
        }
        else {
            // Instant.parse accepts only ISO-8601 instant text in UTC form and throws
            // DateTimeParseException for anything else, so a malformed start time from the
            // purchase fails here.
            final Instant startDate = Instant.parse(subscriptionPurchase.getStartTime());
            // The zone is needed because an Instant has no calendar fields. The same start time
            // can therefore show as different days on devices in different time zones.
            final String date = DateTimeFormatter
                    .ofLocalizedDate(FormatStyle.MEDIUM)
                    .withLocale(Locale.getDefault())
                    .withZone(ZoneId.systemDefault())
                    .format(startDate);

            titleView.setText(StringResources.subscriptionTitle);
            detailView.setText(getContext().getString(StringResources.subscriptionStartedFormat, date));
            actionButton.setText(StringResources.subscriptionAction);
        }
    }
}
