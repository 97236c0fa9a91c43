package com.garnorio.proServMbEst;

import com.garnorio.common.client.util.BDSExceptionUtilities;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

// main application frame of the megabyte estimator
public class MBEst extends JFrame implements Runnable {

	/**
	 * Progress percentage written by doIt and polled by ProgressDialogImpl every 100 ms; it steps
	 * 10, 50, 90, 100, and 100 ends the polling because it equals the bar's default maximum
	 */
	public static volatile int percent = 10; //  current progress, read by ProgressDialogImpl
	
	static ErrorHandler eh = new ErrorHandler();	//creates a new object that will display the error
	
	/**
	 * static so ProgressDialog.cancel can re-enable both buttons; run() replaces them on every
	 * rebuild
	 */
	public static JButton startButton; //this is declaring a button
	public static JButton browseButton; //they are placed here because the button is being accessed/declared in more than one place
    
	private Dimension minimumViewPaneSize;	//dimensions for display
	
	public JMenuBar menuBar;	// the current menu bar
	
	/**
	 * stays null until open() gets an approved directory, and startListener ignores clicks while
	 * it is null
	 */
	public static File file;	// the selected start directory
	
	/**
	 * assigned before invokeAndWait so run() and the static doIt see the frame
	 */
	public static MBEst app;	//make my main application frame a global object
	
	private AboutDialog aboutd = null;	//will give me an about dialog box
	
	private ExtPicker extp = null;	//dialog that edits the search patterns
	
	private JFileChooser fc = new JFileChooser();	//will allow me to have a file chooser dialog that will select the files i need 

	public static JProgressBar progBar;	//will declare a bar for bytes
	
	public static void main(String argv[]) {

		app = new MBEst();	//assign app to my frame
		
		app.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	// show the wait cursor
		
		try {

			// runs app.run() on the event dispatch thread and blocks main until the start screen
			// is built; errors from it go to eh
			SwingUtilities.invokeAndWait(app);	// start app
			
		} catch (Exception e) {
			
			eh.showError(BDSExceptionUtilities.message(e));
		}
	}

	
	/**
	 * builds the start screen; restart() calls this again on the same frame, so it must rebuild
	 * the menu bar, the panel and both buttons from scratch
	 */
	public void run() {

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	// display a cursor until the initial display is set up
		
		try {
			
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());	// choosing which look-and-feel

		} catch (Exception e) {
			
			e.printStackTrace();	//printing out any errors
		}

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();	//get the screen size
	
		// e.g. a 1920x1080 screen gives a preferred 768x216 and a minimum of 384x216
		Dimension preferredViewPaneSize = new Dimension(4 * screenSize.width / 10, 2 * screenSize.height / 10);	// dimension for display
	
		minimumViewPaneSize = new Dimension(2 * screenSize.width / 10, 2 * screenSize.height / 10);	//dimensions for display
	
