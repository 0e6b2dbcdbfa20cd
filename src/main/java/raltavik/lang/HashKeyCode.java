/*
 * Keys a Hash table by each object's own hashCode(): every keyed call passes that value as the
 * bucket id, which Hash masks to choose a chain. Find and Remove then compare stored objects with
 * the configured iEqual, while Next compares with equals().
 */
package raltavik.lang;

public class HashKeyCode extends Hash{

  // costruttore generico
  public HashKeyCode() {
    super();
  }

  // costruttore specificando il numero di contenitori
  public HashKeyCode( final int bucketNum)  {
    super(bucketNum);
  }

  // costruttore specificando il numero di contenitori e il confronto delle chiavi
  public HashKeyCode( final int     bucketNum,
                      final iEqual  m_iEqual)  {
    super( bucketNum, m_iEqual);
  }


  /**
   * Prepends to the chain without a duplicate check, so adding an equal object twice stores two
   * nodes and Find returns the newer one.
   */
  public void Add( final Object   Object){
      super.Add(Object.hashCode(),Object);
  }


  public  Object  Remove( final Object   Object){
      return ( super.Remove(Object.hashCode(),Object) );
  }

  /**
   * Behaves exactly as Remove; only the first matching node is unlinked.
   */
  public  Object  RemoveAbs( final Object   Object){
      return ( super.Remove(Object.hashCode(),Object) );
  }

  public Object Find(final Object Object){
      return ( super.Find(Object.hashCode(),Object) );
  }

  public Object Next(final Object Object){
      return ( super.Next(Object.hashCode(),Object) );
  }

  public  void  Iterate ( final iIterate it )
  {
      super.Iterate(it);
  }


  public  void  IterateEx ( final iIterateB itb ){
      super.IterateEx(itb);
  }



  // Distruttore
  protected void  finalize(){
      super.finalize();
  }

}
