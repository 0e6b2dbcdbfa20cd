/*
 * Produces a report document in memory without reading the layout's design, as in the i-net
 * engine, and the calls must come in order. setReportFile must succeed first, since it only checks
 * that the file exists and execute refuses to run without it. A non-blank selection formula needs
 * a connection. It is turned token by token into a parameterized SELECT over the tables it names,
 * and up to 1000 rows are kept as strings. A blank or null formula runs no query and gives a
 * document with no table. execute then writes pdf or html through iText, or rtf or xml as text,
 * and getPageData returns those bytes, or null before the first execute.
 */
package com.inet.report;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.html.HtmlWriter;
import com.lowagie.text.pdf.PdfWriter;

/**
 * STAND-IN for the i-net report engine (com.inet.report, not served by any registry), used by
 * calrorio.stampe.StampeEngine to render a print layout (.RPT).
 * The stand-in does not read the layout's design: it checks that the layout file exists and writes
 * a real document (pdf or html through iText, rtf or xml as text) with the layout's name, its
 * parameters and the rows returned by the query of the selection formula. The formula's fields
 * {table.field}, comparisons, like, in [..], and/or/not and parentheses become the WHERE clause of
 * SELECT * FROM the named tables, with the values as parameters.
 */
public class Engine {

	private static final int MAX_ROWS = 1000;

	private final String format;
	private String reportFile = null;
	private Connection connection = null;
	private String selectionFormula = null;
	private final Map<String, String> prompts = new LinkedHashMap<String, String>();

	private final List<String> columns = new ArrayList<String>();
	private final List<String[]> rows = new ArrayList<String[]>();
	private byte[] data = null;

	/**
	 * @param format export format: pdf, html (htm...), rtf or xml
	 */
	public Engine(String format) {
		this.format = format == null ? "pdf" : format.toLowerCase();
	}

	public void setReportFile(String file) throws ReportException {
		if (file == null || !new File(file).isFile())
			throw new ReportException("Layout not found: " + file);
		reportFile = file;
	}

	public void setConnection(Connection c) {
		connection = c;
	}

	/** Selection formula */
	public void setSF(String formula) {
		selectionFormula = formula;
	}

	public void setPrompt(String name, String value) {
		prompts.put(name, value);
	}

	/**
	 * Runs the query of the selection formula and renders the document
	 */
	public void execute() throws ReportException {
		if (reportFile == null)
			throw new ReportException("No layout set");
		columns.clear();
		rows.clear();
		if (selectionFormula != null && selectionFormula.trim().length() > 0)
			query();
		if (format.startsWith("htm") || format.equals("pdf"))
			data = renderIText();
		else if (format.equals("rtf"))
			data = renderRtf();
		else if (format.equals("xml"))
			data = renderXml();
		else
			throw new ReportException("Unknown export format: " + format);
	}

	/** The rendered document */
	public byte[] getPageData() {
		return data;
	}

	private static final Pattern TOKEN = Pattern.compile(
			"\\s*(\\{\\s*([A-Za-z_][A-Za-z0-9_$#]*)\\.([A-Za-z_][A-Za-z0-9_$#]*)\\s*\\}|'([^']*)'|\"([^\"]*)\"|(-?[0-9]+(\\.[0-9]+)?)|(<>|>=|<=|=|<|>|\\(|\\)|\\[|\\]|,)|([A-Za-z]+))");

