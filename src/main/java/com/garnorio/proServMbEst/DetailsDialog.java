/*
 * Shows the results of a scan as four tables (source, binary, archive, other) and, in the same
 * constructor, builds an XHTML report string that it stores in the static report field. The
 * per-pattern rows come from the StatisticsMap arguments. The section totals in the report come
 * from static fields of txtStatsPanel, binStatsPanel, arcStatsPanel and SkippedPanel. The pattern
 * lists come from ByteCounter's static strings, so the report reflects whatever those hold when
 * the dialog is constructed. writeFile is a separate static helper that replaces the contents of
 * an existing file with a given string.
 */
package com.garnorio.proServMbEst;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Dialog that displays the results.
 */
class DetailsDialog extends GenericDialog {
    /**
     * Static and overwritten by each construction, so it holds only the most recently built
     * report; it is empty until the first dialog is created.
     */
    public static String report = "";       

	// Builds the results tables and the HTML report
	DetailsDialog (Frame parent, 
		       String title,
		       StatisticsMap tcnts, 
		       Statistics tsummary,
		       StatisticsMap bcnts,
		       Statistics bsummary,
		       StatisticsMap acnts,
		       Statistics asummary,
		       StatisticsMap scnts,
		       Statistics ssummary,
		       Statistics total_summary
		       ) {

		// Only one button is left visible: Cancel is hidden and OK is relabelled Close, which
		// leads to okFinale.
		super(parent);
		setTitle( title );
		setResizable(true);
		cancelButton.setVisible(false);
		okButton.setText("Close");
		
		JLabel txt = new JLabel("Source & Interesting Text: ");
		JLabel bin = new JLabel("Binary or Library: ");
		JLabel arc = new JLabel("Archive or Compressed: ");
		JLabel other = new JLabel("Other: ");
		
		//create stuff for details panel
		JPanel txtPanel = new JPanel();
		txtPanel.setLayout( new FlowLayout(FlowLayout.LEFT,5,5));
		JPanel binPanel = new JPanel();
		binPanel.setLayout( new FlowLayout(FlowLayout.LEFT,5,5));
		JPanel otherPanel = new JPanel();
		otherPanel.setLayout( new FlowLayout(FlowLayout.LEFT,5,5));
		JPanel arcPanel = new JPanel();
		arcPanel.setLayout( new FlowLayout(FlowLayout.LEFT,5,5));
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		//generate a detailed html report for the user
		StringBuilder sb = new StringBuilder(512);
		// The XML prolog and meta tag declare UTF-8, matching the charset writeFile uses.
		sb.append("<?xml version='1.0' encoding='UTF-8'?>\n<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>\n");
		sb.append("<html xmlns='http://www.w3.org/1999/xhtml' lang='en'>\n<head>\n<title>Black Duck Software Megabyte Estimate</title>\n\n<meta http-equiv='content-type' content='text/html;charset=utf-8'/>\n</head>\n<body>\n");
		// MBEst.file is dereferenced directly, so it must be set before this dialog is built or
		// getAbsolutePath throws a NullPointerException.
		sb.append("<p><font face='arial' size='-1'><b>Project Path: " + MBEst.file.getAbsolutePath()+"</b></font></p>\n");
		//Total Mbs
		sb.append("<p><font face='arial' size='-1'><b>Total Mbs: "+ByteCounter.scaledAndFormattedByteCount(total_summary.byte_count)+"</b></font></p>\n");
		//text
		sb.append("<p><font face='arial' size='+1'><b>Source &amp; Interesting Text</b></font></p>\n");
		// Each pattern-based section is two tables: one listing the configured search patterns,
		// then one with a row per pattern that matched at least one file.
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'>");
		sb.append("<tr><td><font face='arial' size='-1'><b>Search Patterns</b></font></td></tr>\n");
		// "<>" contains no regex metacharacters, so replaceAll just turns separators into spaces;
		// for example "*.c<>*.h" becomes "*.c *.h".
		sb.append("<tr><td><font face='arial' size='-1'>"+ByteCounter.txtPatterns.replaceAll("<>"," ")+"</font></td></tr>\n");
		sb.append("</table>");
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'><tr><td align='left'><font face='arial' size='-1'><b>Found Patterns</b></font></td><td align='right'><font face='arial' size='-1'><b>Files</b></font></td><td align='right'><font face='arial' size='-1'><b>MegaBytes</b></font></td></tr>\n");
		//Sort the text files	      	
		TreeSet<String> txtKeys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		// The comparator sorts rows ignoring case, and it also treats keys that differ only in
		// case as duplicates, so only one of them would get a row.
		txtKeys.addAll(tcnts.keySet());
		Iterator<String> i = txtKeys.iterator();
		while (i.hasNext()){
			sb.append("<tr>");
			String e = i.next();
			sb.append("<td align='left'><font face='arial' size='-1'>"+e+"</font></td>");
			// e was taken from this map's own keys, so the lookup returns an entry rather than
			// null.
			Statistics stats = tcnts.get(e);
			sb.append("<td align='right'><font face='arial' size='-1'>"+stats.file_count+"</font></td>");
			// The byte count is divided by 1024*1024 and formatted to three decimals; for example,
			// 1572864 bytes shows as 1.500.
			sb.append("<td align='right'><font face='arial' size='-1'>"+ByteCounter.scaledAndFormattedByteCount(stats.byte_count)+"</font></td>");
			sb.append("</tr>\n");
		}
		// The totals row reads txtStatsPanel's static fields rather than tsummary, so it shows
		// whatever that panel last computed.
		sb.append("<tr><td align='left'><font face='arial' size='-1'><b>Total:</b></font></td><td align='right'><font face='arial' size='-1'><b>"+txtStatsPanel.txtCounts+"</b></font></td><td align='right'><font face='arial' size='-1'><b>"+txtStatsPanel.txtMBs+"</b></font></td></tr>\n");
		sb.append("</table>");
		//binaries
		sb.append("<p><font face='arial' size='+1'><b>Binary or Library</b></font></p>");
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'>");
		sb.append("<tr><td><font face='arial' size='-1'><b>Search Patterns</b></font></td></tr>\n");
		sb.append("<tr><td><font face='arial' size='-1'>"+ByteCounter.binPatterns.replaceAll("<>"," ")+"</font></td></tr>\n");
		sb.append("</table>");
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'><tr><td align='left'><font face='arial' size='-1'><b>Found Patterns</b></font></td><td align='right'><font face='arial' size='-1'><b>Files</b></font></td><td align='right'><font face='arial' size='-1'><b>MegaBytes</b></font></td></tr>\n");
		//Sort the binary patterns
		TreeSet<String> binKeys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		binKeys.addAll(bcnts.keySet());
		Iterator<String> i1 = binKeys.iterator();
		while (i1.hasNext()){
			sb.append("<tr>");
			String e = i1.next();
			sb.append("<td align='left'><font face='arial' size='-1'>"+e+"</font></td>");
			Statistics bstats = bcnts.get(e);
			sb.append("<td align='right'><font face='arial' size='-1'>"+bstats.file_count+"</font></td>");
			sb.append("<td align='right'><font face='arial' size='-1'>"+ByteCounter.scaledAndFormattedByteCount(bstats.byte_count)+"</font></td>");
			sb.append("</tr>\n");
		}
		sb.append("<tr><td align='left'><font face='arial' size='-1'><b>Total:</b></font></td><td align='right'><font face='arial' size='-1'><b>"+binStatsPanel.binCounts+"</b></font></td><td align='right'><font face='arial' size='-1'><b>"+binStatsPanel.binMBs+"</b></font></td></tr>\n");
		// The paragraph opened here is closed after the archive heading on the next append, so
		// these two appends must stay together.
		sb.append("</table><p>");
		//archives
		sb.append("<font face='arial' size='+1'><b>Archive or Compressed</b></font></p>");
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'>");
		sb.append("<tr><td><font face='arial' size='-1'><b>Search Patterns</b></font></td></tr>\n");
		sb.append("<tr><td><font face='arial' size='-1'>"+ByteCounter.arcPatterns.replaceAll("<>"," ")+"</font></td></tr>\n");
		sb.append("</table>");
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'><tr><td align='left'><font face='arial' size='-1'><b>Found Patterns</b></font></td><td align='right'><font face='arial' size='-1'><b>Files</b></font></td><td align='right'><font face='arial' size='-1'><b>MegaBytes</b></font></td></tr>\n");
		//Sort the archive patterns
		TreeSet<String> arcKeys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		arcKeys.addAll(acnts.keySet());
		Iterator<String> i2 = arcKeys.iterator();
		while (i2.hasNext()){
			sb.append("<tr>");
			String e = i2.next();
			sb.append("<td align='left'><font face='arial' size='-1'>"+e+"</font></td>");
			Statistics stats = acnts.get(e);
			sb.append("<td align='right'><font face='arial' size='-1'>"+stats.file_count+"</font></td>");
			sb.append("<td align='right'><font face='arial' size='-1'>"+ByteCounter.scaledAndFormattedByteCount(stats.byte_count)+"</font></td>");
			sb.append("</tr>\n");
		}
		sb.append("<tr><td align='left'><font face='arial' size='-1'><b>Total:</b></font></td><td align='right'><font face='arial' size='-1'><b>"+arcStatsPanel.arcCounts+"</b></font></td><td align='right'><font face='arial' size='-1'><b>"+arcStatsPanel.arcMBs+"</b></font></td></tr>\n");
		sb.append("</table>");
		//Skipped
		sb.append("<p><font face='arial' size='+1'><b>Other</b></font></p>");
		// Other has no search-pattern table because its rows are files that matched no pattern;
		// ByteCounter keys them by "*" plus the lowercased extension, or "*." when the name has no
		// dot.
		sb.append("<table width='500' border='1' cellpadding='3' cellspacing='0'><tr><td align='left'><font face='arial' size='-1'><b>Found Patterns</b></font></td><td align='right'><font face='arial' size='-1'><b>Files</b></font></td><td align='right'><font face='arial' size='-1'><b>MegaBytes</b></font></td></tr>\n");
		//Sort the skipped extensions
		TreeSet<String> otherKeys = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		otherKeys.addAll(scnts.keySet());
		Iterator<String> i3 = otherKeys.iterator();
		while (i3.hasNext()){
			sb.append("<tr>");
			String e = i3.next();
			sb.append("<td align='left'><font face='arial' size='-1'>"+e+"</font></td>");
			Statistics sstats = scnts.get(e);
			sb.append("<td align='right'><font face='arial' size='-1'>"+sstats.file_count+"</font></td>");
			sb.append("<td align='right'><font face='arial' size='-1'>"+ByteCounter.scaledAndFormattedByteCount(sstats.byte_count)+"</font></td>");
			sb.append("</tr>\n");
		}
		sb.append("<tr><td align='left'><font face='arial' size='-1'><b>Total:</b></font></td><td align='right'><font face='arial' size='-1'><b>"+SkippedPanel.totalCounts+"</b></font></td><td align='right'><font face='arial' size='-1'><b>"+SkippedPanel.totalMbs+"</b></font></td></tr>\n");
		sb.append("</table>");
		sb.append("</body></html>");
		// The report is complete before any table is built, so it does not depend on the Swing
		// components below.
		report = sb.toString();	
				
		// Source Table
		ResultsTable txtTable  = new ResultsTable(tcnts, tsummary);

		// Binary Table
		ResultsTable binTable  = new ResultsTable(bcnts, bsummary);
		
		//Archive Table
		ResultsTable arcTable = new ResultsTable(acnts, asummary);
		
		// Skipped Files Table
		ResultsTable otherTable = new ResultsTable(scnts, ssummary);

		// Add labels
		txtPanel.add(txt);
		// Each label sits in its own left-aligned FlowLayout panel so it lines up above its table
		// in the vertical BoxLayout.
		binPanel.add(bin);
		arcPanel.add(arc);
		otherPanel.add(other);
		
		//Add labels and tables to panel
		panel.add(txtPanel);
		// Display order is source, binary, archive, other.
		panel.add(txtTable);
		// Each label panel is added directly before its table, so the heading order and the table
		// order stay paired.
		panel.add(binPanel);
		panel.add(binTable);
		panel.add(arcPanel);
		panel.add(arcTable);
		panel.add(otherPanel);
		panel.add(otherTable);
		setMessage(panel);
		// The preferred size is set before pack so pack uses 400x500 for the content area rather
		// than the tables' natural size.
		panel.setPreferredSize(new Dimension(400, 500));
		pack();
	}

