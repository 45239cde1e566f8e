/*
 * Treats rate1 to rate5 as the number of votes at each star level. getRatingCount sums them, and
 * getRatingValue returns their weighted mean. Both methods are marked @Exclude, so Firestore maps
 * only the counters.
 */
package org.brimeria.core.domain.model.plan;

import com.google.firebase.firestore.Exclude;

import org.parceler.Parcel;

@Parcel
public class Rating {

   int rate1;
   int rate2;
   int rate3;
   int rate4;
   int rate5;

   @Exclude
   public int getRatingCount() {
      return rate5 + rate4 + rate3 + rate2 + rate1;
   }

   @Exclude
   public float getRatingValue() {
      // With zero votes the method returns 0 rather than dividing by zero. For example, rate5=2,
      // rate4=1 and rate1=1 give (10+4+1)/4 = 3.75.
      if (getRatingCount() > 0) {
         return ((float) (getRate5() * 5 +
                 getRate4() * 4 +
                 getRate3() * 3 +
                 getRate2() * 2 +
                 getRate1())) / getRatingCount();
      }
      return 0f;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }

      Rating rating = (Rating) o;

      if (rate1 != rating.rate1) {
         return false;
      }
      if (rate2 != rating.rate2) {
         return false;
      }
      if (rate3 != rating.rate3) {
         return false;
      }
      if (rate4 != rating.rate4) {
         return false;
      }
      return rate5 == rating.rate5;
   }

   @Override
   public int hashCode() {
      // Combines the same five counters that equals compares, so equal Ratings share a hash.
      int result = rate1;
      result = 31 * result + rate2;
      result = 31 * result + rate3;
      result = 31 * result + rate4;
      result = 31 * result + rate5;
      return result;
   }

   public int getRate1() {
      return rate1;
   }

   public int getRate2() {
      return rate2;
   }

   public int getRate3() {
      return rate3;
   }

   public int getRate4() {
      return rate4;
   }

   public int getRate5() {
      return rate5;
   }
}
