package com.garnorio.proServMbEst;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a wrapped model in sorted order; a click on a column header sorts by that
 * column ascending, a second click on the same header descending. A column whose class has a
 * comparator set is compared with it, other values by their natural order, else by toString.
 */
class TableSorter extends AbstractTableModel {

	TableSorter( TableModel model ) {

		this.model = model ;

		// follow the wrapped model's changes
		model.addTableModelListener( new TableModelListener() {
			public void tableChanged( TableModelEvent e ) {
				sort() ;
			}
		} ) ;

		sort() ;
	}

	void setColumnComparator( Class<?> type, Comparator comparator ) {

		comparators.put( type, comparator ) ;

		sort() ;
	}

	void setTableHeader( final JTableHeader header ) {

		header.addMouseListener( new MouseAdapter() {
			public void mouseClicked( MouseEvent e ) {

				int column = header.columnAtPoint( e.getPoint() ) ;

				if( column < 0 )
					return ;

				column = header.getTable().convertColumnIndexToModel( column ) ;

				// a new column starts ascending, the same column again flips the order
				ascending = column != sortColumn || !ascending ;

				sortColumn = column ;

				sort() ;
			}
		} ) ;
	}

	private void sort() {

		rows = new Integer[ model.getRowCount() ] ;

		for( int i = 0 ; i < rows.length ; i++ )
			rows[i] = i ;

		if( sortColumn >= 0 )
			Arrays.sort( rows, rowCompare ) ;

		fireTableDataChanged() ;
	}

	private Comparator<Integer> rowCompare = new Comparator<Integer>() {
		public int compare( Integer l, Integer r ) {

			Object a = model.getValueAt( l, sortColumn ) ;
			Object b = model.getValueAt( r, sortColumn ) ;

			Comparator c = comparators.get( model.getColumnClass( sortColumn ) ) ;

			int result ;

			if( c != null )
				result = c.compare( a, b ) ;
			else if( a instanceof Comparable && a.getClass() == b.getClass() )
				result = ( (Comparable) a ).compareTo( b ) ;
			else
				result = String.valueOf( a ).compareTo( String.valueOf( b ) ) ;

			return ascending ? result : -result ;
		}
	};

	public int getRowCount() { return rows.length ; }

	public int getColumnCount() { return model.getColumnCount() ; }

	public String getColumnName( int c ) { return model.getColumnName( c ) ; }

	public Class<?> getColumnClass( int c ) { return model.getColumnClass( c ) ; }

	public boolean isCellEditable( int row, int col ) {
		return model.isCellEditable( rows[row], col ) ;
	}

	public Object getValueAt( int row, int col ) {
		return model.getValueAt( rows[row], col ) ;
	}

	private TableModel                      model ;
	private Map<Class<?>, Comparator>       comparators = new HashMap<Class<?>, Comparator>() ;
	private Integer[]                       rows ;
	private int                             sortColumn  = -1 ;
	private boolean                         ascending   = true ;
}
