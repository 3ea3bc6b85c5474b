/*
 * Callbacks to which AppJniHelper forwards install and library-update requests.
 */
package com.peldenia.ddtank.common;

public interface IApp {
	public void installApk(final String fileName);
	public void updateCLib(final String paths, final String version);
}
