/*
 * Exercises the plug-in the way a host does, through the factories named in plugin.xml. Before
 * each test, the scope factory and a comparison method built with no scope definitions are created
 * reflectively, and the documentation attribute is registered as rich text. Tests that need shared
 * data commit a small analysis to an in-process team server through shareModel, and that server is
 * closed after each test. Helpers make scopes on a URI and context, unsaved local resources at
 * LOCAL, and single matches whose comparison returns one scope for every role, so the diff policy
 * can be queried directly.
 */
package com.galtador.mde.melody.team.compare;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.cdo.eresource.CDOResource;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.diffmerge.generic.api.IComparison;
import org.eclipse.emf.diffmerge.generic.api.IMapping;
import org.eclipse.emf.diffmerge.generic.api.IMatch;
import org.eclipse.emf.diffmerge.generic.api.Role;
import org.eclipse.emf.diffmerge.generic.api.diff.IElementRelativePresence;
import org.eclipse.emf.diffmerge.generic.api.diff.IReferenceValuePresence;
import org.eclipse.emf.diffmerge.ui.specification.IComparisonMethod;
import org.eclipse.emf.diffmerge.ui.viewers.EMFDiffNode;
import org.eclipse.emf.diffmerge.ui.viewers.IDifferenceCategorySet;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.sirius.business.api.image.RichTextAttributeRegistry;
import org.eclipse.sirius.business.api.session.Session;
import org.eclipse.sirius.diagram.DiagramPackage;
import org.eclipse.sirius.viewpoint.DAnalysis;
import org.eclipse.sirius.viewpoint.DRepresentation;
import org.eclipse.sirius.viewpoint.DRepresentationDescriptor;
import org.eclipse.sirius.viewpoint.DView;
import org.eclipse.sirius.viewpoint.ViewpointPackage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.polarsys.capella.core.compare.CapellaComparisonMethodFactory;
import org.polarsys.kitalpha.ad.metadata.metadata.Metadata;
import org.polarsys.kitalpha.ad.metadata.metadata.MetadataPackage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.galtador.mde.melody.team.compare.MelodyTeamScopeFactory.MelodyTeamScopeSpecification;

import fr.brarivan.dsl.viewpoint.collab.model.cdoconfig.RemoteResourceConfig;
import teamserver.TeamServer;

/** The plug-in's jobs, through the factories that its plugin.xml registers, as the host calls them */
public class MelodyTeamCompareTest {
  /**
   * shareModel commits m.aird under this URI; LOCAL is the URI given to every resource made by
   * file, none of which is saved.
   */
  private static final URI SHARED = URI.createURI("cdo://team/m.aird");
  private static final URI LOCAL = URI.createURI("file:/m.aird");
  /**
   * These are the attributes that hold image references: the path of a workspace image and the
   * descriptor documentation registered as rich text.
   */
  private static final EAttribute PATH = DiagramPackage.Literals.WORKSPACE_IMAGE__WORKSPACE_PATH;
  private static final EAttribute RICH_TEXT = ViewpointPackage.DREPRESENTATION_DESCRIPTOR__DOCUMENTATION;
  private static final EReference REPRESENTATION = ViewpointPackage.DREPRESENTATION_DESCRIPTOR__REPRESENTATION;
  private static final EReference OWNED_ELEMENTS = ViewpointPackage.DREPRESENTATION__OWNED_ELEMENTS;

  private MelodyTeamScopeFactory scopeFactory;
  private IComparisonMethod<EObject> method;
  /**
   * Initialised per test instance, since JUnit makes a new instance for each test, and closed
   * again in stopServer.
   */
  private TeamServer server = new TeamServer("team");

