package com.ibm.eismocker.utils;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * ImageManager 
 * 
 *This class provides the images for the GUI.
 *The images can be retrieved by ImageManager.get("imageName");
 *Names in the Image registry:
 *
 * 1. MainIcon ---- used as EisMocker's main icon.
 * 2. New ---------- used in the new button.
 * 3. Save --------- used in the save button.
 * 4. Load --------- used in the load button.
 * 5. Send --------- used in the send button.
 * 6. BatchSend ---- used in the batch button.
 * 7. Remove ------- used in the remove button.
 * 8. Clear -------- used in the clear button.
 *
 */
public class ImageManager {
	
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
	//used for returning the static Image
	private static ImageManager imageManager = null;
	
	//the image registry that holds the static images.
	private ImageRegistry imageRegistry = null;
	
	/**
	 * get method
	 * 
	 *This method returns the image that associates with 
	 *the input string
	 *
	 * @param java.lang.String fileName
	 * @return org.eclipse.swt.graphics.Image
	 */
	public static Image get(String fileName){
		// Created lazily without synchronization. The no-argument ImageRegistry uses the current
		// thread's Display, so the first call must happen on the UI thread.
		if(imageManager == null) {
			imageManager = new ImageManager();
			imageManager.initImages();
		}
		// A name not registered in initImages returns null.
		return imageManager.imageRegistry.get(fileName);
	}
	
	/**
	 * Builds a new registry each time it is called. ImageRegistry.put rejects a key already in
	 * use, so every key below must be distinct.
	 */
	public void initImages (){
		 imageRegistry = new ImageRegistry();
		 Image tempImg = null;
		 
		 //put the main icon into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/mainIcon.gif").createImage();
		 // The registry owns the images put into it and disposes them when the Display is
		 // disposed, so callers must not dispose images obtained from get.
		 imageRegistry.put("MainIcon", tempImg);

		 //put new BO button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/newBO.gif").createImage();
		 imageRegistry.put("New", tempImg);
		 
		 //put load BO button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/loadBO.gif").createImage();
		 imageRegistry.put("Load", tempImg);
		 
		 //put save BO button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/saveBO.gif").createImage();
		 imageRegistry.put("Save", tempImg);
		 
		 //put send BO button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/sendBO.gif").createImage();
		 imageRegistry.put("Send", tempImg);
		 
		 //put send BO batch button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/sendBOBatch.gif").createImage();
		 imageRegistry.put("BatchSend", tempImg);
		 
		 //put clear BO button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/clearBO.gif").createImage();
		 imageRegistry.put("Clear", tempImg);
		 
		 //put remove BO button image into the image registry.
		 tempImg = ImageDescriptor.createFromFile(getClass(),"icons/removeBO.gif").createImage();
		 imageRegistry.put("Remove", tempImg);
		 
	}
	
	//disposes all the images in the registry.
	protected void finalize() throws Throwable {
		super.finalize();
		imageRegistry.dispose();
	}
}
