package raltavik.winbuild;

import org.apache.ecs.html.Input;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

/**
 * A text box with its label, drawn as a one-row table (label cell 35%, field cell 65%), in the
 * layout of the other fields of the patient card (CSchedaAnagWin).
 * The label text is filled by the page from the label id.
 */
public class CTxtBox {

	private String lblID = "";
	private String nome = "";
	private String valore = "";
	private int maxLength = 0;
	private boolean disabled = false;
	private String inputOnBlur = "";
	private String descrTextBox = "";
	private String labelOnClick = "";
	private boolean cursorHand = false;

	/**
	 * @param lblID id of the label
	 * @param nome name of the input
	 * @param valore starting value; null for none
	 */
	public CTxtBox(String lblID, String nome, String valore) {
		this.lblID = lblID;
		this.nome = nome;
		this.valore = valore;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setInputOnBlur(String inputOnBlur) {
		this.inputOnBlur = inputOnBlur;
	}

	/**
	 * Text written after the input (a unit, like "kg").
	 */
	public void setDescrTextBox(String descrTextBox) {
		this.descrTextBox = descrTextBox;
	}

	public void setLabelOnClick(String labelOnClick) {
		this.labelOnClick = labelOnClick;
	}

	public void setCursorHand(boolean cursorHand) {
		this.cursorHand = cursorHand;
	}

	/**
	 * @param htmlAggiunto markup written in the field cell after the input and its description;
	 *        null for none
	 * @param size size of the input; null for the default of 25
	 */
	public String buildHTML(String htmlAggiunto, String size) {
		Input in = new Input();
		Label label = new Label();
		Table t = new Table();
		TD cell_01 = new TD();
		TD cell_02 = new TD();
		TR r = new TR();

		t.addAttribute("class", "tableDataFormat");
		t.addAttribute("width", "100%");
		cell_01.addAttribute("width", "35%");
		cell_01.addAttribute("class", "classTdLabel");
		cell_02.addAttribute("width", "65%");
		cell_02.addAttribute("class", "classTdField");

		label.addAttribute("id", lblID);
		if (labelOnClick != null && !labelOnClick.equals(""))
			label.addAttribute("onClick", "javascript:" + labelOnClick + ";");
		if (cursorHand)
			label.addAttribute("style", "cursor: hand;");
		cell_01.addElement(label);

		in.addAttribute("type", "text");
		in.addAttribute("name", nome);
		in.addAttribute("value", valore != null ? valore : "");
		in.addAttribute("size", size != null ? size : "25");
		if (maxLength > 0)
			in.setMaxlength(maxLength);
		if (inputOnBlur != null && !inputOnBlur.equals(""))
			in.addAttribute("onBlur", inputOnBlur);
		if (disabled)
			in.setDisabled(true);

		cell_02.addElement(in);
		if (descrTextBox != null && !descrTextBox.equals(""))
			cell_02.addElement(" " + descrTextBox);
		if (htmlAggiunto != null)
			cell_02.addElement(htmlAggiunto);

		r.addElement(cell_01.toString() + "\n");
		r.addElement(cell_02.toString() + "\n");
		t.addElement(r);
		return t.toString() + "\n";
	}
}
