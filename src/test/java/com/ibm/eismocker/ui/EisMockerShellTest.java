/*
 * Drives the main window as a user would, in the window that EisMockerMain builds from a settings
 * file written by the test. The tests run in name order and share the window, the DataStore
 * singleton and the temporary folder: job05 loads the file that job04 saved, and job15 closes the
 * window and disposes the display, so it has to come last. Widgets are reached through private
 * fields by reflection, or found by menu text and tool tip. The test fires their events with
 * notifyListeners and runs pending work with flush. A modal dialog blocks the call that opened it,
 * so opensDialog sets a timer that posts ESC to close it.
 */
package com.ibm.eismocker.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.datastore.EventDataItem;
import com.ibm.eismocker.datastore.RequestDataItem;
import com.ibm.eismocker.main.EisMockerMain;
import com.ibm.eismocker.rmidriver.DataMap;
import com.ibm.eismocker.rmidriver.IDataObjectStore;
import com.ibm.eismocker.rmidriver.RMIObjectClient;
import com.ibm.eismocker.sdoviewer.SDOTreeViewer;
import com.ibm.eismocker.ui.batch.BTreeItem;
import com.ibm.eismocker.ui.batch.BatchSendBOShell;
import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.XMLHelper;
import commonj.sdo.helper.XSDHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the main window, run in the window that EisMockerMain sets up from a settings file,
 * with an RMI registry of the test's own. The tests run in job order; the last one exits.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EisMockerShellTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static DataStore store = DataStore.getDataStore();
	private static EisMockerShell mainShell;
	private static Shell shell;
	private static Display display;
	private static int port;

	@BeforeClass
	public static void startTheProgram() throws Exception {
		// The free port is found by binding port 0; the socket is closed so the registry can take
		// the port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		LocateRegistry.createRegistry(port);
		File settings = tmp.newFile("eismocker.properties");
		// Backslashes are turned into slashes because a backslash is an escape character in a
		// properties file.
		Files.write(settings.toPath(), Arrays.asList(
				"eis.Workspace=" + new File("workspace").getAbsolutePath().replace('\\', '/'),
				"eis.Port=" + port, "Logger.Level=INFO",
				"Logger.LogFile=" + new File(tmp.getRoot(), "eismocker.log").getPath()));
		// EisMockerMain.start would end in System.exit, so the test runs its initialize and open.
		EisMockerMain app = new EisMockerMain();
		// initialize is private and reached by reflection; it builds the window without entering
		// the event loop, which the tests drive themselves through flush.
		Method initialize = EisMockerMain.class.getDeclaredMethod("initialize", String.class);
		initialize.setAccessible(true);
		initialize.invoke(app, settings.getPath());
		mainShell = (EisMockerShell) field(app, "mainShell");
		shell = EisMockerShell.getShell();
		display = EisMockerShell.getDisplay();
		shell.open();
	}

	@Test
	public void job01StartShowsTheTypesAndBindsTheService() throws Exception {
		// The text is compared exactly as the window shows it, spelling included.
		assertEquals("Start RMI Serivce @ " + port, ((Label) field(mainShell, "statusLabel")).getText());
		List<String> types = Arrays.asList(typeCombo().getItems());
		assertTrue(types.contains("Customer") && types.contains("CustomerContainer"));
		IDataObjectStore remote = new RMIObjectClient("localhost", port).getDataObjectStore();
		// The remote list has as many events as the local store, so the bound service works on
		// this process's DataStore.
		assertEquals(store.getEventDataItemCount(), remote.getEvents().size());
	}

	@Test
	public void job01StartWithoutSettingsFilePrintsTheHint() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out));
		try {
			// With no arguments main prints the hint and returns; the display is still the current
			// one afterwards, so later tests can keep using it.
			EisMockerMain.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().contains("path of the property file"));
		assertSame(display, Display.getCurrent());
	}

	@Test
	public void job01StartWithAMissingSettingsFileLogsTheError() {
		List<LogRecord> records = new ArrayList<LogRecord>();
		// The handler collects every record that reaches the program's logger while main runs.
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		};
		EisMockerUtils.getLogger().addHandler(handler);
		try {
			EisMockerMain.main(new String[] { new File(tmp.getRoot(), "missing.properties").getPath() });
		} finally {
			EisMockerUtils.getLogger().removeHandler(handler);
		}
		// The test expects the last logged record to carry a NumberFormatException.
		assertTrue(records.get(records.size() - 1).getThrown() instanceof NumberFormatException);
	}

	@Test
	public void job02CreateShowsAnEmptyInstanceOfTheChosenType() {
		chooseType("Customer");
		select(tool("New"));
		DataObject bo = viewer().getContentSDO();
		assertEquals("Customer", bo.getType().getName());
		assertNull(bo.get("name"));

		// An empty workspace leaves the type combo empty.
		String[] types = typeCombo().getItems();
		// Emptying the items stands for a workspace without types; Create then opens a dialog and
		// leaves the shown object as it was, and the items are put back for the later tests.
		typeCombo().setItems(new String[0]);
		assertTrue(opensDialog(() -> select(menu("&Edit", "&Create Business Object"))));
		assertSame(bo, viewer().getContentSDO());
		typeCombo().setItems(types);
	}

	@Test
	public void job03EditConvertsTheValueByThePropertyType() {
		DataObject bo = newCustomer();
		edit("id", "7");
		edit("count", "12");
		edit("level", "3");
		// The number is larger than an int can hold, and the assertion below expects a BigInteger
		// for it.
		edit("score", "99999999999");
		edit("active", "true");
		// street is a property of the nested address, which row finds because it searches child
		// rows too.
		edit("street", "Main");
		assertEquals(Integer.valueOf(7), bo.get("id"));
		assertEquals(Long.valueOf(12), bo.get("count"));
		assertEquals(Short.valueOf((short) 3), bo.get("level"));
		assertEquals(new BigInteger("99999999999"), bo.get("score"));
		assertEquals(Boolean.TRUE, bo.get("active"));
		assertEquals("Main", bo.getDataObject("address").getString("street"));

		// A value that is not a number opens an error dialog, and the old value 7 stays.
		assertTrue(opensDialog(() -> edit("id", "seven")));
		assertEquals(Integer.valueOf(7), bo.get("id"));

		// Committing the editor of bytes unchanged keeps them.
		XSDHelper.INSTANCE.define("<schema xmlns='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:blob'>"
				+ "<complexType name='Blob'><sequence><element name='data' type='hexBinary'/></sequence>"
				+ "</complexType></schema>");
		// The Blob type holds a hexBinary property, so its value is shown as text; writing that
		// same text back must give the bytes unchanged, including the high byte and the zero byte.
		DataObject blob = DataFactory.INSTANCE.create("urn:blob", "Blob");
		byte[] bytes = { (byte) 0xFF, 0, 65 };
		blob.setBytes("data", bytes);
		viewer().setContentSDO(blob);
		TreeItem data = row(viewer().getTree().getItems(), "data");
		edit("data", (String) viewer().getCellModifier().getValue(data.getData(), "Value"));
		assertArrayEquals(bytes, blob.getBytes("data"));
	}

	@Test
	public void job03ListRowsAreAddedAndDeletedFromTheContextMenu() {
		DataObject bo = newCustomer();
		// Add and Delete are run from the row's context menu, through the contextMenu helper.
		contextMenu("phones[0]", "Add");
		edit("phones[0]", "555");
		assertEquals(Arrays.asList("555"), bo.getList("phones"));
		contextMenu("phones[0]", "Delete");
		assertEquals(0, bo.getList("phones").size());
		// Of two equal values the edited one changes; an added row deleted unset leaves the list.
		contextMenu("phones[0]", "Add");
		edit("phones[0]", "5");
		contextMenu("phones[1]", "Add");
		edit("phones[1]", "5");
		edit("phones[1]", "6");
		contextMenu("phones[2]", "Add");
		contextMenu("phones[2]", "Delete");
		assertEquals(Arrays.asList("5", "6"), bo.getList("phones"));
		// On a list of objects, Add creates an element right away.
		contextMenu("orders[0]", "Add");
		assertEquals(1, bo.getList("orders").size());
		contextMenu("orders[0]", "Delete");
		assertEquals(0, bo.getList("orders").size());
	}

	@Test
	public void job04SaveWritesTheObjectAsXml() throws Exception {
		newCustomer();
		edit("name", "Saved");
		// The dialog adds the .xml of its filter.
		typeIntoNextDialog(new File(tmp.getRoot(), "saved").getPath());
		File file = new File(tmp.getRoot(), "saved.xml");
		select(tool("Save"));
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml.contains("Customer") && xml.contains("Saved"));

		// With no object shown, Save opens a message dialog instead of writing.
		viewer().setContentSDO(null);
		assertTrue(opensDialog(() -> select(menu("&File", "&Save Business Object"))));
	}

	@Test
	public void job05LoadShowsTheObjectAndTheTypeComboFollows() throws Exception {
		// The open dialog takes no typed path here, so the test runs what Load does after it.
		assertTrue(opensDialog(() -> select(tool("Load"))));
		chooseType("CustomerContainer");
		FileInputStream in = new FileInputStream(new File(tmp.getRoot(), "saved.xml"));
		DataObject loaded = XMLHelper.INSTANCE.load(in).getRootObject();
		in.close();
		viewer().setContentSDO(loaded);
		mainShell.updateCurrentBOType(loaded);
		assertEquals("Customer", typeCombo().getText());
		assertEquals("Saved", loaded.getString("name"));
	}

	@Test
	public void job06SendAddsACopyWithTheChosenOperation() {
		DataObject bo = newCustomer();
		// The operation is chosen by its index among the combo's items.
		opCombo().select(Arrays.asList(opCombo().getItems()).indexOf("Update"));
		int before = store.getEventDataItemCount();
		select(tool("Send"));
		EventDataItem[] events = store.getEventDataItems();
		assertEquals(before + 1, events.length);
		assertEquals("Update", events[before].getOperation());
		// The store keeps a copy, not the object that the viewer shows.
		assertNotSame(bo, events[before].getDataObject());

		viewer().setContentSDO(null);
		// With no object shown, Send opens a dialog and nothing is added.
		assertTrue(opensDialog(() -> select(menu("&Request", "&Send Request"))));
		assertEquals(before + 1, store.getEventDataItemCount());
	}

	@Test
	public void job07BatchSendVariesTheValuesByTheRules() throws Exception {
		DataObject bo = newCustomer();
		BatchSendBOShell batch = new BatchSendBOShell(shell, bo, "Create");
		batch.open();
		// Rule 1 counts up and rule 2 counts down from the start value by the step given after the
		// comma: count goes 0, 2, 4 and level goes 100, 98, 96. Rule 3 on a string with the value
		// 1kb is expected to give 512 characters.
		setRule(batch, "count", 1, "0,2");
		setRule(batch, "level", 2, "100,2");
		setRule(batch, "name", 3, "1kb");
		((Text) field(batch, "txTime")).setText("3");
		int before = store.getEventDataItemCount();
		batch.actionSend();
		// The sends are stored while the event loop runs, so the test flushes until three have
		// arrived or ten seconds have passed.
		long end = System.currentTimeMillis() + 10000;
		while (store.getEventDataItemCount() < before + 3 && System.currentTimeMillis() < end) {
			flush();
		}
		EventDataItem[] events = store.getEventDataItems();
		assertEquals(before + 3, events.length);
		for (int i = 0; i < 3; i++) {
			DataObject sent = events[before + i].getDataObject();
			assertEquals(Long.valueOf(2 * i), sent.get("count"));
			assertEquals(Short.valueOf((short) (100 - 2 * i)), sent.get("level"));
			assertEquals(512, sent.getString("name").length());
		}
		batch.actionCancel();
	}

	@Test
	public void job07RulesOnALaterListElementChangeThatElement() throws Exception {
		DataObject bo = newCustomer();
		bo.createDataObject("orders");
		bo.createDataObject("orders");
		bo.getList("phones").add("555");
		bo.getList("phones").add("555");
		BatchSendBOShell batch = new BatchSendBOShell(shell, bo, "Create");
		batch.open();
		TreeItem second = batchRow(batch, "orders[1]");
		// The rules sit on the children of orders[1] and on phones[1], so only the second element
		// changes: the first order keeps orderId 0 and no item, and phones[0] keeps 555. For i = 0
		// the sent values are orderId 5 and phone 7; for i = 1 they are 6 and 8.
		setRule(batch, row(second.getItems(), "orderId"), 1, "5,1");
		setRule(batch, row(second.getItems(), "item"), 3, "1kb");
		setRule(batch, "phones[1]", 1, "7,1");
		((Text) field(batch, "txTime")).setText("2");
		int before = store.getEventDataItemCount();
		sendAndWait(batch);
		EventDataItem[] events = store.getEventDataItems();
		assertEquals(before + 2, events.length);
		for (int i = 0; i < 2; i++) {
			DataObject sent = events[before + i].getDataObject();
			List<DataObject> orders = sent.getList("orders");
			assertEquals(0, orders.get(0).getInt("orderId"));
			assertNull(orders.get(0).getString("item"));
			assertEquals(5 + i, orders.get(1).getInt("orderId"));
			assertEquals(512, orders.get(1).getString("item").length());
			assertEquals(Arrays.asList("555", String.valueOf(7 + i)), sent.getList("phones"));
		}
		batch.actionCancel();
	}

	@Test
	public void job07BatchSendWarnsOfBadTimesAndRuleValues() throws Exception {
		BatchSendBOShell batch = new BatchSendBOShell(shell, newCustomer(), "Create");
		batch.open();
		int before = store.getEventDataItemCount();
		Text times = (Text) field(batch, "txTime");
		// A count that is not a number, and a count of zero, each open a warning and nothing is
		// sent.
		times.setText("many");
		assertTrue(opensDialog(batch::actionSend));
		times.setText("0");
		assertTrue(opensDialog(batch::actionSend));

		times.setText("2");
		// Each malformed value, 1;2 for a counting rule and 10kg for the size rule, opens a
		// warning, and the row keeps no value.
		assertTrue(opensDialog(() -> setRule(batch, "id", 1, "1;2")));
		assertTrue(opensDialog(() -> setRule(batch, "name", 3, "10kg")));
		assertNull(((BTreeItem) batchRow(batch, "id").getData()).getValue());
		// A rule left without a valid value refuses the send.
		assertTrue(opensDialog(batch::actionSend));
		// Values of the right form that are too big for an int refuse the batch too.
		setRule(batch, "name", 3, "99999999999kb");
		// 99999999999 is larger than the int maximum 2147483647. Once name is set back to 1kb,
		// id's value is still too large, so the second send is refused too, and the count stays at
		// before.
		setRule(batch, "id", 1, "99999999999,1");
		assertTrue(opensDialog(() -> sendAndWait(batch)));
		setRule(batch, "name", 3, "1kb");
		assertTrue(opensDialog(() -> sendAndWait(batch)));
		flush();
		assertEquals(before, store.getEventDataItemCount());
		batch.actionCancel();
	}

	@Test
	public void job07RuleEditorOffersTheRulesThatFitTheType() throws Exception {
		BatchSendBOShell batch = new BatchSendBOShell(shell, newCustomer(), "Create");
		TreeViewer treeViewer = (TreeViewer) field(batch, "treeViewer");
		ICellModifier modifier = treeViewer.getCellModifier();
		// Cell editor 1 is the Rule column's combo; the test reads its items right after
		// canModify, because they follow the row that was asked about last.
		ComboBoxCellEditor rules = (ComboBoxCellEditor) treeViewer.getCellEditors()[1];
		Object name = batchRow(batch, "name").getData();
		Object count = batchRow(batch, "count").getData();
		assertTrue(modifier.canModify(name, "Rule"));
		assertEquals(4, rules.getItems().length);
		assertTrue(modifier.canModify(count, "Rule"));
		assertEquals(Arrays.asList("None", "Increase", "Decrease"), Arrays.asList(rules.getItems()));
		// count has no rule yet, so its Value cell is not editable; setRule sets the rule first
		// for this reason.
		assertFalse(modifier.canModify(count, "Value"));
		// A row holding an object, such as address, takes no rule.
		assertFalse(modifier.canModify(batchRow(batch, "address").getData(), "Rule"));
		batch.actionCancel();
	}

	@Test
	public void job08SelectingARowShowsItsObject() {
		store.addEventDataItem(newCustomer(), "Create");
		chooseType("CustomerContainer");
		EventDataItem item = store.getEventDataItems()[store.getEventDataItemCount() - 1];
		// Selecting a row shows the stored object itself, and the type combo follows it from
		// CustomerContainer to Customer.
		selectRow("Send", store.getEventDataItemCount() - 1);
		assertSame(item.getDataObject(), viewer().getContentSDO());
		assertEquals("Customer", typeCombo().getText());
	}

	@Test
	public void job09RemoveDeletesTheSelectedItem() {
		store.addEventDataItem(newCustomer(), "Create");
		store.addEventDataItem(newCustomer(), "Create");
		int count = store.getEventDataItemCount();
		selectRow("Send", count - 1);
		// Remove deletes the selected item and empties the viewer; asking again with nothing
		// selected opens a dialog.
		select(tool("Remove"));
		assertEquals(count - 1, store.getEventDataItemCount());
		assertNull(viewer().getContentSDO());
		assertTrue(opensDialog(() -> select(menu("&Edit", "&Delete Business Object"))));

		selectRow("Send", count - 2);
		Event del = new Event();
		// The DEL key on the list removes the selected item as well.
		del.keyCode = SWT.DEL;
		list("Send").notifyListeners(SWT.KeyDown, del);
		assertEquals(count - 2, store.getEventDataItemCount());

		// After New the list still shows its selection, and DEL removes that item.
		store.addEventDataItem(newCustomer(), "Create");
		selectRow("Send", count - 2);
		EventDataItem item = store.getEventDataItems()[count - 2];
		newCustomer();
		list("Send").notifyListeners(SWT.KeyDown, del);
		assertFalse(Arrays.asList(store.getEventDataItems()).contains(item));
	}

	@Test
	public void job10ClearEmptiesTheVisibleList() {
		store.addEventDataItem(newCustomer(), "Create");
		store.addRequestDataItem(newCustomer(), "Create");
		// Clear acts only on the list of the tab in front: the Send tab clears the events and
		// leaves the requests, and the Receive tab clears the requests.
		folder().setSelection(tab("Send"));
		select(tool("Clear"));
		assertEquals(0, store.getEventDataItemCount());
		assertTrue(store.getRequestDataItemCount() > 0);
		assertTrue(opensDialog(() -> select(menu("&Edit", "&Clear Business Object"))));
		folder().setSelection(tab("Receive"));
		select(tool("Clear"));
		assertEquals(0, store.getRequestDataItemCount());
	}

	@Test
	public void job12ManualModeWaitsForTheEditedReply() throws Exception {
		// The radio flags are set by hand because firing Selection does not change them; the event
		// on Automatic then acts on the flags as they stand, with Manual chosen.
		MenuItem automatic = menu("&Request", "Reply Request &Mode", "&Automatic");
		automatic.setSelection(false);
		menu("&Request", "Reply Request &Mode", "&Manual").setSelection(true);
		select(automatic);
		IDataObjectStore remote = new RMIObjectClient("localhost", port).getDataObjectStore();
		final DataMap[] reply = new DataMap[1];
		DataMap request = new DataMap("Customer");
		request.set("name", "Asked");
		// In manual mode sendDataMap waits for the reply, so it runs on its own thread while this
		// thread keeps the event loop going.
		Thread requester = new Thread(() -> {
			try {
				reply[0] = remote.sendDataMap(request, "Update");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		int before = store.getRequestDataItemCount();
		requester.start();
		long end = System.currentTimeMillis() + 10000;
		while (store.getRequestDataItemCount() == before && System.currentTimeMillis() < end) {
			flush();
		}
		// Once the request is listed, the short pause followed by the isAlive check shows that the
		// call is still waiting.
		Thread.sleep(300);
		assertTrue(requester.isAlive());

		// With no request selected, replying opens a dialog.
		assertTrue(opensDialog(() -> select(menu("&Request", "&Reply Request With Success"))));
		selectRow("Receive", before);
		RequestDataItem item = store.getRequestDataItems()[before];
		select(menu("&Request", "Reply Request With &Failure"));
		// select returned while the editor is open, so the editor is not modal; the test changes
		// the response SDO directly and then presses Reply.
		Shell editor = shellTitled("Response BO Editor");
		item.getResponseSDO().setString("name", "Answered");
		select(button(editor, "&Reply"));
		requester.join(10000);
		assertEquals("Answered", reply[0].get("name"));
		assertTrue(item.getIsReplied());
		// The request was already answered, so a second reply opens a dialog.
		assertTrue(opensDialog(() -> select(menu("&Request", "&Reply Request With Success"))));

		menu("&Request", "Reply Request &Mode", "&Manual").setSelection(false);
		automatic.setSelection(true);
		select(automatic);
		assertEquals(30, store.getReplyMode());
	}

	@Test
	public void job14AboutShowsTheMessageBox() {
		assertTrue(opensDialog(() -> select(menu("&Help", "&About"))));
	}

	@Test
	public void job15ExitClosesTheWindowAndEndsTheLoop() {
		// The queued Exit runs once open enters the event loop, and open returns when the window
		// has closed; disposing the display afterwards leaves no UI for later tests.
		display.asyncExec(() -> select(menu("&File", "&Exit")));
		mainShell.open();
		assertTrue(shell.isDisposed());
		display.dispose();
	}

	// Helpers: widgets found as a user sees them, and dialogs closed from a timer.

	private static DataObject newCustomer() {
		chooseType("Customer");
		select(tool("New"));
		return viewer().getContentSDO();
	}

	private static void chooseType(String type) {
		// indexOf gives -1 for a missing type, and SWT's Combo.select ignores an index that is out
		// of range.
		typeCombo().select(Arrays.asList(typeCombo().getItems()).indexOf(type));
	}

	private static void edit(String row, String value) {
		// The cell modifier is called with the tree item, as the in-place editor would do on
		// commit; flush then runs whatever the change started.
		viewer().getCellModifier().modify(row(viewer().getTree().getItems(), row), "Value", value);
		flush();
	}

	private static void contextMenu(String row, String action) {
		// Expanding everything makes nested rows exist as tree items that row can find. The
		// Selection event tells the viewer which row was picked, as a click would. The tree is
		// expanded again afterwards because the action may rebuild it.
		viewer().expandAll();
		Tree tree = viewer().getTree();
		TreeItem item = row(tree.getItems(), row);
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
		for (MenuItem menuItem : tree.getMenu().getItems()) {
			if (menuItem.getText().equals(action)) {
				select(menuItem);
			}
		}
		viewer().expandAll();
	}

	/**
	 * Depth-first search on the first column's text; the first match wins, and null means no row
	 * has that text.
	 */
	private static TreeItem row(TreeItem[] items, String name) {
		for (TreeItem item : items) {
			if (item.getText(0).equals(name)) {
				return item;
			}
			TreeItem found = row(item.getItems(), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void setRule(BatchSendBOShell batch, String row, int rule, String value) {
		setRule(batch, batchRow(batch, row), rule, value);
	}

	private static void setRule(BatchSendBOShell batch, TreeItem item, int rule, String value) {
		ICellModifier modifier = ((TreeViewer) field(batch, "treeViewer")).getCellModifier();
		// The rule is set before the value, because the Value cell of a row without a rule is not
		// editable.
		modifier.modify(item, "Rule", rule);
		modifier.modify(item, "Value", value);
	}

	/**
	 * Sends and runs the UI for half a second, long enough for the batch to be sent or refused.
	 */
	private static void sendAndWait(BatchSendBOShell batch) {
		batch.actionSend();
		long end = System.currentTimeMillis() + 500;
		while (System.currentTimeMillis() < end) {
			flush();
		}
	}

	private static TreeItem batchRow(BatchSendBOShell batch, String row) {
		return row(((TreeViewer) field(batch, "treeViewer")).getTree().getItems(), row);
	}

	private static void selectRow(String tab, int index) {
		// flush first lets the list show pending store changes; select does not fire Selection by
		// itself, so the test fires it.
		flush();
		folder().setSelection(tab(tab));
		org.eclipse.swt.widgets.List list = list(tab);
		list.select(index);
		list.notifyListeners(SWT.Selection, new Event());
	}

	private static org.eclipse.swt.widgets.List list(String tab) {
		return (org.eclipse.swt.widgets.List) tab(tab).getControl();
	}

	private static CTabItem tab(String text) {
		for (CTabItem item : folder().getItems()) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		return null;
	}

	private static CTabFolder folder() {
		return (CTabFolder) field(mainShell, "cFolder");
	}

	private static SDOTreeViewer viewer() {
		return (SDOTreeViewer) field(mainShell, "sdoTreeViewer");
	}

	private static Combo typeCombo() {
		return (Combo) field(mainShell, "boTypeCombo");
	}

	private static Combo opCombo() {
		return (Combo) field(mainShell, "opTypeCombo");
	}

	/**
	 * Each text is looked up in the submenu of the item found before it, and the item for the last
	 * text is returned.
	 */
	private static MenuItem menu(String... path) {
		Menu menu = shell.getMenuBar();
		MenuItem found = null;
		for (String text : path) {
			for (MenuItem item : menu.getItems()) {
				if (item.getText().equals(text)) {
					found = item;
				}
			}
			menu = found.getMenu();
		}
		return found;
	}

	private static ToolItem tool(String tip) {
		// The tool bars are taken to be the children of the shell's first child, and an item is
		// matched by its tool tip.
		for (Control control : ((Composite) shell.getChildren()[0]).getChildren()) {
			for (ToolItem item : ((ToolBar) control).getItems()) {
				if (tip.equals(item.getToolTipText())) {
					return item;
				}
			}
		}
		return null;
	}

	private static Button button(Composite parent, String text) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && ((Button) control).getText().equals(text)) {
				return (Button) control;
			}
			if (control instanceof Composite) {
				Button found = button((Composite) control, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Shell shellTitled(String title) {
		for (Shell child : shell.getShells()) {
			if (title.equals(child.getText()) && !child.isDisposed()) {
				return child;
			}
		}
		return null;
	}

	private static void select(Widget item) {
		// Listeners run synchronously, so if one opens a modal dialog this call returns only after
		// the dialog closes.
		item.notifyListeners(SWT.Selection, new Event());
		flush();
	}

	private static void flush() {
		// readAndDispatch returns false once nothing is pending.
		while (display.readAndDispatch()) {
			// run what is pending
		}
	}

	/**
	 * Runs the action and tells whether it opened a modal dialog, which a timer closes with ESC.
	 */
	private static boolean opensDialog(Runnable action) {
		// The flag sits in an array so that the lambda can set it. The 700 ms timer fires inside
		// the dialog's own event loop. If no dialog opens, the action returns first and
		// timerExec(-1) cancels the timer, so no ESC is sent later.
		final boolean[] opened = { false };
		Runnable closer = () -> {
			opened[0] = true;
			key(SWT.ESC, SWT.ESC);
		};
		display.timerExec(700, closer);
		action.run();
		display.timerExec(-1, closer);
		flush();
		return opened[0];
	}

	/**
	 * Types the text and Enter into the next dialog, one key at a time.
	 */
	private static void typeIntoNextDialog(String text) {
		for (int i = 0; i <= text.length(); i++) {
			final int index = i;
			// Character i is typed at 1000 + 40 × i ms, and the extra step i = length sends Enter:
			// for ab that is a at 1000, b at 1040 and Enter at 1080.
			display.timerExec(1000 + 40 * i, () -> {
				if (index < text.length()) {
					key(text.charAt(index), 0);
				} else {
					key(SWT.CR, SWT.CR);
				}
			});
		}
	}

	private static void key(char character, int keyCode) {
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
			Event event = new Event();
			event.type = type;
			event.character = character;
			event.keyCode = keyCode;
			// Posted events go through the system's input queue, so they reach whichever window
			// has focus, the modal dialog included.
			display.post(event);
		}
	}

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only in the owner's own class, not in its superclasses; any
			// reflection failure becomes an IllegalStateException.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
