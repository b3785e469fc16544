package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.utils.EisMockerUtils;
import com.ibm.eismocker.utils.ImageManager;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.helper.CopyHelper;

import java.math.BigInteger;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Shell for batch sending BOs.
 * 
 */
public class BatchSendBOShell {

    private final Shell shell;

    private TreeViewer treeViewer;

    private DataObject dataObj;

    private Logger logger = EisMockerUtils.getLogger();

    private String operation;

    /**
     * First element of the current tree selection; the rule combo listener writes its default
     * value into this item.
     */
    private BTreeItem curTreeItem = null;

    private Text txTime = null;

    static String copyright() {
        return "(C) Copyright Sample Vendor 2008.";
    }

    /**
     * Construct.
     * 
     * @param parentShell
     * @param dataObj
     * @param operation
     */
    public BatchSendBOShell(Shell parentShell,
            DataObject dataObj,
            String operation) {
        this.dataObj = dataObj;
        this.operation = operation;

        // create a dialog window
        shell = new Shell(parentShell, SWT.TITLE | SWT.MIN | SWT.CLOSE
                | SWT.APPLICATION_MODAL | SWT.MAX | SWT.RESIZE | SWT.ON_TOP);

        // set title and icon
        shell.setImage(ImageManager.get("MainIcon"));
        shell.setText("Batch Send");

        // set Size
        shell.setSize(400, 400);
        shell.setLayout(new GridLayout());

        // set location
        shell.setLocation(parentShell.getLocation().x + 100, parentShell
                .getLocation().y + 30);

        initTreeViewer();
        initButtonComposite();
    }

    private void initButtonComposite() {
        Composite buttonCom = new Composite(shell, SWT.BORDER_DOT);
        buttonCom.setLayout(new GridLayout(4, false));
        Label timesLb = new Label(buttonCom, SWT.NONE);
        timesLb.setText("Times :");
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = GridData.END;
        timesLb.setLayoutData(gridData);

        txTime = new Text(buttonCom, SWT.NONE);
        gridData = new GridData(GridData.FILL_BOTH);
        txTime.setLayoutData(gridData);

        // Send button
        Button sendBt = new Button(buttonCom, SWT.NONE);
        sendBt.setText("&Send");
        sendBt.addSelectionListener(new BatchSendSelectionListener(this,
                EisMockerConstaints.BATCH_ACTION_SEND));

        gridData = new GridData(GridData.FILL_BOTH);
        sendBt.setLayoutData(gridData);

        // Cancel button
        Button cancelBt = new Button(buttonCom, SWT.NONE);
        cancelBt.setText("C&ancel");
        cancelBt.addSelectionListener(new BatchSendSelectionListener(this,
                EisMockerConstaints.BATCH_ACTION_CANCEL));

        gridData = new GridData(GridData.FILL_BOTH);
        cancelBt.setLayoutData(gridData);
    }

    /**
     * Batch sends BOs.
     */
    public void actionSend() {
        // whether the tree viewer is null
        if (treeViewer == null) {
            return;
        }

        // get the value of times
        int sendTimes = -1;
        try {
            // Empty or non-numeric text, or a number outside int range, makes parseInt throw, so
            // the send is aborted with a warning.
            sendTimes = Integer.parseInt(txTime.getText());
        } catch (Exception e) {
            showMessageBox("The value for Times is invalid!");
            return;
        }
        if (sendTimes <= 0) {
            showMessageBox("The value for Times must be positive integer!");
            return;
        }

        final int tempTime = sendTimes;
        // The input is the root item built around dataObj in initTreeViewer; it is never shown as
        // a row itself.
        BTreeItem rootBItem = (BTreeItem) treeViewer.getInput();

        // validate that every rule has a value
        if (!validateRuleValue(rootBItem)) {
            return;
        }
        // The root object is deep-copied next, so the batch never modifies the data object shown
        // in the tree.
        DataObject tempDataObj = (DataObject) (rootBItem.getObject());

        // clone related data(DataObject)
        final DataObject copyObj = CopyHelper.INSTANCE.copy(tempDataObj);

        // remove useless node:remove unneeded nodes which rule value are
        // "None"
        final BTreeItem reducedTreeItem = clearEmptyRules(rootBItem);

        // The worker touches only the copy and the reduced tree, never widgets, so it can run off
        // the UI thread. The reduced tree is a separate copy, so items removed during the run
        // leave the shown tree unchanged. If no rule is set the reduced tree is null, both rule
        // passes return at once, and every send carries an unchanged copy.
        Thread thread = new Thread(new Runnable() {
            private DataStore model = DataStore.getDataStore();

            public void run() {
                try {
                    // The Size pass runs once, before the loop. It writes the generated strings
                    // into copyObj, which every send then copies. It also removes the Size leaves,
                    // whose values hold no comma and could not be parsed as start,step by
                    // varyItemValue0.
                    StringMaker.reset();

                    //  size rule
                    implementSizeRule(reducedTreeItem, copyObj);

                    // batch send according Times
                    for (int i = 0; i < tempTime; i++) {
                        // increase , decrease rule
                        varyItemValue(reducedTreeItem, i, copyObj);
                        // Each send gets its own copy, so the next iteration's changes to copyObj
                        // do not alter events already handed to the data store.
                        model.addEventDataItem(CopyHelper.INSTANCE.copy(copyObj),
                                operation);
                    }
                } catch (final NumberFormatException e) {
                    // A rule value that is no int, e.g. too many digits, fails in the first pass,
                    // so nothing is sent; the warning opens on the UI thread.
                    shell.getDisplay().asyncExec(new Runnable() {
                        public void run() {
                            if (!shell.isDisposed()) {
                                showMessageBox("The rule value is invalid: " + e.getMessage());
                            }
                        }
                    });
                }
            }
        });

        thread.start();
    }