	/**
	 * The selection formula as a WHERE clause: fields {table.field}, quoted strings and numbers
	 * (as text parameters, compared in the field's type), the comparisons = <> < > <= >=, "like"
	 * (wildcards * and ?), "in [a, b]" ("= [a, b]" alike),
	 * "and", "or", "not" and parentheses.
	 */
	private void query() throws ReportException {
		LinkedHashSet<String> tables = new LinkedHashSet<String>();
		StringBuilder where = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		Matcher m = TOKEN.matcher(selectionFormula);
		int pos = 0;
		boolean like = false;
		while (pos < selectionFormula.length() && selectionFormula.substring(pos).trim().length() > 0) {
			if (!m.find(pos) || m.start() != pos)
				throw new ReportException("Selection formula not understood: " + selectionFormula.substring(pos));
			pos = m.end();
			if (m.group(2) != null) {
				tables.add(m.group(2).toUpperCase());
				where.append(' ').append(m.group(2)).append('.').append(m.group(3));
			} else if (m.group(4) != null || m.group(5) != null) {
				String v = m.group(4) != null ? m.group(4) : m.group(5);
				values.add(like ? v.replace('*', '%').replace('?', '_') : v);
				where.append(" ?");
			} else if (m.group(6) != null) {
				values.add(m.group(6));
				where.append(" ?");
			} else if (m.group(8) != null) {
				String op = m.group(8);
				// "= [a, b]" is "one of the list", as "in [a, b]"
				if (op.equals("[") && where.toString().endsWith(" ="))
					where.replace(where.length() - 1, where.length(), "in");
				where.append(' ').append(op.equals("[") ? "(" : op.equals("]") ? ")" : op);
			} else {
				String w = m.group(9).toLowerCase();
				if (!w.equals("and") && !w.equals("or") && !w.equals("not") && !w.equals("like") && !w.equals("in"))
					throw new ReportException("Selection formula not understood: " + m.group(9));
				where.append(' ').append(w);
			}
			like = m.group(9) != null && m.group(9).equalsIgnoreCase("like");
		}
		if (tables.isEmpty())
			throw new ReportException("Selection formula not understood: " + selectionFormula);
		if (connection == null)
			throw new ReportException("No database connection");
		String sql = "SELECT * FROM " + String.join(", ", tables) + " WHERE" + where;
		try {
			PreparedStatement ps = connection.prepareStatement(sql);
			try {
				for (int i = 0; i < values.size(); i++)
					ps.setObject(i + 1, values.get(i));
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData md = rs.getMetaData();
				for (int c = 1; c <= md.getColumnCount(); c++)
					columns.add(md.getColumnLabel(c));
				while (rs.next() && rows.size() < MAX_ROWS) {
					String[] r = new String[columns.size()];
					for (int c = 0; c < r.length; c++)
						r[c] = rs.getString(c + 1);
					rows.add(r);
				}
				rs.close();
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new ReportException("Query of the selection formula failed: " + sql, e);
		}
	}

	private String layoutName() {
		String n = new File(reportFile).getName();
		return n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
	}

	private byte[] renderIText() throws ReportException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document();
		try {
			if (format.equals("pdf"))
				PdfWriter.getInstance(doc, out);
			else
				HtmlWriter.getInstance(doc, out);
			doc.addTitle(layoutName());
			doc.open();
			doc.add(new Paragraph(layoutName(), FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
			Font small = FontFactory.getFont(FontFactory.HELVETICA, 8);
			if (selectionFormula != null)
				doc.add(new Paragraph("Selezione: " + selectionFormula, small));
			for (Map.Entry<String, String> p : prompts.entrySet())
				doc.add(new Paragraph(p.getKey() + ": " + p.getValue(), small));
			if (!columns.isEmpty()) {
				Table t = new Table(columns.size());
				t.setWidth(100);
				for (String c : columns)
					t.addCell(new Paragraph(c, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 7)));
				for (String[] r : rows)
					for (String v : r)
						t.addCell(new Paragraph(v == null ? "" : v, FontFactory.getFont(FontFactory.HELVETICA, 7)));
				doc.add(t);
			}
			doc.add(new Paragraph("Record: " + rows.size(), small));
			doc.close();
		} catch (DocumentException e) {
			throw new ReportException("Rendering failed", e);
		}
		return out.toByteArray();
	}

	private byte[] renderRtf() {
		StringBuilder s = new StringBuilder("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Helvetica;}}\\f0\\fs20\n");
		s.append("{\\b ").append(rtf(layoutName())).append("}\\par\n");
		if (selectionFormula != null)
			s.append("Selezione: ").append(rtf(selectionFormula)).append("\\par\n");
		for (Map.Entry<String, String> p : prompts.entrySet())
			s.append(rtf(p.getKey())).append(": ").append(rtf(p.getValue())).append("\\par\n");
		if (!columns.isEmpty())
			s.append("{\\b ").append(rtf(String.join("\t", columns))).append("}\\par\n");
		for (String[] r : rows) {
			for (int c = 0; c < r.length; c++)
				s.append(c > 0 ? "\\tab " : "").append(rtf(r[c] == null ? "" : r[c]));
			s.append("\\par\n");
		}
		s.append("Record: ").append(rows.size()).append("\\par\n}");
		return s.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	private static String rtf(String v) {
		StringBuilder s = new StringBuilder();
		for (char ch : v.toCharArray()) {
			if (ch == '\\' || ch == '{' || ch == '}')
				s.append('\\').append(ch);
			else if (ch > 127)
				s.append("\\u").append((int) (short) ch).append('?');
			else
				s.append(ch);
		}
		return s.toString();
	}

	private byte[] renderXml() {
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		s.append("<report name=\"").append(xml(layoutName())).append("\">\n");
		if (selectionFormula != null)
			s.append("  <selection>").append(xml(selectionFormula)).append("</selection>\n");
		for (Map.Entry<String, String> p : prompts.entrySet())
			s.append("  <prompt name=\"").append(xml(p.getKey())).append("\">").append(xml(p.getValue())).append("</prompt>\n");
		for (String[] r : rows) {
			s.append("  <row>");
			for (int c = 0; c < r.length; c++)
				if (r[c] != null)
					s.append("<field name=\"").append(xml(columns.get(c))).append("\">").append(xml(r[c])).append("</field>");
			s.append("</row>\n");
		}
		s.append("</report>\n");
		return s.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	private static String xml(String v) {
		return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
