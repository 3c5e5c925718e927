/**
 * Helper of the stand-in metamodels (Sirius, Kitalpha metadata, the team server's config): an
 * EPackage whose classes are built at run time, and whose factory makes the Java class of each.
 */
package emfstub;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class StubPackage extends EPackageImpl {
  private final Map<EClass, Supplier<EObject>> _creators = new HashMap<>();

  public StubPackage(String name) {
    setName(name);
    setNsPrefix(name);
    setNsURI("http://stubs/" + name); //$NON-NLS-1$
    setEFactoryInstance(new EFactoryImpl() {
      @Override
      public EObject create(EClass eClass) {
        Supplier<EObject> creator = _creators.get(eClass);
        return creator == null ? super.create(eClass) : creator.get();
      }
    });
  }

  /**
   * A class whose instances the creator makes, or plain dynamic objects where it is null; each
   * class has the ID attribute uid.
   */
  public EClass eClass(String name, Supplier<EObject> creator) {
    EClass result = EcoreFactory.eINSTANCE.createEClass();
    result.setName(name);
    getEClassifiers().add(result);
    attribute(result, "uid").setID(true); //$NON-NLS-1$
    if (creator != null) {
      _creators.put(result, creator);
    }
    return result;
  }

  public EReference reference(EClass owner, String name, EClass type, boolean containment, boolean many) {
    EReference result = EcoreFactory.eINSTANCE.createEReference();
    result.setName(name);
    result.setEType(type);
    result.setContainment(containment);
    result.setUpperBound(many ? -1 : 1);
    owner.getEStructuralFeatures().add(result);
    return result;
  }

  public EAttribute attribute(EClass owner, String name) {
    EAttribute result = EcoreFactory.eINSTANCE.createEAttribute();
    result.setName(name);
    result.setEType(EcorePackage.Literals.ESTRING);
    owner.getEStructuralFeatures().add(result);
    return result;
  }
}