		setTitle("Black Duck ProServe Megabyte Estimator: Select Start Directory");	//title of dialog box
	
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);	//when you close the window, exit the application
	
		Container contents = getContentPane();	//get content
	
		// "all" gives the menu with Browse; any other string gives the New Scan menu
		menuBar = makeMenuBar("all");	//call function to see which menu to display
		setJMenuBar(menuBar);	//set it
		
		JPanel viewPane = new JPanel();	// panel holding the start controls
		
		viewPane.setPreferredSize(preferredViewPaneSize);	//set dimentions
		
		viewPane.setMinimumSize(minimumViewPaneSize);	//set dimensions

		viewPane.setLayout(new BoxLayout(viewPane, BoxLayout.Y_AXIS));	//stack the elements vertically
		
		viewPane.setBorder(BorderFactory.createEmptyBorder(4, 4, 0, 4));
		
		JLabel explaination = new JLabel();
		
		explaination.setText("Please select the starting position in the " + 
				"source tree you want to scan."); // instructions for user
		
		browseButton = new JButton();	//button to display UI
		
		browseButton.setText(" Browse... ");	// by default, no file is selected, and when user clicks here, browse to find source tree
		
		browseButton.addActionListener(browseListener);	//waits for a click on the browse button
		
		startButton = new JButton();	//button that starts the counter

		startButton.setText("Begin Scan");	//wording on the button
		
		// enabled only by open() after a directory is approved, and disabled again by progress()
		startButton.setEnabled(false);	//disabled by default
		
		startButton.addActionListener(startListener);	//waits for a click on the start button
		
		// More pleasing UI - spaces for different elements
		viewPane.add(Box.createRigidArea(new Dimension(10, 10)));
		
		viewPane.add(explaination);
		
		viewPane.add(Box.createRigidArea(new Dimension(10, 10)));
		
		viewPane.add(browseButton);
		
		viewPane.add(Box.createRigidArea(new Dimension(10, 10)));
		
		viewPane.add(startButton);
		
		viewPane.add(Box.createRigidArea(new Dimension(10, 10)));
		
		viewPane.add(Box.createRigidArea(new Dimension(10, 10)));

		contents.add(viewPane);

		pack();	//display all UI elements at the laid out sizes

		// app and this are the same frame, since main assigns app before run() is invoked
		app.setLocation(200,200);// get a position on UI
		
		setVisible(true);	// displays app
		
		setCursor(null);	// gets rid of the wait cursor
	}

	/**
	 * opts "all" builds File(Browse, Exit) and Help(About); any other value builds File(New Scan,
	 * Exit) and Help(About); a null opts throws NullPointerException
	 */
	private JMenuBar makeMenuBar(String opts) {
		
		if(opts.equals("all"))	//displays the option "open" under file
		{
			JMenuBar mb = new JMenuBar();	// new menu bar
	
			JMenu fileMenu = new JMenu("File");	// the file menu
	
			fileMenu.setMnemonic(KeyEvent.VK_F);	//alt + f opens the file menu
	
			mb.add(fileMenu);	//add the file menu to the bar
	
			JMenuItem openItem = new JMenuItem("Browse ...", KeyEvent.VK_O);	//when user select "open"
	
			openItem.setAccelerator(	//options when user select "open": it will browse
					KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.ALT_MASK));	//alt + o is browse, and when selected, open the browser
			
			openItem.addActionListener(openListener);	//listens for a click from user
			
			fileMenu.add(openItem);	// add the item to the file menu

			JMenuItem patternsItem = new JMenuItem("Configure Search Patterns...", KeyEvent.VK_C);	//lets the user edit the search patterns
			
			patternsItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));	// alt + c opens the pattern editor
			
			patternsItem.addActionListener(patternsListener);	//listens for a click from user
			
			fileMenu.add(patternsItem);

			JMenuItem exitItem = new JMenuItem("Exit", KeyEvent.VK_X);	//lets the user exit the application
		
			exitItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));	// when user presses alt + x, it will exit the application
			
			exitItem.addActionListener(exitListener);	// listener waits for click from user
			
			fileMenu.add(exitItem);	//add it to the menu
			
			JMenu helpMenu = new JMenu("Help");	//help menu
			
			helpMenu.setMnemonic(KeyEvent.VK_H);	//alt + h opens the help menu
			
			mb.add(helpMenu);	//add the help menu to the bar
		
			JMenuItem aboutItem = new JMenuItem("About...", KeyEvent.VK_B);	//"b" will take user to the "about" section
			
			aboutItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK));	//alt + b will allow user to see about information
			
			aboutItem.addActionListener(aboutListener);	//listen for a click
			
			helpMenu.add(aboutItem);	// add the item to the help menu
		
			return mb;
		}
		else
		{
			JMenuBar mb = new JMenuBar();	//creates a new menu bar 
			
			JMenu fileMenu = new JMenu("File");	// displays file menu
		
			fileMenu.setMnemonic(KeyEvent.VK_F);	// alt + f opens the file menu

			mb.add(fileMenu);
	
			JMenuItem newItem = new JMenuItem("New Scan", KeyEvent.VK_N);	// when you select "n", it will go back to the start screen for another scan

			newItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.ALT_MASK));	// alt + n starts a new scan

			newItem.addActionListener(newListener);	//will wait for a click
	
			fileMenu.add(newItem);	//edit the file menu

			JMenuItem exitItem = new JMenuItem("Exit", KeyEvent.VK_X);	//what happens when user select exit
	
			exitItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK));
		
			exitItem.addActionListener(exitListener);
			
			fileMenu.add(exitItem);
		
			JMenu helpMenu = new JMenu("Help");	//new menu to display
			
			helpMenu.setMnemonic(KeyEvent.VK_H);	//shows help menu
	
			mb.add(helpMenu);
	
			JMenuItem aboutItem = new JMenuItem("About...", KeyEvent.VK_B);
			
			aboutItem.setAccelerator(
					KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK));	//shows "alt + b" as the keyboard shortcut
			
			aboutItem.addActionListener(aboutListener);
		
			helpMenu.add(aboutItem);
		
			return mb;
		}
		
	} // End makeMenuBar

	private ActionListener startListener = new ActionListener(){	// when you click start
		public void actionPerformed( ActionEvent e ) {
		
			if(file!=null)	// only scan once a directory has been selected
				progress();
		} // end actionPerformed
	};				  

	private ActionListener browseListener = new ActionListener(){
		public void actionPerformed( ActionEvent e ) {
		
			open();	// if browse is pressed, let the user choose the directory
		} // end actionPerformed
	};		
	
	private ActionListener exitListener = new ActionListener(){
		public void actionPerformed( ActionEvent e ) {
		
			System.exit( 0 );	// kill the application
		} // end actionPerformed
	};		
	
	private ActionListener aboutListener = new ActionListener(){
		public void actionPerformed( ActionEvent e ) {
		
			// the dialog is built lazily on first use and reused afterwards
			if ( aboutd == null )	//create the dialog only once
				aboutd = new AboutDialog(MBEst.this);	// displays the about menu
			
			aboutd.setVisible(true);	//about menu is visible
			
		}} ;

	private ActionListener patternsListener = new ActionListener(){
		public void actionPerformed( ActionEvent e ) {
		
			if ( extp == null )	//create the dialog only once
				extp = new ExtPicker(MBEst.this);
			
			extp.pack();
			
			extp.setVisible(true);	//pattern editor is visible
			
		}} ;

	private ActionListener openListener = new ActionListener(){
		public void actionPerformed( ActionEvent e ) {
			
			open();	// when user clicks open, let the user choose the directory
			
		}} ;
	
	private ActionListener newListener = new ActionListener(){
		public void actionPerformed( ActionEvent e ) {
		
			restart();	// when user clicks new scan, go back to the start screen
			
		}};
	
	/**
	 * the old panel or summary must be removed first, or run() would add a second view next to it;
	 * file keeps its last value but the start button starts disabled again
	 */
	private void restart() {

		Container c = getContentPane();

		c.removeAll();	//clear the content of the container used

		run();	//start fresh
	}
	
	private void open() {
		
		Container contents = getContentPane();

		contents.repaint();	//redraws the display if content has changed
		
		// the same chooser is reused, so it keeps the directory it last showed
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);	// allow user to open a directory directly
		
		int action = fc.showOpenDialog(this);	// displays the dialog box
		
		// on cancel or error, file and the start button keep their previous state
		if( action == JFileChooser.APPROVE_OPTION ) {	// If you click ok, remember the selected directory
			
			file = fc.getSelectedFile();	// get the file that was selected from the window
			
			startButton.setEnabled(true);	// allow user to press "start" to scan the files
		} 
	}
	
	// Where the actual traversal occurs
	public static void doIt() {
	
		// runs on WorkerThread, not the event thread; the percent steps are what the progress
		// dialog shows, and the frame and dialogs are changed on the event thread
		percent = 50;	// progress bar is at 50%
	
	    Container contents = app.getContentPane();	//the container containing the items here
	    
	    ByteCounter bc = new ByteCounter(contents);	//use the ByteCounter class to help count the bytes in the directory
	    
	    try {
	    
	        // if counting throws, the error dialog is shown and the summary is still built from
	        // whatever bc counted
	        bc.count(file);	// count the files in the selected directory
	        
		} catch (Throwable t) {	// if you are unable to count the bytes, show an error
	
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			ErrorDialog errorDialog = new ErrorDialog(app, true);
            
			errorDialog.pack();
            
			errorDialog.show();	//show the error
				}});
		}
		
		if (Thread.currentThread().isInterrupted())	// a cancelled scan ends here, with no summary
			return;

		percent = 90;	//counting is done, now build the summary
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
		// file is non-null here because startListener only starts a scan once a directory is
		// chosen
		SummaryPanel summary = new SummaryPanel(app, file.getPath(), bc);	//create a new summary panel to show the counted data
		
	    contents.removeAll();

		// reaching 100 ends the progress dialog's polling loop, which then disposes the dialog
		percent = 100;	// complete is at 100 percent
		
	    contents.add(summary);	//show the summary in the window

	    app.pack();	// UI change
		
		contents.repaint();	//repaint display
			}});
	
	}

	// Private classes are to "hide" them from other classes
	private class WorkerThread extends Thread {	// start a worker thread
  
		public void run() {	// then, continue until complete
		
			doIt();
		}
    }


	/**
	 * starts the scan on a worker thread and shows a progress dialog polling it; browse and start
	 * stay disabled until the dialog's Cancel re-enables them
	 */
	public void progress() {	//to get the progress bar working
    
		WorkerThread worker = new WorkerThread();	//start a worker thread
        
		worker.start();

		ProgressDialogImpl progDia = new ProgressDialogImpl(app, "Progress", "Scanning", worker, true);	// start a new object of the ProgressDialog w/ this title
	    
        progDia.pack();	// set to a preferred size
        
	    // the dialog is modeless, so show() returns and the following
	    // lines run at once
	    progDia.show() ;	//display the progress dialog

	    progDia.center(app);	//center it over the main window
	    
        progDia.start() ;	// start updating the bar
		
        // the scanning menu has New Scan instead of Browse
        menuBar = makeMenuBar("noOpen");	//menu without browse: UI element
		
		app.setJMenuBar(menuBar);
		
		app.validate();	// lay out the new menu bar, since a cancelled scan is followed by no pack
	  	
		browseButton.setEnabled(false);	// browse button is disabled for now
		
		startButton.setEnabled(false);	// start button is disabled for now 
	}
      
}
