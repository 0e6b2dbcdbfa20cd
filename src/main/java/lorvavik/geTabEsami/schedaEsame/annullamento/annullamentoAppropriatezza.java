/*
 * Wraps a functionObj as a functionDB: the constructor hands it to the superclass, and init copies
 * its user, PC and parameters through the inherited setters.
 */
package lorvavik.geTabEsami.schedaEsame.annullamento;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

public class annullamentoAppropriatezza extends functionDB{


    public annullamentoAppropriatezza(functionObj fObj){
        super(fObj);
    }
    public void init(functionObj fObj){
        setUser(fObj.bUtente);
        setPC(fObj.bPC);
        setParam(fObj.cParam);
    }
}
