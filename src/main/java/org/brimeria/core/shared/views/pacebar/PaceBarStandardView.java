/*
 * Builds the standard pace bar the same way as the mirrored one. The constructor inflates its own
 * layout into this view, stores the root with setView, and passes five bar images and four pace
 * buttons to the PaceBarView setters.
 */
package org.brimeria.core.shared.views.pacebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.pace.PaceBarView;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class PaceBarStandardView extends PaceBarView {

   public PaceBarStandardView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initViews(context);
   }

   /**
    * Called once from the constructor, right after the superclass constructor, so the bars and
    * buttons are bound before the view is used.
    */
   void initViews(Context context) {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // setView must run first because every lookup below goes through getView().
      setView(inflater.inflate(LayoutIds.pacebarStandardLayout, this, true));

      setIvBarGray(getView().findViewById(ViewResources.standardBarGray));
      setIvBarBlue(getView().findViewById(ViewResources.standardBarBlue));
      setIvBarGreen(getView().findViewById(ViewResources.standardBarGreen));
      setIvBarYellow(getView().findViewById(ViewResources.standardBarYellow));
      setIvBarRed(getView().findViewById(ViewResources.standardBarRed));
      setBtnPaceBlue(getView().findViewById(ViewResources.standardPaceBlue));
      setBtnPaceGreen(getView().findViewById(ViewResources.standardPaceGreen));
      setBtnPaceYellow(getView().findViewById(ViewResources.standardPaceYellow));
      setBtnPaceRed(getView().findViewById(ViewResources.standardPaceRed));

   }

}
