package com.ibm.eismocker.ui;

import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.datastore.EventDataItem;
import com.ibm.eismocker.datastore.IDataStoreChangeListener;
import com.ibm.eismocker.datastore.RequestDataItem;
import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.sdoviewer.SDOTreeViewer;
import com.ibm.eismocker.ui.batch.BatchSendBOShell;
import com.ibm.eismocker.ui.responsebo.ResponseBOShell;
import com.ibm.eismocker.utils.EisMockerUtils;
import com.ibm.eismocker.utils.ImageManager;
import com.ibm.eismocker.utils.XSDScanner;

import commonj.sdo.DataObject;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.XMLDocument;
import commonj.sdo.helper.XMLHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Main interface of EisMocker tool.
 * 
 */
public class EisMockerShell implements IDataStoreChangeListener {

	static String copyright() { return "(C) Copyright Example Vendor 2008."; }

	// @cmd The main window shell.
	private static Shell shell = null;

	// @cmd The sash separates the BO viewer and BOEditor.
	private Sash sash = null;

	// @cmd The BO toolbar.
	private Control fileToolBar = null;

	// @cmd The display.
	private static Display display = null;

	// @cmd The supported BO list.
	private String[] supported_bo_list = null;

	// @cmd The BO viewer and editor.
	private SDOTreeViewer sdoTreeViewer = null;
	/**
	 * Items come from supported_bo_list in the same order, because updateCurrentBOType selects by
	 * index into that array.
	 */
	private Combo boTypeCombo = null;

	// @cmd The operation types.
	private Combo opTypeCombo = null;

	// @cmd The status bar.
	private Label statusLabel = null;

	// @cmd The BO list view.
	private ListViewer sendListViewer = null;
	private ListViewer receivedListViewer = null;
	/**
	 * The tab texts RECEIVE_TAB and SEND_TAB are compared in actionClearList to pick the list that
	 * Clear empties.
	 */
	private CTabFolder cFolder = null;

	// @cmd The data store.
	private DataStore dataStore = null;

	// @cmd The current BO operating on.
	private RequestDataItem curReceivedListSelectedItem = null;
	/**
	 * At most one of these two is non-null: the selection listener sets one and clears the other,
	 * and actionNewBO clears both.
	 */
	private EventDataItem curSentListSelectedItem = null;

	/**
	 * The constructor.
	 */
	public EisMockerShell(String title) {
		dataStore = DataStore.getDataStore();
		// Display and shell are static and shared through getDisplay and getShell, so constructing
		// a second EisMockerShell replaces them for every caller.
		display = new Display();
		shell = new Shell(display);
		shell.setSize(600, 450);
		shell.setText(title);
		shell.setLayout(new GridLayout());
		shell.setImage(ImageManager.get("MainIcon"));

		// Whenever the data list changed, this object will be notified.
		dataStore.addListener(this);
	}