    /**
     * Discard the data and close the shell.
     * 
     */
    public void actionCancel() {
        dataObj = null;
        shell.dispose();
    }

    /**
     * whether every leaf with a rule other than None has a value?
     * 
     * @param rootBItem
     * @return false if a rule value is missing.
     */
    private boolean validateRuleValue(BTreeItem rootBItem) {
        // Only leaves are checked; interior items just recurse, and the first empty value stops
        // the walk with a single warning.
        if (rootBItem.hasChildren()) {
            // store rule value
            BTreeItem[] tempBTItems = rootBItem.getChildren();
            for (int i = 0; i < tempBTItems.length; i++) {
                if (!validateRuleValue(tempBTItems[i]))
                    return false;
            }
        } else {
            // element is neither wrapper nor dataObjectNode nor "None" nor
            // empty? 
            if (!rootBItem.isWrapper()
                    && !rootBItem.isDataObjectNode()
                    && !EisMockerConstaints.SUPPORT_RULE_NONE.equals(rootBItem
                            .getRule())) {
                // Wrapper and DataObject leaves carry no value and are skipped, as are leaves
                // whose rule is None.
                if (rootBItem.getValue() == null
                        || rootBItem.getValue().equals("")) {
                    Property prop = rootBItem.getProperty();
                    showMessageBox("The rule value for Property "
                            + prop.getName() + " can't be empty!");
                    return false;
                }
            }
        }
        return true;
    }

    private void implementSizeRule(BTreeItem bItem, DataObject tempDataObj) {
        implementSizeRule0(bItem, tempDataObj, true, -1);
    }

