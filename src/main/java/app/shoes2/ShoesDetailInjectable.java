package app.shoes2;

/**
 * BaseHiltFragment.inject casts the generated component to this type, so the component must
 * implement it.
 */
public interface ShoesDetailInjectable
{
  void inject(ShoeDetailFragment fragment);
}
