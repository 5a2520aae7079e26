/*
 * Collects a header row and any number of body rows, then print sizes every column to its longest
 * cell across headers and rows, builds the whole table in one StringBuilder and writes it to
 * System.out in a single call. The number of columns is the longest of the header and row arrays,
 * so short rows and null cells come out blank.
 */
package seldenor.soa.common.service;

import java.util.ArrayList;

/**
 * A text table printed on standard output: a header row, a separator and the rows, each column as
 * wide as its widest cell. With vertical lines the columns are separated by " | ", else by two
 * spaces.
 */
public class CommandLineTable {
	private boolean showVerticalLines = false;
	private String[] headers = new String[0];
	private ArrayList<String[]> rows = new ArrayList<String[]>();

	public void setShowVerticalLines(boolean showVerticalLines) {
		this.showVerticalLines = showVerticalLines;
	}

	public void setHeaders(String... headers) {
		this.headers = headers;
	}

	public void addRow(String... cells) {
		rows.add(cells);
	}

	public void print() {
		// A row longer than the headers still gets its extra columns, each with a blank header
		// cell and a dash run as wide as its longest cell.
		int columns = headers.length;
		for (String[] row : rows)
			columns = Math.max(columns, row.length);
		// Widths start at zero, so a column whose cells are all null or missing is printed with
		// zero width.
		int[] widths = new int[columns];
		measure(widths, headers);
		for (String[] row : rows)
			measure(widths, row);

		StringBuilder text = new StringBuilder();
		appendRow(text, widths, headers);
		for (int i = 0; i < columns; i++) {
			if (i > 0)
				text.append(showVerticalLines ? "-+-" : "  ");
			text.append(repeat('-', widths[i]));
		}
		text.append(System.lineSeparator());
		for (String[] row : rows)
			appendRow(text, widths, row);
		System.out.print(text);
	}

	/**
	 * cells.length never exceeds widths.length, because print sized widths to the longest array.
	 */
	private static void measure(int[] widths, String[] cells) {
		for (int i = 0; i < cells.length; i++)
			widths[i] = Math.max(widths[i], cell(cells, i).length());
	}

	private void appendRow(StringBuilder text, int[] widths, String[] cells) {
		for (int i = 0; i < widths.length; i++) {
			if (i > 0)
				text.append(showVerticalLines ? " | " : "  ");
			String cell = cell(cells, i);
			// The padding is never negative because each width is the column's maximum; for
			// example, width 5 and cell "ab" give "ab" plus 3 spaces, and the last column is
			// padded too.
			text.append(cell).append(repeat(' ', widths[i] - cell.length()));
		}
		text.append(System.lineSeparator());
	}

	private static String cell(String[] cells, int i) {
		return i < cells.length && cells[i] != null ? cells[i] : "";
	}

	private static String repeat(char c, int count) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < count; i++)
			text.append(c);
		return text.toString();
	}
}