    /**
     * parse Size Rule, modify the nodes.
     * 
     * @param bItem
     * @param tempDataObj
     */
    private void implementSizeRule0(BTreeItem bItem, Object tempDataObj,
            boolean curParObj, int index) {
        // tempDataObj is the object that holds bItem's property: a DataObject, or a List when
        // bItem's parent is a wrapper. At the root it is the copied data object itself.
        if (bItem == null)
            return;
        {
            Property prop = bItem.getProperty();

            if (bItem.hasChildren()) {
                Object fromObject = null;

                boolean isMany = false;
                // Resolve the object holding this item's children. The root uses tempDataObj
                // directly, and a child of a wrapper takes the list element at index. Any other
                // item reads its property, which yields a nested DataObject or, for a many-valued
                // property, its List.
                if (curParObj) {
                    fromObject = tempDataObj;
                } else {
                    BTreeItem parBItem = bItem.getParent();
                    isMany = prop.isMany();
                    if (parBItem != null && parBItem.isWrapper()) {
                        fromObject = ((List<Object>) tempDataObj).get(index);
                    } else {
                        fromObject = ((DataObject) tempDataObj).get(
                                bItem.getProperty());
                    }
                }

                // get child node
                BTreeItem[] tempBTItems = bItem.getChildren();
                for (int i = 0; i < tempBTItems.length; i++) {
                    // A wrapper's children get their position in its list, which the reduced tree
                    // keeps apart from its own. -1 goes only to children of a single-valued item,
                    // which is never a wrapper, so it is never used.
                    if (isMany) {
                        implementSizeRule0(tempBTItems[i], fromObject, false,
                                tempBTItems[i].getListIndex());
                    } else {
                        implementSizeRule0(tempBTItems[i], fromObject, false, -1);
                    }
                }
            }

            // leaf item holding a value rule
            if (!bItem.isDataObjectNode() && !bItem.isWrapper()) {
                // only parse Size Rule
                if (bItem.getRule().equals(EisMockerConstaints.SUPPORT_RULE_SIZE)) {
                    // The value is lowercased and trimmed, so the combo default "1kB" works.
                    // "10kb" gives 10 * 1024 = 10240, "2mb" gives 2 * 1024 * 1024 = 2097152, and
                    // "10b" drops the trailing b for 10. After the string is set on the holding
                    // DataObject, the leaf is removed from its parent so later passes skip it.
                    String str = bItem.getValue().toLowerCase().trim();
                    int size = 0;
                    if (str.endsWith("kb")) {
                        size = Integer.parseInt(str.substring(0,
                                str.length() - 2)) * 1024;
                    } else if (str.endsWith("mb")) {
                        size = Integer.parseInt(str.substring(0,
                                str.length() - 2)) * 1024 * 1024;
                    } else {
                        size = Integer.parseInt(str.substring(0,
                                str.length() - 1));
                    }

                    // construct string of specific size
                    String content = StringMaker.buildString(size);

                    // set back to parent node, or into the list for an element of a list
                    BTreeItem parBItem = bItem.getParent();
                    if (tempDataObj instanceof List) {
                        ((List<Object>) tempDataObj).set(index, content);
                    } else {
                        ((DataObject) tempDataObj).set(prop, content);
                    }
                    // remove unneeded size info
                    parBItem.remove(bItem);
                    logger.finest(prop.getName() + " is set to " + size
                            + "bytes.");
                }
            }
        }
    }

    private void varyItemValue(BTreeItem bItem, int count, DataObject tempDataObj) {
        varyItemValue0(bItem, count, tempDataObj, true, -1);
    }

    /**
     * parse Rule
     * 
     * @param bItem
     * @param count 
     * @param tempDataObj 
     */
    private void varyItemValue0(BTreeItem bItem, int count,
            Object tempDataObj, boolean curParObj, int index) {
        if (bItem == null)
            return;
        {
            Property prop = bItem.getProperty();

            if (bItem.hasChildren()) {
                Object fromObject = null;

                boolean isMany = false;
                if (curParObj) {
                    fromObject = tempDataObj;
                } else {
                    BTreeItem parBItem = bItem.getParent();
                    isMany = prop.isMany();
                    if (parBItem != null && parBItem.isWrapper()) {
                        fromObject = ((List<Object>) tempDataObj).get(index);
                    } else {
                        fromObject = ((DataObject) tempDataObj).get(
                                bItem.getProperty());
                    }
                }

                // get child node
                BTreeItem[] tempBTItems = bItem.getChildren();
                for (int i = 0; i < tempBTItems.length; i++) {
                    if (isMany) {
                        varyItemValue0(tempBTItems[i], count, fromObject, false,
                                tempBTItems[i].getListIndex());
                    } else {
                        varyItemValue0(tempBTItems[i], count, fromObject, false,
                                -1);
                    }
                }
            }

            // leaf item holding an increase or decrease rule
            if (!bItem.isDataObjectNode() && !bItem.isWrapper()) {
                // Parsing happens before the rule check, so every leaf that reaches here must hold
                // a "start,step" value.
                String str = bItem.getValue();
                int startValue = Integer.parseInt(str.substring(0, str
                        .indexOf(',')));
                int step = Integer.parseInt(str.substring(str.indexOf(',') + 1,
                        str.length()));
                int result = 0;
                // Example: "100,2" with Decrease gives 100, 98, 96 for count 0, 1, 2; "0,2" with
                // Increase gives 0, 2, 4.
                if (bItem.getRule().equals(EisMockerConstaints.SUPPORT_RULE_INC)) {
                    result = startValue + step * count;
                } else if (bItem.getRule().equals(EisMockerConstaints.SUPPORT_RULE_DEC)) {
                    result = startValue - step * count;
                } else {
                    // Any other rule leaves the property unchanged.
                    return;
                }

                // get basic type name
                String typeName = EisMockerUtils.getBaseTypeName(prop.getType());

                // cast to the corresponding type
                Object contentObject = null;
                // The result is converted by base type name: decimal text for String, a boxed
                // Integer for Int and Byte, a Long for Long, a Short for Short and a BigInteger
                // for Integer.
                if (typeName.equals("String")) {
                    contentObject = Integer.toString(result);

                } else if (typeName.equals("Int")) {
                    contentObject = result;

                } else if (typeName.equals("Long")) {
                    contentObject = (long) result;

                } else if (typeName.equals("Short")) {
                    contentObject = (short) result;

                } else if (typeName.equals("Byte")) {
                    contentObject = result;

                } else if (typeName.equals("Integer")) {
                    contentObject = new BigInteger(Integer.toString(result));
                }

                // set back to parent node, or into the list for an element of a list
                if (tempDataObj instanceof List) {
                    ((List<Object>) tempDataObj).set(index, contentObject);
                } else {
                    ((DataObject) tempDataObj).set(bItem.getProperty(),
                            contentObject);
                }
                logger.finest("Times " + count + " " + prop.getName()
                        + " Changed to " + contentObject);
            }
        }
    }

