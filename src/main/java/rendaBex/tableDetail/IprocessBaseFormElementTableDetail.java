package rendaBex.tableDetail;

import raltavik.http.baseClass.baseWrapperInfo;

import rendaBex.RaltavikUtilException;
import rendaBex.classInfoConsolle;

/**
 * Regole aggiuntive alla formattazione degli oggetti della tableDetail
 * Inserire la classe che implementa questa interfaccia nel campo PROCESS_CLASS
 * di TAB_TABLEDETAIL
 */
public interface IprocessBaseFormElementTableDetail
{
    public classBaseFormElementTableDetail processData(classBaseFormElementTableDetail  elemento,classInfoConsolle infoconsolle,baseWrapperInfo baseInfo) throws RaltavikUtilException;
}
