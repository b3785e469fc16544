package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider of tree viewer.
 * 
 */
public class BatchSendTreeContentProvider implements ITreeContentProvider {


    static String copyright() {
        return "(C) Copyright Sample Vendor 2008.";
    }

    /**
     * Returns the children of the item, building them on first access.
     */
    public Object[] getChildren(Object objSelected) {
        BTreeItem bItem = (BTreeItem) objSelected;

        // Children are built once, and after that the stored list is returned; wrappers are marked
        // as built when they are created.
        if (bItem.isChildChecked()) {
            return bItem.getChildren();
        }

        // load one level on demand
        if (!bItem.isDataObjectNode()) {
            // Leaf values and unbuilt non-DataObject items have no children.
            return null;
        }

        DataObject dataObj = (DataObject) bItem.getObject();
        List<Property> props = dataObj.getType().getProperties();

        // The index i is used with get and getList, so it follows the order of getProperties.
        for (int i = 0, len = props.size(); i < len; i++) {
            // Only properties whose base type name is listed in SUPPORT_DATA_TYPES, or containment
            // properties, get a row.
            Property prop = props.get(i);

            // get property type
            Type propType = prop.getType();

            // get basic type name
            String typeName = EisMockerUtils.getBaseTypeName(propType);

            // whether is supported data types
            if (isSupportedTypeName(typeName) || prop.isContainment()) {
                // get the value of property
                if (prop.isMany()) {

                    // create wrapper item 
                    BTreeItem wrapperItem = new BTreeItem(null, prop, bItem,
                            true);

                    // The wrapper holds a null object and is marked built, since its children are
                    // made here. Element items are created with bItem as parent, but add
                    // re-parents them to the wrapper.
                    List<?> propValueList = dataObj.getList(i);
                    int n = propValueList.size();
                    for (int j = 0; j < n; j++) {
                        wrapperItem.add(new BTreeItem(propValueList.get(j),
                                prop, bItem, false));
                    }

                    // set checkChild attribute
                    wrapperItem.setChildChecked(true);
                    bItem.add(wrapperItem);

                } else {
                    bItem.add(new BTreeItem(dataObj.get(i), prop,
                            bItem, false));
                }
            }
        }

        bItem.setChildChecked(true);
        return bItem.getChildren();
    }

    /**
     * whether supported the specific data type ?
     * 
     * @param typeName 
     * @return result
     */
    private boolean isSupportedTypeName(String typeName) {
        String[] supportedTypes = EisMockerConstaints.SUPPORT_DATA_TYPES;
        boolean res = false;

        if (typeName != null) {
            for (int i = 0; i < supportedTypes.length; i++) {
                if (typeName.equals(supportedTypes[i])) {
                    res = true;
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Returns the parent item.
     */
    public Object getParent(Object objSelected) {
        BTreeItem bItem = (BTreeItem) objSelected;
        return (bItem.getParent());
    }

    /**
     * Whether the item has or may have children.
     */
    public boolean hasChildren(Object objSelected) {
        BTreeItem bItem = (BTreeItem) objSelected;

        if (bItem.isChildChecked()) {
            return bItem.hasChildren();
        }

        // no ChildData for non-dataObject node
        if (!bItem.isDataObjectNode()) {
            return false;

        }

        DataObject dataObj = (DataObject) bItem.getObject();
        int propCount = dataObj.getType().getProperties().size();

        // Answers without building children; after filtering, the built list may still be empty.
        if (propCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the top level items of the input.
     */
    public Object[] getElements(Object objSelected) {
        // The input root itself is not shown; its children are the top-level rows.
        return getChildren(objSelected);
    }

    public void dispose() {
    }

    public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
    }
}
