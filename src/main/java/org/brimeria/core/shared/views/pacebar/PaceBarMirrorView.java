/*
 * Builds the mirrored pace bar by inflating its layout into itself. It hands the root and nine
 * children, five bar images and four pace buttons, to the PaceBarView setters. It differs from the
 * standard variant only in the layout and view ids it uses.
 */
package org.brimeria.core.shared.views.pacebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.pace.PaceBarView;
import app.resources.LayoutIds;
import app.resources.ViewResources;

public class PaceBarMirrorView extends PaceBarView {

   public PaceBarMirrorView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initViews(context);
   }

   public void initViews(Context context) {

      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      setView(inflater.inflate(LayoutIds.pacebarMirrorLayout, this, true));

      // setView must run first because every lookup below goes through getView().
      setIvBarGray(getView().findViewById(ViewResources.mirrorBarGray));
      setIvBarBlue(getView().findViewById(ViewResources.mirrorBarBlue));
      setIvBarGreen(getView().findViewById(ViewResources.mirrorBarGreen));
      setIvBarYellow(getView().findViewById(ViewResources.mirrorBarYellow));
      setIvBarRed(getView().findViewById(ViewResources.mirrorBarRed));
      setBtnPaceBlue(getView().findViewById(ViewResources.mirrorPaceBlue));
      setBtnPaceGreen(getView().findViewById(ViewResources.mirrorPaceGreen));
      setBtnPaceYellow(getView().findViewById(ViewResources.mirrorPaceYellow));
      setBtnPaceRed(getView().findViewById(ViewResources.mirrorPaceRed));

   }
}
