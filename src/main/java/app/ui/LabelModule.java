package app.ui;

/**
 * Key of the shoes manager's view model (the generated ShoesManagerViewModel_HiltModules key module).
 */
abstract class LabelModule {
  static String provideLabel() {
    return "org.brimeria.basic.shoes.manager.ShoesManagerViewModel";
  }
}
