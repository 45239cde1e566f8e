/*
 * Tests which shoes ShoesCard lists and in what order, by calling setShoes and reading the list
 * last submitted to the card's ListAdapter. The boolean argument of setShoes decides whether
 * retired shoes are included. When nothing is left to show, the card's text view shows the empty
 * message. A final test checks that ShoesItemDiffCallback treats a changed photo timestamp as
 * changed content.
 */
package org.brimeria.basic.shoes.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.res.ViewIds;

import org.brimeria.basic.ScreenHostActivity;
import org.brimeria.core.domain.model.shared.PhotoInfo;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile's shoes card: which of the user's shoes it lists and in what order.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoesCardTest {


    /**
     * Each call builds a new host activity, so the tests share no card state.
     */
    private static ShoesCard card() {
        ScreenHostActivity activity = Robolectric.buildActivity(ScreenHostActivity.class).setup().get();
        return new ShoesCard(activity, null);
    }

    /**
     * Reads the adapter's submitted items rather than laid-out rows, so no measure or layout is
     * needed.
     */
    private static List<String> shownNames(ShoesCard card) {
        RecyclerView list = card.findViewById(ViewIds.barrier_list_recycler_view);
        List<String> names = new ArrayList<>();
        for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
            names.add(((UserShoesSimple) item).getName());
        }
        return names;
    }

    @Test
    public void mainShoesComeFirstThenByNameAndRetiredAreHidden() {
        ShoesCard card = card();
        // The third constructor flag marks a shoe as retired and the fourth as main: id 3 (fourth
        // flag true) comes first, ids 2 and 1 follow by name, and id 4 (third flag true) is
        // dropped.
        card.setShoes(Arrays.asList(
                new UserShoesSimple("1", "Zoom", false, false, null),
                new UserShoesSimple("2", "Boston", false, false, null),
                new UserShoesSimple("3", "Pegasus", false, true, null),
                new UserShoesSimple("4", "Adios", true, false, null)), false);

        assertEquals(Arrays.asList("Pegasus", "Boston", "Zoom"), shownNames(card));
    }

    @Test
    public void retiredShoesAreListedWhenAskedFor() {
        ShoesCard card = card();
        // Passing true keeps the retired shoe, and the two shoes are then ordered by name.
        card.setShoes(Arrays.asList(
                new UserShoesSimple("1", "Zoom", false, false, null),
                new UserShoesSimple("4", "Adios", true, false, null)), true);

        assertEquals(Arrays.asList("Adios", "Zoom"), shownNames(card));
    }

    @Test
    public void onlyRetiredShoesShowTheEmptyText() {
        ShoesCard card = card();
        // The only shoe is retired and retired shoes are excluded, so the list is empty and the
        // empty text is shown instead.
        card.setShoes(Arrays.asList(new UserShoesSimple("4", "Adios", true, false, null)), false);

        assertEquals(0, shownNames(card).size());
        assertEquals(View.VISIBLE, card.findViewById(ViewIds.textView).getVisibility());
        assertEquals("No shoes yet.", ((TextView) card.findViewById(ViewIds.textView)).getText().toString());
    }

    @Test
    public void aShoeWhosePhotoChangedIsDrawnAgain() {
        // The two photos have the same URI and differ only in their updated time, 1000 ms against
        // 2000 ms.
        PhotoInfo before = new PhotoInfo();
        before.setUri("content://photos/1");
        before.setUpdated(new Date(1_000L));
        PhotoInfo after = new PhotoInfo();
        after.setUri("content://photos/1");
        after.setUpdated(new Date(2_000L));

        assertFalse(new ShoesCardAdapter.ShoesItemDiffCallback().areContentsTheSame(
                new UserShoesSimple("1", "Zoom", false, false, before),
                new UserShoesSimple("1", "Zoom", false, false, after)));
    }
}
