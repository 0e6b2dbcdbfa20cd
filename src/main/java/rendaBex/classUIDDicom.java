package rendaBex;

/**
 * Identificativi DICOM (study, series, sop instance UID) di un oggetto legato a un esame.
 */
public class classUIDDicom
{
	public String studyInstanceUID = "";
	public String seriesInstanceUID = "";
	public String sopInstanceUID = "";
}