    /**
     * remove nodes of which rule is None.
     * 
     * @param oldTreeItem
     * @return reduced copy of the tree, or null if no rule is set.
     */
    private BTreeItem clearEmptyRules(BTreeItem oldTreeItem) {
        // Builds a pruned copy holding only paths down to leaves whose rule is not None, and
        // returns null when there are none. Items whose children were never built count as leaves
        // with rule None, so unexpanded branches are dropped.
        BTreeItem parRtnTreeItem = null;
        BTreeItem rtnTreeItem = null;
        if (oldTreeItem.hasChildren()) {
            // store rule value
            BTreeItem[] tempBTItems = oldTreeItem.getChildren();
            for (int i = 0; i < tempBTItems.length; i++) {
                rtnTreeItem = clearEmptyRules(tempBTItems[i]);

                if (rtnTreeItem != null) {
                    // An interior copy is made only on the first kept child, so branches with no
                    // rule yield null.
                    if (parRtnTreeItem == null) {
                        parRtnTreeItem = shallowCopy(oldTreeItem);
                    }
                    parRtnTreeItem.add(rtnTreeItem);
                    // Only the kept children are copied, so each remembers where it stood.
                    rtnTreeItem.setListIndex(i);
                }
            }
        } else {
            // if rule is not None
            if (!oldTreeItem.getRule().equals(EisMockerConstaints.SUPPORT_RULE_NONE)) {
                parRtnTreeItem = shallowCopy(oldTreeItem);
            }
        }

        return parRtnTreeItem;
    }

    /**
     * shallow copy.
     * 
     * @param orgTreeItem
     * @return copy without parent and children.
     */
    private BTreeItem shallowCopy(BTreeItem orgTreeItem) {
        // The copy shares the original's object and property and starts with no parent or
        // children; it gets its parent when added to another copy.
        BTreeItem rtnTreeItem = new BTreeItem(orgTreeItem.getObject(),
                orgTreeItem.getProperty(), null, orgTreeItem.isWrapper());
        rtnTreeItem.setRule(orgTreeItem.getRule());
        rtnTreeItem.setValue(orgTreeItem.getValue());

        return rtnTreeItem;
    }

