/*
 * Drives the MBEst application through its own Swing frame: each test builds a fresh app on the
 * event thread, clicks its menu items and buttons, and checks labels, tables, dialogs and written
 * files. MBEst keeps its state in statics (file, app, percent, the stats panels), so that state is
 * reset before each test and every window is disposed after it. The helpers run steps on the event
 * thread and pass on their exceptions, poll every 50 ms for up to 20 s for a window or condition,
 * and search component trees for buttons, tables and labels by type or text. System.exit is
 * observed by a SecurityManager that turns it into a SecurityException.
 */
package com.garnorio.proServMbEst;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The jobs of MBEst, run through its own frame under Xvfb
class MBEstTest {

	@TempDir Path tmp;

	@BeforeEach
	void startScreen() throws Exception {
		// US locale so megabytes are formatted with a dot, e.g. "1.500".
		Locale.setDefault(Locale.US);
		// A directory chosen by an earlier test would otherwise carry over and enable Start.
		MBEst.file = null;
		MBEst.app = new MBEst();
		// MBEst is a Runnable; running it on the event thread builds the start screen before any
		// test step.
		SwingUtilities.invokeAndWait(MBEst.app);
	}

	@AfterEach
	void closeAll() throws Exception {
		// Leftover dialogs are disposed so that window() in the next test cannot match a stale
		// one.
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	@Test
	void startShowsStartScreen() {
		assertTrue(MBEst.app.getTitle().endsWith("Select Start Directory"));
		assertTrue(MBEst.browseButton.isEnabled());
		assertFalse(MBEst.startButton.isEnabled());
		assertEquals(Arrays.asList("Browse ...", "Configure Search Patterns...", "Exit"), items(0));
		assertEquals(Arrays.asList("About..."), items(1));
	}

	@Test
	void browseSetsFileOnApproveOnly() throws Exception {
		File dir = tmp.toFile();
		// Cancel runs first and must leave file null; the following approve must set it and enable
		// Start.
		for (boolean approve : new boolean[] { false, true }) {
			JFileChooser fc = chooserFrom(MBEst.browseButton);
			assertEquals(JFileChooser.DIRECTORIES_ONLY, fc.getFileSelectionMode());
			edt(() -> {
				fc.setSelectedFile(dir);
				if (approve) fc.approveSelection(); else fc.cancelSelection();
			});
			// The empty step waits until the events queued by approve or cancel have run.
			edt(() -> {});
			assertEquals(approve ? dir : null, MBEst.file);
			assertEquals(approve, MBEst.startButton.isEnabled());
		}
	}

	@Test
	void scanShowsSummaryOfTree() throws Exception {
		File dir = tree();
		List<Boolean> onEdt = new ArrayList<>();
		// The swap from the start screen to the summary should give one remove and one add, both
		// on the event thread.
		MBEst.app.getContentPane().addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) { onEdt.add(SwingUtilities.isEventDispatchThread()); }
			public void componentRemoved(ContainerEvent e) { onEdt.add(SwingUtilities.isEventDispatchThread()); }
		});
		scan(dir);
		assertEquals(Arrays.asList(true, true), onEdt, "the start screen is swapped for the summary on the event thread");
		// Seven files in tree(): a.java, b.c and README are source (3, 1572864 bytes = 1.500 MB),
		// x.jar is binary (524288 = 0.500), y.zip archive, data.BIN and Makefile skipped, so the
		// total is 7 files and 2097152 bytes = 2.000.
		assertEquals("3", txtStatsPanel.txtCounts);
		assertEquals("1.500", txtStatsPanel.txtMBs);
		assertEquals("1", binStatsPanel.binCounts);
		assertEquals("0.500", binStatsPanel.binMBs);
		assertEquals("1", arcStatsPanel.arcCounts);
		assertEquals("2", SkippedPanel.totalCounts);
		assertEquals("7", TotalPanel.totalCounts);
		assertEquals("2.000", TotalPanel.totalMBs);
		assertTrue(all(MBEst.app, JLabel.class).stream().anyMatch(l -> dir.getPath().equals(l.getText())));
		assertEquals(Arrays.asList("New Scan", "Exit"), items(0));
	}

	@Test
	void scanErrorShowsErrorMessage() throws Exception {
		// canRead is false and isFile throws, so the scan fails, and the test expects a modal
		// ErrorDialog reading "can not access <path>".
		File broken = new File(tree().getPath()) {
			public boolean canRead() { return false; }
			public boolean isFile() { throw new IllegalStateException("unreadable"); }
		};
		scan(broken);
		Window w = window(d -> d instanceof ErrorDialog);
		assertTrue(((JDialog) w).isModal());
		assertEquals("can not access " + broken, all(w, JTextArea.class).get(0).getText());
	}

	@Test
	void cancelStopsWorkerAndReenablesButtons() throws Exception {
		// an endless tree whose listing takes 50 ms and is not cut short by an interrupt
		MBEst.file = new File(tmp.toString()) {
			// Listing itself twice makes the walk endless; restoring the interrupt flag keeps the
			// cancel visible to the worker.
			public File[] listFiles() {
				try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
				return new File[] { this, this };
			}
		};
		edt(() -> MBEst.app.progress());
		ProgressDialog progress = (ProgressDialog) window(w -> !all(w, JProgressBar.class).isEmpty());
		// Lets the worker get well into the endless walk before the cancel.
		Thread.sleep(300);
		edt(() -> button(progress, " Cancel ").doClick());
		// Joins with a timeout, so a thread that never stops fails the asserts instead of hanging
		// the run.
		progress.WORKER.join(5000);
		progress.progressUpdater.join(5000);
		assertFalse(progress.WORKER.isAlive(), "the scan stops");
		assertFalse(progress.progressUpdater.isAlive(), "the progress polling stops");
		edt(() -> {});
		assertTrue(MBEst.browseButton.isEnabled());
		assertTrue(MBEst.startButton.isEnabled());
		assertFalse(progress.isShowing());
		// A nonzero height shows the menu bar is still laid out after the dialog closes.
		assertTrue(MBEst.app.menuBar.getHeight() > 0, "the File menu stays usable");
		assertNull(summary());
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ErrorDialog && w.isShowing()));
	}

	@Test
	void detailsTablesEndWithTotalsAndSortOnHeaderClick() throws Exception {
		scan(tree());
		edt(() -> button(summary(), "Details...").doClick());
		Window details = window(w -> w instanceof DetailsDialog);
		List<JTable> tables = all(details, JTable.class);
		assertEquals(4, tables.size());
		// One row per table in order source, binary, archive, skipped; archive and skipped files
		// are empty, hence "0.000".
		String[][] totals = { { "3", "1.500" }, { "1", "0.500" }, { "1", "0.000" }, { "2", "0.000" } };
		for (int t = 0; t < 4; t++) {
			TableModel m = tables.get(t).getModel();
			int last = m.getRowCount() - 1;
			assertEquals("Totals", m.getValueAt(last, 0));
			assertEquals(totals[t][0], m.getValueAt(last, 1).toString());
			assertEquals(totals[t][1], m.getValueAt(last, 2));
		}
		JTable source = tables.get(0);
		assertEquals(Arrays.asList("*.c", "*.java", "*readme", "Totals"), column(source, 0));
		assertEquals(Arrays.asList("1", "1", "1", "3"), column(source, 1));
		// The MB column holds Strings. Ascending gives "0.000" for *.c and *readme before "1.500"
		// for *.java and Totals. The sort is stable, so ties keep their order, and Totals is
		// sorted like any other row.
		clickHeader(source, 2);
		assertEquals(Arrays.asList("*.c", "*readme", "*.java", "Totals"), column(source, 0));
		// The second click on the same header reverses the order: the "1.500" rows come first,
		// with ties still in their earlier order.
		clickHeader(source, 2);
		assertEquals(Arrays.asList("*.java", "Totals", "*.c", "*readme"), column(source, 0));
	}

	@Test
	void saveWritesReportAsHtml() throws Exception {
		File dir = tree();
		scan(dir);
		// "estimate" has no extension and gets ".html" added; "copy.HTM" already ends in an HTML
		// extension, in any case, and is kept.
		for (String[] names : new String[][] { { "estimate", "estimate.html" }, { "copy.HTM", "copy.HTM" } }) {
			JFileChooser fc = chooserFrom(button(summary(), "Save Estimate..."));
			assertFalse(fc.isAcceptAllFileFilterUsed());
			// The filter accepts directories and .HTML in any case, and rejects other extensions.
			assertTrue(fc.getFileFilter().accept(tmp.toFile()));
			assertTrue(fc.getFileFilter().accept(new File("a.HTML")));
			assertFalse(fc.getFileFilter().accept(new File("a.txt")));
			edt(() -> { fc.setSelectedFile(tmp.resolve(names[0]).toFile()); fc.approveSelection(); });
			edt(() -> {});
			String html = new String(Files.readAllBytes(tmp.resolve(names[1])));
			// The file written must match the static report text exactly.
			assertEquals(DetailsDialog.report, html);
		}
		String html = DetailsDialog.report;
		assertTrue(html.contains("Project Path: " + dir.getAbsolutePath()));
		assertTrue(html.contains("Total Mbs: 2.000"));
		for (String pattern : new String[] { "*.java", "*.c", "*readme", "*.jar", "*.zip", "*.bin", "*." })
			assertTrue(html.contains("<td align='left'><font face='arial' size='-1'>" + pattern + "</font></td>"), pattern);
		// The source Totals row shows count 3 and 1.500 MB in bold.
		assertTrue(html.contains("<b>3</b></font></td><td align='right'><font face='arial' size='-1'><b>1.500</b>"));
	}

	@Test
	void newScanGoesBackToStartScreen() throws Exception {
		scan(tree());
		edt(() -> item("New Scan").doClick());
		assertNull(summary());
		assertTrue(MBEst.app.getTitle().endsWith("Select Start Directory"));
		assertFalse(MBEst.startButton.isEnabled());
		assertTrue(MBEst.browseButton.isShowing());
		assertEquals("Browse ...", items(0).get(0));
	}

	@Test
	void configureSearchPatternsSavesOrCancels() throws Exception {
		// The binary patterns are global, so the finally block restores them for the other tests.
		String saved = ByteCounter.getBinaryPatterns();
		try {
			edt(() -> item("Configure Search Patterns...").doClick());
			Window picker = window(w -> w instanceof ExtPicker);
			JButton add = button(ExtPicker.binAdd.getParent(), "   add -->   ");
			// Add is clicked twice but the pattern appears once, so a duplicate is not added.
			edt(() -> { ExtPicker.binAdd.setText("*.bin"); add.doClick(); add.doClick(); button(picker, "Save").doClick(); });
			assertEquals(saved + "<>*.bin<>", ByteCounter.getBinaryPatterns());
			assertFalse(picker.isShowing());
			scan(tree());
			// With *.bin added, data.BIN matches despite its upper-case extension: binary rises to
			// 2 and only Makefile stays skipped.
			assertEquals("2", binStatsPanel.binCounts);
			assertEquals("1", SkippedPanel.totalCounts);

			edt(() -> item("New Scan").doClick());
			edt(() -> item("Configure Search Patterns...").doClick());
			// The same picker instance is shown again.
			window(w -> w == picker);
			int size = ExtPicker.binModel.getSize();
			// Cancel must drop *.tmp from the list and leave the saved patterns unchanged.
			edt(() -> { ExtPicker.binAdd.setText("*.tmp"); add.doClick(); button(picker, "Cancel").doClick(); });
			assertEquals(size, ExtPicker.binModel.getSize());
			assertFalse(ExtPicker.binModel.contains("*.tmp"));
			assertEquals(saved + "<>*.bin<>", ByteCounter.getBinaryPatterns());
		} finally {
			ByteCounter.setBinaryPatterns(saved);
		}
	}

	@Test
	void aboutShowsLogoAndClose() throws Exception {
		edt(() -> item("About...").doClick());
		Window about = window(w -> w instanceof AboutDialog);
		// The logo is taken to be a label that carries an icon.
		assertTrue(all(about, JLabel.class).stream().anyMatch(l -> l.getIcon() != null));
		edt(() -> button(about, "Close").doClick());
		assertFalse(about.isShowing());
	}

	@Test
	void exitEndsProgramFromMenuAndSummary() throws Exception {
		scan(tree());
		JButton close = button(summary(), "Close");
		withExitDenied(() -> {
			for (AbstractButton b : new AbstractButton[] { item("Exit"), close }) {
				// The denied exit is thrown inside doClick on the event thread, and invokeAndWait
				// hands it back as the cause of an InvocationTargetException.
				InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> edt(b::doClick));
				assertEquals("exit 0", e.getCause().getMessage());
			}
		});
	}

	@Test
	void startupErrorIsReported() throws Exception {
		withExitDenied(() -> {
			// main runs on its own thread because it stays blocked until OK is pressed; with no
			// arguments, the "exit 0" message of its denied exit is what the dialog shows.
			Thread main = new Thread(() -> MBEst.main(new String[0]));
			main.start();
			Window error = window(w -> w instanceof JDialog && "Invalid arguments".equals(((JDialog) w).getTitle()));
			assertEquals("exit 0", all(error, JTextArea.class).get(0).getText());
			edt(() -> button(error, "OK").doClick());
			main.join(10000);
			assertFalse(main.isAlive());
		});
	}

	// --- helpers

	interface Step { void run() throws Exception; }

	static void edt(Step r) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Checked exceptions are wrapped because Runnable cannot throw them; invokeAndWait
			// rethrows them as InvocationTargetException.
			try { r.run(); } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new RuntimeException(e); }
		});
	}

	// System.exit throws SecurityException("exit <status>") while the step runs
	static void withExitDenied(Step step) throws Exception {
		System.setSecurityManager(new SecurityManager() {
			// An empty checkPermission allows everything else, including removing the manager in
			// the finally block; only exit is refused.
			public void checkPermission(Permission p) { }
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try { step.run(); } finally { System.setSecurityManager(null); }
	}

	File tree() throws IOException {
		Path dir = Files.createDirectories(tmp.resolve("tree"));
		Files.createDirectories(dir.resolve("sub"));
		// 1572864 bytes is 1.5 × 1048576, shown as 1.500 MB; the jar below is 0.5 MB, and every
		// other file is empty.
		Files.write(dir.resolve("a.java"), new byte[1572864]);
		Files.write(dir.resolve("x.jar"), new byte[524288]);
		for (String name : new String[] { "sub/b.c", "README", "y.zip", "data.BIN", "Makefile" })
			Files.createFile(dir.resolve(name));
		return dir.toFile();
	}

	void scan(File dir) throws Exception {
		MBEst.file = dir;
		edt(() -> MBEst.app.progress());
		// Both are needed: the summary may appear before percent reaches 100, or the reverse.
		waitFor(() -> summary() != null && MBEst.percent == 100);
		edt(() -> {});
	}

	static SummaryPanel summary() {
		Component[] c = MBEst.app.getContentPane().getComponents();
		// The summary counts only when it is the single child of the content pane.
		return c.length == 1 && c[0] instanceof SummaryPanel ? (SummaryPanel) c[0] : null;
	}

	static JFileChooser chooserFrom(AbstractButton b) {
		// invokeLater, because the modal chooser would block invokeAndWait; window() then polls
		// until it shows.
		SwingUtilities.invokeLater(b::doClick);
		return all(window(w -> !all(w, JFileChooser.class).isEmpty()), JFileChooser.class).get(0);
	}

	static void clickHeader(JTable table, int column) throws Exception {
		JTableHeader h = table.getTableHeader();
		edt(() -> {
			Rectangle r = h.getHeaderRect(column);
			// Clicks the centre of the header cell, so columnAtPoint in TableSorter resolves to
			// this column.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false));
		});
	}

	static List<String> column(JTable table, int c) {
		List<String> values = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++) values.add(table.getValueAt(r, c).toString());
		return values;
	}

	static List<String> items(int menu) {
		List<String> texts = new ArrayList<>();
		// The cast assumes every menu component is a JMenuItem.
		for (Component c : MBEst.app.menuBar.getMenu(menu).getMenuComponents()) texts.add(((JMenuItem) c).getText());
		return texts;
	}

	static JMenuItem item(String text) {
		for (int m = 0; m < MBEst.app.menuBar.getMenuCount(); m++)
			for (Component c : MBEst.app.menuBar.getMenu(m).getMenuComponents())
				if (text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
		// fail always throws; its generic return only satisfies the compiler.
		return fail("no menu item " + text);
	}

	static JButton button(Container root, String text) {
		// Matches the exact text, padding spaces included; the first match in tree order wins.
		return all(root, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
	}

	static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth-first, with the root itself included when it matches.
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents()) found.addAll(all(c, type));
		return found;
	}

	static Window window(Predicate<Window> p) {
		Window[] found = new Window[1];
		waitFor(() -> {
			// The last matching window wins when several show at once.
			for (Window w : Window.getWindows()) if (w.isShowing() && p.test(w)) found[0] = w;
			return found[0] != null;
		});
		return found[0];
	}

	static void waitFor(BooleanSupplier done) {
		// A 20 s deadline; when it passes, the assertion fails the test.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}
}
