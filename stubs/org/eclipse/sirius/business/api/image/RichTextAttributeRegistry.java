/** Stand-in for Sirius' registry of the attributes that hold rich text (HTML); the host fills it. */
package org.eclipse.sirius.business.api.image;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EAttribute;

public class RichTextAttributeRegistry {
  public static final RichTextAttributeRegistry INSTANCE = new RichTextAttributeRegistry();

  private final Set<EAttribute> _attributes = new HashSet<>();

  public Set<EAttribute> getEAttributes() {
    return _attributes;
  }
}
