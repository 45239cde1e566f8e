/*
 * Maps a workout feel rating from 1 to 5 to its drawable and its localized name.
 */
package org.brimeria.core.domain.model.shared;

import android.content.Context;

import app.resources.DrawableIds;
import app.resources.StringResources;

public class WorkoutFeel {
  public static int getWorkoutFeelDrawableRes(int feel) {
    // Any feel outside 1 to 5, including 0, leaves this at 0, so callers get no drawable id.
    int res = 0;
    switch (feel) {
      case 1:
        res = DrawableIds.feelDrawable1;
        break;

      case 2:
        res = DrawableIds.feelDrawable2;
        break;

      case 3:
        res = DrawableIds.feelDrawable3;
        break;

      case 4:
        res = DrawableIds.feelDrawable4;
        break;

      case 5:
        res = DrawableIds.feelDrawable5;
        break;
    }
    return res;
  }

  public static String getWorkoutFeelName(Context context, int feel) {
    // Index 0 holds an empty string, so feel 0 yields "" and 1 to 5 yield names. A negative value
    // or one above 5 throws ArrayIndexOutOfBoundsException.
    return getWorkoutFeelNames(context)[feel];
  }

  public static String[] getWorkoutFeelNames(Context context) {
    return new String[]{
        "",
        context.getString(StringResources.feelName1),
        context.getString(StringResources.feelName2),
        context.getString(StringResources.feelName3),
        context.getString(StringResources.feelName4),
        context.getString(StringResources.feelName5)
    };
  }
}
