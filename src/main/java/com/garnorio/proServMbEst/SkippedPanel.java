/*
 * Builds a titled panel that shows one Statistics object's megabyte and file totals as two label
 * and value rows. The constructor stores the title and the stats, wraps the panel in the compound
 * border from createBorder, then adds the data panel built by createDataPanel. createDataPanel
 * also writes the shown strings into the static totalMbs and totalCounts, so these hold the values
 * of the most recently built panel.
 */
package com.garnorio.proServMbEst;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SkippedPanel extends JPanel {

    private String      TITLE       = null ;
    private Statistics  ASTATS       = null ;
    public static String totalCounts = "" ;
    public static String totalMbs = "" ;
    
    public SkippedPanel( 
    		Frame        parent,
            String       title,
	    Statistics   astats, 
	    StatisticsMap acounts ) 
    {  
        TITLE       = title ;
	    ASTATS       = astats ;

	    setBorder( createBorder() ) ;
	
	    setLayout( 
		    new BoxLayout( this, BoxLayout.PAGE_AXIS ) ) ;
	    
	    
	    add( createDataPanel() ) ;
	    
	    add(Box.createRigidArea(
                        new Dimension(0, 10))) ;
        
	    return ;
    }
    
    private JPanel createDataPanel() {	//function to show the counts in MB and the number of files
	    
    	JPanel panel = new JPanel() ;	
	
		panel.setLayout( new BoxLayout( panel, 
			BoxLayout.LINE_AXIS ) ) ;

		panel.setPreferredSize( new Dimension( 200, 40 ) ) ;

		
		 // Commas become dots before parsing; if the formatted text still does not parse, the
		 // stack trace is printed and null is returned instead of a panel.
		 String noCommas = ByteCounter.scaledAndFormattedByteCount(ASTATS.byte_count).replace(",", ".");	//replace the comma so it can be converted to float
		
		Float mbs = null;
		try {
			mbs = Float.parseFloat(noCommas);
		}catch (NumberFormatException n) {
			  n.printStackTrace();
			  return null;
			}
		// Keeps at most five characters of Float.toString, so 12.3456 becomes "12.34" while 0.5
		// stays as it is.
		if(mbs.toString().length() >= 5){
			totalMbs = mbs.toString().substring(0, 5);	//take the first 5 positions of the float
			
		}
		else
			totalMbs = mbs.toString();
		
			Integer files = null;
			try {
				files = Integer.parseInt(String.valueOf(ASTATS.file_count));	//get number of files
			} catch (NumberFormatException n) {
				  n.printStackTrace();
				  return null;
				}
				totalCounts = files.toString();

		JLabel byteValue = new JLabel(totalMbs) ;	//print the mb count
		
		byteValue.setOpaque( true ) ;
		byteValue.setMaximumSize(byteValue.getPreferredSize()) ;
		panel.add(Box.createRigidArea(
			new Dimension(0, 10))) ;
	
		JLabel fileValue = new JLabel(totalCounts) ;	//print the number of files
		fileValue.setOpaque( true ) ;
		fileValue.setMaximumSize(fileValue.getPreferredSize()) ;

		JLabel byteLabel = new JLabel( "MBytes: " );
		byteLabel.setLabelFor( byteValue );
		
		JLabel fileLabel = new JLabel( "Files: " );
		fileLabel.setLabelFor( fileValue );

		// Labels and values sit in two vertical columns side by side with matching 10-pixel gaps,
		// so each label lines up with its value.
		JPanel labels = new JPanel() ;
		labels.setLayout( new BoxLayout( labels, 
			BoxLayout.PAGE_AXIS ) ) ;
		labels.add( byteLabel ) ;
		labels.add(Box.createRigidArea(new Dimension(0, 10))) ;
		labels.add( fileLabel ) ;

		panel.add( labels ) ;

		JPanel values = new JPanel() ;
		values.setLayout( new BoxLayout( values, 
			BoxLayout.PAGE_AXIS ) ) ;
			
		values.add( byteValue ) ;
		values.add(Box.createRigidArea(
			    new Dimension(0, 10))) ;
		values.add( fileValue ) ;
		
		panel.add( values ) ;
		
        panel.add( Box.createRigidArea(new Dimension(5,0)) ) ;

        panel.add( Box.createHorizontalStrut(100) ) ;

		return panel ;
    }


    /**
     * Empty 4-pixel padding goes outside and inside a titled border whose title is padded with one
     * space on each side.
     */
    private Border createBorder() {
		Border outer = BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ;
		Border middle = BorderFactory.createTitledBorder( " " + TITLE + " " );
		Border inner = BorderFactory.createEmptyBorder( 4, 4, 4, 4 ) ;
		Border b = BorderFactory.createCompoundBorder( middle, inner ) ;
		return BorderFactory.createCompoundBorder( outer, b ) ;
	}
}
