/*
 * Shows a fixed notice text and, when the image resource is found, a logo icon. It reuses the base
 * dialog's controls: the OK button is hidden and Cancel is relabelled Close.
 */
package com.garnorio.proServMbEst;

import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/*
 * A simple dialog to display some hardcoded text.
 */
class AboutDialog extends GenericDialog {

	/**
	 * Constructs a dialog with the contents that are a fixed
	 * image and a fixed text string.
	 */
	public AboutDialog(JFrame app) {
		super(app);                 
		setTitle("About Black Duck ProServe Megabyte Estimator Utility 6.3.2...");

		// getResource resolves the name relative to this class's package and returns null if it is
		// absent, in which case no icon is set.
		URL imageURL = AboutDialog.class.getResource("AboutLogo.gif");
		ImageIcon icon = null;
		if (imageURL != null) {
			icon = new ImageIcon(imageURL);
			setIcon(icon);
		}
		
		okButton.setVisible(false);
		cancelButton.setText("Close");
		buttonRow.setBackground(Color.white);
		JTextArea message = new JTextArea("(c) 2004-2012, Black Duck Software, Inc.  All rights reserved.\n" +
			"BLACK DUCK and PROTEX are trademarks and/or service marks of Black Duck Software, " +
			"Inc.  Other marks are the property of the owners of those marks.\n\n" +
			"The data produced by this tool are estimates only."
			);	       
	
		// The fixed preferred width gives word wrapping a width to break lines at, and pack then
		// sizes the dialog around the text area.
		message.setPreferredSize( new Dimension(500,200) );
		message.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		message.setEditable(false);
		setMessage(message);
		pack();
	}

}