    /**
     * Initialize the tree viewer.
     */
    private void initTreeViewer() {
        // create Tree Viewer to dispaly parameters
        treeViewer = new TreeViewer(shell, SWT.BORDER | SWT.FULL_SELECTION);

        GridData gridData = new GridData(GridData.FILL_BOTH);

        Tree tree = treeViewer.getTree();
        tree.setLayoutData(gridData);
        tree.setHeaderVisible(true);
        tree.setLinesVisible(true);

        // set column properties
        treeViewer.setColumnProperties(new String[] {
                EisMockerConstaints.NAME,
                EisMockerConstaints.RULE,
                EisMockerConstaints.VALUE });

        // create three columns
        createColumn(tree, EisMockerConstaints.NAME, 176, SWT.CENTER);
        createColumn(tree, EisMockerConstaints.RULE, 80, SWT.CENTER);
        createColumn(tree, EisMockerConstaints.VALUE, 100,
                SWT.CENTER);

        // set content provider
        treeViewer.setContentProvider(new BatchSendTreeContentProvider());

        // set label provider
        treeViewer.setLabelProvider(new BatchSendTreeLabelProvider());

        // set cell modifier
        treeViewer.setCellModifier(new BatchSendTreeCellModifier(shell,
                treeViewer));

        // created cell editors
        CellEditor[] cellEditors = new CellEditor[3];
        cellEditors[1] = new ComboBoxCellEditor(tree,
                EisMockerConstaints.SUPPORT_VALUE_RULES, SWT.READ_ONLY);
        // The cases below follow the combo index order None, Increase, Decrease, Size; the
        // narrowed lists set in BatchSendTreeCellModifier keep that order as a prefix.
        final ComboBoxCellEditor cEditor = (ComboBoxCellEditor) cellEditors[1];

        final ToolTip tip = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
        tip.setText("Rule Format");
        cEditor.addListener(new ICellEditorListener() {

            private static final int X = 9;

            private static final int Y = 55;

            /**
             * apply value.
             */
            public void applyEditorValue() {
                // Picking a rule also sets a default value in the expected format, so validation
                // passes without typing one; None clears the value.
                Integer value = (Integer) cEditor.getValue();
                Point basPoint = shell.getLocation();
                Rectangle bounds = cEditor.getControl().getBounds();

                if (curTreeItem == null) {
                    return;
                }

                switch (value.intValue()) {
                case EisMockerConstaints.INDEX_RULE_NONE:
                    // none
                    curTreeItem.setValue(null);
                    break;
                case EisMockerConstaints.INDEX_RULE_INC:
                    // increase rule
                    curTreeItem.setValue("0,2");
                    tip
                            .setMessage("Initial value, Step.\n"
                                    + "e.g. 0, 2 => 0, 2, 4....");
                    break;
                case EisMockerConstaints.INDEX_RULE_DEC:
                    // decrease rule
                    curTreeItem.setValue("100,2");
                    tip
                            .setMessage("Initial value, Step.\n"
                                    + "e.g. 100, 2 => 100, 98, 96....");
                    break;
                case EisMockerConstaints.INDEX_RULE_SIZE:
                    // size rule
                    curTreeItem.setValue("1kB");
                    tip.setMessage("size (b|kb|mb)\n" + "e.g. 1kb");
                    break;
                default:
                    logger.severe("Selection error.");
                    break;
                }

                // The format hint is shown just below the edited cell, except for None.
                if (value.intValue() != EisMockerConstaints.INDEX_RULE_NONE) {
                    tip.setLocation(X + basPoint.x + bounds.x
                            + (int) (bounds.width * (1.5)), Y + basPoint.y
                            + bounds.y + bounds.height);
                    tip.setVisible(true);
                }
            }

            public void cancelEditor() {
            }

            public void editorValueChanged(boolean oldValidState,
                    boolean newValidState) {
            }
        });

        // Index 0 stays null, so the Name column has no editor.
        cellEditors[2] = new TextCellEditor(tree);
        treeViewer.setCellEditors(cellEditors);

        treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                ISelection selection = event.getSelection();
                if (selection instanceof IStructuredSelection) {
                    IStructuredSelection selectedItems = (IStructuredSelection) selection;
                    curTreeItem = (BTreeItem) (selectedItems.getFirstElement());
                }
            }
        });

        // set input data for dataObject
        treeViewer.setInput(new BTreeItem(dataObj, null, null, false));

        // expand tree nodes up to level 3
        treeViewer.expandToLevel(3);
    }

    /**
     * create specific TreeColumn.
     * 
     * @param parent
     *            parent Composite.
     * @param colName
     *            column name.
     * @param colWidth
     *            column width.
     * @param align
     *            alignment.
     * @return generated column.
     */
    private TreeColumn createColumn(Tree parent, String colName, int colWidth,
            int align) {
        TreeColumn column = new TreeColumn(parent, align);
        column.setText(colName);
        column.setWidth(colWidth);
        return column;
    }

    /**
     * open shell.
     */
    public void open() {
        shell.open();
    }

    /**
     * show a message dialog
     * 
     * @param message
     */
    private void showMessageBox(String message) {
        // Opens modally on this shell and blocks until closed.
        MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
        messageBox.setMessage(message);
        messageBox.open();
    }
}
