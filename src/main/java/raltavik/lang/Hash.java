package raltavik.lang;

/**
 * The same class is both the table and the chain node: a node keeps its element in m_Generic and
 * the next node in m_Link.
 */
public class  	Hash 		{	// Tabella Hash

// ---------------------------------------------------
//    Hash contiene contenitori concatenati per bucket.
//
//    Se provvisto della classe funzione per l' uguaglianza della chiave,
//    e' possibile definire il confronto delle chiavi.
//
// ---------------------------------------------------

                               // Direttive per la distribuzione
  public  final static int  BUCK_NUM_1024  = 1024 ;
  public  final static int  BUCK_NUM_2048  = 2048 ;
  public  final static int  BUCK_NUM_4096  = 4096 ;

                               // Dichiarazione contenitori interni
  public    Hash[]          m_Buckets      ;// Contenitori
  /**
   * bucketsNum - 1 when the count is a power of two, so for 1024, id 1030 maps to bucket 6.
   * Otherwise it is -1 and the id is used unchanged as the index, so callers must then pass ids
   * already in 0..bucketsNum-1.
   */
  protected int             m_BucketsMask ;
  protected int             m_BucketsNum   ; 
                               // Contenitore della classe (template)  
  protected Object                  m_Generic ;
  protected Hash                    m_Link    ;

                               // Classe funzione di uguaglianza delle chiavi
                               //  provvista di default (equals)
  protected iEqual                  m_iEqual  ;

                               //  implementazione di iterazioni con funzione esterna
  protected iIterate                it        ;
  protected iIterateB               itb       ;



  // Inizializza i contenitori interni .
  private void init (){
                               // Lista dei contenitori
     m_Buckets = null       ;
     m_BucketsMask = 0      ;
     m_BucketsNum = 0       ;
                                // Contenitore della classe (template) 
     m_Generic = null       ;
     m_Link = null          ;

                                // Classe funzione di uguaglianza delle chiavi
     m_iEqual = null        ;

                               //  implementazione di iterazioni con funzione esterna
     it  = null             ;
     itb = null             ;

  }

  // costruttore generico , quasi inutile .
  public  Hash () {
    // Add uses this form for chain nodes; it has no bucket array and no comparator.
    init();
  }



  // costruttore senza provvedere una Classe funzione di confronto , equals
  public  Hash (final int bucketsNum)  {
    init();

    if ( (bucketsNum & (bucketsNum - 1)) == 0 )
       m_BucketsMask = bucketsNum - 1;
    else
       m_BucketsMask = -1;

    m_BucketsNum = bucketsNum;
    m_Buckets = new Hash[m_BucketsNum];

    //==========================================
    // crea un oggetto della classe
    // che implementa l' interfaccia con implementazione di default
    // la chiave deve essere una classe ( e non un tipo annidato)
    // equals().

    m_iEqual = new iEqual() {
      // Calls equals on the stored element, so stored elements must be non-null with this default.
      public boolean Equal( Object     obj0,
			    Object     obj1){
	return( obj0.equals( obj1 ) );
      }
    };

    //==========================================
    // crea un oggetto della classe
    // che implementa l' interfaccia con implementazione di default
    // che non fa nulla .
    // Chi volesse implementare iterazioni con la scansione deve
    // richiedere l' implementazione dell' iterazione.

    it = new iIterate() {
      public void itFunction( Object obj) {
        if ( obj != null )
	  return;
      }
    };

    // These defaults are set only by this constructor. Iterate and IterateEx use their argument,
    // not these fields.
    itb = new iIterateB() {
      public boolean itFunction( Object  obj) {
        if ( obj != null )
	  return( true );
        return( false );
      }
    };

  }


  // costruttore specificando una Classe funzione di confronto , uguaglianza
  // della chiave.
  // Si implementa l' interfaccia iEqual in cui si definisce
  // Equal(Object a, Object b)
  public
   Hash (final int bucketsNum ,
         final iEqual     equal)   {
    init();

    if ( (bucketsNum & (bucketsNum - 1)) == 0 )
       m_BucketsMask = bucketsNum - 1;
    else
       m_BucketsMask = -1;
    
    m_BucketsNum = bucketsNum;
    m_Buckets = new Hash[m_BucketsNum];

    // Every comparison in Remove and Find goes through this comparator.
    m_iEqual = equal;
  }



