/**
 * Stand-in for the team server: an in-memory CDO repository served in this JVM, on which shared
 * models are opened through transactions on resource sets, so they live in cdo:// resources.
 */
package teamserver;

import java.util.Collections;

import org.eclipse.emf.cdo.net4j.CDONet4jSession;
import org.eclipse.emf.cdo.net4j.CDONet4jSessionConfiguration;
import org.eclipse.emf.cdo.net4j.CDONet4jUtil;
import org.eclipse.emf.cdo.server.CDOServerUtil;
import org.eclipse.emf.cdo.server.IRepository;
import org.eclipse.emf.cdo.server.mem.MEMStoreUtil;
import org.eclipse.emf.cdo.server.net4j.CDONet4jServerUtil;
import org.eclipse.emf.cdo.transaction.CDOTransaction;
import org.eclipse.emf.cdo.util.CDOUtil;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.net4j.Net4jUtil;
import org.eclipse.net4j.jvm.JVMUtil;
import org.eclipse.net4j.util.container.ContainerUtil;
import org.eclipse.net4j.util.container.IManagedContainer;
import org.eclipse.net4j.util.lifecycle.LifecycleUtil;

public class TeamServer implements AutoCloseable {
  private final IManagedContainer _container = ContainerUtil.createContainer();
  private final CDONet4jSession _session;

  /** Starts the repository of that name; its models have URIs cdo://name/path */
  public TeamServer(String repositoryName) {
    Net4jUtil.prepareContainer(_container);
    JVMUtil.prepareContainer(_container);
    CDONet4jUtil.prepareContainer(_container);
    CDONet4jServerUtil.prepareContainer(_container);
    _container.activate();
    CDOServerUtil.addRepository(_container, CDOServerUtil.createRepository(repositoryName, MEMStoreUtil.createMEMStore(),
        Collections.singletonMap(IRepository.Props.OVERRIDE_UUID, ""))); //$NON-NLS-1$
    JVMUtil.getAcceptor(_container, repositoryName);
    // Plain EMF objects are stored as they are
    CDOUtil.setLegacyModeDefault(true);
    CDONet4jSessionConfiguration configuration = CDONet4jUtil.createNet4jSessionConfiguration();
    configuration.setConnector(JVMUtil.getConnector(_container, repositoryName));
    configuration.setRepositoryName(repositoryName);
    _session = configuration.openNet4jSession();
  }

  /** A transaction on the resource set, which then loads and creates cdo:// resources; commit shares them */
  public CDOTransaction openTransaction(ResourceSet resourceSet) {
    CDOUtil.registerResourceFactory(resourceSet.getResourceFactoryRegistry());
    return _session.openTransaction(resourceSet);
  }

  @Override
  public void close() {
    _session.close();
    LifecycleUtil.deactivate(_container);
  }
}
