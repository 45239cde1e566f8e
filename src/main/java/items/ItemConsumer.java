/*
 * A Consumer that applies divider insets to each item view it receives, using the section and item
 * indexes fixed at construction.
 */
package items;

import java.util.function.Consumer;

import org.brimeria.core.shared.views.BasicItemView;

public final class ItemConsumer implements Consumer {
   public final int sectionIndex;
   public final int itemIndex;

   public ItemConsumer(int sectionIndex, int itemIndex) {
      this.sectionIndex = sectionIndex;
      this.itemIndex = itemIndex;
   }

   @Override
   public final void accept(Object object) {
      // The argument must be a BasicItemView.ItemViews; the raw Consumer type accepts any object,
      // so anything else throws ClassCastException.
      BasicItemView.applyDividerInsets(this.sectionIndex, this.itemIndex, (BasicItemView.ItemViews)object);
   }
}
