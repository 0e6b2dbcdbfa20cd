/*
 * Converts an HTML string to plain text in one of two ways. convertHtml2TextWithJsoup hands the
 * whole string to Jsoup. convertHtml2Text first swaps br tags and closing p tags for a marker and
 * strips raw newlines. It then parses the result with the NekoHTML fragment parser and gathers
 * every text node through processNode into the shared TextBuffer field. Finally it turns each
 * marker into CRLF. TextBuffer and inSource are instance fields that htmltoText resets on every
 * call, so processNode relies on htmltoText having created the buffer first.
 */
package bririTec;

import org.jsoup.Jsoup;

import velsaRia.logToOutputConsole;

public class html2Text {

	java.io.FileInputStream fin = null;
	java.lang.StringBuffer TextBuffer = null;

	org.xml.sax.InputSource inSource = null;
	public static final String ENCODING = "UTF-8";

	/**
	 * Jsoup's text() normalises whitespace, so the br and p breaks that convertHtml2Text keeps are
	 * lost here.
	 */
	public String convertHtml2TextWithJsoup(String stringToConvert) {
		return Jsoup.parse(stringToConvert).text();
	}

	public String convertHtml2Text(String ALEGGERE_HtmlTesto) {
		java.lang.String SS = "";
		String retVal = "";

		// line breaks are marked before parsing and restored afterwards
		String sostituisci = "!@RC@!";

		try {
			// Only the exact spellings listed below are matched, so variants such as "<Br>" or
			// "<br  />" pass through to the parser unmarked.
			SS = ALEGGERE_HtmlTesto.replaceAll("<BR>", sostituisci);

			SS = SS.replaceAll("<BR />", sostituisci);

			SS = SS.replaceAll("<br>", sostituisci);

			SS = SS.replaceAll("<br />", sostituisci);

			SS = SS.replaceAll("<BR/>", sostituisci);

			SS = SS.replaceAll("<br/>", sostituisci);

			SS = SS.replaceAll("</p>", sostituisci);

			SS = SS.replaceAll("</P>", sostituisci);

			// Raw newlines are removed after marking, so only marked tags become line breaks; for
			// example "a<br>b\nc" becomes "a!@RC@!bc" and finally "a\r\nbc".
			SS = SS.replaceAll("\\r\\n", "");

			SS = SS.replaceAll("\\n", "");

			retVal = htmltoText(SS);
			// htmltoText returns null when encoding or parsing fails, which is turned into an
			// empty result.
			if (retVal == null) {
				retVal = "";
			}
		} catch (Exception een) {
			// A null input throws at the first replaceAll and lands here, so the method returns
			// "".
			logToOutputConsole.writeLogToSystemOutput(this, "Error converting: " + ALEGGERE_HtmlTesto);
		}

		// The marker contains no regex metacharacters, so replaceAll matches it literally.
		retVal = retVal.replaceAll(sostituisci, "\r\n");
		return retVal;

	}

	/**
	 * Walks the tree depth-first in document order, appending the value of each text node (DOM
	 * type 3); other nodes add text only through their children.
	 */
	private void processNode(org.w3c.dom.Node currentNode) {

		String retVal = "";

		if (currentNode == null) {
			return;
		}

		if (currentNode.getNodeType() == 3) {

			retVal = currentNode.getNodeValue();
			TextBuffer.append(retVal);

		} else {

			if (currentNode.hasChildNodes() == true) {

				org.w3c.dom.NodeList childrenNodes = null;

				childrenNodes = currentNode.getChildNodes();

				int numChildren = childrenNodes.getLength();

				for (int g = 0; g < numChildren; g++) {
					org.w3c.dom.Node myNode = childrenNodes.item(g);
					processNode(myNode);
				}
			} else {
				return;
			}
		}
		return;
	}

	/**
	 * The string is encoded as UTF-8 and the InputSource declares the same encoding, so the parser
	 * decodes the bytes back unchanged before filling a fragment of a new Xerces document.
	 */
	private String htmltoText(String y) {

		String RET_HTML = "";

		org.cyberneko.html.parsers.DOMFragmentParser parser = new org.cyberneko.html.parsers.DOMFragmentParser();

		org.w3c.dom.DocumentFragment resultDom = null;

		try {
			java.io.ByteArrayInputStream myInputStr = new java.io.ByteArrayInputStream((y.getBytes(ENCODING)));
			inSource = new org.xml.sax.InputSource(myInputStr);
			inSource.setEncoding(ENCODING);
		} catch (Exception eeee) {
			return null;
		}


		org.w3c.dom.Document d = new org.apache.xerces.dom.CoreDocumentImpl();
		resultDom = d.createDocumentFragment();
		try {
			parser.parse(inSource, resultDom);
		} catch (Exception ee) {
			return null;
		}


		// A new buffer per call keeps text from earlier conversions out of this result.
		TextBuffer = new java.lang.StringBuffer();

		processNode(resultDom);

		RET_HTML = TextBuffer.toString();
		return RET_HTML;
	}
}
