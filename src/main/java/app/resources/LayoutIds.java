package app.resources;

import org.brimeria.R;

/**
 * Resource ids under the names the code uses, as aliases of the app's R.
 */
public abstract class LayoutIds {
  public static final int DIALOG_CONTENT = R.layout.dialog_content;
  public static final int actionItem = R.layout.action_item;
  public static final int basic_data_header_view = R.layout.basic_data_header_view;
  public static final int basic_item_view = R.layout.basic_item_view;
  public static final int plan_details_toolbar = R.layout.plan_details_toolbar;
  public static final int signInLayout = R.layout.sign_in_layout;
  public static final int standard_toolbar = R.layout.standard_toolbar;
  public static final int textItemLayout = R.layout.text_item_layout;
}