  @Before
  public void createFactories() throws Exception {
    Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getClass().getResourceAsStream("/plugin.xml"));
    scopeFactory = (MelodyTeamScopeFactory) create(plugin, "scopeDefinition");
    // The three null definitions leave the method without scopes; the tests use only its policies
    // and providers.
    method = ((MelodyTeamCompareSpecificationFactory) create(plugin, "comparisonMethod")).createComparisonMethod(null, null, null);
    RichTextAttributeRegistry.INSTANCE.getEAttributes().add(RICH_TEXT);
  }

  @After
  public void stopServer() {
    server.close();
  }

  private static Object create(Document plugin, String tag) throws ReflectiveOperationException {
    return Class.forName(((Element) plugin.getElementsByTagName(tag).item(0)).getAttribute("factory")).getDeclaredConstructor().newInstance();
  }

  private MelodyTeamScope scope(URI uri, ResourceSet resourceSet) {
    // A null context is allowed here for tests that only call isTeamScope, add, get or remove and
    // never load.
    return (MelodyTeamScope) scopeFactory.createScopeDefinition(uri, "m", true).createScope(resourceSet);
  }

  /** Commits m.aird, an analysis whose descriptor refers to a representation in m.srm */
  private CDOTransaction shareModel() throws Exception {
    // The transaction stays open after the commit, so callers can reach the shared resources and
    // their resource set through it.
    CDOTransaction transaction = server.openTransaction(new ResourceSetImpl());
    DAnalysis analysis = new DAnalysis();
    analysis.getOwnedViews().add(new DView());
    DRepresentationDescriptor descriptor = new DRepresentationDescriptor();
    analysis.getOwnedViews().get(0).getOwnedRepresentationDescriptors().add(descriptor);
    // Moving the representation into m.srm at 238 makes the descriptor's reference cross from
    // m.aird to m.srm.
    descriptor.eSet(REPRESENTATION, new DRepresentation());
    transaction.createResource("/m.aird").getContents().add(analysis);
    transaction.createResource("/m.srm").getContents().add(descriptor.getRepresentation());
    transaction.commit();
    return transaction;
  }

  private static Resource file(EObject... roots) {
    // Each resource made here has the same LOCAL URI.
    Resource result = new ResourceImpl(LOCAL);
    result.getContents().addAll(Arrays.asList(roots));
    return result;
  }

  /**
   * Puts reference on the REFERENCE side and target on every other role.
   */
  private boolean covers(MelodyTeamScope scope, EObject reference, EObject target) {
    IComparison<EObject> comparison = role -> scope;
    return method.getDiffPolicy().coverMatch(new IMatch<EObject>() {
      @Override
      public EObject get(Role role) {
        return role == Role.REFERENCE ? reference : target;
      }

      @Override
      public IMapping<EObject> getMapping() {
        return () -> comparison;
      }
    });
  }

  @Test
  public void comparisonFactoryMakesTheTeamMethod() throws Exception {
    assertTrue(method.getMatchPolicy() instanceof MelodyTeamMatchPolicy);
    assertTrue(method.getDiffPolicy() instanceof MelodyTeamDiffPolicy);
    assertTrue(method.getCategoryProvider() instanceof MelodyTeamDifferenceCategoryProvider);
    assertSame(MelodyTeamDiffMergeLabelProvider.getInstance(), method.getLabelProvider());
    // The team factory declares that it replaces the Capella comparison factory, and only that
    // one.
    assertEquals(Collections.singleton(CapellaComparisonMethodFactory.class), new MelodyTeamCompareSpecificationFactory().getOverridenClasses());
    // Each public Messages field must hold loaded text; the "NLS missing message" prefix means its
    // key lacked a value.
    for (Field message : Messages.class.getFields()) {
      assertFalse(message.getName(), ((String) message.get(null)).startsWith("NLS missing message"));
    }
  }

  @Test
  public void matchPolicyGivesProxyAnalysesAndSharedMetadataTheirOwnTypes() {
    MelodyTeamMatchPolicy policy = (MelodyTeamMatchPolicy) method.getMatchPolicy();
    DAnalysis proxy = new DAnalysis();
    proxy.getReferencedAnalysis().add(new DAnalysis());
    Metadata proxyMetadata = new Metadata();
    proxyMetadata.getAdditionalMetadata().add(new RemoteResourceConfig());
    // The expected types are as follows. An analysis that refers to another analysis gets
    // "[LOCAL]". A Metadata with no RemoteResourceConfig among its additional metadata gets
    // "[REMOTE]", and one with such a config keeps its plain type name. All other elements get
    // their plain class name.
    assertEquals("DAnalysis[LOCAL]", policy.getStructuralType(proxy, null));
    assertEquals("Metadata[REMOTE]", policy.getStructuralType(new Metadata(), null));
    assertEquals("Metadata", policy.getStructuralType(proxyMetadata, null));
    assertEquals("DAnalysis", policy.getStructuralType(new DAnalysis(), null));
    assertEquals("DView", policy.getStructuralType(new DView(), null));
  }

  @Test
  public void diffPolicyLeavesOutLocalElementsOfTeamScopes() throws Exception {
    CDOTransaction transaction = shareModel();
    MelodyTeamScope teamScope = scope(SHARED, transaction.getResourceSet());
    EObject shared = transaction.getResource("/m.aird").getContents().get(0);
    EObject local = file(new DAnalysis()).getContents().get(0);
    // The team scope is expected to reject a match that pairs a local element with a shared one,
    // in either order. It should cover a shared element matched with itself or with no reference
    // element. A local scope covers local elements.
    assertFalse(covers(teamScope, local, shared));
    assertFalse(covers(teamScope, shared, local));
    assertTrue(covers(teamScope, shared, shared));
    assertTrue(covers(teamScope, null, shared));
    assertTrue(covers(scope(LOCAL, new ResourceSetImpl()), local, local));
  }

  @Test
  public void teamCategoriesComeAfterCapellaOnesAndCoverAdditionalMetadataValues() {
    EMFDiffNode node = new EMFDiffNode();
    method.getCategoryProvider().provideCategories(node);
    List<IDifferenceCategorySet> sets = node.getCategoryManager().getCategorySets();
    // There are two sets, and the team set is expected at index 1, after the set provided before
    // it.
    assertEquals(2, sets.size());
    assertEquals(Messages.MelodyTeamDifferenceCategoryProvider_Text, sets.get(1).getText(node));
    assertEquals(Messages.MelodyTeamDifferenceCategoryProvider_Description, sets.get(1).getDescription(node));
    MelodyTeamTechnicalDifferenceCategory category = (MelodyTeamTechnicalDifferenceCategory) sets.get(1).getChildren().get(0);
    assertEquals(Messages.MelodyTeamTechnicalDifferenceCategory_Text, category.getText(node));
    assertEquals(Messages.MelodyTeamTechnicalDifferenceCategory_Description, category.getDescription(node));
    // Each lambda implements getFeature only. The category covers a presence on the
    // additional-metadata reference but not one on owned views. A presence that is not a
    // reference-value presence is not covered.
    IReferenceValuePresence<EObject> additionalMetadata = () -> MetadataPackage.eINSTANCE.getMetadata_AdditionalMetadata();
    IReferenceValuePresence<EObject> views = () -> ViewpointPackage.DANALYSIS__OWNED_VIEWS;
    assertTrue(category.covers(additionalMetadata, node));
    assertFalse(category.covers(views, node));
    assertFalse(category.covers(new IElementRelativePresence<EObject>() {
    }, node));
  }

  @Test
  public void labelsShowTheTypeOfRemoteResourceConfigs() {
    // A RemoteResourceConfig is labelled by its type name split into words, while other elements
    // keep the class name.
    assertEquals("Remote Resource Config", method.getLabelProvider().getText(new RemoteResourceConfig()));
    assertEquals("DView", method.getLabelProvider().getText(new DView()));
  }

  @Test
  public void scopeDefinitionsStartFromTheEntryPointOrFromAllLoadedAirds() {
    URI other = URI.createURI("file:/other.aird");
    ResourceSet resourceSet = new ResourceSetImpl();
    // Resources in order: an in-memory .aird, other.aird, a .capella file and LOCAL. By default
    // the defining URI is the entry point. With collection on, the expected result is the first
    // .aird outside memory, other.aird, whether the context is a resource set or an editing
    // domain.
    for (URI uri : Arrays.asList(URI.createURI("memory:/temp/temp.aird"), other, URI.createURI("file:/m.capella"), LOCAL)) {
      resourceSet.getResources().add(new ResourceImpl(uri));
    }
    MelodyTeamScopeSpecification definition = (MelodyTeamScopeSpecification) scopeFactory.createScopeDefinition(LOCAL, "m", true);
    // The entry resource gets contents here, before the first createScope call.
    resourceSet.getResource(LOCAL, false).getContents().add(new DAnalysis());
    assertEquals(LOCAL, ((MelodyTeamScope) definition.createScope(resourceSet)).definingURI);
    definition.setCollectAllAirdAsEntryPoints(true);
    assertEquals(other, ((MelodyTeamScope) definition.createScope(resourceSet)).definingURI);
    assertEquals(other, ((MelodyTeamScope) definition.createScope(new AdapterFactoryEditingDomain(new ComposedAdapterFactory(), new BasicCommandStack(), resourceSet))).definingURI);
    // After unloading the entry resource, the expected defining URI reverts to LOCAL even with
    // collection on.
    resourceSet.getResource(LOCAL, false).unload();
    assertEquals(LOCAL, ((MelodyTeamScope) definition.createScope(resourceSet)).definingURI);
    // Index 1 is other.aird; once it is removed, LOCAL is the only .aird left outside memory, so
    // it is expected again.
    resourceSet.getResources().remove(1);
    resourceSet.getResource(LOCAL, false).getContents().add(new DAnalysis());
    assertEquals(LOCAL, ((MelodyTeamScope) definition.createScope(resourceSet)).definingURI);
  }

  @Test
  public void teamScopeLoadsOnlyInAnOpenSessionAndOnlySharedResources() throws Exception {
    // Only a cdo URI whose file is an .aird counts as a team scope, and the scheme check is
    // expected to ignore case. A .capella file on the server or a local file does not count.
    assertTrue(scope(URI.createURI("CDO://team/m.aird"), null).isTeamScope());
    assertFalse(scope(URI.createURI("cdo://team/m.capella"), null).isTeamScope());
    assertFalse(scope(LOCAL, null).isTeamScope());
    shareModel();
    ResourceSet resourceSet = new ResourceSetImpl();
    server.openTransaction(resourceSet);
    // A local resource sits beside the shared ones, so the assertion at 368 shows the scope keeps
    // only the shared analysis.
    resourceSet.getResources().add(file(new DAnalysis()));
    MelodyTeamScope scope = scope(SHARED, resourceSet);
    try {
      // Loading before Session.open must fail with the message formatted on the scope's URI.
      scope.load();
      fail();
    } catch (IllegalStateException e) {
      assertEquals(String.format(Messages.MelodyTeamScope_RemoteMustBeOpened, SHARED), e.getMessage());
    }
    Session.open(resourceSet);
    scope.load();
    // The representation's resource was loaded
    assertTrue(resourceSet.getResources().stream().anyMatch(resource -> "m.srm".equals(resource.getURI().lastSegment())));
    assertEquals(1, scope.getContents().size());
    assertTrue(scope.getContents().get(0).eResource() instanceof CDOResource);
  }

  @Test
  public void teamScopeSavesThroughItsSessionToTheRepository() throws Exception {
    CDOTransaction transaction = shareModel();
    // A local resource of the session, left out of the scope
    File local = File.createTempFile("local", ".aird");
    local.delete();
    Resource file = new XMIResourceImpl(URI.createFileURI(local.getPath()));
    file.getContents().add(new DAnalysis());
    transaction.getResourceSet().getResources().add(file);
    Session.open(transaction.getResourceSet());
    MelodyTeamScope scope = scope(SHARED, transaction.getResourceSet());
    scope.load();
    DAnalysis analysis = (DAnalysis) scope.getContents().get(0);
    // A self-reference makes the transaction dirty, and isDirty being false afterwards shows that
    // save committed it.
    analysis.getReferencedAnalysis().add(analysis);
    assertTrue(scope.save().isOK());
    assertFalse(transaction.isDirty());
    assertTrue(local.delete());
  }

  @Test
  public void descriptorShowsNoRepresentationOutsideItsScope() throws Exception {
    CDOTransaction transaction = shareModel();
    DRepresentationDescriptor descriptor = new DRepresentationDescriptor();
    EObject representation = transaction.getResource("/m.srm").getContents().get(0);
    // A local descriptor refers to the shared representation. The local scope must hide that
    // reference from both get and getContents, while the team scope lists the representation as
    // the descriptor's child.
    descriptor.eSet(REPRESENTATION, representation);
    transaction.getResourceSet().getResources().add(file(descriptor));
    MelodyTeamScope localScope = scope(LOCAL, transaction.getResourceSet());
    assertEquals(Collections.emptyList(), localScope.get(descriptor, REPRESENTATION));
    assertEquals(Collections.emptyList(), localScope.getContents(descriptor));
    MelodyTeamScope teamScope = scope(SHARED, transaction.getResourceSet());
    assertEquals(Collections.singletonList(representation), teamScope.getContents(descriptor));
  }

  @Test
  public void removedElementsAreDeletedWithTheirCrossReferences() {
    DAnalysis analysis = new DAnalysis();
    DAnalysis removed = new DAnalysis();
    DAnalysis removedValue = new DAnalysis();
    DRepresentation representation = new DRepresentation();
    // removedValue is contained by the representation and also referenced by the analysis, so its
    // removal at 417 must clear both.
    representation.eSet(OWNED_ELEMENTS, Collections.singletonList(removedValue));
    analysis.getReferencedAnalysis().addAll(Arrays.asList(removed, removedValue));
    Resource file = file(analysis, removed, representation);
    new ResourceSetImpl().getResources().add(file);
    MelodyTeamScope scope = scope(LOCAL, file.getResourceSet());
    // Removing the element takes it out of the file's roots and out of the analysis's references,
    // as 418 and 419 check.
    assertTrue(scope.remove(removed));
    assertTrue(scope.remove(representation, OWNED_ELEMENTS, removedValue));
    assertEquals(Arrays.asList(analysis, representation), file.getContents());
    assertEquals(Collections.emptyList(), analysis.getReferencedAnalysis());
    assertEquals(Collections.emptyList(), representation.eGet(OWNED_ELEMENTS));
  }

  @Test
  public void imageReferencesAreStoredInTheTeamFormAndReadInTheLocalForm() {
    MelodyTeamScope teamScope = scope(SHARED, null);
    MelodyTeamScope localScope = scope(LOCAL, null);
    EObject image = EcoreUtil.create(PATH.getEContainingClass());
    // The team form prefixes a relative path with "cdo:/" and percent-encodes it: "img/a b.png"
    // becomes "cdo:/img/a%20b.png", and get decodes it back. A path starting with "/" is stored
    // unchanged, and the local scope turns the team form back.
    teamScope.add(image, PATH, "img/a b.png");
    assertEquals("cdo:/img/a%20b.png", image.eGet(PATH));
    assertEquals(Collections.singletonList("img/a b.png"), teamScope.get(image, PATH));
    assertTrue(teamScope.remove(image, PATH, "img/a b.png"));
    teamScope.add(image, PATH, "/p/a b.png");
    assertEquals("/p/a b.png", image.eGet(PATH));
    localScope.add(image, PATH, "cdo:/img/a%20b.png");
    assertEquals("img/a b.png", image.eGet(PATH));

    EObject descriptor = new DRepresentationDescriptor();
    // Every img src is converted both ways. The "$1" must survive unchanged, so the replacement
    // cannot treat "$" as a group reference.
    String local = "<img src=\"a b$1.png\"/><img src=\"b.png\"/>";
    String remote = "<img src=\"cdo:/a%20b$1.png\"/><img src=\"cdo:/b.png\"/>";
    teamScope.add(descriptor, RICH_TEXT, local);
    assertEquals(remote, descriptor.eGet(RICH_TEXT));
    assertEquals(Collections.singletonList(local), localScope.get(descriptor, RICH_TEXT));
    assertTrue(teamScope.remove(descriptor, RICH_TEXT, local));
    localScope.add(descriptor, RICH_TEXT, remote);
    assertEquals(local, descriptor.eGet(RICH_TEXT));
  }
}
