package raltavik.lang;

/**
 * Key comparison used by Hash in place of equals.
 */
public interface iEqual {

  // Operatori di comparazione
  //
  public abstract boolean Equal(Object obj0, Object obj1);

}
