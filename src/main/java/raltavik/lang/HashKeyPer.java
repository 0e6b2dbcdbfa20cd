package raltavik.lang;

/**
 * Hash whose bucket id comes from the element's toString text, reduced modulo a prime.
 */
public class HashKeyPer extends Hash {
	public static final long SYMBOL_PRIME_211 = 211;
	public static final long SYMBOL_PRIME_421 = 421;
	public static final long SYMBOL_PRIME_829 = 829;
	public static final long SYMBOL_PRIME_1699 = 1699;
	public static final long SYMBOL_PRIME_3271 = 3271;
	public static final long SYMBOL_PRIME_6521 = 6521;
	public static final long SYMBOL_PRIME_10007 = 10007; 
	
	// numero primo usato per ridurre il valore hash
  private long  m_symbol_prime ;

  // costruttore generico
  public HashKeyPer() {
    // With 2048 buckets and prime 829, ids are 0..828, so only buckets 0..828 are used.
    super(2048);
    m_symbol_prime = SYMBOL_PRIME_829;
  }

  // costruttore specificando il numero di contenitori e il numero primo
  public HashKeyPer(final int bucketNum, final long symbol_prime)  {
    super(bucketNum);

    m_symbol_prime = symbol_prime;
  }

  // costruttore specificando anche il confronto delle chiavi
  public HashKeyPer( final int     bucketNum,
                      final long      symbol_prime,
                      final iEqual  m_iEqual)  {
    super( bucketNum, m_iEqual);

    m_symbol_prime = symbol_prime;
  }


  public void Add( final Object   Object){
      // Case is folded only for the bucket choice; equality is still decided by the comparator.
      super.Add(HashFn(Object.toString().toCharArray()), Object);
  }


  public  Object  Remove( final Object   Object){
      return ( super.Remove(HashFn(Object.toString().toCharArray()), Object) );
  }

  public  Object  RemoveAbs( final Object   Object){
      return ( super.Remove(HashFn(Object.toString().toCharArray()), Object) );
  }

  public Object Find(final Object Object){
      return ( super.Find(HashFn(Object.toString().toCharArray()), Object) );
  }

  public Object Next(final Object Object){
      return ( super.Next(HashFn(Object.toString().toCharArray()), Object) );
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

  /**
   * Only a to z are upper-cased. Example "ab": 'A' gives 65, then 65*16 + 66 = 1106, and 1106 %
   * 829 = 277.
   */
  private int HashFn(char key[] )        {
    long      ul;
    long      ul1;
    //
    // to use symbols as keys
    // coding all words in case (from lower to upper) and
    // mapping them in an integer range with a prime number.
    //
    ul = 0;
    for(char  c : key) {
      // uppercase
      if (c >= 'a' && c <= 'z')
        c = (char)((int)c - 32);

      ul = ((ul << 4) + c) & 0xffffffffL;

      // Moves bits 28-31 down by 24 and clears them, so ul stays non-negative and the result lies
      // in 0..prime-1.
      if ((ul1 = ul & 0xf0000000L) != 0)
        ul = (ul ^ (ul1 >> 24) ^ ul1);
      }

    ul %= m_symbol_prime;
    return ((int) ul);
  }


}
