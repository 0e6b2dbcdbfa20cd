package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classElaboraIndiceRiga implements IprocessDataTable {

	/**
	 * Starts at 1 and goes up by one on each processData(String) call, so the first row shows "1".
	 */
	private int indiceRiga=1;
	
	
	// per ora non lo uso e restituisco la colonna e non cambio gli attributi
	
	
	@Override
	public classColDataTable processColumn(classColDataTable c) {

		return c ;
	}

	@Override
	public String processData(Iview iview) {
		// Uses the view's own row index instead of the counter.
		return String.valueOf(iview.getRowIndex());
	}

	@Override
	public String processData(String lastResult) {
		// restituisco l'indice riga corrente e poi lo incremento
		return String.valueOf(indiceRiga++);
	}


}
