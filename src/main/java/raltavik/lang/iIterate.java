package raltavik.lang;

/**
 * Callback that Hash.Iterate calls for each non-null element.
 */
public interface iIterate {

  // operatore di iterazione
  //
  void itFunction (final Object iter);

}
