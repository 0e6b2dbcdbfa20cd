/*
 * Builds a two-level drop-down menu as nested list items. Options are queued through
 * addButtonElement, and render groups them by their multi-level code, then returns one top item
 * whose anchor shows the menu text and whose list holds the options. Two-character codes are top
 * entries. An option whose code is longer and starts with such a code (compared ignoring case)
 * becomes a child of that entry, and five-character codes appear only as children. render must run
 * rebuildListaOption before its loop, because the loop reads listaSubOption.
 */
package raltavik.http;

import rendaBex.classMenuOption;

import java.util.ArrayList;
import java.util.Hashtable;

public class classMultiLevelDDMenu {

	classULHtmlObject ul = null;
	classLIHtmlObject mainLI = null;
	classLIHtmlObject li = null;
	String mainText = "";
	ArrayList<classLIHtmlObject> lista = null;
	ArrayList<classMenuOption> listaOption = null;
	/**
	 * Image used where an option has an empty image URL; createLIoption gives it a separate shim
	 * CSS class.
	 */
	public final static String urlShim = "imagexPix/contextMenu/squareShim32.png";
	/**
	 * Maps a two-character code to the list of its child options; rebuildListaOption fills it and
	 * nothing clears it, so each render only replaces the lists of codes that still have children.
	 */
	Hashtable listaSubOption = new Hashtable();
	private boolean orderByDescription = false;

	/**
	 * The main item is built here, and each render builds it again.
	 */
	public classMultiLevelDDMenu(String descVoxMenu) {
		super();
		this.mainText = descVoxMenu;
		this.mainLI = new classLIHtmlObject(true);
		this.mainLI.appendSome(new classAHtmlObject("#", mainText));
	}

	/**
	 * Only queues the option; the list is created on first use and keeps insertion order, which is
	 * the order render writes the entries.
	 */
	public void addButtonElement(String strUrlImg, String strDescrizione,
			String strLink, String strIdButtonElement)
			throws RaltavikHttpException {
		classMenuOption myElement = null;
		classLIHtmlObject liObject = null;
		if (this.listaOption == null) {
			this.listaOption = new ArrayList<classMenuOption>();
		}
		this.listaOption.add(new classMenuOption(strUrlImg, strDescrizione,
				strLink, strIdButtonElement));
	}

	/**
	 * Like the four-argument form, but also passes a link id and the multi-level code that render
	 * uses to place the option.
	 */
	public void addButtonElement(String strUrlImg, String strDescrizione,
			String strLink, String strIdButtonElement,
			String strIdButtonElementLink, String strCodiceMultiLevel)
			throws RaltavikHttpException {
		classMenuOption myElement = null;
		classLIHtmlObject liObject = null;
		if (this.listaOption == null) {
			this.listaOption = new ArrayList<classMenuOption>();
		}
		this.listaOption.add(new classMenuOption(strUrlImg, strDescrizione,
				strLink, strIdButtonElement, strIdButtonElementLink,
				strCodiceMultiLevel));
	}

	/**
	 * For each two-character code, asks getSubOptions for its children and stores the list only
	 * when it is non-empty. Any exception, such as a null code, is wrapped in
	 * RaltavikHttpException. Example: codes 01, 01001 and 02 store only key 01, mapped to the
	 * 01001 option.
	 */
	private void rebuildListaOption() throws RaltavikHttpException {
		ArrayList myList = null;
		int k = 0;
		try {
			if (this.listaOption != null) {
				for (int i = 0; i < this.listaOption.size(); i++) {
					if (this.listaOption.get(i).strCodiceMultiLevel.length() == 2) {
						myList = this.getSubOptions(this.listaOption.get(i).strCodiceMultiLevel);
						if (myList != null && myList.size() > 0) {
							this.listaSubOption.put(this.listaOption.get(i).strCodiceMultiLevel, myList);
						}
					}
				}
			}
		} catch (Exception e) {
			throw new RaltavikHttpException(e);
		}
	}

	/**
	 * Copies each queued option whose code is longer than two characters and starts with
	 * strCodice, ignoring case. Returns null rather than an empty list when nothing matches.
	 */
	private ArrayList<classMenuOption> getSubOptions(String strCodice) {
		ArrayList<classMenuOption> list = null;
		int k = 0;
		for (int i = 0; i < this.listaOption.size(); i++) {
			if (this.listaOption.get(i).strCodiceMultiLevel.length() > 2) {
				if (this.listaOption.get(i).strCodiceMultiLevel.substring(0, 2)
						.equalsIgnoreCase(strCodice)) {
					if (list == null) {
						list = new ArrayList<classMenuOption>();
					}
					list.add(new classMenuOption(
							this.listaOption.get(i).strUrlImg,
							this.listaOption.get(i).strLink,
							this.listaOption.get(i).strDescrizione));
				}
			}
		}
		return list;
	}

