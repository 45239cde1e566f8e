package app.ui;

import org.brimeria.core.domain.model.user.UserShoes;

/**
 * One row of the shoes list: either a section header text or a shoe with its main-shoe flag.
 */
class ShoeListItem {
  private final String header;
  private final UserShoes shoes;
  private final boolean mainShoes;

  private ShoeListItem(String header, UserShoes shoes, boolean mainShoes) {
    this.header = header;
    this.shoes = shoes;
    this.mainShoes = mainShoes;
  }

  static ShoeListItem ofHeader(String header) {
    return new ShoeListItem(header, null, false);
  }

  static ShoeListItem ofShoes(UserShoes shoes, boolean mainShoes) {
    return new ShoeListItem(null, shoes, mainShoes);
  }

  boolean isHeader() {
    return shoes == null;
  }

  String getHeader() {
    return header;
  }

  UserShoes getShoes() {
    return shoes;
  }

  boolean isMainShoes() {
    return mainShoes;
  }

  /**
   * A header is identified by its text, a shoe by its id.
   */
  String getId() {
    return isHeader() ? "header:" + header : shoes.getShoesId();
  }
}
