/*
 * Shows a progress bar and an optional Cancel button for a worker thread, and asks a subclass for
 * the bar's value from a second thread. The constructor builds the dialog and creates the updater
 * thread without starting it. start launches that thread, whose run calls updateProgress every 100
 * ms until the bar reaches its maximum or the thread is interrupted, and then calls onComplete.
 * cancel interrupts the worker, re-enables the main frame's buttons, closes the dialog and then
 * stops the updater, so onComplete can run once from cancel and once more from run.
 */
package com.garnorio.proServMbEst;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public abstract class ProgressDialog extends JDialog {
    
    /**
     * With no setMaximum call the bar keeps JProgressBar's default range of 0 to 100, and run
     * compares its value against that maximum.
     */
    JProgressBar progBar ;

    Thread WORKER ;
    
    Thread progressUpdater ;
    
    boolean running      = false ;
    
    JFrame PARENT ;
   
    public ProgressDialog(
        JFrame parent, 
        String title, 
        String message, 
        Thread worker,
        boolean showCancel ) 
    {
        super( parent, title ) ;
        
        WORKER = worker ;
        
        PARENT = parent ;
        
        progBar = new JProgressBar() ;
        
        progBar.setString(message) ;
        
        progBar.setStringPainted( true ) ;
        
        
        JButton cancel = new JButton(" Cancel ") ;
        
        cancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancel() ;
                }})  ;
        
        cancel.setVisible( showCancel ) ;
        
        // alignment
        cancel.setAlignmentX( Component.CENTER_ALIGNMENT ) ;
        progBar.setAlignmentX( Component.CENTER_ALIGNMENT ) ;
        
        BoxLayout layout = new BoxLayout( 
            getContentPane(), BoxLayout.Y_AXIS ) ;
        
        getContentPane().setLayout( layout ) ;
                                
        getContentPane().add(progBar) ;
        
        getContentPane().add(cancel) ;
        
        // The thread is only created here and is started later by start, so callers can pack, show
        // and center the dialog before polling begins.
        progressUpdater = new Thread() {
            public void run() {
              ProgressDialog.this.run() ;
            }};
        
        getContentPane().setSize(400,150) ;
       
        return ;
    }
    
    // get a position on UI
    public void center( Window parent ) {
        
        pack() ;
        
        // Packs first so that the centered position is worked out from the dialog's final size.
        Point p = WindowCentering.getCenteredLocation( parent, this ) ;
        
        setLocation( p ) ;
        
        repaint() ;
    }
   
    // when user cancels the bar
    public void cancel() {
		
        // asks the worker to stop, then makes the start screen's buttons usable again
        WORKER.interrupt() ;
	
        // These are MBEst's static buttons, which are set when MBEst builds its start screen.
        MBEst.browseButton.setEnabled(true);
		
        MBEst.startButton.setEnabled(true);
		
        onComplete() ;
        
        dispose() ;	//remove the bar
        
        // stopped only now: a dispose the updater queues during the one above would be dropped
        // with the dialog's pending events and leave the updater waiting
        progressUpdater.interrupt() ;
    }
    
    public void start() {
        
       progressUpdater.start() ;
       
        return ;
    }
    
    private void run() {
        
        running      = true ;
        
            // An interrupt during the sleep clears running, but this pass still finishes with one
            // more updateProgress and repaint before the loop exits.
            while( running && progBar.getValue() < progBar.getMaximum() ) {
           
                try {
                    
                    Thread.sleep( 100 );
                } catch (InterruptedException e) {
                    
                    running = false ;
                }
           
                updateProgress() ;
                
                progBar.repaint() ;
          }
          
        onComplete() ;
        
        return ;
    }
    
    public abstract void updateProgress() ;
    
    public abstract void onComplete() ;

    public void setMaximum(int n) {
		
        progBar.setMaximum(n) ;
        
        return ;
    }
    
	public void setValue(int n) {
        
        progBar.setValue( n ) ;
        
        return ;
    }
}
