/*
 * Holds padding, minimum size and measured size for a helper widget that owns child widgets, and
 * measures those children through the measurer of the parent container. measureChild measures one
 * child with behaviours and sizes given by the caller, while measureChildren walks the stored
 * children and picks behaviours itself. Both fill the single shared measureResult and copy its
 * values back into the child right after each measure call. updateConstraints flags the children
 * as part of a virtual layout, and subclasses place children by implementing layoutContainer.
 */
package constraint.layout;

import java.util.HashSet;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Guideline;
import androidx.constraintlayout.core.widgets.HelperWidget;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;

/**
 * Common padding, measure and child handling for widgets that hold child widgets.
 */
public abstract class ConstraintWidgetBase extends HelperWidget {

    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private boolean measured = false;
    private int minWidth = 0;
    private int minHeight = 0;

    /**
     * Single reusable measure object shared by both measuring methods; each measurer call
     * overwrites it, so its results have to be copied into the child before the next child is
     * measured.
     */
    protected BasicMeasure.Measure measureResult = new BasicMeasure.Measure();

    /**
     * Measurer cached by measureChild once it is found on the parent, and null until then;
     * measureChildren ignores this field and looks the measurer up on every call.
     */
    BasicMeasure.Measurer measurer = null;

    public int getMinHeight() {
        return minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Measures one child with the given behaviours, using width and height as the dimension hints,
     * then writes the measured size and baseline back into the child.
     */
    protected void measureChild(ConstraintWidget child, ConstraintWidget.DimensionBehaviour horizontalBehavior,
                                int width, ConstraintWidget.DimensionBehaviour verticalBehavior, int height) {
        // The measurer is fetched lazily and kept; the parent is cast to
        // ConstraintWidgetContainer, so any other parent type throws ClassCastException here.
        if (measurer == null && getParent() != null) {
            measurer = ((ConstraintWidgetContainer) getParent()).getMeasurer();
        }
        // Without a parent measurer the child keeps its current size and baseline.
        if (measurer == null) {
            return;
        }
        BasicMeasure.Measure measure = measureResult;
        measure.horizontalBehavior = horizontalBehavior;
        measure.verticalBehavior = verticalBehavior;
        measure.horizontalDimension = width;
        measure.verticalDimension = height;
        // The measurer fills the measured width, height and baseline fields of measureResult,
        // which the next four lines copy into the child.
        measurer.measure(child, measure);
        child.setWidth(measureResult.measuredWidth);
        child.setHeight(measureResult.measuredHeight);
        child.setHasBaseline(measureResult.measuredHasBaseline);
        child.setBaselineDistance(measureResult.measuredBaseline);
    }

    /**
     * Use the child (virtual) measurer to measure children
     *
     * @return true if the children have been measured
     */
    protected boolean measureChildren() {
        // Looked up fresh on each call from mParent rather than from the cached field; no parent
        // or no measurer means nothing is measured and false is returned.
        BasicMeasure.Measurer measurer = null;
        if (mParent != null) {
            measurer = ((ConstraintWidgetContainer) mParent).getMeasurer();
        }
        if (measurer == null) {
            return false;
        }

        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget child = mWidgets[i];

            // Empty slots among the first mWidgetsCount entries are skipped.
            if (child == null) {
                continue;
            }

            // Guidelines are never measured here.
            if (child instanceof Guideline) {
                continue;
            }

            ConstraintWidget.DimensionBehaviour horizontalBehavior = child.getDimensionBehaviour(0);
            ConstraintWidget.DimensionBehaviour verticalBehavior = child.getDimensionBehaviour(1);
            // True only when both axes are MATCH_CONSTRAINT and neither default is 1; e.g. width
            // MATCH_CONSTRAINT with default 0 and height MATCH_CONSTRAINT with default 0 skips the
            // child, while the same child with a FIXED height is measured.
            boolean needSolverPass = horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && child.mMatchConstraintDefaultWidth != 1
                    && verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && child.mMatchConstraintDefaultHeight != 1;

            if (needSolverPass) {
                // both dimensions are left to the solver
                continue;
            }
            // now let's ask the parent to measure its children if needed
            if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                // A MATCH_CONSTRAINT axis that reaches this point is measured as WRAP_CONTENT,
                // e.g. MATCH_CONSTRAINT width with FIXED height becomes WRAP_CONTENT width with
                // FIXED height.
                horizontalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
            }
            if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                verticalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
            }
            BasicMeasure.Measure measure = measureResult;
            measure.horizontalBehavior = horizontalBehavior;
            measure.verticalBehavior = verticalBehavior;
            // The child's current width and height serve as the dimension hints.
            measure.horizontalDimension = child.getWidth();
            measure.verticalDimension = child.getHeight();

            measurer.measure(child, measure);

            child.setWidth(measureResult.measuredWidth);
            child.setHeight(measureResult.measuredHeight);
            // Only the baseline distance is copied here; the has-baseline flag that measureChild
            // sets is left as it was.
            child.setBaselineDistance(measureResult.measuredBaseline);
        }
        // True even when there are no children or every child was skipped.
        return true;
    }

    /**
     * Indicate this widget was just measured
     *
     * @return true if the widget was measured in the current pass, false otherwise
     */
    public boolean isMeasured() {
        return measured;
    }

    /**
     * Marks whether this widget was measured.
     */
    protected void setMeasured(boolean measured) {
        this.measured = measured;
    }

    /**
     * Set the measure min width and height
     */
    public void setMinSize(int minWidth, int minHeight) {
        // Stored only; nothing in this class applies these minimums, they are read back through
        // getMinWidth and getMinHeight.
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    /**
     * Sets all six sides, start and end included, to one value; setPadding(8) makes getPaddingTop
     * and getPaddingLeft return 8. Measured sizes are not touched.
     */
    public void setPadding(int padding) {
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
        paddingStart = padding;
        paddingEnd = padding;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        this.measuredWidth = paddingRight;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        this.measuredHeight = paddingBottom;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
        this.measuredWidth = paddingStart;
        this.measuredHeight = paddingStart;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    /**
     * The container argument is not used; only the children are flagged.
     */
    @Override
    public void updateConstraints(ConstraintWidgetContainer widget) {
        invalidateChildren();
    }

    public void applyMeasuredSizes(boolean measuredFromLayout) {
        if (paddingStart > 0 || paddingEnd > 0) {
            if (measuredFromLayout) {
                measuredWidth = paddingEnd;
                measuredHeight = paddingStart;
            } else {
                measuredWidth = paddingStart;
                measuredHeight = paddingEnd;
            }
        }
    }

    /**
     * Marks each non-null child among the first mWidgetsCount slots as being inside a virtual
     * layout.
     */
    public void invalidateChildren() {
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget child = mWidgets[i];
            if (child == null) {
                continue;
            }
            child.setInVirtualLayout(true);
        }
    }

    public abstract void layoutContainer(int l, int t, int r, int b);

    /**
     * Given a set of widgets, return if any of them is a child
     *
     * @return true if one of the given widget is a child
     */
    public boolean containsAny(HashSet<ConstraintWidget> widgets) {
        // Returns at the first child found in the set; an empty set or no children gives false.
        // Because HashSet accepts null, a null slot counts as a match when the set holds null.
        for (int i = 0; i < mWidgetsCount; i++) {
            ConstraintWidget child = mWidgets[i];
            if (widgets.contains(child)) {
                return true;
            }
        }
        return false;
    }
}