  // ----------------------------------------------------
  //
  //  metodi pubblici di utilizzo della classe contenitore
  //
  // ----------------------------------------------------
   



  // Inserimenti e recupero di elementi di cui diamo la chiave
  public  void  Add( final int bucketID,
                     final Object    obj){

                               // Allocazione di un nuovo Link
    final Hash node = new Hash();
    // New nodes go to the front of the chain. Duplicates are not checked, so Find returns the most
    // recently added equal element.
    node.m_Generic = obj;
    node.m_Link = m_Buckets[bucketID & m_BucketsMask];
    m_Buckets[bucketID & m_BucketsMask] = node;
  }


  // cancella e ritorna l' associazione
  public  Object  Remove( final int bucketID ,
                          final Object    obj){

     // Returns the removed element, or null when nothing matches; only the first match is
     // unlinked.
     Object       ret = null;
     Hash pre    = m_Buckets[bucketID & m_BucketsMask];

     // se vuoto
     if( pre == null )
        return( ret );

     Hash                  link     = pre.m_Link,
                          predecess= pre;

     // se il primo e' uguale
     if ( m_iEqual.Equal( pre.m_Generic , obj))  {
           m_Buckets[bucketID & m_BucketsMask] = pre.m_Link;
           return( ret = pre.m_Generic );
     }

     // fino a  anche uguale o per terminazione
     while ( link != null ) {
           if ( m_iEqual.Equal(link.m_Generic,obj) ) {

                ret = link.m_Generic;
		predecess.m_Link = link.m_Link;

		break;

           }
           predecess = link;
           link = link.m_Link;
     }
     return( ret );
  }


  // ritorna l' elemento
  public   Object Find (final int bucketID,
                        final Object    obj){

     for (Hash link = m_Buckets[bucketID & m_BucketsMask];
           link != null;
           link = link.m_Link)
      if( m_iEqual.Equal(link.m_Generic,obj) )
        return( link.m_Generic );

      return( null );
  }

  // ritorna l' elemento successivo
  public   Object Next (final int bucketID,
                        final Object    obj){

     for (Hash link = m_Buckets[bucketID & m_BucketsMask];
           link != null;
           link = link.m_Link) {
		   // Uses equals, not m_iEqual, and returns the element after the match in the same bucket
		   // chain. Because Add prepends, that is the one added earlier to that bucket.
		   if( link.m_Generic.equals( obj ))
		   {
		      return ( (link.m_Link == null) ? null : link.m_Link.m_Generic);
        }
      }
      return( null );
  }


  // Interazione con funzione esterna  
  public  void  Iterate ( final iIterate it ){
                
     // Visits buckets in index order, newest first within each bucket, and skips null elements.
     for ( int itBuck = 0; itBuck < m_BucketsNum; ++itBuck )
        for ( Hash link = m_Buckets[itBuck];
                    link != null;
                    link = link.m_Link
              )
                        if ( link.m_Generic != null )
                             it.itFunction( link.m_Generic );

  } 

  // Interazione con funzione esterna  
  public  void  IterateEx ( final iIterateB itb ){
                
     for ( int itBuck = 0; itBuck < m_BucketsNum; ++itBuck )
        for ( Hash link = m_Buckets[itBuck];
                    link != null;
                    link = link.m_Link
             )

                        if ( link.m_Generic != null )
                             if ( !itb.itFunction( link.m_Generic ) )
			          return;
  } 



  // Distruttore
  protected void  finalize(){
                               // Distruzione le chiavi e gli elementi interni
     for ( int cicBucket = 0; cicBucket < m_BucketsNum; ++cicBucket ){
           Hash m_NextNode , pNode = m_Buckets[cicBucket];
           while ( pNode != null )
                 {
                  m_NextNode = pNode.m_Link;
                  pNode = null;
                  pNode = m_NextNode;
                 }
     }

                               // Distruzione della lista i buckets
     m_Buckets       = null ;
     m_BucketsMask   = 0    ;
     m_BucketsNum    = 0    ;

                               // Dichiarazione contenitore della classe (template)
     m_Generic = null       ;
     m_Link = null          ;

                               // Classe funzione di comparazione delle chiavi
     m_iEqual = null        ;

                               //  implementazione di iterazioni con funzione esterna
     it = null              ;
     itb  = null            ;

  }


}
