/*
 * Stand-in for EMF Edit UI's AdapterFactoryLabelProvider (org.eclipse.emf.edit.ui), which no registry here serves.
 * It holds only what this plug-in and Xtext UI 2.10 call: labels and images through the item label providers
 * that the adapter factory gives.
 */
package org.eclipse.emf.edit.ui.provider;

import java.net.URL;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class AdapterFactoryLabelProvider extends LabelProvider {

	protected AdapterFactory adapterFactory;

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	@Override
	public String getText(Object object) {
		IItemLabelProvider provider = (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
		return provider != null ? provider.getText(object) : object == null ? "" : object.toString();
	}

	@Override
	public Image getImage(Object object) {
		IItemLabelProvider provider = (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
		Object image = provider != null ? provider.getImage(object) : null;
		if (image instanceof URL) {
			return JFaceResources.getResources().createImage(ImageDescriptor.createFromURL((URL) image));
		}
		return image instanceof Image ? (Image) image : null;
	}
}
