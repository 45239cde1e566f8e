/*
 * Holds two constant lists of ad unit ID strings: a primary list with one entry and a fallback
 * list with three. Fields declared in an annotation type are implicitly public static final, so
 * callers read them as AdUnitIds.primaryAdUnitIds.
 */
package ads;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

//--------------------------------------------------------------------------------------
@Retention(RetentionPolicy.SOURCE)
public @interface AdUnitIds {
   //--------------------------------------------------------------------------------------
   List<String> primaryAdUnitIds = Collections.singletonList("ca-app-pub-0000000000000000/0000000000");
   /**
    * Arrays.asList gives a fixed-size list, so add or remove throws while set still works. The
    * singletonList above rejects every change.
    */
   List<String> fallbackAdUnitIds = Arrays.asList(
      "YOUR_AD_UNIT_ID_2",
      "YOUR_AD_UNIT_ID_3",
      "YOUR_AD_UNIT_ID_4"
   );
   //--------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------
