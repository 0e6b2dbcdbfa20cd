package rendaBex;

import raltavik.http.baseClass.baseWrapperInfo;

/**
 * Classe di processo di una voce del menu verticale: decide se la voce va mostrata.
 */
public interface IprocessEnableMenu
{
	public boolean processData(baseWrapperInfo myInfo);
}