	/**
	 * Creates the content panel of EIS mocker.
	 */
	public void initialize() {
		EisMockerUtils.getLogger().entering("EisMockerShell", "initialize");

		// Enable menu.
		createMenu();

		// Create the toolbar.
		createToolBar();

		// The shell's GridLayout stacks its children in creation order, so the toolbar must be
		// created before this composite and the status bar after it.
		Composite contentComposite = new Composite(shell, SWT.NONE);
		contentComposite.setLayout(new FormLayout());
		contentComposite.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_FILL));

		// createBOList must run before createBOEditor because it creates the sash that the
		// editor's FormData attaches to.
		createBOList(contentComposite);
		createBOEditor(contentComposite);

		// Create the status bar and initialize it.
		Composite statusComposite = new Composite(shell, SWT.NONE);
		statusComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.VERTICAL_ALIGN_END));
		statusComposite.setLayout(new FillLayout());
		statusLabel = new Label(statusComposite, SWT.NONE);
		// Placeholder until a list-change notification overwrites it.
		statusLabel.setText("hello");

		// Initialize the received list and send list.
		initReceivedListViewer(dataStore);
		initSentListViewer(dataStore);

		// Runs last, once the sash, the toolbar and the content composite all exist.
		initSash(contentComposite);

		EisMockerUtils.getLogger().exiting("EisMockerShell", "initialize");
	}

	/**
	 * Creates the BO editor.
	 * 
	 * @param composite -
	 *            The parent composite.
	 */
	private void createBOEditor(Composite composite) {
		EisMockerUtils.getLogger().entering("EisMockerShell", "createBOEditor");

		Composite editorComposite = new Composite(composite, SWT.NONE);

		// Set the form data.
		FormData boEditorFormData = new FormData();
		// The editor's left edge follows the sash, so moving the sash resizes the editor.
		boEditorFormData.left = new FormAttachment(sash, 0);
		boEditorFormData.right = new FormAttachment(100, 0);
		boEditorFormData.top = new FormAttachment(fileToolBar, 5);
		// 99 leaves a 1% strip at the bottom, the same as for cFolder and the sash.
		boEditorFormData.bottom = new FormAttachment(99, 0);
		editorComposite.setLayoutData(boEditorFormData);
		editorComposite.setLayout(new GridLayout());

		// Second, create the bar to display current BO's type.
		Composite boTypeComposite = new Composite(editorComposite, SWT.NONE);
		GridData gData = new GridData();
		gData.verticalAlignment = GridData.BEGINNING;
		gData.heightHint = 50;
		boTypeComposite.setLayoutData(gData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		layout.makeColumnsEqualWidth = true;
		boTypeComposite.setLayout(layout);

		GridData gDataLabel = new GridData(GridData.FILL_BOTH);
		gDataLabel.grabExcessVerticalSpace = true;
		gDataLabel.horizontalSpan = 1;
		gDataLabel.heightHint = 23;
		gDataLabel.verticalAlignment = GridData.END;
		gDataLabel.horizontalAlignment = GridData.BEGINNING;
		Label boTypeLabel = new Label(boTypeComposite, SWT.CENTER);
		boTypeLabel.setText(EisMockerConstaints.BO_TYPE);
		boTypeLabel.setLayoutData(gDataLabel);

		boTypeCombo = new Combo(boTypeComposite, SWT.CENTER | SWT.READ_ONLY);

		// setSupportedBOList must be called before initialize; otherwise the combo holds a single
		// empty entry, which actionNewBO rejects with a warning.
		if (supported_bo_list != null) {
			boTypeCombo.setItems(supported_bo_list);
		} else {
			boTypeCombo.setItems(new String[] { "" });
		}
		boTypeCombo.select(0);

		GridData gData2 = new GridData(GridData.FILL_BOTH);
		gData2.horizontalSpan = 2;
		boTypeCombo.setLayoutData(gData2);

		// Create a button to create BO.
		Button createBOButton = new Button(boTypeComposite, SWT.FLAT);
		createBOButton.setText("Create");
		createBOButton.setToolTipText("Create Business Object");
		createBOButton.addSelectionListener(new BOActionListener(EisMockerConstaints.ACTION_NEW, this));
		GridData gDataButton = new GridData(GridData.FILL_BOTH);
		gDataButton.grabExcessVerticalSpace = true;
		gDataButton.heightHint = 23;
		gDataButton.horizontalSpan = 1;
		gDataButton.horizontalAlignment = GridData.CENTER;
		createBOButton.setLayoutData(gDataButton);

		// Now, create the label about operation type.
		Label opTypeLabel = new Label(boTypeComposite, SWT.CENTER);
		opTypeLabel.setText(EisMockerConstaints.OP_TYPE);
		GridData gDataLabel2 = new GridData(GridData.FILL_BOTH);
		gDataLabel2.grabExcessVerticalSpace = true;
		gDataLabel2.horizontalSpan = 1;
		gDataLabel2.heightHint = 23;
		gDataLabel2.verticalAlignment = GridData.END;
		gDataLabel2.horizontalAlignment = GridData.BEGINNING;
		opTypeLabel.setLayoutData(gDataLabel2);

		opTypeCombo = new Combo(boTypeComposite, SWT.CENTER | SWT.READ_ONLY);
		opTypeCombo.setItems(EisMockerConstaints.SUPPORTED_OPS);
		opTypeCombo.select(0);

		GridData gData3 = new GridData(GridData.FILL_BOTH);
		gData3.horizontalSpan = 2;
		opTypeCombo.setLayoutData(gData3);

		// Create BO Tree viewer composite.
		sdoTreeViewer = new SDOTreeViewer(editorComposite);

		EisMockerUtils.getLogger().exiting("EisMockerShell", "createBOEditor");
	}

	/**
	 * Get the display object;
	 */
	public static Display getDisplay() {
		return display;
	}

	/**
	 * Get the shell object.
	 */
	public static Shell getShell() {
		return shell;
	}

	/**
	 * Opening method.
	 */
	public void open() {
		shell.open();
		shell.layout();

		// Blocks until the shell is disposed, for example by actionFileExit, dispatching all UI
		// events meanwhile.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Creates tool bar.
	 */
	private void createToolBar() {
		// Each toolbar item uses the same BOActionListener code as the menu entry with the same
		// label.
		EisMockerUtils.getLogger().entering("EisMockerShell", "createToolBar");

		Composite toolBarComposite = new Composite(shell, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		toolBarComposite.setLayout(layout);
		ToolBar toolBar = new ToolBar(toolBarComposite, SWT.FLAT);
		GridData gData = new GridData(GridData.FILL_BOTH);
		gData.widthHint = SWT.DEFAULT;
		toolBar.setLayoutData(gData);

		// Add "new" toolbar.
		addToolItem(toolBar, "New", "New", new BOActionListener(EisMockerConstaints.ACTION_NEW, this));

		// Add "load" toolbar.
		addToolItem(toolBar, "Load", "Load", new BOActionListener(EisMockerConstaints.ACTION_LOAD, this));

		// Add "save" toolbar.
		addToolItem(toolBar, "Save", "Save", new BOActionListener(EisMockerConstaints.ACTION_SAVE, this));

		// Add separator.
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Add "remove" toolbar.
		addToolItem(toolBar, "Remove", "Remove", new BOActionListener(EisMockerConstaints.ACTION_REMOVE, this));

		// Add "clear" toolbar.
		addToolItem(toolBar, "Clear", "Clear", new BOActionListener(EisMockerConstaints.ACTION_CLEAR, this));

		// Add separator.
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Add "send" toolbar.
		addToolItem(toolBar, "Send", "Send", new BOActionListener(EisMockerConstaints.ACTION_SEND, this));

		// Add "batch send" toolbar.
		addToolItem(toolBar, "Batch Send", "BatchSend", new BOActionListener(
				EisMockerConstaints.ACTION_BATCH_SEND, this));

		// Get the composite of the tool bar.
		fileToolBar = toolBar;

		EisMockerUtils.getLogger().exiting("EisMockerShell", "createToolBar");
	}

	/**
	 * Add tool item with specified tooltip, image and selection listener.
	 * 
	 * @param parent -
	 *            Parent toolbar of the toolitem.
	 * @param text -
	 *            Tooltip of the toolitem.
	 * @param toolTip -
	 *            Name of the image shown on the toolitem.
	 * @param listener -
	 *            The listener when the item was chosen/clicked.
	 */
	private void addToolItem(ToolBar parent, String text, String toolTip,
			SelectionListener listener) {

		// text becomes the tooltip, while toolTip is the ImageManager image key, for example
		// "Batch Send" and "BatchSend".
		ToolItem toolItem = new ToolItem(parent, SWT.PUSH);
		toolItem.setToolTipText(text);
		toolItem.setImage(ImageManager.get(toolTip));
		toolItem.addSelectionListener(listener);
	}

	/*
	 * The structure : - File |- Load Business Object |- Save Business Object |-
	 * Exit - Edit |- Create Business Object |- Delete Business Object |- Clear
	 * Business Object - Request |- Send Request |- Send Batch Request |- Reply
	 * Request With Success |- Reply Request With Failure |- Reply Request Mode
	 * |- Automatic |- Manual - Help |- About
	 */
	private void createMenu() {
		EisMockerUtils.getLogger().entering("EisMockerShell", "createMenu");

		// Create the menu bar and add it to shell menu bar.
		Menu menuBar = new Menu(shell, SWT.BAR);
		shell.setMenuBar(menuBar);

		// Add "File" submenu.
		Menu submenuFile = addSubMenu(shell, menuBar, EisMockerConstaints.MENU_FILE);

		// Add following entries under "File".
		// Load Business Object, Save Business Object
		// Exit
		addMenuItem(submenuFile, EisMockerConstaints.MENU_FILE_LOAD, new BOActionListener(
				EisMockerConstaints.ACTION_LOAD, this));
		addMenuItem(submenuFile, EisMockerConstaints.MENU_FILE_SAVE, new BOActionListener(
				EisMockerConstaints.ACTION_SAVE, this));
		new MenuItem(submenuFile, SWT.SEPARATOR);
		addMenuItem(submenuFile, EisMockerConstaints.MENU_FILE_EXIT, new BOActionListener(
				EisMockerConstaints.ACTION_EXIT, this));

		// Add "Edit" submenu.
		Menu submenuEdit = addSubMenu(shell, menuBar, EisMockerConstaints.MENU_EDIT);

		// Add following entries under "Edit".
		// Create BO, Delete BO, Clear BO
		addMenuItem(submenuEdit, EisMockerConstaints.MENU_EDIT_CREATE,
				new BOActionListener(EisMockerConstaints.ACTION_NEW, this));
		addMenuItem(submenuEdit, EisMockerConstaints.MENU_EDIT_DELETE,
				new BOActionListener(EisMockerConstaints.ACTION_REMOVE, this));
		addMenuItem(submenuEdit, EisMockerConstaints.MENU_EDIT_CLEAR,
				new BOActionListener(EisMockerConstaints.ACTION_CLEAR, this));

		Menu submenuRequest = addSubMenu(shell, menuBar, EisMockerConstaints.MENU_REQUEST);

		// Add following entries under "Request".
		// Send Request, Send Batch Request
		// Reply Request With Success, Reply Request With Failure.
		addMenuItem(submenuRequest, EisMockerConstaints.MENU_REQUEST_SEND, new BOActionListener(
				EisMockerConstaints.ACTION_SEND, this));
		addMenuItem(submenuRequest, EisMockerConstaints.MENU_REQUEST_SEND_BATCH,
				new BOActionListener(EisMockerConstaints.ACTION_BATCH_SEND, this));
		new MenuItem(submenuRequest, SWT.SEPARATOR);

		addMenuItem(submenuRequest, EisMockerConstaints.MENU_REQUEST_REPLY_SUCCESS,
				new BOActionListener(EisMockerConstaints.ACTION_REPLY, this));
		addMenuItem(submenuRequest, EisMockerConstaints.MENU_REQUEST_REPLY_FAIL,
				new BOActionListener(EisMockerConstaints.ACTION_REPLY, this));

		Menu submenuReplyMode = addSubMenu(shell, submenuRequest,
				EisMockerConstaints.MENU_REQUEST_REPLY_MODE);
		// Radio items in the same menu form one group, so exactly one of Automatic and Manual is
		// checked.
		final MenuItem automaticModeMenuItem = new MenuItem(submenuReplyMode,
				SWT.RADIO);
		automaticModeMenuItem.setText(EisMockerConstaints.MENU_MODE_AUTOMATIC);
		// setSelection fires no event, so the data store is not told about the mode here and keeps
		// whatever mode it starts with.
		automaticModeMenuItem.setSelection(true);
		automaticModeMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			// For radio menu items SWT also sends Selection to the item that loses the selection,
			// so choosing Manual reaches here with getSelection false; that is why the manual item
			// needs no listener of its own.
			public void widgetSelected(SelectionEvent e) {
				if (((MenuItem) e.getSource()).getSelection()) {
					dataStore.setReplyMode(EisMockerConstaints.REPLY_AUTO);
				} else {
					dataStore.setReplyMode(EisMockerConstaints.REPLY_MANU);
				}
			}
		});
		final MenuItem manualModeMenuItem = new MenuItem(submenuReplyMode,
				SWT.RADIO);
		manualModeMenuItem.setText(EisMockerConstaints.MENU_MODE_MANUAL);

		// Add "Help" submenu.
		Menu helpApp = addSubMenu(shell, menuBar, EisMockerConstaints.MENU_HELP);

		// Add about item.
		addMenuItem(helpApp, EisMockerConstaints.MENU_HELP_ABOUT, new BOActionListener(
				EisMockerConstaints.ACTION_ABOUT, this));

		EisMockerUtils.getLogger().exiting("EisMockerShell", "createMenu");
	}

	/**
	 * Creates a submenu with specified parent shell, menu and name.
	 * 
	 * @param shell
	 * @param menu
	 * @param name
	 * @return The created sub menu.
	 */
	private Menu addSubMenu(Shell shell, Menu menu, String name) {
		MenuItem menuItem = new MenuItem(menu, SWT.CASCADE);
		menuItem.setText(name);

		// A DROP_DOWN menu takes the shell as its parent; the cascade item links it into the menu.
		Menu subMenu = new Menu(shell, SWT.DROP_DOWN);
		menuItem.setMenu(subMenu);

		return subMenu;
	}

	/**
	 * Add menu item with specified name and selection listener.
	 * 
	 * @param menu -
	 *            The parent menu of this added menu item.
	 * @param name -
	 *            The name of this menu entry.
	 * @param listener -
	 *            The listener when this menu entry was chosen/selected.
	 */
	private void addMenuItem(Menu menu, String name, SelectionListener listener) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(name);
		item.addSelectionListener(listener);
	}

	/**
	 * Creates the BO list.
	 * 
	 * @param parentComposite -
	 *            The parent of the list composite.
	 */
	private void createBOList(Composite parentComposite) {

		EisMockerUtils.getLogger().entering("EisMockerShell", "createBOList");

		// First, create the ctab folder.
		cFolder = new CTabFolder(parentComposite, SWT.BORDER);

		// Use the non-simple look so the gradient colors appear.
		cFolder.setSimple(false);

		// Set selection gradient colors.
		Color[] colors = new Color[3];
		colors[0] = display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND);
		colors[1] = display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
		colors[2] = colors[0];

		// Must hold exactly colors.length - 1 increasing values between 0 and 100.
		int[] percents = new int[2];
		percents[0] = 4; // first color ends at 4% of available space
		percents[1] = 60; // second color ends at 60% of available space

		// true makes the gradient vertical.
		cFolder.setSelectionBackground(colors, percents, true);
		cFolder.setSelectionForeground(display
				.getSystemColor(SWT.COLOR_TITLE_FOREGROUND));

		// Add a receive list.
		CTabItem recItem = new CTabItem(cFolder, SWT.NONE);
		recItem.setText(EisMockerConstaints.RECEIVE_TAB);
		// The viewers are created with cFolder as parent because CTabItem.setControl only accepts
		// a child of its folder.
		receivedListViewer = new ListViewer(cFolder, SWT.FULL_SELECTION
				| SWT.BORDER | SWT.V_SCROLL);
		recItem.setControl(receivedListViewer.getControl());
		cFolder.setFocus();
		// Only the receive list reacts to double clicks.
		receivedListViewer
				.addDoubleClickListener(new BOListViewerDoubleClickListener(
						this));
		recItem.setToolTipText(EisMockerConstaints.RECEIVE_TAB_TIPS);

		// Add a send list.
		CTabItem sendItem = new CTabItem(cFolder, SWT.NONE);
		sendItem.setText(EisMockerConstaints.SEND_TAB);
		sendListViewer = new ListViewer(cFolder, SWT.FULL_SELECTION
				| SWT.BORDER | SWT.V_SCROLL);
		sendItem.setControl(sendListViewer.getControl());
		sendItem.setToolTipText(EisMockerConstaints.SEND_TAB_TIPS);

		// Set up the sash.
		sash = new Sash(parentComposite, SWT.VERTICAL);
		FormData formData = new FormData();
		formData.right = new FormAttachment(sash, 0);
		formData.width = 200;
		cFolder.setLayoutData(formData);

		// Set up the box.
		FormData boListviewFormData = new FormData();
		boListviewFormData.left = new FormAttachment(1, 0);
		boListviewFormData.right = new FormAttachment(sash, 0);
		boListviewFormData.top = new FormAttachment(0, 5);
		boListviewFormData.bottom = new FormAttachment(99, 0);
		cFolder.setLayoutData(boListviewFormData);

		EisMockerUtils.getLogger().exiting("EisMockerShell", "createBOList");
	}

	/**
	 * Initializes the sash for resize the EIS Mocker BO related UI.
	 * 
	 * @param contentComposite -
	 *            The content composite of the whole UI.
	 */
	private void initSash(final Composite contentComposite) {
		EisMockerUtils.getLogger().entering("EisMockerShell", "initSash");

		// Set the sash format.
		final FormData sashData = new FormData();
		// The sash starts at 25% of the content width; cFolder's right edge and the editor's left
		// edge follow it.
		sashData.left = new FormAttachment(25, 0);
		sashData.top = new FormAttachment(fileToolBar, 0);
		sashData.bottom = new FormAttachment(99, 0);
		sash.setLayoutData(sashData);

		// The trick to move the sash in the width.
		sash.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				Rectangle sashRect = sash.getBounds();
				Rectangle shellRect = shell.getClientArea();
				// Keeps a 20 pixel margin on both sides. For example, with a client width of 600
				// and a sash width of 3, right is 577, so a drag to 590 stops at 577 and a drag to
				// 5 stops at 20.
				int right = shellRect.width - sashRect.width - 20;
				// Writing the clamped value back into e.x also limits where SWT draws the drag
				// feedback.
				e.x = Math.max(Math.min(e.x, right), 20);
				if (e.x != sashRect.x) {
					// Replaces the initial 25% attachment with a pixel offset, so after the first
					// drag the sash keeps its pixel position when the window is resized.
					sashData.left = new FormAttachment(0, e.x);
					contentComposite.layout();
				}
			}
		});

		EisMockerUtils.getLogger().exiting("EisMockerShell", "initSash");
	}

	/**
	 * Assign the supported Business Objects.
	 */
	public void setSupportedBOList(String[] boList) {
		supported_bo_list = boList;
	}

	/**
	 * Sets current status.
	 */
	public void setStatus(String msg) {
		// statusLabel exists only after initialize; calling this earlier throws a
		// NullPointerException.
		statusLabel.setText(msg);
	}

	/**
	 * Initializes the received listviewer with all BO data item existing in the
	 * data store.
	 * 
	 * @param store -
	 *            The data store.
	 */
	private void initReceivedListViewer(DataStore store) {
		// The provider, key and selection listeners all take the same list code.
		receivedListViewer.setContentProvider(new BOListViewerProviders(EisMockerConstaints.RECEIVE_LIST));
		receivedListViewer.setLabelProvider(new BOListViewerProviders(EisMockerConstaints.RECEIVE_LIST));

		// Set the data store as the input of listviewer.
		receivedListViewer.setInput(store);

		// Set keylistener and selectionlistener.
		receivedListViewer.getList().addKeyListener(
				new BOListViewerKeyListener(EisMockerConstaints.RECEIVE_LIST));
		receivedListViewer.addSelectionChangedListener(new BOListViewerSelectionChangedListener(
				EisMockerConstaints.RECEIVE_LIST));
	}

	/**
	 * Initializes the sent listviewer with all BO data item existing in the
	 * data store.
	 * 
	 * @param store -
	 *            The data store.
	 */
	private void initSentListViewer(DataStore store) {
		sendListViewer.setContentProvider(new BOListViewerProviders(EisMockerConstaints.SEND_LIST));
		sendListViewer.setLabelProvider(new BOListViewerProviders(EisMockerConstaints.SEND_LIST));

		// Set the data store as the input of listviewer.
		sendListViewer.setInput(store);

		// Set keylistener and selectionlistener.
		sendListViewer.getList().addKeyListener(
				new BOListViewerKeyListener(EisMockerConstaints.SEND_LIST));
		sendListViewer.addSelectionChangedListener(new BOListViewerSelectionChangedListener(
				EisMockerConstaints.SEND_LIST));
	}

	// The operation actions that invoked by action listener.
	/**
	 * New action.
	 */
	public void actionNewBO() {
		// First, check whether there is BO type assigned.
		try {
			String boName = boTypeCombo.getText();
			// The empty entry that createBOEditor adds when no BO list is set lands here.
			if (boName == null || boName.equalsIgnoreCase("")) {
				showMessageBox("Warning",
						"Please choose one Business Object type first.");
				return;
			}

			// The namespace comes from the scanned schemas by type name; actionSaveBO uses the
			// same lookup when writing.
			String namespace = XSDScanner.getNameSpaceByName(boName);
			DataObject boInstance = DataFactory.INSTANCE.create(namespace,
					boName);

			// Display it in SDO viewer.
			sdoTreeViewer.setContentSDO(boInstance);

			// The new instance belongs to no list, so Remove must not act on an earlier selection.
			curSentListSelectedItem = null;
			curReceivedListSelectedItem = null;

		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
			showMessageBox("Error",
					"Failed to create Business Object instance");
		}
	}

	/**
	 * Send action.
	 */
	public void actionSendBO() {
		DataObject boInstance = sdoTreeViewer.getContentSDO();
		if (boInstance == null) {
			showMessageBox(
					"Warning",
					"You must create or choose one Business Object instance before using this function.");
			return;
		}

		// The copy stops later edits in the viewer from changing the item already handed to the
		// data store.
		if (boInstance != null && dataStore != null) {
			// Copy the contents, send the new copy object.
			DataObject boCopy = CopyHelper.INSTANCE.copy(boInstance);
			String opName = opTypeCombo.getText();

			dataStore.addEventDataItem(boCopy, opName);
		} else {
			EisMockerUtils.getLogger().log(Level.FINER,
					"Failed to send out the Business Object instance");
		}
	}

	/**
	 * Batch Send action.
	 */
	public void actionSendBOInBatch() {
		DataObject boInstance = sdoTreeViewer.getContentSDO();
		if (boInstance == null) {
			showMessageBox(
					"Warning",
					"You must create or choose one Business Object instance before using this function.");
			return;
		}

		// Unlike actionSendBO, the viewer's instance is passed on without copying.
		String opName = opTypeCombo.getText();

		// Bring up one shell.
		BatchSendBOShell sendShell = new BatchSendBOShell(EisMockerShell
				.getShell(), boInstance, opName);
		sendShell.open();
	}

	/**
	 * Remove action.
	 */
	public void actionRemoveBO() {
		if (curSentListSelectedItem == null
				&& curReceivedListSelectedItem == null) {
			showMessageBox("Warning",
					"You didn't select any Business Object instance to delete");
			return;
		}

		// If both were set, the sent item would win; the selection listener keeps only one
		// non-null.
		if (curSentListSelectedItem != null) {
			dataStore.removeEventDataItem(curSentListSelectedItem);
			sendListViewer.refresh();
			sdoTreeViewer.setContentSDO(null);
			curSentListSelectedItem = null;
		} else if (curReceivedListSelectedItem != null) {
			dataStore.removeRequestDataItem(curReceivedListSelectedItem);
			receivedListViewer.refresh();
			sdoTreeViewer.setContentSDO(null);
			curReceivedListSelectedItem = null;
		}
	}

	/**
	 * Clear action.
	 */
	public void actionClearList() {
		// Only the currently visible tab's list is cleared; the other list is left unchanged.
		String curTabItem = cFolder.getSelection().getText();

		if (curTabItem.equals(EisMockerConstaints.RECEIVE_TAB)) {
			if (dataStore.getRequestDataItemCount() == 0) {
				showMessageBox("Warning",
						"The current Busniess Object instance list is empty.");
				return;
			} else {
				dataStore.clearRequestDataItemList();
				receivedListViewer.setSelection(null);
				receivedListViewer.refresh();
				curReceivedListSelectedItem = null;
				sdoTreeViewer.setContentSDO(null);
			}
		} else if (curTabItem.equals(EisMockerConstaints.SEND_TAB)) {
			if (dataStore.getEventDataItemCount() == 0) {
				showMessageBox("Warning",
						"The current Busniess Object instance list is empty.");
				return;
			} else {
				dataStore.clearEventDataItemList();
				sendListViewer.setSelection(null);
				sendListViewer.refresh();
				curSentListSelectedItem = null;
				sdoTreeViewer.setContentSDO(null);
			}
		}
	}

	/**
	 * Save BO action.
	 */
	public void actionSaveBO() {
		try {
			DataObject boInstance = sdoTreeViewer.getContentSDO();
			if (boInstance == null) {
				showMessageBox("Warning",
						"Please select or create one Business Object instance to save.");
				return;
			}
			FileDialog saveDialog = new FileDialog(shell, SWT.SAVE);
			saveDialog.setFilterExtensions(new String[] { "*.xml" });
			String fileName = saveDialog.open();

			if (fileName != null) {
				try (FileOutputStream fos = new FileOutputStream(fileName)) {
					String boName = boInstance.getType().getName();
					// Saved with the namespace registered for the type, so the file can be loaded and
					// matched against the BO list again.
					String namespace = XSDScanner.getNameSpaceByName(boName);
					XMLHelper.INSTANCE.save(boInstance, namespace, boName, fos);
				}
			}
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
			showMessageBox("Warning",
					"Failed to save the Business Object instance.");
		}
	}

	/**
	 * Load BO action.
	 */
	public void actionLoadBO() {
		// Bring up a file open dialog which only support xml format.
		FileDialog openDiag = new FileDialog(shell, SWT.OPEN);
		openDiag.setFilterExtensions(new String[] { "*.xml" });
		String fileName = openDiag.open();
		if (fileName != null) {
			try {
				XMLDocument boDoc;
				try (FileInputStream fis = new FileInputStream(fileName)) {
					boDoc = XMLHelper.INSTANCE.load(fis);
				}

				// Set this BO in the Visual area.
				DataObject rootObject = boDoc.getRootObject();
				sdoTreeViewer.setContentSDO(rootObject);
				// Moves the type combo to the loaded object's type; if the type is not in the
				// supported list, the combo stays as it was.
				updateCurrentBOType(rootObject);
			} catch (Exception e) {
				EisMockerUtils.getLogger()
						.log(Level.SEVERE, e.getMessage(), e);
				showMessageBox("Warning",
						"Failed to load the Business Object instance.");
			}
		}
	}

	/**
	 * Reply BO action.
	 */
	public void actionReplyBO() {
		// Check the currently selected BO instance in receive list.
		RequestDataItem reqItem = curReceivedListSelectedItem;
		if (reqItem == null) {
			showMessageBox("Warning",
					"Please select one Business Object instance from the Receive list to reply.");
			return;
		} else {
			// Whether this BO has been replied before.
			if (reqItem.getIsReplied()) {
				showMessageBox("Warning",
						"The selected Business Object instance has been replied before.");
				return;
			}

			// Reply a BO.
			ResponseBOShell replyBOShell = new ResponseBOShell(shell, reqItem);
			replyBOShell.open();
		}
	}

	/**
	 * Exit action.
	 */
	public void actionFileExit() {
		shell.close();
	}

	/**
	 * Help-->About action.
	 */
	public void actionHelpAbout() {
		MessageBox messageBox = new MessageBox(shell, SWT.ICON_INFORMATION);
		messageBox.setMessage("EIS Mocker");
		messageBox.open();
	}

	/**
	 * Process newly coming items.
	 */
	public void receivedNewItems() {
		// Data store notifications can arrive off the UI thread, so the refresh is posted with
		// asyncExec; the check avoids posting after the display is gone.
		if (!display.isDisposed()) {
			display.asyncExec(new Runnable() {
				public void run() {
					// Refresh the received list.
					receivedListViewer.refresh();
					statusLabel.setText("Received List Changed.");
				}
			});
		}
	}

	/**
	 * Process the sent BO list changed event.
	 */
	public void sendListChanged() {
		if (!display.isDisposed()) {
			display.asyncExec(new Runnable() {
				public void run() {
					// Refresh the send list.
					sendListViewer.refresh();
					setStatus("Sent List Changed.");
				}
			});
		}
	}

	/**
	 * Showing the message box with specified message text.
	 * 
	 * @param caption -
	 *            The title of the message box.
	 * @param text -
	 *            The main text that message box shows.
	 */
	public void showMessageBox(String caption, String text) {
		MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING);

		messageBox.setText(caption);
		messageBox.setMessage(text);
		messageBox.open();
	}

	/**
	 * Make the dropdown item of BO type combo box be the current working BO
	 * type.
	 */
	public void updateCurrentBOType(DataObject firstLayerDO) {

		String typeName = firstLayerDO.getType().getName();

		int index = -1;
		// Searches backwards, leaving index at -1 when there is no match; with duplicates the last
		// match wins. For example, with {"A", "B", "C"} and type "B", index ends at 1.
		for (index = (supported_bo_list.length - 1); ((index > -1) && (!typeName
				.equals(supported_bo_list[index]))); index--) {
			// Nothing happen.
		}

		if (index != -1) {
			boTypeCombo.select(index);
		}
	}

	/******************************************************************************
	 * Listeners for list viewer.
	 */
	protected class BOListViewerSelectionChangedListener implements
			ISelectionChangedListener {
		private int actionType = -1;

		// Constructor.
		public BOListViewerSelectionChangedListener(int listviewerType) {
			actionType = listviewerType;
		}

		public void selectionChanged(SelectionChangedEvent event) {

			// Display the data in the selected row of sdo tree viewer.
			ISelection selection = event.getSelection();
			if (selection instanceof IStructuredSelection) {
				DataObject boInstance = null;
				// The lists are created without SWT.MULTI, so the first element is the whole
				// selection.
				Object selectObj = ((IStructuredSelection) selection)
						.getFirstElement();
				if (selectObj != null) {
					if (actionType == EisMockerConstaints.SEND_LIST)

					{
						boInstance = ((EventDataItem) selectObj).getDataObject();

						// Remember the current select object in viewer
						// sentlist.
						curSentListSelectedItem = (EventDataItem) selectObj;
						// Only one list's item is remembered at a time, so Remove and Reply act on
						// the list the user touched last.
						curReceivedListSelectedItem = null;

					} else {
						boInstance = ((RequestDataItem) selectObj)
								.getDataObject();

						// Remember the current select object in viewer
						// receivieList.
						curSentListSelectedItem = null;
						curReceivedListSelectedItem = (RequestDataItem) selectObj;
					}

					sdoTreeViewer.setContentSDO(boInstance);
					// Keeps the type combo in step with the object shown.
					updateCurrentBOType(boInstance);
				}
			}
		}
	}

	protected class BOListViewerKeyListener implements KeyListener {
		private int actionType = -1;

		// Constructor.
		public BOListViewerKeyListener(int listviewerType) {
			actionType = listviewerType;
		}

		public void keyPressed(KeyEvent e) {
			// DEL removes the item that this list shows as selected; with none, nothing changes.
			if (e.keyCode == SWT.DEL) {
				if (actionType == EisMockerConstaints.SEND_LIST) {
					if (dataStore.removeEventDataItem((EventDataItem) ((IStructuredSelection) sendListViewer
							.getSelection()).getFirstElement())) {
						sendListViewer.refresh();
						sdoTreeViewer.setContentSDO(null);
					}
				} else {
					if (dataStore.removeRequestDataItem((RequestDataItem) ((IStructuredSelection) receivedListViewer
							.getSelection()).getFirstElement())) {
						receivedListViewer.refresh();
						sdoTreeViewer.setContentSDO(null);
					}
				}
			}
		}

		public void keyReleased(KeyEvent e) {
		}
	}

}
