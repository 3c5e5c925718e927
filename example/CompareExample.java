/*
 * Runs the plug-in outside a workbench on the model file named by the first argument. It first
 * registers metamodels, the XMI format and a rich-text attribute, then builds the scope-definition
 * and comparison-method factories named by the factory attributes in plugin.xml. The file's roots
 * are copied into a resource on an in-process team server and committed, and both copies get a
 * scope definition; one comparison method is made from the two. Each scope is then walked by
 * report, and the method's difference categories are printed last.
 */
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.api.scopes.IEditableModelScope;
import org.eclipse.emf.diffmerge.generic.api.IComparison;
import org.eclipse.emf.diffmerge.generic.api.IMapping;
import org.eclipse.emf.diffmerge.generic.api.IMatch;
import org.eclipse.emf.diffmerge.generic.api.Role;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethod;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethodFactory;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinition;
import org.eclipse.emf.diffmerge.ui.specification.IModelScopeDefinitionFactory;
import org.eclipse.emf.diffmerge.ui.viewers.EMFDiffNode;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategory;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategorySet;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.sirius.business.api.image.RichTextAttributeRegistry;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.diagram.DiagramPackage;
import org.eclipse.sirius.viewpoint.ViewpointPackage;
import org.polarsys.kitalpha.ad.metadata.metadata.MetadataPackage;
import org.w3c.dom.Document;

import com.galtador.mde.melody.team.compare.MelodyTeamScope;

import fr.brarivan.dsl.viewpoint.collab.model.cdoconfig.RemoteResourceConfig;
import teamserver.TeamServer;

/**
 * Does the host's part: creates the factories that plugin.xml registers, shares the model file on
 * the team server and reports what the plug-in computes on the file and on its shared copy.
 * Usage: CompareExample model.aird
 */
public class CompareExample {
  /**
   * Needed for the cast of the reflectively created object to the generic
   * IComparisonMethodFactory<EObject>.
   */
  @SuppressWarnings("unchecked")
  public static void main(String[] args) throws Exception {
    // What the host registers: the metamodels, the XMI format and the rich-text attributes
    for (EPackage ePackage : Arrays.asList(ViewpointPackage.eINSTANCE, DiagramPackage.eINSTANCE, MetadataPackage.eINSTANCE, RemoteResourceConfig.PACKAGE)) {
      // Registering by namespace URI lets the XMI loading at 70 resolve these packages when it
      // reads the file.
      EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage);
    }
    // The "*" key maps every file extension, so the .aird and any resource it refers to are read
    // as XMI.
    Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
    // imageReferences reads this registry when report runs, so the documentation attribute must be
    // added before any scope is reported.
    RichTextAttributeRegistry.INSTANCE.getEAttributes().add(ViewpointPackage.DREPRESENTATION_DESCRIPTOR__DOCUMENTATION);

    // The descriptor is read from the classpath root; if it is absent, getResourceAsStream yields
    // null and parsing fails.
    Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(CompareExample.class.getResourceAsStream("/plugin.xml"));
    IModelScopeDefinitionFactory scopeFactory = (IModelScopeDefinitionFactory) create(plugin, "scopeDefinition");
    IComparisonMethodFactory<EObject> methodFactory = (IComparisonMethodFactory<EObject>) create(plugin, "comparisonMethod");

