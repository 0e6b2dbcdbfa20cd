package raltavik.lang;

/**
 * Wraps any exception as an RaltavikException.
 */
public class ParserException extends RaltavikException{

    public ParserException(Exception e){
        super(e);
    }
}
