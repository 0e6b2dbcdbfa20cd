package raltavik.lang;

/**
 * Callback for IterateEx; returning false stops the scan.
 */
interface iIterateB {

  // operatore di iterazione
  //
  boolean itFunction (final Object iter);

}
