/*
 * Controls editing of the batch send tree's rule and value columns. canModify decides per cell
 * whether it may be edited, and for the rule column it first narrows the combo editor's choices to
 * fit the property. getValue feeds the editor the current rule index or value text. modify checks
 * the edited result and writes it back into the BTreeItem, then refreshes the viewer. A value cell
 * stays read-only until a rule other than None is chosen.
 */
package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.Property;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Cell modifier for tree viewer.
 * 
 */
public class BatchSendTreeCellModifier implements ICellModifier {

    private TreeViewer treeViewer;

    private Shell shell;

    static String copyright() {
        return "(C) Copyright Sample Vendor 2008.";
    }

    /**
     * Constructor. 
     * 
     * @param shell 
     * @param treeViewer 
     */
    public BatchSendTreeCellModifier(Shell shell, TreeViewer treeViewer) {
        this.shell = shell;
        this.treeViewer = treeViewer;
    }

    /**
     * whether the specific property of element can be modified?
     * 
     * @param element 
     * @param property 
     * @return result
     */
    public boolean canModify(Object element, String property) {
        BTreeItem bItem = (BTreeItem) element;
        if (EisMockerConstaints.NAME.equals(property)) {
            return false;
        }

        if (EisMockerConstaints.RULE.equals(property)) {
            // Index 1 holds the rule combo editor that the shell installs when it builds the
            // viewer.
            CellEditor[] cellEditors = treeViewer.getCellEditors();

            // verify property null pointer
            Property prop = bItem.getProperty();
            // The root item carries no property, so the combo choices are left unchanged for it.
            if (prop != null) {
                String typeName = EisMockerUtils.getBaseTypeName(prop.getType());

                // offer the rules fitting the property type
                ComboBoxCellEditor comboEditor = (ComboBoxCellEditor) cellEditors[1];

                // A property named verb may only keep None. String properties get every rule,
                // including Size. Other types get None, Increase and Decrease, a prefix that keeps
                // combo indices aligned with the rule order.
                if (prop.getName().equals("verb")) {
                    comboEditor.setItems(new String[] { EisMockerConstaints.SUPPORT_RULE_NONE });
                } else if (typeName.equals("String")) {
                    comboEditor.setItems(EisMockerConstaints.SUPPORT_VALUE_RULES);
                } else {
                    comboEditor.setItems(new String[] { EisMockerConstaints.SUPPORT_RULE_NONE,
                            EisMockerConstaints.SUPPORT_RULE_INC, EisMockerConstaints.SUPPORT_RULE_DEC });
                }
            }
        }

        // whether is wrapper or data object or Boolean? 

        if (bItem.isWrapper()
                || bItem.isDataObjectNode()
                || bItem.getProperty().getType().getName().equalsIgnoreCase(
                        EisMockerConstaints.BOOLEAN)) {
            // The wrapper and data object checks come first, so the root item, whose property is
            // null, returns here without getProperty being dereferenced.
            return false;
        } else {
            if (EisMockerConstaints.VALUE.equals(property)) {
                // A value means nothing without a rule, so the value cell only opens once a rule
                // other than None is set.
                if (bItem.getRule().equals(EisMockerConstaints.SUPPORT_RULE_NONE))
                    return false;
            }
            return true;
        }

    }

    /**
     * return the specific property value of element.
     * 
     * @param element 
     * @param property 
     * @return rule index, value text, or null
     */
    public Object getValue(Object element, String property) {
        BTreeItem bItem = (BTreeItem) element;
        Object res = null;
        if (EisMockerConstaints.RULE.equals(property)) {
            // The combo editor works with an Integer index, so the rule name is mapped to its
            // position.
            res = EisMockerUtils.getRuleIndexByName(bItem.getRule());

        } else if (EisMockerConstaints.VALUE.equals(property)) {
            String temp = bItem.getValue();
            // A missing value is shown as empty text, so the text editor always receives a String.
            if (temp == null) {
                temp = "";
            }
            res = temp;
        }

        return res;
    }


    /**
     * Modify both data model and TreeViewer.
     */
    public void modify(Object element, String property, Object value) {
        // Unlike canModify and getValue, modify receives the TreeItem widget, so the model item is
        // read from its data.
        TreeItem item = (TreeItem) element;
        BTreeItem data = (BTreeItem) item.getData();

        if (EisMockerConstaints.RULE.equals(property)) {
            // Only the rule name is stored here; the default value for the new rule is set by the
            // combo listener in BatchSendBOShell.
            data.setRule(EisMockerUtils
                    .getRuleNameByIndex(((Integer) value).intValue()));

        } else if (EisMockerConstaints.VALUE.equals(property)) {
            // Lowercasing is used only for the check, so "1KB" passes as "1kb". The stored text
            // keeps its case, and the size parser lowercases it again.
            String val = ((String) value).toLowerCase();
            String rule = data.getRule();

            if (!validate(val, rule)) {
                MessageBox messageBox = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
                String mes = "\"" + val + "\""
                        + " is an invalid value.";

                if (rule.equals(EisMockerConstaints.SUPPORT_RULE_SIZE)) {
                    mes += "\nFormat: number + [b|kb|mb]. e.g. 10kb";
                } else {
                    mes += "\nFormat: (Initial value),(variation) e.g. 100,2";
                }

                messageBox.setMessage(mes);
                messageBox.open();
                // A rejected value leaves the item unchanged and skips the refresh.
                return;
            }
            data.setValue((String) value);
        }

        treeViewer.refresh();
    }

    /**
     * whether value is validate?
     * 
     * @param value
     * @param rule
     * @return whether the value matches the rule's format
     */
    private boolean validate(String value, String rule) {
        if (rule.equals(EisMockerConstaints.SUPPORT_RULE_INC)
                || rule.equals(EisMockerConstaints.SUPPORT_RULE_DEC)) {
            // Both numbers must be plain digits with no spaces or sign: "100,2" passes, while
            // "100, 2" and "-1,2" fail.
            if (value.matches("\\d+,\\d+")) {
                return true;
            }
        } else if (rule.equals(EisMockerConstaints.SUPPORT_RULE_SIZE)) {
            // "10b"
            if (value.matches("\\d+[km]{0,1}b{1}")) {
                // Digits, then an optional k or m, then b: "10b", "10kb" and "3mb" pass, "10k"
                // fails.
                return true;
            }
        }

        // Any other rule, None included, accepts no value.
        return false;
    }
}
