/*
 * Fixes the contract's listener type to LightboxListener and adds no methods.
 */
package com.obsaria.sdk.masterpass;

import com.obsaria.sdk.interfaces.WebviewInteractorContract;

public interface LightboxInteractorContract extends WebviewInteractorContract<LightboxListener> {
}
