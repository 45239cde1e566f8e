/*
 * Raw Consumer that forwards each PlanData it receives to UserPlanFragment.acceptPlanData for the
 * fragment it holds. An argument of any other type fails the cast.
 */
package app.userplan;

import java.util.function.Consumer;

public final class PlanDataConsumer implements Consumer {
   public final UserPlanFragment fragment;
   public PlanDataConsumer(UserPlanFragment fragment) {
      this.fragment = fragment;
   }
   @Override
   public final void accept(Object object) {
      UserPlanFragment.acceptPlanData(this.fragment, (PlanData)object);
   }

   public Consumer andThen(Consumer consumer) {
      return Consumer.super.andThen(consumer);
   }
}
