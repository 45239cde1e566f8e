/*
 * Declares one method through which an implementer receives a BmiView.
 */
package app.bmi;

import org.brimeria.core.shared.views.bmi.BmiView;

public interface BmiRenderer {
    void injectBmiView(BmiView view);
}
