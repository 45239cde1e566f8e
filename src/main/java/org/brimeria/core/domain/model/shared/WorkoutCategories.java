/*
 * Workout category codes and their localized names, in two sets: the four distance categories, and
 * a library list that adds the CAT_ALL and CAT_MY filters.
 */
package org.brimeria.core.domain.model.shared;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import app.resources.StringResources;

public class WorkoutCategories {
  public static final int CAT_5K = 0;
  public static final int CAT_10K = 1;
  public static final int CAT_21K = 2;
  public static final int CAT_42K = 3;

  public static final int CAT_ALL = -2;
  public static final int CAT_MY = -1;

  /**
   * Order matches getCategoryNames, and each code here also equals its own index.
   */
  public static final List<Integer> CATEGORIES = Arrays.asList(CAT_5K, CAT_10K, CAT_21K, CAT_42K);

  /**
   * Positions line up with getLibraryCategoryNames, not with the code values: CAT_ALL (-2) sits at
   * index 0 and CAT_5K (0) at index 2. Find a code's name through indexOf in this list rather than
   * using the code as an index.
   */
  public static final List<Integer> LIBRARY_CATEGORIES = Arrays.asList(
      CAT_ALL, CAT_MY, CAT_5K, CAT_10K, CAT_21K, CAT_42K);

  public static String[] getCategoryNames(Context context) {
    return new String[]{
        context.getString(StringResources.category5k),
        context.getString(StringResources.category10k),
        context.getString(StringResources.category21k),
        context.getString(StringResources.category42k)
    };
  }

  public static String[] getLibraryCategoryNames(Context context) {
    return new String[]{
        context.getString(StringResources.libraryCategoryAll),
        context.getString(StringResources.libraryCategoryMy),
        context.getString(StringResources.libraryCategory5k),
        context.getString(StringResources.libraryCategory10k),
        context.getString(StringResources.libraryCategory21k),
        context.getString(StringResources.libraryCategory42k)
    };
  }
}