    // The absolute file URI makes lastSegment the file name, so "model.aird" becomes the shared
    // path "/model.aird".
    URI localURI = URI.createFileURI(new File(args[0]).getAbsolutePath());
    try (TeamServer server = new TeamServer("team")) {
      ResourceSet sharedResourceSet = new ResourceSetImpl();
      CDOTransaction transaction = server.openTransaction(sharedResourceSet);
      Resource shared = transaction.createResource("/" + localURI.lastSegment());
      // The file is loaded in a separate resource set and its roots are copied, so the shared
      // resource holds copies unlinked from the local file until the commit at 71.
      shared.getContents().addAll(EcoreUtil.copyAll(new ResourceSetImpl().getResource(localURI, true).getContents()));
      transaction.commit();

      IModelScopeDefinition localDefinition = scopeFactory.createScopeDefinition(localURI, "local", true);
      IModelScopeDefinition sharedDefinition = scopeFactory.createScopeDefinition(shared.getURI(), "shared", true);
      // No ancestor definition is given, so the method is built for a two-way comparison of the
      // local and shared sides.
      IComparisonMethod<EObject> method = methodFactory.createComparisonMethod(localDefinition, sharedDefinition, null);
      // The local scope is made on an editing domain and the shared one on a bare resource set;
      // createScope accepts either context.
      IEditableModelScope localScope = localDefinition.createScope(new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack()));
      localScope.load();
      report(localURI, localScope, method);
      IEditableModelScope sharedScope = sharedDefinition.createScope(sharedResourceSet);
      // No Sirius session is open on the shared resource set yet, so this first load is expected
      // to throw; the message is printed and the run goes on.
      try {
        sharedScope.load();
      } catch (IllegalStateException e) {
        System.out.println("Loaded with no session open: " + e.getMessage());
      }
      // Opening the session over the same resource set is what lets the second load succeed.
      Session.open(sharedResourceSet);
      sharedScope.load();
      report(shared.getURI(), sharedScope, method);

      // A fresh diff node collects the categories; each child is cast to IDifferenceCategory only
      // to read its ID.
      EMFDiffNode node = new EMFDiffNode();
      method.getCategoryProvider().provideCategories(node);
      for (IDifferenceCategorySet set : node.getCategoryManager().getCategorySets()) {
        System.out.println("Category set " + set.getText(node) + ": " + set.getDescription(node));
        set.getChildren().forEach(item -> System.out.println("  " + ((IDifferenceCategory) item).getID() + " " + item.getText(node) + ": " + item.getDescription(node)));
      }
      // The method is disposed inside the try block, while the team server is still open.
      method.dispose();
    }
  }

  /**
   * Uses the first element with the given tag and instantiates its factory class through the
   * no-argument constructor; with no such element, item(0) is null and getAttribute fails.
   */
  private static Object create(Document plugin, String tag) throws ReflectiveOperationException {
    String className = ((org.w3c.dom.Element) plugin.getElementsByTagName(tag).item(0)).getAttribute("factory");
    return Class.forName(className).getDeclaredConstructor().newInstance();
  }

  /** The element's attributes that may refer to workspace images */
  private static List<EAttribute> imageReferences(EObject element) {
    // Inherited attributes are included, and the registry is read at each call, so attributes
    // added after startup are also picked up.
    return element.eClass().getEAllAttributes().stream().filter(attribute -> attribute == DiagramPackage.Literals.WORKSPACE_IMAGE__WORKSPACE_PATH
        || RichTextAttributeRegistry.INSTANCE.getEAttributes().contains(attribute)).collect(Collectors.toList());
  }

  private static void report(URI uri, IEditableModelScope scope, IComparisonMethod<EObject> method) {
    // The cast requires the scope to come from the plug-in's scope factory.
    System.out.println("Scope " + uri + ", team scope: " + ((MelodyTeamScope) scope).isTeamScope());
    scope.getContents().forEach(root -> report(root, scope, method, "  "));
  }

  private static void report(EObject element, IEditableModelScope scope, IComparisonMethod<EObject> method, String indent) {
    // The comparison answers the same scope for every role, so a policy that looks through the
    // match's mapping always finds the scope being reported.
    IComparison<EObject> comparison = role -> scope;
    // The element sits only on the TARGET side; the REFERENCE side is null, as for an element
    // present on one side alone.
    IMatch<EObject> match = new IMatch<EObject>() {
      @Override
      public EObject get(Role role) {
        return role == Role.TARGET ? element : null;
      }

      @Override
      public IMapping<EObject> getMapping() {
        return () -> comparison;
      }
    };
    // The match ID is computed against this scope, and "(not covered)" marks elements whose match
    // the diff policy rejects.
    System.out.println(indent + method.getLabelProvider().getText(element) + "  match ID " + method.getMatchPolicy().getMatchID(element, scope)
        + (method.getDiffPolicy().coverMatch(match) ? "" : "  (not covered)"));
    for (EAttribute attribute : imageReferences(element)) {
      System.out.println(indent + "  " + attribute.getName() + " " + scope.get(element, attribute));
    }
    // Recurses through the scope's own children, not the EMF containment, adding two spaces of
    // indent per level.
    scope.getContents(element).forEach(child -> report(child, scope, method, indent + "  "));
  }
}
