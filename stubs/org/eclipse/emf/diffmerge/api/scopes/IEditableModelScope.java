/** Stand-in for EMF Diff/Merge: a model scope that the comparison reads and the merge edits. */
package org.eclipse.emf.diffmerge.api.scopes;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.diffmerge.generic.api.scopes.ITreeDataScope;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public interface IEditableModelScope extends ITreeDataScope<EObject> {
  IStatus load();

  IStatus save();

  /** The root elements */
  List<EObject> getContents();

  List<Object> get(EObject source, EAttribute attribute);

  List<EObject> get(EObject source, EReference reference);

  boolean add(EObject source, EAttribute attribute, Object value);

  boolean remove(EObject source, EAttribute attribute, Object value);

  boolean remove(EObject source, EReference reference, EObject value);

  boolean remove(EObject element);
}
