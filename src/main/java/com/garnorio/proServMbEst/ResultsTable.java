/*
 * Builds a sorted snapshot list of the map's entries, then wraps a read-only table model over that
 * list in a TableSorter inside a scroll pane. The model serves rows by index from the list and
 * adds one extra row at the end that is read from the summary, so the row count is the number of
 * entries plus one. Field initializers run before the constructor body, so the list, model,
 * comparator and renderer already exist when the constructor uses them.
 */
package com.garnorio.proServMbEst;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Read-only table of per-pattern file counts and scaled byte counts, one row per map entry and a
 * last Totals row from the summary
 */
class ResultsTable extends JPanel {

	ResultsTable( StatisticsMap cnts, Statistics summary ) {
		
		this.summary = summary ;

        // Rows are fixed at construction, so keys added to the map afterwards do not appear in the
        // table.
        counts.addAll( cnts.entrySet() ) ;
		
	 	// The initial order uses String.compareTo, which is case-sensitive, so for example "Zip"
	 	// sorts before "java".
	 	Collections.sort( counts, keyCompare ) ;
		
		setLayout( new BoxLayout(this, BoxLayout.PAGE_AXIS ) ) ;
		
		setBorder(BorderFactory.createEmptyBorder(4,4,4,4)) ;		
		
        TableSorter     ts = new TableSorter( dataModel ) ;
        
        ts.setColumnComparator(String.class, 
                String.CASE_INSENSITIVE_ORDER ) ;
        
		table = new JTable( ts ) ;		
		
		table.getTableHeader().setBackground( Color.pink ) ;
		
        table.setRowSelectionAllowed(false) ;

        table.setColumnSelectionAllowed(false) ;
        
        table.setCellSelectionEnabled(false) ;
        
        table.clearSelection() ;
        
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS) ;
        
        
        // Column Content Alignment
        
        table.getColumnModel().getColumn(1).setCellRenderer( dr ) ;
        
        table.getColumnModel().getColumn(2).setCellRenderer( dr ) ;
        
        ts.setTableHeader( table.getTableHeader() ) ;
        
		JScrollPane scroller = new JScrollPane( table ) ;
		
		add( scroller ) ;
	}

    // right-aligns the numeric columns
	static class DataRenderer extends DefaultTableCellRenderer {
		public DataRenderer() {
			super(); setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}
	
	private TableModel dataModel = new AbstractTableModel() {
	
		public Class<?> getColumnClass(int columnIndex) {
			// Column 0 reports String so the case-insensitive comparator set in the constructor
			// applies to it; the count columns fall back to AbstractTableModel's Object.
			if( columnIndex == 0 )
				return String.class ;
			else
				return super.getColumnClass(columnIndex) ;
		}
		public int getColumnCount() { return columnNames.length; }
		public int getRowCount() { 
			return counts.size() + 1; 

		}
		public String getColumnName(int c) {
			return columnNames[c];
		}
		public boolean isCellEditable(int row, int col) { return false; }
		
		public Object getValueAt(int row, int col) {
		
			// Example: with three entries, rows 0 to 2 come from the sorted list and row 3 is
			// Totals, since getRowCount returns 4.
			if( row == counts.size() ) {
			
				switch (col) {
					case 0: return "Totals" ;
					case 1: return summary.file_count ;
					case 2: return ByteCounter.scaledAndFormattedByteCount(summary.byte_count);
				}
			}
			else {
				switch (col) {
					case 0: return counts.get(row).getKey() ;
					case 1: return counts.get(row).getValue().file_count ;
					case 2: return ByteCounter.scaledAndFormattedByteCount(counts.get(row).getValue().byte_count);
				}
			}
			// Reached only for a column index outside 0 to 2.
			return "" ;
		}
	};
	
	
	private Comparator<Map.Entry<String, Statistics>> keyCompare = 
		new Comparator<Map.Entry<String, Statistics>>() {
		public int compare(Map.Entry<String, Statistics> l, Map.Entry<String, Statistics> r) {
			return l.getKey().compareTo( r.getKey() ) ;
		}
	};
	
	
	private static class StatisticsList extends ArrayList<Map.Entry<String, Statistics>> {}
	
	private Statistics				summary		= null ;
	private DataRenderer            dr          = new DataRenderer() ;
	private String[]                columnNames = { "Pattern", "Files", "MBytes" } ;
	private JTable				    table ;
	private StatisticsList 			counts      = new StatisticsList() ;	
}
