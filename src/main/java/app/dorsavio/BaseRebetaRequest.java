/*
 * Empty abstract RequestHolder subclass that RebetaRequest extends.
 */
package app.dorsavio;

import app.session.RequestHolder;

public abstract class BaseRebetaRequest extends RequestHolder {
}