	//Close dialog
	@Override
	protected void okFinale() {
		// Only hides the window; it is not disposed, so the instance keeps its components.
		setVisible(false);
	}
		
	/**
	   Writes aContents to aFile, replacing any existing file.
	   
	   @param aFile existing file to be written to.
	   @throws FileNotFoundException if aFile does not exist.
	   @throws IOException if problem encountered during write.
	   @throws IllegalArgumentException if aFile is a directory.
	   @throws IllegalArgumentException if aFile cannot be written to.
	 */
	public static void writeFile(File aFile, String aContents)
	    throws FileNotFoundException, IOException {
	// The checks run in this order: null, existence, regular file, writability. Each failure
	// throws before any stream is opened, so the file is left untouched.
	if (aFile == null) {
	    throw new IllegalArgumentException("File should not be null.");
	}
	if (!aFile.exists()) {
	    throw new FileNotFoundException ("File does not exist: " + aFile);
	}
	if (!aFile.isFile()) {
	    throw new IllegalArgumentException("Should not be a directory: " + aFile);
	}
	if (!aFile.canWrite()) {
	    throw new IllegalArgumentException("File cannot be written: " + aFile);
	}
	// It stays null if the FileWriter constructor throws, so the finally block closes only a
	// stream that was actually opened.
	Writer output = null;
	try {
	    // FileWriter truncates the existing contents and writes UTF-8, as the report declares. The
	    // checks above require that the file already exists.
	    output = new BufferedWriter( new FileWriter(aFile, StandardCharsets.UTF_8) );
	    // The whole string goes into the buffer in one call; it reaches the file when close
	    // flushes the buffer.
	    output.write( aContents );
	}
	finally {
	    if (output!=null) {
	    	// The finally block runs even if write throws; an exception from close would then
	    	// replace the one from write.
	    	output.close();
	    }
	}
   }
	
}
