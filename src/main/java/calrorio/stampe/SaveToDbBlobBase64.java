package calrorio.stampe;

/**
 * Salvataggio del pdf in un campo BLOB, codificato in Base64 (parametri ToDb_Table, ToDb_Field, ToDb_Where).
 * Nome con cui la strategia calrorio.stampe.examples.SaveToDbBlobBase64 viene indicata in SaverClasses.
 */
public class SaveToDbBlobBase64 extends calrorio.stampe.examples.SaveToDbBlobBase64 {

	public SaveToDbBlobBase64(byte[] fileToSave, Parametri params, Object mysteryObj) throws RaltavikStampeException {
		super(fileToSave, params, mysteryObj);
	}

	public SaveToDbBlobBase64(byte[] fileToSave, Parametri params) throws RaltavikStampeException {
		super(fileToSave, params);
	}
}
