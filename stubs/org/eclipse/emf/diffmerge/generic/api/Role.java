/** Stand-in for EMF Diff/Merge: the two sides of a comparison. */
package org.eclipse.emf.diffmerge.generic.api;

public enum Role {
  TARGET, REFERENCE
}
