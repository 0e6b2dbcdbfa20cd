/*
 * Intrusive doubly linked node: subclasses are chained through their own prev and next fields, and
 * the methods splice a node in before or after this one or unlink it, patching the neighbours'
 * links.
 */
package raltavik.lang;

public class List {

   public List prev = null  ;
   public List next = null  ;

   public void ChainBeforeMe( final List object) {

     // With no predecessor, object.prev is not reset, so object should arrive unlinked.
     if (prev == null)	{
			prev = object					 ;
			object.next = this               ;
     } else {
			prev.next = object               ;
			object.next = this               ;
			object.prev = prev               ;
			prev = object                    ;
     }
   }

   public void ChainAfterMe( final List object ){
     if (next == null)	{
			next = object                   ;
			object.prev = this              ;
     }
     else {

			next.prev = object              ;
			object.prev = this              ;
			object.next = next              ;
			next = object                   ;
     }
   }


   public void RemoveMe(){

     // prev is saved because it is cleared before next is pointed back to it.
     List oldPrev = prev                    ;

     if (prev != null)  {
			prev.next = next                  ;
			prev = null                       ;
     }

     if (next != null)  {
			next.prev = oldPrev               ;
			next = null                       ;
     }
   }



}
