/*
 * Returns a fixed HTML fragment: the body.gif image inside div layerOmino, tied to a client-side
 * image map named body with 23 polygon areas, areaOmino0 to areaOmino22. Each area calls aggiorna
 * with its own letter and "@" when clicked. The class keeps no state, so every call returns the
 * same text.
 */
package lorvavik.geTabEsami.sceltaEsami;

public class structOmino
{
	public structOmino()
	{
	}
	
	public String draw()
	{
		String TableFlush	= new String("");

		// The image path is relative, so it resolves against the URL of the page that includes
		// this fragment; usemap=#body must match the map name on the next line, or clicks will not
		// reach any area.
		TableFlush += "\n<div id='layerOmino'><img border=1 src='imagexPix/img_esame/body.gif' usemap=#body>\n";
		TableFlush += "\t<map name='body'>\n";
		// Coords are x,y pixel pairs for the polygon vertices in image coordinates; here six pairs
		// run from (52,89) back to (52,88), and the browser closes the shape. The numbers only fit
		// this particular image.
		TableFlush += "\t\t<area shape='POLY' id='areaOmino0' coords='52,89,82,88,82,68,72,69,59,75,52,88' " +
				"href='javascript:aggiorna(\"F\",\"@\");'>\n";
		// Area ids follow numeric order, but the letters passed to aggiorna do not, so an id index
		// cannot be turned into a letter; all 23 letters are distinct.
		TableFlush += "\t\t<area shape='POLY' id='areaOmino1' coords='124,67,124,88,155,88,145,73,125,65' " +
				"href='javascript:aggiorna(\"G\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino2' coords='83,66,93,53,114,54,122,65,122,69,82,69' " +
				"href='javascript:aggiorna(\"B\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino3' coords='91,52,83,33,86,16,96,6,111,7,120,18,121,36,115,53' " +
				"href='javascript:aggiorna(\"A\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino4' coords='69,89,70,117,135,117,135,89,124,88,123,70,84,70,83,89' " +
				"href='javascript:aggiorna(\"C\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino5' coords='51,128,68,128,70,117,68,89,50,89,51,129' " +
				"href='javascript:aggiorna(\"N\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino6' coords='44,148,67,148,68,128,51,128' " +
				"href='javascript:aggiorna(\"L\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino7' coords='73,154,132,154,131,143,135,118,72,118,75,140,72,154' " +
				"href='javascript:aggiorna(\"E\",\"@\");'>\n";
		// This is the only area with a title, which the browser shows as a tooltip on hover.
		TableFlush += "\t\t<area shape='POLY' id='areaOmino8' coords='68,204,142,205,135,174,133,151,73,151,67,205' " +
				"href='javascript:aggiorna(\"D\",\"@\");' title='ADDOME INF'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino9' coords='156,88,155,127,136,127,135,116,135,88,155,88' " +
				"href='javascript:aggiorna(\"O\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino10' coords='137,148,161,148,158,139,154,127,135,127' " +
				"href='javascript:aggiorna(\"M\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino11' coords='156,185,175,185,162,148,137,148,155,186' " +
				"href='javascript:aggiorna(\"I\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino12' coords='33,185,50,185,67,148,44,148' " +
				"href='javascript:aggiorna(\"H\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino13' coords='155,187,164,200,161,225,176,228,186,225,191,206,175,186,155,186' " +
				"href='javascript:aggiorna(\"Q\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino14' coords='32,185,13,209,18,228,28,231,42,224,42,198,51,185' " +
				"href='javascript:aggiorna(\"P\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino15' coords='63,205,77,268,97,268,101,205,65,205' " +
				"href='javascript:aggiorna(\"S\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino16' coords='100,206,107,267,130,267,140,205,99,205' " +
				"href='javascript:aggiorna(\"R\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino17' coords='76,268,76,287,99,287,98,267,76,267' " +
				"href='javascript:aggiorna(\"T\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino18' coords='106,267,108,288,132,287,130,267,105,267' " +
				"href='javascript:aggiorna(\"U\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino19' coords='75,286,84,357,101,357,99,287,75,287' " +
				"href='javascript:aggiorna(\"V\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino20' coords='109,287,109,357,127,357,132,287,108,288' " +
				"href='javascript:aggiorna(\"W\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino21' coords='83,357,72,373,86,381,102,367,101,357,82,357' " +
				"href='javascript:aggiorna(\"X\",\"@\");'>\n";
		TableFlush += "\t\t<area shape='POLY' id='areaOmino22' coords='109,356,108,366,122,382,139,375,126,357,109,357' " +
				"href='javascript:aggiorna(\"Y\",\"@\");'>\n";
		// A zero-size rectangle with no href covers no pixels, so it never takes a click.
		TableFlush += "\t\t<area shape='RECT' coords=0,0,0,0>\n";
		TableFlush += "\t</map>\n</div>";
		return TableFlush;
	}
}
