/*
 * met() increments a shared static counter and returns it, first 1.
 */
package raltavik.lang;

public class Oggetto {

        static int value = 0 ;
        
        public static int met(){
        
         value++ ;
         return( value ) ;
        }


}