	/**
	 * Returns the top item, or null when rebuilding the child map fails. Example: codes 01, 01001
	 * and 02 give a top item holding a list of two items; the 01 item contains a nested list with
	 * the 01001 item, and the 02 item has none.
	 */
	public IHtmlObject render() {
		classLIHtmlObject liObject = null;
		classLIHtmlObject li = null;
		classULHtmlObject myUl = null;
		String strClass = "";
		String liId = "";
		try {
			this.rebuildListaOption();
		} catch (RaltavikHttpException e1) {
			e1.printStackTrace();
			return null;
		}
		// Resetting both keeps repeated renders from accumulating items; createLIoption recreates
		// lista on its first call.
		lista = null;
		this.mainLI = null;
		for (int i = 0; listaOption != null && i < listaOption.size(); i++) {
			li = null;
			// Five-character codes are skipped here because they are written only inside their
			// parent's nested list.
			if (listaOption.get(i).strCodiceMultiLevel.length() != 5) {
				li = this.createLIoption(listaOption.get(i).strUrlImg,
						listaOption.get(i).strDescrizione,
						listaOption.get(i).strLink,
						listaOption.get(i).strIdButton,
						listaOption.get(i).strIdLinkButton);
				if (listaOption.get(i).strCodiceMultiLevel.length() == 2) {
					// cercare il codiceMultiLevel nella hashtable e se esiste
					// impostare gli <li> come figli del C1
					if (this.listaSubOption.containsKey(listaOption.get(i).strCodiceMultiLevel)) {
						// The child list read below was built by rebuildListaOption earlier in
						// this same call.
						classULHtmlObject myublV2 = new classULHtmlObject();
						myUl = null;
						// recupero i sottomenu
						ArrayList myList = (ArrayList) this.listaSubOption.get(listaOption.get(i).strCodiceMultiLevel);
						for (int j = 0; j < myList.size(); j++) {
							myublV2
									.appendSome(this
											.createLIoption(
													((classMenuOption) myList
															.get(j)).strUrlImg,
													((classMenuOption) myList
															.get(j)).strDescrizione,
													((classMenuOption) myList
															.get(j)).strLink,
													((classMenuOption) myList
															.get(j)).strIdButton,
													((classMenuOption) myList
															.get(j)).strIdLinkButton));
						}
						li.appendSome(myublV2);
					}
				}
				// lista is non-null here because the createLIoption call above creates it.
				lista.add(li);
			}
		}
		try {
			// mainLI was set to null at the start, so this always rebuilds the top item with a #
			// link and the menu text.
			if (this.mainLI == null) {
				this.mainLI = new classLIHtmlObject(true);
				this.mainLI.appendSome(new classAHtmlObject("#", mainText));
			}
			// When no entry was added, lista stays null and the top item is returned with its link
			// only.
			if (lista != null) {
				// creo il menu
				myUl = new classULHtmlObject();
				for (int i = 0; i < lista.size(); i++) {
					myUl.appendSome(lista.get(i));
				}
				mainLI.appendSome(myUl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mainLI;
	}

	/**
	 * Builds an anchor whose content is the image markup followed by the description, uses the
	 * description as its title, and wraps it in a list item. Ids are set only when non-null and
	 * non-empty.
	 */
	private classLIHtmlObject createLIoption(String strUrlImg,
			String strDescrizione, String strLink, String strIdButton,
			String strIdLinkButton) {
		classAHtmlObject a = null;
		classImgHtmlObject imgObject = null;
		classLIHtmlObject liObject = null;
		if (!strUrlImg.equalsIgnoreCase("")) {
			imgObject = new classImgHtmlObject(strUrlImg, "", "", 0);
			imgObject.addAttribute("class", "iconMultiLevelDDMenu");
		} else {
			imgObject = new classImgHtmlObject(this.urlShim, "", "", 0);
			imgObject.addAttribute("class", "iconMultiLevelDDMenuShim");
		}
		if (imgObject == null) {
			a = new classAHtmlObject(strLink, strDescrizione);
		} else {
			a = new classAHtmlObject(strLink, imgObject.toString()
					+ strDescrizione);
		}
		a.addAttribute("title", strDescrizione);
		if (strIdLinkButton != null) {
			if (!strIdLinkButton.equalsIgnoreCase(""))
				a.addAttribute("id", strIdLinkButton);
		}
		liObject = new classLIHtmlObject(true);
		// render depends on this side effect, since it resets lista to null and then adds to it
		// after each call here.
		if (lista == null) {
			lista = new ArrayList<classLIHtmlObject>();
		}
		if (strIdButton != null) {
			if (!strIdButton.equalsIgnoreCase(""))
				liObject.addAttribute("id", strIdButton);
		}
		liObject.appendSome(a);
		return liObject;
	}

	/**
	 * Builds a fresh tree on every call.
	 */
	public String toString() {

		return this.render().toString();
	}

	public void setOrderByDescription(boolean orderByDescription) {
		this.orderByDescription = orderByDescription;
	}

	public boolean isOrderByDescription() {
		return orderByDescription;
	}

}
